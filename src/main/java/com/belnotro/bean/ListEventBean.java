package com.belnotro.bean;

/**
 * One article found by the culture search: its id, title, cover and the id and name of its
 * category.
 */
public class ListEventBean {
	private String articleid;
	private String title;
	private String cover;
	private String categoryid;
	private String name;

	public ListEventBean(String articleid, String title, String cover, String categoryid,
			String name) {
		this.articleid = articleid;
		this.title = title;
		this.cover = cover;
		this.categoryid = categoryid;
		this.name = name;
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

	public String getName() {
		return name;
	}
}
