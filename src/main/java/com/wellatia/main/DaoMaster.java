/*
 * Owns the database schema: it creates or drops all fifty-two entity tables through each DAO's
 * static table methods, records which DAO classes exist, and hands those records to new DaoSession
 * objects. Callers wrap an open Database in a DaoMaster, then call newSession to get per-session
 * DAOs. When the file is opened, the nested OpenHelper decides whether tables are built from
 * scratch or rebuilt after a version change. Every DAO must appear in the create list, the drop
 * list and the constructor's registrations, or the three will disagree about the schema.
 */
package com.wellatia.main;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 31): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to OpenHelper. Raising it makes a database stored at a
     * lower version run OpenHelper.onUpgrade on its next open, for example going from 30 to 31.
     */
    public static final int SCHEMA_VERSION = 31;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Passes ifNotExists unchanged to all fifty-two DAOs in this order, so one call applies
        // the same rule to every table; OpenHelper.onCreate passes false because it runs on a new
        // database.
        CDAnnotationDao.createTable(db, ifNotExists);
        CDAttachmentDao.createTable(db, ifNotExists);
        CDBannerDao.createTable(db, ifNotExists);
        CDBmInterestDao.createTable(db, ifNotExists);
        CDBmInterestUserDao.createTable(db, ifNotExists);
        CDBmMeetingDao.createTable(db, ifNotExists);
        CDBmProfileDao.createTable(db, ifNotExists);
        CDBookmarkDao.createTable(db, ifNotExists);
        CDBoothDao.createTable(db, ifNotExists);
        CDBoothItemDao.createTable(db, ifNotExists);
        CDCanvasDao.createTable(db, ifNotExists);
        CDChatChannelDao.createTable(db, ifNotExists);
        CDChatMessageDao.createTable(db, ifNotExists);
        CDChatParticipantDao.createTable(db, ifNotExists);
        CDCheckinDao.createTable(db, ifNotExists);
        CDContentDao.createTable(db, ifNotExists);
        CDDayDao.createTable(db, ifNotExists);
        CDDelegateDao.createTable(db, ifNotExists);
        CDExhibitorDao.createTable(db, ifNotExists);
        CDFeedDao.createTable(db, ifNotExists);
        CDFileDao.createTable(db, ifNotExists);
        CDFloorplanDao.createTable(db, ifNotExists);
        CDInfoPageDao.createTable(db, ifNotExists);
        CDInstanceDao.createTable(db, ifNotExists);
        CDLanguageDao.createTable(db, ifNotExists);
        CDMessageDao.createTable(db, ifNotExists);
        CDModuleDao.createTable(db, ifNotExists);
        CDPersonnelCategoryDao.createTable(db, ifNotExists);
        CDPersonnelDao.createTable(db, ifNotExists);
        CDPollDao.createTable(db, ifNotExists);
        CDProfileDao.createTable(db, ifNotExists);
        CDProjectDao.createTable(db, ifNotExists);
        CDProjectFolderDao.createTable(db, ifNotExists);
        CDQuizDao.createTable(db, ifNotExists);
        CDQuizQuestionChoiceDao.createTable(db, ifNotExists);
        CDQuizQuestionDao.createTable(db, ifNotExists);
        CDRateDao.createTable(db, ifNotExists);
        CDRoomDao.createTable(db, ifNotExists);
        CDScheduleDao.createTable(db, ifNotExists);
        CDSchedulePersonnelDao.createTable(db, ifNotExists);
        CDSettingDao.createTable(db, ifNotExists);
        CDSocialConnectionDao.createTable(db, ifNotExists);
        CDSocialUserDao.createTable(db, ifNotExists);
        CDSurveyChoiceDao.createTable(db, ifNotExists);
        CDSurveyDao.createTable(db, ifNotExists);
        CDSurveyItemDao.createTable(db, ifNotExists);
        CDSurveyResultDao.createTable(db, ifNotExists);
        CDSurveySectionDao.createTable(db, ifNotExists);
        CDSurveyStatusDao.createTable(db, ifNotExists);
        CDTrackingDao.createTable(db, ifNotExists);
        CDTweetDao.createTable(db, ifNotExists);
        // A new entity needs a matching line here, in dropAllTables and in the constructor below,
        // plus its config and DAO in DaoSession.
        FeedbackAnsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops tables in the same order they are created. With ifExists true, a drop on a missing
        // table passes instead of failing, and onUpgrade relies on that.
        CDAnnotationDao.dropTable(db, ifExists);
        CDAttachmentDao.dropTable(db, ifExists);
        CDBannerDao.dropTable(db, ifExists);
        CDBmInterestDao.dropTable(db, ifExists);
        CDBmInterestUserDao.dropTable(db, ifExists);
        CDBmMeetingDao.dropTable(db, ifExists);
        CDBmProfileDao.dropTable(db, ifExists);
        CDBookmarkDao.dropTable(db, ifExists);
        CDBoothDao.dropTable(db, ifExists);
        CDBoothItemDao.dropTable(db, ifExists);
        CDCanvasDao.dropTable(db, ifExists);
        CDChatChannelDao.dropTable(db, ifExists);
        CDChatMessageDao.dropTable(db, ifExists);
        CDChatParticipantDao.dropTable(db, ifExists);
        CDCheckinDao.dropTable(db, ifExists);
        CDContentDao.dropTable(db, ifExists);
        CDDayDao.dropTable(db, ifExists);
        CDDelegateDao.dropTable(db, ifExists);
        CDExhibitorDao.dropTable(db, ifExists);
        CDFeedDao.dropTable(db, ifExists);
        CDFileDao.dropTable(db, ifExists);
        CDFloorplanDao.dropTable(db, ifExists);
        CDInfoPageDao.dropTable(db, ifExists);
        CDInstanceDao.dropTable(db, ifExists);
        CDLanguageDao.dropTable(db, ifExists);
        CDMessageDao.dropTable(db, ifExists);
        CDModuleDao.dropTable(db, ifExists);
        CDPersonnelCategoryDao.dropTable(db, ifExists);
        CDPersonnelDao.dropTable(db, ifExists);
        CDPollDao.dropTable(db, ifExists);
        CDProfileDao.dropTable(db, ifExists);
        CDProjectDao.dropTable(db, ifExists);
        CDProjectFolderDao.dropTable(db, ifExists);
        CDQuizDao.dropTable(db, ifExists);
        CDQuizQuestionChoiceDao.dropTable(db, ifExists);
        CDQuizQuestionDao.dropTable(db, ifExists);
        CDRateDao.dropTable(db, ifExists);
        CDRoomDao.dropTable(db, ifExists);
        CDScheduleDao.dropTable(db, ifExists);
        CDSchedulePersonnelDao.dropTable(db, ifExists);
        CDSettingDao.dropTable(db, ifExists);
        CDSocialConnectionDao.dropTable(db, ifExists);
        CDSocialUserDao.dropTable(db, ifExists);
        CDSurveyChoiceDao.dropTable(db, ifExists);
        CDSurveyDao.dropTable(db, ifExists);
        CDSurveyItemDao.dropTable(db, ifExists);
        CDSurveyResultDao.dropTable(db, ifExists);
        CDSurveySectionDao.dropTable(db, ifExists);
        CDSurveyStatusDao.dropTable(db, ifExists);
        CDTrackingDao.dropTable(db, ifExists);
        CDTweetDao.dropTable(db, ifExists);
        FeedbackAnsDao.dropTable(db, ifExists);
    }

    /**
     * Wraps an already open database and creates no tables. On a fresh file, the tables exist only
     * after OpenHelper.onCreate or an explicit createAllTables call.
     */
    public DaoMaster(Database db) {
        // Hands the database and SCHEMA_VERSION to AbstractDaoMaster, which provides the db and
        // daoConfigMap that newSession passes on.
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that DAO class to daoConfigMap. DaoSession looks
        // up every config by class, so a DAO left out here makes that lookup return null and the
        // session constructor fail.
        registerDaoClass(CDAnnotationDao.class);
        registerDaoClass(CDAttachmentDao.class);
        registerDaoClass(CDBannerDao.class);
        registerDaoClass(CDBmInterestDao.class);
        registerDaoClass(CDBmInterestUserDao.class);
        registerDaoClass(CDBmMeetingDao.class);
        registerDaoClass(CDBmProfileDao.class);
        registerDaoClass(CDBookmarkDao.class);
        registerDaoClass(CDBoothDao.class);
        registerDaoClass(CDBoothItemDao.class);
        registerDaoClass(CDCanvasDao.class);
        registerDaoClass(CDChatChannelDao.class);
        registerDaoClass(CDChatMessageDao.class);
        registerDaoClass(CDChatParticipantDao.class);
        registerDaoClass(CDCheckinDao.class);
        registerDaoClass(CDContentDao.class);
        registerDaoClass(CDDayDao.class);
        registerDaoClass(CDDelegateDao.class);
        registerDaoClass(CDExhibitorDao.class);
        registerDaoClass(CDFeedDao.class);
        registerDaoClass(CDFileDao.class);
        registerDaoClass(CDFloorplanDao.class);
        registerDaoClass(CDInfoPageDao.class);
        registerDaoClass(CDInstanceDao.class);
        registerDaoClass(CDLanguageDao.class);
        registerDaoClass(CDMessageDao.class);
        registerDaoClass(CDModuleDao.class);
        registerDaoClass(CDPersonnelCategoryDao.class);
        registerDaoClass(CDPersonnelDao.class);
        registerDaoClass(CDPollDao.class);
        registerDaoClass(CDProfileDao.class);
        registerDaoClass(CDProjectDao.class);
        registerDaoClass(CDProjectFolderDao.class);
        registerDaoClass(CDQuizDao.class);
        registerDaoClass(CDQuizQuestionChoiceDao.class);
        registerDaoClass(CDQuizQuestionDao.class);
        registerDaoClass(CDRateDao.class);
        registerDaoClass(CDRoomDao.class);
        registerDaoClass(CDScheduleDao.class);
        registerDaoClass(CDSchedulePersonnelDao.class);
        registerDaoClass(CDSettingDao.class);
        registerDaoClass(CDSocialConnectionDao.class);
        registerDaoClass(CDSocialUserDao.class);
        registerDaoClass(CDSurveyChoiceDao.class);
        registerDaoClass(CDSurveyDao.class);
        registerDaoClass(CDSurveyItemDao.class);
        registerDaoClass(CDSurveyResultDao.class);
        registerDaoClass(CDSurveySectionDao.class);
        registerDaoClass(CDSurveyStatusDao.class);
        registerDaoClass(CDTrackingDao.class);
        registerDaoClass(CDTweetDao.class);
        registerDaoClass(FeedbackAnsDao.class);
    }

    /**
     * Uses IdentityScopeType.Session, so the new session keeps loaded entities by key and returns
     * the same object for repeated loads until it is cleared.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, for example IdentityScopeType.None to turn entity
     * caching off for this session only. The master's configs are not changed, because DaoSession
     * scopes clones of them.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. An upgrade that the app does not
     * migrate itself drops all tables and creates them anew.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Opens the named database with SCHEMA_VERSION, so the helper and the master always agree
         * on the version number.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops every table, with ifExists true so tables missing from the old schema do not
            // stop the drop, then rebuilds the current schema. All stored rows are lost whatever
            // the version numbers, whether 30 to 31 or 1 to 31.
            dropAllTables(db, true);
            // Reuses onCreate, so a rebuilt database matches a freshly created one exactly.
            onCreate(db);
        }
    }
}
