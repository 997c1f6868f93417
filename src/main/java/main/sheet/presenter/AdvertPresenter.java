/*
 * Runs the advert and notice requests for AdvertContract.View on an IO thread and delivers results
 * on the main thread. getAdvertTop chains into getAdvertDown only after its own success, so the
 * down list is never requested when the top request fails. Each failure, from any of the three
 * requests, reaches the view through setAdvertMessage with a fixed message. The presenter only
 * keeps the context and view it was given; no request state is stored.
 */
package main.sheet.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.sheet.bean.AdvertDown;
import main.sheet.bean.AdvertTop;
import main.sheet.bean.Notice;
import main.sheet.module.AdvertContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

/**
 * 首页广告和公告：顶部轮播广告（类型0）取回后接着取广告列表（类型1）
 */
public class AdvertPresenter implements AdvertContract.presenter {
    /**
     * 广告列表的类型
     */
    private static final String TYPE_DOWN = "1";
    /**
     * Passed to every BaseObserverNoEntry; the presenter uses it for nothing else.
     */
    private final Context context;
    private final AdvertContract.View view;

    public AdvertPresenter(Context context, AdvertContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getAdvertTop(String type, String limit, String name) {
        // The caller chooses the type; limit and name are reused unchanged for the following list
        // request.
        RetrofitUtil.getInstance().initRetrofitMain().getAdvertTop(type, limit, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<AdvertTop>(context, "") {
                    @Override
                    protected void onSuccess(AdvertTop advertTop) throws Exception {
                        view.setAdvertTop(advertTop);
                        // Runs only after setAdvertTop, so the view always gets the top data
                        // before the down data. For example, getAdvertTop("0", "5", "") is
                        // followed by getAdvertDown("5", "").
                        getAdvertDown(limit, name);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed top request shows this message and skips the second request
                        // altogether.
                        view.setAdvertMessage("广告获取失败");
                    }
                });
    }

    private void getAdvertDown(String limit, String name) {
        // The type is always TYPE_DOWN, whatever type the top request used.
        RetrofitUtil.getInstance().initRetrofitMain().getAdvertDown(TYPE_DOWN, limit, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<AdvertDown>(context, "") {
                    @Override
                    protected void onSuccess(AdvertDown advertDown) throws Exception {
                        view.setAdvertDown(advertDown);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Same text as the top failure, so the view cannot tell which of the two
                        // requests failed.
                        view.setAdvertMessage("广告获取失败");
                    }
                });
    }

    @Override
    public void getNotice(String page, String limit, String title) {
        // page, limit and title are passed to the API unchanged, as strings.
        RetrofitUtil.getInstance().initRetrofitMain().getNotice(page, limit, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<Notice>(context, "") {
                    @Override
                    protected void onSuccess(Notice notice) throws Exception {
                        view.setNotice(notice);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Notice failures go through setAdvertMessage, because the contract has no
                        // separate notice-error callback.
                        view.setAdvertMessage("公告获取失败");
                    }
                });
    }
}
