/*
 * Holder for a named place with a numeric id and a distance. These are the two keys that
 * NumComparator and SortComparator read when ordering HandMap objects. Not Serializable.
 */
package org.misaza.bwg.com.belnotro.bean;

public class HandMap {
    private int id;
    private String destid;
    private String name;
    private String baidu_lnglat;
    /**
     * A plain double with no unit conversion here; SortComparator orders by it ascending, and an
     * unset value is 0.0.
     */
    private double distance;

    public HandMap() {
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Takes the five values in field declaration order.
     */
    public HandMap(int id, String destid, String name, String baidu_lnglat, double distance) {
        this.id = id;
        this.destid = destid;
        this.name = name;
        this.baidu_lnglat = baidu_lnglat;
        this.distance = distance;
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

    public String getBaidu_lnglat() {
        return baidu_lnglat;
    }

    public void setBaidu_lnglat(String baidu_lnglat) {
        this.baidu_lnglat = baidu_lnglat;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }



}
