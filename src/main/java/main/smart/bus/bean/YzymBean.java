/*
 * Reply of the service that lists the lines passing one station: a success flag, a message and one
 * DataBean per line. Each DataBean starts with the fields the reply carries (code, name, sxx,
 * type, end stations, middle stations). The fields from beginTime on stay at their defaults until
 * the page fills them with further look-ups: the times, the operating state, the full LineBean,
 * the station's place on that line and the nearest coming bus.
 */
package main.smart.bus.bean;

import java.util.List;

/**
 * 一站一码：经过该站的线路（getLineByCode）
 */
public class YzymBean {
    private boolean success;
    private String message;
    /**
     * Null until setResult is called, so reading it before then gives null rather than an empty
     * list.
     */
    private List<DataBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getResult() {
        return result;
    }

    public void setResult(List<DataBean> result) {
        this.result = result;
    }

    public static class DataBean {
        private String lineCode;
        private String lineName;
        // 该站所在的行车方向：0上行，1下行
        private String sxx;
        private int lineType;
        private String beginStation;
        private String endStation;
        private String stationMiddle;
        // 以下由页面查询填充
        private String beginTime;
        private String endTime;
        /**
         * An int the page sets. It stays 0 until then, so an unfilled bean reads as 0 here.
         */
        private int isOperation;
        private LineBean lineBean;
        /**
         * Defaults to 0, which is also the first valid index. An unfilled bean therefore can't be
         * told apart by this field from one whose station is first on the line.
         */
        private int curSiteIndex;
        private String nextBusName;
        /**
         * Stays 0 while nextBusName stays null, until the page has found a coming bus.
         */
        private int nextBusDis;

        public String getLineCode() {
            return lineCode;
        }

        public void setLineCode(String lineCode) {
            this.lineCode = lineCode;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getSxx() {
            return sxx;
        }

        public void setSxx(String sxx) {
            this.sxx = sxx;
        }

        public int getLineType() {
            return lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public String getBeginStation() {
            return beginStation;
        }

        public void setBeginStation(String beginStation) {
            this.beginStation = beginStation;
        }

        public String getEndStation() {
            return endStation;
        }

        public void setEndStation(String endStation) {
            this.endStation = endStation;
        }

        public String getStationMiddle() {
            return stationMiddle;
        }

        public void setStationMiddle(String stationMiddle) {
            this.stationMiddle = stationMiddle;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getIsOperation() {
            return isOperation;
        }

        public void setIsOperation(int isOperation) {
            this.isOperation = isOperation;
        }

        public LineBean getLineBean() {
            return lineBean;
        }

        public void setLineBean(LineBean lineBean) {
            this.lineBean = lineBean;
        }

        public int getCurSiteIndex() {
            return curSiteIndex;
        }

        public void setCurSiteIndex(int curSiteIndex) {
            this.curSiteIndex = curSiteIndex;
        }

        public String getNextBusName() {
            return nextBusName;
        }

        public void setNextBusName(String nextBusName) {
            this.nextBusName = nextBusName;
        }

        public int getNextBusDis() {
            return nextBusDis;
        }

        public void setNextBusDis(int nextBusDis) {
            this.nextBusDis = nextBusDis;
        }
    }
}
