/*
 * Maps survey choice JSON objects to new SurveyChoice rows for EntityParser's sync flow, keyed by
 * "id". There are no files to download. Only the id, instance, survey item and title are required.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDSurveyChoiceDao;
import com.wellatia.main.SurveyChoice;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyChoiceParser extends EntityParser<CDSurveyChoiceDao, SurveyChoice> {

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected CDSurveyChoiceDao createDao() {
        return DaoHolder.daoSession.getCDSurveyChoiceDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        return null;
    }

    @Override
    protected SurveyChoice parseEntity(JSONObject object, SurveyChoice dObject) throws JSONException {
        SurveyChoice item = new SurveyChoice();

        // The same "id" fills the long key that EntityParser matches on and the int choice id.
        item.setId(object.getLong("id"));
        item.setChoiceId(object.getInt("id"));
        item.setInstanceId(object.getInt("instanceid"));
        item.setSurveyItemId(object.getInt("surveyitemid"));
        item.setTitle(object.getString("title"));
        // Optional keys fall back to defaults: empty text for description and image, 100 for
        // displayorder, and 0 for the flags and nextsurveyitemid.
        item.setDescription(object.optString("description", ""));
        item.setDisplayOrder(object.optInt("displayorder", 100));
        item.setImage(object.optString("image", ""));
        item.setIsGridRow(object.optInt("isgridrow", 0));
        item.setIsOther(object.optInt("isother", 0));
        item.setIsDefault(object.optInt("isdefault", 0));
        item.setOpenAnswer(object.optInt("openanswer", 0));
        item.setNextSurveyItemId(object.optInt("nextsurveyitemid", 0));

        return item;
    }
}
