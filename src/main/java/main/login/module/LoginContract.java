/*
 * Declares the login view and presenter pair: the presenter takes an account and password, or a
 * phone and code, and answers through the view with either a Login result or an error message.
 */
package main.login.module;

import main.login.bean.Login;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

//接口
public interface LoginContract {
    //V层的契约
    interface View extends BaseEView<presenter> {
        void setLogin(Login result);   //设置登录信息

        void setLoginMessage(String message);   //登录异常信息
    }

    //P层的契约
    interface presenter extends BasePresenter {
        void getLogin(String account, String password, String loginType); //登录

        void postLoginCode(String phone, String code);  // 登录--验证码

    }
}
