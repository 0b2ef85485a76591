/*
 * Topic entry with id, title, memo, logo and type. All are strings set once in the constructor and
 * read-only after that.
 */
package org.misaza.bwg.com.belnotro.bean;

public class Topics {

	private String topicid;
	private String title;
	private String memo;
	private String logo;
	/**
	 * Type stays a raw string; no set of allowed values is enforced.
	 */
	private String type;

	public Topics(String topicid, String title, String memo, String logo, String type) {
		this.topicid = topicid;
		this.title = title;
		this.memo = memo;
		this.logo = logo;
		this.type = type;
	}

	public String getTopicid() {
		return topicid;
	}

	public String getTitle() {
		return title;
	}

	public String getMemo() {
		return memo;
	}

	public String getLogo() {
		return logo;
	}

	public String getType() {
		return type;
	}
}
