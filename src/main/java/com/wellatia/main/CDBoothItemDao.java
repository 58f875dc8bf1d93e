/*
 * Maps BoothItem objects to rows of the CDBOOTH_ITEM SQLite table on top of greenDAO's
 * AbstractDao. The Properties constants, the CREATE TABLE column list, the bind indexes and the
 * cursor offsets all follow one column order, with id at position 0 and timestampUpdated at
 * position 8, so a column change has to be made in all of them together. On write, AbstractDao
 * hands a prepared statement to bindValues; on read it calls readKey and readEntity with the
 * cursor offset of the row's first column. After an insert, updateKeyAfterInsert copies the new
 * row id back into the entity.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CDBoothItemDao extends AbstractDao<BoothItem, Long> {

    /**
     * Table name used by the static DDL helpers below; it matches the quoted name in their SQL.
     */
    public static final String TABLENAME = "CDBOOTH_ITEM";

    /**
     * Properties of entity BoothItem.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the cursor offset used in readEntity and is one less than the bind index in
         * bindValues.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property boothItemHid = new Property(1, Integer.class, "boothitemhid", false, "BOOTHITEMHID");
        public final static Property instanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property params = new Property(3, String.class, "params", false, "PARAMS");
        public final static Property type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property objectIdId = new Property(5, Integer.class, "objectidid", false, "OBJECTIDID");
        public final static Property boothId = new Property(6, Integer.class, "boothid", false, "BOOTHID");
        public final static Property deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
        public final static Property timestampUpdated = new Property(8, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }


    public CDBoothItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, SQLite treats it as the rowid, so inserting
        // a row whose id is NULL gets a fresh id from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"CDBOOTH_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOTHITEMHID\" INTEGER," + // 1: boothItemHid
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"PARAMS\" TEXT," + // 3: params
                "\"TYPE\" TEXT," + // 4: type
                "\"OBJECTIDID\" INTEGER," + // 5: objectIdId
                "\"BOOTHID\" INTEGER," + // 6: boothId
                "\"DELETED\" INTEGER," + // 7: deleted
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 8: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDBOOTH_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BoothItem entity) {
        // Clears bindings first because the statement can be reused across entities; without this
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Bind index is ordinal + 1, since SQLite parameters start at 1; a null field is left
        // unbound and is stored as NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer boothItemHid = entity.getBoothItemHid();
        if (boothItemHid != null) {
            stmt.bindLong(2, boothItemHid);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(4, params);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Integer objectIdId = entity.getObjectIdId();
        if (objectIdId != null) {
            stmt.bindLong(6, objectIdId);
        }
 
        Integer boothId = entity.getBoothId();
        if (boothId != null) {
            stmt.bindLong(7, boothId);
        }
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(8, deleted);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(9, timestampUpdated);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BoothItem entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
        // wrapper; the two methods must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer boothItemHid = entity.getBoothItemHid();
        if (boothItemHid != null) {
            stmt.bindLong(2, boothItemHid);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(4, params);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Integer objectIdId = entity.getObjectIdId();
        if (objectIdId != null) {
            stmt.bindLong(6, objectIdId);
        }
 
        Integer boothId = entity.getBoothId();
        if (boothId != null) {
            stmt.bindLong(7, boothId);
        }
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(8, deleted);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(9, timestampUpdated);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key at the given offset; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BoothItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the nine consecutive columns starting at offset; the
        // constructor argument order must match the column order, and NULL columns become null
        // wrappers rather than 0.
        BoothItem entity = new BoothItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // boothItemHid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // params
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // objectIdId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // boothId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // deleted
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // timestampUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BoothItem entity, int offset) {
        // Overwrites every field of an existing entity in place, including setting fields to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBoothItemHid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParams(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setObjectIdId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBoothId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDeleted(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTimestampUpdated(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BoothItem entity, long rowId) {
        // Example: inserting an entity with id null and params "x" leaves parameter 1 NULL; if
        // SQLite assigns row id 5, this sets id to 5 and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
 



    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows can be written back to an existing entity,
        // which the in-place readEntity overload supports.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BoothItem entity) {
        // Null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has an id.
     */
    @Override
    public boolean hasKey(BoothItem entity) {
        return entity.getId() != null;
    }

}
