/*
 * Maps CDLanguage objects to rows of the CDLANGUAGE SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. The static createTable and dropTable methods manage the table itself. The
 * base class calls the overridden hooks: bindValues fills insert and update statements from an
 * entity, readEntity and readKey turn a cursor row back into an entity or key, and
 * updateKeyAfterInsert writes the new row id back. All of these share one column order, fixed by
 * the ordinals in Properties, so a column that is added or moved must change in every method at
 * once.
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
 * DAO for table "CDLANGUAGE".
*/
public class CDLanguageDao extends AbstractDao<CDLanguage, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, since those statements spell
     * the name out instead of using this constant.
     */
    public static final String TABLENAME = "CDLANGUAGE";

    /**
     * Properties of entity CDLanguage.
    */
    public static class Properties {
        /**
         * Each Property holds an ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and its cursor offset, and the
         * bind index is the ordinal plus one. For example, LangName at ordinal 3 is read from
         * offset + 3 and bound at index 4. Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LangId = new Property(1, Integer.class, "langid", false, "LANGID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property LangName = new Property(3, String.class, "langname", false, "LANGNAME");
        public final static Property LangCode = new Property(4, String.class, "langcode", false, "LANGCODE");
        public final static Property LangFile = new Property(5, String.class, "langfile", false, "LANGFILE");
        public final static Property DisplayOrder = new Property(6, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property TimestampUpdated = new Property(7, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property LinkedInstanceId = new Property(8, Integer.class, "linkedinstanceid", false, "LINKEDINSTANCEID");
    };


    public CDLanguageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds IF NOT EXISTS, so running this against a database that already
        // has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id. An insert that leaves it
        // unbound gets a fresh id, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CDLANGUAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LANGID\" INTEGER," + // 1: langId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"LANGNAME\" TEXT," + // 3: langName
                "\"LANGCODE\" TEXT," + // 4: langCode
                "\"LANGFILE\" TEXT," + // 5: langFile
                "\"DISPLAYORDER\" INTEGER," + // 6: displayOrder
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 7: timestampUpdated
                "\"LINKEDINSTANCEID\" INTEGER);"); // 8: linkedInstanceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDLANGUAGE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CDLanguage entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a method on the entity, so the entity must be non-null. An entity
     * whose id is still null counts as not yet stored.
     */
    @Override
    public boolean hasKey(CDLanguage entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(CDLanguage entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes address
        // the same row. For this table the row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0. A SQL NULL gives a null key rather than the 0 that getLong
        // would return.
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }    

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CDLanguage entity, int offset) {
        // Refills an existing entity in place from nine columns starting at offset. For example,
        // offset 2 reads id from column 2 and linkedInstanceId from column 10. Each isNull check
        // keeps SQL NULL as a null field instead of the 0 that getInt or getLong would give.
        entity.setId(!cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null);
        entity.setLangId(!cursor.isNull(offset + 1) ? cursor.getInt(offset + 1) : null);
        entity.setInstanceId(!cursor.isNull(offset + 2) ? cursor.getInt(offset + 2) : null);
        entity.setLangName(!cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null);
        entity.setLangCode(!cursor.isNull(offset + 4) ? cursor.getString(offset + 4) : null);
        entity.setLangFile(!cursor.isNull(offset + 5) ? cursor.getString(offset + 5) : null);
        entity.setDisplayOrder(!cursor.isNull(offset + 6) ? cursor.getInt(offset + 6) : null);
        entity.setTimestampUpdated(!cursor.isNull(offset + 7) ? cursor.getInt(offset + 7) : null);
        entity.setLinkedInstanceId(!cursor.isNull(offset + 8) ? cursor.getInt(offset + 8) : null);
     }
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDLanguage entity) {
        // Clearing first resets every parameter to NULL, so a null field leaves its column NULL
        // instead of carrying over a value bound for an earlier entity when the statement is
        // reused.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so each is the Properties ordinal plus one. Leaving id
        // unbound lets SQLite choose the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer langId = entity.getLangId();
        if (langId != null) {
            stmt.bindLong(2, langId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        String langName = entity.getLangName();
        if (langName != null) {
            stmt.bindString(4, langName);
        }
 
        String langCode = entity.getLangCode();
        if (langCode != null) {
            stmt.bindString(5, langCode);
        }
 
        String langFile = entity.getLangFile();
        if (langFile != null) {
            stmt.bindString(6, langFile);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(7, displayOrder);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(8, timestampUpdated);
        }
 
        Integer linkedInstanceId = entity.getLinkedInstanceId();
        if (linkedInstanceId != null) {
            stmt.bindLong(9, linkedInstanceId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDLanguage entity) {
        // Makes the same bindings as the SQLiteStatement overload, through greenDAO's
        // database-neutral statement type; a change to one must be mirrored in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer langId = entity.getLangId();
        if (langId != null) {
            stmt.bindLong(2, langId);
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }
 
        String langName = entity.getLangName();
        if (langName != null) {
            stmt.bindString(4, langName);
        }
 
        String langCode = entity.getLangCode();
        if (langCode != null) {
            stmt.bindString(5, langCode);
        }
 
        String langFile = entity.getLangFile();
        if (langFile != null) {
            stmt.bindString(6, langFile);
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(7, displayOrder);
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(8, timestampUpdated);
        }
 
        Integer linkedInstanceId = entity.getLinkedInstanceId();
        if (linkedInstanceId != null) {
            stmt.bindLong(9, linkedInstanceId);
        }
    }

    /** @inheritdoc */
    @Override
    public CDLanguage readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the same nine columns. The arguments are passed in column
        // order, so the constructor's parameter order must match it, or values of the same type
        // would land in the wrong fields.
        CDLanguage entity = new CDLanguage(
            !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
            !cursor.isNull(offset + 1) ? cursor.getInt(offset + 1) : null, // langId
            !cursor.isNull(offset + 2) ? cursor.getInt(offset + 2) : null, // instanceId
            !cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null, // langName
            !cursor.isNull(offset + 4) ? cursor.getString(offset + 4) : null, // langCode
            !cursor.isNull(offset + 5) ? cursor.getString(offset + 5) : null, // langFile
            !cursor.isNull(offset + 6) ? cursor.getInt(offset + 6) : null, // displayOrder
            !cursor.isNull(offset + 7) ? cursor.getInt(offset + 7) : null, // timestampUpdated
            !cursor.isNull(offset + 8) ? cursor.getInt(offset + 8) : null // linkedInstanceId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
       // Returning true lets the base class treat stored CDLanguage entities as updatable in
       // place.
       return true;
    }
    
}
