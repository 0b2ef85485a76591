// Part of the stand-in for the route overlays that map apps copied from the Baidu map SDK's samples:
// draws a route line (step markers, start and terminal markers, the line) on a BaiduMap in its colour.
// Subclasses give the start/terminal pictures and hear clicks on step markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

abstract class RouteOverlay<L extends RouteLine<?>> extends OverlayManager {

    protected boolean useDefaultIcon = false;
    private final int colour;
    private L routeLine;

    RouteOverlay(BaiduMap baiduMap, int colour) {
        super(baiduMap);
        this.colour = colour;
    }

    public void setData(L routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return RouteOverlayOptions.of(routeLine, getStartMarker(), getTerminalMarker(), colour);
    }

    /** The start marker's picture; null leaves the map's plain marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The terminal marker's picture; null leaves the map's plain marker. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** Called with the step index when a step's marker is clicked; true consumes the click. */
    public boolean onRouteNodeClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = RouteOverlayOptions.stepIndex(mOverlayList, marker, routeLine);
        return index >= 0 && onRouteNodeClick(index);
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
