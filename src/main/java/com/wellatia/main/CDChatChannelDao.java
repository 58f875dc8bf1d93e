package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.a.a.c;

/**
 * Maps CDChatChannel to table CDCHAT_CHANNEL. Properties, createTable, both binders and the cursor
 * readers share one column order. The property with ordinal n is column n, bind index n + 1 and
 * cursor offset + n, so all of them must change together.
 */
public class CDChatChannelDao extends org.a.a.a_2<CDChatChannel, Long> {

    public static final String TABLENAME = "CDCHAT_CHANNEL";

    /**
     * Properties of entity CDChatChannel, mapped to their columns.
     */
    public static class Properties {
        /**
         * Ordinals run densely from 0 to 10 and must match the column list in createTable.
         */
        public final static org.a.a.g id = new org.a.a.g(0, Long.class, "id", true, "_id");
        public final static org.a.a.g channelId = new org.a.a.g(1, Integer.class, "channelid", false, "CHANNELID");
        public final static org.a.a.g instanceId = new org.a.a.g(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static org.a.a.g name = new org.a.a.g(3, String.class, "name", false, "NAME");
        public final static org.a.a.g topic = new org.a.a.g(4, String.class, "topic", false, "TOPIC");
        public final static org.a.a.g type = new org.a.a.g(5, Integer.class, "type", false, "TYPE");
        public final static org.a.a.g userId = new org.a.a.g(6, Integer.class, "userid", false, "USERID");
        public final static org.a.a.g userId2 = new org.a.a.g(7, Integer.class, "userid2", false, "USERID2");
        public final static org.a.a.g userJoined = new org.a.a.g(8, Integer.class, "userjoined", false, "USERJOINED");
        public final static org.a.a.g timestampCreated = new org.a.a.g(9, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static org.a.a.g unreadMessages = new org.a.a.g(10, Long.class, "unreadmessages", false, "UNREADMESSAGES");
    }


    public CDChatChannelDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it the SQLite rowid. A row inserted
        // with no id bound is given one.
        db.a("CREATE TABLE " + constraint + "\"CDCHAT_CHANNEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHANNELID\" INTEGER," + // 1: channelId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"NAME\" TEXT," + // 3: name
                "\"TOPIC\" TEXT," + // 4: topic
                "\"TYPE\" INTEGER," + // 5: type
                "\"USERID\" INTEGER," + // 6: userId
                "\"USERID2\" INTEGER," + // 7: userId2
                "\"USERJOINED\" INTEGER," + // 8: userJoined
                "\"TIMESTAMP_CREATED\" INTEGER," + // 9: timestampCreated
                "\"UNREADMESSAGES\" INTEGER);"); // 10: unreadMessages
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDCHAT_CHANNEL\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, CDChatChannel entity) {
        // A statement may be reused, and null fields below are skipped rather than bound. Clearing
        // first makes each skipped field go in as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each one is the column ordinal plus one.
            stmt.bindLong(1, id);
        }

        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            // Integer fields are widened to long for binding.
            stmt.bindLong(2, channelId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(5, topic);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }

        Integer userId2 = entity.getUserId2();
        if (userId2 != null) {
            stmt.bindLong(8, userId2);
        }

        Integer userJoined = entity.getUserJoined();
        if (userJoined != null) {
            stmt.bindLong(9, userJoined);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(10, timestampCreated);
        }

        Long unreadMessages = entity.getUnreadMessages();
        if (unreadMessages != null) {
            stmt.bindLong(11, unreadMessages);
        }
    }

    @Override
    protected final void a(c stmt, CDChatChannel entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }

        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.a(2, channelId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.a(3, instanceId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.a(4, name);
        }

        String topic = entity.getTopic();
        if (topic != null) {
            stmt.a(5, topic);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.a(6, type);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.a(7, userId);
        }

        Integer userId2 = entity.getUserId2();
        if (userId2 != null) {
            stmt.a(8, userId2);
        }

        Integer userJoined = entity.getUserJoined();
        if (userJoined != null) {
            stmt.a(9, userJoined);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.a(10, timestampCreated);
        }

        Long unreadMessages = entity.getUnreadMessages();
        if (unreadMessages != null) {
            stmt.a(11, unreadMessages);
        }
    }

    @Override
    public Long a(CDChatChannel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Builds a channel from the columns starting at the given offset. */
    public CDChatChannel readChannel(Cursor cursor, int offset) {
        // Columns are read relative to offset. If the channel columns start at offset 3, id comes
        // from column 3 and unreadMessages from column 13. Each isNull check keeps a stored NULL
        // as null rather than a number.
        CDChatChannel entity = new CDChatChannel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topic
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // userId2
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // userJoined
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // timestampCreated
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // unreadMessages
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public CDChatChannel d(Cursor cursor, int offset) {
        return readChannel(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public void a(Cursor cursor, CDChatChannel entity, int offset) {
        // Refills an existing entity in place, using the same column order as readChannel.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUserId2(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUserJoined(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTimestampCreated(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUnreadMessages(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    /** @inheritdoc */
    @Override
    protected final Long a(CDChatChannel entity, long rowId) {
        // Because _id is the rowid, rowId is the key. It is written into the entity and also
        // returned, so both agree.
        entity.setId(rowId);
        return rowId;
    }

    /** Reads the primary key from the column at the given offset. */
    public Long readId(Cursor cursor, int offset) {
        // Only the key column at offset is read, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long c(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    protected final boolean a() {
        return true;
    }

}
