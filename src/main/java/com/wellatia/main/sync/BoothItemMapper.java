/*
 * Turns JSON sync records into new BoothItem objects for EntityParser, which gets the DAO, the
 * "boothitemid" key and the parse step from here. parseEntity casts and delegates to toBoothItem.
 */
package com.wellatia.main.sync;

import com.wellatia.main.BoothItem;
import com.wellatia.main.CDBoothItemDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BoothItemMapper extends EntityParser {

    protected CDBoothItemDao createDao() {
        return DaoHolder.daoSession.getCDBoothItemDao();
    }

    protected BoothItem toBoothItem(JSONObject object, BoothItem entity) throws JSONException {
        BoothItem bi = new BoothItem();
        // The same "boothitemid" value fills the row id as a long and the item id as an int.
        bi.setId(object.getLong("boothitemid"));
        bi.setBoothItemHid(object.getInt("boothitemid"));
        bi.setParams(object.getString("params"));
        bi.setInstanceId(object.getInt("instanceid"));
        bi.setBoothId(object.getInt("boothid"));
        // The JSON key "objectid" feeds setObjectIdId. Like every key here, it is required.
        bi.setObjectIdId(object.getInt("objectid"));
        bi.setType(object.getString("type"));
        bi.setDeleted(object.getInt("deleted"));
        bi.setTimestampUpdated(object.getInt("timestamp_updated"));
        return bi;
    }

    @Override
    protected String idFieldName() {
        return "boothitemid";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        // null: booth items list no files.
        return null;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toBoothItem(object, (BoothItem) entity);
    }
}
