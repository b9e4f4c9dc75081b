package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evdenor.manager.callbacks.ConversionCallback;
import com.evdenor.manager.callbacks.RegistrationEventListener;

import java.util.Map;

/**
 * <h1>EvdeNorManager</h1>
 * <p>
 * This class are used to perform the actions available from SDK.
 * To get a singleton instance of this class, use EvdeNorManager.getInstance(getApplicationContext()).
 * <p>
 */

public class EvdeNorManager {
    private static EvdeNorManager instance;
    private Context context;
    private MessageCenterFetcher messageCenterFetcher;
    private CrashReporter crashReporter;
    public static String eiKey = "ei";
    public static String pushStatusKey = "push_status";
    public static int statusCodeOne = 1;
    public static int statusCodeTwo = 2;
    public static int statusCodeThree = 3;

    /**
     * <p>Get a singleton instance of EvdeNorManager.</p>
     * <p>Used to initialize the SDK.</p>
     *
     * @param ctx the context
     * @return EvdeNorManager singleton object
     */

    public static synchronized EvdeNorManager getInstance(Context ctx) {
        if (instance == null) {
            // The application context is kept so that an Activity passed in is not retained.
            instance = new EvdeNorManager(ctx.getApplicationContext(), null, null);
        }
        return instance;
    }

    /**
     * Every failure here is caught and reported, so SDK setup never throws into the host app.
     */
    private EvdeNorManager(final Context context, final RegistrationEventListener registrationListener, final ConversionCallback conversionCallback) {
        try {
            Logger.info("Push IO Manager - " + EndpointProvider.getVersion());
            if (context == null) {
                Logger.error("PIOM Null Context received");
                return;
            }

            // The required permission is the app package plus this suffix, for example
            // "com.example.app.permission.EVDENOR_MESSAGE". Its absence only logs warnings, and
            // setup continues.
            final String evdeNorMessage = ".permission.EVDENOR_MESSAGE";
            final String packageName = context.getPackageName();
            final String correctPermission = packageName + evdeNorMessage;

            if (!CommonUtils.hasPermission(context, correctPermission)) {
                Logger.warn("PIOM EVDENOR_MESSAGE permission was not found.");
                Logger.warn("PIOM This permission is required to handle push notifications.");
            }


            this.context = context;
            this.crashReporter = CrashReporter.getInstance(context);

            RegistrationParamsProvider.INSTANCE.init(context);
            PushRegistrationManager.INSTANCE.init(context);

            EndpointProvider.INSTANCE.init(context);
            CategoryManager.INSTANCE.init(context);
            UserIdManager.INSTANCE.init(context);
            DeviceParams.INSTANCE.init(context);
            EngagementManager.INSTANCE.init(context);
            EventManager.INSTANCE.initialize(context);
            RequestParamsProvider.INSTANCE.initialize(context);
            DeepLinkHandler.INSTANCE.init(context);
            AppContextHolder.INSTANCE.init(context);

            messageCenterFetcher = MessageCenterFetcher.getInstance(context);

            // Registered at runtime on the application context. The constructor runs once, so
            // there is a single registration.
            ConnectivityReceiver receiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(receiver, filter);

            // Crash reports stored by earlier runs are sent now.
            crashReporter.sendCrashLogs();
        } catch (Exception e) {
            Logger.verbose("Unable to instantiate EvdeNor: " + e.getMessage());
            CrashReporter.getInstance(context).handleException(e, Thread.currentThread());
        }
    }

    /**
     * <p>Used to track a custom event.</p>
     *
     * @param customEvent Title of the event you wish to track.
     */
    public void trackEvent(String customEvent) {
        // Delegates with no params. Exceptions reach the crash reporter rather than the caller.
        try {
            trackEventWithParams(customEvent, null);

        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }

    }

    /**
     * <p>Used to track a custom event with additional parameters.</p>
     *
     * @param customEvent Title of the event you wish to track.
     * @param params      Map containing name:value params you may wish to pass in as additional
     *                    data relating to the event.
     */
    public void trackEventWithParams(String customEvent, Map<String, Object> params) {
        try {
            // The name is what EventActionHandler uses as the event type. The session id is a
            // fresh UUID, and the timestamp the current time with milliseconds and a zone offset.
            Event eventData = new Event();
            eventData.setEventId(EventManager.INSTANCE.nextEventId());
            eventData.setName(customEvent);
            eventData.setSessionId(UuidGenerator.INSTANCE.getId());
            eventData.setTimestamp(CommonUtils.getCurrentDateString("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

            // With null params, the attributes stay unset.
            if (params != null) {
                String queryParams = CommonUtils.toQueryString(params, false);
                eventData.setAttributes(queryParams);
            }

            EventManager.INSTANCE.trackEvent(eventData);
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());

        }

    }

    /**
     * <p>Used to register userId</p>
     * <p>Stores the user id and sends the registration again, allowing you to uniquely identify the device/user.</p>
     *
     * @param userId Unique user identifier.
     */
    public void setUserId(String userId) {
        try {
            // The id is stored before registration is sent, so the register params carry the new
            // "usr" value.
            UserIdManager.INSTANCE.setUserId(userId);
            sendRegistration();
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    /**
     * <p>Reports an engagement (type 1, launch, or 2, active) or a conversion (types 3 to 7).</p>
     *
     * @param type    the engagement or conversion type
     * @param eventId the event id; when empty, the one of the last push notification is sent
     */
    public void trackEngagement(int type, String eventId) {
        try {
            EngagementManager.INSTANCE.reportEvent(type, eventId);
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    /**
     * <p>Used to un-register userId</p>
     * <p>Removes the stored user id and sends the registration again.</p>
     */
    public void clearUserId() {
        try {
            // Clears the stored id first, so the following registration is sent without it.
            UserIdManager.INSTANCE.clearUserId();
            sendRegistration();
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    /**
     * <p>Used to get the version of the SDK currently linked to the project.</p>
     */
    public static String getSdkVersion() {
        return EndpointProvider.getVersion();
    }

    /**
     * <p>Used to get the unique id for the device.</p>
     *
     * @return Push IO device id
     */
    public String getDeviceId() {
        // Returns null when the lookup throws.
        try {
            return EndpointProvider.INSTANCE.getDeviceId();
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }

        return null;
    }

    /**
     * <p>Used to get the device token to send push notifications.</p>
     *
     * @return Device Token
     */
    public String getDeviceToken() {
        try {
            return EndpointProvider.INSTANCE.getDeviceToken();

        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }

        return null;
    }

    /**
     * <p>Used to re-register the user with the Push IO server.</p>
     */
    public void sendRegistration() {
        try {
            PushRegistrationManager.INSTANCE.refresh(EndpointProvider.INSTANCE.isPushEnabled());
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }

    /**
     * <p>Used to control the switch of receiving push notification</p>
     * <p>Enable or disable push notification from the Push IO server.</p>
     *
     * @param status true or false
     */
    public void setPushEnabled(boolean status) {
        try {
            // The stored flag is updated first, and refresh then gets the same value.
            EndpointProvider.INSTANCE.setPushEnabled(status);
            PushRegistrationManager.INSTANCE.refresh(status);
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());

        }
    }

    /**
     * <p>To register push open</p>
     * <p>This method use intent which has push notification data as argument.</p>
     *
     * @param intent the intent carrying the push notification data
     */
    public void handlePushIntent(Intent intent) {
        try {
            // Exceptions from handling the intent are reported to the crash reporter, not thrown.
            EngagementManager.INSTANCE.handleConversionIntent(intent);
        } catch (Exception e) {
            crashReporter.handleException(e, Thread.currentThread());
        }
    }
}
