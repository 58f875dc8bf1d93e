/*
 * Maps canvas records from JSON to Canvas2 objects and ties each record to its file. Server fields
 * are copied, and the read state comes from the entity passed in. collectFileNames reports the
 * record's filename. onParsed first runs the base handling, then deletes the asset named by each
 * item's filename. parseEntity only casts and delegates to toCanvasItem.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDCanvasDao;
import com.wellatia.main.Canvas2;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CanvasMapper extends EntityParser {

    protected CDCanvasDao createDao() {
        return DaoHolder.daoSession.getCDCanvasDao();
    }

    protected Canvas2 toCanvasItem(JSONObject object, Canvas2 oldCanvas)
            throws JSONException {
        Canvas2 item = new Canvas2();

        // "id" fills both the row id (as long) and the canvas id (as int).
        item.setId(object.getLong("id"));
        item.setCanvasId(object.getInt("id"));
        item.setUserId(object.getInt("userid"));
        item.setFilename(object.getString("filename"));
        item.setRoomId(object.getInt("roomid"));
        item.setMessage(object.getString("message"));
        item.setLikes(object.getInt("likes"));
        item.setTimestampCreated(object.getInt("timestamp_created"));
        item.setTimestampModerated(object.getInt("timestamp_moderated"));
        item.setApprovalStatus(object.getInt("approvalstatus"));
        item.setActive(object.getInt("active"));
        // local value is kept from the stored entity, not taken from the server
        item.setUserRead(oldCanvas == null ? 0 : oldCanvas.getUserRead());

        // "liked" arrives as a boolean and is stored as 1 or 0, so true becomes 1 and false
        // becomes 0.
        if (object.getBoolean("liked")) {
            item.setLiked(1);
        } else {
            item.setLiked(0);
        }

        return item;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toCanvasItem(object, (Canvas2) entity);
    }

    @Override
    protected void onParsed(List items, List newItems, List parseStatus) {
        super.onParsed(items, newItems, parseStatus);
        if (items.size() > 0) {
            for (Object o : items) {
                Canvas2 canvas = (Canvas2) o;
                CommonUtils.deleteAsset(canvas.getFilename());
            }
        }
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) throws JSONException {
        // The set holds exactly one name. A missing "filename" throws JSONException.
        Set<String> result = new HashSet<>();
        result.add(object.getString("filename"));
        return result;
    }
}
