/*
 * Drives the SDK through the entry points an app reaches (the manager, the push broadcast
 * receiver, the deep link handler and its activities) and checks what arrives at the local
 * PushService, read per path with received and last from PushTest. The service lives for the whole
 * class, so its record keeps the requests of earlier tests. That is why several tests note a count
 * first and compare against it, or read only the newest request. Most steps call settle afterwards
 * so that answers and posted work on the main looper have run before anything is asserted.
 */
package com.evdenor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.evdenor.manager.message.display.MessageActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.push.PushService;

/**
 * The SDK's jobs as the app reaches them, against the push service stand-in.
 */
public class PushJobsTest extends PushTest {

    /**
     * JUnit builds a new test instance for each test method, so this runs before every test, after
     * the previous test's newProcess has nulled the static EvdeNorManager field.
     */
    private final EvdeNorManager manager = EvdeNorManager.getInstance(app);

    @Test
    public void appStartAndSendRegistrationRegisterTheDevice() {
        // Lets the registration started when the SDK came up receive its answer before the newest
        // /register/ request is read.
        settle();
        // last takes the newest request for the path, since earlier tests' registrations are still
        // in the service's record; it throws if none arrived.
        PushService.Request start = last("/register/");
        Map<String, String> params = start.params();
        assertEquals(202, start.status);
        assertFalse(manager.getDeviceToken().isEmpty());
        assertEquals(manager.getDeviceToken(), params.get("dt"));
        assertEquals(manager.getDeviceId(), params.get("di"));
        assertEquals("rhapps_android", params.get("ak"));
        assertEquals("false", params.get("push_status"));
        assertEquals("GCM", params.get("ns"));
        assertEquals("35", params.get("osv"));
        assertEquals("2.11.0", EvdeNorManager.getSdkVersion());

        // The count is noted first and the assertion compares against it, so the outcome does not
        // depend on how many registrations came before.
        int sent = received("/register/").size();
        manager.sendRegistration();
        // No settle runs between the call and this check, so the request must already have reached
        // the service when sendRegistration returns.
        assertEquals(sent + 1, received("/register/").size());
    }

    @Test
    public void theUserIdIsRegisteredAndCleared() {
        manager.setUserId("11144477735");
        // Also asserted without settle: setUserId must have sent a registration carrying usr
        // before it returns.
        assertEquals("11144477735", last("/register/").params().get("usr"));
        manager.clearUserId();
        // After clearUserId the newest registration carries no usr key at all, rather than an
        // empty value.
        assertFalse(last("/register/").params().containsKey("usr"));
    }

