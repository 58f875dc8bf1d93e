/*
 * Maps chat channel objects to and from the CDCHAT_CHANNEL SQLite table through greenDAO's base
 * class, which calls these hooks when it inserts, updates, loads and deletes rows. The column
 * order appears in three places: the Property ordinals, the CREATE TABLE column list, and the bind
 * positions (ordinal plus one). The cursor readers expect that same order, starting at an offset,
 * so all four must agree. Every column is nullable: a null field is left unbound and stored as
 * NULL, and a NULL column comes back as null. The primary key lives in _id and is written back to
 * the object after insert.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CDChatChannelDao extends AbstractDao<CDChatChannel, Long> {

    /**
     * The quoted table name inside the CREATE and DROP strings below must stay equal to this
     * value.
     */
    public static final String TABLENAME = "CDCHAT_CHANNEL";

    /**
     * Properties of entity CDChatChannel, mapped to their columns.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is the column index readEntity reads at offset
         * plus ordinal and one less than the bind position; only id is flagged as the primary key,
         * and it is stored in the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property channelId = new Property(1, Integer.class, "channelid", false, "CHANNELID");
        public final static Property instanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property topic = new Property(4, String.class, "topic", false, "TOPIC");
        public final static Property type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property userId = new Property(6, Integer.class, "userid", false, "USERID");
        public final static Property userId2 = new Property(7, Integer.class, "userid2", false, "USERID2");
        public final static Property userJoined = new Property(8, Integer.class, "userjoined", false, "USERJOINED");
        public final static Property timestampCreated = new Property(9, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        /**
         * This is the one count field kept as Long; the Integer fields are widened by bindLong
         * when bound and read back with getInt.
         */
        public final static Property unreadMessages = new Property(10, Long.class, "unreadmessages", false, "UNREADMESSAGES");
    }


    /**
     * Both arguments are passed straight to the base class, which keeps the config for table and
     * column metadata and the session for the DAO's owner.
     */
    public CDChatChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, so it can run
        // repeatedly; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert with no
        // id bound lets SQLite choose the key, which updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"CDCHAT_CHANNEL\" (" +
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
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDCHAT_CHANNEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDChatChannel entity) {
        // Statements are reused, so old bindings must be cleared first; otherwise a field that is
        // now null would keep the previous row's value instead of binding as NULL.
        stmt.clearBindings();

        // A null id stays unbound, so on insert SQLite assigns a fresh rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer channelId = entity.getChannelId();
        if (channelId != null) {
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
            // Position 11 is the last column; every bind position here is the matching Properties
            // ordinal plus one.
            stmt.bindLong(11, unreadMessages);
        }
    }

    /**
     * This binds the same values through greenDAO's statement wrapper instead of Android's
     * SQLiteStatement; change both overloads together, or the two paths will store different
     * columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDChatChannel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer channelId = entity.getChannelId();
        if (channelId != null) {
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
    public Long getKey(CDChatChannel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CDChatChannel entity) {
        // Unlike getKey, this has no null check on entity; false means the object has no key yet,
        // for example because it was never inserted.
        return entity.getId() != null;
    }

    /** Builds a channel from the columns starting at the given offset. */
    public CDChatChannel readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a null boxed field rather
        // than 0. The offset lets other columns come first in the row; for example, with offset 3,
        // name is read from cursor column 6.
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
    public void readEntity(Cursor cursor, CDChatChannel entity, int offset) {
        // Refills an existing object in place, using the same column layout as the constructor
        // path above; keep the two in step.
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
    protected final Long updateKeyAfterInsert(CDChatChannel entity, long rowId) {
        // Copies the rowid from the insert into the object, so a later update or delete on the
        // same object targets its row.
        entity.setId(rowId);
        return rowId;
    }

    /** Reads the primary key from the column at the given offset. */
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, the same position readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class these objects may be changed, for example to receive their new key
        // after an insert.
        return true;
    }

}
