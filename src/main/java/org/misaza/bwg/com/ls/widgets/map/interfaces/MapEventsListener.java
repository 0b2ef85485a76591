package org.misaza.bwg.com.ls.widgets.map.interfaces;

/**
 * Told before and after the map widget changes its zoom level by one step.
 */
public interface MapEventsListener {
	void onPreZoomIn();

	void onPostZoomIn();

	void onPreZoomOut();

	void onPostZoomOut();
}
