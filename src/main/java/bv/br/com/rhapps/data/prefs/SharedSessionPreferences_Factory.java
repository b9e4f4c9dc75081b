/*
 * Builds SharedSessionPreferences for Dagger from two providers, one for the Context and one for
 * the preferences file name. get() and the static create() are the entry points that the injection
 * graph uses.
 */
package bv.br.com.rhapps.data.prefs;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SharedSessionPreferences_Factory
        implements Factory<SharedSessionPreferences> {
    private final Provider<Context> contextProvider;

    private final Provider<String> nameProvider;

    public SharedSessionPreferences_Factory(
            Provider<Context> contextProvider, Provider<String> nameProvider) {
        // This null check runs only when Java assertions are enabled; otherwise a null provider
        // fails later, inside get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert nameProvider != null;
        this.nameProvider = nameProvider;
    }

    @Override
    public SharedSessionPreferences get() {
        // No caching happens here, so each get() builds a new instance. Instances with the same
        // name still share one preferences file.
        return createSharedSessionPreferences();
    }

    public SharedSessionPreferences createSharedSessionPreferences() {
        // Both providers are read on every call, so a provider that changes its name would point
        // the new instance at a different file.
        return new SharedSessionPreferences(contextProvider.get(), nameProvider.get());
    }

    public static Factory<SharedSessionPreferences> create(
            Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new SharedSessionPreferences_Factory(contextProvider, nameProvider);
    }
}
