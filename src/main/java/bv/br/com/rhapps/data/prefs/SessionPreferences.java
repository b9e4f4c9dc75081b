/*
 * Declares the session state the app keeps between launches: the signed-in user's id, name, email
 * and company code, the logged-in mode, the access token, several flags and the login date. Each
 * value has a setter, and all but the email and work-point flag can be read back.
 */
package bv.br.com.rhapps.data.prefs;

import bv.br.com.rhapps.data.DataManager;

public interface SessionPreferences {

    String getCurrentUserId();

    void setCurrentUserId(String currentUserId);

    String getCurrentUserName();

    void setCurrentUserName(String currentUserName);

    void setCurrentUserEmail(String currentUserEmail);

    String getCurrentCodeCompany();

    void setCurrentCodeCompany(String codeCompany);

    /**
     * Returns the mode as its int value, while the setter takes the DataManager.LoggedInMode enum,
     * so callers compare against getValue() of the enum constants.
     */
    int getLoggedInMode();

    void setLoggedInMode(DataManager.LoggedInMode loggedInMode);

    String getAccessToken();

    void setAccessToken(String accessToken);

    boolean isStatusManager();

    void setStatusManager(boolean statusManager);

    void setWorkPoint(boolean workPoint);

    boolean isTermAccepting();

    void setTermAccepting(boolean termAccepting);

    String getDateLogin();

    void setDateLogin(String currentDateLogin);

}
