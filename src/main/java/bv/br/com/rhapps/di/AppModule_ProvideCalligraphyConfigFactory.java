package bv.br.com.rhapps.di;

import dagger.internal.Factory;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Dagger Factory for the Calligraphy font configuration. Each get() runs the module's builder
 * again, so callers receive separate but equally configured CalligraphyConfig objects.
 */
public final class AppModule_ProvideCalligraphyConfigFactory implements Factory<CalligraphyConfig> {
  private final AppModule module;

  public AppModule_ProvideCalligraphyConfigFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CalligraphyConfig get() {
    CalligraphyConfig provided = module.provideCalligraphyConfig();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CalligraphyConfig> create(AppModule module) {
    return new AppModule_ProvideCalligraphyConfigFactory(module);
  }
}
