/*
 * Reports bus boarding requests and their cancellations to a dispatch service, and forwards
 * micro-station usage data to a second endpoint. Both report methods follow the same flow. They
 * drop calls with a non-positive station or an empty bus code, and ask a logged-out user to sign
 * in. They then build a parameter string, sign it with SM2Util.sm2ss, and post the signed fields
 * as JSON through OkGo. They differ in the ptype field, and the cancellation also notifies a
 * callback when its request ends. A static activity field set during a boarding report is reused
 * as the request tag for micro-station posts.
 */
package main.smart.bus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import main.login.LoginActivity;
import main.smart.common.SmartBusApp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WzpSubmitHelper {
    /**
     * Set only by reportOrderBus, so useMicroStation tags its request with the activity from the
     * latest boarding report, or with null if none has run yet.
     */
    private static Activity mActivity;

    /**
     * 选择线路上车
     */
    public static void reportOrderBus(Activity activity, String linecode, String updownline,
                                      int fromstation, int tostation, String buscode) {
        // Stored before the checks below, so even a rejected call replaces the activity that
        // useMicroStation later uses as its tag.
        mActivity = activity;
        // Station numbers must be positive and the bus code non-empty; otherwise the call returns
        // silently with no request and no dialog, e.g. fromstation 0 sends nothing.
        if (fromstation <= 0) return;
        if (tostation <= 0) return;
        if (TextUtils.isEmpty(buscode)) return;
        // A logged-out user gets a dialog whose confirm button opens the login screen; the report
        // is neither sent nor queued, so the caller must call again after login.
        if (!SmartBusApp.getInstance().isUserLogin()) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("响铃公交服务需要登录,是否前往登录?")
                    .setPositiveButton("去登录", (dialogInterface, i) -> activity.startActivity(new Intent(activity, LoginActivity.class)))
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        Log.d("BusLineGraphOldView", "busCode=" + buscode + ";上车站点:" + fromstation + ";;下车站点:" + tostation);
        // Seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000"; the same string
        // goes into both the signed text and the JSON body so they agree.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The key order is fixed, and userid and ptype are left out, so the signature covers only
        // these seven fields; reordering or adding a field changes the signature.
        String signStr = "issuer=YOUR_ISSUER_ID&timestamp=" + timestamp + "&linecode=" + linecode + "&buscode=" + buscode + "&updownline=" + updownline + "&fromstation=" + fromstation + "&tostation=" + tostation;
        String sign = SM2Util.sm2ss(signStr);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("issuer", "YOUR_ISSUER_ID");
        jsonObject.put("userid", SmartBusApp.getInstance().getUserName());
        jsonObject.put("timestamp", timestamp);
        jsonObject.put("linecode", linecode);
        jsonObject.put("buscode", buscode);
        jsonObject.put("updownline", updownline);
        jsonObject.put("fromstation", "" + fromstation);
        jsonObject.put("tostation", "" + tostation);
        // ptype 0 marks a boarding request; the cancel method sends the same body with ptype 2.
        jsonObject.put("ptype", "0");
        jsonObject.put("sign", sign);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        //2.执行异步网络请求
        PostRequest postRequest = OkGo.post(main.ServerSetting.at("http://203.0.113.10:8200/DispatchService/appstationmsg/v1")).upRequestBody(requestBody);
        // Runs asynchronously; only a successful response is logged, and the caller gets no result
        // or failure notice.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e(response.body());
                Log.d("BusLineGraphOldView", "reportOrderBus()..success:" + response.body());
            }
        });
    }

    /**
     * 取消乘坐线路上车
     */
    public static void reportCancelOrderBus(Activity activity, String linecode, String updownline,
                                            int fromstation, int tostation, String buscode, OnBusOrderedCallback callback) {
        // Same guard as reportOrderBus; an early return here happens before any request exists.
        if (fromstation <= 0) return;
        if (tostation <= 0) return;
        if (TextUtils.isEmpty(buscode)) return;
        // Unlike reportOrderBus, this method never stores the activity in mActivity.
        if (!SmartBusApp.getInstance().isUserLogin()) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("微站牌功能需要登录,是否前往登录?")
                    .setPositiveButton("去登录", (dialogInterface, i) -> activity.startActivity(new Intent(activity, LoginActivity.class)))
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        Log.d("BusLineGraphOldView", "busCode=" + buscode + ";上车站点:" + fromstation + ";;下车站点:" + tostation);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signStr = "issuer=YOUR_ISSUER_ID&timestamp=" + timestamp + "&linecode=" + linecode + "&buscode=" + buscode + "&updownline=" + updownline + "&fromstation=" + fromstation + "&tostation=" + tostation;
        String sign = SM2Util.sm2ss(signStr);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("issuer", "YOUR_ISSUER_ID");
        jsonObject.put("userid", SmartBusApp.getInstance().getUserName());
        jsonObject.put("timestamp", timestamp);
        jsonObject.put("linecode", linecode);
        jsonObject.put("buscode", buscode);
        jsonObject.put("updownline", updownline);
        jsonObject.put("fromstation", "" + fromstation);
        jsonObject.put("tostation", "" + tostation);
        // ptype 2 marks a cancellation; the signed string and the other fields match
        // reportOrderBus.
        jsonObject.put("ptype", "2");
        jsonObject.put("sign", sign);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        //2.执行异步网络请求
        PostRequest postRequest = OkGo.post(main.ServerSetting.at("http://203.0.113.10:8200/DispatchService/appstationmsg/v1")).upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e(response.body());
                Log.d("BusLineGraphOldView", "reportCancelOrderBus()..success:" + response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error, so the callback fires once the request
                // ends either way, but never when the guards above returned early.
                if (callback != null) callback.onReportFinish();
            }
        });
    }

    /**
     * Lets a caller learn when a cancellation request has ended, whatever its outcome.
     */
    public interface OnBusOrderedCallback {
        void onReportFinish();
    }


    /**
     * Posts the map's entries as a flat JSON object, with no signing, validation or login check.
     */
    public static void useMicroStation(HashMap<String, String> map) {

        org.json.JSONObject jsonObject = new org.json.JSONObject(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        // Tagged with mActivity, so cancelling OkGo requests by that activity's tag also cancels
        // this one.
        PostRequest postRequest = OkGo.post(main.ServerSetting.at("http://api.transit-app.example:9008/hzapp/other/microStation/useMicroStation"))
                .tag(mActivity).upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e("WzpSubmitHelper", response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Logs the error body before letting the base callback handle the error.
                LogUtils.e("onError", response.body());
                super.onError(response);
            }
        });
    }
}
