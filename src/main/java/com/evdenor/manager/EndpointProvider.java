package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings, shipped in assets/evdenor_config.json, the state stored beside them, and the
 * server endpoint of each request type. The system property "evdenor.push.url", when set, replaces
 * the configured base URL.
 */
enum EndpointProvider implements RequestParamProvider {

    INSTANCE;

    private AppStorage prefs;
    private JSONObject config;

    static String getVersion() {
        return "2.11.0";
    }

    /**
     * The settings file is read on the first call only.
     */
    void init(Context context) {
        prefs = new AppStorage(context);
        if (config == null) {
            loadConfig(context);
        }
    }

    void loadConfig(Context context) {
        try {
            config = new JSONObject(CommonUtils.readStream(context.getAssets().open("evdenor_config.json")));
        } catch (IOException | JSONException e) {
            Logger.error("PIOEP lC Unable to read evdenor_config.json: " + e.getMessage());
            config = new JSONObject();
        }
    }

    /**
     * The form is "<appId>_<suffix>", as CommonUtils.extractAppId reads it.
     */
    String getApiKey() {
        return CommonUtils.optString(config, "apiKey");
    }

    String getDeviceId() {
        return DeviceParams.INSTANCE.getDeviceId();
    }

    String getDeviceToken() {
        return DeviceParams.INSTANCE.getDeviceToken();
    }

    /**
     * The push flag that setPushEnabled stored; a refresh while push is on also asks for location.
     */
    boolean isPushEnabled() {
        return prefs.getBoolean(EvdeNorManager.pushStatusKey);
    }

    void setPushEnabled(boolean enabled) {
        prefs.setBoolean(EvdeNorManager.pushStatusKey, enabled);
    }

    String getNotificationService() {
        return prefs.getString("notification_service");
    }

    void setNotificationService(String service) {
        prefs.setString("notification_service", service);
    }

    /**
     * The sender id last registered with, else the configured one.
     */
    String getSenderId() {
        String senderId = prefs.getString("project_id");
        return TextUtils.isEmpty(senderId) ? CommonUtils.optString(config, "senderId") : senderId;
    }

    void setSenderId(String senderId) {
        prefs.setString("project_id", senderId);
    }

    boolean isLocationEnabled() {
        return config.optBoolean("locationEnabled");
    }

    int getBatchSize() {
        return config.optInt("batchSize");
    }

    int getMaxBatchCount() {
        return config.optInt("maxBatchCount");
    }

    /**
     * Registration carries the API key, the push flag and the notification service; engagements
     * and conversions carry the API key.
     */
    @Override
    public Map<String, String> getParams(ParamsRequestType requestType) {
        Map<String, String> params = new HashMap<>();
        switch (requestType) {
            case REGISTER:
                params.put(EvdeNorManager.pushStatusKey, String.valueOf(isPushEnabled()));
                params.put("ns", getNotificationService());
                // fall through
            case UNREGISTER:
            case ENGAGEMENT:
            case CONVERSION:
                params.put("ak", getApiKey());
                return params;
            default:
                return null;
        }
    }

    /**
     * The base URL and the type's name, for example TYPE_EMAIL_CONVERSION gives
     * "<base>/email_conversion/".
     */
    String getEndpointUrl(RequestType requestType) {
        String baseUrl = System.getProperty("evdenor.push.url", CommonUtils.optString(config, "baseUrl"));
        return baseUrl + "/" + requestType.name().substring("TYPE_".length()).toLowerCase(Locale.US) + "/";
    }
}
