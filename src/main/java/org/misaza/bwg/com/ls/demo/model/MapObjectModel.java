package org.misaza.bwg.com.ls.demo.model;

import android.location.Location;

/**
 * A place shown on the map: its id, position in map coordinates and caption. The longitude and
 * latitude texts come along from the place's data; the place is positioned by its map
 * coordinates, so it has no Location.
 */
public class MapObjectModel {
	private final int id;
	private final int x, y;
	private final String caption;

	public MapObjectModel(int id, int x, int y, String caption, String lon, String lat) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.caption = caption;
	}

	public int getId() {
		return id;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public String getCaption() {
		return caption;
	}

	public Location getLocation() {
		return null;
	}
}
