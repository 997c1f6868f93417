/*
 * Plain holder of one station's drawn point (x, y) and the rectangle minX..maxX by minY..maxY that
 * a touch must fall in to hit it, plus the two ints station and sxx. Nothing here ties the fields
 * together: no setter checks that a min is below its max or that (x, y) lies inside the box.
 */
package main.smart.bus.bean;

/** Where a station was drawn on a line view, and the box that a touch on it falls in. */
public class StationRegion {
    private float x;
    private float y;
    /**
     * All four bounds start at 0, so until each is set the box collapses to the origin.
     */
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private int station;
    private int sxx;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getMinX() {
        return minX;
    }

    public void setMinX(float minX) {
        this.minX = minX;
    }

    public float getMaxX() {
        return maxX;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public float getMinY() {
        return minY;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public float getMaxY() {
        return maxY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public int getStation() {
        return station;
    }

    public void setStation(int station) {
        this.station = station;
    }

    public int getSxx() {
        return sxx;
    }

    public void setSxx(int sxx) {
        this.sxx = sxx;
    }
}
