/*
 * The calls a presenter may make on its screen: loading spinner, errors by resource or text,
 * connectivity and JSON.
 */
package bv.br.com.rhapps.ui.base;

import android.support.annotation.StringRes;

/**
 * What every screen offers its presenter.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    void showError(@StringRes int resId);

    void showError(String message);

    boolean isNetworkConnected();

    String toJson(Object object);
}
