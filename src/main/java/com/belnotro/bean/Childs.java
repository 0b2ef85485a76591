/*
 * Holds one child destination's id, name, cover, coordinate text, child count and ticket, all as
 * strings, set together through the six-argument constructor or one by one through setters.
 * Implementing Serializable lets instances be written with Java serialization.
 */
package com.belnotro.bean;

import java.io.Serializable;

public class Childs implements Serializable {

	private String destid;
	private String name;
	private String cover;
	/**
	 * Coordinate text is stored as given and is not parsed here.
	 */
	private String baidu_lnglat;
	/**
	 * The count is kept as text, so callers must parse it before doing arithmetic.
	 */
	private String child_count;
	private String ticket;
	
	
	
	public String getDestid() {
		return destid;
	}
	public void setDestid(String destid) {
		this.destid = destid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getBaidu_lnglat() {
		return baidu_lnglat;
	}
	public void setBaidu_lnglat(String baidu_lnglat) {
		this.baidu_lnglat = baidu_lnglat;
	}
	public String getChild_count() {
		return child_count;
	}
	public void setChild_count(String child_count) {
		this.child_count = child_count;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	/**
	 * All six fields are Strings, so the argument order destid, name, cover, baidu_lnglat,
	 * child_count, ticket must be followed exactly.
	 */
	public Childs(String destid, String name, String cover,
			String baidu_lnglat, String child_count, String ticket) {
		super();
		this.destid = destid;
		this.name = name;
		this.cover = cover;
		this.baidu_lnglat = baidu_lnglat;
		this.child_count = child_count;
		this.ticket = ticket;
	}
	
	/**
	 * Leaves every field null for setter-based filling.
	 */
	public Childs(){
		
	}
}
