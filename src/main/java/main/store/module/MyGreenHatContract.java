package main.store.module;

import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface MyGreenHatContract {
    interface View extends BaseEView<presenter>{
        /**
         * Points come through as an int here. MyPointsContract uses a double.
         */
        void setCoin(int data);
    }

    interface presenter extends BasePresenter{
        void queryUserPoints();
    }
}
