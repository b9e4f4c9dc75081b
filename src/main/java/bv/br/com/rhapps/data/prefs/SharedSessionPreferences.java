/*
 * Stores the session values in one private SharedPreferences file, with one key per value. Each
 * getter reads its key with a default, and each setter opens an editor, writes one key and calls
 * apply(). The defaults differ by value: the user id and company code read as empty or null, and
 * the flags read as false. All instances built with the same name share the same stored values.
 */
package bv.br.com.rhapps.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import bv.br.com.rhapps.data.DataManager;

public class SharedSessionPreferences implements SessionPreferences{

    // <editor-fold desc="-> Constants" defaultstate="collapsed">
    public static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
    /**
     * The key names are also the keys inside the preferences file, so renaming one loses the value
     * saved under the old key.
     */
    public static final String PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME";
    public static final String PREF_KEY_CURRENT_CODE_COMPANY = "PREF_KEY_CURRENT_CODE_COMPANY";
    public static final String PREF_KEY_CURRENT_USER_EMAIL = "PREF_KEY_CURRENT_USER_EMAIL";

    public static final String PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE";

    public static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";

    public static final String PREF_KEY_STATUS_MANAGER = "PREF_KEY_STATUS_MANAGER";

    public static final String PREF_KEY_WORK_POINT = "PREF_KEY_WORK_POINT";

    public static final String PREF_KEY_TERM_ACCEPTING = "PREF_KEY_TERM_ACCEPTING";

    public static final String PREF_KEY_DATE_LOGIN = "PREF_KEY_DATE_LOGIN";
    // </editor-fold>

    // <editor-fold desc="-> Fields" defaultstate="collapsed">
    private final SharedPreferences preferences;
    // </editor-fold>

    // <editor-fold desc="-> Constructors" defaultstate="collapsed">
    public SharedSessionPreferences(Context context,
                                    String name) {
        // The name picks the preferences file, and MODE_PRIVATE keeps it readable only by this
        // app.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
    // </editor-fold>

    // <editor-fold desc="-> Public methods" defaultstate="collapsed">
    @Override
    public String getCurrentUserId() {
        // A missing key and a stored empty string both come back as null, which pairs with the
        // setter turning null into "".
        String id = preferences.getString(PREF_KEY_CURRENT_USER_ID, "");
        return id.equals("") ? null : id;
    }

    @Override
    public void setCurrentUserId(String currentUserId) {
        // A null id is stored as "" and read back as null by the getter, so clearing works as a
        // round trip. A real id of "" would also read back as null.
        String id = currentUserId == null ? "" : currentUserId;
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        preferences.edit().putString(PREF_KEY_CURRENT_USER_ID, id).apply();
    }

    @Override
    public String getCurrentUserName() {
        // Unlike the id, the name is not normalised, so it is null only if the key was never
        // written or was written as null.
        return preferences.getString(PREF_KEY_CURRENT_USER_NAME, null);
    }

    @Override
    public void setCurrentUserName(String currentUserName) {
        preferences.edit().putString(PREF_KEY_CURRENT_USER_NAME, currentUserName).apply();
    }

    @Override
    public void setCurrentUserEmail(String currentUserEmail) {
        // The email is only written here; the interface has no getter for it.
        preferences.edit().putString(PREF_KEY_CURRENT_USER_EMAIL, currentUserEmail).apply();
    }

    @Override
    public String getCurrentCodeCompany() {
        // Defaults to "" rather than null, so callers that test for null never see a missing
        // company code.
        return preferences.getString(PREF_KEY_CURRENT_CODE_COMPANY, "");
    }

    @Override
    public void setCurrentCodeCompany(String codeCompany) {
        preferences.edit().putString(PREF_KEY_CURRENT_CODE_COMPANY, codeCompany).apply();
    }

    @Override
    public int getLoggedInMode() {
        // If no mode was ever saved, this reads as the logged-out value, so a fresh install starts
        // logged out.
        return preferences.getInt(PREF_KEY_USER_LOGGED_IN_MODE,
                DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getValue());
    }

    @Override
    public void setLoggedInMode(DataManager.LoggedInMode mode) {
        // mode.getValue() is stored, so a null mode throws here before anything is written.
        preferences.edit().putInt(PREF_KEY_USER_LOGGED_IN_MODE, mode.getValue()).apply();
    }

    @Override
    public String getAccessToken() {
        // Returns null until a token has been saved.
        return preferences.getString(PREF_KEY_ACCESS_TOKEN, null);
    }

    @Override
    public void setAccessToken(String accessToken) {
        preferences.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply();
    }

    @Override
    public boolean isStatusManager() { return preferences.getBoolean(PREF_KEY_STATUS_MANAGER, false); }
    @Override
    public void setStatusManager(boolean statusManager) {
        preferences.edit().putBoolean(PREF_KEY_STATUS_MANAGER, statusManager).apply();
    }

    /**
     * The work-point flag is only written; the interface declares no reader for it.
     */
    @Override
    public void setWorkPoint(boolean workPoint) { preferences.edit().putBoolean(PREF_KEY_WORK_POINT, workPoint).apply(); }

    @Override
    public boolean isTermAccepting() { return preferences.getBoolean(PREF_KEY_TERM_ACCEPTING, false); }
    @Override
    public void setTermAccepting(boolean termAccepting) {
        preferences.edit().putBoolean(PREF_KEY_TERM_ACCEPTING, termAccepting).apply();
    }

    /**
     * The date is kept as whatever string the caller passed, with no parsing, and reads as null if
     * it was never set.
     */
    @Override
    public String getDateLogin() { return preferences.getString(PREF_KEY_DATE_LOGIN, null); }
    @Override
    public void setDateLogin(String currentDateLogin) {
        preferences.edit().putString(PREF_KEY_DATE_LOGIN, currentDateLogin).apply();
    }
    // </editor-fold>
}
