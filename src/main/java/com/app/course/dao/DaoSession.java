/*
 * Holds one CoursesBenDao bound to a per-session copy of the master's configuration, with the
 * identity scope set from the requested type.
 */
package com.app.course.dao;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Provides access to all DAOs in this database.
 */
public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig coursesBenDaoConfig;

    private final CoursesBenDao coursesBenDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's cache apart from other sessions built from the same map,
        // which must hold an entry for CoursesBenDao.
        coursesBenDaoConfig = daoConfigMap.get(CoursesBenDao.class).clone();
        coursesBenDaoConfig.initIdentityScope(type);

        coursesBenDao = new CoursesBenDao(coursesBenDaoConfig, this);
    }

    public void clearAllCaches() {
        coursesBenDaoConfig.clearIdentityScope();
    }

    public CoursesBenDao getCoursesBenDao() {
        return coursesBenDao;
    }

}
