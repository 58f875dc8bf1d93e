/*
 * Maps ContentItem objects to rows of the CDCONTENT SQLite table through greenDAO's AbstractDao.
 * Properties fixes each field's ordinal and column name, and createTable declares the columns in
 * that same order. The two bindValues methods write each field to statement parameter ordinal plus
 * one for inserts and updates, while readKey and both readEntity methods read it back from cursor
 * column offset plus ordinal. After an insert the framework passes the new row id to
 * updateKeyAfterInsert, which stores it on the entity so getKey can identify the row for later
 * updates and deletes. Adding, removing or reordering a column means changing all of these places
 * together.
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
 * DAO for table "CDCONTENT".
 */
public class CDContentDao extends AbstractDao<ContentItem, Long> {

    /**
     * Table name handed to greenDAO; it must match the quoted name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "CDCONTENT";

    /**
     * Properties of entity ContentItem.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 20 give each column's cursor offset, and one more gives its bind index;
         * only Id is marked as primary key and maps to _id. For example, Size has ordinal 9, so it
         * is bound at parameter 10 and read from offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InstanceId = new Property(1, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Extension = new Property(3, String.class, "extension", false, "EXTENSION");
        public final static Property GroupId = new Property(4, Integer.class, "groupid", false, "GROUPID");
        public final static Property PrivateId = new Property(5, Integer.class, "privateid", false, "PRIVATEID");
        public final static Property ContentOrder = new Property(6, Integer.class, "contentorder", false, "CONTENTORDER");
        public final static Property ParentScheduleId = new Property(7, Integer.class, "parentscheduleid", false, "PARENTSCHEDULEID");
        public final static Property ParentType = new Property(8, Integer.class, "parenttype", false, "PARENTTYPE");
        public final static Property Size = new Property(9, Integer.class, "size", false, "SIZE");
        public final static Property Details = new Property(10, String.class, "details", false, "DETAILS");
        public final static Property File = new Property(11, String.class, "file", false, "FILE");
        public final static Property Width = new Property(12, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(13, Integer.class, "height", false, "HEIGHT");
        public final static Property Url = new Property(14, String.class, "url", false, "URL");
        public final static Property Extra = new Property(15, String.class, "extra", false, "EXTRA");
        public final static Property Hidden = new Property(16, Integer.class, "hidden", false, "HIDDEN");
        public final static Property CanEmail = new Property(17, Integer.class, "canemail", false, "CANEMAIL");
        public final static Property CanShare = new Property(18, Integer.class, "canshare", false, "CANSHARE");
        public final static Property CanRate = new Property(19, Integer.class, "canrate", false, "CANRATE");
        /**
         * This is the last ordinal, 20; a new column would take ordinal 21, bind index 22 and
         * offset + 21 in both readEntity methods.
         */
        public final static Property TimestampUpdated = new Property(20, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }

