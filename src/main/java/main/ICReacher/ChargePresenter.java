/*
 * Sends a supplementary-record request through the main Retrofit service and passes the outcome to
 * the contract view. The request runs on the IO scheduler and its result is delivered on the
 * Android main thread, so the view callbacks may update the UI. The context and view given at
 * construction are held for the presenter's lifetime.
 */
package main.ICReacher;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import main.bean.CustomizedBusIntroduceBean;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.PublicData;
import main.utils.utils.RetrofitUtil;

public class ChargePresenter implements ChargeContract.presenter {

    private Context context;
    private ChargeContract.View view;

    public ChargePresenter(Context context, ChargeContract.View view) {
        this.context=context;
        this.view=view;
    }

    /**
     * 补录记录
     */
    @Override
    public void supplementaryRecord(Map<String, Object> params) {
        // Each call starts a new subscription, so results from overlapping calls reach the view
        // separately, in the order they complete.
        RetrofitUtil.getInstance()
                .initRetrofitMain()
                .supplementaryRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<CustomizedBusIntroduceBean>(context, PublicData.netWorkingMsg) {
                    @Override
                    protected void onSuccess(CustomizedBusIntroduceBean data) throws Exception {
                        LogUtils.d("11111");
                        view.requestChargeSuccess(data);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtils.d("222222"+isNetWorkError+e.getMessage());
                        view.requestChargeFailure(e,isNetWorkError);
                    }
                });
    }
}
