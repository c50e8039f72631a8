/*
 * Ties the schema together. Its constructor registers CoursesBenDao's configuration, createSession
 * hands that configuration map to new DaoSession objects, and the static helpers create or drop
 * every table. DaoOpenHelper creates the tables when the database is first built at
 * SCHEMA_VERSION. DevOpenHelper handles a version change by dropping and recreating them, which
 * discards stored rows.
 */
package com.app.course.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Passed to the open helpers; raising it sends an existing database through onUpgrade the next
     * time it opens.
     */
    public static final int SCHEMA_VERSION = 1;

    @Override
    public org.greenrobot.greendao.AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public org.greenrobot.greendao.AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        CoursesBenDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        CoursesBenDao.dropTable(db, ifExists);
    }

    public static class DevOpenHelper extends DaoMaster.DaoOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so a missing table cannot abort the upgrade, then rebuilds
            // through onCreate; moving from version 1 to 2 therefore leaves an empty COURSES_BEN
            // table.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens the database with a {@link DevOpenHelper}, which drops all tables on upgrade.
     * @return A DAO session connected to that database.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and master, and the session gets Session identity scope
        // through createSession.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.createSession();
    }

    public static abstract class DaoOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DaoOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a new database, where the table cannot
            // yet exist.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Adds CoursesBenDao's config to daoConfigMap, which DaoSession reads, so sessions can
        // only use DAOs registered here.
        registerDaoClass(CoursesBenDao.class);
    }
    
    public DaoSession createSession() {
        // Session scope makes entities loaded by the same key in one session share an instance;
        // the overload below picks another scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession createSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
