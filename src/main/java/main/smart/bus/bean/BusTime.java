/*
 * Keys a line direction by lineCode plus sxx. Because both times are four-digit "HHmm" strings,
 * string order equals time order, so "0630" sorts before "2200" without parsing.
 */
package main.smart.bus.bean;

/** First (beginTime) and last (endTime) bus of a line direction, as "HHmm". */
public class BusTime {
    private String lineCode;
    private String sxx;
    private String beginTime;
    private String endTime;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getSxx() {
        return sxx;
    }

    public void setSxx(String sxx) {
        this.sxx = sxx;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
