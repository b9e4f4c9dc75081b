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
public final class SplashPresenterImpl_Factory<V extends SplashView> implements Factory {
    private final MembersInjector<SplashPresenterImpl<V>> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> preferencesProvider;

    private final Provider<CompositeDisposable> schedulerProvider;

    public SplashPresenterImpl_Factory(MembersInjector<SplashPresenterImpl<V>> membersInjector,
                                       Provider<DataManager> dataManagerProvider,
                                       Provider<SchedulerProvider> preferencesProvider,
                                       Provider<CompositeDisposable> schedulerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
    }

    public SplashPresenterImpl<V> createPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new SplashPresenterImpl<V>(
                        dataManagerProvider.get(), preferencesProvider.get(), schedulerProvider.get()));
    }

    public static <V extends SplashView> Factory<SplashPresenterImpl<V>> create(
            MembersInjector<SplashPresenterImpl<V>> membersInjector,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> preferencesProvider,
            Provider<CompositeDisposable> schedulerProvider) {
        return new SplashPresenterImpl_Factory<V>(membersInjector, dataManagerProvider, preferencesProvider,
                schedulerProvider);
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
