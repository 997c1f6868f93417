/*
 * Fetches the advert list over the network and hands the parsed AdvShowData to the view.
 * getAdvList is the only entry point. The request runs on an IO thread and the result comes back
 * on the Android main thread, where the view is updated.
 */
package main.other.presenter;

import android.content.Context;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.other.bean.AdvShowData;
import main.other.module.AdvShowContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

public class AdvShowPresenter implements AdvShowContract.presenter{
    private Context context;
    private AdvShowContract.View view;
    public AdvShowPresenter(Context context, AdvShowContract.View view){
        this.context=context;
        this.view=view;
    }

    @Override
    public void getAdvList() {
        // subscribeOn puts the request on an IO scheduler and observeOn moves the callbacks to the
        // main thread, so setAdvList can touch widgets directly without a thread error.
        RetrofitUtil.getInstance().initRetrofitMain().getAdvList("","","").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<AdvShowData>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(AdvShowData advShowData) throws Exception {
                        view.setAdvList(advShowData);
                    }
                    // No view method is called on failure, so the view keeps whatever it last
                    // showed.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }
}
