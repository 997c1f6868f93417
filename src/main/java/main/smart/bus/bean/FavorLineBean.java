/*
 * Holds one saved line: code, name and direction. lineName can be set but has no getter, so only
 * lineCode and lineSxx can be read back.
 */
package main.smart.bus.bean;

/**
 * 收藏的线路（线路编号、名称、上下行）
 */
public class FavorLineBean {
    private String lineCode;
    private String lineName;
    private int lineSxx;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getLineSxx() {
        return lineSxx;
    }

    public void setLineSxx(int lineSxx) {
        this.lineSxx = lineSxx;
    }
}
