/*
 * Volley HttpStack that sends a Multipart request as an Apache multipart POST or PUT. Parts are
 * added in a fixed order: file parts, then string params, then fields taken from the request body,
 * either top-level JSON keys or form-encoded pairs. The finished request gets its headers, then
 * runs on a client supplied by the subclass through createHttpClient.
 */
package com.wellatia.main.net;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for multipart HTTP stacks. This class builds the multipart POST/PUT request
 * before handing it off to a client supplied by the subclass.
 */
public abstract class MultipartHttpStack implements HttpStack {
    /**
     * Called once per performRequest, after the entity and headers are set, with the finished
     * request, so the subclass can choose a client based on it.
     */
    protected abstract HttpClient createHttpClient(HttpRequest request);

    @Override
    public HttpResponse performRequest(Request<?> request,
                                       Map<String, String> additionalHeaders) throws IOException, com.android.volley.AuthFailureError {
        // Both checks run before any body work. A failure throws an unchecked
        // IllegalStateException, not an IOException.
        if (!(request instanceof Multipart))
            throw new IllegalStateException("Request not a multipart request");
        if (request.getMethod() != Request.Method.POST && request.getMethod() != Request.Method.PUT)
            throw new IllegalStateException("Only POST and PUT are supported");

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        for (Map.Entry<String, File> e : ((Multipart) request).getFiles().entrySet()) {
            // Each map key becomes the part's form field name, and the File becomes its content.
            builder.addPart(e.getKey(), new FileBody(e.getValue()));
        }

        for (Map.Entry<String, String> e : ((Multipart) request).getStringParams().entrySet()) {
            // The builder does not merge duplicates, so a name present both here and in the body
            // produces two parts.
            builder.addTextBody(e.getKey(), e.getValue());
        }

        // Re-add url-encoded body parameters as text parts
        if (request.getBody() != null && request.getBodyContentType().startsWith("application/json")) {
            // A JSON body (every param of a JSON request) is added field by field as well.
            try {
                // The body is decoded as UTF-8 and only top-level keys are read. optString
                // stringifies values, so {"id":5,"tags":[1,2]} yields parts id="5" and
                // tags="[1,2]".
                JSONObject json = new JSONObject(new String(request.getBody(), "utf-8"));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    builder.addTextBody(key, json.optString(key));
                }
            } catch (JSONException e) {
                // Wrapping the parse error lets it leave through the method's declared
                // IOException.
                throw new IOException(e);
            }
        } else if (request.getBody() != null) {
            // Decoded with the platform default charset and split on '&'. For example, "a=1&b=&c"
            // yields a="1", b="" and c="".
            String bodyStrArr[] = new String(request.getBody()).split("&");
            for (String bodyStr: bodyStrArr) {
                // Skips empty segments such as those from "a=1&&b=2" or a leading '&'.
                if (bodyStr.equals("")){ continue; }
                String keyValArr[] = bodyStr.split("=");
                String key = keyValArr[0];
                String val = "";

                if (keyValArr.length > 1) {
                    // Only the value is URL-decoded, and the key is used as it appears. For
                    // example, "a+b%21" becomes "a b!".
                    val = URLDecoder.decode(keyValArr[1],"utf-8");
                }
                builder.addTextBody(key, val);
            }
        }

        String url = request.getUrl();
        HttpEntityEnclosingRequestBase httpRequest;
        switch (request.getMethod()) {
            case Request.Method.POST:
                httpRequest = new HttpPost(url);
                break;
            case Request.Method.PUT:
                httpRequest = new HttpPut(url);
                break;
            // Not reached, because the method check above already rejected everything except POST
            // and PUT.
            default:
                httpRequest = new HttpPost(url);
        }
        // build() produces the entity with a multipart Content-Type that includes its generated
        // boundary.
        httpRequest.setEntity(builder.build());
        // setHeader replaces any header of the same name, and the request's own headers are
        // applied second, so they win on conflict.
        for (Map.Entry<String, String> e : additionalHeaders.entrySet()) {
            httpRequest.setHeader(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
            httpRequest.setHeader(e.getKey(), e.getValue());
        }

        // A new client is obtained for each call, and its raw Apache response is returned to
        // Volley unchanged.
        return createHttpClient(httpRequest).execute(httpRequest);
    }

}
