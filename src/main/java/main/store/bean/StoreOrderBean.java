/*
 * Plain data holder for one store order, filled by Gson from the order-list response that
 * ApiService.getOrderList wraps in a BaseResult. It has no logic: every member is a field with a
 * plain getter and setter, and JSON keys map to fields of the same name. A field missing from the
 * JSON keeps its Java default, so an absent status reads as 0, the pending-payment code.
 */
package main.store.bean;

/**
 * 商城订单：id 为记录主键（确认收货用），orderId 为订单号；金额以元计；status 见购买记录列表
 * （0 待支付、1 支付成功、4 支付中、6 已发货、7 已收货……）；两个期限为时间文本。
 */
public class StoreOrderBean {
    private String id;
    private String orderId;
    private String goodsId;
    private String goodsName;
    private String thumbUrl;
    /**
     * Unit price as a double, so sums of amounts can carry binary rounding error and should be
     * rounded before display.
     */
    private double price;
    private double postage;
    /**
     * Taken as sent by the server, not computed here from price, buyNum and postage.
     */
    private double totalAmount;
    private int buyNum;
    /**
     * A whole count, unlike the money fields, which are doubles.
     */
    private int coinUsed;
    private int status;
    /**
     * Kept as raw text with no parsing here, so any countdown or comparison must parse it first.
     */
    private String payTimeout;
    private String receiveTimeout;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinUsed() {
        return coinUsed;
    }

    public void setCoinUsed(int coinUsed) {
        this.coinUsed = coinUsed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPayTimeout() {
        return payTimeout;
    }

    public void setPayTimeout(String payTimeout) {
        this.payTimeout = payTimeout;
    }

    public String getReceiveTimeout() {
        return receiveTimeout;
    }

    public void setReceiveTimeout(String receiveTimeout) {
        this.receiveTimeout = receiveTimeout;
    }
}
