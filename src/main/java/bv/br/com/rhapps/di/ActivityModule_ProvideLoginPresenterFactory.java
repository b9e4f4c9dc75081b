/*
 * Dagger Factory that binds LoginPresenter<LoginView> to its implementation. get() obtains a
 * LoginPresenterImpl from the provider and passes it through ActivityModule.provideLoginPresenter,
 * which returns it unchanged. Nothing here caches, so whether callers share one presenter depends
 * on the provider given to create().
 */
package bv.br.com.rhapps.di;

import bv.br.com.rhapps.ui.login.LoginPresenter;
import bv.br.com.rhapps.ui.login.LoginPresenterImpl;
import bv.br.com.rhapps.ui.login.LoginView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityModule_ProvideLoginPresenterFactory
  implements Factory<LoginPresenter<LoginView>> {
  private final ActivityModule module;
  private final Provider<LoginPresenterImpl<LoginView>> provider;
  
  public ActivityModule_ProvideLoginPresenterFactory(
          ActivityModule module, 
          Provider<LoginPresenterImpl<LoginView>> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public LoginPresenter<LoginView> get() {  
    // The null check below can trip only if the Impl provider itself yields null, because the
    // module method adds nothing.
    LoginPresenter<LoginView> provided = 
            module.provideLoginPresenter(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<LoginPresenter<LoginView>> create(
          ActivityModule module, 
          Provider<LoginPresenterImpl<LoginView>> provider) {  
    return new ActivityModule_ProvideLoginPresenterFactory(module, provider);
  }
}
