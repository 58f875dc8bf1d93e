/*
 * Maps CDProject objects to rows of the SQLite table CDPROJECT through greenDAO's AbstractDao,
 * keyed by the Long id. Properties fixes each field's ordinal and column name, and createTable
 * lays the columns out in that same order. bindValues writes the fields into statement parameters
 * ordinal plus one, and readEntity reads cursor columns offset plus ordinal, so all four places
 * must keep one order. After an insert, updateKeyAfterInsert copies the row id into the entity,
 * and getKey and hasKey let the base class tell stored entities from new ones.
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
 * DAO for table "CDPROJECT".
 */
public class CDProjectDao extends AbstractDao<CDProject, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CDPROJECT";

    /**
     * Properties of entity CDProject.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal equals the column's position in createTable and its cursor offset in
         * readEntity. Id is the only one flagged as primary key, and it maps to the column _id
         * rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Integer.class, "projectid", false, "PROJECTID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property InstanceId = new Property(4, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property PrivateId = new Property(5, Integer.class, "privateid", false, "PRIVATEID");
        public final static Property GroupId = new Property(6, Integer.class, "groupid", false, "GROUPID");
        public final static Property File = new Property(7, String.class, "file", false, "FILE");
        public final static Property Password = new Property(8, String.class, "password", false, "PASSWORD");
        public final static Property ParentId = new Property(9, Integer.class, "parentid", false, "PARENTID");
        public final static Property DisableEmail = new Property(10, Integer.class, "disableemail", false, "DISABLEEMAIL");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property ShareStatus = new Property(12, Integer.class, "sharestatus", false, "SHARESTATUS");
        public final static Property DisplayOrder = new Property(13, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Hidden = new Property(14, Integer.class, "hidden", false, "HIDDEN");
        public final static Property TimestampCreated = new Property(15, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property TimestampUpdated = new Property(16, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }

    /**
     * Passes both arguments straight to AbstractDao, which owns the statements and the identity
     * scope used by the overrides below.
     */
    public CDProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CDPROJECT"
        // (...), so calling it on an existing table does nothing. With false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias of the rowid, so inserting with a
        // null id makes SQLite pick one, which updateKeyAfterInsert then copies back. The trailing
        // comments give the Property ordinal of each column.
        db.execSQL("CREATE TABLE " + constraint + "\"CDPROJECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECTID\" INTEGER," + // 1: projectId
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"INSTANCEID\" INTEGER," + // 4: instanceId
                "\"PRIVATEID\" INTEGER," + // 5: privateId
                "\"GROUPID\" INTEGER," + // 6: groupId
                "\"FILE\" TEXT," + // 7: file
                "\"PASSWORD\" TEXT," + // 8: password
                "\"PARENTID\" INTEGER," + // 9: parentId
                "\"DISABLEEMAIL\" INTEGER," + // 10: disableEmail
                "\"TYPE\" TEXT," + // 11: type
                "\"SHARESTATUS\" INTEGER," + // 12: shareStatus
                "\"DISPLAYORDER\" INTEGER," + // 13: displayOrder
                "\"HIDDEN\" INTEGER," + // 14: hidden
                "\"TIMESTAMP_CREATED\" INTEGER," + // 15: timestampCreated
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 16: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error
        // instead of doing nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDPROJECT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CDProject entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so without clearing, a slot would keep the previous entity's value. For example, if
        // entity A had name "x" and entity B has a null name, B would be written with "x"; cleared
        // slots bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQL parameters are 1-based, so each index is the Property ordinal plus one. A null
            // id leaves parameter 1 as NULL, which lets SQLite assign the rowid on insert.
            stmt.bindLong(1, id);
        }

        Integer projectId = entity.getProjectId();
        if (projectId != null) {
            // Integer values are widened to long because the statement offers bindLong but no int
            // binder; the column type stays INTEGER.
            stmt.bindLong(2, projectId);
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

        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(6, privateId);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(7, groupId);
        }

        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(8, file);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(9, password);
        }

        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(10, parentId);
        }

        Integer disableEmail = entity.getDisableEmail();
        if (disableEmail != null) {
            stmt.bindLong(11, disableEmail);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }

        Integer shareStatus = entity.getShareStatus();
        if (shareStatus != null) {
            stmt.bindLong(13, shareStatus);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(14, displayOrder);
        }

        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(15, hidden);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(16, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            // Parameter 17 is the last one, matching ordinal 16 and the seventeenth column in
            // createTable.
            stmt.bindLong(17, timestampUpdated);
        }
    }

    /**
     * Same binding for Android's own SQLiteStatement; AbstractDao may use either overload, so a
     * change to one must be made to the other with the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDProject entity) {
        // Cleared for the same reason as in the other overload, since null fields below are
        // skipped rather than bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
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

        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(6, privateId);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(7, groupId);
        }

        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(8, file);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(9, password);
        }

        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(10, parentId);
        }

        Integer disableEmail = entity.getDisableEmail();
        if (disableEmail != null) {
            stmt.bindLong(11, disableEmail);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }

        Integer shareStatus = entity.getShareStatus();
        if (shareStatus != null) {
            stmt.bindLong(13, shareStatus);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(14, displayOrder);
        }

        Integer hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(15, hidden);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(16, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(17, timestampUpdated);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is ordinal 0, so the key sits at offset plus 0. The offset lets this entity's
        // columns start later in the cursor than column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CDProject readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first so that a NULL column becomes a null field
        // rather than whatever getInt or getLong returns for it. Values are passed to the
        // constructor by position, so their order must match the constructor's parameter list.
        CDProject entity = new CDProject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // projectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // instanceId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // privateId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // groupId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // file
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // password
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // parentId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // disableEmail
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // shareStatus
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // displayOrder
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // hidden
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // timestampCreated
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // timestampUpdated
        );
        // Returns a new instance each call; the overload below refills an existing one instead.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CDProject entity, int offset) {
        // Every field is overwritten, including with null, so nothing from the entity's earlier
        // state survives a refill.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstanceId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPrivateId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPassword(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParentId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDisableEmail(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShareStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDisplayOrder(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setHidden(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setTimestampCreated(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTimestampUpdated(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(CDProject entity, long rowId) {
        // Stores the row id SQLite reported into the entity, so later updates and deletes through
        // this DAO find the same row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CDProject entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CDProject entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity; a null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that CDProject objects can be changed after creation, as setId in
        // updateKeyAfterInsert and the setters in readEntity require.
        return true;
    }

}
