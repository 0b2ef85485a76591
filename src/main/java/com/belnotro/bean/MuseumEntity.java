/*
 * A mutable museum record filled through setters, then read by MuseumAdapter to pick and fill a
 * card.
 */
package com.belnotro.bean;

/**
 * A museum card of the museum tab, copied from HomeListBean; type 0 marks the first three.
 */
public class MuseumEntity {
    /**
     * A string id carried along for the caller; MuseumAdapter itself never reads it.
     */
    private String destid;
    private String name;
    private String cover;
    private String address;
    /**
     * Coordinates kept as one string; nothing here splits or parses them.
     */
    private String baidu_lnglat;
    private String ticket;
    private String tip;
    /**
     * An int left unset stays 0, so MuseumAdapter shows an entity that was never given setType as
     * a big card.
     */
    private int type;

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

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
