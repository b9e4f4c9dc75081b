package bv.br.com.rhapps.di;

import dagger.internal.Factory;

/**
 * Dagger Factory that returns the fixed API token string from AppModule. A new factory call
 * returns the same literal each time, and the null check cannot trip for it.
 */
public final class AppModule_ProvideApiTokenFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideApiTokenFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    String provided = module.provideApiToken();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(AppModule module) {
    return new AppModule_ProvideApiTokenFactory(module);
  }
}
