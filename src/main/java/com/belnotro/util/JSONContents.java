/*
 * Turns JSON text from the server into beans, or into lists of string-keyed maps, for list and
 * detail screens. Each list method parses the top-level object and reads one array key, such as
 * articles, list, heritages or comments. It then builds one entry per element from a fixed set of
 * keys, reading every value through getString, so numbers and nested objects arrive as text. The
 * methods share no state and can be called in any order. On a parse failure they differ: some
 * return null, some keep the entries built before the failing element, and some return an empty
 * list rather than null, so callers must follow each method's own contract.
 */
package com.belnotro.util;

import android.util.Log;

import com.belnotro.bean.Activities;
import com.belnotro.bean.ArticleBean;
import com.belnotro.bean.CommonBean;
import com.belnotro.bean.HistroyBean;
import com.belnotro.bean.ListEventBean;
import com.belnotro.bean.MyCommentBean;
import com.belnotro.bean.PeopleBean;
import com.belnotro.bean.Xiqu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers; nothing is cached between calls, so each call parses its whole input
 * again.
 */
public class JSONContents {
    //获取戏曲文化
    public static List<Xiqu> get_xiqu_content(String results) {
        // Filled in array order; an empty result is turned into null below, so callers see null
        // both for a parse failure and for an empty articles array.
        List<Xiqu> list_xiqu = new ArrayList<Xiqu>();
        try {
            // results must not be null: the JSONObject constructor would throw NullPointerException,
            // which is not caught here.
            JSONObject jo = new JSONObject(results);
            // getString returns the array's JSON text, which is parsed again into a JSONArray; if
            // articles is missing or is not an array, a JSONException ends the method with null.
            String result = jo.getString("articles");
            JSONArray json_array = new JSONArray(result);
            for (int i = 0; i < json_array.length(); i++) {
                // opt returns the element as it is, and the cast requires every element to be a
                // JSON object.
                JSONObject obj = (JSONObject) json_array.opt(i);
                // All eleven keys must be present; getString coerces numbers and booleans to text,
                // so a read_count of 12 becomes "12", while one missing key throws and discards
                // the whole list.
                Xiqu xiqu = new Xiqu(obj.getString("articleid"), obj.getString("title"), obj.getString("color"), obj.getString("honors"), obj.getString("tags"), obj.getString("cover"),
                        obj.getString("summary"), obj.getString("read_count"), obj.getString("like_count"), obj.getString("liked"), obj.getString("created_on"));
                list_xiqu.add(xiqu);
            }
        } catch (JSONException e) {
            // Returning here drops entries already parsed, unlike the methods further down that
            // only print the exception.
            return null;
        }
        if (list_xiqu.size() <= 0)
            list_xiqu = null;
        return list_xiqu;
    }

