/*
 * Maps survey question JSON objects to new SurveyItem rows for EntityParser's sync flow, keyed by
 * "surveyitemid". There are no files to download. Most fields are required and replaced from the
 * JSON. previousId and previousText are not in the payload, so they are copied from the stored row
 * to survive an update.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDSurveyItemDao;
import com.wellatia.main.SurveyItem;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyItemParser extends EntityParser<CDSurveyItemDao, SurveyItem> {

    @Override
    protected String idFieldName() {
        return "surveyitemid";
    }

    @Override
    protected CDSurveyItemDao createDao() {
        return DaoHolder.daoSession.getCDSurveyItemDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        return null;
    }

    @Override
    protected SurveyItem parseEntity(JSONObject object, SurveyItem dObject) throws JSONException {
        SurveyItem item = new SurveyItem();

        // The same "surveyitemid" fills the long key that EntityParser queries and the int item
        // id. All fields through "required" use get methods, so any missing one, including all
        // five choice texts, skips the item.
        item.setId(object.getLong("surveyitemid"));
        item.setSurveyItemId(object.getInt("surveyitemid"));
        item.setInstanceId(object.getInt("instanceid"));
        item.setParentSurveyId(object.getInt("parentsurveyid"));
        item.setSurveySectionId(object.getInt("surveysectionid"));
        item.setType(object.getString("type"));
        item.setImage(object.getString("image"));
        item.setOptions(object.getString("options"));
        item.setQuestion(object.getString("question"));
        item.setDescription(object.getString("description"));
        item.setChoice1(object.getString("choice1"));
        item.setChoice2(object.getString("choice2"));
        item.setChoice3(object.getString("choice3"));
        item.setChoice4(object.getString("choice4"));
        item.setChoice5(object.getString("choice5"));
        item.setQuestionNum(object.getInt("questionnum"));
        item.setSubQuestion(object.getString("subquestion"));
        item.setSubNum(object.getInt("subnum"));
        item.setRequired(object.getInt("required"));
        // JSON keys are case-sensitive, so "applyGoTo", "hasCommentField" and "hasOther" must
        // arrive in exactly this mixed case, or they read as 0.
        item.setShowDescription(object.optInt("showdescription", 0));
        item.setApplyGoTo(object.optInt("applyGoTo", 0));
        item.setShuffleChoice(object.optInt("shufflechoice", 0));
        item.setHasCommentField(object.optInt("hasCommentField", 0));
        item.setHasOther(object.optInt("hasOther", 0));
        // These values exist only locally. An update keeps the stored row's values, and a new item
        // starts at 0 and "".
        item.setPreviousId(dObject != null ? dObject.getPreviousId() : 0);
        item.setPreviousText(dObject == null ? "" : dObject.getPreviousText());

        return item;
    }
}
