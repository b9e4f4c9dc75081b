package com.evdenor.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the app from a push notification or a deep link: starts the app's launch activity with the
 * "evdeNorLaunchSource" it was given, which ActivityTracker reads, and finishes. ActivityTracker
 * does not count this activity itself.
 */
public class EvdeNorActivityLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.putExtra("evdeNorLaunchSource", getIntent().getStringExtra("evdeNorLaunchSource"));
            startActivity(launch);
        }
        finish();
    }
}
