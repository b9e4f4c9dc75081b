/*
 * Dagger Factory that resolves TermPresenter<TermView> to TermPresenterImpl. Each get() pulls an
 * Impl from the injected provider and passes it through ActivityModule.provideTermPresenter, which
 * returns its argument unchanged. The factory stores just the module and provider, so presenter
 * reuse depends entirely on that provider.
 */
package bv.br.com.rhapps.di;

import bv.br.com.rhapps.ui.term.TermPresenter;
import bv.br.com.rhapps.ui.term.TermPresenterImpl;
import bv.br.com.rhapps.ui.term.TermView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityModule_ProvideTermPresenterFactory
  implements Factory<TermPresenter<TermView>> {
  private final ActivityModule module;
  private final Provider<TermPresenterImpl<TermView>> provider;
  
  public ActivityModule_ProvideTermPresenterFactory(
          ActivityModule module, 
          Provider<TermPresenterImpl<TermView>> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public TermPresenter<TermView> get() {  
    // A null from the Impl provider reaches the check below untouched and raises
    // NullPointerException.
    TermPresenter<TermView> provided = 
            module.provideTermPresenter(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<TermPresenter<TermView>> create(
          ActivityModule module, 
          Provider<TermPresenterImpl<TermView>> provider) {  
    return new ActivityModule_ProvideTermPresenterFactory(module, provider);
  }
}
