/*
 * Holds a person's article fields as strings, set once in the constructor.
 */
package com.belnotro.bean;

/**
 * One famous person's article, as JSONContents.get_people_content reads it; birth is the life
 * span text.
 */
public class PeopleBean {
	private String articleid;
	private String title;
	/**
	 * JSON array text, not a list; ListMinRenAdapter parses it and joins its entries with commas
	 * for display.
	 */
	private String honors;
	private String tags;
	private String cover;
	private String summary;
	private String read_count;
	private String like_count;
	private String liked;
	private String created_on;
	/**
	 * Shown unchanged in the row's time line, so its format is whatever the source text holds.
	 */
	private String birth;

	public PeopleBean(String articleid, String title, String honors, String tags, String cover,
			String summary, String read_count, String like_count, String liked, String created_on,
			String birth) {
		this.articleid = articleid;
		this.title = title;
		this.honors = honors;
		this.tags = tags;
		this.cover = cover;
		this.summary = summary;
		this.read_count = read_count;
		this.like_count = like_count;
		this.liked = liked;
		this.created_on = created_on;
		this.birth = birth;
	}

	public String getArticleid() {
		return articleid;
	}

	public String getTitle() {
		return title;
	}

	public String getHonors() {
		return honors;
	}

	public String getCover() {
		return cover;
	}

	public String getBirth() {
		return birth;
	}
}
