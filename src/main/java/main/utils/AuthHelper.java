/*
 * Fetches the identity verification status of the account saved under "userName" and caches it in
 * a process-wide enum singleton. getAuthStatus holds the caller's callback only weakly, posts the
 * account, and parses the reply as Login. It records code 3 or 1 in mAuthStatus before invoking
 * the callback.
 */
package main.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hysoft.smartbushz.R;
import com.luck.picture.lib.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;

import main.login.bean.Login;
import main.smart.common.SmartBusApp;
import main.utils.utils.SharePreferencesUtils;

public enum AuthHelper {

    INSTANCE;

    /**
     * 认证的状态值，初始化是-1
     */
    public int mAuthStatus = -1;


    public void getAuthStatus(AuthCallBack callBack) {
        // Each call replaces the previous callback, so only the latest caller is notified; if that
        // callback has been collected, the notification is skipped.
        call = new WeakReference<>(callBack);
        HttpParams httpParams = new HttpParams();
        httpParams.put("account", SharePreferencesUtils.getString(SmartBusApp.getInstance(), "userName", ""));
        OkGo.<String>post(main.ServerSetting.at("http://api.example:9008/hzapp/system/appUser/getIdentityInfo"))
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("gogogo", SmartBusApp.getInstance().getString(R.string.requestsuc) + response.body());

                        try {
                            Login login = JSON.parseObject(response.body(), Login.class);
                            if (login.getCode() == 3) {
                                mAuthStatus  = 3;
                            } else if (login.getCode() == 1) {
                                mAuthStatus  = 1;
                            } else {
                                // Any other code leaves mAuthStatus at its earlier value and shows
                                // the server's message, yet the callback below still runs.
                                ToastUtils.s(SmartBusApp.getInstance(), "" + login.getMsg());
                            }
                            if (call.get() != null){
                                call.get().callBack();
                            }

                        } catch (Exception e) {
                            // A parse error, or any exception thrown in the branches above, skips
                            // the callback and only shows the exception message.
                            e.printStackTrace();
                            ToastUtils.s(SmartBusApp.getInstance(), e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request is only logged; mAuthStatus stays unchanged and the
                        // callback is not called.
                        super.onError(response);
                        Log.e("gogogo", "sss" + "请求失败了");
                    }
                });
    }


    private WeakReference<AuthCallBack> call ;
    public interface AuthCallBack {
        void callBack();
    }
}
