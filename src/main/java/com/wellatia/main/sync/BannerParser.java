/*
 * Maps banner JSON objects to new Banner rows for EntityParser's sync flow, keyed by "bannerid".
 * Each item's "filename" is queued for download. After the batch is written, onParsed removes the
 * local asset files of the banners that the server marked deleted.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDBannerDao;
import com.wellatia.main.Banner;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerParser extends EntityParser<CDBannerDao, Banner> {
    @Override
    protected String idFieldName() {
        return "bannerid";
    }

    @Override
    protected CDBannerDao createDao() {
        return DaoHolder.daoSession.getCDBannerDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) throws JSONException {
        Set<String> fileNames = new HashSet<>();
        fileNames.add(object.getString("filename"));
        return fileNames;
    }

    @Override
    protected Banner parseEntity(JSONObject object, Banner dObject) throws JSONException {
        Banner banner = new Banner();

        // Required keys such as "title", "filename" and "displayorder" throw JSONException when
        // absent, and processArray then skips the item; only type, objectid and params have
        // defaults.
        banner.setId(object.getLong("bannerid"));
        banner.setBannerId(object.getInt("bannerid"));
        banner.setInstanceId(object.getInt("instanceid"));
        banner.setTitle(object.getString("title"));
        banner.setBDescription(object.getString("bdescription"));
        // Absent optional keys become "" for type, -1 for objectid and the empty JSON object text
        // "{}" for params.
        banner.setType(object.has("type") ? object.getString("type") : "");
        banner.setObjectId(object.has("objectid") ? object.getInt("objectid") : -1);
        banner.setParams(object.has("params") ? object.getString("params") : "{}");
        banner.setFileName(object.getString("filename"));
        banner.setDisplayOrder(object.getInt("displayorder"));
        banner.setActive(object.getInt("active"));
        banner.setTempstampCreated(object.getInt("timestamp_created"));
        banner.setTimestampUpdated(object.getInt("timestamp_updated"));

        return banner;
    }

    @Override
    protected void onParsed(List toDelete, List toInsert, List toUpdate) {
        // Keeps the base hook's behaviour before the asset cleanup.
        super.onParsed(toDelete, toInsert, toUpdate);
        if (toDelete.size() > 0) // We assume that here are banner objects for delete
        {
            // The items in toDelete are rows loaded from the database, so getFileName is the
            // stored file name, not a value from the incoming JSON.
            for (Banner banner : (List<Banner>) toDelete) {
                CommonUtils.deleteAsset(banner.getFileName());
            }
        }
    }
}
