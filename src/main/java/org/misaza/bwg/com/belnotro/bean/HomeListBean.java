/*
 * Holder for one destination row with seven String fields covering identity, display text,
 * location, ticket and tip. It is filled by the seven-argument constructor or by setters after the
 * empty constructor. It is not Serializable, so it cannot go through Java serialization as is.
 */
package org.misaza.bwg.com.belnotro.bean;

public class HomeListBean {

    private String destid;
    private String name;
    private String cover;
    private String address;
    private String baidu_lnglat;
    /**
     * Ticket is held as text; no price or number parsing is done here.
     */
    private String ticket;
    private String tip;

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

    /**
     * Parameters map to fields in declaration order. Because all of them are Strings, swapping two
     * arguments such as address and baidu_lnglat still compiles but stores each value in the
     * other's field.
     */
    public HomeListBean(String destid, String name, String cover, String address, String baidu_lnglat, String ticket, String tip) {
        this.destid = destid;
        this.name = name;
        this.cover = cover;
        this.address = address;
        this.baidu_lnglat = baidu_lnglat;
        this.ticket = ticket;
        this.tip = tip;
    }

    /**
     * Every field is null until set.
     */
    public HomeListBean() {

    }
}
