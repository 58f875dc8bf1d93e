/*
 * Maps interest JSON objects to new BmInterest rows for EntityParser's sync flow, keyed by
 * "interestid". Interests have no files to download, and the stored row passed to parseEntity is
 * not read.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDBmInterestDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BmInterestParser extends EntityParser<CDBmInterestDao, com.wellatia.main.BmInterest> {
    @Override
    protected String idFieldName() {
        return "interestid";
    }

    @Override
    protected CDBmInterestDao createDao() {
        return DaoHolder.daoSession.getCDBmInterestDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) {
        // A null result is accepted, because EntityParser's addToDownload ignores null sets.
        return null;
    }

    @Override
    protected com.wellatia.main.BmInterest parseEntity(JSONObject jsonObject, com.wellatia.main.BmInterest dObject) throws JSONException {
        com.wellatia.main.BmInterest bmInterest = new com.wellatia.main.BmInterest();

        // The same "interestid" fills the long key that EntityParser queries through the "id"
        // property and the int interest id; every key read with a get method is required.
        bmInterest.setId(jsonObject.getLong("interestid"));
        bmInterest.setInterestId(jsonObject.getInt("interestid"));
        bmInterest.setInstanceId(jsonObject.getInt("instanceid"));
        bmInterest.setInterestName(jsonObject.getString("interestname"));
        bmInterest.setPredefined(jsonObject.getInt("predefined"));
        bmInterest.setTimestampCreated(jsonObject.getInt("timestamp_created"));
        bmInterest.setTimestampUpdated(jsonObject.getInt("timestamp_updated"));

        return bmInterest;
    }
}
