/*
 * Mutable holder of five String values (destid, desttype, destname, destaudio, destvideo), built
 * through the five-argument constructor or empty and filled by setters, with no parsing or checks.
 */
package com.belnotro.bean;

public class Lishi {
	private String destid;
	private String desttype;
	private String destname;
	private String destaudio;
	private String destvideo;

	public String getDestid() {
		return destid;
	}

	public void setDestid(String destid) {
		this.destid = destid;
	}

	public String getDesttype() {
		return desttype;
	}

	public void setDesttype(String desttype) {
		this.desttype = desttype;
	}

	public String getDestname() {
		return destname;
	}

	public void setDestname(String destname) {
		this.destname = destname;
	}

	public String getDestaudio() {
		return destaudio;
	}

	public void setDestaudio(String destaudio) {
		this.destaudio = destaudio;
	}

	public String getDestvideo() {
		return destvideo;
	}

	public void setDestvideo(String destvideo) {
		this.destvideo = destvideo;
	}

	/**
	 * Parameters map one-to-one onto the fields in declared order; as all are String, swapped
	 * arguments compile without error.
	 */
	public Lishi(String destid, String desttype, String destname,
			String destaudio, String destvideo) {

		this.destid = destid;
		this.desttype = desttype;
		this.destname = destname;
		this.destaudio = destaudio;
		this.destvideo = destvideo;
	}

	public Lishi() {
	}

}
