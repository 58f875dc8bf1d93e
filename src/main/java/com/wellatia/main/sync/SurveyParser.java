/*
 * Maps survey JSON objects to new Survey rows for EntityParser's sync flow, keyed by "surveyid".
 * There are no files to download. Every server field is required, while the local "extra" value is
 * carried over from the stored row.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.Survey;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyParser extends EntityParser<CDSurveyDao, Survey> {

    @Override
    protected String idFieldName() {
        return "surveyid";
    }

    @Override
    protected CDSurveyDao createDao() {
        return DaoHolder.daoSession.getCDSurveyDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        return null;
    }

    @Override
    protected Survey parseEntity(JSONObject object, Survey dObject) throws JSONException {
        Survey survey = new Survey();

        // The same "surveyid" fills the long key used for matching and the int survey id. Keys
        // such as "surveyName" and "displayInOnePage" are case-sensitive.
        survey.setId(object.getLong("surveyid"));
        survey.setSurveyId(object.getInt("surveyid"));
        survey.setName(object.getString("surveyName"));
        survey.setDescription(object.getString("surveyDescription"));
        survey.setThankYouMessage(object.getString("thankYouMessage"));
        survey.setDisplayInOnePage(object.getInt("displayInOnePage"));
        survey.setDisplayOrder(object.getInt("displayorder"));
        survey.setDay(object.getInt("day"));
        survey.setInstanceId(object.getInt("instanceid"));
        survey.setHidden(object.getInt("hidden"));
        survey.setTimestampUpdated(object.getInt("timestamp_updated"));
        // extra is not sent by the server. An update keeps the stored value, and a new survey
        // starts at 0.
        survey.setExtra(dObject == null ? 0 : dObject.getExtra());

        return survey;
    }
}
