/*
 * Holds just one destination id string, set by its constructor or setter; the empty constructor
 * leaves it null.
 */
package org.misaza.bwg.com.belnotro.bean;

public class LineLishi {


    private String destid;

    public String getDestid() {
        return destid;
    }

    public void setDestid(String destid) {
        this.destid = destid;
    }

    public LineLishi(String destid) {
        this.destid = destid;
    }

    public LineLishi() {

    }

}
