/*
 * Maps Message objects to rows of the eighteen-column CDMESSAGE SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the table itself. The base
 * class calls bindValues to fill insert and update statements, readEntity and readKey to turn
 * cursor rows back into entities or keys, and updateKeyAfterInsert to store the new row id. Every
 * one of these follows the column order fixed by the Properties ordinals. The DAO also keeps the
 * DaoSession it was built with and hands it to each entity the base class attaches.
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
 * DAO for table "CDMESSAGE".
*/
public class CDMessageDao extends AbstractDao<Message, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which spell it out instead of
     * using this constant.
     */
    public static final String TABLENAME = "CDMESSAGE";

    /**
     * Properties of entity Message.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 17 give each column's position in createTable and its cursor offset, and a
         * statement's bind index is the ordinal plus one. For example, the Message property at
         * ordinal 7 is read from offset + 7 and bound at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Active = new Property(1, Integer.class, "active", false, "ACTIVE");
        public final static Property DisplayId = new Property(2, Integer.class, "displayid", false, "DISPLAYID");
        public final static Property ApprovalStatus = new Property(3, Integer.class, "approvalstatus", false, "APPROVALSTATUS");
        public final static Property InstanceId = new Property(4, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property Likes = new Property(5, Integer.class, "likes", false, "LIKES");
        /**
         * Liked is the only Boolean property. Its column is declared INTEGER and receives 1 or 0
         * from bindValues.
         */
        public final static Property Liked = new Property(6, Boolean.class, "liked", false, "LIKED");
        public final static Property Message = new Property(7, String.class, "message", false, "MESSAGE");
        /**
         * MessageId and ParentId are Long and go through getLong and bindLong unchanged. The other
         * numeric properties are Integer and are read with getInt.
         */
        public final static Property MessageId = new Property(8, Long.class, "messageid", false, "MESSAGEID");
        public final static Property OldMessageId = new Property(9, Integer.class, "oldmessageid", false, "OLDMESSAGEID");
        public final static Property UserRead = new Property(10, Integer.class, "userRead", false, "USER_READ");
        public final static Property UserId = new Property(11, Integer.class, "userid", false, "USERID");
        public final static Property RoomId = new Property(12, Integer.class, "roomid", false, "ROOMID");
        public final static Property Anonymous = new Property(13, Integer.class, "anonymous", false, "ANONYMOUS");
        public final static Property TimestampAnswered = new Property(14, Integer.class, "timestamp_answered", false, "TIMESTAMP_ANSWERED");
        public final static Property TimestampUpdated = new Property(15, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property ParentId = new Property(16, Long.class, "parentid", false, "PARENTID");
        public final static Property TimestampCreated = new Property(17, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
    };

    /**
     * Kept so attachEntity can give every attached Message the session this DAO was created with.
     */
    private DaoSession session;

    public CDMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored after the super call, so attachEntity has it for any entity the base class
        // attaches from then on.
        this.session = daoSession;
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds IF NOT EXISTS, so an existing table is left alone instead of
        // causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id. An insert with _id
        // unbound gets a new id, which updateKeyAfterInsert copies back. PARENTID is a plain
        // INTEGER with no declared constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CDMESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVE\" INTEGER," + // 1: active
                "\"DISPLAYID\" INTEGER," + // 2: displayId
                "\"APPROVALSTATUS\" INTEGER," + // 3: approvalStatus
                "\"INSTANCEID\" INTEGER," + // 4: instanceId
                "\"LIKES\" INTEGER," + // 5: likes
                "\"LIKED\" INTEGER," + // 6: liked
                "\"MESSAGE\" TEXT," + // 7: message
                "\"MESSAGEID\" INTEGER," + // 8: messageId
                "\"OLDMESSAGEID\" INTEGER," + // 9: oldMessageId
                "\"USER_READ\" INTEGER," + // 10: userRead
                "\"USERID\" INTEGER," + // 11: userId
                "\"ROOMID\" INTEGER," + // 12: roomId
                "\"ANONYMOUS\" INTEGER," + // 13: anonymous
                "\"TIMESTAMP_ANSWERED\" INTEGER," + // 14: timestampAnswered
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 15: timestampUpdated
                "\"PARENTID\" INTEGER," + // 16: parentId
                "\"TIMESTAMP_CREATED\" INTEGER);"); // 17: timestampCreated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDMESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Message entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a method on the entity, so the entity must be non-null. A null id
     * marks an entity that has not been stored yet.
     */
    @Override
    public boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes address
        // the same row. For this table the row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0. SQL NULL gives a null key rather than the 0 that getLong
        // returns.
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }    

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refills an existing Message in place from eighteen columns starting at offset. For
        // example, offset 0 reads id from column 0 and timestampCreated from column 17, while
        // offset 5 would shift both by five. Each isNull check keeps SQL NULL as a null field
        // instead of 0.
        entity.setId(!cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null);
        entity.setActive(!cursor.isNull(offset + 1) ? cursor.getInt(offset + 1) : null);
        entity.setDisplayId(!cursor.isNull(offset + 2) ? cursor.getInt(offset + 2) : null);
        entity.setApprovalStatus(!cursor.isNull(offset + 3) ? cursor.getInt(offset + 3) : null);
        entity.setInstanceId(!cursor.isNull(offset + 4) ? cursor.getInt(offset + 4) : null);
        entity.setLikes(!cursor.isNull(offset + 5) ? cursor.getInt(offset + 5) : null);
        // Any nonzero stored value reads as true, so a stored 2 still yields true. NULL stays null
        // rather than becoming false.
        entity.setLiked(!cursor.isNull(offset + 6) ? cursor.getShort(offset + 6) != 0 : null);
        entity.setMessage(!cursor.isNull(offset + 7) ? cursor.getString(offset + 7) : null);
        entity.setMessageId(!cursor.isNull(offset + 8) ? cursor.getLong(offset + 8) : null);
        entity.setOldMessageId(!cursor.isNull(offset + 9) ? cursor.getInt(offset + 9) : null);
        entity.setUserRead(!cursor.isNull(offset + 10) ? cursor.getInt(offset + 10) : null);
        entity.setUserId(!cursor.isNull(offset + 11) ? cursor.getInt(offset + 11) : null);
        entity.setRoomId(!cursor.isNull(offset + 12) ? cursor.getInt(offset + 12) : null);
        entity.setAnonymous(!cursor.isNull(offset + 13) ? cursor.getInt(offset + 13) : null);
        entity.setTimestampAnswered(!cursor.isNull(offset + 14) ? cursor.getInt(offset + 14) : null);
        entity.setTimestampUpdated(!cursor.isNull(offset + 15) ? cursor.getInt(offset + 15) : null);
        entity.setParentId(!cursor.isNull(offset + 16) ? cursor.getLong(offset + 16) : null);
        entity.setTimestampCreated(!cursor.isNull(offset + 17) ? cursor.getInt(offset + 17) : null);
     }
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // Clearing resets every parameter to NULL, so a null field leaves its column NULL instead
        // of reusing a value bound for a previous entity.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so each is the Properties ordinal plus one. Leaving id
        // unbound lets SQLite assign the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(2, active);
        }
 
        Integer displayId = entity.getDisplayId();
        if (displayId != null) {
            stmt.bindLong(3, displayId);
        }
 
        Integer approvalStatus = entity.getApprovalStatus();
        if (approvalStatus != null) {
            stmt.bindLong(4, approvalStatus);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(5, instanceId);
        }
 
        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(6, likes);
        }
 
        // True binds 1 and false binds 0, matching the nonzero test used when reading back. A null
        // Boolean leaves the column NULL, so the three states survive a round trip.
        Boolean liked = entity.getLiked();
        if (liked != null) {
            stmt.bindLong(7, liked ? 1l: 0l);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
 
        // Bound as a full long with no narrowing, so message ids outside the int range are stored
        // and read back intact. ParentId at index 17 is handled the same way.
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(9, messageId);
        }
 
        Integer oldMessageId = entity.getOldMessageId();
        if (oldMessageId != null) {
            stmt.bindLong(10, oldMessageId);
        }
 
        Integer userRead = entity.getUserRead();
        if (userRead != null) {
            stmt.bindLong(11, userRead);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(12, userId);
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(13, roomId);
        }
 
        Integer anonymous = entity.getAnonymous();
        if (anonymous != null) {
            stmt.bindLong(14, anonymous);
        }
 
        Integer timestampAnswered = entity.getTimestampAnswered();
        if (timestampAnswered != null) {
            stmt.bindLong(15, timestampAnswered);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(16, timestampUpdated);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(17, parentId);
        }
 
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(18, timestampCreated);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Makes the same bindings as the SQLiteStatement overload, through greenDAO's
        // database-neutral statement type; any change to one must be mirrored in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer active = entity.getActive();
        if (active != null) {
            stmt.bindLong(2, active);
        }
 
        Integer displayId = entity.getDisplayId();
        if (displayId != null) {
            stmt.bindLong(3, displayId);
        }
 
        Integer approvalStatus = entity.getApprovalStatus();
        if (approvalStatus != null) {
            stmt.bindLong(4, approvalStatus);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(5, instanceId);
        }
 
        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(6, likes);
        }
 
        Boolean liked = entity.getLiked();
        if (liked != null) {
            stmt.bindLong(7, liked ? 1l: 0l);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(9, messageId);
        }
 
        Integer oldMessageId = entity.getOldMessageId();
        if (oldMessageId != null) {
            stmt.bindLong(10, oldMessageId);
        }
 
        Integer userRead = entity.getUserRead();
        if (userRead != null) {
            stmt.bindLong(11, userRead);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(12, userId);
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(13, roomId);
        }
 
        Integer anonymous = entity.getAnonymous();
        if (anonymous != null) {
            stmt.bindLong(14, anonymous);
        }
 
        Integer timestampAnswered = entity.getTimestampAnswered();
        if (timestampAnswered != null) {
            stmt.bindLong(15, timestampAnswered);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(16, timestampUpdated);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(17, parentId);
        }
 
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(18, timestampCreated);
        }
    }

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Builds a new Message from the same eighteen columns. The arguments are passed in column
        // order, so the constructor's parameter order must match it, or Integer values would
        // silently land in the wrong fields.
        Message entity = new Message(
            !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
            !cursor.isNull(offset + 1) ? cursor.getInt(offset + 1) : null, // active
            !cursor.isNull(offset + 2) ? cursor.getInt(offset + 2) : null, // displayId
            !cursor.isNull(offset + 3) ? cursor.getInt(offset + 3) : null, // approvalStatus
            !cursor.isNull(offset + 4) ? cursor.getInt(offset + 4) : null, // instanceId
            !cursor.isNull(offset + 5) ? cursor.getInt(offset + 5) : null, // likes
            !cursor.isNull(offset + 6) ? cursor.getShort(offset + 6) != 0 : null, // liked
            !cursor.isNull(offset + 7) ? cursor.getString(offset + 7) : null, // message
            !cursor.isNull(offset + 8) ? cursor.getLong(offset + 8) : null, // messageId
            !cursor.isNull(offset + 9) ? cursor.getInt(offset + 9) : null, // oldMessageId
            !cursor.isNull(offset + 10) ? cursor.getInt(offset + 10) : null, // userRead
            !cursor.isNull(offset + 11) ? cursor.getInt(offset + 11) : null, // userId
            !cursor.isNull(offset + 12) ? cursor.getInt(offset + 12) : null, // roomId
            !cursor.isNull(offset + 13) ? cursor.getInt(offset + 13) : null, // anonymous
            !cursor.isNull(offset + 14) ? cursor.getInt(offset + 14) : null, // timestampAnswered
            !cursor.isNull(offset + 15) ? cursor.getInt(offset + 15) : null, // timestampUpdated
            !cursor.isNull(offset + 16) ? cursor.getLong(offset + 16) : null, // parentId
            !cursor.isNull(offset + 17) ? cursor.getInt(offset + 17) : null // timestampCreated
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
       // Returning true lets the base class treat stored Message entities as updatable in place.
       return true;
    }
    
   /** Hands the DAO session to the entity after the default attach. */
   @Override
   protected final void attachEntity(Message entity) {
        // Running the base attach first keeps the base class's own handling of attached entities
        // before the session is set.
        super.attachEntity(entity);
        // Gives the entity the session this DAO was built with, once for each entity the base
        // class attaches.
        entity.setSession(session);
   }
}
