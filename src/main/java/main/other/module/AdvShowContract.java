package main.other.module;

import main.other.bean.AdvShowData;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

/**
 * Pairs a view that receives one AdvShowData with a presenter that loads it.
 */
public interface AdvShowContract {
     /**
      * The view is typed on BianMinContract.presenter, not on this contract's presenter.
      */
     interface View extends BaseEView<BianMinContract.presenter>{
          void setAdvList(AdvShowData bean);

     }

     interface presenter extends BasePresenter {
          void getAdvList();
     }

}
