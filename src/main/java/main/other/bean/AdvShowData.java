/*
 * Holds an announcement reply: a code, a message and the list of announcements. Each announcement
 * has an id, title, text and link. There are getters only.
 */
package main.other.bean;

import java.util.List;

/** Reply of push/announcement/advertisingInvestment: the announcements. */
public class AdvShowData {
    private int code;
    private String msg;
    /**
     * No default list is assigned, so this may be null.
     */
    private List<AdvShowDetailData> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AdvShowDetailData> getData() {
        return data;
    }

    public static class AdvShowDetailData {
        private int id;
        private String announcementTitle;
        private String announcementText;
        /**
         * The link is kept as a plain string.
         */
        private String otherLink;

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
    }
}
