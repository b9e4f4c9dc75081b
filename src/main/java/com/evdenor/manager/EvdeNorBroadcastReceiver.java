package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

/**
 * Receives the push messages (declared in the manifest) and the registration RETRY broadcast
 * (registered by PushRegistrationManager), which runs the registration job again.
 */
public class EvdeNorBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonUtils.dumpIntent(intent);
        if ("com.evdenor.manager.push.intent.RETRY".equals(intent.getAction())) {
            JobIntentService.enqueueWork(context, PIOGCMRegistrationIntentService.class, 5000,
                    new Intent(context, PIOGCMRegistrationIntentService.class));
        } else {
            EngagementManager.INSTANCE.handleNotificationIntent(intent);
            PushMessageHandler.INSTANCE.dispatchIntent(context, intent);
        }
    }
}
