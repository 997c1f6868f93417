package main.other.module;

import main.other.bean.ShengHuo;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

/**
 * Loads the life pages; the view gets the list or the failure text.
 */
public interface ShengHuoContract {
     interface View extends BaseEView<presenter> {
          void setShengHuo(ShengHuo bean);

          void setShengHuoMessage(String message);
     }

     interface presenter extends BasePresenter {
          void getShengHuo(String page, String isFullTxt);
     }
}
