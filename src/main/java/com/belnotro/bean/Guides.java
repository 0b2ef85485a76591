/*
 * Holds one guide's id, title, summary, cover, creation time and coordinate text, all as strings,
 * filled either by the six-argument constructor or through setters after the no-argument
 * constructor.
 */
package com.belnotro.bean;

public class Guides  {

	private String guideid;
	private String title;
	private String summary;
	private String cover;
	/**
	 * The creation time is kept as the text given; no date parsing happens here.
	 */
	private String created_on;
    /**
     * Coordinate text is stored raw and not parsed by this class.
     */
    private String  baidu_lnglat;
    
    
	public String getBaidu_lnglat() {
		return baidu_lnglat;
	}
	public void setBaidu_lnglat(String baidu_lnglat) {
		this.baidu_lnglat = baidu_lnglat;
	}
	public String getGuideid() {
		return guideid;
	}
	public void setGuideid(String guideid) {
		this.guideid = guideid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getCreated_on() {
		return created_on;
	}
	public void setCreated_on(String created_on) {
		this.created_on = created_on;
	}
	/**
	 * baidu_lnglat is the last argument, after created_on, unlike its position among the fields'
	 * accessors.
	 */
	public Guides(String guideid, String title, String summary, String cover,
			String created_on, String baidu_lnglat) {
		super();
		this.guideid = guideid;
		this.title = title;
		this.summary = summary;
		this.cover = cover;
		this.created_on = created_on;
		this.baidu_lnglat = baidu_lnglat;
	}
	
	/**
	 * Leaves every field null.
	 */
	public Guides(){
		
	}
}
