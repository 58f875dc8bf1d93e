/*
 * Builds a lookup table from module keys to two drawable resource ids, a tab-bar icon file name
 * and an Activity class to launch, once, when the class loads. findModule translates short names
 * such as "agenda" into those keys. Entries for homepage, refresh, slides, logout, announcement
 * and weblink have a null activityClass, so callers must check it before starting an Activity. The
 * table is read-only after loading, but the ModuleInfo objects inside it are not.
 */
package com.wellatia.main.config;

import com.wellatia.main.view.agenda.AgendaActivity;
import com.wellatia.main.view.businessmatching.BusinessMatchingActivity;
import com.wellatia.main.view.canvas.CanvasRoomListActivity;
import com.wellatia.main.view.chat.ChatListActivity;
import com.wellatia.main.view.delegate.DelegateActivity;
import com.wellatia.main.view.discussion.RoomListActivity;
import com.wellatia.main.view.discussion.WordcloudListActivity;
import com.wellatia.main.view.exhibitor.ExhibitorFragmentActivity;
import com.wellatia.main.view.feedback.FeedbackTwoPanelListActivity;
import com.wellatia.main.view.floorplan.FloorplanFragmentActivity;
import com.wellatia.main.view.infopage.ArticlesActivityFragment;
import com.wellatia.main.view.menu.EditProfileActivity;
import com.wellatia.main.view.people.PersonnelFragmentActivity;
import com.wellatia.main.view.poll.PollQuestionListActivity;
import com.wellatia.main.view.project.ProjectFolderFragmentActivity;
import com.wellatia.main.view.quiz.QuizFragmentActivity;
import com.wellatia.main.view.scan.QrCodeMainActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Central registry mapping module names to their display properties and launch Activities.
 */
public class ModuleRegistry {

    /**
     * All fields are public and non-final. A change made to an entry through any lookup is seen by
     * every later lookup of the same key.
     */
    public static class ModuleInfo {
        public int iconRes;
        public int bigIconRes;
        public String tabIconName; // tab bar icon asset filename
        public Class<?> activityClass;

        /**
         * Stores its arguments as given, with no null checks. activityClass is null for entries
         * that launch nothing.
         */
        public ModuleInfo(int iconRes, int bigIconRes, String tabIconName, Class<?> activityClass) {
            this.iconRes = iconRes;
            this.bigIconRes = bigIconRes;
            this.tabIconName = tabIconName;
            this.activityClass = activityClass;
        }
    }

    /**
     * Assigned once in the static block below. Any put or remove through this view throws
     * UnsupportedOperationException.
     */
    public static final Map<String, ModuleInfo> modules;

