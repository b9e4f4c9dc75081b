/*
 * Dagger Factory that binds SplashPresenter<SplashView> to SplashPresenterImpl. get() fetches an
 * Impl from its provider and returns it through ActivityModule.provideSplashPresenter, which does
 * no work of its own. Because nothing is cached here, the provider passed to create() decides
 * whether repeated lookups return the same presenter.
 */
package bv.br.com.rhapps.di;

import bv.br.com.rhapps.ui.splash.SplashPresenter;
import bv.br.com.rhapps.ui.splash.SplashPresenterImpl;
import bv.br.com.rhapps.ui.splash.SplashView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityModule_ProvideSplashPresenterFactory 
  implements Factory<SplashPresenter<SplashView>> {
  private final ActivityModule module;
  private final Provider<SplashPresenterImpl<SplashView>> provider;
  
  public ActivityModule_ProvideSplashPresenterFactory(
          ActivityModule module, 
          Provider<SplashPresenterImpl<SplashView>> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public SplashPresenter<SplashView> get() {  
    // The module call only narrows the type from the Impl to the presenter interface.
    SplashPresenter<SplashView> provided = 
            module.provideSplashPresenter(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<SplashPresenter<SplashView>> create(
          ActivityModule module, 
          Provider<SplashPresenterImpl<SplashView>> provider) {  
    return new ActivityModule_ProvideSplashPresenterFactory(module, provider);
  }
}
