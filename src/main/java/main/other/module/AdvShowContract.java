/*
 * Pairs a view and a presenter: the view calls getAdvList, and the result is delivered through
 * setAdvList.
 */
package main.other.module;

import main.other.bean.AdvShowData;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface AdvShowContract {
     interface View extends BaseEView<presenter> {
          void setAdvList(AdvShowData bean);

     }

     interface presenter extends BasePresenter {
          void getAdvList();
     }

}
