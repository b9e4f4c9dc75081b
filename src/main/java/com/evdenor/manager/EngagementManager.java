/*
 * Reports engagement and conversion events and handles the server's reply. reportEventWithParams
 * gathers provider values into the shared params map, turns it into a query-string payload and
 * passes it to RequestManager. As the registered listener, this instance gets onSuccess or
 * onFailure, saves any returned request and engagement ids, and opens a returned link. Later
 * conversions check those saved ids to choose the email-conversion request. Notification and
 * deep-link intents feed in the event id or start a web-link resolution. AppStorage holds this
 * state between calls, and init must run before any report.
 */
package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evdenor.manager.callbacks.ConversionCallback;

/**
 * This class will track engagement/conversion and link click events.
 */
enum  EngagementManager implements StatusCallback {

    /**
     * Single shared instance; the params field is reused across requests, so each collect method
     * clears it before buildPayload reads it.
     */
    INSTANCE;

    private AppStorage prefs;
    private Context context;
    private RequestManager requestManager;
    private WebLinkRequestManager webLinkRequestManager;
    private List<RequestParamProvider> providers;
    /**
     * Holds the provider values, plus the email-conversion keys, for the event being reported.
     * buildPayload then adds "ei" and "m" and serializes it.
     */
    private HashMap<String, String> params;
    /**
     * Notified after each server response, success or failure.
     */
    private List<ConversionCallback> callbacks;

    /**
     * The collections are created once here, so later init calls reuse them.
     */
    EngagementManager () {
        params = new HashMap<String, String>();
        providers = new ArrayList<RequestParamProvider>();
        callbacks = new ArrayList<ConversionCallback>();
    }

    /**
     * Must run before any report. Default providers are added only while the list is empty, so
     * repeated init does not duplicate them, and RequestManager.addListener skips a listener that
     * is already present.
     */
    void init(Context context) {
        this.context = context;
        prefs = new AppStorage(context);
        if (providers.isEmpty()) {
            registerDefaultProviders();
        }
        requestManager = RequestManager.getInstance();
        requestManager.init(this.context);
        requestManager.addListener(this);

        webLinkRequestManager = WebLinkRequestManager.getInstance();
        webLinkRequestManager.init(this.context);
    }

    private void registerDefaultProviders() {
        if (context == null) {
            Logger.warn("PIOEngM rCP Context missing.. call init");
            return;
        }
        // Order matters: putAll runs in list order, so a key that DeviceParams also supplies
        // overwrites the EndpointProvider value.
        providers.add(EndpointProvider.INSTANCE);
        providers.add(DeviceParams.INSTANCE);
    }

    /**
     * Collects the engagement data from the content providers
     * together with the saved base and campaign ids.
     */
    void collectEngagementParams() {

        if (params != null) {
            params.clear();
        }

        Logger.verbose("PIOEngM pED dumping contexts..");
        Map<String, String> map;
        for (RequestParamProvider provider : providers) {
            map = provider.getParams(ParamsRequestType.ENGAGEMENT);
            if (map != null) {
                CommonUtils.dumpMap(map);
                params.putAll(map);
            }
        }
        Logger.verbose("PIOEngM pED " + getBaseId() + getCampaignId());

        // The base and campaign ids are read and then cleared, so each saved id goes out with
        // exactly one engagement. The next one sends null unless the ids are set again.
        params.put("bi", getBaseId());
        params.put("ci", getCampaignId());
        setBaseId(null);
        setCampaignId(null);
    }

