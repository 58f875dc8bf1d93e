/*
 * Maps BmInterestUser objects to the CDBMINTERESTUSER SQLite table through greenDAO's AbstractDao.
 * The static createTable and dropTable manage the table. The bindValues methods copy an entity
 * into a prepared statement, and the readEntity methods build or refresh an entity from a cursor
 * row. One column order ties all of them together: property ordinal n is SQL column n, statement
 * bind index n+1 and cursor column offset+n. After an insert, AbstractDao calls
 * updateKeyAfterInsert so the entity carries its new row id.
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
 * DAO for table "CDBMINTERESTUSER".
 */
public class CDBmInterestUserDao extends AbstractDao<BmInterestUser, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; the three are not derived
     * from one another.
     */
    public static final String TABLENAME = "CDBMINTERESTUSER";

    /**
     * Properties of entity BmInterestUser.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. The ordinals 0 to 3 must match the column order in createTable and the cursor
         * offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InterestId = new Property(1, Integer.class, "interestid", false, "INTERESTID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property UserId = new Property(3, Integer.class, "userid", false, "USERID");
    }

    public CDBmInterestUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid. An insert
        // with a null id therefore gets a number assigned by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"CDBMINTERESTUSER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INTERESTID\" INTEGER," + // 1: interestId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"USERID\" INTEGER);"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDBMINTERESTUSER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BmInterestUser entity) {
        // Clears values left by the previous entity on a reused statement. Otherwise a null field
        // here would silently reuse the old value instead of writing NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so each field's index is its property ordinal plus one. For
            // example, a userId of 42 goes to bindLong(4, 42) and lands in USERID. Null fields are
            // skipped and stay NULL.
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

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the raw Android statement type;
     * both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BmInterestUser entity) {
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

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, starting at offset, so a join that
        // places these columns later still reads the right value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BmInterestUser readEntity(Cursor cursor, int offset) {
        // SQL NULL becomes Java null for each column, rather than the 0 that getLong or getInt
        // would return. The order of reads matches the constructor's argument order.
        BmInterestUser entity = new BmInterestUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // interestId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BmInterestUser entity, int offset) {
        // Refreshes an existing object in place, with the same null handling and column order as
        // the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInterestId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(BmInterestUser entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so a later update or delete
        // finds the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BmInterestUser entity) {
        // Returns null both for a null entity and for an entity not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BmInterestUser entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that BmInterestUser objects have setters, so the in-place
        // readEntity overload can be used on them.
        return true;
    }

}
