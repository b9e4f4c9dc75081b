package bv.br.com.rhapps.ui.term;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds TermPresenterImpl instances for injection.
 */
public final class TermPresenterImpl_Factory<V extends TermView> implements Factory {
    private final MembersInjector<TermPresenterImpl<V>> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> preferencesProvider;

    private final Provider<CompositeDisposable> schedulerProvider;

    public TermPresenterImpl_Factory(MembersInjector<TermPresenterImpl<V>> membersInjector,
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

    public TermPresenterImpl<V> createPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new TermPresenterImpl<V>(
                        dataManagerProvider.get(), preferencesProvider.get(), schedulerProvider.get()));
    }

    public static <V extends TermView> Factory<TermPresenterImpl<V>> create(
            MembersInjector<TermPresenterImpl<V>> membersInjector,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> preferencesProvider,
            Provider<CompositeDisposable> schedulerProvider) {
        return new TermPresenterImpl_Factory<V>(membersInjector, dataManagerProvider, preferencesProvider,
                schedulerProvider);
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
