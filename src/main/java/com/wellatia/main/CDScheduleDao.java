/*
 * Maps ScheduleItem objects to rows of the CDSCHEDULE SQLite table for greenDAO's AbstractDao,
 * which calls the methods here to create or drop the table, read keys and entities from cursors,
 * and bind entity fields to insert and update statements. The table has twenty nullable columns
 * keyed by _id. The Properties ordinals, the CREATE TABLE column order, the cursor offsets and the
 * one-based bind indices all follow one sequence. A null Java field is written as SQL NULL, and
 * SQL NULL reads back as null. After an insert, the base class writes the new rowid back onto the
 * entity through updateKeyAfterInsert.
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
 * DAO for table "CDSCHEDULE".
*/
public class CDScheduleDao extends AbstractDao<ScheduleItem, Long> {

    /**
     * Holds the same name that createTable and dropTable quote in their SQL, so renaming one
     * without the others would send queries to a different table.
     */
    public static final String TABLENAME = "CDSCHEDULE";

    /**
     * Properties of entity ScheduleItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property pairs an ordinal with a Java type, a property name, a primary-key flag and
         * a column name. The ordinal is the column's position in createTable and its cursor offset
         * in readEntity, and it is one less than its bind index in bindValues, so all four places
         * must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoomId = new Property(1, Integer.class, "roomid", false, "ROOMID");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        public final static Property Day = new Property(3, Integer.class, "day", false, "DAY");
        public final static Property DisplayOrder = new Property(4, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property EndTime = new Property(5, Integer.class, "endtime", false, "ENDTIME");
        public final static Property InstanceId = new Property(6, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property ScheduleId = new Property(7, Integer.class, "scheduleid", false, "SCHEDULEID");
        public final static Property Speaker = new Property(8, String.class, "speaker", false, "SPEAKER");
        public final static Property StartTime = new Property(9, Integer.class, "starttime", false, "STARTTIME");
        public final static Property Subtitle = new Property(10, String.class, "subtitle", false, "SUBTITLE");
        public final static Property SurveyId = new Property(11, Integer.class, "surveyid", false, "SURVEYID");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(13, Integer.class, "type", false, "TYPE");
        public final static Property Venue = new Property(14, String.class, "venue", false, "VENUE");
        public final static Property Bookmark = new Property(15, Integer.class, "bookmark", false, "BOOKMARK");
        public final static Property PrivateId = new Property(16, Integer.class, "privateid", false, "PRIVATEID");
        public final static Property ParentId = new Property(17, Integer.class, "parentid", false, "PARENTID");
        public final static Property GroupId = new Property(18, Integer.class, "groupid", false, "GROUPID");
        /**
         * The last ordinal is 19, which gives twenty columns; a new property would take ordinal
         * 20, cursor offset offset + 20 and bind index 21.
         */
        public final static Property TimestampUpdated = new Property(19, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
    }


