/*
 * Maps Day objects to rows of the six-column CDDAY table through greenDAO's AbstractDao.
 * Properties sets each column's ordinal, bindValues writes field i to statement parameter i + 1,
 * and readEntity reads it from cursor column offset + i. Inserted rows get their _id from SQLite,
 * and updateKeyAfterInsert copies it back onto the entity. Changing a column means editing
 * Properties, createTable, both bindValues overloads and both readEntity methods in step.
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
 * DAO for table "CDDAY".
 */
public class CDDayDao extends AbstractDao<Day, Long> {

    public static final String TABLENAME = "CDDAY";

    /**
     * Properties of entity Day.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are offsets from the first column of this table, and bind indexes are
         * one higher, so TimestampReal is bound at parameter 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Day = new Property(1, Integer.class, "day", false, "DAY");
        public final static Property DayName = new Property(2, String.class, "dayname", false, "DAYNAME");
        public final static Property InstanceId = new Property(3, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property TimestampUpdated = new Property(4, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property TimestampReal = new Property(5, Integer.class, "timestamp_real", false, "TIMESTAMP_REAL");
    }

    public CDDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated calls leave an existing table alone.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted with a
        // null id gets a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"CDDAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DAY\" INTEGER," + // 1: day
                "\"DAYNAME\" TEXT," + // 2: dayName
                "\"INSTANCEID\" INTEGER," + // 3: instanceId
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 4: timestampUpdated
                "\"TIMESTAMP_REAL\" INTEGER);"); // 5: timestampReal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDDAY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Day entity) {
        // Clearing first stops a reused statement from carrying the previous Day's values into
        // fields that are null here and so skipped.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite picks the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(2, day);
        }

        String dayName = entity.getDayName();
        if (dayName != null) {
            stmt.bindString(3, dayName);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(5, timestampUpdated);
        }

        Integer timestampReal = entity.getTimestampReal();
        if (timestampReal != null) {
            stmt.bindLong(6, timestampReal);
        }
    }

    /**
     * Mirrors the overload above for Android's SQLiteStatement; both must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Day entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(2, day);
        }

        String dayName = entity.getDayName();
        if (dayName != null) {
            stmt.bindString(3, dayName);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(5, timestampUpdated);
        }

        Integer timestampReal = entity.getTimestampReal();
        if (timestampReal != null) {
            stmt.bindLong(6, timestampReal);
        }
    }

    /**
     * Reads just the key at offset; a NULL column gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads six columns starting at offset; with offset 0, column 0 becomes id and column 5
     * becomes timestampReal. The isNull checks keep NULL columns as null instead of the 0 that
     * getInt would return.
     */
    @Override
    public Day readEntity(Cursor cursor, int offset) {
        Day entity = new Day( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // day
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dayName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // instanceId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // timestampUpdated
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // timestampReal
        );
        return entity;
    }

    /**
     * Refreshes an existing Day in place, overwriting every field, including with null where the
     * column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Day entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInstanceId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTimestampUpdated(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTimestampReal(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    /**
     * Stores the insert's rowid as the id so later updates of this object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Day entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity or one that has never been inserted.
     */
    @Override
    public Long getKey(Day entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * The entity must be non-null.
     */
    @Override
    public boolean hasKey(Day entity) {
        return entity.getId() != null;
    }

    /**
     * Allows Day rows to be updated and refreshed in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
