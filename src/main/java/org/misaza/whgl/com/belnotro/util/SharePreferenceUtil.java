/*
 * Stores login, profile and app-state values in one private SharedPreferences file whose name the
 * caller chooses. Each getter reads one key with a fixed default. Each setter writes that key
 * through a shared editor and commits at once.
 */
package org.misaza.whgl.com.belnotro.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private SharedPreferences sp;
	/**
	 * Created once and reused by every setter. Each commit writes only the keys put since the
	 * previous commit.
	 */
	private SharedPreferences.Editor editor;


	public SharePreferenceUtil(Context c, String file) {
		sp = c.getSharedPreferences(file, Context.MODE_PRIVATE);
		// Obtained here so that every setter can put and commit without creating its own editor.
		editor = sp.edit();
	}

	/**  获取和设置Access_token */
	public void setAccess_token(String Access_token) {
		editor.putString("access_token", Access_token);
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded, and this method ignores that result.
		editor.commit();
	}

	public String getAccess_token() {
		return sp.getString("access_token", "");
	}
	
	/**  获取和设置Unionid */
	public void setUnionid(String unionid) {
		editor.putString("unionid", unionid);
		editor.commit();
	}

	public String getUnionid() {
		return sp.getString("unionid", "");
	}
	
	public String getUpdateon(){
		// Falls back to this fixed string, not an empty one, when no value has been stored.
		return sp.getString("updateon", "1447658032");
	}
	
	public void setUpdateon(String updateon ) {
	editor.putString("updateon", updateon);
	editor.commit();
	}
	
	/**  获取和设置用户usercode */
	public int getCode() {
		// Defaults to 1 when no code is stored.
		return sp.getInt("code", 1);
	}

	public void setCode(int code) {
		editor.putInt("code", code);
		editor.commit();
	}
	

	/** 获取和设置热门搜索点数 */
	public String getHistory() {
		return sp.getString("history", "");
	}

	public void setHistory(String hotleSearch) {
		editor.putString("history", hotleSearch);
		editor.commit();
	}

	/** 获取和保存客服意见 */
	public String getFeedBack() {
		return sp.getString("feedback", "");
	}

	public void setFeedBack(String feedback) {
		editor.putString("feedback", feedback);
		editor.commit();
	}

	/** 获取和保存关于我们--电话*/
	public String getAbout() {
		return sp.getString("about", "");
	}

	public void setAbout(String about) {
		editor.putString("about", about);
		editor.commit();
	}
	
	/** 获取和保存关于我们--微信*/
	public String getWeiXin() {
		return sp.getString("weixin", "");
	}

	public void setWeixin(String weixin) {
		editor.putString("weixin", weixin);
		editor.commit();
	}

	/** 获取和设置peoplename */
	public String getPeopleName(){
		return sp.getString("peoplename", "");
	}

	public void setPeopleName(String peoplename) {
		editor.putString("peoplename", peoplename);
		editor.commit();
	}
	/**
	 * 获取和保存用户名
	 */
	public String getUserName() {
		return sp.getString("username", "");
	}

	public void setUserName(String name) {
		editor.putString("username", name);
		editor.commit();
	}


	/** 获取和保存用户密码*/
	public String getUserPass() {
		return sp.getString("userpass", "");
	}

	public void setUserPass(String userpass) {
		editor.putString("userpass", userpass);
		editor.commit();
	}
	
	/** 获取和保存用户头像*/
	public String getUserAvatar() {
		return sp.getString("user_avatar", "");
	}
	
	public void setUserAvatar(String user_avatar) {
		editor.putString("user_avatar", user_avatar);
		editor.commit();
	}
	
	/** 获取和保存用户电话*/
	public String getUserPhone() {
		return sp.getString("userphone", "");
	}
	
	public void setUserPhone(String userphone) {
		editor.putString("userphone", userphone);
		editor.commit();
	}
	
	
	
	/** 获取和保存用户盒子的token*/
	public String getDevice_token() {
		return sp.getString("device_token", "");
	}
	public void setDevice_token(String device_token) {
		editor.putString("device_token", device_token);
		editor.commit();
	}

	/** 获取和保存用户是否隐藏名字*/
	public void setEnabled(boolean enabled) {
		editor.putBoolean("enabled", enabled);
		editor.commit();
	}
	
	public boolean getEnabled() {
		// Reads as true until a value has been stored.
		return sp.getBoolean("enabled", true);
	}
	
	//判断是否是第一次进入
	public void setIsFirst(boolean isFirst) {
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}
	
	public boolean getisFirst() {
		// Reads as true until setIsFirst(false) is called, so a fresh install counts as a first
		// launch.
		return sp.getBoolean("isFirst", true);
	}

    //记住我
    public boolean getRemember_me(){
        // The key is "Remember_me" with a capital R, and keys are case sensitive, so it must match
        // exactly. Defaults to false.
        return sp.getBoolean("Remember_me",false);
    }

    public void setRemember_me(boolean b){
        editor.putBoolean("Remember_me",b);
        editor.commit();
    }

	/** 判断是否是重新启动*/
	public void setIsReStart(boolean isRestart) {
		editor.putBoolean("isRestart", isRestart);
		editor.commit();
	}
	
	public boolean getIsReStart() {
		// Defaults to false, unlike isHomeKey below, which defaults to true.
		return sp.getBoolean("isRestart", false);
	}
	
	/** 判断是否点击Home键*/
	public void setIsHomeKey(boolean isHomeKey) {
		editor.putBoolean("isHomeKey", isHomeKey);
		editor.commit();
	}
	
	public boolean getIsHomeKey() {
		// Defaults to true when nothing has been stored.
		return sp.getBoolean("isHomeKey", true);
	}
	
}
