/*
 * Loads information content at three levels: getInfoGroup fetches the categories, getInfoList
 * fetches the entries for a type id with a page size and keyword, and getInfoSource fetches one
 * entry's detail text by id. Each call runs its request on an IO thread and passes the parsed bean
 * or string to the matching view setter on the main thread. Nothing is stored between calls, so
 * the caller supplies every id.
 */
package main.other.presenter;

import android.content.Context;
import android.util.Log;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import main.other.bean.InfoListBean;
import main.other.bean.InfoTitleBean;
import main.other.module.InfoContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

public class InfoPresenter implements InfoContract.presenter{
    private Context context;
    private InfoContract.View view;
    public InfoPresenter(Context context,InfoContract.View view){
        this.context=context;
        this.view=view;
    }
    @Override
    public void getInfoGroup() {
        // A fresh empty map is built on each call and is the only argument sent to getInfoGroup.
        HashMap<String,Object> map=new HashMap<String, Object>();

        RetrofitUtil.getInstance().initRetrofitMain().getInfoGroup(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<InfoTitleBean>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(InfoTitleBean infoTitleBean) throws Exception {
                        view.setInfoGroup(infoTitleBean);
                    }

                    // No view setter runs on failure, here or in the other two requests.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }

    @Override
    public void getInfoList(String typeId, int pageSize, String keyword) {
        // pageSize is the one int parameter and is forwarded unchanged, together with the string
        // type id and keyword.
        RetrofitUtil.getInstance().initRetrofitMain().getInfoList(typeId,pageSize,keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<InfoListBean>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(InfoListBean infoListBean) throws Exception {
                        view.setInfoList(infoListBean);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }

    @Override
    public void getInfoSource(String id) {
        // The detail comes from the getInfoDetail endpoint, which WenLvPresenter.getWenLvSource
        // also calls, so a change to that endpoint affects both presenters.
        RetrofitUtil.getInstance().initRetrofitMain().getInfoDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<String>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(String source) throws Exception {
                        // Each detail string is logged at error level before setInfoSource
                        // receives it.
                        Log.e("公告结果2",source);
                        view.setInfoSource(source);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {}
                });
    }
}
