package bv.br.com.rhapps.di;

import bv.br.com.rhapps.data.prefs.SessionPreferences;
import bv.br.com.rhapps.data.prefs.SharedSessionPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger Factory that exposes SharedSessionPreferences under the SessionPreferences interface.
 * get() obtains an implementation from its provider and passes it through
 * AppModule.provideSessionPreferences unchanged. AppModule.provideCredentials reads the current
 * user id and access token from this interface, so the instance handed out here feeds those
 * Credentials.
 */
public final class AppModule_ProvideSessionPreferencesFactory implements Factory<SessionPreferences> {
  private final AppModule module;

  private final Provider<SharedSessionPreferences> provider;

  public AppModule_ProvideSessionPreferencesFactory(
          AppModule module, 
          Provider<SharedSessionPreferences> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SessionPreferences get() {
    // The provider is read on each call; this factory keeps no instance between calls.
    SessionPreferences provided = module.provideSessionPreferences(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SessionPreferences> create(
          AppModule module, 
          Provider<SharedSessionPreferences> provider) {
    return new AppModule_ProvideSessionPreferencesFactory(module, provider);
  }
}
