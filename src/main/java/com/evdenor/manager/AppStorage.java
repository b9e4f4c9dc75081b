/*
 * Stores the SDK's settings in one private preferences file and, on first construction, copies
 * selected entries over from an older file named after the host package. A flag key records that
 * the copy ran, so later instances skip it. The same class also writes, reads, lists and deletes
 * plain files in the app's files directory, each time reaching the Context through a WeakReference
 * and returning false or null once it has been cleared; writeFile confirms its own result through
 * hasFile.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wraps the "evdenor_store" preferences file through one shared editor. Every setter commits
 * synchronously and returns whether the write reached disk.
 */
class AppStorage {
    /**
     * Marker stored in the new file once migration has run; its absence, which getBoolean reads as
     * false, triggers migration.
     */
    private static final String S_DATA_MIGRATED_KEY = "evdenor_data_migrated";

    private SharedPreferences prefs;
    /**
     * Every setter puts one value and commits at once, so the shared editor holds no pending
     * change between calls.
     */
    private SharedPreferences.Editor editor;

    public AppStorage(Context context) {
        /**
         * New preferences file to which data is migrated from the old pref file
         */
        prefs = context.getSharedPreferences(
                "evdenor_store", Context.MODE_PRIVATE);
        editor = prefs.edit();

        /**
         * Copies the preserved values from the old pref file, once.
         */
        migrateLegacyData(context);
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public boolean setString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean setLong(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }

    public boolean setInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean setStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        return editor.commit();
    }

    public boolean setFloat(String key, Float value) {
        editor.putFloat(key, value);
        return editor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Missing keys read as 0 here and in getInt, as false in getBoolean and as null in getString,
     * so a stored zero or false looks the same as an absent key; use containsKey to tell them
     * apart.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(final String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }


    /**
     * Reinterprets the stored long's 64 bits as a double, so the value must have been saved as
     * setLong(key, Double.doubleToLongBits(d)); an absent key gives 0L, which reads as 0.0.
     */
    public double getDouble(String key) {
        return Double.longBitsToDouble(getLong(key));
    }


    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean remove(String key) {
        editor.remove(key);
        return editor.commit();
    }


    /**
     * Migrates the preserved keys and the "publisher." and "category." entries from the old
     * preferences file (named after the host app's package) into the current preferences, once.
     *
     * @param context Instance of host app context
     */
    public void migrateLegacyData(Context context) {

        // Runs once per preferences file: after the flag is set, every later AppStorage, including
        // the one built by RequestParamsProvider.initialize, returns here.
        if (getBoolean(S_DATA_MIGRATED_KEY)) {
            Logger.verbose(" DATA ALREADY MIGRATED");
            return;
        }

        // The legacy file is opened under the application's package name; if it was never written,
        // getAll returns an empty map and only the flag gets set.
        SharedPreferences legacyPreferences = context.getSharedPreferences(
                context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);

        Map<String, ?> allPrefs;
        Object value;
        String key;

        allPrefs = legacyPreferences.getAll();

        if (allPrefs != null) {
            for (Map.Entry<String, ?> entry : allPrefs.entrySet()) {
                value = entry.getValue();
                key = entry.getKey();

                // The listed keys match whole; "publisher." and "category." entries match by
                // prefix.
                if (getPreservedKeys().contains(key) || key.startsWith("publisher.")
                        || key.startsWith("category.")) {
                    // Each type goes to its matching setter, one commit per key; a value of any
                    // other class is left behind. The Set cast is unchecked, but preference sets
                    // only hold strings.
                    if (value instanceof String) {
                        setString(key, (String) value);
                    } else if (value instanceof Set) {
                        setStringSet(key, (Set<String>) value);
                    } else if (value instanceof Integer) {
                        setInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        setLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        setFloat(key, (Float) value);
                    } else if (value instanceof Boolean) {
                        setBoolean(key, (Boolean) value);
                    }
                }
            }
        }

        // The flag is written after the loop whatever the individual commits returned, so a key
        // that failed to copy is not retried on a later start.
        setBoolean(S_DATA_MIGRATED_KEY, Boolean.TRUE);
    }

    /**
     * Builds a fresh list on each call, and migrateLegacyData calls it once per legacy entry. An
     * exact key named publisher. would match the startsWith check anyway.
     */
    private List<String> getPreservedKeys() {
        List<String> preservedKeys = new ArrayList<>();
        preservedKeys.add("publisher.");
        preservedKeys.add("uuid");
        preservedKeys.add("installed_at");
        preservedKeys.add("registration_key");
        preservedKeys.add("last_version");
        preservedKeys.add("project_id");
        preservedKeys.add("evdenor_eid");
        preservedKeys.add("user_id");
        preservedKeys.add("pio_verified_user_id");
        preservedKeys.add("retry_backoff_time");
        preservedKeys.add("broadcast_registered_key");
        preservedKeys.add("last_update");
        preservedKeys.add("small_icon_res");
        preservedKeys.add("large_icon_res");
        preservedKeys.add("notification_service");
        preservedKeys.add("stack_notifications");
        preservedKeys.add("notification_count");

        return preservedKeys;
    }

    /**
     * Overwrites the named file under the app's files directory and returns true only if hasFile
     * then finds it. Empty content returns false at once; whitespace-only content, such as three
     * spaces, writes nothing, so the result then depends on whether a file of that name already
     * exists.
     */
    boolean writeFile(WeakReference<Context> weakContext, final String filePath, final String content) {

        if(TextUtils.isEmpty(content)) {
            return false;
        }

        BufferedWriter bw = null;

        try {
            Context context = null;

            if(weakContext != null) {
                context = weakContext.get();
            }

            if (context != null) {
                File file = new File(context.getFilesDir(), filePath);
                if (!TextUtils.isEmpty(content) && TextUtils.getTrimmedLength(content) > 0) {
                    Logger.verbose("PIOPerM wTF writing content:\n " + content);
                    bw = new BufferedWriter(new FileWriter(file));
                    bw.write(content);
                    bw.flush();
                }
            } else {
                Logger.debug("PIOPerM Not saving file [" + filePath + "] weak ref context is null ");
            }

        } catch (IOException e) {
            Logger.debug("PIOPerM Failed to write value to " + filePath, e);
            return false;
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    Logger.verbose("PIOPerM error writing file: " + e.getMessage());
                }
            }
        }

