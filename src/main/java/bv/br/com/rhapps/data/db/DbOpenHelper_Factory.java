package bv.br.com.rhapps.data.db;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import android.content.Context;

import javax.inject.Provider;

public final class DbOpenHelper_Factory implements Factory<DbOpenHelper> {
  private final MembersInjector<DbOpenHelper> dbOpenHelperMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<String> nameProvider;

  public DbOpenHelper_Factory(
      MembersInjector<DbOpenHelper> dbOpenHelperMembersInjector,
      Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.dbOpenHelperMembersInjector = dbOpenHelperMembersInjector;
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  /**
   * Each call builds a new helper from whatever context and name the providers give at that
   * moment. It passes the helper with the members injector to MembersInjectors.injectMembers and returns that call's
   * result.
   */
  @Override
  public DbOpenHelper get() {
    return MembersInjectors.injectMembers(dbOpenHelperMembersInjector, new DbOpenHelper(contextProvider.get(), nameProvider.get()));
  }

  public static Factory<DbOpenHelper> create(
      MembersInjector<DbOpenHelper> dbOpenHelperMembersInjector,
      Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    return new DbOpenHelper_Factory(dbOpenHelperMembersInjector, contextProvider, nameProvider);
  }
}
