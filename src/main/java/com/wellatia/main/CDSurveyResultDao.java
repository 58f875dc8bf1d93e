package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.a.a.c;

/** 
 * DAO for table "CDSURVEY_RESULT".
*/
public class CDSurveyResultDao extends org.a.a.a_2 {

    /**
     * Must match the table name quoted in createTable and dropTable, because the SQL there spells
     * the name out rather than reading this constant.
     */
    public static final String TABLENAME = "CDSURVEY_RESULT";

    /**
     * Properties of entity SurveyResult.
     */
    public static class Properties {
        /**
         * The leading number on each entry is the column's position. It matches the index comments
         * in createTable and the cursor offsets in readEntity, and is one less than the bind index
         * in bindValues.
         */
        public final static org.a.a.g id = new org.a.a.g(0, Long.class, "id", true, "_id");
        public final static org.a.a.g instanceId = new org.a.a.g(1, Integer.class, "instanceid", false, "INSTANCEID");
        public final static org.a.a.g surveyStatusId = new org.a.a.g(2, Integer.class, "surveystatusid", false, "SURVEYSTATUSID");
        public final static org.a.a.g userId = new org.a.a.g(3, Integer.class, "userid", false, "USERID");
        public final static org.a.a.g surveyItemId = new org.a.a.g(4, Integer.class, "surveyitemid", false, "SURVEYITEMID");
        public final static org.a.a.g type = new org.a.a.g(5, String.class, "type", false, "TYPE");
        public final static org.a.a.g choice = new org.a.a.g(6, Integer.class, "choice", false, "CHOICE");
        public final static org.a.a.g choice2 = new org.a.a.g(7, Integer.class, "choice2", false, "CHOICE2");
        public final static org.a.a.g answer = new org.a.a.g(8, String.class, "answer", false, "ANSWER");
        public final static org.a.a.g timestamp = new org.a.a.g(9, Integer.class, "timestamp", false, "TIMESTAMP");
    };


    public CDSurveyResultDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // Without IF NOT EXISTS, creating the table a second time fails in SQLite instead of being
        // skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so a row inserted with _id left
        // NULL gets a fresh rowid, which updateKeyAfterInsert copies back. No column is NOT NULL,
        // so every field may be stored as NULL.
        db.a("CREATE TABLE " + constraint + "\"CDSURVEY_RESULT\" (" +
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
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        // Dropping removes every stored survey result. Without IF EXISTS, a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSURVEY_RESULT\"";
        db.a(sql);
    }

    /**
     * Bind indexes are 1-based, one above the column position. For example, choice is column 6 and
     * binds at 7, and timestamp is column 9 and binds at 10.
     */
    protected final void bindValues(SQLiteStatement stmt, SurveyResult entity) {
        // Clearing first matters when the statement is reused. A null field skips its bind, so its
        // parameter stays NULL instead of holding the previous entity's value.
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
     * A non-SurveyResult argument fails here with ClassCastException.
     */
    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (SurveyResult) entity);
    }

    /**
     * Must bind the same indexes as the SQLiteStatement overload. Changing one without the other
     * makes the two paths write different columns.
     */
    protected final void bindValues(c stmt, SurveyResult entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.a(2, instanceId);
        }
 
        Integer surveyStatusId = entity.getSurveyStatusId();
        if (surveyStatusId != null) {
            stmt.a(3, surveyStatusId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.a(4, userId);
        }
 
        Integer surveyItemId = entity.getSurveyItemId();
        if (surveyItemId != null) {
            stmt.a(5, surveyItemId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.a(6, type);
        }
 
        Integer choice = entity.getChoice();
        if (choice != null) {
            stmt.a(7, choice);
        }
 
        Integer choice2 = entity.getChoice2();
        if (choice2 != null) {
            stmt.a(8, choice2);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.a(9, answer);
        }
 
        Integer timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.a(10, timestamp);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (SurveyResult) entity);
    }

    /**
     * offset is the cursor column holding _id. With offset 3, _id is read from column 3 and answer
     * from column 11.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public SurveyResult readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order and matched to the constructor by position, so
        // adding a column means changing both. The isNull checks keep NULL columns as null, which
        // the primitive getInt and getLong cannot return.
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

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
     
    /**
     * Overwrites every field of an existing instance, id included. A NULL column clears the field
     * to null rather than keeping its old value.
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

    @Override
    public void a(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (SurveyResult) entity, offset);
    }
    
    /**
     * rowId is the value SQLite assigned to _id, and the entity takes it so its id matches the
     * stored row.
     */
    protected final Long updateKeyAfterInsert(SurveyResult entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((SurveyResult) entity, rowId);
    }
    
    /**
     * Returns null both for a null entity and for one whose id was never set, so callers must
     * allow for a missing key.
     */
    public Long getKey(SurveyResult entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((SurveyResult) entity);
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean a() {
        return true;
    }
}
