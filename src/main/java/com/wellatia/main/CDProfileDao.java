package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.a.a.c;

/**
 * DAO for table "CDPROFILE".
 */
public class CDProfileDao extends org.a.a.a_2 {

    /**
     * The quoted table name in createTable and dropTable is separate and must change along with
     * this constant.
     */
    public static final String TABLENAME = "CDPROFILE";

    /**
     * Properties of entity Profile, with their column names.
     */
    public static class Properties {
        /**
         * Positions run from 0 to 10, with text and integer columns interleaved. Each offset must
         * stay paired with the getter type used for it in readEntity and readInto.
         */
        public final static org.a.a.g Id = new org.a.a.g(0, Long.class, "id", true, "_id");
        public final static org.a.a.g InstanceId = new org.a.a.g(1, Integer.class, "instanceid", false, "INSTANCEID");
        public final static org.a.a.g Name = new org.a.a.g(2, String.class, "name", false, "NAME");
        public final static org.a.a.g Title = new org.a.a.g(3, String.class, "title", false, "TITLE");
        public final static org.a.a.g Status = new org.a.a.g(4, Integer.class, "status", false, "STATUS");
        public final static org.a.a.g Thumbnail = new org.a.a.g(5, String.class, "thumbnail", false, "THUMBNAIL");
        public final static org.a.a.g TimestampUpdated = new org.a.a.g(6, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static org.a.a.g PhotoUploaded = new org.a.a.g(7, Integer.class, "photouploaded", false, "PHOTOUPLOADED");
        public final static org.a.a.g FileName = new org.a.a.g(8, String.class, "filename", false, "FILENAME");
        public final static org.a.a.g UserId = new org.a.a.g(9, Integer.class, "userid", false, "USERID");
        public final static org.a.a.g TimestampOnboarded = new org.a.a.g(10, Integer.class, "timestamp_onboarded", false, "TIMESTAMP_ONBOARDED");
    }


    public CDProfileDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists set, an existing CDPROFILE table keeps its old columns, including any
        // table created before a column was added here.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the SQLite rowid, so an insert with it NULL gets a new
        // rowid assigned.
        db.a("CREATE TABLE " + constraint + "\"CDPROFILE\" (" +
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
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        // Without ifExists, SQLite raises an error when CDPROFILE does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDPROFILE\"";
        db.a(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset marks this table's first column in the cursor; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getEntityKey(Profile entity) {
        // Null for a null entity and for an entity not yet given an id.
        return entity != null ? entity.getId() : null;
    }

    protected final Long attachKey(Profile entity, long rowId) {
        // Copies the assigned rowid into the entity so it matches its row.
        entity.setId(rowId);
        return rowId;
    }

    public Profile readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull so that NULL stays null. The timestamp, status and id
        // columns use getInt, so only values within 32-bit int range survive.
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
     * Overwrites all eleven fields of the given object, including setting null where the column is
     * NULL.
     */
    public void readInto(Cursor cursor, Profile entity, int offset) {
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
    
    /**
     * Parameters are column position plus one: NAME at position 2 binds to parameter 3, and
     * TIMESTAMP_ONBOARDED at position 10 binds to parameter 11, the highest.
     */
    protected final void bindSqliteValues(SQLiteStatement stmt, Profile entity) {
        // Null fields are not bound, so this clear is what makes them NULL instead of leftovers
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound lets SQLite assign the rowid on insert.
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

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        // Casts without a check, so any object other than a Profile throws ClassCastException.
        bindSqliteValues(stmt, (Profile) entity);
    }

    @Override
    protected final boolean a() {
        return true;
    }
    
    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return attachKey((Profile) entity, rowId);
    }    

    @Override
    public Object a(Object entity) {
        Long key = getEntityKey((Profile) entity);
        return key;
    }

    @Override
    public void a(Cursor cursor, Object entity, int offset) {
        readInto(cursor, (Profile) entity, offset);
    }
    
    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (Profile) entity);
    }

    /**
     * Mirrors bindSqliteValues in numbering and null skipping; keep the two in step when columns
     * change.
     */
    protected final void bindValues(c stmt, Profile entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.a(2, instanceId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(3, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.a(4, title);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.a(5, status);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.a(6, thumbnail);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.a(7, timestampUpdated);
        }
 
        Integer photoUploaded = entity.getPhotoUploaded();
        if (photoUploaded != null) {
            stmt.a(8, photoUploaded);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.a(9, fileName);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.a(10, userId);
        }
 
        Integer timestampOnboarded = entity.getTimestampOnboarded();
        if (timestampOnboarded != null) {
            stmt.a(11, timestampOnboarded);
        }
    }
    
}
