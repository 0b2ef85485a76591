/*
 * Turns JSON response text into the app's beans and lists of maps. Each method parses the outer
 * object, reads a nested field with getString and parses that string again, which works whether
 * the nested value is an object or a string holding one. A JSONException is swallowed: the
 * single-object methods then return null, and the list methods return the entries added before the
 * one that failed. A null argument throws NullPointerException from toString, and nothing here
 * catches it.
 */
package org.misaza.whhm.com.belnotro.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.whhm.com.belnotro.bean.EventBean;
import org.misaza.whhm.com.belnotro.bean.InfoBean;
import org.misaza.whhm.com.belnotro.bean.ListEventBean;
import org.misaza.whhm.com.belnotro.bean.MySignupsBean;

public class JSONContents {

	public static EventBean get_event(String results) {
		// Stays null unless every field read by the chosen branch is present.
		EventBean eventBean = null;
		try {
			JSONObject object = new JSONObject(results.toString());
			String event_str = object.getString("event");
			JSONObject result = new JSONObject(event_str);
			// need_signup must be exactly "1" here, while get_list_event tests for "true". This
			// branch also needs signup_stop, remain_number, per_number, number and the outer
			// "signup" field. The other branch reads fewer keys and passes the literal "false" to
			// a shorter constructor.
			if (result.getString("need_signup").equals("1")) {
				eventBean = new EventBean(result.getString("eventid"),
						result.getString("content"),
						result.getString("need_signup"),
						result.getString("signup_stop"),
						object.getString("signup"),
						result.getString("favorited"),
						result.getString("address"),
						result.getString("remain_number"),
						result.getString("per_number"),
						result.getString("number"), result.getString("title"),
						result.getString("starttime"),
						result.getString("endtime"), result.getString("cover"));
			} else {
				eventBean = new EventBean(result.getString("eventid"),
						result.getString("content"),
						result.getString("favorited"),
						result.getString("address"), result.getString("title"),
						result.getString("starttime"),
						result.getString("endtime"), "false",
						result.getString("cover"));
			}
		} catch (JSONException e) {
		}
		return eventBean;
	}

	public static List<ListEventBean> get_list_event(String results) {
		// Returned empty when "events" is missing. If the third of five events lacks a field, the
		// loop stops there and only the first two are returned.
		List<ListEventBean> jsonlistEvents = new ArrayList<ListEventBean>();
		try {
			JSONObject object = new JSONObject(results.toString());
			String events_str = object.getString("events");
			JSONArray json_array = new JSONArray(events_str);
			for (int i = 0; i < json_array.length(); i++) {
				// opt returns the element as it is, so a non-object element makes the cast throw
				// ClassCastException, which the JSONException catch does not cover.
				JSONObject json = (JSONObject) json_array.opt(i);
				ListEventBean listEventBean;
				// Only "true" selects the constructor that also reads deadline, number and
				// per_number; any other value uses the shorter one, and both need url.
				if (json.getString("need_signup").equals("true")) {
					listEventBean = new ListEventBean(json.getString("eventid"),
							json.getString("title"), json.getString("cover"),
							json.getString("category"),
							json.getString("organizer"),
							json.getString("address"),
							json.getString("starttime"),
							json.getString("endtime"),
							json.getString("need_signup"),
							json.getString("deadline"),
							json.getString("number"),
							json.getString("per_number"), json.getString("url"));
				} else {
					listEventBean = new ListEventBean(json.getString("eventid"),
							json.getString("title"), json.getString("cover"),
							json.getString("category"),
							json.getString("organizer"),
							json.getString("address"),
							json.getString("starttime"),
							json.getString("endtime"),
							json.getString("need_signup"), json.getString("url"));
				}
				jsonlistEvents.add(listEventBean);
			}
		} catch (JSONException e) {
		}
		return jsonlistEvents;
	}

