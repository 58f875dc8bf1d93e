/*
 * Maps CDProjectFolder objects to and from the CDPROJECTFOLDER SQLite table through greenDAO's
 * AbstractDao. The Properties ordinals, the column list in createTable, the 1-based bind indices
 * and the cursor offsets all follow one order, id through displayOrder, so a column can only be
 * added or moved by changing all of them together. Writes go through bindValues and reads go
 * through readEntity. After an insert, updateKeyAfterInsert copies the SQLite row id back into the
 * entity.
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
 * DAO for table "CDPROJECTFOLDER".
 */
public class CDProjectFolderDao extends AbstractDao<CDProjectFolder, Long> {

    /**
     * createTable and dropTable write the same name as literals rather than using this constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "CDPROJECTFOLDER";

    /**
     * Properties of entity CDProjectFolder.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: the true flag marks it as primary and its column is _id. Ordinals
         * are the cursor offsets used in readEntity, and each bind index is one higher, e.g. Name
         * at ordinal 2 binds at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectFolderId = new Property(1, Integer.class, "projectfolderid", false, "PROJECTFOLDERID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property InstanceId = new Property(4, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property Hidden = new Property(5, Integer.class, "hidden", false, "HIDDEN");
        public final static Property PasswordHint = new Property(6, String.class, "passwordhint", false, "PASSWORDHINT");
        public final static Property GroupId = new Property(7, Integer.class, "groupid", false, "GROUPID");
        public final static Property PrivateId = new Property(8, Integer.class, "privateid", false, "PRIVATEID");
        public final static Property DisplayOrder = new Property(9, Integer.class, "displayorder", false, "DISPLAYORDER");
    }

    public CDProjectFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is present; with false it fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert with a null
        // id lets SQLite assign the key. Every other column is nullable with no default.
        db.execSQL("CREATE TABLE " + constraint + "\"CDPROJECTFOLDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECTFOLDERID\" INTEGER," + // 1: projectFolderId
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"INSTANCEID\" INTEGER," + // 4: instanceId
                "\"HIDDEN\" INTEGER," + // 5: hidden
                "\"PASSWORDHINT\" TEXT," + // 6: passwordHint
                "\"GROUPID\" INTEGER," + // 7: groupId
                "\"PRIVATEID\" INTEGER," + // 8: privateId
                "\"DISPLAYORDER\" INTEGER);"); // 9: displayOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table is not an error; without it the
        // statement fails when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDPROJECTFOLDER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CDProjectFolder entity) {
        // Null fields are skipped below, so clearing first is what leaves them as NULL parameters;
        // without it a reused statement would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer projectFolderId = entity.getProjectFolderId();
        if (projectFolderId != null) {
            // Integer columns are widened to long for binding and are read back with getInt.
            stmt.bindLong(2, projectFolderId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(5, instanceId);
        }

        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(6, hidden);
        }

        String passwordHint = entity.getPasswordHint();
        if (passwordHint != null) {
            stmt.bindString(7, passwordHint);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(8, groupId);
        }

        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(9, privateId);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(10, displayOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CDProjectFolder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer projectFolderId = entity.getProjectFolderId();
        if (projectFolderId != null) {
            stmt.bindLong(2, projectFolderId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(5, instanceId);
        }

        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(6, hidden);
        }

        String passwordHint = entity.getPasswordHint();
        if (passwordHint != null) {
            stmt.bindString(7, passwordHint);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(8, groupId);
        }

        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(9, privateId);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(10, displayOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, and the key is the first
        // of them; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CDProjectFolder readEntity(Cursor cursor, int offset) {
        // Arguments are read from columns offset to offset+9 in Properties order; with offset 0,
        // name comes from column 2 and displayOrder from column 9. Each isNull check keeps SQL
        // NULL as a null field.
        CDProjectFolder entity = new CDProjectFolder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // projectFolderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // instanceId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hidden
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // passwordHint
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // groupId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // privateId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // displayOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CDProjectFolder entity, int offset) {
        // Overwrites every field of an existing instance, id included, from the same columns as
        // the constructing overload; a NULL column sets the field to null instead of leaving it
        // unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectFolderId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstanceId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHidden(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPasswordHint(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPrivateId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDisplayOrder(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(CDProjectFolder entity, long rowId) {
        // rowId is the value SQLite returned for the new row; storing it in the entity means a
        // later update or delete of this object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CDProjectFolder entity) {
        // Accepts a null entity and returns null; otherwise the key is the id field, which is null
        // until the entity has been inserted or loaded.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CDProjectFolder entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the entity has a setter for each column, and the in-place readEntity
        // relies on those setters.
        return true;
    }

}
