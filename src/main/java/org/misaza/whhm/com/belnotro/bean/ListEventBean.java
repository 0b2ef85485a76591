/*
 * Carries one event listing as plain strings: id, title, cover, category, organizer, address,
 * start and end times, a sign-up flag, a deadline, two counts and a link. The values are set only
 * through the two constructors and are read through the getters.
 */
package org.misaza.whhm.com.belnotro.bean;

public class ListEventBean {

	private String eventid;
	private String title;
	private String cover;
	private String category;
	private String organizer;
	private String address;
	private String starttime;
	private String endtime;
	private String need_signup;
	private String deadline;
	private String number;
	private String per_number;
	private String url;

	/**
	 * Every value is stored exactly as passed, with no parsing or checks, so times and counts keep
	 * whatever string form the caller used.
	 */
	public ListEventBean(String eventid, String title, String cover, String category, String organizer, String address, String starttime, String endtime, String need_signup, String deadline, String number, String per_number, String url) {
		this.eventid = eventid;
		this.title = title;
		this.cover = cover;
		this.category = category;
		this.organizer = organizer;
		this.address = address;
		this.starttime = starttime;
		this.endtime = endtime;
		this.need_signup = need_signup;
		this.deadline = deadline;
		this.number = number;
		this.per_number = per_number;
		this.url = url;
	}

	/**
	 * Short form: deadline, number and per_number are not assigned here and stay null for beans
	 * built this way.
	 */
	public ListEventBean(String eventid, String title, String cover, String category, String organizer, String address, String starttime, String endtime, String need_signup, String url) {
		this.eventid = eventid;
		this.title = title;
		this.cover = cover;
		this.category = category;
		this.organizer = organizer;
		this.address = address;
		this.starttime = starttime;
		this.endtime = endtime;
		this.need_signup = need_signup;
		this.url = url;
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

	public String getOrganizer() {
		return organizer;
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

	public String getNeed_signup() {
		return need_signup;
	}
}
