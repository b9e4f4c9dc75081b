package bv.br.com.rhapps.di;

import bv.br.com.rhapps.utils.rx.SchedulerProvider;
import dagger.internal.Factory;

public final class ActivityModule_ProvideApiServiceFactory implements Factory<SchedulerProvider> {
  private final ActivityModule module;

  public ActivityModule_ProvideApiServiceFactory(ActivityModule module) {
    // Asserted only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // Each call constructs a new AppSchedulerProvider; nothing is cached.
    SchedulerProvider provided = module.provideApiService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SchedulerProvider> create(ActivityModule module) {
    return new ActivityModule_ProvideApiServiceFactory(module);
  }
}