    /**
     * Passes the table config and owning session to AbstractDao, which uses them to build and
     * cache the statements that bindValues fills.
     */
    public CDContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CDCONTENT" and
        // does nothing when the table already exists; with false SQLite fails on an existing
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid alias, so a row inserted
        // without an id is given one automatically. No other column is NOT NULL, which matches
        // bindValues skipping null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CDCONTENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INSTANCEID\" INTEGER," + // 1: instanceId
                "\"TYPE\" TEXT," + // 2: type
                "\"EXTENSION\" TEXT," + // 3: extension
                "\"GROUPID\" INTEGER," + // 4: groupId
                "\"PRIVATEID\" INTEGER," + // 5: privateId
                "\"CONTENTORDER\" INTEGER," + // 6: contentOrder
                "\"PARENTSCHEDULEID\" INTEGER," + // 7: parentScheduleId
                "\"PARENTTYPE\" INTEGER," + // 8: parentType
                "\"SIZE\" INTEGER," + // 9: size
                "\"DETAILS\" TEXT," + // 10: details
                "\"FILE\" TEXT," + // 11: file
                "\"WIDTH\" INTEGER," + // 12: width
                "\"HEIGHT\" INTEGER," + // 13: height
                "\"URL\" TEXT," + // 14: url
                "\"EXTRA\" TEXT," + // 15: extra
                "\"HIDDEN\" INTEGER," + // 16: hidden
                "\"CANEMAIL\" INTEGER," + // 17: canEmail
                "\"CANSHARE\" INTEGER," + // 18: canShare
                "\"CANRATE\" INTEGER," + // 19: canRate
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 20: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDCONTENT\"");
    }

    /**
     * Fills an insert or update statement through greenDAO's Database wrapper. It must stay
     * identical to the SQLiteStatement overload below so that both paths write the same columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentItem entity) {
        // Statements are reused across entities, so earlier bindings are cleared first. Any field
        // skipped below because it is null then stays SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            // Integer fields are widened to long for bindLong and read back with getInt in
            // readEntity.
            stmt.bindLong(2, instanceId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(4, extension);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }

        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(6, privateId);
        }

        Integer contentOrder = entity.getContentOrder();
        if (contentOrder != null) {
            stmt.bindLong(7, contentOrder);
        }

        Integer parentScheduleId = entity.getParentScheduleId();
        if (parentScheduleId != null) {
            stmt.bindLong(8, parentScheduleId);
        }

        Integer parentType = entity.getParentType();
        if (parentType != null) {
            stmt.bindLong(9, parentType);
        }

        Integer size = entity.getSize();
        if (size != null) {
            stmt.bindLong(10, size);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(11, details);
        }

        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(12, file);
        }

        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(13, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(14, height);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(16, extra);
        }

        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(17, hidden);
        }

        Integer canEmail = entity.getCanEmail();
        if (canEmail != null) {
            stmt.bindLong(18, canEmail);
        }

        Integer canShare = entity.getCanShare();
        if (canShare != null) {
            stmt.bindLong(19, canShare);
        }

        Integer canRate = entity.getCanRate();
        if (canRate != null) {
            stmt.bindLong(20, canRate);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            // Parameter 21 is the last one: ordinal 20 plus one, matching TIMESTAMP_UPDATED as the
            // final column in createTable.
            stmt.bindLong(21, timestampUpdated);
        }
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload for callers that use Android's
     * SQLiteStatement directly. Its indexes and null handling must match that overload exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentItem entity) {
        // Cleared for the same reason as above, so null fields become NULL rather than a stale
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(2, instanceId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(4, extension);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }

        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(6, privateId);
        }

        Integer contentOrder = entity.getContentOrder();
        if (contentOrder != null) {
            stmt.bindLong(7, contentOrder);
        }

        Integer parentScheduleId = entity.getParentScheduleId();
        if (parentScheduleId != null) {
            stmt.bindLong(8, parentScheduleId);
        }

        Integer parentType = entity.getParentType();
        if (parentType != null) {
            stmt.bindLong(9, parentType);
        }

        Integer size = entity.getSize();
        if (size != null) {
            stmt.bindLong(10, size);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(11, details);
        }

        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(12, file);
        }

        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(13, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(14, height);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(16, extra);
        }

        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(17, hidden);
        }

        Integer canEmail = entity.getCanEmail();
        if (canEmail != null) {
            stmt.bindLong(18, canEmail);
        }

        Integer canShare = entity.getCanShare();
        if (canShare != null) {
            stmt.bindLong(19, canShare);
        }

        Integer canRate = entity.getCanRate();
        if (canRate != null) {
            stmt.bindLong(20, canRate);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(21, timestampUpdated);
        }
    }

    /**
     * Reads only the primary key from the column at offset, so a row can be matched to an entity
     * already in memory without building a new one. A NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new ContentItem from 21 consecutive columns starting at offset. Offset is 0 for a
     * plain query on this table and larger when other columns come first in the row; with offset
     * 5, id comes from column 5 and timestampUpdated from column 25.
     */
    @Override
    public ContentItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getInt and getLong return 0 for NULL,
        // which would turn a missing value into a real zero. The arguments follow the
        // constructor's parameter order, which must match the column order.
        ContentItem entity = new ContentItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // instanceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extension
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // groupId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // privateId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // contentOrder
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // parentScheduleId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // parentType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // size
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // details
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // file
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // width
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // height
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // url
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extra
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // hidden
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // canEmail
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // canShare
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // canRate
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // timestampUpdated
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity to refresh it in place. NULL columns reset
     * fields to null rather than leaving their old values.
     */
    @Override
    public void readEntity(Cursor cursor, ContentItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInstanceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtension(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPrivateId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setContentOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setParentScheduleId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setParentType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSize(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDetails(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWidth(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHeight(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtra(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHidden(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCanEmail(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCanShare(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCanRate(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setTimestampUpdated(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
    }

    /**
     * Receives the rowid SQLite returned for the insert; storing it as the id makes later updates
     * and deletes of this object target the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ContentItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(ContentItem entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Expects a non-null entity; false means it has no id yet.
     */
    @Override
    public boolean hasKey(ContentItem entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated and refreshed in
     * place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
