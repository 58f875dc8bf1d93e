/*
 * Maps floor plan records from JSON to Floorplan objects and ties each one to its file.
 * collectFileNames reports "filename" for every record. onParsed runs the base handling first,
 * then deletes the asset named by each parsed item's filename. parseEntity casts and delegates to
 * toFloorplan.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDFloorplanDao;
import com.wellatia.main.Floorplan;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorplanMapper extends EntityParser {

    protected CDFloorplanDao createDao() {
        return DaoHolder.daoSession.getCDFloorplanDao();
    }

    protected Floorplan toFloorplan(JSONObject object, Floorplan entity) throws JSONException {
        Floorplan floorplan = new Floorplan();
        // "floorplanid" fills both the row id (as long) and the floor plan id (as int).
        floorplan.setId(object.getLong("floorplanid"));
        floorplan.setName(object.getString("name"));
        floorplan.setDescription(object.getString("description"));
        floorplan.setFilename(object.getString("filename"));
        floorplan.setInstanceId(object.getInt("instanceid"));
        floorplan.setFloorplanId(object.getInt("floorplanid"));
        floorplan.setDisplayOrder(object.getInt("displayorder"));
        floorplan.setDeleted(object.getInt("deleted"));
        floorplan.setTimestampUpdated(object.getInt("timestamp_updated"));
        return floorplan;
    }

    @Override
    protected String idFieldName() {
        return "floorplanid";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) throws JSONException {
        Set<String> result = new HashSet<>();
        // The set holds exactly one name. A missing "filename" throws JSONException.
        result.add(object.getString("filename"));
        return result;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toFloorplan(object, (Floorplan) entity);
    }

    @Override
    protected void onParsed(List items, List newItems, List parseStatus) {
        super.onParsed(items, newItems, parseStatus);
        if (items.size() > 0) {
            for (Object o : items) {
                Floorplan item = (Floorplan) o;
                CommonUtils.deleteAsset(item.getFilename());
            }
        }
    }
}
