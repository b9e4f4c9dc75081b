/*
 * Sets the system property the app reads its base URL from, and drives the Robolectric main looper
 * while tests wait for background work.
 */
package bv.br.com.rhapps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.data.remote.ApiServiceImpl;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/**
 * Points the app at the backend stand-in (or at a closed port), and waits for requests that run
 * on other threads to report on the main looper.
 */
public final class TestSupport {

    private static String backendUrl;

    private TestSupport() {
    }

    public static void useBackend() throws IOException {
        if (backendUrl == null) {
            backendUrl = new Backend().start(0);
        }
        System.setProperty(ApiServiceImpl.BASE_URL_PROPERTY, backendUrl);
    }

    public static void useUnreachableBackend() throws IOException {
        int port;
        // Binds a free port and closes the socket at once, so requests go to a port this socket no
        // longer holds.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(ApiServiceImpl.BASE_URL_PROPERTY, "http://127.0.0.1:" + port);
    }

    public static DataManager dataManager() {
        return ((RHApp) RuntimeEnvironment.getApplication()).getAppComponent().getDataManager();
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give about 10 s of waiting. The looper is idled before
        // each check, so callbacks posted to the main thread have run first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met within 10 s");
    }
}
