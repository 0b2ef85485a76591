// Stand-in for the Baidu map SDK's UiSettings: which gestures the map view accepts.
package com.baidu.mapapi.map;

public class UiSettings {

    boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
