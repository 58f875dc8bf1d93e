/*
 * Maps BmMeeting objects to rows of the CDBMMEETING SQLite table and back, as a greenDAO
 * AbstractDao. Properties gives each field an ordinal and a column name. createTable lays the
 * columns out in that order, bindValues writes fields into statement parameters at ordinal plus
 * one, and both readEntity methods read them back from cursor column offset plus ordinal. The _id
 * column is the key: readKey, getKey and hasKey report it, and updateKeyAfterInsert copies the row
 * id SQLite assigns back into the entity. Adding, removing or moving a column means changing all
 * of these places together, or values land in the wrong field.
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
 * DAO for table "CDBMMEETING".
 */
public class CDBmMeetingDao extends AbstractDao<BmMeeting, Long> {

    /**
     * Name of the table. createTable and dropTable spell the quoted name out again rather than
     * reading this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "CDBMMEETING";

    /**
     * Properties of entity BmMeeting.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the position used everywhere below, so Message (ordinal 8) binds at
         * parameter 9 and is read from column offset + 8. Only Id is flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MeetingId = new Property(1, Integer.class, "meetingid", false, "MEETINGID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property TimestampStart = new Property(3, Integer.class, "timestamp_start", false, "TIMESTAMP_START");
        public final static Property TimestampEnd = new Property(4, Integer.class, "timestamp_end", false, "TIMESTAMP_END");
        public final static Property Duration = new Property(5, Integer.class, "duration", false, "DURATION");
        public final static Property BoothId = new Property(6, Integer.class, "boothid", false, "BOOTHID");
        /**
         * Venue, Message, Type and UniqueId are the only String properties; they map to TEXT
         * columns and go through bindString/getString, while every other column uses the long/int
         * accessors.
         */
        public final static Property Venue = new Property(7, String.class, "venue", false, "VENUE");
        public final static Property Message = new Property(8, String.class, "message", false, "MESSAGE");
        public final static Property RequestorUserId = new Property(9, Integer.class, "requestor_userid", false, "REQUESTOR_USERID");
        public final static Property RequesteeUserId = new Property(10, Integer.class, "requestee_userid", false, "REQUESTEE_USERID");
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property TimestampCreated = new Property(12, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property TimestampUpdated = new Property(13, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property Type = new Property(14, String.class, "type", false, "TYPE");
        public final static Property UniqueId = new Property(15, String.class, "uniqueid", false, "UNIQUEID");
    }

    /**
     * Hands config and session to AbstractDao, which keeps the table metadata and prepared
     * statements that the overrides below fill and read.
     */
    public CDBmMeetingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call on an existing schema does nothing; with false, a
        // second call fails with an SQL error because the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id itself, so an
        // insert that leaves it NULL gets the next free id. No column is NOT NULL or has a
        // default, so every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDBMMEETING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEETINGID\" INTEGER," + // 1: meetingId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"TIMESTAMP_START\" INTEGER," + // 3: timestampStart
                "\"TIMESTAMP_END\" INTEGER," + // 4: timestampEnd
                "\"DURATION\" INTEGER," + // 5: duration
                "\"BOOTHID\" INTEGER," + // 6: boothId
                "\"VENUE\" TEXT," + // 7: venue
                "\"MESSAGE\" TEXT," + // 8: message
                "\"REQUESTOR_USERID\" INTEGER," + // 9: requestorUserId
                "\"REQUESTEE_USERID\" INTEGER," + // 10: requesteeUserId
                "\"STATUS\" INTEGER," + // 11: status
                "\"TIMESTAMP_CREATED\" INTEGER," + // 12: timestampCreated
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 13: timestampUpdated
                "\"TYPE\" TEXT," + // 14: type
                "\"UNIQUEID\" TEXT);"); // 15: uniqueId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error; with true it
        // is a no-op.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDBMMEETING\"");
    }

    /**
     * Fills an insert or update statement through greenDAO's Database abstraction. The
     * SQLiteStatement overload below does the same for the raw Android statement, and the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BmMeeting entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // Without it, a null field would keep the previous entity's value, because the null
        // branches below bind nothing.
        stmt.clearBindings();

        // A null id is left unbound (NULL), so the insert receives a fresh row id; a set id
        // targets that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer meetingId = entity.getMeetingId();
        if (meetingId != null) {
            // Integer fields are widened to long for bindLong; for example, meetingId 42 binds as
            // 42L at parameter 2.
            stmt.bindLong(2, meetingId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        Integer timestampStart = entity.getTimestampStart();
        if (timestampStart != null) {
            stmt.bindLong(4, timestampStart);
        }

        Integer timestampEnd = entity.getTimestampEnd();
        if (timestampEnd != null) {
            stmt.bindLong(5, timestampEnd);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(6, duration);
        }

        Integer boothId = entity.getBoothId();
        if (boothId != null) {
            stmt.bindLong(7, boothId);
        }

        // An empty string is bound as a value and stays distinct from null, which leaves the VENUE
        // column NULL.
        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(8, venue);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }

        Integer requestorUserId = entity.getRequestorUserId();
        if (requestorUserId != null) {
            stmt.bindLong(10, requestorUserId);
        }

        Integer requesteeUserId = entity.getRequesteeUserId();
        if (requesteeUserId != null) {
            stmt.bindLong(11, requesteeUserId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(13, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(14, timestampUpdated);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(16, uniqueId);
        }
    }

    /**
     * Same mapping for the Android SQLiteStatement path; parameters 1 to 16 must follow
     * createTable's column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BmMeeting entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(2, meetingId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        Integer timestampStart = entity.getTimestampStart();
        if (timestampStart != null) {
            stmt.bindLong(4, timestampStart);
        }

        Integer timestampEnd = entity.getTimestampEnd();
        if (timestampEnd != null) {
            stmt.bindLong(5, timestampEnd);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(6, duration);
        }

        Integer boothId = entity.getBoothId();
        if (boothId != null) {
            stmt.bindLong(7, boothId);
        }

        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(8, venue);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }

        Integer requestorUserId = entity.getRequestorUserId();
        if (requestorUserId != null) {
            stmt.bindLong(10, requestorUserId);
        }

        Integer requesteeUserId = entity.getRequesteeUserId();
        if (requesteeUserId != null) {
            stmt.bindLong(11, requesteeUserId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(13, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(14, timestampUpdated);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(16, uniqueId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which greenDAO can use to find an already loaded entity
        // before building a new one. offset is where this table's columns start in the cursor, and
        // it is 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BmMeeting readEntity(Cursor cursor, int offset) {
        // Builds a new entity from sixteen consecutive columns starting at offset. With offset 16,
        // id comes from column 16 and uniqueId from column 31. Checking isNull first turns a NULL
        // cell into a null field rather than 0 or an empty string. Constructor arguments must
        // follow the column order.
        BmMeeting entity = new BmMeeting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // meetingId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // timestampStart
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // timestampEnd
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // boothId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // venue
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // message
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // requestorUserId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // requesteeUserId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // timestampCreated
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // timestampUpdated
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // uniqueId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BmMeeting entity, int offset) {
        // Refreshes an existing instance in place, using the same mapping as the constructor-based
        // readEntity. Every field is overwritten, nulls included, so unsaved changes on the object
        // are lost.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeetingId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTimestampStart(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTimestampEnd(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBoothId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setVenue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRequestorUserId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRequesteeUserId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTimestampCreated(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTimestampUpdated(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUniqueId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * Receives the row id of a completed insert. Storing it on the entity makes hasKey true, so a
     * later save of the same object updates the row instead of inserting a duplicate.
     */
    @Override
    protected final Long updateKeyAfterInsert(BmMeeting entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BmMeeting entity) {
        // A null entity yields null instead of throwing; hasKey below has no such guard and throws
        // a NullPointerException on null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BmMeeting entity) {
        // True once the entity has an id, whether set by the caller or by updateKeyAfterInsert.
        // greenDAO's save uses this to choose between update and insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks BmMeeting as mutable, which matches updateKeyAfterInsert writing the id into it
        // and the in-place readEntity.
        return true;
    }

}
