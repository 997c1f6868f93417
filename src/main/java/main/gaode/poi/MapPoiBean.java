/*
 * Plain holder for one place: PoiHelper fills it from each search hit's title, snippet and
 * coordinates, and PoiSearchAdapter shows its title and address; lat and lng stay 0.0 until set.
 */
package main.gaode.poi;

/**
 * 地点（搜索结果、定位点）：名称、地址和坐标
 */
public class MapPoiBean {
    private String title;
    private String address;
    private double lat;
    private double lng;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
