// Stand-in for the transit route overlay that map apps copied from the Baidu map SDK's samples:
// draws a TransitRouteLine (step markers, start and terminal markers, the line) on a BaiduMap.
// Subclasses give the start/terminal pictures and hear clicks on step markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xAAE8873A);
    }
}
