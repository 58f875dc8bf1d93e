/*
 * Builds and sends HTTP requests through Volley using a fluent builder that fills one
 * RequestConfig. Builder methods only record settings. send runs execute, which derives multipart
 * and SSL handling from the uploads and URL scheme, fills defaults, logs and validates the URL,
 * picks a request class by return type and multipart mode, and enqueues it. Two lazily created
 * static queues are shared by all instances: a plain one, and a multipart one built on
 * HttpClientStack. Results reach the caller only through the response and error listeners.
 */
package com.wellatia.main.shared.util;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wellatia.main.config.AppState;
import com.wellatia.main.net.HttpClientStack;
import com.wellatia.main.net.JsonArrayRequest;
import com.wellatia.main.net.MultipartJsonArrayRequest;
import com.wellatia.main.net.MultipartJsonObjectRequest;
import com.wellatia.main.net.MultipartStringRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class for formulating HTTP requests
 */
public class RestCall
{
    /**
     * Holds every setting for this call. Builder methods write it, execute reads it, and the
     * listeners built in execute read it again when the response arrives.
     */
    private RequestConfig config;

    /**
     * Starts a POST call. The private no-argument constructor leaves method null, which
     * applyDefaults turns into GET.
     */
    public static RestCall post()
    {
        return new RestCall(HttpMethod.POST);
    }

    private RestCall()
    {
        config = new RequestConfig();
    }

    private RestCall(HttpMethod method)
    {
        this();
        this.config.method = method;
    }

    /**
     * Set the response timeout of request in ms
     * @param timeoutMs : timeout period for reply
     */
    public RestCall setTimeout(int timeoutMs)
    {
        // A value of 0 is replaced by 30000 ms in applyDefaults. The timeout feeds the retry
        // policy, which only the non-blocking path sets.
        this.config.timeoutMs = timeoutMs;
        return this;
    }

    /**
     * Set the error listener
     * @param li : Listener
     */
    public RestCall setErrorListener(RestErrorListener li)
    {
        this.config.errorListener = li;
        return this;
    }

    /**
     * Set the response listener
     * @param li : response listener
     */
    public <T> RestCall setResponseListener(RestResponseListener li)
    {
        this.config.responseListener = li;
        return this;
    }

    /**
     * Sets the url
     * @param url : url of request
     */
    public RestCall setUrl(String url)
    {
        this.config.url = url;
        return this;
    }

    /**
     * Add file params to multipart request
     * @param param : name of file
     * @param file : file
     */
    public RestCall addFileUpload(String param, File file)
    {
        // Holds one file per name, so adding a name again replaces the earlier file. Any entry
        // makes the call multipart.
        this.config.fileUploads.put(param, file);

        return this;
    }

    /**
     * Add param to Json object if the request object is object/array, else as a string param
     * @param param : param name
     * @param value : value of param
     */
    public RestCall addParam(String param, Object value)
    {
        // The map is created on first use. Without any parameter it stays null, and neither a JSON
        // body nor a query string is built. A repeated name keeps the last value.
        if (this.config.params == null)
        {
            this.config.params = new HashMap<>();
        }

        this.config.params.put(param, value);

        return this;
    }

    /**
     * Expect a JSON object as the response
     */
    public RestCall asObject()
    {
        // The return type decides what the response listener receives: a JSONObject for OBJECT, a
        // JSONArray for ARRAY and a String for STRING, which is also the default.
        this.config.returnType = ReturnType.OBJECT;
        return this;
    }

    public RestCall asArray()
    {
        this.config.returnType = ReturnType.ARRAY;
        return this;
    }

    public RestCall asString()
    {
        this.config.returnType = ReturnType.STRING;
        return this;
    }

    /**
     * Make a non blocking call
     */
    public void send() throws JSONException
    {

        // Only non-blocking mode is set here. execute gets no future in this mode and creates its
        // own listeners.
        this.config.blocking = BlockingMode.NON_BLOCKING;
        execute(null);
    }

    /**
     * Builds a query string from the entries in HashMap iteration order, using each value's
     * toString as it is. For example, {id=5, q=x} can give "?id=5&q=x". An empty map gives "".
     */
    private static String encodeParams(Map<String, Object> params)
    {
        String url = "";
        boolean first = true;

        for (Map.Entry<String, Object> entry : params.entrySet())
        {
            if (first)
            {
                url += "?" + entry.getKey() + "=" + entry.getValue();
                first = false;
            }

            else
                url += "&" + entry.getKey() + "=" + entry.getValue();
        }

        return url;
    }

