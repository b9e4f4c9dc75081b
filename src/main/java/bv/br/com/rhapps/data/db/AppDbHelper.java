/*
 * Wraps database access to the app-info and user tables in RxJava Observables. The constructor
 * opens the writable database through DbOpenHelper and builds one DaoSession, and every method
 * reaches its DAO through that session. Each Observable method hands its work to
 * Observable.fromCallable, so the query or insert runs only when something subscribes, on whatever
 * scheduler the subscriber chooses. clearDB is the exception: it deletes right away on the calling
 * thread. Read failures and write failures reach the subscriber as onError, not as a false or
 * empty result.
 */
package bv.br.com.rhapps.data.db;

import io.reactivex.Observable;

import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.data.db.model.AppInfoDao;
import bv.br.com.rhapps.data.db.model.DaoMaster;
import bv.br.com.rhapps.data.db.model.DaoSession;
import bv.br.com.rhapps.data.db.model.User;

import java.util.List;
import java.util.concurrent.Callable;

public class AppDbHelper implements DbHelper {
    /**
     * The single session shared by every method; both DAOs come from it, so they share its
     * identity scope.
     */
    private final DaoSession mDaoSession;

    /**
     * getWritableDb opens the database, creating or upgrading it if needed, so building this
     * object already does disk work.
     */
    AppDbHelper(DbOpenHelper dbOpenHelper) {
        mDaoSession = new DaoMaster(dbOpenHelper.getWritableDb()).newSession();
    }

    @Override
    public Observable<Long> insertUser(final User user) {
        // The insert runs inside call(), not here, so nothing touches the database until the
        // Callable passed to Observable.fromCallable is called.
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // fromCallable runs the callable again for each subscription, so subscribing twice
                // inserts the user twice.
                return mDaoSession.getUserDao().insert(user);
            }
        });
    }

    @Override
    public Observable<List<User>> getAllUsers() {
        return Observable.fromCallable(new Callable<List<User>>() {
            @Override
            public List<User> call() {
                return mDaoSession.getUserDao().loadAll();
            }
        });
    }

    @Override
    public Observable<Boolean> saveAppInfo(final AppInfo appInfo) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The emitted value is always true; a failed insert never emits false but ends the
                // stream with an error.
                mDaoSession.getAppInfoDao().insertInTx(appInfo);
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> saveAppInfoList(final List<AppInfo> appInfoList) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The whole list goes in within one transaction rather than one transaction per
                // row.
                mDaoSession.getAppInfoDao().insertInTx(appInfoList);
                return true;
            }
        });
    }

    @Override
    public Observable<List<AppInfo>> getAllAppInfo() {
        return Observable.fromCallable(new Callable<List<AppInfo>>() {
            @Override
            public List<AppInfo> call() {
                return mDaoSession.getAppInfoDao().loadAll();
            }
        });
    }

    @Override
    public Observable<List<AppInfo>> getAllAppFeatured() {
        return Observable.fromCallable(new Callable<List<AppInfo>>() {
            @Override
            public List<AppInfo> call() {
                // bindValues stores featured as 1 or 0, so eq(true) selects exactly the rows saved
                // with featured set.
                return mDaoSession.getAppInfoDao().queryBuilder()
                        .where(AppInfoDao.Properties.Featured.eq(true))
                        .list();
            }
        });
    }

    @Override
    public Observable<Boolean> isAppInfoEmpty() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // count() returns a long, so an empty table gives 0 and the Observable emits true.
                return (mDaoSession.getAppInfoDao().count() <= 0);
            }
        });
    }

    @Override
    public void clearDB() {
        // Only the info table is emptied; user rows stay.
        mDaoSession.getAppInfoDao().deleteAll();
    }
}
