/*
 * Dagger Factory that binds ApiService to ApiServiceImpl. get() takes an instance from the Impl
 * provider and passes it through AppModule.provideApiService, which returns it unchanged; a null
 * result raises NullPointerException. Since this class caches nothing, the provider given to
 * create() decides whether the service is shared.
 */
package bv.br.com.rhapps.di;

import bv.br.com.rhapps.data.remote.ApiService;
import bv.br.com.rhapps.data.remote.ApiServiceImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppModule_ProvideApiServiceFactory 
  implements Factory<ApiService> {
  private final AppModule module;
  private final Provider<ApiServiceImpl> provider;
  
  public AppModule_ProvideApiServiceFactory(
          AppModule module, 
          Provider<ApiServiceImpl> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public ApiService get() {  
    ApiService provided = module.provideApiService(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<ApiService> create(
          AppModule module, 
          Provider<ApiServiceImpl> provider) {  
    return new AppModule_ProvideApiServiceFactory(module, provider);
  }
}
