/*
 * Maps CDRate objects to rows of the CDRATE SQLite table as a greenDAO AbstractDao, whose base
 * class calls the hooks defined here. createTable and dropTable manage the schema; the two
 * bindValues methods copy an entity's 12 fields into the positional parameters of an insert or
 * update statement, and readKey and the two readEntity methods copy them back out of a cursor row.
 * The Properties ordinals, CREATE TABLE column order, bind parameter numbers and cursor offsets
 * share one order that must be changed together. After an insert, updateKeyAfterInsert stores the
 * assigned row id on the entity.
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
 * DAO for table CDRATE.
*/
public class CDRateDao extends AbstractDao<CDRate, Long> {

    /**
     * Table name as used unquoted; it must match the quoted name in the CREATE and DROP
     * statements.
     */
    public static final String TABLENAME = "CDRATE";

    /**
     * Properties of entity CDRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this Property sets the primary-key flag, matching "_id"; every ordinal is the
         * zero-based cursor offset and one less than the bind parameter number.
         */
        public final static Property idColumn = new Property(0, Long.class, "id", true, "_id");
        public final static Property ratingIdColumn = new Property(1, Integer.class, "ratingid", false, "RATINGID");
        public final static Property instanceIdColumn = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property userIdColumn = new Property(3, Integer.class, "userid", false, "USERID");
        public final static Property typeColumn = new Property(4, String.class, "type", false, "TYPE");
        public final static Property commentColumn = new Property(5, String.class, "comment", false, "COMMENT");
        public final static Property objectIdColumn = new Property(6, Integer.class, "objectid", false, "OBJECTID");
        public final static Property pageColumn = new Property(7, Integer.class, "page", false, "PAGE");
        public final static Property ratingColumn = new Property(8, Integer.class, "rating", false, "RATING");
        public final static Property deletedColumn = new Property(9, Integer.class, "deleted", false, "DELETED");
        /**
         * Both timestamps are declared Integer and read with getInt, so values are kept within
         * Java's int range.
         */
        public final static Property timestampUpdatedColumn = new Property(10, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property timestampCreatedColumn = new Property(11, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
    }


    /**
     * The session is passed to the base class together with the config.
     */
    public CDRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless; without it SQLite raises an error when
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so any field may be stored as NULL; "_id" INTEGER PRIMARY KEY
        // aliases SQLite's rowid and is assigned automatically when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDRATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RATINGID\" INTEGER," + // 1: ratingId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"USERID\" INTEGER," + // 3: userId
                "\"TYPE\" TEXT," + // 4: type
                "\"COMMENT\" TEXT," + // 5: comment
                "\"OBJECTID\" INTEGER," + // 6: objectId
                "\"PAGE\" INTEGER," + // 7: page
                "\"RATING\" INTEGER," + // 8: rating
                "\"DELETED\" INTEGER," + // 9: deleted
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 10: timestampUpdated
                "\"TIMESTAMP_CREATED\" INTEGER);"); // 11: timestampCreated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table with all stored ratings; without IF EXISTS a missing table makes SQLite
        // report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDRATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDRate entity) {
        // Cleared first because statements are reused; a null field is then skipped and stays NULL
        // instead of keeping the previous entity's binding.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer ratingId = entity.getRatingId();
        if (ratingId != null) {
            stmt.bindLong(2, ratingId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(6, comment);
        }
 
        Integer objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(7, objectId);
        }
 
        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(8, page);
        }
 
        Integer rating = entity.getRating();
        if (rating != null) {
            stmt.bindLong(9, rating);
        }
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(10, deleted);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(11, timestampUpdated);
        }
 
        // Parameter 12 is the last one, matching the twelfth column TIMESTAMP_CREATED.
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(12, timestampCreated);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDRate entity) {
        // Must bind the same fields to the same numbers as the SQLiteStatement variant above,
        // since either may be used by the base class.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer ratingId = entity.getRatingId();
        if (ratingId != null) {
            stmt.bindLong(2, ratingId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(6, comment);
        }
 
        Integer objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(7, objectId);
        }
 
        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(8, page);
        }
 
        Integer rating = entity.getRating();
        if (rating != null) {
            stmt.bindLong(9, rating);
        }
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(10, deleted);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(11, timestampUpdated);
        }
 
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(12, timestampCreated);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL in the key column gives a null key rather than the 0 getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CDRate readEntity(Cursor cursor, int offset) {
        // Reads the 12 consecutive columns starting at offset; for example with offset 3, rating
        // is read from column 11. NULL columns become null arguments rather than 0.
        CDRate entity = new CDRate(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // ratingId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // comment
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // objectId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // page
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // rating
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // deleted
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // timestampUpdated
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // timestampCreated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CDRate entity, int offset) {
        // Overwrites every field of the given entity, including setting null for NULL columns,
        // using the same offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatingId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setComment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setObjectId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPage(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRating(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDeleted(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimestampUpdated(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimestampCreated(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CDRate entity, long rowId) {
        // The insert's row id is the "_id" value because that column aliases rowid; it is stored
        // on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CDRate entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CDRate entity) {
        // The entity must not be null; a null id means it has not been stored with a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity type.
        return true;
    }
    
}
