/*
 * Maps FeedbackAns objects to rows of the FEEDBACK_ANS SQLite table for greenDAO's AbstractDao.
 * One column order ties together the Properties ordinals, the createTable column list, the
 * bindValues indexes, which are one higher, and the readEntity offsets, so a schema change has to
 * touch all of them. A null field is left unbound and stored as NULL, and a NULL column is read
 * back as null. The _id row id is the key; SQLite assigns it on insert when the id is null, and
 * updateKeyAfterInsert writes it into the entity.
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
 * DAO for table "FEEDBACK_ANS".
*/
public class FeedbackAnsDao extends AbstractDao<FeedbackAns, Long> {

	/**
	 * Matches the table name hard-coded in the create and drop SQL.
	 */
	public static final String TABLENAME = "FEEDBACK_ANS";

	/**
	 * Ordinal is the cursor offset of each column within the row, and ordinal plus one is its bind
	 * index; subNum at ordinal 7 binds at index 8.
	 */
	public static class Properties {
		public final static Property id = new Property(0, Long.class, "id",
				true, "_id");
		/**
		 * The last argument, FEEDBACK_ITEM_ID, is the column name used in the SQL, while
		 * feedbackItemId is the property name.
		 */
		public final static Property feedbackItemId = new Property(1,
				Integer.class, "feedbackItemId", false,
				"FEEDBACK_ITEM_ID");
		public final static Property type = new Property(2, String.class,
				"Type", false, "TYPE");
		public final static Property answer = new Property(3, String.class,
				"Answer", false, "ANSWER");
		public final static Property choice = new Property(4, String.class,
				"Choice", false, "CHOICE");
		public final static Property parentSurveyId = new Property(5,
				Integer.class, "parentsurveyid", false,
				"PARENTSURVEYID");
		public final static Property questionNum = new Property(6,
				Integer.class, "questionnum", false,
				"QUESTIONNUM");
		public final static Property subNum = new Property(7, Integer.class,
				"subnum", false, "SUBNUM");
	}

	public FeedbackAnsDao(DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(
			Database db, boolean ifNotExists) {
		// False omits the guard, so creating an existing table fails; true turns a repeat into a
		// no-op.
		String constraint = ifNotExists ? "IF NOT EXISTS "
				: "";
		db.execSQL("CREATE TABLE " + constraint
				+ "\"FEEDBACK_ANS\" (" + //
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"FEEDBACK_ITEM_ID\" INTEGER," + // 1: feedbackItemId
				"\"TYPE\" TEXT," + // 2: Type
				"\"ANSWER\" TEXT," + // 3: Answer
				"\"CHOICE\" TEXT," + // 4: Choice
				"\"PARENTSURVEYID\" INTEGER," + // 5: parentSurveyId
				"\"QUESTIONNUM\" INTEGER," + // 6: questionNum
				"\"SUBNUM\" INTEGER);"); // 7: subNum
	}

	/** Drops the underlying database table. */
	public static void dropTable(
			Database db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist fails.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEEDBACK_ANS\"";
		db.execSQL(sql);
	}

	/**
	 * Binds indexes 1 to 8 in Properties order; the DatabaseStatement overload must bind
	 * identically.
	 */
	protected final void bindValues(SQLiteStatement stmt,
			FeedbackAns entity) {
		// Resets all parameters to NULL, so a reused statement does not keep a value from an
		// earlier entity where this entity's field is null.
		stmt.clearBindings();

		Long id = entity.getId();
		// An unbound id on insert lets SQLite pick the row id.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Integer feedbackItemId = entity.getFeedbackItemId();
		if (feedbackItemId != null) {
			stmt.bindLong(2, feedbackItemId);
		}

		String type = entity.getType();
		if (type != null) {
			stmt.bindString(3, type);
		}

		String answer = entity.getAnswer();
		if (answer != null) {
			stmt.bindString(4, answer);
		}

		String choice = entity.getChoice();
		if (choice != null) {
			stmt.bindString(5, choice);
		}

		Integer parentSurveyId = entity.getParentSurveyId();
		if (parentSurveyId != null) {
			stmt.bindLong(6, parentSurveyId);
		}

		Integer questionNum = entity.getQuestionNum();
		if (questionNum != null) {
			stmt.bindLong(7, questionNum);
		}

		Integer subNum = entity.getSubNum();
		if (subNum != null) {
			stmt.bindLong(8, subNum);
		}
	}

	/**
	 * Same binding as the overload above, through greenDAO's database-neutral statement interface.
	 */
	protected final void bindValues(DatabaseStatement stmt,
			FeedbackAns entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Integer feedbackItemId = entity.getFeedbackItemId();
		if (feedbackItemId != null) {
			stmt.bindLong(2, feedbackItemId);
		}

		String type = entity.getType();
		if (type != null) {
			stmt.bindString(3, type);
		}

		String answer = entity.getAnswer();
		if (answer != null) {
			stmt.bindString(4, answer);
		}

		String choice = entity.getChoice();
		if (choice != null) {
			stmt.bindString(5, choice);
		}

		Integer parentSurveyId = entity.getParentSurveyId();
		if (parentSurveyId != null) {
			stmt.bindLong(6, parentSurveyId);
		}

		Integer questionNum = entity.getQuestionNum();
		if (questionNum != null) {
			stmt.bindLong(7, questionNum);
		}

		Integer subNum = entity.getSubNum();
		if (subNum != null) {
			stmt.bindLong(8, subNum);
		}
	}

	/**
	 * Reads the _id at offset, or null if that column is NULL.
	 */
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/**
	 * Builds an entity from the row beginning at cursor column offset; with offset 0, id is column
	 * 0 and subNum column 7. NULL columns give null fields.
	 */
	public FeedbackAns readEntity(Cursor cursor, int offset) {
		FeedbackAns entity = new FeedbackAns( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // feedbackItemId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // answer
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // choice
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // parentSurveyId
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // questionNum
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // subNum
				);
		return entity;
	}

	/**
	 * Overwrites all fields of the given entity from the row, so a NULL column sets its field to
	 * null rather than leaving the old value.
	 */
	public void readEntity(Cursor cursor,
			FeedbackAns entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setFeedbackItemId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setChoice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setParentSurveyId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
		entity.setQuestionNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setSubNum(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
	}

	/**
	 * Stores the row id from the insert as the entity's id and returns it as the key.
	 */
	protected final Long updateKeyAfterInsert(FeedbackAns entity,
			long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * A null entity yields a null key.
	 */
	public Long getKey(FeedbackAns entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * Needs a non-null entity, unlike getKey; reports whether an id has been set.
	 */
	@Override
	public boolean hasKey(FeedbackAns entity) {
		return entity.getId() != null;
	}

	// Untyped entry points of the base class, delegating to the typed methods above.

	@Override    
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
