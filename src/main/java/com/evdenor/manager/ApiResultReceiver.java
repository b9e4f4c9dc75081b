/*
 * Carries a request's outcome back from the connector service and hands it to each registered
 * ResponseCallback. ApiRequestSender builds it on a main-looper Handler and adds its callback
 * before the intent is queued, so onReceiveResult runs on the main thread after the listener is in
 * place.
 */
package com.evdenor.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

public final class ApiResultReceiver extends ResultReceiver {

    private List<ResponseCallback> listeners;

    @SuppressLint("RestrictedApi")
    public ApiResultReceiver(Handler handler) {
        super(handler);
        listeners = new ArrayList<>();
    }

    void addListener(ResponseCallback listener) {
        listeners.add(listener);
    }

    /**
     * Called when intent result is received
     *
     * @param resultCode result code of the intent
     * @param resultData result bundle of the intent
     */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        String payload = resultData.getString("httpResultData");
        String errorMessage = resultData.getString("httpRequestContentType");

        if(listeners != null) {
            ServerResponse serverResponse;

            // Each listener gets its own ServerResponse built from the same code, payload and
            // message, so changes one listener makes to its object never reach the next.
            for (ResponseCallback listener : listeners) {
                serverResponse = new ServerResponse();
                serverResponse.setStatus(resultCode);
                serverResponse.setPayload(payload);
                serverResponse.setErrorMessage(errorMessage);
                listener.onResponse(serverResponse);
            }
        }
    }
}