    /**
     * Collects the conversion data from the content providers,
     * merged with custom-data provided by user. Keys from providers
     * take precedence over the custom-data.
     * @param eventType type of the conversion.
     * @param customParams customParams provided by user.
     */
    void collectConversionParams(int eventType, Map<String, String> customParams, boolean isECR) {

        Logger.verbose("PIOEngM pCD");
        // Unlike the engagement path, this also recreates the map if it is null.
        if (params != null) {
            params.clear();
        } else {
            params = new HashMap<String, String>();
        }

        Logger.verbose("PIOEngM pCD dumping contexts..");
        Map<String, String> map;
        for (RequestParamProvider provider : providers) {
            map = provider.getParams(ParamsRequestType.CONVERSION);
            if (map != null) {
                CommonUtils.dumpMap(map);
                params.putAll(map);
            }
        }

        String type =  conversionTypeName(eventType);
        // An email-conversion report adds the type name and the saved "_ri_", "_ei_" and "_nt_"
        // values taken from the last onSuccess or notification.
        if (isECR) {
            params.put("conversion_type", type);
            params.put("_ri_", getRequestId());
            params.put("_ei_", getEngagementId());
            params.put("_nt_", getNotificationTag());
        }

        if (customParams != null) {
            for (Map.Entry<String, String> entry : customParams.entrySet()) {

                // The first writer wins. A custom key already set by a provider or the step above
                // is dropped; for example, a custom "di" is ignored because DeviceParams supplies
                // "di".
                if (params.containsKey(entry.getKey())) {
                    continue;
                }
                params.put(entry.getKey(), entry.getValue());
            }
        }
        CommonUtils.dumpMap(params);
    }

    void reportEvent(int eventType, String eventId) {
        reportEventWithParams(eventType, eventId, null, null);
    }

    /**
     * This is called when engagement/conversion
     * or linkclick is generated in the application.
     * Report the particular event to the server
     * with separate request.
     */
    void reportEventWithParams(int eventType, String eventId, String metadata, Map<String, String>
            customParams) {
        // Types 1 and 2 are engagements, and every other type is a conversion. A conversion
        // becomes an email conversion only when both the saved request id and engagement id are
        // non-empty.
        RequestType requestType;

        switch (eventType) {
            case 1:
            case 2:

                collectEngagementParams();
                requestType = RequestType.TYPE_ENGAGEMENT;
                break;

            default:
                boolean isECR = (!TextUtils.isEmpty(getRequestId()) &&
                        !TextUtils.isEmpty(getEngagementId()));
                requestType = (isECR) ?
                        RequestType.TYPE_EMAIL_CONVERSION : RequestType.TYPE_CONVERSION;
                collectConversionParams(eventType, customParams, isECR);
                break;

        }

        // build the extra params
        String extra = buildPayload(eventType, eventId,
                metadata, requestType == RequestType.TYPE_EMAIL_CONVERSION);
        Logger.verbose("PIOEngM tE extra: " + extra);

        // An empty payload means no id was available, and nothing is sent.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        // A fresh local map that shadows the field and carries only the payload. RequestManager
        // adds its HTTP keys, and for an email conversion it moves the payload into the URL and
        // sends a GET.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payload", extra);
        requestManager.sendRequest(params, requestType);
    }

    /**
     * merge the eventId, metadata, params to single query string
     * each from its own source.
     */
    private String buildPayload(int eventType, String eventId,
                                String metadata, boolean isECR) {

        // these are not present in content providers
        HashMap<String, String> extra = new HashMap<String, String>();

        // With no id passed in, this falls back to the event id saved from the last notification
        // intent.
        if (TextUtils.isEmpty(eventId)) {
            eventId = getEventId();
        }
        if (TextUtils.isEmpty(eventId) && TextUtils.isEmpty(getRequestId()) &&
                TextUtils.isEmpty(getEngagementId())) {
            Logger.info("PIOEngM bE " + (isECR ? "conversion" : "engagement") +
                    "not reported. '_ei_/_ri_/ei' missing");
            return null;
        }

        if (!isECR) {
            extra.put("ei", eventId);
            // Example: type 6 with metadata "x" gives m=x, type 6 without metadata gives "other",
            // and type 3 gives "iap".
            if (eventType == 6 && !TextUtils.isEmpty(metadata)) {
                extra.put("m", metadata);
            } else {
                extra.put("m", conversionTypeName(eventType));
            }
        }

        if (params != null) {
            // extra is merged into the shared map, so "ei" and "m" replace any provider values
            // under those keys.
            params.putAll(extra);
        }

        return CommonUtils.toQueryString(params, isECR);
    }

