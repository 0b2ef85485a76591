// Stand-in for the Baidu map SDK's PolylineOptions: the builder chain the callers use for lines.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Lacks the SDK's zIndex(int) setter, so lines added here always have zIndex 0.
 */
public class PolylineOptions extends OverlayOptions {

    List<LatLng> points;
    int width = 5;
    int color = 0xFF000000;
    int zIndex;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("a polyline needs at least two points");
        }
        return new Polyline(this);
    }
}
