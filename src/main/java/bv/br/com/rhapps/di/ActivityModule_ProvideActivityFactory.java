/*
 * Dagger Factory that returns the activity held by ActivityModule and turns a null result into a
 * NullPointerException. The constructor's assert runs only when assertions are enabled; otherwise
 * a null module shows up at the first get().
 */
package bv.br.com.rhapps.di;

import android.support.v7.app.AppCompatActivity;
import dagger.internal.Factory;

public final class ActivityModule_ProvideActivityFactory 
  implements Factory<AppCompatActivity> {
  private final ActivityModule module;
  
  public ActivityModule_ProvideActivityFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public AppCompatActivity get() {  
    AppCompatActivity provided = module.provideActivity();
    // A module built with a null activity fails here, at lookup, not when the module is created.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<AppCompatActivity> create(ActivityModule module) {  
    return new ActivityModule_ProvideActivityFactory(module);
  }
}
