/*
 * Keeps the values screens hand to one another while the process lives: sign-in tokens and union
 * ids as static fields, and user details, page templates, URLs, location, playback and navigation
 * flags, scroll positions and history lists as instance fields behind getters and setters. The
 * platform runs onCreate once at process start, before any screen. There it sets the static
 * instance, the app key, the display density and the image loader, and registers callbacks that
 * count started screens for isInApp. The db_mkdir methods create the storage folders under the
 * root that Configs.getFiles() gives.
 */
package com.belnotro.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.misaza.bwg.com.belnotro.bean.LineLishi;
import org.misaza.bwg.com.belnotro.bean.Lishi;
import org.misaza.bwg.com.belnotro.bean.ZhouBian;
import org.misaza.whgl.com.belnotro.bean.InfoBean;

import java.io.File;
import java.util.ArrayList;

import cn.gov.misaza.zhwh.R;

/**
 * The application every screen casts to: the state the screens share while the app runs
 * (user, tokens, config URLs, templates, location, music and screen flags, guide state).
 */
public class YWDApplication extends Application {
    /**
     * Pixels per dp, 1 until onCreate reads it from the display; with 3.0 a 10 dp size is 30 px.
     * Static, so code without a Context can use it.
     */
    public static double density = 1;
    public static boolean isFinish = false;
    /**
     * Assigned in onCreate; getInstance and getmContext return this same object, or null if called
     * before then.
     */
    private static YWDApplication instance;
    /**
     * Filled from the appkey string resource in onCreate; empty before that.
     */
    private static String APPKEY = "";
    /**
     * Screens between onStart and onStop, kept only by the callbacks registered in onCreate, which
     * the platform calls on the main thread.
     */
    private int startedActivities;
    /**
     * Null until setInfo stores one.
     */
    private InfoBean info;

    /**
     * The tokens and union ids are static, so code can read them without the instance. Of their
     * setters, only setAccess_token also passes the value on to other code.
     */
    private static String access_token = "";
    private static String unionid = "";
    private static String whgl_access_token = "";
    private static String whgl_unionid = "";
    /**
     * User, template and URL texts start as "" rather than null, so screens can read them before
     * anything is stored.
     */
    private String userName = "";
    private String userAvatar = "";
    private String userId = "";
    private String userPhone = "";
    private String html_tpl = "";
    private String event_tpl = "";
    private String zhwh_home_tpl = "";
    private String whhm_home_tpl = "";
    private String homeJson = "";
    private String weixin = "";
    private String about_url = "";
    private String feedback_url = "";
    private String follows = "";
    private String news = "";
    private String news_view = "";
    private String share = "";
    private String signups = "";
    private String member = "";
    private String wys = "";
    /**
     * 0.0 until setLat and setLon store a position.
     */
    private double lat;
    private double lon;
    private String music_name = "";
    /**
     * The flags all start false and change only through their setters; nothing in this class reads
     * them itself.
     */
    private boolean isPlayMusic;
    private boolean stop;
    private boolean thread;
    private boolean exit;
    private boolean isNewAPP;
    private boolean isNoticeBack;
    private boolean group_back;
    private boolean isbacks;
    private boolean isFromBaiduMap;
    private boolean isBottomBack;
    private boolean addComment;
    private String dest_id = "";
    private String dest_name = "";
    private String cover = "";
    private String baidu_lnglat = "";
    private String baidu_rang = "";
    private String last_dest_id = "";
    private String last_guide_id = "";
    private String last_topic_id = "";
    private String memorydestId = "";
    private String memorydestName = "";
    /**
     * Plain ints, 0 until set; nothing here checks their range.
     */
    private int check_id;
    private int scenicScrollY;
    private int topicScrollY;
    private int guideScrollY;
    /**
     * Both history lists start empty, so their getters never return null. A setter keeps the
     * caller's list itself and a getter hands back that same list, so a change made through either
     * is seen by every screen.
     */
    private ArrayList<LineLishi> line_lishi = new ArrayList<LineLishi>();
    private ArrayList<Lishi> lv_lishi = new ArrayList<Lishi>();
    /**
     * Unlike the two lists above, this stays null until setArray_zhoubian is called, so readers
     * must check for null.
     */
    private ArrayList<ZhouBian> array_zhoubian;
    private String whgl_userName = "";
    private String whgl_userAvatar = "";
    private String whgl_weixin = "";
    private String whgl_weixinName = "";
    private String whgl_qrcode = "";
    private String whgl_home_web_path = "";
    private String whgl_about_url = "";
    private String whgl_feedback_url = "";
    private String whgl_home_tpl = "";
    private String whgl_html_tpl = "";
    private String whgl_event_tpl = "";
    /**
     * False until set through their setters.
     */
    private boolean whgl_isDelete;
    private boolean whgl_logout;
    private boolean whgl_picDetailChange;

