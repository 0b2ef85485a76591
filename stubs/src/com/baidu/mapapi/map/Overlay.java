// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap (marker, line, area).
// Nothing is drawn here; the map keeps the overlays so the code and the tests can read them.
package com.baidu.mapapi.map;

public class Overlay {

    BaiduMap map;
    int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Takes this overlay off the map it was added to. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
