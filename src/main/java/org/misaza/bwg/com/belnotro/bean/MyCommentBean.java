/*
 * One comment by the user, with its status, review times, like data and the guide, topic or place
 * it refers to. It is stored as thirteen strings.
 */
package org.misaza.bwg.com.belnotro.bean;

public class MyCommentBean {

	private String commentid;
	private String content;
	private String rejected_on;
	private String guide;
	private String topic;
	private String destid;
	private String name;
	private String status;
	private String reason;
	private String like_count;
	/**
	 * A string here, unlike the boolean liked in CommentEntity.
	 */
	private String liked;
	private String accepted_on;
	private String created_on;

	/**
	 * Thirteen positional String parameters; a wrong order compiles without error.
	 */
	public MyCommentBean(String commentid, String content, String rejected_on, String guide, String topic, String destid, String name, String status, String reason, String like_count, String liked, String accepted_on, String created_on) {
		this.commentid = commentid;
		this.content = content;
		this.rejected_on = rejected_on;
		this.guide = guide;
		this.topic = topic;
		this.destid = destid;
		this.name = name;
		this.status = status;
		this.reason = reason;
		this.like_count = like_count;
		this.liked = liked;
		this.accepted_on = accepted_on;
		this.created_on = created_on;
	}
}
