package bv.br.com.rhapps.di;

import dagger.internal.Factory;

/**
 * Dagger Factory that returns the database file name from AppModule. The module returns a constant
 * literal, so every call yields the same name and passes the null check.
 */
public final class AppModule_ProvideDbNameFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideDbNameFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    String provided = module.provideDbName();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(AppModule module) {
    return new AppModule_ProvideDbNameFactory(module);
  }
}
