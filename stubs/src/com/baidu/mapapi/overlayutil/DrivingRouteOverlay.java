// Stand-in for the driving route overlay that map apps copied from the Baidu map SDK's samples:
// draws a DrivingRouteLine (step markers, start and terminal markers, the line) on a BaiduMap.
// Subclasses give the start/terminal pictures and hear clicks on step markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends RouteOverlay<DrivingRouteLine> {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xAA3A70E8);
    }
}
