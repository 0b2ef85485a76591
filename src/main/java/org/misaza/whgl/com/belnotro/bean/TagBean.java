/*
 * Holds one tag: its id, name and count, all strings set once.
 */
package org.misaza.whgl.com.belnotro.bean;

public class TagBean {

	private String tagid;
	private String name;
	/**
	 * Kept as text and shown as given in the tag manager rows.
	 */
	private String count;

	public TagBean(String tagid, String name, String count) {
		this.tagid = tagid;
		this.name = name;
		this.count = count;
	}

	public String getTagid() {
		return tagid;
	}

	public String getName() {
		return name;
	}

	public String getCount() {
		return count;
	}
}
