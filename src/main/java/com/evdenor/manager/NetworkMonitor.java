/*
 * Enum singleton that reports whether any network is connected or connecting, and passes
 * connectivity changes on to registered NetworkListener objects. init must be called with a
 * context first; without it, isNetworkConnected logs a warning and reports false.
 * onConnectivityChanged rechecks the status itself instead of reading the intent, and passes that
 * one value to each listener in the order they were added.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class that manages network availability
 */

enum NetworkMonitor {

    INSTANCE;

    private Context context;

    /**
     * Listeners are added and never removed here; adding the same listener twice makes it notified
     * twice.
     */
    private List<NetworkListener> listeners = new ArrayList<>();

    public void init(Context context) {
        this.context = context;
    }

    void addListener(NetworkListener networkListener) {
        listeners.add(networkListener);
    }

    /**
     * Provides the network & connectivity status
     *
     * @return Status of the network and connectivity
     */
    public boolean isNetworkConnected() {
        if (context == null) {
            Logger.warn("PIOCM hIC Context missing.. call init");
            return false;
        }

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isUp = false;
        // Before Lollipop, getAllNetworkInfo is used; from Lollipop on, each Network from
        // getAllNetworks is looked up and those with null info are skipped. Either way, the first
        // network found connected or connecting ends the scan with true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final NetworkInfo[] netInfoArr = cm.getAllNetworkInfo();
            if (netInfoArr != null) {
                for (NetworkInfo netInfo : netInfoArr) {
                    Logger.verbose("PIOCM hIC network: " + netInfo.toString());
                    if (netInfo.isConnectedOrConnecting()) {
                        isUp = true;
                        break;
                    }
                }
            }
        } else {
            final Network[] listNetworks = cm.getAllNetworks();
            if (listNetworks != null) {
                for (Network nw : listNetworks) {
                    NetworkInfo nwInfo = cm.getNetworkInfo(nw);
                    if (nwInfo != null) {
                        Logger.verbose("PIOCM hIC network: " + nwInfo.toString());
                        if (nwInfo.isConnectedOrConnecting()) {
                            isUp = true;
                            break;
                        }
                    }
                }
            }
        }
        Logger.verbose("PIOCM hIC " + isUp);
        return isUp;
    }

    public void onConnectivityChanged(Intent intent) {

        boolean status = isNetworkConnected();
        if (listeners != null) {
            for (NetworkListener listener : listeners) {
                listener.onNetworkStatusChanged(status);
            }
        }
    }
}
