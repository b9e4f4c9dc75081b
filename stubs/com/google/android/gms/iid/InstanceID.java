// Stand-in for Google's push registration (play-services-iid, not served): hands out the device's
// push token for a sender. The token is made on this device, kept per sender, and the same until
// the app's data is cleared; a sender is required.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private final SharedPreferences tokens;

    private InstanceID(Context context) {
        tokens = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        if (TextUtils.isEmpty(authorizedEntity)) {
            throw new IOException("INVALID_SENDER");
        }
        String key = authorizedEntity + "|" + scope;
        String token = tokens.getString(key, null);
        if (token == null) {
            token = authorizedEntity + ":" + UUID.randomUUID();
            tokens.edit().putString(key, token).apply();
        }
        return token;
    }
}
