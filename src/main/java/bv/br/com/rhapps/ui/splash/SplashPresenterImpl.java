/*
 * Picks the launch route from two stored values in DataManager and calls exactly one of the view's
 * three open methods; it needs an attached view, as getMvpView is used unchecked.
 */
package bv.br.com.rhapps.ui.splash;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.ui.base.BasePresenter;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class SplashPresenterImpl<V extends SplashView> extends BasePresenter<V>
        implements SplashPresenter<V> {

    SplashPresenterImpl(DataManager dataManager,
                        SchedulerProvider schedulerProvider,
                        CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Terms first, then login, then the app list.
     */
    @Override
    public void decideNextActivity() {
        // Unaccepted terms win even when a session is stored.
        if (!getDataManager().isTermAccepting()) {
            getMvpView().openTermActivity();
        } else if (getDataManager().getLoggedInMode()
                == DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getValue()) {
            getMvpView().openLoginActivity();
        } else {
            // Every stored mode other than the logged-out value lands here.
            getMvpView().openMainActivity();
        }
    }
}
