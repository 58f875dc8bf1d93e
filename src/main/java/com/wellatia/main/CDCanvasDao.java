/*
 * Maps Canvas2 objects to rows of the CDCANVAS SQLite table through greenDAO's AbstractDao.
 * Fourteen columns share one fixed order, from id at position 0 to userRead at position 13, and
 * that order ties together the Properties ordinals, the CREATE TABLE column list, the statement
 * bind indexes in both bindValues overloads and the cursor offsets in readEntity. AbstractDao
 * drives the flow: bindValues fills a statement before an insert or update, readKey and readEntity
 * turn cursor rows back into objects, and updateKeyAfterInsert stores the id SQLite assigned. All
 * non-key fields are nullable wrappers, and null maps to SQL NULL in both directions.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CDCanvasDao extends AbstractDao<Canvas2, Long> {

    /**
     * Name of the backing table; the DDL strings in createTable and dropTable repeat it literally,
     * so both must change together with this constant.
     */
    public static final String TABLENAME = "CDCANVAS";

    /**
     * Properties of entity Canvas2.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries the ordinal, Java type, property name, whether it is the primary
         * key, and the SQL column name; only id is the key and it maps to the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property active = new Property(1, Integer.class, "active", false, "ACTIVE");
        public final static Property approvalStatus = new Property(2, Integer.class, "approvalstatus", false, "APPROVALSTATUS");
        public final static Property canvasId = new Property(3, Integer.class, "canvasid", false, "CANVASID");
        public final static Property filename = new Property(4, String.class, "filename", false, "FILENAME");
        public final static Property instanceId = new Property(5, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property likes = new Property(6, Integer.class, "likes", false, "LIKES");
        public final static Property message = new Property(7, String.class, "message", false, "MESSAGE");
        public final static Property roomId = new Property(8, Integer.class, "roomid", false, "ROOMID");
        /**
         * Timestamps are stored as Integer, so values are limited to the 32-bit int range when
         * read back through getInt.
         */
        public final static Property timestampCreated = new Property(9, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property timestampModerated = new Property(10, Integer.class, "timestamp_moderated", false, "TIMESTAMP_MODERATED");
        public final static Property userId = new Property(11, Integer.class, "userid", false, "USERID");
        public final static Property liked = new Property(12, Integer.class, "liked", false, "LIKED");
        public final static Property userRead = new Property(13, Integer.class, "userread", false, "USERREAD");
    }


    public CDCanvasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string here gives a plain CREATE TABLE, which fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's rowid, which is why inserting a Canvas2 with
        // a null id still gives the row a key that updateKeyAfterInsert can copy back.
        db.execSQL("CREATE TABLE " + constraint + "\"CDCANVAS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVE\" INTEGER," + // 1: active
                "\"APPROVALSTATUS\" INTEGER," + // 2: approvalStatus
                "\"CANVASID\" INTEGER," + // 3: canvasId
                "\"FILENAME\" TEXT," + // 4: filename
                "\"INSTANCEID\" INTEGER," + // 5: instanceId
                "\"LIKES\" INTEGER," + // 6: likes
                "\"MESSAGE\" TEXT," + // 7: message
                "\"ROOMID\" INTEGER," + // 8: roomId
                "\"TIMESTAMP_CREATED\" INTEGER," + // 9: timestampCreated
                "\"TIMESTAMP_MODERATED\" INTEGER," + // 10: timestampModerated
                "\"USERID\" INTEGER," + // 11: userId
                "\"LIKED\" INTEGER," + // 12: liked
                "\"USERREAD\" INTEGER);"); // 13: userRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Builds DROP TABLE with or without IF EXISTS depending on the flag; without it a missing
        // table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDCANVAS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Canvas2 entity) {
        // Resets all fourteen parameters so any field left unbound below is NULL instead of a
        // value left from an earlier use of the same statement.
        stmt.clearBindings();
 
        // Each block binds only non-null values; parameter index is the column ordinal plus one,
        // e.g. filename at ordinal 4 binds to parameter 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer fields are widened to long for bindLong; the column type is INTEGER either way.
        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(2, active);
        }
 
        Integer approvalStatus = entity.getApprovalStatus();
        if (approvalStatus != null) {
            stmt.bindLong(3, approvalStatus);
        }
 
        Integer canvasId = entity.getCanvasId();
        if (canvasId != null) {
            stmt.bindLong(4, canvasId);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(5, filename);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(6, instanceId);
        }
 
        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(7, likes);
        }
 
        // Text fields use bindString; message is ordinal 7 and so parameter 8.
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(9, roomId);
        }
 
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(10, timestampCreated);
        }
 
        Integer timestampModerated = entity.getTimestampModerated();
        if (timestampModerated != null) {
            stmt.bindLong(11, timestampModerated);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(12, userId);
        }
 
        Integer liked = entity.getLiked();
        if (liked != null) {
            stmt.bindLong(13, liked);
        }
 
        Integer userRead = entity.getUserRead();
        if (userRead != null) {
            stmt.bindLong(14, userRead);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Canvas2 entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement; the indexes and
        // null handling must match it field for field or the two write paths would store different
        // rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(2, active);
        }
 
        Integer approvalStatus = entity.getApprovalStatus();
        if (approvalStatus != null) {
            stmt.bindLong(3, approvalStatus);
        }
 
        Integer canvasId = entity.getCanvasId();
        if (canvasId != null) {
            stmt.bindLong(4, canvasId);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(5, filename);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(6, instanceId);
        }
 
        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(7, likes);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(9, roomId);
        }
 
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(10, timestampCreated);
        }
 
        Integer timestampModerated = entity.getTimestampModerated();
        if (timestampModerated != null) {
            stmt.bindLong(11, timestampModerated);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(12, userId);
        }
 
        Integer liked = entity.getLiked();
        if (liked != null) {
            stmt.bindLong(13, liked);
        }
 
        Integer userRead = entity.getUserRead();
        if (userRead != null) {
            stmt.bindLong(14, userRead);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset; returns null if _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Canvas2 readEntity(Cursor cursor, int offset) {
        // Reads the fourteen columns from offset through offset + 13 in declared order; with
        // offset 0 and a row whose MESSAGE is NULL, message becomes null while the other fields
        // keep their values.
        Canvas2 entity = new Canvas2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // active
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // approvalStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // canvasId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filename
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // instanceId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // likes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // message
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // roomId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // timestampCreated
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // timestampModerated
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // userId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // liked
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // userRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Canvas2 entity, int offset) {
        // Refreshes an existing instance from the cursor; every setter is called, so a NULL column
        // clears that field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setApprovalStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCanvasId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFilename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInstanceId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLikes(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoomId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTimestampCreated(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimestampModerated(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLiked(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUserRead(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Canvas2 entity, long rowId) {
        // rowId is the value SQLite returned from the insert; storing it makes later updates and
        // deletes of this object target that row.
        entity.setId(rowId);
        return rowId;
    }
 



    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update existing rows and refresh entities in place with the second
        // readEntity overload.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Canvas2 entity) {
        // Returns the entity's id, or null when the entity itself is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity carries an id, either set by the caller or copied in by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(Canvas2 entity) {
        return entity.getId() != null;
    }

}
