package com.belnotro.util;

import com.belnotro.bean.HistroyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists one culture screen hands to the next: the history rows of a category list and an
 * article's related places. Setters store the caller's list itself.
 */
public class SetContent {
    public static List<HistroyBean> list_histroy = new ArrayList<HistroyBean>();
    public static ArrayList<HashMap<String, Object>> list_relate_address = new ArrayList<HashMap<String, Object>>();

    public static List<HistroyBean> getList_histroy() {
        return list_histroy;
    }

    public static void setList_histroy(List<HistroyBean> list_histroy) {
        SetContent.list_histroy = list_histroy;
    }

    public static ArrayList<HashMap<String, Object>> getList_relate_address() {
        return list_relate_address;
    }

    public static void setList_relate_address(ArrayList<HashMap<String, Object>> list_relate_address) {
        SetContent.list_relate_address = list_relate_address;
    }
}
