/*
 * Maps Checkin objects to rows of the SQLite table CDCHECKIN through greenDAO's AbstractDao, keyed
 * by a nullable Long row id. Properties fixes each field's ordinal and column name. createTable
 * builds the same 30 columns in that order, both bindValues overloads write an entity into
 * statement slots ordinal + 1, and both readEntity methods read cursor columns offset + ordinal
 * back into a Checkin. These orderings must stay aligned, so adding, removing or moving a column
 * means changing Properties, createTable, both bindValues and both readEntity methods together.
 * Null fields become SQL NULL and come back as null, Booleans are stored as 0/1 integers, and
 * after an insert updateKeyAfterInsert copies the new rowid into the entity.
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
 * DAO for table "CDCHECKIN".
*/
public class CDCheckinDao extends org.greenrobot.greendao.AbstractDao<Checkin, Long> {

    /**
     * Table name as a constant; createTable and dropTable spell the same name in their own SQL
     * strings rather than reading this field, so a rename must change all three places.
     */
    public static final String TABLENAME = "CDCHECKIN";

    /**
     * Properties of entity Checkin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is both the cursor column offset
         * used in readEntity and one less than the bind slot used in bindValues; Id is the only
         * property flagged as primary key, stored in column _id.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * Integer properties are read with getInt and bound with bindLong, which widens the value
         * without loss.
         */
        public final static org.greenrobot.greendao.Property CheckinId = new org.greenrobot.greendao.Property(1, Integer.class, "checkinid", false, "CHECKINID");
        public final static org.greenrobot.greendao.Property CheckinRecordId = new org.greenrobot.greendao.Property(2, Integer.class, "checkinrecordid", false, "CHECKINRECORDID");
        public final static org.greenrobot.greendao.Property InstanceId = new org.greenrobot.greendao.Property(3, Integer.class, "instanceid", false, "INSTANCEID");
        /**
         * String properties are bound with bindString and read with getString, with NULL kept as
         * null in both directions.
         */
        public final static org.greenrobot.greendao.Property QrCode = new org.greenrobot.greendao.Property(4, String.class, "qrcode", false, "QRCODE");
        public final static org.greenrobot.greendao.Property Message = new org.greenrobot.greendao.Property(5, String.class, "message", false, "MESSAGE");
        public final static org.greenrobot.greendao.Property FeedTitle = new org.greenrobot.greendao.Property(6, String.class, "feedtitle", false, "FEEDTITLE");
        public final static org.greenrobot.greendao.Property FeedMessage = new org.greenrobot.greendao.Property(7, String.class, "feedmessage", false, "FEEDMESSAGE");
        /**
         * FeedExpire is an Integer like the other numeric fields here, so it is read through
         * getInt and cannot hold values outside the int range.
         */
        public final static org.greenrobot.greendao.Property FeedExpire = new org.greenrobot.greendao.Property(8, Integer.class, "feedexpire", false, "FEEDEXPIRE");
        public final static org.greenrobot.greendao.Property NotificationMessage = new org.greenrobot.greendao.Property(9, String.class, "notificationmessage", false, "NOTIFICATIONMESSAGE");
        public final static org.greenrobot.greendao.Property Title = new org.greenrobot.greendao.Property(10, String.class, "title", false, "TITLE");
        public final static org.greenrobot.greendao.Property Uuid = new org.greenrobot.greendao.Property(11, String.class, "uuid", false, "UUID");
        public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(12, String.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property ObjectId = new org.greenrobot.greendao.Property(13, Integer.class, "objectid", false, "OBJECTID");
        public final static org.greenrobot.greendao.Property Params = new org.greenrobot.greendao.Property(14, String.class, "params", false, "PARAMS");
        public final static org.greenrobot.greendao.Property Major = new org.greenrobot.greendao.Property(15, Integer.class, "major", false, "MAJOR");
        public final static org.greenrobot.greendao.Property Minor = new org.greenrobot.greendao.Property(16, Integer.class, "minor", false, "MINOR");
        public final static org.greenrobot.greendao.Property Multiple = new org.greenrobot.greendao.Property(17, Integer.class, "multiple", false, "MULTIPLE");
        public final static org.greenrobot.greendao.Property Immediate = new org.greenrobot.greendao.Property(18, Integer.class, "immediate", false, "IMMEDIATE");
        public final static org.greenrobot.greendao.Property Notify = new org.greenrobot.greendao.Property(19, Integer.class, "notify", false, "NOTIFY");
        public final static org.greenrobot.greendao.Property Trigger = new org.greenrobot.greendao.Property(20, Integer.class, "trigger", false, "TRIGGER");
        public final static org.greenrobot.greendao.Property DisplayOrder = new org.greenrobot.greendao.Property(21, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static org.greenrobot.greendao.Property IconNumber = new org.greenrobot.greendao.Property(22, Integer.class, "iconnumber", false, "ICONNUMBER");
        public final static org.greenrobot.greendao.Property ResetTime = new org.greenrobot.greendao.Property(23, Integer.class, "resettime", false, "RESETTIME");
        /**
         * The created and updated timestamps are Integer while the two below are Long; changing
         * either kind means changing the getter type used in bindValues and the cursor getter used
         * in readEntity too.
         */
        public final static org.greenrobot.greendao.Property TimestampCreated = new org.greenrobot.greendao.Property(24, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static org.greenrobot.greendao.Property TimestampUpdated = new org.greenrobot.greendao.Property(25, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        /**
         * TimestampLastseen and TimestampLastcheckin are Long, read with getLong, so unlike the
         * Integer timestamps above they can hold 64-bit values.
         */
        public final static org.greenrobot.greendao.Property TimestampLastseen = new org.greenrobot.greendao.Property(26, Long.class, "timestamp_lastseen", false, "TIMESTAMP_LASTSEEN");
        public final static org.greenrobot.greendao.Property TimestampLastcheckin = new org.greenrobot.greendao.Property(27, Long.class, "timestamp_lastcheckin", false, "TIMESTAMP_LASTCHECKIN");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0; readEntity treats any nonzero
         * stored value as true, and NULL as null, giving three states.
         */
        public final static org.greenrobot.greendao.Property IsUpdated = new org.greenrobot.greendao.Property(28, Boolean.class, "isUpdated", false, "IS_UPDATED");
        public final static org.greenrobot.greendao.Property IsUserSeen = new org.greenrobot.greendao.Property(29, Boolean.class, "isUserSeen", false, "IS_USER_SEEN");
    };


    /**
     * Passes the config, which carries the table metadata AbstractDao uses to prepare its
     * statements, and the owning session straight to the base class; nothing else is set up here.
     */
    public CDCheckinDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op on an existing table; with false,
        // SQLite fails if CDCHECKIN is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order; _id INTEGER PRIMARY KEY makes it the SQLite rowid,
        // so a row inserted with a NULL id gets a fresh value, and no column is NOT NULL, which
        // matches the nullable boxed fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CDCHECKIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHECKINID\" INTEGER," + // 1: checkinId
                "\"CHECKINRECORDID\" INTEGER," + // 2: checkinRecordId
                "\"INSTANCEID\" INTEGER," + // 3: instanceId
                "\"QRCODE\" TEXT," + // 4: qrCode
                "\"MESSAGE\" TEXT," + // 5: message
                "\"FEEDTITLE\" TEXT," + // 6: feedTitle
                "\"FEEDMESSAGE\" TEXT," + // 7: feedMessage
                "\"FEEDEXPIRE\" INTEGER," + // 8: feedExpire
                "\"NOTIFICATIONMESSAGE\" TEXT," + // 9: notificationMessage
                "\"TITLE\" TEXT," + // 10: title
                "\"UUID\" TEXT," + // 11: uuid
                "\"TYPE\" TEXT," + // 12: type
                "\"OBJECTID\" INTEGER," + // 13: objectId
                "\"PARAMS\" TEXT," + // 14: params
                "\"MAJOR\" INTEGER," + // 15: major
                "\"MINOR\" INTEGER," + // 16: minor
                "\"MULTIPLE\" INTEGER," + // 17: multiple
                "\"IMMEDIATE\" INTEGER," + // 18: immediate
                "\"NOTIFY\" INTEGER," + // 19: notify
                "\"TRIGGER\" INTEGER," + // 20: trigger
                "\"DISPLAYORDER\" INTEGER," + // 21: displayOrder
                "\"ICONNUMBER\" INTEGER," + // 22: iconNumber
                "\"RESETTIME\" INTEGER," + // 23: resetTime
                "\"TIMESTAMP_CREATED\" INTEGER," + // 24: timestampCreated
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 25: timestampUpdated
                "\"TIMESTAMP_LASTSEEN\" INTEGER," + // 26: timestampLastseen
                "\"TIMESTAMP_LASTCHECKIN\" INTEGER," + // 27: timestampLastcheckin
                "\"IS_UPDATED\" INTEGER," + // 28: isUpdated
                "\"IS_USER_SEEN\" INTEGER);"); // 29: isUserSeen
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping removes every stored check-in row; ifExists false makes SQLite fail when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDCHECKIN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Checkin entity) {
        // Clearing first resets every slot to NULL; because null fields are skipped below rather
        // than bound, this cleared NULL is what reaches the column, and without it a reused
        // statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // Slot 1 is the id; when it is null the slot stays NULL and SQLite assigns the rowid on
        // insert, which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer fields are unboxed and widened to long for bindLong; for example checkinId 42 is
        // bound as 42L in slot 2, one more than its ordinal 1.
        Integer checkinId = entity.getCheckinId();
        if (checkinId != null) {
            stmt.bindLong(2, checkinId);
        }
 
        Integer checkinRecordId = entity.getCheckinRecordId();
        if (checkinRecordId != null) {
            stmt.bindLong(3, checkinRecordId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }
 
        // String columns start here at slot 5 (ordinal 4); an empty string is bound as a value,
        // unlike null, which leaves NULL.
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(5, qrCode);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        String feedTitle = entity.getFeedTitle();
        if (feedTitle != null) {
            stmt.bindString(7, feedTitle);
        }
 
        String feedMessage = entity.getFeedMessage();
        if (feedMessage != null) {
            stmt.bindString(8, feedMessage);
        }
 
        Integer feedExpire = entity.getFeedExpire();
        if (feedExpire != null) {
            stmt.bindLong(9, feedExpire);
        }
 
        String notificationMessage = entity.getNotificationMessage();
        if (notificationMessage != null) {
            stmt.bindString(10, notificationMessage);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(12, uuid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        Integer objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(14, objectId);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(15, params);
        }
 
        Integer major = entity.getMajor();
        if (major != null) {
            stmt.bindLong(16, major);
        }
 
        Integer minor = entity.getMinor();
        if (minor != null) {
            stmt.bindLong(17, minor);
        }
 
        Integer multiple = entity.getMultiple();
        if (multiple != null) {
            stmt.bindLong(18, multiple);
        }
 
        Integer immediate = entity.getImmediate();
        if (immediate != null) {
            stmt.bindLong(19, immediate);
        }
 
        Integer notify = entity.getNotify();
        if (notify != null) {
            stmt.bindLong(20, notify);
        }
 
        Integer trigger = entity.getTrigger();
        if (trigger != null) {
            stmt.bindLong(21, trigger);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(22, displayOrder);
        }
 
        Integer iconNumber = entity.getIconNumber();
        if (iconNumber != null) {
            stmt.bindLong(23, iconNumber);
        }
 
        Integer resetTime = entity.getResetTime();
        if (resetTime != null) {
            stmt.bindLong(24, resetTime);
        }
 
        // The two Integer timestamps take slots 25 and 26; the Long timestamps that follow bind
        // directly without widening.
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(25, timestampCreated);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(26, timestampUpdated);
        }
 
        Long timestampLastseen = entity.getTimestampLastseen();
        if (timestampLastseen != null) {
            stmt.bindLong(27, timestampLastseen);
        }
 
        Long timestampLastcheckin = entity.getTimestampLastcheckin();
        if (timestampLastcheckin != null) {
            stmt.bindLong(28, timestampLastcheckin);
        }
 
        // Booleans become 1L or 0L, so true is stored as 1 in slot 29; null leaves the column NULL
        // instead of false.
        Boolean isUpdated = entity.isUpdated();
        if (isUpdated != null) {
            stmt.bindLong(29, isUpdated ? 1L: 0L);
        }
 
        // Slot 30 is the last one and matches ordinal 29, the final column in createTable.
        Boolean isUserSeen = entity.isUserSeen();
        if (isUserSeen != null) {
            stmt.bindLong(30, isUserSeen ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement; the two
     * bodies are independent copies and must be edited together to keep slot numbers identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Checkin entity) {
        // Reset every slot so skipped null fields reach the column as NULL rather than a leftover
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer checkinId = entity.getCheckinId();
        if (checkinId != null) {
            stmt.bindLong(2, checkinId);
        }
 
        Integer checkinRecordId = entity.getCheckinRecordId();
        if (checkinRecordId != null) {
            stmt.bindLong(3, checkinRecordId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(5, qrCode);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        String feedTitle = entity.getFeedTitle();
        if (feedTitle != null) {
            stmt.bindString(7, feedTitle);
        }
 
        String feedMessage = entity.getFeedMessage();
        if (feedMessage != null) {
            stmt.bindString(8, feedMessage);
        }
 
        Integer feedExpire = entity.getFeedExpire();
        if (feedExpire != null) {
            stmt.bindLong(9, feedExpire);
        }
 
        String notificationMessage = entity.getNotificationMessage();
        if (notificationMessage != null) {
            stmt.bindString(10, notificationMessage);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(12, uuid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        Integer objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(14, objectId);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(15, params);
        }
 
        Integer major = entity.getMajor();
        if (major != null) {
            stmt.bindLong(16, major);
        }
 
        Integer minor = entity.getMinor();
        if (minor != null) {
            stmt.bindLong(17, minor);
        }
 
        Integer multiple = entity.getMultiple();
        if (multiple != null) {
            stmt.bindLong(18, multiple);
        }
 
        Integer immediate = entity.getImmediate();
        if (immediate != null) {
            stmt.bindLong(19, immediate);
        }
 
        Integer notify = entity.getNotify();
        if (notify != null) {
            stmt.bindLong(20, notify);
        }
 
        Integer trigger = entity.getTrigger();
        if (trigger != null) {
            stmt.bindLong(21, trigger);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(22, displayOrder);
        }
 
        Integer iconNumber = entity.getIconNumber();
        if (iconNumber != null) {
            stmt.bindLong(23, iconNumber);
        }
 
        Integer resetTime = entity.getResetTime();
        if (resetTime != null) {
            stmt.bindLong(24, resetTime);
        }
 
        // Slots 25 to 28 hold the four timestamps in the same order as the other overload.
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(25, timestampCreated);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(26, timestampUpdated);
        }
 
        Long timestampLastseen = entity.getTimestampLastseen();
        if (timestampLastseen != null) {
            stmt.bindLong(27, timestampLastseen);
        }
 
        Long timestampLastcheckin = entity.getTimestampLastcheckin();
        if (timestampLastcheckin != null) {
            stmt.bindLong(28, timestampLastcheckin);
        }
 
        // Same 1L/0L encoding as the other overload, so rows written through either path read back
        // identically.
        Boolean isUpdated = entity.isUpdated();
        if (isUpdated != null) {
            stmt.bindLong(29, isUpdated ? 1L: 0L);
        }
 
        Boolean isUserSeen = entity.isUserSeen();
        if (isUserSeen != null) {
            stmt.bindLong(30, isUserSeen ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; with offset 0 the key
        // comes from column 0, with offset 5 from column 5, and a NULL key yields null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Checkin readEntity(Cursor cursor, int offset) {
        // Arguments follow the ordinal order, so the Checkin constructor's parameter order must
        // match exactly; each isNull check keeps NULL as null instead of the primitive default a
        // cursor getter returns, and with offset 5 the last field, isUserSeen, comes from column
        // 34.
        Checkin entity = new Checkin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // checkinId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // checkinRecordId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // instanceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // qrCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // feedTitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // feedMessage
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // feedExpire
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // notificationMessage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // title
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uuid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // objectId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // params
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // major
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // minor
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // multiple
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // immediate
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // notify
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // trigger
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // displayOrder
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // iconNumber
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // resetTime
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // timestampCreated
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // timestampUpdated
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // timestampLastseen
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // timestampLastcheckin
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // isUpdated
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0 // isUserSeen
        );
        // The new entity is returned unattached here; the session caching and tracking, if any,
        // are left to the base class.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Checkin entity, int offset) {
        // Fills an existing object in place instead of allocating one; every field is overwritten,
        // so a NULL column clears a value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckinId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCheckinRecordId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setInstanceId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setQrCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFeedTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFeedMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFeedExpire(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setNotificationMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUuid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setObjectId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setParams(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMajor(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setMinor(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMultiple(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setImmediate(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setNotify(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setTrigger(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setDisplayOrder(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setIconNumber(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setResetTime(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setTimestampCreated(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setTimestampUpdated(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        // Long timestamps use getLong so values beyond the int range survive the read.
        entity.setTimestampLastseen(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setTimestampLastcheckin(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        // Same decoding as in the constructing overload: nonzero is true, zero false, NULL null.
        entity.setIsUpdated(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setIsUserSeen(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Checkin entity, long rowId) {
        // rowId is the value SQLite returned for the insert; storing it in the entity lets getKey
        // find this row for later updates and deletes, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Checkin entity) {
        // Tolerates a null entity by returning a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Checkin entity) {
        // Unlike getKey this dereferences entity directly, so it expects a non-null argument; it
        // is true once an id was set, either by the caller, by updateKeyAfterInsert or by reading
        // the row back.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks Checkin rows as changeable through update calls rather than
        // insert-only.
        return true;
    }
    
}
