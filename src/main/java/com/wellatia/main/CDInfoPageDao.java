/*
 * Maps InfoPage objects to rows of the CDINFO_PAGE SQLite table for greenDAO's AbstractDao, which
 * runs the actual insert, update, load and delete work and calls back into these methods. Each of
 * the twelve columns has a fixed position that is shared by four things: the Properties ordinals,
 * the column order in createTable, the 1-based parameter indices in bindValues and the cursor
 * offsets in readEntity. A column change therefore has to be made in all four places together.
 * Writes go from entity to statement through bindValues, reads go from cursor to entity through
 * readKey and readEntity, and after an insert updateKeyAfterInsert copies the generated row id
 * back onto the entity.
 */
package com.wellatia.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CDInfoPageDao extends AbstractDao<InfoPage, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those SQL strings
     * spell the name out rather than using this constant.
     */
    public static final String TABLENAME = "CDINFO_PAGE";

    /**
     * Column properties of entity InfoPage.
    */
    public static class Properties {
        /**
         * Each Property holds, in order, the column ordinal, the Java type, the property name,
         * whether it is the primary key and the SQL column name; only Id is flagged as key, and
         * its column is _id. The ordinal equals the cursor offset used in readEntity and is one
         * less than the parameter index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DisplayOrder = new Property(1, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property InfoPageId = new Property(2, Integer.class, "infopageid", false, "INFOPAGEID");
        public final static Property PageTitle = new Property(3, String.class, "pagetitle", false, "PAGETITLE");
        public final static Property PageLeftHand = new Property(4, String.class, "pagelefthand", false, "PAGELEFTHAND");
        public final static Property PagePicture = new Property(5, String.class, "pagepicture", false, "PAGEPICTURE");
        public final static Property PageSubtitle = new Property(6, String.class, "pagesubtitle", false, "PAGESUBTITLE");
        public final static Property Tag = new Property(7, String.class, "tag", false, "TAG");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        /**
         * Stored in an INTEGER column but carried as Integer on the Java side, so read and written
         * values are limited to the int range.
         */
        public final static Property TimestampUpdated = new Property(9, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property InstanceId = new Property(10, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property ParentId = new Property(11, Integer.class, "parentid", false, "PARENTID");
    };


    public CDInfoPageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CDINFO_PAGE"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias for the rowid, so
        // inserting a row with a NULL id lets SQLite pick the id.
        db.execSQL("CREATE TABLE " + constraint + "\"CDINFO_PAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DISPLAYORDER\" INTEGER," + // 1: displayOrder
                "\"INFOPAGEID\" INTEGER," + // 2: infoPageId
                "\"PAGETITLE\" TEXT," + // 3: pageTitle
                "\"PAGELEFTHAND\" TEXT," + // 4: pageLeftHand
                "\"PAGEPICTURE\" TEXT," + // 5: pagePicture
                "\"PAGESUBTITLE\" TEXT," + // 6: pageSubtitle
                "\"TAG\" TEXT," + // 7: tag
                "\"TYPE\" INTEGER," + // 8: type
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 9: timestampUpdated
                "\"INSTANCEID\" INTEGER," + // 10: instanceId
                "\"PARENTID\" INTEGER);"); // 11: parentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true it is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDINFO_PAGE\"";
        db.execSQL(sql);
    }

    /**
     * Binds to Android's SQLiteStatement; the DatabaseStatement overload below binds the same
     * values at the same indices, and the two have to be kept identical.
     */
    protected final void bindValues(SQLiteStatement stmt, InfoPage entity) {
        // Clearing first matters because a statement may be reused across entities: any field
        // skipped below as null then binds as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the row is inserted with a NULL _id and SQLite assigns the
        // rowid, which updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            // Integer fields widen to long for bindLong; index 2 is ordinal 1 plus one.
            stmt.bindLong(2, displayOrder);
        }
 
        Integer infoPageId = entity.getInfoPageId();
        if (infoPageId != null) {
            stmt.bindLong(3, infoPageId);
        }
 
        String pageTitle = entity.getPageTitle();
        if (pageTitle != null) {
            stmt.bindString(4, pageTitle);
        }
 
        String pageLeftHand = entity.getPageLeftHand();
        if (pageLeftHand != null) {
            stmt.bindString(5, pageLeftHand);
        }
 
        String pagePicture = entity.getPagePicture();
        if (pagePicture != null) {
            stmt.bindString(6, pagePicture);
        }
 
        String pageSubtitle = entity.getPageSubtitle();
        if (pageSubtitle != null) {
            stmt.bindString(7, pageSubtitle);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(10, timestampUpdated);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(11, instanceId);
        }
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(12, parentId);
        }
    }

    /**
     * Same bindings as the SQLiteStatement version, made through greenDAO's database-neutral
     * statement type.
     */
    protected final void bindValues(DatabaseStatement stmt, InfoPage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(2, displayOrder);
        }
 
        Integer infoPageId = entity.getInfoPageId();
        if (infoPageId != null) {
            stmt.bindLong(3, infoPageId);
        }
 
        String pageTitle = entity.getPageTitle();
        if (pageTitle != null) {
            stmt.bindString(4, pageTitle);
        }
 
        String pageLeftHand = entity.getPageLeftHand();
        if (pageLeftHand != null) {
            stmt.bindString(5, pageLeftHand);
        }
 
        String pagePicture = entity.getPagePicture();
        if (pagePicture != null) {
            stmt.bindString(6, pagePicture);
        }
 
        String pageSubtitle = entity.getPageSubtitle();
        if (pageSubtitle != null) {
            stmt.bindString(7, pageSubtitle);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(10, timestampUpdated);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(11, instanceId);
        }
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(12, parentId);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor; _id sits at offset + 0,
        // and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public InfoPage readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before reading, because getInt and getLong could turn
        // a NULL into 0; the check keeps absent values as null. With offset 3, for example,
        // pageTitle is read from cursor column 6.
        InfoPage entity = new InfoPage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // displayOrder
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // infoPageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pageTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pageLeftHand
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pagePicture
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pageSubtitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // timestampUpdated
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // instanceId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // parentId
        );
        return entity;
    }

    /**
     * Refills an existing entity instead of constructing one, overwriting every field including
     * the id with cursor values at the same offsets the constructor form uses.
     */
    public void readEntity(Cursor cursor, InfoPage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplayOrder(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInfoPageId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPageTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageLeftHand(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPagePicture(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPageSubtitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTimestampUpdated(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setInstanceId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setParentId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }

    /**
     * rowId is what SQLite returned for the insert, and storing it on the entity lets a later
     * getKey or hasKey see the key. For an entity with a null id inserted into an empty table,
     * rowId would be 1.
     */
    protected final Long updateKeyAfterInsert(InfoPage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(InfoPage entity) {
        // Tolerates a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InfoPage entity) {
        // Unlike getKey, this calls getId without a null check, so callers must pass a non-null
        // entity; an entity with no id yet reports false.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao modify InfoPage objects, such as writing the new key
        // back through updateKeyAfterInsert after an insert.
        return true;
    }
    
}
