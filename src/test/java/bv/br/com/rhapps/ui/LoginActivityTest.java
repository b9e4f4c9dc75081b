package bv.br.com.rhapps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.widget.EditText;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.TestSupport;
import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.ui.login.LoginActivity;
import bv.br.com.rhapps.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.useBackend();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void rulesRunInOrderAndFlagTheirField() {
        // The cases follow rule order: registration empty, then malformed, then CPF empty, too
        // short, with a wrong check digit and with all digits equal. Each case keeps the fields
        // before it valid, so only one rule can trip.
        assertRefused("", "111.444.777-35", R.string.empty_registration, R.id.il_registration);
        assertRefused("a-1", "111.444.777-35", R.string.invalid_registration, R.id.il_registration);
        assertRefused("A12345", "", R.string.empty_cpf, R.id.il_cpf);
        assertRefused("A12345", "1114", R.string.invalid_cpf, R.id.il_cpf);
        assertRefused("A12345", "11144477736", R.string.invalid_cpf, R.id.il_cpf);
        assertRefused("A12345", "11111111111", R.string.invalid_cpf, R.id.il_cpf);

        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored after a missing connection is simulated.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the input rules pass, but the activity refuses at the connection
        // check: it shows a toast and opens no dialog. Spaces around the registration do not trip
        // the registration rule.
        submit(" A12345 ", "11144477735");
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        submit(" A12345 ", "11144477735");
        // The dialog signals that the request has started; its result is not awaited here.
        assertNotNull("the valid pair reached the network call", ShadowDialog.getLatestDialog());
    }

    @Test
    public void registeredEmployeeReachesMainWithTheSessionSaved() throws Exception {
        // Unpunctuated CPF input is accepted, and the access token asserted below is those same
        // eleven digits.
        submit("A12345", "11144477735");

        // The activity finishing marks the end of the asynchronous login.
        TestSupport.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DataManager dataManager = TestSupport.dataManager();
        // Every session field the login writes is checked, including the manager flag and a login
        // date.
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER.getValue(), dataManager.getLoggedInMode());
        assertEquals("5f1a2b3c4d5e6f7a8b9c0d01", dataManager.getCurrentUserId());
        assertEquals("11144477735", dataManager.getAccessToken());
        assertEquals("Maria Souza", dataManager.getCurrentUserName());
        assertEquals("001", dataManager.getCurrentCodeCompany());
        assertTrue(dataManager.isStatusManager());
        assertNotNull(dataManager.getDateLogin());
    }

    @Test
    public void wrongCpfShowsTheServersMessage() throws Exception {
        // This CPF passes the local check-digit rule, so only the server can refuse it.
        submit("A12345", "52998224725");

        // The toast text is the server's message, not an app resource.
        TestSupport.waitUntil(() -> "Matrícula ou CPF inválido.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getValue(),
                TestSupport.dataManager().getLoggedInMode());
        // The user stays logged out and on the login screen.
        assertTrue(!activity.isFinishing());
    }

    private void submit(String registration, String cpf) {
        ((EditText) activity.findViewById(R.id.et_registration)).setText(registration);
        ((EditText) activity.findViewById(R.id.et_cpf)).setText(cpf);
        activity.findViewById(R.id.btn_server_login).performClick();
        // Idling runs what the click posted to the main thread, so toasts and field errors are in
        // place for the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertRefused(String registration, String cpf, int message, int flagged) {
        submit(registration, cpf);
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        // The other input layout is the one that must stay clear of errors.
        int other = flagged == R.id.il_cpf ? R.id.il_registration : R.id.il_cpf;
        // A flagged layout shows a single space as its error, which marks the field while the
        // toast carries the message.
        assertEquals(" ", String.valueOf(((TextInputLayout) activity.findViewById(flagged)).getError()));
        assertTrue(TextUtils.isEmpty(((TextInputLayout) activity.findViewById(other)).getError()));
    }
}
