/*
 * Maps CoursesBen objects to rows of the COURSES_BEN SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. Each field has a Property whose ordinal is both its cursor offset and,
 * plus one, its statement bind index, so createTable, the bind methods and the read methods must
 * keep the same nine-column order. The library calls the overridden hooks on insert, update and
 * load. They delegate to the typed helpers, which bind non-null fields, build or refill entities
 * from a cursor row, and copy the generated row id back into the entity after an insert.
 */
package com.app.course.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.model.protocol.bean.CoursesBen;

import org.greenrobot.greendao.Property;

/** 
 * DAO for table &quot;COURSES_BEN&quot;.
*/
public class CoursesBenDao extends org.greenrobot.greendao.AbstractDao<CoursesBen, Long> {

    /**
     * Must match the table name that createTable and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "COURSES_BEN";

    /**
     * Properties of entity CoursesBen.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 follow the column order in createTable; Id is the only primary key and
         * maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlayAudioID = new Property(1, String.class, "playAudioID", false, "PLAY_AUDIO_ID");
        public final static Property PlayCourseID = new Property(2, String.class, "playCourseID", false, "PLAY_COURSE_ID");
        public final static Property CourseWaresId = new Property(3, String.class, "courseWaresId", false, "COURSE_WARES_ID");
        /**
         * Declared with primitive long, unlike the other properties, so it has no null state and
         * its column is NOT NULL.
         */
        public final static Property Progress = new Property(4, long.class, "progress", false, "PROGRESS");
        public final static Property Uid = new Property(5, String.class, "uid", false, "UID");
        public final static Property IsLast = new Property(6, String.class, "isLast", false, "IS_LAST");
        public final static Property Surface_image = new Property(7, String.class, "surface_image", false, "SURFACE_IMAGE");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
    }


    public CoursesBenDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes itself in along with its own config copy.
     */
    public CoursesBenDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Library callbacks, each delegating to the typed implementation below.
    @Override
    protected Long updateKeyAfterInsert(CoursesBen entity, long rowId) {
        // Called by the library after an insert; it stores the new row id in the entity and
        // returns it as the key.
        return updateIdAfterInsert(entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, CoursesBen entity, int offset) {
        readEntityFields(cursor, entity, offset);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CoursesBen entity) {
        bindFields(stmt, entity);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, CoursesBen entity) {
        bindFields(stmt, entity);
    }

    @Override
    public CoursesBen readEntity(Cursor cursor, int offset) {
        // The offset is the cursor index of the _id column; the other eight columns follow it in
        // Property order.
        return readCoursesBen(cursor, offset);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "COURSES_BEN"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSES_BEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLAY_AUDIO_ID\" TEXT," + // 1: playAudioID
                "\"PLAY_COURSE_ID\" TEXT," + // 2: playCourseID
                "\"COURSE_WARES_ID\" TEXT," + // 3: courseWaresId
                "\"PROGRESS\" INTEGER NOT NULL ," + // 4: progress
                "\"UID\" TEXT," + // 5: uid
                "\"IS_LAST\" TEXT," + // 6: isLast
                "\"SURFACE_IMAGE\" TEXT," + // 7: surface_image
                "\"TYPE\" TEXT);"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // For ifExists true this yields DROP TABLE IF EXISTS "COURSES_BEN"; without that clause,
        // dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSES_BEN\"";
        db.execSQL(sql);
    }

    protected final void bindFields(org.greenrobot.greendao.database.DatabaseStatement stmt, CoursesBen entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is stored
        // as NULL rather than keeping a value from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When the id is null, _id stays NULL and SQLite assigns the next row id, which
        // updateIdAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String playAudioID = entity.getPlayAudioID();
        if (playAudioID != null) {
            stmt.bindString(2, playAudioID);
        }
 
        String playCourseID = entity.getPlayCourseID();
        if (playCourseID != null) {
            stmt.bindString(3, playCourseID);
        }
 
        String courseWaresId = entity.getCourseWaresId();
        if (courseWaresId != null) {
            stmt.bindString(4, courseWaresId);
        }
        // Bound unconditionally because progress is a primitive and its column is declared NOT
        // NULL.
        stmt.bindLong(5, entity.getProgress());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
 
        String isLast = entity.getIsLast();
        if (isLast != null) {
            stmt.bindString(7, isLast);
        }
 
        String surface_image = entity.getSurface_image();
        if (surface_image != null) {
            stmt.bindString(8, surface_image);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
    }

    /**
     * Binds the same values for Android's SQLiteStatement; its indices 1 to 9 must stay in step
     * with the DatabaseStatement overload and with createTable.
     */
    protected final void bindFields(SQLiteStatement stmt, CoursesBen entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String playAudioID = entity.getPlayAudioID();
        if (playAudioID != null) {
            stmt.bindString(2, playAudioID);
        }
 
        String playCourseID = entity.getPlayCourseID();
        if (playCourseID != null) {
            stmt.bindString(3, playCourseID);
        }
 
        String courseWaresId = entity.getCourseWaresId();
        if (courseWaresId != null) {
            stmt.bindString(4, courseWaresId);
        }
        stmt.bindLong(5, entity.getProgress());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
 
        String isLast = entity.getIsLast();
        if (isLast != null) {
            stmt.bindString(7, isLast);
        }
 
        String surface_image = entity.getSurface_image();
        if (surface_image != null) {
            stmt.bindString(8, surface_image);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, so a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public CoursesBen readCoursesBen(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so NULL becomes Java null instead of
        // whatever getLong or getString returns for it; progress is read directly because its
        // column is NOT NULL.
        CoursesBen entity = new CoursesBen(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playAudioID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // playCourseID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseWaresId
            cursor.getLong(offset + 4), // progress
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isLast
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // surface_image
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // type
        );
        return entity;
    }
     
    public void readEntityFields(Cursor cursor, CoursesBen entity, int offset) {
        // Refills an existing instance with the same column mapping as readCoursesBen and
        // overwrites every field, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayAudioID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlayCourseID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseWaresId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgress(cursor.getLong(offset + 4));
        entity.setUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsLast(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSurface_image(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    protected final Long updateIdAfterInsert(CoursesBen entity, long rowId) {
        // Example: an insert that received row id 42 sets the entity's id to 42 and returns 42 as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(CoursesBen entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(CoursesBen entity) {
        // True once an id is set, either by the caller or by updateIdAfterInsert after an insert;
        // unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true for this entity, whose fields all have setters, as readEntityFields shows.
        return true;
    }
    
}
