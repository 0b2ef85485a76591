package org.misaza.bwg.com.ls.demo.model;

import java.util.ArrayList;

/**
 * The places of a map in the order they were added, found by index or by id.
 */
public class MapObjectContainer {
	private final ArrayList<MapObjectModel> objects = new ArrayList<MapObjectModel>();

	public void addObject(MapObjectModel object) {
		objects.add(object);
	}

	public MapObjectModel getObject(int index) {
		return objects.get(index);
	}

	public MapObjectModel getObjectById(int id) {
		for (MapObjectModel object : objects) {
			if (object.getId() == id) {
				return object;
			}
		}
		return null;
	}

	public int size() {
		return objects.size();
	}
}
