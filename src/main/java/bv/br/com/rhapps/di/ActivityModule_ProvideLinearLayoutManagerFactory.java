/*
 * Dagger Factory for a horizontal LinearLayoutManager. get() pulls the activity from its Provider
 * and hands it to ActivityModule.provideLinearLayoutManager. This binding is typed as
 * LinearLayoutManager, while the grid binding uses RecyclerView.LayoutManager, so the two resolve
 * to different types.
 */
package bv.br.com.rhapps.di;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityModule_ProvideLinearLayoutManagerFactory 
  implements Factory<LinearLayoutManager> {
  private final ActivityModule module;
  private final Provider<AppCompatActivity> provider;
  
  public ActivityModule_ProvideLinearLayoutManagerFactory(
          ActivityModule module, 
          Provider<AppCompatActivity> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public LinearLayoutManager get() {  
    // The provider may return the same activity each time, but the layout manager built from it is
    // new on every call.
    LinearLayoutManager provided = module.provideLinearLayoutManager(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<LinearLayoutManager> create(
          ActivityModule module, 
          Provider<AppCompatActivity> provider) {  
    return new ActivityModule_ProvideLinearLayoutManagerFactory(module, provider);
  }
}
