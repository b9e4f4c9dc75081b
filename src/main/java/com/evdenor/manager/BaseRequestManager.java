/*
 * Shared base for request managers. init stores the context and subscribes the instance to the
 * network monitor. dispatchRequest checks connectivity and the required keys, then hands the map
 * to ApiRequestSender with this instance as the response callback. With no connection it skips
 * those checks, builds a status -1 response and passes it straight to onResponse, so subclasses
 * handle offline and server results in one place.
 */
package com.evdenor.manager;

import android.content.Context;

import java.util.Map;

/**
 * <p>This abstract class is responsible for sending various types of Request to the Push IO Server.</p>
 *
 */
abstract class BaseRequestManager implements ResponseCallback, NetworkListener {

    protected Context context;

    public void init(Context context) {
        this.context = context;
        NetworkMonitor.INSTANCE.init(context);
        NetworkMonitor.INSTANCE.addListener(this);
    }

    /**
     * Gets the requestParams url.
     *
     * @return the requestParams url
     */
    protected abstract String getRequestUrl();

    /**
     * A request missing httpRequestType or httpRequestUrl is dropped after a warning, and no
     * callback is made.
     */
    void dispatchRequest(Map<String, String> params) {

        if (NetworkMonitor.INSTANCE.isNetworkConnected()) {

            if (params == null) {
                Logger.warn("PIOReqM request params unavailable");
                return;
            }

            if (!params.containsKey("httpRequestType")) {
                Logger.warn("PIOReqM request type unavailable");
                return;
            }

            if (!params.containsKey("httpRequestUrl")) {
                Logger.warn("PIOReqM request url unavailable");
                return;
            }

            Logger.info("PIOReqM s Request now in progress");

            new ApiRequestSender().sendRequest(context, params, this);
        } else {
            ServerResponse response = new ServerResponse();
            response.setPayload("No internet connection available");
            response.setStatus(-1);
            onResponse(response);
        }
    }
}
