/*
 * Builds the per-request maps of device and app values that go out with register, unregister,
 * engagement, conversion and crash report requests. It is a single enum instance, and init must
 * run first. init stores the Context and creates the AppStorage that keeps the device id, device
 * token, install time and retry backoff across launches. getParams picks a builder by request
 * type. Each builder returns null while the Context is unset, and otherwise reads the device id
 * and token from storage, creating the id on first use.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Provides the device specific key-values added to
 * register, unregister, engagement, conversion and crash report requests.
 */
enum DeviceParams implements RequestParamProvider {
    INSTANCE;

    /**
     * Bytes in one mebibyte (1024 * 1024 = 1048576), the divisor that turns both disk figures into
     * whole MB.
     */
    private final int bytesPerMb = 1024 * 1024;

    /**
     * Both fields stay null until init runs. The builders check context and return null, but the
     * storage accessors dereference prefs directly, so init must come first.
     */
    private Context context;
    private AppStorage prefs;

    /**
     * Save the context at application startup
     */
    public void init(Context context) {
        this.context = context;
        prefs = new AppStorage(context);
    }

    /**
     * Any request type not listed here leaves params null, and each builder also returns null
     * before init. A caller therefore has to accept a null map.
     */
    @Override
    public Map<String, String> getParams(ParamsRequestType requestType) {

        Map<String, String> params = null;

        switch (requestType) {

            case REGISTER:
                params = buildRegisterParams();
                break;

            case UNREGISTER:
                params = buildUnregisterParams();
                break;

            case ENGAGEMENT:
                params = buildEngagementParams();
                break;

            case CONVERSION:
                params = buildConversionParams();
                break;

            case CRASH_REPORT:
                params = buildCrashParams();
                break;
        }
        return params;
    }

    /**
     * Parameters of the registration request.
     */
    private Map<String, String> buildRegisterParams() {

        if (context == null) {
            Logger.warn("PIODP gRC Context missing.. call init");
            return null;
        }

        TimeZone timezone = TimeZone.getDefault();

        Map<String, String> params = new HashMap<String, String>();
        params.put("dt", getDeviceToken());
        // getDeviceId runs before getInstalledAt on the next line. On first run it stores the new
        // uuid together with installed_at, so "ins" reads that same stamp.
        params.put("di", getDeviceId());
        params.put("ins", "" + getInstalledAt());

        // If the package lookup fails, "appv" is left out and the rest of the map is still
        // returned.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            params.put("appv", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager's network operator code, which can be empty when the device has no
        // registered network.
        String operator = manager.getNetworkOperator();
        params.put("cr", operator);
        Locale locale = Locale.getDefault();
        String localeStr = locale.toString();
        params.put("l", localeStr);

        params.put("mf", android.os.Build.MANUFACTURER);
        params.put("mod", android.os.Build.MODEL);
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
        params.put("w", String.valueOf(context.getResources().getDisplayMetrics().widthPixels));
        params.put("h", String.valueOf(context.getResources().getDisplayMetrics().heightPixels));
        // Density is the display scale factor, written through String.valueOf, so a factor of 2
        // becomes "2.0".
        params.put("d", String.valueOf(context.getResources().getDisplayMetrics().density));

        if (timezone != null) {
            params.put("tzw", timezone.getID()); // tzw-America/Los_Angeles
            // getOffset is taken at the current instant, so daylight saving is included. The
            // milliseconds are divided into seconds; for example, three hours ahead is 10800000 /
            // 1000 = "10800", and zones west of UTC give negative values.
            params.put("utc", String.valueOf(timezone.getOffset(new Date().getTime()) / 1000));
        }
        return params;
    }

