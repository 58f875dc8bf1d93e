/*
 * Maps Personnel objects to and from the CDPERSONNEL SQLite table as a greenDAO AbstractDao with a
 * Long key. Properties gives each field an ordinal, and createTable declares the columns in that
 * same order. bindValues puts each field at statement parameter ordinal plus one, and the
 * readEntity methods read it back from cursor column offset plus ordinal. Ordinal, column
 * position, bind index and constructor argument order therefore form one shared layout. When an
 * entity is inserted without an id, the row id SQLite assigns is copied back into it.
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
 * DAO for table "CDPERSONNEL".
 */
public class CDPersonnelDao extends AbstractDao<Personnel, Long> {

    /**
     * createTable and dropTable write the same table name out as a literal, so renaming the table
     * means changing all three places together.
     */
    public static final String TABLENAME = "CDPERSONNEL";

    /**
     * Properties of entity Personnel.
     */
    public static class Properties {
        /**
         * Each Property records an ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the column's zero-based position in the row, so Id at 0 is read
         * from cursor offset+0 and bound at parameter 1. Id is the only property with the
         * primary-key flag, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PersonnelId = new Property(1, Integer.class, "personnelid", false, "PERSONNELID");
        public final static Property InstanceId = new Property(2, Integer.class, "instanceid", false, "INSTANCEID");
        public final static Property FirstName = new Property(3, String.class, "firstname", false, "FIRSTNAME");
        public final static Property LastName = new Property(4, String.class, "lastname", false, "LASTNAME");
        public final static Property Department = new Property(5, String.class, "department", false, "DEPARTMENT");
        public final static Property Office = new Property(6, String.class, "office", false, "OFFICE");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property Address = new Property(8, String.class, "address", false, "ADDRESS");
        public final static Property Description = new Property(9, String.class, "description", false, "DESCRIPTION");
        public final static Property Photo = new Property(10, String.class, "photo", false, "PHOTO");
        public final static Property Thumbnail = new Property(11, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Speaker = new Property(12, Integer.class, "speaker", false, "SPEAKER");
        public final static Property Facebook = new Property(13, String.class, "facebook", false, "FACEBOOK");
        public final static Property Twitter = new Property(14, String.class, "twitter", false, "TWITTER");
        public final static Property Linkedin = new Property(15, String.class, "linkedin", false, "LINKEDIN");
        /**
         * TimestampUpdated sits at ordinal 16, between Linkedin and DisplayOrder. A new column
         * belongs after SurveyId with the next free ordinal; inserting one in the middle would
         * shift every later bind and read index.
         */
        public final static Property TimestampUpdated = new Property(16, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        public final static Property DisplayOrder = new Property(17, Integer.class, "displayorder", false, "DISPLAYORDER");
        public final static Property GooglePlus = new Property(18, String.class, "googleplus", false, "GOOGLEPLUS");
        public final static Property Line = new Property(19, String.class, "line", false, "LINE");
        public final static Property Wechat = new Property(20, String.class, "wechat", false, "WECHAT");
        public final static Property SpeakerStatus = new Property(21, Integer.class, "speakerstatus", false, "SPEAKERSTATUS");
        /**
         * SurveyId is the last ordinal, 22, so a row has 23 columns and the highest bind index is
         * 23.
         */
        public final static Property SurveyId = new Property(22, Integer.class, "surveyid", false, "SURVEYID");
    }

