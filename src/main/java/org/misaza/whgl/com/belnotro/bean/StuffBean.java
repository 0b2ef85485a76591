/*
 * Holds one item's fields as strings, set once by the constructor.
 */
package org.misaza.whgl.com.belnotro.bean;

import java.io.Serializable;

/**
 * Serializable, so an instance can travel in a Bundle or Intent extra. All of its fields are
 * Strings, which serialize as well.
 */
public class StuffBean implements Serializable {

	private String stuffid;
	private String category;
	private String title;
	private String tags;
	private String path;
	/**
	 * width and height are kept as text, so callers must parse them before any arithmetic.
	 */
	private String width;
	private String height;
	private String description;

	public StuffBean(String stuffid, String category, String title, String tags, String path, String width, String height, String description) {
		this.stuffid = stuffid;
		this.category = category;
		this.title = title;
		this.tags = tags;
		this.path = path;
		this.width = width;
		this.height = height;
		this.description = description;
	}

	public String getStuffid() {
		return stuffid;
	}

	public String getTitle() {
		return title;
	}

	public String getTags() {
		return tags;
	}

	public String getDescription() {
		return description;
	}
}
