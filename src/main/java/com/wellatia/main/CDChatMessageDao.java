/*
 * Stores chat messages in the CDCHAT_MESSAGE SQLite table through greenDAO's base class, which
 * uses these hooks to bind objects into insert and update statements and to rebuild them from
 * query cursors. The Property ordinals, the CREATE TABLE column order, the bind positions (ordinal
 * plus one) and the cursor reads at offset plus ordinal all describe the same twelve-column layout
 * and must change together. Each field is nullable and round-trips as SQL NULL. The read flag is
 * stored as an integer 1 or 0 and turned back into a Boolean when loaded. The row key in _id is
 * assigned by SQLite when absent and copied back after insert.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CDChatMessageDao extends AbstractDao<CDChatMessage, Long> {

    /**
     * The quoted name in the SQL strings below must match this value.
     */
    public static final String TABLENAME = "CDCHAT_MESSAGE";

    /**
     * Properties of entity CDChatMessage, mapped to their columns.
     */
    public static class Properties {
        /**
         * The ordinal (first argument) is this column's index within a cursor row relative to
         * offset; only this property is marked as the primary key, backed by the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property channelId = new Property(1, Integer.class, "channelid", false, "CHANNELID");
        public final static Property chatMessageId = new Property(2, Integer.class, "chatmessageid", false, "CHATMESSAGEID");
        public final static Property instanceId = new Property(3, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property message = new Property(4, String.class, "message", false, "MESSAGE");
        public final static Property mimeType = new Property(5, String.class, "mimetype", false, "MIMETYPE");
        public final static Property thumbnail = new Property(6, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property preview = new Property(7, String.class, "preview", false, "PREVIEW");
        public final static Property timestampCreated = new Property(8, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property userId = new Property(9, Integer.class, "userid", false, "USERID");
        public final static Property userId2 = new Property(10, Integer.class, "userid2", false, "USERID2");
        /**
         * This is Boolean in Java but stored in an INTEGER column, because SQLite has no boolean
         * type; the conversion happens in bindValues and readEntity.
         */
        public final static Property read = new Property(11, Boolean.class, "read", false, "READ");
    }


    /**
     * The config supplies the table metadata and the session is the DAO's owner; both go straight
     * to the base class.
     */
    public CDChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless; without it, creating over an existing
        // table throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here defines the layout that bindValues and readEntity assume; _id as
        // INTEGER PRIMARY KEY is SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "\"CDCHAT_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHANNELID\" INTEGER," + // 1: channelId
                "\"CHATMESSAGEID\" INTEGER," + // 2: chatMessageId
                "\"INSTANCEID\" INTEGER," + // 3: instanceId
                "\"MESSAGE\" TEXT," + // 4: message
                "\"MIMETYPE\" TEXT," + // 5: mimeType
                "\"THUMBNAIL\" TEXT," + // 6: thumbnail
                "\"PREVIEW\" TEXT," + // 7: preview
                "\"TIMESTAMP_CREATED\" INTEGER," + // 8: timestampCreated
                "\"USERID\" INTEGER," + // 9: userId
                "\"USERID2\" INTEGER," + // 10: userId2
                "\"READ\" INTEGER);"); // 11: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDCHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDChatMessage entity) {
        // This runs first because the statement is reused across rows; clearing the bindings means
        // any field skipped below binds as NULL instead of keeping the previous message's value.
        stmt.clearBindings();

        // Leaving a null id unbound lets SQLite generate the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(2, channelId);
        }

        Integer chatMessageId = entity.getChatMessageId();
        if (chatMessageId != null) {
            stmt.bindLong(3, chatMessageId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }

        String preview = entity.getPreview();
        if (preview != null) {
            stmt.bindString(8, preview);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(9, timestampCreated);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }

        Integer userId2 = entity.getUserId2();
        if (userId2 != null) {
            stmt.bindLong(11, userId2);
        }

        Boolean read = entity.getRead();
        if (read != null) {
            // true is stored as 1 and false as 0; a null read flag is left unbound, so it is
            // stored as NULL, a third state distinct from false.
            stmt.bindLong(12, read ? 1l: 0l);
        }
    }

    /**
     * This repeats the SQLiteStatement version exactly for greenDAO's statement wrapper; positions
     * 1 to 12 must match between the two.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDChatMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(2, channelId);
        }

        Integer chatMessageId = entity.getChatMessageId();
        if (chatMessageId != null) {
            stmt.bindLong(3, chatMessageId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }

        String preview = entity.getPreview();
        if (preview != null) {
            stmt.bindString(8, preview);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(9, timestampCreated);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }

        Integer userId2 = entity.getUserId2();
        if (userId2 != null) {
            stmt.bindLong(11, userId2);
        }

        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(12, read ? 1l: 0l);
        }
    }

    @Override
    public Long getKey(CDChatMessage entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CDChatMessage entity) {
        // This dereferences entity without a null check; a null id means the message has no row
        // yet.
        return entity.getId() != null;
    }

    /** Builds a message from the columns starting at the given offset. */
    public CDChatMessage readEntity(Cursor cursor, int offset) {
        // Every column goes through an isNull check so NULL stays null. The read column becomes
        // true for any nonzero stored value and false only for 0; for example, a stored 1 gives
        // true. With offset 2, message comes from cursor column 6.
        CDChatMessage entity = new CDChatMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // chatMessageId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // instanceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mimeType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // preview
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // timestampCreated
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // userId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // userId2
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // read
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CDChatMessage entity, int offset) {
        // Overwrites every field of an existing message from the same layout, including setting
        // fields to null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChatMessageId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setInstanceId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMimeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPreview(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimestampCreated(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUserId2(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // Uses the same nonzero-means-true rule as the constructor path; NULL becomes a null flag
        // rather than false.
        entity.setRead(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CDChatMessage entity, long rowId) {
        // Writes the new rowid into the message and returns it, so later updates and deletes on
        // this object hit the right row.
        entity.setId(rowId);
        return rowId;
    }

    /** Reads the primary key from the column at the given offset. */
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read; it is the same column readEntity reads as id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class change message objects, for example to set their key after an
        // insert.
        return true;
    }

}
