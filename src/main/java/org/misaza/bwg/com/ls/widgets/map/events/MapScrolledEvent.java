package org.misaza.bwg.com.ls.widgets.map.events;

/**
 * How far the map content moved on the screen in one scroll step (positive to the right and down).
 */
public class MapScrolledEvent {
	private final int dx, dy;

	public MapScrolledEvent(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public int getDX() {
		return dx;
	}

	public int getDY() {
		return dy;
	}
}
