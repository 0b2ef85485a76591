/*
 * Turns JSON response text into beans, or into lists of string-keyed maps, for events, search
 * results, comments, home items, child and nearby spots, roads, lines, topics and memories. Every
 * method parses the whole text with org.json and reads one top-level key, and several first
 * require "error" to read "false". It then walks that key's array or object and copies each field,
 * mostly through getString, so numbers and JSON nulls come back as strings. A JSONException is
 * caught and ends the parse: most list methods keep the items already built, while List_childs,
 * DestMainContents, ScenicMainContents and get_line_detail return null. Four methods store their
 * result in SetContent's static holders and report success as a boolean instead of returning it.
 */
package org.misaza.bwg.com.belnotro.util;

import android.util.Log;

import cn.gov.misaza.zhwh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.bean.HomeListBean;
import org.misaza.bwg.com.belnotro.bean.Line;
import org.misaza.bwg.com.belnotro.bean.ListEventBean;
import org.misaza.bwg.com.belnotro.bean.ListSearchDest;
import org.misaza.bwg.com.belnotro.bean.MyCommentBean;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;

/**
 * JSON获取内容
 */
public class JSONContents {

    /**
     * 获取活动列表
     * @param results
     * @return
     */
    public static List<ListEventBean> get_list_event(String results)
    {
        // Items are added one at a time, so an item that lacks any of the six keys stops the loop
        // and the list keeps only the items before it. A missing "events" key gives an empty list.
        List<ListEventBean> list = new ArrayList<ListEventBean>();
        try {
            // results.toString() dereferences results, so a null argument throws
            // NullPointerException, which the JSONException catch does not handle.
            JSONObject jo = new JSONObject(results.toString());
            String result = jo.getString("events");
            JSONArray json_array = new JSONArray(result);
            for(int i = 0; i < json_array.length(); i ++)
            {
                // opt(i) returns the raw element. An element that is not an object fails this cast
                // with ClassCastException, which is also not caught.
                JSONObject obj = (JSONObject)json_array.opt(i);
                ListEventBean listEventBean = new ListEventBean(obj.getString("eventid"),
                        obj.getString("title"),obj.getString("cover"),
                        obj.getString("time"),obj.getString("address"),
                        obj.getString("organizer"));
                list.add(listEventBean);
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * 获取搜索景点
     * @param results
     * @return
     */
    public static List<ListSearchDest> get_search_dest(String results)
    {
        // Follows the same steps as get_list_event over the "dests" array with three keys per
        // item. The items parsed before a bad item are still returned.
        List<ListSearchDest> list = new ArrayList<ListSearchDest>();
        try {
            JSONObject jo = new JSONObject(results.toString());
            String result = jo.getString("dests");
            JSONArray json_array = new JSONArray(result);
            for(int i = 0; i < json_array.length(); i ++)
            {
                JSONObject obj = (JSONObject)json_array.opt(i);
                ListSearchDest searchDest = new ListSearchDest(obj.getString("destid"),
                        obj.getString("name"),obj.getString("cover"));
                list.add(searchDest);
            }
        } catch (JSONException e) {
        }
        return list;
    }
    /**
     * 获取我的评论
     * @param results
     * @return
     */
    public static List<MyCommentBean> get_my_comment(String results)
    {
        // Entries are built from comments that either have a nested destination or have none, and
        // the result is null rather than empty when nothing was parsed.
        List<MyCommentBean> list_comment = new ArrayList<MyCommentBean>();
        try {
            JSONObject jo = new JSONObject(results.toString());
            String result = jo.getString("comments");
            JSONArray json_array	=	new JSONArray(result);
            for(int i = 0; i < json_array.length(); i ++)
            {
                JSONObject obj = (JSONObject)json_array.opt(i);
                // On Android org.json, getString turns a JSON null into the text "null", so this
                // test separates a comment with no destination from one with a dest object. A
                // missing "dest" key throws instead.
                if(!obj.getString("dest").equals("null"))
                {
                    // dest is read as a string and parsed again as an object, which must hold both
                    // destid and name.
                    JSONObject dest = new JSONObject(obj.getString("dest"));
                    MyCommentBean common = new MyCommentBean(obj.getString("commentid"),
                            obj.getString("content"), obj.getString("rejected_on"),
                            obj.getString("guide"), obj.getString("topic"),
                            dest.getString("destid"), dest.getString("name"),
                            obj.getString("status"), obj.getString("reason"),
                            obj.getString("like_count"), obj.getString("liked"),
                            obj.getString("accepted_on"), obj.getString("created_on"));
                    list_comment.add(common);
                }else
                {
                    // With no destination, the bean gets destid "-1" and an empty name as markers
                    // in place of the dest fields.
                    MyCommentBean common = new MyCommentBean(obj.getString("commentid"),
                            obj.getString("content"), obj.getString("rejected_on"),
                            obj.getString("guide"), obj.getString("topic"),
                            "-1","",
                            obj.getString("status"), obj.getString("reason"),
                            obj.getString("like_count"), obj.getString("liked"),
                            obj.getString("accepted_on"), obj.getString("created_on"));
                    list_comment.add(common);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty result becomes null, whether it comes from an empty array or from a failure on
        // the first item, so callers must null-check rather than test the size. A non-empty list
        // is returned even if parsing stopped partway.
        if(list_comment.size() > 0){
        }else
            list_comment	=	null;
        return list_comment;
    }
    /**
     * 获取脚底下的景点
     * @param results
     * @return
     */
    public static List<HomeListBean> listHome(String results)
    {
        // Reads the "list" array. baidu_lnglat is passed on as its raw text and is not split into
        // coordinates here.
        List<HomeListBean> list = new ArrayList<HomeListBean>();
        try {
            JSONObject jo = new JSONObject(results.toString());
            String result = jo.getString("list");
            JSONArray json_array = new JSONArray(result);
            for(int i = 0; i < json_array.length(); i ++)
            {
                JSONObject obj = (JSONObject)json_array.opt(i);
                HomeListBean homeListBean = new HomeListBean(obj.getString("destid"),
                        obj.getString("name"),obj.getString("cover"),
                        obj.getString("address"),obj.getString("baidu_lnglat"),
                        obj.getString("ticket"),obj.getString("tip"));
                list.add(homeListBean);
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * 景点详情中心的子景点列表
     * @param result
     * @return
     */
    public static ArrayList<HashMap<String, Object>> List_childs(String result)
    {
        // Unlike the list methods above, any JSONException throws away the items already built and
        // returns null, so the result is either complete or null. An empty "childs" array gives an
        // empty list.
        ArrayList<HashMap<String, Object>> list;
        try {
            list = new ArrayList<HashMap<String, Object>>();
            JSONObject jsonObject	=	new JSONObject(result);
            JSONArray json_result	=	new JSONArray(jsonObject.getString("childs"));

            for(int i	=	0;i < json_result.length(); i ++)
            {
                JSONObject obj	=	(JSONObject) json_result.opt(i);

                HashMap<String, Object> map = new HashMap<String, Object>();
                // These maps use the keys dest_name and dest_id, not the destid and name keys that
                // get_around stores.
                map.put("dest_name",obj.getString("name"));
                map.put("dest_id", obj.getString("destid"));
                list.add(map);
            }
        } catch (JSONException e) {
            list = null;
        }
        return list;
    }

    /**
     * 获取主景点的主要内容
     * @param result
     * @return
     */
    public static YWDDest DestMainContents(String result)
    {
        // All thirty-one keys must be present, or the whole result is null. Nested values such as
        // comments, lines and topics are kept as their JSON text.
        YWDDest dest;
        dest = null;
        try {
            JSONObject jsonObject	=	new JSONObject(result);
            // The payload sits under "dest" and is read as a string, then parsed again.
            JSONObject json_result	=	new JSONObject(jsonObject.getString("dest"));
            dest = new YWDDest(json_result.getString("destid"),json_result.getString("name"), json_result.getString("altitude"),
                    json_result.getString("child_count"),json_result.getString("parentid"),json_result.getString("type"),json_result.getString("path"),
                    json_result.getString("scenicarea"), json_result.getString("summary"),
                    json_result.getString("address"), json_result.getString("baidu_lnglat"), json_result.getString("baidu_range"),
                    json_result.getString("xy"), json_result.getString("category"), json_result.getString("scenic"), json_result.getString("food"),
                    json_result.getString("hotel"), json_result.getString("panoramas"), json_result.getString("scenicareas"),
                    json_result.getString("like_count"),json_result.getString("read_count"),
                    json_result.getString("liked"), json_result.getString("comment_count"),json_result.getString("comments"),
                    json_result.getString("lines"), json_result.getString("topic_count"),
                    json_result.getString("topics"), json_result.getString("map"),
                    json_result.getString("guide_count"), json_result.getString("notice")
                    ,json_result.getString("around_topic_stats"));
        } catch (JSONException e) {
            dest = null;
        }
        return dest;
    }

    /**
     * 获取景区的主要内容
     * @param result
     * @return
     */
    public static YWDScenic ScenicMainContents(String result)
    {
        YWDScenic scenic;
        scenic = null;
        try {
            // Unlike DestMainContents, the fields are read from the top level of the response
            // rather than from a nested object. All fifteen keys are required, or the result is
            // null.
            JSONObject json_result	=	new JSONObject(result);
            scenic = new YWDScenic(json_result.getString("name"),json_result.getString("cover"),json_result.getString("types"),
                    json_result.getString("alias"), json_result.getString("levels"),
                    json_result.getString("tags"), json_result.getString("times"),
                    json_result.getString("ticketinfo"), json_result.getString("phone"),
                    json_result.getString("web"), json_result.getString("desc"),
                    json_result.getString("photogroups"), json_result.getString("photo_count"),
                    json_result.getString("videos"),
                    json_result.getString("audios"));
        } catch (JSONException e) {
            scenic = null;
        }
        return scenic;
    }

    /**
     * 获取景点的周边景点
     * @param results
     * @return
     */
    public static boolean get_around(String results)
    {
        // Parses the "dests" array first and, if that throws, parses the same text again as
        // "childs". Only a non-empty result is stored in SetContent, and that is when the method
        // returns true.
        ArrayList<HashMap<String, Object>> list_around	=	new ArrayList<HashMap<String,Object>>();
        HashMap<String,Object> map;
        try {
            JSONObject jo = new JSONObject(results.toString());
            // When error holds anything but "false", nothing is parsed and the method returns
            // false. A missing error key throws instead and leads to the childs retry below.
            if(jo.getString("error").equals("false"))
            {
                String result = jo.getString("dests");
                JSONArray json_array	=	new JSONArray(result);
                for(int i	=	0;i < json_array.length(); i ++)
                {
                    JSONObject	obj	=	(JSONObject) json_array.opt(i);
                    map = new HashMap<String, Object>();
                    map.put("destid", obj.getString("destid"));
                    map.put("name", obj.getString("name"));
                    map.put("altitude", obj.getString("altitude"));
                    map.put("cover", obj.getString("cover"));
                    map.put("type", obj.getString("type"));
                    // Both branches read category. Only scenicarea is skipped for destid "-1", so
                    // such an item may leave that key out.
                    if(obj.getString("destid").equals("-1"))
                    {
                        map.put("category", obj.getString("category"));
                        map.put("scenicarea", "");
                    }else
                    {
                        map.put("category", obj.getString("category"));
                        map.put("scenicarea", obj.getString("scenicarea"));
                    }
                    map.put("dest_types", obj.getString("dest_types"));
                    map.put("poitype", obj.getString("poitype"));
                    // A JSON null baidu_lnglat arrives as "null" and is treated as an empty array.
                    String str_lnglat = obj.getString("baidu_lnglat");
                    JSONArray lnglat	= str_lnglat.equals("null") ? new JSONArray() : new JSONArray(str_lnglat);
                    if(lnglat.length() > 1){
                        // An array of two or more is taken as longitude then latitude, and shorter
                        // arrays give empty coordinates. The values are stored as the parsed JSON
                        // objects, not as strings.
                        map.put("myLon1", lnglat.get(0));
                        map.put("myLat1", lnglat.get(1));
                    }else
                    {
                        map.put("myLon1", "");
                        map.put("myLat1", "");
                    }
                    map.put("is_key_dest", obj.getString("is_key_dest"));
                    map.put("baidu_range", obj.getString("baidu_range"));
                    map.put("xy", obj.getString("xy"));
                    map.put("videos", obj.getString("videos"));
                    map.put("audios", obj.getString("audios"));
                    map.put("panoramas", obj.getString("panoramas"));
                    map.put("photogroups", obj.getString("photogroups"));
                    map.put("photo_count", obj.getString("photo_count"));
                    list_around.add(map);
                }
            }
        } catch (JSONException e) {
            // 没有 dests 时按 childs 解析
            try {
                // Any JSONException in the dests pass, including a single item missing a key,
                // lands here, and the response is parsed again from the start as "childs". Items
                // that the first pass already added stay in list_around, so the list can hold
                // entries from both passes.
                JSONObject jo = new JSONObject(results.toString());
                if(jo.getString("error").equals("false"))
                {
                    String result	=	jo.getString("childs");
                    JSONArray json_array	=	new JSONArray(result);
                    for(int i	=	0;i < json_array.length(); i ++)
                    {
                        JSONObject	obj	=	(JSONObject) json_array.opt(i);
                        map = new HashMap<String, Object>();
                        map.put("destid", obj.getString("destid"));
                        map.put("name", obj.getString("name"));
                        map.put("altitude",obj.getString("altitude"));
                        map.put("cover", obj.getString("cover"));
                        map.put("type", obj.getString("type"));
                        if(obj.getString("destid").equals("-1"))
                        {
                            // In this pass scenicarea is always empty, and category is empty for
                            // destid "-1" and read from the item otherwise.
                            map.put("category", "");
                            map.put("scenicarea", "");
                        }else
                        {
                            map.put("category", obj.getString("category"));
                            map.put("scenicarea", "");
                        }
                        map.put("dest_types", obj.getString("dest_types"));
                        map.put("poitype", obj.getString("poitype"));
                        if(!obj.getString("baidu_lnglat").equals("null"))
                        {
                            JSONArray lnglat	=	new JSONArray(obj.getString("baidu_lnglat"));
                            if(lnglat.length() > 0){
                                map.put("myLon1",lnglat.get(0));
                                map.put("myLat1", lnglat.get(1));
                            }
                        }else
                        {
                            map.put("myLon1","");
                            map.put("myLat1", "");
                        }
                        map.put("is_key_dest", obj.getString("is_key_dest"));
                        map.put("baidu_range", obj.getString("baidu_range"));
                        map.put("xy",obj.getString("xy"));
                        // This pass stores empty audio_count and video_count where the first pass
                        // stored the videos and audios strings. Code that reads list_around must
                        // therefore allow for either set of keys.
                        map.put("audio_count", "");
                        map.put("video_count", "");
                        map.put("panoramas", obj.getString("panoramas"));
                        map.put("photogroups", obj.getString("photogroups"));
                        map.put("photo_count", obj.getString("photo_count"));
                        list_around.add(map);
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // Only a non-empty list replaces SetContent's list_around. When the method returns false,
        // the list stored earlier is left as it was.
        if(list_around.size() > 0)
        {
            SetContent.setList_around(list_around);
            return true	;
        }else
            return false;
    }

    /**
     * 获取景点的游览路线
     * @param results
     * @return
     */
    public static boolean get_dest_roads(String results)
    {
        // Road items are copied as strings, except background, which holds a drawable id chosen
        // from each road's type.
        ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject jo = new JSONObject(results);
            if(jo.getString("error").equals("false"))
            {
                String result	=	jo.getString("roads");
                JSONArray json_array	=	new JSONArray(result);
                for(int i	=	0;i < json_array.length(); i ++)
                {
                    JSONObject obj	=	(JSONObject) json_array.opt(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("roadid", obj.getString("roadid"));
                    map.put("type",obj.getString("type"));
                    map.put("title", obj.getString("title"));
                    map.put("summary", obj.getString("summary"));
                    map.put("content", obj.getString("content"));
                    map.put("childs_map", obj.getString("childs_map"));
                    map.put("tour", obj.getString("tour"));
                    map.put("address", obj.getString("address"));
                    map.put("distance", obj.getString("distance"));
                    map.put("landscape", obj.getString("landscape"));
                    map.put("medias", obj.getString("medias"));
                    map.put("panoramas",obj.getString("panoramas"));
                    map.put("dests", obj.getString("dests"));
                    map.put("sections", obj.getString("sections"));
                    map.put("max_altitude", obj.getString("max_altitude"));
                    map.put("min_altitude", obj.getString("min_altitude"));
                    map.put("roadsections", obj.getString("roadsections"));
                    map.put("tip_count", obj.getString("tip_count"));
                    map.put("memorys",obj.getString("memorys"));
                    map.put("around_counter", obj.getString("around_counter"));
                    // type picks the background drawable: "youbudao" gives zhoubian_gudao,
                    // "canyindian" gives canyindian, and any other value gives zhoubian_road. The
                    // id is stored as an Integer, unlike the string fields.
                    String type = obj.getString("type");
                    if(type.equals("youbudao"))
                    {
                        map.put("background", R.drawable.zhoubian_gudao);
                    }else if(type.equals("canyindian"))
                    {
                        map.put("background", R.drawable.canyindian);
                    }else {
                        map.put("background", R.drawable.zhoubian_road);
                    }
                    list_roads.add(map);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The list is stored only when non-empty, yet the method returns true in every case. The
        // return value therefore does not show whether list_roads was replaced.
        if(list_roads.size() > 0)
        {
            SetContent.setList_roads(list_roads);
        }
        return true;
    }


    /**
     * 获取路线详情
     * @param results
     * @return
     */
    public static Line get_line_detail(String results)
    {
        try {
            JSONObject jo = new JSONObject(results);
            // Returns null if error is not "false", if the line object lacks any of its five keys,
            // or if parsing fails. The Line is only returned and is not stored in SetContent.
            if(jo.getString("error").equals("false"))
            {
                String result = jo.getString("line");
                JSONObject obj = new JSONObject(result);
                return new Line(obj.getString("title"), obj.getString("memo"), obj.getString("hour"),
                        obj.getString("km"), obj.getString("dests"
                )
                );
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * 获取一个具体的话题
     * @param results
     * @return
     */
    public static boolean gettopic(String results)
    {
        // topic_contents stays null unless every step succeeds, and the final check turns that
        // null into false.
        TopicDetail topic_contents = null;
        try {
            JSONObject jo = new JSONObject(results);
            if(jo.getString("error").equals("false"))
            {
                String result = jo.getString("topic");
                JSONObject json_result = new JSONObject(result);
                topic_contents = new TopicDetail(json_result.getString("topicid"), json_result.getString("type"),
                        json_result.getString("title"), json_result.getString("memo"), json_result.getString("description"),
                        json_result.getString("logo"), json_result.getString("created_on"), json_result.getString("dests"),
                        json_result.getString("photogroups"), json_result.getString("goods"), json_result.getString("photo_count")
                );
            }
        } catch (JSONException e) {
        }
        if(topic_contents == null)
            return false;
        else {
            // On success the topic replaces SetContent's topicDetail. On failure the earlier value
            // is kept, which at first is the empty TopicDetail the field starts with.
            SetContent.setTopicDetail(topic_contents);
            return true;
        }
    }

    /**
     * 获取景点的记忆列表
     * @param results
     * @return
     */
    public static boolean getMemoryList(String results,String dest_name)
    {
        Log.i("ssssssssss", "getMemoryList");
        ArrayList<HashMap<String, Object>> list_more_memorys = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject jo = new JSONObject(results);
            if(jo.getString("error").equals("false"))
            {
                String result	=	jo.getString("memorys");
                // The value is discarded, but the call still throws when record_count is missing
                // or not an integer, and that ends parsing with no items.
                jo.getInt("record_count");
                JSONArray json_array	=	new JSONArray(result);
                for(int i	=	0;i < json_array.length(); i ++)
                {
                    JSONObject obj	=	(JSONObject) json_array.opt(i);
                    // Each memory needs a nested user object that supplies name and avatar.
                    JSONObject obj_user	=	new JSONObject(obj.getString("user"));
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("memoryid", obj.getString("memoryid"));
                    map.put("pic", obj.getString("pic"));
                    map.put("desc",obj.getString("desc"));
                    map.put("width", obj.getString("width"));
                    map.put("height", obj.getString("height"));
                    map.put("created_on", obj.getString("created_on"));
                    map.put("photo_on", obj.getString("photo_on"));
                    map.put("like_count", obj.getString("like_count"));
                    map.put("user_name", obj_user.getString("name"));
                    map.put("avatar", obj_user.getString("avatar"));
                    map.put("liked", obj.getString("liked"));
                    // dest_name comes from the caller, so every map from one call carries the same
                    // name whatever each item's destid is.
                    map.put("dest_name", dest_name);
                    map.put("destid", obj.getString("destid"));
                    list_more_memorys.add(map);
                }
            }
        } catch (JSONException e) {
        }
        // As in get_around, only a non-empty list is stored, and an empty parse leaves the earlier
        // list_more_memorys in place.
        if(list_more_memorys.size() > 0)
        {
            SetContent.setList_more_memorys(list_more_memorys);
            return true;
        }
        else
            return false;
    }

    /**
     *获取景点周边的景点
     * @param results
     * @return
     */
    public static  ArrayList<HashMap<String, Object>> get_around_dest(String results)
    {
        // The maps are returned to the caller and not stored in SetContent. A failure returns the
        // items parsed so far.
        ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject jo = new JSONObject(results);
            if(jo.getString("error").equals("false"))
            {
                String result	=	jo.getString("dests");
                JSONArray json_array	=	new JSONArray(result);
                for(int i	=	0;i < json_array.length(); i ++)
                {
                    JSONObject obj	=	(JSONObject) json_array.opt(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("destid", obj.getString("destid"));
                    map.put("name", obj.getString("name"));
                    map.put("cover",obj.getString("cover"));
                    map.put("type", obj.getString("type"));
                    // level must be a JSON array. Each element is followed by a space, so
                    // ["A","B"] becomes "A B " with a trailing space, and an empty array gives "".
                    JSONArray level	=	new JSONArray(obj.getString("level"));
                    String str_level = "";
                    for(int j = 0; j < level.length(); j ++)
                    {
                        str_level += level.get(j).toString() + " ";
                    }
                    map.put("level",str_level);
                    map.put("scenicarea", obj.getString("scenicarea"));
                    map.put("scenicareas", obj.getString("scenicareas"));
                    map.put("baidu_lnglat", obj.getString("baidu_lnglat"));
                    map.put("ticket", obj.getString("ticket"));
                    map.put("map", obj.getString("map"));
                    map.put("panorama", obj.getString("panorama"));
                    map.put("video_count",obj.getString("video_count"));
                    map.put("audio_count", obj.getString("audio_count"));
                    map.put("distance", obj.getString("distance"));
                    map.put("in_scenic", obj.getString("in_scenic"));
                    map.put("child_count", obj.getString("child_count"));
                    map.put("path", obj.getString("path"));
                    listData.add(map);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return listData;
    }

    /**
     * 获取我添加的记忆
     * @param results
     * @return
     */
    public static ArrayList<HashMap<String, Object>> getMyMemory(String results,
                                                                 String user_name, String avatar)
    {
        // The user's name and avatar come from the arguments, and dest_name and destid are left
        // empty. The maps thus share getMemoryList's keys but carry no destination. Nothing is
        // stored in SetContent, and a failure returns the items parsed so far.
        ArrayList<HashMap<String, Object>> list_more_memorys	=	new ArrayList<HashMap<String,Object>>();
        try {
            JSONObject jo = new JSONObject(results);
            if(jo.getString("error").equals("false"))
            {
                String result	=	jo.getString("memorys");
                JSONArray json_array	=	new JSONArray(result);
                for(int i	=	0;i < json_array.length(); i ++)
                {
                    JSONObject obj	=	(JSONObject) json_array.opt(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("memoryid", obj.getString("memoryid"));
                    map.put("pic", obj.getString("pic"));
                    map.put("desc",obj.getString("desc"));
                    map.put("width", obj.getString("width"));
                    map.put("height", obj.getString("height"));
                    map.put("created_on", obj.getString("created_on"));
                    map.put("photo_on", obj.getString("photo_on"));
                    map.put("like_count", obj.getString("like_count"));
                    map.put("user_name", user_name);
                    map.put("avatar", avatar);
                    map.put("liked", obj.getString("liked"));
                    map.put("dest_name", "");
                    map.put("destid", "");
                    list_more_memorys.add(map);
                }
            }

        } catch (JSONException e) {

        }
        return list_more_memorys;
    }
}
