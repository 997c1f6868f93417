/*
 * Adds a data list to BaseResultBean's success and msg; each entry carries one card number and its
 * bind time, and data stays null until set.
 */
package main.smart.bus.bean;

import java.util.List;

/**
 * 已绑定的学生卡列表（queryBoundList），也用于解绑的应答
 */
public class BindXskBean extends BaseResultBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so an entry can be created without an instance of the outer bean.
     */
    public static class DataBean {
        private String cardNo;
        // 绑定时间（毫秒）
        private long bindTime;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public long getBindTime() {
            return bindTime;
        }

        public void setBindTime(long bindTime) {
            this.bindTime = bindTime;
        }
    }
}
