package bv.br.com.rhapps.ui.base;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.data.remote.model.MessageResponse;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the view between attachView and detachView, and what every presenter works with.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;

    private V mvpView;

    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    /**
     * Drops the view only: running requests go on, so what they save is not lost.
     */
    @Override
    public void detachView() {
        mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * Shows the message of the server's MessageResponse, or a plain error when the answer holds
     * none.
     */
    public void handleApiError(ANError error) {
        MessageResponse response = null;
        if (error.getErrorBody() != null) {
            try {
                response = new Gson().fromJson(error.getErrorBody(), MessageResponse.class);
            } catch (JsonSyntaxException e) {
                // Not a MessageResponse: the plain message is shown.
            }
        }
        if (response != null && response.getMessage() != null) {
            getMvpView().showError(response.getMessage());
        } else {
            getMvpView().showError(R.string.api_default_error);
        }
    }
}
