/*
 * Serializable because LineBean stores an array of these as bytes and decodes them again in
 * getStations. Only the name, order, middleMark and dis can be read back; id, state, area, lat and
 * lng have setters only.
 */
package main.smart.bus.bean;

import java.io.Serializable;

/**
 * A station of one line direction: id holds the direction (sxx), state the line code, dis the
 * distance from the station before.
 */
public class StationBean implements Serializable {
    private String id;
    private String state;
    private String stationName;
    /**
     * Read back through getStationOrder; the station list's own order is the one LineBean keeps in
     * stationSerial.
     */
    private int stationOrder;
    private int middleMark;
    /**
     * Kept as the text the server sent, so callers parse it before adding distances.
     */
    private String dis;
    private int area;
    private double lat;
    private double lng;

    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getStationOrder() {
        return stationOrder;
    }

    public void setStationOrder(int stationOrder) {
        this.stationOrder = stationOrder;
    }

    public int getMiddleMark() {
        return middleMark;
    }

    public void setMiddleMark(int middleMark) {
        this.middleMark = middleMark;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