    public static String getAccess_token() {
        return access_token;
    }

    /**
     * The signed-in user's token, which the API requests carry from now on: whhm MainActivity's
     * WeChat sign-in stores it only here, and the start sets it here from the saved one.
     */
    public static void setAccess_token(String access_token) {
        YWDApplication.access_token = access_token;
        briviza.http.YWDAPI.SetAccessToken(access_token);
    }

    public static String getUnionid() {
        return unionid;
    }

    public static void setUnionid(String unionid) {
        YWDApplication.unionid = unionid;
    }

    public static String getWhgl_access_token() {
        return whgl_access_token;
    }

    /**
     * Stored only in this field; no other code is told of the new value.
     */
    public static void setWhgl_access_token(String whgl_access_token) {
        YWDApplication.whgl_access_token = whgl_access_token;
    }

    public static String getWhgl_unionid() {
        return whgl_unionid;
    }

    public static void setWhgl_unionid(String whgl_unionid) {
        YWDApplication.whgl_unionid = whgl_unionid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * The value stored here is read back through getUserId_2.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getHtml_tpl() {
        return html_tpl;
    }

    public void setHtml_tpl(String html_tpl) {
        this.html_tpl = html_tpl;
    }

    public String getEvent_tpl() {
        return event_tpl;
    }

    public void setEvent_tpl(String event_tpl) {
        this.event_tpl = event_tpl;
    }

    public String getZhwh_home_tpl() {
        return zhwh_home_tpl;
    }

    public void setZhwh_home_tpl(String zhwh_home_tpl) {
        this.zhwh_home_tpl = zhwh_home_tpl;
    }

    public String getWhhm_home_tpl() {
        return whhm_home_tpl;
    }

    public void setWhhm_home_tpl(String whhm_home_tpl) {
        this.whhm_home_tpl = whhm_home_tpl;
    }

    public String getHomeJson() {
        return homeJson;
    }

    public void setHomeJson(String homeJson) {
        this.homeJson = homeJson;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getAbout_url() {
        return about_url;
    }

    public void setAbout_url(String about_url) {
        this.about_url = about_url;
    }

    public String getFeedback_url() {
        return feedback_url;
    }

    public void setFeedback_url(String feedback_url) {
        this.feedback_url = feedback_url;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getNews_view() {
        return news_view;
    }

    public void setNews_view(String news_view) {
        this.news_view = news_view;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getSignups() {
        return signups;
    }

    public void setSignups(String signups) {
        this.signups = signups;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getWys() {
        return wys;
    }

    public void setWys(String wys) {
        this.wys = wys;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public boolean isPlayMusic() {
        return isPlayMusic;
    }

    public void setIsPlayMusic(boolean isPlayMusic) {
        this.isPlayMusic = isPlayMusic;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public boolean isThread() {
        return thread;
    }

    public void setThread(boolean thread) {
        this.thread = thread;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public boolean isNewAPP() {
        return isNewAPP;
    }

    public void setIsNewAPP(boolean isNewAPP) {
        this.isNewAPP = isNewAPP;
    }

    public boolean isNoticeBack() {
        return isNoticeBack;
    }

    public void setIsNoticeBack(boolean isNoticeBack) {
        this.isNoticeBack = isNoticeBack;
    }

    public boolean isGroup_back() {
        return group_back;
    }

    public void setGroup_back(boolean group_back) {
        this.group_back = group_back;
    }

    public boolean isIsbacks() {
        return isbacks;
    }

    public void setIsbacks(boolean isbacks) {
        this.isbacks = isbacks;
    }

    public boolean isFromBaiduMap() {
        return isFromBaiduMap;
    }

    public void setIsFromBaiduMap(boolean isFromBaiduMap) {
        this.isFromBaiduMap = isFromBaiduMap;
    }

    public boolean isBottomBack() {
        return isBottomBack;
    }

    public void setIsBottomBack(boolean isBottomBack) {
        this.isBottomBack = isBottomBack;
    }

    public boolean isAddComment() {
        return addComment;
    }

    public void setAddComment(boolean addComment) {
        this.addComment = addComment;
    }

    public String getDest_id() {
        return dest_id;
    }

    public void setDest_id(String dest_id) {
        this.dest_id = dest_id;
    }

    public String getDest_name() {
        return dest_name;
    }

    public void setDest_name(String dest_name) {
        this.dest_name = dest_name;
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

    public String getBaidu_rang() {
        return baidu_rang;
    }

    public void setBaidu_rang(String baidu_rang) {
        this.baidu_rang = baidu_rang;
    }

    public String getLast_dest_id() {
        return last_dest_id;
    }

    public void setLast_dest_id(String last_dest_id) {
        this.last_dest_id = last_dest_id;
    }

    public String getLast_guide_id() {
        return last_guide_id;
    }

    public void setLast_guide_id(String last_guide_id) {
        this.last_guide_id = last_guide_id;
    }

    public String getLast_topic_id() {
        return last_topic_id;
    }

    public void setLast_topic_id(String last_topic_id) {
        this.last_topic_id = last_topic_id;
    }

    public String getMemorydestId() {
        return memorydestId;
    }

    public void setMemorydestId(String memorydestId) {
        this.memorydestId = memorydestId;
    }

    public String getMemorydestName() {
        return memorydestName;
    }

    public void setMemorydestName(String memorydestName) {
        this.memorydestName = memorydestName;
    }

    public int getCheck_id() {
        return check_id;
    }

    public void setCheck_id(int check_id) {
        this.check_id = check_id;
    }

    public int getScenicScrollY() {
        return scenicScrollY;
    }

    public void setScenicScrollY(int scenicScrollY) {
        this.scenicScrollY = scenicScrollY;
    }

    public int getTopicScrollY() {
        return topicScrollY;
    }

    public void setTopicScrollY(int topicScrollY) {
        this.topicScrollY = topicScrollY;
    }

    public int getGuideScrollY() {
        return guideScrollY;
    }

    public void setGuideScrollY(int guideScrollY) {
        this.guideScrollY = guideScrollY;
    }

    public ArrayList<LineLishi> getLine_lishi() {
        return line_lishi;
    }

    /**
     * Replaces the stored list with the caller's own list; later changes the caller makes to it
     * show here too.
     */
    public void setLine_lishi(ArrayList<LineLishi> line_lishi) {
        this.line_lishi = line_lishi;
    }

    public ArrayList<Lishi> getLv_lishi() {
        return lv_lishi;
    }

    public void setLv_lishi(ArrayList<Lishi> lv_lishi) {
        this.lv_lishi = lv_lishi;
    }

    public ArrayList<ZhouBian> getArray_zhoubian() {
        return array_zhoubian;
    }

    /**
     * Passing null puts the field back in its first, unset state.
     */
    public void setArray_zhoubian(ArrayList<ZhouBian> array_zhoubian) {
        this.array_zhoubian = array_zhoubian;
    }

    public String getWhgl_userName() {
        return whgl_userName;
    }

    public void setWhgl_userName(String whgl_userName) {
        this.whgl_userName = whgl_userName;
    }

    public String getWhgl_userAvatar() {
        return whgl_userAvatar;
    }

    public void setWhgl_userAvatar(String whgl_userAvatar) {
        this.whgl_userAvatar = whgl_userAvatar;
    }

    public String getWhgl_weixin() {
        return whgl_weixin;
    }

    public void setWhgl_weixin(String whgl_weixin) {
        this.whgl_weixin = whgl_weixin;
    }

    public String getWhgl_weixinName() {
        return whgl_weixinName;
    }

    public void setWhgl_weixinName(String whgl_weixinName) {
        this.whgl_weixinName = whgl_weixinName;
    }

    public String getWhgl_qrcode() {
        return whgl_qrcode;
    }

    public void setWhgl_qrcode(String whgl_qrcode) {
        this.whgl_qrcode = whgl_qrcode;
    }

    public String getWhgl_home_web_path() {
        return whgl_home_web_path;
    }

    public void setWhgl_home_web_path(String whgl_home_web_path) {
        this.whgl_home_web_path = whgl_home_web_path;
    }

    public String getWhgl_about_url() {
        return whgl_about_url;
    }

    public void setWhgl_about_url(String whgl_about_url) {
        this.whgl_about_url = whgl_about_url;
    }

    public String getWhgl_feedback_url() {
        return whgl_feedback_url;
    }

    public void setWhgl_feedback_url(String whgl_feedback_url) {
        this.whgl_feedback_url = whgl_feedback_url;
    }

    public String getWhgl_home_tpl() {
        return whgl_home_tpl;
    }

    public void setWhgl_home_tpl(String whgl_home_tpl) {
        this.whgl_home_tpl = whgl_home_tpl;
    }

    public String getWhgl_html_tpl() {
        return whgl_html_tpl;
    }

    public void setWhgl_html_tpl(String whgl_html_tpl) {
        this.whgl_html_tpl = whgl_html_tpl;
    }

    public String getWhgl_event_tpl() {
        return whgl_event_tpl;
    }

    public void setWhgl_event_tpl(String whgl_event_tpl) {
        this.whgl_event_tpl = whgl_event_tpl;
    }

    public boolean isWhgl_isDelete() {
        return whgl_isDelete;
    }

    public void setWhgl_isDelete(boolean whgl_isDelete) {
        this.whgl_isDelete = whgl_isDelete;
    }

    public boolean isWhgl_logout() {
        return whgl_logout;
    }

    public void setWhgl_logout(boolean whgl_logout) {
        this.whgl_logout = whgl_logout;
    }

    public boolean isWhgl_picDetailChange() {
        return whgl_picDetailChange;
    }

    public void setWhgl_picDetailChange(boolean whgl_picDetailChange) {
        this.whgl_picDetailChange = whgl_picDetailChange;
    }
    /**
     * Runs once per process, before any screen is created, so everything set here is ready for the
     * screens.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and getmContext work for the rest of startup and every later
        // caller.
        instance = this;
        // Read once here; getAPPKEY returns this stored text rather than reading the resource
        // again.
        APPKEY = getString(R.string.appkey);
        // Cached in the static field so later size conversions need no Context, e.g. 2.0 makes 24
        // dp come out as 48 px.
        density = getResources().getDisplayMetrics().density;
        // Universal Image Loader's shared instance gets the default configuration here, at process
        // start, so any screen's later display calls find it set up.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Screens are counted, not flagged. When one screen opens another, the new one starts
        // before the old one stops, so the count goes 1, 2, 1 and doesn't pass through 0 while the
        // app stays in front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                // Each stop follows a start of the same screen, so the count returns to 0 once
                // every screen has stopped, e.g. after the user goes to the home screen.
                startedActivities--;
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static YWDApplication getInstance() {
        return instance;
    }

    /**
     * Same object as getInstance, typed as a Context for code that needs only that; null before
     * onCreate.
     */
    public static Context getmContext() {
        return instance;
    }

    public static String getAPPKEY() {
        return APPKEY;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Returns the value setUserId stores; the text starts as "".
     */
    public String getUserId_2() {
        return userId;
    }

    /** Whether one of the app's screens is in front. */
    public boolean isInApp() {
        // True from the first screen's onStart until the last one's onStop, so a screen that is
        // started but covered by a dialog still counts.
        return startedActivities > 0;
    }

    /** Makes the folders the app writes its data under. */
    public void db_mkdir2() {
        // The empty name makes the root folder itself. The other names are joined to the root by
        // plain string concatenation, so the root text must end in a separator for these to be its
        // subfolders. mkdirs returns false for folders that already exist, and that result is
        // ignored, so calling this again does no harm.
        for (String dir : new String[]{"", "config", "content", "icons", "offlinedata", "images", "audio"}) {
            new File(Configs.getFiles() + dir).mkdirs();
        }
    }

    /** Makes the folders the staff and museum screens write their pictures and maps under. */
    public void db_mkdir3() {
        // mkdirs also makes any missing parents, so "whgl/photo" and "bwg/map" don't depend on
        // their parents coming first in the list. Folders that already exist are left as they are.
        for (String dir : new String[]{"whgl", "whgl/photo", "bwg", "bwg/map", "camera"}) {
            new File(Configs.getFiles() + dir).mkdirs();
        }
    }
}
