/*
 * Builds every server endpoint once, by plain string concatenation, from the two URL resources,
 * and keeps them in public static fields that other classes read directly; ImageUtil, for example,
 * reads baseUrl. Until init runs, every field is null. All endpoint paths share one prefix,
 * baseUrl plus /api, so changing the server changes every endpoint together. Several names are
 * assigned in one chained statement, so they hold the same string.
 */
package com.wellatia.main.config;

import android.content.Context;

import com.wellatia.v5.iwf2017.R;

/**
 * Server endpoints. The base and websocket URLs come from the settings server_base_url and
 * server_websocket_url (res/values); init fills every endpoint from them, so App calls it first.
 * Names that are two forms of one endpoint hold the same URL.
 */
public class ApiEndpoints {

    /**
     * Stored exactly as the resource gives it; a base ending in a slash makes the prefix end in
     * //api.
     */
    public static String baseUrl;
    /**
     * Only stored: no endpoint in init is built from it.
     */
    public static String websocketUrl;

    // login and event
    public static String CHECK_LOGIN_TYPE;
    public static String PIN_LOGIN;
    public static String LOGIN;
    public static String LOGIN_URL;
    public static String EVENT_LIST;
    public static String SELECT_INSTANCE;
    public static String ONBOARDING_COMPLETE;
    public static String PASSWORD_UPDATE;
    public static String PROFILE_UPDATE;
    public static String updateProfileUrl;
    public static String CONTACT_VERIFY;

    // sync
    public static String DOWNLOAD_ALL_URL;
    public static String downloadAllUrl;
    public static String DOWNLOAD_MINIMAL_URL;
    public static String downloadMinimalUrl;
    public static String SOCIAL_URL;
    public static String getSocialUrl;
    public static String SERVER_TIME_URL;
    public static String TRACKINGS_URL;

    // check-in and scan
    public static String CHECKIN;
    public static String CHECKIN_RECORD;
    public static String LAST_SEEN;
    public static String QR_CODE_LOOKUP;

    // bookmarks
    public static String BOOKMARK_ADD;
    public static String BOOKMARK_URL;
    public static String BOOKMARK_DELETE;
    public static String BOOKMARK;
    public static String BOOKMARK_LIST;
    public static String BOOKMARKS;
    public static String BOOKMARKS_URL;

    // annotations
    public static String ANNOTATION_ADD;
    public static String ANNOTATION_EDIT;
    public static String ANNOTATION_DELETE;
    public static String ANNOTATION_LIST;
    public static String ANNOTATION_SHARE;

    // polls, quizzes, surveys
    public static String POLL_VOTE;
    public static String POLL_VOTE_MULTIPLE;
    public static String POLL_VOTECOUNT;
    public static String QUIZ_QUESTIONS_URL;
    public static String QUIZ_STATUS_URL;
    public static String QUIZ_SUBMIT_URL;
    public static String submitSurvey;
    public static String submitSurveyUrl;

    // discussion, feed, likes, rating
    public static String postMessageUrl;
    public static String POST_COMMENT;
    public static String postQuestion;
    public static String likeUrl;
    public static String LIKE_MESSAGE;
    public static String FEED_POST_URL;
    public static String RATING;

    // business matching
    public static String ACTIVATE_MATCHMAKING;
    public static String DEACTIVATE_MATCHMAKING;
    public static String GET_INTERESTS;
    public static String GET_MY_PROFILE;
    public static String SET_PROFILE;
    public static String BM_PROFILE_URL;
    public static String BM_MEETING_REQUEST;

    // canvas, projects, content
    public static String canvasUpload;
    public static String emailCanvas;
    public static String emailAllProjectsUrl;
    public static String emailContentUrl;

