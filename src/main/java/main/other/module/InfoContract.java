/*
 * Pairs a presenter's group, list and source requests with matching view setters; the list request
 * takes a group id, a page number and a key.
 */
package main.other.module;

import main.other.bean.InfoListBean;
import main.other.bean.InfoTitleBean;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface InfoContract {
     interface View extends BaseEView<presenter> {
          void setInfoGroup(InfoTitleBean bean);

          void setInfoList(InfoListBean bean);

          void setInfoSource(String bean);
     }

     interface presenter extends BasePresenter {
          void getInfoGroup();

          void getInfoList(String groupId, int page, String key);

          void getInfoSource(String type);

    }
}
