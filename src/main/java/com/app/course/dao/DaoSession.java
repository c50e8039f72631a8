package com.app.course.dao;

import java.util.Map;

import org.greenrobot.a.e.d_2;

/**
 * Provides access to all DAOs in this database.
 */
public class DaoSession extends org.greenrobot.a.c_2 {

    private final org.greenrobot.a.f.a_2 coursesBenDaoConfig;

    private final CoursesBenDao coursesBenDao;

    public DaoSession(org.greenrobot.a.d.a_2 db, d_2 type,
            Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.f.a_2> daoConfigMap) {
        super(db);

        coursesBenDaoConfig = daoConfigMap.get(CoursesBenDao.class).a();
        coursesBenDaoConfig.a(type);

        coursesBenDao = new CoursesBenDao(coursesBenDaoConfig, this);
    }

    public void clearAllCaches() {
        coursesBenDaoConfig.c();
    }

    public CoursesBenDao getCoursesBenDao() {
        return coursesBenDao;
    }

}
