package bv.br.com.rhapps.data.db;

import a.a.b_2;

import javax.a.a_2;

public final class AppDbHelper_Factory implements b_2<AppDbHelper> {
  private final a_2<DbOpenHelper> dbOpenHelperProvider;

  public AppDbHelper_Factory(a_2<DbOpenHelper> dbOpenHelperProvider) {
    this.dbOpenHelperProvider = dbOpenHelperProvider;
  }

  @Override
  public AppDbHelper get() {
    return new AppDbHelper(dbOpenHelperProvider.get());
  }

  public static b_2<AppDbHelper> create(a_2<DbOpenHelper> dbOpenHelperProvider) {
    return new AppDbHelper_Factory(dbOpenHelperProvider);
  }

  /** Proxies {@link AppDbHelper#AppDbHelper} */
  public static AppDbHelper newAppDbHelper(DbOpenHelper dbOpenHelper) {
    return new AppDbHelper(dbOpenHelper);
  }
}
