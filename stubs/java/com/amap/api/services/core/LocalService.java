// Part of the AMap stand-ins (not in the AMap SDK): the AMap searches ask AMap's own servers,
// which can't be reached here, so the stand-ins ask the local server instead (the paths under
// /amap/ that stubs/server/routes/route.py answers from its places data and the bus lines data).
// Requests run on a background thread; the answer or the error is handed to the main thread, as
// the SDK's ...Asyn methods do.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import main.ServerSetting;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class LocalService {
    /** What a stand-in does with the server's answer (null when the request failed). */
    public interface Answer {
        void on(JSONObject json);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    private LocalService() {
    }

    /** Sends GET path?params and gives the JSON answer to {@code answer} on the main thread. */
    public static void ask(final String path, final Map<String, String> params, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = askNow(path, params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.on(json);
                    }
                });
            }
        }, "amap-local").start();
    }

    /** Sends GET path?params at once, on the calling thread; null when it fails. */
    public static JSONObject askNow(String path, Map<String, String> params) {
        HttpUrl url = HttpUrl.parse(ServerSetting.at("https://restapi.amap.com" + path));
        if (url == null) {
            return null;
        }
        HttpUrl.Builder b = url.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(b.build()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new JSONObject(response.body().string());
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }
}
