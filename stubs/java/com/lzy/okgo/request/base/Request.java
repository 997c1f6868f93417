// Stand-in for OkGo 3.x (com.lzy.okgo), not served by Maven Central: the request builder shared by
// GET and POST. execute() sends it with OkHttp on OkHttp's own threads and hands the outcome to the
// callback on the Android main thread, as OkGo does.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    /** The tag goes on to the OkHttp request (okhttp3.Request.tag()). */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The OkHttp request to send; may throw for a URL OkHttp can't parse. */
    protected abstract okhttp3.Request generateRequest();

    /**
     * Sends the request. On the main thread: onStart, then onSuccess (any answer but 404 and 5xx)
     * or onError (no answer, 404 or 5xx, or a body that could not be read), then onFinish.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart((Request<String, ? extends Request>) (Request) Request.this);
                okhttp3.Request request;
                try {
                    request = generateRequest();
                } catch (Throwable e) {
                    deliver(main, callback, Response.<String>error(e, null));
                    return;
                }
                OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliver(main, callback, Response.<String>error(e, null));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        int code = response.code();
                        if (code == 404 || code >= 500) {
                            response.close();
                            deliver(main, callback, Response.<String>error(
                                    new IOException("HTTP " + code + " " + response.message()), response));
                            return;
                        }
                        try {
                            String body = callback.convertResponse(response);
                            deliver(main, callback, Response.success(body, response));
                        } catch (Throwable e) {
                            deliver(main, callback, Response.<String>error(e, response));
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    private static void deliver(Handler main, final StringCallback callback, final Response<String> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
