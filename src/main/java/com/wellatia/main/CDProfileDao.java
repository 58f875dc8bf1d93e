/*
 * Maps Profile objects to rows of the CDPROFILE SQLite table for greenDAO's AbstractDao, which
 * calls back here to create or drop the table, build entities from cursor rows and bind entity
 * fields into statements. The eleven columns share one order across the Properties ordinals 0 to
 * 10, the CREATE TABLE list, cursor positions counted from offset and bind parameters 1 to 11.
 * Text and integer columns are interleaved, so a change must keep each column's type as well as
 * its position consistent in every method.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CDPROFILE".
 */
public class CDProfileDao extends AbstractDao<Profile, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so the three must change together.
     */
    public static final String TABLENAME = "CDPROFILE";

    /**
     * Properties of entity Profile, with their column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, key flag and column name; only
         * "_id", ordinal 0, is flagged as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InstanceId = new Property(1, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property TimestampUpdated = new Property(6, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property PhotoUploaded = new Property(7, Integer.class, "photouploaded", false, "PHOTOUPLOADED");
        public final static Property FileName = new Property(8, String.class, "filename", false, "FILENAME");
        public final static Property UserId = new Property(9, Integer.class, "userid", false, "USERID");
        /**
         * Ordinal 10 is the last column, so a full Profile spans cursor columns offset through
         * offset + 10.
         */
        public final static Property TimestampOnboarded = new Property(10, Integer.class, "timestamp_onboarded", false, "TIMESTAMP_ONBOARDED");
    }


    public CDProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating an existing
        // table raises an SQLite error. "_id" as INTEGER PRIMARY KEY aliases the rowid, so a NULL
        // id on insert is filled in by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"CDPROFILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INSTANCEID\" INTEGER," + // 1: instanceId
                "\"NAME\" TEXT," + // 2: name
                "\"TITLE\" TEXT," + // 3: title
                "\"STATUS\" INTEGER," + // 4: status
                "\"THUMBNAIL\" TEXT," + // 5: thumbnail
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 6: timestampUpdated
                "\"PHOTOUPLOADED\" INTEGER," + // 7: photoUploaded
                "\"FILENAME\" TEXT," + // 8: fileName
                "\"USERID\" INTEGER," + // 9: userId
                "\"TIMESTAMP_ONBOARDED\" INTEGER);"); // 10: timestampOnboarded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "CDPROFILE", which succeeds
        // even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDPROFILE\"";
        db.execSQL(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column so a lookup by id can happen before the full row is turned
        // into an object; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getKey(Profile entity) {
        // A null entity gives null rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Profile entity) {
        // Decides from the id alone, so a Profile not yet inserted, with id still null, reports
        // false.
        return entity.getId() != null;
    }

    protected final Long updateKeyAfterInsert(Profile entity, long rowId) {
        // Copies the database-assigned rowid into the entity so later key-based updates and
        // deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    public Profile readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; with offset 0 name is read from column 2
        // and timestampOnboarded from column 10. NULL columns become null fields, not 0 or empty
        // strings.
        Profile entity = new Profile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // instanceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnail
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // timestampUpdated
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // photoUploaded
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // userId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // timestampOnboarded
        );
        return entity;
    }
     
    /**
     * Refills an existing Profile instead of creating one, replacing all eleven fields so none
     * keeps a value the row no longer holds.
     */
    public void readEntity(Cursor cursor, Profile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInstanceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestampUpdated(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPhotoUploaded(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFileName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimestampOnboarded(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    protected final void bindValues(SQLiteStatement stmt, Profile entity) {
        // Clearing first makes every null field skipped below bind as SQL NULL instead of a value
        // left from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Only a null string is skipped; an empty string is still bound and stored as empty
            // text, which reads back as an empty string, not null.
            stmt.bindString(3, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(7, timestampUpdated);
        }
 
        Integer photoUploaded = entity.getPhotoUploaded();
        if (photoUploaded != null) {
            stmt.bindLong(8, photoUploaded);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }
 
        Integer timestampOnboarded = entity.getTimestampOnboarded();
        if (timestampOnboarded != null) {
            // The last parameter is 11, one above timestampOnboarded's ordinal 10, matching its
            // place in the column list.
            stmt.bindLong(11, timestampOnboarded);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True declares Profile instances changeable after creation, as the setters used by
        // updateKeyAfterInsert and the in-place readEntity require.
        return true;
    }
    
    /**
     * Same bindings as the SQLiteStatement overload through greenDAO's DatabaseStatement wrapper;
     * any column change has to be made in both, with the same positions and the same bindString or
     * bindLong choice.
     */
    protected final void bindValues(DatabaseStatement stmt, Profile entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(7, timestampUpdated);
        }
 
        Integer photoUploaded = entity.getPhotoUploaded();
        if (photoUploaded != null) {
            stmt.bindLong(8, photoUploaded);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }
 
        Integer timestampOnboarded = entity.getTimestampOnboarded();
        if (timestampOnboarded != null) {
            stmt.bindLong(11, timestampOnboarded);
        }
    }
    
}
