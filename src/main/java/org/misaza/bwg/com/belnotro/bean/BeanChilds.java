/*
 * Serializable value holder for one child destination with nine fields, each with a plain getter
 * and setter. It is filled either all at once through the nine-argument constructor or one field
 * at a time after the empty constructor. No method checks or converts its input, so coordinates
 * and ranges stay as the raw strings they were given.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.io.Serializable;

public class BeanChilds implements Serializable{

    private String destid;
    private String name;
    private String cover;
    private String category;
    private int altitude;
    /**
     * xy, baidu_lnglat and baidu_range are kept as unparsed strings; no splitting into numbers is
     * done in this class.
     */
    private String xy;
    private String baidu_lnglat;
    private String baidu_range;
    private boolean is_key_dest;

    /**
     * Arguments go to fields in declaration order; seven of them are Strings, so two swapped
     * string arguments still compile and are stored in the wrong fields.
     */
    public BeanChilds(String destid, String name, String cover, String category, int altitude, String xy, String baidu_lnglat, String baidu_range, boolean is_key_dest) {
        this.destid = destid;
        this.name = name;
        this.cover = cover;
        this.category = category;
        this.altitude = altitude;
        this.xy = xy;
        this.baidu_lnglat = baidu_lnglat;
        this.baidu_range = baidu_range;
        this.is_key_dest = is_key_dest;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public String getXy() {
        return xy;
    }

    public void setXy(String xy) {
        this.xy = xy;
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

    /**
     * Named after the field itself instead of following the getX/isX pattern, so callers must use
     * this exact name.
     */
    public boolean is_key_dest() {
        return is_key_dest;
    }

    public void setIs_key_dest(boolean is_key_dest) {
        this.is_key_dest = is_key_dest;
    }

    /**
     * Leaves every String null, altitude 0 and is_key_dest false until setters run.
     */
    public BeanChilds() {

    }
}
