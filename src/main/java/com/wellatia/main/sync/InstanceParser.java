/*
 * Maps one JSON instance record into a CDInstance for the CDInstance DAO, keyed by "id", and
 * reports no files.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDInstance;
import com.wellatia.main.CDInstanceDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class InstanceParser extends EntityParser<CDInstanceDao, CDInstance> {
    @Override
    protected CDInstanceDao createDao() {
        return DaoHolder.daoSession.getCDInstanceDao();
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    private CDInstance parseInstance(JSONObject jsonObject, CDInstance existing) throws JSONException {
        CDInstance instance = new CDInstance();
        // The same id fills both the long primary key and the int instance id.
        instance.setId(jsonObject.getLong("id"));
        instance.setInstanceId(jsonObject.getInt("id"));
        // Server keys differ from the entity's names here: orgphoto feeds the photo and
        // idescription feeds the description.
        instance.setPhoto(jsonObject.getString("orgphoto"));
        instance.setDescription(jsonObject.getString("idescription"));
        instance.setTimestampUpdated(jsonObject.getInt("timestamp_updated"));
        instance.setDisplayOrder(jsonObject.getInt("displayorder"));
        instance.setVenue(jsonObject.getString("venue"));
        instance.setParentId(jsonObject.getInt("parentid"));
        instance.setName(jsonObject.getString("name"));
        // groups, logo and groupid are optional and become "[]", an empty string and 0 when
        // absent, while every other field is required and throws JSONException if missing.
        instance.setGroups(jsonObject.optString("groups", "[]"));
        instance.setLogo(jsonObject.optString("logo", ""));
        instance.setGroupId(jsonObject.optInt("groupid", 0));

        return instance;
    }

    @Override
    protected CDInstance parseEntity(JSONObject jsonObject, CDInstance existing) throws JSONException {
        return parseInstance(jsonObject, existing);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) {
        return null;
    }

}
