/*
 * Nests three levels of a nearby-station answer: stations, the lines passing each station, and
 * each line's stations with their order. Server fields have only getters, so only whatever builds
 * the object from the response can fill them. The four fields the page computes have setters and
 * keep Java defaults (false, 0, 0, null) until the page sets them.
 */
package main.bean;

import java.util.List;

/**
 * 附近站点及经过的线路（queryNearbyStationWithLine）
 */
public class NearbyStationBean {
    private boolean success;
    private String message;
    /**
     * Null when the answer carries no result, so callers should check it before iterating.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String stationName;
        private List<PassLineSxxListBean> passLineSxxList;

        public String getStationName() {
            return stationName;
        }

        public List<PassLineSxxListBean> getPassLineSxxList() {
            return passLineSxxList;
        }

        /**
         * 经过该站的一条线路（一个方向）
         */
        public static class PassLineSxxListBean {
            private String lineCode;
            private String lineName;
            private String beginStation;
            private String endStation;
            // 站点坐标
            private String lat;
            /**
             * Both coordinates are kept as strings, so map code must parse them to numbers before
             * use.
             */
            private String lon;
            /**
             * Each entry carries its own stationOrder, so code that needs a station's place along
             * the line can read it there instead of relying on list order.
             */
            private List<SimpleStationListBean> simpleStationList;
            // 以下由页面计算
            private boolean start;
            /**
             * Plain ints default to 0, so an unset position reads the same as a set value of 0.
             */
            private int stationPosition;
            private int latelyPosition;
            /**
             * Null until the page sets it.
             */
            private String nextTime;

            public String getLineCode() {
                return lineCode;
            }

            public String getLineName() {
                return lineName;
            }

            public String getBeginStation() {
                return beginStation;
            }

            public String getEndStation() {
                return endStation;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public List<SimpleStationListBean> getSimpleStationList() {
                return simpleStationList;
            }

            public boolean isStart() {
                return start;
            }

            public void setStart(boolean start) {
                this.start = start;
            }

            public int getStationPosition() {
                return stationPosition;
            }

            public void setStationPosition(int stationPosition) {
                this.stationPosition = stationPosition;
            }

            public int getLatelyPosition() {
                return latelyPosition;
            }

            public void setLatelyPosition(int latelyPosition) {
                this.latelyPosition = latelyPosition;
            }

            public String getNextTime() {
                return nextTime;
            }

            public void setNextTime(String nextTime) {
                this.nextTime = nextTime;
            }

            /**
             * 线路的站点（名称和序号）
             */
            public static class SimpleStationListBean {
                private String stationName;
                private int stationOrder;

                public String getStationName() {
                    return stationName;
                }

                public int getStationOrder() {
                    return stationOrder;
                }
            }
        }
    }
}