    /**
     * Passes the configuration and owning session unchanged to AbstractDao, whose generic insert,
     * update and query code calls back into the binding and reading overrides below.
     */
    public CDPersonnelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists. With
        // false SQLite rejects it and execSQL fails, so the false form suits only a database known
        // to lack the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in Property ordinal order, which readEntity relies on when it reads
        // by position. _id is INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert
        // that leaves it unbound receives a fresh id. No column is NOT NULL or has a default, so
        // every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDPERSONNEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PERSONNELID\" INTEGER," + // 1: personnelId
                "\"INSTANCEID\" INTEGER," + // 2: instanceId
                "\"FIRSTNAME\" TEXT," + // 3: firstName
                "\"LASTNAME\" TEXT," + // 4: lastName
                "\"DEPARTMENT\" TEXT," + // 5: department
                "\"OFFICE\" TEXT," + // 6: office
                "\"EMAIL\" TEXT," + // 7: email
                "\"ADDRESS\" TEXT," + // 8: address
                "\"DESCRIPTION\" TEXT," + // 9: description
                "\"PHOTO\" TEXT," + // 10: photo
                "\"THUMBNAIL\" TEXT," + // 11: thumbnail
                "\"SPEAKER\" INTEGER," + // 12: speaker
                "\"FACEBOOK\" TEXT," + // 13: facebook
                "\"TWITTER\" TEXT," + // 14: twitter
                "\"LINKEDIN\" TEXT," + // 15: linkedin
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 16: timestampUpdated
                "\"DISPLAYORDER\" INTEGER," + // 17: displayOrder
                "\"GOOGLEPLUS\" TEXT," + // 18: googlePlus
                "\"LINE\" TEXT," + // 19: line
                "\"WECHAT\" TEXT," + // 20: wechat
                "\"SPEAKERSTATUS\" INTEGER," + // 21: speakerStatus
                "\"SURVEYID\" INTEGER);"); // 22: surveyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is harmless; with false the call fails. A
        // successful drop removes every stored personnel row.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDPERSONNEL\"");
    }

    /**
     * Writes an entity into an insert or update statement. SQLite numbers parameters from 1, so
     * each field goes to its ordinal plus one. For example, email (ordinal 7) is bound at 8, and
     * surveyId (ordinal 22) at 23. A null field is skipped rather than bound, which leaves that
     * parameter NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Personnel entity) {
        // Clears values left by the previous entity when the statement is reused. Null fields
        // below are never rebound, so without this step a field that is null now would keep the
        // earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so an insert gets a row id from SQLite, which
            // updateKeyAfterInsert then stores back in the entity.
            stmt.bindLong(1, id);
        }

        Integer personnelId = entity.getPersonnelId();
        if (personnelId != null) {
            // Integer values widen losslessly to long for bindLong.
            stmt.bindLong(2, personnelId);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(3, instanceId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            // Strings are bound as text unchanged. An empty string stays an empty string and is
            // distinct from the NULL written for a null field.
            stmt.bindString(4, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(6, department);
        }

        String office = entity.getOffice();
        if (office != null) {
            stmt.bindString(7, office);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(11, photo);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(12, thumbnail);
        }

        Integer speaker = entity.getSpeaker();
        if (speaker != null) {
            stmt.bindLong(13, speaker);
        }

        String facebook = entity.getFacebook();
        if (facebook != null) {
            stmt.bindString(14, facebook);
        }

        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(15, twitter);
        }

        String linkedin = entity.getLinkedin();
        if (linkedin != null) {
            stmt.bindString(16, linkedin);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(17, timestampUpdated);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(18, displayOrder);
        }

        String googlePlus = entity.getGooglePlus();
        if (googlePlus != null) {
            stmt.bindString(19, googlePlus);
        }

        String line = entity.getLine();
        if (line != null) {
            stmt.bindString(20, line);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(21, wechat);
        }

        Integer speakerStatus = entity.getSpeakerStatus();
        if (speakerStatus != null) {
            stmt.bindLong(22, speakerStatus);
        }

        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            // Index 23 is the last parameter, so the statement must have exactly one placeholder
            // per Property.
            stmt.bindLong(23, surveyId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement
     * directly. A change to indices or fields in one overload has to be made in the other, or
     * entities written through the two paths would disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Personnel entity) {
        // Needed for the same reason as in the other overload: without it, a null field would
        // inherit the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer personnelId = entity.getPersonnelId();
        if (personnelId != null) {
            stmt.bindLong(2, personnelId);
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

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(6, department);
        }

        String office = entity.getOffice();
        if (office != null) {
            stmt.bindString(7, office);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(11, photo);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(12, thumbnail);
        }

        Integer speaker = entity.getSpeaker();
        if (speaker != null) {
            stmt.bindLong(13, speaker);
        }

        String facebook = entity.getFacebook();
        if (facebook != null) {
            stmt.bindString(14, facebook);
        }

        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(15, twitter);
        }

        String linkedin = entity.getLinkedin();
        if (linkedin != null) {
            stmt.bindString(16, linkedin);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(17, timestampUpdated);
        }

        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(18, displayOrder);
        }

        String googlePlus = entity.getGooglePlus();
        if (googlePlus != null) {
            stmt.bindString(19, googlePlus);
        }

        String line = entity.getLine();
        if (line != null) {
            stmt.bindString(20, line);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(21, wechat);
        }

        Integer speakerStatus = entity.getSpeakerStatus();
        if (speakerStatus != null) {
            stmt.bindLong(22, speakerStatus);
        }

        Integer surveyId = entity.getSurveyId();
        if (surveyId != null) {
            stmt.bindLong(23, surveyId);
        }
    }

    /**
     * Reads only the key column, starting at offset, which is where this entity's columns begin in
     * the cursor. The isNull check turns a NULL column into a null key rather than a numeric
     * value.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Personnel from 23 consecutive cursor columns starting at offset. For example,
     * with offset 5, firstName is read from column 8. Each column is null-checked first, so SQL
     * NULL becomes a Java null. Arguments are passed by position, so their order must match the
     * Personnel constructor's parameter order exactly.
     */
    @Override
    public Personnel readEntity(Cursor cursor, int offset) {
        Personnel entity = new Personnel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // personnelId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // instanceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // department
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // office
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // description
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // photo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbnail
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // speaker
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // facebook
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // twitter
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // linkedin
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // timestampUpdated
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // displayOrder
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // googlePlus
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // line
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // wechat
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // speakerStatus
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22) // surveyId
        );
        return entity;
    }

    /**
     * Refills an existing Personnel in place, using the same offsets as the constructing overload.
     * Every setter is called, so a field whose column is NULL is overwritten with null rather than
     * left unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, Personnel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Integer columns are read with getInt, so they arrive as 32-bit values matching the
        // Integer fields.
        entity.setPersonnelId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInstanceId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDepartment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOffice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhoto(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbnail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSpeaker(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setFacebook(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTwitter(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLinkedin(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTimestampUpdated(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDisplayOrder(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setGooglePlus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLine(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWechat(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSpeakerStatus(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setSurveyId(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
    }

    /**
     * Called after an insert with the row id the row received. Writing it into the entity lets a
     * later update or delete of the same object target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Personnel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity that was never inserted, so the result
     * alone cannot tell these cases apart.
     */
    @Override
    public Long getKey(Personnel entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this dereferences the entity without a check, so it must be called with a
     * non-null Personnel.
     */
    @Override
    public boolean hasKey(Personnel entity) {
        return entity.getId() != null;
    }

    /**
     * Reports to AbstractDao that Personnel entities are updateable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
