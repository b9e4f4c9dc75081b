package bv.br.com.rhapps.di;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.data.DataManagerImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger Factory that binds DataManager to DataManagerImpl. get() fetches an Impl from its
 * provider and returns it through AppModule.provideDataManager, an identity pass-through, with a
 * null check on the result. Whether all callers share one DataManager depends on the provider
 * given to create().
 */
public final class AppModule_ProvideDataManagerFactory implements Factory<DataManager> {

  private final AppModule module;
  private final Provider<DataManagerImpl> provider;

  public AppModule_ProvideDataManagerFactory(
          AppModule module, 
          Provider<DataManagerImpl> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public DataManager get() {
    DataManager provided = module.provideDataManager(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataManager> create(
          AppModule module, 
          Provider<DataManagerImpl> provider) {
    return new AppModule_ProvideDataManagerFactory(module, provider);
  }
}
