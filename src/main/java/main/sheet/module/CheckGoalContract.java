package main.sheet.module;

import main.sheet.bean.CheckGoalBean;
import main.sheet.bean.GoalOperateBean;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

/**
 * Points of a user: the pages of the points records (setGoalSource).
 */
public interface CheckGoalContract {
    interface View extends BaseEView<presenter> {
        void setUserGoal(CheckGoalBean checkGoalBean, String error);

        void setGoalSource(GoalOperateBean goalOperateBean);
    }

    interface presenter extends BasePresenter {
        void getGoalList(int page, int limit, String account);
    }
}