    /**
     * Saves the event-id received from the push notification
     * during notification reception.
     */
    private void saveEventId(String eventId) {
        // An empty id is ignored, so the previously saved event id is kept.
        if (!TextUtils.isEmpty(eventId)) {
            prefs.setString("evdenor_eid", eventId);
        }
    }

    String getEventId() {
        return prefs.getString("evdenor_eid");
    }

    /**
     * This is used as part of app info in engagement request.
     * Save the baseId of the notification or Web content user interacts.
     */
    void setBaseId(String id) {
        prefs.setString("bi", id);
    }

    String getBaseId() {
        return prefs.getString("bi");
    }

    /**
     * This is used as part of app info in engagement request.
     * Save the campaignId of the notification or Web content user interacts.
     */
    void setCampaignId(String id) {
        prefs.setString("ci", id);
    }

    String getCampaignId() {
        return prefs.getString("ci");
    }

    @Override
    public void onSuccess(String response) {

        // The body is parsed as JSON. This instance is removed from the web-link manager here
        // because trackDeepLinkUri registers it again for each resolution.
        Logger.debug("PIOEngM oS " + response);

        if (webLinkRequestManager != null) {
            webLinkRequestManager.removeListener(this);
        }

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);

                String engagementId = CommonUtils.optString(json, "_ei_");
                String requestId = CommonUtils.optString(json, "_ri_");

                Logger.verbose("PIOEngM oS ri: " +requestId+ ", ei: " + engagementId +
                        ", nt: " + getNotificationTag());
                // A missing max-age is stored as -1, the same value handleNotificationIntent
                // writes when clearing.
                long maxAge = json.optLong("max-age", -1);

                // save the max-age to persistent storage for future reference.
                saveMaxAge(maxAge);
                Logger.verbose("PIOEngM oS Max-age :" + maxAge);