    /**
     * Reads both resources from the given context and overwrites every field, so calling it again
     * replaces all values at once. There is no locking or volatile, so another thread sees these
     * writes only if something else orders its reads after this call, such as that thread being
     * started afterwards.
     */
    public static void init(Context context) {
        baseUrl = context.getString(R.string.server_base_url);
        websocketUrl = context.getString(R.string.server_websocket_url);
        // Every endpoint below is this prefix plus a fixed path: with a base of B,
        // CHECK_LOGIN_TYPE becomes B/api/login/type.
        String api = baseUrl + "/api";

        CHECK_LOGIN_TYPE = api + "/login/type";
        PIN_LOGIN = api + "/login/pin";
        // Chained assignment runs right to left: LOGIN_URL gets the string, then LOGIN gets that
        // same reference. Reassigning one name later does not change the other.
        LOGIN = LOGIN_URL = api + "/login";
        EVENT_LIST = api + "/events";
        SELECT_INSTANCE = api + "/events/select";
        ONBOARDING_COMPLETE = api + "/onboarding/complete";
        PASSWORD_UPDATE = api + "/profile/password";
        PROFILE_UPDATE = updateProfileUrl = api + "/profile/update";
        CONTACT_VERIFY = api + "/profile/contact";

        DOWNLOAD_ALL_URL = downloadAllUrl = api + "/sync/all";
        DOWNLOAD_MINIMAL_URL = downloadMinimalUrl = api + "/sync/minimal";
        SOCIAL_URL = getSocialUrl = api + "/sync/social";
        SERVER_TIME_URL = api + "/time";
        TRACKINGS_URL = api + "/trackings";

        // CHECKIN and CHECKIN_RECORD share one URL, so a request through either name goes to the
        // same path.
        CHECKIN = CHECKIN_RECORD = api + "/checkin";
        LAST_SEEN = api + "/checkin/lastseen";
        QR_CODE_LOOKUP = api + "/qrcode";

        BOOKMARK_ADD = BOOKMARK_URL = api + "/bookmark/add";
        // BOOKMARK holds the delete URL, not a general bookmark path; the list URL is under
        // BOOKMARKS and BOOKMARKS_URL.
        BOOKMARK_DELETE = BOOKMARK = api + "/bookmark/delete";
        BOOKMARK_LIST = BOOKMARKS = BOOKMARKS_URL = api + "/bookmark/list";

        ANNOTATION_ADD = api + "/annotation/add";
        ANNOTATION_EDIT = api + "/annotation/edit";
        ANNOTATION_DELETE = api + "/annotation/delete";
        ANNOTATION_LIST = api + "/annotation/list";
        ANNOTATION_SHARE = api + "/annotation/share";

        POLL_VOTE = api + "/poll/vote";
        POLL_VOTE_MULTIPLE = api + "/poll/votemultiple";
        POLL_VOTECOUNT = api + "/poll/votecount";
        QUIZ_QUESTIONS_URL = api + "/quiz/questions";
        QUIZ_STATUS_URL = api + "/quiz/status";
        QUIZ_SUBMIT_URL = api + "/quiz/submit";
        submitSurvey = submitSurveyUrl = api + "/survey/submit";

        // Three names, one each for posting a message, a comment or a question, all resolve to the
        // same discussion post path.
        postMessageUrl = POST_COMMENT = postQuestion = api + "/discussion/post";
        likeUrl = LIKE_MESSAGE = api + "/like";
        FEED_POST_URL = api + "/feed/post";
        RATING = api + "/rating";

        ACTIVATE_MATCHMAKING = api + "/bm/activate";
        DEACTIVATE_MATCHMAKING = api + "/bm/deactivate";
        GET_INTERESTS = api + "/bm/interests";
        GET_MY_PROFILE = api + "/bm/myprofile";
        SET_PROFILE = api + "/bm/profile";
        // BM_PROFILE_URL points at the matches path, not at the profile path held by SET_PROFILE.
        BM_PROFILE_URL = api + "/bm/matches";
        BM_MEETING_REQUEST = api + "/bm/meeting/request";

        canvasUpload = api + "/canvas/upload";
        emailCanvas = api + "/canvas/email";
        emailAllProjectsUrl = api + "/project/emailall";
        emailContentUrl = api + "/content/email";
    }
}
