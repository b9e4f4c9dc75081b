/*
 * Sends one GET request for message center data to the TYPE_MESSAGE_CENTER endpoint plus an
 * encoded path, and turns the reply into a ServerResponse for its listener. A flag blocks
 * overlapping requests: it is set when a request is dispatched and cleared when a non-null
 * response arrives.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

final class MessageCenterRequest extends BaseRequestManager {

    private boolean requestInProgress;
    private String requestPath;
    private MessageCenterResponseListener listener;
    private String lastResponse;

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public void setListener(MessageCenterResponseListener listener) {
        this.listener = listener;
    }

    /**
     * A call made while a request is outstanding is dropped. An empty URL does not set the flag;
     * it reports an error to the listener right away with a null payload.
     */
    public void requestMessages(String requestPath) {
        if (requestInProgress) {
            Logger.verbose("PIOMCReqM fMFMC Request already in progress... ignoring the new request");
            return;
        }
        this.requestPath = requestPath;

        String url = getRequestUrl();
        if (!TextUtils.isEmpty(url)) {
            requestInProgress = true;
            Map<String, String> params = new HashMap<>();
            params.put("httpRequestUrl", url);
            params.put("httpRequestHeaderAccept", "application/json");
            params.put("httpRequestType", "GET");
            dispatchRequest(params);
        } else {
            notifyListener(false, null, "Message Center not supported", null);

        }
    }

    @Override
    public void onNetworkStatusChanged(boolean isAvailable) {

    }

    /**
     * HTTP 200 and 202 count as success; any other status goes to onError with the body as
     * payload. A null response leaves requestInProgress set.
     */
    @Override
    public void onResponse(ServerResponse response) {
        if (response != null) {
            requestInProgress = false;

            if (response.getStatus() == HttpURLConnection.HTTP_OK || response.getStatus() == HttpURLConnection.HTTP_ACCEPTED) {
                Logger.debug("PIOMCReqM oS MC Received Successfully");
                lastResponse = response.getPayload();
                notifyListener(true, lastResponse, null, response.getErrorMessage());
            } else {
                Logger.verbose("PIOMCReqM oF " + response.getPayload());
                notifyListener(false, null, response.getPayload(), response.getErrorMessage());
            }
        }

    }

    @Override
    protected String getRequestUrl() {
        String baseUrl = EndpointProvider.INSTANCE.getEndpointUrl(RequestType.TYPE_MESSAGE_CENTER);
        try {
            baseUrl += TextUtils.isEmpty(requestPath) ? "" : URLEncoder.encode(requestPath, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debug("PIOMCReqM gRU error: " + e.getMessage());
        }

        return baseUrl;
    }

    /**
     * The listener gets a fresh ServerResponse with only the payload and error message set; the
     * HTTP status is not set on it.
     */
    private void notifyListener(boolean success, String payload, String statusMsg, String errMsg) {
        if (listener != null) {
            ServerResponse response = new ServerResponse();
            response.setPayload(payload);
            response.setErrorMessage(errMsg);
            if (success) {
                listener.onResponse(response);
            } else {
                listener.onError(response);
            }
        }
    }
}
