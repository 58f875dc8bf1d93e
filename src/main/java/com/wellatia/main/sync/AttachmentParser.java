/*
 * Maps each attachment JSON object to a new Attachment for the sync flow in EntityParser, which
 * matches rows by "attachmentid". Each item's "file" value is added to the set of files to
 * download. The stored row passed to parseEntity is not read, so every field comes from the JSON.
 */
package com.wellatia.main.sync;

import com.wellatia.main.Attachment;
import com.wellatia.main.CDAttachmentDao;
import com.wellatia.main.config.DaoHolder;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentParser extends EntityParser<CDAttachmentDao, Attachment> {
    @Override
    protected String idFieldName() {
        return "attachmentid";
    }

    @Override
    protected CDAttachmentDao createDao() {
        return DaoHolder.daoSession.getCDAttachmentDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) throws JSONException {
        Set<String> fileNames = new HashSet<>();
        // Only reached after parseEntity succeeded, so "file" is known to be present here.
        fileNames.add(object.getString("file"));
        return fileNames;
    }

    @Override
    protected Attachment parseEntity(JSONObject object, Attachment dObject) throws JSONException {
        Attachment attachment = new Attachment();

        // One "attachmentid" value fills both the long key that EntityParser queries through the
        // "id" property and the int attachment id. Any missing required key throws JSONException,
        // and processArray then skips this item.
        attachment.setId(object.getLong("attachmentid"));
        attachment.setAttachmentId(object.getInt("attachmentid"));
        attachment.setParentScheduleId(object.getInt("parentscheduleid"));
        attachment.setType(object.getString("type"));
        attachment.setDisplayOrder(object.getInt("displayorder"));
        attachment.setFile(object.getString("file"));
        attachment.setPassword(object.getString("password"));
        attachment.setName(object.getString("name"));

        return attachment;
    }
}
