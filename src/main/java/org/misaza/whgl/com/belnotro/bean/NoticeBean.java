/*
 * Holds one notice's fields as strings. Only is_read can change after construction.
 */
package org.misaza.whgl.com.belnotro.bean;

public class NoticeBean {

	private String noticeid;
	private String title;
	private String department;
	private String created_on;
	private String is_read;
	private String desc;

	public NoticeBean(String noticeid, String title, String department, String created_on, String is_read, String desc) {
		this.noticeid = noticeid;
		this.title = title;
		this.department = department;
		this.created_on = created_on;
		this.is_read = is_read;
		this.desc = desc;
	}

	public String getNoticeid() {
		return noticeid;
	}

	public String getTitle() {
		return title;
	}

	public String getDepartment() {
		return department;
	}

	public String getCreated_on() {
		return created_on;
	}

	public String getIs_read() {
		return is_read;
	}

	/**
	 * Marks a notice read in place. ListNoticeAdapter hides the unread dot only when this value is
	 * exactly "true".
	 */
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getDesc() {
		return desc;
	}
}
