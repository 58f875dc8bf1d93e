package com.wellatia.main.sync;

import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Profile;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores profiles keyed by "id". After each sync, the asset named by each inserted profile's
 * picture is deleted.
 */
public class ProfileSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parseProfile(entity, (Profile) oldEntity);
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
    protected CDProfileDao createDao() {
        return DaoHolder.daoSession.getCDProfileDao();
    }

    /**
     * Parses profile from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old Profile to be updated
     * @return parsed Profile
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected Profile parseProfile(JSONObject entity, Profile oldEntity) throws JSONException {
        Profile profile = new Profile();

        profile.setId(entity.getLong("id"));
        profile.setInstanceId(entity.getInt("instanceid"));
        // A missing "userid" is stored as 0, but a missing "timestamp_onboarded" defaults to 1,
        // not 0.
        profile.setUserId(entity.optInt("userid", 0));
        profile.setName(entity.getString("name"));
        profile.setTitle(entity.getString("title"));
        profile.setStatus(entity.getInt("status"));
        profile.setTimestampUpdated(entity.getInt("timestamp"));
        profile.setThumbnail(entity.getString("pic"));
        profile.setTimestampOnboarded(entity.optInt("timestamp_onboarded", 1));

        return profile;
    }

    /**
     * The base handling runs first. After that, only newly inserted profiles have their "pic"
     * asset deleted, and updated or removed profiles keep theirs.
     */
    @Override
    protected void onParsed(List inserted, List updated, List removed) {
        super.onParsed(inserted, updated, removed);
        if (inserted.size() > 0) {
            for (Profile profile : (List<Profile>) inserted) {
                CommonUtils.deleteAsset(profile.getThumbnail());
            }
        }
    }
}
