package com.wellatia.main.sync;

import com.wellatia.main.Annotation;
import com.wellatia.main.CDAnnotationDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores annotations keyed by the JSON "id" field. A stored annotation's chosen and synced flags survive
 * a re-sync, while every other field is replaced from the incoming JSON.
 */
public class AnnotationSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parseAnnotation(entity, (Annotation) oldEntity);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject entity) {
        // Returns null rather than an empty set, so no file names are collected for annotations.
        return null;
    }

    /**
     * Gets the DAO for the table
     *
     * @return DAO for the table
     */
    protected CDAnnotationDao createDao() {
        return DaoHolder.daoSession.getCDAnnotationDao();
    }

    /**
     * Parses annotation from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old Annotation to be updated
     * @return parsed Annotation
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected Annotation parseAnnotation(JSONObject entity, Annotation oldEntity) throws JSONException {
        Annotation annotation = new Annotation();

        // The same "id" value fills both the long row key and the int annotation id, so the two
        // always match.
        annotation.setId(entity.getLong("id"));
        annotation.setAnnotationId(entity.getInt("id"));
        annotation.setInstanceId(entity.getInt("instanceid"));
        annotation.setContentId(entity.getInt("contentid"));
        annotation.setParentId(entity.getInt("parentid"));
        annotation.setShareStatus(entity.getInt("sharestatus"));
        annotation.setUserId(entity.getInt("userid"));
        annotation.setPage(entity.getInt("page"));
        annotation.setX(entity.getInt("x"));
        annotation.setY(entity.getInt("y"));
        annotation.setMessage(entity.getString("message"));

        // Timestamps and type are optional in the JSON and fall back to 0 when the key is absent.
        annotation.setTimestampShared(entity.has("timestamp_shared") ? entity.getInt("timestamp_shared") : 0);
        annotation.setTimestampCreated(entity.has("timestamp_created") ?  entity.getInt("timestamp_created") : 0);
        annotation.setType(entity.has("type") ? entity.getInt("type") : 0);
        // The chosen and synced flags are kept from the stored annotation. A first-seen annotation
        // gets chosen 0 and synced 1.
        annotation.setIsChosen(oldEntity == null ? 0 : oldEntity.getIsChosen());
        annotation.setIsSynced(oldEntity == null ? 1 : oldEntity.getIsSynced());
        return annotation;
    }
}
