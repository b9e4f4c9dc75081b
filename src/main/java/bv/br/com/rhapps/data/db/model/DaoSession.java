/*
 * Holds one AppInfoDao and one UserDao over a single Database. Each DAO gets its own copy of the
 * master's config, with an identity scope of the requested type, so cached entities are kept per
 * session. clear empties those caches without touching stored rows.
 */
package bv.br.com.rhapps.data.db.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appInfoDaoConfig;
    private final DaoConfig userDaoConfig;

    private final AppInfoDao appInfoDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache separate from other sessions made by the
        // same DaoMaster.
        appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        appInfoDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registering by entity class lets the base session find the right DAO when it is given
        // only an entity.
        registerDao(AppInfo.class, appInfoDao);
        registerDao(User.class, userDao);
    }

    /**
     * Empties both identity caches; the next load builds fresh objects from the rows.
     */
    public void clear() {
        appInfoDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call for the life of the session.
     */
    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
