/*
 * Maps Floorplan objects to the CDFLOORPLAN table with the same pattern as CDFileDao, but with
 * nine columns. Ordinals 0 to 8 are shared by the Properties, the CREATE TABLE order and the
 * cursor offsets, and adding one gives the bind indexes. The schema helpers are static and take
 * the database directly, while binding and reading work on statements and cursors passed in by the
 * base class.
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
 * DAO for table "CDFLOORPLAN".
 */
public class CDFloorplanDao extends AbstractDao<Floorplan, Long> {

    /**
     * The quoted literal in createTable and dropTable must match this name.
     */
    public static final String TABLENAME = "CDFLOORPLAN";

    /**
     * Properties of entity Floorplan.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id key; FloorplanId at ordinal 5 is a separate plain column, not the
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Filename = new Property(3, String.class, "filename", false, "FILENAME");
        public final static Property InstanceId = new Property(4, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property FloorplanId = new Property(5, Integer.class, "floorplanid", false, "FLOORPLANID");
        public final static Property DisplayOrder = new Property(6, Integer.class, "displayorder", false, "DISPLAYORDER");
        /**
         * Deleted is an ordinary Integer column, and nothing in this DAO filters on it, so reads
         * return rows whatever its value.
         */
        public final static Property Deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
        public final static Property TimestampUpdated = new Property(8, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }

    public CDFloorplanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid. IF NOT EXISTS is added only when
        // ifNotExists is true, so a call with false on an existing table fails.
        db.execSQL("CREATE TABLE " + constraint + "\"CDFLOORPLAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"FILENAME\" TEXT," + // 3: filename
                "\"INSTANCEID\" INTEGER," + // 4: instanceId
                "\"FLOORPLANID\" INTEGER," + // 5: floorplanId
                "\"DISPLAYORDER\" INTEGER," + // 6: displayOrder
                "\"DELETED\" INTEGER," + // 7: deleted
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 8: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; ifExists decides whether a missing table is an
        // error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDFLOORPLAN\"");
    }

    /**
     * Null getters are skipped, so their parameters stay NULL. For example, a Floorplan with only
     * name "A" set binds just parameter 2 and leaves 1 and 3 to 9 NULL, so an insert gets an id
     * assigned.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Floorplan entity) {
        // Needed because bindings persist on a reused statement; without it, a null description
        // would inherit the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(4, filename);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(5, instanceId);
        }

        Integer floorplanId = entity.getFloorplanId();
        if (floorplanId != null) {
            stmt.bindLong(6, floorplanId);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(7, displayOrder);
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

    /**
     * Mirrors the overload above for the platform SQLiteStatement; both must bind the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Floorplan entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(4, filename);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(5, instanceId);
        }

        Integer floorplanId = entity.getFloorplanId();
        if (floorplanId != null) {
            stmt.bindLong(6, floorplanId);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(7, displayOrder);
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

    /**
     * Only the column at offset is read, so key lookups do not build a Floorplan.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Floorplan from columns offset to offset + 8, passed positionally to the
     * constructor. Its parameter order must therefore be id, name, description, filename,
     * instanceId, floorplanId, displayOrder, deleted, timestampUpdated.
     */
    @Override
    public Floorplan readEntity(Cursor cursor, int offset) {
        Floorplan entity = new Floorplan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filename
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // instanceId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // floorplanId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // displayOrder
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // deleted
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // timestampUpdated
        );
        return entity;
    }

    /**
     * Every setter is called, so fields whose columns are NULL are reset to null rather than kept.
     */
    @Override
    public void readEntity(Cursor cursor, Floorplan entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstanceId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFloorplanId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDisplayOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDeleted(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTimestampUpdated(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    /**
     * Stores the new row id in the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Floorplan entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Floorplan entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Throws on a null entity because getId is called directly, unlike getKey above, which
     * tolerates null.
     */
    @Override
    public boolean hasKey(Floorplan entity) {
        return entity.getId() != null;
    }

    /**
     * True because the readEntity overload that takes an entity can overwrite an existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
