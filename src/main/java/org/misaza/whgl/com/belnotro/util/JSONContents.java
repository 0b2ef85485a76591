/*
 * Turns JSON response text into beans, or into lists of maps, for notices, contacts, tags and
 * stored pictures. Each method parses the outer object, reads one named member as text, and parses
 * that text again as an array or an object. Any JSONException is caught and dropped. After a
 * failure, list methods return whatever entries were added before it, which may be none, and
 * single-object methods return null. getString marks a field as required, so a missing one aborts
 * the parse, while optString gives an empty string for a missing field. getMemoryList hands its
 * result to SetContent instead of returning it.
 */
package org.misaza.whgl.com.belnotro.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.whgl.com.quanotec.phone.PhoneBean;
import org.misaza.whgl.com.belnotro.bean.AddressBook;
import org.misaza.whgl.com.belnotro.bean.NoticeBean;
import org.misaza.whgl.com.belnotro.bean.StuffBean;
import org.misaza.whgl.com.belnotro.bean.TagBean;

public class JSONContents {
	/********************************** 获取通知公告列表 *****************************/
	public static List<NoticeBean> get_notice(String results) {
		// Returned even when parsing fails, holding the notices parsed up to the failing element.
		List<NoticeBean> list = new ArrayList<NoticeBean>();
		try {
			JSONObject json_object = new JSONObject(results);
			 String result = json_object.getString("list");
			JSONArray json_array = new JSONArray(result);
			for (int index = 0; index < json_array.length(); index++) {
				JSONObject obj = (JSONObject) json_array.opt(index);
				
				// Only "id" is required. A notice without it ends the loop, and that notice and
				// every later one are left out.
				NoticeBean notice = new NoticeBean(obj.getString("id"),obj
						.optString("title"), obj.optString("department"), obj.optString("created_on"), obj.optString("is_read"), obj.optString("desc"));
				list.add(notice);
			}
		} catch (JSONException e) {

		}
		return list;
	}
	
	/********************************** 获取通知公告详情*****/
	public static NoticeBean get_notice_detail(String results) {
		// Stays null unless every field read below is present, since each is read with getString.
		NoticeBean bean = null;
		try {
			JSONObject json_object = new JSONObject(results);
			String result = json_object.getString("notice");
			JSONObject obj = new JSONObject(result);
			// This response has no read flag, so an empty string is passed. "content" fills the
			// slot that the list parse fills from "desc".
			bean = new NoticeBean(obj.getString("id"),obj
						.getString("title"), obj.getString("department"), obj.getString("created_on"), "", obj.getString("content"));
		} catch (JSONException e) {

		}
		return bean;
	}
	
	/********************************** 获取最近通讯录列表 *****************************/
	public static ArrayList<PhoneBean> get_addressbooks(String results) {
		// Stays empty when the input does not parse or has no "list" member.
		ArrayList<PhoneBean> list = new ArrayList<PhoneBean>();
		try {
			JSONObject json_object = new JSONObject(results);
			 String result = json_object.getString("list");
			JSONArray json_array = new JSONArray(result);
			for (int index = 0; index < json_array.length(); index++) {
				JSONObject obj = (JSONObject) json_array.opt(index);
				PhoneBean contact = new PhoneBean();
				// "id" is required, while "name" and "avatar" fall back to an empty string.
				contact.setId(obj.getString("id"));
				contact.setName(obj.optString("name"));
				contact.setAvatar(obj.optString("avatar"));
				list.add(contact);
			}
		} catch (JSONException e) {

		}
		return list;
	}
	/********************************** 获取所有通讯录列表 *****************************/
	public static List<AddressBook> getAllAddressbooks(String results) {
		List<AddressBook> list = new ArrayList<AddressBook>();
		try {
			JSONObject json_object = new JSONObject(results);
			 String result = json_object.getString("list");
			JSONArray json_array = new JSONArray(result);
			for (int index = 0; index < json_array.length(); index++) {
				JSONObject obj = (JSONObject) json_array.opt(index);
				// Uses the same field order as getAddressbook below, and again only "id" is
				// required.
				AddressBook book = new AddressBook(obj.getString("id"),obj.optString("name"), obj.optString("sex"),
				obj.optString("department"), obj.optString("position"), obj.optString("phone"), obj.optString("phone_mobile")
				, obj.optString("phone_short"), obj.optString("email"), obj.optString("qq"), obj.optString("address"), obj.optString("avatar"));
				list.add(book);
			}
		} catch (JSONException e) {

		}
		return list;
	}
	
