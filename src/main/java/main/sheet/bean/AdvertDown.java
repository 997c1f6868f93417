/*
 * Holds the home page's advert list. Its DataBean doubles as the record for a collected line: the
 * advert fields (title, HTML content) have getters only, while the line fields (name, code, ends,
 * sxx, lineType) also have setters so code can build line entries by hand.
 */
package main.sheet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告列表；条目也用来装收藏的线路
 */
public class AdvertDown {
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

    /**
     * Serializable so an entry can be passed as an intent extra, as AdvertDetailActivity reads it.
     */
    public static class DataBean implements Serializable {
        private String title;
        /**
         * 图文内容（html）
         */
        private String picturesTexts;
        /**
         * These line fields are the ones FragmentCollectAdapter shows. Their setters let collected
         * lines be built without a server reply.
         */
        private String linename;
        private String linecode;
        private String startingStation;
        private String terminus;
        private String sxx;
        private int lineType;

        public String getTitle() {
            return title;
        }

        public String getPicturesTexts() {
            return picturesTexts;
        }

        public String getLinename() {
            return linename;
        }

        public void setLinename(String linename) {
            this.linename = linename;
        }

        public String getLinecode() {
            return linecode;
        }

        public void setLinecode(String linecode) {
            this.linecode = linecode;
        }

        public String getStartingStation() {
            return startingStation;
        }

        public void setStartingStation(String startingStation) {
            this.startingStation = startingStation;
        }

        public String getTerminus() {
            return terminus;
        }

        public void setTerminus(String terminus) {
            this.terminus = terminus;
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
    }
}
