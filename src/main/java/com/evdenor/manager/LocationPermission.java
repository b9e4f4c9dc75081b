package com.evdenor.manager;

import android.Manifest;
import android.text.TextUtils;

/**
 * Enum for providing both permission type and request code used when a shared permission is requested.
 */
public enum LocationPermission {

    /**
     * The codes are the request codes that tell the two permission results apart, so they must
     * stay distinct.
     */
    LOCATION_FINE(1, Manifest.permission.ACCESS_FINE_LOCATION, "PERMISSION_FINE_LOCATION_REQUESTED"),
    LOCATION_COARSE(2, Manifest.permission.ACCESS_COARSE_LOCATION, "PERMISSION_COARSe_LOCATION_REQUESTED");

    private final int code;
    private final String permission;
    private final String requestedFlag;

    LocationPermission(int code, String permission, String requestedFlag) {
        this.code = code;
        this.permission = permission;
        this.requestedFlag = requestedFlag;
    }

    /**
     * Returns the {@link LocationPermission} object which matches the given permission.
     *
     * @param permission Permission to match.
     * @return {@link LocationPermission} from value or null.
     */
    static LocationPermission fromPermissionName(String permission) {

        // Matching ignores case. A null, empty or unknown name returns null.
        if (!TextUtils.isEmpty(permission)) {
            LocationPermission[] values = LocationPermission.values();
            for (LocationPermission type : values) {
                if (permission.equalsIgnoreCase(type.getPermission())) {
                    return type;
                }
            }
        }

        return null;
    }

    /**
     * Get request code for this permission.
     *
     * @return Permission request code.
     */
    public int getCode() {
        return code;
    }

    /**
     * Get the permission name value.
     *
     * @return Permission name value.
     */
    public String getPermission() {
        return permission;
    }
}