    /**
     * Passes the table configuration and the owning DaoSession to AbstractDao; this class keeps no
     * instance state of its own.
     */
    public CDScheduleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
   
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CDSCHEDULE" and
        // does nothing when the table is present; with false, an existing table makes execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. Because _id is INTEGER PRIMARY KEY,
        // it aliases SQLite's rowid, so a row inserted with a null id receives a generated key.
        // Every other column is nullable, which is why readEntity checks isNull for each one.
        db.execSQL("CREATE TABLE " + constraint + "\"CDSCHEDULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ROOMID\" INTEGER," + // 1: roomId
                "\"CATEGORY\" TEXT," + // 2: category
                "\"DAY\" INTEGER," + // 3: day
                "\"DISPLAYORDER\" INTEGER," + // 4: displayOrder
                "\"ENDTIME\" INTEGER," + // 5: endTime
                "\"INSTANCEID\" INTEGER," + // 6: instanceId
                "\"SCHEDULEID\" INTEGER," + // 7: scheduleId
                "\"SPEAKER\" TEXT," + // 8: speaker
                "\"STARTTIME\" INTEGER," + // 9: startTime
                "\"SUBTITLE\" TEXT," + // 10: subtitle
                "\"SURVEYID\" INTEGER," + // 11: surveyId
                "\"TITLE\" TEXT," + // 12: title
                "\"TYPE\" INTEGER," + // 13: type
                "\"VENUE\" TEXT," + // 14: venue
                "\"BOOKMARK\" INTEGER," + // 15: bookmark
                "\"PRIVATEID\" INTEGER," + // 16: privateId
                "\"PARENTID\" INTEGER," + // 17: parentId
                "\"GROUPID\" INTEGER," + // 18: groupId
                "\"TIMESTAMP_UPDATED\" INTEGER);"); // 19: timestampUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "CDSCHEDULE", which tolerates a
        // missing table; with false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDSCHEDULE\"";
        db.execSQL(sql);
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key sits at offset
        // + 0; a NULL id comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(ScheduleItem entity) {
        // Returns null both for a null entity and for one that has not yet been inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ScheduleItem entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(ScheduleItem entity, long rowId) {
        // Receives the rowid SQLite assigned during the insert; writing it onto the entity means a
        // later update or delete on the same object targets the new row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override 
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing ScheduleItem instances, including
        // refreshing them in place through the three-argument readEntity.
        return true;
    }
    
    /** @inheritdoc */
    @SuppressWarnings("unchecked")
    public void readEntity(Cursor cursor, ScheduleItem entity, int offset) {
        // Overwrites every field of an existing entity from the cursor. Each column is tested with
        // isNull first, because getInt and getLong would turn NULL into 0 and lose the difference
        // between absent and zero. For example, with offset 3, title is read from column 15 (3 +
        // 12).
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDay(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDisplayOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInstanceId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setScheduleId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSpeaker(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartTime(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSubtitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSurveyId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setVenue(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBookmark(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPrivateId(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setParentId(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setGroupId(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTimestampUpdated(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
     }
    
    /** @inheritdoc */
    public ScheduleItem readEntity(Cursor cursor, int offset) {
        // Builds a new instance through the all-arguments constructor, whose parameter order must
        // follow the column ordinals exactly; swapping two Integer arguments would still compile
        // but would put values into the wrong fields.
        ScheduleItem entity = new ScheduleItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // roomId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // day
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // displayOrder
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // instanceId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // scheduleId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // speaker
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // startTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // subtitle
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // surveyId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // title
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // venue
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // bookmark
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // privateId
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // parentId
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // groupId
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19) // timestampUpdated
        );
        return entity;
    }
     
    @SuppressWarnings("unchecked")
	@Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleItem entity) {
        // Clearing first matters because a statement may be reused: any parameter this call leaves
        // unbound is then NULL instead of a value left over from the previous entity. Null fields
        // are skipped below, so they end up as NULL in the row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are one-based, so property ordinal n uses index n + 1; id, at ordinal
            // 0, binds to index 1. A null id is left as NULL, which lets SQLite assign the key on
            // insert.
            stmt.bindLong(1, id.longValue());
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            // Integer fields go through bindLong, which widens the int to a long; SQLite stores
            // both as INTEGER.
            stmt.bindLong(2, roomId.intValue());
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(4, day.intValue());
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(5, displayOrder.intValue());
        }
 
        Integer endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime.intValue());
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(7, instanceId.intValue());
        }
 
        Integer scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(8, scheduleId.intValue());
        }
 
        String speaker = entity.getSpeaker();
        if (speaker != null) {
            stmt.bindString(9, speaker);
        }
 
        Integer startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(10, startTime.intValue());
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(11, subtitle);
        }
 
        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            stmt.bindLong(12, surveyId.intValue());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(14, type.intValue());
        }
 
        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(15, venue);
        }
 
        Integer bookmark = entity.getBookmark();
        if (bookmark != null) {
            stmt.bindLong(16, bookmark.intValue());
        }
 
        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(17, privateId.intValue());
        }
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(18, parentId.intValue());
        }
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(19, groupId.intValue());
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            // timestampUpdated, at ordinal 19, takes the last index, 20, matching the twenty
            // columns in createTable.
            stmt.bindLong(20, timestampUpdated.intValue());
        }
    }

	@SuppressWarnings("unchecked")
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleItem entity) {
        // Binds exactly as the SQLiteStatement overload does, but through greenDAO's
        // DatabaseStatement wrapper; the two must stay identical, or rows would differ depending
        // on which statement type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(2, roomId.intValue());
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(4, day.intValue());
        }
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(5, displayOrder.intValue());
        }
 
        Integer endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime.intValue());
        }
 
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(7, instanceId.intValue());
        }
 
        Integer scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(8, scheduleId.intValue());
        }
 
        String speaker = entity.getSpeaker();
        if (speaker != null) {
            stmt.bindString(9, speaker);
        }
 
        Integer startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(10, startTime.intValue());
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(11, subtitle);
        }
 
        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            stmt.bindLong(12, surveyId.intValue());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(14, type.intValue());
        }
 
        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(15, venue);
        }
 
        Integer bookmark = entity.getBookmark();
        if (bookmark != null) {
            stmt.bindLong(16, bookmark.intValue());
        }
 
        Integer privateId = entity.getPrivateId();
        if (privateId != null) {
            stmt.bindLong(17, privateId.intValue());
        }
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(18, parentId.intValue());
        }
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(19, groupId.intValue());
        }
 
        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(20, timestampUpdated.intValue());
        }
    }
}
