/*
 * Fetches the user's delivery addresses and turns a loosely shaped JSON array into
 * DeliveryAddressBean objects. getList requests the list for the stored userName. On code 0 with
 * data it walks the Gson array, skips elements that are not objects, and passes each object to
 * parseBean. parseBean fills the bean through the opt helpers, which turn missing, null or
 * unconvertible fields into an empty string or zero, and takes the record id from findId. The view
 * gets the finished list in a single call.
 */
package main.store.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import main.store.bean.DeliveryAddressBean;
import main.store.module.DeliveryAddressListContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.BaseResult;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.ToastUtil;

public class DeliveryAddressListPresenter implements DeliveryAddressListContract.presenter{
    private final Context context;
    private final DeliveryAddressListContract.View view;

    public DeliveryAddressListPresenter(Context context, DeliveryAddressListContract.View view){
        this.context = context;
        this.view = view;
    }

    /*
     * 响应 data 是数组，逐个解析为地址对象
     */
    @SuppressLint("CheckResult")
    @Override
    public void getList() {
        String userName = SharePreferencesUtils.getString(context,"userName","");
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .getDeliveryAddressList(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<JsonArray>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<JsonArray> o) throws Exception {
                        // Code 0 with null data takes the else branch and shows the server message
                        // without updating the view, while an empty array gives the view an empty
                        // list.
                        if (o.getCode() == 0 && o.getData() != null){
                            List<DeliveryAddressBean> list = new ArrayList<>();
                            JsonArray arr = o.getData();
                            for (int i = 0; i < arr.size(); i++) {
                                JsonElement el = arr.get(i);
                                // Primitives, JSON nulls and nested arrays are skipped, so the
                                // list can be shorter than the array.
                                if (el == null || !el.isJsonObject()) {
                                    continue;
                                }
                                list.add(parseBean(el.getAsJsonObject()));
                            }
                            view.setList(list);
                        }else {
                            ToastUtil.showMsg(context.getApplicationContext(),o.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean b) throws Exception {
                        ToastUtil.showMsg(context.getApplicationContext(),context.getString(R.string.toast_error,e.getMessage()));
                    }
                });
    }

    private DeliveryAddressBean parseBean(JsonObject obj) {
        DeliveryAddressBean bean = new DeliveryAddressBean();
        bean.setRecipient(optString(obj, "recipient"));
        bean.setAddress(optString(obj, "address"));
        bean.setMobile(optString(obj, "mobile"));
        bean.setAccount(optString(obj, "account"));
        // A missing or non-numeric userId becomes 0 through optLong, and isDefault likewise
        // becomes 0 through optInt.
        bean.setUserId(optLong(obj, "userId"));
        bean.setIsDefault(optInt(obj, "isDefault"));
        String id = findId(obj);
        bean.setId(id);
        Log.d("AddrList", "parsed address id=" + id + " recipient=" + bean.getRecipient());
        return bean;
    }

    /**
     * 按候选字段名依次查找 id，找不到时再按字段名规则兜底
     */
    private String findId(JsonObject obj) {
        // Keys are checked in this order, and the first one present with a non-null value wins:
        // for {"addressId":5,"id":9} the result is "9" because id comes first.
        String[] candidates = new String[]{"id", "recipientId", "addressId",
                "rid", "addrId", "recId", "raId", "aid", "_id", "key", "pk",
                "objectId", "address_id", "recipient_id", "RID", "ID"};
        for (String key : candidates) {
            if (obj.has(key) && !obj.get(key).isJsonNull()) {
                return asString(obj.get(key));
            }
        }
        // Fallback pass over the object's own keys in iteration order, compared in lower case, so
        // keys such as "Id", "Key" or "PK" match here even though the exact-case pass missed them.
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            if (e.getValue() == null || e.getValue().isJsonNull()) continue;
            String k = e.getKey().toLowerCase();
            if (k.equals("id")) return asString(e.getValue());
            // 取以 id 结尾的字段（如 xxxId / xxx_id），排除 userId
            if (k.endsWith("id") && !k.equals("userid")) return asString(e.getValue());
            if (k.equals("key") || k.equals("pk")) return asString(e.getValue());
        }
        // When no key qualifies, the id is an empty string, and parseBean stores it as is.
        return "";
    }

    private static String optString(JsonObject o, String k) {
        if (o.has(k) && !o.get(k).isJsonNull()) {
            return asString(o.get(k));
        }
        return "";
    }

    private static long optLong(JsonObject o, String k) {
        if (o.has(k) && !o.get(k).isJsonNull()) {
            // A value that cannot be read as a long, such as "abc" or a nested object, makes
            // getAsLong throw; the catch maps it to 0 so one bad field does not fail the whole
            // list.
            try { return o.get(k).getAsLong(); } catch (Exception e) { return 0L; }
        }
        return 0L;
    }

    private static int optInt(JsonObject o, String k) {
        if (o.has(k) && !o.get(k).isJsonNull()) {
            // Same conversion as optLong, narrowed to int, with 0 for missing or unreadable
            // values.
            try { return o.get(k).getAsInt(); } catch (Exception e) { return 0; }
        }
        return 0;
    }

    private static String asString(JsonElement el) {
        // Numbers and booleans come back in text form, so 12 becomes "12", and a JSON null gives
        // an empty string.
        return el == null || el.isJsonNull() ? "" : el.getAsString();
    }
}
