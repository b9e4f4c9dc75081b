/*
 * Routes an incoming link. A custom-scheme link is launched directly, or handed to listeners as
 * its own deep link when the stored executeRsysWebUrl flag is set. An http, https or schemeless
 * link whose path is /pub/pacc or /pub/pcc is resolved through WebLinkRequestManager, with this
 * singleton registered as a callback until onSuccess or onFailure removes it. The JSON reply
 * supplies the deep and web links, which are then launched or reported. Other web links are
 * launched, or reported to listeners through onLinkFailed. The fields url, deepLinkUrl, webLinkUrl
 * and errorReason hold the last link's state, and each new link overwrites them.
 */
package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles deep link sent by the sender app.
 */
public enum DeepLinkHandler implements StatusCallback {

    INSTANCE;

    private Context context;

    private List<DeepLinkListener> listeners;

    private AppStorage preferences;
    private String url;
    private String deepLinkUrl;
    private String webLinkUrl;
    private String errorReason;

    /**
     * Initializes the handler and its web link request manager.
     *
     * @param context the context
     */
    public void init(Context context) {
        // init must run before handleUrl, since context and preferences are set only here. Calling
        // it again replaces them but keeps the listeners already registered.
        this.context = context;
        preferences = new AppStorage(context);

        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        WebLinkRequestManager.getInstance().init(context);
    }

    public void handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.error("PIORHH fDFWU Url is empty");
            return;
        }
        // Stored before routing because notifyListeners passes this field to listeners as the
        // original url.
        this.url = url;
        if (isCustomUri(url)) {
            Logger.debug("PIORHH fDUFW custom uri: " + url);
            if (shouldExecuteWebUrl()) {
                // A custom link is its own deep link and has no web link.
                deepLinkUrl = url;
                webLinkUrl = null;
                notifyListeners(true);
            } else {
                launchUri(url);
            }
        } else {
            Logger.debug("PIORHH fDUFW non-custom uri: " + url);
            handleWebUrl(url);
        }
    }

    /**
     * Reached only for links whose scheme is empty, http or https.
     */
    private void handleWebUrl(String url) {
        if (isPubWebUrl(url)) {
            Logger.debug("PIORHH fDFWU Resolving pub-web url: " + url);
            // addListener ignores duplicates, so resolving several links in a row keeps a single
            // registration.
            WebLinkRequestManager.getInstance().addListener(this);
            WebLinkRequestManager.getInstance().resolveUrl(url);
        } else {
            Logger.debug("PIORHH fDFWU " + url + " is not a Responsys pub-web Url");
            // With the flag set, the app gets the link through onLinkFailed instead of a launch.
            if (shouldExecuteWebUrl()) {
                notifyListeners(false);
            } else {
                launchUri(url);
            }
        }
    }

    public void launchUri(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK lets startActivity work from a non-activity context, such as the application
        // context the SDK passes to init.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        }
        // If no app can handle the link, only log lines are written and listeners hear nothing.
        try {

            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Logger.error("Incorrect Custom URI link: " + link);

            Logger.debug("PIORHH oU No application found to handle " + link);
            Logger.debug("PIORHH oU " + exception.getMessage());
        }
    }

    private boolean isPubWebUrl(String url) {
        // pub-web urls - /pub/pacc, /pub/pcc
        Uri uri = Uri.parse(url);

        Logger.debug("PIORHH iPWU url: " + url);

        if (uri == null) {
            return false;
        } else {
            String path = uri.getPath();
            Logger.debug("PIORHH iPWU url path: " + path);
            if (TextUtils.isEmpty(path)) {
                return false;
            } else {
                return (("/pub/pacc".equalsIgnoreCase(path)) || ("/pub/pcc".equalsIgnoreCase(path)));
            }
        }
    }

    private boolean isCustomUri(String url) {
        Uri uri = Uri.parse(url);

        if (uri == null) {
            return false;
        } else {
            String scheme = uri.getScheme();
            Logger.debug("PIORHH iCU uri: " + uri + ", scheme: " + scheme);
            return
                    !(TextUtils.isEmpty(scheme)) &&
                            (!"http".equalsIgnoreCase(scheme)) &&
                            (!"https".equalsIgnoreCase(scheme));
        }
    }

    /**
     * Adds a listener that gets the links handled while shouldExecuteWebUrl is true.
     */
    public void addListener(DeepLinkListener listener) {
        // Fails if init has not yet created the list.
        listeners.add(listener);
    }

    public boolean shouldExecuteWebUrl() {
        // Read from storage on each call, so a change to the stored flag applies to the next link.
        return preferences.getBoolean("executeRsysWebUrl");
    }

    private void notifyListeners(boolean success) {
        Logger.verbose("PIORHH nL success: " + success);
        if (listeners == null) {
            Logger.error("PIORHH nL call init first");
            return;
        }

        Logger.verbose("PIORHH nL listener count: " + listeners.size());

        for (DeepLinkListener listener : listeners) {
            Logger.verbose("PIORHH nL listener: " + listener);
            if (success) {
                listener.onLinkResolved(url, deepLinkUrl, webLinkUrl);
            } else {
                listener.onLinkFailed(url, errorReason);
            }
        }
    }

    @Override
    public void onSuccess(String response) {
        // Unregistered as soon as any reply arrives; the next pub-web link registers the handler
        // again.
        WebLinkRequestManager.getInstance().removeListener(this);

        if (TextUtils.isEmpty(response)) {
            Logger.debug("PIORHH oS empty response received");
            errorReason = "Empty Response Payload";
            // Without the flag, an empty or failed reply is only logged and nothing is launched.
            if (shouldExecuteWebUrl()) {
                notifyListeners(false);
            }
            return;
        }

        try {
            JSONObject rootObject = new JSONObject(response);
            deepLinkUrl = CommonUtils.optString(rootObject, "mobileDeepLinkUrl");
            webLinkUrl = CommonUtils.optString(rootObject, "webLinkUrl");
            Logger.verbose("PIORHH oS Deeplink: " + deepLinkUrl + ", Weblink: " + webLinkUrl);

            if (shouldExecuteWebUrl()) {
                notifyListeners(true);
            } else if (!TextUtils.isEmpty(deepLinkUrl)) {
                launchUri(deepLinkUrl);
            } else if (!TextUtils.isEmpty(webLinkUrl)) {
                launchUri(webLinkUrl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            errorReason = e.getMessage();
            if (shouldExecuteWebUrl()) {
                notifyListeners(false);
            }
        }
    }

    @Override
    public void onFailure(String reason) {
        Logger.debug("PIORHH oF reason: " + reason);
        WebLinkRequestManager.getInstance().removeListener(this);
        errorReason = reason;
        if (shouldExecuteWebUrl()) {
            notifyListeners(false);
        }
    }
}
