/*
 * Resolves pub-web links with a JSON GET request. resolveUrl builds the request map with the
 * device user agent and hands it to dispatchRequest. onResponse reports the payload to every
 * registered StatusCallback: as success for 200 or 202, and as failure otherwise, including status
 * -1 when offline. Nothing is kept for a retry when the network returns.
 */
package com.evdenor.manager;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>This class is responsible for sending web link resolution requests and notifying its listeners.</p>
 */
class WebLinkRequestManager extends BaseRequestManager {


    private static WebLinkRequestManager instance;

    private List<StatusCallback> listeners;

    private WebLinkRequestManager() {
    }

    /**
     * Gets instance of this class.
     *
     * @return the instance
     */
    public static WebLinkRequestManager getInstance() {

        if (instance == null) {
            instance = new WebLinkRequestManager();
        }

        return instance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * A listener already present is not added again, so repeated calls from one handler still give
     * one callback per reply.
     */
    void addListener(StatusCallback listener) {

        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(StatusCallback listener) {
        if (listeners != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Gets the requestParams url.
     *
     * @return the requestParams url
     */
    @Override
    protected String getRequestUrl() {
        return null;
    }

    void resolveUrl(String url) {
        String deviceAgent;
        // WebSettings.getDefaultUserAgent needs API 17, so older devices fall back to the
        // http.agent system property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            deviceAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            deviceAgent = System.getProperty("http.agent");
        }

        Map<String, String> params = new HashMap<>();
        params.put("httpUserAgent", deviceAgent);
        params.put("httpRequestUrl", url);

        params.put("httpRequestHeaderAccept", "application/json");
        params.put("httpRequestContentType", "application/json");


        params.put("httpRequestType", "GET");
        sendRequest(params);
    }

    /**
     * The params are passed on unchanged; unlike the registration manager, no url or method is
     * filled in here.
     */
    void sendRequest(Map<String, String> params) {
        if (params == null) {
            Logger.warn("PIORSYSLinkReqM sR request params unavailable");
            return;
        }
        dispatchRequest(params);
    }

    @Override
    public void onResponse(ServerResponse response) {

        if (response != null && listeners != null) {
            // A copy, because a listener removes itself when it gets the response.
            for (StatusCallback listener : new ArrayList<>(listeners)) {
                // Every registered listener is told about each reply, whichever link it asked to
                // resolve.
                if ((response.getStatus() == HttpURLConnection.HTTP_ACCEPTED)
                        || (response.getStatus() == HttpURLConnection.HTTP_OK)) {
                    listener.onSuccess(response.getPayload());

                } else {
                    listener.onFailure(response.getPayload());
                }
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean isConnected) {

    }
}
