/*
 * Holds parsed content in static fields that the whole process shares, so a value stored once is
 * what every later reader sees. JSONContents fills list_around, list_roads, topicDetail and
 * list_more_memorys through the setters. Most fields are also public, so code can read or replace
 * them directly. Setters keep the reference they are given rather than a copy, and getters hand
 * back the stored object itself.
 */
package org.misaza.bwg.com.belnotro.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.bwg.com.belnotro.bean.HomeContent;
import org.misaza.bwg.com.belnotro.bean.HomeListBean;
import org.misaza.bwg.com.belnotro.bean.Line;
import org.misaza.bwg.com.belnotro.bean.Notices;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;

public class SetContent {
    /**
     * list_photogroups is private, so it can only be reached through its getter and setter.
     */
    private static ArrayList<HashMap<String, Object>> list_photogroups = new ArrayList<HashMap<String,Object>>();
    public static ArrayList<HashMap<String, Object>> list_more_memorys	=	new ArrayList<HashMap<String,Object>>();
    public static	ArrayList<HashMap<String, Object>> list_my_memorys = new ArrayList<HashMap<String,Object>>();
    public static List<Notices> list_notice = new ArrayList<Notices>();
    /**
     * shouye_scenic_content, scenic_contents, scenic_main_contents and dest_content stay null
     * until their setter runs, while the list fields start empty.
     */
    public static YWDScenic shouye_scenic_content;
    /**
     * 景区的内容
     */
    public static List<HomeListBean> listData = new ArrayList<HomeListBean>();
    public static YWDScenic scenic_contents;
    public static HomeContent scenic_main_contents;
    public static YWDDest dest_content;
    public static ArrayList<HashMap<String, Object>> list_around = new ArrayList<HashMap<String,Object>>();
    public static ArrayList<HashMap<String, Object>> list_roads	= new ArrayList<HashMap<String,Object>>();
    /**
     * line_detail and topicDetail start as instances from the no-argument constructors, so their
     * getters return an object even before any data is stored.
     */
    public static	Line line_detail	=	new Line();
    public static TopicDetail topicDetail	=	new TopicDetail();



    public static ArrayList<HashMap<String, Object>> getList_photogroups() {
        return list_photogroups;
    }
    public static void setList_photogroups(
            ArrayList<HashMap<String, Object>> list_photogroups) {
        SetContent.list_photogroups = list_photogroups;
    }
    /**
     * 清空记忆
     */
    public static void clear_memorys()
    {
        // Empties the current list in place instead of replacing it. Anyone still holding that
        // reference sees it emptied, including a list passed earlier to setList_more_memorys.
        SetContent.list_more_memorys.clear();
    }
    public static ArrayList<HashMap<String, Object>> getList_my_memorys() {
        return list_my_memorys;
    }
    public static void setList_my_memorys(
            ArrayList<HashMap<String, Object>> list_my_memorys) {
        SetContent.list_my_memorys = list_my_memorys;
    }

    public static List<HomeListBean> getListData() {
        return listData;
    }
    public static void setListData(List<HomeListBean> listData) {
        SetContent.listData = listData;
    }
    public static TopicDetail getTopicDetail() {
        return topicDetail;
    }
    public static void setTopicDetail(TopicDetail topicDetail) {
        SetContent.topicDetail = topicDetail;
    }
    public static Line getLine_detail() {
        return line_detail;
    }
    public static void setLine_detail(Line line_detail) {
        SetContent.line_detail = line_detail;
    }
    public static ArrayList<HashMap<String, Object>> getList_roads() {
        return list_roads;
    }
    public static void setList_roads(
            ArrayList<HashMap<String, Object>> list_roads) {
        SetContent.list_roads = list_roads;
    }
    public static ArrayList<HashMap<String, Object>> getList_around() {
        return list_around;
    }
    public static void setList_around(
            ArrayList<HashMap<String, Object>> list_around) {
        SetContent.list_around = list_around;
    }
    public static List<Notices> getList_notice() {
        return list_notice;
    }
    public static void setList_notice(List<Notices> list_notice) {
        SetContent.list_notice = list_notice;
    }
    public static ArrayList<HashMap<String, Object>> getList_more_memorys() {
        return list_more_memorys;
    }
    public static void setList_more_memorys(
            ArrayList<HashMap<String, Object>> list_more_memorys) {
        // After this call, the list that getMemoryList built is the stored one, and a later
        // clear_memorys empties that same object.
        SetContent.list_more_memorys = list_more_memorys;
    }
    public static HomeContent getScenic_main_contents() {
        return scenic_main_contents;
    }
    public static YWDDest getDest_content() {
        return dest_content;
    }
    public static void setDest_content(YWDDest dest_content) {
        SetContent.dest_content = dest_content;
    }
    public static void setScenic_main_contents(
            HomeContent scenic_main_contents) {
        SetContent.scenic_main_contents = scenic_main_contents;
    }

    public static YWDScenic getScenic_contents() {
        return scenic_contents;
    }

    public static void setScenic_contents(YWDScenic scenic_contents) {
        SetContent.scenic_contents = scenic_contents;
    }

    public static YWDScenic getShouye_scenic_content() {
        return shouye_scenic_content;
    }

    public static void setShouye_scenic_content(YWDScenic shouye_scenic_content) {
        SetContent.shouye_scenic_content = shouye_scenic_content;
    }
}
