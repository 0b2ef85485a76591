package org.misaza.bwg.com.ls.widgets.map.interfaces;

import org.misaza.bwg.com.ls.widgets.map.model.MapObject;

/**
 * A layer of the map widget: holds map objects, drawn in the order they were added.
 */
public interface Layer {
	void addMapObject(MapObject mapObject);

	void clearAll();
}
