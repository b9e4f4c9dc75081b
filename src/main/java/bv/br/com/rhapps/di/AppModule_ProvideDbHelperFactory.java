package bv.br.com.rhapps.di;

import bv.br.com.rhapps.data.db.AppDbHelper;
import bv.br.com.rhapps.data.db.DbHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger Factory that resolves DbHelper to AppDbHelper. get() asks the AppDbHelper provider for an
 * instance and returns it through AppModule.provideDbHelper, which does not change it. The factory
 * holds no instance itself, so reuse depends on that provider.
 */
public final class AppModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final AppModule module;
  private final Provider<AppDbHelper> provider;
  
  public AppModule_ProvideDbHelperFactory(
          AppModule module, 
          Provider<AppDbHelper> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  
  @Override
  public DbHelper get() {  
    DbHelper provided = module.provideDbHelper(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
  
  public static Factory<DbHelper> create(
          AppModule module, 
          Provider<AppDbHelper> provider) {  
    return new AppModule_ProvideDbHelperFactory(module, provider);
  }
}
