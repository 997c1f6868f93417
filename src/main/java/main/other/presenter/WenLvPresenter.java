/*
 * Loads WenLv content at three levels: getWenLvGroup fetches the categories, getWenLvList fetches
 * the entries for a type id with a page size and keyword, and getWenLvSource fetches one entry's
 * detail text by id. Every request is issued on an IO thread, and its parsed result goes to the
 * matching view setter on the main thread. The presenter holds only the context and view set in
 * the constructor, and the ids come from the caller each time.
 */
package main.other.presenter;

import android.content.Context;
import android.util.Log;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import main.other.bean.WenLvListBean;
import main.other.bean.WenLvTitleBean;
import main.other.module.WenLvContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

public class WenLvPresenter implements WenLvContract.presenter{
    private Context context;
    private WenLvContract.View view;
    public WenLvPresenter(Context context, WenLvContract.View view){
        this.context=context;
        this.view=view;
    }

    @Override
    public void getWenLvGroup() {
        // A new empty map is the only argument sent with the group request.
        HashMap<String,Object> map=new HashMap<>();
        RetrofitUtil.getInstance().initRetrofitMain().getWenLvGroup(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<WenLvTitleBean>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(WenLvTitleBean wenLvTitleBean) throws Exception {
                        view.setWenLvGroup(wenLvTitleBean);
                    }

                    // Failures in this request and the next two leave the view untouched, since no
                    // setter is called.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }

    @Override
    public void getWenLvList(String typeId, int pageSize, String keyword) {
        // pageSize is an int, and typeId and keyword are strings; all three are forwarded
        // unchanged.
        RetrofitUtil.getInstance().initRetrofitMain().getWenLvList(typeId,pageSize,keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<WenLvListBean>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(WenLvListBean wenLvListBean) throws Exception {
                        view.setWenLvList(wenLvListBean);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }

    @Override
    public void getWenLvSource(String id) {
        // The detail is read through getInfoDetail, the same endpoint that
        // InfoPresenter.getInfoSource uses. Only the view setter differs.
        RetrofitUtil.getInstance().initRetrofitMain().getInfoDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<String>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(String source) throws Exception {
                        // The returned string is logged at error level on each success, before
                        // setWenLvSource gets it.
                        Log.e("公告结果2",source);
                        view.setWenLvSource(source);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }
}
