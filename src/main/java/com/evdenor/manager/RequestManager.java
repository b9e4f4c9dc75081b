package com.evdenor.manager;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class manages all communication to and from server for
 * Engagement, conversion and engagement to action.
 */
class RequestManager extends BaseRequestManager {

    /**
     * Created lazily on first getInstance; every caller shares this one instance.
     */
    private static RequestManager instance;
    private List<StatusCallback> listeners;

    private RequestManager() {}

    public static RequestManager getInstance() {

        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {

        super.init(context);
        // Created only once, so listeners survive repeated init calls.
        if (listeners == null) {
            listeners = new ArrayList<StatusCallback>();
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean isAvailable) {

    }

    /**
     * Clients who are interested in server response will
     * register as listeners to this class to get the status.
     *
     * @param listener to be added.
     */
    void addListener(StatusCallback listener) {

        if (listeners == null) {
            Logger.warn("PIOEngReqM rCL call init first");
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * This is entry point to send engagement. This will
     * decide how the request has to be formed for the network.
     * An email conversion sends its payload as query string with GET.
     */
    void sendRequest(Map<String, String> params, RequestType requestType) {

        if(params == null) {
            Logger.warn("PIOEngReqM sR request params unavailable");
            return;
        }

        String url = getRequestUrl(requestType);

        // Defaults are a form-encoded POST. An email conversion switches to GET with the payload
        // appended as the query, e.g. url + "?ei=x&m=iap", and the payload key is removed so it is
        // not sent as a body.
        params.put("httpRequestContentType", "application/x-www-form-urlencoded");
        params.put("httpRequestType", "POST");

        if (requestType == RequestType.TYPE_EMAIL_CONVERSION) {

            url += "?" + params.get("payload");
            params.remove("payload");
            params.put("httpRequestType", "GET");
        }
        params.put("httpRequestUrl", url);
        dispatchRequest(params);
    }

    private String getRequestUrl(RequestType requestType) {
        return EndpointProvider.INSTANCE.getEndpointUrl(requestType);
    }

    @Override
    protected String getRequestUrl() {
        return EndpointProvider.INSTANCE.getEndpointUrl(RequestType.TYPE_ENGAGEMENT);
    }

    /**
    * Notify the listeners of the server response
    */
    @Override
    public void onResponse(ServerResponse response) {
        if (response != null && listeners != null) {

            for (StatusCallback listener : listeners) {
                // Only 200 and 202 count as success; every other status goes to onFailure, and all
                // listeners get the same outcome.
                if (response.getStatus() == HttpURLConnection.HTTP_OK ||
                        response.getStatus() == HttpURLConnection.HTTP_ACCEPTED) {
                    Logger.debug("PIOEngReqM oS " + response.getPayload());
                    listener.onSuccess(response.getPayload());
                } else {
                    Logger.warn("PIOEngReqM oF " + response.getPayload());
                    listener.onFailure(response.getPayload());
                }
            }
        }
    }
}
