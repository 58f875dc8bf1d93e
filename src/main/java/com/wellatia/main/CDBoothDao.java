/*
 * Maps Booth objects to rows of the CDBOOTH SQLite table for greenDAO, whose AbstractDao drives
 * these methods for inserts, updates, loads and refreshes. Fourteen fields each keep one position
 * that must agree across the Properties ordinals, the column list in createTable, the bind indexes
 * in bindValues (position plus one) and the cursor offsets in readEntity. The Long _id column is
 * the key; leaving it null on insert lets SQLite assign a row id, which updateKeyAfterInsert
 * copies back onto the entity. Null fields are stored as NULL and read back as null.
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
 * DAO for table CDBOOTH
 */
public class CDBoothDao extends AbstractDao<Booth, Long> {

    /**
     * Matches the name written literally into createTable and dropTable; all three must change
     * together.
     */
    public static final String TABLENAME = "CDBOOTH";

    /**
     * Properties of entity Booth.<br/>
     */
    public static class Properties{
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is the column's position in createTable and the offset readEntity adds
         * to. Id is the only primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BoothId = new Property(1, Integer.class, "boothid", false, "BOOTHID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property FloorplanId = new Property(6, Integer.class, "floorplanid", false, "FLOORPLANID");
        /**
         * PosX and PosY keep the Java names while their property names are x and y and their
         * columns are X and Y, so queries built from these constants address X and Y.
         */
        public final static Property PosX = new Property(7, Integer.class, "x", false, "X");
        public final static Property PosY = new Property(8, Integer.class, "y", false, "Y");
        public final static Property Width = new Property(9, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(10, Integer.class, "height", false, "HEIGHT");
        /**
         * Deleted is an ordinary Integer column; nothing in this class filters rows by it.
         */
        public final static Property Deleted = new Property(11, Integer.class, "deleted", false, "DELETED");
        public final static Property TimestampCreated = new Property(12, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property TimestampUpdated = new Property(13, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    };


    /**
     * Both arguments go to AbstractDao unchanged; this class adds no state.
     */
    public CDBoothDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, which leaves an existing table
        // untouched; false makes SQLite fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint: INTEGER PRIMARY KEY makes it the SQLite row id, so a NULL
        // inserted there is replaced by an assigned id. All other columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDBOOTH\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOTHID\" INTEGER," + // 1: boothid
                "\"INSTANCEID\" INTEGER," + // 2: instanceid
                "\"NAME\" TEXT," + // 3: name
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"TYPE\" TEXT," + // 5: type
                "\"FLOORPLANID\" INTEGER," + // 6: floorplanid
                "\"X\" INTEGER," + // 7: x
                "\"Y\" INTEGER," + // 8: y
                "\"WIDTH\" INTEGER," + // 9: width
                "\"HEIGHT\" INTEGER," + // 10: height
                "\"DELETED\" INTEGER," + // 11: deleted
                "\"TIMESTAMP_CREATED\" INTEGER," + // 12: timestamp_created
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 13: timestamp_updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adding IF EXISTS keeps the drop from failing when the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDBOOTH\"";
        db.execSQL(sql);
    }

    /**
     * Binds a Booth onto a prepared statement whose fourteen placeholders follow createTable's
     * order, 1 for _id up to 14 for TIMESTAMP_UPDATED.
     */
    protected final void bindValues(SQLiteStatement stmt, Booth entity) {
        // Reset matters because each null field is skipped rather than bound; without clearing, a
        // reused statement would carry the previous entity's value into that column instead of
        // NULL.
        stmt.clearBindings();
 
        // Leaving placeholder 1 unbound for a null id makes an insert take a SQLite-assigned key;
        // for example id null inserted as row id 8 becomes id 8 after updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer boothid = entity.getBoothId();
        if (boothid != null) {
            stmt.bindLong(2, boothid);
        }
 
        Integer instanceid = entity.getInstanceId();
        if (instanceid != null) {
            stmt.bindLong(3, instanceid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Integer floorplanid = entity.getFloorplanId();
        if (floorplanid != null) {
            stmt.bindLong(7, floorplanid);
        }
 
        // PosX goes to placeholder 8 and PosY to 9, matching columns X and Y at positions 7 and 8
        // in createTable.
        Integer posx = entity.getPosX();
        if (posx != null) {
            stmt.bindLong(8, posx);
        }
 
        Integer posy = entity.getPosY();
        if (posy != null) {
            stmt.bindLong(9, posy);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(10, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(11, height);
        }
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(12, deleted);
        }
 
        Integer timestamp_created = entity.getTimestampCreated();
        if (timestamp_created != null) {
            stmt.bindLong(13, timestamp_created);
        }
 
        Integer timestamp_updated = entity.getTimestampUpdated();
        if (timestamp_updated != null) {
            stmt.bindLong(14, timestamp_updated);
        }
    }

    /**
     * Repeats the SQLiteStatement binding for greenDAO's DatabaseStatement wrapper; the indexes
     * and null handling must stay the same in both so either path writes identical rows.
     */
    protected final void bindValues(DatabaseStatement stmt, Booth entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer boothid = entity.getBoothId();
        if (boothid != null) {
            stmt.bindLong(2, boothid);
        }
 
        Integer instanceid = entity.getInstanceId();
        if (instanceid != null) {
            stmt.bindLong(3, instanceid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Integer floorplanid = entity.getFloorplanId();
        if (floorplanid != null) {
            stmt.bindLong(7, floorplanid);
        }
 
        Integer posx = entity.getPosX();
        if (posx != null) {
            stmt.bindLong(8, posx);
        }
 
        Integer posy = entity.getPosY();
        if (posy != null) {
            stmt.bindLong(9, posy);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(10, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(11, height);
        }
 
        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(12, deleted);
        }
 
        Integer timestamp_created = entity.getTimestampCreated();
        if (timestamp_created != null) {
            stmt.bindLong(13, timestamp_created);
        }
 
        Integer timestamp_updated = entity.getTimestampUpdated();
        if (timestamp_updated != null) {
            stmt.bindLong(14, timestamp_updated);
        }
    }

    /**
     * Reads just the key column at offset plus 0, giving null for a NULL value.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a Booth from fourteen consecutive columns starting at offset; for example with
     * offset 2, _id is read from column 2, X from column 9 and TIMESTAMP_UPDATED from column 15. A
     * NULL column becomes a null field, not 0 or an empty string.
     */
    public Booth readEntity(Cursor cursor, int offset) {
        // Values are passed by position, so their order must match both the Booth constructor's
        // parameters and the column order.
        Booth entity = new Booth(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // boothid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // floorplanid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // x
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // y
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // width
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // height
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // deleted
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // timestamp_created
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // timestamp_updated
        );
        return entity;
    }

    /**
     * Refills an existing Booth in place from the same layout, overwriting every field, with a
     * NULL column setting its field to null.
     */
    public void readEntity(Cursor cursor, Booth entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBoothId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFloorplanId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPosX(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPosY(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setWidth(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setHeight(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDeleted(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTimestampCreated(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTimestampUpdated(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }

    /**
     * Takes the row id SQLite returned for the insert and stores it as the entity's id, after
     * which getKey returns it and hasKey reports true.
     */
    protected final Long updateKeyAfterInsert(Booth entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives null for a null entity as well as for an entity without an id.
     */
    public Long getKey(Booth entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity because it calls getId directly; true means a key is already set.
     */
    @Override
    public boolean hasKey(Booth entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks Booth as mutable, so greenDAO may write the new key and reloaded values
     * back onto instances through the setters above.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
