/*
 * Fills LoginActivity's presenter field by asking the stored provider for a value on each
 * injectMembers call; create is a static shortcut for the constructor.
 */
package bv.br.com.rhapps.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies LoginActivity.presenter from the provider.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<LoginPresenter<LoginView>> presenterProvider;

    public LoginActivity_MembersInjector(Provider<LoginPresenter<LoginView>> presenterProvider) {
        // The assert only runs when assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LoginActivity> create(
            Provider<LoginPresenter<LoginView>> presenterProvider) {
        return new LoginActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        if (instance == null) {
            // A null activity fails here at once, before the provider is asked for anything.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh get per injection, so whether activities share one presenter is up to the
        // provider.
        instance.presenter = presenterProvider.get();
    }
}
