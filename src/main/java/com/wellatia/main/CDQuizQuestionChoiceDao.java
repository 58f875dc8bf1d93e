package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps CDQuizQuestionChoice entities to CDQUIZ_QUESTION_CHOICE. Property ordinals, DDL column
 * order, bind indexes (ordinal + 1) and cursor offsets must stay aligned; Order has ordinal 3, is
 * bound at index 4 and is read at offset + 3.
 */
public class CDQuizQuestionChoiceDao extends AbstractDao<CDQuizQuestionChoice, Long> {

    public static final String TABLENAME = "CDQUIZ_QUESTION_CHOICE";

    /**
     * Properties of entity CDQuizQuestionChoice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChoicePoints = new Property(1, Integer.class, "choicepoints", false, "CHOICEPOINTS");
        public final static Property ChoiceText = new Property(2, String.class, "choicetext", false, "CHOICETEXT");
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
    }

    public CDQuizQuestionChoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ORDER is an SQL keyword, so the double quotes around it are required, and unquoted it
        // would make the CREATE TABLE fail to parse. "_id" as INTEGER PRIMARY KEY is the SQLite
        // rowid, filled in on insert when left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDQUIZ_QUESTION_CHOICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHOICEPOINTS\" INTEGER," + // 1: choicePoints
                "\"CHOICETEXT\" TEXT," + // 2: choiceText
                "\"ORDER\" INTEGER);"); // 3: order
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDQUIZ_QUESTION_CHOICE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's column values to the SQLite statement.
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDQuizQuestionChoice entity) {
        // Bindings are cleared first because null fields are skipped. A reused statement would
        // otherwise keep the last entity's values in those parameters instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer choicePoints = entity.getChoicePoints();
        if (choicePoints != null) {
            stmt.bindLong(2, choicePoints);
        }

        String choiceText = entity.getChoiceText();
        if (choiceText != null) {
            stmt.bindString(3, choiceText);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(4, order);
        }
    }

    /**
     * Binds the entity's column values to the database statement.
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDQuizQuestionChoice entity) {
        // Must use the same 1-based indexes as the SQLiteStatement version above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer choicePoints = entity.getChoicePoints();
        if (choicePoints != null) {
            stmt.bindLong(2, choicePoints);
        }

        String choiceText = entity.getChoiceText();
        if (choiceText != null) {
            stmt.bindString(3, choiceText);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(4, order);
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
        // A NULL key column yields null, and the offset is where the id column starts in the
        // cursor row.
        return cursor.isNull(offset + 0) ?
                null :
                cursor.getLong(offset + 0);
    }

    /**
     * Creates a new entity from the columns starting at the given offset.
     * @inheritdoc
     */
    @Override
    public CDQuizQuestionChoice readEntity(Cursor cursor, int offset) {
        // With offset 0, the columns are read in order 0 to 3, matching the constructor's
        // parameter order; NULL columns stay null.
        CDQuizQuestionChoice entity = new CDQuizQuestionChoice(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // choicePoints
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // choiceText
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // order
        );
        return entity;
    }

    /**
     * Fills an existing entity from the columns starting at the given offset.
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CDQuizQuestionChoice entity, int offset) {
        // Every field, id included, is replaced from the row, and NULL columns become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChoicePoints(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChoiceText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /**
     * Stores the row id of a newly inserted entity as its key.
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CDQuizQuestionChoice entity, long rowId) {
        // Any existing id is overwritten with the inserted row id, which is also returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's key, or null for a null entity.
     * @inheritdoc
     */
    @Override
    public Long getKey(CDQuizQuestionChoice entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CDQuizQuestionChoice entity) {
        return entity.getId() != null;
    }
}
