/*
 * On an instance ID token refresh, queues work for PIOGCMRegistrationIntentService through
 * JobIntentService.
 */
package com.evdenor.manager;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.google.android.gms.iid.InstanceIDListenerService;

public class PIOInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Logger.info("PIOIIDLS oTR Token refreshed");

        Intent intent = new Intent(this, PIOGCMRegistrationIntentService.class);
        // 5000 is the job ID, which must stay the same for every enqueue to this service class.
        JobIntentService.enqueueWork(getApplicationContext(), PIOGCMRegistrationIntentService.class,
                5000, intent);
    }
}
