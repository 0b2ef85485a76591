/*
 * Holds one comment and a summary of its article as strings fixed at construction. Several values,
 * such as like_count, liked and status, stay text, so callers do any parsing or comparison
 * themselves.
 */
package com.belnotro.bean;

/**
 * One of the user's comments with the article it was made on; category is the article's
 * category name.
 */
public class MyCommentBean {
	private String commentid;
	private String articleid;
	private String title;
	private String cover;
	private String category;
	private String comment;
	private String created_on;
	private String like_count;
	private String liked;
	/**
	 * status and reject_reason are stored side by side and returned as given; nothing here ties
	 * one to the other.
	 */
	private String status;
	private String reject_reason;
	private String categoryid;

	/**
	 * Takes twelve string arguments in a fixed order. Swapping two of them still compiles, so
	 * callers must follow this order exactly.
	 */
	public MyCommentBean(String commentid, String articleid, String title, String cover,
			String category, String comment, String created_on, String like_count, String liked,
			String status, String reject_reason, String categoryid) {
		this.commentid = commentid;
		this.articleid = articleid;
		this.title = title;
		this.cover = cover;
		this.category = category;
		this.comment = comment;
		this.created_on = created_on;
		this.like_count = like_count;
		this.liked = liked;
		this.status = status;
		this.reject_reason = reject_reason;
		this.categoryid = categoryid;
	}

	public String getCommentid() {
		return commentid;
	}

	public String getArticleid() {
		return articleid;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getComment() {
		return comment;
	}

	public String getCreated_on() {
		return created_on;
	}

	public String getLike_count() {
		return like_count;
	}

	public String getLiked() {
		return liked;
	}

	public String getStatus() {
		return status;
	}

	public String getReject_reason() {
		return reject_reason;
	}
}
