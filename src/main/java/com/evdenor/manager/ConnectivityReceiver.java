/*
 * Broadcast receiver that logs the extras of each received intent and forwards it to
 * NetworkMonitor, which rechecks connectivity and notifies its listeners.
 */
package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for capturing the connectivity change.
 */

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.verbose("PIOCR oR Dumping Intent...");
        CommonUtils.dumpIntent(intent);
        NetworkMonitor.INSTANCE.onConnectivityChanged(intent);
    }
}
