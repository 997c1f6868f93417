package main.gaode;

/**
 * 地图覆盖物数据：可在地图上画点画线的对象（站点、车辆、线路轨迹点）
 */
public interface MapCoverBean {
    /** 纬度 */
    double getLatGd();

    /** 经度 */
    double getLngGd();

    /** 显示名称 */
    String getNameGd();
}
