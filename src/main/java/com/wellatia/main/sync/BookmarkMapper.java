/*
 * Turns JSON sync records into new Bookmark objects for EntityParser, which gets the DAO, the
 * "bookmarkid" key and the parse step from here. parseEntity casts the entity and delegates to
 * toBookmark.
 */
package com.wellatia.main.sync;

import com.wellatia.main.Bookmark;
import com.wellatia.main.CDBookmarkDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkMapper extends EntityParser {

    protected CDBookmarkDao createDao() {
        return DaoHolder.daoSession.getCDBookmarkDao();
    }

    protected Bookmark toBookmark(JSONObject object, Bookmark entity) throws JSONException {
        Bookmark bm = new Bookmark();
        // The row id (long) and the bookmark id (int) are both read from "bookmarkid".
        bm.setId(object.getLong("bookmarkid"));
        bm.setBookmarkId(object.getInt("bookmarkid"));
        // Only "checkinid" is optional. It becomes 0 when it is absent or not numeric; any other
        // missing key throws JSONException.
        bm.setCheckinId(object.optInt("checkinid", 0));
        bm.setInstanceId(object.getInt("instanceid"));
        bm.setUserId(object.getInt("userid"));
        bm.setType(object.getString("type"));
        bm.setObjectId(object.getInt("objectid"));
        bm.setPage(object.getInt("page"));
        bm.setComment(object.getString("comment"));
        bm.setToNotify(object.getInt("tonotify"));
        bm.setTimestampUpdated(object.getInt("timestamp_updated"));
        bm.setTimestampScanned(object.getInt("timestamp_scanned"));
        return bm;
    }

    @Override
    protected String idFieldName() {
        return "bookmarkid";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        // null: bookmarks have no files.
        return null;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toBookmark(object, (Bookmark) entity);
    }
}
