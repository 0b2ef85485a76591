/*
 * Mutable video record with id, title, path, duration and cover. Every field is a string filled
 * through setters after the empty constructor, so any field left unset stays null.
 */
package org.misaza.bwg.com.belnotro.bean;

public class Videos {

	private String mediaid;
	private String title;
	private String path;
	/**
	 * Duration is text; no unit or format is checked.
	 */
	private String duration;
	private String cover;

	public Videos() {
	}

	public String getMediaid() {
		return mediaid;
	}

	public void setMediaid(String mediaid) {
		this.mediaid = mediaid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}
}
