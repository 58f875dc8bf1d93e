/*
 * Maps BmInterest objects to rows of the CDBM_INTEREST SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. Seven columns keep one order across the Properties
 * ordinals, the CREATE TABLE statement, the bind indices (ordinal plus one) and the cursor offsets
 * (offset plus ordinal). greenDAO binds entities on write, reads keys and entities back from
 * cursors, and after an insert calls updateKeyAfterInsert to store the id SQLite picked.
 * createTable has to run before the table is used.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CDBM_INTEREST".
*/
public class CDBmInterestDao extends AbstractDao<BmInterest, Long> {

    /**
     * Also spelled out inside the createTable and dropTable SQL, so a rename must touch those
     * strings too.
     */
    public static final String TABLENAME = "CDBM_INTEREST";

    /**
     * Properties of entity BmInterest.
    */
    public static class Properties {
        /**
         * First argument is the column position; id is the only primary key and maps to "_id".
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property interestId = new Property(1, Integer.class, "interestid", false, "INTERESTID");
        public final static Property instanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property interestName = new Property(3, String.class, "interestname", false, "INTERESTNAME");
        public final static Property timestampCreated = new Property(4, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property timestampUpdated = new Property(5, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property predefined = new Property(6, Integer.class, "predefined", false, "PREDEFINED");
    }


    public CDBmInterestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated creation leaves an existing table untouched instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is the rowid, so SQLite supplies an id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"CDBM_INTEREST\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INTERESTID\" INTEGER," + // 1: interestId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"INTERESTNAME\" TEXT," + // 3: interestName
                "\"TIMESTAMP_CREATED\" INTEGER," + // 4: timestamp_created
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 5: timestamp_updated
                "\"PREDEFINED\" INTEGER);"); // 6: predefined
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table does not exist, execSQL fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDBM_INTEREST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BmInterest entity) {
        // Reset every parameter to NULL first; a null field below is skipped and so written as
        // NULL, not as a value left from the last bound entity.
        stmt.clearBindings();
 
        // id binds at 1 and predefined (ordinal 6) at 7; every Integer is widened to long for
        // binding.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer interestId = entity.getInterestId();
        if (interestId != null) {
            stmt.bindLong(2, interestId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        String interestName = entity.getInterestName();
        if (interestName != null) {
            stmt.bindString(4, interestName);
        }
 
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(5, timestampCreated);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(6, timestampUpdated);
        }
 
        Integer predefined = entity.getPredefined();
        if (predefined != null) {
            stmt.bindLong(7, predefined);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BmInterest entity) {
        // Same mapping as the SQLiteStatement overload via greenDAO's DatabaseStatement; the two
        // must keep matching indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer interestId = entity.getInterestId();
        if (interestId != null) {
            stmt.bindLong(2, interestId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        String interestName = entity.getInterestName();
        if (interestName != null) {
            stmt.bindString(4, interestName);
        }
 
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(5, timestampCreated);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(6, timestampUpdated);
        }
 
        Integer predefined = entity.getPredefined();
        if (predefined != null) {
            stmt.bindLong(7, predefined);
        }
    }

    /**
     * Only the key column is read; NULL gives a null key.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * With offset 2, interestName is read from column 5 and predefined from column 8; the isNull
     * checks keep NULL columns as null fields.
     */
    public BmInterest readEntity(Cursor cursor, int offset) {
        BmInterest entity = new BmInterest(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // interestId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // interestName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // timestamp_created
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timestamp_updated
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // predefined
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BmInterest entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInterestId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setInterestName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestampCreated(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTimestampUpdated(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPredefined(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BmInterest entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BmInterest entity) {
        // Null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BmInterest entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
