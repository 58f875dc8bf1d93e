/*
 * Maps setting JSON objects to new CDSetting rows for EntityParser's sync flow, keyed by "id". The
 * value of the one setting named "ipad_assets_v2" is also queued for download. All other settings
 * contribute no files.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDSetting;
import com.wellatia.main.CDSettingDao;
import com.wellatia.main.config.DaoHolder;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingParser extends EntityParser<CDSettingDao, CDSetting> {
    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected CDSettingDao createDao() {
        return DaoHolder.daoSession.getCDSettingDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) throws JSONException {
        Set<String> fileNames = new HashSet<>();
        // getString throws when "variable" is missing, but parseEntity has already read it, so
        // here it is known to be present.
        if (object.getString("variable").equals("ipad_assets_v2"))
            fileNames.add(object.getString("value"));
        return fileNames;
    }

    @Override
    protected CDSetting parseEntity(JSONObject object, CDSetting dObject) throws JSONException {
        CDSetting setting = new CDSetting();

        // The same "id" fills the long key that EntityParser queries and the int setting id.
        setting.setId(object.getLong("id"));
        setting.setSettingId(object.getInt("id"));
        setting.setValue(object.getString("value"));
        setting.setVariable(object.getString("variable"));
        setting.setInstanceId(object.getInt("instanceid"));

        return setting;
    }
}
