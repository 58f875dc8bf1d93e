/*
 * Applies a server sync payload to one greenDAO table. A JSON object or array is split per item
 * into deletes (where "deleted" is 1), updates (a row with the same id already exists) and
 * inserts. The three batches are then written in one pass, and the highest "timestamp_updated"
 * seen is saved to shared preferences. Subclasses supply the DAO, the JSON id key, the mapping
 * from JSON to entity and the file names to fetch. The set of file names is returned to the
 * caller.
 */
package com.wellatia.main.sync;

import android.content.SharedPreferences;
import android.util.Log;

import com.wellatia.main.shared.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EntityParser<S extends AbstractDao<T, Long>, T> {
    /**
     * Replaced in the constructor by the subclass's simple name, for example "BannerParser".
     */
    private String logTag = "BaseParser";
    /**
     * Belongs to the instance and is never cleared, so names gathered in earlier calls on the same
     * parser stay in the returned set.
     */
    private Set<String> toDownload = new HashSet<>();
    private S dao;
    private Property idProperty;

    /**
     * createDao is called from this constructor, before the subclass's own fields are set, so
     * DaoHolder.daoSession must already be open and an override must not depend on subclass
     * fields.
     */
    public EntityParser() {
        dao = createDao();
        idProperty = findIdProperty();
        // Entities whose DAO has no property named "id" are refused here, because every lookup in
        // processArray filters on that property.
        if (idProperty == null)
            throw new IllegalStateException("Id attribute of the Entity is not present");
        logTag = this.getClass().getSimpleName();
    }

    protected abstract S createDao();

    //Find the entity's property named "id"
    private Property findIdProperty() {
        Property property = null;
        for (Property p : dao.getProperties()) {
            if ("id".equals(p.name)) {
                property = p;
                break;
            }
        }
        return property;
    }

    protected abstract String idFieldName();

    /**
     * Picks the parse mode from the first character of the mapped string. "{" means a single
     * object and "[" means an array. Any other start, or a JSONException, returns null rather than
     * an empty set.
     */
    public Set<String> parseFromMap(Map<String, String> map, String value) {
        try {
            if (map.get(value).startsWith("{"))
                return parseObject(new JSONObject(map.get(value)));
            else if (map.get(value).startsWith("["))
                return parseArray(new JSONArray(map.get(value)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Set<String> parseObject(JSONObject object) {
        // Wraps the object as a one-element array so that it goes through the same batch logic.
        JSONArray array = new JSONArray();
        array.put(object);
        return processArray(array);
    }

    public Set<String> parseArray(JSONArray array) {
        return processArray(array);
    }

    private Set<String> processArray(JSONArray array) {
        // An empty payload writes nothing, saves no timestamp and skips onParsed, and it returns a
        // fresh set rather than the instance's download set.
        if (array == null || array.length() == 0) {
            return new HashSet<>();
        }

        // Ids already queued for insert in this batch. A second item with the same new id is
        // dropped instead of being inserted twice. The check covers only inserts, so existing rows
        // can be queued for update more than once.
        List<Long> ids = new ArrayList<>();

        List<T> toInsert = new ArrayList<>();
        List<T> toUpdate = new ArrayList<>();
        List<T> toDelete = new ArrayList<>();

        int maxTimestampUpdated = 0;

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                // A missing id key gives -1, which matches no stored row.
                long id = object.optLong(idFieldName(), -1L);
                if (object.optInt("deleted", 0) == 1) {
                    // Takes the first stored match, so a deleted flag for an id with no local row
                    // is ignored.
                    List elements = dao.queryBuilder().where(idProperty.eq(object.optLong(idFieldName(), -1L))).build().list();

                    if (!elements.isEmpty()) {
                        toDelete.add((T) elements.get(0));
                    }
                } else {
                    // unique() returns null when no row matches. That null routes the item to
                    // insert, and it is also passed to parseEntity so the subclass can copy
                    // local-only fields.
                    T dObject = dao.queryBuilder().where(idProperty.eq(object.optLong(idFieldName(), -1L))).unique();
                    T entity = parseEntity(object, dObject);

                    if (dObject == null) {
                        if (!ids.contains(id)) {
                            toInsert.add(entity);
                            ids.add(id);
                        }
                    } else {
                        toUpdate.add(entity);
                    }

                    // File names are collected for inserts and updates only, never for deleted
                    // items.
                    addToDownload(collectFileNames(object));
                }

                // Deleted items count toward the maximum too, and items without the key give -1
                // and leave it unchanged. For example, timestamps 5, 12 and 9 save 12.
                if (object.optInt("timestamp_updated", -1) > maxTimestampUpdated)
                    maxTimestampUpdated = object.optInt("timestamp_updated", -1);
            } catch (JSONException e) {
                // An item that fails to parse is logged and skipped, and its timestamp is not
                // counted.
                e.printStackTrace();
                logWarning("Error occured when parsing entity " + i);
            }
        }

        logWarning("To delete: " + toDelete.size() + " | To insert: " + toInsert.size() + " | To update: " + toUpdate.size() + " | To download: " + toDownload.size());

        // The batches are applied in the order delete, insert, update. An exception here is
        // printed and skips the timestamp save, so the next download asks for the rows again;
        // onParsed still runs.
        try {
            dao.deleteInTx(toDelete);
            dao.insertInTx(toInsert);
            dao.updateInTx(toUpdate);
            saveMaxTimestamp(maxTimestampUpdated);
        } catch (Exception e) {
            e.printStackTrace();
        }

        onParsed(toDelete, toInsert, toUpdate);

        return toDownload;
    }

    private void saveMaxTimestamp(int maxTimestampUpdated) {
        // The key is per DAO class, for example "maxTimeStampUpdated_CDBannerDao". It is
        // overwritten without comparison, so a batch in which no item has a positive
        // "timestamp_updated" stores 0.
        String className = dao.getClass().getSimpleName();

        SharedPreferences p = CommonUtils.getPrefs();
        SharedPreferences.Editor e = p.edit();
        e.putInt("maxTimeStampUpdated_" + className, maxTimestampUpdated);
        e.apply();
    }

    /**
     * Could be accomplished by overriding this method, will be called after all objects were parsed and operated on
     */
    protected void onParsed(List<T> toDelete, List<T> toInsert, List<T> toUpdate) {

    }

    private void addToDownload(Set<String> names) {
        // Null is accepted, so subclasses with no files can return null from collectFileNames.
        if (names != null)
            toDownload.addAll(names);
    }

    /**
     * Called only after parseEntity succeeded for the same item. It may return null or an empty
     * set when there is nothing to fetch.
     */
    protected abstract Set<String> collectFileNames(JSONObject object) throws JSONException;

    /**
     * dObject is the stored row with the same id, or null when the item is new. The returned
     * entity replaces that row entirely, so any local-only field must be copied from dObject.
     */
    protected abstract T parseEntity(JSONObject object, T dObject) throws JSONException;

    private void logWarning(String msg) {
        Log.w(logTag, msg);
    }
}
