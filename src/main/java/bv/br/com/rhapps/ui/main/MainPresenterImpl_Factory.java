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
public final class MainPresenterImpl_Factory<V extends MainView> implements Factory {
    private final MembersInjector<MainPresenterImpl<V>> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> preferencesProvider;

    private final Provider<CompositeDisposable> schedulerProvider;

    public MainPresenterImpl_Factory(MembersInjector<MainPresenterImpl<V>> membersInjector,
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

    public MainPresenterImpl<V> createPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new MainPresenterImpl<V>(
                        dataManagerProvider.get(), preferencesProvider.get(), schedulerProvider.get()));
    }

    public static <V extends MainView> Factory<MainPresenterImpl<V>> create(
            MembersInjector<MainPresenterImpl<V>> membersInjector,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> preferencesProvider,
            Provider<CompositeDisposable> schedulerProvider) {
        return new MainPresenterImpl_Factory<V>(membersInjector, dataManagerProvider, preferencesProvider,
                schedulerProvider);
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
