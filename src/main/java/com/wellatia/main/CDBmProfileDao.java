/*
 * Maps BmProfile objects to rows of the CDBMPROFILE SQLite table and back, as a greenDAO
 * AbstractDao. The thirteen Properties fix each field's ordinal and column, and createTable, both
 * bindValues methods and both readEntity methods must follow that same order. Writing binds field
 * n at parameter n+1; reading takes field n from cursor column offset+n. The _id key flows back
 * from SQLite through updateKeyAfterInsert and is read by getKey and hasKey to decide between
 * insert and update.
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
 * DAO for table "CDBMPROFILE".
 */
public class CDBmProfileDao extends AbstractDao<BmProfile, Long> {

    /**
     * Table name; createTable and dropTable repeat the quoted literal instead of using this
     * constant.
     */
    public static final String TABLENAME = "CDBMPROFILE";

    /**
     * Properties of entity BmProfile.
     */
    public static class Properties {
        /**
         * Properties here are named in lower camel case, unlike the other DAOs; queries must refer
         * to them by these exact field names. The first constructor argument is the ordinal, and
         * it must match the parameter index minus one in bindValues and the cursor offset in
         * readEntity.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property bmProfileId = new Property(1, Integer.class, "bmprofileid", false, "BMPROFILEID");
        public final static Property activityName = new Property(2, String.class, "activityname", false, "ACTIVITYNAME");
        public final static Property instanceId = new Property(3, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property userId = new Property(4, Integer.class, "userid", false, "USERID");
        public final static Property userName = new Property(5, String.class, "username", false, "USERNAME");
        public final static Property userPosition = new Property(6, String.class, "userposition", false, "USERPOSITION");
        public final static Property lookingFor = new Property(7, String.class, "lookingfor", false, "LOOKINGFOR");
        public final static Property numInterest = new Property(8, Integer.class, "numinterest", false, "NUMINTEREST");
        /**
         * image is a String property stored as TEXT, like activityName, userName, userPosition and
         * lookingFor; the remaining properties are Integer apart from the Long key.
         */
        public final static Property image = new Property(9, String.class, "image", false, "IMAGE");
        public final static Property isHide = new Property(10, Integer.class, "ishide", false, "ISHIDE");
        public final static Property timestampCreated = new Property(11, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property timestampUpdated = new Property(12, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }

    /**
     * Passes config and session to AbstractDao, which supplies the statements and metadata used by
     * the overrides.
     */
    public CDBmProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix makes the call repeatable; without it, creating an existing
        // table throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's row id, so leaving it NULL on insert makes
        // SQLite assign one. The other twelve columns are plain nullable INTEGER or TEXT with no
        // constraints or defaults.
        db.execSQL("CREATE TABLE " + constraint + "\"CDBMPROFILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BMPROFILEID\" INTEGER," + // 1: bmProfileId
                "\"ACTIVITYNAME\" TEXT," + // 2: activityName
                "\"INSTANCEID\" INTEGER," + // 3: instanceId
                "\"USERID\" INTEGER," + // 4: userId
                "\"USERNAME\" TEXT," + // 5: userName
                "\"USERPOSITION\" TEXT," + // 6: userPosition
                "\"LOOKINGFOR\" TEXT," + // 7: lookingFor
                "\"NUMINTEREST\" INTEGER," + // 8: numInterest
                "\"IMAGE\" TEXT," + // 9: image
                "\"ISHIDE\" INTEGER," + // 10: isHide
                "\"TIMESTAMP_CREATED\" INTEGER," + // 11: timestampCreated
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 12: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is missing throws an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDBMPROFILE\"");
    }

    /**
     * Copies the entity into a reused insert or update statement. Parameter indices are ordinal
     * plus one, so isHide (ordinal 10) binds at 11.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BmProfile entity) {
        // Resets all thirteen parameters to NULL, so any null field below ends up as NULL rather
        // than a leftover from the previously bound entity.
        stmt.clearBindings();

        // When id is null nothing is bound, and the insert lets SQLite choose the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Boxed Integer values go through bindLong; skipping the null case is required, since
        // unboxing a null would throw.
        Integer bmProfileId = entity.getBmProfileId();
        if (bmProfileId != null) {
            stmt.bindLong(2, bmProfileId);
        }

        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(3, activityName);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        String userPosition = entity.getUserPosition();
        if (userPosition != null) {
            stmt.bindString(7, userPosition);
        }

        String lookingFor = entity.getLookingFor();
        if (lookingFor != null) {
            stmt.bindString(8, lookingFor);
        }

        Integer numInterest = entity.getNumInterest();
        if (numInterest != null) {
            stmt.bindLong(9, numInterest);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(10, image);
        }

        Integer isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindLong(11, isHide);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(12, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(13, timestampUpdated);
        }
    }

    /**
     * Android SQLiteStatement variant of the method above; any change to one must be mirrored in
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BmProfile entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer bmProfileId = entity.getBmProfileId();
        if (bmProfileId != null) {
            stmt.bindLong(2, bmProfileId);
        }

        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(3, activityName);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        String userPosition = entity.getUserPosition();
        if (userPosition != null) {
            stmt.bindString(7, userPosition);
        }

        String lookingFor = entity.getLookingFor();
        if (lookingFor != null) {
            stmt.bindString(8, lookingFor);
        }

        Integer numInterest = entity.getNumInterest();
        if (numInterest != null) {
            stmt.bindLong(9, numInterest);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(10, image);
        }

        Integer isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindLong(11, isHide);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(12, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(13, timestampUpdated);
        }
    }

    /**
     * Returns the key from the first of this table's columns in the cursor, or null when it is
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BmProfile readEntity(Cursor cursor, int offset) {
        // Creates an entity from thirteen columns starting at offset; with offset 0,
        // timestampUpdated is read from column 12. NULL cells become null fields, so a missing
        // numInterest stays null rather than becoming 0.
        BmProfile entity = new BmProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // bmProfileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // instanceId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userPosition
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lookingFor
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // numInterest
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // image
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isHide
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // timestampCreated
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // timestampUpdated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BmProfile entity, int offset) {
        // Overwrites every field of an existing object from the cursor, including setting fields
        // to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBmProfileId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setActivityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInstanceId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserPosition(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLookingFor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNumInterest(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsHide(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimestampCreated(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTimestampUpdated(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    /**
     * Writes SQLite's row id into the entity after an insert and returns it as the key, so the
     * object now refers to its stored row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BmProfile entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BmProfile entity) {
        // Tolerates a null entity by returning null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BmProfile entity) {
        // Requires a non-null entity; true means the object already has a row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares BmProfile mutable, consistent with the setters called by updateKeyAfterInsert
        // and the in-place readEntity.
        return true;
    }

}
