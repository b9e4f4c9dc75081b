package com.androidnetworking;

import android.content.Context;

/**
 * Stand-in for Fast Android Networking's entry point (not served here). Requests go through
 * {@link com.rx2androidnetworking.Rx2AndroidNetworking} over HttpURLConnection, which needs no
 * client to be set up, so initialize has nothing to prepare.
 */
public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
    }
}
