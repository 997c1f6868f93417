/*
 * Builds and submits a signed order, then handles the payment follow-up calls and the coin balance
 * used while ordering. createOrder does the price arithmetic in whole hundredths, formats the
 * amounts back to two-decimal strings, signs them with a salted MD5Utils digest and posts
 * everything as a JSON body. The server's orderId and notifyUrl go back to the view together with
 * the chosen payType. queryCallbackUrl fetches a notifyUrl for a pay type alone. notifyOrderStatus
 * calls view.notifySuccess on both its success and failure paths. queryUserPoints stores the
 * balance in the public coin field before telling the view.
 */
package main.store.presenter;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import main.ApiAddress;
import main.store.bean.DeliveryAddressBean;
import main.store.bean.GoodsResultBean;
import main.store.module.PlaceOrderContract;
import main.utils.MD5Utils;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.BaseResult;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PlaceOrderPresenter implements PlaceOrderContract.presenter {
    private final Context context;
    private final PlaceOrderContract.View view;
    /**
     * Last balance received by queryUserPoints; it is 0 until that reply arrives. view.setCoin
     * takes no argument, so the view reads this field.
     */
    public int coin ;

    public PlaceOrderPresenter(Context context, PlaceOrderContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void createOrder(GoodsResultBean.DataBean dataBean, DeliveryAddressBean addressBean,
                            int selectedNum, String payType,int coinUsed,float discount) {
        // Both are read at call time; userName feeds the signature and the account parameter
        // alike.
        long userId = SharePreferencesUtils.getLong(context, "userId", 0L);
        String userName = SharePreferencesUtils.getString(context, "userName", "");
        //商品价格
        int priceFen = (int) Math.round(100 * dataBean.getPrice());
        int postageFen = (int) Math.round(100 * dataBean.getPostage());
        // discount is a float, so this Math.round overload already returns an int.
        int discountFen = Math.round(discount * 100);
        //商品总价=商品数量*单价
        int goodsAmountFen = priceFen * selectedNum;
        //实际总价、去除绿帽.
        goodsAmountFen -= discountFen;
        // Worked example: price 12.5, postage 6, discount 1.5 and 2 items give priceFen 1250,
        // postageFen 600 and discountFen 150. That makes goodsAmountFen 2500 - 150 = 2350 and
        // totalAmountFen 2950. Postage is added after the discount, so the discount never reduces
        // postage.
        int totalAmountFen = goodsAmountFen + postageFen;
        // Locale.CHINA fixes the dot as the decimal separator, so the strings do not depend on the
        // device locale. The example above yields "23.50" and "29.50".
        String goodsAmount= String.format(Locale.CHINA,"%.2f", goodsAmountFen / 100f);
        // Formatted from the original double, not from postageFen; a postage of 6 gives "6.00".
        String postage=String.format(Locale.CHINA,"%.2f",dataBean.getPostage());
        String totalAmount= String.format(Locale.CHINA,"%.2f",totalAmountFen / 100f);
        // The parts are joined with no separators. The same goodsAmount, postage and totalAmount
        // strings also go into params below, so any change to their formatting alters both the
        // signature and the sent values together.
        StringBuilder md5Str=new StringBuilder();
        //salt+account+goodsId+ goodsAmount+ postage+ totalAmount+ payType+coinUsed;
        md5Str.append(ApiAddress.netSalt);
        md5Str.append(userName);
        md5Str.append(dataBean.getId());
        md5Str.append(goodsAmount);
        md5Str.append(postage);
        md5Str.append(totalAmount);
        md5Str.append(payType);
        md5Str.append(coinUsed);
        // The digest of the joined text becomes the sign parameter. Changing any signed value
        // after this point would make it disagree with sign.
        String sign= MD5Utils.encode(md5Str.toString());
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("account", userName);
        params.put("goodsId", dataBean.getId());
        // price is the raw double as text and, unlike the three formatted amounts, is not part of
        // the signature.
        params.put("price", String.valueOf(dataBean.getPrice()));
        params.put("postage", postage);
        params.put("goodsAmount", goodsAmount);
        params.put("totalAmount",totalAmount);
        // buyNum is put in as an int, so it is written as a JSON number while most other fields
        // are strings.
        params.put("buyNum", selectedNum);
        params.put("payType", payType);
        params.put("coinUsed",String.valueOf(coinUsed));
        params.put("sign", sign);
        params.put("recipient", addressBean.getRecipient());
        params.put("address", addressBean.getAddress());
        params.put("mobile", addressBean.getMobile());
        // fastjson wraps the ArrayMap, and its text is sent as an application/json request body.
        JSONObject object = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        RetrofitUtil.getInstance().initRetrofitSetSession()
                .createOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<JSONObject>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<JSONObject> result) throws Exception {
                        if (result.getCode() == 0) {
                            try {
                                // getLong returns a Long, which String.valueOf turns into text for
                                // the view. A null getData() throws inside the try and is shown as
                                // analysis_error.
                                String orderId = String.valueOf(result.getData().getLong("orderId"));
                                String notifyUrl = result.getData().getString("notifyUrl");
                                // payType is createOrder's own argument, handed back so the view
                                // can start the matching payment with notifyUrl and orderId.
                                view.createOrderSuccess(payType, notifyUrl, orderId);

                            } catch (Exception e) {
                                ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.analysis_error, e.getMessage()));
                            }
                        } else {
                            ToastUtil.showMsg(context.getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                    }
                });
    }

    @Override
    public void notifyOrderStatus(String orderId) {
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .notifyOrderStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<Object>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<Object> result) throws Exception {
                        // Calls notifySuccess whatever the result code is.
                        view.notifySuccess();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                        // Also called after the failure toast, so the view moves on whether or not
                        // the status report reached the server.
                        view.notifySuccess();
                    }
                });
    }

    @Override
    public void queryCallbackUrl(String  payType) {
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .queryCallbackUrl(payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<JSONObject>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<JSONObject> result) throws Exception {
                        if (result.getCode() == 0) {
                            try {
                                String notifyUrl = result.getData().getString("notifyUrl");
                                // payType is the method argument, returned alongside the url.
                                view.queryUrlSuccess(payType, notifyUrl);
                            } catch (Exception e) {
                                ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.analysis_error, e.getMessage()));
                            }
                        } else {
                            ToastUtil.showMsg(context.getApplicationContext(),  result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                        // A failed lookup also calls view.notifySuccess after its toast, while a
                        // non-zero code only shows a toast.
                        view.notifySuccess();
                    }
                });
    }

    @Override
    public void queryUserPoints() {
        String userName = SharePreferencesUtils.getString(context, "userName", "");
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .queryUserPoints(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<JSONObject>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<JSONObject> result) throws Exception {
                        if (result.getCode() == 0) {

                            // Stored in the field before setCoin so the view reads the new value;
                            // getIntValue yields 0 if the key is absent.
                            coin = result.getData().getIntValue("coin");
                            view.setCoin();
                        } else {
                            ToastUtil.showMsg(context.getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                    }
                });
    }
}