    /**
     * Report the device specific parameters to identify the app and device
     */
    private Map<String, String> buildCrashParams() {

        if (context == null) {
            Logger.warn("PIODP gUC Context missing.. call init");
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Crash reports use their own key names ("deviceId", "osVer") rather than the short keys
        // of the register map.
        params.put("deviceId", getDeviceId());
        params.put("osVer", String.valueOf(Build.VERSION.SDK_INT));

        params.put("jailbroken-rooted", Boolean.toString(isJailbroken()));
        params.put("model", Build.MODEL);

        // Both values are whole megabytes, truncated by integer division.
        params.put("freeDiskSpace", String.valueOf(getFreeDiskSpace(context)));
        params.put("availableDiskSpace", String.valueOf(getTotalDiskSpace(context)));
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            params.put("appVer", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    private Map<String, String> buildUnregisterParams() {

        if (context == null) {
            Logger.warn("PIODP gUC Context missing.. call init");
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();
        // "dt" is null when no token has been saved through setDeviceToken yet.
        params.put("dt", getDeviceToken());
        params.put("di", getDeviceId());
        return  params;
    }

    /**
     * Sent for every engagement request.This request understands
     * which device is doing the engagement.
     */
    private Map<String, String> buildEngagementParams() {

        if (context == null) {
            Logger.warn("PIODP gEC Context missing.. call init");
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("di", getDeviceId());
        return params;
    }

    /**
     * Sent for every conversion request.This request understands
     * which device is doing the conversion.
     */
    private Map<String, String> buildConversionParams() {

        if (context == null) {
            Logger.warn("PIODP gEC Context missing.. call init");
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();
        // Conversions carry the same device id under two keys, "device_id" and "di".
        params.put("device_id", getDeviceId());
        params.put("di", getDeviceId());
        return params;
    }

    /**
     * Returns the saved device token or null.
     */
    public String getDeviceToken() {
        String token = prefs.getString("registration_key");
        Logger.debug("PIODP gDT Device token: " + token);
        return token;
    }

    /**
     * Saves the device token.
     */
    protected void setDeviceToken(String key) {
        prefs.setString("registration_key", key);
    }

    /**
     * Synchronized so that two first-time callers cannot each generate and store a different uuid.
     * A missing or empty saved value triggers generation, and installed_at is stamped at the same
     * moment so both keys are created together.
     */
    public synchronized String getDeviceId() {

        String uuid;
        String savedUuid = prefs.getString("uuid");

        if (TextUtils.isEmpty(savedUuid)) {
            uuid = generateUuid();
            long time = currentTimeSeconds();
            prefs.setString("uuid", uuid);
            prefs.setLong("installed_at", time);
        } else {
            uuid = savedUuid;
        }
        Logger.debug("PIODP gU Device Id: " + uuid);
        return uuid;
    }

    private String generateUuid() {
        UUID uuid = java.util.UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * Returns the installation time in seconds.
     */
    public long getInstalledAt() {
        // A stored 0 is treated as never recorded. That path also creates the uuid if it is
        // missing, so afterwards both keys exist, and later calls return the stored time
        // unchanged.
        long installedAt = prefs.getLong("installed_at");
        if (installedAt == 0) {
            if (TextUtils.isEmpty(prefs.getString("uuid"))) {
                String uuid = generateUuid();
                prefs.setString("uuid", uuid);
            }
            installedAt = currentTimeSeconds();
            prefs.setLong("installed_at", installedAt);
        }
        return  installedAt;
    }

    private long currentTimeSeconds() {
        // Whole seconds since the epoch, with the milliseconds truncated.
        return System.currentTimeMillis() / 1000L;
    }

    protected void setRetryBackoffTime(long timeInSeconds) {
        prefs.setLong("retry_backoff_time", timeInSeconds);
    }

    protected Long getRetryBackoffTime() {
        return prefs.getLong("retry_backoff_time");
    }

    protected void setLastVersion(int version) {
        prefs.setInt("last_version", version);
    }

    /**
     * Returns the available disk space in the device in mega-bytes.
     */
    long getFreeDiskSpace(Context context) {
        // Measures the filesystem that holds the app's internal files directory.
        String internalPath = context.getFilesDir().getAbsolutePath();
        StatFs fs = new StatFs(internalPath);
        long available;
        // The byte getters exist from API 18. On older systems the int block size is cast to long
        // before multiplying, so the product cannot overflow int. For example, 4096 * 1310720 =
        // 5368709120 bytes, which becomes 5120 MB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            available = fs.getAvailableBytes();
        } else {
            available = (long) fs.getBlockSize() * fs.getAvailableBlocks();
        }
        return available / bytesPerMb;
    }

    /**
     * Returns the total disk space provided in the device in mega-bytes.
     */
    long getTotalDiskSpace(Context context) {
        String internalPath = context.getFilesDir().getAbsolutePath();
        StatFs fs = new StatFs(internalPath);
        long totalSpace = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalSpace = fs.getTotalBytes();
        } else {
            long blockSize = fs.getBlockSize();
            // blockSize is a long, so this product is computed in long arithmetic.
            totalSpace = blockSize * fs.getBlockCount();
        }
        return totalSpace / bytesPerMb;
    }

    /**
     * True as soon as any check hits: test-keys in the build tags, the Superuser.apk file present,
     * or one of the commands finding su.
     */
    private boolean isJailbroken() {
        // The checks run cheapest first and return at the first hit, so the shell commands only
        // run when the build tags and file checks fail.
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            Logger.verbose("PIODP iR " + e.getMessage());
        }
        // Short-circuit evaluation stops at the first command that succeeds. A command whose
        // binary is missing throws inside canExecute and counts as false.
        return canExecute("/system/xbin/which su") || canExecute("/system/bin/which su")
                || canExecute("which su");
    }

    private boolean canExecute(String command) {
        boolean retval = false;
        try {
            // "which su" exits with 0 only when it finds su.
            Process process = Runtime.getRuntime().exec(command);
            // waitFor blocks the calling thread until the command exits.
            retval = process.waitFor() == 0;
            process.destroy();
        } catch (Exception e) {
            // not executable
        }
        return retval;
    }
}
