package org.misaza.bwg.com.ls.widgets.map.interfaces;

import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.events.MapScrolledEvent;

/**
 * Told each time the map content moves on the screen.
 */
public interface OnMapScrollListener {
	void onScrolledEvent(MapWidget v, MapScrolledEvent event);
}
