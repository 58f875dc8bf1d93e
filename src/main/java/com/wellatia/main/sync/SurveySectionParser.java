/*
 * Maps survey section JSON objects to new SurveySection rows for EntityParser's sync flow, keyed
 * by "id". There are no files to download, and the stored row passed to parseEntity is not read.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDSurveySectionDao;
import com.wellatia.main.SurveySection;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveySectionParser extends EntityParser<CDSurveySectionDao, SurveySection> {

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected CDSurveySectionDao createDao() {
        return DaoHolder.daoSession.getCDSurveySectionDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        return null;
    }

    @Override
    protected SurveySection parseEntity(JSONObject object, SurveySection dObject) throws JSONException {
        SurveySection item = new SurveySection();

        // The same "id" fills the long key used for matching and the int section id. Only
        // "description" is optional and falls back to "".
        item.setId(object.getLong("id"));
        item.setSectionId(object.getInt("id"));
        item.setInstanceId(object.getInt("instanceid"));
        item.setSurveyId(object.getInt("surveyid"));
        item.setTitle(object.getString("title"));
        item.setDescription(object.optString("description", ""));
        item.setDisplayOrder(object.getInt("displayorder"));

        return item;
    }
}
