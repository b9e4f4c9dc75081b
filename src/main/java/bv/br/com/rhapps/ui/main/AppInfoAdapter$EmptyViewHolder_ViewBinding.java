/*
 * Connects the adapter's empty-list holder to its layout. The retry view is found once, stored as
 * a Button, and given a click listener that calls onRetryClick; the message view is stored as
 * well. unbind clears both fields and the listener, and throws if it is called twice.
 */
package bv.br.com.rhapps.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bv.br.com.rhapps.R;

public class AppInfoAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private AppInfoAdapter.EmptyViewHolder target;

    private View retryView;

    public AppInfoAdapter$EmptyViewHolder_ViewBinding(final AppInfoAdapter.EmptyViewHolder target, View source) {
        this.target = target;

        View view;
        // castView throws if the view under btn_retry is not a Button. The field and the click
        // listener therefore share one view, and it is checked once.
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
        target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClick();
            }
        });
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AppInfoAdapter.EmptyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.retryButton = null;
        target.messageTextView = null;

        retryView.setOnClickListener(null);
        retryView = null;
    }
}