    private void execute(final RequestFuture<?> future) throws JSONException
    {
        // resolveAugmentation reads config.url directly, so a null URL throws NullPointerException
        // there before logAndValidate can check it. applyDefaults must run before the switches
        // below, because switching on a null method or return type throws.
        this.config.augmentation = resolveAugmentation();
        this.applyDefaults();

        this.logAndValidate();

        // GET is the fallback and has no case of its own.
        int method = Request.Method.GET;

        switch(this.config.method)
        {
            case POST:
                method = Request.Method.POST;
                break;
            case PUT:
                method = Request.Method.PUT;
                break;
            case DELETE:
                method = Request.Method.DELETE;
                break;
        }

        JSONObject js = null;

        // For GET, params go into the query string only when the URL has no "?" yet. A URL that
        // already has a query is left unchanged.
        if (this.config.method == HttpMethod.GET && !this.config.url.contains("?"))
        {
            this.config.url += (this.config.params == null) ? "" : encodeParams(this.config.params);
        }

        // The JSON body is built from the same params for every method, GET included, and only the
        // JSON request classes take it. String requests send params through getParams instead.
        if (this.config.params != null)
        {
            js = new JSONObject();

            for (Map.Entry<String, Object> entry : this.config.params.entrySet())
            {
                js.put(entry.getKey(), entry.getValue());
            }
        }

        RequestQueue queue;
        // SSL and NONE share the default queue, while MULTIPART and SSL_MULTIPART share the
        // multipart queue. Beyond that, the SSL variants differ only in the log line.
        switch (this.config.augmentation)
        {
            case MULTIPART:
                queue = getMultipartQueue();
                break;

            case SSL:
                queue = getDefaultQueue();
                break;

            case SSL_MULTIPART:
                queue = getMultipartQueue();
                break;

            default:
                queue = getDefaultQueue();
                break;
        }

        // In blocking mode the future passed to execute acts as both the success listener and the
        // error listener, cast to the type of the chosen return type. No retry policy is set on
        // this path.
        if (this.config.blocking == BlockingMode.BLOCKING)
        {
            Request request;

            switch (this.config.returnType)
            {
                case ARRAY:
                    if (this.isMultipart())
                    {
                        // response type array, setting up request for multipart request
                        request = new MultipartJsonArrayRequest(
                                method,
                                this.config.url,
                                js,
                                (Response.Listener<JSONArray>)future,
                                future,
                                this.config.fileUploads,
                                this.config.stringUploads
                        );
                    }

                    else
                    {
                        request = new JsonArrayRequest(
                                method,
                                this.config.url,
                                js,
                                (Response.Listener<JSONArray>)future,
                                future
                        );
                    }

                    break;

                case OBJECT:
                    if (this.isMultipart())
                    {
                        // response type object, setting up request for multipart request
                        request = new MultipartJsonObjectRequest(
                                method,
                                this.config.url,
                                js,
                                (Response.Listener<JSONObject>)future,
                                future,
                                this.config.fileUploads,
                                this.config.stringUploads
                        );
                    }

                    else
                    {
                        request = new JsonObjectRequest(
                                method,
                                this.config.url,
                                js,
                                (Response.Listener<JSONObject>)future,
                                future
                        );
                    }
                    break;

                default:
                    if (this.isMultipart())
                    {
                        // response type string, setting up request for multipart request
                        request = new MultipartStringRequest(
                                method,
                                this.config.url,
                                (Response.Listener<String>)future,
                                future,
                                this.config.fileUploads,
                                this.config.stringUploads
                        );
                    }

                    else
                    {
                        request = new StringRequest(
                                method,
                                this.config.url,
                                (Response.Listener<String>)future,
                                future);
                    }
                    break;
            }

            queue.add(request);
        }

        else
        {
            // The error body is decoded with the platform default charset and is "" when there is
            // no network response. A 401 logs the user out only when a non-empty API key is
            // stored; otherwise it just reaches the error listener like any other error.
            Response.ErrorListener errorListener = new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    String errorResponse = "";
                    if (error != null && error.networkResponse != null)
                    {
                        errorResponse =  new String(error.networkResponse.data);

                        if (error.networkResponse.statusCode == 401)
                        {
                            // A timeout that still carries a 401 response does not trigger logout.
                            if (!(error instanceof TimeoutError))
                            {
                                if (AppState.apiKey != null && !AppState.apiKey.isEmpty())
                                {
                                    LogoutUtil.logout(AppState.currentActivity);
                                }
                            }
                        }
                    }

                    // The error is logged first and then passed, with the decoded body, to the
                    // caller's error listener if one is set.
                    logWarning("REST Error Response ==> " + "Url " + config.url + " Error response: " + errorResponse);
                    if (config.errorListener != null)
                    {
                        config.errorListener.onErrorResponse(error, errorResponse);
                    }
                }
            };

