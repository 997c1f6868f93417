/*
 * Holds a coupon list answer: a status code and message, the number of coupon kinds and one
 * DataBean per kind. DataBean implements Serializable, so it can be put into an Intent as an
 * extra. Its goodsName, quantity and scene match the keys the card top-up screen reads from the
 * coupon it receives. Every field has a setter as well as a getter.
 */
package main.coupon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的券（hzapp/asset/userRec/queryRemainCoupon）：code 1 成功，count 为券的种数，data 为各券。
 */
public class CouponBean {
    private int code;
    private String msg;
    /**
     * Taken from the server and not recomputed here, so nothing makes it equal data's size.
     */
    private int count;
    /**
     * Null when the answer has no data, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一种券：scene 1 卡片充值券、2 乘车券、3 限时个人券（disValidTime 为失效时间 yyyy-MM-dd HH:mm:ss）。
     */
    public static class DataBean implements Serializable {
        private String account;
        private int goodsId;
        private String goodsName;
        /**
         * The remaining count, which the card top-up screen shows as "剩余 N 张".
         */
        private int quantity;
        private String imgUrl;
        /**
         * Sent back unchanged as the scene parameter of a card top-up request.
         */
        private int scene;
        private int type;
        private int onlyCoupon;
        /**
         * Kept as text, so comparing it with the current time needs parsing with the pattern given
         * above.
         */
        private String disValidTime;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOnlyCoupon() {
            return onlyCoupon;
        }

        public void setOnlyCoupon(int onlyCoupon) {
            this.onlyCoupon = onlyCoupon;
        }

        public String getDisValidTime() {
            return disValidTime;
        }

        public void setDisValidTime(String disValidTime) {
            this.disValidTime = disValidTime;
        }
    }
}
