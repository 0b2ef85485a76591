package org.misaza.bwg.com.ls.widgets.map.events;

import java.util.ArrayList;

/**
 * A tap on the map: where it fell on the screen and on the map, and the objects under it, the
 * topmost first.
 */
public class MapTouchedEvent {
	private final int screenX, screenY, mapX, mapY;
	private final ArrayList<ObjectTouchEvent> touchedObjects;

	public MapTouchedEvent(int screenX, int screenY, int mapX, int mapY,
			ArrayList<ObjectTouchEvent> touchedObjects) {
		this.screenX = screenX;
		this.screenY = screenY;
		this.mapX = mapX;
		this.mapY = mapY;
		this.touchedObjects = touchedObjects;
	}

	public int getScreenX() {
		return screenX;
	}

	public int getScreenY() {
		return screenY;
	}

	public int getMapX() {
		return mapX;
	}

	public int getMapY() {
		return mapY;
	}

	public ArrayList<ObjectTouchEvent> getTouchedObjectIds() {
		return touchedObjects;
	}
}
