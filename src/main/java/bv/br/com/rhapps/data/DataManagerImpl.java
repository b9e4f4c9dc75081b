/*
 * Implements DataManager by forwarding each call to one of three injected collaborators: database
 * operations go to the DbHelper, session reads and writes to the SessionPreferences, and network
 * calls to the ApiService. No state is kept beyond these references, so each result, Observable or
 * Single, comes straight from the collaborator. Only saveSession and setLastLoginDate do more than
 * forward: they call this class's own setters, which then reach the preferences and the API
 * service's AuthRequest.
 */
package bv.br.com.rhapps.data;

import android.content.Context;

import bv.br.com.rhapps.data.db.DbHelper;
import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.data.db.model.User;
import bv.br.com.rhapps.data.prefs.SessionPreferences;
import bv.br.com.rhapps.data.remote.ApiService;
import bv.br.com.rhapps.data.remote.AuthRequest;
import bv.br.com.rhapps.data.remote.model.AppsResponse;
import bv.br.com.rhapps.data.remote.model.LoginModels;
import bv.br.com.rhapps.data.remote.model.LoginResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Hands each call to the database helper, the session preferences or the API service.
 */
public class DataManagerImpl implements DataManager {

    private final Context context;
    private final DbHelper dbHelper;
    private final SessionPreferences preferences;
    private final ApiService apiService;

    /**
     * Package-private, so instances come from DataManagerImpl_Factory or other code in this
     * package; no argument is null-checked, so a null collaborator fails on the first call
     * forwarded to it.
     */
    DataManagerImpl(Context context, DbHelper dbHelper, SessionPreferences preferences,
                    ApiService apiService) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.preferences = preferences;
        this.apiService = apiService;
    }

    /**
     * The CPF is the access token; it is also set in place on the credentials the API service
     * holds.
     */
    @Override
    public void saveSession(String cpf, String employeeId, LoggedInMode loggedInMode, String name,
                            String email, String companyCode, boolean manager, boolean timeClock) {
        // The token goes both to the preferences, for later reads, and into the credentials object
        // the API service holds, so those credentials reflect it without building a new
        // AuthRequest.
        setAccessToken(cpf);
        getAuthRequest().getCredentials().setAccessToken(cpf);
        // Each remaining setter forwards one field to the preferences; the boolean flags manager
        // and timeClock land in setStatusManager and setWorkPoint.
        setCurrentUserId(employeeId);
        setLoggedInMode(loggedInMode);
        setCurrentUserName(name);
        setCurrentUserEmail(email);
        setCurrentCodeCompany(companyCode);
        setStatusManager(manager);
        setWorkPoint(timeClock);
    }

    @Override
    public void setLastLoginDate(String date) {
        // Stored through the same preference as setDateLogin; the string is passed on as given,
        // with no format check.
        setDateLogin(date);
    }

    // DbHelper

    @Override
    public Observable<Long> insertUser(User user) {
        // Emissions come from the DbHelper's Observable; this class adds no scheduler, so the
        // subscriber chooses the threads.
        return dbHelper.insertUser(user);
    }

    @Override
    public Observable<List<User>> getAllUsers() {
        return dbHelper.getAllUsers();
    }

    @Override
    public Observable<Boolean> saveAppInfo(AppInfo appInfo) {
        return dbHelper.saveAppInfo(appInfo);
    }

    @Override
    public Observable<Boolean> saveAppInfoList(List<AppInfo> appInfoList) {
        return dbHelper.saveAppInfoList(appInfoList);
    }

    @Override
    public Observable<List<AppInfo>> getAllAppInfo() {
        return dbHelper.getAllAppInfo();
    }

    @Override
    public Observable<List<AppInfo>> getAllAppFeatured() {
        return dbHelper.getAllAppFeatured();
    }

    @Override
    public Observable<Boolean> isAppInfoEmpty() {
        return dbHelper.isAppInfoEmpty();
    }

    @Override
    public void clearDB() {
        // The only database call here that returns void; SyncService calls it just before
        // saveAppInfoList.
        dbHelper.clearDB();
    }

    // SessionPreferences

    @Override
    public String getCurrentUserId() {
        return preferences.getCurrentUserId();
    }

    @Override
    public void setCurrentUserId(String currentUserId) {
        preferences.setCurrentUserId(currentUserId);
    }

    @Override
    public String getCurrentUserName() {
        return preferences.getCurrentUserName();
    }

    @Override
    public void setCurrentUserName(String currentUserName) {
        preferences.setCurrentUserName(currentUserName);
    }

    @Override
    public void setCurrentUserEmail(String currentUserEmail) {
        preferences.setCurrentUserEmail(currentUserEmail);
    }

    @Override
    public String getCurrentCodeCompany() {
        return preferences.getCurrentCodeCompany();
    }

    @Override
    public void setCurrentCodeCompany(String codeCompany) {
        preferences.setCurrentCodeCompany(codeCompany);
    }

    /**
     * Returns an int although setLoggedInMode takes a LoggedInMode; the mapping between the two is
     * kept by the preferences implementation.
     */
    @Override
    public int getLoggedInMode() {
        return preferences.getLoggedInMode();
    }

    @Override
    public void setLoggedInMode(LoggedInMode loggedInMode) {
        preferences.setLoggedInMode(loggedInMode);
    }

    @Override
    public String getAccessToken() {
        return preferences.getAccessToken();
    }

    @Override
    public void setAccessToken(String accessToken) {
        preferences.setAccessToken(accessToken);
    }

    @Override
    public boolean isStatusManager() {
        return preferences.isStatusManager();
    }

    @Override
    public void setStatusManager(boolean statusManager) {
        preferences.setStatusManager(statusManager);
    }

    @Override
    public void setWorkPoint(boolean workPoint) {
        preferences.setWorkPoint(workPoint);
    }

    @Override
    public boolean isTermAccepting() {
        return preferences.isTermAccepting();
    }

    @Override
    public void setTermAccepting(boolean termAccepting) {
        preferences.setTermAccepting(termAccepting);
    }

    @Override
    public String getDateLogin() {
        return preferences.getDateLogin();
    }

    @Override
    public void setDateLogin(String currentDateLogin) {
        preferences.setDateLogin(currentDateLogin);
    }

    // ApiService

    @Override
    public AuthRequest getAuthRequest() {
        // saveSession writes the access token into this object's credentials, so its state changes
        // after login.
        return apiService.getAuthRequest();
    }

    @Override
    public Single<LoginResponse> login(LoginModels.LoginPayload loginPayload) {
        // Returns the backend's Single untouched; scheduling and error handling are left to the
        // subscriber.
        return apiService.login(loginPayload);
    }

    @Override
    public Single<AppsResponse> getApps() {
        return apiService.getApps();
    }
}
