/*
 * Place within a topic. It is built from thirteen strings in one constructor, and only id, name,
 * Baidu coordinates and memo can be read back.
 */
package org.misaza.bwg.com.belnotro.bean;

public class TopicDests {

	private String destid;
	private String name;
	private String type;
	private String parentid;
	private String cover;
	private String poitype;
	/**
	 * A single string, not split into longitude and latitude here.
	 */
	private String baidu_lnglat;
	private String google_lnglat;
	private String category;
	private String path;
	private String xy;
	private String memo;
	private String data;

	/**
	 * Thirteen positional String parameters, so a swapped pair such as baidu_lnglat and
	 * google_lnglat still compiles.
	 */
	public TopicDests(String destid, String name, String type, String parentid, String cover, String poitype, String baidu_lnglat, String google_lnglat, String category, String path, String xy, String memo, String data) {
		this.destid = destid;
		this.name = name;
		this.type = type;
		this.parentid = parentid;
		this.cover = cover;
		this.poitype = poitype;
		this.baidu_lnglat = baidu_lnglat;
		this.google_lnglat = google_lnglat;
		this.category = category;
		this.path = path;
		this.xy = xy;
		this.memo = memo;
		this.data = data;
	}

	public String getDestid() {
		return destid;
	}

	public String getName() {
		return name;
	}

	public String getBaidu_lnglat() {
		return baidu_lnglat;
	}

	public String getMemo() {
		return memo;
	}
}
