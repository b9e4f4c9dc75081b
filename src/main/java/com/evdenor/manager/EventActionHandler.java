/*
 * Keeps one pending action per event type. When a push carries p_event_action JSON, it is parsed
 * into a RichMessage whose fields serve as holders: title for the start time, subtitle for the
 * expiry, imageUrl for the action uri, actionUrl for the event type and id for a generated id. The
 * action is checked against any stored action of the same type and saved under keys built from the
 * event type. When an event of that type is later tracked within the time window, the action uri
 * is queued to EvdeNorUrlHandlerService and the stored entry is removed.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.evdenor.manager.message.RichMessage;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager class for handling event actions: stores the actions received in push messages and
 * triggers them when the matching event is tracked.
 */
class EventActionHandler implements PushMessageHandler.PushMessageListener, EventManager.EventCallback {

    /**
     * Created lazily without synchronization, and the context of the first caller is the one kept.
     */
    private static EventActionHandler instance;
    private Context context;
    private AppStorage preferences;

    public static EventActionHandler getInstance(Context context) {
        if (instance == null) {
            instance = new EventActionHandler(context);
        }
        return instance;
    }

    /**
     * Initializes the storage used for event actions.
     */
    private EventActionHandler(Context context) {
        super();
        Logger.verbose("PIOLEP init");
        this.context = context;
        if (preferences == null) {
            Logger.verbose("PIOLEP PIOPERM initialized");
            preferences = new AppStorage(context);
        }

    }

    @Override
    public void onPushMessageReceived(Context context, Intent intent) {
        Logger.verbose("PIOLEP PushMessageReceived");
        // Pushes without this extra, or with an empty value, are ignored.
        if (intent.hasExtra("p_event_action")) {

            String eventJson = intent.getStringExtra("p_event_action");
            if (!TextUtils.isEmpty(eventJson)) {
                RichMessage eventAction = parseEventJson(eventJson);
                Logger.verbose("PIOLEP eventAction: " + eventAction);

                if (eventAction != null) {
                    // A null result means the overlap check rejected the incoming action, so
                    // nothing is stored.
                    eventAction = checkEventOverlap(eventAction);

                    if (eventAction != null) {
                        storeEventData(eventAction);
                    }
                }
            }
        }
    }

    @Override
    public void onEventTracked(Event event) {
        Logger.verbose("PIOLEP onEventTracked ");

        if (event != null) {
            String eventType = event.getName();
            Logger.debug("PIOLEP onEventTracked: " + eventType);

            if (!TextUtils.isEmpty(eventType)) {
                RichMessage eventAction = getEventData(eventType);
                Logger.debug("PIOLEP eventAction: " + eventAction);

                // Outside the window the stored action is kept, so a later event of the same type
                // inside the window can still trigger it.
                if (eventAction != null && isTimeForEvent(eventAction)) {

                    Logger.verbose("PIOLEP call URLHandlerService");
                    Intent intent = new Intent(context, EvdeNorUrlHandlerService.class);
                    intent.putExtra("evdenor_uri", eventAction.getImageUrl());
                    intent.putExtra("evdenor_event_type", eventType);
                    // 4000 is the job id given to JobIntentService; every action enqueued here
                    // uses that same id.
                    JobIntentService.enqueueWork(
                            context,
                            EvdeNorUrlHandlerService.class, 4000, intent);
                    // Removed right after enqueueing, so tracking the same event again does not
                    // rerun the action.
                    removeEventData(eventType);
                }
            }
        }

    }

