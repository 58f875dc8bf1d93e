/*
 * Persists Feed2 objects in the CDFEED SQLite table as the per-entity part of a greenDAO DAO,
 * translating 34 fields between entity getters and setters and numbered statement parameters or
 * cursor columns. The base DAO prepares statements and cursors and calls in: bindValues for
 * inserts and updates, readKey and readEntity for queries and refreshes, and updateKeyAfterInsert
 * to hand back the row id SQLite assigned. Two fields, liked and showLikeInfo, are booleans stored
 * as INTEGER 1 or 0; the rest are stored as they are. Properties, createTable, both binders and
 * both readers share one column order.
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
 * DAO for table "CDFEED".
 */
public class CDFeedDao extends AbstractDao<Feed2, Long> {

    /**
     * createTable and dropTable write the quoted name themselves instead of using this constant,
     * so renaming the table needs all three edited.
     */
    public static final String TABLENAME = "CDFEED";

    /**
     * Properties of entity Feed2.
     */
    public static class Properties {
        /**
         * These constants use lower-camel names, unlike the Properties of the other two DAOs, so
         * query code refers to them as Properties.instanceId and so on. The first argument is the
         * column position: the readers use offset + n and the binders use n + 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property instanceId = new Property(1, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property userId = new Property(2, Integer.class, "userid", false, "USERID");
        public final static Property objectId = new Property(3, Integer.class, "objectid", false, "OBJECTID");
        public final static Property refId = new Property(4, String.class, "refid", false, "REFID");
        public final static Property params = new Property(5, String.class, "params", false, "PARAMS");
        public final static Property title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property message = new Property(7, String.class, "message", false, "MESSAGE");
        public final static Property type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property subtype = new Property(9, String.class, "subtype", false, "SUBTYPE");
        public final static Property previewTitle = new Property(10, String.class, "previewtitle", false, "PREVIEWTITLE");
        public final static Property previewMessage = new Property(11, String.class, "previewmessage", false, "PREVIEWMESSAGE");
        public final static Property previewImage = new Property(12, String.class, "previewimage", false, "PREVIEWIMAGE");
        /**
         * previewHidden, like shareable and pushNotification, is an Integer, so whatever number is
         * stored is written and read unchanged, with no mapping to a Boolean.
         */
        public final static Property previewHidden = new Property(13, Integer.class, "previewhidden", false, "PREVIEWHIDDEN");
        public final static Property shareMessage = new Property(14, String.class, "sharemessage", false, "SHAREMESSAGE");
        public final static Property shareLink = new Property(15, String.class, "sharelink", false, "SHARELINK");
        public final static Property thumbnail = new Property(16, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property groupId = new Property(17, Integer.class, "groupid", false, "GROUPID");
        public final static Property privateId = new Property(18, Integer.class, "privateid", false, "PRIVATEID");
        public final static Property parentId = new Property(19, Integer.class, "parentid", false, "PARENTID");
        public final static Property likes = new Property(20, Integer.class, "likes", false, "LIKES");
        /**
         * liked is declared Boolean but its column is INTEGER; the binders turn true or false into
         * 1 or 0, and the readers turn any non-zero value back into true.
         */
        public final static Property liked = new Property(21, Boolean.class, "liked", false, "LIKED");
        public final static Property sourceLikes = new Property(22, Integer.class, "sourcelikes", false, "SOURCELIKES");
        public final static Property displayOrder = new Property(23, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property approvalStatus = new Property(24, Integer.class, "approvalstatus", false, "APPROVALSTATUS");
        public final static Property shareable = new Property(25, Integer.class, "shareable", false, "SHAREABLE");
        public final static Property expiryTime = new Property(26, Integer.class, "expirytime", false, "EXPIRYTIME");
        public final static Property pushNotification = new Property(27, Integer.class, "pushnotification", false, "PUSHNOTIFICATION");
        /**
         * The five timestamp properties are Integer and are bound with bindLong, but the readers
         * use getInt, so each value must fit in 32 bits to read back unchanged.
         */
        public final static Property timestampPublished = new Property(28, Integer.class, "timestamp_published", false, "TIMESTAMP_PUBLISHED");
        public final static Property timestampCreated = new Property(29, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property timestampSticky = new Property(30, Integer.class, "timestamp_sticky", false, "TIMESTAMP_STICKY");
        public final static Property timestampUpdated = new Property(31, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property timestampModerated = new Property(32, Integer.class, "timestamp_moderated", false, "TIMESTAMP_MODERATED");
        /**
         * showLikeInfo is the last property, at 33, which gives 34 columns per feed row; it is the
         * second Boolean stored as INTEGER.
         */
        public final static Property showLikeInfo = new Property(33, Boolean.class, "showlikeinfo", false, "SHOWLIKEINFO");
    }

    /**
     * Hands the config (statements and column metadata) and the owning session to the base DAO;
     * nothing is stored in this class.
     */
    public CDFeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space separates the optional clause from the table name; with ifNotExists
        // false the statement fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All 34 columns are nullable, matching the boxed field types. _id declared INTEGER
        // PRIMARY KEY aliases the SQLite row id, so rows inserted without an id receive one.
        db.execSQL("CREATE TABLE " + constraint + "\"CDFEED\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INSTANCEID\" INTEGER," + // 1: instanceId
                "\"USERID\" INTEGER," + // 2: userId
                "\"OBJECTID\" INTEGER," + // 3: objectId
                "\"REFID\" TEXT," + // 4: refId
                "\"PARAMS\" TEXT," + // 5: params
                "\"TITLE\" TEXT," + // 6: title
                "\"MESSAGE\" TEXT," + // 7: message
                "\"TYPE\" TEXT," + // 8: type
                "\"SUBTYPE\" TEXT," + // 9: subtype
                "\"PREVIEWTITLE\" TEXT," + // 10: previewTitle
                "\"PREVIEWMESSAGE\" TEXT," + // 11: previewMessage
                "\"PREVIEWIMAGE\" TEXT," + // 12: previewImage
                "\"PREVIEWHIDDEN\" INTEGER," + // 13: previewHidden
                "\"SHAREMESSAGE\" TEXT," + // 14: shareMessage
                "\"SHARELINK\" TEXT," + // 15: shareLink
                "\"THUMBNAIL\" TEXT," + // 16: thumbnail
                "\"GROUPID\" INTEGER," + // 17: groupId
                "\"PRIVATEID\" INTEGER," + // 18: privateId
                "\"PARENTID\" INTEGER," + // 19: parentId
                "\"LIKES\" INTEGER," + // 20: likes
                "\"LIKED\" INTEGER," + // 21: liked
                "\"SOURCELIKES\" INTEGER," + // 22: sourceLikes
                "\"DISPLAYORDER\" INTEGER," + // 23: displayOrder
                "\"APPROVALSTATUS\" INTEGER," + // 24: approvalStatus
                "\"SHAREABLE\" INTEGER," + // 25: shareable
                "\"EXPIRYTIME\" INTEGER," + // 26: expiryTime
                "\"PUSHNOTIFICATION\" INTEGER," + // 27: pushNotification
                "\"TIMESTAMP_PUBLISHED\" INTEGER," + // 28: timestampPublished
                "\"TIMESTAMP_CREATED\" INTEGER," + // 29: timestampCreated
                "\"TIMESTAMP_STICKY\" INTEGER," + // 30: timestampSticky
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 31: timestampUpdated
                "\"TIMESTAMP_MODERATED\" INTEGER," + // 32: timestampModerated
                "\"SHOWLIKEINFO\" INTEGER);"); // 33: showLikeInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table causes an SQL error instead of a no-op.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDFEED\"");
    }

    /**
     * Fills the 34 parameters of an insert or update statement through greenDAO's
     * DatabaseStatement, each at its column position plus one. A null field is skipped and so
     * stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Feed2 entity) {
        // The same statement object serves many entities, and clearing first makes a field that is
        // null now write NULL instead of the previous feed's value.
        stmt.clearBindings();

        // A null id leaves _id unbound, so SQLite chooses the row id on insert, and
        // updateKeyAfterInsert stores it back in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Integer fields widen to long for bindLong without changing their value.
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        Integer objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(4, objectId);
        }

        // refId is bound with bindString and so is stored as TEXT, unlike the numeric objectId
        // beside it.
        String refId = entity.getRefId();
        if (refId != null) {
            stmt.bindString(5, refId);
        }

        // params is stored as an opaque string; this DAO neither parses nor checks its contents.
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(6, params);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }

        // type and subtype are free strings here; no value is checked or mapped by this DAO.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(10, subtype);
        }

        String previewTitle = entity.getPreviewTitle();
        if (previewTitle != null) {
            stmt.bindString(11, previewTitle);
        }

        String previewMessage = entity.getPreviewMessage();
        if (previewMessage != null) {
            stmt.bindString(12, previewMessage);
        }

        String previewImage = entity.getPreviewImage();
        if (previewImage != null) {
            stmt.bindString(13, previewImage);
        }

        // previewHidden is bound as its raw number rather than as 1 or 0, since it is an Integer
        // field, unlike liked.
        Integer previewHidden = entity.getPreviewHidden();
        if (previewHidden != null) {
            stmt.bindLong(14, previewHidden);
        }

        String shareMessage = entity.getShareMessage();
        if (shareMessage != null) {
            stmt.bindString(15, shareMessage);
        }

        String shareLink = entity.getShareLink();
        if (shareLink != null) {
            stmt.bindString(16, shareLink);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(17, thumbnail);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(18, groupId);
        }

        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(19, privateId);
        }

        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(20, parentId);
        }

        // likes is a plain stored count; this DAO never adjusts it, and liked beside it is stored
        // separately.
        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(21, likes);
        }

        // SQLite has no boolean type, so true binds as 1 and false as 0, while null leaves the
        // parameter NULL; the column therefore keeps three states.
        Boolean liked = entity.getLiked();
        if (liked != null) {
            stmt.bindLong(22, liked ? 1L : 0L);
        }

        Integer sourceLikes = entity.getSourceLikes();
        if (sourceLikes != null) {
            stmt.bindLong(23, sourceLikes);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(24, displayOrder);
        }

        Integer approvalStatus = entity.getApprovalStatus();
        if (approvalStatus != null) {
            stmt.bindLong(25, approvalStatus);
        }

        Integer shareable = entity.getShareable();
        if (shareable != null) {
            stmt.bindLong(26, shareable);
        }

        // expiryTime is stored as given; this DAO does not compare it with any clock or drop
        // expired rows.
        Integer expiryTime = entity.getExpiryTime();
        if (expiryTime != null) {
            stmt.bindLong(27, expiryTime);
        }

        Integer pushNotification = entity.getPushNotification();
        if (pushNotification != null) {
            stmt.bindLong(28, pushNotification);
        }

        Integer timestampPublished = entity.getTimestampPublished();
        if (timestampPublished != null) {
            stmt.bindLong(29, timestampPublished);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(30, timestampCreated);
        }

        Integer timestampSticky = entity.getTimestampSticky();
        if (timestampSticky != null) {
            stmt.bindLong(31, timestampSticky);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(32, timestampUpdated);
        }

        Integer timestampModerated = entity.getTimestampModerated();
        if (timestampModerated != null) {
            stmt.bindLong(33, timestampModerated);
        }

        // Uses the same 1 or 0 mapping as liked, at parameter 34, the last one, which must match
        // the 34th column, SHOWLIKEINFO.
        Boolean showLikeInfo = entity.getShowLikeInfo();
        if (showLikeInfo != null) {
            stmt.bindLong(34, showLikeInfo ? 1L : 0L);
        }
    }

    /**
     * Twin of the binder above for the platform SQLiteStatement. The two must bind identical
     * fields at identical indexes, or a row's contents would depend on which statement type the
     * base DAO picks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Feed2 entity) {
        // Cleared for the same reason: without it a null field would keep the previous binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        Integer objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(4, objectId);
        }

        String refId = entity.getRefId();
        if (refId != null) {
            stmt.bindString(5, refId);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(6, params);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(10, subtype);
        }

        String previewTitle = entity.getPreviewTitle();
        if (previewTitle != null) {
            stmt.bindString(11, previewTitle);
        }

        String previewMessage = entity.getPreviewMessage();
        if (previewMessage != null) {
            stmt.bindString(12, previewMessage);
        }

        String previewImage = entity.getPreviewImage();
        if (previewImage != null) {
            stmt.bindString(13, previewImage);
        }

        Integer previewHidden = entity.getPreviewHidden();
        if (previewHidden != null) {
            stmt.bindLong(14, previewHidden);
        }

        String shareMessage = entity.getShareMessage();
        if (shareMessage != null) {
            stmt.bindString(15, shareMessage);
        }

        String shareLink = entity.getShareLink();
        if (shareLink != null) {
            stmt.bindString(16, shareLink);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(17, thumbnail);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(18, groupId);
        }

        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(19, privateId);
        }

        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(20, parentId);
        }

        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(21, likes);
        }

        // liked maps to parameter 22 here too; a mismatch between the overloads would place it in
        // a different column on one path only.
        Boolean liked = entity.getLiked();
        if (liked != null) {
            stmt.bindLong(22, liked ? 1L : 0L);
        }

        Integer sourceLikes = entity.getSourceLikes();
        if (sourceLikes != null) {
            stmt.bindLong(23, sourceLikes);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(24, displayOrder);
        }

        Integer approvalStatus = entity.getApprovalStatus();
        if (approvalStatus != null) {
            stmt.bindLong(25, approvalStatus);
        }

        Integer shareable = entity.getShareable();
        if (shareable != null) {
            stmt.bindLong(26, shareable);
        }

        Integer expiryTime = entity.getExpiryTime();
        if (expiryTime != null) {
            stmt.bindLong(27, expiryTime);
        }

        Integer pushNotification = entity.getPushNotification();
        if (pushNotification != null) {
            stmt.bindLong(28, pushNotification);
        }

        Integer timestampPublished = entity.getTimestampPublished();
        if (timestampPublished != null) {
            stmt.bindLong(29, timestampPublished);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(30, timestampCreated);
        }

        Integer timestampSticky = entity.getTimestampSticky();
        if (timestampSticky != null) {
            stmt.bindLong(31, timestampSticky);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(32, timestampUpdated);
        }

        Integer timestampModerated = entity.getTimestampModerated();
        if (timestampModerated != null) {
            stmt.bindLong(33, timestampModerated);
        }

        Boolean showLikeInfo = entity.getShowLikeInfo();
        if (showLikeInfo != null) {
            stmt.bindLong(34, showLikeInfo ? 1L : 0L);
        }
    }

    /**
     * Reads only the key at the row's first column, so the base DAO can identify the row without
     * building the whole entity; NULL reads as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 keeps the pattern the readers use: the key is always the first of this
        // entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Feed2 from 34 columns starting at offset. With offset 0, title is column 6 and
     * likes is column 20. If the query puts 10 other columns first, offset is 10 and those two
     * move to columns 16 and 30.
     */
    @Override
    public Feed2 readEntity(Cursor cursor, int offset) {
        // Every column is tested for NULL first, so missing values stay null in the entity rather
        // than being read as a number or a string.
        Feed2 entity = new Feed2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // instanceId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // objectId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // refId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // params
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // message
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // subtype
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // previewTitle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // previewMessage
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // previewImage
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // previewHidden
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // shareMessage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // shareLink
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // thumbnail
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // groupId
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // privateId
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // parentId
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // likes
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // liked
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // sourceLikes
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // displayOrder
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // approvalStatus
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // shareable
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // expiryTime
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // pushNotification
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // timestampPublished
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // timestampCreated
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // timestampSticky
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // timestampUpdated
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // timestampModerated
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0 // showLikeInfo
        );
        // A new object is returned on each call; the three-argument readEntity is the one that
        // refills an existing instance.
        return entity;
    }

    /**
     * Overwrites all 34 fields of an existing Feed2 from the same layout, so NULL columns reset
     * their fields to null rather than leaving old values.
     */
    @Override
    public void readEntity(Cursor cursor, Feed2 entity, int offset) {
        // The id is overwritten as well, so after this call the instance matches the row it was
        // read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInstanceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setObjectId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRefId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParams(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubtype(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPreviewTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPreviewMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPreviewImage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // previewHidden is read with getInt and kept as a number, not converted the way liked is.
        entity.setPreviewHidden(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setShareMessage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShareLink(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setThumbnail(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGroupId(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPrivateId(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setParentId(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setLikes(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        // getShort(...) != 0 turns any non-zero stored value into true: 1 gives true, 0 gives
        // false, and a stored 2 would also give true, while NULL keeps liked null.
        entity.setLiked(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setSourceLikes(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setDisplayOrder(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setApprovalStatus(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setShareable(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setExpiryTime(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setPushNotification(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setTimestampPublished(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setTimestampCreated(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setTimestampSticky(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setTimestampUpdated(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setTimestampModerated(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        // Same conversion as liked: NULL stays null, 0 is false and anything else is true.
        entity.setShowLikeInfo(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
    }

    /**
     * Copies the row id SQLite returned into the entity and returns it as the key; since _id
     * aliases the row id, rowId 15 makes getId() return 15.
     */
    @Override
    protected final Long updateKeyAfterInsert(Feed2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-tolerant: a null Feed2 gives a null key instead of an exception.
     */
    @Override
    public Long getKey(Feed2 entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Calls getId on the argument, so a null entity is not allowed; a Feed2 with a null id counts
     * as not yet stored.
     */
    @Override
    public boolean hasKey(Feed2 entity) {
        return entity.getId() != null;
    }

    /**
     * True marks Feed2 instances as mutable, letting the base DAO write state such as a new key
     * back into them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
