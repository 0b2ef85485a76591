/*
 * Holds one article's list fields as strings, fixed at construction and read through getters. The
 * counts and the liked flag are also kept as text, so any arithmetic or comparison is left to the
 * caller.
 */
package com.belnotro.bean;

/**
 * One culture article in a category list, as JSONContents.get_common_content reads it. The
 * twelve-argument form also keeps the article's url.
 */
public class CommonBean {
	private String articleid;
	private String title;
	private String color;
	private String honors;
	private String tags;
	private String cover;
	private String summary;
	private String read_count;
	private String like_count;
	private String liked;
	private String created_on;
	private String url;

	/**
	 * This form leaves url null, so getUrl returns null for articles built with it.
	 */
	public CommonBean(String articleid, String title, String color, String honors, String tags,
			String cover, String summary, String read_count, String like_count, String liked,
			String created_on) {
		this.articleid = articleid;
		this.title = title;
		this.color = color;
		this.honors = honors;
		this.tags = tags;
		this.cover = cover;
		this.summary = summary;
		this.read_count = read_count;
		this.like_count = like_count;
		this.liked = liked;
		this.created_on = created_on;
	}

	/**
	 * Takes the same fields as the eleven-argument form plus url. The two bodies repeat the same
	 * assignments, so a new field must be added to both.
	 */
	public CommonBean(String articleid, String title, String color, String honors, String tags,
			String cover, String summary, String read_count, String like_count, String liked,
			String created_on, String url) {
		this.articleid = articleid;
		this.title = title;
		this.color = color;
		this.honors = honors;
		this.tags = tags;
		this.cover = cover;
		this.summary = summary;
		this.read_count = read_count;
		this.like_count = like_count;
		this.liked = liked;
		this.created_on = created_on;
		this.url = url;
	}

	public String getArticleid() {
		return articleid;
	}

	public String getTitle() {
		return title;
	}

	public String getColor() {
		return color;
	}

	public String getHonors() {
		return honors;
	}

	public String getTags() {
		return tags;
	}

	public String getCover() {
		return cover;
	}

	public String getSummary() {
		return summary;
	}

	public String getRead_count() {
		return read_count;
	}

	public String getLike_count() {
		return like_count;
	}

	/**
	 * Returned as stored text; this class never turns it into a boolean.
	 */
	public String getLiked() {
		return liked;
	}

	public String getUrl() {
		return url;
	}
}
