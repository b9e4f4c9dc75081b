/*
 * Sends crash-report JSON as a POST to the crash endpoint and passes the server's answer to
 * registered listeners. There is one shared instance, and init must run before addListener because
 * the listener list is created there. sendCrashReport hands the request settings to the inherited
 * dispatchRequest. onResponse maps status 200 or 202 to onSuccess and any other status to
 * onFailure.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CrashRequestManager extends BaseRequestManager {

    /**
     * Created in init, not in the constructor, so it is null until init runs.
     */
    private List<StatusCallback> listeners;
    private static CrashRequestManager instance;

    private CrashRequestManager() {

    }

    public static CrashRequestManager getInstance() {
        if (instance == null) {
            instance = new CrashRequestManager();
        }

        return instance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Guarded so that a second init keeps the listeners already added.
        if (listeners == null)
            listeners = new ArrayList<>();
    }

    void addListener(StatusCallback listener) {
        if (listeners == null) {
            Logger.warn("PIOCRReqM rCL call init first");
            return;
        }

        // Equal listeners are added only once, so registering again does not double the callbacks.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean status) {
    }

    void sendCrashReport(String json) {

        String url = getRequestUrl();
        Logger.debug("PIOCRReqM sCL Request Url: " + url);
        // An empty URL means no request and no callback, so stored crash files stay in place.
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> data = new HashMap<>();
            data.put("httpRequestUrl", url);

            data.put("httpRequestContentType", "application/json");
            data.put("httpRequestType", "POST");
            data.put("payload", json);
            dispatchRequest(data);
        }
    }

    @Override
    protected String getRequestUrl() {
        EndpointProvider provider = EndpointProvider.INSTANCE;
        return provider.getEndpointUrl(RequestType.TYPE_CRASH_REPORT);
    }

    @Override
    public void onResponse(ServerResponse response) {

        if (response == null || listeners == null) {
            return;
        }

        for (StatusCallback callback : listeners) {

            // Only 200 and 202 count as success, and every listener gets the same outcome.
            if (response.getStatus() == HttpURLConnection.HTTP_OK
                    || response.getStatus() == HttpURLConnection.HTTP_ACCEPTED) {
                Logger.debug("PIOCRReqM oS " + response.getPayload());
                callback.onSuccess(response.getPayload());
            } else {
                Logger.warn("PIOCRReqM oF " + response.getPayload());
                callback.onFailure(response.getPayload());
            }
        }
    }


}
