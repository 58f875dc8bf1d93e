// Part of the stand-in event server (see EventServer): the sample event's tables, loaded from
// the JSON files in stubs/server/data (each file holds some tables by name), and changed by the
// calls the app makes while the server runs.
package com.wellatia.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventData {
    private final File folder;
    private final String baseUrl;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private int clock;

    EventData(File folder, String baseUrl) {
        this.folder = folder;
        this.baseUrl = baseUrl;
    }

    /**
     * Drops every change and loads the sample event again. "{server}" in the files stands for the
     * server's own address (the app downloads files from the full URLs it is sent).
     */
    public synchronized void reload() throws IOException {
        tables.clear();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                        .replace("{server}", baseUrl));
                for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONArray rows = json.getJSONArray(name);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        table(name).add(row);
                        clock = Math.max(clock, row.optInt("timestamp_updated"));
                    }
                }
            } catch (JSONException e) {
                throw new IOException(file + ": " + e.getMessage(), e);
            }
        }
    }

    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key holds the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.optString(key, null))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JSONObject> findAll(String table, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.optString(key, null))) {
                found.add(row);
            }
        }
        return found;
    }

    /** A time stamp (seconds) later than every one handed out or loaded before. */
    public synchronized int now() {
        clock = Math.max(clock + 1, (int) (System.currentTimeMillis() / 1000));
        return clock;
    }

    /** Marks a row changed now, so the next download since an earlier time carries it. */
    public synchronized JSONObject touch(JSONObject row) throws JSONException {
        return row.put("timestamp_updated", now());
    }

    /** Adds a row with the next free id under each of the given id keys, changed now. */
    public synchronized JSONObject insert(String table, JSONObject row, String... idKeys) throws JSONException {
        int next = 1;
        for (JSONObject other : table(table)) {
            for (String key : idKeys) {
                next = Math.max(next, other.optInt(key) + 1);
            }
        }
        for (String key : idKeys) {
            row.put(key, next);
        }
        touch(row);
        table(table).add(row);
        return row;
    }

    /**
     * The rows of a table changed after the given time, of the given events only (rows without
     * an instanceid belong to every event). Rows marked deleted are included, so the app drops
     * them too.
     */
    public synchronized JSONArray changedSince(String table, long since, Collection<Integer> events) {
        JSONArray rows = new JSONArray();
        for (JSONObject row : table(table)) {
            if (row.optLong("timestamp_updated") > since
                    && (!row.has("instanceid") || events.contains(row.optInt("instanceid")))) {
                rows.put(row);
            }
        }
        return rows;
    }
}
