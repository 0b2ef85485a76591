/*
 * Serializable holder for one topic's details: identity, type, title and text, a logo, a creation
 * time, and its destinations, photo groups, goods and photo count. Each of the eleven fields is a
 * String with a plain getter and setter, so values such as dests are kept as single unparsed
 * strings. The object is filled either through the eleven-argument constructor or field by field
 * after the empty one.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.io.Serializable;

public class TopicDetail implements Serializable {

    private String topicid;
    private String type;
    private String title;
    private String memo;
    private String description;
    private String logo;
    private String created_on;
    /**
     * dests, photogroups and goods are single Strings; this class never splits or decodes them
     * into items.
     */
    private String dests;
    private String photogroups;
    private String goods;
    /**
     * Photo count is text, so a value like "24" must be parsed before it can be used as a number.
     */
    private String photo_count;

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getDests() {
        return dests;
    }

    public void setDests(String dests) {
        this.dests = dests;
    }

    public String getPhotogroups() {
        return photogroups;
    }

    public void setPhotogroups(String photogroups) {
        this.photogroups = photogroups;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(String photo_count) {
        this.photo_count = photo_count;
    }




    /**
     * All fields start null, so getters return null until setters or the full constructor supply
     * values.
     */
    public TopicDetail() {

    }

    /**
     * Eleven String parameters in field declaration order, topicid first and photo_count last. All
     * share the same type, so a misordered call compiles and stores values in the wrong fields.
     */
    public TopicDetail(String topicid, String type, String title, String memo, String description, String logo, String created_on, String dests, String photogroups, String goods, String photo_count) {
        this.topicid = topicid;
        this.type = type;
        this.title = title;
        this.memo = memo;
        this.description = description;
        this.logo = logo;
        this.created_on = created_on;
        this.dests = dests;
        this.photogroups = photogroups;
        this.goods = goods;
        this.photo_count = photo_count;
    }


}
