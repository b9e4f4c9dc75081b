/*
 * Handles the terms screen's accept action: it saves the acceptance, then routes on the stored
 * login mode exactly as the splash check does after its terms step.
 */
package bv.br.com.rhapps.ui.term;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.ui.base.BasePresenter;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class TermPresenterImpl<V extends TermView> extends BasePresenter<V>
        implements TermPresenter<V> {

    TermPresenterImpl(DataManager dataManager,
                      SchedulerProvider schedulerProvider,
                      CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Goes on to login, or to the app list when a session is already stored.
     */
    @Override
    public void acceptTerm() {
        // Saved before routing so later launches pass SplashPresenterImpl's terms check.
        getDataManager().setTermAccepting(true);
        // Any mode but the logged-out value counts as a stored session.
        if (getDataManager().getLoggedInMode()
                == DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getValue()) {
            getMvpView().openLoginActivity();
        } else {
            getMvpView().openMainActivity();
        }
    }
}
