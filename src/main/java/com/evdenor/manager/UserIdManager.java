/*
 * Keeps the app's user id in storage and supplies it as the usr param for register and event
 * requests. Setting or clearing the id resets the message center fetcher.
 */
package com.evdenor.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

enum UserIdManager implements RequestParamProvider {
    INSTANCE;
    private AppStorage preferences;

    private MessageCenterFetcher messageCenterFetcher;

    public void init(Context context) {
        preferences = new AppStorage(context);
        messageCenterFetcher = MessageCenterFetcher.getInstance(context);
    }

    @Override
    public Map<String, String> getParams(ParamsRequestType requestType) {
        Map<String, String> params = null;

        // Any other request type returns null, not an empty map.
        switch (requestType) {
            case EVENT:
                params = getEventParams();
                break;

            case REGISTER:
                params = getRegisterParams();
                break;
        }

        return params;
    }

    private Map<String, String> getRegisterParams() {
        Map<String, String> params = new HashMap<>();

        params.put("usr", getUserId());
        return params;
    }

    private Map<String, String> getEventParams() {
        Map<String, String> params = new HashMap<>();

        params.put("usr", getUserId());
        return params;
    }

    public void setUserId(String userId) {
        // Needs init first, since preferences stays null until then.
        preferences.setString("user_id", userId);
        if (messageCenterFetcher != null) {
            messageCenterFetcher.reset();
        }
    }

    public void clearUserId() {
        // Clearing stores null under the same key that getUserId reads.
        preferences.setString("user_id", null);
        if (messageCenterFetcher != null) {
            messageCenterFetcher.reset();
        }
    }

    public String getUserId() {
        return preferences.getString("user_id");
    }

    public String getVerifiedUserId() {
        return preferences.getString("pio_verified_user_id");
    }
}