                // The ids are saved only as a pair. The notification tag is then cleared and a
                // timestamp recorded, and from here on conversions are sent as email conversions.
                if (!TextUtils.isEmpty(engagementId) && !TextUtils.isEmpty(requestId)) {

                    boolean isEngSaved = saveEngagementId(engagementId);
                    boolean isReqSaved = saveRequestId(requestId);

                    Logger.verbose("PIOEngM oS res1: " + isEngSaved + ", res2: " + isReqSaved);
                    saveNotificationTag(null);

                    // save the timestamp for future reference
                    String time = CommonUtils.getCurrentDateString("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                    saveTimestamp(time);
                    Logger.verbose("PIOEngM oS TimeStamp : " + getTimestamp());
                }

                String mobileDeepLinkUrl = CommonUtils.optString(json, "mobileDeepLinkUrl");
                String webLinkUrl = CommonUtils.optString(json, "webLinkUrl");

                Logger.verbose("PIOEngM oS Deeplink: " + mobileDeepLinkUrl + ", Weblink: "
                        + webLinkUrl);
                // A deep link is preferred, and the web link is opened only when the deep link is
                // absent or empty.
                if (!TextUtils.isEmpty(mobileDeepLinkUrl)) {
                    openUrl(mobileDeepLinkUrl);
                } else if (!TextUtils.isEmpty(webLinkUrl)) {
                    openUrl(webLinkUrl);
                }

            } catch (Exception e) {
                // A parse or open failure is only logged, and the callbacks below still run.
                Logger.verbose("PIOEngM oS error parsing E2A JSON");
                Logger.debug("PIOEngM oS " + e.getMessage());
            }
        }

        // let callbacks know the status
        if (callbacks != null) {
            // This runs for every success response, including one with an empty or unparseable
            // body.
            for (ConversionCallback callback : callbacks) {
                callback.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(String response) {
        Logger.warn("PIOEngM oF " + response);

        // As in onSuccess, the web-link registration is dropped so the next trackDeepLinkUri
        // starts fresh.
        if (webLinkRequestManager != null) {
            webLinkRequestManager.removeListener(this);
        }

        if (callbacks != null) {
            for (ConversionCallback callback : callbacks) {
                callback.onFailure(response);
            }
        }
    }

    protected boolean saveRequestId(String token) {
        // The storage result is returned; onSuccess only logs it.
        return prefs.setString("_ri_", token);
    }

    public String getRequestId() {
        Logger.verbose("PIOEngM gERI _ri_: "+prefs.getString("_ri_"));
        return prefs.getString("_ri_");
    }

    protected boolean saveEngagementId(String id) {
        return prefs.setString("_ei_", id);
    }

    public String getEngagementId() {
        Logger.verbose("PIOEngM gEEI _ei_: "+prefs.getString("_ei_"));
        return prefs.getString("_ei_");
    }

    public void saveNotificationTag(String nt) {
        prefs.setString("_nt_", nt);
    }

    public String getNotificationTag() {
        return prefs.getString("_nt_");
    }

    public void trackDeepLinkUri(String uriStr) {

        // The listener stays registered until onSuccess or onFailure removes it.
        webLinkRequestManager.addListener(this);
        webLinkRequestManager.resolveUrl(uriStr);
    }

    public void saveMaxAge(long maxAge) {
        prefs.setLong("max-age", maxAge);
    }

    public void saveTimestamp(String timestamp) {
        prefs.setString("_ets_", timestamp);
    }

    public String getTimestamp()  {
        return prefs.getString("_ets_");
    }

    public void handleConversionIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Uri uri  = intent.getData();

        Logger.debug("PIOEngM tEC uri: " + uri);

        if (uri != null) {
            String path = uri.getPath();
            Logger.debug("PIOEngM tEC uri path: " + path);
            if (!TextUtils.isEmpty(path)) {
                // Only URIs whose path contains one of these two segments are resolved; all others
                // are ignored.
                if (path.contains("/pub/acc") || path.contains("/pub/cc")) {
                    trackDeepLinkUri(uri.toString());
                }
            }
        }
    }

    public void openUrl(String uriStr) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
        // FLAG_ACTIVITY_NEW_TASK is required because the stored context need not be an Activity.
        // RETAIN_IN_RECENTS exists only from API 21, hence the version check.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A URI that no installed app handles is logged instead of thrown.
            Logger.error("Incorrect URI: " + uriStr);
            Logger.debug("PIOEngM oU No application found to handle " + uriStr);
            Logger.debug("PIOEngM oU " + e.getMessage());
        }
    }

    void handleNotificationIntent(Intent intent) {

        if (intent != null && intent.hasExtra(EvdeNorManager.eiKey)) {

            String eventId = intent.getStringExtra(EvdeNorManager.eiKey);
            saveEventId(eventId);
            // The event id also becomes the notification tag, which email conversions send as
            // "_nt_" until onSuccess clears it.
            saveNotificationTag(eventId);

            // Clearing the ids makes later conversions plain conversions until a new response
            // supplies both.
            saveRequestId(null);
            saveEngagementId(null);
            saveMaxAge(-1); // removing traces of e2a
            saveTimestamp(null);
        }

    }

    private String conversionTypeName(int conversionType) {


        // Maps event types 1 to 7 to their names, and any other value to null, which then goes
        // into "m" or "conversion_type".
        if (conversionType == 1) {
            return "launch";
        }

        if (conversionType == 2) {
            return  "active";
        }

        if (conversionType == 3) {
            return "iap";
        }

        if (conversionType == 4) {
            return "premium";
        }

        if (conversionType == 5) {
            return "social";
        }

        if (conversionType == 6) {
            return "other";
        }

        if (conversionType == 7) {
            return "purchase";
        }

        return null;
    }
}
