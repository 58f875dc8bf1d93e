/*
 * Turns JSON sync records into new Booth objects for EntityParser, which gets the DAO, the
 * "boothid" key and the parse step from here. parseEntity casts the entity and delegates to
 * toBooth.
 */
package com.wellatia.main.sync;

import com.wellatia.main.Booth;
import com.wellatia.main.CDBoothDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BoothMapper extends EntityParser {

    protected CDBoothDao createDao() {
        return DaoHolder.daoSession.getCDBoothDao();
    }

    protected Booth toBooth(JSONObject object, Booth entity) throws JSONException {
        Booth booth = new Booth();
        // The row id (long) and the booth id (int) both come from "boothid".
        booth.setId(object.getLong("boothid"));
        booth.setBoothId(object.getInt("boothid"));
        booth.setName(object.getString("name"));
        booth.setDescription(object.getString("description"));
        booth.setInstanceId(object.getInt("instanceid"));
        booth.setFloorplanId(object.getInt("floorplanid"));
        // The JSON keys "x" and "y" map to posX and posY. Together with width and height they are
        // required integers.
        booth.setPosX(object.getInt("x"));
        booth.setPosY(object.getInt("y"));
        booth.setWidth(object.getInt("width"));
        booth.setHeight(object.getInt("height"));
        booth.setDeleted(object.getInt("deleted"));
        booth.setTimestampCreated(object.getInt("timestamp_created"));
        booth.setTimestampUpdated(object.getInt("timestamp_updated"));
        // "type" is the only optional field. Without it the booth keeps whatever a new Booth
        // starts with, instead of failing.
        if (object.has("type")) {
            booth.setType(object.getString("type"));
        }
        return booth;
    }

    @Override
    protected String idFieldName() {
        return "boothid";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        // null: booths report no files.
        return null;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toBooth(object, (Booth) entity);
    }
}
