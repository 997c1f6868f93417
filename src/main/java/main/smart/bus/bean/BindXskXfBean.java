/*
 * Adds a list of card-use records to BaseResultBean's success and msg. Every record field is a
 * String, amount, date and time included, so callers parse them themselves. The date and the time
 * of a record are kept apart, so a full moment needs both fields.
 */
package main.smart.bus.bean;

import java.util.List;

/**
 * 学生卡消费记录（queryEntityCardUsedRec）
 */
public class BindXskXfBean extends BaseResultBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One card-use record; each field holds exactly what the reply sent, with no conversion.
     */
    public static class DataBean {
        // 车牌号
        private String cph;
        // 站点（站牌）名称
        private String icxfbZpmc;
        // 金额（元）
        private String icxfbJe;
        // 日期 yyyyMMdd
        private String icxfbRq;
        // 时间 HHmmss
        private String icxfbSj;

        public String getCph() {
            return cph;
        }

        public void setCph(String cph) {
            this.cph = cph;
        }

        public String getIcxfbZpmc() {
            return icxfbZpmc;
        }

        public void setIcxfbZpmc(String icxfbZpmc) {
            this.icxfbZpmc = icxfbZpmc;
        }

        public String getIcxfbJe() {
            return icxfbJe;
        }

        public void setIcxfbJe(String icxfbJe) {
            this.icxfbJe = icxfbJe;
        }

        public String getIcxfbRq() {
            return icxfbRq;
        }

        public void setIcxfbRq(String icxfbRq) {
            this.icxfbRq = icxfbRq;
        }

        public String getIcxfbSj() {
            return icxfbSj;
        }

        public void setIcxfbSj(String icxfbSj) {
            this.icxfbSj = icxfbSj;
        }
    }
}
