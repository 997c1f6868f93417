/*
 * Holds the media announcement groups: a code, a message, and the id and name of each group.
 */
package main.other.bean;

import java.util.List;

/** Reply of push/announcementType/findByObject: the groups of the media announcements. */
public class BusMediaTitle {
    private int code;
    private String msg;
    /**
     * This may be null because no default list is assigned.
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
        private String announcementTypeName;

        public int getId() {
            return id;
        }

        public String getAnnouncementTypeName() {
            return announcementTypeName;
        }
    }
}
