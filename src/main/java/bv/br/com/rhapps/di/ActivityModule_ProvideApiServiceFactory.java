package bv.br.com.rhapps.di;

import bv.br.com.rhapps.utils.rx.ApiHelper;
import dagger.internal.Factory;

public final class ActivityModule_ProvideApiServiceFactory implements Factory<ApiHelper> {
  private final ActivityModule module;

  public ActivityModule_ProvideApiServiceFactory(ActivityModule module) {
    // Asserted only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiHelper get() {
    // Each call constructs a new ApiServiceImpl; nothing is cached.
    ApiHelper provided = module.provideApiService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiHelper> create(ActivityModule module) {
    return new ActivityModule_ProvideApiServiceFactory(module);
  }
}
