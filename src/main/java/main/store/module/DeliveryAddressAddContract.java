/*
 * Connects the address form to its presenter: addAddress and updAddress take the form fields, with
 * updAddress adding the record id, and the view receives the saved bean through addSuccess or
 * updSuccess.
 */
package main.store.module;

import main.store.bean.DeliveryAddressBean;
import main.utils.base.BasePresenter;

public interface DeliveryAddressAddContract {
    interface View{
        void addSuccess(DeliveryAddressBean data);

        void updSuccess(DeliveryAddressBean bean);
    }

    interface presenter extends BasePresenter{
        void addAddress(String name, String phone, String address, String province, String city, String district);

        void updAddress(String name, String phone, String address, String province, String city, String district, String id);
    }
}
