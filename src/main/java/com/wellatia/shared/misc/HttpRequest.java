/*
 * Blocking HTTP helper that sends DELETE, GET, POST and PUT through one shared DefaultHttpClient
 * and returns the response body as one string. Each request method sets headers, runs execute on
 * the calling thread and reads the body line by line, so line breaks are lost. Delete and Get
 * throw IOException, the Post methods return null on any exception, and Put returns a single
 * space. The status code is not checked, so an error body comes back like a success.
 */
package com.wellatia.shared.misc;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class HttpRequest
{

    /**
     * Built once per instance and reused by every request until closeConnection shuts its
     * connection manager down.
     */
    private HttpClient mHttpClient = null;
    /**
     * Sent as Accept by Delete, Get and both JSON Post overloads; Put sends the same string as its
     * own literal.
     */
    private String HeaderAcceptType = "application/vnd.sampleco.sampleco-v2+json";
    private String HeaderContentType = "application/json";

    public HttpRequest()
    {
        mHttpClient = new DefaultHttpClient(getHttpParams());
        // These two clean-ups run only here, on a client that has opened no connection yet.
        mHttpClient.getConnectionManager().closeExpiredConnections(); //drop expired connections
        mHttpClient.getConnectionManager().closeIdleConnections(5, TimeUnit.SECONDS); //close if is 5secs idled
    }

    private HttpParams getHttpParams()
    {
        HttpParams myParams = new BasicHttpParams();
        // Both limits are 3000 ms, one for opening the connection and one for waiting on response
        // data; when either runs out, execute throws.
        HttpConnectionParams.setConnectionTimeout(myParams, 3000);
        HttpConnectionParams.setSoTimeout(myParams, 3000);
        return myParams;
    }

    /**
     * Throws any IOException from execute or reading, timeouts included, instead of catching it as
     * the Post methods do.
     */
    public String Delete(String url, JSONObject data) throws IOException
    {
        String str = "";
        StringBuffer buffer = null;
        // Only spaces are escaped; any other character that is illegal in a URI makes the request
        // constructor throw IllegalArgumentException.
        url = url.replace(" ", "%20");
        HttpDelete deleteMethod = new HttpDelete(url);

        Log.d("", "" + deleteMethod.getURI());

        deleteMethod.setHeader("Accept", HeaderAcceptType);
        deleteMethod.setHeader("Content-type", HeaderContentType);

        HttpResponse resp = mHttpClient.execute(deleteMethod);

        // Decodes with the platform default charset, and readLine drops line terminators, so a
        // body made of the lines "a" and "b" is returned as "ab".
        BufferedReader rd = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));

        buffer = new StringBuffer("");
        while((str = rd.readLine()) != null)
        {
            buffer.append(str);
        }
        rd.close();
        Log.d("", "Get Response:" + buffer.toString());
        return buffer.toString();
    }

    /**
     * Same header, execute and read sequence as Delete, without its logging.
     */
    public String Get(String url, JSONObject data) throws IOException
    {
        String str = "";
        StringBuffer buffer = null;
        url = url.replace(" ", "%20");
        HttpGet getMethod = new HttpGet(url);
        getMethod.setHeader("Accept", HeaderAcceptType);
        getMethod.setHeader("Content-type", HeaderContentType);
        HttpResponse resp = mHttpClient.execute(getMethod);
        BufferedReader rd = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
        buffer = new StringBuffer("");
        while((str = rd.readLine()) != null)
        {
            buffer.append(str);
        }
        rd.close();
        return buffer.toString();
    }

    /**
     * Unlike Get, the URL is not space-escaped, and any failure, such as a malformed URL or a
     * timeout, is printed and returns null.
     */
    public String Post(String url, JSONObject data)
    {
        StringBuffer buffer;
        try
        {
            String str = "";
            HttpPost httpPost = new HttpPost(url);
            // With null data the POST is sent with no body.
            if( data != null )
                httpPost.setEntity(new StringEntity(data.toString(), "UTF-8"));
            httpPost.setHeader("Accept", HeaderAcceptType);
            httpPost.setHeader("Content-type", HeaderContentType);
            HttpResponse resp = mHttpClient.execute(httpPost);
            BufferedReader rd = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
            buffer = new StringBuffer("");
            while((str = rd.readLine()) != null)
            {
                buffer.append(str);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return buffer.toString();
    }

    /**
     * If both data and entity are given, the later setEntity call wins, so entity is sent and data
     * is dropped; the JSON Content-type header is set either way.
     */
    public String Post(String url, JSONObject data, HttpEntity entity)
    {
        StringBuffer buffer;
        try
        {
            String str = "";
            HttpPost httpPost = new HttpPost(url);
            if( data != null )
                httpPost.setEntity(new StringEntity(data.toString(), "UTF-8"));
            if( entity != null )
                httpPost.setEntity(entity);
            httpPost.setHeader("Accept", HeaderAcceptType);
            httpPost.setHeader("Content-type", HeaderContentType);
            HttpResponse resp = mHttpClient.execute(httpPost);
            BufferedReader rd = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
            buffer = new StringBuffer("");
            while((str = rd.readLine()) != null)
            {
                buffer.append(str);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return buffer.toString();
    }

    public String PostImage(String url, HttpEntity entity)
    {
        StringBuffer buffer;
        try
        {
            String str = "";
            HttpPost httpPost = new HttpPost(url);
            if( entity != null )
                httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/x-www-form-urlencoded");
            // A header is set only when the entity is missing or has no content type; otherwise
            // the entity's own type is left to be sent.
            if( entity == null || entity.getContentType() == null )
                httpPost.setHeader("Content-type", "multipart/form-data");
            HttpResponse resp = mHttpClient.execute(httpPost);
            BufferedReader rd = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
            buffer = new StringBuffer("");
            while((str = rd.readLine()) != null)
            {
                buffer.append(str);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return buffer.toString();
    }

    /**
     * Failures are printed and answered with a single-space string, not null, so callers must test
     * for " ".
     */
    public String Put(String url, JSONObject data)
    {
        String str = "";
        StringBuffer buffer  = null;
        HttpPut put = new HttpPut(url);
        try
        {
            if (data != null) {
                put.setEntity(new StringEntity(data.toString(), "UTF-8"));
            }
            // Literal headers, so setHeaderContentType does not change what PUT sends.
            put.setHeader("Accept", "application/vnd.sampleco.sampleco-v2+json");
            put.setHeader("Content-type", "application/json");

            HttpResponse resp = mHttpClient.execute(put);
            BufferedReader rd = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
            buffer = new StringBuffer("");
            while((str = rd.readLine()) != null)
            {
                buffer.append(str);
            }
            return buffer.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            return str = " ";
        }
    }

    /**
     * Shuts down the shared connection manager; build a new HttpRequest for any later request.
     */
    public void closeConnection () {
        mHttpClient.getConnectionManager().shutdown();
    }

    /**
     * Names the four verbs that Delete, Get, Post and Put send.
     */
    public enum Type
    {
        DELETE, GET, POST, PUT;
    }

    /**
     * Applies to every later Delete, Get and JSON Post call on this instance, but not to Put or
     * PostImage.
     */
    public void setHeaderContentType( String ct )
    {
        HeaderContentType = ct;
    }
}
