/*
 * Keeps a local inbox of messages in step with the server. fetchMessages deletes expired rows,
 * uses two stored timestamps to decide whether a request is due, and then asks
 * MessageCenterRequest for the messages. The constructor registers this object as the request
 * client's listener, so replies come back to onResponse or onError here. A reply that parses as
 * JSON stamps modifiedSince with the fetch time. parseMessages then saves the server's
 * next_req_time and inserts each message into InboxMessage and its form link into FormLink, with
 * expiry times counted from that fetch time. The stamps live in AppStorage under modifiedSince and
 * next_req_time, and reset() clears both.
 */
package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterFetcher implements MessageCenterResponseListener {

    /**
     * Created on the first getInstance call; the context given then is the one this object keeps.
     */
    private static MessageCenterFetcher instance = null;
    private Context context;
    private AppStorage prefs;
    private MessageCenterRequest requestClient;
    private AtomicInteger pendingCount;
    /**
     * Receives results through notifyCallback; while it is null, those results are dropped.
     */
    private ResponseListener callback;

    /**
     * Builds the request client and wires this object as its listener before any request can be
     * made.
     */
    private MessageCenterFetcher(Context context) {
        this.context = context;
        prefs = new AppStorage(context);
        pendingCount = new AtomicInteger();
        pendingCount.set(0);
        requestClient = new MessageCenterRequest();
        requestClient.init(context);
        requestClient.setListener(this);
    }

    /**
     * Later calls return the first instance and ignore the context passed in.
     */
    public static MessageCenterFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new MessageCenterFetcher(context);
        }

        return instance;
    }

    /**
     * Order matters here: expired rows are deleted whenever the feature is enabled, even when
     * shouldFetch then skips the network request. The path ORCL_RI_ALL goes to the request client,
     * which URL-encodes it onto the message center endpoint.
     */
    void fetchMessages() {
        Logger.verbose("PIOMCM fM fetching messages ");
        // Return if Message Center feature is disabled
        if (!isMessageCenterEnabled()) {
            Logger.debug("PIOMCM fM Message Center feature is disabled");
            return;
        }
        //Clear expired messages
        deleteExpiredMessages();
        if (!shouldFetch()) {
            Logger.debug("PIOMCM fM Skipping fetch...");
            return;
        }
        requestClient.requestMessages("ORCL_RI_ALL");
    }


    /**
     * Returns true when CommonUtils.diffTime puts the last fetch more than 24 hours before now,
     * and clears the stored next_req_time in that case so an old server hint cannot hold off later
     * fetches. Otherwise a fetch is due only when no next_req_time is stored or compareDates ranks
     * it before now. Example: a fetch 30 hours ago gives true; a fetch 2 hours ago with
     * next_req_time an hour ahead gives false.
     */
    private boolean shouldFetch() {
        Date modifiedSince = getModifiedSince();

        Date currentDT = new Date();
        Logger.verbose("PIOMCM iTFF modifiedSince: " + modifiedSince + " | currentDT: " + currentDT);
        Logger.verbose("PIOMCM iTFF nextRequestTS: " + getNextRequestTime() + " | currentDT: " + currentDT);

        boolean isExpired = CommonUtils.diffTime(modifiedSince, currentDT, TimeUnit.HOURS) > 24;
        if (isExpired) {
            //Nullify next_req_time to discard older value
            setNextRequestTime(null);
            return true;
        }

        Date nextRequestTS = getNextRequestTime();
        if (nextRequestTS == null || CommonUtils.compareDates(nextRequestTS, currentDT) < 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setModifiedSince(String value) {
        prefs.setString("modifiedSince", value);
    }

    /**
     * Reads the stamp written by onResponse; an empty value or one that does not match the shared
     * date pattern yields null instead of an exception.
     */
    Date getModifiedSince() {
        String modifiedSince = prefs.getString("modifiedSince");
        Logger.verbose("PIOMCM gLRTS modifiedSince: " + modifiedSince);
        if (TextUtils.isEmpty(modifiedSince)) {
            return null;
        }
        try {
            return CommonUtils.parseDate(modifiedSince, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        } catch (ParseException pex) {
            Logger.debug("PIOMCM gLRTS " + pex.getMessage());
            return null;
        }
    }

    private void setNextRequestTime(String nextRequestTS) {
        Logger.verbose("PIOMCM sNRTS nextRequestTS: " + nextRequestTS);
        prefs.setString("next_req_time", nextRequestTS);
    }

    /**
     * Uses the same parsing rule as getModifiedSince, applied to the server hint saved by
     * parseMessages.
     */
    private Date getNextRequestTime() {
        String nextRequestTS = prefs.getString("next_req_time");
        Logger.verbose("PIOMCM gNRTS nextRequestTS: " + nextRequestTS);
        if (TextUtils.isEmpty(nextRequestTS)) {
            return null;
        }
        try {
            return CommonUtils.parseDate(nextRequestTS, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        } catch (ParseException pex) {
            Logger.debug("PIOMCM gNRTS " + pex.getMessage());
            return null;
        }
    }

    boolean isMessageCenterEnabled() {
        return prefs.getBoolean("messageCenterEnabled");
    }

    /**
     * Clears the stored fetch timestamps.
     */
    void reset() {
        // With both keys cleared, the next shouldFetch sees no server hint from earlier fetches.
        setNextRequestTime(null);
        setModifiedSince(null);
    }

    /**
     * Removes the messages from DB which are expired based on expiry_datetime column.
     */
    private void deleteExpiredMessages() {
        // SQLite datetime() on both sides turns the stored offset strings and the current time
        // into comparable UTC values. Rows whose expiry has passed are removed from both tables
        // regardless of the fetch schedule.
        PushDatabase.getInstance(context).executeRawDelete("DELETE FROM InboxMessage WHERE datetime('now') > datetime(expiry_datetime)", null);
        PushDatabase.getInstance(context).executeRawDelete("DELETE FROM FormLink WHERE datetime('now') > datetime(expiry_datetime)", null);
    }

    @Override
    public void onResponse(ServerResponse response) {
        Logger.verbose("PIOMCM oS response: " + response);
        try {
            // This only checks that the payload parses as a JSON object; the result is discarded
            // and parseMessages parses the payload again.
            new JSONObject(response.getPayload());
            Logger.verbose("PIOMCM oS Message Inbox messages received successfully");
            // The same string is saved as modifiedSince and used as the base of every row's
            // expiry, so all rows from one reply share it.
            String fetchDate = CommonUtils.getCurrentDateString("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            setModifiedSince(fetchDate);
            parseMessages(response.getPayload(), fetchDate);
        } catch (JSONException jEx) {
            // Stop processing task
            notifyCallback(true, response.getPayload(), null);
        }
    }

    @Override
    public void onError(ServerResponse response) {
        Logger.error("PIOMCM oF Error while getting messages");
        String reason = parseErrorStatus(response.getPayload());
        Logger.error("PIOMCM oF Reason: " + reason);
        // ERROR_INVALID_RESPONSE_STATUS is an enum constant, so the detail set here is shared by
        // every user of that constant until it is set again.
        ErrorType.ERROR_INVALID_RESPONSE_STATUS.setDetail(reason);
        notifyCallback(false, null, ErrorType.ERROR_INVALID_RESPONSE_STATUS);
    }

    private void parseMessages(String payload, String fetchDate) {
        Logger.verbose("PIOMCM sM Parse json");
        if (!TextUtils.isEmpty(payload)) {
            logLongString(payload);
            try {
                JSONObject rootObject = new JSONObject(payload);
                // Store received next_req_time
                String nextRequestTS = CommonUtils.optString(rootObject, "next_req_time");
                if (!TextUtils.isEmpty(nextRequestTS)) {
                    // A trailing Z becomes +00:00 so the string carries a numeric offset like the
                    // ZZZZZ pattern writes. next_req_time is stored before any message is handled,
                    // so it is kept even if the loop fails later, and an empty value replaces any
                    // earlier hint.
                    nextRequestTS = nextRequestTS.replaceAll("Z$", "+00:00");
                }
                setNextRequestTime(nextRequestTS);

                // Get messages array node
                JSONArray messagesArray = rootObject.optJSONArray("messages");
                // A missing or non-array messages node skips the loop and stores no rows.
                if (messagesArray != null) {
                    JSONObject message;
                    for (int i = 0; i < messagesArray.length(); i++) {
                        message = messagesArray.optJSONObject(i);
                        String iconUrl = CommonUtils.optString(message, "icon_url");
                        String richMessageUrl = CommonUtils.optString(message, "richmessage_url");
                        String subject = CommonUtils.optString(message, "subject");
                        String deepLinkUrl = CommonUtils.optString(message, "deeplink_url");
                        String richMessageHtml = CommonUtils.optString(message, "richmessage_html");
                        String messageId = CommonUtils.optString(message, "id");
                        String messageBody = CommonUtils.optString(message, "message");
                        String messageCenterName = CommonUtils.optString(message, "message_center_name");
                        String deviceId = CommonUtils.optString(message, "device_id");
                        String userId = CommonUtils.optString(message, "user_id");
                        String formLink = CommonUtils.optString(message, "form_link");
                        String sentTS = CommonUtils.optString(message, "sent_ts");
                        if (!TextUtils.isEmpty(sentTS)) {
                            sentTS = sentTS.replaceAll("Z$", "+00:00");
                        }
                        String expiryTS = CommonUtils.optString(message, "expiry_ts");
                        if (!TextUtils.isEmpty(expiryTS)) {
                            expiryTS = expiryTS.replaceAll("Z$", "+00:00");
                        }

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("icon_url", iconUrl);
                        contentValues.put("richmessage_url", richMessageUrl);
                        contentValues.put("subject", subject);
                        contentValues.put("expiry_ts", expiryTS);
                        contentValues.put("deeplink_url", deepLinkUrl);
                        contentValues.put("richmessage_html", richMessageHtml);
                        contentValues.put("id", messageId);
                        contentValues.put("sent_ts", sentTS);
                        contentValues.put("message", messageBody);
                        contentValues.put("message_center_name", messageCenterName);
                        contentValues.put("device_id", deviceId);
                        contentValues.put("user_id", userId);
                        // Inbox rows expire 15 days after the fetch and form links 30 days after
                        // it, so a link can outlive its message.
                        contentValues.put("expiry_datetime", addDaysToDate(fetchDate, 15));
                        contentValues.put("fetch_datetime", fetchDate);

                        //Store inbox message
                        PushDatabase.getInstance(context).insertRow("InboxMessage", contentValues);

                        // A FormLink row is written for every message, keyed by messageID, even
                        // when form_link is empty.
                        contentValues = new ContentValues();
                        contentValues.put("messageID", messageId);
                        contentValues.put("form_link", formLink);
                        contentValues.put("expiry_datetime", addDaysToDate(fetchDate, 30));
                        //Store form link
                        PushDatabase.getInstance(context).insertRow("FormLink", contentValues);
                    }
                }

            } catch (JSONException ex) {
                // A JSON or SQLite failure ends the loop; rows inserted before it stay in the
                // database.
                Logger.debug("PIOMCM sM " + ex.getMessage());
            } catch (SQLiteException ex) {
                Logger.debug("PIOMCM sM " + ex.getMessage());
            }
        }
    }

    /**
     * Parses the date with the shared pattern, adds whole days through Calendar, and formats the
     * result back. If parsing fails, the calendar keeps its current time, so the days are counted
     * from now. Example: a fetch string plus 15 gives the same clock time 15 calendar days later.
     */
    private String addDaysToDate(String strDate, int days) {
        //Set date to fetch date + x no. of days
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(CommonUtils.parseDate(strDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DATE, days);

        return CommonUtils.formatDate(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    }

    /**
     * Returns the status field of a JSON error body, or null for an empty or unparsable payload.
     */
    private String parseErrorStatus(String payload) {
        String errorStatus = null;
        if (!TextUtils.isEmpty(payload)) {
            logLongString(payload);
            try {
                JSONObject object = new JSONObject(payload);
                errorStatus = CommonUtils.optString(object, "status");
            } catch (Exception e) {
                // Invalid json
                return null;
            }
        }

        return errorStatus;
    }

    private void notifyCallback(boolean success, String payload, ErrorType error) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(null, payload);
            } else {
                callback.onError(null, error);
            }
        }
    }

    /**
     * Splits the payload into 1000-character chunks so long bodies are logged in pieces; a
     * 2500-character payload logs as 1000, 1000 and 500 characters.
     */
    private void logLongString(String veryLongString) {
        if (!TextUtils.isEmpty(veryLongString)) {
            int maxLogSize = 1000;
            for (int start = 0; start < veryLongString.length(); start += maxLogSize) {
                int end = Math.min(veryLongString.length(), start + maxLogSize);
                Logger.verbose(veryLongString.substring(start, end));
            }
        }
    }
}
