/*
 * Mutable holder of fifteen String values, built through the fifteen-argument constructor or empty
 * and filled by setters. Values that read as numbers, such as width, height and like_count, are
 * still kept as text, so any caller that needs arithmetic must parse them and handle a null or
 * non-numeric value itself.
 */
package com.belnotro.bean;

public class MoreMemorys {
	private String memoryid;
	/**
	 * Stored as text alongside height; nothing ties the two together or checks that either is
	 * positive.
	 */
	private String width;
	private String height;
	private String pic;
	private String desc;
	private String audit_status;
	private String created_on;
	private String photo_on;
	/**
	 * Kept as a String; a caller that counts with it must parse it, and Integer.parseInt throws
	 * NumberFormatException for null or non-numeric text.
	 */
	private String like_count;
	private String user;
	/**
	 * destid and dest are separate fields, as are roadid and road; setting one of a pair never
	 * updates the other.
	 */
	private String destid;
	private String dest;
	private String roadid;
	private String road;
	private String liked;

	public String getMemoryid() {
		return memoryid;
	}

	public void setMemoryid(String memoryid) {
		this.memoryid = memoryid;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAudit_status() {
		return audit_status;
	}

	public void setAudit_status(String audit_status) {
		this.audit_status = audit_status;
	}

	public String getCreated_on() {
		return created_on;
	}

	public void setCreated_on(String created_on) {
		this.created_on = created_on;
	}

	public String getPhoto_on() {
		return photo_on;
	}

	public void setPhoto_on(String photo_on) {
		this.photo_on = photo_on;
	}

	public String getLike_count() {
		return like_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getDestid() {
		return destid;
	}

	public void setDestid(String destid) {
		this.destid = destid;
	}

	public String getDest() {
		return dest;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getRoadid() {
		return roadid;
	}

	public void setRoadid(String roadid) {
		this.roadid = roadid;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	public String getLiked() {
		return liked;
	}

	public void setLiked(String liked) {
		this.liked = liked;
	}

	/**
	 * All fifteen parameters are String and are assigned in declared order, so a swapped pair such
	 * as width and height compiles silently and stores each value in the other field.
	 */
	public MoreMemorys(String memoryid, String width, String height, String pic,
			String desc, String audit_status, String created_on,
			String photo_on, String like_count, String user, String destid,
			String dest, String roadid, String road, String liked) {
		this.memoryid = memoryid;
		this.width = width;
		this.height = height;
		this.pic = pic;
		this.desc = desc;
		this.audit_status = audit_status;
		this.created_on = created_on;
		this.photo_on = photo_on;
		this.like_count = like_count;
		this.user = user;
		this.destid = destid;
		this.dest = dest;
		this.roadid = roadid;
		this.road = road;
		this.liked = liked;
	}

	public MoreMemorys() {

	}

}
