/*
 * Holds one change to the user's green coins, read as a plain data holder.
 */
package main.store.bean;

/**
 * 绿币变动记录：inOutType 1 增加、2 减少，数量、变动类型名称、时间与相关订单号。
 */
public class HatRecordBean {
    private int inOutType;
    /**
     * quantity is used together with inOutType; inOutType gives the direction of the change.
     */
    private int quantity;
    private String changeTypeName;
    private String changeTime;
    /**
     * The order that the change relates to.
     */
    private String orderId;

    public int getInOutType() {
        return inOutType;
    }

    public void setInOutType(int inOutType) {
        this.inOutType = inOutType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getChangeTypeName() {
        return changeTypeName;
    }

    public void setChangeTypeName(String changeTypeName) {
        this.changeTypeName = changeTypeName;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
