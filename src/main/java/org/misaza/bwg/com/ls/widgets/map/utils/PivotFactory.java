package org.misaza.bwg.com.ls.widgets.map.utils;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

/**
 * Works out a drawable's pivot point from its intrinsic size.
 */
public class PivotFactory {
	public enum PivotPosition {
		PIVOT_BOTTOM_CENTER
	}

	public static Point createPivotPoint(Drawable drawable, PivotPosition position) {
		if (drawable == null) {
			return new Point(0, 0);
		}
		return new Point(drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight());
	}
}
