/*
 * Holds one map widget's settings as plain fields with getters and setters, storing each value as
 * given. The widget reads them at each use, so a change takes effect at its next gesture, layout
 * or draw.
 */
package org.misaza.bwg.com.ls.widgets.map.config;

/**
 * Settings of one map widget: zoom buttons, pinch zoom, fling, centring and the zoom level limits.
 */
public class OfflineMapConfig {
	private boolean zoomBtnsVisible = false;
	private boolean pinchZoomEnabled = true;
	private boolean flingEnabled = true;
	/**
	 * When true, the widget centres the map on every size change and again when its picture
	 * arrives.
	 */
	private boolean mapCenteringEnabled = true;
	/**
	 * The max level draws the map at scale 1, and each lower level at half the one above. With
	 * these defaults, levels 1 to 3 give scales 0.25, 0.5 and 1.
	 */
	private int maxZoomLevelLimit = 3;
	private int minZoomLevelLimit = 1;

	public boolean isZoomBtnsVisible() {
		return zoomBtnsVisible;
	}

	public void setZoomBtnsVisible(boolean zoomBtnsVisible) {
		this.zoomBtnsVisible = zoomBtnsVisible;
	}

	public boolean isPinchZoomEnabled() {
		return pinchZoomEnabled;
	}

	public void setPinchZoomEnabled(boolean pinchZoomEnabled) {
		this.pinchZoomEnabled = pinchZoomEnabled;
	}

	public boolean isFlingEnabled() {
		return flingEnabled;
	}

	public void setFlingEnabled(boolean flingEnabled) {
		this.flingEnabled = flingEnabled;
	}

	public boolean isMapCenteringEnabled() {
		return mapCenteringEnabled;
	}

	public void setMapCenteringEnabled(boolean mapCenteringEnabled) {
		this.mapCenteringEnabled = mapCenteringEnabled;
	}

	public int getMaxZoomLevelLimit() {
		return maxZoomLevelLimit;
	}

	public void setMaxZoomLevelLimit(int maxZoomLevelLimit) {
		this.maxZoomLevelLimit = maxZoomLevelLimit;
	}

	public int getMinZoomLevelLimit() {
		return minZoomLevelLimit;
	}

	public void setMinZoomLevelLimit(int minZoomLevelLimit) {
		this.minZoomLevelLimit = minZoomLevelLimit;
	}
}
