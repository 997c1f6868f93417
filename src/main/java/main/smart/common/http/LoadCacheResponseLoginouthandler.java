/*
 * Adapts the async HTTP client's callbacks to a LoadDatahandler, passing start and finish straight
 * on. The reply is handed on as UTF-8 text. On failure the handler gets a reason and the request
 * address, and a toast is shown only when a context was given.
 */
package main.smart.common.http;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Hands a request's reply on to a {@link LoadDatahandler} as text; with a context, a failure is
 * also shown to the user.
 */
public class LoadCacheResponseLoginouthandler extends AsyncHttpResponseHandler {
    private final Context context;
    private final LoadDatahandler handler;

    public LoadCacheResponseLoginouthandler(Context context, LoadDatahandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onStart() {
        handler.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes "", so onSuccess never receives null.
        handler.onSuccess(responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The error's own message is preferred; with no error or no message, a 500 reply gives
        // "HTTP 500".
        String msg = error != null && error.getMessage() != null ? error.getMessage() : "HTTP " + statusCode;
        if (context != null) {
            Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        // With no request URI known, an empty address is passed on.
        handler.onFailure(msg, getRequestURI() == null ? "" : getRequestURI().toString());
    }

    @Override
    public void onFinish() {
        handler.onFinish();
    }
}
