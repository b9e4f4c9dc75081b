package bv.br.com.rhapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bv.br.com.rhapps.data.remote.ApiServiceImpl;
import bv.br.com.rhapps.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.Backend;
import standin.push.PushService;

/**
 * The start (README): runs the app in its host, Robolectric, against the stand-ins on loopback,
 * and prints the screen the launcher leads to with its texts, and what reached the push service.
 * The host runs enqueued jobs and has Google Play services, as a device does (PushTest's shadows).
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {com.evdenor.manager.PushTest.Jobs.class, com.evdenor.manager.PushTest.PlayServices.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        System.setProperty(ApiServiceImpl.BASE_URL_PROPERTY, backend.start(0));
        System.out.println("Backend stand-in at " + System.getProperty(ApiServiceImpl.BASE_URL_PROPERTY));
        PushService push = new PushService();
        System.setProperty("evdenor.push.url", push.start(0));
        System.out.println("Push stand-in at " + System.getProperty("evdenor.push.url"));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
        print(screen.getWindow().getDecorView());
        for (PushService.Request request : push.requests()) {
            System.out.println("Push stand-in received: " + request);
        }
        backend.stop();
        push.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
