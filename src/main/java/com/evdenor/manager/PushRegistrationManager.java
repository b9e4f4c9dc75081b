package com.evdenor.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.evdenor.manager.callbacks.RegistrationEventListener;
import com.evdenor.manager.callbacks.NotificationServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects registration parameters from every provider and sends them, and also chooses GCM or ADM
 * as the notification service.
 */
enum PushRegistrationManager implements StatusCallback {

    INSTANCE;

    /**
     * This lock serializes the registration attempts that scheduleRegistration queues.
     */
    private Object lock = PushRegistrationManager.class;
    private Context context;
    private List<RequestParamProvider> providers = new ArrayList<>();
    private HashMap<String, String> registrationData = new HashMap();
    private HashMap<String, String> unusedData = new HashMap<>();
    private boolean initialized;
    private boolean registrationScheduled = false;
    private RegistrationEventListener registrationListener;
    private NotificationServiceListener notificationServiceListener;
    private RegistrationRequestManager registrationClient;
    private EvdeNorBroadcastReceiver receiver;

    /**
     * Initialize the registration manager.
     */
    public void init(Context context) {
        this.context = context;
        EndpointProvider.INSTANCE.init(context);

        // Determine the notification service supported by the device if it's not yet
        // populated or this is the first init.
        String notificationService = EndpointProvider.INSTANCE.getNotificationService();
        // Detection runs on the first init and again whenever no service is stored.
        if (TextUtils.isEmpty(notificationService) || !initialized) {
            detectNotificationService();
            initialized = true;
        }

        // Initialize the registration client
        registrationClient = RegistrationRequestManager.getInstance();
        registrationClient.init(context);
        registrationClient.setListener(this);

        // Providers are added only once, so calling init again does not duplicate their
        // parameters. If addProviders returned early because the context was null, a later init
        // tries again.
        if (providers.isEmpty()) {
            addProviders();
        }
    }

    /**
     * Detects the notification service supported by the device. When Google Play Services
     * is available on the device, GCM is set as the notification service. When Amazon Device
     * Messaging services is available instead, ADM is set as the notification service. If
     * neither is found then the device will not be able to display push notifications.
     */
    private void detectNotificationService() {
        Logger.debug("PIORegM dNS Detecting notification service...");

        // -999 means the Play Services status was never obtained. The info bundle then leaves out
        // the GCM key.
        int gPlayStatus = -999;

        // Look for Google Play Services first
        try {
            // This probe sends a missing Play Services library to the catch below, so detection
            // falls through to ADM.
            Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
            gPlayStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            Logger.verbose("PIORegM dNS gcm " + gPlayStatus);

            // If the service is available use GCM.
            if (gPlayStatus == ConnectionResult.SUCCESS) {
                Logger.debug("PIORegM dNS Google Play Services found, using GCM for notification service.");
                EndpointProvider.INSTANCE.setNotificationService("GCM");
                if (notificationServiceListener != null) {
                    notificationServiceListener.setNotificationService("GCM");
                }

                return;
            } else {
                Logger.warn("PIORegM dNS Google Play services library not found: " + gPlayStatus);
            }
        } catch (ClassNotFoundException e) {
            Logger.error("PIORegM dNS Google Play services library not found.");
            Logger.error("PIORegM dNS This library is a required dependency as of EvdeNor SDK 2.11.0");
        }

        Logger.warn("PIORegM dNS GCM not found. Trying ADM.");

        // Look for Amazon Device Messaging services next.
        try {
            // This throws NameNotFoundException when the ADM permission is not defined on the
            // device. That exception serves as the test for ADM.
            context.getPackageManager().getPermissionInfo("com.amazon.device.messaging.permission.RECEIVE", 0);
            Logger.debug("PIORegM dNS Device has 'com.amazon.device.messaging.permission.RECEIVE' permission defined, using ADM for notification service.");
            EndpointProvider.INSTANCE.setNotificationService("ADM");
            if (notificationServiceListener != null) {
                notificationServiceListener.setNotificationService("ADM");
            }
            return;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn("PIORegM dNS ADM not found.");
            Logger.warn("PIORegM dNS Device supports no known notification services.");
            // With neither service found, no notification service is stored. The bundle reports
            // ADM as SERVICE_MISSING.
            if (notificationServiceListener != null) {
                Bundle gcmBundle = buildNotificationBundle(gPlayStatus, ConnectionResult.SERVICE_MISSING);
                notificationServiceListener.setNotificationInfo(gcmBundle);
            }
        }
    }

