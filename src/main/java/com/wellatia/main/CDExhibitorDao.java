/*
 * Stores and loads Exhibitor objects in the CDEXHIBITOR SQLite table as the entity-specific half
 * of a greenDAO DAO. The base class prepares statements and runs queries, and calls the methods
 * here to turn 25 entity fields into statement parameters and to turn cursor columns back into
 * fields. Inserts and updates flow through bindValues, and reads flow through readKey and
 * readEntity. A fresh insert ends in updateKeyAfterInsert, which stores the row id SQLite
 * assigned. The column order fixed in Properties is repeated in createTable, both binders and both
 * readers, and every copy has to move together.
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
 * DAO for table "CDEXHIBITOR".
 */
public class CDExhibitorDao extends AbstractDao<Exhibitor, Long> {

    /**
     * createTable and dropTable hard-code the quoted name rather than reading this constant, so a
     * rename must change both places.
     */
    public static final String TABLENAME = "CDEXHIBITOR";

    /**
     * Properties of entity Exhibitor.
     */
    public static class Properties {
        /**
         * Positions run 0 to 24 without gaps. Position n is read from cursor column offset + n and
         * bound as parameter n + 1; for example, Wechat at 24 is bound at 25.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExhibitorId = new Property(1, Integer.class, "exhibitorid", false, "EXHIBITORID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property BoothName = new Property(4, String.class, "boothname", false, "BOOTHNAME");
        public final static Property Logo = new Property(5, String.class, "logo", false, "LOGO");
        public final static Property OrgLogo = new Property(6, String.class, "orglogo", false, "ORGLOGO");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property Address = new Property(8, String.class, "address", false, "ADDRESS");
        public final static Property Twitter = new Property(9, String.class, "twitter", false, "TWITTER");
        public final static Property Linkedin = new Property(10, String.class, "linkedin", false, "LINKEDIN");
        public final static Property Facebook = new Property(11, String.class, "facebook", false, "FACEBOOK");
        public final static Property InstanceId = new Property(12, Integer.class, "instanceid", false, "INSTANCEID");
        /**
         * OrgLogoHeight, OrgLogoWidth, OrgLogoY and OrgLogoX map to HORGLOGO, WORGLOGO, YORGLOGO
         * and XORGLOGO. That pairing is fixed by position here, in createTable, and in the binders
         * and readers, so a mismatch in any one of them would store one dimension in another's
         * column.
         */
        public final static Property OrgLogoHeight = new Property(13, Integer.class, "horglogo", false, "HORGLOGO");
        public final static Property OrgLogoWidth = new Property(14, Integer.class, "worglogo", false, "WORGLOGO");
        public final static Property OrgLogoY = new Property(15, Integer.class, "yorglogo", false, "YORGLOGO");
        public final static Property OrgLogoX = new Property(16, Integer.class, "xorglogo", false, "XORGLOGO");
        public final static Property ContactNumber = new Property(17, String.class, "contactnumber", false, "CONTACTNUMBER");
        public final static Property TimestampCreated = new Property(18, Integer.class, "timestamp_created", false, "TIMESTAMP_CREATED");
        public final static Property TimestampUpdated = new Property(19, Integer.class, "timestamp_updated", false, "TIMESTAMP_UPDATED");
        /**
         * Deleted is a plain Integer, not a Boolean, so the stored number is written and read back
         * unchanged with no 0/1 conversion.
         */
        public final static Property Deleted = new Property(20, Integer.class, "deleted", false, "DELETED");
        public final static Property UserId = new Property(21, Integer.class, "userid", false, "USERID");
        public final static Property Line = new Property(22, String.class, "line", false, "LINE");
        public final static Property GooglePlus = new Property(23, String.class, "googleplus", false, "GOOGLEPLUS");
        /**
         * Wechat is the last property, at 24, so one exhibitor spans 25 cursor columns after the
         * offset.
         */
        public final static Property Wechat = new Property(24, String.class, "wechat", false, "WECHAT");
    }

