/*
 * Maps SurveyItem objects to and from the 26-column CDSURVEYITEM SQLite table for greenDAO's
 * AbstractDao. Properties fixes ordinals 0 to 25. createTable declares the columns in that order,
 * the bindValues overloads write them to statement parameters 1 to 26, and the readEntity methods
 * read them from cursor offset plus ordinal. Integer and String fields are mixed through the list,
 * so each position must keep the right bind and read call as well as the right index. On insert,
 * updateKeyAfterInsert writes the row id back into the entity; on read, rows either become new
 * SurveyItem objects or refill existing ones in place.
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
 * DAO for table "CDSURVEYITEM".
 */
public class CDSurveyItemDao extends AbstractDao<SurveyItem, Long> {

    /**
     * createTable and dropTable write this name again in their SQL, so renaming the table must
     * change all three places.
     */
    public static final String TABLENAME = "CDSURVEYITEM";

    /**
     * Properties of entity SurveyItem.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and its cursor offset, and the
         * ordinal plus one is its bind index. Id is the only key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SurveyItemId = new Property(1, Integer.class, "surveyitemid", false, "SURVEYITEMID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property ParentSurveyId = new Property(3, Integer.class, "parentsurveyid", false, "PARENTSURVEYID");
        public final static Property SurveySectionId = new Property(4, Integer.class, "surveysectionid", false, "SURVEYSECTIONID");
        /**
         * Type is the first String property, at ordinal 5. Ordinals 1 to 4 are Integer, so the
         * column type changes from INTEGER to TEXT at this position.
         */
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
        public final static Property Options = new Property(7, String.class, "options", false, "OPTIONS");
        public final static Property Question = new Property(8, String.class, "question", false, "QUESTION");
        public final static Property Description = new Property(9, String.class, "description", false, "DESCRIPTION");
        /**
         * Choice1 to Choice5 use consecutive ordinals 10 to 14. Inserting another choice between
         * them would shift every later ordinal, bind index and cursor offset, up to PreviousText.
         */
        public final static Property Choice1 = new Property(10, String.class, "choice1", false, "CHOICE1");
        public final static Property Choice2 = new Property(11, String.class, "choice2", false, "CHOICE2");
        public final static Property Choice3 = new Property(12, String.class, "choice3", false, "CHOICE3");
        public final static Property Choice4 = new Property(13, String.class, "choice4", false, "CHOICE4");
        public final static Property Choice5 = new Property(14, String.class, "choice5", false, "CHOICE5");
        public final static Property QuestionNum = new Property(15, Integer.class, "questionnum", false, "QUESTIONNUM");
        /**
         * SubQuestion is a String between two Integer properties, so TEXT column 16 sits between
         * INTEGER columns 15 and 17. Reads and binds at this position must use the string calls.
         */
        public final static Property SubQuestion = new Property(16, String.class, "subquestion", false, "SUBQUESTION");
        public final static Property SubNum = new Property(17, Integer.class, "subnum", false, "SUBNUM");
        public final static Property Required = new Property(18, Integer.class, "required", false, "REQUIRED");
        public final static Property ShowDescription = new Property(19, Integer.class, "showdescription", false, "SHOWDESCRIPTION");
        public final static Property ApplyGoTo = new Property(20, Integer.class, "applygoto", false, "APPLYGOTO");
        public final static Property ShuffleChoice = new Property(21, Integer.class, "shufflechoice", false, "SHUFFLECHOICE");
        public final static Property HasCommentField = new Property(22, Integer.class, "hascommentfield", false, "HASCOMMENTFIELD");
        public final static Property HasOther = new Property(23, Integer.class, "hasother", false, "HASOTHER");
        public final static Property PreviousId = new Property(24, Integer.class, "previousid", false, "PREVIOUSID");
        /**
         * PreviousText is the last of the 26 properties, at ordinal 25, with bind index 26.
         */
        public final static Property PreviousText = new Property(25, String.class, "previoustext", false, "PREVIOUSTEXT");
    }

    /**
     * Passes the table configuration and the owning session straight to AbstractDao.
     */
    public CDSurveyItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL starts CREATE TABLE IF NOT EXISTS "CDSURVEYITEM" and does
        // nothing if the table exists; with false, execSQL fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, filled in when NULL
        // is inserted. The other 25 columns have no NOT NULL or defaults, and their order here
        // must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSURVEYITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SURVEYITEMID\" INTEGER," + // 1: surveyItemId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"PARENTSURVEYID\" INTEGER," + // 3: parentSurveyId
                "\"SURVEYSECTIONID\" INTEGER," + // 4: surveySectionId
                "\"TYPE\" TEXT," + // 5: type
                "\"IMAGE\" TEXT," + // 6: image
                "\"OPTIONS\" TEXT," + // 7: options
                "\"QUESTION\" TEXT," + // 8: question
                "\"DESCRIPTION\" TEXT," + // 9: description
                "\"CHOICE1\" TEXT," + // 10: choice1
                "\"CHOICE2\" TEXT," + // 11: choice2
                "\"CHOICE3\" TEXT," + // 12: choice3
                "\"CHOICE4\" TEXT," + // 13: choice4
                "\"CHOICE5\" TEXT," + // 14: choice5
                "\"QUESTIONNUM\" INTEGER," + // 15: questionNum
                "\"SUBQUESTION\" TEXT," + // 16: subQuestion
                "\"SUBNUM\" INTEGER," + // 17: subNum
                "\"REQUIRED\" INTEGER," + // 18: required
                "\"SHOWDESCRIPTION\" INTEGER," + // 19: showDescription
                "\"APPLYGOTO\" INTEGER," + // 20: applyGoTo
                "\"SHUFFLECHOICE\" INTEGER," + // 21: shuffleChoice
                "\"HASCOMMENTFIELD\" INTEGER," + // 22: hasCommentField
                "\"HASOTHER\" INTEGER," + // 23: hasOther
                "\"PREVIOUSID\" INTEGER," + // 24: previousId
                "\"PREVIOUSTEXT\" TEXT);"); // 25: previousText
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is missing; with true it does nothing
        // in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSURVEYITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SurveyItem entity) {
        // Clearing first sets all 26 parameters to NULL. Every field skipped below because it is
        // null is then stored as NULL instead of keeping a value bound for an earlier entity on a
        // reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }

        Integer surveyItemId = entity.getSurveyItemId();
        if (surveyItemId != null) {
            // The Integer is unboxed and widened to long. Bind indexes start at 1, so
            // surveyItemId, ordinal 1, goes to index 2.
            stmt.bindLong(2, surveyItemId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        Integer parentSurveyId = entity.getParentSurveyId();
        if (parentSurveyId != null) {
            stmt.bindLong(4, parentSurveyId);
        }

        Integer surveySectionId = entity.getSurveySectionId();
        if (surveySectionId != null) {
            stmt.bindLong(5, surveySectionId);
        }

        String type = entity.getType();
        if (type != null) {
            // Strings go through bindString; type, ordinal 5, goes to index 6.
            stmt.bindString(6, type);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }

        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(8, options);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(9, question);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }

        String choice1 = entity.getChoice1();
        if (choice1 != null) {
            // choice1 to choice5 bind to indexes 11 to 15, each on its own. A null choice3 leaves
            // index 13 NULL while choice4 is still written to 14.
            stmt.bindString(11, choice1);
        }

        String choice2 = entity.getChoice2();
        if (choice2 != null) {
            stmt.bindString(12, choice2);
        }

        String choice3 = entity.getChoice3();
        if (choice3 != null) {
            stmt.bindString(13, choice3);
        }

        String choice4 = entity.getChoice4();
        if (choice4 != null) {
            stmt.bindString(14, choice4);
        }

        String choice5 = entity.getChoice5();
        if (choice5 != null) {
            stmt.bindString(15, choice5);
        }

        Integer questionNum = entity.getQuestionNum();
        if (questionNum != null) {
            stmt.bindLong(16, questionNum);
        }

        String subQuestion = entity.getSubQuestion();
        if (subQuestion != null) {
            // subQuestion binds as a string at index 17, between questionNum at 16 and subNum at
            // 18. This index must stay in step with column SUBQUESTION.
            stmt.bindString(17, subQuestion);
        }

        Integer subNum = entity.getSubNum();
        if (subNum != null) {
            stmt.bindLong(18, subNum);
        }

        Integer required = entity.getRequired();
        if (required != null) {
            // required through hasOther use indexes 19 to 24 and are bound only when non-null. An
            // unset value is stored as NULL, not 0, and reads back as null.
            stmt.bindLong(19, required);
        }

        Integer showDescription = entity.getShowDescription();
        if (showDescription != null) {
            stmt.bindLong(20, showDescription);
        }

        Integer applyGoTo = entity.getApplyGoTo();
        if (applyGoTo != null) {
            stmt.bindLong(21, applyGoTo);
        }

        Integer shuffleChoice = entity.getShuffleChoice();
        if (shuffleChoice != null) {
            stmt.bindLong(22, shuffleChoice);
        }

        Integer hasCommentField = entity.getHasCommentField();
        if (hasCommentField != null) {
            stmt.bindLong(23, hasCommentField);
        }

        Integer hasOther = entity.getHasOther();
        if (hasOther != null) {
            stmt.bindLong(24, hasOther);
        }

        Integer previousId = entity.getPreviousId();
        if (previousId != null) {
            stmt.bindLong(25, previousId);
        }

        String previousText = entity.getPreviousText();
        if (previousText != null) {
            // previousText fills the last parameter, index 26.
            stmt.bindString(26, previousText);
        }
    }

    /**
     * Binds the same values for a plain Android SQLiteStatement. Both overloads must keep the same
     * pairing of indexes 1 to 26 with fields, or rows written through one path would differ from
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SurveyItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer surveyItemId = entity.getSurveyItemId();
        if (surveyItemId != null) {
            stmt.bindLong(2, surveyItemId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        Integer parentSurveyId = entity.getParentSurveyId();
        if (parentSurveyId != null) {
            stmt.bindLong(4, parentSurveyId);
        }

        Integer surveySectionId = entity.getSurveySectionId();
        if (surveySectionId != null) {
            stmt.bindLong(5, surveySectionId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }

        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(8, options);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(9, question);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }

        String choice1 = entity.getChoice1();
        if (choice1 != null) {
            stmt.bindString(11, choice1);
        }

        String choice2 = entity.getChoice2();
        if (choice2 != null) {
            stmt.bindString(12, choice2);
        }

        String choice3 = entity.getChoice3();
        if (choice3 != null) {
            stmt.bindString(13, choice3);
        }

        String choice4 = entity.getChoice4();
        if (choice4 != null) {
            stmt.bindString(14, choice4);
        }

        String choice5 = entity.getChoice5();
        if (choice5 != null) {
            stmt.bindString(15, choice5);
        }

        Integer questionNum = entity.getQuestionNum();
        if (questionNum != null) {
            stmt.bindLong(16, questionNum);
        }

        String subQuestion = entity.getSubQuestion();
        if (subQuestion != null) {
            stmt.bindString(17, subQuestion);
        }

        Integer subNum = entity.getSubNum();
        if (subNum != null) {
            stmt.bindLong(18, subNum);
        }

        Integer required = entity.getRequired();
        if (required != null) {
            stmt.bindLong(19, required);
        }

        Integer showDescription = entity.getShowDescription();
        if (showDescription != null) {
            stmt.bindLong(20, showDescription);
        }

        Integer applyGoTo = entity.getApplyGoTo();
        if (applyGoTo != null) {
            stmt.bindLong(21, applyGoTo);
        }

        Integer shuffleChoice = entity.getShuffleChoice();
        if (shuffleChoice != null) {
            stmt.bindLong(22, shuffleChoice);
        }

        Integer hasCommentField = entity.getHasCommentField();
        if (hasCommentField != null) {
            stmt.bindLong(23, hasCommentField);
        }

        Integer hasOther = entity.getHasOther();
        if (hasOther != null) {
            stmt.bindLong(24, hasOther);
        }

        Integer previousId = entity.getPreviousId();
        if (previousId != null) {
            stmt.bindLong(25, previousId);
        }

        String previousText = entity.getPreviousText();
        if (previousText != null) {
            stmt.bindString(26, previousText);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is at offset plus
        // 0. A NULL _id becomes null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SurveyItem readEntity(Cursor cursor, int offset) {
        // The 26 arguments are passed by position and must follow SurveyItem's constructor order.
        // Each column is checked with isNull so that NULL becomes a Java null. Example: with
        // offset 0, choice3 is read from column 12; with offset 26, previousText is read from
        // column 51.
        SurveyItem entity = new SurveyItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // surveyItemId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // parentSurveyId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // surveySectionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // options
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // question
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // description
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // choice1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // choice2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // choice3
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // choice4
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // choice5
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // questionNum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // subQuestion
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // subNum
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // required
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // showDescription
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // applyGoTo
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // shuffleChoice
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // hasCommentField
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // hasOther
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // previousId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // previousText
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SurveyItem entity, int offset) {
        // Overwrites every field of an existing SurveyItem through its setters, id included, so
        // the caller keeps the same object. A NULL column resets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSurveyItemId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParentSurveyId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSurveySectionId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Offsets 5 to 14 are TEXT columns and are read with getString, matching the String
        // setters from type through choice5.
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOptions(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuestion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChoice1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChoice2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChoice3(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChoice4(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChoice5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // questionNum at offset 15 goes back to getInt, subQuestion at 16 is a string again, and
        // subNum at 17 is an integer. This follows bind indexes 16, 17 and 18.
        entity.setQuestionNum(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSubQuestion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSubNum(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setRequired(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setShowDescription(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setApplyGoTo(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setShuffleChoice(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setHasCommentField(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setHasOther(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setPreviousId(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        // previousText is the last column, at offset plus 25.
        entity.setPreviousText(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    @Override
    protected final Long updateKeyAfterInsert(SurveyItem entity, long rowId) {
        // rowId is the _id SQLite stored, either assigned or the bound id. Copying it into the
        // entity makes hasKey true and gives getKey a value from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SurveyItem entity) {
        // Returns null for a null entity, whereas hasKey requires a non-null one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SurveyItem entity) {
        // True once id has been set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks SurveyItem as mutable, which matches the in-place setters used by
        // readEntity and updateKeyAfterInsert.
        return true;
    }

}
