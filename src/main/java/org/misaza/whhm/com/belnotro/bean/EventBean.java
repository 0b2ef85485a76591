/*
 * Immutable holder for one event's fields, all kept as strings. The full constructor sets all
 * fourteen fields. The short one sets nine and leaves signup_stop, signup, remain_number,
 * per_number and number null, so those getters return null for events built that way.
 */
package org.misaza.whhm.com.belnotro.bean;

public class EventBean {

	private String eventid;
	private String content;
	private String need_signup;
	private String signup_stop;
	private String signup;
	private String favorited;
	private String address;
	private String remain_number;
	private String per_number;
	private String number;
	private String title;
	private String starttime;
	private String endtime;
	private String cover;

	public EventBean(String eventid, String content, String need_signup, String signup_stop, String signup, String favorited, String address, String remain_number, String per_number, String number, String title, String starttime, String endtime, String cover) {
		this.eventid = eventid;
		this.content = content;
		this.need_signup = need_signup;
		this.signup_stop = signup_stop;
		this.signup = signup;
		this.favorited = favorited;
		this.address = address;
		this.remain_number = remain_number;
		this.per_number = per_number;
		this.number = number;
		this.title = title;
		this.starttime = starttime;
		this.endtime = endtime;
		this.cover = cover;
	}

	/**
	 * Argument order differs from the full constructor: favorited and address come before title,
	 * and need_signup comes after endtime.
	 */
	public EventBean(String eventid, String content, String favorited, String address, String title, String starttime, String endtime, String need_signup, String cover) {
		this.eventid = eventid;
		this.content = content;
		this.favorited = favorited;
		this.address = address;
		this.title = title;
		this.starttime = starttime;
		this.endtime = endtime;
		this.need_signup = need_signup;
		this.cover = cover;
	}

	public String getEventid() {
		return eventid;
	}

	public String getContent() {
		return content;
	}

	public String getNeed_signup() {
		return need_signup;
	}

	public String getSignup_stop() {
		return signup_stop;
	}

	public String getSignup() {
		return signup;
	}

	public String getFavorited() {
		return favorited;
	}

	public String getAddress() {
		return address;
	}

	public String getRemain_number() {
		return remain_number;
	}

	public String getPer_number() {
		return per_number;
	}

	public String getNumber() {
		return number;
	}

	public String getTitle() {
		return title;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getCover() {
		return cover;
	}
}