    /**
     * Parses the event action JSON; the action uri must be a valid app url.
     *
     * @return the parsed event action or null
     */
    private RichMessage parseEventJson(String eventData) {
        Logger.verbose("PIOLEP parseEventJSON");
        try {
            JSONObject payload = new JSONObject(eventData);
            // getString throws JSONException for a missing key, so a missing action_uri,
            // expiry_ts, start_ts or event_type makes the method return null.
            String actionUri = payload.getString("action_uri");
            if (TextUtils.isEmpty(actionUri)) {
                return null;
            }
            Uri uri = Uri.parse(actionUri);
            // A uri that CommonUtils.isValidAppUrl rejects is discarded before anything is stored.
            if (!CommonUtils.isValidAppUrl(context, uri)) {
                return null;
            }

            String endTS = payload.getString("expiry_ts");
            String startTS = payload.getString("start_ts");
            String eventType = payload.getString("event_type");

            // The id is the current System.nanoTime() as a string, later saved under the _notifid
            // key.
            String notifId = String.valueOf(System.nanoTime());
            RichMessage eventAction = new RichMessage();
            eventAction.setId(notifId);
            eventAction.setSubtitle(endTS);
            eventAction.setTitle(startTS);
            eventAction.setImageUrl(actionUri);
            eventAction.setActionUrl(eventType);
            return eventAction;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void storeEventData(RichMessage eventAction) {
        Logger.verbose("PIOLEP storeEventData");
        String eventType = eventAction.getActionUrl();

        // There are four keys per event type; for type "purchase" they are purchase_startts,
        // purchase_endts, purchase_notifid and purchase_actionuri. A newer action of the same type
        // overwrites all four.
        preferences.setString(eventType + "_startts", eventAction.getTitle());
        preferences.setString(eventType + "_endts", eventAction.getSubtitle());
        preferences.setString(eventType + "_notifid", eventAction.getId());
        preferences.setString(eventType + "_actionuri", eventAction.getImageUrl());
    }

    private void removeEventData(String eventType) {
        Logger.verbose("PIOLEP removeEventData " + eventType);
        preferences.remove(eventType + "_startts");
        preferences.remove(eventType + "_endts");
        preferences.remove(eventType + "_notifid");
        preferences.remove(eventType + "_actionuri");
    }

    /**
     * Compares the start timestamp of the incoming event action with the one stored for the same
     * event type.
     *
     * @param eventAction the incoming event action
     * @return the event action to store, or null if it should be discarded
     */
    private synchronized RichMessage checkEventOverlap(RichMessage eventAction) {
        // When no action is stored for the type, when the comparison returns null, or when the two
        // start times compare equal, the incoming action is kept.
        Logger.verbose("PIOLEP checkEventOverlap");
        String eventType = eventAction.getActionUrl();

        if (preferences.containsKey(eventType + "_startts")) {
            Logger.verbose("PIOLEP mPersistenceManager.containsKey: " + eventType + "_startts");
            Integer compareTStamp = CommonUtils.compareTimestamps(
                    preferences.getString(eventType + "_startts"),
                    eventAction.getTitle());
            Logger.verbose("PIOLEP compareTimestamp result: " + compareTStamp);

            if (compareTStamp != null) {
                if (compareTStamp < 0) {
                        /* Stored action starts first, keep the incoming one */
                    return eventAction;
                } else if (compareTStamp > 0) {
                        /* Incoming action starts first, discard it */
                    return null;
                } else {
                        /* Same start timestamp, keep the incoming one */
                }
            }
        }

        return eventAction;
    }

    private RichMessage getEventData(String eventType) {
        Logger.verbose("PIOLEP getEventData: " + eventType);
        // The _startts key stands in for all four keys; without it, nothing is returned for this
        // type.
        if (preferences.containsKey(eventType + "_startts")) {
            Logger.verbose("PIOLEP mPersistenceManager.containsKey: " + eventType + "_startts");
            RichMessage eventAction = new RichMessage();
            eventAction.setActionUrl(eventType);
            eventAction.setImageUrl(preferences.getString(eventType + "_actionuri"));
            eventAction.setSubtitle(preferences.getString(eventType + "_endts"));
            eventAction.setTitle(preferences.getString(eventType + "_startts"));
            eventAction.setId(preferences.getString(eventType + "_notifid"));

            return eventAction;
        }

        return null;
    }

    private boolean isTimeForEvent(RichMessage eventAction) {
        Logger.verbose("PIOLEP isTimeForEvent: " + eventAction);
        String startTS = eventAction.getTitle();
        String endTS = eventAction.getSubtitle();
        try {
            // The timestamps must match this pattern, with seconds and a zone offset but no
            // milliseconds. One that fails to parse makes the method return false, so that action
            // is never triggered.
            Date startDate = CommonUtils.parseDate(startTS, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            Date endDate = CommonUtils.parseDate(endTS, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            Date currentDate = new Date(System.currentTimeMillis());

            Logger.verbose("PIOLEP startTS: " + startDate + ", expiryTS: " + endDate +
                    ", currenTime: " + currentDate);
            // Both bounds are inclusive, so an event at exactly the start or expiry time still
            // triggers the action.
            if (startDate.getTime() <= currentDate.getTime() &&
                    currentDate.getTime() <= endDate.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }
}
