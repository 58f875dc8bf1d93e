/*
 * Maps Bookmark objects to rows of the CDBOOKMARK SQLite table for greenDAO, whose AbstractDao
 * calls these methods when it inserts, updates, loads and refreshes entities. Each field has one
 * fixed position shared by the Properties ordinals, the column order in createTable, the bind
 * indexes in bindValues (position plus one, since SQLite binds from 1) and the cursor offsets in
 * readEntity. The Long _id column is the key: a null id is left unbound so SQLite assigns the row
 * id, which updateKeyAfterInsert then writes back onto the entity.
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
 * DAO for table CDBOOKMARK
 */
public class CDBookmarkDao extends AbstractDao<Bookmark, Long> {

    /**
     * Holds the same name that createTable and dropTable write out literally, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "CDBOOKMARK";

    /**
     * Properties of entity Bookmark.<br/>
     */
    public static class Properties{
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal must equal the column's position in createTable, because readEntity reads
         * column offset plus ordinal. Only Id is flagged as primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Integer properties are stored as SQLite INTEGER and bound with bindLong, so each value
         * widens from int to long on write and is read back with getInt.
         */
        public final static Property BookmarkId = new Property(1, Integer.class, "bookmarkid", false, "BOOKMARKID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property CheckinId = new Property(3, Integer.class, "checkinid", false, "CHECKINID");
        public final static Property UserId = new Property(4, Integer.class, "userid", false, "USERID");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property ObjectId = new Property(6, Integer.class, "objectid", false, "OBJECTID");
        public final static Property Page = new Property(7, Integer.class, "page", false, "PAGE");
        public final static Property Comment = new Property(8, String.class, "comment", false, "COMMENT");
        public final static Property ToNotify = new Property(9, Integer.class, "tonotify", false, "TONOTIFY");
        public final static Property TimestampUpdated = new Property(10, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property TimestampScanned = new Property(11, Integer.class, "timestamp_scanned", false, "TIMESTAMP_SCANNED");
    };


    /**
     * Both arguments go to AbstractDao unchanged; this class keeps no state of its own.
     */
    public CDBookmarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false, SQLite raises an error for an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so an insert
        // that leaves it NULL gets a newly assigned id; every other column has no constraint and
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDBOOKMARK\" (" +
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
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS clause lets the drop succeed when the table is absent; without it SQLite
        // reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDBOOKMARK\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity onto a prepared statement whose placeholders follow the column order of
     * createTable, index 1 for _id through 12 for TIMESTAMP_SCANNED.
     */
    protected final void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // Clearing first matters because a null field is simply not bound; without this reset a
        // reused statement would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        // A null id leaves placeholder 1 as NULL, so an insert lets SQLite choose the key; for
        // example an entity with id null inserted as row id 5 ends up with id 5 once
        // updateKeyAfterInsert runs.
        Long id = entity.getId();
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

    /**
     * Performs the same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement
     * wrapper; the two must stay identical so rows come out the same whichever statement type is
     * used.
     */
    protected final void bindValues(DatabaseStatement stmt, Bookmark entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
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

    /**
     * Reads only the key column, at offset plus 0, returning null when that column is NULL.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Bookmark from twelve consecutive cursor columns starting at offset; for example
     * with offset 3, _id comes from column 3 and TIMESTAMP_SCANNED from column 14. Each NULL
     * column becomes a null field rather than 0.
     */
    public Bookmark readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match the Bookmark constructor's
        // parameters as well as the column order.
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

    /**
     * Overwrites every field of an existing entity from the same column layout, so the instance is
     * reloaded in place; a NULL column sets its field to null.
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

    /**
     * Receives the row id SQLite returned for the insert; storing it on the entity makes getKey
     * return it and hasKey report true.
     */
    protected final Long updateKeyAfterInsert(Bookmark entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose id is not yet set.
     */
    public Long getKey(Bookmark entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, since it calls getId directly; true means the entity already
     * carries a key.
     */
    @Override
    public boolean hasKey(Bookmark entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks Bookmark as mutable, so greenDAO may write the new key and reloaded
     * values back onto existing instances through the setters used above.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
