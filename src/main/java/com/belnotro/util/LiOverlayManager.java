package com.belnotro.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker manager for a BaiduMap: setData gives the marker options, then addToMap puts them on
 * the map and zoomToSpan fits the map to them.
 */
public class LiOverlayManager extends OverlayManager {
    private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();

    public LiOverlayManager(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return optionsList;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public void setData(List<OverlayOptions> optionsList) {
        this.optionsList = optionsList;
    }
}
