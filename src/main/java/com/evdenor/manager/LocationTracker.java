/*
 * Singleton that supplies the device position as request parameters and asks the platform for
 * location updates. init must run first: it stores the context, initializes EndpointProvider and
 * obtains the LocationManager the other methods use. getParams answers EVENT and REGISTER requests
 * from a cached fix, which it fills from the providers' last known locations on first use.
 * requestLocationUpdates checks the manifest and runtime permission, then either launches a
 * permission activity or registers this object on every provider. The first fix delivered to
 * onLocationChanged replaces the cache and unregisters the listener.
 */
package com.evdenor.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

enum LocationTracker implements LocationListener, RequestParamProvider {
    INSTANCE;

    private Context context;

    private LocationManager locationManager;

    /**
     * Cached fix shared by getLocationParams and onLocationChanged; once it is set, the last-known
     * lookup is skipped.
     */
    private Location location;

    void init(Context context) {
        this.context = context;
        EndpointProvider.INSTANCE.init(context);
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Map<String, String> getParams(ParamsRequestType requestType) {
        // Every other request type falls through to null and adds no parameters.
        switch (requestType) {
            case EVENT:
            case REGISTER:
                return getLocationParams();
        }

        return null;
    }

    @SuppressLint("MissingPermission")
    private Map<String, String> getLocationParams() {
        if (context == null) {
            Logger.warn("PIOLocM gRC context is null, call init first.");
            return null;
        }

        // Nothing is reported unless EndpointProvider enables location, even when a fix is cached.
        if (!EndpointProvider.INSTANCE.isLocationEnabled()) {
            Logger.debug("PIOLocM gRC not using location.");
            return null;
        }

        if (location == null) {
            try {
                // Passing false also lists disabled providers. The loop keeps overwriting, so the
                // last provider in the list with a non-null fix wins, whatever its age or
                // accuracy.
                List<String> providers = locationManager.getProviders(false);
                if (providers != null) {
                    for (String p : providers) {
                        Location lastKnown = locationManager.getLastKnownLocation(p);
                        if (lastKnown != null) {
                            location = lastKnown;
                        }
                    }
                }
            } catch (SecurityException e) {
                Logger.warn("PIOLocM gRC Requested Last Known Location without permission:  " + e.getMessage());
            }
        }

        // Values are stored as strings, so a latitude of 40.5 becomes "40.5"; lt is
        // Location.getTime, in milliseconds since the epoch.
        if (location != null) {
            Map<String, String> params = new HashMap<>();
            params.put("lat", "" + location.getLatitude());
            params.put("lon", "" + location.getLongitude());
            params.put("acc", "" + location.getAccuracy());
            params.put("alt", "" + location.getAltitude());
            params.put("lt", "" + location.getTime());
            return params;
        } else {
            return null;
        }
    }

    void requestLocationUpdates() {
        Logger.verbose("PIOLocM sLFLU Android Version: " + Build.VERSION.SDK_INT);
        // Android 6.0+, we need to check if we have location permission, and handle that separately
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permName = findLocationPermission();

            // Empty when the manifest declares neither location permission, in which case nothing
            // is requested or started.
            if (!TextUtils.isEmpty(permName)) {
                if (!CommonUtils.hasPermission(context, permName)) {
                    // no permission, start location permission activity
                    Logger.info("PIOLocM rLU location permission not granted. Requesting permission now...");

                    requestPermission(LocationPermission.fromPermissionName(permName));
                } else {
                    // permission granted already, start updates
                    startLocationUpdates();
                }
            } else {
                Logger.debug("PIOLocM rLU LOCATION permission not defined in Manifest.");
            }
        } else {
            // below Android 6.0, nothing to worry, start updates.
            startLocationUpdates();
        }
    }

    void requestPermission(LocationPermission permission) {
        Intent intent = new Intent(context, PIOPermissionsActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("permission", permission);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.info("PIOLocM rLU Permissions Activity not found:  " + e.getMessage());
        }
    }

    /**
     * Returns whichever of fine or coarse location appears first among the manifest's requested
     * permissions, compared case-insensitively. It returns null when neither is declared, the
     * context is missing or the package lookup fails. Example: a manifest listing COARSE before
     * FINE yields COARSE.
     */
    private String findLocationPermission() {
        if (context == null) {
            Logger.debug("PIOCU iPD context is null");
            return null;
        }

        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            if (packageInfo != null) {
                String[] permissions = packageInfo.requestedPermissions;

                CommonUtils.dumpArray(permissions);

                if (permissions != null && permissions.length > 0) {
                    for (String permission : permissions) {
                        if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            return Manifest.permission.ACCESS_FINE_LOCATION;
                        } else if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            return Manifest.permission.ACCESS_COARSE_LOCATION;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("PIOCU iPD Error listing permissions for package: " + context.getPackageName());
            Logger.error("PIOCU iPD " + e.getMessage());
        }

        return null;
    }

    /**
     * Starts requesting for location updates.
     */
    @SuppressLint("MissingPermission")
    void startLocationUpdates() {
        try {
            List<String> providers = locationManager.getProviders(false);
            if (providers != null) {
                for (String p : providers) {
                    // Zero minimum time and distance with callbacks on the main looper, so the
                    // first fix from any provider triggers onLocationChanged.
                    locationManager.requestLocationUpdates(p, 0, 0, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            Logger.info("PIOLocM sLFLU Requested location without permission:  " + e.getMessage());
        }
    }

    /**
     * Stops any location updates.
     */
    @SuppressLint("MissingPermission")
    void stopLocationUpdates() {
        // Covers a call made before init, when no manager exists yet.
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(this);
            } catch (IllegalArgumentException e) {
                Logger.verbose("PIOLocM stLFLU listener is null");
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.info("PIOLocM oLC Location: " + location.toString());
        // Overwrites any cached fix, and the removal that follows means later fixes arrive only if
        // updates are started again.
        this.location = location;
        // stop location updates, we just need one
        stopLocationUpdates();
    }

    /**
     * These LocationListener callbacks are required by the interface, and status and provider
     * changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
