/*
 * Serializable holder for a child destination summary with six String fields. It is filled through
 * the six-argument constructor or by setters after the empty one. Counts and ticket values are
 * kept as text, so any arithmetic on child_count needs parsing first.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.io.Serializable;

public class Childs implements Serializable {

    private String destid;
    private String name;
    private String cover;
    private String baidu_lnglat;
    private String child_count;
    private String ticket;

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

    public String getBaidu_lnglat() {
        return baidu_lnglat;
    }

    public void setBaidu_lnglat(String baidu_lnglat) {
        this.baidu_lnglat = baidu_lnglat;
    }

    public String getChild_count() {
        return child_count;
    }

    public void setChild_count(String child_count) {
        this.child_count = child_count;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * Parameters map to fields in declaration order; all six are Strings, so a swapped pair is not
     * caught by the compiler.
     */
    public Childs(String destid, String name, String cover, String baidu_lnglat, String child_count, String ticket) {
        this.destid = destid;
        this.name = name;
        this.cover = cover;
        this.baidu_lnglat = baidu_lnglat;
        this.child_count = child_count;
        this.ticket = ticket;
    }

    /**
     * All fields stay null until setters are called.
     */
    public Childs() {

    }
}
