/*
 * Holds the parsed announcements. They sit one level down, under data.notice, and each has a
 * title, content and creation time string.
 */
package main.sheet.bean;

import java.util.List;

/**
 * 公告
 */
public class Notice {
    private int code;
    private String msg;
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
        /**
         * Null unless the reply fills it; callers reach it through getData().getNotice().
         */
        private List<NoticeBean> notice;

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public static class NoticeBean {
            private String title;
            private String content;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
