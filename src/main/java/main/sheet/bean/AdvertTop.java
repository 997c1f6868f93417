/*
 * Holds the home page's top carousel adverts, each with a picture address, a page to open on tap,
 * and a title. The class exposes getters only.
 */
package main.sheet.bean;

import java.util.List;

/**
 * 首页顶部轮播广告
 */
public class AdvertTop {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 图片地址
         */
        private String picturesTexts;
        /**
         * 点击后打开的网页
         */
        private String connectionAddress;
        private String title;

        public String getPicturesTexts() {
            return picturesTexts;
        }

        public String getConnectionAddress() {
            return connectionAddress;
        }

        public String getTitle() {
            return title;
        }
    }
}
