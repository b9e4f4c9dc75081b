package bv.br.com.rhapps.ui.main;

import bv.br.com.rhapps.ui.base.MvpPresenter;

/**
 * Loads the company apps from the backend, or the stored ones when it cannot be reached.
 */
public interface MainPresenter<V extends MainView> extends MvpPresenter<V> {

    void loadApps();
}
