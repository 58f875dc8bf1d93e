/*
 * Maps CDSetting objects to rows of a six-column SQLite table through greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates and loads rows. One column order is repeated
 * three ways: the Property ordinal, the 1-based statement parameter used when binding (ordinal +
 * 1), and the cursor column read back (offset + ordinal). createTable must run before rows are
 * read or written, and dropTable removes the table with its rows. A null field on the entity is
 * stored as SQL NULL, and a NULL column is read back as Java null.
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
 * DAO for table "CDSETTING".
*/
public class CDSettingDao extends AbstractDao<CDSetting, Long> {

    public static final String TABLENAME = "CDSETTING";

    /**
     * Properties of entity CDSetting.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, stored in the column "_id". Ordinals 1 to 5 must keep
         * the same order as the CREATE TABLE columns and the constructor arguments in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InstanceId = new Property(1, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property Variable = new Property(2, String.class, "variable", false, "VARIABLE");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property TimestampUpdated = new Property(4, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property SettingId = new Property(5, Integer.class, "settingid", false, "SETTINGID");
    }


    public CDSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CDSETTING"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the key an alias of SQLite's rowid, so an insert with no
        // id bound is given a new id by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INSTANCEID\" INTEGER," + // 1: instanceId
                "\"VARIABLE\" TEXT," + // 2: variable
                "\"VALUE\" TEXT," + // 3: value
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 4: timestampUpdated
                "\"SETTINGID\" INTEGER);"); // 5: settingId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSETTING\"";
        db.execSQL(sql);
    }

    /** Binds the entity's columns to an Android statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDSetting entity) {
        // A statement can be reused across entities, and clearing resets every parameter to NULL
        // first. Without it, a field that is null here would keep the previous entity's bound
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the row id on insert;
        // updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer fields are widened to long for bindLong, and parameters are 1-based, so ordinal
        // 1 binds to parameter 2.
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }
 
        String variable = entity.getVariable();
        if (variable != null) {
            stmt.bindString(3, variable);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(5, timestampUpdated);
        }
 
        Integer settingId = entity.getSettingId();
        if (settingId != null) {
            stmt.bindLong(6, settingId);
        }
    }

    /** Binds the entity's columns to a library statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDSetting entity) {
        // Performs the same bindings as the SQLiteStatement overload, against the library's
        // statement wrapper. Both overloads must change together, or the two paths will write
        // different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }
 
        String variable = entity.getVariable();
        if (variable != null) {
            stmt.bindString(3, variable);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(5, timestampUpdated);
        }
 
        Integer settingId = entity.getSettingId();
        if (settingId != null) {
            stmt.bindLong(6, settingId);
        }
    }

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows from these entities by key.
        return true;
    }
    
    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 3 the key is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads a new entity at the given cursor offset. */
    @Override
    public CDSetting readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Each isNull check turns a SQL NULL into Java null
        // rather than relying on what the typed getter returns for NULL.
        CDSetting entity = new CDSetting(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // instanceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // variable
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // timestampUpdated
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // settingId
        );
        return entity;
    }
     
    /** Fills an existing entity from the given cursor offset. */
    @Override
    public void readEntity(Cursor cursor, CDSetting entity, int offset) {
        // Every field is overwritten, including the id, so a reused entity keeps no values from
        // the row it held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInstanceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVariable(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestampUpdated(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSettingId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(CDSetting entity, long rowId) {
        // rowId comes from the insert, and because _id aliases rowid it is the stored key. For
        // example, an entity inserted with a null id that lands in row 42 ends up with id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(CDSetting entity) {
        // A null entity gives null instead of throwing, and so does an entity whose id was never
        // set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so it must not be given null. It is true only once
     * an id has been set or assigned on insert.
     */
    @Override
    public boolean hasKey(CDSetting entity) {
        return entity.getId() != null;
    }
    
}
