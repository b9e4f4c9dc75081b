/*
 * Opens the named greenDAO database and, on a schema upgrade, runs the parent's upgrade step and
 * then logs both versions.
 */
package bv.br.com.rhapps.data.db;

import android.content.Context;

import bv.br.com.rhapps.data.db.model.DaoMaster;
import bv.br.com.rhapps.utils.AppLogger;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // Only logs; this class changes no tables itself.
        AppLogger.log("DEBUG", "DB_OLD_VERSION : "+ oldVersion +", DB_NEW_VERSION : "+ newVersion);
    }
}
