/*
 * Describes a service entry in one of two shapes, each filled by its own constructor. The
 * five-argument constructor sets id, appkey, appsecret, title and qrcode; the three-argument one
 * sets only the operate_ fields. Getters for the shape that was not built return null.
 */
package org.misaza.whhm.com.belnotro.bean;

public class ServiceBean {

	private String id;
	private String appkey;
	private String appsecret;
	private String title;
	private String qrcode;
	private String operate_id;
	private String operate_title;
	private String operate_qrcode;

	/**
	 * Leaves every field null.
	 */
	public ServiceBean() {
	}

	public ServiceBean(String id, String appkey, String appsecret, String title, String qrcode) {
		this.id = id;
		this.appkey = appkey;
		this.appsecret = appsecret;
		this.title = title;
		this.qrcode = qrcode;
	}

	public ServiceBean(String operate_id, String operate_title, String operate_qrcode) {
		this.operate_id = operate_id;
		this.operate_title = operate_title;
		this.operate_qrcode = operate_qrcode;
	}

	public String getTitle() {
		return title;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getOperate_title() {
		return operate_title;
	}

	public String getOperate_qrcode() {
		return operate_qrcode;
	}
}
