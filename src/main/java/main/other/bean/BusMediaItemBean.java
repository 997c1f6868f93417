/*
 * Holds the media announcements of one group: a code, a message and the list of items. Each item
 * has an id, title, text, link and a modification time.
 */
package main.other.bean;

import java.util.List;

/** Reply of push/announcement/findByObject: the media announcements of a group. */
public class BusMediaItemBean {
    private int code;
    private String msg;
    /**
     * No default list is assigned, so this may be null.
     */
    private List<BusMediaItemSourceBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BusMediaItemSourceBean> getData() {
        return data;
    }

    public static class BusMediaItemSourceBean {
        private int id;
        private String announcementTitle;
        private String announcementText;
        private String otherLink;
        /**
         * The time is kept as the raw string, unparsed.
         */
        private String gmtModify;

        public int getId() {
            return id;
        }

        public String getAnnouncementTitle() {
            return announcementTitle;
        }

        public String getAnnouncementText() {
            return announcementText;
        }

        public String getOtherLink() {
            return otherLink;
        }

        public String getGmtModify() {
            return gmtModify;
        }
    }
}
