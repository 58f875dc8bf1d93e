/*
 * Turns a link description, made of a type string, a numeric id and an optional content string,
 * into an Android Intent or a Fragment that shows that item. intentForLink reads these values from
 * a Checkin and either builds an announcement screen or hands them to intentForType. For most
 * types, intentForType first looks the id up through the DAO session in DaoHolder and returns null
 * when no row matches. Social types are routed to the weblink branch, where an app option picks
 * the in-app web view or the system viewer. fragmentForType covers a subset of the same types for
 * embedding and returns null for the rest.
 */
package com.wellatia.main.shared.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.main.CDExhibitorDao;
import com.wellatia.main.CDInfoPageDao;
import com.wellatia.main.CDProject;
import com.wellatia.main.CDProjectDao;
import com.wellatia.main.CDQuizDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.Checkin;
import com.wellatia.main.Exhibitor;
import com.wellatia.main.InfoPage;
import com.wellatia.main.Quiz;
import com.wellatia.main.Room;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.Survey;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.event.activity.EventAnnouncementActivity;
import com.wellatia.main.event.activity.EventSlidesActivity;
import com.wellatia.main.shared.view.FullWebView;
import com.wellatia.main.shared.view.FullWebViewFragment;
import com.wellatia.main.view.agenda.AgendaContentActivity;
import com.wellatia.main.view.canvas.CanvasListActivity;
import com.wellatia.main.view.canvas.CanvasRoomListActivity;
import com.wellatia.main.view.chat.ChatMainActivity;
import com.wellatia.main.view.discussion.DiscussionFragment;
import com.wellatia.main.view.discussion.RoomActivity;
import com.wellatia.main.view.exhibitor.ExhibitorDetailActivity;
import com.wellatia.main.view.exhibitor.ExhibitorDetailFragment;
import com.wellatia.main.view.feedback.FeedbackHostFragment;
import com.wellatia.main.view.feedback.FeedbackQuestionActivity;
import com.wellatia.main.view.infopage.InfoContentActivity;
import com.wellatia.main.view.infopage.InfoContentFragment;
import com.wellatia.main.view.people.PersonnelDetailActivity;
import com.wellatia.main.view.project.ProjectContentActivity;
import com.wellatia.main.view.project.ProjectContentFragment;
import com.wellatia.main.view.quiz.StartQuizActivity;
import com.wellatia.main.view.quiz.StartQuizFragment;
import com.wellatia.main.view.session.SessionActivityFragment;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentRouter {

    //直接从checkin跳转到对应的内容
    public static Intent intentForLink(Checkin checkin) {
        // Announcements are built from the checkin's own text, any other non-empty type is
        // resolved by intentForType, and an empty type yields null.
        if (checkin.getType().equals("announcement")) {
            // An empty message falls back to the title, so an announcement that has only a title
            // still shows text.
            String message = checkin.getMessage().isEmpty() ? checkin.getTitle() : checkin.getMessage();
            return announcementIntent(message);
        } else if (!checkin.getType().isEmpty()) {
            return intentForType(checkin.getType(), checkin.getObjectId(), checkin.getParams());
        } else {
            return null;
        }

    }

    /**
     * Builds an explicit intent for the announcement screen; AppState.appContext only names the
     * target component here.
     */
    static public Intent announcementIntent(String message) {

        Intent intent = new Intent(AppState.appContext, EventAnnouncementActivity.class);
        intent.putExtra("message", message);

        return intent;

    }

    //根据内容的种类和id组装跳转到该内容Activity的Intent，并将这个Intent返回
    public static Intent intentForType(String type, int linkid, String content) {

        // Rejects a null type, and also an id of zero paired with null or empty content, because
        // then there is nothing to look up or open: ("schedule", 0, "") returns null, while
        // ("weblink", 0, a URL) passes because the content carries the target.
        if (type == null || (linkid == 0 && (content == null || "".equals(content)))) {
            return null;
        }

        // Each lookup branch matches linkid against the row Id column; unique() gives null when
        // nothing matches, and that becomes a null intent instead of an empty screen.
        if (type.equals("schedule")) {

            ScheduleItem scheduleItem = DaoHolder.daoSession.getCDScheduleDao()
                    .queryBuilder()
                    .where(CDScheduleDao.Properties.Id.eq(linkid))
                    .unique();
            if (scheduleItem == null) {
                return null;
            }
            Intent intent = new Intent(AppState.appContext, AgendaContentActivity.class);
            intent.putExtra("type", 0);
            // The extra carries the item's scheduleId rather than the row Id used for the lookup,
            // so linkid and the value the receiver gets are different ids.
            intent.putExtra("scheduleid", scheduleItem.getScheduleId().intValue());
            intent.putExtra("title", "Agenda");
            intent.putExtra("activityFrom", "HomeFeed");
            return intent;

        } else if (type.equals("discussion")) {

            Room room = DaoHolder.daoSession.getCDRoomDao()
                    .queryBuilder()
                    .where(CDRoomDao.Properties.Id.eq(linkid))
                    .unique();
            if (room == null) {
                return null;
            }
            Intent intent = new Intent(AppState.appContext, RoomActivity.class);
            // The room query only confirms the room exists; the raw linkid is what the room screen
            // receives.
            intent.putExtra("roomid", linkid);
            return intent;

        } else if (type.equals("survey")) {

            Survey survey = DaoHolder.daoSession.getCDSurveyDao()
                    .queryBuilder()
                    .where(CDSurveyDao.Properties.Id.eq(linkid))
                    .unique();
            if (survey == null) {
                return null;
            }
            Intent intent = new Intent(AppState.appContext, FeedbackQuestionActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("surveyid", survey.getId().intValue());
            intent.putExtra("surveyname", survey.getName());
            return intent;

        } else if (type.equals("quiz")) {

            Quiz quiz = DaoHolder.daoSession.getCDQuizDao()
                    .queryBuilder()
                    .where(CDQuizDao.Properties.Id.eq(linkid))
                    .unique();
            if (quiz == null) {
                return null;
            }
            Intent intent = new Intent(AppState.appContext, StartQuizActivity.class);
            // As with schedules, the screen gets the quiz's own quizId, not the row Id matched
            // above.
            intent.putExtra("id", quiz.getQuizId());
            return intent;

        } else if (type.equals("page")) {

            InfoPage page = DaoHolder.daoSession.getCDInfoPageDao()
                    .queryBuilder()
                    .where(CDInfoPageDao.Properties.Id.eq(linkid))
                    .unique();
            if (page == null) {
                return null;
            }
            Intent intent = new Intent(AppState.appContext, InfoContentActivity.class);
            intent.putExtra("type", 1);
            // The info page id travels under the scheduleid key, with type 1 marking it as a page;
            // the fragment path uses the same key and type.
            intent.putExtra("scheduleid", page.getInfoPageId());
            intent.putExtra("activityFrom", "Overview");
            intent.putExtra("title", page.getPageTitle());
            return intent;

        } else if (type.equals("project")) {

            CDProject project = DaoHolder.daoSession.getCDProjectDao()
                    .queryBuilder()
                    .where(CDProjectDao.Properties.Id.eq(linkid))
                    .unique();
            if (project == null) {
                return null;
            }
            Intent intent = new Intent(AppState.appContext, ProjectContentActivity.class);
            intent.putExtra("projectid", project.getProjectId());
            intent.putExtra("activityFrom", "Overview");
            return intent;

        } else if (type.equals("instance")) { //直接跳转到某个instance（session）的信息页

            // No database lookup is made here; the id is widened to long and paired with the
            // current event id as the parent.
            Intent intent = new Intent(AppState.appContext, SessionActivityFragment.class);
            intent.putExtra("instanceid", (long) linkid);
            // An empty event id leaves no parent to attach, so no intent is returned; otherwise
            // the event id is parsed as an integer.
            if ("".equals(AppState.eventId)) {
                return null;
            } else {
                intent.putExtra("parentinstanceid", Integer.valueOf(AppState.eventId));
            }
            return intent;

        } else if (type.equals("weblink")) { //跳转到外部连接，在内置浏览器（后台选项打开）或浏览器中打开

            // The app option chooses between the in-app web view and the system ACTION_VIEW
            // handler; content must be a plain URL here, unlike the fragment path, which expects
            // JSON.
            if (CommonUtils.isOptionEnabled("option_opensocialwithinapp")) {
                Intent intent = new Intent(AppState.appContext, FullWebView.class);
                intent.putExtra("url", content);
                return intent;
            } else {
                return new Intent(Intent.ACTION_VIEW, Uri.parse(content)); // Opens in a browser
            }

        } else if (type.equals("instagram")) { //跳转到在instagram中打开

            if (CommonUtils.isOptionEnabled("option_opensocialwithinapp")) {
                return intentForType("weblink", linkid, content);
            } else {
                String fbId = String.valueOf(linkid);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("instagram://media?id=" + fbId));
                if (intent.resolveActivity(AppState.appContext.getPackageManager()) == null) { // No app installed
                    intent = intentForType("weblink", linkid, content);
                }
                return intent;
            }

        } else if (type.equals("facebook")) { //按外部连接打开

            // Handled exactly like a weblink, so content must hold the page URL.
            return intentForType("weblink", linkid, content);

        } else if (type.equals("twitter")) { //跳转到在twitter中打开

            Intent intent;
            if (CommonUtils.isOptionEnabled("option_opensocialwithinapp")) {
                intent = intentForType("weblink", linkid, content);
            } else {
                String fbId = String.valueOf(linkid);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://status?id=" + fbId));
                DebugLog.log("twitter://status?id=" + fbId);
            }

            if (intent.resolveActivity(AppState.appContext.getPackageManager()) == null) { // No app installed
                intent = intentForType("weblink", linkid, content);
            }
            return intent;

        } else if (type.equals("room")) { //跳转到房间（可能是讨论，也可能是涂涂改改）

            Room room = DaoHolder.daoSession.getCDRoomDao()
                    .queryBuilder()
                    .where(CDRoomDao.Properties.Id.eq(linkid))
                    .unique();
            if (room == null) {
                return null;
            }
            // Room type 1 or 3 opens the discussion room and type 2 opens the canvas list; any
            // other type leaves this if without returning and reaches the final return null.
            if (room.getType().equals("1") || room.getType().equals("3")) {
                Intent intent = new Intent(AppState.appContext, RoomActivity.class);
                intent.putExtra("roomid", linkid);
                return intent;
            } else if (room.getType().equals("2")) {
                Intent intent = new Intent(AppState.appContext, CanvasListActivity.class);
                intent.putExtra("roomid", linkid);
                return intent;
            }

        } else if (type.equals("slides")) { //跳转到对应slides

            Intent intent = new Intent(AppState.appContext, EventSlidesActivity.class);
            intent.putExtra("action", "activate");
            try {
                // Malformed JSON is only printed, so the intent still comes back carrying just the
                // action extra.
                JSONObject jObject = new JSONObject(content.trim());
                Iterator<?> keys = jObject.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // Only top-level String, Integer and Boolean values are copied, each as a
                    // String extra: {"slide":3,"live":true} adds slide="3" and live="true", while
                    // nested objects, arrays and non-integer numbers are skipped.
                    if (jObject.get(key) instanceof String || jObject.get(key) instanceof Integer || jObject.get(key) instanceof Boolean) {
                        intent.putExtra(key, String.valueOf(jObject.get(key)));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return intent;

        } else if (type.equals("chat")) {

            // No lookup is made for chat, personnel or exhibitor; the id goes straight into the
            // extra, so existence is not checked here.
            Intent intent = new Intent(AppState.appContext, ChatMainActivity.class);
            intent.putExtra("channelId", linkid);
            return intent;

        } else if (type.equals("personnel")) {

            Intent intent = new Intent(AppState.appContext, PersonnelDetailActivity.class);
            intent.putExtra("personnelid", linkid);
            return intent;

        } else if (type.equals("canvas")) {

            Intent intent =  new Intent(AppState.appContext, CanvasRoomListActivity.class);
            // A positive id that matches a room opens that room's canvas list, while a zero,
            // negative or unknown id falls back to the list of canvas rooms; once past the opening
            // null check, this branch always returns an intent.
            if (linkid > 0) {

                Room room = DaoHolder.daoSession.getCDRoomDao()
                        .queryBuilder()
                        .where(CDRoomDao.Properties.Id.eq(linkid))
                        .unique();
                if (room == null) {
                    return intent;
                }
                intent = new Intent(AppState.appContext, CanvasListActivity.class);
                intent.putExtra("roomid", linkid);
                return intent;

            } else {
                return intent;
            }

        } else if (type.equals("exhibitor")) {

            Intent intent = new Intent(AppState.appContext, ExhibitorDetailActivity.class);
            intent.putExtra("id", linkid);
            return intent;

        }

        // Reached for unrecognised types, and for a room whose type is not 1, 2 or 3.
        return null;
    }

    /**
     * Content is always empty, so a zero id always yields null, and content-based types such as
     * weblink receive an empty URL.
     */
    public static Intent intentForId(String type, Integer relatedid) {
        return intentForType(type, relatedid, "");
    }

    //创建Fragment
    public static Fragment fragmentForType(String type, Integer linkid, String content) {
        // Every case either returns early or assigns fragment before break, so the final return
        // always has a value.
        Fragment fragment;
        Bundle bundle;
        switch (type) {
            case "discussion":
                Room room = DaoHolder.daoSession.getCDRoomDao()
                        .queryBuilder()
                        .where(CDRoomDao.Properties.Id.eq(linkid))
                        .unique();
                if (room == null) {
                    return null;
                }
                fragment = DiscussionFragment.newInstance(linkid);
                break;
            case "survey":
                Survey survey = DaoHolder.daoSession.getCDSurveyDao()
                        .queryBuilder()
                        .where(CDSurveyDao.Properties.Id.eq(linkid))
                        .unique();
                if (survey == null) {
                    return null;
                }
                bundle = new Bundle();
                fragment = FeedbackHostFragment.newInstance();
                bundle.putInt("id", survey.getId().intValue());
                bundle.putString("name", survey.getName());
                bundle.putBoolean("forced", false);
                // setArguments replaces whatever arguments newInstance may have set, so this
                // bundle's id, name and forced flag are what the fragment receives.
                fragment.setArguments(bundle);
                break;
            case "quiz":
                Quiz quiz = DaoHolder.daoSession.getCDQuizDao()
                        .queryBuilder()
                        .where(CDQuizDao.Properties.Id.eq(linkid))
                        .unique();
                if (quiz == null) {
                    return null;
                }
                bundle = new Bundle();
                fragment = StartQuizFragment.newInstance(0);
                // Unlike the quiz intent, which passes quizId, the fragment receives the row Id.
                bundle.putInt("id", quiz.getId().intValue());
                fragment.setArguments(bundle);
                break;
            case "page":
                // Page and schedule match their own id columns (InfoPageId, ScheduleId) rather
                // than the row Id used by intentForType; limit(1) means unique() sees at most one
                // row even when several share the value.
                InfoPage page = DaoHolder.daoSession.getCDInfoPageDao()
                        .queryBuilder()
                        .where(CDInfoPageDao.Properties.InfoPageId.eq(linkid))
                        .limit(1)
                        .unique();
                if (page == null) {
                    return null;
                }
                bundle = new Bundle();
                bundle.putInt("scheduleid", page.getInfoPageId());
                bundle.putInt("type", 1);
                bundle.putString("name", page.getPageTitle());
                fragment = InfoContentFragment.newInstance(bundle);
                // The same bundle object is given to newInstance and then attached again with
                // setArguments.
                fragment.setArguments(bundle);
                break;
            case "schedule":
                ScheduleItem scheduleItem = DaoHolder.daoSession.getCDScheduleDao()
                        .queryBuilder()
                        .where(CDScheduleDao.Properties.ScheduleId.eq(linkid))
                        .limit(1)
                        .unique();
                if (scheduleItem == null) {
                    return null;
                }
                bundle = new Bundle();
                bundle.putInt("scheduleid", scheduleItem.getScheduleId());
                bundle.putInt("type", 0);
                bundle.putString("name", "Agenda");
                bundle.putString("name", "Agenda");
                fragment = InfoContentFragment.newInstance(bundle);
                fragment.setArguments(bundle);
                break;
            case "project":
                CDProject project = DaoHolder.daoSession.getCDProjectDao()
                        .queryBuilder()
                        .where(CDProjectDao.Properties.Id.eq(linkid))
                        .unique();
                if (project == null) {
                    return null;
                }
                fragment = ProjectContentFragment.create(0);
                bundle = new Bundle();
                // The project fragment receives the row Id, whereas the project intent passes
                // getProjectId.
                bundle.putInt("projectid", project.getId().intValue());
                bundle.putString("name", project.getName());
                fragment.setArguments(bundle);

                break;
            case "content":
            // content and poll are recognised but have no fragment, so callers get null just as
            // for unknown types.
            case "poll":
                return null;

            case "exhibitor":
                Exhibitor exhibitor = DaoHolder.daoSession.getCDExhibitorDao()
                        .queryBuilder()
                        .where(CDExhibitorDao.Properties.Id.eq(linkid))
                        .unique();
                if (exhibitor == null) {
                    return null;
                }
                bundle = new Bundle();
                fragment = ExhibitorDetailFragment.newInstance(bundle);
                // The id is added after newInstance has received the bundle; setArguments then
                // attaches that same bundle object.
                bundle.putInt("id", linkid);
                fragment.setArguments(bundle);

                break;

            case "weblink":
                String url = "";
                try {
                    // Content here is JSON with a url field; a parse failure or a missing field is
                    // printed, and an empty URL is passed to the web view fragment.
                    url = new JSONObject(content).getString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return FullWebViewFragment.newInstance(url, "");
            default:
                return null;
        }
        return fragment;

    }

}
