/*
 * The builder collects colours, menu switches, WebView settings and string resource ids, then
 * show() puts itself and the URL into an Intent and starts FinestWebViewActivity, adding
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. This stub offers only a few of the
 * real FinestWebView Builder's options; the real one also has themes, custom animations and
 * settings for more toolbar icons.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;

/**
 * Stand-in for the FinestWebView library (not served here): {@link Builder} collects the look and
 * the menu of an in-app browser screen, and {@link Builder#show(String)} opens
 * {@link FinestWebViewActivity} on the URL with them.
 */
public class FinestWebView {

    public static class Builder implements Serializable {

        private final transient Context context;

        int statusBarColor = Color.BLACK;
        int toolbarColor = Color.WHITE;
        int iconDefaultColor = Color.DKGRAY;
        int swipeRefreshColor = Color.BLACK;
        int dividerColor = Color.LTGRAY;
        int progressBarColor = Color.BLACK;
        int titleColor = Color.BLACK;

        boolean showUrl = true;
        boolean showMenuFind;
        boolean showMenuShareVia = true;
        boolean showMenuCopyLink = true;
        boolean showMenuOpenWith = true;
        boolean webViewJavaScriptEnabled;
        boolean webViewDomStorageEnabled;

        int stringResRefresh;
        int stringResShareVia;
        int stringResCopyLink;
        int stringResOpenWith;
        int stringResCopiedToClipboard;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder statusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder toolbarColorRes(int colorRes) {
            toolbarColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder iconDefaultColor(int color) {
            iconDefaultColor = color;
            return this;
        }

        public Builder swipeRefreshColor(int color) {
            swipeRefreshColor = color;
            return this;
        }

        public Builder dividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder progressBarColorRes(int colorRes) {
            progressBarColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        /**
         * Shows the page's URL under its title.
         */
        public Builder showUrl(boolean show) {
            showUrl = show;
            return this;
        }

        public Builder showMenuFind(boolean show) {
            showMenuFind = show;
            return this;
        }

        public Builder showMenuShareVia(boolean show) {
            showMenuShareVia = show;
            return this;
        }

        public Builder showMenuCopyLink(boolean show) {
            showMenuCopyLink = show;
            return this;
        }

        public Builder showMenuOpenWith(boolean show) {
            showMenuOpenWith = show;
            return this;
        }

        public Builder webViewJavaScriptEnabled(boolean enabled) {
            webViewJavaScriptEnabled = enabled;
            return this;
        }

        public Builder webViewDomStorageEnabled(boolean enabled) {
            webViewDomStorageEnabled = enabled;
            return this;
        }

        public Builder stringResRefresh(int stringRes) {
            stringResRefresh = stringRes;
            return this;
        }

        public Builder stringResShareVia(int stringRes) {
            stringResShareVia = stringRes;
            return this;
        }

        public Builder stringResCopyLink(int stringRes) {
            stringResCopyLink = stringRes;
            return this;
        }

        public Builder stringResOpenWith(int stringRes) {
            stringResOpenWith = stringRes;
            return this;
        }

        public Builder stringResCopiedToClipboard(int stringRes) {
            stringResCopiedToClipboard = stringRes;
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(context, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_BUILDER, this)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
