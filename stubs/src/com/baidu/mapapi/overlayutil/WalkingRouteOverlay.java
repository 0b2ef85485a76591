// Stand-in for the walking route overlay that map apps copied from the Baidu map SDK's samples:
// draws a WalkingRouteLine (step markers, start and terminal markers, the line) on a BaiduMap.
// Subclasses give the start/terminal pictures and hear clicks on step markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends RouteOverlay<WalkingRouteLine> {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xAA2AA843);
    }
}
