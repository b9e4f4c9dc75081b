/*
 * Shows a list of apps in a RecyclerView, or a single placeholder row with a retry button when the
 * list is null or empty. View type 1 means a real row and 0 means the placeholder, and the item
 * count agrees with that so the placeholder takes exactly one position. Each app row uses its
 * URLs, and whether its package is installed, to choose between an open button and a get button.
 * Opening goes to a Custom Tab, an in-app web view or the installed app. addAll and the two remove
 * methods change the shared list in place, and each one redraws everything.
 */
package bv.br.com.rhapps.ui.main;

import android.content.Context;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.di.GlideApp;
import bv.br.com.rhapps.ui.base.BaseViewHolder;
import bv.br.com.rhapps.utils.AppLauncher;

import com.github.abdularis.civ.CircleImageView;

import java.util.List;

public class AppInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * addAll and the remove methods change this list in place. addAll calls it without a null
     * check, so for that call the list given to the constructor must be non-null and modifiable.
     */
    private List<AppInfo> appInfos;
    /**
     * May stay null, in which case a click on the placeholder's retry button does nothing.
     */
    private OnRetryListener retryListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder types extend BaseViewHolder, so this cast holds for every holder the adapter
        // creates.
        bindItem((BaseViewHolder) holder, position);
    }

    public AppInfoAdapter(List<AppInfo> appInfos, Context context) {
        this.appInfos = appInfos;
        this.context = context;
    }

    void setRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void bindItem(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates an app row. Any other value, including the 0 returned by
        // getItemViewType, inflates the placeholder.
        switch (viewType) {
            case 1:
                return new ViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_app_view, parent, false));
            default:
                return new EmptyViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_empty_view, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an empty list gives type 0 at position 0 and getItemCount returns 1, so exactly
        // one placeholder is drawn.
        if (appInfos != null && appInfos.size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (appInfos != null && appInfos.size() > 0)
            return appInfos.size();

        return 1;
    }

    void addAll(List<AppInfo> apps) {
        // A full redraw is needed because the list grew in place. It also swaps the placeholder
        // for real rows when the list was empty before.
        appInfos.addAll(apps);
        notifyDataSetChanged();
    }

    void removeDefaultApp() {
        if (appInfos == null || appInfos.isEmpty())
            return;


        // Targets entries whose app id is 1, the same id that gets the bundled icon in bind.
        for (int i = 0; i < appInfos.size(); i++) {

            AppInfo appInfo = appInfos.get(i);
            if (appInfo.getAppId() == 1L) {
                appInfos.remove(i);
            }

        }
        notifyDataSetChanged();
    }

    void removeAppById(int id) {
        if (appInfos == null || appInfos.isEmpty())
            return;


        // Only the first entry with a matching id is removed, and the adapter is redrawn even when
        // nothing matched.
        for (int i = 0; i < appInfos.size(); i++) {

            AppInfo appInfo = appInfos.get(i);
            if (appInfo.getAppId() == id) {
                appInfos.remove(i);
                break;
            }

        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.cover_image_view)
        CircleImageView coverImageView;

        @BindView(R.id.title_text_view)
        TextView titleTextView;

        @BindView(R.id.content_text_view)
        TextView contentTextView;

        @BindView(R.id.get_button)
        Button getButton;

        @BindView(R.id.open_button)
        Button openButton;

        @BindView(R.id.logo_progress_bar)
        ProgressBar progressBar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void onBind() {
            coverImageView.setImageDrawable(null);
            titleTextView.setText("");
            contentTextView.setText("");
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Real rows exist only when the list is non-empty, and then positions run from 0 to
            // size minus 1, so this lookup stays in range.
            AppInfo appInfo = appInfos.get(position);

            // Because && binds tighter than ||, a row is enabled when it has a non-null web URL
            // and a non-null Android id whose app is installed, or when its web URL is non-empty.
            // Example: an installed app with an empty web URL is enabled and later opens through
            // launchApp. A null web URL never enables a row. The flag is written into the shared
            // AppInfo itself.
            if (appInfo.getWebUrl() != null && appInfo.getAndroidId() != null  && AppLauncher.isAppInstalled(context, appInfo.getAndroidId()) || appInfo.getWebUrl() != null && !appInfo.getWebUrl().isEmpty()) {
                appInfo.setEnable(true);
            } else {
                appInfo.setEnable(false);
            }


            if (appInfo.getImgUrl() != null && !appInfo.getImgUrl().isEmpty()) {
                // App id 1 shows a bundled drawable instead of its URL, but only when its image
                // URL is non-empty. Both loads skip Glide's memory cache.
                if (appInfo.getAppId() == 1) {
                    GlideApp
                            .with(context)
                            .load(R.drawable.eduka_icon_final)
                            .skipMemoryCache(true)
                            .into(coverImageView);
                } else {
                    GlideApp
                            .with(context)
                            .load(appInfo.getImgUrl())
                            .skipMemoryCache(true)
                            .into(coverImageView);
                }

            } else {
                Log.e("AppInfoAdapter", "Img URL null our empty");
            }

            if (appInfo.getName() != null && !appInfo.getName().isEmpty()) {
                // Capitalizes the first character. Example: portal becomes Portal, and a
                // one-letter name becomes that letter in upper case.
                String name = appInfo.getName().substring(0, 1).toUpperCase() + appInfo.getName().substring(1);

                titleTextView.setText(name);
            }

            // The description needs at least two characters, so a one-character description leaves
            // the content text as it was.
            if (appInfo.getDescription() != null && appInfo.getDescription().length() > 1) {
                String content = appInfo.getDescription().substring(0, 1).toUpperCase() + appInfo.getDescription().substring(1);
                contentTextView.setText(content);
            }

            // Enabled rows show only the open button, and other rows show only the get button.
            // Both TitleMode constants hold 14, so the title size is the same either way.
            if (appInfo.isEnable()) {
                openButton.setVisibility(View.VISIBLE);
                getButton.setVisibility(View.GONE);
                titleTextView.setTextSize(TitleMode.TITLE_IN_MODE_UNSELECTED.textSize);
            } else {
                openButton.setVisibility(View.GONE);
                getButton.setVisibility(View.VISIBLE);
                titleTextView.setTextSize(TitleMode.TITLE_IN_MODE_SELECTED.textSize);
            }


            // The listeners are set again on every bind and capture this bind's AppInfo, so a
            // recycled row acts for the app it currently shows.
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    AppLauncher.openStore(context, appInfo.getAndroidId());
                }
            });

            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty web URL always takes precedence over launching the installed
                    // app.
                    if (appInfo.getWebUrl() != null && !appInfo.getWebUrl().isEmpty()) {

                        final String url = appInfo.getWebUrl();
                        // URLs containing adfs open in a Custom Tab with the primary color. Every
                        // other URL opens in an in-app web view with JavaScript and DOM storage
                        // turned on, the URL and the find menu hidden, and the share, copy-link
                        // and open-with menu items shown.
                        if(url.contains("adfs")){
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(AppInfoAdapter.this.context, R.color.colorPrimary));
                            builder.setStartAnimations(AppInfoAdapter.this.context, R.anim.view_slide_up, R.anim.slide_down);
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(AppInfoAdapter.this.context, Uri.parse(url));
                        } else {
                            new com.thefinestartist.finestwebview.FinestWebView.Builder(context)
                                    .stringResCopiedToClipboard(R.string.copied_to_clipboard)
                                    .stringResRefresh(R.string.refresh)
                                    .stringResShareVia(R.string.share_via)
                                    .stringResCopyLink(R.string.copy_link)
                                    .stringResOpenWith(R.string.open_with)
                                    .showMenuFind(false)
                                    .showUrl(false)
                                    .toolbarColorRes(R.color.colorPrimary)
                                    .titleColor(ContextCompat.getColor(AppInfoAdapter.this.context, R.color.white))
                                    .iconDefaultColor(ContextCompat.getColor(AppInfoAdapter.this.context, R.color.white))
                                    .dividerColor(ContextCompat.getColor(AppInfoAdapter.this.context, R.color.colorPrimary))
                                    .swipeRefreshColor(ContextCompat.getColor(AppInfoAdapter.this.context, R.color.colorPrimary))
                                    .webViewJavaScriptEnabled(true)
                                    .statusBarColor(ContextCompat.getColor(AppInfoAdapter.this.context, R.color.colorPrimary))
                                    .webViewDomStorageEnabled(true)
                                    .showMenuShareVia(true)
                                    .showMenuCopyLink(true)
                                    .showMenuOpenWith(true)
                                    .progressBarColorRes(R.color.colorPrimary)
                                    .show(url);
                        }

                    } else {
                        // Reached only for an enabled row whose web URL is empty but not null,
                        // which by the rule above means its app was installed when the row was
                        // bound.
                        AppLauncher.launchApp(context, appInfo.getAndroidId());
                    }
                }
            });

            coverImageView.setImageResource(R.drawable.ic_launcher_background);

        }
    }

    enum TitleMode {
        /**
         * textSize goes to TextView.setTextSize(float), which reads it in scaled pixels.
         */
        TITLE_IN_MODE_SELECTED(14), TITLE_IN_MODE_UNSELECTED(14);

        private final int textSize;

        TitleMode(int textSize) {
            this.textSize = textSize;
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        @BindView(R.id.btn_retry)
        Button retryButton;

        @BindView(R.id.tv_message)
        TextView messageTextView;

        EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Forwards the click to the listener set through setRetryListener, if there is one.
         */
        @OnClick(R.id.btn_retry)
        void onRetryClick() {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        }

        @Override
        protected void onBind() {
        }
    }

    public interface OnRetryListener {

        void onRetry();
    }
}