	public static ArrayList<HashMap<String, Object>> get_list_content(
			String results) {
		ArrayList<HashMap<String, Object>> listcontent = new ArrayList<HashMap<String, Object>>();
		try {
			JSONObject object = new JSONObject(results.toString());
			String events_str = object.getString("events");
			JSONArray json_array = new JSONArray(events_str);
			for (int i = 0; i < json_array.length(); i++) {
				JSONObject json = (JSONObject) json_array.opt(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("eventid", json.getString("eventid"));
				map.put("title", json.getString("title"));
				map.put("cover", json.getString("cover"));
				// address is itself JSON; its "address" and "name" values are copied flat into the
				// row map next to the other fields.
				JSONObject address_obj = new JSONObject(
						json.getString("address"));
				map.put("address", address_obj.getString("address"));
				map.put("name", address_obj.getString("name"));
				map.put("starttime", json.getString("starttime"));
				map.put("endtime", json.getString("endtime"));
				map.put("need_signup", json.getString("need_signup"));
				listcontent.add(map);
			}
		} catch (JSONException e) {
		}
		return listcontent;
	}

	// 类型
	public static ArrayList<HashMap<String, Object>> get_type(String results) {
		// The first entry, with an empty categoryid and the fixed name, is added before parsing,
		// so the result always has at least one element. Two categories in the response give three
		// entries.
		ArrayList<HashMap<String, Object>> type = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("categoryid", "");
		map1.put("name", "全部");
		type.add(map1);
		try {
			JSONObject object = new JSONObject(results.toString());
			String categorys_str = object.getString("categorys");
			JSONArray json_array = new JSONArray(categorys_str);
			for (int i = 0; i < json_array.length(); i++) {
				JSONObject json = (JSONObject) json_array.opt(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("categoryid", json.getString("categoryid"));
				map.put("name", json.getString("name"));
				type.add(map);
			}
		} catch (JSONException e) {
		}
		return type;
	}

	public static List<MySignupsBean> list_signup(
			String results) {
		List<MySignupsBean> list_signup = new ArrayList<MySignupsBean>();
		try {
			JSONObject object = new JSONObject(results.toString());
			String events_str = object.getString("events");
			JSONArray json_array = new JSONArray(events_str);
			for (int i = 0; i < json_array.length(); i++) {
				JSONObject json = (JSONObject) json_array.opt(i);
				MySignupsBean mySignupsBean;
				// name, address and baidu_lnglat come from the nested address object, and all
				// fourteen values are required for each event.
				JSONObject address = new JSONObject(json.getString("address"));
				mySignupsBean = new MySignupsBean(json.getString("eventid"),
						json.getString("title"), json.getString("cover"),
						json.getString("category"), address.getString("name"),
						address.getString("address"),
						address.getString("baidu_lnglat"),
						json.getString("starttime"),
						json.getString("endtime"), json.getString("status"),
						json.getString("weixin_note_time"),
						json.getString("signup_status"),
						json.getString("readed"), json.getString("deleted"));
				list_signup.add(mySignupsBean);
			}
		} catch (JSONException e) {
		}
		return list_signup;
	}

	public static List<MySignupsBean> list_myLiked(
			String results) {
		List<MySignupsBean> list_myLiked = new ArrayList<MySignupsBean>();
		try {
			JSONObject object = new JSONObject(results.toString());
			String events_str = object.getString("events");
			JSONArray json_array = new JSONArray(events_str);
			for (int i = 0; i < json_array.length(); i++) {
				JSONObject json = (JSONObject) json_array.opt(i);
				MySignupsBean mySignupsBean;
				JSONObject address = new JSONObject(json.getString("address"));
				// Reads the same fields as list_signup but uses the twelve-argument constructor.
				// It puts the literal "true" in the slot after status and does not need
				// weixin_note_time, signup_status or readed.
				mySignupsBean = new MySignupsBean(json.getString("eventid"),
						json.getString("title"), json.getString("cover"),
						json.getString("category"), address.getString("name"),
						address.getString("address"),
						address.getString("baidu_lnglat"),
						json.getString("starttime"),
						json.getString("endtime"), json.getString("status"),
						"true", json.getString("deleted"));
				list_myLiked.add(mySignupsBean);
			}
		} catch (JSONException e) {
		}
		return list_myLiked;
	}

	public static InfoBean get_info(String results) {
		// Stays null unless the "info" object has all six fields.
		InfoBean info = null;
		try {
			JSONObject object = new JSONObject(results.toString());
			String info_str = object.getString("info");
			JSONObject result = new JSONObject(info_str);
			info = new InfoBean(result.getString("name"),
					result.getString("birthday"), result.getString("email"),
					result.getString("phone"), result.getString("city"),
					result.getString("address"));
		} catch (JSONException e) {
		}
		return info;
	}

}
