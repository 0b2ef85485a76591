package org.misaza.whgl.com.quanotec.phone;

import java.io.UnsupportedEncodingException;

/**
 * One address book row: a contact (type 0) or a section header (type 1). The head character is
 * the upper-case initial of the name (for a Chinese character, the initial of its reading, from
 * its GB2312 position), or "#"; name_en is that initial followed by the name, so that sorting by
 * it keeps each letter's contacts together.
 */
public class PhoneBean {

	private static final int[] GB_BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297,
			47614, 48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218,
			52698, 52980, 53689, 54481, 55290};
	private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
			'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

	private String id;
	private String name;
	private String name_en;
	private String headChar;
	private String avatar;
	private String phone;
	private String phone_mobile;
	private String position;
	private String department;
	private int type;
	private boolean onlyOne;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		this.headChar = headCharOf(name);
		this.name_en = headChar + name;
	}

	public String getName_en() {
		return name_en;
	}

	public String getHeadChar() {
		return headChar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone_mobile() {
		return phone_mobile;
	}

	public void setPhone_mobile(String phone_mobile) {
		this.phone_mobile = phone_mobile;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isOnlyOne() {
		return onlyOne;
	}

	public void setOnlyOne(boolean onlyOne) {
		this.onlyOne = onlyOne;
	}

	private static String headCharOf(String name) {
		if (name == null || name.length() == 0) {
			return "#";
		}
		char c = name.charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length == 2) {
				int code = (b[0] & 0xFF) * 256 + (b[1] & 0xFF);
				for (int i = 0; i < GB_LETTERS.length; i++) {
					if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
						return String.valueOf(GB_LETTERS[i]);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return "#";
	}
}
