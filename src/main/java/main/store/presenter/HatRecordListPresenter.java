/*
 * Loads a user's hat record list page by page and passes the growing list to the view. refreshData
 * restarts at page 1 and loadMoreData asks for the next page. getList sends the request on the io
 * scheduler and merges the reply on the main thread. On a server or network error the page counter
 * is stepped back, so a retry asks for the same page.
 */
package main.store.presenter;

import android.content.Context;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import main.store.bean.HatRecordBean;
import main.store.module.HatRecordListContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.BaseResult;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.ToastUtil;

public class HatRecordListPresenter implements HatRecordListContract.presenter {
    private final Context context;
    private final HatRecordListContract.View view;
    /**
     * One-based. It is changed only by the two public methods and by getList's callbacks.
     */
    private int page = 1;
    private final int limit = 10;
    private final List<HatRecordBean> list = new ArrayList<>();

    public HatRecordListPresenter(Context context, HatRecordListContract.View view) {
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
        page++;
        getList();
    }

    private void getList() {
        // The account name is read from shared preferences on every page request, so a change of
        // login is picked up by the next page without creating a new presenter.
        String userName=SharePreferencesUtils.getString(context,"userName","");
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .reqHatRecordList(userName, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<List<HatRecordBean>>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<List<HatRecordBean>> result) {
                        if (result.getCode() == 0) {
                            // Clears only when page is 1 at reply time, which makes a refresh
                            // replace the list rather than extend it.
                            if (page == 1) list.clear();
                            if (null != result.getData()) {
                                list.addAll(result.getData());
                            }
                            // A page shorter than limit, or a null data list, ends paging. For
                            // example, replies of 10, 10 and 4 items give lastPage false, false,
                            // true and a list of 24.
                            boolean lastPage = null == result.getData() || result.getData().size() < limit;
                            view.setList(list, lastPage);
                        } else {
                            // Undoes the increment of a failed loadMoreData; page 1 stays at 1.
                            if (page > 1) page--;
                            ToastUtil.showMsg(context.getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        if (page > 1) page--;
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                    }
                });
    }

}
