/*
 * Pairs a presenter and a view: the presenter requests groups, paged lists by triId and key, and a
 * source by type, and each result returns through the matching view setter.
 */
package main.other.module;

import main.other.bean.WenLvListBean;
import main.other.bean.WenLvTitleBean;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface WenLvContract {
     interface View extends BaseEView<presenter> {
          void setWenLvGroup(WenLvTitleBean bean);

          void setWenLvList(WenLvListBean bean);

          void setWenLvSource(String bean);
     }

     interface presenter extends BasePresenter {
          void getWenLvGroup();

          void getWenLvList(String triId, int page, String key);

          void getWenLvSource(String type);
     }
}
