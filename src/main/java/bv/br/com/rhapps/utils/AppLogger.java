package bv.br.com.rhapps.utils;

import android.util.Log;

/**
 * The app's log, written to Android's.
 */
public final class AppLogger {

    private AppLogger() {
    }

    /**
     * Called once at start-up; Android's log needs no set-up.
     */
    public static void init() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
