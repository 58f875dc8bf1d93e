/*
 * Maps QuizQuestion objects to rows of the CDQUIZ_QUESTION SQLite table as a greenDAO AbstractDao,
 * whose base class calls the hooks defined here. createTable and dropTable manage the schema; the
 * two bindValues methods copy an entity's 22 fields into the positional parameters of an insert or
 * update statement, and readKey and the two readEntity methods copy them back out of a cursor row.
 * The Properties ordinals, the column order in CREATE TABLE, the bind parameter numbers and the
 * cursor offsets all follow one shared order, so any column added or moved must change in all of
 * them together. After an insert, updateKeyAfterInsert writes the SQLite-assigned row id back into
 * the entity.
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
 * DAO for table CDQUIZ_QUESTION.
*/
public class CDQuizQuestionDao extends AbstractDao<QuizQuestion, Long> {

    /**
     * Table name as used unquoted; it must stay equal to the quoted name written into the CREATE
     * and DROP statements below.
     */
    public static final String TABLENAME = "CDQUIZ_QUESTION";

    /**
     * Properties of entity QuizQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, a primary-key flag and the
         * SQL column name; only this one sets the flag, matching the INTEGER PRIMARY KEY column
         * "_id".
         */
        public final static Property idColumn = new Property(0, Long.class, "id", true, "_id");
        /**
         * The ordinal is also the zero-based cursor column read by readEntity and is one less than
         * the statement parameter bound by bindValues; for example answer has ordinal 1, is read
         * from offset + 1 and bound to parameter 2.
         */
        public final static Property answerColumn = new Property(1, Integer.class, "answer", false, "ANSWER");
        public final static Property monospacedColumn = new Property(2, Integer.class, "monospaced", false, "MONOSPACED");
        public final static Property parentQuizIdColumn = new Property(3, Integer.class, "parentquizid", false, "PARENTQUIZID");
        public final static Property pointsColumn = new Property(4, Integer.class, "points", false, "POINTS");
        public final static Property questionIdColumn = new Property(5, Integer.class, "questionid", false, "QUESTIONID");
        public final static Property questionNumberColumn = new Property(6, Integer.class, "questionnumber", false, "QUESTIONNUMBER");
        public final static Property questionTextColumn = new Property(7, String.class, "questiontext", false, "QUESTIONTEXT");
        public final static Property typeColumn = new Property(8, String.class, "type", false, "TYPE");
        public final static Property userAnswerColumn = new Property(9, String.class, "useranswer", false, "USERANSWER");
        public final static Property userChoiceColumn = new Property(10, Integer.class, "userchoice", false, "USERCHOICE");
        public final static Property wordAnswerColumn = new Property(11, String.class, "wordanswer", false, "WORDANSWER");
        /**
         * The ten choice properties take consecutive ordinals 12 to 21, so choice10 ends up in
         * cursor column offset + 21 and statement parameter 22, the last of the 22 columns.
         */
        public final static Property choice1Column = new Property(12, String.class, "choice1", false, "CHOICE1");
        public final static Property choice2Column = new Property(13, String.class, "choice2", false, "CHOICE2");
        public final static Property choice3Column = new Property(14, String.class, "choice3", false, "CHOICE3");
        public final static Property choice4Column = new Property(15, String.class, "choice4", false, "CHOICE4");
        public final static Property choice5Column = new Property(16, String.class, "choice5", false, "CHOICE5");
        public final static Property choice6Column = new Property(17, String.class, "choice6", false, "CHOICE6");
        public final static Property choice7Column = new Property(18, String.class, "choice7", false, "CHOICE7");
        public final static Property choice8Column = new Property(19, String.class, "choice8", false, "CHOICE8");
        public final static Property choice9Column = new Property(20, String.class, "choice9", false, "CHOICE9");
        public final static Property choice10Column = new Property(21, String.class, "choice10", false, "CHOICE10");
    }


    /**
     * The config carries the table and statement setup, and the session is passed up so the base
     * class can attach this DAO to it.
     */
    public CDQuizQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix makes the statement do nothing when the table already
        // exists; with false, creating an existing table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared NOT NULL, so every field, the key included, may be stored as NULL;
        // this is why each bind and read below tests for null. The "_id" INTEGER PRIMARY KEY
        // column is an alias of SQLite's rowid, so a row inserted without an id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"CDQUIZ_QUESTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ANSWER\" INTEGER," + // 1: answer
                "\"MONOSPACED\" INTEGER," + // 2: monospaced
                "\"PARENTQUIZID\" INTEGER," + // 3: parentQuizId
                "\"POINTS\" INTEGER," + // 4: points
                "\"QUESTIONID\" INTEGER," + // 5: questionId
                "\"QUESTIONNUMBER\" INTEGER," + // 6: questionNumber
                "\"QUESTIONTEXT\" TEXT," + // 7: questionText
                "\"TYPE\" TEXT," + // 8: type
                "\"USERANSWER\" TEXT," + // 9: userAnswer
                "\"USERCHOICE\" INTEGER," + // 10: userChoice
                "\"WORDANSWER\" TEXT," + // 11: wordAnswer
                "\"CHOICE1\" TEXT," + // 12: choice1
                "\"CHOICE2\" TEXT," + // 13: choice2
                "\"CHOICE3\" TEXT," + // 14: choice3
                "\"CHOICE4\" TEXT," + // 15: choice4
                "\"CHOICE5\" TEXT," + // 16: choice5
                "\"CHOICE6\" TEXT," + // 17: choice6
                "\"CHOICE7\" TEXT," + // 18: choice7
                "\"CHOICE8\" TEXT," + // 19: choice8
                "\"CHOICE9\" TEXT," + // 20: choice9
                "\"CHOICE10\" TEXT);"); // 21: choice10
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes every stored question; without IF EXISTS, SQLite reports
        // an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDQUIZ_QUESTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuizQuestion entity) {
        // Statements are reused from call to call, so old bindings are cleared first; otherwise a
        // field that is null here and so skipped below would keep the previous entity's value
        // instead of being stored as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, which makes it NULL, so SQLite picks the row id on insert; a
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer fields are widened to long by bindLong; a null leaves the parameter unbound and
        // thus NULL after the clear above.
        Integer answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindLong(2, answer);
        }
 
        Integer monospaced = entity.getMonospaced();
        if (monospaced != null) {
            stmt.bindLong(3, monospaced);
        }
 
        Integer parentQuizId = entity.getParentQuizId();
        if (parentQuizId != null) {
            stmt.bindLong(4, parentQuizId);
        }
 
        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(5, points);
        }
 
        Integer questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(6, questionId);
        }
 
        Integer questionNumber = entity.getQuestionNumber();
        if (questionNumber != null) {
            stmt.bindLong(7, questionNumber);
        }
 
        String questionText = entity.getQuestionText();
        if (questionText != null) {
            stmt.bindString(8, questionText);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(10, userAnswer);
        }
 
        Integer userChoice = entity.getUserChoice();
        if (userChoice != null) {
            stmt.bindLong(11, userChoice);
        }
 
        String wordAnswer = entity.getWordAnswer();
        if (wordAnswer != null) {
            stmt.bindString(12, wordAnswer);
        }
 
        // Parameter numbers are one-based and run in step with the CREATE TABLE column order, so
        // choice1, the thirteenth column, binds to parameter 13.
        String choice1 = entity.getChoice1();
        if (choice1 != null) {
            stmt.bindString(13, choice1);
        }
 
        String choice2 = entity.getChoice2();
        if (choice2 != null) {
            stmt.bindString(14, choice2);
        }
 
        String choice3 = entity.getChoice3();
        if (choice3 != null) {
            stmt.bindString(15, choice3);
        }
 
        String choice4 = entity.getChoice4();
        if (choice4 != null) {
            stmt.bindString(16, choice4);
        }
 
        String choice5 = entity.getChoice5();
        if (choice5 != null) {
            stmt.bindString(17, choice5);
        }
 
        String choice6 = entity.getChoice6();
        if (choice6 != null) {
            stmt.bindString(18, choice6);
        }
 
        String choice7 = entity.getChoice7();
        if (choice7 != null) {
            stmt.bindString(19, choice7);
        }
 
        String choice8 = entity.getChoice8();
        if (choice8 != null) {
            stmt.bindString(20, choice8);
        }
 
        String choice9 = entity.getChoice9();
        if (choice9 != null) {
            stmt.bindString(21, choice9);
        }
 
        // This last binding uses parameter 22, the highest; the statement must expose exactly the
        // 22 columns in schema order.
        String choice10 = entity.getChoice10();
        if (choice10 != null) {
            stmt.bindString(22, choice10);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuizQuestion entity) {
        // Same binding as the SQLiteStatement variant but through greenDAO's Database abstraction;
        // the two methods must bind the same fields to the same numbers, or inserts would differ
        // depending on which statement type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindLong(2, answer);
        }
 
        Integer monospaced = entity.getMonospaced();
        if (monospaced != null) {
            stmt.bindLong(3, monospaced);
        }
 
        Integer parentQuizId = entity.getParentQuizId();
        if (parentQuizId != null) {
            stmt.bindLong(4, parentQuizId);
        }
 
        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(5, points);
        }
 
        Integer questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(6, questionId);
        }
 
        Integer questionNumber = entity.getQuestionNumber();
        if (questionNumber != null) {
            stmt.bindLong(7, questionNumber);
        }
 
        String questionText = entity.getQuestionText();
        if (questionText != null) {
            stmt.bindString(8, questionText);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(10, userAnswer);
        }
 
        Integer userChoice = entity.getUserChoice();
        if (userChoice != null) {
            stmt.bindLong(11, userChoice);
        }
 
        String wordAnswer = entity.getWordAnswer();
        if (wordAnswer != null) {
            stmt.bindString(12, wordAnswer);
        }
 
        String choice1 = entity.getChoice1();
        if (choice1 != null) {
            stmt.bindString(13, choice1);
        }
 
        String choice2 = entity.getChoice2();
        if (choice2 != null) {
            stmt.bindString(14, choice2);
        }
 
        String choice3 = entity.getChoice3();
        if (choice3 != null) {
            stmt.bindString(15, choice3);
        }
 
        String choice4 = entity.getChoice4();
        if (choice4 != null) {
            stmt.bindString(16, choice4);
        }
 
        String choice5 = entity.getChoice5();
        if (choice5 != null) {
            stmt.bindString(17, choice5);
        }
 
        String choice6 = entity.getChoice6();
        if (choice6 != null) {
            stmt.bindString(18, choice6);
        }
 
        String choice7 = entity.getChoice7();
        if (choice7 != null) {
            stmt.bindString(19, choice7);
        }
 
        String choice8 = entity.getChoice8();
        if (choice8 != null) {
            stmt.bindString(20, choice8);
        }
 
        String choice9 = entity.getChoice9();
        if (choice9 != null) {
            stmt.bindString(21, choice9);
        }
 
        String choice10 = entity.getChoice10();
        if (choice10 != null) {
            stmt.bindString(22, choice10);
        }
    }

    /**
     * Reads only the key column at the given offset; a NULL there gives a null key rather than 0,
     * which getLong alone would return.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuizQuestion readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 22 consecutive columns starting at offset, so the same code
        // can read a row whose entity columns follow other columns; for example with offset 5, id
        // is column 5 and choice10 is column 26. Each NULL column becomes a null argument rather
        // than 0 or an empty value.
        QuizQuestion entity = new QuizQuestion(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // answer
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // monospaced
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // parentQuizId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // points
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // questionId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // questionNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // questionText
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userAnswer
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // userChoice
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // wordAnswer
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // choice1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // choice2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // choice3
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // choice4
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // choice5
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // choice6
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // choice7
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // choice8
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // choice9
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // choice10
        );
        // The returned object is freshly built; reusing an existing instance is the job of the
        // three-argument readEntity below.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuizQuestion entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting null wherever the
        // column is NULL, so no field keeps a value that differs from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnswer(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMonospaced(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParentQuizId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPoints(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setQuestionId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setQuestionNumber(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setQuestionText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserAnswer(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserChoice(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setWordAnswer(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChoice1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChoice2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChoice3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChoice4(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setChoice5(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setChoice6(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChoice7(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setChoice8(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setChoice9(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Must read the same offsets as the constructor-based readEntity; a mismatch would give
        // different results depending on which variant the base class calls.
        entity.setChoice10(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuizQuestion entity, long rowId) {
        // The row id returned by the insert is the "_id" value, since that column aliases rowid;
        // for example, inserting an entity with a null id into a table whose highest id is 6
        // typically yields 7, which is stored here and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuizQuestion entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuizQuestion entity) {
        // The entity must not be null here; a null id means the entity has not yet been stored
        // with a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity type.
        return true;
    }
    
}
