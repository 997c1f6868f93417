/*
 * Holds one page of a bus info group. Both data.list and data.top hold entries with the same
 * fields, because ListBean adds nothing to TopBean. Readers branch on optionId to choose how to
 * show an entry.
 */
package main.other.bean;

import java.util.List;

/**
 * Reply of push/transitConsult/findByObject: one page of a group's items (list) and its pinned
 * items (top). optionId tells the kind: 7001 rich text, 7002 video, 7003 web page.
 */
public class InfoListBean {
    private int code;
    private String msg;
    /**
     * The page is nested, so callers must check both data and each list for null.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private List<TopBean> top;

        public List<ListBean> getList() {
            return list;
        }

        public List<TopBean> getTop() {
            return top;
        }

        public static class TopBean {
            private int id;
            /**
             * Only 7001, 7002 and 7003 are named for optionId; any other value has no kind listed.
             */
            private int optionId;
            private String transitConsultTitle;
            private String transitConsultText;
            private String otherLink;
            /**
             * The photos field is one string and is not split here.
             */
            private String photos;
            private String videoPath;
            private String remarks;
            /**
             * An int field, so peopleNumber reads 0 when it was never set.
             */
            private int peopleNumber;

            public int getId() {
                return id;
            }

            public int getOptionId() {
                return optionId;
            }

            public String getTransitConsultTitle() {
                return transitConsultTitle;
            }

            public String getTransitConsultText() {
                return transitConsultText;
            }

            public String getOtherLink() {
                return otherLink;
            }

            public String getPhotos() {
                return photos;
            }

            public String getVideoPath() {
                return videoPath;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getPeopleNumber() {
                return peopleNumber;
            }
        }

        /**
         * An empty subclass, so list and top entries read the same; it exists only to keep the two
         * lists separately typed.
         */
        public static class ListBean extends TopBean {
        }
    }
}
