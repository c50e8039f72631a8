package com.app.course.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.d.f_2;
import org.greenrobot.a.e.d_2;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.a.b_2 {
    public static final int SCHEMA_VERSION = 1;

    @Override
    public org.greenrobot.a.c_2 b() {
        return createSession();
    }

    @Override
    public org.greenrobot.a.c_2 b(d_2 type) {
        return createSession(type);
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.a.d.a_2 db, boolean ifNotExists) {
        CoursesBenDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.a.d.a_2 db, boolean ifExists) {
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
        public void a(org.greenrobot.a.d.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            a(db);
        }
    }

    /**
     * Opens the database with a {@link DevOpenHelper}, which drops all tables on upgrade.
     * @return A DAO session connected to that database.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.a.d.a_2 db = new DevOpenHelper(context, name).a();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.createSession();
    }

    public static abstract class DaoOpenHelper extends org.greenrobot.a.d.b_2 {
        public DaoOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void a(org.greenrobot.a.d.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new f_2(db));
    }
    
    public DaoMaster(org.greenrobot.a.d.a_2 db) {
        super(db, SCHEMA_VERSION);
        a(CoursesBenDao.class);
    }
    
    public DaoSession createSession() {
        return new DaoSession(b, d_2.Session, d);
    }
    
    public DaoSession createSession(d_2 type) {
        return new DaoSession(b, type, d);
    }
    
}
