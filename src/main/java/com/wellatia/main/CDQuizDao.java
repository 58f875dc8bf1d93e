/*
 * Maps Quiz objects to rows of the CDQUIZ SQLite table through greenDAO's AbstractDao, which calls
 * these hooks when it inserts, updates, loads and looks up keys. Each entry in Properties has a
 * column index that must agree with three other places: the column order in createTable, the
 * 1-based bind positions in both bindValues overloads, and the cursor offsets in both readEntity
 * methods. A null field is written as SQL NULL and read back as null, so a wrapper field keeps its
 * null through a round trip. The row id SQLite assigns on insert is copied back into the entity's
 * id.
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
 * The Long key type matches the _id column, and a null id lets SQLite choose the row id on insert.
 */
public class CDQuizDao extends AbstractDao<Quiz, Long> {

    /**
     * The same name appears as a quoted literal in createTable and dropTable, which do not use
     * this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "CDQUIZ";

    /**
     * Properties of entity Quiz.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, mapped to the _id column. Each ordinal in this list
         * is the cursor offset used in readEntity and one less than the bind position in
         * bindValues: Title is ordinal 11, read at offset + 11 and bound at position 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DisplayOrder = new Property(1, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property ParentScheduleId = new Property(3, Integer.class, "parentscheduleid", false, "PARENTSCHEDULEID");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * QuizId is an ordinary INTEGER column, separate from the Id primary key, so the schema
         * here does not make it unique.
         */
        public final static Property QuizId = new Property(6, Integer.class, "quizid", false, "QUIZID");
        public final static Property Secured = new Property(7, String.class, "secured", false, "SECURED");
        public final static Property ShowAnswer = new Property(8, String.class, "showanswer", false, "SHOWANSWER");
        public final static Property TimeAllowed = new Property(9, Integer.class, "timeallowed", false, "TIMEALLOWED");
        public final static Property TimeStart = new Property(10, Integer.class, "timestart", false, "TIMESTART");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property UserCompleted = new Property(12, Integer.class, "usercompleted", false, "USERCOMPLETED");
        public final static Property InstanceId = new Property(13, Integer.class, "instanceid", false, "INSTANCEID");
        /**
         * The highest ordinal is 14, so a Quiz row spans 15 columns; readEntity with offset k
         * reads columns k through k + 14.
         */
        public final static Property UserUnlocked = new Property(14, String.class, "userunlocked", false, "USERUNLOCKED");
    }

    public CDQuizDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "CDQUIZ"
        // (...), so running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the offsets readEntity assumes. Because _id is declared INTEGER
        // PRIMARY KEY it aliases SQLite's rowid, which is why an insert with no bound id gets a
        // fresh key.
        db.execSQL("CREATE TABLE " + constraint + "\"CDQUIZ\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DISPLAYORDER\" INTEGER," + // 1: displayOrder
                "\"MESSAGE\" TEXT," + // 2: message
                "\"PARENTSCHEDULEID\" INTEGER," + // 3: parentScheduleId
                "\"PASSWORD\" TEXT," + // 4: password
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"QUIZID\" INTEGER," + // 6: quizId
                "\"SECURED\" TEXT," + // 7: secured
                "\"SHOWANSWER\" TEXT," + // 8: showAnswer
                "\"TIMEALLOWED\" INTEGER," + // 9: timeAllowed
                "\"TIMESTART\" INTEGER," + // 10: timeStart
                "\"TITLE\" TEXT," + // 11: title
                "\"USERCOMPLETED\" INTEGER," + // 12: userCompleted
                "\"INSTANCEID\" INTEGER," + // 13: instanceId
                "\"USERUNLOCKED\" TEXT);"); // 14: userUnlocked
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true the statement is DROP TABLE IF EXISTS "CDQUIZ" and succeeds even
        // if the table is absent; when false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDQUIZ\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's column values to the SQLite statement.
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Quiz entity) {
        // Clearing comes first so that a reused statement keeps no value from an earlier entity.
        // Any field that is null now is simply left unbound, and a cleared parameter is written as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Position 1 is _id. Leaving it unbound on insert lets SQLite assign the row id, which
            // updateKeyAfterInsert then stores.
            stmt.bindLong(1, id);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            // Integer fields widen to long for bindLong, and readEntity narrows them back with
            // getInt.
            stmt.bindLong(2, displayOrder);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        Integer parentScheduleId = entity.getParentScheduleId();
        if (parentScheduleId != null) {
            stmt.bindLong(4, parentScheduleId);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Integer quizId = entity.getQuizId();
        if (quizId != null) {
            stmt.bindLong(7, quizId);
        }

        String secured = entity.getSecured();
        if (secured != null) {
            stmt.bindString(8, secured);
        }

        String showAnswer = entity.getShowAnswer();
        if (showAnswer != null) {
            stmt.bindString(9, showAnswer);
        }

        Integer timeAllowed = entity.getTimeAllowed();
        if (timeAllowed != null) {
            stmt.bindLong(10, timeAllowed);
        }

        Integer timeStart = entity.getTimeStart();
        if (timeStart != null) {
            stmt.bindLong(11, timeStart);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }

        Integer userCompleted = entity.getUserCompleted();
        if (userCompleted != null) {
            stmt.bindLong(13, userCompleted);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(14, instanceId);
        }

        String userUnlocked = entity.getUserUnlocked();
        if (userUnlocked != null) {
            // Position 15 is the last one and matches the fifteenth column, USERUNLOCKED. A new
            // field needs a new step here and in the DatabaseStatement overload, in the same
            // order.
            stmt.bindString(15, userUnlocked);
        }
    }

    /**
     * Binds the entity's column values to the database statement.
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Quiz entity) {
        // This binds the same positions as the SQLiteStatement overload, through greenDAO's
        // database abstraction. The two must stay identical, or rows written by one path will
        // differ from rows written by the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(2, displayOrder);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        Integer parentScheduleId = entity.getParentScheduleId();
        if (parentScheduleId != null) {
            stmt.bindLong(4, parentScheduleId);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Integer quizId = entity.getQuizId();
        if (quizId != null) {
            stmt.bindLong(7, quizId);
        }

        String secured = entity.getSecured();
        if (secured != null) {
            stmt.bindString(8, secured);
        }

        String showAnswer = entity.getShowAnswer();
        if (showAnswer != null) {
            stmt.bindString(9, showAnswer);
        }

        Integer timeAllowed = entity.getTimeAllowed();
        if (timeAllowed != null) {
            stmt.bindLong(10, timeAllowed);
        }

        Integer timeStart = entity.getTimeStart();
        if (timeStart != null) {
            stmt.bindLong(11, timeStart);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }

        Integer userCompleted = entity.getUserCompleted();
        if (userCompleted != null) {
            stmt.bindLong(13, userCompleted);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(14, instanceId);
        }

        String userUnlocked = entity.getUserUnlocked();
        if (userUnlocked != null) {
            stmt.bindString(15, userUnlocked);
        }
    }

    /**
     * Entities of this table can be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads the key column at the given offset.
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, 0 for a plain query.
        // Checking isNull first keeps a NULL _id as null instead of whatever getLong returns for
        // NULL.
        return cursor.isNull(offset + 0) ?
                null :
                cursor.getLong(offset + 0);
    }

    /**
     * Creates a new entity from the columns starting at the given offset.
     * @inheritdoc
     */
    @Override
    public Quiz readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which has to line up with ordinals 0
        // to 14. With offset 5, for example, displayOrder comes from column 6 and userUnlocked
        // from column 19.
        Quiz entity = new Quiz(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // displayOrder
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // parentScheduleId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // quizId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // secured
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // showAnswer
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // timeAllowed
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // timeStart
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // userCompleted
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // instanceId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // userUnlocked
        );
        return entity;
    }

    /**
     * Fills an existing entity from the columns starting at the given offset.
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Quiz entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructing
        // overload. A NULL column sets the field to null rather than leaving its old value, and id
        // uses getLong while the Integer fields use getInt.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplayOrder(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentScheduleId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuizId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSecured(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShowAnswer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimeAllowed(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimeStart(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserCompleted(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setInstanceId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setUserUnlocked(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * Stores the row id of a newly inserted entity as its key.
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Quiz entity, long rowId) {
        // rowId is the value SQLite reports for the insert. Writing it back gives a Quiz inserted
        // with a null id its new key; inserting into a table whose largest _id is 7 normally
        // yields 8.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's key, or null for a null entity.
     * @inheritdoc
     */
    @Override
    public Long getKey(Quiz entity) {
        // A null entity gives a null key rather than an exception. A non-null entity whose id was
        // never set also gives null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Quiz entity) {
        // Unlike getKey, this calls a method on entity directly, so callers must pass a non-null
        // Quiz. True means only that the id field is set, not that such a row exists.
        return entity.getId() != null;
    }
}
