/*
 * The three launch routes SplashPresenterImpl chooses among, one per call.
 */
package bv.br.com.rhapps.ui.splash;

import bv.br.com.rhapps.ui.base.MvpView;

public interface SplashView extends MvpView {

    void openTermActivity();

    void openLoginActivity();

    void openMainActivity();
}
