/*
 * Fetches one page of a user's points records and passes it to CheckGoalContract.View through
 * setGoalSource. The request runs on the IO scheduler, and the result arrives on the main thread.
 */
package main.sheet.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.sheet.bean.GoalOperateBean;
import main.sheet.module.CheckGoalContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

/**
 * 积分明细：按页取用户的积分记录
 */
public class CheckGoalPresenter implements CheckGoalContract.presenter {
    private final Context context;
    private final CheckGoalContract.View view;

    public CheckGoalPresenter(Context context, CheckGoalContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getGoalList(int page, int limit, String account) {
        // The API takes account first, then page and limit, which is not the order of this
        // method's parameters. For example, getGoalList(2, 20, acc) sends (acc, 2, 20).
        RetrofitUtil.getInstance().initRetrofitMain().getGoalList(account, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<GoalOperateBean>(context, "") {
                    @Override
                    protected void onSuccess(GoalOperateBean goalOperateBean) throws Exception {
                        view.setGoalSource(goalOperateBean);
                    }

                    // The view receives no call on failure, so it keeps whatever it last showed.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }
}
