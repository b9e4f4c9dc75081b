/*
 * Checks how the splash and terms screens route from the stored session: whether the terms were
 * accepted and whether the user is logged in. Each step changes one stored value and builds the
 * screen again, then reads which activity it started.
 */
package bv.br.com.rhapps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.TestSupport;
import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.ui.login.LoginActivity;
import bv.br.com.rhapps.ui.main.MainActivity;
import bv.br.com.rhapps.ui.splash.SplashActivity;
import bv.br.com.rhapps.ui.term.TermActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void splashRoutesOnTheStoredSession() {
        DataManager dataManager = TestSupport.dataManager();
        // A fresh install has not accepted the terms, so the splash screen sends the user to them
        // first.
        assertEquals(TermActivity.class.getName(), nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        dataManager.setTermAccepting(true);
        assertEquals(LoginActivity.class.getName(), nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        // A logged-in session skips the login screen.
        dataManager.setLoggedInMode(DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER);
        assertEquals(MainActivity.class.getName(), nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void acceptedTermsAreStoredAndLeadOn() {
        TermActivity terms = Robolectric.buildActivity(TermActivity.class).setup().get();
        // Accepting stores the flag, which the next assertion reads back.
        terms.findViewById(R.id.btn_accept).performClick();

        assertTrue(TestSupport.dataManager().isTermAccepting());
        assertEquals(LoginActivity.class.getName(), nextScreen(terms));

        // With a session already saved, accepting the terms leads straight to MainActivity.
        TestSupport.dataManager().setLoggedInMode(DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER);
        terms = Robolectric.buildActivity(TermActivity.class).setup().get();
        terms.findViewById(R.id.btn_accept).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(terms));
    }

    private static String nextScreen(Activity activity) {
        // Each routing screen finishes itself after starting the next one.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
