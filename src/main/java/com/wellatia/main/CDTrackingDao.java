/*
 * Maps CDTracking objects to rows of the CDTRACKING SQLite table for greenDAO's AbstractDao, whose
 * insert, update and load paths call these methods. The Properties ordinals, the column order in
 * createTable, the bind indexes in bindValues and the cursor offsets in readEntity all follow one
 * order, with id first and itemId last. Adding or moving a column therefore means changing all
 * four together. Every non-key column is nullable: a null field is left unbound on writes, and a
 * NULL column comes back as null on reads. The key is the _id row id, which SQLite fills in when
 * an entity is inserted with a null id, and which updateKeyAfterInsert copies back into the
 * entity.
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
 * DAO for table "CDTRACKING".
*/
public class CDTrackingDao extends AbstractDao<CDTracking, Long> {

	/**
	 * Must match the table name spelled out in the createTable and dropTable SQL, which is written
	 * there literally rather than built from this constant.
	 */
	public static final String TABLENAME = "CDTRACKING";

	/**
	 * Each Property gives ordinal, Java type, property name, primary-key flag and column name. The
	 * ordinal is the column's position in createTable and the offset readEntity adds, and the bind
	 * index is the ordinal plus one, so itemId at ordinal 10 binds at index 11.
	 */
	public static class Properties {
		/**
		 * The only property flagged as primary key, mapped to the _id column that createTable
		 * declares INTEGER PRIMARY KEY.
		 */
		public final static Property id = new Property(0, Long.class, "id",
				true, "_id");
		public final static Property userId = new Property(1, Integer.class,
				"userid", false, "USERID");
		public final static Property instanceId = new Property(2, Integer.class,
				"instanceid", false, "INSTANCEID");
		public final static Property sessionStart = new Property(3,
				Integer.class, "sessionstart", false, "SESSIONSTART");
		public final static Property sessionEnd = new Property(4,
				Integer.class, "sessionend", false, "SESSIONEND");
		public final static Property sessionDuration = new Property(5,
				Integer.class, "sessionduration", false,
				"SESSIONDURATION");
		public final static Property isTimeTrustable = new Property(6,
				Integer.class, "istimetrustable", false,
				"ISTIMETRUSTABLE");
		public final static Property action = new Property(7, String.class,
				"action", false, "ACTION");
		public final static Property controllerName = new Property(8,
				String.class, "controllername", false, "CONTROLLERNAME");
		public final static Property extras = new Property(9, String.class,
				"extras", false, "EXTRAS");
		public final static Property itemId = new Property(10,
				Integer.class, "itemid", false, "ITEMID");
	}

