/*
 * Holds one points record as a plain mutable bean: string id and account, the int fields
 * integralType, pointsDetailsType and integralValue, and deliveryTime kept as an unparsed string.
 * The getters and setters do no checking, so any value, including null strings, is stored as
 * given. PointsRecordListContract hands lists of these beans to its view.
 */
package main.store.bean;

public class PointsRecordBean {
    private String id;
    private String account;
    private int integralType;
    private int pointsDetailsType;
    private int integralValue;
    private String deliveryTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getIntegralType() {
        return integralType;
    }

    public void setIntegralType(int integralType) {
        this.integralType = integralType;
    }

    public int getPointsDetailsType() {
        return pointsDetailsType;
    }

    public void setPointsDetailsType(int pointsDetailsType) {
        this.pointsDetailsType = pointsDetailsType;
    }

    public int getIntegralValue() {
        return integralValue;
    }

    public void setIntegralValue(int integralValue) {
        this.integralValue = integralValue;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }
}
