package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.a.a.c;

/**
 * DAO for table "CDPERSONNEL_CATEGORY".
 */
public class CDPersonnelCategoryDao extends org.a.a.a_2 {

    /**
     * The quoted table name inside createTable and dropTable is a separate literal and must be
     * renamed along with this constant.
     */
    public static final String TABLENAME = "CDPERSONNEL_CATEGORY";

    /**
     * Properties of entity CDPersonnelCategory, with their column names.
     */
    public static class Properties {
        /**
         * In this table INSTANCEID is at position 2, after SPEAKERCATEGORYID, whereas the other
         * tables put it at position 1. Offsets copied from another DAO would read the wrong
         * column.
         */
        public final static org.a.a.g Id = new org.a.a.g(0, Long.class, "id", true, "_id");
        public final static org.a.a.g SpeakerCategoryId = new org.a.a.g(1, Integer.class, "speakercategoryid", false, "SPEAKERCATEGORYID");
        public final static org.a.a.g InstanceId = new org.a.a.g(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static org.a.a.g CategoryNum = new org.a.a.g(3, Integer.class, "categorynum", false, "CATEGORYNUM");
        public final static org.a.a.g CategoryName = new org.a.a.g(4, String.class, "categoryname", false, "CATEGORYNAME");
        public final static org.a.a.g TimestampUpdated = new org.a.a.g(5, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }


    public CDPersonnelCategoryDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists set, an existing table keeps its old columns.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"CDPERSONNEL_CATEGORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SPEAKERCATEGORYID\" INTEGER," + // 1: speakerCategoryId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"CATEGORYNUM\" INTEGER," + // 3: categoryNum
                "\"CATEGORYNAME\" TEXT," + // 4: categoryName
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 5: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDPERSONNEL_CATEGORY\"";
        db.a(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getEntityKey(CDPersonnelCategory entity) {
        // Null comes back for a null entity and for an entity whose id has not been set.
        return entity != null ? entity.getId() : null;
    }

    protected final Long attachKey(CDPersonnelCategory entity, long rowId) {
        // Stores the rowid SQLite assigned, keeping the entity and its row on the same id.
        entity.setId(rowId);
        return rowId;
    }

    public CDPersonnelCategory readEntity(Cursor cursor, int offset) {
        // isNull is checked before every getter so that NULL stays null. Integer columns are read
        // with getInt, so values beyond 32-bit int range do not come back unchanged.
        CDPersonnelCategory entity = new CDPersonnelCategory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // speakerCategoryId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // categoryNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // categoryName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // timestampUpdated
        );
        return entity;
    }
     
    /**
     * Sets every field on the given object, so NULL columns overwrite earlier values with null.
     */
    public void readInto(Cursor cursor, CDPersonnelCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpeakerCategoryId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCategoryNum(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCategoryName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestampUpdated(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /**
     * Parameter number equals column position plus one, because SQLite binding is 1-based:
     * CATEGORYNAME at position 4 binds to parameter 5, and TIMESTAMP_UPDATED at position 5 binds
     * to parameter 6.
     */
    protected final void bindSqliteValues(SQLiteStatement stmt, CDPersonnelCategory entity) {
        // Skipped nulls rely on this clear to become NULL; otherwise values from the previously
        // bound entity would remain.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer speakerCategoryId = entity.getSpeakerCategoryId();
        if (speakerCategoryId != null) {
            stmt.bindLong(2, speakerCategoryId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        Integer categoryNum = entity.getCategoryNum();
        if (categoryNum != null) {
            stmt.bindLong(4, categoryNum);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(5, categoryName);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(6, timestampUpdated);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        // Casts without a check, so any object other than a CDPersonnelCategory throws
        // ClassCastException.
        bindSqliteValues(stmt, (CDPersonnelCategory) entity);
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
        return attachKey((CDPersonnelCategory) entity, rowId);
    }    

    @Override
    public Object a(Object entity) {
        Long key = getEntityKey((CDPersonnelCategory) entity);
        return key;
    }

    @Override
    public void a(Cursor cursor, Object entity, int offset) {
        readInto(cursor, (CDPersonnelCategory) entity, offset);
    }
    
    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (CDPersonnelCategory) entity);
    }

    /**
     * Must keep the same numbering and null skipping as bindSqliteValues.
     */
    protected final void bindValues(c stmt, CDPersonnelCategory entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        Integer speakerCategoryId = entity.getSpeakerCategoryId();
        if (speakerCategoryId != null) {
            stmt.a(2, speakerCategoryId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.a(3, instanceId);
        }
 
        Integer categoryNum = entity.getCategoryNum();
        if (categoryNum != null) {
            stmt.a(4, categoryNum);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.a(5, categoryName);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.a(6, timestampUpdated);
        }
    }
    
}
