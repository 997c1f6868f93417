/*
 * Loads bus media content at three levels that the view drives: getMediaGroup fetches the groups,
 * getMediaList fetches the items for one group id, and getMediaSource fetches one item's source
 * text by type and file name. Each method issues its own request on an IO thread and delivers the
 * parsed result to the matching view setter on the main thread. Nothing is remembered between
 * calls, so every id and file name comes from the caller.
 */
package main.other.presenter;

import android.content.Context;
import android.util.Log;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.other.bean.BusMediaItemBean;
import main.other.bean.BusMediaTitle;
import main.other.module.BusMediaContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

public class BusMediaPresenter implements BusMediaContract.presenter{
    private Context context;
    private BusMediaContract.View view;
    public BusMediaPresenter(Context context, BusMediaContract.View view){
        this.context=context;
        this.view=view;
    }

    @Override
    public void getMediaGroup() {
        // BaseObserverNoEntry is built from the context and a string read from resources at call
        // time. The same pattern repeats in each request below.
        RetrofitUtil.getInstance().initRetrofitMain().getMediaGroup("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BusMediaTitle>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BusMediaTitle data) throws Exception {
                        view.setMediaGroup(data);
                    }

                    // On failure, none of the three requests calls a view method, so the view
                    // keeps what it last showed.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }

    @Override
    public void getMediaList(String groupId) {
        // groupId is forwarded as given, and the reply is parsed into a BusMediaItemBean for
        // setMediaList.
        RetrofitUtil.getInstance().initRetrofitMain().getMediaList(groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BusMediaItemBean>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BusMediaItemBean data) throws Exception {
                        view.setMediaList(data);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }

    @Override
    public void getMediaSource(String type, String filename) {
        RetrofitUtil.getInstance().initRetrofitMain().getMediaSource(type,filename).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<String>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(String source) throws Exception {
                        // The raw source string is written to the log at error level on every
                        // success, before it is passed on.
                        Log.e("公告结果2",source);
                        view.setMediaSource(source);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }
}
