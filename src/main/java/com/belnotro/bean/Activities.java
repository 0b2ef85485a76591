/*
 * Holds one activity article's fields as strings, set only through the constructor and read
 * through getters.
 */
package com.belnotro.bean;

/**
 * One festival or activity article, as JSONContents.get_activity_content reads it; lunar is its
 * lunar date.
 */
public class Activities {
	private String articleid;
	private String time;
	private String title;
	private String cover;
	private String created_on;
	private String lunar;

	/**
	 * Every value stays a string, ids included. Nothing is parsed or checked, so null or empty
	 * text passes straight through to the getters.
	 */
	public Activities(String articleid, String time, String title, String cover, String created_on,
			String lunar) {
		this.articleid = articleid;
		this.time = time;
		this.title = title;
		this.cover = cover;
		this.created_on = created_on;
		this.lunar = lunar;
	}

	public String getArticleid() {
		return articleid;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getLunar() {
		return lunar;
	}
}
