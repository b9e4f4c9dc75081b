/*
 * Connects the adapter's app-row holder to its layout by storing six required views in its fields:
 * the cover image, the title, the content text, the get and open buttons, and the progress bar. No
 * click listeners are wired here, because the holder's bind method sets them on every bind. unbind
 * sets the fields to null and throws on a second call.
 */
package bv.br.com.rhapps.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bv.br.com.rhapps.R;

import com.github.abdularis.civ.CircleImageView;

public class AppInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AppInfoAdapter.ViewHolder target;

    public AppInfoAdapter$ViewHolder_ViewBinding(AppInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws at construction if the view is missing or of another type, so a row
        // with an outdated layout fails when the holder is created rather than on its first bind.
        target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_image_view, "field 'coverImageView'", CircleImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
        target.getButton = Utils.findRequiredViewAsType(source, R.id.get_button, "field 'getButton'", Button.class);
        target.openButton = Utils.findRequiredViewAsType(source, R.id.open_button, "field 'openButton'", Button.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.logo_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AppInfoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverImageView = null;
        target.titleTextView = null;
        target.contentTextView = null;
        target.getButton = null;
        target.openButton = null;
        target.progressBar = null;
    }
}
