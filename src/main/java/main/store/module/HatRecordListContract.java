/*
 * Paged record list: the presenter refreshes or loads more, and the view receives HatRecordBean
 * entries with a flag that marks the last page.
 */
package main.store.module;

import java.util.List;

import main.store.bean.HatRecordBean;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface HatRecordListContract {
    interface View extends BaseEView<presenter>{
        void setList(List<HatRecordBean> data, boolean isLastPage);
    }

    interface presenter extends BasePresenter{
        void refreshData();

        void loadMoreData();
    }
}
