/*
 * Converts one JSON language record into a CDLanguage for the CDLanguage DAO, keyed by "id", and
 * tracks its language file. The server's file name is reported from collectFileNames, the name
 * stored on the entity is rewritten to a .txt extension, and when languages are deleted their
 * stored files are removed after the base handling.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDLanguage;
import com.wellatia.main.CDLanguageDao;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageParser extends EntityParser<CDLanguageDao, CDLanguage> {
    @Override
    protected CDLanguageDao createDao() {
        return DaoHolder.daoSession.getCDLanguageDao() ;
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    private CDLanguage parseLanguage(JSONObject jsonObject, CDLanguage existing) throws JSONException {
        CDLanguage language = new CDLanguage();
        language.setId(jsonObject.getLong("id"));
        language.setLangId(jsonObject.getInt("id"));
        language.setInstanceId(jsonObject.getInt("instanceid"));
        language.setLangCode(jsonObject.getString("langcode"));
        language.setLangName(jsonObject.getString("langname"));
        language.setLinkedInstanceId(jsonObject.getInt("linkedinstanceid"));
        language.setDisplayOrder(jsonObject.getInt("displayorder"));
        language.setTimestampUpdated(jsonObject.getInt("timestamp_updated"));

        // langfile is optional; without it the entity's language file is left unset.
        if(jsonObject.has("langfile")){ // has langfile
            String langfile = jsonObject.getString("langfile");
            int index = langfile.lastIndexOf(".");
            // The extension after the last dot is replaced by .txt, so "en.json" becomes "en.txt"
            // and "a.b.xml" becomes "a.b.txt"; a name with no dot, or whose only dot is at index 0
            // such as ".lang", is kept unchanged.
            language.setLangFile(index > 0 && langfile.length() > 0 ? langfile.substring(0, index).concat(".txt") : langfile); //convert to txt extension
        }

        return language;
    }

    @Override
    protected CDLanguage parseEntity(JSONObject jsonObject, CDLanguage existing) throws JSONException {
        return parseLanguage(jsonObject, existing);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) throws JSONException {
        Set<String> fileNames = new HashSet<String>();
        if(jsonObject.has("langfile")){ // has langfile
            // Only a non-empty langfile is reported, and it is the original server name, not the
            // .txt name stored on the entity.
            if (!jsonObject.getString("langfile").isEmpty()) {
                fileNames.add(jsonObject.getString("langfile"));
            }
        }
        return fileNames;
    }

    @Override
    protected void onParsed(List<CDLanguage> entitiesToDelete, List<CDLanguage> entitiesToUpdate,
            List<CDLanguage> entitiesToCreate) {
        super.onParsed(entitiesToDelete, entitiesToUpdate, entitiesToCreate);
        // delete shared files of deleted languages
        if (entitiesToDelete.size() > 0) {
            for (CDLanguage cdLanguage : entitiesToDelete) {
                // The name passed to deleteAsset is whatever language file each entity in the
                // delete list holds.
                CommonUtils.deleteAsset(cdLanguage.getLangFile());
            }
        }
    }
}
