/*
 * Every post goes through one shared AsyncHttpClient.
 */
package main.smart.common.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/** The shared asynchronous HTTP client of the bus data requests. */
public class RequestClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // The 15000 ms timeout is set once and applies to every post through this shared client.
        client.setTimeout(15000);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }
}
