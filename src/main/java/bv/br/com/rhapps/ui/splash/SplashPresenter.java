package bv.br.com.rhapps.ui.splash;

import bv.br.com.rhapps.ui.base.MvpPresenter;

/**
 * Sends the user on to the screen the stored session calls for.
 */
public interface SplashPresenter<V extends SplashView> extends MvpPresenter<V> {

    void decideNextActivity();
}