    private Bundle buildNotificationBundle(int gcmStatus, int admStatus) {
        Bundle bundle = new Bundle();
        if (gcmStatus != -999) {
            bundle.putInt("GCM", gcmStatus);
        }
        bundle.putInt("ADM", admStatus);

        return bundle;
    }


    /**
     * Collect all registration params depending on the added {@link RequestParamProvider}s.
     * This will send the registration if a device token is available.
     */
    void register() {
        Logger.verbose("PIORegM rA");
        // The data is rebuilt on every call. It is sent only when a non-empty "dt" entry is
        // present.
        collectRegistrationData();
        Logger.verbose("PIORegM rA data added");
        if (isRegistrationDataReady()) {
            Logger.verbose("PIORegM rA ready for registration..");
            Map<String, String> params = new HashMap<>();
            params.put("payload", CommonUtils.toQueryString(registrationData, false));
            params.put("registration_type", "registration");
            //Trigger request to store registration info
            registrationClient.sendRequest(params);
        } else {
            Logger.warn("PIORegM rA Device token not available");
        }
    }

    /**
     * Refresh the device registration. This will request the current location if requested and
     * then either unregister from ADM or start a new registration.
     *
     * @param requestLocation True if doing a refresh of location.
     */
    void refresh(boolean requestLocation) {
        if (requestLocation) {
            LocationTracker.INSTANCE.requestLocationUpdates();
        }

        unregisterStaleService();
    }

