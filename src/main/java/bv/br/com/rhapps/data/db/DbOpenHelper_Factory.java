package bv.br.com.rhapps.data.db;

import a.a.b_2;
import a.a.c_2;
import a.a_2;

import android.content.Context;

public final class DbOpenHelper_Factory implements b_2<DbOpenHelper> {
  private final a_2<DbOpenHelper> dbOpenHelperMembersInjector;
  private final javax.a.a_2<Context> contextProvider;
  private final javax.a.a_2<String> nameProvider;

  public DbOpenHelper_Factory(
      a_2<DbOpenHelper> dbOpenHelperMembersInjector,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<String> nameProvider) {
    this.dbOpenHelperMembersInjector = dbOpenHelperMembersInjector;
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  /**
   * Each call builds a new helper from whatever context and name the providers give at that
   * moment. It passes the helper with the members injector to c_2.a and returns that call's
   * result.
   */
  @Override
  public DbOpenHelper get() {
    return c_2.a(dbOpenHelperMembersInjector, new DbOpenHelper(contextProvider.get(), nameProvider.get()));
  }

  public static b_2<DbOpenHelper> create(
      a_2<DbOpenHelper> dbOpenHelperMembersInjector,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<String> nameProvider) {
    return new DbOpenHelper_Factory(dbOpenHelperMembersInjector, contextProvider, nameProvider);
  }
}
