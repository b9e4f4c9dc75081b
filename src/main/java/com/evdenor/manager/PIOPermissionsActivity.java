/*
 * Requests one location permission, using the permission's own code as the request code, and
 * finishes as soon as the user answers.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the LocationPermission passed in its "permission" extra and, once granted, starts the
 * location updates.
 */
public class PIOPermissionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationPermission permission = (LocationPermission) getIntent().getSerializableExtra("permission");
        // Without the extra there is nothing to ask for, so the activity closes at once.
        if (permission == null) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{permission.getPermission()}, permission.getCode());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request is interrupted, so that case is handled like a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationTracker.INSTANCE.startLocationUpdates();
        }
        finish();
    }
}
