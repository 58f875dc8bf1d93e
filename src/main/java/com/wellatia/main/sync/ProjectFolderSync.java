package com.wellatia.main.sync;

import com.wellatia.main.CDProjectFolder;
import com.wellatia.main.CDProjectFolderDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores project folders keyed by "projectfolderid". Every field read is required.
 */
public class ProjectFolderSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "projectfolderid";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parseProjectFolder(entity, (CDProjectFolder) oldEntity);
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
    protected CDProjectFolderDao createDao() {
        return DaoHolder.daoSession.getCDProjectFolderDao();
    }

    /**
     * Parses project folder from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old ProjectFolder to be updated
     * @return parsed ProjectFolder
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected CDProjectFolder parseProjectFolder(JSONObject entity, CDProjectFolder oldEntity) throws JSONException {
        CDProjectFolder project = new CDProjectFolder();

        // "projectfolderid" fills both the long row key and the int folder id.
        project.setId(entity.getLong("projectfolderid"));
        project.setProjectFolderId(entity.getInt("projectfolderid"));
        project.setName(entity.getString("name"));
        project.setDescription(entity.getString("description"));
        project.setInstanceId(entity.getInt("instanceid"));
        project.setHidden(entity.getInt("hidden"));
        // The JSON "password" value is stored in the password hint field.
        project.setPasswordHint(entity.getString("password"));
        project.setGroupId(entity.getInt("groupid"));
        project.setPrivateId(entity.getInt("privateid"));
        project.setDisplayOrder(entity.getInt("displayorder"));

        return project;
    }
}
