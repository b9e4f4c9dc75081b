/*
 * Keeps one SQLite database of four tables (events, batches, InboxMessage and FormLink) behind a
 * single shared helper. It offers generic insert, delete, query and count methods that take the
 * table and column names as arguments. SQLiteOpenHelper runs onCreate, which makes all tables,
 * only when the database file does not yet exist. Every data method is synchronized on the shared
 * instance, so those calls run one at a time. Writes run inside a transaction that commits only
 * when no exception occurred, and errors are logged and returned as false or an empty list instead
 * of being thrown.
 */
package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

class PushDatabase extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "EvdeNorManager.db";
    /**
     * onUpgrade is empty, so raising this number runs no migration and leaves existing tables as
     * they are.
     */
    private final static int DATABASE_VERSION = 1;

    private final String eventsTableSql = "CREATE TABLE IF NOT EXISTS 'events'" +
            " (" + "eventID TEXT PRIMARY KEY" +
            ", eventName TEXT" +
            ", extra BLOB" +
            ", sessionID TEXT" +
            ", timestamp INTEGER DEFAULT CURRENT_TIMESTAMP" +
            ")";

    /**
     * batchID INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted without it gets the
     * next id automatically.
     */
    private final String batchesTableSql = "CREATE TABLE  IF NOT EXISTS 'batches'" +
            " (" + "batchID INTEGER PRIMARY KEY " +
            ", retryCount INTEGER" +
            ", sendTimestamp INTEGER DEFAULT CURRENT_TIMESTAMP" +
            ", startEventID TEXT" +
            ", endEventID TEXT" +
            ")";

    private final String inboxTableSql = "CREATE TABLE InboxMessage (" +
    "id TEXT PRIMARY KEY" +
    " NOT NULL," +
    " subject TEXT," +
    " message TEXT," +
    " icon_url TEXT," +
    " message_center_name TEXT," +
    " deeplink_url TEXT," +
    " richmessage_html TEXT," +
    " richmessage_url TEXT," +
    " sent_ts TEXT," +
    " expiry_ts TEXT," +
    " user_id TEXT," +
    " device_id TEXT," +
    " expiry_datetime TEXT," +
    " fetch_datetime TEXT" +
    ")";

    /**
     * messageID is both the primary key and a reference to InboxMessage.id, so each inbox message
     * has at most one form link row.
     */
    private final String formLinkTableSql = "CREATE TABLE FormLink (" +
            "messageID TEXT PRIMARY KEY" +
            " REFERENCES InboxMessage (id)," +
            " form_link TEXT," +
            " expiry_datetime TEXT" +
            ")";

    /**
     * Only the first Context passed to getInstance builds the helper; later calls reuse it.
     */
    private static PushDatabase instance;

    private PushDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    static PushDatabase getInstance(Context ctx) {
        if (instance == null) {
            instance = new PushDatabase(ctx);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs once per new database file, and all four tables are created in this one call.
        sqLiteDatabase.execSQL(eventsTableSql);
        sqLiteDatabase.execSQL(batchesTableSql);

        // Create the InboxMessage table
        sqLiteDatabase.execSQL(inboxTableSql);
        // Create the FormLink table
        sqLiteDatabase.execSQL(formLinkTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    synchronized boolean insertRow(String tableName, ContentValues values) {

        boolean success = false;
        long rowId = -1;
        SQLiteDatabase db = null;

        try {

            db = getWritableDatabase();
            db.beginTransaction();

            // CONFLICT_REPLACE removes a row with the same primary key before inserting, so
            // re-inserting an eventID overwrites it; the call returns -1 on failure, which gives
            // false below.
            rowId = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            // Reached only without an exception; otherwise endTransaction in finally rolls the
            // insert back.
            db.setTransactionSuccessful();
        } catch (Exception e) {

            Logger.verbose("Unable to insert data in " + tableName + ", error:  " + e.getMessage());

        } finally {
            endTransactionSafely(db, tableName);
        }

        if (rowId > -1) {
            success = true;
        }
        return success;
    }


    synchronized boolean deleteById(String tableName, String columnName, int id) {
        boolean success = false;
        int result = -1;
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            Logger.verbose("PIODBS del1 id: " + id);
            db.beginTransaction();
            // The int id is joined into the clause, e.g. batchID and 7 give "batchID=7"; the
            // method returns true only when at least one row was removed.
            result = db.delete(tableName,
                    columnName + "=" + id, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.verbose("Unable to delete data from " + tableName + ", error:  " + e.getMessage());
        } finally {
            endTransactionSafely(db, tableName);
        }

        Logger.verbose("PIODBS del1 result: " + result);

        if (result > 0) {
            success = true;
        }

        return success;
    }

    synchronized boolean deleteByIds(String tableName, String column, String[] ids) {

        boolean success = false;
        // Null or empty ids return false before the database is opened.
        if (ids == null || ids.length <= 0) {
            return false;
        }

        int result = -1;
        StringBuilder idsBuilder = new StringBuilder();
        // one bound "?" per id, so ids never become part of the SQL text
        StringBuilder placeholders = new StringBuilder();

        // Example: ids {"a","b"} build placeholders "?,?" and the clause "column IN (?,?)" with
        // the ids bound as arguments; idsBuilder "'a','b'" is only used for the log line.
        for (int count = 0; count < ids.length; count++) {
            idsBuilder.append("'" + ids[count] + "'");
            placeholders.append("?");
            if (count < ids.length - 1) {
                idsBuilder.append(",");
                placeholders.append(",");
            }
        }

        Logger.verbose("PIODBS del2 ids: " + idsBuilder);

        SQLiteDatabase db = null;

        try {

            db = getWritableDatabase();
            db.beginTransaction();
            result = db.delete(tableName,
                    column + " IN (" + placeholders.toString() + ")", ids);

            db.setTransactionSuccessful();
        } catch (Exception e) {

            Logger.verbose("Unable to delete data from " + tableName + ", error:  " + e.getMessage());
        } finally {
            endTransactionSafely(db, tableName);
        }

        Logger.verbose("PIODBS del2 result: " + result);

        if (result > 0) {
            success = true;
        }

        return success;
    }

    /**
     * The SQL is compiled and run with the args bound to its placeholders. It returns true only
     * when at least one row changed.
     */
    synchronized boolean executeRawDelete(String sql, String[] args) {

        boolean success = false;
        int result = -1;
        SQLiteDatabase db = null;

        try {

            db = getWritableDatabase();
            db.beginTransaction();

            // An exception in any of these steps skips setTransactionSuccessful, so the finally
            // block rolls the change back.
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindAllArgsAsStrings(args);
            result = statement.executeUpdateDelete();
            statement.close();
            db.setTransactionSuccessful();


        } catch (Exception e) {
            Logger.verbose("PIODBS del4 error: " + e.getMessage());
        } finally {
            // No table name is passed here, so a failed endTransaction logs null in its place.
            endTransactionSafely(db, null);
        }

        Logger.verbose("PIODBS del4 result: " + result);

        if (result > 0) {
            success = true;
        }

        return success;
    }

    synchronized List<ContentValues> queryRows(String table, int count) {

        List<ContentValues> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            // count is the LIMIT, passed as text; no ordering is given, so SQLite decides which
            // rows come first.
            cursor = db.query(table, null, null, null, null, null, null, String.valueOf(count));

            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                ContentValues cv;
                while (cursor.moveToNext()) {
                    cv = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, cv);
                    list.add(cv);
                }
            }
        } catch (Exception e) {
            Logger.verbose("Error reading values from db table " + table + ":" + e.getMessage());
        } finally {
            closeCursorSafely(cursor);
        }

        return list;
    }

    synchronized List<ContentValues> queryRowsInRange(String table, String columnName, String[] ids) {

        List<ContentValues> list = new ArrayList<>();

        // Needs at least two entries: ids[0] and ids[1] are the inclusive lower and upper bounds,
        // and any further entries are ignored.
        if (ids == null || ids.length <= 1) {
            return list;
        }

        if (ids[0] == null || ids[1] == null) {
            return list;
        }

        Logger.verbose("PIODB get range[0]: " + ids[0] + ", range[1]: " + ids[1]);

        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            // The values go into the clause as written, e.g. column batchID with {"3","8"} gives
            // "batchID >= 3 AND batchID <= 8".
            String selection = columnName
                    + " >= " + ids[0] + " AND " + columnName + " <= " + ids[1];

            // No LIMIT is set, so every row in the range is returned.
            cursor = db.query(table, null, selection, null, null, null, null);

            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                ContentValues cv;
                while (cursor.moveToNext()) {
                    cv = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, cv);
                    list.add(cv);
                }
            }
        } catch (Exception e) {
            Logger.verbose("Error reading values from db table " + table + ":" + e.getMessage());
        } finally {
            closeCursorSafely(cursor);
        }

        return list;
    }

    synchronized boolean hasRows(String table) {

        boolean value = false;
        try {
            // Any failure, such as a table that does not exist, returns false, the same as an
            // empty table.
            long count = DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
            if (count > 0) {
                value = true;
            }
        } catch (Exception e) {
            Logger.verbose("Error reading records from table " + table + ": " + e.getMessage());
        }
        return value;
    }

    /**
     * Called from finally even when getWritableDatabase failed, hence the null check;
     * endTransaction commits only if setTransactionSuccessful ran, and otherwise rolls back.
     */
    private void endTransactionSafely(SQLiteDatabase db, String tableName) {

        if (db != null) {
            try {
                db.endTransaction();
            } catch (Throwable t) {
                Logger.verbose("Error closing transaction for " + tableName + ": " + t.getMessage());
            }
        }
    }

    /**
     * Close errors are logged and swallowed, so the list already built is still returned.
     */
    private void closeCursorSafely(Cursor cursor) {

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable t) {
                Logger.verbose("Error closing cursor: " + t.getMessage());
            }
        }
    }
}
