/*
 * The presenter queries the user's points, and the view receives them through setIntegral as a
 * double.
 */
package main.store.module;

import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface MyPointsContract {
    interface View extends BaseEView<presenter>{
        void setIntegral(double data);
    }

    interface presenter extends BasePresenter{
        void queryUserPoints();
    }
}
