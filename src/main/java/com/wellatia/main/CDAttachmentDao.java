/*
 * Maps Attachment objects to rows of the CDATTACHMENT SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. The Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indices and the 0-based cursor offsets all follow one eight-column sequence, so adding or moving
 * a column means changing every one of those places together. greenDAO calls bindValues when it
 * writes, readKey and readEntity when it loads, and updateKeyAfterInsert once an insert has
 * produced a row id. createTable has to run before any other call touches the table.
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
 * DAO for table "CDATTACHMENT".
*/
public class CDAttachmentDao extends AbstractDao<Attachment, Long> {

    /**
     * The same name is written out again inside the createTable and dropTable SQL strings, which
     * do not read this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "CDATTACHMENT";

    /**
     * Properties of entity Attachment.
    */
    public static class Properties {
        /**
         * The first argument is the column position and equals the cursor offset used in
         * readEntity and the bind index minus one; only id is flagged as primary key, and it maps
         * to the "_id" column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property attachmentId = new Property(1, Integer.class, "attachmentid", false, "ATTACHMENTID");
        public final static Property displayOrder = new Property(2, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property file = new Property(3, String.class, "file", false, "FILE");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property parentScheduleId = new Property(5, Integer.class, "parentscheduleid", false, "PARENTSCHEDULEID");
        public final static Property password = new Property(6, String.class, "password", false, "PASSWORD");
        public final static Property type = new Property(7, String.class, "type", false, "TYPE");
    }


    public CDAttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid, so an insert with
        // no id bound gets a new id from SQLite that updateKeyAfterInsert copies back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CDATTACHMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ATTACHMENTID\" INTEGER," + // 1: attachmentId
                "\"DISPLAYORDER\" INTEGER," + // 2: displayOrder
                "\"FILE\" TEXT," + // 3: file
                "\"NAME\" TEXT," + // 4: name
                "\"PARENTSCHEDULEID\" INTEGER," + // 5: parentScheduleId
                "\"PASSWORD\" TEXT," + // 6: password
                "\"TYPE\" TEXT);"); // 7: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDATTACHMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Attachment entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is stored as SQL NULL rather than keeping a value bound for an earlier entity on
        // this reused statement.
        stmt.clearBindings();
 
        // Bind index is the Property ordinal plus one, for example id (ordinal 0) binds at 1 and
        // type (ordinal 7) binds at 8.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindLong(2, attachmentId);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(3, displayOrder);
        }
 
        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(4, file);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer parentScheduleId = entity.getParentScheduleId();
        if (parentScheduleId != null) {
            stmt.bindLong(6, parentScheduleId);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attachment entity) {
        // Same column-to-index mapping as the SQLiteStatement overload, written against greenDAO's
        // DatabaseStatement; the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindLong(2, attachmentId);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(3, displayOrder);
        }
 
        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(4, file);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer parentScheduleId = entity.getParentScheduleId();
        if (parentScheduleId != null) {
            stmt.bindLong(6, parentScheduleId);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // Looks only at the key column, giving null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this table's first column sits in the cursor: at offset 0 type is column 7,
     * at offset 3 it is column 10. Each column is tested with isNull first so a NULL becomes a
     * null field rather than whatever getInt, getLong or getString would yield.
     */
    public Attachment readEntity(Cursor cursor, int offset) {
        Attachment entity = new Attachment(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // attachmentId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // displayOrder
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // file
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // parentScheduleId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // password
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Attachment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachmentId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDisplayOrder(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentScheduleId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Attachment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Attachment entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Attachment entity) {
        // Expects a non-null entity; false means the entity carries no id yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
