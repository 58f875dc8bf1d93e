/*
 * Maps exhibitor records from JSON to Exhibitor objects for EntityParser. Most fields are read as
 * required, and a few booth and social fields are optional with defaults. parseEntity casts the
 * entity and delegates to toExhibitor. Exhibitors report no files.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDExhibitorDao;
import com.wellatia.main.Exhibitor;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorMapper extends EntityParser {

    protected CDExhibitorDao createDao() {
        return DaoHolder.daoSession.getCDExhibitorDao();
    }

    protected Exhibitor toExhibitor(JSONObject object, Exhibitor entity) throws JSONException {
        Exhibitor exhibitor = new Exhibitor();
        // The row id (long) and the exhibitor id (int) both come from "exhibitorid".
        exhibitor.setId(object.getLong("exhibitorid"));
        exhibitor.setExhibitorId(object.getInt("exhibitorid"));
        exhibitor.setName(object.getString("name"));
        exhibitor.setDescription(object.getString("description"));
        // "boothname", "line", "googleplus" and "wechat" are optional and become the empty string
        // when absent. For example, a record without "wechat" stores "".
        exhibitor.setBoothName(object.optString("boothname", ""));
        exhibitor.setLogo(object.getString("logo"));
        exhibitor.setOrgLogo(object.getString("orglogo"));
        exhibitor.setEmail(object.getString("email"));
        exhibitor.setAddress(object.getString("address"));
        exhibitor.setTwitter(object.getString("twitter"));
        exhibitor.setLinkedin(object.getString("linkedin"));
        exhibitor.setFacebook(object.getString("facebook"));
        exhibitor.setInstanceId(object.getInt("instanceid"));
        // The org logo geometry comes from "horglogo", "worglogo", "yorglogo" and "xorglogo".
        // These map in that order to height, width, y and x. All four are required integers.
        exhibitor.setOrgLogoHeight(object.getInt("horglogo"));
        exhibitor.setOrgLogoWidth(object.getInt("worglogo"));
        exhibitor.setOrgLogoY(object.getInt("yorglogo"));
        exhibitor.setOrgLogoX(object.getInt("xorglogo"));
        exhibitor.setContactNumber(object.getString("contactnumber"));
        exhibitor.setTimestampCreated(object.getInt("timestamp_created"));
        exhibitor.setTimestampUpdated(object.getInt("timestamp_updated"));
        exhibitor.setDeleted(object.getInt("deleted"));
        // userid falls back to 0 only when the key is missing. A key that holds null makes getInt
        // throw JSONException.
        exhibitor.setUserId(object.has("userid") ? object.getInt("userid") : 0);
        exhibitor.setLine(object.optString("line", ""));
        exhibitor.setGooglePlus(object.optString("googleplus", ""));
        exhibitor.setWechat(object.optString("wechat", ""));
        return exhibitor;
    }

    @Override
    protected String idFieldName() {
        return "exhibitorid";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        // null: no file names.
        return null;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toExhibitor(object, (Exhibitor) entity);
    }
}
