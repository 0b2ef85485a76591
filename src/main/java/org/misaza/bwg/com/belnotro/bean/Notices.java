/*
 * Mutable notice record filled through setters after the empty constructor. It carries text fields
 * plus two numeric time values.
 */
package org.misaza.bwg.com.belnotro.bean;

public class Notices {

	private String noticeid;
	private String title;
	private String content;
	private String image;
	private String organization;
	/**
	 * A string, while end_on and read_on below are longs.
	 */
	private String created_on;
	/**
	 * Defaults to 0 until setEnd_on is called.
	 */
	private long end_on;
	/**
	 * Also 0 until set; nothing here changes it except the setter.
	 */
	private long read_on;

	public Notices() {
	}

	public String getNoticeid() {
		return noticeid;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getCreated_on() {
		return created_on;
	}

	public void setCreated_on(String created_on) {
		this.created_on = created_on;
	}

	public long getEnd_on() {
		return end_on;
	}

	public void setEnd_on(long end_on) {
		this.end_on = end_on;
	}

	public long getRead_on() {
		return read_on;
	}

	public void setRead_on(long read_on) {
		this.read_on = read_on;
	}
}
