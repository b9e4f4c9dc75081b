package bv.br.com.rhapps.di.component;

import android.app.Application;
import android.content.Context;

import bv.br.com.rhapps.RHApp;
import bv.br.com.rhapps.RHApp_MembersInjector;
import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.data.DataManagerImpl;
import bv.br.com.rhapps.data.DataManagerImpl_Factory;
import bv.br.com.rhapps.data.db.AppDbHelper;
import bv.br.com.rhapps.data.db.AppDbHelper_Factory;
import bv.br.com.rhapps.data.db.DbHelper;
import bv.br.com.rhapps.data.db.DbOpenHelper;
import bv.br.com.rhapps.data.db.DbOpenHelper_Factory;
import bv.br.com.rhapps.data.prefs.SessionPreferences;
import bv.br.com.rhapps.data.prefs.SessionPreferencesFactory;
import bv.br.com.rhapps.data.prefs.SharedSessionPreferences;
import bv.br.com.rhapps.data.remote.ApiService;
import bv.br.com.rhapps.data.remote.ApiServiceFactory;
import bv.br.com.rhapps.data.remote.ApiServiceImpl;
import bv.br.com.rhapps.data.remote.AuthHeaderFactory;
import bv.br.com.rhapps.data.remote.AuthRequest;
import bv.br.com.rhapps.data.remote.AuthRequestFactory;
import bv.br.com.rhapps.di.AppModule;
import bv.br.com.rhapps.di.AppModule_ProvideApiTokenFactory;
import bv.br.com.rhapps.di.AppModule_ProvideApplicationFactory;
import bv.br.com.rhapps.di.AppModule_ProvideCalligraphyConfigFactory;
import bv.br.com.rhapps.di.AppModule_ProvideContextFactory;
import bv.br.com.rhapps.di.module.AppModule_ProvideCredentialsFactory;
import bv.br.com.rhapps.di.AppModule_ProvideDataManagerFactory;
import bv.br.com.rhapps.di.AppModule_ProvideDataSourceConfigFactory;
import bv.br.com.rhapps.di.AppModule_ProvideDbHelperFactory;
import bv.br.com.rhapps.di.AppModule_ProvideDbNameFactory;
import bv.br.com.rhapps.di.AppModule_ProvidePreferenceNameFactory;
import bv.br.com.rhapps.di.AppModule_ProvidePreferencesHelperFactory;
import bv.br.com.rhapps.service.SyncService;
import bv.br.com.rhapps.service.SyncServiceInjector;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Root component. Its only input is the AppModule, and it builds the database, preferences, auth,
 * API and DataManager chains.
 */
public final class DaggerAppComponent implements bv.br.com.rhapps.di.component.AppComponent {
  private static final boolean $assertionsOff;
  private javax.a.a_2<Context> contextProvider;
  private javax.a.a_2<String> dbNameProvider;
  private javax.a.a_2<DbOpenHelper> dbOpenHelperProvider;
  private javax.a.a_2<AppDbHelper> appDbHelperProvider;
  private javax.a.a_2<DbHelper> dbHelperProvider;
  private javax.a.a_2<String> preferenceNameProvider;
  private javax.a.a_2<SharedSessionPreferences> sharedSessionPreferencesProvider;
  private javax.a.a_2<SessionPreferences> sessionPreferencesProvider;
  private javax.a.a_2<String> apiTokenProvider;
  private javax.a.a_2<AuthRequest.AuthHeader> authHeaderProvider;
  private javax.a.a_2<AuthRequest.Credentials> credentialsProvider;
  private javax.a.a_2<AuthRequest> authRequestProvider;
  private javax.a.a_2<ApiServiceImpl> apiServiceImplProvider;
  private javax.a.a_2<ApiService> apiServiceProvider;
  private javax.a.a_2<DataManagerImpl> dataManagerImplProvider;
  private javax.a.a_2<DataManager> dataManagerProvider;
  private javax.a.a_2<CalligraphyConfig> calligraphyProvider;
  private a.a_2<RHApp> appMembersInjector;
  private a.a_2<SyncService> syncMembersInjector;
  private javax.a.a_2<Application> applicationProvider;

