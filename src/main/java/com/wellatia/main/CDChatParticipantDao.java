/*
 * Maps ChatParticipant objects to rows of the CDCHATPARTICIPANT SQLite table and back, as a
 * greenDAO AbstractDao. Ten Properties fix the ordinal and column of each field. createTable, the
 * two bindValues overloads and the two readEntity methods all depend on that order: field n binds
 * at parameter n+1 and is read from cursor column offset+n. The _id key is filled in by
 * updateKeyAfterInsert after an insert, and hasKey then steers later saves to update.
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
 * DAO for table "CDCHATPARTICIPANT".
 */
public class CDChatParticipantDao extends AbstractDao<ChatParticipant, Long> {

    /**
     * Table name; the SQL in createTable and dropTable repeats it as a literal, so both must
     * change with it.
     */
    public static final String TABLENAME = "CDCHATPARTICIPANT";

    /**
     * Properties of entity ChatParticipant.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to _id; every other property is an Integer
         * column, so each binds through bindLong and is read with getInt.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParticipantId = new Property(1, Integer.class, "participantid", false, "PARTICIPANTID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property ChannelId = new Property(3, Integer.class, "channelid", false, "CHANNELID");
        public final static Property TimestampCreated = new Property(4, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property TimestampUpdated = new Property(5, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property UserId = new Property(6, Integer.class, "userid", false, "USERID");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property TimestampBlocked = new Property(8, Integer.class, "timestamp_blocked", false, "TIMESTAMP_BLOCKED");
        public final static Property TimestampClear = new Property(9, Integer.class, "timestamp_clear", false, "TIMESTAMP_CLEAR");
    }

    /**
     * Gives AbstractDao the config and session that carry the prepared statements used below.
     */
    public CDChatParticipantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creation idempotent; false throws if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id INTEGER PRIMARY KEY makes it SQLite's row id, so an unbound id on insert
        // gets assigned automatically. The nine other columns are nullable INTEGERs with no
        // constraints.
        db.execSQL("CREATE TABLE " + constraint + "\"CDCHATPARTICIPANT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PARTICIPANTID\" INTEGER," + // 1: participantId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"CHANNELID\" INTEGER," + // 3: channelId
                "\"TIMESTAMP_CREATED\" INTEGER," + // 4: timestampCreated
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 5: timestampUpdated
                "\"USERID\" INTEGER," + // 6: userId
                "\"STATUS\" INTEGER," + // 7: status
                "\"TIMESTAMP_BLOCKED\" INTEGER," + // 8: timestampBlocked
                "\"TIMESTAMP_CLEAR\" INTEGER);"); // 9: timestampClear
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes dropping a missing table an error; true ignores it.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDCHATPARTICIPANT\"");
    }

    /**
     * Binds the ten fields into a reused statement at indices 1 to 10; for example, timestampClear
     * (ordinal 9) goes to parameter 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatParticipant entity) {
        // Clearing first makes every unbound parameter NULL; otherwise a participant with a null
        // status would be saved with the previous participant's status.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite allocates the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer participantId = entity.getParticipantId();
        if (participantId != null) {
            stmt.bindLong(2, participantId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(4, channelId);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(5, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(6, timestampUpdated);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        // timestampBlocked and timestampClear follow the same rule as the rest: null fields bind
        // nothing and are stored as NULL.
        Integer timestampBlocked = entity.getTimestampBlocked();
        if (timestampBlocked != null) {
            stmt.bindLong(9, timestampBlocked);
        }

        Integer timestampClear = entity.getTimestampClear();
        if (timestampClear != null) {
            stmt.bindLong(10, timestampClear);
        }
    }

    /**
     * Raw Android SQLiteStatement variant; it must bind exactly the same indices as the
     * DatabaseStatement method above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatParticipant entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer participantId = entity.getParticipantId();
        if (participantId != null) {
            stmt.bindLong(2, participantId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(4, channelId);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(5, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(6, timestampUpdated);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        Integer timestampBlocked = entity.getTimestampBlocked();
        if (timestampBlocked != null) {
            stmt.bindLong(9, timestampBlocked);
        }

        Integer timestampClear = entity.getTimestampClear();
        if (timestampClear != null) {
            stmt.bindLong(10, timestampClear);
        }
    }

    /**
     * Reads the key from column offset; a NULL cell yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatParticipant readEntity(Cursor cursor, int offset) {
        // Builds a participant from ten columns starting at offset; with offset 10, id is read
        // from column 10 and timestampClear from column 19. NULL cells become null fields.
        ChatParticipant entity = new ChatParticipant( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // participantId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // channelId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // timestampCreated
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timestampUpdated
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // timestampBlocked
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // timestampClear
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatParticipant entity, int offset) {
        // Updates an existing participant in place, overwriting all ten fields, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParticipantId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setChannelId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTimestampCreated(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTimestampUpdated(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTimestampBlocked(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTimestampClear(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    /**
     * Stores the SQLite row id of a new insert on the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatParticipant entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatParticipant entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatParticipant entity) {
        // Throws on a null entity; returns true once an id has been set by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares ChatParticipant mutable, consistent with updateKeyAfterInsert and the in-place
        // readEntity calling its setters.
        return true;
    }

}
