/*
 * Sends one HTTP request and returns the response body as text; each call builds and closes its
 * own client, so no connection state is shared between calls.
 */
package com.renviro.Http;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.RequestBuilder;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.util.EntityUtils;

public class HttpModel {

    // Type 2 posts the pairs as a form, else a GET is sent; null when the request fails.
    public String getRequest(String url, int type, List<NameValuePair> params) {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            // RequestBuilder puts the pairs in the query string for GET and in a UTF-8 form body
            // for POST. A body is returned whatever the status code, so only a thrown exception
            // gives null, including one from a null params list.
            return EntityUtils.toString(client.execute(RequestBuilder.create(type == 2 ? "POST" : "GET")
                    .setUri(url).setCharset(StandardCharsets.UTF_8)
                    .addParameters(params.toArray(new NameValuePair[0])).build()).getEntity());
        } catch (Exception e) {
            Log.d("HttpModel", "Request failed", e);
            return null;
        }
    }
}
