/*
 * Fetches a page of ShowInfoBean data and reports either the result or an error message to the
 * view. The request runs on an IO thread, and the outcome is delivered on the main thread.
 */
package main.other.presenter;

import android.content.Context;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.other.bean.ShowInfoBean;
import main.other.module.OtherListContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

public class OtherListPresenter implements OtherListContract.presenter{
    private Context context;
    private OtherListContract.View view;
    public OtherListPresenter(Context context, OtherListContract.View view){
        this.context=context;
        this.view=view;
    }

    @Override
    public void getOtherList(String page, String pageSize, String isFullTxt) {
        // Unlike the other presenters in this package, this one builds its client with
        // initRetrofitSetSession instead of initRetrofitMain, so requests go through whatever
        // setup that method applies.
        RetrofitUtil.getInstance().initRetrofitSetSession().getOtherList(page,pageSize,isFullTxt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<ShowInfoBean>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(ShowInfoBean showInfoBean) throws Exception {
                        view.setOtherList(showInfoBean);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // ""+e.getMessage() yields the text "null" when the exception has no
                        // message, so setOtherListMessage never receives null.
                        view.setOtherListMessage(""+e.getMessage());
                    }
                });
    }
}