    /**
     * Hands the config (statements and column metadata) and the owning session to the base DAO;
     * this class keeps no fields of its own.
     */
    public CDExhibitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is nullable, matching the boxed field types. _id as INTEGER PRIMARY KEY
        // aliases the SQLite row id, so an insert with no id gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CDEXHIBITOR\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EXHIBITORID\" INTEGER," + // 1: exhibitorId
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"BOOTHNAME\" TEXT," + // 4: boothName
                "\"LOGO\" TEXT," + // 5: logo
                "\"ORGLOGO\" TEXT," + // 6: orgLogo
                "\"EMAIL\" TEXT," + // 7: email
                "\"ADDRESS\" TEXT," + // 8: address
                "\"TWITTER\" TEXT," + // 9: twitter
                "\"LINKEDIN\" TEXT," + // 10: linkedin
                "\"FACEBOOK\" TEXT," + // 11: facebook
                "\"INSTANCEID\" INTEGER," + // 12: instanceId
                "\"HORGLOGO\" INTEGER," + // 13: orgLogoHeight
                "\"WORGLOGO\" INTEGER," + // 14: orgLogoWidth
                "\"YORGLOGO\" INTEGER," + // 15: orgLogoY
                "\"XORGLOGO\" INTEGER," + // 16: orgLogoX
                "\"CONTACTNUMBER\" TEXT," + // 17: contactNumber
                "\"TIMESTAMP_CREATED\" INTEGER," + // 18: timestampCreated
                "\"TIMESTAMP_UPDATED\" INTEGER," + // 19: timestampUpdated
                "\"DELETED\" INTEGER," + // 20: deleted
                "\"USERID\" INTEGER," + // 21: userId
                "\"LINE\" TEXT," + // 22: line
                "\"GOOGLEPLUS\" TEXT," + // 23: googlePlus
                "\"WECHAT\" TEXT);"); // 24: wechat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error rather than a no-op.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDEXHIBITOR\"");
    }

    /**
     * Binds all 25 fields for insert and update through greenDAO's DatabaseStatement interface, in
     * createTable's column order. Fields that are null are skipped and so stay NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Exhibitor entity) {
        // A reused statement keeps its old bindings, so clearing first makes a null field write
        // NULL instead of the value bound for the previous exhibitor.
        stmt.clearBindings();

        // When the id is null the key column is left unbound and SQLite assigns a row id on
        // insert; updateKeyAfterInsert copies it back afterwards.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Integer fields go through bindLong, which widens int to long without changing the value.
        Integer exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(2, exhibitorId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String boothName = entity.getBoothName();
        if (boothName != null) {
            stmt.bindString(5, boothName);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }

        String orgLogo = entity.getOrgLogo();
        if (orgLogo != null) {
            stmt.bindString(7, orgLogo);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }

        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(10, twitter);
        }

        String linkedin = entity.getLinkedin();
        if (linkedin != null) {
            stmt.bindString(11, linkedin);
        }

        String facebook = entity.getFacebook();
        if (facebook != null) {
            stmt.bindString(12, facebook);
        }

        // InstanceId is column 12 in the table but parameter 13 here, because every parameter
        // index is one above the column position.
        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(13, instanceId);
        }

        Integer orgLogoHeight = entity.getOrgLogoHeight();
        if (orgLogoHeight != null) {
            stmt.bindLong(14, orgLogoHeight);
        }

        Integer orgLogoWidth = entity.getOrgLogoWidth();
        if (orgLogoWidth != null) {
            stmt.bindLong(15, orgLogoWidth);
        }

        Integer orgLogoY = entity.getOrgLogoY();
        if (orgLogoY != null) {
            stmt.bindLong(16, orgLogoY);
        }

        Integer orgLogoX = entity.getOrgLogoX();
        if (orgLogoX != null) {
            stmt.bindLong(17, orgLogoX);
        }

        // ContactNumber is bound as a string into a TEXT column, so values keep any leading zeros
        // or symbols.
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(18, contactNumber);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(19, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(20, timestampUpdated);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(21, deleted);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(22, userId);
        }

        String line = entity.getLine();
        if (line != null) {
            stmt.bindString(23, line);
        }

        String googlePlus = entity.getGooglePlus();
        if (googlePlus != null) {
            stmt.bindString(24, googlePlus);
        }

        // Parameter 25 is the last one and matches the 25th column, WECHAT.
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(25, wechat);
        }
    }

    /**
     * Copy of the binder above for the platform SQLiteStatement. Both must bind the same fields at
     * the same indexes, or rows would differ depending on which statement type the base DAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Exhibitor entity) {
        // Cleared for the same reason as above: stale bindings would otherwise survive for null
        // fields.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(2, exhibitorId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String boothName = entity.getBoothName();
        if (boothName != null) {
            stmt.bindString(5, boothName);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }

        String orgLogo = entity.getOrgLogo();
        if (orgLogo != null) {
            stmt.bindString(7, orgLogo);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }

        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(10, twitter);
        }

        String linkedin = entity.getLinkedin();
        if (linkedin != null) {
            stmt.bindString(11, linkedin);
        }

        String facebook = entity.getFacebook();
        if (facebook != null) {
            stmt.bindString(12, facebook);
        }

        Integer instanceId = entity.getInstanceId();
        if (instanceId != null) {
            stmt.bindLong(13, instanceId);
        }

        Integer orgLogoHeight = entity.getOrgLogoHeight();
        if (orgLogoHeight != null) {
            stmt.bindLong(14, orgLogoHeight);
        }

        Integer orgLogoWidth = entity.getOrgLogoWidth();
        if (orgLogoWidth != null) {
            stmt.bindLong(15, orgLogoWidth);
        }

        Integer orgLogoY = entity.getOrgLogoY();
        if (orgLogoY != null) {
            stmt.bindLong(16, orgLogoY);
        }

        Integer orgLogoX = entity.getOrgLogoX();
        if (orgLogoX != null) {
            stmt.bindLong(17, orgLogoX);
        }

        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(18, contactNumber);
        }

        Integer timestampCreated = entity.getTimestampCreated();
        if (timestampCreated != null) {
            stmt.bindLong(19, timestampCreated);
        }

        Integer timestampUpdated = entity.getTimestampUpdated();
        if (timestampUpdated != null) {
            stmt.bindLong(20, timestampUpdated);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(21, deleted);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(22, userId);
        }

        String line = entity.getLine();
        if (line != null) {
            stmt.bindString(23, line);
        }

        String googlePlus = entity.getGooglePlus();
        if (googlePlus != null) {
            stmt.bindString(24, googlePlus);
        }

        // The last bind here must stay at 25, the number of columns in createTable.
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(25, wechat);
        }
    }

    /**
     * Reads only the primary key from the row's first column, so the base DAO can identify the row
     * without reading every column; a NULL key reads as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Exhibitor from 25 columns beginning at offset. With offset 0, the name comes
     * from column 2 and the contact number from column 17. If 9 other columns come first in the
     * row, offset is 9 and those two come from columns 11 and 26.
     */
    @Override
    public Exhibitor readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before it is read, so a missing value stays null in the
        // entity instead of being read as a number or string.
        Exhibitor entity = new Exhibitor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // exhibitorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // boothName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // orgLogo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // twitter
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // linkedin
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // facebook
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // instanceId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // orgLogoHeight
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // orgLogoWidth
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // orgLogoY
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // orgLogoX
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // contactNumber
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // timestampCreated
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // timestampUpdated
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // deleted
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // userId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // line
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // googlePlus
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // wechat
        );
        // The object is new on every call; the readEntity form that takes an existing instance is
        // the one that reuses an object.
        return entity;
    }

    /**
     * Refills an existing Exhibitor in place from the same 25-column layout, overwriting every
     * field and setting fields to null where the row holds NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Exhibitor entity, int offset) {
        // The key is reset too, so the instance ends up tied to the row it was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExhibitorId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBoothName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrgLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTwitter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLinkedin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFacebook(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInstanceId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setOrgLogoHeight(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setOrgLogoWidth(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setOrgLogoY(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setOrgLogoX(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setContactNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTimestampCreated(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTimestampUpdated(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setDeleted(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setUserId(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setLine(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGooglePlus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setWechat(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * Writes the row id SQLite returned after an insert into the entity and returns it as the key;
     * since _id aliases the row id, rowId 7 means _id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(Exhibitor entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Accepts null and returns null, so callers need no separate check.
     */
    @Override
    public Long getKey(Exhibitor entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Requires a non-null entity, since it calls getId directly; an Exhibitor with a null id has
     * not been stored yet.
     */
    @Override
    public boolean hasKey(Exhibitor entity) {
        return entity.getId() != null;
    }

    /**
     * True tells the base DAO that instances may be changed, so it may write state such as the new
     * key back into them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
