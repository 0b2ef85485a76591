/*
 * Holds one guide's details as ten strings set in the constructor. Only title, summary, cover and
 * content can be read back.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so an instance can go into an Intent extra or a
 * Bundle.
 */
public class GuideDetail implements Serializable {

	private String guideid;
	private String title;
	private String summary;
	private String cover;
	private String content;
	/**
	 * Lists such as dests, photogroups, videos and audios are each held as one unparsed string.
	 */
	private String dests;
	private String photogroups;
	private String photo_count;
	private String videos;
	private String audios;

	/**
	 * There are ten positional String parameters, so the compiler cannot catch a swapped argument
	 * order.
	 */
	public GuideDetail(String guideid, String title, String summary, String cover, String content, String dests, String photogroups, String photo_count, String videos, String audios) {
		this.guideid = guideid;
		this.title = title;
		this.summary = summary;
		this.cover = cover;
		this.content = content;
		this.dests = dests;
		this.photogroups = photogroups;
		this.photo_count = photo_count;
		this.videos = videos;
		this.audios = audios;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getCover() {
		return cover;
	}

	public String getContent() {
		return content;
	}
}
