/*
 * Maps CDFile objects to rows of the CDFILE SQLite table. Static createTable and dropTable manage
 * the schema, the two bindValues overloads copy getters into statement parameters 1 to 12, and the
 * readEntity methods copy cursor columns back in the same order. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes and the cursor offsets describe one layout and must
 * change together. After an insert, updateKeyAfterInsert stores the row id in the entity, and
 * getKey and hasKey then report it to the base class.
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
 * DAO for table "CDFILE".
 */
public class CDFileDao extends AbstractDao<CDFile, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal instead of using the
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "CDFILE";

    /**
     * Properties of entity CDFile.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, property name, primary-key flag and
         * SQL column name. Id is the only key and maps to _id. Ordinals 0 to 11 equal the cursor
         * offsets used by readEntity and are one less than the bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, Integer.class, "fileid", false, "FILEID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property FileName = new Property(3, String.class, "filename", false, "FILENAME");
        public final static Property FileType = new Property(4, String.class, "filetype", false, "FILETYPE");
        public final static Property ParentId = new Property(5, Integer.class, "parentid", false, "PARENTID");
        public final static Property ParentType = new Property(6, Integer.class, "parenttype", false, "PARENTTYPE");
        public final static Property FileSize = new Property(7, Integer.class, "filesize", false, "FILESIZE");
        public final static Property Checksum = new Property(8, String.class, "checksum", false, "CHECKSUM");
        public final static Property UploaderId = new Property(9, Integer.class, "uploaderid", false, "UPLOADERID");
        public final static Property TimestampCreated = new Property(10, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property TimestampUpdated = new Property(11, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }

    /**
     * Keeps no state of its own; the config and the session go straight to AbstractDao.
     */
    public CDFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CDFILE" (...),
        // which does nothing when the table exists; with false, SQLite raises an error on an
        // existing table. Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid, so an
        // insert without an id gets one assigned.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CDFILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILEID\" INTEGER," + // 1: fileId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"FILENAME\" TEXT," + // 3: fileName
                "\"FILETYPE\" TEXT," + // 4: fileType
                "\"PARENTID\" INTEGER," + // 5: parentId
                "\"PARENTTYPE\" INTEGER," + // 6: parentType
                "\"FILESIZE\" INTEGER," + // 7: fileSize
                "\"CHECKSUM\" TEXT," + // 8: checksum
                "\"UPLOADERID\" INTEGER," + // 9: uploaderId
                "\"TIMESTAMP_CREATED\" INTEGER," + // 10: timestampCreated
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 11: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error; either way every
        // CDFILE row is lost.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDFILE\"");
    }

    /**
     * Bind indexes are 1-based, so property ordinal n binds at n + 1; a null field is skipped and
     * its parameter stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDFile entity) {
        // Bindings persist on a reused statement, so without this a field that is null now would
        // keep the value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert SQLite chooses the row id itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(5, fileType);
        }

        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(6, parentId);
        }

        Integer parentType = entity.getParentType();
        if (parentType != null) {
            stmt.bindLong(7, parentType);
        }

        Integer fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(8, fileSize);
        }

        String checksum = entity.getChecksum();
        if (checksum != null) {
            stmt.bindString(9, checksum);
        }

        Integer uploaderId = entity.getUploaderId();
        if (uploaderId != null) {
            stmt.bindLong(10, uploaderId);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(11, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(12, timestampUpdated);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload but on the platform SQLiteStatement; any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDFile entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(5, fileType);
        }

        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(6, parentId);
        }

        Integer parentType = entity.getParentType();
        if (parentType != null) {
            stmt.bindLong(7, parentType);
        }

        Integer fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(8, fileSize);
        }

        String checksum = entity.getChecksum();
        if (checksum != null) {
            stmt.bindString(9, checksum);
        }

        Integer uploaderId = entity.getUploaderId();
        if (uploaderId != null) {
            stmt.bindLong(10, uploaderId);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(11, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(12, timestampUpdated);
        }
    }

    /**
     * Reads only the key column at offset, so a lookup by id does not need to build the whole
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Columns are read from offset onward, so one method serves a plain query (offset 0) and a
     * joined query whose CDFILE columns start later. For example, with offset 5 the id comes from
     * column 5 and timestampUpdated from column 16. Each isNull check keeps a NULL column as null
     * instead of whatever getInt or getLong return for NULL.
     */
    @Override
    public CDFile readEntity(Cursor cursor, int offset) {
        CDFile entity = new CDFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // fileId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // parentId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // parentType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // fileSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // checksum
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // uploaderId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // timestampCreated
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // timestampUpdated
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, including the id, from the same column layout,
     * so an object already held can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, CDFile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setParentType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFileSize(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setChecksum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUploaderId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimestampCreated(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimestampUpdated(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    /**
     * The new row's SQLite row id becomes the entity's id and is also returned as its key, which
     * lets later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(CDFile entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(CDFile entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * The entity must not be null, since getId is called on it directly; false means there is no
     * id to address a row by.
     */
    @Override
    public boolean hasKey(CDFile entity) {
        return entity.getId() != null;
    }

    /**
     * True because the setter-based readEntity can overwrite an existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
