/*
 * Builds one unit of work over the database. For every entity it takes the DAO config that
 * DaoMaster registered, clones it, gives the clone an identity scope of the requested type, builds
 * the DAO from it and registers that DAO under its entity class. Callers obtain a DaoSession from
 * DaoMaster.newSession, then either call a DAO getter or use the base class's operations keyed by
 * entity class. Each DAO's cache lives in its own cloned config and stays filled until clear or
 * clearCache empties them all. Two message helpers go straight to the message DAO.
 */
package com.wellatia.main;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a clone owned by this session; clear walks all of them, so a new
     * entity's config must be added there too.
     */
    private final DaoConfig cDAnnotationDaoConfig;
    private final DaoConfig cDAttachmentDaoConfig;
    private final DaoConfig cDBannerDaoConfig;
    private final DaoConfig cDBmInterestDaoConfig;
    private final DaoConfig cDBmInterestUserDaoConfig;
    private final DaoConfig cDBmMeetingDaoConfig;
    private final DaoConfig cDBmProfileDaoConfig;
    private final DaoConfig cDBookmarkDaoConfig;
    private final DaoConfig cDBoothDaoConfig;
    private final DaoConfig cDBoothItemDaoConfig;
    private final DaoConfig cDCanvasDaoConfig;
    private final DaoConfig cDChatChannelDaoConfig;
    private final DaoConfig cDChatMessageDaoConfig;
    private final DaoConfig cDChatParticipantDaoConfig;
    private final DaoConfig cDCheckinDaoConfig;
    private final DaoConfig cDContentDaoConfig;
    private final DaoConfig cDDayDaoConfig;
    private final DaoConfig cDDelegateDaoConfig;
    private final DaoConfig cDExhibitorDaoConfig;
    private final DaoConfig cDFeedDaoConfig;
    private final DaoConfig cDFileDaoConfig;
    private final DaoConfig cDFloorplanDaoConfig;
    private final DaoConfig cDInfoPageDaoConfig;
    private final DaoConfig cDInstanceDaoConfig;
    private final DaoConfig cDLanguageDaoConfig;
    private final DaoConfig cDMessageDaoConfig;
    private final DaoConfig cDModuleDaoConfig;
    private final DaoConfig cDPersonnelCategoryDaoConfig;
    private final DaoConfig cDPersonnelDaoConfig;
    private final DaoConfig cDPollDaoConfig;
    private final DaoConfig cDProfileDaoConfig;
    private final DaoConfig cDProjectDaoConfig;
    private final DaoConfig cDProjectFolderDaoConfig;
    private final DaoConfig cDQuizDaoConfig;
    private final DaoConfig cDQuizQuestionChoiceDaoConfig;
    private final DaoConfig cDQuizQuestionDaoConfig;
    private final DaoConfig cDRateDaoConfig;
    private final DaoConfig cDRoomDaoConfig;
    private final DaoConfig cDScheduleDaoConfig;
    private final DaoConfig cDSchedulePersonnelDaoConfig;
    private final DaoConfig cDSettingDaoConfig;
    private final DaoConfig cDSocialConnectionDaoConfig;
    private final DaoConfig cDSocialUserDaoConfig;
    private final DaoConfig cDSurveyChoiceDaoConfig;
    private final DaoConfig cDSurveyDaoConfig;
    private final DaoConfig cDSurveyItemDaoConfig;
    private final DaoConfig cDSurveyResultDaoConfig;
    private final DaoConfig cDSurveySectionDaoConfig;
    private final DaoConfig cDSurveyStatusDaoConfig;
    private final DaoConfig cDTrackingDaoConfig;
    private final DaoConfig cDTweetDaoConfig;
    /**
     * Named without the cD prefix, like its DAO class, but handled exactly like the others in the
     * constructor and in clear.
     */
    private final DaoConfig feedbackAnsDaoConfig;

    /**
     * Built once in the constructor and never replaced; the getters below hand out these same
     * instances for the life of the session.
     */
    private final CDAnnotationDao cDAnnotationDao;
    private final CDAttachmentDao cDAttachmentDao;
    private final CDBannerDao cDBannerDao;
    private final CDBmInterestDao cDBmInterestDao;
    private final CDBmInterestUserDao cDBmInterestUserDao;
    private final CDBmMeetingDao cDBmMeetingDao;
    private final CDBmProfileDao cDBmProfileDao;
    private final CDBookmarkDao cDBookmarkDao;
    private final CDBoothDao cDBoothDao;
    private final CDBoothItemDao cDBoothItemDao;
    private final CDCanvasDao cDCanvasDao;
    private final CDChatChannelDao cDChatChannelDao;
    private final CDChatMessageDao cDChatMessageDao;
    private final CDChatParticipantDao cDChatParticipantDao;
    private final CDCheckinDao cDCheckinDao;
    private final CDContentDao cDContentDao;
    private final CDDayDao cDDayDao;
    private final CDDelegateDao cDDelegateDao;
    private final CDExhibitorDao cDExhibitorDao;
    private final CDFeedDao cDFeedDao;
    private final CDFileDao cDFileDao;
    private final CDFloorplanDao cDFloorplanDao;
    private final CDInfoPageDao cDInfoPageDao;
    private final CDInstanceDao cDInstanceDao;
    private final CDLanguageDao cDLanguageDao;
    private final CDMessageDao cDMessageDao;
    private final CDModuleDao cDModuleDao;
    private final CDPersonnelCategoryDao cDPersonnelCategoryDao;
    private final CDPersonnelDao cDPersonnelDao;
    private final CDPollDao cDPollDao;
    private final CDProfileDao cDProfileDao;
    private final CDProjectDao cDProjectDao;
    private final CDProjectFolderDao cDProjectFolderDao;
    private final CDQuizDao cDQuizDao;
    private final CDQuizQuestionChoiceDao cDQuizQuestionChoiceDao;
    private final CDQuizQuestionDao cDQuizQuestionDao;
    private final CDRateDao cDRateDao;
    private final CDRoomDao cDRoomDao;
    private final CDScheduleDao cDScheduleDao;
    private final CDSchedulePersonnelDao cDSchedulePersonnelDao;
    private final CDSettingDao cDSettingDao;
    private final CDSocialConnectionDao cDSocialConnectionDao;
    private final CDSocialUserDao cDSocialUserDao;
    private final CDSurveyChoiceDao cDSurveyChoiceDao;
    private final CDSurveyDao cDSurveyDao;
    private final CDSurveyItemDao cDSurveyItemDao;
    private final CDSurveyResultDao cDSurveyResultDao;
    private final CDSurveySectionDao cDSurveySectionDao;
    private final CDSurveyStatusDao cDSurveyStatusDao;
    private final CDTrackingDao cDTrackingDao;
    private final CDTweetDao cDTweetDao;
    private final FeedbackAnsDao feedbackAnsDao;

    /**
     * Expects the map from DaoMaster, with one entry for every DAO class below. The steps run in a
     * fixed order: configs are cloned and scoped first, then DAOs are built from them, then DAOs
     * are registered by entity class.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession; the session-wide operations keyed by entity
        // class run against it.
        super(db);

        // clone gives this session its own copy of the master's config, so the identity scope set
        // up next belongs to this session alone. If the class was never registered in DaoMaster,
        // get returns null and this line throws NullPointerException.
        cDAnnotationDaoConfig = daoConfigMap.get(CDAnnotationDao.class).clone();
        // With IdentityScopeType.Session the config gets an identity map, so loading the same key
        // twice returns the same object; with IdentityScopeType.None there is no map, and each
        // load builds a new object.
        cDAnnotationDaoConfig.initIdentityScope(type);

        cDAttachmentDaoConfig = daoConfigMap.get(CDAttachmentDao.class).clone();
        cDAttachmentDaoConfig.initIdentityScope(type);

        cDBannerDaoConfig = daoConfigMap.get(CDBannerDao.class).clone();
        cDBannerDaoConfig.initIdentityScope(type);

        cDBmInterestDaoConfig = daoConfigMap.get(CDBmInterestDao.class).clone();
        cDBmInterestDaoConfig.initIdentityScope(type);

        cDBmInterestUserDaoConfig = daoConfigMap.get(CDBmInterestUserDao.class).clone();
        cDBmInterestUserDaoConfig.initIdentityScope(type);

        cDBmMeetingDaoConfig = daoConfigMap.get(CDBmMeetingDao.class).clone();
        cDBmMeetingDaoConfig.initIdentityScope(type);

        cDBmProfileDaoConfig = daoConfigMap.get(CDBmProfileDao.class).clone();
        cDBmProfileDaoConfig.initIdentityScope(type);

        cDBookmarkDaoConfig = daoConfigMap.get(CDBookmarkDao.class).clone();
        cDBookmarkDaoConfig.initIdentityScope(type);

        cDBoothDaoConfig = daoConfigMap.get(CDBoothDao.class).clone();
        cDBoothDaoConfig.initIdentityScope(type);

        cDBoothItemDaoConfig = daoConfigMap.get(CDBoothItemDao.class).clone();
        cDBoothItemDaoConfig.initIdentityScope(type);

        // Config for the DAO that serves Canvas2 entities; config and DAO names follow the table,
        // not the entity class.
        cDCanvasDaoConfig = daoConfigMap.get(CDCanvasDao.class).clone();
        cDCanvasDaoConfig.initIdentityScope(type);

        cDChatChannelDaoConfig = daoConfigMap.get(CDChatChannelDao.class).clone();
        cDChatChannelDaoConfig.initIdentityScope(type);

        cDChatMessageDaoConfig = daoConfigMap.get(CDChatMessageDao.class).clone();
        cDChatMessageDaoConfig.initIdentityScope(type);

        cDChatParticipantDaoConfig = daoConfigMap.get(CDChatParticipantDao.class).clone();
        cDChatParticipantDaoConfig.initIdentityScope(type);

        cDCheckinDaoConfig = daoConfigMap.get(CDCheckinDao.class).clone();
        cDCheckinDaoConfig.initIdentityScope(type);

        cDContentDaoConfig = daoConfigMap.get(CDContentDao.class).clone();
        cDContentDaoConfig.initIdentityScope(type);

        cDDayDaoConfig = daoConfigMap.get(CDDayDao.class).clone();
        cDDayDaoConfig.initIdentityScope(type);

        cDDelegateDaoConfig = daoConfigMap.get(CDDelegateDao.class).clone();
        cDDelegateDaoConfig.initIdentityScope(type);

        cDExhibitorDaoConfig = daoConfigMap.get(CDExhibitorDao.class).clone();
        cDExhibitorDaoConfig.initIdentityScope(type);

        cDFeedDaoConfig = daoConfigMap.get(CDFeedDao.class).clone();
        cDFeedDaoConfig.initIdentityScope(type);

        cDFileDaoConfig = daoConfigMap.get(CDFileDao.class).clone();
        cDFileDaoConfig.initIdentityScope(type);

        cDFloorplanDaoConfig = daoConfigMap.get(CDFloorplanDao.class).clone();
        cDFloorplanDaoConfig.initIdentityScope(type);

        cDInfoPageDaoConfig = daoConfigMap.get(CDInfoPageDao.class).clone();
        cDInfoPageDaoConfig.initIdentityScope(type);

        cDInstanceDaoConfig = daoConfigMap.get(CDInstanceDao.class).clone();
        cDInstanceDaoConfig.initIdentityScope(type);

        cDLanguageDaoConfig = daoConfigMap.get(CDLanguageDao.class).clone();
        cDLanguageDaoConfig.initIdentityScope(type);

        cDMessageDaoConfig = daoConfigMap.get(CDMessageDao.class).clone();
        cDMessageDaoConfig.initIdentityScope(type);

        cDModuleDaoConfig = daoConfigMap.get(CDModuleDao.class).clone();
        cDModuleDaoConfig.initIdentityScope(type);

        cDPersonnelCategoryDaoConfig = daoConfigMap.get(CDPersonnelCategoryDao.class).clone();
        cDPersonnelCategoryDaoConfig.initIdentityScope(type);

        cDPersonnelDaoConfig = daoConfigMap.get(CDPersonnelDao.class).clone();
        cDPersonnelDaoConfig.initIdentityScope(type);

        cDPollDaoConfig = daoConfigMap.get(CDPollDao.class).clone();
        cDPollDaoConfig.initIdentityScope(type);

        cDProfileDaoConfig = daoConfigMap.get(CDProfileDao.class).clone();
        cDProfileDaoConfig.initIdentityScope(type);

        cDProjectDaoConfig = daoConfigMap.get(CDProjectDao.class).clone();
        cDProjectDaoConfig.initIdentityScope(type);

        cDProjectFolderDaoConfig = daoConfigMap.get(CDProjectFolderDao.class).clone();
        cDProjectFolderDaoConfig.initIdentityScope(type);

        cDQuizDaoConfig = daoConfigMap.get(CDQuizDao.class).clone();
        cDQuizDaoConfig.initIdentityScope(type);

        cDQuizQuestionChoiceDaoConfig = daoConfigMap.get(CDQuizQuestionChoiceDao.class).clone();
        cDQuizQuestionChoiceDaoConfig.initIdentityScope(type);

        cDQuizQuestionDaoConfig = daoConfigMap.get(CDQuizQuestionDao.class).clone();
        cDQuizQuestionDaoConfig.initIdentityScope(type);

        cDRateDaoConfig = daoConfigMap.get(CDRateDao.class).clone();
        cDRateDaoConfig.initIdentityScope(type);

        cDRoomDaoConfig = daoConfigMap.get(CDRoomDao.class).clone();
        cDRoomDaoConfig.initIdentityScope(type);

        cDScheduleDaoConfig = daoConfigMap.get(CDScheduleDao.class).clone();
        cDScheduleDaoConfig.initIdentityScope(type);

        cDSchedulePersonnelDaoConfig = daoConfigMap.get(CDSchedulePersonnelDao.class).clone();
        cDSchedulePersonnelDaoConfig.initIdentityScope(type);

        cDSettingDaoConfig = daoConfigMap.get(CDSettingDao.class).clone();
        cDSettingDaoConfig.initIdentityScope(type);

        cDSocialConnectionDaoConfig = daoConfigMap.get(CDSocialConnectionDao.class).clone();
        cDSocialConnectionDaoConfig.initIdentityScope(type);

        cDSocialUserDaoConfig = daoConfigMap.get(CDSocialUserDao.class).clone();
        cDSocialUserDaoConfig.initIdentityScope(type);

        cDSurveyChoiceDaoConfig = daoConfigMap.get(CDSurveyChoiceDao.class).clone();
        cDSurveyChoiceDaoConfig.initIdentityScope(type);

        cDSurveyDaoConfig = daoConfigMap.get(CDSurveyDao.class).clone();
        cDSurveyDaoConfig.initIdentityScope(type);

        cDSurveyItemDaoConfig = daoConfigMap.get(CDSurveyItemDao.class).clone();
        cDSurveyItemDaoConfig.initIdentityScope(type);

        cDSurveyResultDaoConfig = daoConfigMap.get(CDSurveyResultDao.class).clone();
        cDSurveyResultDaoConfig.initIdentityScope(type);

        cDSurveySectionDaoConfig = daoConfigMap.get(CDSurveySectionDao.class).clone();
        cDSurveySectionDaoConfig.initIdentityScope(type);

        cDSurveyStatusDaoConfig = daoConfigMap.get(CDSurveyStatusDao.class).clone();
        cDSurveyStatusDaoConfig.initIdentityScope(type);

        cDTrackingDaoConfig = daoConfigMap.get(CDTrackingDao.class).clone();
        cDTrackingDaoConfig.initIdentityScope(type);

        cDTweetDaoConfig = daoConfigMap.get(CDTweetDao.class).clone();
        cDTweetDaoConfig.initIdentityScope(type);

        // Last config in the chain. The same two steps, clone and then initIdentityScope, must be
        // repeated for every new DAO before its constructor runs below.
        feedbackAnsDaoConfig = daoConfigMap.get(FeedbackAnsDao.class).clone();
        feedbackAnsDaoConfig.initIdentityScope(type);

        // Runs only after every config has been scoped, because each DAO receives its config in
        // the constructor; passing this ties each DAO to this session.
        cDAnnotationDao = new CDAnnotationDao(cDAnnotationDaoConfig, this);
        cDAttachmentDao = new CDAttachmentDao(cDAttachmentDaoConfig, this);
        cDBannerDao = new CDBannerDao(cDBannerDaoConfig, this);
        cDBmInterestDao = new CDBmInterestDao(cDBmInterestDaoConfig, this);
        cDBmInterestUserDao = new CDBmInterestUserDao(cDBmInterestUserDaoConfig, this);
        cDBmMeetingDao = new CDBmMeetingDao(cDBmMeetingDaoConfig, this);
        cDBmProfileDao = new CDBmProfileDao(cDBmProfileDaoConfig, this);
        cDBookmarkDao = new CDBookmarkDao(cDBookmarkDaoConfig, this);
        cDBoothDao = new CDBoothDao(cDBoothDaoConfig, this);
        cDBoothItemDao = new CDBoothItemDao(cDBoothItemDaoConfig, this);
        cDCanvasDao = new CDCanvasDao(cDCanvasDaoConfig, this);
        cDChatChannelDao = new CDChatChannelDao(cDChatChannelDaoConfig, this);
        cDChatMessageDao = new CDChatMessageDao(cDChatMessageDaoConfig, this);
        cDChatParticipantDao = new CDChatParticipantDao(cDChatParticipantDaoConfig, this);
        cDCheckinDao = new CDCheckinDao(cDCheckinDaoConfig, this);
        cDContentDao = new CDContentDao(cDContentDaoConfig, this);
        cDDayDao = new CDDayDao(cDDayDaoConfig, this);
        cDDelegateDao = new CDDelegateDao(cDDelegateDaoConfig, this);
        cDExhibitorDao = new CDExhibitorDao(cDExhibitorDaoConfig, this);
        cDFeedDao = new CDFeedDao(cDFeedDaoConfig, this);
        cDFileDao = new CDFileDao(cDFileDaoConfig, this);
        cDFloorplanDao = new CDFloorplanDao(cDFloorplanDaoConfig, this);
        cDInfoPageDao = new CDInfoPageDao(cDInfoPageDaoConfig, this);
        cDInstanceDao = new CDInstanceDao(cDInstanceDaoConfig, this);
        cDLanguageDao = new CDLanguageDao(cDLanguageDaoConfig, this);
        cDMessageDao = new CDMessageDao(cDMessageDaoConfig, this);
        cDModuleDao = new CDModuleDao(cDModuleDaoConfig, this);
        cDPersonnelCategoryDao = new CDPersonnelCategoryDao(cDPersonnelCategoryDaoConfig, this);
        cDPersonnelDao = new CDPersonnelDao(cDPersonnelDaoConfig, this);
        cDPollDao = new CDPollDao(cDPollDaoConfig, this);
        cDProfileDao = new CDProfileDao(cDProfileDaoConfig, this);
        cDProjectDao = new CDProjectDao(cDProjectDaoConfig, this);
        cDProjectFolderDao = new CDProjectFolderDao(cDProjectFolderDaoConfig, this);
        cDQuizDao = new CDQuizDao(cDQuizDaoConfig, this);
        cDQuizQuestionChoiceDao = new CDQuizQuestionChoiceDao(cDQuizQuestionChoiceDaoConfig, this);
        cDQuizQuestionDao = new CDQuizQuestionDao(cDQuizQuestionDaoConfig, this);
        cDRateDao = new CDRateDao(cDRateDaoConfig, this);
        cDRoomDao = new CDRoomDao(cDRoomDaoConfig, this);
        cDScheduleDao = new CDScheduleDao(cDScheduleDaoConfig, this);
        cDSchedulePersonnelDao = new CDSchedulePersonnelDao(cDSchedulePersonnelDaoConfig, this);
        cDSettingDao = new CDSettingDao(cDSettingDaoConfig, this);
        cDSocialConnectionDao = new CDSocialConnectionDao(cDSocialConnectionDaoConfig, this);
        cDSocialUserDao = new CDSocialUserDao(cDSocialUserDaoConfig, this);
        cDSurveyChoiceDao = new CDSurveyChoiceDao(cDSurveyChoiceDaoConfig, this);
        cDSurveyDao = new CDSurveyDao(cDSurveyDaoConfig, this);
        cDSurveyItemDao = new CDSurveyItemDao(cDSurveyItemDaoConfig, this);
        cDSurveyResultDao = new CDSurveyResultDao(cDSurveyResultDaoConfig, this);
        cDSurveySectionDao = new CDSurveySectionDao(cDSurveySectionDaoConfig, this);
        cDSurveyStatusDao = new CDSurveyStatusDao(cDSurveyStatusDaoConfig, this);
        cDTrackingDao = new CDTrackingDao(cDTrackingDaoConfig, this);
        cDTweetDao = new CDTweetDao(cDTweetDaoConfig, this);
        feedbackAnsDao = new FeedbackAnsDao(feedbackAnsDaoConfig, this);

        // Maps each entity class to its DAO, so base-class operations on an entity pick the DAO by
        // the entity's class. Entity names often differ from DAO names, as in Canvas2 to
        // CDCanvasDao or ContentItem to CDContentDao.
        registerDao(Annotation.class, cDAnnotationDao);
        registerDao(Attachment.class, cDAttachmentDao);
        registerDao(Banner.class, cDBannerDao);
        registerDao(BmInterest.class, cDBmInterestDao);
        registerDao(BmInterestUser.class, cDBmInterestUserDao);
        registerDao(BmMeeting.class, cDBmMeetingDao);
        registerDao(BmProfile.class, cDBmProfileDao);
        registerDao(Bookmark.class, cDBookmarkDao);
        registerDao(Booth.class, cDBoothDao);
        registerDao(BoothItem.class, cDBoothItemDao);
        registerDao(Canvas2.class, cDCanvasDao);
        // Some entity classes keep the CD prefix and others drop it, so lookups must use the exact
        // classes listed here.
        registerDao(CDChatChannel.class, cDChatChannelDao);
        registerDao(CDChatMessage.class, cDChatMessageDao);
        registerDao(ChatParticipant.class, cDChatParticipantDao);
        registerDao(Checkin.class, cDCheckinDao);
        registerDao(ContentItem.class, cDContentDao);
        registerDao(Day.class, cDDayDao);
        registerDao(CDDelegate.class, cDDelegateDao);
        registerDao(Exhibitor.class, cDExhibitorDao);
        // Feed2 is the entity class served by CDFeedDao.
        registerDao(Feed2.class, cDFeedDao);
        registerDao(CDFile.class, cDFileDao);
        registerDao(Floorplan.class, cDFloorplanDao);
        registerDao(InfoPage.class, cDInfoPageDao);
        registerDao(CDInstance.class, cDInstanceDao);
        registerDao(CDLanguage.class, cDLanguageDao);
        // Message maps to CDMessageDao, the same DAO that updateMessage and saveMessage call.
        registerDao(Message.class, cDMessageDao);
        registerDao(Module.class, cDModuleDao);
        registerDao(CDPersonnelCategory.class, cDPersonnelCategoryDao);
        registerDao(Personnel.class, cDPersonnelDao);
        registerDao(Poll.class, cDPollDao);
        registerDao(Profile.class, cDProfileDao);
        registerDao(CDProject.class, cDProjectDao);
        registerDao(CDProjectFolder.class, cDProjectFolderDao);
        registerDao(Quiz.class, cDQuizDao);
        registerDao(CDQuizQuestionChoice.class, cDQuizQuestionChoiceDao);
        registerDao(QuizQuestion.class, cDQuizQuestionDao);
        registerDao(CDRate.class, cDRateDao);
        registerDao(Room.class, cDRoomDao);
        // ScheduleItem is the entity class served by CDScheduleDao.
        registerDao(ScheduleItem.class, cDScheduleDao);
        registerDao(SchedulePersonnel.class, cDSchedulePersonnelDao);
        registerDao(CDSetting.class, cDSettingDao);
        registerDao(CDSocialConnection.class, cDSocialConnectionDao);
        registerDao(CDSocialUser.class, cDSocialUserDao);
        registerDao(SurveyChoice.class, cDSurveyChoiceDao);
        registerDao(Survey.class, cDSurveyDao);
        registerDao(SurveyItem.class, cDSurveyItemDao);
        registerDao(SurveyResult.class, cDSurveyResultDao);
        registerDao(SurveySection.class, cDSurveySectionDao);
        registerDao(SurveyStatus.class, cDSurveyStatusDao);
        registerDao(CDTracking.class, cDTrackingDao);
        registerDao(CDTweet.class, cDTweetDao);
        // An entity class missing from this list cannot be handled by the class-keyed base
        // operations. FeedbackAns is registered last, in the same place it holds in DaoMaster.
        registerDao(FeedbackAns.class, feedbackAnsDao);
    }

    /**
     * Empties every identity scope this session owns, so later loads read rows from the database
     * again instead of returning cached objects. Entities already held by callers are left as they
     * are.
     */
    public void clear() {
        // Needed after writes made outside this session, such as raw SQL or another session on the
        // same file; otherwise the cached objects would still show the old values.
        cDAnnotationDaoConfig.clearIdentityScope();
        cDAttachmentDaoConfig.clearIdentityScope();
        cDBannerDaoConfig.clearIdentityScope();
        cDBmInterestDaoConfig.clearIdentityScope();
        cDBmInterestUserDaoConfig.clearIdentityScope();
        cDBmMeetingDaoConfig.clearIdentityScope();
        cDBmProfileDaoConfig.clearIdentityScope();
        cDBookmarkDaoConfig.clearIdentityScope();
        cDBoothDaoConfig.clearIdentityScope();
        cDBoothItemDaoConfig.clearIdentityScope();
        cDCanvasDaoConfig.clearIdentityScope();
        cDChatChannelDaoConfig.clearIdentityScope();
        cDChatMessageDaoConfig.clearIdentityScope();
        cDChatParticipantDaoConfig.clearIdentityScope();
        cDCheckinDaoConfig.clearIdentityScope();
        cDContentDaoConfig.clearIdentityScope();
        cDDayDaoConfig.clearIdentityScope();
        cDDelegateDaoConfig.clearIdentityScope();
        cDExhibitorDaoConfig.clearIdentityScope();
        cDFeedDaoConfig.clearIdentityScope();
        cDFileDaoConfig.clearIdentityScope();
        cDFloorplanDaoConfig.clearIdentityScope();
        cDInfoPageDaoConfig.clearIdentityScope();
        cDInstanceDaoConfig.clearIdentityScope();
        cDLanguageDaoConfig.clearIdentityScope();
        cDMessageDaoConfig.clearIdentityScope();
        cDModuleDaoConfig.clearIdentityScope();
        cDPersonnelCategoryDaoConfig.clearIdentityScope();
        cDPersonnelDaoConfig.clearIdentityScope();
        cDPollDaoConfig.clearIdentityScope();
        cDProfileDaoConfig.clearIdentityScope();
        cDProjectDaoConfig.clearIdentityScope();
        cDProjectFolderDaoConfig.clearIdentityScope();
        cDQuizDaoConfig.clearIdentityScope();
        cDQuizQuestionChoiceDaoConfig.clearIdentityScope();
        cDQuizQuestionDaoConfig.clearIdentityScope();
        cDRateDaoConfig.clearIdentityScope();
        cDRoomDaoConfig.clearIdentityScope();
        cDScheduleDaoConfig.clearIdentityScope();
        cDSchedulePersonnelDaoConfig.clearIdentityScope();
        cDSettingDaoConfig.clearIdentityScope();
        cDSocialConnectionDaoConfig.clearIdentityScope();
        cDSocialUserDaoConfig.clearIdentityScope();
        cDSurveyChoiceDaoConfig.clearIdentityScope();
        cDSurveyDaoConfig.clearIdentityScope();
        cDSurveyItemDaoConfig.clearIdentityScope();
        cDSurveyResultDaoConfig.clearIdentityScope();
        cDSurveySectionDaoConfig.clearIdentityScope();
        cDSurveyStatusDaoConfig.clearIdentityScope();
        cDTrackingDaoConfig.clearIdentityScope();
        cDTweetDaoConfig.clearIdentityScope();
        // A config left out of this list keeps its cached entities across both clear and
        // clearCache.
        feedbackAnsDaoConfig.clearIdentityScope();
    }

    /** Drops the cached entities, so the next query reads them from the database again. */
    public void clearCache() {
        // Only forwards to clear; neither method writes to or deletes from the database.
        clear();
    }

    /**
     * Writes the message's fields to the stored row with the same key through CDMessageDao. The
     * message must already have a key, since update works by key and does not insert.
     */
    public void updateMessage(Message message) {
        cDMessageDao.update(message);
    }

    /**
     * save decides by key: a message with a key is updated and one without is inserted, so this is
     * the helper to use when a message may be new.
     */
    public void saveMessage(Message message) {
        cDMessageDao.save(message);
    }

    /**
     * Every getter returns the single DAO built in the constructor, so two calls on the same
     * session give the same object and share its identity scope; DAOs from another session keep
     * separate scopes.
     */
    public CDAnnotationDao getCDAnnotationDao() {
        return cDAnnotationDao;
    }

    public CDAttachmentDao getCDAttachmentDao() {
        return cDAttachmentDao;
    }

    public CDBannerDao getCDBannerDao() {
        return cDBannerDao;
    }

    public CDBmInterestDao getCDBmInterestDao() {
        return cDBmInterestDao;
    }

    public CDBmInterestUserDao getCDBmInterestUserDao() {
        return cDBmInterestUserDao;
    }

    public CDBmMeetingDao getCDBmMeetingDao() {
        return cDBmMeetingDao;
    }

    public CDBmProfileDao getCDBmProfileDao() {
        return cDBmProfileDao;
    }

    public CDBookmarkDao getCDBookmarkDao() {
        return cDBookmarkDao;
    }

    public CDBoothDao getCDBoothDao() {
        return cDBoothDao;
    }

    public CDBoothItemDao getCDBoothItemDao() {
        return cDBoothItemDao;
    }

    /**
     * Returns the DAO registered for Canvas2.
     */
    public CDCanvasDao getCDCanvasDao() {
        return cDCanvasDao;
    }

    public CDChatChannelDao getCDChatChannelDao() {
        return cDChatChannelDao;
    }

    /**
     * Returns the DAO registered for CDChatMessage, which is separate from the CDMessageDao used
     * by the message helpers.
     */
    public CDChatMessageDao getCDChatMessageDao() {
        return cDChatMessageDao;
    }

    /**
     * Returns the DAO registered for ChatParticipant.
     */
    public CDChatParticipantDao getCDChatParticipantDao() {
        return cDChatParticipantDao;
    }

    /**
     * Returns the DAO registered for Checkin. Under the Session scope, a Checkin it returns may be
     * an object already cached in this session, so an in-memory flag such as synced can carry
     * over.
     */
    public CDCheckinDao getCDCheckinDao() {
        return cDCheckinDao;
    }

    /**
     * Returns the DAO registered for ContentItem.
     */
    public CDContentDao getCDContentDao() {
        return cDContentDao;
    }

    public CDDayDao getCDDayDao() {
        return cDDayDao;
    }

    public CDDelegateDao getCDDelegateDao() {
        return cDDelegateDao;
    }

    public CDExhibitorDao getCDExhibitorDao() {
        return cDExhibitorDao;
    }

    /**
     * Returns the DAO registered for Feed2.
     */
    public CDFeedDao getCDFeedDao() {
        return cDFeedDao;
    }

    public CDFileDao getCDFileDao() {
        return cDFileDao;
    }

    public CDFloorplanDao getCDFloorplanDao() {
        return cDFloorplanDao;
    }

    public CDInfoPageDao getCDInfoPageDao() {
        return cDInfoPageDao;
    }

    public CDInstanceDao getCDInstanceDao() {
        return cDInstanceDao;
    }

    public CDLanguageDao getCDLanguageDao() {
        return cDLanguageDao;
    }

    /**
     * The same DAO that updateMessage and saveMessage call, so going through it directly or
     * through those helpers uses one identity scope.
     */
    public CDMessageDao getCDMessageDao() {
        return cDMessageDao;
    }

    public CDModuleDao getCDModuleDao() {
        return cDModuleDao;
    }

    public CDPersonnelCategoryDao getCDPersonnelCategoryDao() {
        return cDPersonnelCategoryDao;
    }

    public CDPersonnelDao getCDPersonnelDao() {
        return cDPersonnelDao;
    }

    public CDPollDao getCDPollDao() {
        return cDPollDao;
    }

    public CDProfileDao getCDProfileDao() {
        return cDProfileDao;
    }

    public CDProjectDao getCDProjectDao() {
        return cDProjectDao;
    }

    public CDProjectFolderDao getCDProjectFolderDao() {
        return cDProjectFolderDao;
    }

    public CDQuizDao getCDQuizDao() {
        return cDQuizDao;
    }

    public CDQuizQuestionChoiceDao getCDQuizQuestionChoiceDao() {
        return cDQuizQuestionChoiceDao;
    }

    public CDQuizQuestionDao getCDQuizQuestionDao() {
        return cDQuizQuestionDao;
    }

    public CDRateDao getCDRateDao() {
        return cDRateDao;
    }

    public CDRoomDao getCDRoomDao() {
        return cDRoomDao;
    }

    /**
     * Returns the DAO registered for ScheduleItem.
     */
    public CDScheduleDao getCDScheduleDao() {
        return cDScheduleDao;
    }

    public CDSchedulePersonnelDao getCDSchedulePersonnelDao() {
        return cDSchedulePersonnelDao;
    }

    public CDSettingDao getCDSettingDao() {
        return cDSettingDao;
    }

    public CDSocialConnectionDao getCDSocialConnectionDao() {
        return cDSocialConnectionDao;
    }

    public CDSocialUserDao getCDSocialUserDao() {
        return cDSocialUserDao;
    }

    public CDSurveyChoiceDao getCDSurveyChoiceDao() {
        return cDSurveyChoiceDao;
    }

    public CDSurveyDao getCDSurveyDao() {
        return cDSurveyDao;
    }

    public CDSurveyItemDao getCDSurveyItemDao() {
        return cDSurveyItemDao;
    }

    public CDSurveyResultDao getCDSurveyResultDao() {
        return cDSurveyResultDao;
    }

    public CDSurveySectionDao getCDSurveySectionDao() {
        return cDSurveySectionDao;
    }

    public CDSurveyStatusDao getCDSurveyStatusDao() {
        return cDSurveyStatusDao;
    }

    public CDTrackingDao getCDTrackingDao() {
        return cDTrackingDao;
    }

    public CDTweetDao getCDTweetDao() {
        return cDTweetDao;
    }

    /**
     * The last getter; FeedbackAnsDao is built and registered like the CD-prefixed DAOs, and clear
     * empties its scope as well.
     */
    public FeedbackAnsDao getFeedbackAnsDao() {
        return feedbackAnsDao;
    }

}
