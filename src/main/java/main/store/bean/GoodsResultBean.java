/*
 * Holds the store's goods-list answer and one goods item. PlaceOrderActivity receives the item in
 * the intent, so DataBean is Serializable. Its yuan amounts are turned into fen there with 100 *
 * value, rounded, and its maxCoin limits the coin picker.
 */
package main.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表的返回：code（0 成功）、msg 与一页商品。
 */
public class GoodsResultBean {
    private int code;
    private String msg;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一件商品：价格与运费以元计；maxCoin 为下单时最多可抵扣的绿币数；content 为详情 HTML（详情接口才有）。
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        /**
         * Example: a price of 12.5 becomes 1250 fen per item in totalFen().
         */
        private double price;
        /**
         * A postage of 0 is shown as free shipping. Any other value is shown with two decimals and
         * added to the total in fen.
         */
        private double postage;
        private int stock;
        /**
         * Passed to HatSelectPop as the coin cap for the order.
         */
        private int maxCoin;
        private String goodsDesc;
        private String content;
        private String imgUrl;
        /**
         * When it is not null, it is shown instead of imgUrl.
         */
        private String thumbUrl;
        private List<String> imgUrlList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getMaxCoin() {
            return maxCoin;
        }

        public void setMaxCoin(int maxCoin) {
            this.maxCoin = maxCoin;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public List<String> getImgUrlList() {
            return imgUrlList;
        }

        public void setImgUrlList(List<String> imgUrlList) {
            this.imgUrlList = imgUrlList;
        }
    }
}
