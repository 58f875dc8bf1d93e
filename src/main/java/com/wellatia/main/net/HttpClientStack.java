/*
 * Gives the superclass a new Apache DefaultHttpClient on each createHttpClient call and ignores
 * the request argument.
 */
package com.wellatia.main.net;

import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientStack extends MultipartHttpStack {

    @Override
    protected HttpClient createHttpClient(HttpRequest request) {
        return new DefaultHttpClient();
    }
}
