/*
 * Immutable place record of id, name and cover, all set once in the constructor and only read
 * after that.
 */
package org.misaza.bwg.com.belnotro.bean;

public class Dest {

	private String destid;
	private String name;
	private String cover;

	public Dest(String destid, String name, String cover) {
		this.destid = destid;
		this.name = name;
		this.cover = cover;
	}

	public String getDestid() {
		return destid;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}
}
