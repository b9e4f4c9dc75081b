/*
 * Static logging wrapper that joins message parts and writes them to the Android log under one
 * tag. It writes only when enabled and when the level is at or above the threshold.
 */
package com.evdenor.manager;

import android.util.Log;

public final class Logger {

    /**
     * The default INFO threshold filters out verbose and debug calls.
     */
    private static int logLevel = Log.INFO;

    private static boolean enabled = true;

    public static int verbose(Object... messages) {
        return log(Log.VERBOSE, messages);
    }

    public static int debug(Object... messages) {
        return log(Log.DEBUG, messages);
    }

    public static int info(Object... messages) {
        return log(Log.INFO, messages);
    }

    public static int warn(Object... messages) {
        return log(Log.WARN, messages);
    }

    public static int error(Object... messages) {
        return log(Log.ERROR, messages);
    }

    /**
     * Returns the Log.println result, or 0 when filtered. Parts are appended with no separator, so
     * ("a", 1) logs "a1".
     */
    private static int log(int level, Object... messages) {
        if (enabled && logLevel <= level) {
            StringBuilder sbMessage = new StringBuilder();
            for (Object message : messages) {
                sbMessage.append(message.toString());
            }
            return Log.println(level, "evdenor", sbMessage.toString());
        }
        return 0;
    }

}
