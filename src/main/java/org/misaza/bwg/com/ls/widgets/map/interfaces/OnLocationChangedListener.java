package org.misaza.bwg.com.ls.widgets.map.interfaces;

import android.location.Location;

import org.misaza.bwg.com.ls.widgets.map.MapWidget;

/**
 * Told when the map widget is given a new location.
 */
public interface OnLocationChangedListener {
	void onLocationChanged(MapWidget v, Location location);
}
