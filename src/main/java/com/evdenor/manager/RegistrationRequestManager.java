/*
 * Sends register and unregister requests. sendRequest fills in the url, method and content type,
 * keeps a copy of the map and passes the map to dispatchRequest. onResponse clears the copy on a
 * 200 or 202 and tells the single StatusCallback the result. A network change resends any copy
 * still held. The url comes from the registration_type param rather than from getRequestUrl.
 */
package com.evdenor.manager;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>This singleton class is responsible for sending Registration Request.</p>
 *
 */
public final class RegistrationRequestManager extends BaseRequestManager {

    /**
     * Created lazily, without synchronization.
     */
    private static RegistrationRequestManager instance;
    private StatusCallback listener;
    private Object baseClass = BaseRequestManager.class;
    private Map<String, String> requestParams;


    /**
     * Instantiates a new requestParams manager.
     */
    private RegistrationRequestManager() {
        requestParams = new HashMap<>();
    }

    /**
     * Gets the instance of ReqM.
     *
     * @return the instance of ReqM
     */
    @SuppressWarnings("WeakerAccess")
    public static RegistrationRequestManager getInstance() {
        if (instance == null) {
            instance = new RegistrationRequestManager();
        }
        return instance;
    }


    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void setListener(StatusCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String getRequestUrl() {
        Logger.debug("PIORegReqM gRU Wrong variant called");
        return null;
    }

    private String resolveRequestUrl(Map<String, String> params) {

        // Throws NullPointerException if registration_type is absent. Any value other than
        // "registration", ignoring case, selects the unregister endpoint.
        if (params.get("registration_type").equalsIgnoreCase(
                "registration")) {
            return EndpointProvider.INSTANCE.getEndpointUrl(RequestType.TYPE_REGISTER);
        }

        return EndpointProvider.INSTANCE.getEndpointUrl(RequestType.TYPE_UNREGISTER);
    }

    void sendRequest(Map<String, String> params) {
        if (params == null) {
            Logger.warn("PIORegReqM sR request params unavailable");
            return;
        }
        // These three keys overwrite any the caller set, and the caller's own map is changed.
        params.put("httpRequestUrl", resolveRequestUrl(params));
        params.put("httpRequestType", "POST");
        params.put("httpRequestContentType", "application/x-www-form-urlencoded");

        if (requestParams != null) {

            requestParams.clear();
        }
        // This copy is what onNetworkStatusChanged resends, and a new request replaces any earlier
        // one still held.
        requestParams = new HashMap<>(params);

        dispatchRequest(params);
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null) {
            // Only 200 and 202 count as success. Any other status, including -1 for no connection,
            // is reported as a failure, and the saved copy is kept for the next network change.
            if ((response.getStatus() == HttpURLConnection.HTTP_ACCEPTED)
                    || (response.getStatus() == HttpURLConnection.HTTP_OK)) {
                requestParams.clear();
                Logger.debug("PIORegReqM oS " + response.getPayload());
                notifyListener(true, response.getPayload());

            } else {
                Logger.error("PIORegReqM oF " + response.getPayload());
                notifyListener(false, response.getPayload());
            }
        }
    }

    private void notifyListener(boolean status, String message) {
        if (listener != null) {
            if (status) {
                listener.onSuccess(message);
            } else {
                listener.onFailure(message);
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean isConnected) {
        // Runs on every change, connected or not. While still offline, dispatchRequest answers
        // with status -1 again and the copy is kept.
        if (requestParams != null && !requestParams.isEmpty()) {
            dispatchRequest(requestParams);
        }
    }
}
