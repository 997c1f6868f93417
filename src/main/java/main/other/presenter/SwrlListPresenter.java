/*
 * Fetches the Swrllist for one xlbm value and hands it, or an error message, to the view. The bean
 * type comes from the main.sheet package rather than main.other.
 */
package main.other.presenter;

import android.content.Context;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.other.module.SwrlListContract;
import main.sheet.bean.Swrllist;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

public class SwrlListPresenter implements SwrlListContract.presenter{
    private Context context;
    private SwrlListContract.View view;
    public SwrlListPresenter(Context context, SwrlListContract.View view){
        this.context=context;
        this.view=view;
    }

    @Override
    public void getSwrlList(String xlbm) {
        // xlbm is forwarded as given. The request runs on an IO thread and the callbacks on the
        // main thread, where the view setters may update widgets.
        RetrofitUtil.getInstance().initRetrofitMain().getSwrlList(xlbm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<Swrllist>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(Swrllist swrllist) throws Exception {
                        view.setSwrlList(swrllist);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // e.getMessage() may be null, and prefixing "" turns that into the text
                        // "null" before setSwrlListMessage sees it.
                        view.setSwrlListMessage(""+e.getMessage());
                    }
                });
    }
}
