/*
 * Sends a new or edited delivery address to the server and reports the saved address back to the
 * form. Both methods read userId and userName from shared preferences, build the same JSON field
 * map from the form values, post it as application/json on the io scheduler and handle the reply
 * on the main thread. On code 0 they build a DeliveryAddressBean locally from the inputs, not from
 * the response, and pass it to the view; any other code or a failure only shows a toast.
 * updAddress differs by adding the record id to both the request and the returned bean.
 */
package main.store.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.store.bean.DeliveryAddressBean;
import main.store.module.DeliveryAddressAddContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.BaseResult;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeliveryAddressAddPresenter implements DeliveryAddressAddContract.presenter{
    private final Context context;
    private final DeliveryAddressAddContract.View view;

    public DeliveryAddressAddPresenter(Context context, DeliveryAddressAddContract.View view){
        this.context = context;
        this.view = view;
    }

    /*
     * province/city/district 为 null 时传空字符串
     */
    @SuppressLint("CheckResult")
    @Override
    public void addAddress(String name, String phone, String address,
                           String province, String city, String district) {
        // A missing userId falls back to 0 and a missing userName to an empty string; neither is
        // checked before the request is sent.
        long userId = SharePreferencesUtils.getLong(context, "userId", 0);
        String account = SharePreferencesUtils.getString(context, "userName", "");
        ArrayMap<String, Object> paramsTmp = new ArrayMap<>();
        paramsTmp.put("userId", userId);
        paramsTmp.put("account", account);
        paramsTmp.put("recipient", name);
        paramsTmp.put("address", address);
        // Null region parts become empty strings, so every key still appears in the JSON.
        paramsTmp.put("province", province == null ? "" : province);
        paramsTmp.put("city", city == null ? "" : city);
        paramsTmp.put("district", district == null ? "" : district);
        // area carries the same value as district, so the district is sent under two keys.
        paramsTmp.put("area", district == null ? "" : district);
        paramsTmp.put("mobile", phone);
        // Every address sent here has isDefault 1, since the form passes no choice for it.
        paramsTmp.put("isDefault", 1);

        JSONObject jsonObject = new JSONObject(paramsTmp);
        String requestJson = jsonObject.toString();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, requestJson);
        Log.d("AddrReq", "recipient/create -> " + requestJson);
        RetrofitUtil.getInstance().initRetrofitSetSession().addAddress(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<Object>>(context,context.getResources().getString(R.string.handler_data)) {
                               @Override
                               protected void onSuccess(BaseResult<Object> o) throws Exception {
                                   onRequestEnd();
                                   if (o.getCode() == 0){
                                       // The bean carries only userId, account, recipient, address
                                       // and mobile. Province, city, district, isDefault and any
                                       // id the server assigns are not set, so the view gets no
                                       // record id after a create.
                                       DeliveryAddressBean bean = new DeliveryAddressBean();
                                       bean.setUserId(userId);
                                       bean.setAccount(account);
                                       bean.setRecipient(name);
                                       bean.setAddress(address);
                                       bean.setMobile(phone);

                                       view.addSuccess(bean);
                                   }else {
                                       // The toast shows the server message, then the request JSON
                                       // on a new line.
                                       ToastUtil.showMsg(context.getApplicationContext(),
                                               o.getMsg() + "\n[请求] " + requestJson);
                                   }
                               }

                               @Override
                               protected void onFailure(Throwable e, boolean b) throws Exception {
                                   // Transport errors show a toast with the error message, and the
                                   // view gets no callback.
                                   ToastUtil.showMsg(context.getApplicationContext(),context.getString(R.string.toast_error,e.getMessage()));
                               }
                           }
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void updAddress(String name, String phone, String address,
                           String province, String city, String district, String id) {
        long userId = SharePreferencesUtils.getLong(context, "userId", 0);
        String account = SharePreferencesUtils.getString(context, "userName", "");
        // Same field map as addAddress, so any change to the request shape has to be made in both
        // methods.
        ArrayMap<String, Object> paramsTmp = new ArrayMap<>();
        paramsTmp.put("userId", userId);
        paramsTmp.put("account",account);
        paramsTmp.put("recipient", name);
        paramsTmp.put("address", address);
        paramsTmp.put("province", province == null ? "" : province);
        paramsTmp.put("city", city == null ? "" : city);
        paramsTmp.put("district", district == null ? "" : district);
        paramsTmp.put("area", district == null ? "" : district);
        paramsTmp.put("mobile", phone);
        paramsTmp.put("isDefault", 1);
        // An all-digit id is sent as a JSON number, so "42" becomes 42. Any other non-null id,
        // such as "a-7", stays a string, and null becomes an empty string. The regex needs at
        // least one digit, so "" takes the string branch. A digit string too long for a long makes
        // Long.parseLong throw before any request is sent.
        if (id != null && id.matches("\\d+")) {
            paramsTmp.put("id", Long.parseLong(id));
        } else if (id != null) {
            paramsTmp.put("id", id);
        } else {
            paramsTmp.put("id", "");
        }

        JSONObject jsonObject = new JSONObject(paramsTmp);
        String requestJson = jsonObject.toString();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, requestJson);
        Log.d("AddrReq", "recipient/update -> " + requestJson);
        RetrofitUtil.getInstance().initRetrofitSetSession().updAddress(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<Object>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<Object> o) throws Exception {
                        onRequestEnd();
                        if (o.getCode() == 0){
                            DeliveryAddressBean bean = new DeliveryAddressBean();
                            bean.setUserId(userId);
                            bean.setAccount(account);
                            bean.setRecipient(name);
                            bean.setAddress(address);
                            bean.setMobile(phone);
                            // The returned bean keeps the id as the caller gave it, as a string,
                            // even when the request sent it as a number; null becomes an empty
                            // string.
                            bean.setId(id == null ? "" : id);

                            view.updSuccess(bean);
                        }else {
                            ToastUtil.showMsg(context.getApplicationContext(),
                                    o.getMsg() + "\n[请求] " + requestJson);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean b) throws Exception {
                        // Transport errors show a toast only, so updSuccess is not called.
                        ToastUtil.showMsg(context.getApplicationContext(),context.getString(R.string.toast_error,e.getMessage()));
                    }
                });
    }
}
