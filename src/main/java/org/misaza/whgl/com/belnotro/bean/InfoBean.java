/*
 * Holds a person's profile as seven strings set only by the constructor, with a getter for each
 * field and no setters.
 */
package org.misaza.whgl.com.belnotro.bean;

public class InfoBean {

	private String name;
	private String position;
	private String avatar;
	private String sex;
	private String phone_mobile;
	private String email;
	private String qq;

	/**
	 * All arguments are Strings, and their order differs from AddressBook's. Swapped values
	 * therefore compile without any warning.
	 */
	public InfoBean(String name, String position, String avatar, String sex, String phone_mobile, String email, String qq) {
		this.name = name;
		this.position = position;
		this.avatar = avatar;
		this.sex = sex;
		this.phone_mobile = phone_mobile;
		this.email = email;
		this.qq = qq;
	}

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getSex() {
		return sex;
	}

	public String getPhone_mobile() {
		return phone_mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getQq() {
		return qq;
	}
}
