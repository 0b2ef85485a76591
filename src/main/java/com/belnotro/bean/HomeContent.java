/*
 * Serializable holder of seven String values, created whole through the seven-argument constructor
 * or empty and then filled through setters; no value is parsed or checked.
 */
package com.belnotro.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and older serialized instances then fail to deserialize with
 * InvalidClassException.
 */
public class HomeContent implements Serializable{
private String home_dest;
private String home_head;
private String weather;
private String topics;
private String topic_stats;
private String urls;
private String showlogin;

public String getUrls() {
	return urls;
}
public void setUrls(String urls) {
	this.urls = urls;
}
public String getShowlogin() {
	return showlogin;
}
public void setShowlogin(String showlogin) {
	this.showlogin = showlogin;
}
/**
 * urls and showlogin come last in the argument list, after topic_stats; all seven are String, so a
 * misordered call still compiles.
 */
public HomeContent(String home_dest, String home_head, String weather,
		String topics, String topic_stats,String urls,String showlogin) {
	this.home_dest = home_dest;
	this.home_head = home_head;
	this.weather = weather;
	this.topics = topics;
	this.topic_stats = topic_stats;
	this.urls=urls;
	this.showlogin=showlogin;
}
public HomeContent() {

}
public String getHome_dest() {
	return home_dest;
}
public void setHome_dest(String home_dest) {
	this.home_dest = home_dest;
}
public String getHome_head() {
	return home_head;
}
public void setHome_head(String home_head) {
	this.home_head = home_head;
}
public String getWeather() {
	return weather;
}
public void setWeather(String weather) {
	this.weather = weather;
}
public String getTopics() {
	return topics;
}
public void setTopics(String topics) {
	this.topics = topics;
}
public String getTopic_stats() {
	return topic_stats;
}
public void setTopic_stats(String topic_stats) {
	this.topic_stats = topic_stats;
}


}
