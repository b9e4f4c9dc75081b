/*
 * Dagger Factory that exposes MainPresenterImpl as MainPresenter<MainView>. Each get() asks the
 * Impl provider for an instance and routes it through ActivityModule.provideMainPresenter, an
 * identity pass-through. Instance sharing is decided by the provider handed to create(), because
 * this class keeps only the module and that provider.
 */
package bv.br.com.rhapps.di;

import bv.br.com.rhapps.ui.main.MainPresenter;
import bv.br.com.rhapps.ui.main.MainPresenterImpl;
import bv.br.com.rhapps.ui.main.MainView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityModule_ProvideMainPresenterFactory 
  implements Factory<MainPresenter<MainView>> {

  private final ActivityModule module;
  private final Provider<MainPresenterImpl<MainView>> provider;
  
  public ActivityModule_ProvideMainPresenterFactory(
          ActivityModule module, 
          Provider<MainPresenterImpl<MainView>> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public MainPresenter<MainView> get() {  
    // Calls provider.get() before the module method, so any failure while building the Impl
    // surfaces here.
    MainPresenter<MainView> provided = module.provideMainPresenter(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<MainPresenter<MainView>> create(
          ActivityModule module, 
          Provider<MainPresenterImpl<MainView>> provider) {
    return new ActivityModule_ProvideMainPresenterFactory(module, provider);
  }
}
