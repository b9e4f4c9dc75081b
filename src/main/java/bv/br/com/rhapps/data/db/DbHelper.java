package bv.br.com.rhapps.data.db;

import io.reactivex.Observable;

import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.data.db.model.User;

import java.util.List;

/**
 * Database operations. Every method except clearDB returns an Observable wrapping the result rather than
 * the value.
 */
public interface DbHelper {

    Observable<Long> insertUser(final User user);

    Observable<List<User>> getAllUsers();

    Observable<Boolean> saveAppInfo(final AppInfo appInfo);

    Observable<Boolean> saveAppInfoList(final List<AppInfo> appInfoList);

    Observable<List<AppInfo>> getAllAppInfo();

    Observable<List<AppInfo>> getAllAppFeatured();

    Observable<Boolean> isAppInfoEmpty();

    void clearDB();
}
