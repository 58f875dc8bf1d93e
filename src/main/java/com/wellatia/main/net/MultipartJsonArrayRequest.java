/*
 * Adds named file and string fields to JsonArrayRequest and exposes them through Multipart.
 */
package com.wellatia.main.net;

import com.android.volley.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultipartJsonArrayRequest extends JsonArrayRequest implements Multipart {

    private Map<String, File> files = new HashMap<>();
    private Map<String, String> stringParams = new HashMap<>();

    public MultipartJsonArrayRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONArray> jsonArrayListener, Response.ErrorListener errorListener,
            Map<String, File> files, Map<String, String> stringParams) {
        super(method, url, jsonRequest, jsonArrayListener, errorListener);
        // The given maps replace the empty initial maps and are kept by reference, so a null
        // argument makes the getters return null, and changes the caller makes to the maps are
        // seen by the getters.
        this.files = files;
        this.stringParams = stringParams;
    }

    @Override
    public Map<String, File> getFiles() {
        return files;
    }

    @Override
    public Map<String, String> getStringParams() {
        return stringParams;
    }
}
