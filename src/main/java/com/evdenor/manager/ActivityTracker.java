package com.evdenor.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Works only when registered as the application class. getInstance returns null until onCreate has
 * run.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityTracker extends Application implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;

    /**
     * Keyed by ComponentName, so two live instances of one activity share an entry. Stopping
     * either one marks both CLOSED.
     */
    private ConcurrentHashMap<ComponentName, ActivityState> activityStates;

    /**
     * Set when an activity is created or started while no tracked activity is open, that is when
     * the app comes to the foreground; the next resume tracks the app open and clears it.
     */
    private boolean opening;

    public enum ActivityState {
        OPEN, CLOSED;
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        if (activityStates == null) {
            activityStates = new ConcurrentHashMap<>();
        }

        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.verbose("PIOA oAC " + activity.getComponentName());
        
        // EvdeNorActivityLauncher is never marked OPEN. The stopped and destroyed callbacks do not
        // filter it, but writing CLOSED for it never makes getOpenState report OPEN.
        if (activity.getClass().equals(EvdeNorActivityLauncher.class)) {
            Logger.verbose("PIOA oAC Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        opening |= getOpenState() == ActivityState.CLOSED;
        activityStates.put(activity.getComponentName(), ActivityState.OPEN);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.verbose("PIOA oAStr " + activity.getComponentName());
        
        if (activity.getClass().equals(EvdeNorActivityLauncher.class)) {
            Logger.verbose("PIOA oAS Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        opening |= getOpenState() == ActivityState.CLOSED;
        activityStates.put(activity.getComponentName(), ActivityState.OPEN);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.verbose("PIOA oAR " + activity.getComponentName());

        if (activity.getClass().equals(EvdeNorActivityLauncher.class)) {
            Logger.verbose("PIOA oAR Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        activityStates.put(activity.getComponentName(), ActivityState.OPEN);

        // Only the resume that brings the app to the foreground tracks an open; returning to an
        // activity from another of the app's screens or a dialog does not.
        if (opening) {
            opening = false;
            handleLaunchIntent(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.verbose("PIOA oAP " + activity.getComponentName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.verbose("PIOA oAStp " + activity.getComponentName());
        // An activity recreated for a configuration change, such as a rotation, stays open.
        if (!activity.isChangingConfigurations()) {
            activityStates.put(activity.getComponentName(), ActivityState.CLOSED);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger.verbose("PIOA oASIS " + activity.getComponentName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.verbose("PIOA oAD " + activity.getComponentName());
        if (!activity.isChangingConfigurations()) {
            activityStates.put(activity.getComponentName(), ActivityState.CLOSED);
        }
    }

    /**
     * Checks whether the activity is launched by clicking on deeplink or when clicking on notification
     * and tracks the matching app open event
     * @param activity activity currently opened
     */
    private void handleLaunchIntent(Activity activity) {
        Logger.verbose("PIOA cIAMD activity: " + activity.getComponentName());
        
        Intent intent = activity.getIntent();
        
        if(intent != null) {
            Logger.verbose("PIOA cIAMD action: " + intent.getAction());
            
            Bundle extras = intent.getExtras();
            if(extras != null) {
                Logger.verbose("PIOA cIAMD extras not null");
                if (extras.containsKey("evdeNorLaunchSource")) {
                    String source = extras.getString("evdeNorLaunchSource");
                    Logger.verbose("PIOA cIAMD source: " + source);

                    // The key present with an empty or null value counts as an explicit open.
                    if (TextUtils.isEmpty(source)) {
                        EvdeNorManager.getInstance(this).trackEvent("$ExplicitAppOpen");
                    } else {
                        Logger.verbose("PIOA cIAMD source: " + source + ", const: pushNotification");
                        if (source.equals("pushNotification")) {
                            EvdeNorManager.getInstance(this).trackEvent("$PushAppOpen");
                        } else if (source.equals("deeplink")) {
                            EvdeNorManager.getInstance(this).trackEvent("$DeepLinkAppOpen");
                        }
                    }
                    
                    // A non-empty source other than the two known ones tracks nothing, because
                    // this return skips the explicit fallback.
                    return; // Since we already got source from bundle
                }
            }
        }
        
        // Reached when there is no intent, no extras or no launch-source key.
        EvdeNorManager.getInstance(this).trackEvent("$ExplicitAppOpen");
    }

    /**
     * Check whether any tracked activity is currently open
     * @return activity open state
     */
    ActivityState getOpenState() {
        if (activityStates != null) {
            for (ActivityState activityState : activityStates.values()) {
                if (activityState.equals(ActivityState.OPEN)) {
                    return ActivityState.OPEN;
                }
            }
        }

        return ActivityState.CLOSED;
    }


}
