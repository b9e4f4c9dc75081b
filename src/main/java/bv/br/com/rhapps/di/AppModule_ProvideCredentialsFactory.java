/*
 * Supplies AuthRequest.Credentials on every get() by handing the current API token and session
 * preferences to AppModule.provideCredentials.
 */
package bv.br.com.rhapps.di;

import bv.br.com.rhapps.data.prefs.SessionPreferences;
import bv.br.com.rhapps.data.remote.AuthRequest.Credentials;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the credentials from the API token and the session stored at that moment.
 */
public final class AppModule_ProvideCredentialsFactory implements Factory<Credentials> {
  private final AppModule module;
  private final Provider<String> apiTokenProvider;
  private final Provider<SessionPreferences> preferencesProvider;

  public AppModule_ProvideCredentialsFactory(
          AppModule module,
          Provider<String> apiTokenProvider,
          Provider<SessionPreferences> preferencesProvider) {
    // Checked only when assertions are enabled; otherwise a null argument fails on the first
    // get().
    assert module != null;
    this.module = module;
    assert apiTokenProvider != null;
    this.apiTokenProvider = apiTokenProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Credentials get() {
    // Both providers are asked on each call, so each Credentials is built from the token and
    // preferences as they stand at that moment; a null from the module is rejected here instead of
    // reaching the injection target.
    Credentials provided = module.provideCredentials(apiTokenProvider.get(), preferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Credentials> create(
          AppModule module,
          Provider<String> apiTokenProvider,
          Provider<SessionPreferences> preferencesProvider) {
    return new AppModule_ProvideCredentialsFactory(module, apiTokenProvider, preferencesProvider);
  }
}
