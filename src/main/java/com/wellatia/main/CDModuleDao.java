/*
 * Maps Module objects to rows of the CDMODULE SQLite table for greenDAO's AbstractDao, which calls
 * back here to create or drop the table, turn cursor rows into entities and bind entity fields
 * into insert or update statements. Every part shares one column order: the Properties ordinals,
 * the CREATE TABLE list, the cursor positions read from offset, and the bind positions, which are
 * each ordinal plus one. Adding, removing or reordering a column means changing all of these
 * together.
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
 * DAO for table "CDMODULE".
 */
public class CDModuleDao extends AbstractDao<Module, Long> {

    /**
     * createTable and dropTable spell this name inline rather than using the constant, so a rename
     * must touch all three.
     */
    public static final String TABLENAME = "CDMODULE";

    /**
     * Properties of entity Module, with their column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * ordinal 0 is the only key and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InstanceId = new Property(1, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property ModuleId = new Property(2, Integer.class, "moduleid", false, "MODULEID");
        public final static Property ModuleName = new Property(3, String.class, "modulename", false, "MODULENAME");
        public final static Property DisplayOrder = new Property(4, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Activated = new Property(5, Integer.class, "activated", false, "ACTIVATED");
        public final static Property TimestampCreated = new Property(6, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property TimestampUpdated = new Property(7, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property SettingName = new Property(8, String.class, "settingname", false, "SETTINGNAME");
        public final static Property Mid = new Property(9, Integer.class, "mid", false, "MID");
    }


    public CDModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "CDMODULE", so
        // running it against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, INTEGER PRIMARY KEY makes "_id" an alias of the rowid, so a row inserted with
        // a NULL id gets a new id from the database. No column is NOT NULL, matching the entity's
        // nullable wrapper types.
        db.execSQL("CREATE TABLE " + constraint + "\"CDMODULE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INSTANCEID\" INTEGER," + // 1: instanceId
                "\"MODULEID\" INTEGER," + // 2: moduleId
                "\"MODULENAME\" TEXT," + // 3: moduleName
                "\"DISPLAYORDER\" INTEGER," + // 4: displayOrder
                "\"ACTIVATED\" INTEGER," + // 5: activated
                "\"TIMESTAMP_CREATED\" INTEGER," + // 6: timestampCreated
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 7: timestampUpdated
                "\"SETTINGNAME\" TEXT," + // 8: settingName
                "\"MID\" INTEGER);"); // 9: mid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this is DROP TABLE "CDMODULE", which fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDMODULE\"";
        db.execSQL(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, so a lookup by id can happen before the whole entity is
        // built; a NULL key gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Long getKey(Module entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Module entity) {
        return entity.getId() != null;
    }

    protected final Long updateKeyAfterInsert(Module entity, long rowId) {
        // Writes the database-assigned rowid back, so later updates and deletes by key hit the
        // same row; because "_id" aliases the rowid, this value is the primary key.
        entity.setId(rowId);
        return rowId;
    }

    public Module readEntity(Cursor cursor, int offset) {
        // Columns are counted from offset, so with offset 3 the id comes from cursor column 3 and
        // moduleName from column 6, letting the entity follow other columns in a joined row. A
        // NULL column becomes null, never 0 or an empty string.
        Module entity = new Module(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // instanceId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // moduleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // moduleName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // displayOrder
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // activated
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // timestampCreated
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // timestampUpdated
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // settingName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // mid
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance instead of allocating one, so a caller
     * holding that object sees the row's current values.
     */
    public void readEntity(Cursor cursor, Module entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInstanceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setModuleId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setModuleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setActivated(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTimestampCreated(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTimestampUpdated(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSettingName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMid(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    protected final void bindValues(SQLiteStatement stmt, Module entity) {
        // Clearing first means a field skipped below because it is null is bound as SQL NULL, not
        // left with a value from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: id, ordinal 0, goes to parameter 1, and mid, ordinal 9,
            // to parameter 10.
            stmt.bindLong(1, id);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }
 
        Integer moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(3, moduleId);
        }
 
        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(4, moduleName);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(5, displayOrder);
        }
 
        Integer activated = entity.getActivated();
        if (activated != null) {
            stmt.bindLong(6, activated);
        }
 
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(7, timestampCreated);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(8, timestampUpdated);
        }
 
        String settingName = entity.getSettingName();
        if (settingName != null) {
            stmt.bindString(9, settingName);
        }
 
        Integer mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(10, mid);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares Module instances changeable after creation, consistent with the
        // setters used by updateKeyAfterInsert and the in-place readEntity.
        return true;
    }
    
    /**
     * Same bindings through greenDAO's DatabaseStatement wrapper; both overloads must use
     * identical positions, or rows written by the two paths would differ.
     */
    protected final void bindValues(DatabaseStatement stmt, Module entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }
 
        Integer moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(3, moduleId);
        }
 
        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(4, moduleName);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(5, displayOrder);
        }
 
        Integer activated = entity.getActivated();
        if (activated != null) {
            stmt.bindLong(6, activated);
        }
 
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(7, timestampCreated);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(8, timestampUpdated);
        }
 
        String settingName = entity.getSettingName();
        if (settingName != null) {
            stmt.bindString(9, settingName);
        }
 
        Integer mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(10, mid);
        }
    }
    
}
