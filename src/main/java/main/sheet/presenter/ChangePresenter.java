/*
 * Sends a password change to the server and passes the result or the error text to
 * ChangeContract.View, on the main thread. The request goes through initRetrofitSetSession, unlike
 * the registration and advert requests, which use initRetrofitMain.
 */
package main.sheet.presenter;

import android.content.Context;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.sheet.bean.Change;
import main.sheet.module.ChangeContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

//修改密码
public class ChangePresenter implements ChangeContract.presenter {

    private final Context context;
    private final ChangeContract.View view;

    public ChangePresenter(Context context, ChangeContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getChange(String phone, String password, String code) {
        // The network call runs on the IO scheduler; both callbacks run on the main thread, so the
        // view can update widgets directly.
        RetrofitUtil.getInstance().initRetrofitSetSession().postChangePassword(phone, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<Change>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(Change change) throws Exception {
                        view.setChange(change);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Appending "" ensures the view never receives null; an error without a
                        // message arrives as the text "null".
                        view.setChangeMessage(e.getMessage() + "");
                    }
                });
    }
}
