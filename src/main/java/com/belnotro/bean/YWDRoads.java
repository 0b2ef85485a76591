/*
 * Serializable holder of twenty-one String values for one record, built through the
 * twenty-one-argument constructor or empty and filled by setters. Values that read as numbers,
 * such as distance, max_altitude, min_altitude, tip_count and around_counter, are single Strings.
 * So are collection-like ones such as dests, sections, roadsections, medias and panoramas. Callers
 * must parse or split these values and cope with null.
 */
package com.belnotro.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default UID derived from the class shape changes when
 * fields change, and earlier serialized instances then fail to deserialize.
 */
public class YWDRoads  implements Serializable {
private String roadid;
private String type;
private String title;
private String summary;
private String content;
private String childs_map;
private String tour;
private String address;
/**
 * distance is text here; ordering records by it as a String compares character by character, so
 * "10" sorts before "9" unless it is parsed first.
 */
private String distance;
private String landscape;
private String medias;
private String panoramas;
private String dests;
private String sections;
/**
 * max_altitude and min_altitude are stored independently; nothing checks that max is not below
 * min.
 */
private String max_altitude;
private String min_altitude;
private String roadsections;
private String tip_count;
private String memorys;
private String around_counter;
private String packages;
public String getRoadid() {
	return roadid;
}
public void setRoadid(String roadid) {
	this.roadid = roadid;
}
public String getType() {
	return type;
}
public void setType(String type) {
	this.type = type;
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
public String getContent() {
	return content;
}
public void setContent(String content) {
	this.content = content;
}
public String getChilds_map() {
	return childs_map;
}
public void setChilds_map(String childs_map) {
	this.childs_map = childs_map;
}
public String getTour() {
	return tour;
}
public void setTour(String tour) {
	this.tour = tour;
}
public String getAddress() {
	return address;
}
public void setAddress(String address) {
	this.address = address;
}
public String getDistance() {
	return distance;
}
public void setDistance(String distance) {
	this.distance = distance;
}
public String getLandscape() {
	return landscape;
}
public void setLandscape(String landscape) {
	this.landscape = landscape;
}
public String getMedias() {
	return medias;
}
public void setMedias(String medias) {
	this.medias = medias;
}
public String getPanoramas() {
	return panoramas;
}
public void setPanoramas(String panoramas) {
	this.panoramas = panoramas;
}
public String getDests() {
	return dests;
}
public void setDests(String dests) {
	this.dests = dests;
}
public String getSections() {
	return sections;
}
public void setSections(String sections) {
	this.sections = sections;
}
public String getMax_altitude() {
	return max_altitude;
}
public void setMax_altitude(String max_altitude) {
	this.max_altitude = max_altitude;
}
public String getMin_altitude() {
	return min_altitude;
}
public void setMin_altitude(String min_altitude) {
	this.min_altitude = min_altitude;
}
public String getRoadsections() {
	return roadsections;
}
public void setRoadsections(String roadsections) {
	this.roadsections = roadsections;
}
public String getTip_count() {
	return tip_count;
}
public void setTip_count(String tip_count) {
	this.tip_count = tip_count;
}
public String getMemorys() {
	return memorys;
}
public void setMemorys(String memorys) {
	this.memorys = memorys;
}
public String getAround_counter() {
	return around_counter;
}
public void setAround_counter(String around_counter) {
	this.around_counter = around_counter;
}
public String getPackages() {
	return packages;
}
public void setPackages(String packages) {
	this.packages = packages;
}
/**
 * All twenty-one parameters are String and are assigned in declared order. With this many
 * same-typed arguments, a shifted or swapped pair compiles and silently lands in the wrong fields;
 * the no-argument constructor plus named setters avoids that.
 */
public YWDRoads(String roadid, String type, String title, String summary,
		String content, String childs_map, String tour, String address,
		String distance, String landscape, String medias, String panoramas,
		String dests, String sections, String max_altitude,
		String min_altitude, String roadsections, String tip_count,
		String memorys, String around_counter, String packages) {
	this.roadid = roadid;
	this.type = type;
	this.title = title;
	this.summary = summary;
	this.content = content;
	this.childs_map = childs_map;
	this.tour = tour;
	this.address = address;
	this.distance = distance;
	this.landscape = landscape;
	this.medias = medias;
	this.panoramas = panoramas;
	this.dests = dests;
	this.sections = sections;
	this.max_altitude = max_altitude;
	this.min_altitude = min_altitude;
	this.roadsections = roadsections;
	this.tip_count = tip_count;
	this.memorys = memorys;
	this.around_counter = around_counter;
	this.packages = packages;
}
/**
 * Leaves all twenty-one fields null.
 */
public YWDRoads() {
	
}

}
