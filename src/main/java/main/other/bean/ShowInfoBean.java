/*
 * Holds one parsed reply: a status code, a message and a list of entries, each with an id, name,
 * value and remarks. Every member is a getter with no setter, so the fields get their values only
 * from whatever fills them when the reply is read.
 */
package main.other.bean;

import java.util.List;

/** Reply of hzapp/system/parameter/list: the entries of the other list, each a web page. */
public class ShowInfoBean {
    private int code;
    private String msg;
    /**
     * Stays null unless the reply fills it, so check it before iterating.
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
        private String name;
        private String value;
        private String remarks;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
