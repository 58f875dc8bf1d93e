/*
 * Converts CDSocialUser objects to and from rows of the seven-column CDSOCIAL_USER table, with
 * greenDAO's AbstractDao driving the calls. bindValues fills insert and update statements, readKey
 * and readEntity load rows, and updateKeyAfterInsert stores the key SQLite assigns. The Properties
 * ordinals, the statement parameter index (ordinal + 1) and the cursor column (offset + ordinal)
 * all share one column order, so moving a column in one place means moving it in all of them.
 * QRCODE is the only text column; the other non-key columns are INTEGER. createTable has to run
 * before any rows are read or written.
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
 * DAO for table "CDSOCIAL_USER".
*/
public class CDSocialUserDao extends AbstractDao<CDSocialUser, Long> {

    public static final String TABLENAME = "CDSOCIAL_USER";

    /**
     * Properties of entity CDSocialUser.
    */
    public static class Properties {
        /**
         * The key ordinal 0 maps to "_id". Ordinals 1 to 6 line up with the CREATE TABLE columns,
         * the bind indexes 2 to 7 and the readEntity arguments.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SuserId = new Property(1, Integer.class, "suserid", false, "SUSERID");
        public final static Property Connections = new Property(2, Integer.class, "connections", false, "CONNECTIONS");
        public final static Property InstanceId = new Property(3, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property UserId = new Property(4, Integer.class, "userid", false, "USERID");
        public final static Property UserType = new Property(5, Integer.class, "usertype", false, "USERTYPE");
        public final static Property QrCode = new Property(6, String.class, "qrcode", false, "QRCODE");
    }


    public CDSocialUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, "IF NOT EXISTS " is inserted after CREATE TABLE, so repeating
        // the call on an existing table is harmless; when false, the create fails if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY ties it to SQLite's rowid. That is why an insert
        // with the id left NULL still gets a key, which updateKeyAfterInsert picks up.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSOCIAL_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SUSERID\" INTEGER," + // 1: suserId
                "\"CONNECTIONS\" INTEGER," + // 2: connections
                "\"INSTANCEID\" INTEGER," + // 3: instanceId
                "\"USERID\" INTEGER," + // 4: userId
                "\"USERTYPE\" INTEGER," + // 5: userType
                "\"QRCODE\" TEXT);"); // 6: qrCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true produces DROP TABLE IF EXISTS "CDSOCIAL_USER", which does nothing when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSOCIAL_USER\"";
        db.execSQL(sql);
    }

    /** Binds the entity's columns to an Android statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDSocialUser entity) {
        // Every parameter is reset to NULL before binding, so the null checks below can skip a
        // field and leave NULL in place rather than a value left over from an earlier entity.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound for a null id makes SQLite assign the row id during insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter numbers are ordinal + 1, so suserId, ordinal 1, goes to parameter 2, and each
        // Integer is widened to long for bindLong.
        Integer suserId = entity.getSuserId();
        if (suserId != null) {
            stmt.bindLong(2, suserId);
        }
 
        Integer connections = entity.getConnections();
        if (connections != null) {
            stmt.bindLong(3, connections);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(6, userType);
        }
 
        // qrCode is the one String field, bound with bindString to parameter 7 to match the TEXT
        // column.
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(7, qrCode);
        }
    }

    /** Binds the entity's columns to a library statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDSocialUser entity) {
        // Repeats the Android-statement bindings for the library's statement type with the same
        // indexes. Keep both overloads identical when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer suserId = entity.getSuserId();
        if (suserId != null) {
            stmt.bindLong(2, suserId);
        }
 
        Integer connections = entity.getConnections();
        if (connections != null) {
            stmt.bindLong(3, connections);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(4, instanceId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(6, userType);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(7, qrCode);
        }
    }

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        // True allows the base class to write updates to existing rows for this entity.
        return true;
    }
    
    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first of this entity's columns; offset lets the row carry other
        // columns before it, so offset 0 reads column 0 and offset 7 reads column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads a new entity at the given cursor offset. */
    @Override
    public CDSocialUser readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow column order. A NULL column becomes a Java null
        // through the isNull test rather than through the getter's behaviour on NULL.
        CDSocialUser entity = new CDSocialUser(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // suserId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // connections
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // instanceId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // userType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // qrCode
        );
        return entity;
    }
     
    /** Fills an existing entity from the given cursor offset. */
    @Override
    public void readEntity(Cursor cursor, CDSocialUser entity, int offset) {
        // Writes all seven fields, key included, so an entity object reused for another row
        // carries nothing over from the last one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSuserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setConnections(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setInstanceId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUserType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setQrCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(CDSocialUser entity, long rowId) {
        // rowId is what the insert returned, and with _id aliasing rowid it is the row's key. For
        // example, an entity inserted without an id that becomes row 5 now reports id 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(CDSocialUser entity) {
        // Returns null both for a null entity and for an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * This dereferences entity without a null check, so callers must pass a non-null entity. It
     * returns false until an id is set or assigned by an insert.
     */
    @Override
    public boolean hasKey(CDSocialUser entity) {
        return entity.getId() != null;
    }
    
}
