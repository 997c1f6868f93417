/*
 * Links the registration screen with its presenter: getRegister sends phone, password and code,
 * and the result or the error text comes back through one of the two View setters.
 */
package main.sheet.module;

import main.login.bean.Register;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

//注册契约
public interface RegisterContract {
    interface View extends BaseEView<presenter> {
        void setRegister(Register register);   //注册结果

        void setRegisterMessage(String message);   //注册异常信息
    }

    interface presenter extends BasePresenter {
        void getRegister(String phone, String password, String code);  //注册
    }
}
