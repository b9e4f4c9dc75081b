package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import java.util.HashMap;
import java.util.Map;

final class ApiRequestSender {

    /**
     * Build a request to send to server using the request parameters provided in this instance.
     * Delegates the actual sending to a {@link PIOAPIConnectorService} using {@link JobIntentService}
     *
     * @param context           instance of host app
     * @param requestParams     map of parameters for every request type
     * @param responseCallback instance of result callback
     */
    public void sendRequest(Context context, Map<String, String> requestParams, ResponseCallback responseCallback) {
        CommonUtils.dumpMap(requestParams);

        // Posts results to the main thread, so the callback runs there.
        ApiResultReceiver resultReceiver = new ApiResultReceiver(new Handler(Looper.getMainLooper()));
        resultReceiver.addListener(responseCallback);

        // Copied into a HashMap because putExtra needs a Serializable map.
        HashMap<String, String> requestParamsMap = new HashMap<>(requestParams);

        Intent intent = new Intent(context, PIOAPIConnectorService.class);
        intent.putExtra("requestParams", requestParamsMap);
        intent.putExtra("resultReceiver", resultReceiver);
        intent.setClassName(context, PIOAPIConnectorService.class.getName());

        // JobIntentService needs the same job ID for all work enqueued to one service class. Keep
        // 3000 consistent.
        JobIntentService.enqueueWork(context,
                PIOAPIConnectorService.class,
                3000,
                intent);
    }

}
