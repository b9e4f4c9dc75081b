/*
 * Injects SplashActivity's presenter: injectMembers rejects a null activity, then sets the field
 * from the provider's get; create just calls the constructor.
 */
package bv.br.com.rhapps.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies SplashActivity.presenter from the provider.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<SplashPresenter<SplashView>> presenterProvider;

    public SplashActivity_MembersInjector(Provider<SplashPresenter<SplashView>> presenterProvider) {
        // Only checked when assertions are enabled; otherwise a null provider fails later inside
        // injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SplashActivity> create(
            Provider<SplashPresenter<SplashView>> presenterProvider) {
        return new SplashActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // One get per injection.
        instance.presenter = presenterProvider.get();
    }
}
