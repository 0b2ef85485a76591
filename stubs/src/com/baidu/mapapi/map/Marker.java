// Stand-in for the Baidu map SDK's Marker: a point overlay with icon and title. Clicks reach the
// map's OnMarkerClickListener through BaiduMap.performMarkerClick.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    String title;
    boolean draggable;

    Marker(MarkerOptions options) {
        super(options.zIndex);
        position = options.position;
        icon = options.icon;
        title = options.title;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Puts this marker above every other overlay of its map. */
    public void setToTop() {
        if (map != null) {
            map.bringToTop(this);
        }
    }
}
