/*
 * Maps Room objects to rows of the CDROOM SQLite table through greenDAO's AbstractDao, which calls
 * these methods when it inserts, updates and loads entities. One column order is shared by the
 * Properties ordinals, the CREATE TABLE statement, the 1-based statement bind indices and the
 * cursor offsets: ordinal n is bound at index n+1 and read at offset+n. Writing goes through
 * either bindValues overload, which turns each non-null field into a bound parameter. Reading goes
 * through readKey and the two readEntity methods. After an insert, updateKeyAfterInsert copies the
 * SQLite row id back into the entity so later updates and key lookups find the row.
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
 * DAO for table "CDROOM".
*/
public class CDRoomDao extends AbstractDao<Room, Long> {

    /**
     * Table name for this DAO; createTable and dropTable repeat it as a quoted literal rather than
     * reading this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "CDROOM";

    /**
     * Properties of entity Room.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name, and the ordinal must equal the column's position in createTable and its cursor
         * offset. Id is the only property flagged as key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoomName = new Property(1, String.class, "roomname", false, "ROOMNAME");
        public final static Property RoomDescription = new Property(2, String.class, "roomdescription", false, "ROOMDESCRIPTION");
        /**
         * Flags and counts like this one are Integer rather than int, so a database NULL survives
         * a read and a write as null instead of turning into 0.
         */
        public final static Property Deleted = new Property(3, Integer.class, "deleted", false, "DELETED");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        public final static Property DisplayOrder = new Property(5, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property TimestampUpdated = new Property(7, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property Closed = new Property(8, Integer.class, "closed", false, "CLOSED");
        public final static Property Hidden = new Property(9, Integer.class, "hidden", false, "HIDDEN");
        public final static Property InstanceId = new Property(10, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property LastMessage = new Property(11, Integer.class, "lastmessage", false, "LASTMESSAGE");
        public final static Property Moderated = new Property(12, Integer.class, "moderated", false, "MODERATED");
        public final static Property NoComment = new Property(13, Integer.class, "nocomment", false, "NOCOMMENT");
        public final static Property NumMessages = new Property(14, Integer.class, "nummessages", false, "NUMMESSAGES");
        public final static Property RoomId = new Property(15, Integer.class, "roomid", false, "ROOMID");
        public final static Property Status = new Property(16, Integer.class, "status", false, "STATUS");
        public final static Property TimeStart = new Property(17, Integer.class, "timestart", false, "TIMESTART");
        public final static Property TimeEnd = new Property(18, Integer.class, "timeend", false, "TIMEEND");
        /**
         * Last column, ordinal 19: readEntity reads up to offset + 19 and bindValues binds up to
         * index 20, so adding a column means extending Properties, createTable, both bindValues
         * overloads and both readEntity methods together.
         */
        public final static Property UserUnlocked = new Property(19, String.class, "userunlocked", false, "USERUNLOCKED");
    }


    /**
     * Both arguments are passed unchanged to AbstractDao, which keeps the configuration and
     * session this DAO works with.
     */
    public CDRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name. With ifNotExists
        // false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so an insert
        // with no bound id gets a fresh key. No column is NOT NULL, so every field except the key
        // may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDROOM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ROOMNAME\" TEXT," + // 1: roomName
                "\"ROOMDESCRIPTION\" TEXT," + // 2: roomDescription
                "\"DELETED\" INTEGER," + // 3: deleted
                "\"PASSWORD\" TEXT," + // 4: password
                "\"DISPLAYORDER\" INTEGER," + // 5: displayOrder
                "\"TYPE\" TEXT," + // 6: type
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 7: timestampUpdated
                "\"CLOSED\" INTEGER," + // 8: closed
                "\"HIDDEN\" INTEGER," + // 9: hidden
                "\"INSTANCEID\" INTEGER," + // 10: instanceId
                "\"LASTMESSAGE\" INTEGER," + // 11: lastMessage
                "\"MODERATED\" INTEGER," + // 12: moderated
                "\"NOCOMMENT\" INTEGER," + // 13: noComment
                "\"NUMMESSAGES\" INTEGER," + // 14: numMessages
                "\"ROOMID\" INTEGER," + // 15: roomId
                "\"STATUS\" INTEGER," + // 16: status
                "\"TIMESTART\" INTEGER," + // 17: timeStart
                "\"TIMEEND\" INTEGER," + // 18: timeEnd
                "\"USERUNLOCKED\" TEXT);"); // 19: userUnlocked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing; with true, the
        // statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDROOM\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database abstraction.
     * The SQLiteStatement overload below does the same for a raw Android statement and must bind
     * the same fields at the same indices.
     */
    protected final void bindValues(DatabaseStatement stmt, Room entity) {
        // Clearing first matters when a statement is reused: a field that is null now would
        // otherwise keep the value bound for the previous entity. Parameters left unbound are NULL
        // in SQLite.
        stmt.clearBindings();
 
        // The bind index is the Property ordinal plus one, because SQL parameters count from 1. A
        // null id stays unbound, so on insert SQLite assigns a new rowid; for example, with a
        // largest existing _id of 7, the new row normally gets 8.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(2, roomName);
        }
 
        String roomDescription = entity.getRoomDescription();
        if (roomDescription != null) {
            stmt.bindString(3, roomDescription);
        }
 
        // The Integer is unboxed and widened to long for bindLong. Unboxing happens only after the
        // null check, which keeps a null field from throwing NullPointerException.
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(4, deleted);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(6, displayOrder);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(8, timestampUpdated);
        }
 
