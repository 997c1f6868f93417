/*
 * Fetches a page of ShengHuo data through getShengHuo and passes the result or an error message to
 * the view. Each call starts its own request on an IO thread, with delivery on the main thread.
 */
package main.other.presenter;

import android.content.Context;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.other.bean.ShengHuo;
import main.other.module.ShengHuoContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

public class ShengHuoPresenter implements ShengHuoContract.presenter{
    private Context context;
    private ShengHuoContract.View view;
    public ShengHuoPresenter(Context context, ShengHuoContract.View view){
        this.context=context;
        this.view=view;
    }

    @Override
    public void getShengHuo(String page, String isFullTxt) {
        // page and isFullTxt travel as strings and are passed through without checks.
        RetrofitUtil.getInstance().initRetrofitMain().getShengHuo(page,isFullTxt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<ShengHuo>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(ShengHuo shengHuo) throws Exception {
                        view.setShengHuo(shengHuo);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // String concatenation turns a missing exception message into "null", so
                        // setShengHuoMessage always gets a non-null string.
                        view.setShengHuoMessage(""+e.getMessage());
                    }
                });
    }
}
