/*
 * Volley's StringRequest with named file and string fields exposed through Multipart; the response
 * is delivered as a string.
 */
package com.wellatia.main.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MultipartStringRequest extends StringRequest implements Multipart {

    private Map<String, File> files = new HashMap<>();
    private Map<String, String> stringParams = new HashMap<>();

    public MultipartStringRequest(int method, String url, Response.Listener<String> stringListener,
            Response.ErrorListener errorListener, Map<String, File> files, Map<String, String> stringParams) {
        super(method, url, stringListener, errorListener);
        // The constructor's maps replace the empty defaults by reference, so null arguments make
        // the getters return null.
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
