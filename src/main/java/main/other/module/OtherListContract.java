/*
 * The presenter asks for a page of entries using string page, page size and full-text flag, and
 * the view gets either the bean or a string message.
 */
package main.other.module;

import main.other.bean.ShowInfoBean;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface OtherListContract {
     interface View extends BaseEView<presenter> {
          void setOtherList(ShowInfoBean bean);

          void setOtherListMessage(String bean);
     }

     interface presenter extends BasePresenter {
          void getOtherList(String page, String pageSize, String isFullTxt);
     }
}
