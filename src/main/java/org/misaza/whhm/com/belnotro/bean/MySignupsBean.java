/*
 * Carries one of the user's sign-ups as plain strings, covering the event's id, title, cover,
 * category, place, times and several status flags. The values are filled once by a constructor and
 * read back through getters, with no conversion, so flags such as readed and deleted stay strings.
 */
package org.misaza.whhm.com.belnotro.bean;

public class MySignupsBean {

	private String eventid;
	private String title;
	private String cover;
	private String category;
	private String name;
	private String address;
	private String baidu_lnglat;
	private String starttime;
	private String endtime;
	private String status;
	private String weixin_note_time;
	private String signup_status;
	private String readed;
	private String deleted;

	/**
	 * All fourteen parameters are Strings, so two values passed in the wrong order still compile;
	 * for example, status and signup_status swapped would go unnoticed until they are shown.
	 */
	public MySignupsBean(String eventid, String title, String cover, String category, String name, String address, String baidu_lnglat, String starttime, String endtime, String status, String weixin_note_time, String signup_status, String readed, String deleted) {
		this.eventid = eventid;
		this.title = title;
		this.cover = cover;
		this.category = category;
		this.name = name;
		this.address = address;
		this.baidu_lnglat = baidu_lnglat;
		this.starttime = starttime;
		this.endtime = endtime;
		this.status = status;
		this.weixin_note_time = weixin_note_time;
		this.signup_status = signup_status;
		this.readed = readed;
		this.deleted = deleted;
	}

	/**
	 * Same as the full constructor but without weixin_note_time and signup_status; on beans built
	 * this way, getWeixin_note_time and getSignup_status return null.
	 */
	public MySignupsBean(String eventid, String title, String cover, String category, String name, String address, String baidu_lnglat, String starttime, String endtime, String status, String readed, String deleted) {
		this.eventid = eventid;
		this.title = title;
		this.cover = cover;
		this.category = category;
		this.name = name;
		this.address = address;
		this.baidu_lnglat = baidu_lnglat;
		this.starttime = starttime;
		this.endtime = endtime;
		this.status = status;
		this.readed = readed;
		this.deleted = deleted;
	}

	public String getEventid() {
		return eventid;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getCategory() {
		return category;
	}

	public String getAddress() {
		return address;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getStatus() {
		return status;
	}

	public String getWeixin_note_time() {
		return weixin_note_time;
	}

	public String getSignup_status() {
		return signup_status;
	}

	/**
	 * Returned as the raw string; callers decide which values count as read.
	 */
	public String getReaded() {
		return readed;
	}

	public String getDeleted() {
		return deleted;
	}
}
