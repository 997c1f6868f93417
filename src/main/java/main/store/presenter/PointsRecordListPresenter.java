/*
 * Loads the user's points records page by page and keeps one list that grows across pages.
 * refreshData and loadMoreData only move the page counter and then share getList. getList reads
 * the saved user name and requests one page of limit rows off the main thread, then handles the
 * reply on the main thread. A successful first page replaces the list, later pages append to it,
 * and the whole list goes to the view with a flag saying no further page is expected.
 */
package main.store.presenter;

import android.content.Context;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import main.store.bean.PointsRecordBean;
import main.store.module.PointsRecordListContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.BaseResult;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.ToastUtil;

public class PointsRecordListPresenter implements PointsRecordListContract.presenter {

    private final Context context;
    private final PointsRecordListContract.View view;

    /**
     * Page being requested, counted from 1; loadMoreData raises it before its request, and a
     * failed request lowers it again.
     */
    private int page = 1;
    private final int limit = 10;

    private final List<PointsRecordBean> list = new ArrayList<>();


    public PointsRecordListPresenter(Context context, PointsRecordListContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refreshData() {
        page = 1;
        getList();
    }

    @Override
    public void loadMoreData() {
        page ++;
        getList();
    }

    private void getList() {
        String userName = SharePreferencesUtils.getString(context, "userName", "");
        RetrofitUtil.getInstance()
                .initRetrofitSetSession()
                .reqPointsRecordList(userName, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<List<PointsRecordBean>>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<List<PointsRecordBean>> t) throws Exception {
                        if (t.getCode() == 0) {
                            // Clearing here rather than in refreshData keeps the old rows on
                            // screen when a refresh fails.
                            if (page == 1) list.clear();
                            if (t.getData() != null) list.addAll(t.getData());
                            // fewer than a full page means nothing more to load
                            boolean loadFinish = t.getData() == null || t.getData().size() < limit;
                            view.setList(list, loadFinish);
                        } else {
                            // Example: a request for page 3 fails, so page goes back to 2 and the
                            // next loadMoreData asks for page 3 again; page 1 is never lowered.
                            if (page > 1) page--;
                            ToastUtil.showMsg(context.getApplicationContext(), t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (page > 1) page--;
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                    }
                });
    }
}
