/*
 * Holds the parsed list of found items waiting to be claimed. Each item has what it is, its
 * description, the line and place and time it was found, where to claim it and a contact phone.
 * The class exposes getters only.
 */
package main.sheet.bean;

import java.util.List;

/** Reply of push/claim/list: the found things waiting for their owners, optionally of one line (xlbm). */
public class Swrllist {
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
        private int id;
        private String goodsName;
        private String goodsDescribe;
        private String lineName;
        private String pickUpPlace;
        /**
         * Kept as the string the reply sent; it is not parsed.
         */
        private String pickUpTime;
        private String claimPlace;
        /**
         * Phone to contact about claiming the item, shown as received.
         */
        private String contactPhone;

        public int getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsDescribe() {
            return goodsDescribe;
        }

        public String getLineName() {
            return lineName;
        }

        public String getPickUpPlace() {
            return pickUpPlace;
        }

        public String getPickUpTime() {
            return pickUpTime;
        }

        public String getClaimPlace() {
            return claimPlace;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }
}