        Integer closed = entity.getClosed();
        if (closed != null) {
            stmt.bindLong(9, closed);
        }
 
        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(10, hidden);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(11, instanceId);
        }
 
        Integer lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindLong(12, lastMessage);
        }
 
        Integer moderated = entity.getModerated();
        if (moderated != null) {
            stmt.bindLong(13, moderated);
        }
 
        Integer noComment = entity.getNoComment();
        if (noComment != null) {
            stmt.bindLong(14, noComment);
        }
 
        Integer numMessages = entity.getNumMessages();
        if (numMessages != null) {
            stmt.bindLong(15, numMessages);
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(16, roomId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
 
        Integer timeStart = entity.getTimeStart();
        if (timeStart != null) {
            stmt.bindLong(18, timeStart);
        }
 
        Integer timeEnd = entity.getTimeEnd();
        if (timeEnd != null) {
            stmt.bindLong(19, timeEnd);
        }
 
        String userUnlocked = entity.getUserUnlocked();
        if (userUnlocked != null) {
            stmt.bindString(20, userUnlocked);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for callers that pass a native
     * SQLiteStatement. Keep the two overloads in step whenever a field changes.
     */
    protected final void bindValues(SQLiteStatement stmt, Room entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(2, roomName);
        }
 
        String roomDescription = entity.getRoomDescription();
        if (roomDescription != null) {
            stmt.bindString(3, roomDescription);
        }
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(4, deleted);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(6, displayOrder);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(8, timestampUpdated);
        }
 
        Integer closed = entity.getClosed();
        if (closed != null) {
            stmt.bindLong(9, closed);
        }
 
        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(10, hidden);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(11, instanceId);
        }
 
        Integer lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindLong(12, lastMessage);
        }
 
        Integer moderated = entity.getModerated();
        if (moderated != null) {
            stmt.bindLong(13, moderated);
        }
 
        Integer noComment = entity.getNoComment();
        if (noComment != null) {
            stmt.bindLong(14, noComment);
        }
 
        Integer numMessages = entity.getNumMessages();
        if (numMessages != null) {
            stmt.bindLong(15, numMessages);
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(16, roomId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
 
        Integer timeStart = entity.getTimeStart();
        if (timeStart != null) {
            stmt.bindLong(18, timeStart);
        }
 
        Integer timeEnd = entity.getTimeEnd();
        if (timeEnd != null) {
            stmt.bindLong(19, timeEnd);
        }
 
        String userUnlocked = entity.getUserUnlocked();
        if (userUnlocked != null) {
            stmt.bindString(20, userUnlocked);
        }
    }

    /**
     * Reads only the primary key from the first of this entity's columns. The offset is where this
     * table's columns start in the cursor, which is 0 for a plain query on CDROOM.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Room from the cursor's current row, reading column offset + n for Property
     * ordinal n; with offset 3, for example, roomName comes from column 4 and userUnlocked from
     * column 22. Each column is checked with isNull first, so a NULL column yields a null field
     * rather than whatever the typed getter returns for NULL.
     */
    public Room readEntity(Cursor cursor, int offset) {
        // The arguments are passed in Properties ordinal order, so they must line up with the
        // parameter order of Room's constructor.
        Room entity = new Room(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomDescription
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // deleted
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // displayOrder
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // timestampUpdated
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // closed
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // hidden
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // instanceId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // lastMessage
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // moderated
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // noComment
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // numMessages
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // roomId
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // status
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // timeStart
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // timeEnd
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // userUnlocked
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing Room from the current row instead of creating a new
     * one, using the same offset rule and NULL handling as the other readEntity. Fields are set
     * even when the column is NULL, so no earlier value survives.
     */
    public void readEntity(Cursor cursor, Room entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeleted(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimestampUpdated(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setClosed(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHidden(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setInstanceId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLastMessage(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setModerated(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setNoComment(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setNumMessages(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRoomId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTimeStart(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTimeEnd(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setUserUnlocked(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }

    /**
     * Called after an insert with the row id SQLite returned. Because _id aliases rowid, storing
     * it as the entity's id makes later updates and deletes target that same row; the same value
     * is returned boxed as the key.
     */
    protected final Long updateKeyAfterInsert(Room entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key, as does a Room that has no id yet.
     */
    public Long getKey(Room entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Room entity) {
        // Unlike getKey, this calls getId without a null check, so it needs a non-null entity; a
        // Room whose id is null counts as having no key.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update operations run for this table; they match rows
        // by the _id key.
        return true;
    }

}
