/*
 * Serializable holder for seven String sections of a home screen payload, set together through the
 * constructor or one at a time through setters. No field is parsed or validated, so content such
 * as topics or weather stays as unprocessed text for whoever reads each getter to interpret.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.io.Serializable;

public class HomeContent implements Serializable{

    private String home_dest;
    private String home_head;
    private String weather;
    private String topics;
    private String topic_stats;
    private String urls;
    /**
     * Kept as a String rather than a boolean; nothing here converts it to a flag.
     */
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
     * Arguments follow field declaration order, with home_dest first and showlogin last.
     */
    public HomeContent(String home_dest, String home_head, String weather, String topics, String topic_stats, String urls, String showlogin) {
        this.home_dest = home_dest;
        this.home_head = home_head;
        this.weather = weather;
        this.topics = topics;
        this.topic_stats = topic_stats;
        this.urls = urls;
        this.showlogin = showlogin;
    }

    /**
     * All seven fields start null.
     */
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
