package bv.br.com.rhapps.ui.splash;

import android.os.Bundle;

import bv.br.com.rhapps.ui.base.BaseActivity;
import bv.br.com.rhapps.ui.login.LoginActivity;
import bv.br.com.rhapps.ui.main.MainActivity;
import bv.br.com.rhapps.ui.term.TermActivity;

/**
 * Launch screen: opens terms, login or the app list, then closes.
 */
public class SplashActivity extends BaseActivity implements SplashView {

    /**
     * Set by getComponent().inject(this) in onCreate.
     */
    SplashPresenter<SplashView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);

        presenter.attachView(this);
    }

    /**
     * Routes once resumed, so the push SDK's ActivityTracker has counted this launch and its
     * source first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUp();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void setUp() {
        presenter.decideNextActivity();
    }

    @Override
    public void openTermActivity() {
        startActivity(TermActivity.newIntent(this));
        finish();
    }

    @Override
    public void openLoginActivity() {
        startActivity(LoginActivity.createIntent(this));
        finish();
    }

    @Override
    public void openMainActivity() {
        startActivity(MainActivity.newIntent(this));
        finish();
    }
}
