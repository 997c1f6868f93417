package main.other.module;

import main.other.bean.BianMin;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

/**
 * Loads the convenience services; the view gets the list or the failure text.
 */
public interface BianMinContract {
     interface View extends BaseEView<presenter> {
          void setBianMin(BianMin bean);

          void setBianMinMessage(String message);
     }

     interface presenter extends BasePresenter {
          void getBianMin(String page, String isFullTxt);
     }
}
