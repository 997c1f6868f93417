/*
 * Requests one page of data through getBianMin and forwards either the parsed BianMin object or an
 * error text to the view. Each call starts its own request on an IO thread, and both outcomes
 * reach the view on the main thread.
 */
package main.other.presenter;

import android.content.Context;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.other.bean.BianMin;
import main.other.module.BianMinContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

public class BianMinPresenter implements BianMinContract.presenter{
    private Context context;
    private BianMinContract.View view;

    public BianMinPresenter(Context context, BianMinContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getBianMin(String page, String isFullTxt) {
        // page and isFullTxt are passed through unchanged as strings, with no checking here.
        RetrofitUtil.getInstance().initRetrofitMain().getBianMin(page,isFullTxt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BianMin>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BianMin bianMin) throws Exception {
                        view.setBianMin(bianMin);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Concatenating with "" turns a null exception message into the text
                        // "null", so setBianMinMessage always gets a non-null string.
                        view.setBianMinMessage(""+e.getMessage());
                    }
                });
    }
}
