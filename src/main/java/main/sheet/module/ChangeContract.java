/*
 * Links the password-change screen with its presenter: getChange starts the request, and the
 * outcome returns through exactly one of the two View setters.
 */
package main.sheet.module;

import main.sheet.bean.Change;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

//修改密码契约
public interface ChangeContract {
    interface View extends BaseEView<presenter> {
        void setChange(Change change);   //修改结果

        void setChangeMessage(String message);   //修改异常信息
    }

    interface presenter extends BasePresenter {
        void getChange(String phone, String password, String code);  //修改密码
    }
}
