// Stand-in for the overlay manager that map apps copied from the Baidu map SDK's samples: puts a
// group of overlays (from getOverlayOptions) on a BaiduMap, takes them off again, and moves the
// map so that all of its markers are in view. Set as the map's marker listener, it gets the
// marker clicks.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    protected final List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public abstract boolean onPolylineClick(Polyline polyline);

    /** Replaces the overlays this manager put on the map with those of getOverlayOptions. */
    public final void addToMap() {
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions o : options) {
            mOverlayList.add(mBaiduMap.addOverlay(o));
        }
    }

    public final void removeFromMap() {
        for (Overlay o : mOverlayList) {
            o.remove();
        }
        mOverlayList.clear();
    }

    /** Centres and zooms the map to show every marker and line point this manager added. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay o : mOverlayList) {
            if (o instanceof Marker) {
                builder.include(((Marker) o).getPosition());
            } else if (o instanceof Polyline) {
                for (LatLng p : ((Polyline) o).getPoints()) {
                    builder.include(p);
                }
            }
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }
}
