/*
 * Fetches a paged goods list, the category list, a contact phone number and two exchange values
 * from the server, and passes the results to the view. Every request runs on the io scheduler and
 * replies on the Android main thread, so the callbacks touch the view and the fields below only
 * from the main thread. Paging lives in page and list: refreshData and loadMoreData set page, then
 * getList requests that page and merges the reply into list. searchKey and classify are read on
 * every request, so a caller sets them before calling refreshData.
 */
package main.store.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import main.store.GoodsListActivity;
import main.store.bean.ClassifyBean;
import main.store.bean.GoodsResultBean;
import main.store.module.GoodsListContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.BaseResult;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.ToastUtil;

public class GoodsListPresenter implements GoodsListContract.presenter {
    private final Context context;
    private final GoodsListContract.View view;
    /**
     * One-based page number. It is changed before a request is sent and stepped back if that
     * request fails.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and also the threshold used to detect the last page.
     */
    private final int limit = 10;
    /**
     * Items from all loaded pages. The same instance goes to the view each time, so the view sees
     * the list grow in place.
     */
    private final List<GoodsResultBean.DataBean> list = new ArrayList<>();
    /**
     * Passed straight to getGoodsList on every page request. Changing a filter and then calling
     * loadMoreData instead of refreshData appends results for the new filter to items loaded under
     * the old one.
     */
    public String classify;
    public String searchKey;

    public GoodsListPresenter(Context context, GoodsListContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refreshData() {
        // Resetting to 1 makes the success handler clear list before adding the reply.
        page = 1;
        getList();
    }

    @Override
    public void loadMoreData() {
        // Incremented before the request; the failure paths step it back, so the next loadMoreData
        // asks for the same page again.
        page++;
        getList();
    }

    private void getList() {
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .getGoodsList(page, limit, searchKey,classify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<GoodsResultBean>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(GoodsResultBean result) throws Exception {
                        if (result.getCode() == 0) {
                            // Checks page as it stands when the reply arrives. On page 1 the old
                            // items are dropped, so a refresh replaces the list rather than
                            // appending to it.
                            if (page == 1) list.clear();
                            if (null != result.getData()) {
                                list.addAll(result.getData());
                            }
                            // Fewer than limit items, or no data at all, marks the end. Example:
                            // page 1 returns 10 items, so lastPage is false; page 2 returns 3,
                            // list holds 13 and lastPage is true. A final page of exactly 10
                            // reports false, and the following load's short or null reply then
                            // sets it true.
                            boolean lastPage = null == result.getData() || result.getData().size() < limit;
                            view.setList(list, lastPage);
                        } else {
                            // Rolls back the increment from loadMoreData; for example, page 3
                            // failing returns page to 2. Page 1 is never lowered below 1.
                            if (page > 1) page--;
                            ToastUtil.showMsg(context.getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The same rollback as the server-error branch, so a network failure and a
                        // non-zero code leave paging in the same state.
                        if (page > 1) page--;
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                    }
                });
    }

    @Override
    public void queryClassify() {
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .getClassifyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<List<ClassifyBean>>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<List<ClassifyBean>> result) throws Exception {
                        if (result.getCode() == 0) {
                            // The try covers only reading the data and handing it to
                            // view.setClassify. An exception thrown there is shown as the
                            // analysis_error toast.
                            try {
                                view.setClassify(result.getData());
                            } catch (Exception e) {
                                ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.analysis_error, e.getMessage()));
                            }
                        } else {
                            ToastUtil.showMsg(context.getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                    }
                });
    }
    @Override
    public void queryPhone() {
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .queryPhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<JSONObject>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<JSONObject> result) throws Exception {
                        if (result.getCode() == 0) {
                            try {
                                // getString yields null if companyPhone is absent. A null
                                // getData() throws inside the try and is shown as analysis_error.
                                String phone = result.getData().getString("companyPhone");
                                view.queryPhoneSuccess(phone);

                            } catch (Exception e) {
                                ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.analysis_error, e.getMessage()));
                            }
                        } else {
                            ToastUtil.showMsg(context.getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                    }
                });
    }
    /**
     * Writes two integer settings into static fields of GoodsListActivity instead of going through
     * the view. Until a reply with code 0 arrives, those fields keep whatever value they already
     * held.
     */
    public void queryHatRate() {
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .queryHatRate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<JSONObject>>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<JSONObject> result) throws Exception {
                        if (result.getCode() == 0) {
                           // Each value is the pvalue field of a nested object. There is no try
                           // here as in queryPhone, so a missing coin_exchange or coin_cost object
                           // throws out of onSuccess.
                           GoodsListActivity.fen2Hat= result.getData().getJSONObject("coin_exchange").getIntValue("pvalue");
                           GoodsListActivity.yuan2Hat=result.getData().getJSONObject("coin_cost").getIntValue("pvalue");
                        } else {
                            ToastUtil.showMsg(context.getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtil.showMsg(context.getApplicationContext(), context.getString(R.string.toast_error, e.getMessage()));
                    }
                });
    }
}
