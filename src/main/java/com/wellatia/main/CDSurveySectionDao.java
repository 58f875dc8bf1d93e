/*
 * Maps SurveySection objects to rows of the CDSURVEY_SECTION SQLite table for greenDAO's
 * AbstractDao, which issues the SQL and calls these methods to move values in and out. Four places
 * describe the same eight columns in one order: the Properties ordinals, createTable's column
 * list, the bindValues slots (ordinal plus one) and the readEntity cursor positions (offset plus
 * ordinal). A change to one must be made in all four. Every field is a nullable wrapper whose null
 * travels as SQL NULL both ways. An insert without an id receives the rowid SQLite assigns, which
 * updateKeyAfterInsert writes back into the entity.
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
 * DAO for table "CDSURVEY_SECTION".
*/
public class CDSurveySectionDao extends AbstractDao<SurveySection, Long> {

    /**
     * Spelled the same as the literals in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "CDSURVEY_SECTION";

    /**
     * Properties of entity SurveySection.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag is the primary key in _id; each ordinal is the field's
         * cursor position past the offset and, plus one, its bind slot.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property sectionId = new Property(1, Integer.class, "sectionid", false, "SECTIONID");
        public final static Property instanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property surveyId = new Property(3, Integer.class, "surveyid", false, "SURVEYID");
        public final static Property title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property displayOrder = new Property(6, Integer.class, "displayorder", false, "DISPLAYORDER");
        /**
         * Last ordinal is 7, so an entity covers eight cursor columns, offset through offset plus
         * 7.
         */
        public final static Property timestampUpdated = new Property(7, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    };


    public CDSurveySectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, so calling it again on an existing table does
        // nothing; false makes that call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, no column has a constraint, so NULL is accepted wherever bindValues
        // leaves a slot unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSURVEY_SECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECTIONID\" INTEGER," + // 1: sectionId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"SURVEYID\" INTEGER," + // 3: surveyId
                "\"TITLE\" TEXT," + // 4: title
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"DISPLAYORDER\" INTEGER," + // 6: displayOrder
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 7: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with all its rows; ifExists decides whether a missing table is ignored
        // or makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSURVEY_SECTION\"";
        db.execSQL(sql);
    }

    /**
     * Slot n receives the property with ordinal n minus 1; the DatabaseStatement overload below
     * must bind the same slots, since AbstractDao may use either.
     */
    protected final void bindValues(SQLiteStatement stmt, SurveySection entity) {
        // Clearing makes every slot NULL, so skipped null fields are stored as NULL rather than
        // keeping an earlier entity's values on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With id null, slot 1 stays NULL and SQLite chooses the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindLong(2, sectionId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            stmt.bindLong(4, surveyId);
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
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(8, timestampUpdated);
        }
    }

    /**
     * Mirror of the SQLiteStatement overload for greenDAO's statement wrapper; a slot changed in
     * one must change in the other.
     */
    protected final void bindValues(DatabaseStatement stmt, SurveySection entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindLong(2, sectionId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            stmt.bindLong(4, surveyId);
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
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(8, timestampUpdated);
        }
    }

    /**
     * Reads just the _id column at offset, mapping NULL to null.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an entity from eight consecutive columns beginning at offset; with offset 2, id is
     * read from column 2 and timestampUpdated from column 9.
     */
    public SurveySection readEntity(Cursor cursor, int offset) {
        SurveySection entity = new SurveySection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sectionId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // surveyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // displayOrder
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // timestampUpdated
        );
        return entity;
    }

    /**
     * Refills an existing entity from the same positions, setting a field to null whenever its
     * column is NULL.
     */
    public void readEntity(Cursor cursor, SurveySection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSurveyId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTimestampUpdated(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }

    /**
     * Writes the rowid produced by the insert into the entity and returns it as the key, so later
     * updates and deletes address that row.
     */
    protected final Long updateKeyAfterInsert(SurveySection entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives null for a null entity as well as for one never inserted; hasKey below dereferences
     * the entity, so it must not be null.
     */
    public Long getKey(SurveySection entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SurveySection entity) {
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True permits AbstractDao updates, which rebind every column through bindValues.
        return true;
    }
}