    @Test
    public void trackedEventsReachTheBatchEndpoint() throws Exception {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("app", "mail");
        attributes.put("count", 2);
        manager.trackEvent("apps_listed");
        manager.trackEventWithParams("app_opened", attributes);
        settle();

        JSONArray events = new JSONObject(last("/batch/").body).getJSONArray("events");
        assertEquals(202, last("/batch/").status);
        // Events keep their tracking order in the batch: apps_listed at index 0, then app_opened
        // at index 1 with its attributes.
        assertEquals("apps_listed", events.getJSONObject(0).getString("type"));
        assertEquals("app_opened", events.getJSONObject(1).getString("type"));
        assertEquals("{\"app\":\"mail\",\"count\":2}",
                events.getJSONObject(1).getJSONObject("attributes").toString());

        // An event tracked while a batch is on its way goes in the next batch.
        manager.trackEvent("first");
        // Runs main-looper tasks one at a time and stops as soon as the batch carrying "first" has
        // reached the service. The answer to that batch may still be pending, so "second" is
        // tracked while the batch is in flight.
        while (!last("/batch/").body.contains("first")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        manager.trackEvent("second");
        settle();
        // The newest batch must carry "second", so the event was held for a later batch and not
        // lost with the one in flight.
        assertTrue(last("/batch/").body.contains("second"));
    }

    @Test
    public void trackedEngagementsSendEngagementsAndConversions() {
        // A push broadcast whose ei extra is E42; the engagement tracked next with a null id is
        // expected to take this id.
        new EvdeNorBroadcastReceiver().onReceive(app,
                new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("ei", "E42"));
        // Case 1 with no id goes to /engagement/ as "E42 launch". Case 4 with id E7 goes to
        // /conversion/ as "E7 premium".
        manager.trackEngagement(1, null);
        manager.trackEngagement(4, "E7");
        settle();

        Map<String, String> engagement = last("/engagement/").params();
        assertEquals("E42 launch", engagement.get("ei") + " " + engagement.get("m"));
        Map<String, String> conversion = last("/conversion/").params();
        assertEquals("E7 premium", conversion.get("ei") + " " + conversion.get("m"));
        assertEquals(202, last("/conversion/").status);
    }

    @Test
    public void anEmailLinkOpensItsDeepLinkAndMarksTheConversion() throws Exception {
        Uri link = Uri.parse(url + "/pub/acc?_ri_=R1&_ei_=E1&dl=" + URLEncoder.encode("rhapps://apps", "UTF-8"));
        // The activity is built from its class, so this path does not depend on the manifest
        // filter checked below, which names the host push.example.
        Robolectric.buildActivity(PIORsysLinkReceiverActivity.class, new Intent(Intent.ACTION_VIEW, link)).create();
        settle();
        // The manifest hands the activity only the links it resolves; a /pub/pacc link goes on.
        assertEquals(1, app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://push.example/pub/acc?_ri_=R1")), 0).size());
        assertTrue(app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://push.example/pub/pacc?wl=x")), 0).isEmpty());
        // The deep link from dl is opened decoded. Only this step reads the started-activity
        // queue, so the package-manager queries above do not disturb it.
        assertEquals("rhapps://apps", shadowOf(app).getNextStartedActivity().getDataString());

        // Case 7 with no id reuses R1 and E1 from the link and reaches /email_conversion/ with
        // conversion_type purchase.
        manager.trackEngagement(7, null);
        settle();
        Map<String, String> conversion = last("/email_conversion/").params();
        assertEquals("R1 E1 purchase", conversion.get("_ri_") + " " + conversion.get("_ei_")
                + " " + conversion.get("conversion_type"));
    }

    @Test
    public void deepLinksOpenOrResolve() throws Exception {
        // A custom-scheme link is opened at once, without settle.
        DeepLinkHandler.INSTANCE.handleUrl("rhapps://apps/mail");
        assertEquals("rhapps://apps/mail", shadowOf(app).getNextStartedActivity().getDataString());

        // A /pub/pacc link with its target in wl needs settle before the web page is opened,
        // unlike the custom-scheme link above.
        DeepLinkHandler.INSTANCE.handleUrl(url + "/pub/pacc?wl=" + URLEncoder.encode("https://intranet.example/", "UTF-8"));
        settle();
        assertEquals("https://intranet.example/", shadowOf(app).getNextStartedActivity().getDataString());

        // In listener mode the links go to the listeners, each with its own resolution.
        new AppStorage(app).setBoolean("executeRsysWebUrl", true);
        List<String> links = new ArrayList<>();
        DeepLinkHandler.INSTANCE.addListener(new DeepLinkListener() {
            public void onLinkResolved(String url, String deepLink, String webLink) {
                // Each resolution is recorded as "deepLink webLink". A failure would show up as
                // its reason in the same list.
                links.add(deepLink + " " + webLink);
            }

            public void onLinkFailed(String url, String reason) {
                links.add(reason);
            }
        });
        DeepLinkHandler.INSTANCE.handleUrl(url + "/pub/pacc?wl=" + URLEncoder.encode("https://intranet.example/", "UTF-8"));
        settle();
        DeepLinkHandler.INSTANCE.handleUrl("rhapps://apps/mail");
        // The pacc link resolves only to its web link and the custom-scheme link only to its deep
        // link, with the other half null. No failure is reported for either.
        assertEquals("[null https://intranet.example/, rhapps://apps/mail null]", links.toString());
    }

    @Test
    public void aPushedEventActionShowsItsMessageWhenTheEventIsTracked() throws Exception {
        // Gives the app a started activity before any message is pushed.
        Robolectric.buildActivity(Activity.class).setup();
        String now = CommonUtils.formatDate(new Date(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        // The action is live from now until 60000 ms (one minute) later, so it is valid when the
        // event is tracked a moment after.
        String later = CommonUtils.formatDate(new Date(System.currentTimeMillis() + 60000), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        for (String type : new String[] {"ALERT", "FULLSCREEN"}) {
            String page = url + "/messages/" + type;
            // The action URI is built from "pio-" plus the SDK's API key, the show_iam host, the
            // message type and the encoded page URL. The event_type ties it to the apps_listed
            // event tracked below.
            JSONObject action = new JSONObject()
                    .put("action_uri", "pio-" + EndpointProvider.INSTANCE.getApiKey() + "://show_iam?type=" + type
                            + "&url=" + URLEncoder.encode(page, "UTF-8"))
                    .put("start_ts", now).put("expiry_ts", later).put("event_type", "apps_listed");
            new EvdeNorBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("p_event_action", action.toString()));
            manager.trackEvent("apps_listed");

            // Robolectric only records the activity the SDK started, so the test builds
            // MessageActivity itself from that recorded intent.
            Intent shown = shadowOf(app).getNextStartedActivity();
            ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, shown).setup();
            MessageActivity activity = controller.get();
            settle();
            // The ALERT message keeps its web view on the activity; FULLSCREEN keeps it on the
            // fragment under that tag. Either way it is read from the private webView field.
            Object holder = type.equals("ALERT") ? activity
                    : activity.getSupportFragmentManager().findFragmentByTag("EvdeNorMessageFullscreenFragment");
            WebView webView = ReflectionHelpers.getField(holder, "webView");
            assertEquals(page, shadowOf(webView).getLastLoadedUrl());
            if (type.equals("ALERT")) {
                // Back at the alert after leaving it, its popup is shown once, not twice.
                PopupWindow first = ReflectionHelpers.getField(activity, "popup");
                // Leaving the activity and coming back runs its stop and restart callbacks. The
                // first popup must then no longer show, so only one popup is on screen.
                controller.stop().restart();
                settle();
                assertFalse(first.isShowing());
            }
        }
    }

    @Test
    public void appOpensAreTracked() throws Exception {
        // Baseline count, so that only the batches sent from here on are inspected.
        int sent = received("/batch/").size();
        // Coming back to a screen is no new open; the push opens the app from the background.
        Robolectric.buildActivity(Activity.class).setup().pause().resume().pause().stop();
        Intent push = new Intent(app, EvdeNorActivityLauncher.class).putExtra("evdeNorLaunchSource", "pushNotification");
        Activity launcher = Robolectric.buildActivity(EvdeNorActivityLauncher.class, push).setup().get();
        Intent launch = shadowOf(launcher).getNextStartedActivity();
        // The launcher only starts the app's own activity. That activity is built from the class
        // named in the recorded intent so that its start runs too.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup();
        settle();

        List<String> types = new ArrayList<>();
        // Gathers the event types of every batch sent since the baseline, in order.
        for (PushService.Request batch : received("/batch/").subList(sent, received("/batch/").size())) {
            JSONArray events = new JSONObject(batch.body).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                types.add(events.getJSONObject(i).getString("type"));
            }
        }
        // Exactly one $ExplicitAppOpen, and a $PushAppOpen for the launch from the push. The list
        // of types is given as the failure message.
        assertEquals(types.toString(), 1, Collections.frequency(types, "$ExplicitAppOpen"));
        assertTrue(types.toString(), types.contains("$PushAppOpen"));
    }

    @Test
    public void crashesStoredInOneRunAreReportedAtTheNextStart() throws Exception {
        // Stores the crash as the crash handler would, without ending the test thread.
        CrashReporter.getInstance(app).handleException(new IllegalStateException("lost token"), Thread.currentThread());
        // Empties the SDK's singletons in the middle of the test, as a new process would. It runs
        // again as @After when the test ends.
        newProcess();
        // Starting the SDK again is what sends the crash stored in the previous run.
        EvdeNorManager.getInstance(app);
        settle();

        JSONObject report = new JSONObject(last("/crash_report/").body);
        assertEquals(202, last("/crash_report/").status);
        assertTrue(report.getJSONArray("crashLogs").getJSONObject(0).getString("stackTrace").contains("lost token"));
        // Once the report is sent, no stack traces remain stored.
        assertEquals(0, CrashReporter.getInstance(app).countStackTraces());
    }

    @Test
    public void whatWaitedIsSentWhenConnectivityReturns() throws Exception {
        // Keeps each network and its info, so the same connectivity can be restored after the
        // offline phase.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = connectivity.getAllNetworks();
        NetworkInfo[] infos = new NetworkInfo[networks.length];
        for (int i = 0; i < networks.length; i++) {
            infos[i] = connectivity.getNetworkInfo(networks[i]);
        }
        shadowOf(connectivity).clearAllNetworks();
        int sent = received("/batch/").size();
        int registered = received("/register/").size();
        manager.trackEvent("offline_event");
        manager.setUserId("11144477735");
        settle();
        // While no network is known, neither the event nor the user id causes a request, even
        // after settle.
        assertEquals(sent, received("/batch/").size());
        assertEquals(registered, received("/register/").size());

        for (int i = 0; i < networks.length; i++) {
            shadowOf(connectivity).addNetwork(networks[i], infos[i]);
        }
        // Restoring the networks alone sends nothing. This broadcast is what makes the SDK send
        // what waited.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(last("/batch/").body.contains("offline_event"));
        assertEquals("11144477735", last("/register/").params().get("usr"));
    }
}
