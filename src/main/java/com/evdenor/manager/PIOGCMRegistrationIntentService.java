package com.evdenor.manager;

import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Registration job (5000): gets a push token for the sender, stores it and sends the registration.
 * When no token can be had, a new registration is scheduled.
 */
public class PIOGCMRegistrationIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        // A token refresh enqueues this job without a sender.
        String senderId = intent.getStringExtra("sender");
        if (TextUtils.isEmpty(senderId)) {
            senderId = EndpointProvider.INSTANCE.getSenderId();
        }
        try {
            String token = InstanceID.getInstance(this).getToken(senderId, "GCM");
            Logger.debug("PIOGCMRIS oHW token received for " + senderId);
            DeviceParams.INSTANCE.setDeviceToken(token);
            PushRegistrationManager.INSTANCE.register();
        } catch (IOException e) {
            Logger.warn("PIOGCMRIS oHW no token: " + e.getMessage());
            PushRegistrationManager.INSTANCE.scheduleRegistration();
        }
    }
}
