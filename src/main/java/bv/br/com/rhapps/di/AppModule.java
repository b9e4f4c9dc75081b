/*
 * Supplies application-wide bindings: the Application, also exposed as Context; fixed strings for
 * the database name, preference file name and API token; a Calligraphy font configuration; and
 * pass-throughs from the ApiService, SessionPreferences, DataManager and DbHelper interfaces to
 * their implementations. provideCredentials combines the token with the user id and access token
 * read from SessionPreferences when it is called. Three methods return String, so the binding
 * setup must tell those values apart by more than their type.
 */
package bv.br.com.rhapps.di;

import android.app.Application;
import android.content.Context;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.data.DataManagerImpl;
import bv.br.com.rhapps.data.db.AppDbHelper;
import bv.br.com.rhapps.data.db.DbHelper;
import bv.br.com.rhapps.data.prefs.SessionPreferences;
import bv.br.com.rhapps.data.prefs.SharedSessionPreferences;
import bv.br.com.rhapps.data.remote.ApiService;
import bv.br.com.rhapps.data.remote.ApiServiceImpl;
import bv.br.com.rhapps.data.remote.AuthRequest.Credentials;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppModule {

  private final Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  /**
   * Returns the same Application object as provideApplication, typed as Context.
   */
  Context provideContext() {
    return application;
  }

  Application provideApplication() {
    return application;
  }

  /**
   * Preferences are read once per call, so a Credentials object built before login keeps the user
   * id and access token stored at that time.
   */
  Credentials provideCredentials(String apiToken, SessionPreferences preferences){
    return new Credentials(apiToken, preferences.getCurrentUserId(), preferences.getAccessToken());
  }

  CalligraphyConfig provideCalligraphyConfig(){
    // The default font is loaded from this assets path; a view can set its own font through the
    // fontPath attribute.
    return new CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/frutiger-lt-std/Frutiger_LT_Std_57_Condensed.ttf")
            .setFontAttrId(R.attr.fontPath)
            .build();
  }

  ApiService provideApiService(ApiServiceImpl apiService) {
    return apiService;
  }

  SessionPreferences provideSessionPreferences(SharedSessionPreferences sessionPreferences) {
    return sessionPreferences;
  }

  DataManager provideDataManager(DataManagerImpl dataManager) {
    return dataManager;
  }

  DbHelper provideDbHelper(AppDbHelper dbHelper) {
    return dbHelper;
  }

  String provideDbName() {
    return "bv_lab.db";
  }

  String providePreferenceName() {
    return "bv_lab_app_pref";
  }

  String provideApiToken() {
    return "Bearer YOUR_API_TOKEN";
  }

}
