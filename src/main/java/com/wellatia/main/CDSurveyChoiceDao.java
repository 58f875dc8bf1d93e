/*
 * Maps SurveyChoice objects to and from the CDSURVEYCHOICE SQLite table through greenDAO's
 * AbstractDao, with a Long key in _id. One column order, id through nextSurveyItemId, is shared by
 * the Properties ordinals, the CREATE TABLE text, bind indices 1 to 13 and cursor offsets 0 to 12,
 * so all of them must change together when a column is added or moved. Inserts and updates pass
 * through bindValues and loads pass through readEntity. After an insert, updateKeyAfterInsert
 * stores the new row id in the entity.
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
 * DAO for table "CDSURVEYCHOICE".
 */
public class CDSurveyChoiceDao extends AbstractDao<SurveyChoice, Long> {

    /**
     * The same name appears as literals in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "CDSURVEYCHOICE";

    /**
     * Properties of entity SurveyChoice.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, flagged true and stored in _id. Ordinals double as cursor
         * offsets in readEntity, and each bind index is one higher, e.g. Image at ordinal 7 binds
         * at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChoiceId = new Property(1, Integer.class, "choiceid", false, "CHOICEID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property SurveyItemId = new Property(3, Integer.class, "surveyitemid", false, "SURVEYITEMID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property DisplayOrder = new Property(6, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
        /**
         * IsGridRow, IsOther, IsDefault and OpenAnswer are Integer columns, not booleans; the DAO
         * stores whatever number the entity holds, and null stays NULL.
         */
        public final static Property IsGridRow = new Property(8, Integer.class, "isgridrow", false, "ISGRIDROW");
        public final static Property IsOther = new Property(9, Integer.class, "isother", false, "ISOTHER");
        public final static Property IsDefault = new Property(10, Integer.class, "isdefault", false, "ISDEFAULT");
        public final static Property OpenAnswer = new Property(11, Integer.class, "openanswer", false, "OPENANSWER");
        /**
         * NextSurveyItemId is stored as a plain integer column; no foreign key or check ties it to
         * another table here.
         */
        public final static Property NextSurveyItemId = new Property(12, Integer.class, "nextsurveyitemid", false, "NEXTSURVEYITEMID");
    }

    public CDSurveyChoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS, which does nothing
        // when the table is already there; false makes it fail in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is SQLite's row id alias, so an insert with a null id gets a
        // generated key. The other twelve columns have no constraints or defaults, so any of them
        // may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSURVEYCHOICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHOICEID\" INTEGER," + // 1: choiceId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"SURVEYITEMID\" INTEGER," + // 3: surveyItemId
                "\"TITLE\" TEXT," + // 4: title
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"DISPLAYORDER\" INTEGER," + // 6: displayOrder
                "\"IMAGE\" TEXT," + // 7: image
                "\"ISGRIDROW\" INTEGER," + // 8: isGridRow
                "\"ISOTHER\" INTEGER," + // 9: isOther
                "\"ISDEFAULT\" INTEGER," + // 10: isDefault
                "\"OPENANSWER\" INTEGER," + // 11: openAnswer
                "\"NEXTSURVEYITEMID\" INTEGER);"); // 12: nextSurveyItemId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is missing; with it, the call succeeds on
        // a database that never had the table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSURVEYCHOICE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SurveyChoice entity) {
        // Null fields are skipped below rather than bound as NULL, so this clear is what turns
        // them into NULL parameters; a cached statement would otherwise reuse the previous
        // entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving index 1 unbound when id is null lets SQLite pick the row id on insert.
            stmt.bindLong(1, id);
        }

        Integer choiceId = entity.getChoiceId();
        if (choiceId != null) {
            // Integer values are widened to long by bindLong; strings are bound as text at their
            // own index.
            stmt.bindLong(2, choiceId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        Integer surveyItemId = entity.getSurveyItemId();
        if (surveyItemId != null) {
            stmt.bindLong(4, surveyItemId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(7, displayOrder);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }

        Integer isGridRow = entity.getIsGridRow();
        if (isGridRow != null) {
            stmt.bindLong(9, isGridRow);
        }

        Integer isOther = entity.getIsOther();
        if (isOther != null) {
            stmt.bindLong(10, isOther);
        }

        Integer isDefault = entity.getIsDefault();
        if (isDefault != null) {
            stmt.bindLong(11, isDefault);
        }

        Integer openAnswer = entity.getOpenAnswer();
        if (openAnswer != null) {
            stmt.bindLong(12, openAnswer);
        }

        Integer nextSurveyItemId = entity.getNextSurveyItemId();
        if (nextSurveyItemId != null) {
            // Index 13 is the last parameter, matching the thirteen columns created above.
            stmt.bindLong(13, nextSurveyItemId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SurveyChoice entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer choiceId = entity.getChoiceId();
        if (choiceId != null) {
            stmt.bindLong(2, choiceId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        Integer surveyItemId = entity.getSurveyItemId();
        if (surveyItemId != null) {
            stmt.bindLong(4, surveyItemId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(7, displayOrder);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }

        Integer isGridRow = entity.getIsGridRow();
        if (isGridRow != null) {
            stmt.bindLong(9, isGridRow);
        }

        Integer isOther = entity.getIsOther();
        if (isOther != null) {
            stmt.bindLong(10, isOther);
        }

        Integer isDefault = entity.getIsDefault();
        if (isDefault != null) {
            stmt.bindLong(11, isDefault);
        }

        Integer openAnswer = entity.getOpenAnswer();
        if (openAnswer != null) {
            stmt.bindLong(12, openAnswer);
        }

        Integer nextSurveyItemId = entity.getNextSurveyItemId();
        if (nextSurveyItemId != null) {
            stmt.bindLong(13, nextSurveyItemId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block at offset; a NULL key column
        // returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SurveyChoice readEntity(Cursor cursor, int offset) {
        // The thirteen constructor arguments come from columns offset through offset+12 in
        // Properties order; with offset 4, for example, title is read from column 8 and
        // nextSurveyItemId from column 16. Each isNull check keeps SQL NULL as a null field
        // instead of 0.
        SurveyChoice entity = new SurveyChoice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // choiceId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // surveyItemId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // displayOrder
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isGridRow
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isOther
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isDefault
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // openAnswer
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // nextSurveyItemId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SurveyChoice entity, int offset) {
        // Rewrites every field of an existing instance, id included, from the same columns; a NULL
        // column sets the field to null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChoiceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSurveyItemId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsGridRow(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsOther(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsDefault(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setOpenAnswer(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setNextSurveyItemId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(SurveyChoice entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it on the entity lets later
        // getKey and hasKey calls see the object as persisted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SurveyChoice entity) {
        // Accepts null and returns null; otherwise the key is the id field, which is null until
        // the entity is inserted or loaded.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SurveyChoice entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; SurveyChoice has a setter for every column, and the in-place readEntity
        // above uses them.
        return true;
    }

}
