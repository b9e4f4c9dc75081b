/*
 * Static helpers over PackageManager and intents: check whether a package is installed, open it by
 * its launch intent, or open its store page by package name.
 */
package bv.br.com.rhapps.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens installed company apps, or their store page.
 */
public final class AppLauncher {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    private AppLauncher() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for basic info only; the lookup itself is the test.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openStore(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName)));
    }

    public static void launchApp(Context context, String packageName) {
        // Null when the package is absent or has no launcher entry; then nothing happens and the
        // caller gets no signal.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
