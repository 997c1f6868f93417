package main.other.module;

import main.sheet.bean.Swrllist;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

/**
 * Loads the lost and found list of a line (xlbm, empty for all); the view gets the list or the failure text.
 */
public interface SwrlListContract {
     interface View extends BaseEView<presenter> {
          void setSwrlList(Swrllist bean);

          void setSwrlListMessage(String message);
     }

     interface presenter extends BasePresenter {
          void getSwrlList(String xlbm);
     }
}
