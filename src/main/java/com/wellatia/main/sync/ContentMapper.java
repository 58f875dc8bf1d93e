/*
 * Maps content records from JSON to ContentItem objects and links some of them to files. mimeTypes
 * decides which records have a file: collectFileNames reports "file" only when "type" is one of
 * those values. onParsed runs the base handling first, then deletes the asset named by each parsed
 * item's file. parseEntity casts and delegates to toContent.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDContentDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentMapper extends EntityParser {
    /**
     * Matching against "type" is exact and case-sensitive. "image/gif" or "IMAGE/PNG" is not
     * listed, so such a record reports no file.
     */
    private static final String[] mimeTypes = {
            "image/png",
            "image/jpg",
            "image/jpeg",
            "application/pdf"
    };

    protected CDContentDao createDao() {
        return DaoHolder.daoSession.getCDContentDao();
    }

    protected ContentItem toContent(JSONObject object, ContentItem oldItem) throws JSONException {
        ContentItem item = new ContentItem();

        // Only the row id is set from "contentid". This type has no separate content id setter
        // call.
        item.setId(object.getLong("contentid"));
        item.setInstanceId(object.getInt("instanceid"));
        item.setType(object.getString("type"));
        item.setExtension(object.getString("extension"));
        item.setGroupId(object.getInt("groupid"));
        item.setPrivateId(object.getInt("privateid"));
        item.setContentOrder(object.getInt("contentorder"));
        item.setParentScheduleId(object.getInt("parentscheduleid"));
        item.setParentType(object.getInt("parenttype"));
        item.setSize(object.getInt("size"));
        item.setDetails(object.getString("details"));
        item.setFile(object.getString("file"));
        // Width and height are read as text and parsed. A non-numeric value is reported
        // as JSONException.
        try {
            // For example, "640" becomes 640, while "640px" raises NumberFormatException and so
            // becomes a JSONException. Height is parsed only after width succeeds.
            item.setWidth(Integer.parseInt(object.getString("width")));
            item.setHeight(Integer.parseInt(object.getString("height")));
        } catch (NumberFormatException e) {
            throw new JSONException("Invalid width or height");
        }
        item.setUrl(object.getString("url"));
        item.setExtra(object.getString("extra"));
        // The four flags are optional and become 0 when missing or not numeric.
        // "timestamp_updated" is required.
        item.setHidden(object.optInt("hidden", 0));
        item.setCanEmail(object.optInt("canemail", 0));
        item.setCanShare(object.optInt("canshare", 0));
        item.setCanRate(object.optInt("canrate", 0));
        item.setTimestampUpdated(object.getInt("timestamp_updated"));

        return item;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toContent(object, (ContentItem) entity);
    }

    @Override
    protected void onParsed(List items, List newItems, List parseStatus) {
        super.onParsed(items, newItems, parseStatus);
        if (items.size() > 0) {
            for (Object o : items) {
                ContentItem item = (ContentItem) o;
                CommonUtils.deleteAsset(item.getFile());
            }
        }
    }

    @Override
    protected String idFieldName() {
        return "contentid";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) throws JSONException {
        Set<String> result = new HashSet<>();
        // A missing "type" throws JSONException, and so does a missing "file" for a listed type.
        // Unlisted types give an empty set, not null.
        if (Arrays.asList(mimeTypes).contains(object.getString("type"))) {
            result.add(object.getString("file"));
        }
        return result;
    }
}
