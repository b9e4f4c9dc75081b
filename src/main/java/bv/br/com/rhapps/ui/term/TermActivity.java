/*
 * Shows the terms screen and sends its accept button to the presenter, which stores the acceptance
 * and calls back openLoginActivity or openMainActivity; either one starts the next screen and
 * finishes this one.
 */
package bv.br.com.rhapps.ui.term;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.ui.base.BaseActivity;
import bv.br.com.rhapps.ui.login.LoginActivity;
import bv.br.com.rhapps.ui.main.MainActivity;

/**
 * Shows the terms of use with a button to accept them.
 */
public class TermActivity extends BaseActivity implements TermView {

    /**
     * Set by getComponent().inject(this) in onCreate.
     */
    TermPresenter<TermView> presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, TermActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);
        // Must run before attachView and setUp, which both use presenter.
        getComponent().inject(this);

        presenter.attachView(this);
        setUp();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void setUp() {
        // The lambda reads presenter at click time, after injection has set it.
        findViewById(R.id.btn_accept).setOnClickListener(v -> presenter.acceptTerm());
    }

    @Override
    public void openLoginActivity() {
        startActivity(LoginActivity.createIntent(this));
        // Finishing keeps the terms screen out of the back stack, so Back from the next screen
        // does not return to it.
        finish();
    }

    @Override
    public void openMainActivity() {
        startActivity(MainActivity.newIntent(this));
        finish();
    }
}
