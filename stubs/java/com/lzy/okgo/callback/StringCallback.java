// Stand-in for OkGo 3.x (com.lzy.okgo), not served by Maven Central: the callback that receives a
// response body as a String. onStart, then onSuccess or onError, then onFinish, all on the main
// thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class StringCallback {

    /** Called on the main thread before the request leaves. */
    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    /** Called on the main thread when the request fails or the server answers with an error code. */
    public void onError(Response<String> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    /** Called on the main thread after onSuccess or onError. */
    public void onFinish() {
    }

    /** Reads the body of a response; runs on the network thread. */
    public String convertResponse(okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
