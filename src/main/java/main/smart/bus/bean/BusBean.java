package main.smart.bus.bean;

/**
 * A bus running on a line: leftStation is the index (from 1, in the order of the line's station
 * list) of the station it reached last, leftDistance the part (0 to 1) of the way to the next one
 * that it has covered.
 */
public class BusBean {
    private String busCode;
    private String busbm;
    private String sxx;
    private int leftStation;
    private String leftDistance = "0";
    private String speed;
    private String showCPH = "1";
    private String runType;

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public String getBusbm() {
        return busbm;
    }

    public void setBusbm(String busbm) {
        this.busbm = busbm;
    }

    public String getSxx() {
        return sxx;
    }

    public void setSxx(String sxx) {
        this.sxx = sxx;
    }

    public int getLeftStation() {
        return leftStation;
    }

    public void setLeftStation(int leftStation) {
        this.leftStation = leftStation;
    }

    public String getLeftDistance() {
        return leftDistance;
    }

    public void setLeftDistance(String leftDistance) {
        this.leftDistance = leftDistance;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /** "0": show the bus by its number (busbm), else by its plate (busCode). */
    public String getShowCPH() {
        return showCPH;
    }

    public void setShowCPH(String showCPH) {
        this.showCPH = showCPH;
    }

    public String getRunType() {
        return runType;
    }

    public void setRunType(String runType) {
        this.runType = runType;
    }
}
