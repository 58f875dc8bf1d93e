/*
 * Maps SurveyStatus objects to rows of the CDSURVEY_STATUS SQLite table for greenDAO's
 * AbstractDao, which runs the SQL and relies on these methods to convert between objects and rows.
 * The table has eleven columns. Their order is shared by four places: the Properties ordinals,
 * createTable's column list, the bindValues slots (ordinal plus one) and the readEntity cursor
 * positions (offset plus ordinal). A column added, removed or moved must be changed in all four
 * together. Each field is a nullable wrapper stored as SQL NULL when null and read back as null.
 * When an entity is inserted without an id, SQLite assigns a rowid and updateKeyAfterInsert copies
 * it into the entity.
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
 * DAO for table "CDSURVEY_STATUS".
*/
public class CDSurveyStatusDao extends AbstractDao<SurveyStatus, Long> {

    /**
     * Same spelling as the literals inside createTable and dropTable, which do not refer to this
     * constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "CDSURVEY_STATUS";

    /**
     * Properties of entity SurveyStatus.
     */
    public static class Properties {
        /**
         * Ordinal 0 flagged true is the primary key in _id; an ordinal gives the field's cursor
         * column past the offset and, plus one, its statement slot.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property statusId = new Property(1, Integer.class, "statusid", false, "STATUSID");
        public final static Property instanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property userId = new Property(3, Integer.class, "userid", false, "USERID");
        public final static Property adminId = new Property(4, Integer.class, "adminid", false, "ADMINID");
        public final static Property surveyId = new Property(5, Integer.class, "surveyid", false, "SURVEYID");
        public final static Property uuid = new Property(6, String.class, "uuid", false, "UUID");
        public final static Property timestampStarted = new Property(7, Integer.class, "timestamp_started", false, "TIMESTAMP_STARTED");
        public final static Property timestampEnded = new Property(8, Integer.class, "timestamp_ended", false, "TIMESTAMP_ENDED");
        /**
         * Held as an INTEGER column and an Integer field like the other numbers; nothing here
         * limits it to particular values.
         */
        public final static Property isTimeTrustable = new Property(9, Integer.class, "istimetrustable", false, "ISTIMETRUSTABLE");
        /**
         * Ordinal 10 is the last, so one entity spans eleven cursor columns, offset through offset
         * plus 10.
         */
        public final static Property timestampUpdated = new Property(10, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    };


    /**
     * Passes the table configuration and the owning session to AbstractDao, which keeps them for
     * the statements it prepares.
     */
    public CDSurveyStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS, so a second call on an existing table does
        // nothing; false makes that call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained; every other column takes NULL, matching the unbound slots
        // bindValues leaves for null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSURVEY_STATUS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUSID\" INTEGER," + // 1: statusId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"USERID\" INTEGER," + // 3: userId
                "\"ADMINID\" INTEGER," + // 4: adminId
                "\"SURVEYID\" INTEGER," + // 5: surveyId
                "\"UUID\" TEXT," + // 6: uuid
                "\"TIMESTAMP_STARTED\" INTEGER," + // 7: timestampStarted
                "\"TIMESTAMP_ENDED\" INTEGER," + // 8: timestampEnded
                "\"ISTIMETRUSTABLE\" INTEGER," + // 9: isTimeTrustable
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 10: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and every row in it; with ifExists false, a missing table makes the
        // statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSURVEY_STATUS\"";
        db.execSQL(sql);
    }

    /**
     * Slot n takes the property with ordinal n minus 1, e.g. uuid, ordinal 6, goes to slot 7. The
     * DatabaseStatement overload below must bind identically, because AbstractDao may use either
     * type.
     */
    protected final void bindValues(SQLiteStatement stmt, SurveyStatus entity) {
        // Resetting every slot to NULL first means a null field, skipped below, is stored as NULL
        // instead of inheriting the previous entity's value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite chooses the rowid at insert, typically one above
        // the current largest _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(2, statusId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        Integer adminId = entity.getAdminId();
        if (adminId != null) {
            stmt.bindLong(5, adminId);
        }
 
        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            stmt.bindLong(6, surveyId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // The uuid is bound as text exactly as held in the entity; nothing here checks its
            // format.
            stmt.bindString(7, uuid);
        }
 
        Integer timestampStarted = entity.getTimestampStarted();
        if (timestampStarted != null) {
            stmt.bindLong(8, timestampStarted);
        }
 
        Integer timestampEnded = entity.getTimestampEnded();
        if (timestampEnded != null) {
            stmt.bindLong(9, timestampEnded);
        }
 
        Integer isTimeTrustable = entity.getIsTimeTrustable();
        if (isTimeTrustable != null) {
            stmt.bindLong(10, isTimeTrustable);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(11, timestampUpdated);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's statement wrapper; any slot
     * change must be made in both.
     */
    protected final void bindValues(DatabaseStatement stmt, SurveyStatus entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(2, statusId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        Integer adminId = entity.getAdminId();
        if (adminId != null) {
            stmt.bindLong(5, adminId);
        }
 
        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            stmt.bindLong(6, surveyId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }
 
        Integer timestampStarted = entity.getTimestampStarted();
        if (timestampStarted != null) {
            stmt.bindLong(8, timestampStarted);
        }
 
        Integer timestampEnded = entity.getTimestampEnded();
        if (timestampEnded != null) {
            stmt.bindLong(9, timestampEnded);
        }
 
        Integer isTimeTrustable = entity.getIsTimeTrustable();
        if (isTimeTrustable != null) {
            stmt.bindLong(10, isTimeTrustable);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(11, timestampUpdated);
        }
    }

    /**
     * Returns only the key column at offset, null when it is NULL.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from eleven consecutive columns starting at offset; at offset 0, id is
     * column 0 and timestampUpdated column 10, and every NULL becomes a null argument.
     */
    public SurveyStatus readEntity(Cursor cursor, int offset) {
        SurveyStatus entity = new SurveyStatus(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // statusId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // adminId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // surveyId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uuid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // timestampStarted
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // timestampEnded
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isTimeTrustable
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // timestampUpdated
        );
        return entity;
    }

    /**
     * Overwrites all eleven fields in place from the same positions, so a NULL column resets its
     * field to null instead of leaving the old value.
     */
    public void readEntity(Cursor cursor, SurveyStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatusId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAdminId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSurveyId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimestampStarted(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTimestampEnded(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsTimeTrustable(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimestampUpdated(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }

    /**
     * Records the rowid returned by the insert as the entity's id and returns it as the key,
     * linking the object to its row for later updates and deletes.
     */
    protected final Long updateKeyAfterInsert(SurveyStatus entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null for a null entity and for one not yet inserted alike; hasKey below dereferences its
     * argument, so it requires a non-null entity.
     */
    public Long getKey(SurveyStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once an id is set, whether assigned after insert or read back from a row.
     */
    @Override
    public boolean hasKey(SurveyStatus entity) {
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True allows AbstractDao to update these entities, rebinding all eleven columns through
        // bindValues.
        return true;
    }
}
