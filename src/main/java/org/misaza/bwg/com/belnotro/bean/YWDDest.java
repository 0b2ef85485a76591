/*
 * Holds one destination record as 31 String properties, each with a plain getter and setter. Every
 * field starts as an empty string, so an instance made with the no-argument constructor returns ""
 * rather than null for anything never set. The all-arguments constructor takes values in field
 * declaration order and stores them unchanged, so a null argument stays null. Nothing here
 * validates or parses, and counts and altitude stay text that callers must convert themselves.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.io.Serializable;

/**
 * Implementing Serializable makes every field part of the serialized form. No serialVersionUID is
 * declared, so the runtime derives one from the class structure, and adding, removing or retyping
 * a field makes copies serialized with the older shape fail to deserialize.
 */
public class YWDDest  implements Serializable{
	/**
	 * The "" initializer here and on every field below gives a fresh no-argument instance empty
	 * strings instead of nulls; the all-arguments constructor overwrites them with whatever it is
	 * passed.
	 */
	private String destid="";
	private String name="";
	private String altitude="";
	/**
	 * Counts such as this one, like_count, read_count, comment_count, topic_count and guide_count
	 * are held as text, so arithmetic needs parsing and must handle the empty default:
	 * Integer.parseInt("12") gives 12, but Integer.parseInt("") throws NumberFormatException.
	 */
	private String child_count="";
	private String parentid="";
	private String type="";
	private String path="";
	private String scenicarea="";
	private String summary="";
	private String address="";
	private String baidu_lnglat="";
	private String baidu_range="";
	private String xy="";
	private String category="";
	private String scenic="";
	private String food="";
	private String hotel="";
	private String panoramas="";
	private String scenicareas="";
	private String like_count="";
	private String read_count="";
	private String liked="";
	private String comment_count="";
	private String comments="";
	private String lines="";
	private String topic_count="";
	private String topics="";
	private String map="";
	private String guide_count="";
	private String notice="";
	private String around_topic_stats="";
	/**
	 * Leaves every field at its "" initializer, so values arrive only through later setter calls.
	 */
	public YWDDest(){
		
	}
    /**
     * Parameters map one-to-one onto fields in declaration order, from destid through
     * around_topic_stats. Because all 31 are Strings, the compiler cannot catch two swapped
     * arguments, so call sites must keep this order exactly; a null argument replaces the ""
     * default with null.
     */
    public YWDDest(String destid, String name, String altitude,
			String child_count, String parentid, String type, String path,
			String scenicarea, String summary, String address,
			String baidu_lnglat, String baidu_range, String xy,
			String category, String scenic, String food, String hotel,
			String panoramas, String scenicareas, String like_count,
			String read_count, String liked, String comment_count,
			String comments, String lines, String topic_count, String topics,
			String map, String guide_count, String notice,
			String around_topic_stats) {
		super();
		this.destid = destid;
		this.name = name;
		this.altitude = altitude;
		this.child_count = child_count;
		this.parentid = parentid;
		this.type = type;
		this.path = path;
		this.scenicarea = scenicarea;
		this.summary = summary;
		this.address = address;
		this.baidu_lnglat = baidu_lnglat;
		this.baidu_range = baidu_range;
		this.xy = xy;
		this.category = category;
		this.scenic = scenic;
		this.food = food;
		this.hotel = hotel;
		this.panoramas = panoramas;
		this.scenicareas = scenicareas;
		this.like_count = like_count;
		this.read_count = read_count;
		this.liked = liked;
		this.comment_count = comment_count;
		this.comments = comments;
		this.lines = lines;
		this.topic_count = topic_count;
		this.topics = topics;
		this.map = map;
		this.guide_count = guide_count;
		this.notice = notice;
		this.around_topic_stats = around_topic_stats;
	}
	
	/**
	 * Getters return the stored reference and setters overwrite it without checks, so passing null
	 * to a setter makes the matching getter return null from then on, even though the field began
	 * as "".
	 */
	public String getGuide_count() {
		return guide_count;
	}
	public void setGuide_count(String guide_count) {
		this.guide_count = guide_count;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getAround_topic_stats() {
		return around_topic_stats;
	}
	public void setAround_topic_stats(String around_topic_stats) {
		this.around_topic_stats = around_topic_stats;
	}
	public String getMap() {
		return map;
	}
	public void setMap(String map) {
		this.map = map;
	}
	public String getLines() {
		return lines;
	}
	public void setLines(String lines) {
		this.lines = lines;
	}
	public String getTopic_count() {
		return topic_count;
	}
	public void setTopic_count(String topic_count) {
		this.topic_count = topic_count;
	}
	public String getTopics() {
		return topics;
	}
	public void setTopics(String topics) {
		this.topics = topics;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getLike_count() {
		return like_count;
	}
	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}
	public String getRead_count() {
		return read_count;
	}
	public void setRead_count(String read_count) {
		this.read_count = read_count;
	}
	public String getLiked() {
		return liked;
	}
	public void setLiked(String liked) {
		this.liked = liked;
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
	public String getAltitude() {
		return altitude;
	}
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	public String getChild_count() {
		return child_count;
	}
	public void setChild_count(String child_count) {
		this.child_count = child_count;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getScenicarea() {
		return scenicarea;
	}
	public void setScenicarea(String scenicarea) {
		this.scenicarea = scenicarea;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBaidu_lnglat() {
		return baidu_lnglat;
	}
	public void setBaidu_lnglat(String baidu_lnglat) {
		this.baidu_lnglat = baidu_lnglat;
	}
	public String getBaidu_range() {
		return baidu_range;
	}
	public void setBaidu_range(String baidu_range) {
		this.baidu_range = baidu_range;
	}
	public String getXy() {
		return xy;
	}
	public void setXy(String xy) {
		this.xy = xy;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getScenic() {
		return scenic;
	}
	public void setScenic(String scenic) {
		this.scenic = scenic;
	}
	public String getFood() {
		return food;
	}
	public void setFood(String food) {
		this.food = food;
	}
	public String getHotel() {
		return hotel;
	}
	public void setHotel(String hotel) {
		this.hotel = hotel;
	}
	public String getPanoramas() {
		return panoramas;
	}
	public void setPanoramas(String panoramas) {
		this.panoramas = panoramas;
	}
	public String getScenicareas() {
		return scenicareas;
	}
	public void setScenicareas(String scenicareas) {
		this.scenicareas = scenicareas;
	}
	
	
	
}
