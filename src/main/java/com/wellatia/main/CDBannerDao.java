/*
 * Maps Banner objects to rows of the CDBANNER SQLite table through greenDAO's AbstractDao, keyed
 * by a Long row id. Thirteen columns are kept in one fixed sequence shared by the Properties
 * ordinals (0 to 12), the CREATE TABLE statement, the bind indices (1 to 13) and the cursor
 * offsets (offset+0 to offset+12). greenDAO uses bindValues to write an entity, readKey and
 * readEntity to load one, and updateKeyAfterInsert to hand back the id SQLite chose. Every field
 * is nullable and is stored as SQL NULL when absent, so nothing here rejects a partially filled
 * Banner. The table must exist, via createTable, before rows are read or written.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CDBANNER".
*/
public class CDBannerDao extends AbstractDao<Banner, Long> {

    /**
     * The literal "CDBANNER" is repeated in createTable and dropTable rather than taken from this
     * constant, so all three must change together.
     */
    public static final String TABLENAME = "CDBANNER";

    /**
     * Properties of entity Banner.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position; only id is the primary key and it
         * lives in the "_id" column, while every other field uses its upper-case name as the
         * column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property bannerId = new Property(1, Integer.class, "bannerid", false, "BANNERID");
        public final static Property instanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property bDescription = new Property(4, String.class, "bdescription", false, "BDESCRIPTION");
        public final static Property fileName = new Property(5, String.class, "filename", false, "FILENAME");
        public final static Property type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property objectId = new Property(7, Integer.class, "objectid", false, "OBJECTID");
        public final static Property params = new Property(8, String.class, "params", false, "PARAMS");
        public final static Property displayOrder = new Property(9, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property active = new Property(10, Integer.class, "active", false, "ACTIVE");
        /**
         * Property name and column keep the spelling "tempstamp", while the entity accessors are
         * getTempstampCreated and setTempstampCreated; queries must use this Property, not a
         * hand-typed column name.
         */
        public final static Property tempstampCreated = new Property(11, Integer.class, "tempstamp_created", false, "TEMPSTAMP_CREATED");
        public final static Property timestampUpdated = new Property(12, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }


    public CDBannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a second creation into a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY is the SQLite rowid, so leaving id unbound on insert makes
        // SQLite pick the id.
        db.execSQL("CREATE TABLE " + constraint + "\"CDBANNER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BANNERID\" INTEGER," + // 1: bannerId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"TITLE\" TEXT," + // 3: title
                "\"BDESCRIPTION\" TEXT," + // 4: bDescription
                "\"FILENAME\" TEXT," + // 5: fileName
                "\"TYPE\" TEXT," + // 6: type
                "\"OBJECTID\" INTEGER," + // 7: objectId
                "\"PARAMS\" TEXT," + // 8: params
                "\"DISPLAYORDER\" INTEGER," + // 9: displayOrder
                "\"ACTIVE\" INTEGER," + // 10: active
                "\"TEMPSTAMP_CREATED\" INTEGER," + // 11: tempstamp_created
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 12: timestamp_updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDBANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Banner entity) {
        // Because the statement is reused across entities, clearing resets all thirteen parameters
        // to NULL; any field skipped below stays NULL instead of inheriting the previous Banner's
        // value.
        stmt.clearBindings();
 
        // Index is ordinal plus one: id binds at 1, params (ordinal 8) at 9, timestampUpdated
        // (ordinal 12) at 13.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer bannerId = entity.getBannerId();
        if (bannerId != null) {
            // Integer values are widened to long because the statement binds integers only as
            // long.
            stmt.bindLong(2, bannerId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String bDescription = entity.getBDescription();
        if (bDescription != null) {
            stmt.bindString(5, bDescription);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Integer objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(8, objectId);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(9, params);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(10, displayOrder);
        }
 
        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(11, active);
        }
 
        Integer tempstampCreated = entity.getTempstampCreated();
        if (tempstampCreated != null) {
            stmt.bindLong(12, tempstampCreated);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(13, timestampUpdated);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Banner entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement; any change to
        // an index here must be made there as well.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer bannerId = entity.getBannerId();
        if (bannerId != null) {
            stmt.bindLong(2, bannerId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String bDescription = entity.getBDescription();
        if (bDescription != null) {
            stmt.bindString(5, bDescription);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Integer objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(8, objectId);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(9, params);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(10, displayOrder);
        }
 
        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(11, active);
        }
 
        Integer tempstampCreated = entity.getTempstampCreated();
        if (tempstampCreated != null) {
            stmt.bindLong(12, tempstampCreated);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(13, timestampUpdated);
        }
    }

    /**
     * Reads the id at the given offset, returning null for a NULL key column.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read at offset plus ordinal; if the Banner columns start at offset 4 in a joined
     * cursor, title is read from column 7 and timestampUpdated from column 16. Testing isNull
     * before each getter keeps a NULL column as a null field.
     */
    public Banner readEntity(Cursor cursor, int offset) {
        Banner entity = new Banner(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // bannerId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bDescription
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // objectId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // params
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // displayOrder
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // active
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // tempstamp_created
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // timestamp_updated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Banner entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBannerId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setObjectId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setParams(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDisplayOrder(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setActive(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTempstampCreated(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTimestampUpdated(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Banner entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Banner entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Banner entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
