/*
 * A Volley request that sends an optional JSON object body and parses the response as a JSON
 * array. The response bytes are decoded with the charset from the response headers, falling back
 * to PROTOCOL_CHARSET. The result is cached according to the response's cache headers, and an
 * unsupported charset or malformed JSON becomes a ParseError.
 */
package com.wellatia.main.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayRequest extends JsonRequest<JSONArray> {
    public JsonArrayRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONArray> jsonArrayListener,
            Response.ErrorListener errorListener
    ) {
        // A null jsonRequest sends no body; otherwise its toString() text is the body.
        super(
                method,
                url,
                jsonRequest == null ? null : jsonRequest.toString(),
                jsonArrayListener,
                errorListener
        );
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            String jsonString = new String(networkResponse.data,
                    HttpHeaderParser.parseCharset(networkResponse.headers, PROTOCOL_CHARSET));
            // A response whose JSON is an object rather than an array fails here with
            // JSONException.
            return Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
