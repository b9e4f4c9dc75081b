package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Responsible for handling all operations relating to processing, storing and retrieving events.
 */
enum EventManager {

    /**
     * Singleton reference
     */
    INSTANCE;

    /**
     * Listeners which are notified through {@link EventCallback} once an event has been saved.
     */
    private List<EventCallback> callbacks;

    /**
     * List of classes which will fill the event data map with relevant device and application related fields.
     * These fields will be appended to the event data as 'extras'.
     */
    private List<RequestParamProvider> providers;

    /**
     * Stores data in key value pairs of String objects representing device and application related fields.
     */
    private Map<String, String> eventData;

    /**
     * Persistent storage for the batch and event ID counters.
     */
    private AppStorage preferences;


    private Context context;
    private BatchRequestManager batchRequestManager;
    /**
     * Runs once, when the enum constant is first used. Context, batchRequestManager and
     * preferences stay null until initialize is called.
     */
    EventManager() {
        Logger.verbose("PIOEM");
        providers = Collections.synchronizedList(new ArrayList<RequestParamProvider>());
        eventData = new HashMap<String, String>();
        callbacks = new ArrayList<EventCallback>();
    }

    /**
     * Initialize the internal variables for EventManager.
     *
     * @param context Reference to application context.
     */
    public void initialize(final Context context) {
        Logger.verbose("PIOEM init");

        // initialize must run before any storage method: every PushDatabase call passes
        // this.context, and nextBatchId and nextEventId read preferences, which is null until
        // further down.
        this.context = context;
        batchRequestManager = BatchRequestManager.getInstance();
        batchRequestManager.init(this.context);

        // Register EventActionHandler event callback.
        registerCallback(EventActionHandler.getInstance(this.context));
        // It also stores the event actions that push messages carry.
        PushMessageHandler.INSTANCE.addListener(EventActionHandler.getInstance(this.context));

        // Create local storage instance
        preferences = new AppStorage(context);

        // Add ContextProvider instance.
        addContextProvider(context);
    }

    /**
     * A callback already in the list, as judged by equals, is skipped, so each listener is
     * notified once per tracked event.
     */
    void registerCallback(final EventCallback callback) {
        Logger.verbose("PIOEM rEL");
        if (callbacks != null && !callbacks.contains(callback)) {
            Logger.debug("PIOEM rEL " + callback.getClass().getSimpleName());
            callbacks.add(callback);
        }
    }

    void addContextProvider(final Context context) {
        if (context == null) {
            Logger.warn("PIOEM rCP Context missing.. call init");
            return;
        }

        LocationTracker.INSTANCE.init(context);
        providers.add(LocationTracker.INSTANCE);
    }

