/*
 * Gives each screen shared plumbing: it wraps the base context for fonts, builds the activity's
 * dependency component, and implements the MvpView calls for a blocking progress dialog, toast
 * errors, a connectivity check and JSON encoding. Subclasses hand in their view-binding Unbinder
 * and implement setUp; onDestroy then dismisses any dialog and releases the bindings.
 */
package bv.br.com.rhapps.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import bv.br.com.rhapps.RHApp;
import bv.br.com.rhapps.di.ActivityModule;
import bv.br.com.rhapps.di.component.ActivityComponent;
import bv.br.com.rhapps.di.component.DaggerActivityComponent;

import butterknife.Unbinder;

import com.google.gson.Gson;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen base: injection, view binding release, loading and error display.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    private Unbinder unbinder;

    private ProgressDialog progressDialog;

    /**
     * Wraps the context so the default font set in RHApp reaches the views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public ActivityComponent getComponent() {
        // Builds a new component, bound to this activity through ActivityModule, on each call;
        // nothing is cached.
        return DaggerActivityComponent.builder()
                .setModule(new ActivityModule(this))
                .setAppComponent(((RHApp) getApplication()).getAppComponent())
                .build();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    protected abstract void setUp();

    @Override
    public void showLoading() {
        // Dismissing first keeps at most one dialog on screen when showLoading is called twice in
        // a row.
        hideLoading();
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the back key cannot dismiss it; only hideLoading or onDestroy do.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(int resId) {
        // getString resolves the resource id; an unknown id throws Resources.NotFoundException.
        showError(getString(resId));
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the dialog is gone before the window it is attached to.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
