package com.evdenor.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that sends stored events one batch at a time. requestInProgress stays set from the
 * moment a batch is taken until onResponse or an early exit clears it, so a second request cannot
 * start in the meantime.
 */
final class BatchRequestManager extends BaseRequestManager implements EventManager.EventCallback {


    /**
     * Cleared when the device is offline, the store is empty, a batch is oversized, the URL is
     * missing, or a response arrives.
     */
    private boolean requestInProgress;

    /**
     * True while a delayed sync is posted, so a burst of tracked events posts only one runnable.
     */
    private boolean syncScheduled;

    private EventBatch currentBatch;

    /**
     * Because this is the class object, any code that synchronizes on BatchRequestManager.class
     * shares this monitor.
     */
    private Object lock = BatchRequestManager.class;

    private static BatchRequestManager instance;
    
    private BatchRequestManager() {
        
    }

    /**
     * Creates the single instance on the first call.
     */
    public static BatchRequestManager getInstance() {
        if (instance == null) {
            instance = new BatchRequestManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        DeviceParams.INSTANCE.init(context);
        UserIdManager.INSTANCE.init(context);
        // From here on, every tracked event reaches onEventTracked and schedules a sync.
        EventManager.INSTANCE.registerCallback(this);
    }

    @Override
    protected String getRequestUrl() {
        return EndpointProvider.INSTANCE.getEndpointUrl(RequestType.TYPE_BATCH);
    }

    /**
     * Sends the next batch if there is network connectivity, there are stored events
     * and no request is currently in progress. If a request is in progress, a sync
     * is scheduled instead.
     **/
    void sendBatch() {

        Logger.verbose("PIOBatReqM sB");

        // When offline, only requestInProgress is cleared so the next online call can start a
        // request. syncScheduled keeps its value.
        if (!NetworkMonitor.INSTANCE.isNetworkConnected()) {
            requestInProgress = false;
            return;
        }

        // With nothing stored, both flags are cleared so the next tracked event can schedule
        // again.
        if (!EventManager.INSTANCE.hasStoredEvents()) {
            requestInProgress = false;
            syncScheduled = false;
            return;
        }

        // There are events available for sync. Proceed
        Logger.verbose("PIOBatReqM sB Events available for sync");

        if (!requestInProgress) {
            Logger.debug("PIOBatReqM sB Request now in progress");
            requestInProgress = true;
            EventBatch batch = EventManager.INSTANCE.getBatch();
            if (batch != null) {
                // Delete the batch if its retry count exceeds the configured maximum
                if (batch.getRetryCount() > EndpointProvider.INSTANCE.getMaxBatchCount()) {
                    requestInProgress = false;
                    syncScheduled = false;
                    deleteBatchWithLog(batch);
                } else {
                    Logger.verbose("PIOBatReqM sB Sync Batch");
                    sendBatchRequest(batch);
                }
            }
        } else {
            // Request is in progress, so schedule another sync attempt.
            scheduleSync();
        }

    }

    /**
     * Posts at most one sendBatch call to the main looper until it runs.
     */
    private void scheduleSync() {

        if (!syncScheduled) {
            syncScheduled = true;
            // The 1 ms delay queues the call behind the work already on the main thread rather
            // than running it inline.
            new Handler(Looper.getMainLooper()).postDelayed(syncRunnable(), 1);
        }
    }

    private Runnable syncRunnable() {

        return new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Cleared first, so a sendBatch that finds a request in progress posts again.
                    syncScheduled = false;
                    sendBatch();
                }
            }
        };
    }

    /**
     * Deletes the batch.
     **/
    private void deleteBatchSilently(EventBatch batch) {

        if (EventManager.INSTANCE.deleteBatch(batch)) {
            Logger.verbose("PIOBatReqM cBSS Batch successfully deleted");
        } else {
            Logger.verbose("PIOBatReqM cBSS Unable to delete batch");
        }


    }

    /**
     * Deletes the batch, logging its id.
     *
     * @param batch Batch to be deleted.
     */
    private void deleteBatchWithLog(EventBatch batch) {

        if (EventManager.INSTANCE.deleteBatch(batch)) {
            Logger.verbose("PIOBatReqM cBSF Batch successfully deleted: " + batch.getBatchId());
        } else {
            Logger.verbose("PIOBatReqM cBSF Unable to delete batch: " + batch.getBatchId());
        }
    }

    /**
     * Prepares the payload for the batch and sends the request.
     *
     * @param batch Batch to be sent.
     */
    private void sendBatchRequest(EventBatch batch) {
        this.currentBatch = batch;
        // Stamp the batch with the current time
        currentBatch.setSendTimestamp((int) System.currentTimeMillis());

        if (currentBatch != null) {
            List<Event> events = currentBatch.getItems();
            if (events == null || events.isEmpty()) {
                // Items not already loaded are read from storage for this batch.
                currentBatch.setItems(EventManager.INSTANCE.getBatchEvents(currentBatch));
            }

            // An empty batch is deleted from storage, but the same batch still goes through the
            // request step below.
            if (currentBatch.getItems() == null || currentBatch.getItems().isEmpty()) {
                Logger.verbose("PIOBatReqM syB No events to fetch so deleting from local storage");
                deleteBatchSilently(currentBatch);

            }

            // Request Processing
            String url = getRequestUrl();
            Logger.debug("PIOBatReqM syB Request Url: " + url);
            if (url == null) {
                requestInProgress = false;
                syncScheduled = false;
                // Without a URL the batch cannot be sent, so it is deleted.
                deleteBatchSilently(currentBatch);
            } else {
                // buildPayload returns null when the items are null or JSON building fails, and
                // that null is put into the params unchanged.
                String payload = buildPayload(currentBatch);
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("httpRequestUrl", url);
                paramsMap.put("payload", payload);
                paramsMap.put("httpRequestContentType", "application/json");
                paramsMap.put("httpRequestHeaderAccept", "application/json");
                paramsMap.put("httpRequestType", "POST");
                // The result comes back through onResponse, which clears requestInProgress.
                dispatchRequest(paramsMap);
            }
        }
    }

    private String buildPayload(EventBatch batch) {

        Logger.verbose("PIOBatReqM gBSRP");

        List<Event> events = batch.getItems();
        Logger.verbose("PIOBatReqM gBSRP events: " + events);
        return events != null ? buildEventsJson(events) : null;
    }

    /**
     * Builds {"global": {sent_at, client_id}, "events": [...]}. An attributes string such as
     * "a=1&b=true" becomes the attributes {"a":1,"b":true}.
     */
    private String buildEventsJson(List<Event> events) {

        try {
            JSONObject root = new JSONObject();
            JSONObject global = new JSONObject();
            // Device-local time with milliseconds and a numeric zone offset.
            global.put("sent_at", CommonUtils.getCurrentDateString("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            global.put("client_id", DeviceParams.INSTANCE.getDeviceId());

            JSONArray array = new JSONArray();
            for (Event event : events) {
                JSONObject json = new JSONObject();
                json.put("type", event.getName());
                json.put("id", event.getEventId());
                // The user id is read at send time, so every event in the batch carries the
                // current user id.
                json.put("user_id", UserIdManager.INSTANCE.getUserId());
                json.put("timestamp", event.getTimestamp());
                json.put("session_id", event.getSessionId());

                String extra = event.getAttributes();
                Logger.verbose("PIOBatReqM cJFE extra: " + extra);
                if (!TextUtils.isEmpty(extra)) {
                    Map<String, Object> map = CommonUtils.parseQueryString(extra);
                    JSONObject options = new JSONObject(map);
                    json.put("attributes", options);
                }
                array.put(json);
            }

            root.put("global", global);
            root.put("events", array);
            Logger.verbose("PIOBatReqM cJFE " + root.toString());

            return root.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException.
        return null;
    }

    @Override
    public void onEventTracked(Event event) {
        Logger.verbose("PIOBatReqM oET " + event);
        // Only schedules a send; events tracked while a sync is already posted add no further
        // posts.
        scheduleSync();
    }

    /**
     * Resets the request state and deletes the current batch, logging
     * its id if the response status is not a success.
     *
     * @param serverResponse Response of the batch request
     */
    @Override
    public void onResponse(ServerResponse serverResponse) {
        // 200 and 202 count as success. Both branches delete the batch and differ only in logging,
        // so a failed batch is not sent again.
        requestInProgress = false;
        syncScheduled = false;
        Logger.debug("PIOBatReqM oARR" + serverResponse.getPayload());
        if (serverResponse.getStatus() == HttpURLConnection.HTTP_ACCEPTED ||
                serverResponse.getStatus() == HttpURLConnection.HTTP_OK) {
            deleteBatchSilently(currentBatch);
        } else {
           deleteBatchWithLog(currentBatch);
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean status) {
        // Only a change to connected triggers sending; going offline is ignored here.
        if (status) {
            // Connectivity just happened so lets sync the batches.
           sendBatch();
        }
    }
}
