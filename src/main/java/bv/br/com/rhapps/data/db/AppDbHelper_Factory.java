/*
 * Dagger factory for AppDbHelper: get() takes a DbOpenHelper from the provider and builds a new
 * AppDbHelper, and newAppDbHelper builds one from a helper the caller supplies.
 */
package bv.br.com.rhapps.data.db;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDbHelper_Factory implements Factory<AppDbHelper> {
  private final Provider<DbOpenHelper> dbOpenHelperProvider;

  public AppDbHelper_Factory(Provider<DbOpenHelper> dbOpenHelperProvider) {
    this.dbOpenHelperProvider = dbOpenHelperProvider;
  }

  @Override
  public AppDbHelper get() {
    // Nothing is cached here, so each get() call gives a separate AppDbHelper with its own
    // DaoSession.
    return new AppDbHelper(dbOpenHelperProvider.get());
  }

  public static Factory<AppDbHelper> create(Provider<DbOpenHelper> dbOpenHelperProvider) {
    return new AppDbHelper_Factory(dbOpenHelperProvider);
  }

  /** Proxies {@link AppDbHelper#AppDbHelper} */
  public static AppDbHelper newAppDbHelper(DbOpenHelper dbOpenHelper) {
    return new AppDbHelper(dbOpenHelper);
  }
}
