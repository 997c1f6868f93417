package main.smart.common.http;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Blocking look-ups on the bus data service; call them off the main thread. */
public class DBHandler {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * The running times of a line direction from url (…/GetXL/RunInfo), as the service gives them
     * ("06:00---22:00"); "" when they can't be had.
     */
    public String getRunTime(String url, String lineCode, int sxx) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return "";
        }
        httpUrl = httpUrl.newBuilder().addQueryParameter("xl", lineCode)
                .addQueryParameter("sxx", String.valueOf(sxx)).build();
        try (Response response = CLIENT.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            return new JSONObject(response.body().string()).optString("RunTime", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
