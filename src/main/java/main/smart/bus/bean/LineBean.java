/*
 * Holds one direction of a line. The stations are stored as serialised bytes and rebuilt as
 * StationBean objects with CharUtil.byteToObject on each getStations call. The class is
 * Serializable, so a whole line, bytes included, can be stored and read back. stationDistances can
 * be set but has no getter.
 */
package main.smart.bus.bean;

import java.io.Serializable;
import java.util.ArrayList;

import main.smart.common.util.CharUtil;

/**
 * One direction of a bus line (lineId is the direction: 0 or 1) with its stations, which are kept
 * serialised in stationSerial.
 */
public class LineBean implements Serializable {
    private String gid;
    private String lineCode;
    private String lineName;
    /**
     * BusLineDetailActivity.reverse pairs directions by a shared lineCode and a different lineId.
     */
    private int lineId;
    /**
     * The value 2 makes BusLineDetailActivity open the broken-line graph instead of the snake
     * graph.
     */
    private int lineType;
    private String beginStation;
    private String endStation;
    private int cityCode;
    /**
     * Expected to decode to an Object[] whose elements are StationBean.
     */
    private byte[] stationSerial;
    private Float[] stationDistances;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public String getBeginStation() {
        return beginStation;
    }

    public void setBeginStation(String beginStation) {
        this.beginStation = beginStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public byte[] getStationSerial() {
        return stationSerial;
    }

    public void setStationSerial(byte[] stationSerial) {
        this.stationSerial = stationSerial;
    }

    public void setStationDistances(Float[] stationDistances) {
        this.stationDistances = stationDistances;
    }

    /** The stations in the order the server listed them (empty when there are none). */
    public ArrayList<StationBean> getStations() {
        // Each call decodes the bytes anew and returns a new list, so changes to the list are not
        // stored back and callers in loops should keep the result.
        ArrayList<StationBean> list = new ArrayList<StationBean>();
        Object o = CharUtil.byteToObject(stationSerial);
        // Any decoded value that is not an Object[], a null result included, gives an empty list.
        if (o instanceof Object[]) {
            for (Object s : (Object[]) o) {
                // An element of another type makes this cast throw a ClassCastException.
                list.add((StationBean) s);
            }
        }
        return list;
    }
}