            Response.Listener<?> listener;
            Request<?> request;

            switch (this.config.returnType)
            {
                case ARRAY:
                // Each success listener logs the URL and response, then passes the parsed result
                // to responseListener as an Object. The caller casts it to the type chosen by
                // asArray, asObject or asString.
                listener = new Response.Listener<JSONArray>()
                {
                    @Override
                    public void onResponse(JSONArray response)
                    {
                        logWarning("REST Response ==> " + "Url " + config.url + " Response: " + response.toString());
                        if (config.responseListener != null)
                        {
                            config.responseListener.onResponse(response);
                        }
                    }
                };

                if (this.isMultipart())
                {
                    // response type array, setting up request for multipart request
                    request = new MultipartJsonArrayRequest(
                            method,
                            this.config.url,
                            js,
                            (Response.Listener<JSONArray>) listener,
                            errorListener,
                            this.config.fileUploads,
                            this.config.stringUploads
                    );
                }

                else
                {
                    request = new JsonArrayRequest(
                            method,
                            this.config.url,
                            js,
                            (Response.Listener<JSONArray>) listener,
                            errorListener
                    );
                }

                break;

                case OBJECT:
                listener = new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        logWarning("REST Response ==> " + "Url " + config.url + " Response: " + response.toString());
                        if (config.responseListener != null)
                        {
                            config.responseListener.onResponse(response);
                        }
                    }
                };

                if (this.isMultipart())
                {
                    // response type object, setting up request for multipart request
                    request = new MultipartJsonObjectRequest(
                            method,
                            this.config.url,
                            js,
                            (Response.Listener<JSONObject>) listener,
                            errorListener,
                            this.config.fileUploads,
                            this.config.stringUploads
                    );
                }

                else
                {
                    request = new JsonObjectRequest(
                            method,
                            this.config.url,
                            js,
                            (Response.Listener<JSONObject>) listener,
                            errorListener
                    );
                }

                break;

                default:
                listener = new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        logWarning("REST Response ==> " + "Url " + config.url + " Response: " + response);
                        if (config.responseListener != null)
                        {
                            config.responseListener.onResponse(response);
                        }
                    }
                };

                if (this.isMultipart())
                {
                    // response type string, setting up request for multipart request
                    request = new MultipartStringRequest(
                            method,
                            this.config.url,
                            (Response.Listener<String>) listener,
                            errorListener,
                            this.config.fileUploads,
                            this.config.stringUploads
                    ) {
                        // Sends params as form fields. Each value is converted with toString and
                        // null values stay null; with no params the map is empty.
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> map = new HashMap<>();
                            if (config.params != null) {
                                for (Map.Entry<String, Object> entrySet : config.params.entrySet()) {
                                    map.put(entrySet.getKey(), entrySet.getValue() == null ? null : entrySet.getValue().toString());
                                }
                            }
                            return map;
                        }
                    };
                }

                else
                {
                    request = new StringRequest(
                            method,
                            this.config.url,
                            (Response.Listener<String>) listener,
                            errorListener
                    ) {
                        @Override
                        protected Map<String, String> getParams() {
                            // Same form-field conversion as the multipart string request above,
                            // for plain string requests.
                            Map<String, String> map = new HashMap<>();
                            if (config.params != null) {
                                for (Map.Entry<String, Object> entrySet : config.params.entrySet()) {
                                    map.put(entrySet.getKey(), entrySet.getValue() == null ? null : entrySet.getValue().toString());
                                }
                            }
                            return map;
                        }
                    };
                }
                break;
            }

            // Each attempt waits timeoutMs, and one retry is allowed. With a multiplier of 1.0,
            // Volley doubles the timeout for the retry, for example 30000 ms and then 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    this.config.timeoutMs,
                    1,
                    1.0f
            ));

            queue.add(request);
        }
    }

    private static void logWarning(String message)
    {
        Log.w("RestUtil", message);
    }

    /**
     * Created on first use with the application context and then reused by every later call from
     * any RestCall. It is public, so other code can enqueue onto the same queue.
     */
    public static RequestQueue getDefaultQueue()
    {
        if (defaultQueue == null)
        {
            defaultQueue = Volley.newRequestQueue(AppState.appContext);
        }

        return defaultQueue;
    }

    private void logAndValidate()
    {

        // Logs the whole configuration, but only the parameter names, never their values.
        logWarning("REST Call ==> | " + "method: " + this.config.method +
                " | url: " + this.config.url +
                " | returnValue: " + this.config.returnType +
                " | blocking: " + this.config.blocking +
                " | augmentation: " + this.config.augmentation +
                " | inputParams: " + (this.config.params == null ? null : this.config.params.keySet()) +
                " | responseListener: " + this.config.responseListener +
                " | errorListener: " + this.config.errorListener +
                " | fileUploads: " + this.config.fileUploads +
                " | stringUploads: " + this.config.stringUploads);

        // A null or empty URL is rejected with IllegalStateException after the log line has been
        // written.
        if (this.config.url == null || this.config.url.equals(""))
        {
            throw new IllegalStateException("Url is not present");
        }
    }

    /**
     * Fills only the unset fields, with GET, STRING, NON_BLOCKING, NONE and 30000 ms. augmentation
     * has already been set by resolveAugmentation when this runs.
     */
    private void applyDefaults()
    {
        if (this.config.method == null)
        {
            this.config.method = HttpMethod.GET;
        }

        if (this.config.returnType == null)
        {
            this.config.returnType = ReturnType.STRING;
        }

        if (this.config.blocking == null)
        {
            this.config.blocking = BlockingMode.NON_BLOCKING;
        }

        if (this.config.augmentation == null)
        {
            this.config.augmentation = AugmentationType.NONE;
        }

        if (this.config.timeoutMs == 0)
        {
            this.config.timeoutMs = 30000;
        }
    }

    private static RequestQueue defaultQueue = null;
    private static RequestQueue multipartQueue = null;
    /**
     * Created lazily like the default queue, but with HttpClientStack as the network stack. Every
     * multipart call uses it.
     */
    private static RequestQueue getMultipartQueue()
    {
        if (multipartQueue == null)
        {
            multipartQueue = Volley.newRequestQueue(AppState.appContext, new HttpClientStack());
        }

        return multipartQueue;
    }

    private AugmentationType resolveAugmentation()
    {
        if (!this.config.fileUploads.isEmpty() || !this.config.stringUploads.isEmpty())
        {
            if (this.config.url.startsWith("https://"))
            {
                return AugmentationType.SSL_MULTIPART;
            }

            else
            {
                return AugmentationType.MULTIPART;
            }
        }

        else
        {
            if (this.config.url.startsWith("https://"))
            {
                return AugmentationType.SSL;
            }

            else
            {
                return AugmentationType.NONE;
            }
        }
    }

    private boolean isMultipart()
    {
        // Both multipart variants select the Multipart request classes, whatever the scheme.
        return this.config.augmentation == AugmentationType.MULTIPART || this.config.augmentation == AugmentationType.SSL_MULTIPART;
    }

    private enum HttpMethod
    {
        GET,
        POST,
        PUT,
        DELETE
    }

    private enum ReturnType {
        OBJECT,
        ARRAY,
        STRING
    }

    private enum BlockingMode
    {
        BLOCKING,
        NON_BLOCKING
    }

    private enum AugmentationType
    {
        NONE,
        MULTIPART,
        SSL,
        SSL_MULTIPART
    }

    /**
     * Holds the settings of one call. Fields stay null or 0 until set or defaulted. The upload
     * maps start empty, so resolveAugmentation can test them without null checks.
     */
    private class RequestConfig
    {
        public HttpMethod method;

        public ReturnType returnType;

        public BlockingMode blocking;

        public AugmentationType augmentation;

        public String url;

        public Map<String, Object> params;

        public RestResponseListener responseListener;

        public RestErrorListener errorListener;

        public int timeoutMs;

        private Map<String, File> fileUploads = new HashMap<>();
        private Map<String, String> stringUploads = new HashMap<>();
    }

    public interface RestResponseListener
    {
        /**
         * response is a JSONArray, JSONObject or String, according to the return type chosen on
         * the builder.
         */
        public void onResponse(Object response);
    }

    public interface RestErrorListener
    {
        /**
         * Receives the VolleyError and the decoded error body, which is "" when the error had no
         * network response.
         */
        public void onErrorResponse(Exception e, String errorString);
    }
}
