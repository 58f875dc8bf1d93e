package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CDSOCIAL_CONNECTION".
*/
public class CDSocialConnectionDao extends AbstractDao<CDSocialConnection, Long> {

    /**
     * The SQL strings below spell this table name out instead of using this constant, so a rename
     * must change both.
     */
    public static final String TABLENAME = "CDSOCIAL_CONNECTION";

    /**
     * Properties of entity CDSocialConnection.
    */
    public static class Properties {
        /**
         * Position 0 is the only column. It is bind index 1 and is read at the cursor offset
         * itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public CDSocialConnectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has only _id, declared INTEGER PRIMARY KEY, so each row is nothing but its
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSOCIAL_CONNECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSOCIAL_CONNECTION\"";
        db.execSQL(sql);
    }

    /** Binds the entity's columns to an Android statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDSocialConnection entity) {
        // With a null id nothing is bound after clearing, so the insert stores NULL and SQLite
        // assigns a new rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** Binds the entity's columns to a library statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDSocialConnection entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is this entity's first column in the row; only that one column is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads a new entity at the given cursor offset. */
    @Override
    public CDSocialConnection readEntity(Cursor cursor, int offset) {
        CDSocialConnection entity = new CDSocialConnection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** Fills an existing entity from the given cursor offset. */
    @Override
    public void readEntity(Cursor cursor, CDSocialConnection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(CDSocialConnection entity, long rowId) {
        // The assigned rowid is copied back; it is the entity's only field.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(CDSocialConnection entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CDSocialConnection entity) {
        return entity.getId() != null;
    }

}
