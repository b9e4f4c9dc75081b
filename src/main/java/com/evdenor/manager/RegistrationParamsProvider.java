/*
 * Turns the preferences stored in AppStorage under PREFS_, PREFSLABEL_ and PREFSTYPE_ keys into a
 * single npref JSON parameter for device registration. getParams answers only the REGISTER type.
 * buildRegistrationParams gathers preferences through loadAllPrefs and writes each key and value
 * into one JSON object. init must run first, because without a context buildRegistrationParams
 * returns null.
 */
package com.evdenor.manager;

import android.content.Context;

import com.evdenor.manager.preferences.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

enum RegistrationParamsProvider implements RequestParamProvider {

    /**
     * Singleton instance
     */
    INSTANCE;

    private Context context;
    private Map<String, Preference> prefMap;
    private AppStorage prefs;

    /**
     * Each call replaces the context, prefMap and AppStorage.
     */
    public void init(Context context) {
        this.context = context;
        prefMap = new HashMap<>();
        prefs = new AppStorage(context);
    }


    @Override
    public Map<String, String> getParams(ParamsRequestType type) {
        switch (type) {
            case REGISTER:
                return buildRegistrationParams();
            default:
                return null;
        }
    }


    private Map<String, String> buildRegistrationParams() {
        if (context == null) {
            Logger.warn("PIOPrefM gRC Context missing.. call init");
            return null;
        }

        // An empty map, not null, is returned when no preferences exist, because npref is added
        // only after at least one key is written.
        Map<String, String> params = new HashMap<>();
        JSONObject npref = new JSONObject();
        List<Preference> preferences = loadAllPrefs();
        if (preferences != null) {
            for (Preference pref : preferences) {
                String key = pref.getKey();
                Object value = pref.getValue();

                try {
                    // JSONObject.put removes the key when the value is null and throws
                    // JSONException for a non-finite double; in that case the preference is left
                    // out and the loop goes on.
                    npref.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (npref.length() > 0) {
            //Append npref as json
            params.put("npref", npref.toString());
        }

        return params;
    }

    /**
     * Groups up to three stored keys per name into one Preference; for example PREFS_color,
     * PREFSLABEL_color and PREFSTYPE_color all feed the Preference keyed color. The local map
     * merges them whatever order getAll returns them in.
     */
    protected List<Preference> loadAllPrefs() {
        Logger.verbose("PIOPrefM gP Get All EvdeNor Preferences");

        Map<String, Preference> prefMap = new HashMap<>();
        Map<String, ?> allEntries = prefs.getAll();
        Logger.verbose("PIOPrefM Size: " + allEntries.size());
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            Logger.verbose("PIOPrefM gP key: " + key);
            if (key.startsWith("PREFS_") ||
                    key.startsWith("PREFSLABEL_") ||
                    key.startsWith("PREFSTYPE_")) {
                Object value = entry.getValue();
                key = stripPrefix(key);
                Preference prefObj;
                if (prefMap.containsKey(key)) {
                    prefObj = prefMap.get(key);
                } else {
                    prefObj = new Preference();
                    prefObj.setKey(key);
                }
                if (entry.getKey().equals("PREFS_" + key)) {
                    prefObj.setValue(value);
                } else if (entry.getKey().equals("PREFSLABEL_" + key)) {
                    prefObj.setLabel(String.valueOf(value));
                } else if (entry.getKey().equals("PREFSTYPE_" + key)) {
                    // valueOf throws IllegalArgumentException when the stored type name is not a
                    // PreferenceType constant, and nothing here catches it.
                    prefObj.setType(Preference.PreferenceType.valueOf(String.valueOf(value)));
                }
                // For NUMBER types, the value is read again with the getter named by
                // PREFSNUMTYPE_, matching Long or Double with case ignored. This runs on every
                // entry once the type is known, so it applies whichever of the three keys comes
                // last.
                if (prefObj.getType() == Preference.PreferenceType.NUMBER) {
                    String elementType = prefs.getString("PREFSNUMTYPE_" + prefObj.getKey());
                    if (Long.class.getSimpleName().equalsIgnoreCase(elementType)) {
                        prefObj.setValue(prefs.getLong("PREFS_" + prefObj.getKey()));
                    } else if (Double.class.getSimpleName().equalsIgnoreCase(elementType)) {
                        prefObj.setValue(prefs.getDouble("PREFS_" + prefObj.getKey()));
                    }
                }
                Logger.verbose("PIOPrefM gP key: " + key + ", pref: " + prefObj.getValue());
                prefMap.put(key, prefObj);
            }
        }

        return new ArrayList<Preference>(prefMap.values());
    }

    /**
     * Helper method to remove prefix and return key only
     */
    private String stripPrefix(String key) {
        // A PREFS_ key cannot match the PREFSLABEL_ or PREFSTYPE_ tests, since the sixth character
        // differs, so the order of the tests does not change the result; trim then drops
        // surrounding spaces.
        if (key.startsWith("PREFSLABEL_")) {
            return key.replaceAll("PREFSLABEL_", "").trim();
        } else if (key.startsWith("PREFS_")) {
            return key.replaceAll("PREFS_", "").trim();
        } else if (key.startsWith("PREFSTYPE_")) {
            return key.replaceAll("PREFSTYPE_", "").trim();
        }

        return key;
    }
}
