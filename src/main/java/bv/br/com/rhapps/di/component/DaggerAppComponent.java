/*
 * Builds the app-wide object graph from one AppModule. initialize wires providers in dependency
 * order: context and database name feed DbOpenHelper, then AppDbHelper and DbHelper; context and
 * preference name feed SessionPreferences; the API token and session preferences feed the auth
 * header, credentials and AuthRequest, then ApiService; all of these meet in DataManagerImpl and
 * DataManager. Most links are wrapped in DoubleCheck, so each is created once per component on
 * first use. The activity and sync components reach the DataManager through getDataManager.
 */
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
import bv.br.com.rhapps.data.prefs.SharedSessionPreferences;
import bv.br.com.rhapps.data.prefs.SharedSessionPreferences_Factory;
import bv.br.com.rhapps.data.remote.ApiService;
import bv.br.com.rhapps.data.remote.ApiServiceImpl;
import bv.br.com.rhapps.data.remote.ApiServiceImpl_Factory;
import bv.br.com.rhapps.data.remote.AuthRequest;
import bv.br.com.rhapps.data.remote.AuthRequest_AuthHeader_Factory;
import bv.br.com.rhapps.data.remote.AuthRequest_Factory;
import bv.br.com.rhapps.di.AppModule;
import bv.br.com.rhapps.di.AppModule_ProvideApiServiceFactory;
import bv.br.com.rhapps.di.AppModule_ProvideApiTokenFactory;
import bv.br.com.rhapps.di.AppModule_ProvideApplicationFactory;
import bv.br.com.rhapps.di.AppModule_ProvideCalligraphyConfigFactory;
import bv.br.com.rhapps.di.AppModule_ProvideContextFactory;
import bv.br.com.rhapps.di.AppModule_ProvideCredentialsFactory;
import bv.br.com.rhapps.di.AppModule_ProvideDataManagerFactory;
import bv.br.com.rhapps.di.AppModule_ProvideDbHelperFactory;
import bv.br.com.rhapps.di.AppModule_ProvideDbNameFactory;
import bv.br.com.rhapps.di.AppModule_ProvidePreferenceNameFactory;
import bv.br.com.rhapps.di.AppModule_ProvideSessionPreferencesFactory;
import bv.br.com.rhapps.service.SyncService;
import bv.br.com.rhapps.service.SyncService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class DaggerAppComponent implements bv.br.com.rhapps.di.component.AppComponent {
  /**
   * Fixed to true, which disables the constructor's builder null check.
   */
  private static final boolean $assertionsOff;
  /**
   * Unscoped, so every get() asks the module again; it is shared by the database, preference and
   * DataManager factories.
   */
  private Provider<Context> contextProvider;
  private Provider<String> dbNameProvider;
  private Provider<DbOpenHelper> dbOpenHelperProvider;
  private Provider<AppDbHelper> appDbHelperProvider;
  private Provider<DbHelper> dbHelperProvider;
  private Provider<String> preferenceNameProvider;
  private Provider<SharedSessionPreferences> sharedSessionPreferencesProvider;
  private Provider<SessionPreferences> sessionPreferencesProvider;
  /**
   * Unscoped and used twice, by the auth header factory and by the credentials provider.
   */
  private Provider<String> apiTokenProvider;
  /**
   * Not cached itself, but in this class it is only passed to AuthRequest_Factory, whose result is
   * cached, so one AuthRequest is built with one header.
   */
  private Provider<AuthRequest.AuthHeader> authHeaderProvider;
  private Provider<AuthRequest.Credentials> credentialsProvider;
  private Provider<AuthRequest> authRequestProvider;
  private Provider<ApiServiceImpl> apiServiceImplProvider;
  private Provider<ApiService> apiServiceProvider;
  private Provider<DataManagerImpl> dataManagerImplProvider;
  private Provider<DataManager> dataManagerProvider;
  private Provider<CalligraphyConfig> calligraphyProvider;
  private MembersInjector<RHApp> appMembersInjector;
  private MembersInjector<SyncService> syncMembersInjector;
  private Provider<Application> applicationProvider;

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
   * Order matters: a provider field is read at the moment it is passed to a factory, so each must
   * be assigned before the line that uses it or null is wired in.
   */
  private void initialize(final Builder builder) {

    this.contextProvider =
        AppModule_ProvideContextFactory.create(builder.moduleField);

    this.dbNameProvider =
        AppModule_ProvideDbNameFactory.create(builder.moduleField);

    // The first get() creates the DbOpenHelper from the context and database name; every later
    // get() on this component returns that same helper.
    this.dbOpenHelperProvider =
        DoubleCheck.provider(DbOpenHelper_Factory.create(MembersInjectors.noOp(), contextProvider, dbNameProvider));

    this.appDbHelperProvider =
        DoubleCheck.provider(AppDbHelper_Factory.create(dbOpenHelperProvider));

    this.dbHelperProvider =
        DoubleCheck.provider(AppModule_ProvideDbHelperFactory.create(builder.moduleField, appDbHelperProvider));

    this.preferenceNameProvider =
        AppModule_ProvidePreferenceNameFactory.create(builder.moduleField);

    this.sharedSessionPreferencesProvider =
        DoubleCheck.provider(SharedSessionPreferences_Factory.create(contextProvider, preferenceNameProvider));

    this.sessionPreferencesProvider =
        DoubleCheck.provider(AppModule_ProvideSessionPreferencesFactory.create(builder.moduleField, sharedSessionPreferencesProvider));

    this.apiTokenProvider =
        AppModule_ProvideApiTokenFactory.create(builder.moduleField);

    this.authHeaderProvider =
        AuthRequest_AuthHeader_Factory.create(apiTokenProvider);

    // Cached, so credentials are assembled once per component, on first use, from the token
    // provider and the cached session preferences.
    this.credentialsProvider =
        DoubleCheck.provider(AppModule_ProvideCredentialsFactory.create(builder.moduleField, apiTokenProvider, sessionPreferencesProvider));

    this.authRequestProvider =
        DoubleCheck.provider(AuthRequest_Factory.create(authHeaderProvider, credentialsProvider));

    this.apiServiceImplProvider =
        DoubleCheck.provider(ApiServiceImpl_Factory.create(authRequestProvider));

    this.apiServiceProvider =
        DoubleCheck.provider(AppModule_ProvideApiServiceFactory.create(builder.moduleField, apiServiceImplProvider));

    // No DataManagerImpl is built until something first asks for the DataManager; that get() pulls
    // in the database, preferences and API chains.
    this.dataManagerImplProvider =
        DoubleCheck.provider(DataManagerImpl_Factory.create(contextProvider, dbHelperProvider, sessionPreferencesProvider, apiServiceProvider));

    // Shared by the RHApp injector, the SyncService injector and getDataManager, and cached, so
    // all of them see the same DataManager.
    this.dataManagerProvider =
        DoubleCheck.provider(AppModule_ProvideDataManagerFactory.create(builder.moduleField, dataManagerImplProvider));

    // Cached, so RHApp gets the same CalligraphyConfig each time it is injected by this component.
    this.calligraphyProvider =
        DoubleCheck.provider(AppModule_ProvideCalligraphyConfigFactory.create(builder.moduleField));

    this.appMembersInjector =
        RHApp_MembersInjector.create(dataManagerProvider, calligraphyProvider);

    this.syncMembersInjector =
        SyncService_MembersInjector.create(dataManagerProvider);

    this.applicationProvider =
        AppModule_ProvideApplicationFactory.create(builder.moduleField);
  }

  @Override
  public void inject(RHApp app) {
    appMembersInjector.injectMembers(app);
  }

  @Override
  public DataManager getDataManager() {
    // The first call here, or the first inject(RHApp), triggers construction of the whole
    // DataManager chain.
    return dataManagerProvider.get();
  }

  public static final class Builder {
    private AppModule moduleField;

    private Builder() {
    }

    public bv.br.com.rhapps.di.component.AppComponent build() {
      // build without setModule throws IllegalStateException with AppModule's canonical name and "
      // must be set".
      if (moduleField == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder setModule(AppModule module) {
      this.moduleField = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
