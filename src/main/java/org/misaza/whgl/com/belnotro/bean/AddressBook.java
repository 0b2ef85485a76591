/*
 * Holds one contact entry as twelve strings. The constructor sets them all, and none of them
 * changes afterwards.
 */
package org.misaza.whgl.com.belnotro.bean;

public class AddressBook {

	private String id;
	private String name;
	private String sex;
	private String department;
	private String position;
	private String phone;
	private String phone_mobile;
	private String phone_short;
	private String email;
	private String qq;
	private String address;
	private String avatar;

	/**
	 * Every parameter is a String, so arguments passed in the wrong order still compile. Callers
	 * must keep this exact order.
	 */
	public AddressBook(String id, String name, String sex, String department, String position, String phone, String phone_mobile, String phone_short, String email, String qq, String address, String avatar) {
		this.id = id;
		this.name = name;
		this.sex = sex;
		this.department = department;
		this.position = position;
		this.phone = phone;
		this.phone_mobile = phone_mobile;
		this.phone_short = phone_short;
		this.email = email;
		this.qq = qq;
		this.address = address;
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public String getDepartment() {
		return department;
	}

	public String getPosition() {
		return position;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * phone, phone_mobile and phone_short are separate values. None falls back to another when it
	 * is empty.
	 */
	public String getPhone_mobile() {
		return phone_mobile;
	}

	public String getPhone_short() {
		return phone_short;
	}

	public String getEmail() {
		return email;
	}

	public String getQq() {
		return qq;
	}

	public String getAddress() {
		return address;
	}

	public String getAvatar() {
		return avatar;
	}
}
