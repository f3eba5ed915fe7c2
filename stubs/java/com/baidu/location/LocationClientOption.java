// Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    /** Milliseconds between fixes; below 1000 means a single fix. */
    int scanSpan;
    boolean needAddress;

    // The position comes from the run's setting: there is no GPS to open, and one coordinate
    // system.
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
