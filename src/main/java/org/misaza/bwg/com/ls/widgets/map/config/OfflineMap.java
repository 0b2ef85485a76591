/*
 * Holds one constant naming the map root folder.
 */
package org.misaza.bwg.com.ls.widgets.map.config;

public class OfflineMap{
	public static final String MAP_ROOT = "map";
}
