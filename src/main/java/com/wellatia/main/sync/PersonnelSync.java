/*
 * Maps one personnel JSON object, keyed by "personnelid", onto a new Personnel row for the
 * personnel DAO through the EntityParser hooks overridden here. parseEntity casts the stored row
 * and hands both objects to parsePersonnel. parsePersonnel builds a fresh object from the JSON
 * alone, so no field of the stored row carries over into the result. collectFileNames returns null
 * for personnel.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.Personnel;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "personnelid";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parsePersonnel(entity, (Personnel) oldEntity);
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
    protected CDPersonnelDao createDao() {
        return DaoHolder.daoSession.getCDPersonnelDao();
    }

    /**
     * Parses personnel from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old Personnel to be updated
     * @return parsed Personnel
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected Personnel parsePersonnel(JSONObject entity, Personnel oldEntity) throws JSONException {
        Personnel personnel = new Personnel();

        // The same "personnelid" value fills both the long row key and the int personnel id.
        // getInt throws JSONException if the key is missing or not numeric.
        personnel.setId(entity.getLong("personnelid"));
        personnel.setPersonnelId(entity.getInt("personnelid"));
        personnel.setInstanceId(entity.getInt("instanceid"));
        // Every get call from here through displayorder is required, and the first missing key
        // aborts the parse with JSONException.
        personnel.setFirstName(entity.getString("firstname"));
        personnel.setLastName(entity.getString("lastname"));
        personnel.setDepartment(entity.getString("department"));
        personnel.setOffice(entity.getString("office"));
        personnel.setEmail(entity.getString("email"));
        personnel.setAddress(entity.getString("address"));
        personnel.setDescription(entity.getString("description"));
        personnel.setPhoto(entity.getString("photo"));
        personnel.setThumbnail(entity.getString("thumbnail"));
        personnel.setSpeaker(entity.getInt("speaker"));
        personnel.setFacebook(entity.getString("facebook"));
        personnel.setTwitter(entity.getString("twitter"));
        personnel.setLinkedin(entity.getString("linkedin"));
        personnel.setTimestampUpdated(entity.getInt("timestamp_updated"));
        personnel.setDisplayOrder(entity.getInt("displayorder"));
        // The remaining fields are optional. optString and optInt fall back to "" or 0 when a key
        // is absent, so older payloads without these keys still parse.
        personnel.setGooglePlus(entity.optString("googleplus", ""));
        personnel.setLine(entity.optString("line", ""));
        personnel.setWechat(entity.optString("wechat", ""));
        // Reads the same "speaker" key that setSpeaker used above, here through optInt with a
        // default of 0.
        personnel.setSpeakerStatus(entity.optInt("speaker", 0));
        personnel.setSurveyId(entity.optInt("surveyid", 0));

        return personnel;
    }
}
