/*
 * Dagger Factory for CompositeDisposable. get() delegates to ActivityModule and checks the result
 * for null. Each call returns a separate container, so disposing one leaves the others obtained
 * from this factory untouched.
 */
package bv.br.com.rhapps.di;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

public final class ActivityModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final ActivityModule module;
  
  public ActivityModule_ProvideCompositeDisposableFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public CompositeDisposable get() {  
    CompositeDisposable provided = module.provideCompositeDisposable();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<CompositeDisposable> create(ActivityModule module) {  
    return new ActivityModule_ProvideCompositeDisposableFactory(module);
  }
}
