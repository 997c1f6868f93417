/*
 * Reply of the line notice request; each entry carries one notice's content, and data stays null
 * until filled.
 */
package main.smart.bus.bean;

import java.util.List;

/** Reply of ConstData.LINE_NOTICE: the line's notices. */
public class LineNoticeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
