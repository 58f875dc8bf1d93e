/*
 * Turns JSON sync records into new BmProfile objects and supplies the hooks EntityParser uses for
 * this type: the DAO, the id key, the file names and the parse step. parseEntity casts the given
 * entity and passes it to toBmProfile, which builds the result from the JSON fields.
 */
package com.wellatia.main.sync;

import com.wellatia.main.BmProfile;
import com.wellatia.main.CDBmProfileDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BmProfileMapper extends EntityParser {

    protected CDBmProfileDao createDao() {
        return DaoHolder.daoSession.getCDBmProfileDao();
    }

    /**
     * Every field is required. A missing key or a value of the wrong kind makes the getter throw
     * JSONException, which ends parsing of this record.
     */
    protected BmProfile toBmProfile(JSONObject object, BmProfile entity) throws JSONException {
        BmProfile profile = new BmProfile();
        // The row id and the profile id both come from "bmprofileid": a record with bmprofileid 12
        // gets id 12L and profile id 12.
        profile.setId(object.getLong("bmprofileid"));
        profile.setBmProfileId(object.getInt("bmprofileid"));
        profile.setActivityName(object.getString("activityname"));
        profile.setInstanceId(object.getInt("instanceid"));
        profile.setUserId(object.getInt("userid"));
        profile.setUserName(object.getString("username"));
        profile.setUserPosition(object.getString("userposition"));
        profile.setLookingFor(object.getString("lookingfor"));
        profile.setNumInterest(object.getInt("numinterest"));
        profile.setImage(object.getString("image"));
        profile.setIsHide(object.getInt("ishide"));
        profile.setTimestampCreated(object.getInt("timestamp_created"));
        profile.setTimestampUpdated(object.getInt("timestamp_updated"));
        return profile;
    }

    @Override
    protected String idFieldName() {
        return "bmprofileid";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        // Returns null rather than an empty set, so profiles report no file names.
        return null;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toBmProfile(object, (BmProfile) entity);
    }
}
