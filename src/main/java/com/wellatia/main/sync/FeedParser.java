/*
 * Converts one JSON feed record into a Feed2 for the CDFeed DAO, keyed by "id", and merges in
 * local state from the row already stored under that id when there is one. Most fields are
 * required and throw JSONException if absent; refid, previewhidden and privateid fall back to
 * defaults. Feeds report no files.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDFeedDao;
import com.wellatia.main.Feed2;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedParser extends EntityParser<CDFeedDao, Feed2> {
    @Override
    protected CDFeedDao createDao() {
        return DaoHolder.daoSession.getCDFeedDao();
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    private Feed2 parseFeed(JSONObject jsonObject, Feed2 existing) throws JSONException {
        Feed2 feed = new Feed2();
        feed.setId(jsonObject.getLong("id"));
        feed.setInstanceId(jsonObject.getInt("instanceid"));
        feed.setUserId(jsonObject.getInt("userid"));
        feed.setObjectId(jsonObject.getInt("objectid"));
        // A missing refid becomes an empty string, a missing previewhidden becomes 1 and a missing
        // privateid becomes 0, so records lacking these keys still parse.
        feed.setRefId(jsonObject.optString("refid", ""));
        feed.setParams(jsonObject.getString("params"));
        feed.setTitle(jsonObject.getString("title"));
        feed.setMessage(jsonObject.getString("message"));
        feed.setType(jsonObject.getString("type"));
        feed.setSubtype(jsonObject.getString("subtype"));
        feed.setPreviewTitle(jsonObject.getString("previewtitle"));
        feed.setPreviewMessage(jsonObject.getString("previewmessage"));
        feed.setPreviewImage(jsonObject.getString("previewimage"));
        feed.setPreviewHidden(jsonObject.optInt("previewhidden", 1));
        feed.setShareMessage(jsonObject.getString("sharemessage"));
        feed.setShareLink(jsonObject.getString("sharelink"));
        feed.setThumbnail(jsonObject.getString("thumbnail"));
        feed.setGroupId(jsonObject.getInt("groupid"));
        feed.setPrivateId(jsonObject.optInt("privateid", 0));
        feed.setParentId(jsonObject.getInt("parentid"));
        feed.setLikes(jsonObject.getInt("likes"));
        // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case, and
        // throws on anything else, including 0 or 1.
        feed.setLiked(Boolean.valueOf(jsonObject.getBoolean("liked")));
        feed.setSourceLikes(jsonObject.getInt("sourcelikes"));
        feed.setDisplayOrder(jsonObject.getInt("displayorder"));
        feed.setApprovalStatus(jsonObject.getInt("approvalstatus"));
        feed.setShareable(jsonObject.getInt("shareable"));
        feed.setExpiryTime(jsonObject.getInt("expirytime"));
        feed.setPushNotification(jsonObject.getInt("pushnotification"));
        feed.setTimestampPublished(jsonObject.getInt("timestamp_published"));
        feed.setTimestampCreated(jsonObject.getInt("timestamp_created"));
        feed.setTimestampSticky(jsonObject.getInt("timestamp_sticky"));
        feed.setTimestampUpdated(jsonObject.getInt("timestamp_updated"));
        feed.setTimestampModerated(jsonObject.getInt("timestamp_moderated"));

        // Retain the locally stored flag of an existing entry
        feed.setShowLikeInfo(existing != null ? existing.getShowLikeInfo() : false);
        // Example: a stored row with user id -1 published at 1000, against a server copy published
        // at 900, keeps user id -1 and timestamp 1000; if the server copy is published at 1000 or
        // later, the server's user id and timestamp are used instead.
        if (existing != null && existing.getUserId() == -1 && existing.getTimestampPublished() > feed.getTimestampPublished()) {
            // An existing entry with user id -1 that is newer than the server's keeps its user id
            feed.setUserId(-1);
            feed.setTimestampPublished(existing.getTimestampPublished()); // preserve original date
        }

        return feed;
    }

    @Override
    protected Feed2 parseEntity(JSONObject jsonObject, Feed2 existing) throws JSONException {
        return parseFeed(jsonObject, existing);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) {
        return null;
    }
}
