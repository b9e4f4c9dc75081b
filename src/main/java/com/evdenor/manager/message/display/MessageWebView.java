/*
 * Routes loading events, errors, progress and link taps from a WebView to one optional
 * WebViewListener set after construction. Both clients are installed in the constructor and only
 * forward calls.
 */
package com.evdenor.manager.message.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView showing a message page; it reports loading and tapped links to its listener.
 */
public class MessageWebView extends WebView {

    /**
     * Can be null or replaced at any time; every forwarding callback checks it, so events fired
     * before setWebViewListener are dropped.
     */
    private WebViewListener listener;

    public MessageWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageLoadStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageLoadFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onReceivedError(errorCode, description, failingUrl);
                }
            }

            // A tapped link is handed to the listener instead of being loaded here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    listener.onItemClick(url);
                }
                // Returning true keeps the WebView on the current page even when no listener is
                // set, so a tap with no listener does nothing.
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (listener != null) {
                    // progress runs from 0 to 100.
                    listener.onPageLoadProgressChanged(progress);
                }
            }
        });
    }

    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Implementers get the raw error code and description, and onItemClick receives the link the
     * page tried to open.
     */
    public interface WebViewListener {

        void onReceivedError(int errorCode, String description, String failingUrl);

        void onPageLoadStarted(String url, Bitmap favicon);

        void onPageLoadFinished(String url);

        void onPageLoadProgressChanged(int progress);

        void onItemClick(String url);
    }
}
