/*
 * Thin static wrapper over one loopj AsyncHttpClient for GET and POST. It also provides a handler
 * base that passes a JSON-object response to a one-argument onSuccess, so callers override only
 * that.
 */
package com.app.legaladvice.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class HttpUtil {
    /**
     * All requests made through this class share this single client.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, ResponseHandlerInterface handler) {
        client.get(url, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    /**
     * 把成功返回的JSON对象交给 onSuccess(JSONObject)
     */
    public static class JsonHttpResponseUtil extends JsonHttpResponseHandler {
        /**
         * Only the JSON-object success overload is redirected; array or string bodies and failures
         * keep JsonHttpResponseHandler's default handling.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            onSuccess(response);
        }

        public void onSuccess(JSONObject response) {
        }
    }
}
