package org.misaza.bwg.com.ls.widgets.map.events;

/**
 * One map object under a tap: the layer it is on and its id.
 */
public class ObjectTouchEvent {
	private final int layerId;
	private final Object objectId;

	public ObjectTouchEvent(int layerId, Object objectId) {
		this.layerId = layerId;
		this.objectId = objectId;
	}

	public int getLayerId() {
		return layerId;
	}

	public Object getObjectId() {
		return objectId;
	}
}
