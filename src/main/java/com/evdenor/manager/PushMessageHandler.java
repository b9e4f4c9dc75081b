/*
 * Holds a process-wide list of push listeners in a single enum instance and forwards each
 * dispatched intent to them in registration order, keeping the latest context and intent in its
 * fields.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

enum PushMessageHandler {
    INSTANCE;

    private Context context;
    private Intent intent;
    private List<PushMessageListener> listeners;

    PushMessageHandler() {
    }

    public void dispatchIntent(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        Logger.verbose("PIOPushH hPM intent hasExtra(EvdeNorConstants.PUSH_KEY_EVENT_ACTION) #2");
        if (listeners != null) {
            Logger.verbose("PIOPushH hPM mCallbackList != null");
            for(PushMessageListener listener : listeners) {
                listener.onPushMessageReceived(context, intent);
            }
        }
    }

    public void addListener(PushMessageListener listener) {
        Logger.verbose("PIOPushH registerPushMessageListener");
        // The list is made on first registration, so dispatching before any listener is added does
        // nothing; the same listener added twice is called twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    public boolean hasListeners() {
        return (listeners != null) && (!listeners.isEmpty());
    }

    public interface PushMessageListener {
        void onPushMessageReceived(Context context, Intent intent);
    }

}
