/*
 * Drives the main screen's loading: loadApps shows the spinner, fetches the app list on the
 * subscribe scheduler and hands the result back on the observe scheduler. On success the view gets
 * the response; on error the spinner goes, an ANError's message is shown and loadStoredApps reads
 * the saved list. Both subscriptions join the shared CompositeDisposable, and each callback checks
 * isViewAttached because detachView leaves requests running.
 */
package bv.br.com.rhapps.ui.main;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.ui.base.BasePresenter;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;

import io.reactivex.disposables.CompositeDisposable;

public class MainPresenterImpl<V extends MainView> extends BasePresenter<V>
        implements MainPresenter<V> {

    MainPresenterImpl(DataManager dataManager,
                      SchedulerProvider schedulerProvider,
                      CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadApps() {
        // Called with no view attached, this line throws, since getMvpView then returns null.
        getMvpView().showLoading();

        getCompositeDisposable().add(getDataManager().getApps()
                .subscribeOn(getSchedulerProvider().getSubscribeScheduler())
                .observeOn(getSchedulerProvider().getObserveScheduler())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    getMvpView().showApps(response);
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    // Failures of any other type show no message; only the fallback below runs.
                    if (throwable instanceof ANError) {
                        handleApiError((ANError) throwable);
                    }
                    loadStoredApps();
                }));
    }

    /**
     * Shows the list the last sync stored; with none, the empty row and its retry button stay.
     */
    private void loadStoredApps() {
        getCompositeDisposable().add(getDataManager().getAllAppInfo()
                .subscribeOn(getSchedulerProvider().getSubscribeScheduler())
                .observeOn(getSchedulerProvider().getObserveScheduler())
                .subscribe(apps -> {
                    // The attach check is needed here too, since this second request may end after
                    // the screen is gone.
                    if (isViewAttached() && !apps.isEmpty()) {
                        getMvpView().showStoredApps(apps);
                    }
                }));
    }
}
