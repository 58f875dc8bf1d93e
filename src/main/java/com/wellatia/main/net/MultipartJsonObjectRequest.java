/*
 * Volley's JsonObjectRequest with named file and string fields, exposed through Multipart.
 */
package com.wellatia.main.net;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class MultipartJsonObjectRequest extends JsonObjectRequest implements Multipart {

    private Map<String, File> files;
    private Map<String, String> stringParams;

    public MultipartJsonObjectRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> jsonObjectListener, Response.ErrorListener errorListener,
            Map<String, File> files, Map<String, String> stringParams) {
        super(method, url, jsonRequest, jsonObjectListener, errorListener);
        // The maps are kept by reference, so changes the caller makes before sending are seen by
        // the getters, and a null argument stays null.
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
