package org.misaza.bwg.com.ls.widgets.map.utils;

import android.graphics.Bitmap;

/**
 * Pictures the map widget draws on its own. LOGO is drawn in the map's lower left corner while it
 * is set; the screens clear it by reflection.
 */
public class Resources {
	public static Bitmap LOGO;
}
