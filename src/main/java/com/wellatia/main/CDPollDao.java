/*
 * Converts Poll objects to and from rows of the CDPOLL SQLite table as a greenDAO AbstractDao
 * keyed by a Long id. All 27 columns share one layout. Properties gives each an ordinal and
 * createTable declares them in that order. bindValues puts each field at parameter ordinal plus
 * one, and readEntity takes it from cursor column offset plus ordinal. The ten choice columns are
 * independent nullable texts, so a poll with fewer choices leaves the rest NULL. Inserting a Poll
 * with no id lets SQLite pick one, which is then copied back into the object.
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
 * DAO for table "CDPOLL".
 */
public class CDPollDao extends AbstractDao<Poll, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so all three must change together.
     */
    public static final String TABLENAME = "CDPOLL";

    /**
     * Properties of entity Poll.
     */
    public static class Properties {
        /**
         * Id (ordinal 0) is the only primary-key property and maps to _id. Every other property is
         * an ordinary column whose ordinal equals its zero-based position in the row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Active = new Property(1, Integer.class, "active", false, "ACTIVE");
        public final static Property Answer = new Property(2, Integer.class, "answer", false, "ANSWER");
        /**
         * Choice1 to Choice10 take ordinals 3 to 12. So choiceN sits at ordinal N+2, is bound at
         * parameter N+3 and is read at offset+N+2; for example, choice10 is bound at 13.
         */
        public final static Property Choice1 = new Property(3, String.class, "choice1", false, "CHOICE1");
        public final static Property Choice2 = new Property(4, String.class, "choice2", false, "CHOICE2");
        public final static Property Choice3 = new Property(5, String.class, "choice3", false, "CHOICE3");
        public final static Property Choice4 = new Property(6, String.class, "choice4", false, "CHOICE4");
        public final static Property Choice5 = new Property(7, String.class, "choice5", false, "CHOICE5");
        public final static Property Choice6 = new Property(8, String.class, "choice6", false, "CHOICE6");
        public final static Property Choice7 = new Property(9, String.class, "choice7", false, "CHOICE7");
        public final static Property Choice8 = new Property(10, String.class, "choice8", false, "CHOICE8");
        public final static Property Choice9 = new Property(11, String.class, "choice9", false, "CHOICE9");
        public final static Property Choice10 = new Property(12, String.class, "choice10", false, "CHOICE10");
        /**
         * Question comes after the choices, at ordinal 13. The binding and reading code follows
         * this order, not the logical order of a poll.
         */
        public final static Property Question = new Property(13, String.class, "question", false, "QUESTION");
        public final static Property PollId = new Property(14, Integer.class, "pollid", false, "POLLID");
        public final static Property InstanceId = new Property(15, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property Points = new Property(16, Integer.class, "points", false, "POINTS");
        public final static Property Projected = new Property(17, Integer.class, "projected", false, "PROJECTED");
        public final static Property QuestionNumber = new Property(18, Integer.class, "questionnumber", false, "QUESTIONNUMBER");
        public final static Property RoomId = new Property(19, Integer.class, "roomid", false, "ROOMID");
        public final static Property TimeAllowed = new Property(20, Integer.class, "timeallowed", false, "TIMEALLOWED");
        /**
         * TimestampCreated and TimestampUpdated are adjacent Integers at 21 and 22. Swapping their
         * indices anywhere would store each value in the other column without any error.
         */
        public final static Property TimestampCreated = new Property(21, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property TimestampUpdated = new Property(22, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property Multiple = new Property(23, Integer.class, "multiple", false, "MULTIPLE");
        public final static Property Minimum = new Property(24, Integer.class, "minimum", false, "MINIMUM");
        public final static Property Voted = new Property(25, Integer.class, "voted", false, "VOTED");
        /**
         * Adhoc closes the list at ordinal 26, giving 27 columns and a highest bind index of 27.
         */
        public final static Property Adhoc = new Property(26, Integer.class, "adhoc", false, "ADHOC");
    }

    /**
     * Hands the configuration and session unchanged to AbstractDao, whose generic insert, update
     * and query code calls the overrides below.
     */
    public CDPollDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on an existing table; with false, execSQL
        // fails there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declared order equals Property ordinal order. _id INTEGER PRIMARY KEY is SQLite's row id
        // and is assigned automatically when left NULL on insert. Every other column is nullable
        // with no default, matching the Integer and String fields that may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"CDPOLL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVE\" INTEGER," + // 1: active
                "\"ANSWER\" INTEGER," + // 2: answer
                "\"CHOICE1\" TEXT," + // 3: choice1
                "\"CHOICE2\" TEXT," + // 4: choice2
                "\"CHOICE3\" TEXT," + // 5: choice3
                "\"CHOICE4\" TEXT," + // 6: choice4
                "\"CHOICE5\" TEXT," + // 7: choice5
                "\"CHOICE6\" TEXT," + // 8: choice6
                "\"CHOICE7\" TEXT," + // 9: choice7
                "\"CHOICE8\" TEXT," + // 10: choice8
                "\"CHOICE9\" TEXT," + // 11: choice9
                "\"CHOICE10\" TEXT," + // 12: choice10
                "\"QUESTION\" TEXT," + // 13: question
                "\"POLLID\" INTEGER," + // 14: pollId
                "\"INSTANCEID\" INTEGER," + // 15: instanceId
                "\"POINTS\" INTEGER," + // 16: points
                "\"PROJECTED\" INTEGER," + // 17: projected
                "\"QUESTIONNUMBER\" INTEGER," + // 18: questionNumber
                "\"ROOMID\" INTEGER," + // 19: roomId
                "\"TIMEALLOWED\" INTEGER," + // 20: timeAllowed
                "\"TIMESTAMP_CREATED\" INTEGER," + // 21: timestampCreated
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 22: timestampUpdated
                "\"MULTIPLE\" INTEGER," + // 23: multiple
                "\"MINIMUM\" INTEGER," + // 24: minimum
                "\"VOTED\" INTEGER," + // 25: voted
                "\"ADHOC\" INTEGER);"); // 26: adhoc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the call fails if the table is absent. A successful drop loses every
        // stored poll.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDPOLL\"");
    }

    /**
     * Copies a Poll into statement parameters 1 to 27, each at its ordinal plus one because SQLite
     * numbers parameters from 1. For example, question (ordinal 13) lands at 14, and adhoc
     * (ordinal 26) at 27. Null fields are not bound, so they are written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Poll entity) {
        // Removes bindings left from any earlier use of this statement. Null fields are skipped
        // below, so without this a poll with no answer would be stored with the previous poll's
        // answer.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound when it is null is what lets SQLite generate the key on insert.
            stmt.bindLong(1, id);
        }

        Integer active = entity.getActive();
        if (active != null) {
            // Integer fields widen losslessly to long for bindLong.
            stmt.bindLong(2, active);
        }

        Integer answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindLong(3, answer);
        }

        String choice1 = entity.getChoice1();
        if (choice1 != null) {
            // An empty choice string is bound as empty text, so only a null choice reads back as
            // null.
            stmt.bindString(4, choice1);
        }

        String choice2 = entity.getChoice2();
        if (choice2 != null) {
            stmt.bindString(5, choice2);
        }

        String choice3 = entity.getChoice3();
        if (choice3 != null) {
            stmt.bindString(6, choice3);
        }

        String choice4 = entity.getChoice4();
        if (choice4 != null) {
            stmt.bindString(7, choice4);
        }

        String choice5 = entity.getChoice5();
        if (choice5 != null) {
            stmt.bindString(8, choice5);
        }

        String choice6 = entity.getChoice6();
        if (choice6 != null) {
            stmt.bindString(9, choice6);
        }

        String choice7 = entity.getChoice7();
        if (choice7 != null) {
            stmt.bindString(10, choice7);
        }

        String choice8 = entity.getChoice8();
        if (choice8 != null) {
            stmt.bindString(11, choice8);
        }

        String choice9 = entity.getChoice9();
        if (choice9 != null) {
            stmt.bindString(12, choice9);
        }

        String choice10 = entity.getChoice10();
        if (choice10 != null) {
            stmt.bindString(13, choice10);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(14, question);
        }

        Integer pollId = entity.getPollId();
        if (pollId != null) {
            stmt.bindLong(15, pollId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(16, instanceId);
        }

        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(17, points);
        }

        Integer projected = entity.getProjected();
        if (projected != null) {
            stmt.bindLong(18, projected);
        }

        Integer questionNumber = entity.getQuestionNumber();
        if (questionNumber != null) {
            stmt.bindLong(19, questionNumber);
        }

        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(20, roomId);
        }

        Integer timeAllowed = entity.getTimeAllowed();
        if (timeAllowed != null) {
            stmt.bindLong(21, timeAllowed);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(22, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(23, timestampUpdated);
        }

        Integer multiple = entity.getMultiple();
        if (multiple != null) {
            stmt.bindLong(24, multiple);
        }

        Integer minimum = entity.getMinimum();
        if (minimum != null) {
            stmt.bindLong(25, minimum);
        }

        Integer voted = entity.getVoted();
        if (voted != null) {
            stmt.bindLong(26, voted);
        }

        Integer adhoc = entity.getAdhoc();
        if (adhoc != null) {
            // Parameter 27 is the last, so the statement must contain exactly 27 placeholders, one
            // per Property.
            stmt.bindLong(27, adhoc);
        }
    }

    /**
     * The same mapping, written against Android's SQLiteStatement instead of greenDAO's
     * DatabaseStatement. Indices and null handling must stay in step with the overload above, or a
     * poll saved through one statement type would read back differently from one saved through the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Poll entity) {
        // Needed here for the same reason: skipped null fields would otherwise keep the earlier
        // poll's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(2, active);
        }

        Integer answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindLong(3, answer);
        }

        String choice1 = entity.getChoice1();
        if (choice1 != null) {
            stmt.bindString(4, choice1);
        }

        String choice2 = entity.getChoice2();
        if (choice2 != null) {
            stmt.bindString(5, choice2);
        }

        String choice3 = entity.getChoice3();
        if (choice3 != null) {
            stmt.bindString(6, choice3);
        }

        String choice4 = entity.getChoice4();
        if (choice4 != null) {
            stmt.bindString(7, choice4);
        }

        String choice5 = entity.getChoice5();
        if (choice5 != null) {
            stmt.bindString(8, choice5);
        }

        String choice6 = entity.getChoice6();
        if (choice6 != null) {
            stmt.bindString(9, choice6);
        }

        String choice7 = entity.getChoice7();
        if (choice7 != null) {
            stmt.bindString(10, choice7);
        }

        String choice8 = entity.getChoice8();
        if (choice8 != null) {
            stmt.bindString(11, choice8);
        }

        String choice9 = entity.getChoice9();
        if (choice9 != null) {
            stmt.bindString(12, choice9);
        }

        String choice10 = entity.getChoice10();
        if (choice10 != null) {
            stmt.bindString(13, choice10);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(14, question);
        }

        Integer pollId = entity.getPollId();
        if (pollId != null) {
            stmt.bindLong(15, pollId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(16, instanceId);
        }

        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(17, points);
        }

        Integer projected = entity.getProjected();
        if (projected != null) {
            stmt.bindLong(18, projected);
        }

        Integer questionNumber = entity.getQuestionNumber();
        if (questionNumber != null) {
            stmt.bindLong(19, questionNumber);
        }

        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(20, roomId);
        }

        Integer timeAllowed = entity.getTimeAllowed();
        if (timeAllowed != null) {
            stmt.bindLong(21, timeAllowed);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(22, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(23, timestampUpdated);
        }

        Integer multiple = entity.getMultiple();
        if (multiple != null) {
            stmt.bindLong(24, multiple);
        }

        Integer minimum = entity.getMinimum();
        if (minimum != null) {
            stmt.bindLong(25, minimum);
        }

        Integer voted = entity.getVoted();
        if (voted != null) {
            stmt.bindLong(26, voted);
        }

        Integer adhoc = entity.getAdhoc();
        if (adhoc != null) {
            stmt.bindLong(27, adhoc);
        }
    }

    /**
     * Reads the id from column offset+0 only, without building a Poll. The isNull check makes a
     * NULL column give a null key rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a Poll from the 27 columns starting at offset and passes them by position to the
     * Poll constructor, whose parameter order must match this list. With offset 0, choice1 comes
     * from column 3 and pollId from column 14; with offset 10, the same fields come from columns
     * 13 and 24.
     */
    @Override
    public Poll readEntity(Cursor cursor, int offset) {
        Poll entity = new Poll( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // active
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // answer
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // choice1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // choice2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // choice3
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // choice4
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // choice5
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // choice6
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // choice7
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // choice8
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // choice9
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // choice10
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // question
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // pollId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // instanceId
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // points
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // projected
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // questionNumber
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // roomId
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // timeAllowed
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // timestampCreated
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // timestampUpdated
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // multiple
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // minimum
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // voted
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26) // adhoc
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing Poll from the cursor, using the same offsets as the
     * constructing version. A NULL column sets its field to null rather than keeping the old
     * value.
     */
    @Override
    public void readEntity(Cursor cursor, Poll entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getInt reads each INTEGER column as a 32-bit value, matching the Integer fields.
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setChoice1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChoice2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChoice3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChoice4(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChoice5(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChoice6(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChoice7(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChoice8(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChoice9(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChoice10(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setQuestion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPollId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setInstanceId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPoints(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setProjected(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setQuestionNumber(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setRoomId(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setTimeAllowed(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setTimestampCreated(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setTimestampUpdated(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setMultiple(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setMinimum(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setVoted(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setAdhoc(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
    }

    /**
     * Receives the row id after an insert and stores it in the entity, so the same object can then
     * be updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Poll entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Both a null entity and a Poll that was never inserted yield null.
     */
    @Override
    public Long getKey(Poll entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Dereferences the entity directly, so unlike getKey it requires a non-null Poll.
     */
    @Override
    public boolean hasKey(Poll entity) {
        return entity.getId() != null;
    }

    /**
     * Tells AbstractDao that Poll entities are updateable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
