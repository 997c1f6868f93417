// Stand-in for the MobTech SMS SDK (cn.smssdk), not served by Maven Central, which texts sign-in
// codes to a phone. Here getVerificationCode makes a 6-digit code, logs it (tag "SMSSDK") so the
// person trying the app can read it, and posts phone and code to the local server
// (ServerSetting.at("http://sms.example/sms/issue"), form fields "phone" and "code"), which then
// accepts that code once; the registered handlers are told the outcome on a background thread.
package cn.smssdk;

import android.util.Log;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import main.ServerSetting;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static OkHttpClient client;

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void getVerificationCode(String country, final String phone) {
        final String code = String.format("%06d", RANDOM.nextInt(1000000));
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        Request request;
        try {
            request = new Request.Builder()
                    .url(ServerSetting.at("http://sms.example/sms/issue"))
                    .post(new FormBody.Builder().add("phone", String.valueOf(phone)).add("code", code).build())
                    .build();
        } catch (RuntimeException e) {
            tell(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, e);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tell(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                response.close();
                if (status >= 200 && status < 300) {
                    tell(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
                } else {
                    tell(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR,
                            new IOException("code not issued: HTTP " + status));
                }
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void tell(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(event, result, data);
        }
    }
}
