// Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient reports.
// Only the scan span changes what the stand-in does; positions are always given in the map's own
// coordinates, whatever GPS or coordinate type is asked for.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; below 1000 the client reports once per start or request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
