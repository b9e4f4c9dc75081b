/*
 * Builds LoginPresenterImpl instances for dependency injection. Each get call asks the three
 * providers for a data manager, a scheduler provider and a composite disposable, constructs a new
 * presenter with them, and runs the members injector on it before returning it. The static create
 * method builds a factory from those four dependencies.
 */
package bv.br.com.rhapps.ui.login;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginPresenterImpl_Factory<V extends LoginView>
        implements Factory<LoginPresenterImpl<V>> {
    private final MembersInjector<LoginPresenterImpl<V>> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public LoginPresenterImpl_Factory(MembersInjector<LoginPresenterImpl<V>> membersInjector,
                                      Provider<DataManager> dataManagerProvider,
                                      Provider<SchedulerProvider> schedulerProviderProvider,
                                      Provider<CompositeDisposable> compositeDisposableProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null dependency
        // fails later, when get is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert schedulerProviderProvider != null;
        this.schedulerProviderProvider = schedulerProviderProvider;
        assert compositeDisposableProvider != null;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public LoginPresenterImpl<V> createPresenter() {
        // Constructor injection happens first, then members injection fills any injected fields on
        // the new instance.
        return MembersInjectors.injectMembers(
                membersInjector,
                new LoginPresenterImpl<V>(
                        dataManagerProvider.get(), schedulerProviderProvider.get(),
                        compositeDisposableProvider.get()));
    }

    public static <V extends LoginView> Factory<LoginPresenterImpl<V>> create(
            MembersInjector<LoginPresenterImpl<V>> membersInjector,
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new LoginPresenterImpl_Factory<V>(membersInjector, dataManagerProvider,
                schedulerProviderProvider, compositeDisposableProvider);
    }

    @Override
    public LoginPresenterImpl<V> get() {
        return createPresenter();
    }
}
