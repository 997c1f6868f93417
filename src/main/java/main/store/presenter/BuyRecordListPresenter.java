/*
 * Loads the signed-in user's purchase orders page by page and confirms receipt of an order.
 * refreshData and loadMoreData set the page counter and then call getList, which requests page and
 * limit for the userName stored in shared preferences, runs the call on the io scheduler and
 * handles the reply on the main thread. Successful pages are merged into one list that the
 * presenter keeps and passes to the view in full each time. receiveGoods posts the order id as a
 * JSON body and tells the view which id was confirmed.
 */
package main.store.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import main.store.bean.StoreOrderBean;
import main.store.module.BuyRecordListContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.BaseResult;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BuyRecordListPresenter implements BuyRecordListContract.presenter{
    private final Context context;
    private final BuyRecordListContract.View view;
    /**
     * Page numbers start at 1. refreshData resets to 1, and loadMoreData increments before the
     * request is sent; a failed load of a later page steps it back.
     */
    private int page = 1;//页码
    /**
     * Page size sent with every request; it is also the threshold for deciding that the last page
     * has arrived.
     */
    private final int limit = 10;
    /**
     * Owned by the presenter and passed by reference to the view on every setList, so the view
     * sees the same list object grow across pages. It is cleared only when a page-1 result
     * arrives.
     */
    private final List<StoreOrderBean> list = new ArrayList<>();

    public BuyRecordListPresenter(Context context, BuyRecordListContract.View view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void refreshData() {
        // Resetting to 1 also makes the success handler clear the list before it adds the first
        // page.
        page = 1;
        getList();
    }

    @Override
    public void loadMoreData() {
        // Incremented first because getList reads the field to build the request: page 2 becomes
        // 3, and page 3 is requested.
        page = page + 1;
        getList();
    }

    @SuppressLint("CheckResult")
    private void getList(){
        // An empty userName is sent as is when nothing is stored under that key.
        String userName = SharePreferencesUtils.getString(context,"userName","");
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .getOrderList(userName,page,limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<List<StoreOrderBean>>>(context,context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<List<StoreOrderBean>> o) throws Exception {
                        // A nonzero code shows the server message and leaves both the list and the
                        // view unchanged, and steps a later page back.
                        if (o.getCode() == 0){
                            // Only a page-1 result replaces the contents; later pages append, so
                            // the list holds every page loaded so far.
                            if (page == 1){
                                list.clear();
                            }
                            if (o.getData() != null) {
                                list.addAll(o.getData());
                            }
                            boolean isLastPage;
                            // A short page marks the end. With limit 10, 7 items gives true and
                            // exactly 10 gives false, so the next load may return 0 items and only
                            // then report the end. Null data also counts as the end.
                            if (o.getData() == null || o.getData().size() < limit){
                                isLastPage = true;
                            }else {
                                isLastPage = false;
                            }
                            view.setList(list,isLastPage);
                        }else {
                            if (page > 1){
                                page = page - 1;
                            }
                            ToastUtil.showMsg(context.getApplicationContext(),o.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean b) throws Exception {
                        // Network or parse failures roll back the same way: a failed request for
                        // page 3 leaves page at 2, so the next load asks for 3 again, and page 1
                        // stays at 1.
                        if (page > 1){
                            page = page - 1;
                        }
                        ToastUtil.showMsg(context.getApplicationContext(),context.getString(R.string.toast_error,e.getMessage()));
                    }
                });
    }

    /**
     * 确认收货
     */
    @SuppressLint("CheckResult")
    @Override
    public void receiveGoods(StoreOrderBean data) {
        //获取订单id
        String id = data.getId();
        // The body is a one-key JSON object holding only the order id, built with fastjson and
        // sent as application/json.
        ArrayMap<String, Object> paramsTmp = new ArrayMap<>();
        paramsTmp.put("id", id);
        JSONObject jsonObject = new JSONObject(paramsTmp);
        String requestJson = jsonObject.toString();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, requestJson);
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .receiveGoods(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<Object>>(context,context.getResources().getString(R.string.handler_data)) {
                               @Override
                               protected void onSuccess(BaseResult<Object> o) throws Exception {
                                   // Only code 0 notifies the view. The toast below runs for every
                                   // server reply, so an unsuccessful confirmation still shows the
                                   // server's message.
                                   if (o.getCode() == 0) {
                                       //返回数据成功
                                       view.receiveSuccess(id);
                                   }
                                   String msg;
                                   // A null or empty server message falls back to the
                                   // operation_successful string.
                                   if (TextUtils.isEmpty(o.getMsg())){
                                       msg = context.getResources().getString(R.string.operation_successful);
                                   }else {
                                       msg = o.getMsg();
                                   }
                                   ToastUtil.showMsg(context.getApplicationContext(),msg);
                               }

                               @Override
                               protected void onFailure(Throwable e, boolean b) throws Exception {
                                   // Transport failures only show a toast; receiveSuccess is not
                                   // called.
                                   ToastUtil.showMsg(context.getApplicationContext(),context.getString(R.string.toast_error,e.getMessage()));
                               }
                           }
                );
    }
}
