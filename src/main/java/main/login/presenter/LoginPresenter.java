/*
 * Runs the two login requests for the contract's view. Each reads the value from
 * SmartBusApp.getGtCid() at call time, sends it with the credentials through the same
 * postLoginUser call, and hands the Login result or the error text to the view. The view and
 * context given to the constructor are kept for every later call.
 */
package main.login.presenter;

import android.content.Context;
import android.util.Log;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.login.bean.Login;
import main.login.module.LoginContract;
import main.smart.common.SmartBusApp;
import main.utils.base.BaseObserverNoEntry;
import main.utils.base.BaseObserverNoEntry1;
import main.utils.utils.RetrofitUtil;

//实现逻辑
public class LoginPresenter implements LoginContract.presenter {


    private LoginContract.View view;
    private Context context;

    public LoginPresenter(Context context, LoginContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getLogin(final String account, final String password, final String loginType) {
        //获取gtdid
        final String gtdid = SmartBusApp.getInstance().getGtCid();

        // Password login. The caller chooses the login type and the code slot is sent empty. The
        // request runs on an IO thread, and the callbacks below come back on the main thread,
        // where the view can update its widgets.
        RetrofitUtil.getInstance().initRetrofitGetSession().postLoginUser(loginType, "APP", account, password, "", gtdid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry1<Login>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(Login result) throws Exception {

                        view.setLogin(result);

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        // Appending the empty string turns a null exception message into the text
                        // "null", so the view always gets a non-null string.
                        view.setLoginMessage(e.getMessage() + "");
                    }
                });


    }

    @Override
    public void postLoginCode(String phone, String code) {
        //获取gtdid
        String gtdid = SmartBusApp.getInstance().getGtCid();

        // Code login sends the fixed type "2", an empty password and the code in the fifth slot.
        // Its result goes through BaseObserverNoEntry rather than BaseObserverNoEntry1, which the
        // password login uses.
        RetrofitUtil.getInstance().initRetrofitGetSession().postLoginUser("2", "APP", phone, "", code, gtdid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<Login>(context, context.getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(Login result) throws Exception {
                        Log.e("结果集", result.toString());
                        view.setLogin(result);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        view.setLoginMessage(e.getMessage() + "");
                    }
                });
    }
}