  static {
    $assertionsOff = true;
  }

  private DaggerAppComponent(Builder builder) {
    if (!$assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Factories capture the current value of the provider fields they are given. So each provider
   * must be assigned before any line that passes it on; reordering can pass null.
   */
  private void initialize(final Builder builder) {

    this.contextProvider =
        AppModule_ProvideContextFactory.create(builder.moduleField);

    this.dbNameProvider =
        AppModule_ProvideDbNameFactory.create(builder.moduleField);

    // Database chain: context and db name produce DbOpenHelper, then AppDbHelper, then DbHelper.
    this.dbOpenHelperProvider =
        a.a.a_2.a(DbOpenHelper_Factory.create(a.a.c_2.a(), contextProvider, dbNameProvider));

    this.appDbHelperProvider =
        a.a.a_2.a(AppDbHelper_Factory.create(dbOpenHelperProvider));

    this.dbHelperProvider =
        a.a.a_2.a(AppModule_ProvideDbHelperFactory.create(builder.moduleField, appDbHelperProvider));

    this.preferenceNameProvider =
        AppModule_ProvidePreferenceNameFactory.create(builder.moduleField);

    // Session preferences are built from the same context and a module-supplied preference name.
    this.sharedSessionPreferencesProvider =
        a.a.a_2.a(SessionPreferencesFactory.create(contextProvider, preferenceNameProvider));

    this.sessionPreferencesProvider =
        a.a.a_2.a(AppModule_ProvideDataSourceConfigFactory.create(builder.moduleField, sharedSessionPreferencesProvider));

    // The API token feeds both the auth header and the credentials. The credentials also need the
    // session preferences assigned above.
    this.apiTokenProvider =
        AppModule_ProvideApiTokenFactory.create(builder.moduleField);

    this.authHeaderProvider =
        AuthHeaderFactory.create(apiTokenProvider);

    this.credentialsProvider =
        a.a.a_2.a(AppModule_ProvideCredentialsFactory.create(builder.moduleField, apiTokenProvider, sessionPreferencesProvider));

    // Combines the header and the credentials, so both must already be set.
    this.authRequestProvider =
        a.a.a_2.a(AuthRequestFactory.create(authHeaderProvider, credentialsProvider));

    this.apiServiceImplProvider =
        a.a.a_2.a(ApiServiceFactory.create(authRequestProvider));

    this.apiServiceProvider =
        a.a.a_2.a(AppModule_ProvidePreferencesHelperFactory.create(builder.moduleField, apiServiceImplProvider));

    // Needs context, the DbHelper, session preferences and the API service, all assigned above.
    this.dataManagerImplProvider =
        a.a.a_2.a(DataManagerImpl_Factory.create(contextProvider, dbHelperProvider, sessionPreferencesProvider, apiServiceProvider));

    this.dataManagerProvider =
        a.a.a_2.a(AppModule_ProvideDataManagerFactory.create(builder.moduleField, dataManagerImplProvider));

    this.calligraphyProvider =
        a.a.a_2.a(AppModule_ProvideCalligraphyConfigFactory.create(builder.moduleField));

    // RHApp receives the DataManager from the same provider that getDataManager uses.
    this.appMembersInjector =
        RHApp_MembersInjector.create(dataManagerProvider, calligraphyProvider);

    this.syncMembersInjector =
        SyncServiceInjector.create(dataManagerProvider);

    this.applicationProvider =
        AppModule_ProvideApplicationFactory.create(builder.moduleField);
  }

  @Override
  public void inject(RHApp app) {
    appMembersInjector.a(app);
  }

  @Override
  public DataManager getDataManager() {
    // Child components reach this through their own DataManager provider.
    return dataManagerProvider.get();
  }

  public static final class Builder {
    private AppModule moduleField;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when setModule was never called.
     */
    public bv.br.com.rhapps.di.component.AppComponent build() {
      if (moduleField == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder setModule(AppModule module) {
      this.moduleField = a.a.d_2.a(module);
      return this;
    }
  }
}
