/*
 * Serializable holder for one tip: its text, creation time and audit status, together with the
 * posting user's id, name and avatar, seven Strings in all. It is filled through the
 * seven-argument constructor or through setters, and nothing is validated or converted.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.io.Serializable;

public class Tips implements Serializable {

    private String tipid;
    private String tip;
    private String created_on;
    /**
     * Audit status is stored as text exactly as received; no set of allowed values is enforced
     * here.
     */
    private String audit_status;
    private String userid;
    private String name;
    private String avatar;

    /**
     * Leaves all seven fields null.
     */
    public Tips() {
    }

    /**
     * Arguments follow field declaration order, the tip fields first, then userid, name and
     * avatar. All are Strings, so ordering mistakes compile without warning.
     */
    public Tips(String tipid, String tip, String created_on, String audit_status, String userid, String name, String avatar) {
        this.tipid = tipid;
        this.tip = tip;
        this.created_on = created_on;
        this.audit_status = audit_status;
        this.userid = userid;
        this.name = name;
        this.avatar = avatar;
    }

    public String getTipid() {
        return tipid;
    }

    public void setTipid(String tipid) {
        this.tipid = tipid;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
