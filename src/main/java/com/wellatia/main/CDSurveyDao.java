/*
 * Maps Survey objects to and from rows of the CDSURVEY SQLite table for greenDAO's AbstractDao,
 * which calls these methods whenever it writes or reads a row. Properties, createTable, both
 * bindValues overloads and both readEntity methods share one column order with ordinals 0 to 11. A
 * field's ordinal is therefore its cursor offset, and its ordinal plus one is its statement bind
 * index. On insert, updateKeyAfterInsert copies the database row id back into the entity; on read,
 * a Survey is either built new or refilled in place. Adding, removing or moving a column means
 * changing every one of these places together.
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
 * DAO for table "CDSURVEY".
 */
public class CDSurveyDao extends AbstractDao<Survey, Long> {

    /**
     * createTable and dropTable write this name again in their SQL, so renaming the table must
     * change all three places.
     */
    public static final String TABLENAME = "CDSURVEY";

    /**
     * Properties of entity Survey.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal must match the column's position in createTable, because readEntity
         * reads cursor column offset plus ordinal. Id is the only key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SurveyId = new Property(1, Integer.class, "surveyid", false, "SURVEYID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property ThankYouMessage = new Property(4, String.class, "thankyoumessage", false, "THANKYOUMESSAGE");
        public final static Property DisplayInOnePage = new Property(5, Integer.class, "displayinonepage", false, "DISPLAYINONEPAGE");
        public final static Property DisplayOrder = new Property(6, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Day = new Property(7, Integer.class, "day", false, "DAY");
        public final static Property InstanceId = new Property(8, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property Hidden = new Property(9, Integer.class, "hidden", false, "HIDDEN");
        public final static Property TimestampUpdated = new Property(10, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property Extra = new Property(11, Integer.class, "extra", false, "EXTRA");
    }

    /**
     * Passes the table configuration and the owning session straight to AbstractDao.
     */
    public CDSurveyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL starts CREATE TABLE IF NOT EXISTS "CDSURVEY" and does
        // nothing if the table exists; with false, execSQL fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so it is filled in
        // when NULL is inserted. No other column has NOT NULL or a default, so every field may be
        // stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSURVEY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SURVEYID\" INTEGER," + // 1: surveyId
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"THANKYOUMESSAGE\" TEXT," + // 4: thankYouMessage
                "\"DISPLAYINONEPAGE\" INTEGER," + // 5: displayInOnePage
                "\"DISPLAYORDER\" INTEGER," + // 6: displayOrder
                "\"DAY\" INTEGER," + // 7: day
                "\"INSTANCEID\" INTEGER," + // 8: instanceId
                "\"HIDDEN\" INTEGER," + // 9: hidden
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 10: timestampUpdated
                "\"EXTRA\" INTEGER);"); // 11: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is missing; with true it does nothing
        // in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSURVEY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Survey entity) {
        // Clearing first sets every parameter to NULL. A field skipped below because it is null is
        // then written as NULL instead of keeping a value left from an earlier entity on a reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }

        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            // The Integer is unboxed and widened to long. Bind indexes start at 1, so property
            // ordinal 1 goes to index 2.
            stmt.bindLong(2, surveyId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String thankYouMessage = entity.getThankYouMessage();
        if (thankYouMessage != null) {
            stmt.bindString(5, thankYouMessage);
        }

        Integer displayInOnePage = entity.getDisplayInOnePage();
        if (displayInOnePage != null) {
            stmt.bindLong(6, displayInOnePage);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(7, displayOrder);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(8, day);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(9, instanceId);
        }

        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(10, hidden);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(11, timestampUpdated);
        }

        Integer extra = entity.getExtra();
        if (extra != null) {
            // Extra has ordinal 11 and fills index 12, the last of the twelve parameters.
            stmt.bindLong(12, extra);
        }
    }

    /**
     * Binds the same values for a plain Android SQLiteStatement. The two overloads must keep
     * identical index-to-field pairings, or rows written through one path would differ from the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Survey entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            stmt.bindLong(2, surveyId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String thankYouMessage = entity.getThankYouMessage();
        if (thankYouMessage != null) {
            stmt.bindString(5, thankYouMessage);
        }

        Integer displayInOnePage = entity.getDisplayInOnePage();
        if (displayInOnePage != null) {
            stmt.bindLong(6, displayInOnePage);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(7, displayOrder);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(8, day);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(9, instanceId);
        }

        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(10, hidden);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(11, timestampUpdated);
        }

        Integer extra = entity.getExtra();
        if (extra != null) {
            stmt.bindLong(12, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is read at offset
        // plus 0. The isNull check turns a NULL _id into null instead of reading a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Survey readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position and must follow Survey's twelve-argument constructor
        // order. Each column is checked with isNull first so that NULL becomes a Java null.
        // Example: with offset 3, name is read from cursor column 5.
        Survey entity = new Survey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // surveyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thankYouMessage
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // displayInOnePage
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // displayOrder
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // day
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // instanceId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // hidden
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // timestampUpdated
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Survey entity, int offset) {
        // Overwrites every field of an existing Survey through its setters, id included, so the
        // caller keeps the same object. A NULL column resets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSurveyId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThankYouMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayInOnePage(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDisplayOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDay(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setInstanceId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHidden(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimestampUpdated(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(Survey entity, long rowId) {
        // rowId is the _id SQLite stored, either assigned or the bound id. Copying it into the
        // entity makes hasKey true and gives getKey a value from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Survey entity) {
        // Returns null for a null entity, whereas hasKey requires a non-null one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Survey entity) {
        // True once id has been set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Survey as mutable, which matches the in-place setters used by
        // readEntity and updateKeyAfterInsert.
        return true;
    }

}
