package com.wellatia.main.sync;

import com.wellatia.main.CDPersonnelCategory;
import com.wellatia.main.CDPersonnelCategoryDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores personnel categories keyed by "speakercategoryid". The key name returned here must match
 * the one read for the row id in the parser.
 */
public class PersonnelCategorySync extends EntityParser {
    @Override
    protected String idFieldName() {
        return "speakercategoryid";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parsePersonnelCategory(entity, (CDPersonnelCategory) oldEntity);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject entity) {
        return null;
    }

    /**
     * Gets the DAO for the table
     *
     * @return DAO for the table
     */
    protected CDPersonnelCategoryDao createDao() {
        return DaoHolder.daoSession.getCDPersonnelCategoryDao();
    }

    /**
     * Parses personnel category from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old PersonnelCategory to be updated
     * @return parsed PersonnelCategory
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected CDPersonnelCategory parsePersonnelCategory(JSONObject entity, CDPersonnelCategory oldEntity) throws JSONException {
        CDPersonnelCategory personnelCategory = new CDPersonnelCategory();

        // "speakercategoryid" fills both the long row key and the int category id. All six fields
        // are required, and a missing one throws JSONException.
        personnelCategory.setId(entity.getLong("speakercategoryid"));
        personnelCategory.setSpeakerCategoryId(entity.getInt("speakercategoryid"));
        personnelCategory.setInstanceId(entity.getInt("instanceid"));
        personnelCategory.setCategoryNum(entity.getInt("categorynum"));
        personnelCategory.setCategoryName(entity.getString("categoryname"));
        personnelCategory.setTimestampUpdated(entity.getInt("timestamp_updated"));

        return personnelCategory;
    }
}
