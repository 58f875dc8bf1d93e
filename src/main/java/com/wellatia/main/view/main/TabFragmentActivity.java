/*
 * Builds the main tabbed screen from the database. loadTabs reads the activated modules of the
 * current instance in display order and turns each one into a fragment through createFragment. It
 * stops after five tab slots and replaces the last tab with a MORE menu when more than five
 * modules exist. TabPagerAdapter feeds the shared fragments list to a ViewPager that ignores
 * swipes, while SlidingTabLayout draws the labels and icons. replaceCurrentFragment pushes the
 * shown page onto that tab's entry in stackedFragments, and onBackPressed pops it back into place.
 * onActivityResult rebuilds a module page with the static fromActivityResult flag raised. init
 * starts event polling and beacon binding, and onDestroy stops them unless the instance is a
 * SessionActivityFragment.
 */
package com.wellatia.main.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.wellatia.main.CDFloorplanDao;
import com.wellatia.main.CDInfoPageDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDProject;
import com.wellatia.main.CDProjectDao;
import com.wellatia.main.CDProjectFolder;
import com.wellatia.main.CDProjectFolderDao;
import com.wellatia.main.CDQuizDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.Floorplan;
import com.wellatia.main.InfoPage;
import com.wellatia.main.Module;
import com.wellatia.main.Quiz;
import com.wellatia.main.Room;
import com.wellatia.main.Survey;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.config.ModuleRegistry;
import com.wellatia.main.event.BeaconRegionManager;
import com.wellatia.main.event.EventManager;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.LogoutUtil;
import com.wellatia.main.shared.view.SlidingTabLayout;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.main.view.agenda.AgendaDayFragment;
import com.wellatia.main.view.agenda.AgendaFragment;
import com.wellatia.main.view.businessmatching.BusinessMatchingFragment;
import com.wellatia.main.view.canvas.CanvasListFragment;
import com.wellatia.main.view.canvas.CanvasRoomFragment;
import com.wellatia.main.view.canvas.ShareCanvasActivity;
import com.wellatia.main.view.discussion.DiscussionFragment;
import com.wellatia.main.view.discussion.DiscussionRoomListFragment;
import com.wellatia.main.view.exhibitor.ExhibitorSearchFragment;
import com.wellatia.main.view.feedback.FeedbackHostFragment;
import com.wellatia.main.view.feedback.FeedbackTwoPanelListFragment;
import com.wellatia.main.view.floorplan.FloorplanFragment;
import com.wellatia.main.view.floorplan.FloorplanListFragment;
import com.wellatia.main.view.infopage.ArticlesActivityFragment;
import com.wellatia.main.view.infopage.InfoContentFragment;
import com.wellatia.main.view.menu.EditProfileFragment;
import com.wellatia.main.view.menu.ModuleMenuFragment;
import com.wellatia.main.view.people.PersonnelFragment;
import com.wellatia.main.view.poll.PollFragment;
import com.wellatia.main.view.project.ProjectContentFragment;
import com.wellatia.main.view.project.ProjectFolderFragment;
import com.wellatia.main.view.project.ProjectListFragment;
import com.wellatia.main.view.quiz.QuizRoomFragment;
import com.wellatia.main.view.quiz.StartQuizFragment;
import com.wellatia.main.view.session.SessionActivityFragment;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;

/**
 * Displays a tab fragment activity.
 */
public class TabFragmentActivity extends BaseActivity implements BeaconConsumer {


    /**
     * Its current item index is used both as the slot in fragments and as the key into
     * stackedFragments, so these two structures must stay aligned with the pager pages.
     */
    protected ViewPager viewPager;
    /**
     * Obtained for the whole application in init and handed to BeaconRegionManager only when that
     * static slot is still empty.
     */
    private BeaconManager beaconManager;
    /**
     * Passed unchanged into the factories of the introduction, canvas, survey, quiz, poll and
     * project pages.
     */
    public int contextId = 0;
    /**
     * Holds one fragment per tab in tab order. The adapter keeps a reference to this same list
     * object, so edits here are the adapter's data once setFragments triggers a refresh.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Maps a tab index to the fragments displaced from that tab, with the most recently displaced
     * one last. setupViewPager creates keys 0 to 4 only, matching the five-tab cap in loadTabs.
     */
    public SparseArray<ArrayList<android.support.v4.app.Fragment>> stackedFragments = new SparseArray<ArrayList<android.support.v4.app.Fragment>>();
    /**
     * Passed to the articles and poll fragments that createFragment builds.
     */
    public File storageDir;
    /**
     * Static, so it is shared by every instance. onActivityResult raises it only for the duration
     * of one createFragment call, and that makes the discussion, word cloud and project branches
     * use the ids passed in instead of querying for a default page.
     */
    protected static boolean fromActivityResult = false;

