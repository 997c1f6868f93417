/*
 * Reads the user's coin balance and submits an exchange request for that user, then reports the
 * outcome to the view. Both calls take the account name from shared preferences, do the network
 * work on the io scheduler and handle the reply on the Android main thread. After the server
 * accepts an exchange, queryUserPoints runs at once, so the view gets the new balance through
 * setCoin. A non-zero code or a network error is shown as a toast and leaves the view unchanged.
 */
package main.store.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.store.module.MyGreenHatContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.BaseResult;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.ToastUtil;

public class MyGreenHatPresenter implements MyGreenHatContract.presenter {
    private final Context context;
    private final MyGreenHatContract.View view;

    public MyGreenHatPresenter(Context context, MyGreenHatContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryUserPoints() {
        // Read on every call rather than cached, so the balance belongs to the account stored at
        // call time.
        String userName = SharePreferencesUtils.getString(context, "userName", "");
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .queryUserPoints(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<JSONObject>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<JSONObject> result) throws Exception {
                        if (result.getCode() == 0) {

                            // getIntValue returns 0 when the coin key is missing, so an absent
                            // field shows as a zero balance rather than an error.
                            int coin = result.getData().getIntValue("coin");
                            view.setCoin(coin);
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

    /**
     * exchangeNum is sent exactly as given; this method does no range or format check on it.
     */
    public void reqExchangeIntegral(String exchangeNum) {
        String userName = SharePreferencesUtils.getString(context, "userName", "");
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .reqExchangeIntegral(userName, exchangeNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<Object>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<Object> result) {
                        if (result.getCode() == 0) {

                            // Re-reads the balance so the view shows the amount after the
                            // exchange. The success toast appears at once, before that second
                            // reply arrives.
                            queryUserPoints();
                            ToastUtil.showMsg(context.getApplicationContext(),context.getResources().getString(R.string.operation_successful));

                        } else {
                            // A non-zero code shows the server's message, and the balance is not
                            // re-read.
                            ToastUtil.showMsg(context.getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                    }
                });
    }
}