	public CDTrackingDao(DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(
			Database db, boolean ifNotExists) {
		// With ifNotExists false the statement has no guard and fails when the table already
		// exists; with true a repeat call does nothing.
		String constraint = ifNotExists ? "IF NOT EXISTS "
				: "";
		db.execSQL("CREATE TABLE " + constraint
				+ "\"CDTRACKING\" (" + //
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"USERID\" INTEGER," + // 1: userId
				"\"INSTANCEID\" INTEGER," + // 2: instanceId
				"\"SESSIONSTART\" INTEGER," + // 3: sessionStart
				"\"SESSIONEND\" INTEGER," + // 4: sessionEnd
				"\"SESSIONDURATION\" INTEGER," + // 5: sessionDuration
				"\"ISTIMETRUSTABLE\" INTEGER," + // 6: isTimeTrustable
				"\"ACTION\" TEXT," + // 7: action
				"\"CONTROLLERNAME\" TEXT," + // 8: controllerName
				"\"EXTRAS\" TEXT," + // 9: extras
				"\"ITEMID\" INTEGER);"); // 10: itemId
	}

	/** Drops the underlying database table. */
	public static void dropTable(
			Database db, boolean ifExists) {
		// Without IF EXISTS, dropping a table that is absent raises an error from execSQL.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDTRACKING\"";
		db.execSQL(sql);
	}

	/**
	 * Fills an insert or update statement whose parameters follow Properties order, from index 1
	 * for id to 11 for itemId. Must stay identical to the DatabaseStatement overload below.
	 */
	protected final void bindValues(SQLiteStatement stmt,
			CDTracking entity) {
		// Clears earlier bindings so that a reused statement cannot carry a previous entity's
		// value into a column whose field is null here; such parameters are read as NULL.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves the key unbound, so an insert lets SQLite choose the row id, which
		// updateKeyAfterInsert then stores back.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Integer userId = entity.getUserId();
		if (userId != null) {
			// Integer fields are widened to long for binding, matching the INTEGER column type.
			stmt.bindLong(2, userId);
		}

		Integer instanceId = entity.getInstanceId();
		if (instanceId != null) {
			stmt.bindLong(3, instanceId);
		}

		Integer sessionStart = entity.getSessionStart();
		if (sessionStart != null) {
			stmt.bindLong(4, sessionStart);
		}

		Integer sessionEnd = entity.getSessionEnd();
		if (sessionEnd != null) {
			stmt.bindLong(5, sessionEnd);
		}

		Integer sessionDuration = entity.getSessionDuration();
		if (sessionDuration != null) {
			stmt.bindLong(6, sessionDuration);
		}

		Integer isTimeTrustable = entity.getIsTimeTrustable();
		if (isTimeTrustable != null) {
			stmt.bindLong(7, isTimeTrustable);
		}

		String action = entity.getAction();
		if (action != null) {
			stmt.bindString(8, action);
		}

		String controllerName = entity.getControllerName();
		if (controllerName != null) {
			stmt.bindString(9, controllerName);
		}

		String extras = entity.getExtras();
		if (extras != null) {
			stmt.bindString(10, extras);
		}

		Integer itemId = entity.getItemId();
		if (itemId != null) {
			stmt.bindLong(11, itemId);
		}
	}

	/**
	 * Performs the same binding as the SQLiteStatement overload, through greenDAO's
	 * database-neutral statement type, so a change to one must be made to the other.
	 */
	protected final void bindValues(DatabaseStatement stmt,
			CDTracking entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Integer userId = entity.getUserId();
		if (userId != null) {
			stmt.bindLong(2, userId);
		}

		Integer instanceId = entity.getInstanceId();
		if (instanceId != null) {
			stmt.bindLong(3, instanceId);
		}

		Integer sessionStart = entity.getSessionStart();
		if (sessionStart != null) {
			stmt.bindLong(4, sessionStart);
		}

		Integer sessionEnd = entity.getSessionEnd();
		if (sessionEnd != null) {
			stmt.bindLong(5, sessionEnd);
		}

		Integer sessionDuration = entity.getSessionDuration();
		if (sessionDuration != null) {
			stmt.bindLong(6, sessionDuration);
		}

		Integer isTimeTrustable = entity.getIsTimeTrustable();
		if (isTimeTrustable != null) {
			stmt.bindLong(7, isTimeTrustable);
		}

		String action = entity.getAction();
		if (action != null) {
			stmt.bindString(8, action);
		}

		String controllerName = entity.getControllerName();
		if (controllerName != null) {
			stmt.bindString(9, controllerName);
		}

		String extras = entity.getExtras();
		if (extras != null) {
			stmt.bindString(10, extras);
		}

		Integer itemId = entity.getItemId();
		if (itemId != null) {
			stmt.bindLong(11, itemId);
		}
	}

	/**
	 * Reads only the key from the column at offset and gives null when that column is NULL.
	 */
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/**
	 * Builds a new entity from the current row, with offset the cursor column where this table's
	 * columns begin. For example, with offset 3, id comes from column 3, userId from column 4 and
	 * itemId from column 13. Each NULL column becomes a null field rather than 0 or an empty
	 * string.
	 */
	public CDTracking readEntity(Cursor cursor, int offset) {
		CDTracking entity = new CDTracking( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sessionStart
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sessionEnd
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sessionDuration
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isTimeTrustable
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // action
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // controllerName
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extras
				cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // itemId
				);
		return entity;
	}

	/**
	 * Overwrites every field of an existing entity using the same offsets as the other readEntity,
	 * so a NULL column clears the field to null instead of keeping its old value.
	 */
	public void readEntity(Cursor cursor,
			CDTracking entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setSessionStart(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setSessionEnd(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setSessionDuration(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
		entity.setIsTimeTrustable(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setAction(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setControllerName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setExtras(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setItemId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
	}

	/**
	 * Receives the row id SQLite assigned on insert and stores it as the entity's id, so that
	 * later updates and deletes address the same row; the same value is returned, boxed, as the
	 * key.
	 */
	protected final Long updateKeyAfterInsert(CDTracking entity,
			long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * A null entity gives a null key instead of an exception.
	 */
	public Long getKey(CDTracking entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * Unlike getKey, this needs a non-null entity; it is true once an id is set, whether by the
	 * caller or by updateKeyAfterInsert.
	 */
	@Override
	public boolean hasKey(CDTracking entity) {
		return entity.getId() != null;
	}

	// Untyped entry points of the base class, delegating to the typed methods above.

	@Override    
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
