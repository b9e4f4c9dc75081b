/*
 * Builds MainPresenterImpl for Dagger: get hands off to createPresenter, which pulls a
 * DataManager, SchedulerProvider and CompositeDisposable from their providers, constructs a new
 * presenter and passes it through membersInjector, getting back that same object. It sits in
 * MainPresenterImpl's package because that constructor is package-private. The static create only
 * wraps the constructor.
 */
package bv.br.com.rhapps.ui.main;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds MainPresenterImpl instances for injection.
 */
public final class MainPresenterImpl_Factory<V extends MainView>
        implements Factory<MainPresenterImpl<V>> {
    /**
     * Applied to each new presenter after its constructor runs.
     */
    private final MembersInjector<MainPresenterImpl<V>> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public MainPresenterImpl_Factory(MembersInjector<MainPresenterImpl<V>> membersInjector,
                                     Provider<DataManager> dataManagerProvider,
                                     Provider<SchedulerProvider> schedulerProviderProvider,
                                     Provider<CompositeDisposable> compositeDisposableProvider) {
        // These asserts check nothing unless assertions are enabled; a null then slips through and
        // fails at first use.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert schedulerProviderProvider != null;
        this.schedulerProviderProvider = schedulerProviderProvider;
        assert compositeDisposableProvider != null;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public MainPresenterImpl<V> createPresenter() {
        // Each dependency provider is asked once per presenter, so whether presenters share a
        // CompositeDisposable is up to that provider.
        return MembersInjectors.injectMembers(
                membersInjector,
                new MainPresenterImpl<V>(
                        dataManagerProvider.get(), schedulerProviderProvider.get(),
                        compositeDisposableProvider.get()));
    }

    public static <V extends MainView> Factory<MainPresenterImpl<V>> create(
            MembersInjector<MainPresenterImpl<V>> membersInjector,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new MainPresenterImpl_Factory<V>(membersInjector, dataManagerProvider,
                schedulerProviderProvider, compositeDisposableProvider);
    }

    @Override
    public MainPresenterImpl<V> get() {
        // No caching: two get calls give two presenters.
        return createPresenter();
    }
}
