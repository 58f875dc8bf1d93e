package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.a.a.c;

/**
 * DAO for table CDBOOKMARK
 */
public class CDBookmarkDao extends org.a.a.a_2 {

    /**
     * The same table name is repeated as a quoted literal in createTable and dropTable, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "CDBOOKMARK";

    /**
     * Properties of entity Bookmark.<br/>
     */
    public static class Properties{
        /**
         * Each ordinal from 0 to 11 is the column's position. Readers take offset + ordinal, and
         * bindValues uses ordinal + 1 because SQLite parameters count from 1.
         */
        public final static org.a.a.g Id = new org.a.a.g(0, Long.class, "id", true, "_id");
        public final static org.a.a.g BookmarkId = new org.a.a.g(1, Integer.class, "bookmarkid", false, "BOOKMARKID");
        public final static org.a.a.g InstanceId = new org.a.a.g(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static org.a.a.g CheckinId = new org.a.a.g(3, Integer.class, "checkinid", false, "CHECKINID");
        public final static org.a.a.g UserId = new org.a.a.g(4, Integer.class, "userid", false, "USERID");
        public final static org.a.a.g Type = new org.a.a.g(5, String.class, "type", false, "TYPE");
        public final static org.a.a.g ObjectId = new org.a.a.g(6, Integer.class, "objectid", false, "OBJECTID");
        public final static org.a.a.g Page = new org.a.a.g(7, Integer.class, "page", false, "PAGE");
        public final static org.a.a.g Comment = new org.a.a.g(8, String.class, "comment", false, "COMMENT");
        public final static org.a.a.g ToNotify = new org.a.a.g(9, Integer.class, "tonotify", false, "TONOTIFY");
        public final static org.a.a.g TimestampUpdated = new org.a.a.g(10, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static org.a.a.g TimestampScanned = new org.a.a.g(11, Integer.class, "timestamp_scanned", false, "TIMESTAMP_SCANNED");
    };


    public CDBookmarkDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
	public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and every bind and read index
        // below. IF NOT EXISTS only skips creation when a table of that name is already present.
        // It does not check that the columns match.
        db.a("CREATE TABLE " + constraint + "\"CDBOOKMARK\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOKMARKID\" INTEGER," + // 1: bookmarkid
                "\"INSTANCEID\" INTEGER," + // 2: instanceid
                "\"CHECKINID\" INTEGER," + // 3: checkinid
                "\"USERID\" INTEGER," + // 4: userid
                "\"TYPE\" TEXT," + // 5: type
                "\"OBJECTID\" INTEGER," + // 6: objectid
                "\"PAGE\" INTEGER," + // 7: page
                "\"COMMENT\" TEXT," + // 8: comment
                "\"TONOTIFY\" INTEGER," + // 9: tonotify
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 10: timestamp_updated
                "\"TIMESTAMP_SCANNED\" INTEGER);"); // 11: timestamp_scanned
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDBOOKMARK\"";
        db.a(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // Clearing first leaves every parameter NULL. A null field therefore needs no bind call
        // and cannot keep a value left from an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound. On insert, SQLite then assigns a fresh rowid, since an
        // INTEGER PRIMARY KEY column is an alias for the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer bookmarkid = entity.getBookmarkId();
        if (bookmarkid != null) {
            stmt.bindLong(2, bookmarkid);
        }
 
        Integer instanceid = entity.getInstanceId();
        if (instanceid != null) {
            stmt.bindLong(3, instanceid);
        }
 
        Integer checkinid = entity.getCheckinId();
        if (checkinid != null) {
            stmt.bindLong(4, checkinid);
        }
 
        Integer userid = entity.getUserId();
        if (userid != null) {
            stmt.bindLong(5, userid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Integer objectid = entity.getObjectId();
        if (objectid != null) {
            stmt.bindLong(7, objectid);
        }
 
        Integer page = entity.getPage();
        if (page != null) {
            // For example, Page has ordinal 7, so it is bound at index 8 and read from offset + 7.
            stmt.bindLong(8, page);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(9, comment);
        }
 
        Integer tonotify = entity.getToNotify();
        if (tonotify != null) {
            stmt.bindLong(10, tonotify);
        }
 
        Integer timestamp_updated = entity.getTimestampUpdated();
        if (timestamp_updated != null) {
            stmt.bindLong(11, timestamp_updated);
        }
 
        Integer timestamp_scanned = entity.getTimestampScanned();
        if (timestamp_scanned != null) {
            stmt.bindLong(12, timestamp_scanned);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Bookmark) entity);
    }

    /**
     * Mirrors the SQLiteStatement version. Indices and null skipping must stay identical between
     * the two.
     */
    protected final void bindValues(c stmt, Bookmark entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        Integer bookmarkid = entity.getBookmarkId();
        if (bookmarkid != null) {
            stmt.a(2, bookmarkid);
        }
 
        Integer instanceid = entity.getInstanceId();
        if (instanceid != null) {
            stmt.a(3, instanceid);
        }
 
        Integer checkinid = entity.getCheckinId();
        if (checkinid != null) {
            stmt.a(4, checkinid);
        }
 
        Integer userid = entity.getUserId();
        if (userid != null) {
            stmt.a(5, userid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.a(6, type);
        }
 
        Integer objectid = entity.getObjectId();
        if (objectid != null) {
            stmt.a(7, objectid);
        }
 
        Integer page = entity.getPage();
        if (page != null) {
            stmt.a(8, page);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.a(9, comment);
        }
 
        Integer tonotify = entity.getToNotify();
        if (tonotify != null) {
            stmt.a(10, tonotify);
        }
 
        Integer timestamp_updated = entity.getTimestampUpdated();
        if (timestamp_updated != null) {
            stmt.a(11, timestamp_updated);
        }
 
        Integer timestamp_scanned = entity.getTimestampScanned();
        if (timestamp_scanned != null) {
            stmt.a(12, timestamp_scanned);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (Bookmark) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset itself. An SQL NULL gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public Bookmark readEntity(Cursor cursor, int offset) {
        // NULL columns come back as null, not 0 or an empty string. A row saved with null fields
        // therefore reads back with the same nulls.
        Bookmark entity = new Bookmark(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // bookmarkid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // checkinid
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // userid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // objectid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // page
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // comment
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // tonotify
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // timestamp_updated
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // timestamp_scanned
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
     
    /**
     * Overwrites every field of the given entity, including setting null where the column is NULL.
     */
    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookmarkId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCheckinId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setObjectId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPage(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setComment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToNotify(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimestampUpdated(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimestampScanned(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }

    @Override
    public void a(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (Bookmark) entity, offset);
    }
    
    protected final Long updateKeyAfterInsert(Bookmark entity, long rowId) {
        // Writes the row id back into the entity. An entity inserted with a null id then holds the
        // rowid SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((Bookmark) entity, rowId);
    }
    
    public Long getKey(Bookmark entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((Bookmark) entity);
    }

    @Override    
    protected final boolean a() {
        return true;
    }
    
}
