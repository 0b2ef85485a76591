/*
 * Holds a flat record of 14 String properties, each with a getter and setter, created either
 * through the 14-argument constructor or empty and filled afterwards. The fields carry no
 * initializers, so unset values are null. Unlike the other beans in this package, it does not
 * implement Serializable, so ObjectOutputStream rejects it with NotSerializableException.
 */
package org.misaza.bwg.com.belnotro.bean;

public class ZhouBian {
	private String destid;
	private String name;
	private String cover;
	private String type;
	private String category;
	private String dest_types;
	private String poitype;
	/**
	 * Baidu and Google coordinate and range values sit side by side as separate text fields.
	 * Nothing here converts between them or keeps them consistent, so a setter updating one leaves
	 * its counterpart unchanged.
	 */
	private String baidu_lnglat;
	private String google_lnglat;
	private String baidu_range;
	private String google_range;
	private String xy;
	private String videos;
	private String audios;
	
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getDest_types() {
		return dest_types;
	}
	public void setDest_types(String dest_types) {
		this.dest_types = dest_types;
	}
	public String getPoitype() {
		return poitype;
	}
	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}
	public String getBaidu_lnglat() {
		return baidu_lnglat;
	}
	public void setBaidu_lnglat(String baidu_lnglat) {
		this.baidu_lnglat = baidu_lnglat;
	}
	public String getGoogle_lnglat() {
		return google_lnglat;
	}
	public void setGoogle_lnglat(String google_lnglat) {
		this.google_lnglat = google_lnglat;
	}
	public String getBaidu_range() {
		return baidu_range;
	}
	public void setBaidu_range(String baidu_range) {
		this.baidu_range = baidu_range;
	}
	public String getGoogle_range() {
		return google_range;
	}
	public void setGoogle_range(String google_range) {
		this.google_range = google_range;
	}
	public String getXy() {
		return xy;
	}
	public void setXy(String xy) {
		this.xy = xy;
	}
	public String getVideos() {
		return videos;
	}
	public void setVideos(String videos) {
		this.videos = videos;
	}
	public String getAudios() {
		return audios;
	}
	public void setAudios(String audios) {
		this.audios = audios;
	}


	/**
	 * Assigns arguments in declaration order, from destid to audios. Since all are Strings, the
	 * compiler does not check argument order, and any null is stored as is.
	 */
	public ZhouBian(String destid, String name, String cover, String type,
			String category, String dest_types, String poitype,
			String baidu_lnglat, String google_lnglat, String baidu_range,
			String google_range, String xy, String videos, String audios) {
		super();
		this.destid = destid;
		this.name = name;
		this.cover = cover;
		this.type = type;
		this.category = category;
		this.dest_types = dest_types;
		this.poitype = poitype;
		this.baidu_lnglat = baidu_lnglat;
		this.google_lnglat = google_lnglat;
		this.baidu_range = baidu_range;
		this.google_range = google_range;
		this.xy = xy;
		this.videos = videos;
		this.audios = audios;
	}

	/**
	 * Leaves every field null.
	 */
	public ZhouBian() {
		super();
	
	}
	
}
