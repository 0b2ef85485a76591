// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map status that
// BaiduMap.setMapStatus/animateMapStatus applies.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The status after this update, for a map view of the given size in pixels. */
    MapStatus apply(MapStatus current, int width, int height) {
        if (bounds != null) {
            return new MapStatus(bounds.getCenter(), BaiduMap.zoomToFit(bounds, width, height, current.zoom));
        }
        return new MapStatus(target != null ? target : current.target,
                zoom != null ? BaiduMap.clampZoom(zoom) : current.zoom);
    }
}
