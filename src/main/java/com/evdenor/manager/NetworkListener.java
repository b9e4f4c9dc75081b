package com.evdenor.manager;

/**
 * To listen network/data connectivity change
 */
public interface NetworkListener {

    /**
     * Gets the current connectivity on every connectivity broadcast, even when it has not changed.
     */
    void onNetworkStatusChanged(boolean isConnected);
}
