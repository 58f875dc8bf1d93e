/*
 * Maps CDTweet objects to rows of the CDTWEET SQLite table for greenDAO's AbstractDao. Column
 * position is shared by the Properties ordinals, the createTable column list, the bind indexes,
 * which are one higher, and the readEntity cursor offsets, so these must change together. Null
 * fields are left unbound on writes, and NULL columns are read back as null. The _id row id is the
 * key, assigned by SQLite when an entity with a null id is inserted and then written into the
 * entity by updateKeyAfterInsert.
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
 * DAO for table "CDTWEET".
*/
public class CDTweetDao extends AbstractDao<CDTweet, Long> {

	/**
	 * Must agree with the table name written literally in the create and drop SQL.
	 */
	public static final String TABLENAME = "CDTWEET";

	/**
	 * Each Property's ordinal doubles as its cursor offset within a row, and ordinal plus one is
	 * its bind index; for example, timestampCreated at ordinal 6 binds at index 7.
	 */
	public static class Properties {
		public final static Property id = new Property(0, Long.class, "id",
				true, "_id");
		public final static Property instanceId = new Property(1, Integer.class,
				"instanceid", false, "INSTANCEID");
		public final static Property tweet = new Property(2, String.class,
				"tweet", false, "TWEET");
		public final static Property username = new Property(3, String.class,
				"username", false, "USERNAME");
		public final static Property text = new Property(4, String.class,
				"text", false, "TEXT");
		public final static Property createdAt = new Property(5,
				String.class, "createdat", false, "CREATEDAT");
		public final static Property timestampCreated = new Property(6,
				Integer.class, "timestamp_created", false,
				"TIMESTAMP_CREATED");
		public final static Property timestampUpdated = new Property(7,
				Integer.class, "timestamp_updated", false,
				"TIMESTAMP_UPDATED");
	}

	public CDTweetDao(DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(
			Database db, boolean ifNotExists) {
		// False gives a plain CREATE TABLE that errors if the table exists; true makes the call
		// safe to repeat.
		String constraint = ifNotExists ? "IF NOT EXISTS "
				: "";
		// Column names are double-quoted, which lets a column be named TEXT even though that word
		// is also an SQLite type name.
		db.execSQL("CREATE TABLE " + constraint
				+ "\"CDTWEET\" (" + //
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"INSTANCEID\" INTEGER," + // 1: instanceId
				"\"TWEET\" TEXT," + // 2: tweet
				"\"USERNAME\" TEXT," + // 3: username
				"\"TEXT\" TEXT," + // 4: text
				"\"CREATEDAT\" TEXT," + // 5: createdAt
				"\"TIMESTAMP_CREATED\" INTEGER," + // 6: timestampCreated
				"\"TIMESTAMP_UPDATED\" INTEGER);"); // 7: timestampUpdated
	}

	/** Drops the underlying database table. */
	public static void dropTable(
			Database db, boolean ifExists) {
		// With ifExists false, dropping a missing table is an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDTWEET\"";
		db.execSQL(sql);
	}

	/**
	 * Binds parameters 1 to 8 in Properties order; keep this in step with the DatabaseStatement
	 * overload.
	 */
	protected final void bindValues(SQLiteStatement stmt,
			CDTweet entity) {
		// Resets every parameter to NULL first, so fields that are null on this entity do not
		// inherit values bound for an earlier entity on the same statement.
		stmt.clearBindings();

		Long id = entity.getId();
		// Leaving id unbound on insert lets SQLite assign the row id.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Integer instanceId = entity.getInstanceId();
		if (instanceId != null) {
			stmt.bindLong(2, instanceId);
		}

		String tweet = entity.getTweet();
		if (tweet != null) {
			stmt.bindString(3, tweet);
		}

		String username = entity.getUsername();
		if (username != null) {
			stmt.bindString(4, username);
		}

		String text = entity.getText();
		if (text != null) {
			stmt.bindString(5, text);
		}

		String createdAt = entity.getCreatedAt();
		if (createdAt != null) {
			stmt.bindString(6, createdAt);
		}

		Integer timestampCreated = entity.getTimestampCreated();
		if (timestampCreated != null) {
			stmt.bindLong(7, timestampCreated);
		}

		Integer timestampUpdated = entity.getTimestampUpdated();
		if (timestampUpdated != null) {
			stmt.bindLong(8, timestampUpdated);
		}
	}

	/**
	 * Mirrors the SQLiteStatement overload through greenDAO's statement abstraction; the two must
	 * bind the same indexes.
	 */
	protected final void bindValues(DatabaseStatement stmt,
			CDTweet entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Integer instanceId = entity.getInstanceId();
		if (instanceId != null) {
			stmt.bindLong(2, instanceId);
		}

		String tweet = entity.getTweet();
		if (tweet != null) {
			stmt.bindString(3, tweet);
		}

		String username = entity.getUsername();
		if (username != null) {
			stmt.bindString(4, username);
		}

		String text = entity.getText();
		if (text != null) {
			stmt.bindString(5, text);
		}

		String createdAt = entity.getCreatedAt();
		if (createdAt != null) {
			stmt.bindString(6, createdAt);
		}

		Integer timestampCreated = entity.getTimestampCreated();
		if (timestampCreated != null) {
			stmt.bindLong(7, timestampCreated);
		}

		Integer timestampUpdated = entity.getTimestampUpdated();
		if (timestampUpdated != null) {
			stmt.bindLong(8, timestampUpdated);
		}
	}

	/**
	 * Returns the _id at offset, or null when that column is NULL.
	 */
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/**
	 * Creates an entity from the row starting at cursor column offset; with offset 2, id is read
	 * from column 2 and timestampUpdated from column 9. NULL columns become null fields.
	 */
	public CDTweet readEntity(Cursor cursor, int offset) {
		CDTweet entity = new CDTweet( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // instanceId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tweet
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdAt
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // timestampCreated
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // timestampUpdated
				);
		return entity;
	}

	/**
	 * Refreshes an existing entity in place from the row, using the same offsets; NULL columns
	 * overwrite fields with null.
	 */
	public void readEntity(Cursor cursor,
			CDTweet entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setInstanceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setTweet(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setTimestampCreated(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setTimestampUpdated(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
	}

	/**
	 * Copies the row id from the insert into the entity, so that it now has a key, and returns
	 * that id as the key.
	 */
	protected final Long updateKeyAfterInsert(CDTweet entity,
			long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * Returns null for a null entity rather than throwing.
	 */
	public Long getKey(CDTweet entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * Requires a non-null entity, unlike getKey; a null id means the entity has not been inserted
	 * or given a key.
	 */
	@Override
	public boolean hasKey(CDTweet entity) {
		return entity.getId() != null;
	}

	// Untyped entry points of the base class, delegating to the typed methods above.

	@Override    
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
