/*
 * One event as shown by ListEventAdapter. Its six strings are set once in the constructor.
 */
package org.misaza.bwg.com.belnotro.bean;

public class ListEventBean {

	/**
	 * Not shown in the row; kept to identify the event.
	 */
	private String eventid;
	private String title;
	private String cover;
	private String time;
	private String address;
	private String organizer;

	/**
	 * The argument order must match the fields: swapping two String arguments compiles but shows
	 * wrong text.
	 */
	public ListEventBean(String eventid, String title, String cover, String time, String address, String organizer) {
		this.eventid = eventid;
		this.title = title;
		this.cover = cover;
		this.time = time;
		this.address = address;
		this.organizer = organizer;
	}

	public String getEventid() {
		return eventid;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Passed to YWDImage by ListEventAdapter to load the row image.
	 */
	public String getCover() {
		return cover;
	}

	public String getTime() {
		return time;
	}

	public String getAddress() {
		return address;
	}

	public String getOrganizer() {
		return organizer;
	}
}
