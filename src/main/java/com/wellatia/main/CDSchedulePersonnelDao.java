/*
 * Maps SchedulePersonnel objects to rows of the CDSCHEDULE_PERSONNEL SQLite table for greenDAO's
 * AbstractDao, following the same pattern as the schedule table's mapping. The table has seven
 * nullable columns: an _id key plus instance, schedule and personnel ids, a display order, a
 * deleted value and an update timestamp. The AbstractDao base class creates and drops the table
 * through the static methods, reads rows through readKey and readEntity, and writes rows through
 * bindValues. In each of these the column sequence is fixed by the Properties ordinals.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CDSCHEDULE_PERSONNEL".
*/
public class CDSchedulePersonnelDao extends AbstractDao<SchedulePersonnel, Long> {

    /**
     * Holds the same quoted name that createTable and dropTable use.
     */
    public static final String TABLENAME = "CDSCHEDULE_PERSONNEL";

    /**
     * Properties of entity SchedulePersonnel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 through 6 fix the column order in createTable and the cursor offsets in
         * readEntity; adding one to an ordinal gives its bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InstanceId = new Property(1, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property ScheduleId = new Property(2, Integer.class, "scheduleid", false, "SCHEDULEID");
        public final static Property PersonnelId = new Property(3, Integer.class, "personnelid", false, "PERSONNELID");
        public final static Property DisplayOrder = new Property(4, Integer.class, "displayorder", false, "DISPLAYORDER");
        /**
         * deleted is stored as a plain nullable Integer; nothing in this class filters rows by it,
         * so any query that needs to exclude such rows must add that condition itself.
         */
        public final static Property Deleted = new Property(5, Integer.class, "deleted", false, "DELETED");
        public final static Property TimestampUpdated = new Property(6, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }


    public CDSchedulePersonnelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
   
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so a call with false fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so inserting a null id yields a generated
        // key; all other columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSCHEDULE_PERSONNEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INSTANCEID\" INTEGER," + // 1: instanceId
                "\"SCHEDULEID\" INTEGER," + // 2: scheduleId
                "\"PERSONNELID\" INTEGER," + // 3: personnelId
                "\"DISPLAYORDER\" INTEGER," + // 4: displayOrder
                "\"DELETED\" INTEGER," + // 5: deleted
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 6: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSCHEDULE_PERSONNEL\"";
        db.execSQL(sql);
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL id returns null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(SchedulePersonnel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SchedulePersonnel entity) {
        // Dereferences entity, so unlike getKey it throws on a null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(SchedulePersonnel entity, long rowId) {
        // Stores the rowid assigned by the insert on the entity, so later updates and deletes
        // through the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @SuppressWarnings("unchecked")
    public void readEntity(Cursor cursor, SchedulePersonnel entity, int offset) {
        // Refreshes an existing object field by field, testing isNull before each read so that
        // NULL stays null instead of becoming 0. For example, with offset 2, personnelId comes
        // from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInstanceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setScheduleId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPersonnelId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDisplayOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDeleted(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTimestampUpdated(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    public SchedulePersonnel readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow ordinals 0 through 6 in order.
        SchedulePersonnel entity = new SchedulePersonnel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // instanceId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // scheduleId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // personnelId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // displayOrder
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // deleted
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // timestampUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SchedulePersonnel entity) {
        // Clearing first ensures that fields skipped because they are null are bound as NULL
        // rather than keeping the previous entity's values. Each ordinal n binds at index n + 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId.intValue());
        }
 
        Integer scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(3, scheduleId.intValue());
        }
 
        Integer personnelId = entity.getPersonnelId();
        if (personnelId != null) {
            stmt.bindLong(4, personnelId.intValue());
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(5, displayOrder.intValue());
        }
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(6, deleted.intValue());
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            // timestampUpdated, at ordinal 6, binds at the last index, 7.
            stmt.bindLong(7, timestampUpdated.intValue());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SchedulePersonnel entity) {
        // Must bind exactly as the SQLiteStatement overload does, since the base class may use
        // either statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId.intValue());
        }
 
        Integer scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(3, scheduleId.intValue());
        }
 
        Integer personnelId = entity.getPersonnelId();
        if (personnelId != null) {
            stmt.bindLong(4, personnelId.intValue());
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(5, displayOrder.intValue());
        }
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(6, deleted.intValue());
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(7, timestampUpdated.intValue());
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing instances in place.
        return true;
    }
    
}