    /**
     * Created in setupViewPager after loadTabs has filled fragments. Both replaceCurrentFragment
     * and onBackPressed push the edited list back through it.
     */
    protected TabPagerAdapter tabAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The layout must be set before setupViewPager, because that method looks up R.id.pager
        // and R.id.tabs in it.
        setContentView(R.layout.tab_fragment_activity);
        setupViewPager();
        setupActionBar();

        EventManager eventManager = EventManager.getInstance(this);
        // Polling continues until onDestroy calls EventManager.destroy.
        eventManager.startPolling();

        beaconManager = BeaconManager.getInstanceForApplication((Context) this);
        // A manager already stored by an earlier activity is kept. This instance's manager is only
        // used when none exists yet.
        if (BeaconRegionManager.beaconManager == null) {
            BeaconRegionManager.beaconManager = beaconManager;
        }
        // This activity is passed as the BeaconConsumer, so monitoring begins in
        // onBeaconServiceConnect once the beacon service connects.
        BeaconRegionManager.bindBeaconManager(this);
    }

    /**
     * Serves pages, titles and icons straight from a fragment list. Each page reads its label and
     * icon from the argument keys that createFragment and loadTabs write.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter implements SlidingTabLayout.IconPagerAdapter {

        public FragmentManager fragmentManager;
        public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;

            this.fragments = fragments;
            // Makes a pager already attached to this adapter re-query the count and pages.
            notifyDataSetChanged();
        }

        /**
         * Replaces the fragments shown by the pager and refreshes it.
         *
         * @param fragment the new fragment list
         */
        public void setFragments(ArrayList<Fragment> fragment) {
            // Callers pass the activity's own list back after editing it. The refresh then relies
            // on getItemPosition to rebuild the slots whose fragment changed.
            this.fragments = fragment;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public String getCustomIcon(int position) {
            // Reads the icon name stored as customicon. The MORE tab built in loadTabs has no such
            // key, so it yields null for that tab.
            return this.fragments.get(position).getArguments().getString("customicon");
        }

        @Override
        public int getIcon(int position) {
            // Yields 0 when no icon was stored.
            return this.fragments.get(position).getArguments().getInt("icon");
        }

        @Override
        public int getItemPosition(Object object) {
            // Membership is checked by identity. A fragment still in the list keeps its page,
            // while one that was swapped out gets POSITION_NONE, so the pager destroys it and
            // calls getItem for that slot. This is what makes replaceCurrentFragment and
            // onBackPressed visible.
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) object;

            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) == fragment) {
                    return android.support.v4.view.PagerAdapter.POSITION_UNCHANGED;
                }
            }
            return android.support.v4.view.PagerAdapter.POSITION_NONE;
        }

        /**
         * Resolves a tab label in order of precedence. An argument "name" comes first,
         * upper-cased, so "Agenda" becomes "AGENDA". Next comes the database module name found by
         * settingname, then a TitledFragment title, and finally an empty string. onBackPressed
         * uses this method, so a pushed page's own name wins here, unlike in getPageTitle.
         */
        public String getTabTitle(int position) {
            String title = "";

            try {
                Bundle bundle = this.fragments.get(position).getArguments();

                if (bundle != null && bundle.containsKey("name")) {
                    title = bundle.getString("name").toUpperCase(Locale.getDefault());
                } else {
                    if (bundle != null) {

                        String moduleName = bundle.getString("settingname", "");

                        if ((!moduleName.isEmpty())) {
                            // The module is matched on the same instance id rule as loadTabs. When
                            // unique() finds no row, getModuleName throws, and the catch below
                            // returns the empty title.
                            title = (DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                                    .where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ?
                                            AppState.eventId : AppState.linkedInstanceId), new WhereCondition[]{CDModuleDao.Properties.SettingName.eq(moduleName)}).limit(1).unique()).getModuleName();
                            return title;
                        }
                    }
                    // This is reached when the arguments are missing or carry no settingname.
                    title = this.fragments.get(position) instanceof TitledFragment
                            ? ((TitledFragment) this.fragments.get(position)).getTitle() : "";
                }
            } catch (NullPointerException e) {
            }
            return title;
        }

        /**
         * Unlike getTabTitle, settingname wins here. Every page built by createFragment therefore
         * shows the database module name, not upper-cased, even when the branch overwrote "name"
         * with a room name.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            try {
                Bundle bundle = this.fragments.get(position).getArguments();

                if (bundle != null) {

                    String moduleName = bundle.getString("settingname", "");

                    if ((!moduleName.isEmpty())) {
                        title = (DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                                .where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ?
                                        AppState.eventId : AppState.linkedInstanceId), new WhereCondition[]{CDModuleDao.Properties.SettingName.eq(moduleName)}).limit(1).unique()).getModuleName();
                        return title;
                    }
                }

                // This covers pages without a settingname, such as the MORE tab, which shows
                // "MORE". It uses the TitledFragment title if there is one, otherwise the
                // upper-cased "name", and otherwise "" when there are no arguments at all. A
                // missing "name" throws and is caught, which also gives "".
                title = this.fragments.get(position) instanceof TitledFragment
                        ? ((TitledFragment) this.fragments.get(position)).getTitle()
                        : bundle != null ? this.fragments.get(position).getArguments().getString("name").toUpperCase(Locale.getDefault()) : "";

            } catch (NullPointerException e) {
            }
            return title;
        }
    }

    /**
     * Builds the page for one module key. A base bundle carries customicon, name and settingname,
     * and each branch picks the fragment class and drawable icon. When option_iphone_tabbardirect
     * is on and exactly one item exists, most branches open that item directly instead of a list.
     * roomOrSurveyID and projectFolderOrList are only read while fromActivityResult is true;
     * loadTabs passes -1 for both.
     */
    public Fragment createFragment(String moduleName, String name, String customicon, int roomOrSurveyID, int projectFolderOrList) {

        // This placeholder survives only when the project branch gets a projectFolderOrList other
        // than 1 or 2. Every other path replaces it.
        Fragment mainFragment = new Fragment();
        Bundle fragmentBundle = new Bundle();

        fragmentBundle.putString("customicon", customicon);
        fragmentBundle.putString("name", name);
        fragmentBundle.putString("settingname", moduleName);

        // Switching on a String throws NullPointerException when moduleName is null.
        switch (moduleName) {
            case "ipad_module_agenda":
                mainFragment = AgendaFragment.newInstance();
                fragmentBundle.putInt("icon", R.drawable.homeicon_agenda);
                break;
            case "ipad_module_exhibitor":
                mainFragment = ExhibitorSearchFragment.newInstance();
                fragmentBundle.putInt("icon", R.drawable.homeicon_exhibitor);
                break;
            case "ipad_module_introduction":
                // The event id is AppState.eventId while AppState.linkedInstanceId is 0, and
                // AppState.linkedInstanceId otherwise. The floorplan, discussion, word cloud, canvas and
                // quiz queries use AppState.eventId only.
                ArrayList<InfoPage> infoPages = (ArrayList<InfoPage>) DaoHolder.daoSession.getCDInfoPageDao().queryBuilder()
                        .where(CDInfoPageDao.Properties.InstanceId.eq((AppState.linkedInstanceId == 0) ? AppState.eventId : AppState.linkedInstanceId)).list();

                fragmentBundle.putInt("icon", R.drawable.homeicon_infopage);

                // When the single page is opened directly, scheduleid and type are written to
                // fragmentBundle, which becomes that fragment's arguments at the end of this
                // method.
                if ((infoPages.size() == 1) && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
                    mainFragment = InfoContentFragment.newInstance(fragmentBundle);
                    fragmentBundle.putInt("scheduleid", infoPages.get(0).getId().intValue());
                    fragmentBundle.putInt("type", 1);
                } else {
                    mainFragment = ArticlesActivityFragment.ArticlesFragment.newInstance(contextId, storageDir);
                }
                break;
            case "ipad_module_floorplan":
                // Only floorplans of AppState.eventId are counted. When there is exactly one, its
                // id is also stored under "id".
                ArrayList<Floorplan> comFloorplans = (ArrayList<Floorplan>) DaoHolder.daoSession.getCDFloorplanDao().queryBuilder().where(CDFloorplanDao.Properties.InstanceId.eq(AppState.eventId)).list();
                if ((comFloorplans.size() == 1) && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
                    mainFragment = FloorplanFragment.newInstance(comFloorplans.get(0).getId().intValue());
                    fragmentBundle.putInt("id", comFloorplans.get(0).getId().intValue());
                } else {
                    mainFragment = FloorplanListFragment.newInstance();
                }
                fragmentBundle.putInt("icon", R.drawable.homeicon_floorplan);
                break;
            case "ipad_module_discussion":

                // Discussion rooms are rooms of type "1" that are not deleted.
                ArrayList<Room> discussions = (ArrayList<Room>) DaoHolder.daoSession.getCDRoomDao().queryBuilder()
                        .where(CDRoomDao.Properties.Type
                                .eq("1"), new WhereCondition[]{CDRoomDao.Properties.Deleted.eq(0), CDRoomDao.Properties.InstanceId.eq(AppState.eventId)}).list();

                fragmentBundle.putInt("icon", R.drawable.homeicon_discussion);

                // On a result, the room is looked up by the given id instead of the list, and its
                // discussion page opens directly.
                if (fromActivityResult) {

                    Room dic = DaoHolder.daoSession.getCDRoomDao().queryBuilder()
                            .where(CDRoomDao.Properties.Id.eq(roomOrSurveyID)).unique();
                    mainFragment = DiscussionFragment.newInstance(dic.getId().intValue());

                } else if (discussions.size() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
                    Room dic = discussions.get(0);
                    mainFragment = DiscussionFragment.newInstance(dic.getId().intValue());
                    // The room name replaces the module name in "name", which getTabTitle prefers.
                    fragmentBundle.putString("name", dic.getRoomName());
                } else {
                    mainFragment = DiscussionRoomListFragment.newRoomListInstance();
                }
                break;
            case "ipad_module_wordcloud":

                // Word clouds are rooms of type "3" and open in the same DiscussionFragment as
                // discussions.
                ArrayList<Room> wordClouds = (ArrayList<Room>) DaoHolder.daoSession.getCDRoomDao().queryBuilder()
                        .where(CDRoomDao.Properties.Type
                                .eq("3"), new WhereCondition[]{CDRoomDao.Properties.Deleted.eq(0), CDRoomDao.Properties.InstanceId.eq(AppState.eventId)}).list();
                fragmentBundle.putInt("icon", R.drawable.homeicon_wordcloud);

                if (fromActivityResult) {

                    Room wordCloud = DaoHolder.daoSession.getCDRoomDao().queryBuilder()
                            .where(CDRoomDao.Properties.Id.eq(roomOrSurveyID)).unique();
                    mainFragment = DiscussionFragment.newInstance(wordCloud.getId().intValue());
                    fragmentBundle.putAll(mainFragment.getArguments());

                } else if (wordClouds.size() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
                    Room dic = wordClouds.get(0);
                    mainFragment = DiscussionFragment.newInstance(dic.getId().intValue());
                    fragmentBundle.putString("name", dic.getRoomName());
                } else {
                    mainFragment = DiscussionRoomListFragment.newWordCloudInstance();
                }
                break;
            case "ipad_module_canvas":
                // Canvas rooms are rooms of type "2", ordered by display order.
                ArrayList<Room> canvasRooms = (ArrayList<Room>) DaoHolder.daoSession.getCDRoomDao().queryBuilder().where(CDRoomDao.Properties.Type.eq("2"),
                        new WhereCondition[]{CDRoomDao.Properties.InstanceId.eq(AppState.eventId), CDRoomDao.Properties.Deleted.eq(0)})
                        .orderAsc(new Property[]{CDRoomDao.Properties.DisplayOrder}).list();
                fragmentBundle.putInt("icon", R.drawable.homeicon_canvas);

                // For a single canvas room, the list fragment gets that room's roomid and name
                // through the bundle. Otherwise the room overview is shown.
                if ((canvasRooms.size() == 1) && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
                    Room dic = canvasRooms.get(0);
                    mainFragment = CanvasListFragment.newInstance();
                    fragmentBundle.putInt("roomid", dic.getId().intValue());
                    fragmentBundle.putString("name", dic.getRoomName());
                } else {
                    mainFragment = CanvasRoomFragment.newInstance(contextId);
                }
                break;
            case "ipad_module_personnel":
                mainFragment = PersonnelFragment.newInstance();
                fragmentBundle.putInt("icon", R.drawable.homeicon_personnel);
                break;
            case "ipad_module_survey":
                // Only surveys that are not hidden are counted, in display order.
                ArrayList<Survey> surveys = (ArrayList<Survey>) DaoHolder.daoSession.getCDSurveyDao().queryBuilder()
                        .where(CDSurveyDao.Properties.InstanceId.eq((AppState.linkedInstanceId == 0) ? AppState.eventId : AppState.linkedInstanceId),
                                new WhereCondition[]{CDSurveyDao.Properties.Hidden.eq(0)})
                        .orderAsc(new Property[]{CDSurveyDao.Properties.DisplayOrder}).list();
                fragmentBundle.putInt("icon", R.drawable.homeicon_feedback);
                // A single survey opens its host page with comId taken from getExtra, plus its row
                // id and name.
                if (surveys.size() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
                    Survey fbList = surveys.get(0);
                    mainFragment = FeedbackHostFragment.newInstance();
                    fragmentBundle.putInt("comId", fbList.getExtra());
                    fragmentBundle.putInt("id", fbList.getId().intValue());
                    fragmentBundle.putString("surveyname", fbList.getName());
                } else {
                    mainFragment = FeedbackTwoPanelListFragment.newInstance(contextId);
                }
                break;
            case "ipad_module_quiz":
                // Quizzes are filtered by AppState.eventId only.
                ArrayList<Quiz> quizzes = (ArrayList<Quiz>) DaoHolder.daoSession.getCDQuizDao().queryBuilder().where(CDQuizDao.Properties.InstanceId.eq(AppState.eventId)).orderAsc(new Property[]{CDQuizDao.Properties.DisplayOrder}).list();
                fragmentBundle.putInt("icon", R.drawable.homeicon_quiz);
                if ((quizzes.size() == 1) && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
                    Quiz quiz = quizzes.get(0);
                    mainFragment = StartQuizFragment.newInstance(contextId);
                    // The stored id is the quiz's getQuizId, not its row id.
                    fragmentBundle.putInt("id", quiz.getQuizId());
                } else {
                    mainFragment = QuizRoomFragment.newInstance(contextId);
                }
                break;
            case "ipad_module_businessmatching":
                mainFragment = BusinessMatchingFragment.newInstance();
                fragmentBundle.putInt("icon", R.drawable.homeicon_businessmatching);
                break;
            case "ipad_module_profile":
                mainFragment = EditProfileFragment.newInstance();
                fragmentBundle.putInt("icon", R.drawable.icon_edit_profile);
                break;
            case "ipad_module_poll":
                mainFragment = PollFragment.newInstance(contextId, storageDir);
                fragmentBundle.putInt("icon", R.drawable.homeicon_poll);
                break;
            case "ipad_module_project":

                // A folder is visible when its GroupId is 0, the current groupId or one of
                // groupIds, and its PrivateId is 0 or the current userId. It must also not be
                // hidden and must belong to the current instance.
                QueryBuilder<CDProjectFolder> projectQueryBuilder = DaoHolder.daoSession.getCDProjectFolderDao().queryBuilder();

                ArrayList<CDProjectFolder> projectFolders = (ArrayList<CDProjectFolder>) projectQueryBuilder
                        .where(projectQueryBuilder
                                .or(CDProjectFolderDao.Properties.GroupId.eq(0), CDProjectFolderDao.Properties.GroupId.eq(AppState.groupId), new WhereCondition[]{CDProjectFolderDao.Properties.GroupId.in(AppState.groupIds)}),
                                new WhereCondition[]{projectQueryBuilder.or(CDProjectFolderDao.Properties.PrivateId.eq(0), CDProjectFolderDao.Properties.PrivateId.eq(AppState.userId), new WhereCondition[0]),
                                        CDProjectFolderDao.Properties.Hidden.eq(0),
                                        CDProjectFolderDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId)})
                        .orderAsc(new Property[]{CDProjectFolderDao.Properties.DisplayOrder})
                        .list();
                fragmentBundle.putInt("icon", R.drawable.homeicon_project);

                // set while a module is reopened from an activity result with a given folder or project id
                if (fromActivityResult) {
                    // A value of 1 reopens a folder's project list, and 2 reopens one project's
                    // content. In both cases roomOrSurveyID supplies the id.
                    if (projectFolderOrList == 1) {
                        mainFragment = ProjectListFragment.create(contextId);
                        fragmentBundle.putInt("projectfolder", roomOrSurveyID);
                    } else if (projectFolderOrList == 2) {
                        mainFragment = ProjectContentFragment.create(contextId);
                        fragmentBundle.putInt("projectid", roomOrSurveyID);
                    }
                } else {
                    // With no folders, top-level projects (ParentId 0) are listed. A single one
                    // opens directly when the option is on, and otherwise the list opens with
                    // projectfolder 0.
                    if (projectFolders.size() == 0) {
                        ArrayList<CDProject> projects = (ArrayList<CDProject>) DaoHolder.daoSession.getCDProjectDao().queryBuilder()
                                .where(CDProjectDao.Properties.ParentId.eq(0), new WhereCondition[]{CDProjectDao.Properties.Hidden.eq(0),
                                        CDProjectDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId)}).list();
                        if (projects.size() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
                            mainFragment = ProjectContentFragment.create(contextId);
                            fragmentBundle.putInt("projectid", projects.get(0).getId().intValue());
                        } else {
                            mainFragment = ProjectListFragment.create(contextId);
                            fragmentBundle.putInt("projectfolder", 0);
                        }
                    } else if (projectFolders.size() == 1 && CommonUtils.isOptionEnabled("option_iphone_tabbardirect")) {
                        CDProjectFolder fullFolder = projectFolders.get(0);
                        ArrayList<CDProject> projects = (ArrayList<CDProject>) DaoHolder.daoSession.getCDProjectDao().queryBuilder()
                                .where(CDProjectDao.Properties.ParentId.eq(fullFolder.getId()), new WhereCondition[]{CDProjectDao.Properties.Hidden.eq(0),
                                        CDProjectDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId)}).list();
                        if (projects.size() == 1) {
                            mainFragment = ProjectContentFragment.create(contextId);
                            fragmentBundle.putInt("projectid", projects.get(0).getId().intValue());
                        } else {
                            mainFragment = ProjectListFragment.create(contextId);
                            fragmentBundle.putInt("projectfolder", fullFolder.getId().intValue());
                        }
                    } else {
                        // This branch covers several folders, or one folder with the option off.
                        mainFragment = ProjectFolderFragment.create(contextId);
                    }
                }
                break;
            case "ipad_module_refresh":
                // The refresh, logout and fallback pages all use the day fragment. Selecting a
                // refresh or logout tab is handled by the listener in setupPageListener rather
                // than by the page itself.
                mainFragment = AgendaDayFragment.newInstance(fragmentBundle);
                fragmentBundle.putInt("icon", R.drawable.homeicon_refresh);
                break;
            case "ipad_module_logout":
                mainFragment = AgendaDayFragment.newInstance(fragmentBundle);
                fragmentBundle.putInt("icon", R.drawable.icon_exit_event);
                break;
            default:
                mainFragment = AgendaDayFragment.newInstance(fragmentBundle);
                fragmentBundle.putInt("icon", R.drawable.home_icon);
        }

        // The factory's own arguments are merged over the base bundle, so any equal key set by the
        // factory wins. The merged bundle then becomes the fragment's only arguments.
        if (mainFragment != null) {

            if (mainFragment.getArguments() != null) {
                fragmentBundle.putAll(mainFragment.getArguments());
            }

            mainFragment.setArguments(fragmentBundle);
        }
        return mainFragment;
    }

    /**
     * initiates the fragments for the tabs.
     */
    protected void loadTabs() {
        // Only activated modules of the current instance are read, in display order. The instance
        // is linkedInstanceId when it is non-zero, and eventId otherwise.
        ArrayList<Module> modules = (ArrayList<Module>) DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq((AppState.linkedInstanceId == 0) ? AppState.eventId : AppState.linkedInstanceId), new WhereCondition[]{CDModuleDao.Properties.Activated.eq(1)})
                .orderAsc(new Property[]{CDModuleDao.Properties.DisplayOrder}).list();
        Fragment fragment;
        // This is the tab budget. Check-in modules are skipped without using it, and a module
        // missing from ModuleRegistry uses a slot but adds no page. For example, agenda, check-in,
        // an unregistered key, floorplan, quiz and poll give agenda, floorplan and quiz, then poll
        // consumes the last slot.
        int tabs = 5;

        for (int i = 0; i < modules.size(); i++) {
            if (tabs <= 0) {
                break;
            }
            Module module = modules.get(i);
            if (!("ipad_module_checkin").equals(module.getSettingName())) {
                ModuleRegistry.ModuleInfo moduleInfo = ModuleRegistry.modules.get(module.getSettingName());
                if (moduleInfo != null) {
                    String title = module.getModuleName().toUpperCase();
                    fragment = createFragment(module.getSettingName(), title, moduleInfo.tabIconName, -1, -1);

                    fragments.add(fragment);
                }
                tabs--;
            }
        }

        // The count includes every activated module, check-in ones too. With seven modules and
        // five tabs, four module tabs remain and the fifth becomes the MORE menu.
        if (modules.size() > 5) {
            fragments.remove(fragments.get(fragments.size() - 1));

            fragment = ModuleMenuFragment.newInstance();
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putString("name", "MORE");
            fragmentBundle.putInt("icon", R.drawable.icon_hamburgertop_invert);
            // These arguments have no settingname, so the tab is labelled from "name" and triggers
            // no action in the page listener.
            fragment.setArguments(fragmentBundle);
            fragments.add(fragment);
        }
    }

    /**
     * Pushes a page inside the current tab. The fragment shown now is saved on that tab's stack,
     * and the new one takes its slot. Because the old fragment has left the list, the adapter's
     * getItemPosition drops its page.
     */
    public void replaceCurrentFragment(Fragment pushFragment) {

        int currentFragment = viewPager.getCurrentItem();

        stackedFragments.get(currentFragment).add(fragments.get(currentFragment));

        fragments.remove(currentFragment);

        fragments.add(currentFragment, pushFragment);

        this.tabAdapter.setFragments(fragments);

        // Pushed pages without a "name" argument leave the activity title unchanged.
        if (pushFragment.getArguments().containsKey("name")) {
            setTitle(pushFragment.getArguments().getString("name"));
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        // Starts monitoring for every stored check-in row, whatever its instance.
        BeaconRegionManager.startMonitoring((ArrayList) DaoHolder.daoSession.getCDCheckinDao().queryBuilder().list());
    }

    protected void setupViewPager() {

        // The stacks must exist before any push or back press. Five matches the most tabs loadTabs
        // can build.
        for (int tabCounter = 0; tabCounter < 5; tabCounter++) {
            ArrayList<Fragment> stackedFragment = new ArrayList<Fragment>();
            stackedFragments.put(tabCounter, stackedFragment);
        }

        loadTabs();

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(this.tabAdapter);
        // Keeps every tab page alive, so switching tabs does not recreate pages.
        viewPager.setOffscreenPageLimit(this.tabAdapter.getCount());

        // disable swipe between tabs
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        SlidingTabLayout slidingLabels = (SlidingTabLayout) findViewById(R.id.tabs);
        slidingLabels.setCustomTabView(R.layout.segment_tab_indicator, android.R.id.title, android.R.id.icon);
        slidingLabels.setDistributeEvenly(true);

        slidingLabels.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The brand colour string is parsed on every call. Color.parseColor throws
                // IllegalArgumentException for text it cannot read.
                return Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1"));
            }

            @Override
            public ColorizerShape getTabShape() {
                return ColorizerShape.RECTANGLE;
            }

            @Override
            public int getDividerColor(int paramInt1) {
                // Zero is a fully transparent colour, so no dividers show.
                return 0;
            }

        });

        // The pager must be attached to the tab strip before setupPageListener sets the listener
        // on that strip.
        slidingLabels.setViewPager(viewPager);
        setupPageListener();
        // The first tab's label also becomes the starting screen title.
        setTitle(tabAdapter.getPageTitle(0));
    }

    protected void setupPageListener() {
        // The listener is registered on the tab strip, which forwards page changes from the pager
        // it was given.
        SlidingTabLayout tabLabels = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLabels.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int positon, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // The check is by simple class name, so only a class named exactly
                // PersonnelDetailFragment hides the title.
                if (tabAdapter.getItem(position).getClass().getSimpleName().equals("PersonnelDetailFragment")) {
                    hideTitle();
                } else {
                    showTitle();
                }

                if ((tabAdapter.getItem(position) != null) && (tabAdapter.getItem(position) instanceof TitledFragment)) {
                    setTitle(((TitledFragment) tabAdapter.getItem(position)).getTitle());
                }

                // The homepage, refresh and logout tabs act as commands when selected. Each first
                // runs onBackPressed to pop that tab's stack, then calls its LogoutUtil action.
                // The lookup assumes the selected page has arguments.
                String moduleName = fragments.get(position).getArguments().getString("settingname");
                if (moduleName != null) {
                    if (moduleName.equals("ipad_module_homepage")) {
                        onBackPressed();
                        LogoutUtil.clearSessionData(TabFragmentActivity.this);
                    } else if (moduleName.equals("ipad_module_refresh")) {
                        onBackPressed();
                        LogoutUtil.restoreApiKey(TabFragmentActivity.this);

                    } else if (moduleName.equals("ipad_module_logout")) {
                        onBackPressed();
                        LogoutUtil.showLogoutConfirmation(TabFragmentActivity.this);
                    }
                }

                // Forces the pager to measure and draw again after the title may have changed.
                viewPager.requestLayout();
                viewPager.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 or missing data is ignored entirely.
        if (resultCode != 0 && data != null) {
            switch (resultCode) {
                case 31631:
                    // The flag is raised only around this single call. It makes createFragment
                    // honour the id and projectFolderOrList extras, after which the result
                    // replaces the current tab's page.
                    fromActivityResult = true;
                    replaceCurrentFragment(createFragment(data.getStringExtra("settingName"),
                            data.getStringExtra("moduleName"), "",
                            data.getIntExtra("id", -1), data.getIntExtra("projectFolderOrList", -1)));
                    fromActivityResult = false;
                    break;
                default:
                    break;
            }
            // This check runs for any non-zero result code. A roomid extra forwards the cropped
            // image to canvas sharing under request code 1515.
            if (data.getIntExtra("roomid", -1) != -1) {
                Intent intent = new Intent(getApplicationContext(), ShareCanvasActivity.class);
                intent.putExtra("croppedImageUri", (Parcelable) data.getParcelableExtra("croppedImageUri"));
                intent.putExtra("roomid", data.getIntExtra("roomid", -1));

                this.startActivityForResult(intent, 1515);
            }
            // On the profile page, the cropped image is shown at once. Its URI and a changed flag
            // are stored in EditProfileFragment's static fields, so it can be uploaded when the
            // user saves.
            if (fragments.get(viewPager.getCurrentItem()) instanceof EditProfileFragment) {
                Uri croppedImageUri = ImageUtil.getCroppedImageUri(data);
                ImageUtil.displayImage(croppedImageUri, (ImageView) fragments.get(viewPager.getCurrentItem()).getView().findViewById(R.id.imgProfilePic));
                CommonUtils.showToast("Tap Save to upload profile image");
                EditProfileFragment.photoUri = croppedImageUri;
                EditProfileFragment.photoChanged = true;
            }
        }
    }

    public int getStackSize() {
        // Returns the number of pages waiting under the current tab. A value of zero means back
        // has nothing to restore.
        return stackedFragments.get(viewPager.getCurrentItem()).size();
    }

    /**
     * overrides a single back event.
     */
    @Override
    public void onBackPressed() {
        // Restores the most recently displaced fragment into the current tab's slot and removes it
        // from the stack. Since super is never called, back never closes the activity through this
        // method.
        int currentTab = viewPager.getCurrentItem();

        if ((stackedFragments.indexOfKey(currentTab) >= 0) && (stackedFragments.get(currentTab).size() > 0)) {

            fragments.remove(currentTab);

            fragments.add(currentTab, stackedFragments.get(currentTab).get(stackedFragments.get(currentTab).size() - 1));
            stackedFragments.get(currentTab).remove(stackedFragments.get(currentTab).size() - 1);

            tabAdapter.setFragments(fragments);
            // getTabTitle is used so a restored page's own "name" becomes the title again.
            setTitle(tabAdapter.getTabTitle(currentTab));
        }
        // Once the stack is empty, the back button is hidden.
        if (stackedFragments.get(currentTab).size() == 0) {
            hideBackButton(true);
        }
    }

    @Override
    protected void onDestroy() {
        // A SessionActivityFragment subclass skips this teardown, so the beacon binding, the
        // receiver and the event manager stay active when it is destroyed.
        if (!(this instanceof SessionActivityFragment)) {
            BeaconRegionManager.unbindBeaconManager(this);
            BroadcastHelper.unregisterReceiver(AppState.appContext);
            EventManager.destroy();
        }
        super.onDestroy();
    }
}
