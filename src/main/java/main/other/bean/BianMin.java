/*
 * Holds the convenience services reply: a code, a message and the service rows. OtherListActivity
 * turns each row into a list entry that opens a web page.
 */
package main.other.bean;

import java.util.List;

/** Reply of push/serviceManagement/queryDTOByMap: the convenience services, each a web page. */
public class BianMin {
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
        private String serviceName;
        /**
         * OtherListActivity opens the link as the page URL, shows the name as the title and the
         * remarks below it.
         */
        private String serviceLink;
        private String remarks;

        public int getId() {
            return id;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceLink() {
            return serviceLink;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