	/********************************** 获取某个通讯录详情 *****************************/
	public static AddressBook getAddressbook(String results) {
		// Stays null when the "addressbook" member or its "id" is missing.
		AddressBook book = null;
		try {
			JSONObject json_object = new JSONObject(results);
			JSONObject obj = new JSONObject(json_object.getString("addressbook"));
				book = new AddressBook(obj.getString("id"),obj.optString("name"), obj.optString("sex"),
					obj.optString("department"), obj.optString("position"), obj.optString("phone"), obj.optString("phone_mobile")
					, obj.optString("phone_short"), obj.optString("email"), obj.optString("qq"), obj.optString("address"), obj.optString("avatar"));
		} catch (JSONException e) {

		}
		return book;
	}
	
	
	/********************************** 获取记忆图片列表  *********************************************/
	
	public static boolean getMemoryList(String results)
	{
		// Every field is read with getString, so a picture missing any of the eight keys ends the
		// loop. That picture and all later ones are left out.
		ArrayList<HashMap<String, Object>> list_more_memorys = new ArrayList<HashMap<String, Object>>();
		try {
			String result = new JSONObject(results).getString("stuffs");
			JSONArray json_array = new JSONArray(result);
		for (int index = 0; index < json_array.length(); index++) {
			JSONObject obj = (JSONObject) json_array.opt(index);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("stuffid", obj.getString("stuffid"));
			map.put("category", obj.getString("category"));
			map.put("title", obj.getString("title"));
			map.put("description", obj.getString("description"));
			map.put("tags", obj.getString("tags"));
			map.put("path", obj.getString("path"));
			map.put("width", obj.getString("width"));
			map.put("height", obj.getString("height"));
			list_more_memorys.add(map);
		}
	} catch (JSONException e) {

	}
		boolean flag ;
		// The shared list is replaced only when something parsed. On empty or failed input, the
		// previous SetContent list is kept and false is returned.
		if(list_more_memorys.size()>0){
			SetContent.setList_more_memorys(list_more_memorys);
			flag = true;
		}else{
			flag = false;
		}
		return flag;
	}
	
	/**********************  获取热门标签列表  ***********************/
	public static List<TagBean> getTags(String results)
	{
		List<TagBean> list = new ArrayList<TagBean>();
		try {
			JSONObject json_object = new JSONObject(results);
			String result = json_object.getString("tags");
			JSONArray json_array = new JSONArray(result);
			for (int index = 0; index < json_array.length(); index++) {
				JSONObject obj = (JSONObject) json_array.opt(index);
				// "tagid" is required, while "name" and "count" are kept as strings and are empty
				// when missing.
				TagBean tag = new TagBean(obj.getString("tagid"), obj.optString("name"), obj.optString("count"));
				list.add(tag);
			}
		} catch (JSONException e) {
			
		}
		return list;
	}
	
	/*******************************  根据标签获取图片列表 ******************************/
	public static ArrayList<HashMap<String, Object>> getPicByTags(String results,String type)
	{
		// Every entry's "neworold" is set to the caller's type, not read from the JSON.
		// GridViewAdapter checks this value against "new".
		ArrayList<HashMap<String, Object>> list_pic = new ArrayList<HashMap<String, Object>>();
		try {
			String result = new JSONObject(results).getString("stuffs");
			JSONArray json_array = new JSONArray(result);
			for (int index = 0; index < json_array.length(); index++) {
				JSONObject obj = (JSONObject) json_array.opt(index);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("stuffid", obj.getString("stuffid"));
				map.put("neworold", type);
				map.put("path", obj.getString("path"));
				list_pic.add(map);
			}
		} catch (JSONException e) {

		}
		return list_pic;
	}
	
	/*******************************  获取某张图片详情 ******************************/
	public static StuffBean getstuffDetail(String results){
		// Stays null unless "stuff" and its "stuffid" are present. The other fields default to
		// empty strings.
		StuffBean stuff = null;
		try {
			String result =  new JSONObject(results).getString("stuff");
			JSONObject obj = new JSONObject(result);
			stuff = new StuffBean(obj.getString("stuffid"),obj.optString("category"),obj.optString("title"),
					obj.optString("tags"),obj.optString("path"),obj.optString("width"),obj.optString("height"),obj.optString("description"));
		} catch (JSONException e) {

		}
		return stuff;
	}
}
