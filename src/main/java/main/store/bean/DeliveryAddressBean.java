/*
 * Holds one delivery address. It is Serializable, so PlaceOrderActivity can pass it to the edit
 * screen as the "entity" extra.
 */
package main.store.bean;

import java.io.Serializable;

/**
 * 收货地址：收件人、电话、地址，所属账号与是否默认（1 默认）。
 */
public class DeliveryAddressBean implements Serializable {
    private String id;
    private long userId;
    private String account;
    private String recipient;
    private String mobile;
    private String address;
    /**
     * PlaceOrderActivity prefers an address with isDefault == 1 when it picks the one to show.
     */
    private int isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
