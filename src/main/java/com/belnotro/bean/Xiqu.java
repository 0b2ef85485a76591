/*
 * Holds one opera article as strings fixed at construction. It takes the same eleven fields, in
 * the same order, as CommonBean's shorter constructor, but exposes only the id, title and cover.
 */
package com.belnotro.bean;

/**
 * One article of the opera list, as JSONContents.get_xiqu_content reads it.
 */
public class Xiqu {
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

	/**
	 * Values are stored as given with no checks, so null or empty strings reach the getters
	 * unchanged.
	 */
	public Xiqu(String articleid, String title, String color, String honors, String tags,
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

	public String getArticleid() {
		return articleid;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}
}