    /**
     * eventData is cleared and refilled on every call, so fields from an earlier event never carry
     * into the next one. When two providers return the same key, the later provider's value wins.
     */
    void collectEventData() {
        Logger.verbose("PIOEM pED");
        if (eventData != null) {
            eventData.clear();
        }

        // Add data from all providers.
        Logger.verbose("PIOEM pED dumping event data..");
        for (RequestParamProvider provider : providers) {
            Map<String, String> params = provider.getParams(ParamsRequestType.EVENT);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    eventData.put(entry.getKey(), entry.getValue());
                    Logger.verbose("PIOEM pED [" + entry.getKey() + ", " + entry.getValue() + " ]");
                }
            }
        }
    }

    /**
     * The 'extra' column holds the event's attributes when it has them. Only when the attributes
     * are null and providers supplied fields are those fields serialized as a query string. With
     * neither, null is stored. Columns map eventId to eventID, name to eventName, sessionId to
     * sessionID and timestamp to timestamp; toEvents reverses this and reads the attributes back
     * from extra.
     */
    private boolean saveEvent(Event event) {
        collectEventData();
        ContentValues values;
        String extras;

        if (event.getAttributes() == null &&  eventData != null && !eventData.isEmpty()) {
            extras = CommonUtils.toQueryString(eventData, false);
        } else {
            extras = event.getAttributes();
        }
        Logger.verbose("PIOEM sE extras: " + extras);

        values = new ContentValues();
        values.put("eventID", event.getEventId());
        values.put("eventName", event.getName());
        values.put("sessionID", event.getSessionId());
        values.put("timestamp", event.getTimestamp());
        values.put("extra", extras);

        // A SQLite failure is logged and reported as false instead of being thrown.
        boolean result = false;
        try {
            result = PushDatabase.getInstance(this.context).insertRow("events", values);
        } catch (SQLiteException e) {
            Logger.debug("PIOEM sE error: " + e.getMessage());
        }
        Logger.verbose("PIOEM sE result: " + result);
        return result;
    }

    /**
     * Listeners run only after a successful insert, in registration order. A failed save notifies
     * no one.
     */
    boolean trackEvent(Event event) {
        Logger.debug("PIOEM tE " + event.getName());
        boolean result = saveEvent(event);
        if (result && callbacks != null) {
            Logger.verbose("PIOEM tE CallbackList not null");
            for (EventCallback callback : callbacks) {
                Logger.verbose("PIOEM tE Callback: " + callback.getClass().getSimpleName());
                callback.onEventTracked(event);
            }
        }
        return result;
    }

    /**
     * Check whether the database contains an event.
     *
     * @return True if 'events' table has one or more rows, otherwise false.
     */
    public boolean hasStoredEvents() {
        boolean result = false;
        try {
            result = PushDatabase.getInstance(this.context).hasRows("events");
        } catch (SQLiteException e) {
            Logger.debug("PIOEM iEAFS error: " + e.getMessage());
        }
        return result;
    }

    /**
     * A batch row already stored in 'batches' takes priority over grouping new events. It is
     * rebuilt from its stored event ID range, so a batch that was not deleted is sent again with
     * the same events. With no stored batch, the result comes from createBatchFromEvents and can
     * be null.
     */
    public EventBatch getBatch() {
        EventBatch batch = new EventBatch();
        List<ContentValues> tmpBatches = null;
        List<ContentValues> tmpEvents = null;
        List<Event> eventList;
        ContentValues currentBatch;
        String startId, endId;

        try {
            // Try to get an existing batch
            tmpBatches = PushDatabase.getInstance(this.context).queryRows("batches", 1);
        } catch (SQLiteException | IllegalStateException e) {
            // A failed query is treated like an empty table and falls through to building a new
            // batch.
            Logger.debug("PIOEM gCB error: " + e.getMessage());
        }

        if (tmpBatches == null || tmpBatches.isEmpty()) {
            // Create a new batch with events
            return createBatchFromEvents();
        } else {
            // Use stored event ids to re-create the batch
            currentBatch = tmpBatches.get(0);
            batch.setBatchId(currentBatch.getAsInteger("batchID"));
            startId = currentBatch.getAsString("startEventID");
            batch.setFirstId(startId);
            endId = currentBatch.getAsString("endEventID");
            batch.setLastId(endId);
            batch.setRetryCount(currentBatch.getAsInteger("retryCount"));
            batch.setSendTimestamp(currentBatch.getAsInteger("sendTimestamp"));

            try {
                // Get events within the range
                tmpEvents = PushDatabase.getInstance(this.context).queryRowsInRange("events",
                        "eventID", new String[] {startId, endId});
            } catch (SQLiteException e) {
                Logger.debug("PIOEM gCB error: " + e.getMessage());
            }

            // Create a list of events
            eventList = toEvents(tmpEvents);
            // Add the events to the batch
            batch.setItems(eventList);
            saveBatch(batch);
        }
        return batch;
    }

    /**
     * Reads at most getBatchSize() event rows. A batch ID is consumed only when there are events,
     * so calls with an empty table do not advance the counter. Returns null when there is nothing
     * to send.
     */
    private EventBatch createBatchFromEvents() {
        EndpointProvider epProvider = EndpointProvider.INSTANCE;
        // Get batch size from endpoint provider.
        int batchSize = epProvider.getBatchSize();

        List<ContentValues> tmpEvents = null;
        EventBatch batch = null;

        try {
            tmpEvents = PushDatabase.getInstance(this.context).queryRows("events", batchSize);
        } catch (SQLiteException e) {
            Logger.debug("PIOEM cB error: " + e.getMessage());
        }

        if (tmpEvents != null && !tmpEvents.isEmpty()) {
            int batchId = nextBatchId();
            List<Event> items = toEvents(tmpEvents);

            batch = new EventBatch();
            batch.setBatchId(batchId);
            batch.setItems(items);
        }
        return batch;
    }

    public boolean saveBatch(EventBatch batch) {
        ContentValues values;
        boolean result = false;

        // A null batch returns false without touching the database.
        if (batch != null) {
            // Map object fields to database fields.
            values = toContentValues(batch);

            try {
                result = PushDatabase.getInstance(this.context).insertRow("batches", values);
            } catch (SQLiteException e) {
                Logger.debug("PIOEM sB error: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Deletes batches and events stored in the database.
     *
     * @param batch Batch POJO object containing batch and starting, ending event Ids.
     */
    public boolean deleteBatch(final EventBatch batch) {
        // Uses the batch's own items and falls back to a range query only when there are none. The
        // batch row is deleted only after its events were removed, so a row whose events remain
        // can still be rebuilt by getBatch.
        boolean result = false;
        boolean eventsRemoved;
        List<Event> events = null;

        if (batch != null) {
            events = batch.getItems();

            if (events == null || events.isEmpty()) {
                events = getBatchEvents(batch);
            }
            Logger.verbose("PIOEM dB events: " + events);

            eventsRemoved = deleteEvents(events);
            // A null list makes deleteEvents return false, so isEmpty is never reached on null.
            if (eventsRemoved && !events.isEmpty()) {
                try {
                    result = PushDatabase.getInstance(this.context).deleteById("batches", "batchID", batch.getBatchId());
                } catch (SQLiteException e) {
                    Logger.debug("PIOEM dB error: " + e.getMessage());
                }
                if (!result)
                    Logger.verbose("PIOEM dB Unable to delete batch");
            }
        }
        return result;
    }

    private boolean deleteEvents(List<Event> events) {
        boolean result = false;
        String[] ids;

        if (events != null && !events.isEmpty()) {
            try {
                ids = extractEventIds(events);
                result = PushDatabase.getInstance(this.context).deleteByIds("events", "eventID", ids);
            } catch (SQLiteException e) {
                Logger.debug("PIOEM dE error: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * IDs keep the list order. The result is null only for a null list.
     */
    private String[] extractEventIds(List<Event> events) {
        String[] ids = null;
        if (events != null) {
            ids = new String[events.size()];
            for (int i = 0; i < events.size(); i += 1) {
                ids[i] = events.get(i).getEventId();
            }
        }
        return ids;
    }

    /**
     * Query the database to get all the events of the batch.
     *
     * @param batch Batch POJO object containing starting and ending event Ids, used to query
     *              the events which belong to this batch.
     * @return List of event POJOs which belong to the given batch, or null.
     */
    List<Event> getBatchEvents(final EventBatch batch) {
        List<Event> batchEvents = null;
        List<ContentValues> tmpEvents = null;

        if (batch != null) {
            try {
                tmpEvents = PushDatabase.getInstance(this.context).queryRowsInRange("events",
                        "eventID", new String[]{batch.getFirstId(), batch.getLastId()});
            } catch (SQLiteException e) {
                Logger.debug("PIOEM gBE error: " + e.getMessage());
            }

            if (tmpEvents != null) {
                batchEvents = toEvents(tmpEvents);
            }
        }
        return batchEvents;
    }

    /**
     * Increments and return the current batch ID.
     *
     * @return Incremented value as an integer. Starts at 101.
     */
    int nextBatchId() {
        int id;

        id = preferences.getInt("PIOBatchIDStorageKey");
        if (id > 0) {
            // Found an existing value increment and save new batch Id.
            id += 1;
        } else {
            // No existing batch ID, create a new one.
            id = 101;
        }

        // Save incremented value to storage.
        saveBatchId(id);
        return id;
    }

    /**
     * Absent, empty or non-positive stored values restart at 10001, and "10001" becomes "10002". A
     * non-numeric stored value makes parseInt throw NumberFormatException, which is not caught
     * here.
     */
    String nextEventId() {
        String value;
        int id;
        boolean found;

        value = preferences.getString("PIOEventIDStorageKey");
        found = TextUtils.isEmpty(value);

        if (!found) {
            id = Integer.parseInt(value);

            if (id > 0) {
                // Found an existing value, increment and save new Id.
                id += 1;
            } else {
                // Invalid value found; use the initial starting id.
                id = 10001;
            }
        } else {
            // No existing value found, create new one.
            id = 10001;
        }

        value = String.valueOf(id);
        // Save ID to storage.
        saveEventId(value);
        return value;
    }

    private void saveEventId(String id) {
        preferences.setString("PIOEventIDStorageKey", id);
    }

    /**
     * Saves batch ID value to local storage.
     *
     * @param id Batch ID value.
     */
    private void saveBatchId(int id) {
        preferences.setInt("PIOBatchIDStorageKey", id);
    }

    /**
     * Returns null for null input and an empty list for an empty input.
     */
    private List<Event> toEvents(List<ContentValues> values) {
        List<Event> list = null;
        Event event;

        if (values != null) {
            list = new ArrayList<>();

            for (ContentValues item : values) {
                event = new Event();
                event.setEventId(item.getAsString("eventID"));
                event.setName(item.getAsString("eventName"));
                event.setAttributes(item.getAsString("extra"));
                event.setSessionId(item.getAsString("sessionID"));
                event.setTimestamp(item.getAsString("timestamp"));
                list.add(event);
            }
        }
        return list;
    }

    private ContentValues toContentValues(EventBatch batch) {
        ContentValues values = null;
        if (batch != null) {
            values = new ContentValues();

            values.put("batchID", batch.getBatchId());
            values.put("startEventID", batch.getFirstId());
            values.put("endEventID", batch.getLastId());
            values.put("retryCount", batch.getRetryCount());
            values.put("sendTimestamp", batch.getSendTimestamp());
        }
        return values;
    }

    /**
     * Used to notify all listeners when {@link EventManager#trackEvent(Event)} successfully
     * saves the event to SQLite DB.
     */
    interface EventCallback {
        /**
         * Invoked when the event is successfully saved into SQLite storage.
         *
         * @param event Event instance.
         */
        void onEventTracked(final Event event);
    }
}
