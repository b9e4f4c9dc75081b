package bv.br.com.rhapps.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.TestSupport;
import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.data.remote.ApiServiceImpl;
import bv.br.com.rhapps.service.SyncService;
import bv.br.com.rhapps.ui.main.MainActivity;
import bv.br.com.rhapps.ui.splash.SplashActivity;

import com.sun.net.httpserver.HttpServer;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheBackendsAppsAndStartsTheSync() throws Exception {
        TestSupport.useBackend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_apps);

        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        layOut(list);
        assertEquals("Eduka", ((TextView) row(list, 0).findViewById(R.id.title_text_view)).getText().toString());
        // Row 1 offers Open and row 2 offers Get; which button shows depends on each app's data.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.open_button).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.get_button).getVisibility());
        // Opening the screen also starts SyncService.
        assertEquals(SyncService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void failureShowsTheRetryRowThatReloads() throws Exception {
        TestSupport.useUnreachableBackend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_apps);

        // With nothing answering on the closed port, the default API error is shown as a toast.
        TestSupport.waitUntil(() -> activity.getString(R.string.api_default_error).equals(ShadowToast.getTextOfLatestToast()));
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // With nothing stored, the single row has view type 0, which is the retry row.
        assertEquals(0, list.getAdapter().getItemViewType(0));

        TestSupport.useBackend();
        row(list, 0).findViewById(R.id.btn_retry).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void failureShowsTheStoredAppsEachOpeningItsWay() throws Exception {
        DataManager dataManager = TestSupport.dataManager();
        // An app with an empty name is stored as well and still gets a row; the count of five
        // below includes it.
        AppInfo unnamed = app(6, "https://intranet.example", null);
        unnamed.setName("");
        // Rows appear in the order they were saved, and the positions used below follow that
        // order.
        dataManager.saveAppInfoList(Arrays.asList(
                app(2, "https://portal.example/colaborador", null),
                app(4, "https://adfs.example/adfs/ls", null),
                app(5, "", "bv.br.com.rhapps"),
                app(3, null, "com.example.ponto"),
                unnamed)).blockingFirst();
        TestSupport.useUnreachableBackend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_apps);

        // View type 1 marks a stored-app row rather than the retry row.
        TestSupport.waitUntil(() -> list.getAdapter().getItemViewType(0) == 1);
        layOut(list);
        assertEquals(5, list.getAdapter().getItemCount());

        // A plain web URL opens inside FinestWebViewActivity, with the URL passed as an extra.
        Intent web = opened(activity, list, 0, R.id.open_button);
        assertEquals(FinestWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/colaborador", web.getStringExtra("finestwebview.url"));
        // This URL is handed to the system as a VIEW intent instead of the in-app web view.
        Intent customTab = opened(activity, list, 1, R.id.open_button);
        assertEquals(Intent.ACTION_VIEW, customTab.getAction());
        assertEquals("https://adfs.example/adfs/ls", customTab.getDataString());
        // An app whose package id is this app's own package opens SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                opened(activity, list, 2, R.id.open_button).getComponent().getClassName());
        // An app with no web URL and another package shows Get, which opens its Play Store page
        // built from the package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ponto",
                opened(activity, list, 3, R.id.get_button).getDataString());
    }

    @Test
    public void syncServiceReplacesTheStoredApps() throws Exception {
        TestSupport.useBackend();
        DataManager dataManager = TestSupport.dataManager();
        // The stale row must be gone after the sync, which the count of three checks.
        dataManager.saveAppInfoList(Arrays.asList(app(9, "https://old.example", null))).blockingFirst();

        // The second argument of startCommand is the start id, and each run uses a new one.
        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);

        TestSupport.waitUntil(() -> dataManager.getAllAppInfo().blockingFirst().size() == 3);
        assertEquals("eduka", dataManager.getAllAppInfo().blockingFirst().get(0).getName());

        // With isShowEduka false, the app with id 1 that MainActivity hides is not stored either.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers the path the sync requests with one fixed body holding two apps.
        server.createContext("/rhapp/apps", exchange -> {
            byte[] body = "{\"config\":{\"isShowEduka\":false},\"data\":[{\"app_id\":1},{\"app_id\":2}]}"
                    .getBytes(StandardCharsets.UTF_8);
            // The body length is sent before the body, so the response has a fixed length rather
            // than being chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(ApiServiceImpl.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        Robolectric.buildService(SyncService.class).create().startCommand(0, 2);

        TestSupport.waitUntil(() -> dataManager.getAllAppInfo().blockingFirst().size() == 1);
        // Of app ids 1 and 2, only 2 remains stored.
        assertEquals(2, dataManager.getAllAppInfo().blockingFirst().get(0).getAppId());
        server.stop(0);
    }

    /**
     * Only the app id, web URL and package id vary; every flag is false and the name is "app"
     * followed by the id.
     */
    private static AppInfo app(long appId, String webUrl, String androidId) {
        return new AppInfo(null, appId, "app " + appId, "company app", null, androidId, null,
                false, false, webUrl, false, false);
    }

    private static Intent opened(MainActivity activity, RecyclerView list, int position, int button) {
        row(list, position).findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) {
        // No view holder exists for a row that has not been laid out, so layOut must run first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(RecyclerView list) {
        // Exact specs of 1080 by 5000 pixels make the list tall enough to bind every row these
        // tests inspect, at most five.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }
}
