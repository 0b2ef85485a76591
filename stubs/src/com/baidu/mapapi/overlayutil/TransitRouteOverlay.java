// Stand-in for the transit route overlay that map apps copied from the Baidu map SDK's samples:
// draws a TransitRouteLine (step markers, start and terminal markers, the line) on a BaiduMap.
// Subclasses give the start/terminal pictures and hear clicks on step markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class TransitRouteOverlay extends OverlayManager {

    protected boolean useDefaultIcon = false;
    private TransitRouteLine routeLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return RouteOverlayOptions.of(routeLine, getStartMarker(), getTerminalMarker(), 0xAAE8873A);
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
