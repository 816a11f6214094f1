/*
 * Builds the per-session data access objects for the two group entity tables. The constructor
 * clones each table's config from the supplied map and sets up its identity scope with the given
 * type. It then creates the DAO on that config and registers it under its entity class. clear
 * empties both identity scopes, and the getters return the same instances for the life of the
 * session.
 */
package com.ixbenex.dao;

import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;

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

    private final DaoConfig lanChildGroupsEntityDaoConfig;
    private final DaoConfig lanGroupsEntityDaoConfig;

    private final LanChildGroupsEntityDao lanChildGroupsEntityDao;
    private final LanGroupsEntityDao lanGroupsEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each DAO class; a missing one makes get return null and
        // the clone call throws.
        lanChildGroupsEntityDaoConfig = daoConfigMap.get(LanChildGroupsEntityDao.class).clone();
        lanChildGroupsEntityDaoConfig.initIdentityScope(type);

        lanGroupsEntityDaoConfig = daoConfigMap.get(LanGroupsEntityDao.class).clone();
        lanGroupsEntityDaoConfig.initIdentityScope(type);

        lanChildGroupsEntityDao = new LanChildGroupsEntityDao(lanChildGroupsEntityDaoConfig, this);
        lanGroupsEntityDao = new LanGroupsEntityDao(lanGroupsEntityDaoConfig, this);

        registerDao(LanChildGroupsEntity.class, lanChildGroupsEntityDao);
        registerDao(LanGroupsEntity.class, lanGroupsEntityDao);
    }
    
    /**
     * Only cached entity instances are dropped; rows in the database stay.
     */
    public void clear() {
        lanChildGroupsEntityDaoConfig.clearIdentityScope();
        lanGroupsEntityDaoConfig.clearIdentityScope();
    }

    public LanChildGroupsEntityDao getLanChildGroupsEntityDao() {
        return lanChildGroupsEntityDao;
    }

    public LanGroupsEntityDao getLanGroupsEntityDao() {
        return lanGroupsEntityDao;
    }

}
