/*
 * Sets TermActivity's presenter from the provider each time injectMembers runs, refusing a null
 * activity first; create only wraps the constructor.
 */
package bv.br.com.rhapps.ui.term;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies TermActivity.presenter from the provider.
 */
public final class TermActivity_MembersInjector implements MembersInjector<TermActivity> {
    private final Provider<TermPresenter<TermView>> presenterProvider;

    public TermActivity_MembersInjector(Provider<TermPresenter<TermView>> presenterProvider) {
        // Has effect only with assertions enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TermActivity> create(
            Provider<TermPresenter<TermView>> presenterProvider) {
        return new TermActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TermActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A new get per injection; sharing is up to the provider.
        instance.presenter = presenterProvider.get();
    }
}
