/*
 * Posts a registration with phone, password and code, and passes the server's Register result or
 * the error text to RegisterContract.View. The request runs on the IO scheduler, and the callbacks
 * run on the main thread.
 */
package main.sheet.presenter;

import android.content.Context;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.login.bean.Register;
import main.sheet.module.RegisterContract;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.RetrofitUtil;

//注册
public class RegisterPresenter implements RegisterContract.presenter {

    private final Context context;
    private final RegisterContract.View view;

    public RegisterPresenter(Context context, RegisterContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getRegister(String phone, String password, String code) {
        // Uses initRetrofitMain, where ChangePresenter's otherwise similar request uses
        // initRetrofitSetSession.
        RetrofitUtil.getInstance().initRetrofitMain().postRegister(phone, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<Register>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(Register register) throws Exception {
                        view.setRegister(register);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Appending "" ensures the view never receives null; an error without a
                        // message arrives as the text "null".
                        view.setRegisterMessage(e.getMessage() + "");
                    }
                });
    }
}
