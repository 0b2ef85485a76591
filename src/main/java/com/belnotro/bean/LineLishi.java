/*
 * Holds a single destid String, set by the constructor or setter; the no-argument form leaves it
 * null.
 */
package com.belnotro.bean;

public class LineLishi {
	private String destid;

	public String getDestid() {
		return destid;
	}

	public void setDestid(String destid) {
		this.destid = destid;
	}
 public LineLishi(String destid) {
	this.destid=destid;
}
 public LineLishi() {

}
}
