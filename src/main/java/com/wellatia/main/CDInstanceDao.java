/*
 * Persists CDInstance objects in the CDINSTANCE SQLite table on behalf of greenDAO's AbstractDao,
 * which runs the queries and calls these hooks to convert between objects and rows. The twelve
 * columns are tied together by position: Properties ordinal n is column n in createTable,
 * parameter n + 1 in bindValues and cursor column offset + n in readEntity. Adding, removing or
 * reordering a column therefore means editing each of these in step. On insert, bindValues fills
 * the statement, SQLite assigns a rowid when the id is null, and updateKeyAfterInsert puts that
 * rowid back on the object.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CDInstanceDao extends AbstractDao<CDInstance, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally, so those strings must
     * change along with it.
     */
    public static final String TABLENAME = "CDINSTANCE";

    /**
     * Column properties of entity CDInstance.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; these
         * objects can be handed to greenDAO's query builder to name columns in conditions and
         * ordering.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Photo = new Property(1, String.class, "photo", false, "PHOTO");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * The column is IDESCRIPTION and the property name is idescription, while the entity
         * accessors are getDescription and setDescription; the table has no DESCRIPTION column, so
         * hand-written SQL has to use IDESCRIPTION.
         */
        public final static Property Description = new Property(4, String.class, "idescription", false, "IDESCRIPTION");
        public final static Property DisplayOrder = new Property(5, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Venue = new Property(6, String.class, "venue", false, "VENUE");
        public final static Property ParentId = new Property(7, Integer.class, "parentid", false, "PARENTID");
        public final static Property GroupId = new Property(8, Integer.class, "groupid", false, "GROUPID");
        /**
         * Groups is stored as TEXT, separate from the integer GroupId at ordinal 8; the two are
         * bound and read independently.
         */
        public final static Property Groups = new Property(9, String.class, "groups", false, "GROUPS");
        public final static Property TimestampUpdated = new Property(10, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property InstanceId = new Property(11, Integer.class, "instanceid", false, "INSTANCEID");
    };


    public CDInstanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if CDINSTANCE already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, it aliases SQLite's rowid; the other eleven columns
        // carry no NOT NULL constraint, which is why bindValues can leave them unbound when null.
        db.execSQL("CREATE TABLE " + constraint + "\"CDINSTANCE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PHOTO\" TEXT," + // 1: photo
                "\"LOGO\" TEXT," + // 2: logo
                "\"NAME\" TEXT," + // 3: name
                "\"IDESCRIPTION\" TEXT," + // 4: description
                "\"DISPLAYORDER\" INTEGER," + // 5: displayOrder
                "\"VENUE\" TEXT," + // 6: venue
                "\"PARENTID\" INTEGER," + // 7: parentId
                "\"GROUPID\" INTEGER," + // 8: groupId
                "\"GROUPS\" TEXT," + // 9: groups
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 10: timestampUpdated
                "\"INSTANCEID\" INTEGER);"); // 11: instanceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the result is DROP TABLE IF EXISTS "CDINSTANCE", which does nothing
        // on a database without the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDINSTANCE\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indices are 1-based, one above each Properties ordinal: name, at ordinal 3, binds
     * at index 4.
     */
    protected final void bindValues(SQLiteStatement stmt, CDInstance entity) {
        // Resets every parameter to NULL first; since null fields are skipped rather than bound,
        // this stops a reused statement from keeping values bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound when it is null lets SQLite generate the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(2, photo);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(6, displayOrder);
        }
 
        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(7, venue);
        }
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(8, parentId);
        }
 
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(9, groupId);
        }
 
        String groups = entity.getGroups();
        if (groups != null) {
            stmt.bindString(10, groups);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(11, timestampUpdated);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(12, instanceId);
        }
    }

    /**
     * Mirror of the SQLiteStatement overload for greenDAO's DatabaseStatement; any index change
     * made in one must be made in the other.
     */
    protected final void bindValues(DatabaseStatement stmt, CDInstance entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(2, photo);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(6, displayOrder);
        }
 
        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(7, venue);
        }
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(8, parentId);
        }
 
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(9, groupId);
        }
 
        String groups = entity.getGroups();
        if (groups != null) {
            stmt.bindString(10, groups);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(11, timestampUpdated);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(12, instanceId);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; for a cursor whose CDInstance columns start at
        // offset 5 it reads column 5, returning null when that value is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public CDInstance readEntity(Cursor cursor, int offset) {
        // isNull guards each read so that a NULL column becomes a null field instead of whatever
        // the typed getter returns for NULL. Constructor argument order must follow column order:
        // description comes fifth, read from offset + 4.
        CDInstance entity = new CDInstance(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // displayOrder
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // venue
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // parentId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // groupId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groups
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // timestampUpdated
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // instanceId
        );
        return entity;
    }

    /**
     * Overwrites all twelve fields of an existing object, including the id, from the same cursor
     * positions the constructor form uses.
     */
    public void readEntity(Cursor cursor, CDInstance entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhoto(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setVenue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGroupId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGroups(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTimestampUpdated(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setInstanceId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }

    /**
     * Copies the rowid SQLite produced onto the entity and returns it as the key; for a null-id
     * insert into a table whose highest rowid is 7, the entity's id becomes 8.
     */
    protected final Long updateKeyAfterInsert(CDInstance entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(CDInstance entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CDInstance entity) {
        // Dereferences entity directly, so it must not be null; false means the object has no id
        // yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao modify CDInstance objects, for example writing the new
        // key back through updateKeyAfterInsert.
        return true;
    }
    
}
