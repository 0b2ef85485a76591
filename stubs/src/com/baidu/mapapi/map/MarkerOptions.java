// Stand-in for the Baidu map SDK's MarkerOptions: the builder chain the callers use for markers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Collects marker settings through chained setters; createOverlay throws IllegalStateException
 * when no position was set.
 */
public class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;
    String title;
    int zIndex;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) {
            throw new IllegalStateException("marker position not set");
        }
        return new Marker(this);
    }
}
