/*
 * Pairs a presenter and a view: each presenter request (groups, list by type, source by id and
 * type) has a view setter for its result, and the source comes back as a string.
 */
package main.other.module;

import main.other.bean.BusMediaItemBean;
import main.other.bean.BusMediaTitle;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface BusMediaContract {
     interface View extends BaseEView<presenter> {
          void setMediaGroup(BusMediaTitle bean);

          void setMediaList(BusMediaItemBean bean);

          void setMediaSource(String bean);
     }

     interface presenter extends BasePresenter {
          void getMediaGroup();

          void getMediaList(String type);

          void getMediaSource(String id, String type);
     }
}
