/*
 * onCreate reads the Builder and the URL from the Intent extras, builds the whole screen in code
 * and loads the URL; the WebView clients keep the title, the subtitle, the progress bar and the
 * refresh spinner in step with the page. The layout is a toolbar, a divider one density-pixel
 * high, a horizontal progress bar and a SwipeRefreshLayout around the WebView. The toolbar has
 * only a tinted close icon and an overflow menu, unlike the real library's screen, which uses its
 * own XML layout and also has back and forward icons.
 */
package com.thefinestartist.finestwebview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Stand-in for FinestWebView's screen (not served here): a toolbar with the page's title, a close
 * icon and a menu (refresh, find, share via, copy link, open with), a divider, a progress bar
 * while loading, and a pull-to-refresh WebView, coloured as the {@link FinestWebView.Builder} says.
 */
public class FinestWebViewActivity extends AppCompatActivity {

    static final String EXTRA_BUILDER = "finestwebview.builder";
    static final String EXTRA_URL = "finestwebview.url";

    private static final int REFRESH = 1;
    private static final int FIND = 2;
    private static final int SHARE_VIA = 3;
    private static final int COPY_LINK = 4;
    private static final int OPEN_WITH = 5;

    private FinestWebView.Builder builder;
    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        builder = (FinestWebView.Builder) getIntent().getSerializableExtra(EXTRA_BUILDER);
        url = getIntent().getStringExtra(EXTRA_URL);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(builder.statusBarColor);
        }

        final Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(builder.toolbarColor);
        toolbar.setTitleTextColor(builder.titleColor);
        toolbar.setSubtitleTextColor(builder.titleColor);
        toolbar.setNavigationIcon(tinted(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_close_clear_cancel)));
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setOverflowIcon(tinted(toolbar.getOverflowIcon()));
        Menu menu = toolbar.getMenu();
        addItem(menu, true, REFRESH, builder.stringResRefresh, "Refresh");
        addItem(menu, builder.showMenuFind, FIND, 0, "Find");
        addItem(menu, builder.showMenuShareVia, SHARE_VIA, builder.stringResShareVia, "Share via");
        addItem(menu, builder.showMenuCopyLink, COPY_LINK, builder.stringResCopyLink, "Copy link");
        addItem(menu, builder.showMenuOpenWith, OPEN_WITH, builder.stringResOpenWith, "Open with");
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        if (builder.showUrl) {
            toolbar.setSubtitle(url);
        }

        View divider = new View(this);
        divider.setBackgroundColor(builder.dividerColor);

        final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.getProgressDrawable().setColorFilter(builder.progressBarColor, PorterDuff.Mode.SRC_IN);

        final SwipeRefreshLayout swipeRefresh = new SwipeRefreshLayout(this);
        swipeRefresh.setColorSchemeColors(builder.swipeRefreshColor);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(builder.webViewJavaScriptEnabled);
        webView.getSettings().setDomStorageEnabled(builder.webViewDomStorageEnabled);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                swipeRefresh.setRefreshing(false);
                if (builder.showUrl) {
                    toolbar.setSubtitle(pageUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbar.setTitle(title);
            }
        });
        swipeRefresh.setOnRefreshListener(webView::reload);
        swipeRefresh.addView(webView);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(getResources().getDisplayMetrics().density));
        root.addView(progressBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(swipeRefresh, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        webView.loadUrl(url);
    }

    private Drawable tinted(Drawable icon) {
        Drawable wrapped = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTint(wrapped, builder.iconDefaultColor);
        return wrapped;
    }

    /**
     * When the string resource id is 0, this stub uses a fixed English title; the real library
     * falls back to string resources it ships with.
     */
    private void addItem(Menu menu, boolean shown, int id, int titleRes, String fallback) {
        if (shown) {
            menu.add(Menu.NONE, id, id, titleRes != 0 ? getString(titleRes) : fallback);
        }
    }

    private boolean onMenuItemClick(MenuItem item) {
        String current = webView.getUrl() != null ? webView.getUrl() : url;
        switch (item.getItemId()) {
            case REFRESH:
                webView.reload();
                break;
            case FIND:
                webView.showFindDialog(null, true);
                break;
            case SHARE_VIA:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, current);
                startActivity(Intent.createChooser(share, item.getTitle()));
                break;
            case COPY_LINK:
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(current, current));
                Toast.makeText(this, builder.stringResCopiedToClipboard != 0
                        ? getString(builder.stringResCopiedToClipboard) : "Copied", Toast.LENGTH_SHORT).show();
                break;
            case OPEN_WITH:
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(current)),
                        item.getTitle()));
                break;
        }
        return true;
    }
}
