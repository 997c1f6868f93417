// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): a position fix with the
// address of the place there.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String aoiName;
    private final int errorCode;

    public AMapLocation(double latitude, double longitude, String address, String aoiName, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.aoiName = aoiName;
        this.errorCode = errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    /** The name of the place (area of interest) at the position. */
    public String getAoiName() {
        return aoiName;
    }

    /** 0 when the fix is good. */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "latitude=" + latitude + "#longitude=" + longitude + "#address=" + address + "#aoiName=" + aoiName
                + "#errorCode=" + errorCode;
    }
}
