/*
 * Pairs the goods list view with its presenter: paged refresh and load-more deliver goods with an
 * isLast flag, queryClassify feeds setClassify, and queryPhone returns the phone number through
 * queryPhoneSuccess.
 */
package main.store.module;

import java.util.List;

import main.store.bean.ClassifyBean;
import main.store.bean.GoodsResultBean;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

public interface GoodsListContract {
    interface View extends BaseEView<presenter>{
        void setList(List<GoodsResultBean.DataBean> data, boolean isLast);

        void setClassify(List<ClassifyBean> data);

        /**
         * 查询客服电话回调，用于呼叫
         */
        void queryPhoneSuccess(String phone);
    }

    interface presenter extends BasePresenter{
        void loadMoreData();

        void refreshData();

        void queryClassify();

        /**查询客服电话，用于呼叫*/
        void queryPhone();
    }
}
