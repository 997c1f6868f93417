/*
 * Holds the parsed list of culture and tourism groups, each with a numeric id and a display name.
 * The class exposes getters only.
 */
package main.other.bean;

import java.util.List;

/** Reply of push/culturalTravelType/findByObject: the groups of culture and tourism. */
public class WenLvTitleBean {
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

    public static class DataBean {
        private int id;
        private String culturalTravelTypeName;

        public int getId() {
            return id;
        }

        public String getCulturalTravelTypeName() {
            return culturalTravelTypeName;
        }
    }
}
