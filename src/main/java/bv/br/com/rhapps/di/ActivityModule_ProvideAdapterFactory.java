/*
 * Dagger Factory over ActivityModule.provideAdapter. Neither this class nor the module caches
 * anything, so each get() yields a new AppInfoAdapter whose item list starts empty.
 */
package bv.br.com.rhapps.di;

import bv.br.com.rhapps.ui.main.AppInfoAdapter;
import dagger.internal.Factory;

public final class ActivityModule_ProvideAdapterFactory implements 
  Factory<AppInfoAdapter> {
  private final ActivityModule module;
  
  public ActivityModule_ProvideAdapterFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public AppInfoAdapter get() {  
    AppInfoAdapter provided = module.provideAdapter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<AppInfoAdapter> create(ActivityModule module) {  
    return new ActivityModule_ProvideAdapterFactory(module);
  }
}