    public static ArrayList<HashMap<String, Object>> get_list_content(String results) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject jo = new JSONObject(results);
            // Reads the list key instead of articles; each element becomes a map holding
            // categoryid, name and template as strings under the same names.
            String result = jo.getString("list");
            JSONArray json_array = new JSONArray(result);
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject obj = (JSONObject) json_array.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("categoryid", obj.getString("categoryid"));
                map.put("name", obj.getString("name"));
                map.put("template", obj.getString("template"));
                list.add(map);
            }
        } catch (JSONException e) {
            return null;
        }
        // A zero-length list is reported as null, the same value a parse failure gives.
        if (list.size() <= 0)
            list = null;
        return list;
    }

    public static List<HistroyBean> getHistoryList(String results) {
        List<HistroyBean> list_history = new ArrayList<HistroyBean>();
        try {
            JSONObject jo = new JSONObject(results);
            String result = jo.getString("articles");
            JSONArray json_array = new JSONArray(result);
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject obj = (JSONObject) json_array.opt(i);
                // Nine keys per element, including the paired pre and after values for years,
                // dynasty and dynasty colour; any one missing turns the whole result into null
                // through the catch.
                HistroyBean history = new HistroyBean(obj.getString("articleid"), obj.getString("preYears"), obj.getString("afterYears"), obj.getString("preDynasty"),
                        obj.getString("afterDynasty"), obj.getString("preDynastyColor"), obj.getString("afterDynastyColor"), obj.getString("title"), obj.getString("created_on"));
                list_history.add(history);
            }
        } catch (JSONException e) {
            return null;
        }
        if (list_history.size() <= 0)
            list_history = null;
        return list_history;
    }

    public static List<Activities> get_activity_content(String results) {
        List<Activities> list_activity = new ArrayList<Activities>();
        try {
            JSONObject jo = new JSONObject(results);
            String result = jo.getString("articles");
            JSONArray json_array = new JSONArray(result);
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject obj = (JSONObject) json_array.opt(i);
                Activities activities = new Activities(obj.getString("articleid"), obj.getString("time"),
                        obj.getString("title"), obj.getString("cover"), obj.getString("created_on"), obj.getString("lunar"));
                list_activity.add(activities);
            }
        } catch (JSONException e1) {
            // The exception is only printed, so elements parsed before the failing one stay in the
            // list and are returned; if the third element lacks lunar, the first two come back.
            e1.printStackTrace();
        }
        // So null means nothing was parsed or the array was empty, and a non-null list may still
        // be shorter than the array.
        if (list_activity.size() <= 0)
            list_activity = null;
        return list_activity;
    }

    //获取人物
    public static List<PeopleBean> get_people_content(String results) {
        List<PeopleBean> list_people = new ArrayList<PeopleBean>();
        try {
            JSONObject jo = new JSONObject(results);
            String result = jo.getString("articles");
            JSONArray json_array = new JSONArray(result);
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject obj = (JSONObject) json_array.opt(i);
                // Same keys as get_xiqu_content without color, plus birth as the last argument;
                // every argument is a String, so the order is matched to the PeopleBean
                // constructor only by position.
                PeopleBean people = new PeopleBean(obj.getString("articleid"), obj.getString("title"), obj.getString("honors"), obj.getString("tags"), obj.getString("cover"),
                        obj.getString("summary"), obj.getString("read_count"), obj.getString("like_count"), obj.getString("liked"), obj.getString("created_on"), obj.getString("birth"));
                list_people.add(people);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_people.size() <= 0)
            list_people = null;
        return list_people;
    }

    //通常格式
    public static List<CommonBean> get_common_content(String results) {
        List<CommonBean> list_common = new ArrayList<CommonBean>();
        try {
            JSONObject jo = new JSONObject(results);
            String result = jo.getString("articles");
            JSONArray json_array = new JSONArray(result);
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject obj = (JSONObject) json_array.opt(i);
                // Eleven string arguments in the same order as get_xiqu_content, matched to the
                // CommonBean constructor by position alone.
                CommonBean common = new CommonBean(obj.getString("articleid"), obj.getString("title"), obj.getString("color"),
                        obj.getString("honors"), obj.getString("tags"), obj.getString("cover"), obj.getString("summary"),
                        obj.getString("read_count"),  obj.getString("like_count"), obj.getString("liked"), obj.getString("created_on"));
                list_common.add(common);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_common.size() <= 0)
            list_common = null;
        return list_common;
    }

    public static List<CommonBean> get_common_content1(String results) {
        List<CommonBean> list_common = new ArrayList<CommonBean>();
        try {
            JSONObject jo = new JSONObject(results);
            String result = jo.getString("articles");
            JSONArray json_array = new JSONArray(result);
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject obj = (JSONObject) json_array.opt(i);
                // Identical to get_common_content except for a twelfth url argument, which selects
                // another CommonBean constructor; an element without url makes this method stop
                // where the other one succeeds.
                CommonBean common = new CommonBean(obj.getString("articleid"), obj.getString("title"), obj.getString("color"),
                        obj.getString("honors"), obj.getString("tags"), obj.getString("cover"), obj.getString("summary"),
                        obj.getString("read_count"),  obj.getString("like_count"), obj.getString("liked"), obj.getString("created_on"), obj.getString("url"));
                list_common.add(common);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_common.size() <= 0)
            list_common = null;
        return list_common;
    }

    public static ArticleBean getArticleContents(String result) {
        ArticleBean bean = null;
        try {
            // Here the whole input is the article object itself, not a wrapper holding an array.
            JSONObject json_result = new JSONObject(result);
            // All twenty-three keys are read in constructor order; if any is missing, the
            // constructor is never reached and bean stays null. Nested values such as comments or
            // relate_articles arrive as JSON text for the caller to parse again.
            bean = new ArticleBean(json_result.getString("articleid"), json_result.getString("title"),
                    json_result.getString("content"), json_result.getString("tags"),
                    json_result.getString("startyear"), json_result.getString("endyear"), json_result.getString("dynasties"),
                    json_result.getString("honors"), json_result.getString("cover"), json_result.getString("festival"),
                    json_result.getString("comments"), json_result.getString("read_count"), json_result.getString("like_count"),
                    json_result.getString("liked"), json_result.getString("relate_links"), json_result.getString("relate_articles"),
                    json_result.getString("relate_events"), json_result.getString("relate_movies"),json_result.getString("relate_books")
                    , json_result.getString("relate_address"),json_result.getString("relate_online_buy"),
                    json_result.getString("prev"), json_result.getString("next"));
        } catch (JSONException e) {
            // The failure is only logged; callers can tell it apart solely by the null return.
            Log.e("TAG", "getArticleContents: " + e.getMessage());
        }
        return bean;
    }

    public static ArticleBean getArticleContents1(String result) {
        ArticleBean bean = null;
        try {
            JSONObject json_result = new JSONObject(result);
            // Same as getArticleContents, but with birth inserted after tags, giving twenty-four
            // strings and a different ArticleBean constructor; a failure leaves no log and yields
            // null.
            bean = new ArticleBean(json_result.getString("articleid"), json_result.getString("title"),
                    json_result.getString("content"), json_result.getString("tags"), json_result.getString("birth"),
                    json_result.getString("startyear"), json_result.getString("endyear"), json_result.getString("dynasties"),
                    json_result.getString("honors"), json_result.getString("cover"), json_result.getString("festival"),
                    json_result.getString("comments"), json_result.getString("read_count"), json_result.getString("like_count"),
                    json_result.getString("liked"), json_result.getString("relate_links"), json_result.getString("relate_articles"),
                    json_result.getString("relate_events"), json_result.getString("relate_movies"),json_result.getString("relate_books")
                    , json_result.getString("relate_address"),json_result.getString("relate_online_buy"),
                    json_result.getString("prev"), json_result.getString("next"));
        } catch (JSONException e) {
        }
        return bean;
    }

    public static ArticleBean getArticleContents2(String result) {
        ArticleBean bean = null;
        try {
            JSONObject json_result = new JSONObject(result);
            // Adds dialects after relate_address and error before prev, twenty-five keys in all;
            // the error key must be present for any bean to be built.
            bean = new ArticleBean(json_result.getString("articleid"), json_result.getString("title"),
                    json_result.getString("content"), json_result.getString("tags"),
                    json_result.getString("startyear"), json_result.getString("endyear"), json_result.getString("dynasties"),
                    json_result.getString("honors"), json_result.getString("cover"), json_result.getString("festival"),
                    json_result.getString("comments"), json_result.getString("read_count"), json_result.getString("like_count"),
                    json_result.getString("liked"), json_result.getString("relate_links"), json_result.getString("relate_articles"),
                    json_result.getString("relate_events"), json_result.getString("relate_movies"),json_result.getString("relate_books")
                    , json_result.getString("relate_address"),  json_result.getString("dialects"),json_result.getString("relate_online_buy"),
                    json_result.getString("error"), json_result.getString("prev"), json_result.getString("next"));
        } catch (JSONException e) {
        }
        return bean;
    }


    public static ArrayList<HashMap<String, Object>> getData(String result) {
        // Unlike the article lists, an empty heritages array returns an empty list, not null; only
        // a parse failure gives null.
        ArrayList<HashMap<String, Object>> lv_data = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject json_result = new JSONObject(result);
            JSONArray array_heritages = new JSONArray(json_result.getString("heritages"));
            for (int i = 0; i < array_heritages.length(); i++) {
                JSONObject heritages = (JSONObject) array_heritages.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("heritageid", heritages.getString("heritageid"));
                map.put("name", heritages.getString("name"));
                map.put("count", heritages.getString("count"));
                // The nested list value is stored as its JSON text, for the caller to parse again
                // when needed.
                map.put("list", heritages.getString("list"));
                lv_data.add(map);
            }
        } catch (JSONException e) {
            lv_data = null;
        }
        return lv_data;
    }

    public static ArrayList<HashMap<String, Object>> getOthers(String result) {
        ArrayList<HashMap<String, Object>> lv_data = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject json_result = new JSONObject(result);
            JSONArray array_heritages = new JSONArray(json_result.getString("list"));
            for (int i = 0; i < array_heritages.length(); i++) {
                JSONObject heritages = (JSONObject) array_heritages.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("name", heritages.getString("name"));
                map.put("address", heritages.getString("address"));
                // baidu_lnglat and real_lnglat each hold a JSON object whose text is parsed again
                // here; their lng and lat are flattened into the map as baidu_lng, baidu_lat,
                // real_lng and real_lat.
                JSONObject baidu_lnglat = new JSONObject(heritages.getString("baidu_lnglat"));
                map.put("baidu_lng", baidu_lnglat.getString("lng"));
                map.put("baidu_lat", baidu_lnglat.getString("lat"));
                JSONObject real_lnglat = new JSONObject(heritages.getString("real_lnglat"));
                map.put("real_lng", real_lnglat.getString("lng"));
                map.put("real_lat", real_lnglat.getString("lat"));
                lv_data.add(map);
            }
        } catch (JSONException e) {
            // Any failure, including one missing coordinate, replaces the whole list with null, so
            // places parsed before it are discarded.
            lv_data = null;
        }
        return lv_data;
    }

    public static ArrayList<HashMap<String, Object>> getMuseums(String result) {
        ArrayList<HashMap<String, Object>> lv_data = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject json_result = new JSONObject(result);
            // The full response is logged before the array is read, so a response without list
            // still shows up in the log.
            Log.e("TAG", "getMuseums: ====" + result);
            JSONArray array_heritages = new JSONArray(json_result.getString("list"));
            for (int i = 0; i < array_heritages.length(); i++) {
                JSONObject heritages = (JSONObject) array_heritages.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("name", heritages.getString("name"));
                map.put("address", heritages.getString("address"));
                map.put("ticket", heritages.getString("ticket"));
                map.put("cover", heritages.getString("cover"));
                map.put("destid", heritages.getString("destid"));
                // Only baidu_lnglat is read for these entries; no real coordinates are stored, and
                // link is added after the two values.
                JSONObject baidu_lnglat = new JSONObject(heritages.getString("baidu_lnglat"));
                map.put("baidu_lng", baidu_lnglat.getString("lng"));
                map.put("baidu_lat", baidu_lnglat.getString("lat"));
                map.put("link", heritages.getString("link"));
                lv_data.add(map);
            }
        } catch (JSONException e) {
            lv_data = null;
        }
        return lv_data;
    }


    public static ArrayList<HashMap<String, Object>> getOld(String result) {
        ArrayList<HashMap<String, Object>> lv_data = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject json_result = new JSONObject(result);
            JSONArray array_heritages = new JSONArray(json_result.getString("list"));
            for (int i = 0; i < array_heritages.length(); i++) {
                JSONObject heritages = (JSONObject) array_heritages.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("name", heritages.getString("name"));
                map.put("address", heritages.getString("address"));
                map.put("type", heritages.getString("type"));
                map.put("cover", heritages.getString("cover"));
                // Entries combine the fields of getOthers with type, cover and an articleid.
                map.put("articleid", heritages.getString("articleid"));
                JSONObject baidu_lnglat = new JSONObject(heritages.getString("baidu_lnglat"));
                map.put("baidu_lng", baidu_lnglat.getString("lng"));
                map.put("baidu_lat", baidu_lnglat.getString("lat"));
                JSONObject real_lnglat = new JSONObject(heritages.getString("real_lnglat"));
                map.put("real_lng", real_lnglat.getString("lng"));
                map.put("real_lat", real_lnglat.getString("lat"));
                lv_data.add(map);
            }
        } catch (JSONException e) {
            lv_data = null;
        }
        return lv_data;
    }

    public static List<MyCommentBean> get_my_comment(String results) {
        List<MyCommentBean> list_comment = new ArrayList<MyCommentBean>();
        try {
            JSONObject jo = new JSONObject(results);
            String result = jo.getString("comments");
            JSONArray json_array = new JSONArray(result);
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject obj = (JSONObject) json_array.opt(i);
                // Each comment nests its article object, which in turn nests a category object;
                // both are parsed again from their text, and a missing article or category stops
                // the loop, keeping the comments built before it.
                JSONObject article = new JSONObject(obj.getString("article"));
                JSONObject category = new JSONObject(article.getString("category"));
                // Arguments come from three levels: the comment's id, text, date, counts and
                // review fields, the article's id, title and cover, and the category's name, with
                // categoryid passed last.
                MyCommentBean comment = new MyCommentBean(obj.getString("commentid"), article.getString("articleid"), article.getString("title"), article.getString("cover"),
                        category.getString("name"), obj.getString("comment"), obj.getString("created_on"), obj.getString("like_count"), obj.getString("liked"),
                        obj.getString("status"), obj.getString("reject_reason"), category.getString("categoryid"));
                list_comment.add(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_comment.size() <= 0)
            list_comment = null;
        return list_comment;
    }

    public static List<ListEventBean> get_list_event(String results) {
        // This list is never replaced by null: an empty array, a failure before the loop or a
        // failing element all still return a list, possibly empty.
        List<ListEventBean> list = new ArrayList<ListEventBean>();
        try {
            JSONObject jo = new JSONObject(results);
            String result = jo.getString("articles");
            JSONArray json_array = new JSONArray(result);
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject obj = (JSONObject) json_array.opt(i);
                // category is an object nested in each article; only its categoryid and name are
                // kept.
                JSONObject category = new JSONObject(obj.getString("category"));
                ListEventBean listEventBean =  new ListEventBean(obj.getString("articleid") , obj.getString("title"),
                        obj.getString("cover"), category.getString("categoryid") , category.getString("name"));
                list.add(listEventBean);
            }
        } catch (JSONException e) {
        }
        return list;
    }
}
