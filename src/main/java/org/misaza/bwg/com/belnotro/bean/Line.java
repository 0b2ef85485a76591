/*
 * Tour line record of title, memo, hours, distance and places. It is filled only through the
 * five-argument constructor.
 */
package org.misaza.bwg.com.belnotro.bean;

public class Line {

	private String title;
	private String memo;
	private String hour;
	/**
	 * Kept as text; no numeric parsing happens here.
	 */
	private String km;
	private String dests;

	/**
	 * Has no setters, so an instance made here keeps every field null.
	 */
	public Line() {
	}

	public Line(String title, String memo, String hour, String km, String dests) {
		this.title = title;
		this.memo = memo;
		this.hour = hour;
		this.km = km;
		this.dests = dests;
	}

	public String getTitle() {
		return title;
	}

	public String getMemo() {
		return memo;
	}

	public String getHour() {
		return hour;
	}

	public String getKm() {
		return km;
	}

	public String getDests() {
		return dests;
	}
}
