/*
 * Wraps one private SharedPreferences file, named by the caller, in typed getters and setters for
 * app settings and user details. A single editor is created in the constructor and reused; every
 * setter puts one value and calls commit(), so the write finishes synchronously on the calling
 * thread before it returns. Getters fall back to a default when the key is absent, mostly an empty
 * string, so an unset value and a stored empty string look the same.
 */
package briviza.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
    private SharedPreferences sp;
    /**
     * Reused by every setter; each commit() writes the one pending change, and its boolean result
     * is ignored.
     */
    private SharedPreferences.Editor editor;

    public SharePreferenceUtil(Context context, String file) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getSharedPreferences(file,
                Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void setFirstLanguage(String language) {
        editor.putString("first_language", language);
        editor.commit();
    }

    public String getFirstLanguage() {
        // First language and language are separate keys, first_language and language.
        return sp.getString("first_language", "");
    }


    public void setLanguage(String language) {
        editor.putString("language", language);
        editor.commit();
    }

    public String getLanguage() {
        return sp.getString("language", "");
    }

    public void setUnionid(String unionid) {
        editor.putString("unionid", unionid);
        editor.commit();
    }

    public String getUnionid() {
        return sp.getString("unionid", "");
    }

    public void setAccess_token(String Access_token) {
        editor.putString("access_token", Access_token);
        editor.commit();
    }

    public String getAccess_token() {
        return sp.getString("access_token", "");
    }

    public String getUpdateon() {
        // Unlike the other strings, this returns a fixed non-empty value until setUpdateon stores
        // one.
        return sp.getString("updateon", "1447658032");
    }

    public void setUpdateon(String updateon) {
        editor.putString("updateon", updateon);
        editor.commit();
    }

    public String getWys_url() {
        // The key is wys, not the method name, so other code reading the file directly must use
        // that key.
        return sp.getString("wys", "");
    }

    public void setWys_url(String wys) {
        editor.putString("wys", wys);
        editor.commit();
    }

    public String getFeedback_url() {
        return sp.getString("feedback_url", "");
    }

    public void setFeedback_url(String feedback_url) {
        editor.putString("feedback_url", feedback_url);
        editor.commit();
    }

    public String getAbout_url() {
        return sp.getString("about_url", "");
    }

    public void setAbout_url(String about_url) {
        editor.putString("about_url", about_url);
        editor.commit();
    }

    public String getDevice_token() {
        return sp.getString("device_token", "");
    }

    public void setDevice_token(String device_token) {
        editor.putString("device_token", device_token);
        editor.commit();
    }

    public int getCode() {
        // Returns 1 when no code has been stored.
        return sp.getInt("code", 1);
    }

    public void setCode(int code) {
        editor.putInt("code", code);
        editor.commit();
    }


    public String getUserId() {
        // Stored under userid; setUserId writes the same key.
        return sp.getString("userid", "");
    }

    public void setUserId(String userid) {
        editor.putString("userid", userid);
        editor.commit();
    }


    public void setPasswd(String passwd) {
        editor.putString("passwd", passwd);
        editor.commit();
    }

    public String getPasswd() {
        return sp.getString("passwd", "");
    }


    public String getUserName() {
        return sp.getString("username", "");
    }

    public void setUserName(String name) {
        editor.putString("username", name);
        editor.commit();
    }

    public String getUserAvatar() {
        return sp.getString("user_avatar", "");
    }

    public void setUserAvatar(String user_avatar) {
        editor.putString("user_avatar", user_avatar);
        editor.commit();
    }

    public String getUserPhone() {
        return sp.getString("userphone", "");
    }

    public void setUserPhone(String userphone) {
        editor.putString("userphone", userphone);
        editor.commit();
    }

    public void setIsFirst(boolean isFirst) {
        editor.putBoolean("isFirst", isFirst);
        editor.commit();
    }

    public boolean getisFirst() {
        // Defaults to true, so this reports first use until setIsFirst(false) has been committed.
        return sp.getBoolean("isFirst", true);
    }

    public void setEnabled(boolean enabled) {
        editor.putBoolean("enabled", enabled);
        editor.commit();
    }

    public boolean getEnabled() {
        // Also defaults to true when never set.
        return sp.getBoolean("enabled", true);
    }

    public String getWeiXin() {
        return sp.getString("weixin", "");
    }

    /**
     * The getter is spelled getWeiXin but both use the key weixin.
     */
    public void setWeixin(String weixin) {
        editor.putString("weixin", weixin);
        editor.commit();
    }

    public String getPeopleName() {
        return sp.getString("peoplename", "");
    }

    public void setPeopleName(String peoplename) {
        editor.putString("peoplename", peoplename);
        editor.commit();
    }

    public String getBwgHtmlTpl() {
        // Key html_tpl, shared with setBwgHtmlTpl.
        return sp.getString("html_tpl", "");
    }

    public void setBwgHtmlTpl(String html_tpl) {
        editor.putString("html_tpl", html_tpl);
        editor.commit();
    }
    public String getOrderVenueName() {
        // Venue name and phone use the keys order_name and order_phone.
        return sp.getString("order_name", "");
    }
    public void setOrderVenueName(String name) {
        editor.putString("order_name", name);
        editor.commit();
    }
    public String getOrderVenuePhone() {
        return sp.getString("order_phone", "");
    }
    public void setOrderVenuePhone(String phone) {
        editor.putString("order_phone", phone);
        editor.commit();
    }

}
