package bv.br.com.rhapps.data.db.model;

import java.util.Map;

import org.a.a.c.d_2;
import org.a.a.c_2;
import org.a.a.d.a_2;

/**
 * {@inheritDoc}
 *
 * @see org.a.a.c_2
 */
public class DaoSession extends c_2 {

    private final a_2 appInfoDaoConfig;
    private final a_2 userDaoConfig;

    private final AppInfoDao appInfoDao;
    private final UserDao userDao;

    public DaoSession(org.a.a.b.a_2 db, d_2 type,
                      Map<Class<? extends org.a.a.a_2<?, ?>>, a_2>
                              daoConfigMap) {
        super(db);

        // Both DAO classes must be in daoConfigMap; a missing entry makes get return null and this
        // constructor throw NullPointerException.
        appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).a();
        appInfoDaoConfig.a(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(type);

        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(AppInfo.class, appInfoDao);
        registerDao(User.class, userDao);
    }

    public void clear() {
        appInfoDaoConfig.c();
        userDaoConfig.c();
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
