package org.misaza.bwg.com.ls.widgets.map.interfaces;

import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.events.MapTouchedEvent;

/**
 * Told when the map is tapped, with the objects under the tap (none when the tap missed them).
 */
public interface OnMapTouchListener {
	void onTouch(MapWidget v, MapTouchedEvent event);
}
