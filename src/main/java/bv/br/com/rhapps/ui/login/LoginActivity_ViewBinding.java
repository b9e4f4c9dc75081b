/*
 * Connects LoginActivity to its inflated layout. The constructor looks up the four input views,
 * stores them in the activity's fields, and wires clicks on three views to the activity's
 * handlers. Both main_layout_home and log_img_login call hideKeyBoardClick. unbind reverses all of
 * this once, and a second call throws.
 */
package bv.br.com.rhapps.ui.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bv.br.com.rhapps.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null to detect a binding that has already been
     * released.
     */
    private LoginActivity target;

    private View serverLoginView;

    private View mainLayoutView;

    private View loginImageView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout change shows up at bind time.
        target.mCPFEditText = Utils.findRequiredViewAsType(source, R.id.et_cpf, "field 'mCPFEditText'", EditText.class);
        target.mCPFTextInputLayout = Utils.findRequiredViewAsType(source, R.id.il_cpf, "field 'mCPFTextInputLayout'", TextInputLayout.class);
        target.mRegistrationTextInputLayout = Utils.findRequiredViewAsType(source, R.id.il_registration, "field 'mRegistrationTextInputLayout'", TextInputLayout.class);
        target.mRegistrationEditText = Utils.findRequiredViewAsType(source, R.id.et_registration, "field 'mRegistrationEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_server_login, "method 'onServerLoginClick'");
        serverLoginView = view;
        // The debouncing listener helps keep a fast double tap from starting two login attempts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onServerLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_layout_home, "method 'hideKeyBoardClick'");
        mainLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideKeyBoardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.log_img_login, "method 'hideKeyBoardClick'");
        loginImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideKeyBoardClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that a second call fails on the check above.
        this.target = null;

        target.mCPFEditText = null;
        target.mCPFTextInputLayout = null;
        target.mRegistrationTextInputLayout = null;
        target.mRegistrationEditText = null;

        // Removing the listeners drops the references to the activity that the views hold through
        // them.
        serverLoginView.setOnClickListener(null);
        serverLoginView = null;
        mainLayoutView.setOnClickListener(null);
        mainLayoutView = null;
        loginImageView.setOnClickListener(null);
        loginImageView = null;
    }
}
