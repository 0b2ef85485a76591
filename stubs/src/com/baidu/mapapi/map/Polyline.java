// Stand-in for the Baidu map SDK's Polyline: a line overlay through the given points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {

    final List<LatLng> points;
    final int width;
    final int color;

    Polyline(PolylineOptions options) {
        super(options.zIndex);
        points = new ArrayList<LatLng>(options.points);
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
