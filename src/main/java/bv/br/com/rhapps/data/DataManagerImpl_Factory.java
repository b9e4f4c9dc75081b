/*
 * Builds a DataManagerImpl from four providers and asks each provider again on every get(), so
 * instances are not shared unless a scope around this factory caches them.
 */
package bv.br.com.rhapps.data;

import android.content.Context;

import bv.br.com.rhapps.data.db.DbHelper;
import bv.br.com.rhapps.data.prefs.SessionPreferences;
import bv.br.com.rhapps.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManagerImpl_Factory implements Factory<DataManagerImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<DbHelper> dbHelperProvider;
  private final Provider<SessionPreferences> preferencesProvider;
  private final Provider<ApiService> apiServiceProvider;

  public DataManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<SessionPreferences> preferencesProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DataManagerImpl get() {
    // A new DataManagerImpl per call; the collaborators it holds are whatever the providers return
    // at that moment, and they are shared only if those providers are scoped.
    return new DataManagerImpl(contextProvider.get(), dbHelperProvider.get(),
        preferencesProvider.get(), apiServiceProvider.get());
  }

  /**
   * Same as the constructor; unlike the other factories, no argument is null-checked here, even
   * with assertions enabled.
   */
  public static Factory<DataManagerImpl> create(
      Provider<Context> contextProvider,
      Provider<DbHelper> dbHelperProvider,
      Provider<SessionPreferences> preferencesProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DataManagerImpl_Factory(contextProvider, dbHelperProvider, preferencesProvider,
        apiServiceProvider);
  }
}
