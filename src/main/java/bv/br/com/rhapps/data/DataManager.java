/*
 * Declares the single data interface the app uses, joining database, session preference and
 * backend calls with two session writers; DataManagerImpl implements it by delegation.
 */
package bv.br.com.rhapps.data;

import bv.br.com.rhapps.data.db.DbHelper;
import bv.br.com.rhapps.data.prefs.SessionPreferences;
import bv.br.com.rhapps.data.remote.ApiService;

/**
 * The one entry point the app talks to: database, session and backend.
 */
public interface DataManager extends DbHelper, SessionPreferences, ApiService {

    void saveSession(String cpf, String employeeId, LoggedInMode loggedInMode, String name,
                     String email, String companyCode, boolean manager, boolean timeClock);

    void setLastLoginDate(String date);

    /**
     * Login state as stored; getValue gives its int code, 0 for logged out and 1 for server.
     */
    enum LoggedInMode {

        LOGGED_IN_MODE_LOGGED_OUT(0),
        LOGGED_IN_MODE_SERVER(1);

        private final int value;

        LoggedInMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
