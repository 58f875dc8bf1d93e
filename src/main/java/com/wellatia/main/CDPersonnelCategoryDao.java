/*
 * Maps CDPersonnelCategory objects to rows of the CDPERSONNEL_CATEGORY table for greenDAO's
 * AbstractDao, supplying table creation and removal, cursor-to-entity reading and statement
 * binding. Its six columns keep one order everywhere: Properties ordinals 0 to 5, the CREATE TABLE
 * list, cursor positions from offset, and bind parameters 1 to 6.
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
 * DAO for table "CDPERSONNEL_CATEGORY".
 */
public class CDPersonnelCategoryDao extends AbstractDao<CDPersonnelCategory, Long> {

    /**
     * The same name is repeated as a literal inside createTable and dropTable.
     */
    public static final String TABLENAME = "CDPERSONNEL_CATEGORY";

    /**
     * Properties of entity CDPersonnelCategory, with their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the "_id" column, is the only primary key; the other five are plain nullable
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SpeakerCategoryId = new Property(1, Integer.class, "speakercategoryid", false, "SPEAKERCATEGORYID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property CategoryNum = new Property(3, Integer.class, "categorynum", false, "CATEGORYNUM");
        public final static Property CategoryName = new Property(4, String.class, "categoryname", false, "CATEGORYNAME");
        public final static Property TimestampUpdated = new Property(5, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }


    public CDPersonnelCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The "_id" INTEGER PRIMARY KEY aliases the SQLite rowid, so inserting without an id lets
        // the database choose one; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDPERSONNEL_CATEGORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SPEAKERCATEGORYID\" INTEGER," + // 1: speakerCategoryId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"CATEGORYNUM\" INTEGER," + // 3: categoryNum
                "\"CATEGORYNAME\" TEXT," + // 4: categoryName
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 5: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true adds IF EXISTS, so dropping a missing table is silent instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDPERSONNEL_CATEGORY\"";
        db.execSQL(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at offset; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getKey(CDPersonnelCategory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CDPersonnelCategory entity) {
        // Judged on the id alone: an object built in code with no id yet reports false.
        return entity.getId() != null;
    }

    protected final Long updateKeyAfterInsert(CDPersonnelCategory entity, long rowId) {
        // Stores the rowid from the insert as the id, which is the primary key since "_id" aliases
        // the rowid.
        entity.setId(rowId);
        return rowId;
    }

    public CDPersonnelCategory readEntity(Cursor cursor, int offset) {
        // Columns are counted from offset: with offset 2, the id is read from column 2 and
        // categoryName from column 6. NULL values come back as null fields.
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
     * Refreshes an existing object in place from the row, replacing every field, including with
     * null where the column is NULL.
     */
    public void readEntity(Cursor cursor, CDPersonnelCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpeakerCategoryId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCategoryNum(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCategoryName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestampUpdated(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    protected final void bindValues(SQLiteStatement stmt, CDPersonnelCategory entity) {
        // Clearing means any null field below ends up bound as SQL NULL instead of an earlier
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are ordinal plus one: speakerCategoryId, ordinal 1, goes to parameter 2,
            // and timestampUpdated, ordinal 5, to parameter 6.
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
    protected final boolean isEntityUpdateable() {
        // True marks instances as changeable after creation, as the in-place readEntity and
        // updateKeyAfterInsert need through their setters.
        return true;
    }
    
    /**
     * Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement; the two must stay
     * identical in positions and null handling.
     */
    protected final void bindValues(DatabaseStatement stmt, CDPersonnelCategory entity) {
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
    
}
