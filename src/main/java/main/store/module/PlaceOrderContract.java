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
         * All three values come back as strings. serialNumber has the same type that
         * notifyOrderStatus takes.
         */
        void createOrderSuccess(String msgNo, String amount, String serialNumber);

        void queryUrlSuccess(String url, String orderId);

        void notifySucess();

        void setCoin();
    }

    interface presenter extends BasePresenter{
        void createOrder(GoodsResultBean.DataBean goods, DeliveryAddressBean address, int exchangeAmount, String strings, int requesyPayType, float mAmount);

        // 查询URL地址
        void queryCallbackUrl(String orderId);

        // 通知服务器订单状态
        void notifyOrderStatus(String serialNumber);

        /**
         * 查询用户积分
         */
        void queryUserPoints();
    }
}
