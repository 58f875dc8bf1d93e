/*
 * Converts one JSON info page record into an InfoPage for the CDInfoPage DAO, keyed by
 * "infopageid", and ties each page to its picture asset. The picture name is reported from
 * collectFileNames, and after parsing, the pictures of pages in the delete list are removed with
 * CommonUtils.deleteAsset. onParsed runs the base handling first and only then deletes the assets.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDInfoPageDao;
import com.wellatia.main.InfoPage;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoPageParser extends EntityParser<CDInfoPageDao, InfoPage> {

    @Override
    protected CDInfoPageDao createDao() {
        return DaoHolder.daoSession.getCDInfoPageDao();
    }

    @Override
    protected String idFieldName() {
        return "infopageid";
    }

    private InfoPage parseInfoPage(JSONObject jsonObject, InfoPage existing) throws JSONException {
        InfoPage infoPage = new InfoPage();
        infoPage.setId(jsonObject.getLong("infopageid"));
        infoPage.setInfoPageId(jsonObject.getInt("infopageid"));
        infoPage.setInstanceId(jsonObject.getInt("instanceid"));
        infoPage.setPageTitle(jsonObject.getString("pagetitle"));
        infoPage.setPageSubtitle(jsonObject.getString("pagesubtitle"));
        infoPage.setPagePicture(jsonObject.getString("pagepicture"));
        infoPage.setPageLeftHand(jsonObject.getString("pagelefthand"));
        infoPage.setTag(jsonObject.getString("tag"));
        infoPage.setType(jsonObject.getInt("type"));
        // displayorder and timestamp_updated arrive as strings and go through Integer.parseInt, so
        // a non-numeric value throws NumberFormatException rather than JSONException, while type
        // is read directly with getInt.
        infoPage.setDisplayOrder(Integer.parseInt(jsonObject.getString("displayorder")));
        infoPage.setTimestampUpdated(Integer.parseInt(jsonObject.getString("timestamp_updated")));

        return infoPage;
    }

    @Override
    protected InfoPage parseEntity(JSONObject jsonObject, InfoPage existing) throws JSONException {
        return parseInfoPage(jsonObject, existing);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) throws JSONException {
        Set<String> fileNames = new HashSet<String>();
        // Each page reports exactly one name, its pagepicture value, which is added even when it
        // is an empty string.
        fileNames.add(jsonObject.getString("pagepicture"));
        return fileNames;
    }

    @Override
    protected void onParsed(List<InfoPage> entitiesToDelete, List<InfoPage> entitiesToUpdate,
                            List<InfoPage> entitiesToCreate) {
        super.onParsed(entitiesToDelete, entitiesToUpdate, entitiesToCreate);
        // delete shared files of deleted pages
        if (entitiesToDelete.size() > 0) {
            for (InfoPage infoPage : entitiesToDelete) {
                CommonUtils.deleteAsset(infoPage.getPagePicture());
            }
        }
    }

}
