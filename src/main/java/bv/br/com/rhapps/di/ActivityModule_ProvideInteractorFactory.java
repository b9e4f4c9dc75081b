package bv.br.com.rhapps.di;

import b.b.b.a_2;
import dagger.internal.Factory;

public final class ActivityModule_ProvideInteractorFactory implements Factory<a_2> {
  private final ActivityModule module;
  
  public ActivityModule_ProvideInteractorFactory(ActivityModule module) {  
    // Asserted only when assertions are enabled; otherwise a null module fails inside get().
    assert module != null;
    this.module = module;
  }
  
  @Override
  public a_2 get() {  
    // A fresh instance on every call, because the module method constructs one each time.
    a_2 provided = module.provideInfoInteractor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<a_2> create(ActivityModule module) {  
    return new ActivityModule_ProvideInteractorFactory(module);
  }
}
