/*
 * Moves CDDelegate objects to and from rows of the CDDELEGATE SQLite table for the greenDAO base
 * DAO, which owns the statements and cursors and calls back into this class. Writes pass through
 * the two bindValues overloads, which copy each non-null field into a numbered parameter. Reads
 * pass through readKey and the two readEntity forms, which take columns from a given offset. After
 * an insert the base class hands the new row id to updateKeyAfterInsert. Properties, createTable,
 * both binders and both readers share one column order, so a change must touch all of them.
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
 * DAO for table "CDDELEGATE".
 */
public class CDDelegateDao extends AbstractDao<CDDelegate, Long> {

    /**
     * createTable and dropTable write the quoted name out themselves rather than using this
     * constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "CDDELEGATE";

    /**
     * Properties of entity CDDelegate.
     */
    public static class Properties {
        /**
         * A Property's first argument is its column position: the zero-based cursor index used by
         * the readers, and one less than the bind index. For example, FirstName at 3 is read from
         * offset + 3 and bound at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DelegateId = new Property(1, Integer.class, "delegateid", false, "DELEGATEID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property FirstName = new Property(3, String.class, "firstname", false, "FIRSTNAME");
        public final static Property LastName = new Property(4, String.class, "lastname", false, "LASTNAME");
        public final static Property Company = new Property(5, String.class, "company", false, "COMPANY");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property DisplayOrder = new Property(7, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property TimestampUpdated = new Property(8, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }

    public CDDelegateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space separates the clause from the table name; with false, creating a
        // table that already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, which matches the boxed fields and the null checks in the
        // binders. _id as INTEGER PRIMARY KEY is the SQLite row id, so an insert without an id
        // gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"CDDELEGATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DELEGATEID\" INTEGER," + // 1: delegateId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"FIRSTNAME\" TEXT," + // 3: firstName
                "\"LASTNAME\" TEXT," + // 4: lastName
                "\"COMPANY\" TEXT," + // 5: company
                "\"EMAIL\" TEXT," + // 6: email
                "\"DISPLAYORDER\" INTEGER," + // 7: displayOrder
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 8: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDDELEGATE\"");
    }

    /**
     * Parameters 1 to 9 follow createTable's column order; a null field is skipped, which leaves
     * its parameter unbound and so NULL in SQLite.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CDDelegate entity) {
        // Statements are reused across entities, so without clearing, a field that is null now
        // would keep the previous entity's value.
        stmt.clearBindings();

        // A null id leaves _id unbound, so SQLite picks a new row id, which updateKeyAfterInsert
        // then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer delegateId = entity.getDelegateId();
        if (delegateId != null) {
            stmt.bindLong(2, delegateId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(6, company);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(8, displayOrder);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(9, timestampUpdated);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, so that writes agree whichever
     * statement type the base DAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDDelegate entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer delegateId = entity.getDelegateId();
        if (delegateId != null) {
            stmt.bindLong(2, delegateId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(6, company);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(8, displayOrder);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(9, timestampUpdated);
        }
    }

    /**
     * Reads just the key, so the base DAO can identify the row without building the entity; a NULL
     * key yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads nine columns starting at offset: with offset 0 email comes from column 6, with offset
     * 4 from column 10. A NULL column becomes a null field, not 0 or an empty string.
     */
    @Override
    public CDDelegate readEntity(Cursor cursor, int offset) {
        CDDelegate entity = new CDDelegate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // delegateId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // company
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // displayOrder
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // timestampUpdated
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance in place, using the same layout and including
     * nulls.
     */
    @Override
    public void readEntity(Cursor cursor, CDDelegate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDelegateId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompany(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplayOrder(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTimestampUpdated(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    /**
     * Since _id is the row id, rowId 42 becomes the entity's id 42 and is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CDDelegate entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CDDelegate entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Dereferences entity, so unlike getKey it needs a non-null argument; a null id means the
     * entity is not yet stored.
     */
    @Override
    public boolean hasKey(CDDelegate entity) {
        return entity.getId() != null;
    }

    /**
     * True marks instances as mutable, letting the base DAO write state such as a new key back
     * into them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
