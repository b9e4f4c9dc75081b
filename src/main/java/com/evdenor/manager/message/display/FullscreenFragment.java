/*
 * Shows one HTML message across the screen in a MessageWebView, with a close button laid over its
 * top-right corner. onAttach copies the "content" and "url" arguments, onCreateView builds the
 * layout in code from the host activity, and onStart loads the inline HTML first and falls back to
 * the URL. Every way out goes through close(), which only tells the listener: the close button, a
 * load error, a tapped item, or missing arguments or content. The listener must remove the
 * fragment, so setOnCloseListener has to be called before the fragment is attached, or those exits
 * do nothing.
 */
package com.evdenor.manager.message.display;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evdenor.manager.CommonUtils;
import com.evdenor.manager.Logger;
import com.evdenor.manager.ResourceIds;

/**
 * Container {@link android.support.v4.app.Fragment} to display full screen messages.
 */
public class FullscreenFragment extends Fragment
        implements View.OnClickListener, MessageWebView.WebViewListener {

    /**
     * Listener to notify when the Fragment is closed.
     *
     * @see FullscreenFragment.OnFragmentCloseListener#onClosed(String)
     */
    private FullscreenFragment.OnFragmentCloseListener listener;

    // UI widgets
    private ImageButton closeButton;
    /**
     * Created anew in each onCreateView and reports back to this fragment through WebViewListener.
     */
    private MessageWebView webView;
    /**
     * Set in onAttach, which runs before onCreateView, and used as the Context for every view
     * built there.
     */
    private Activity activity;

    /**
     * Read from the arguments; non-empty content wins over url in onStart.
     */
    private String content;
    private String url;

    public FullscreenFragment() {
        super();
        Logger.verbose("PIOMFF init");
    }

    @Override
    public void onAttach(Activity activity) {
        Bundle extras;

        Logger.verbose("PIOMFF onAttach");
        super.onAttach(activity);
        this.activity = activity;

        extras = getArguments();
        Logger.verbose("PIOMFF extras: " + extras);
        // Without arguments close() is called here, but content and url stay null, so onStart
        // reaches close() again once the view exists.
        if (extras == null) {
            close();
        } else {
            content = extras.getString("content");
            url = extras.getString("url");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                  final ViewGroup container, final Bundle savedInstanceState) {
        Logger.verbose("PIOMFF onCreateView");
        RelativeLayout parentLayout;
        RelativeLayout.LayoutParams params;
        // Base inset in dp. The web view gets 12 left and right and 20 top and bottom, and the
        // close button is 30 square with a top margin of 10 and a right margin of 6.
        int margin = 12;

        parentLayout = new RelativeLayout(activity);
        parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // Setup WebView.
        webView = new MessageWebView(activity);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(CommonUtils.dpToPx(activity, margin),
                CommonUtils.dpToPx(activity, margin + 8), CommonUtils.dpToPx(activity, margin),
                CommonUtils.dpToPx(activity, margin + 8));
        webView.setLayoutParams(params);
        webView.setBackgroundColor(Color.rgb(238, 238, 238));
        webView.setWebViewListener(this);

        // Setup close button
        closeButton = new ImageButton(activity);
        closeButton.setBackgroundResource(ResourceIds.DrawableIds.evdenor_ic_close);
        params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(activity, margin + 18),
                CommonUtils.dpToPx(activity, margin + 18));
        // The button spans 10 to 40 dp from the top and ends 6 dp from the right edge. The web
        // view starts 20 dp down and 12 dp in, so the button overlaps its top-right corner.
        params.setMargins(0, CommonUtils.dpToPx(activity, margin - 2),
                CommonUtils.dpToPx(activity, margin - 6), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(params);
        closeButton.setOnClickListener(this);

        // The close button is added last so RelativeLayout draws it over the web view and it gets
        // the taps in the overlap.
        parentLayout.addView(webView);
        parentLayout.addView(closeButton);
        return parentLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.verbose("PIOMFF oS content: " + content);
        if (!TextUtils.isEmpty(content)) {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            // Close the fragment if there is no content available for the web view.
            close();
        }
    }

    @Override
    public void onDestroy() {
        Logger.verbose("PIOMFF oD");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is given this listener; the check limits close() to it.
        if (v.equals(closeButton)) {
            close();
        }
    }

    protected void setOnCloseListener(OnFragmentCloseListener listener) {
        Logger.verbose("PIOMFF rOFIL");
        this.listener = listener;
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        Logger.debug("PIOMFF onReceivedError "
                + errorCode + ", " + description + ", " + failingUrl);
        close();
    }

    @Override
    public void onPageLoadStarted(String url, Bitmap favicon) {
        Logger.debug("PIOMFF onPageLoadStarted " + url);
    }

    @Override
    public void onPageLoadFinished(String url) {
        Logger.debug("MFF onPageLoadFinished " + url);
    }

    @Override
    public void onPageLoadProgressChanged(int progress) {
        Logger.debug("PIOMFF onPageLoadProgressChanged " + progress);
    }

    /**
     * A tapped item closes the message; the URL is only logged here.
     */
    @Override
    public void onItemClick(String url) {
        Logger.debug("PIOMFF onItemClick " + url);
        close();
    }

    private void close() {
        Logger.verbose("PIOMFF finish");
        // The tag matches the one MessageActivity passes to showFragment and removes in onClosed.
        if (listener != null)
            listener.onClosed("EvdeNorMessageFullscreenFragment");
    }

    interface OnFragmentCloseListener {
        void onClosed(final String fragmentTag);
    }
}
