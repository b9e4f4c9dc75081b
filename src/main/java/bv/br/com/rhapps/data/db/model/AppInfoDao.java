/*
 * Maps AppInfo objects to rows of the "info" table for greenDAO. Properties gives each column an
 * ordinal and name, createTable declares the columns in that same order, bindValues writes a field
 * to parameter ordinal + 1, and readEntity reads it from cursor column offset + ordinal. These
 * four orders must stay aligned: moving a column in one place without the others would put values
 * in the wrong fields. Booleans are stored as INTEGER 1 or 0, and a null String or id becomes SQL
 * NULL.
 */
package bv.br.com.rhapps.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "info".
 */
public class AppInfoDao extends AbstractDao<AppInfo, Long> {

    /**
     * The table name used by the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "info";

    /**
     * Properties of entity AppInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key; the Java field id is stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        /**
         * AppId sits at ordinal 2, between Name and Description, which is a different order from
         * the JSON fields and from the constructor at 305.
         */
        public final static Property AppId = new Property(2, long.class, "appId", false, "app_id");
        public final static Property Description = new Property(3, String.class, "description", false, "description");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "img_url");
        public final static Property AndroidId = new Property(5, String.class, "androidId", false, "android_id");
        public final static Property IosId = new Property(6, String.class, "iosId", false, "ios_id");
        public final static Property Enable = new Property(7, boolean.class, "enable", false, "enable");
        /**
         * Referenced by AppDbHelper.getAllAppFeatured in its where clause.
         */
        public final static Property Featured = new Property(8, boolean.class, "featured", false, "featured");
        public final static Property Manager = new Property(9, boolean.class, "manager", false, "manager");
        public final static Property WorkPoint = new Property(10, boolean.class, "workPoint", false, "work_point");
        public final static Property WebUrl = new Property(11, String.class, "webUrl", false, "web_url");
    }


    public AppInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The form DaoSession uses, which ties this DAO to that session.
     */
    public AppInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate passes false, so creating the table there fails if it
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows; the NOT NULL columns
        // are the ones backed by primitive fields, so they always have a value to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"app_id\" INTEGER NOT NULL ," + // 2: appId
                "\"description\" TEXT," + // 3: description
                "\"img_url\" TEXT," + // 4: imgUrl
                "\"android_id\" TEXT," + // 5: androidId
                "\"ios_id\" TEXT," + // 6: iosId
                "\"enable\" INTEGER NOT NULL ," + // 7: enable
                "\"featured\" INTEGER NOT NULL ," + // 8: featured
                "\"manager\" INTEGER NOT NULL ," + // 9: manager
                "\"work_point\" INTEGER NOT NULL ," + // 10: workPoint
                "\"web_url\" TEXT);"); // 11: webUrl
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"info\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfo entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // clearing, a value bound for the previous entity would stay in place of a new NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so each bind position is the property ordinal plus one; a
            // null id leaves NULL and SQLite assigns a new row id.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // appId is primitive, so it is always bound, even as 0.
        stmt.bindLong(3, entity.getAppId());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String androidId = entity.getAndroidId();
        if (androidId != null) {
            stmt.bindString(6, androidId);
        }

        String iosId = entity.getIosId();
        if (iosId != null) {
            stmt.bindString(7, iosId);
        }
        // Booleans become 1 or 0; for example, featured true binds 1 at position 9.
        stmt.bindLong(8, entity.getEnable() ? 1L : 0L);
        stmt.bindLong(9, entity.getFeatured() ? 1L : 0L);
        stmt.bindLong(10, entity.getManager() ? 1L : 0L);
        stmt.bindLong(11, entity.getWorkPoint() ? 1L : 0L);

        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(12, webUrl);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfo entity) {
        // Same binding as the method above, for Android's SQLiteStatement; the two methods must
        // stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAppId());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String androidId = entity.getAndroidId();
        if (androidId != null) {
            stmt.bindString(6, androidId);
        }

        String iosId = entity.getIosId();
        if (iosId != null) {
            stmt.bindString(7, iosId);
        }
        stmt.bindLong(8, entity.getEnable() ? 1L : 0L);
        stmt.bindLong(9, entity.getFeatured() ? 1L : 0L);
        stmt.bindLong(10, entity.getManager() ? 1L : 0L);
        stmt.bindLong(11, entity.getWorkPoint() ? 1L : 0L);

        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(12, webUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, and a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 0 column 2
        // is appId; any nonzero boolean column value reads as true.
        AppInfo entity = new AppInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getLong(offset + 2), // appId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // androidId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iosId
                cursor.getShort(offset + 7) != 0, // enable
                cursor.getShort(offset + 8) != 0, // featured
                cursor.getShort(offset + 9) != 0, // manager
                cursor.getShort(offset + 10) != 0, // workPoint
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // webUrl
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AppInfo entity, int offset) {
        // Refills an existing instance in place, using the same column positions as the method
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppId(cursor.getLong(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAndroidId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIosId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnable(cursor.getShort(offset + 7) != 0);
        entity.setFeatured(cursor.getShort(offset + 8) != 0);
        entity.setManager(cursor.getShort(offset + 9) != 0);
        entity.setWorkPoint(cursor.getShort(offset + 10) != 0);
        entity.setWebUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(AppInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so after an insert the object carries
        // its new id.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AppInfo entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AppInfo entity) {
        // An entity counts as stored once its id is non-null.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO run updates on existing rows.
        return true;
    }

}
