/*
 * Supplies SplashPresenterImpl to Dagger. get hands off to createPresenter, which takes one
 * DataManager, SchedulerProvider and CompositeDisposable from the stored providers, calls the
 * package-private constructor, and runs membersInjector over the result, getting back that same
 * presenter. It must stay in the presenter's package for that constructor to be reachable; create
 * is a typed static wrapper around the constructor.
 */
package bv.br.com.rhapps.ui.splash;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds SplashPresenterImpl instances for injection.
 */
public final class SplashPresenterImpl_Factory<V extends SplashView>
        implements Factory<SplashPresenterImpl<V>> {
    /**
     * Applied to every presenter right after it is constructed.
     */
    private final MembersInjector<SplashPresenterImpl<V>> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public SplashPresenterImpl_Factory(MembersInjector<SplashPresenterImpl<V>> membersInjector,
                                       Provider<DataManager> dataManagerProvider,
                                       Provider<SchedulerProvider> schedulerProviderProvider,
                                       Provider<CompositeDisposable> compositeDisposableProvider) {
        // Each assert does nothing unless assertions are on, so null arguments may be stored and
        // fail at the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert schedulerProviderProvider != null;
        this.schedulerProviderProvider = schedulerProviderProvider;
        assert compositeDisposableProvider != null;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public SplashPresenterImpl<V> createPresenter() {
        // Nothing is cached: every call asks all three providers again and builds a new presenter.
        return MembersInjectors.injectMembers(
                membersInjector,
                new SplashPresenterImpl<V>(
                        dataManagerProvider.get(), schedulerProviderProvider.get(),
                        compositeDisposableProvider.get()));
    }

    public static <V extends SplashView> Factory<SplashPresenterImpl<V>> create(
            MembersInjector<SplashPresenterImpl<V>> membersInjector,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new SplashPresenterImpl_Factory<V>(membersInjector, dataManagerProvider,
                schedulerProviderProvider, compositeDisposableProvider);
    }

    @Override
    public SplashPresenterImpl<V> get() {
        // Two calls to get yield two separate presenters.
        return createPresenter();
    }
}
