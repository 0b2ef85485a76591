package com.belnotro.bean;

/**
 * One guide as ListCommonDestAdapter reads it from the "guide" object; the list fields keep
 * their JSON text.
 */
public class GuideDetail {
	private String guideid;
	private String title;
	private String summary;
	private String cover;
	private String content;
	private String dests;
	private String photogroups;
	private String photo_count;
	private String videos;
	private String audios;

	public GuideDetail(String guideid, String title, String summary, String cover, String content,
			String dests, String photogroups, String photo_count, String videos, String audios) {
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
}
