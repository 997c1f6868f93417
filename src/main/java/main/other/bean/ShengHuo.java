/*
 * Holds the life pages reply: a code, a message, and each page's title, link and remarks.
 * OtherListActivity shows these rows in its life tab.
 */
package main.other.bean;

import java.util.List;

/** Reply of push/life/app_list: the life pages. */
public class ShengHuo {
    private int code;
    private String msg;
    /**
     * This may be null; OtherListActivity checks for null before it loops.
     */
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
        private String lifeTitle;
        /**
         * OtherListActivity opens the link as the page URL and shows the title above the remarks.
         */
        private String lifeLink;
        private String remarks;

        public int getId() {
            return id;
        }

        public String getLifeTitle() {
            return lifeTitle;
        }

        public String getLifeLink() {
            return lifeLink;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
