package com.wellatia.main.sync;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.Module;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores modules keyed by the JSON "id" field. Every parsed field is required, so any missing key
 * throws JSONException.
 */
public class ModuleSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parseModule(entity, (Module) oldEntity);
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
    protected CDModuleDao createDao() {
        return DaoHolder.daoSession.getCDModuleDao();
    }

    /**
     * Parses module from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old Module to be updated
     * @return parsed Module
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected Module parseModule(JSONObject entity, Module oldEntity) throws JSONException {
        Module module = new Module();

        // The row key comes from "id", while the module id comes from the separate "moduleid"
        // field, so the two may differ.
        module.setId(entity.getLong("id"));
        module.setTimestampCreated(entity.getInt("timestamp_created"));
        module.setTimestampUpdated(entity.getInt("timestamp_updated"));
        module.setInstanceId(entity.getInt("instanceid"));
        module.setModuleId(entity.getInt("moduleid"));
        module.setModuleName(entity.getString("modulename"));
        module.setDisplayOrder(entity.getInt("displayorder"));
        module.setActivated(entity.getInt("activated"));
        module.setSettingName(entity.getString("settingname"));

        return module;
    }
}
