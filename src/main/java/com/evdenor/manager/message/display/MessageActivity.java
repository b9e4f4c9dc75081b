/*
 * Displays a message chosen by the launching intent. A data URI is handed to
 * EvdeNorUrlHandlerService as queued work and the activity finishes at once. Otherwise the "type"
 * extra picks the view: ALERT builds a PopupWindow holding a MessageWebView and a close button,
 * and FULLSCREEN adds a FullscreenFragment into the frame made in onCreate; BANNER, unknown or
 * missing types just finish. The intent is read again in every onStart, so the popup or fragment
 * is rebuilt on each restart after the previous one is dismissed or removed. Each exit ends in
 * finish(), and onDestroy dismisses the popup.
 */
package com.evdenor.manager.message.display;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evdenor.manager.CommonUtils;
import com.evdenor.manager.Logger;
import com.evdenor.manager.EvdeNorUrlHandlerService;
import com.evdenor.manager.ResourceIds;
import com.evdenor.manager.message.MessageType;

import java.lang.ref.WeakReference;

/**
 * Receiving activity for displaying messages of all types.
 */
public class MessageActivity extends FragmentActivity
        implements FullscreenFragment.OnFragmentCloseListener,
        MessageWebView.WebViewListener {
    // UI widgets
    private PopupWindow popup;
    /**
     * Root view; it also anchors the popup and queues the deferred popup display through post.
     */
    private RelativeLayout container;
    /**
     * Assigned inside createPopupView, so the alert runnable loads into the web view of the most
     * recent popup.
     */
    private MessageWebView webView;

    /**
     * Weak reference to this activity, checked before the
     * {@link PopupWindow} used to display alert messages is shown.
     */
    private WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Logger.verbose("PIOMVA oC");
        FrameLayout frame;
        super.onCreate(savedInstanceState);

        // Set the screen orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // Setup the window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(204, 170, 170, 170)));

        container = new RelativeLayout(this);
        frame = new FrameLayout(this);
        // showFragment and removeFragment address this frame by android.R.id.widget_frame, so this
        // id must stay the same.
        frame.setId(android.R.id.widget_frame);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container.addView(frame);

        // Keep a weak reference to the activity.
        activityRef = new WeakReference<Activity>(this);
        setContentView(container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.verbose("PIOMVA oS");

        Uri dataUri;
        Bundle extras;
        String content, url, viewType;

        // Hand data URIs over to the URL handler service.
        dataUri = getIntent().getData();
        Logger.debug("PIOMVA oS dataUri: " + dataUri);
        // An intent carrying a data URI is a link. It is handed to EvdeNorUrlHandlerService and the
        // activity finishes without showing anything, ignoring any extras.
        if (dataUri != null) {
            // The new intent carries only the data URI, not the extras of the launching intent.
            final Intent intent = new Intent(this, EvdeNorUrlHandlerService.class);
            intent.setData(dataUri);
            JobIntentService.enqueueWork(this, EvdeNorUrlHandlerService.class, 4000, intent);
            finish();
            return;
        }

        // Process data from extras.
        extras = getIntent().getExtras();
        Logger.debug("PIOMVA oS extras: " + extras);
        if (extras != null) {
            content = extras.getString("content");
            url = extras.getString("url");
            viewType = extras.getString("type");

            Logger.debug("PIOMVA oS content: " + content
                    + ", viewType: " + viewType);
            // Only content and url go to the fragment; the type is used up here.
            final Bundle bundle = new Bundle();
            // Add relevant details to Bundle.
            bundle.putString("content", content);
            bundle.putString("url", url);

            // A missing type finishes without showing anything, as do BANNER and any unknown type
            // below.
            if (TextUtils.isEmpty(viewType)) {
                Logger.warn("PIOMVA oS view type not found, closing window...");
                finish();
            } else {
                if (viewType.equalsIgnoreCase(MessageType.ALERT.toString())) {
                    // Alert size in pixels is 300 by 250 dp scaled by display density, for example
                    // 600 by 500 at density 2.0. The popup adds dpToPx(6) to the width and
                    // dpToPx(10) to the height around the web view.
                    int[] dimens = scaleDimensions(300, 250);
                    // A restart builds the popup again; the one shown before is dismissed.
                    if (popup != null) {
                        popup.dismiss();
                    }
                    // createPopupView runs before post, so the webView field the runnable uses is
                    // already the new one.
                    popup = new PopupWindow(createPopupView(),
                            dimens[0] + CommonUtils.dpToPx(this, 6),
                            dimens[1] + CommonUtils.dpToPx(this, 10));

                    // Showing is deferred to a posted runnable because showAtLocation needs the
                    // container attached to a window. A BadTokenException from a window that is
                    // already gone is caught and logged, and a finishing activity shows nothing.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (activityRef != null && activityRef.get() != null &&
                                        !activityRef.get().isFinishing()) {
                                    popup.showAtLocation(container, Gravity.CENTER, 0, 0);

                                    // With neither content nor url the popup is shown and the
                                    // activity finishes at once; onDestroy then dismisses the
                                    // popup.
                                    if (!TextUtils.isEmpty(content)) {
                                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                                    } else if (!TextUtils.isEmpty(url)) {
                                        webView.loadUrl(url);
                                    } else {
                                        finish();
                                    }
                                }
                            } catch (WindowManager.BadTokenException e) {
                                Logger.debug("PIOMVA oSt " + e.getMessage());
                            }
                        }
                    });
                } else if (viewType.equalsIgnoreCase(MessageType.FULLSCREEN.toString())) {
                    // Display message in a Fullscreen Fragment.
                    FullscreenFragment fragment = new FullscreenFragment();
                    fragment.setArguments(bundle);
                    fragment.setOnCloseListener(this);
                    showFragment(fragment, "EvdeNorMessageFullscreenFragment");
                } else if (viewType.equalsIgnoreCase(MessageType.BANNER.toString())) {
                    finish();
                } else { // Default.
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    private void showFragment(final Fragment fragment, final String tag) {
        // Removing any fragment under the same tag first keeps a restart from stacking a second
        // fullscreen message.
        removeFragment(tag);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(android.R.id.widget_frame, fragment, tag);
        ft.commit();
        ft.show(fragment);
    }

    private void removeFragment(final String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        // Commits only when a fragment exists under the tag, so an absent tag costs no
        // transaction.
        if (fragment != null) {
            ft.remove(fragment);
            ft.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Nothing extra is saved; onStart rebuilds the display from the intent extras instead.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the popup from outliving the activity's window, whatever path led
        // to finish().
        if (popup != null) {
            popup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Back presses are swallowed, so the message can only be left through the close button, a
     * tapped link, a load error or a fragment close.
     */
    @Override
    public void onBackPressed() {
        /* Do nothing */
    }

    @Override
    public void onClosed(final String fragmentTag) {
        Logger.verbose("PIOMVA oFC Fragment closed: " + fragmentTag);
        // Removes by the fixed tag whatever tag was passed in, then ends the activity.
        removeFragment("EvdeNorMessageFullscreenFragment");
        finish();
    }

    /**
     * Builds the popup content and, as a side effect, replaces the webView field and sets this
     * activity as its listener.
     */
    public View createPopupView() {
        Logger.verbose("PIOMVA getPopupWindowView");
        RelativeLayout layout;
        RelativeLayout.LayoutParams params;
        ImageButton closeButton;
        int[] dimens;

        // Add popup contents.
        layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // Setup WebView.
        webView = new MessageWebView(this);
        dimens = scaleDimensions(300, 250);
        // The web view keeps the unpadded size and is pinned bottom-left. The popup's extra width
        // and height are left as strips on the right and top, where the close button hangs over
        // the corner.
        params = new RelativeLayout.LayoutParams(dimens[0], dimens[1]);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        webView.setLayoutParams(params);
        webView.setWebViewListener(this);

        // Setup close button
        closeButton = new ImageButton(this);
        closeButton.setBackgroundResource(ResourceIds.DrawableIds.evdenor_ic_close);
        // Add dp values related to close button.
        params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(this,  30),
                                                 CommonUtils.dpToPx(this, 30));
        // Pinned top-right at 30 by 30 dp and added after the web view, so it is drawn above it.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(params);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the alert finishes the activity; onDestroy dismisses the popup.
                finish();
            }
        });

        layout.addView(webView);
        layout.addView(closeButton);
        return layout;
    }

    /**
     * Converts dp to pixels by multiplying by display density and rounding up. For example, 300 by
     * 250 at density 2.625 gives 787.5 and 656.25, returned as 788 and 657.
     */
    private int[] scaleDimensions(final int width, final int height) {
        DisplayMetrics metrics;
        float scaleFactor;
        int newWidth, newHeight;

        metrics = this.getResources().getDisplayMetrics();
        scaleFactor = metrics.density;
        newWidth = (int)Math.ceil(width * scaleFactor);
        newHeight = (int)Math.ceil(height * scaleFactor);

        Logger.verbose("PIOMVA gSD newWidth: "
                + newWidth + ", newHeight: " + newHeight);

        return new int[] { newWidth, newHeight };
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Any load error ends the activity rather than leaving an empty popup.
        Logger.error("PIOMVA oRE " + errorCode + ", " + description + ", " + failingUrl);
        finish();
    }

    @Override
    public void onPageLoadStarted(String url, Bitmap favicon) {
        Logger.verbose("PIOMVA onPageLoadStarted " + url);
    }

    @Override
    public void onPageLoadFinished(String url) {
        Logger.verbose("PIOMVA onPageLoadFinished " + url);
    }

    @Override
    public void onPageLoadProgressChanged(int progress) {
        Logger.verbose("PIOMVA onPageLoadProgressChanged " + progress);
    }

    @Override
    public void onItemClick(String url) {
        // A tapped link only has its URL logged and then finishes the activity; it is not opened
        // here.
        Logger.verbose("PIOMVA onItemClick " + url);
        finish();
    }
}