        // The result comes from a directory listing rather than from the write itself, so a
        // cleared context also yields false here.
        return hasFile(weakContext, filePath);
     }

    boolean deleteFile(WeakReference<Context> weakContext, String filePath) {

        Context context = null;

        if(weakContext != null) {
            context = weakContext.get();
        }

        // False when the context is gone or Context.deleteFile finds no such file.
        return context != null && context.deleteFile(filePath);
    }

    private boolean hasFile(WeakReference<Context> weakContext, final String fileName) {

        boolean fExists = false;

        try {
            Context context = null;

            if(weakContext != null) {
                context = weakContext.get();
            }

            if (context != null) {
                File filesPath = context.getFilesDir();
                if (filesPath != null) {
                    Logger.debug(" PIOPerM iFA Searching for file " + fileName);
                    // A missing files directory is created; if that fails, the file cannot exist.
                    if (!filesPath.exists() && !filesPath.mkdir()) {
                        return false;
                    }

                    FilenameFilter filter = new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            // Names match ignoring case, and exactly one must match: with both
                            // log.txt and LOG.txt present, the array has length 2 and the method
                            // returns false.
                            return name.equalsIgnoreCase(fileName);
                        }
                    };

                    String[] files = filesPath.list(filter);
                    fExists = files != null && files.length == 1;
                } else {
                    Logger.debug("PIOCLM fFWE file path is null.");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from the listing, is logged and reported
            // as not found.
            Logger.verbose("PIOPerM iFA error: " + e.getMessage());
        }

        return fExists;
    }

    /**
     * Get files list.
     * @param weakContext weak reference to context
     * @param filter filter object
     * @return array of filtered files' name
     */
    String[] listFiles(WeakReference<Context> weakContext, FilenameFilter filter) {
        // Stays null when the reference is null or cleared or getFilesDir returns null, while a
        // directory that cannot be created gives an empty array; callers must handle both. A null
        // filter lists every name.
        String[] logFiles = null;
        if(weakContext != null) {
            Context context = weakContext.get();

            if (context != null) {
                File filesPath = context.getFilesDir();
                if (filesPath != null) {
                    Logger.debug(" PIOPerM fFWE Searching for logs in: " + filesPath.getAbsolutePath());
                    if (!filesPath.exists() && !filesPath.mkdir()) {
                        return new String[0];
                    }

                    logFiles = filesPath.list(filter);
                } else {
                    Logger.debug("PIOCLM fFWE file path is null.");
                }
            }
        }

        return logFiles;
    }

    /**
     * Read file.
     *
     * @param weakContext weak reference to context
     * @param fileName name of the file
     * @return content of the file
     */
    String readFile(WeakReference<Context> weakContext, String fileName) {

        Context context = null;

        if(weakContext != null) {
            context = weakContext.get();
        }

        BufferedReader bufferedReader = null;

        if(context != null) {

            File fileToRead = context.getFileStreamPath(fileName);
            StringBuilder sb = new StringBuilder();
            String line;

            if (fileToRead != null && fileToRead.exists()) {
                try {
                    bufferedReader = new BufferedReader(new InputStreamReader(
                            context.openFileInput(fileName)));

                    // readLine drops line endings and the loop appends the platform separator
                    // after every line, so a file with lines a and b comes back as a, separator,
                    // b, separator, even if the file had no final newline.
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line).append(System.getProperty("line.separator"));
                    }
                } catch (IOException e) {
                    // On a read error the text gathered so far is still returned, so a partial
                    // string can come back instead of null.
                    Logger.verbose("PIOPerM rFF Failed to read content from " + fileName + " : " + e.getMessage());
                } finally {
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (IOException e) {
                        // NOT HANDLED
                    }
                }

                // An existing empty file returns an empty string; null only means no context or no
                // such file.
                return sb.toString();
            }
        }

        return null;
    }
}
