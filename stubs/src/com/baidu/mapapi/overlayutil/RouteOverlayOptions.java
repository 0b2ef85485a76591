// Part of the stand-in route overlays: the overlays drawn for a route line, in this order: one
// marker per step at its entrance (so a step's marker index is the step's index), the start
// marker, the terminal marker, and the line through all step points.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

final class RouteOverlayOptions {

    private RouteOverlayOptions() {
    }

    static List<OverlayOptions> of(RouteLine<?> route, BitmapDescriptor start, BitmapDescriptor terminal,
                                   int lineColor) {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (route == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (RouteStep step : route.getAllStep()) {
            List<LatLng> wayPoints = step.getWayPoints();
            options.add(new MarkerOptions().position(wayPoints.get(0)).zIndex(10));
            for (LatLng p : wayPoints) {
                if (points.isEmpty() || !points.get(points.size() - 1).equals(p)) {
                    points.add(p);
                }
            }
        }
        options.add(new MarkerOptions().position(route.getStarting().getLocation()).icon(start).zIndex(10));
        options.add(new MarkerOptions().position(route.getTerminal().getLocation()).icon(terminal).zIndex(10));
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(lineColor));
        }
        return options;
    }

    /** The step index of a marker the route overlay added, or -1. */
    static int stepIndex(List<?> overlays, Object marker, RouteLine<?> route) {
        int i = overlays.indexOf(marker);
        return route != null && i >= 0 && i < route.getAllStep().size() ? i : -1;
    }
}
