/*
 * Gives Dagger its TermPresenterImpl objects. Through get, createPresenter obtains a DataManager,
 * a SchedulerProvider and a CompositeDisposable from the providers, builds the presenter with
 * them, and lets MembersInjectors.injectMembers apply membersInjector before returning that
 * instance. The presenter's constructor is package-private, which is why this factory shares its
 * package; create offers the same construction as a static method.
 */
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
public final class TermPresenterImpl_Factory<V extends TermView>
        implements Factory<TermPresenterImpl<V>> {
    /**
     * Runs over each new presenter once its constructor has finished.
     */
    private final MembersInjector<TermPresenterImpl<V>> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public TermPresenterImpl_Factory(MembersInjector<TermPresenterImpl<V>> membersInjector,
                                     Provider<DataManager> dataManagerProvider,
                                     Provider<SchedulerProvider> schedulerProviderProvider,
                                     Provider<CompositeDisposable> compositeDisposableProvider) {
        // With assertions disabled these checks vanish, and a null argument only breaks when first
        // used.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert schedulerProviderProvider != null;
        this.schedulerProviderProvider = schedulerProviderProvider;
        assert compositeDisposableProvider != null;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public TermPresenterImpl<V> createPresenter() {
        // One fresh presenter per call, with one get from each dependency provider.
        return MembersInjectors.injectMembers(
                membersInjector,
                new TermPresenterImpl<V>(
                        dataManagerProvider.get(), schedulerProviderProvider.get(),
                        compositeDisposableProvider.get()));
    }

    public static <V extends TermView> Factory<TermPresenterImpl<V>> create(
            MembersInjector<TermPresenterImpl<V>> membersInjector,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new TermPresenterImpl_Factory<V>(membersInjector, dataManagerProvider,
                schedulerProviderProvider, compositeDisposableProvider);
    }

    @Override
    public TermPresenterImpl<V> get() {
        // No instance is kept between calls.
        return createPresenter();
    }
}
