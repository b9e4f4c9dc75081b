package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (not served here): a plain kit for Fabric.with; crash reports
 * are not sent anywhere.
 */
public class Crashlytics extends Kit {
}