    static {
        // A HashMap, so iterating modules does not follow the order of the put calls below.
        Map<String, ModuleInfo> m = new HashMap<>();

        // Core modules
        m.put("ipad_module_profile", new ModuleInfo(
                R.drawable.icon_edit_profile, R.drawable.icon_edit_profile,
                "TabBarIcon_Profile@2x.png", EditProfileActivity.class));

        // Unlike the profile entry, checkin has separate small and big drawables.
        m.put("ipad_module_checkin", new ModuleInfo(
                R.drawable.scan_tag_icon, R.drawable.bigicon_checkin,
                "TabBarIcon_QRCode@2x.png", QrCodeMainActivity.class));

        // findModule reaches this key from two short names, "infopage" and "page".
        m.put("ipad_module_introduction", new ModuleInfo(
                R.drawable.homeicon_infopage, R.drawable.bigicon_infopage,
                "TabBarIcon_InfoPage@2x.png", ArticlesActivityFragment.class));

        m.put("ipad_module_personnel", new ModuleInfo(
                R.drawable.homeicon_personnel, R.drawable.bigicon_personnel,
                "TabBarIcon_Personnel@2x.png", PersonnelFragmentActivity.class));

        m.put("ipad_module_exhibitor", new ModuleInfo(
                R.drawable.homeicon_exhibitor, R.drawable.bigicon_exhibitor,
                "TabBarIcon_Exhibitor@2x.png", ExhibitorFragmentActivity.class));

        m.put("ipad_module_floorplan", new ModuleInfo(
                R.drawable.homeicon_floorplan, R.drawable.bigicon_floorplan,
                "TabBarIcon_Floorplan@2x.png", FloorplanFragmentActivity.class));

        // Reached from both "agenda" and "schedule" in findModule.
        m.put("ipad_module_agenda", new ModuleInfo(
                R.drawable.homeicon_agenda, R.drawable.bigicon_agenda,
                "TabBarIcon_Agenda@2x.png", AgendaActivity.class));

        // The key says survey while the drawables say feedback. findModule accepts both "feedback"
        // and "survey".
        m.put("ipad_module_survey", new ModuleInfo(
                R.drawable.homeicon_feedback, R.drawable.bigicon_feedback,
                "TabBarIcon_Feedback@2x.png", FeedbackTwoPanelListActivity.class));

        m.put("ipad_module_discussion", new ModuleInfo(
                R.drawable.homeicon_discussion, R.drawable.bigicon_discussion,
                "TabBarIcon_Discussion@2x.png", RoomListActivity.class));

        m.put("ipad_module_wordcloud", new ModuleInfo(
                R.drawable.homeicon_wordcloud, R.drawable.bigicon_wordcloud,
                "TabBarIcon_Wordcloud@2x.png", WordcloudListActivity.class));

        m.put("ipad_module_poll", new ModuleInfo(
                R.drawable.homeicon_poll, R.drawable.bigicon_poll,
                "TabBarIcon_Poll@2x.png", PollQuestionListActivity.class));

        m.put("ipad_module_project", new ModuleInfo(
                R.drawable.homeicon_project, R.drawable.bigicon_project,
                "TabBarIcon_Project@2x.png", ProjectFolderFragmentActivity.class));

        m.put("ipad_module_canvas", new ModuleInfo(
                R.drawable.homeicon_canvas, R.drawable.bigicon_canvas,
                "TabBarIcon_Canvas@2x.png", CanvasRoomListActivity.class));

        m.put("ipad_module_quiz", new ModuleInfo(
                R.drawable.homeicon_quiz, R.drawable.bigicon_quiz,
                "TabBarIcon_Quiz@2x.png", QuizFragmentActivity.class));

        m.put("ipad_module_chat", new ModuleInfo(
                R.drawable.homeicon_chat, R.drawable.bigicon_chat,
                "TabBarIcon_Chat@2x.png", ChatListActivity.class));

        m.put("ipad_module_delegate", new ModuleInfo(
                R.drawable.homeicon_delegate, R.drawable.bigicon_delegate,
                "TabBarIcon_Delegate@2x.png", DelegateActivity.class));

        m.put("ipad_module_businessmatching", new ModuleInfo(
                R.drawable.homeicon_businessmatching, R.drawable.bigicon_businessmatching,
                "TabBarIcon_BusinessMatching@2x.png", BusinessMatchingActivity.class));

        // Modules without a launch Activity (activityClass = null)
        m.put("ipad_module_homepage", new ModuleInfo(
                R.drawable.home_icon, R.drawable.bigicon_homepage,
                "TabBarIcon_Home@2x.png", null));

        m.put("ipad_module_refresh", new ModuleInfo(
                R.drawable.homeicon_refresh, R.drawable.bigicon_refresh,
                "TabBarIcon_Refresh@2x.png", null));

        // Uses the same drawable for the small and the big icon, like profile, announcement and
        // weblink.
        m.put("ipad_module_slides", new ModuleInfo(
                R.drawable.icon_paperclip, R.drawable.icon_paperclip,
                "TabBarIcon_PaperClip@2x.png", null));

        m.put("ipad_module_logout", new ModuleInfo(
                R.drawable.icon_exit_event, R.drawable.bigicon_logout,
                "TabBarIcon_Logout@2x.png", null));

        // Non-module entries
        m.put("announcement", new ModuleInfo(
                R.drawable.speaker_homefeed, R.drawable.speaker_homefeed,
                "PopIcon_Announcment@2x.png", null));

        // This key and "announcement" have no ipad_module_ prefix, and findModule looks them up
        // under their bare names.
        m.put("weblink", new ModuleInfo(
                R.drawable.icon_linkweb, R.drawable.icon_linkweb,
                "Icon_LinkWeb@2x.png", null));

        // Only this wrapper is published. The builder map m goes out of scope, so the table's
        // contents stay fixed.
        modules = Collections.unmodifiableMap(m);
    }

    /**
     * Find module by its short name.
     * Returns null if not found.
     */
    public static ModuleInfo findModule(String name) {
        // Map short names / simplified names to ipad_ prefixed keys
        switch (name) {
            // A switch on a String calls name.hashCode(), so a null name throws
            // NullPointerException instead of returning null. Matching is exact and
            // case-sensitive, and full keys like "ipad_module_agenda" are not among the cases.
            case "profile": return modules.get("ipad_module_profile");
            case "checkin": return modules.get("ipad_module_checkin");
            case "infopage":
            // "infopage" falls through to this case, so both names return the same shared
            // ModuleInfo instance.
            case "page": return modules.get("ipad_module_introduction");
            case "personnel": return modules.get("ipad_module_personnel");
            case "exhibitor": return modules.get("ipad_module_exhibitor");
            case "floorplan": return modules.get("ipad_module_floorplan");
            case "agenda":
            case "schedule": return modules.get("ipad_module_agenda");
            case "feedback":
            case "survey": return modules.get("ipad_module_survey");
            case "discussion": return modules.get("ipad_module_discussion");
            case "wordcloud": return modules.get("ipad_module_wordcloud");
            case "poll": return modules.get("ipad_module_poll");
            case "project": return modules.get("ipad_module_project");
            case "canvas": return modules.get("ipad_module_canvas");
            case "quiz": return modules.get("ipad_module_quiz");
            case "chat": return modules.get("ipad_module_chat");
            case "delegate": return modules.get("ipad_module_delegate");
            case "businessmatching": return modules.get("ipad_module_businessmatching");
            case "homepage": return modules.get("ipad_module_homepage");
            case "refresh": return modules.get("ipad_module_refresh");
            case "slides": return modules.get("ipad_module_slides");
            case "logout": return modules.get("ipad_module_logout");
            case "weblink": return modules.get("weblink");
            case "announcement": return modules.get("announcement");
        }
        // Any unmatched name ends here. For example, "Agenda" or "ipad_module_agenda" both return
        // null.
        return null;
    }
}
