package bv.br.com.rhapps.data.db;

import b.b.b_2;

import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.data.db.model.User;

import java.util.List;

/**
 * Database operations. Every method except clearDB returns a b_2 wrapping the result rather than
 * the value.
 */
public interface DbHelper {

    b_2<Long> insertUser(final User user);

    b_2<List<User>> getAllUsers();

    b_2<Boolean> saveAppInfo(final AppInfo appInfo);

    b_2<Boolean> saveAppInfoList(final List<AppInfo> appInfoList);

    b_2<List<AppInfo>> getAllAppInfo();

    b_2<List<AppInfo>> getAllAppFeatured();

    b_2<Boolean> isAppInfoEmpty();

    void clearDB();
}
