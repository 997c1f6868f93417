/*
 * Pairs a paged purchase-order list view with its presenter: the presenter refreshes, loads more
 * or confirms receipt, and the view gets the accumulated list with a last-page flag, or the
 * confirmed id.
 */
package main.store.module;

import java.util.List;

import main.store.bean.StoreOrderBean;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface BuyRecordListContract {
    interface View extends BaseEView<BuyRecordListContract.presenter> {
        void setList(List<StoreOrderBean> list, boolean isLastPage);

        // 确认收货成功的回调
        void receiveSuccess(String id);
    }

    interface presenter extends BasePresenter {
        void refreshData();

        void loadMoreData();

        // 确认收货
        void receiveGoods(StoreOrderBean data);
    }
}
