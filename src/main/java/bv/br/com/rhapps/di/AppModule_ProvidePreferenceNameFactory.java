package bv.br.com.rhapps.di;

import dagger.internal.Factory;

/**
 * Dagger Factory that returns the shared-preferences file name from AppModule. The value is a
 * fixed literal, so repeated lookups always agree and the null check never fires for it.
 */
public final class AppModule_ProvidePreferenceNameFactory implements Factory<String> {

  private final AppModule module;

  public AppModule_ProvidePreferenceNameFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    String provided = module.providePreferenceName();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(AppModule module) {
    return new AppModule_ProvidePreferenceNameFactory(module);
  }
}
