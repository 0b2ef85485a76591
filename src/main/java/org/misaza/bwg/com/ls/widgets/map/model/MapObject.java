package org.misaza.bwg.com.ls.widgets.map.model;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

/**
 * A picture placed on the map: its id, drawable, position in map coordinates and the pivot (the
 * point of the drawable that sits on the position). A scalable object grows and shrinks with the
 * zoom; the others keep their size. Only touchable objects are reported by taps.
 */
public class MapObject {
	private final Object id;
	private final Drawable drawable;
	private final Point position;
	private final Point pivot;
	private final boolean touchable;
	private final boolean scalable;

	public MapObject(Object id, Drawable drawable, Point position, Point pivot,
			boolean touchable, boolean scalable) {
		this.id = id;
		this.drawable = drawable;
		this.position = position;
		this.pivot = pivot;
		this.touchable = touchable;
		this.scalable = scalable;
	}

	public Object getId() {
		return id;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public Point getPosition() {
		return position;
	}

	public Point getPivot() {
		return pivot;
	}

	public boolean isTouchable() {
		return touchable;
	}

	public boolean isScalable() {
		return scalable;
	}
}
