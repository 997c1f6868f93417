package main.store.module;

import main.store.bean.DeliveryAddressBean;
import main.store.bean.GoodsResultBean;
import main.utils.base.BasePresenter;

public interface PlaceOrderContract {
    /**
     * Unlike most store views, this one does not extend BaseEView.
     */
    interface View{
        /**
         * All three values come back as strings. orderId has the same type that
         * notifyOrderStatus takes.
         */
        void createOrderSuccess(String payType, String notifyUrl, String orderId);

        void queryUrlSuccess(String payType, String notifyUrl);

        void notifySuccess();

        void setCoin();
    }

    interface presenter extends BasePresenter{
        void createOrder(GoodsResultBean.DataBean goods, DeliveryAddressBean address, int buyNum, String payType, int coinUsed, float discount);

        // 查询URL地址
        void queryCallbackUrl(String payType);

        // 通知服务器订单状态
        void notifyOrderStatus(String orderId);

        /**
         * 查询用户积分
         */
        void queryUserPoints();
    }
}
