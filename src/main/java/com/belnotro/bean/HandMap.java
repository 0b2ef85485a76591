/*
 * Holds a place's numeric id, destination id, name, raw coordinate text and a distance value. The
 * no-argument constructor leaves id and distance at 0 and the strings null, and the five-argument
 * constructor sets all five fields at once.
 */
package com.belnotro.bean;

public class HandMap {
	
    public HandMap() {
		super();
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public HandMap(int id, String destid, String name, String baidu_lnglat,
			double distance) {
		super();
		this.id = id;
		this.destid = destid;
		this.name = name;
		this.baidu_lnglat = baidu_lnglat;
		this.distance = distance;
	}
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
	public String getBaidu_lnglat() {
		return baidu_lnglat;
	}
	public void setBaidu_lnglat(String baidu_lnglat) {
		this.baidu_lnglat = baidu_lnglat;
	}
	/**
	 * Returns whatever value was last set; nothing here computes it from the coordinates.
	 */
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	private	int id;
	private	String destid;
	private	String name;
	private	String baidu_lnglat;
	private	double distance;
	
}
