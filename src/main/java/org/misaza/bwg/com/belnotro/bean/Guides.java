/*
 * Holder for one guide entry with six String fields and plain accessors. Unlike several beans
 * beside it, it does not implement Serializable, so it cannot be written through Java
 * serialization as is.
 */
package org.misaza.bwg.com.belnotro.bean;

public class Guides {

    private String guideid;
    private String title;
    private String summary;
    private String cover;
    /**
     * The creation time is stored exactly as given; no date parsing or format check is done.
     */
    private String created_on;
    private String baidu_lnglat;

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
     * Constructor order differs from field order: baidu_lnglat is declared first but passed last.
     */
    public Guides(String guideid, String title, String summary, String cover, String created_on, String baidu_lnglat) {
        this.guideid = guideid;
        this.title = title;
        this.summary = summary;
        this.cover = cover;
        this.created_on = created_on;
        this.baidu_lnglat = baidu_lnglat;
    }

    /**
     * Leaves all six fields null.
     */
    public Guides() {

    }
}
