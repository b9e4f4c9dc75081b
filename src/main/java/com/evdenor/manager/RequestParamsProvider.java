/*
 * Supplies per-request parameter maps and notification settings from one enum instance, reading
 * the settings through an AppStorage that initialize creates; initialize must run before any of
 * the store getters or setters.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

enum RequestParamsProvider implements RequestParamProvider {
    INSTANCE;

    private Context context;
    private String adId;
    private String deviceTag;
    private AppStorage store;

    RequestParamsProvider() {

    }

    public void initialize(Context context) {
        this.context = context;
        store = new AppStorage(context);
    }

    /**
     * REGISTER gets a map; CRASH_REPORT and every other type get null.
     */
    @Override
    public Map<String, String> getParams(ParamsRequestType type) {
        switch (type) {
            case REGISTER:
                return buildRegisterParams();

            case CRASH_REPORT:
                return buildCrashParams();
                
            default:
                return null;
        }
    }

    private Map<String, String> buildRegisterParams() {
        Map<String, String> params = new HashMap<>();

        // Empty or null values are left out, so with neither value set the register map is empty
        // rather than null.
        if (!TextUtils.isEmpty(adId)) {
            params.put("adid", adId);
        }

        if (!TextUtils.isEmpty(deviceTag)) {
            params.put("edti", deviceTag);
        }

        return params;
    }

    private Map<String, String> buildCrashParams() {
        return null;
    }

    public boolean hasStackNotifications() {
        return store.getBoolean("stack_notifications");
    }

    public int getNotificationCount() {
        return store.getInt("notification_count");
    }

    public void setNotificationCount(int count) {
        store.setInt("notification_count", count);
    }

    /**
     * A zero icon id means the key was never stored, since AppStorage.getInt returns 0 for absent
     * keys; the same holds for the large icon below.
     */
    public int getSmallIconRes() {
        return store.getInt("small_icon_res");
    }

    public int getLargeIconRes() {
        return store.getInt("large_icon_res");
    }

}
