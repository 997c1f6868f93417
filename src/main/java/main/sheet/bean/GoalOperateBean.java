/*
 * Holds one parsed page of a user's points records, each with remarks, a type, a value and a time.
 * The time stays the string the reply carried. The class exposes getters only.
 */
package main.sheet.bean;

import java.util.List;

/** Reply of pointsDetails/list: one page of a user's points records. */
public class GoalOperateBean {
    private int code;
    private String msg;
    private List<GoalSourceBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GoalSourceBean> getData() {
        return data;
    }

    public static class GoalSourceBean {
        private String remarks;
        private int integralType;
        private int integralValue;
        /**
         * Kept as the raw string from the reply; it is not parsed into a date.
         */
        private String deliveryTime;

        public String getRemarks() {
            return remarks;
        }

        public int getIntegralType() {
            return integralType;
        }

        public int getIntegralValue() {
            return integralValue;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }
    }
}
