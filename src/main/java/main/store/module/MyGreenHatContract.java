package main.store.module;

import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface MyGreenHatContract {
    interface View extends BaseEView<presenter>{
        /**
         * The green coins come through as an int here; MyPointsContract passes the points as a double.
         */
        void setCoin(int data);
    }

    interface presenter extends BasePresenter{
        void queryUserPoints();
    }
}
