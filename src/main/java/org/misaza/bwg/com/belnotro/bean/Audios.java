/*
 * Mutable holder for one audio track's title, path and duration. All three are strings filled
 * through setters after the empty constructor.
 */
package org.misaza.bwg.com.belnotro.bean;

public class Audios {

	private String title;
	private String path;
	/**
	 * Text as given; no unit or format is checked.
	 */
	private String duration;

	public Audios() {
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
}
