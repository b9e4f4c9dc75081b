package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (not served here). Crash reporting is a remote service that is not rebuilt:
 * with() takes the kits and starts nothing, so that the app's start-up runs.
 */
public final class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
