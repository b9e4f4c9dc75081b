package bv.br.com.rhapps.di;

import bv.br.com.rhapps.utils.rx.SchedulerProvider;
import dagger.internal.Factory;

/**
 * Dagger Factory that exposes ActivityModule.provideSchedulerProvider under the SchedulerProvider
 * interface. Consumers depend only on that interface while receiving the AppSchedulerProvider the
 * module builds.
 */
public final class ActivityModule_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final ActivityModule module;

  public ActivityModule_ProvideSchedulerProviderFactory(ActivityModule module) {
    // Checked only when assertions are enabled; a null module otherwise fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // Each call constructs a new AppSchedulerProvider; nothing is cached.
    SchedulerProvider provided = module.provideSchedulerProvider();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SchedulerProvider> create(ActivityModule module) {
    return new ActivityModule_ProvideSchedulerProviderFactory(module);
  }
}
