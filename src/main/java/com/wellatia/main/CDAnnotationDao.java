/*
 * Maps Annotation entities to rows of the CDANNOTATION table for greenDAO. Properties gives each
 * field a column ordinal and name, and createTable and dropTable manage the schema. The bindValues
 * pair writes an entity's fields into statement parameters, and the readEntity pair and readKey
 * read them back from a cursor. All of them depend on one column order, from _id at ordinal 0 to
 * ISCHOSEN at 15. The CREATE TABLE statement, the bind indices (ordinal plus one) and the cursor
 * offsets must keep that order in step.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CDAnnotationDao extends AbstractDao<Annotation, Long> {
    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "CDANNOTATION";

    /**
     * Fields are declared alphabetically, not in ordinal order; the first constructor argument,
     * not the position in this class, decides which cursor column and bind parameter a property
     * uses.
     */
    public static class Properties {
        /**
         * Ordinal 1 is the second table column, read at offset + 1 and bound as parameter 2.
         */
        public static final Property annotationId = new Property(1, Integer.class, "annotationid", false, "ANNOTATIONID");
        public static final Property contentId = new Property(2, Integer.class, "contentid", false, "CONTENTID");
        /**
         * The only primary-key property, stored in the column _id rather than ID.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * instanceId, isSynced and isChosen take the last three ordinals, 13 to 15, matching the
         * last three columns of the table.
         */
        public static final Property instanceId = new Property(13, Integer.class, "instanceid", false, "INSTANCEID");
        public static final Property isChosen = new Property(15, Integer.class, "ischosen", false, "ISCHOSEN");
        public static final Property isSynced = new Property(14, Integer.class, "issynced", false, "ISSYNCED");
        public static final Property message = new Property(3, String.class, "message", false, "MESSAGE");
        public static final Property page = new Property(4, Integer.class, "page", false, "PAGE");
        public static final Property parentId = new Property(10, Integer.class, "parentid", false, "PARENTID");
        /**
         * The Java name is positionX, but the property name is x and the column is X, read and
         * written through setX and getX.
         */
        public static final Property positionX = new Property(7, Integer.class, "x", false, "X");
        public static final Property positionY = new Property(8, Integer.class, "y", false, "Y");
        public static final Property shareStatus = new Property(9, Integer.class, "sharestatus", false, "SHARESTATUS");
        public static final Property timestampCreated = new Property(6, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public static final Property timestampShared = new Property(12, Integer.class, "timestamp_shared", false, "TIMESTAMP_SHARED");
        /**
         * type at 11 and timestampShared at 12 sit between parentId and instanceId in the column
         * order.
         */
        public static final Property type = new Property(11, Integer.class, "type", false, "TYPE");
        public static final Property userId = new Property(5, Integer.class, "userid", false, "USERID");
    }

    public CDAnnotationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Columns appear in ordinal order; _id is INTEGER PRIMARY KEY, so SQLite uses it as the
        // rowid and replaces a NULL there with a new row id on insert, and with ifNotExists true
        // the statement does nothing when the table already exists.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CDANNOTATION\" (\"_id\" INTEGER PRIMARY KEY ,\"ANNOTATIONID\" INTEGER,\"CONTENTID\" INTEGER,\"MESSAGE\" TEXT,\"PAGE\" INTEGER,\"USERID\" INTEGER,\"TIMESTAMP_CREATED\" INTEGER,\"X\" INTEGER,\"Y\" INTEGER,\"SHARESTATUS\" INTEGER,\"PARENTID\" INTEGER,\"TYPE\" INTEGER,\"TIMESTAMP_SHARED\" INTEGER,\"INSTANCEID\" INTEGER,\"ISSYNCED\" INTEGER,\"ISCHOSEN\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes the statement fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDANNOTATION\"");
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code works when
        // they follow other columns; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public Long getKey(Annotation entity) {
        // Returns null for a null entity instead of dereferencing it.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Annotation entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException; an entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    protected final Long updateKeyAfterInsert(Annotation annotation, long rowId) {
        // Writes the row id back into the entity, so an entity inserted with a null id carries its
        // assigned key afterwards; the same value is returned as the key.
        annotation.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public void readEntity(Cursor cursor, Annotation entity, int offset) {
        // Overwrites every field of the given entity, including its id, and a NULL column becomes
        // null, not 0.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setAnnotationId(cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)));
        entity.setContentId(cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)));
        // MESSAGE is the only TEXT column, so it is the only field read with getString.
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPage(cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)));
        entity.setUserId(cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
        entity.setTimestampCreated(cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)));
        entity.setX(cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)));
        entity.setY(cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)));
        entity.setShareStatus(cursor.isNull(offset + 9) ? null : Integer.valueOf(cursor.getInt(offset + 9)));
        entity.setParentId(cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)));
        entity.setType(cursor.isNull(offset + 11) ? null : Integer.valueOf(cursor.getInt(offset + 11)));
        entity.setTimestampShared(cursor.isNull(offset + 12) ? null : Integer.valueOf(cursor.getInt(offset + 12)));
        entity.setInstanceId(cursor.isNull(offset + 13) ? null : Integer.valueOf(cursor.getInt(offset + 13)));
        entity.setIsSynced(cursor.isNull(offset + 14) ? null : Integer.valueOf(cursor.getInt(offset + 14)));
        entity.setIsChosen(cursor.isNull(offset + 15) ? null : Integer.valueOf(cursor.getInt(offset + 15)));
    }

    protected final void bindValues(SQLiteStatement stmt, Annotation entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // The parameter index is the property ordinal plus one, since parameters start at 1;
            // if id is null, _id stays NULL and a row id is assigned.
            stmt.bindLong(1, id.longValue());
        }
        Integer annotationId = entity.getAnnotationId();
        if (annotationId != null) {
            // Integer fields are widened to long for bindLong, so stored values stay within the
            // int range.
            stmt.bindLong(2, annotationId.intValue());
        }
        Integer contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindLong(3, contentId.intValue());
        }
        String message = entity.getMessage();
        if (message != null) {
            // A null message leaves parameter 4 NULL, and reading it back gives null, not an empty
            // string.
            stmt.bindString(4, message);
        }
        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(5, page.intValue());
        }
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId.intValue());
        }
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(7, timestampCreated.intValue());
        }
        Integer positionX = entity.getX();
        if (positionX != null) {
            stmt.bindLong(8, positionX.intValue());
        }
        Integer positionY = entity.getY();
        if (positionY != null) {
            stmt.bindLong(9, positionY.intValue());
        }
        Integer shareStatus = entity.getShareStatus();
        if (shareStatus != null) {
            stmt.bindLong(10, shareStatus.intValue());
        }
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(11, parentId.intValue());
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(12, type.intValue());
        }
        Integer timestampShared = entity.getTimestampShared();
        if (timestampShared != null) {
            stmt.bindLong(13, timestampShared.intValue());
        }
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(14, instanceId.intValue());
        }
        Integer isSynced = entity.getIsSynced();
        if (isSynced != null) {
            stmt.bindLong(15, isSynced.intValue());
        }
        Integer isChosen = entity.getIsChosen();
        if (isChosen != null) {
            // The last parameter, 16, is the sixteenth column ISCHOSEN; a new column needs a new
            // parameter here, in the other bindValues, in both readEntity methods and in
            // createTable.
            stmt.bindLong(16, isChosen.intValue());
        }
    }

    /**
     * Makes the same bindings as the SQLiteStatement version, through greenDAO's DatabaseStatement
     * type; any change to one method has to be made in the other, or the two statement types would
     * write different rows.
     */
    protected final void bindValues(DatabaseStatement stmt, Annotation entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Integer annotationId = entity.getAnnotationId();
        if (annotationId != null) {
            stmt.bindLong(2, annotationId.intValue());
        }
        Integer contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindLong(3, contentId.intValue());
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(5, page.intValue());
        }
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId.intValue());
        }
        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(7, timestampCreated.intValue());
        }
        Integer positionX = entity.getX();
        if (positionX != null) {
            stmt.bindLong(8, positionX.intValue());
        }
        Integer positionY = entity.getY();
        if (positionY != null) {
            stmt.bindLong(9, positionY.intValue());
        }
        Integer shareStatus = entity.getShareStatus();
        if (shareStatus != null) {
            stmt.bindLong(10, shareStatus.intValue());
        }
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(11, parentId.intValue());
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(12, type.intValue());
        }
        Integer timestampShared = entity.getTimestampShared();
        if (timestampShared != null) {
            stmt.bindLong(13, timestampShared.intValue());
        }
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(14, instanceId.intValue());
        }
        Integer isSynced = entity.getIsSynced();
        if (isSynced != null) {
            stmt.bindLong(15, isSynced.intValue());
        }
        Integer isChosen = entity.getIsChosen();
        if (isChosen != null) {
            stmt.bindLong(16, isChosen.intValue());
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public Annotation readEntity(Cursor cursor, int offset) {
        // Builds a new Annotation from the sixteen columns in ordinal order; the constructor's
        // parameters must follow the same order, because swapping two Integer columns would still
        // compile.
        return new Annotation(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)), cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)), cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)), cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)), cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)), cursor.isNull(offset + 9) ? null : Integer.valueOf(cursor.getInt(offset + 9)), cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)), cursor.isNull(offset + 11) ? null : Integer.valueOf(cursor.getInt(offset + 11)), cursor.isNull(offset + 12) ? null : Integer.valueOf(cursor.getInt(offset + 12)), cursor.isNull(offset + 13) ? null : Integer.valueOf(cursor.getInt(offset + 13)), cursor.isNull(offset + 14) ? null : Integer.valueOf(cursor.getInt(offset + 14)), cursor.isNull(offset + 15) ? null : Integer.valueOf(cursor.getInt(offset + 15)));
    }

}