    /**
     * Unsubscribe device from stale notification service.
     */
    private void unregisterStaleService() {
        String senderId = EndpointProvider.INSTANCE.getSenderId();
        String notificationService = EndpointProvider.INSTANCE.getNotificationService();
        // With ADM and a stored sender id, this call only unregisters; it starts no new
        // registration.
        if ("ADM".equals(notificationService) && !TextUtils.isEmpty(senderId)) {
            Logger.verbose("PIORegM sR ADM project ID has changed, unregister.");
            Intent admIntent = new Intent("com.amazon.device.messaging.intent.UNREGISTER");
            admIntent.putExtra("app", PendingIntent.getBroadcast(context, 0,
                    new Intent().setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));

            if ("GCM".equals(notificationService)) {
                admIntent.putExtra("sender", senderId);
            }

            // From Lollipop, services cannot be started with an implicit intent, so the intent is
            // resolved first. A null result means nothing was found to handle it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                admIntent = CommonUtils.resolvePushService(context, admIntent);
            }
            if (admIntent != null) {
                try {
                    context.startService(admIntent);
                } catch (Exception ex) {
                    Logger.error("PIORegM sR " + ex.getMessage());
                    Logger.error("PIORegM sR " + ex.getCause());
                }
            } else {
                Logger.error("PIORegM sR Unable to unregister from ADM");
            }
        } else {
            // Do another app registration
            startRegistration();
        }
    }

    /**
     * Schedule a registration attempt in 15 seconds.
     */
    protected void scheduleRegistration() {
        Logger.info("PIORegM sPR Scheduling a new registration in 15 seconds");

        // Only schedule a registration if one isn't already scheduled
        if (!registrationScheduled) {
            // Calls made while a run is pending are merged into that run. The runnable executes on
            // the main looper.
            Logger.info("Registration is now scheduled");
            // Toggle flag so a registration is known to be queued up
            registrationScheduled = true;

            // Wait 15 seconds before attempting another registration
            new Handler(Looper.getMainLooper()).postDelayed(createRegistrationRunnable(), 15 * 1000);
        }
    }

    /**
     * Creates a runnable used to register the app with a notification service
     *
     * @return a <tt>Runnable</tt> object
     */
    private Runnable createRegistrationRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Registration attempts are serialized on the lock.
                synchronized (lock) {
                    // Toggle flag so any following calls to
                    // scheduleRegistration() get a new Runnable queued up.
                    registrationScheduled = false;

                    // Attempt to register
                    register();
                }
            }
        };
    }

    /**
     * Start registration with the notification server.
     */
    private void startRegistration() {
        // Do nothing if the notification service is not supported or cannot be found.
        String notificationService = EndpointProvider.INSTANCE.getNotificationService();
        if (TextUtils.isEmpty(notificationService)) {
            Logger.debug("PIORegM rWNS No supported notification service was detected, skipping registration.");
            return;
        }

        String senderId = EndpointProvider.INSTANCE.getSenderId();
        notificationService = EndpointProvider.INSTANCE.getNotificationService();
        Logger.debug(String.format("PIORegM rWNS Registering device with '%s' servers...", notificationService));
        Intent intent = null;

        // The receiver listens for this package's retry broadcasts. The one from an earlier
        // registration is unregistered first, so only one listens.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = new EvdeNorBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("com.evdenor.manager.push.intent.RETRY");
        intentFilter.addCategory(context.getPackageName());
        //Register receiver
        context.registerReceiver(receiver, intentFilter);

        // Any service other than GCM takes the ADM path.
        if ("GCM".equalsIgnoreCase(notificationService)) {
            intent = new Intent(context, PIOGCMRegistrationIntentService.class);
            intent.putExtra("sender", senderId);
        } else {
            // if the device supports Amazon Device Messaging services
            intent = new Intent("com.amazon.device.messaging.intent.REGISTER");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = CommonUtils.resolvePushService(context, intent);
            }
        }

        EndpointProvider.INSTANCE.setSenderId(senderId);

        if (null != intent) {
            intent.putExtra("app", PendingIntent.getBroadcast(context, 0,
                    new Intent().setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));

            // Both the GCM and ADM intents are handed to PIOGCMRegistrationIntentService under job
            // id 5000. JobIntentService expects one fixed id for each service class.
            JobIntentService.enqueueWork(context, PIOGCMRegistrationIntentService.class, 5000, intent);

            DeviceParams.INSTANCE.init(context);
            Logger.debug("PIORegM rWNS Your EvdeNor Device ID is: " + DeviceParams.INSTANCE.getDeviceId());
        } else {
            Logger.warn("PIORegM rWNS Device supports no known notification services.");
        }
    }

    /**
     * Check if the registration data is ready.
     */
    private boolean isRegistrationDataReady() {
        Logger.verbose("PIORegM iRFR");
        String dt = null;
        if (registrationData != null && registrationData.containsKey("dt")) {
            dt = registrationData.get("dt");
        }
        Logger.verbose("PIORegM iRFR dt: " + dt);
        // A missing, null or empty "dt" all mean the data is not ready.
        return !(dt == null || TextUtils.isEmpty(dt));
    }

    /**
     * Go through all providers and collect registration data from each one.
     */
    void collectRegistrationData() {
        Logger.verbose("PIORegM pRD");

        //Clear all entries if not empty
        if (registrationData != null) {
            registrationData.clear();
        }

        Logger.verbose("PIORegM pRD dumping reg data..");
        // Providers are merged in list order, so a later provider overwrites an earlier one's
        // keys. Null maps are skipped.
        for (RequestParamProvider provider : providers) {
            Map<String, String> data = provider.getParams(ParamsRequestType.REGISTER);
            if (data != null) {
                CommonUtils.dumpMap(data);
                registrationData.putAll(data);
            }
        }
    }

    /**
     * Add all the providers which are used when registering to EvdeNor.
     */
    void addProviders() {
        // Without a context, nothing is added and the providers list stays empty. The order of the
        // adds below decides which provider wins on a key clash.
        if (context == null) {
            Logger.warn("PIORM rCP Context missing.. call init");
            return;
        }

        providers.add(CategoryManager.INSTANCE);
        providers.add(RegistrationParamsProvider.INSTANCE);
        providers.add(DeviceParams.INSTANCE);
        providers.add(RequestParamsProvider.INSTANCE);
        providers.add(EndpointProvider.INSTANCE);
        // LocationTracker is initialized before it is added, because it supplies parameters during
        // collection.
        LocationTracker.INSTANCE.init(context);
        providers.add(LocationTracker.INSTANCE);
        providers.add(UserIdManager.INSTANCE);
    }

    /**
     * This result comes from registrationClient and is passed to registrationListener. It is
     * dropped when no listener is set.
     */
    @Override
    public void onSuccess(String response) {
        Logger.info("PIORegM oS Registration Successful. Response: " + response);
        notifyCallback(true, null);
    }

    @Override
    public void onFailure(String reason) {
        Logger.warn("PIORegM oF Registration error. Reason: " + reason);
        notifyCallback(false, reason);
    }

    private void notifyCallback(boolean success, String response) {
        if (registrationListener != null) {
            if (success) {
                registrationListener.onSuccess();
            } else {
                registrationListener.onFailure(response);
            }
        }
    }

}
