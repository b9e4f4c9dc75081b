/*
 * Dagger Factory that builds a two-column GridLayoutManager. get() asks its activity Provider for
 * a context and passes it to ActivityModule.provideGridLayoutManager. The result is typed as the
 * general RecyclerView.LayoutManager, so injection sites request that type rather than
 * GridLayoutManager.
 */
package bv.br.com.rhapps.di;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityModule_ProvideGridLayoutManagerFactory 
  implements Factory<RecyclerView.LayoutManager> {
  
  private final ActivityModule module;
  /**
   * Supplies the context. It is read on each get(), not when the factory is built.
   */
  private final Provider<AppCompatActivity> provider;
  
  public ActivityModule_ProvideGridLayoutManagerFactory(
          ActivityModule module, 
          Provider<AppCompatActivity> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public RecyclerView.LayoutManager get() {  
    // The activity is fetched at call time, and each call builds a new layout manager.
    RecyclerView.LayoutManager provided = module.provideGridLayoutManager(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<RecyclerView.LayoutManager> create(
          ActivityModule module, 
          Provider<AppCompatActivity> provider) {  
    return new ActivityModule_ProvideGridLayoutManagerFactory(module, provider);
  }
}
