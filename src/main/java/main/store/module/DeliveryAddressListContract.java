/*
 * The presenter's getList fetches the delivery addresses, and the view receives them as one list
 * through setList.
 */
package main.store.module;

import java.util.List;

import main.store.bean.DeliveryAddressBean;
import main.utils.base.BasePresenter;

public interface DeliveryAddressListContract {
    interface View{
        void setList(List<DeliveryAddressBean> data);
    }

    interface presenter extends BasePresenter{
        void getList();
    }
}
