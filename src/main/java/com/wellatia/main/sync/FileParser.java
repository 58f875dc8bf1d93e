/*
 * Turns one JSON file record into a CDFile for the CDFile DAO, keyed by "id", copying its name,
 * type, size, checksum, parent and uploader fields, while returning null from collectFileNames.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDFile;
import com.wellatia.main.CDFileDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FileParser extends EntityParser<CDFileDao, CDFile> {
    @Override
    protected CDFileDao createDao() {
        return DaoHolder.daoSession.getCDFileDao();
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    private CDFile parseFile(JSONObject jsonObject, CDFile existing) throws JSONException {
        CDFile file = new CDFile();
        // The id is stored twice, as the long primary key and as the int file id, so both hold the
        // same server value.
        file.setId(jsonObject.getLong("id"));
        file.setFileId(jsonObject.getInt("id"));
        file.setInstanceId(jsonObject.getInt("instanceid"));
        file.setFileName(jsonObject.getString("filename"));
        file.setFileType(jsonObject.getString("filetype"));
        file.setParentId(jsonObject.getInt("parentid"));
        file.setParentType(jsonObject.getInt("parenttype"));
        file.setFileSize(jsonObject.getInt("filesize"));
        // The checksum is stored as the server sends it; nothing here compares it against any
        // file.
        file.setChecksum(jsonObject.getString("checksum"));
        file.setUploaderId(jsonObject.getInt("uploaderid"));
        file.setTimestampCreated(jsonObject.getInt("timestamp_created"));
        file.setTimestampUpdated(jsonObject.getInt("timestamp_updated"));

        return file;
    }

    @Override
    protected CDFile parseEntity(JSONObject jsonObject, CDFile existing) throws JSONException {
        return parseFile(jsonObject, existing);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) {
        return null;
    }

}
