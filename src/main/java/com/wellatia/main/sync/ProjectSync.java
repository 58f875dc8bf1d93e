/*
 * Turns one project JSON object, keyed by "id", into a new CDProject row and, unlike the syncs
 * that return null, reports the project's file name. parseEntity casts the stored row and passes
 * it to parseProject, which fills every field from the JSON. After the base class has handled a
 * batch, onParsed deletes the local asset named by each inserted project's file field.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDProject;
import com.wellatia.main.CDProjectDao;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parseProject(entity, (CDProject) oldEntity);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject entity) throws JSONException {
        // Returns a one-element set holding the "file" value. A missing key throws JSONException
        // rather than yielding an empty set.
        Set<String> set = new HashSet<>();
        set.add(entity.getString("file"));
        return set;
    }

    /**
     * Gets the DAO for the table
     *
     * @return DAO for the table
     */
    protected CDProjectDao createDao() {
        return DaoHolder.daoSession.getCDProjectDao();
    }

    /**
     * Parses project from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old Project to be updated
     * @return parsed Project
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected CDProject parseProject(JSONObject entity, CDProject oldEntity) throws JSONException {
        CDProject project = new CDProject();

        // Both the long row key and the int project id come from "id". Name, description, file,
        // password and type are read as strings, and every other field as an int.
        project.setId(entity.getLong("id"));
        project.setProjectId(entity.getInt("id"));
        project.setName(entity.getString("name"));
        project.setDescription(entity.getString("description"));
        project.setInstanceId(entity.getInt("instanceid"));
        project.setPrivateId(entity.getInt("privateid"));
        project.setGroupId(entity.getInt("groupid"));
        // This is the same "file" string that collectFileNames reports. onParsed later uses it to
        // name the asset to delete.
        project.setFile(entity.getString("file"));
        project.setPassword(entity.getString("password"));
        project.setParentId(entity.getInt("parentid"));
        project.setDisableEmail(entity.getInt("disableemail"));
        project.setType(entity.getString("type"));
        project.setShareStatus(entity.getInt("sharestatus"));
        project.setDisplayOrder(entity.getInt("displayorder"));
        project.setHidden(entity.getInt("hidden"));
        project.setTimestampCreated(entity.getInt("timestamp_created"));
        project.setTimestampUpdated(entity.getInt("timestamp_updated"));

        return project;
    }

    @Override
    protected void onParsed(List inserted, List updated, List removed) {
        // The base handling runs first, and only then are the assets of newly inserted projects
        // deleted. Updated and removed projects keep their assets here.
        super.onParsed(inserted, updated, removed);
        if (inserted.size() > 0) {
            // The raw list is cast to CDProject, which relies on inserted holding rows built by
            // parseProject. The size check only skips the loop on an empty batch.
            for (CDProject project : (List<CDProject>) inserted) {
                CommonUtils.deleteAsset(project.getFile());
            }
        }
    }
}
