/*
 * Maps SurveyResult objects to rows of the CDSURVEY_RESULT SQLite table for greenDAO's
 * AbstractDao, which runs inserts, updates, loads and deletes and calls back into these methods.
 * Four places describe the same ten columns in the same order: the Properties ordinals, the column
 * list in createTable, the statement slots in bindValues (ordinal plus one) and the cursor
 * positions in readEntity (offset plus ordinal). A column that is added or moved must change in
 * all four. Every field is a nullable wrapper, so null is written as SQL NULL and NULL is read
 * back as null. An insert without an id gets a rowid from SQLite, which updateKeyAfterInsert
 * copies back into the entity.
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
 * DAO for table "CDSURVEY_RESULT".
*/
public class CDSurveyResultDao extends AbstractDao<SurveyResult, Long> {

    /**
     * The table name as spelled in createTable and dropTable, which repeat it as a literal instead
     * of using this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "CDSURVEY_RESULT";

    /**
     * Properties of entity SurveyResult.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key, held in _id; an ordinal is also the
         * field's cursor position relative to the offset and, plus one, its statement slot.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property instanceId = new Property(1, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property surveyStatusId = new Property(2, Integer.class, "surveystatusid", false, "SURVEYSTATUSID");
        public final static Property userId = new Property(3, Integer.class, "userid", false, "USERID");
        public final static Property surveyItemId = new Property(4, Integer.class, "surveyitemid", false, "SURVEYITEMID");
        public final static Property type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property choice = new Property(6, Integer.class, "choice", false, "CHOICE");
        public final static Property choice2 = new Property(7, Integer.class, "choice2", false, "CHOICE2");
        public final static Property answer = new Property(8, String.class, "answer", false, "ANSWER");
        /**
         * Ordinal 9 is the last, so one entity spans ten cursor columns, offset through offset
         * plus 9.
         */
        public final static Property timestamp = new Property(9, Integer.class, "timestamp", false, "TIMESTAMP");
    };


    public CDSurveyResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement starts CREATE TABLE IF NOT EXISTS, so running it where the table
        // already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint, so every other column accepts NULL, which matches the
        // null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSURVEY_RESULT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INSTANCEID\" INTEGER," + // 1: instanceId
                "\"SURVEYSTATUSID\" INTEGER," + // 2: surveyStatusId
                "\"USERID\" INTEGER," + // 3: userId
                "\"SURVEYITEMID\" INTEGER," + // 4: surveyItemId
                "\"TYPE\" TEXT," + // 5: type
                "\"CHOICE\" INTEGER," + // 6: choice
                "\"CHOICE2\" INTEGER," + // 7: choice2
                "\"ANSWER\" TEXT," + // 8: answer
                "\"TIMESTAMP\" INTEGER);"); // 9: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the statement fail; with true that case is a
        // no-op. Either way, dropping the table deletes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSURVEY_RESULT\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement whose slot n holds the property with ordinal n minus 1. The
     * DatabaseStatement overload below must stay identical, because AbstractDao may pass either
     * statement type.
     */
    protected final void bindValues(SQLiteStatement stmt, SurveyResult entity) {
        // Clearing makes every slot NULL, so a null field skipped below is stored as NULL rather
        // than keeping a value bound for an earlier entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, and on insert SQLite picks the rowid itself, typically one
        // above the largest existing _id, e.g. 42 after 41.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }
 
        Integer surveyStatusId = entity.getSurveyStatusId();
        if (surveyStatusId != null) {
            stmt.bindLong(3, surveyStatusId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        Integer surveyItemId = entity.getSurveyItemId();
        if (surveyItemId != null) {
            stmt.bindLong(5, surveyItemId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Integer choice = entity.getChoice();
        if (choice != null) {
            stmt.bindLong(7, choice);
        }
 
        Integer choice2 = entity.getChoice2();
        if (choice2 != null) {
            stmt.bindLong(8, choice2);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }
 
        Integer timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(10, timestamp);
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, written against greenDAO's statement wrapper;
     * slot numbers and null handling must match it.
     */
    protected final void bindValues(DatabaseStatement stmt, SurveyResult entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }
 
        Integer surveyStatusId = entity.getSurveyStatusId();
        if (surveyStatusId != null) {
            stmt.bindLong(3, surveyStatusId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        Integer surveyItemId = entity.getSurveyItemId();
        if (surveyItemId != null) {
            stmt.bindLong(5, surveyItemId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Integer choice = entity.getChoice();
        if (choice != null) {
            stmt.bindLong(7, choice);
        }
 
        Integer choice2 = entity.getChoice2();
        if (choice2 != null) {
            stmt.bindLong(8, choice2);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }
 
        Integer timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(10, timestamp);
        }
    }

    /**
     * Reads only the key column, giving null for NULL, so an id can be had without building the
     * entity.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from ten consecutive columns starting at offset; with offset 3, id comes
     * from column 3 and timestamp from column 12.
     */
    public SurveyResult readEntity(Cursor cursor, int offset) {
        SurveyResult entity = new SurveyResult(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // instanceId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // surveyStatusId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // surveyItemId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // choice
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // choice2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // answer
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // timestamp
        );
        return entity;
    }

    /**
     * Overwrites all ten fields in place from the same positions, so a NULL column clears the
     * field to null instead of keeping its old value.
     */
    public void readEntity(Cursor cursor, SurveyResult entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInstanceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSurveyStatusId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSurveyItemId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChoice(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setChoice2(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAnswer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimestamp(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }

    /**
     * Stores the rowid SQLite assigned on insert as the id, tying the object to its row so a later
     * update or delete through getKey finds it.
     */
    protected final Long updateKeyAfterInsert(SurveyResult entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted; hasKey below reads the id
     * without a null check, so it needs a non-null entity.
     */
    public Long getKey(SurveyResult entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SurveyResult entity) {
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates for these entities, rebinding every column
        // through bindValues.
        return true;
    }
}
