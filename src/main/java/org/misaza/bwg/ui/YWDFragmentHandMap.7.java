package org.misaza.bwg.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;
import com.belnotro.util.Utils;

public class YWDFragmentHandMap extends Fragment
		implements MapEventsListener, OnMapTouchListener, YWDAPI.RequestCallback,
		View.OnClickListener {

	/**
	 * Built once when the class loads, so a later change to Configs.getFiles() is not picked up.
	 */
	private static final String DBDIR1 = Configs.getFiles() + "config/dest_types.txt";
	private static final String DBDIR2 = Configs.getFiles() + "config/dest_categorys.txt";

	private MapWidget map;
	private UIHandler UIhandler;// 创建更新UI的Handler

	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_all = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();

	/**
	 * Returns null when the file is missing or its bytes cannot be decoded as an image; callers
	 * must check for null.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	/**
	 * Fills the category lists from the saved config. A JSONException stops parsing silently, so
	 * entries read before the bad one stay in the lists.
	 */
	private void getConfig() {
		String save_dest_types = Utils.file2String("utf-8", DBDIR1);
		Utils.file2String("utf-8", DBDIR2);
		try {
			JSONObject jsonObject = new JSONObject(save_dest_types);
			JSONArray dest_types_array = new JSONArray(
					jsonObject.getString("dest_types"));
			for (int i = 0; i < dest_types_array.length(); i++) {
				JSONObject obj = (JSONObject) dest_types_array.opt(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("typeid", obj.getString("typeid"));
				map.put("category", obj.getString("category"));
				map.put("name", obj.getString("name"));

				// Icon keys start as empty strings so readers can fetch them without a null check.
				map.put("map_unselected", "");
				map.put("map_selected", "");
				map.put("filterbox_unselected","");
				map.put("filterbox_selected","");
				map.put("filterbar_unselected","");
				map.put("filterbar_selected","");
				
				// The same map goes into its category list and into dest_types_all, so a change to
				// one entry shows in both. A type with an unknown category lands only in
				// dest_types_all.
				if (obj.getString("category").equals("scenic")) {
					dest_types_scenic.add(map);
				} else if (obj.getString("category").equals("hotel")) {
					dest_types_hotel.add(map);
				} else if (obj.getString("category").equals("food")) {
					dest_types_food.add(map);
				} else if (obj.getString("category").equals("ent")) {
					dest_types_ent.add(map);
				} else if (obj.getString("category").equals("shopping")) {
					dest_types_shopping.add(map);
				} else if (obj.getString("category").equals("transport")) {
					dest_types_transport.add(map);
				} else if (obj.getString("category").equals("life")) {
					dest_types_life.add(map);
				} else if (obj.getString("category").equals("other")) {
					dest_types_other.add(map);
				}
				dest_types_all.add(map);
			}
			jsonObject = new JSONObject(save_dest_types);
			JSONArray dest_categorys_array = new JSONArray(
					jsonObject.getString("dest_categorys"));
			for (int i = 0; i < dest_categorys_array.length(); i++) {
				JSONObject obj = (JSONObject) dest_categorys_array.opt(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("typeid", obj.getString("typeid"));
				map.put("category", obj.getString("category"));
				map.put("name", obj.getString("name"));
				map.put("map_unselected", "");
				map.put("map_selected", "");
				map.put("filterbox_unselected","");
				map.put("filterbox_selected","");
				map.put("filterbar_unselected","");
				map.put("filterbar_selected","");
				dest_categorys.add(map);
			}
		} catch (JSONException e) {
		}

	}

	

	/**
	 * Returns true only when the "error" field is the string "false". Topics are appended without
	 * clearing list_topic_around, so repeated calls add to it. A topic missing any field throws,
	 * leaves the result false and keeps the topics added before it.
	 */
	private boolean get_topic_around(String results) {
		boolean result = false;
		JSONObject jo;

		try {
			jo = new JSONObject(results);
			String error = jo.getString("error");
			if (error.equals("false")) {
				JSONArray json_array = new JSONArray(jo.getString("topics"));
				for (int i = 0; i < json_array.length(); i++) {
					JSONObject obj = (JSONObject) json_array.opt(i);

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("topicid", obj.getString("topicid"));
					map.put("type", obj.getString("type"));
					map.put("title", obj.getString("title"));
					map.put("memo", obj.getString("memo"));
					map.put("logo", obj.getString("logo"));
					map.put("created_on", obj.getString("created_on"));
					map.put("description", obj.getString("description"));
					list_topic_around.add(map);

				}
				result = true;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	
	ArrayList<HashMap<String, Object>> lvdata1 = new ArrayList<HashMap<String, Object>>();

	/**
	 * Rebuilds lvdata1 from the current topic detail. The list is cleared first, so a parse error
	 * leaves only the destinations read before it.
	 */
	private void listtopicDests() {
		lvdata1.clear();
		try {

			JSONArray json = new JSONArray(
					SetContent.getTopicDetail().getDests());
			for (int i = 0; i < json.length(); i++) {
				JSONObject obj = (JSONObject) json.opt(i);
				
				// Entries with destid "-1" carry only a name and coordinates. Every other field is
				// set empty so all rows share one key set.
				if(obj.getString("destid").equals("-1")){
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid",obj.getString("destid"));
					map.put("name",obj.getString("name"));
					map.put("type", "");
					map.put("parentid", "");
					map.put("cover", "");
					map.put("poitype","");
					map.put("category","");
					map.put("path", "");
					// Same x and y as a destination whose xy is "null", so readers treat both
					// alike.
					map.put("x", "-500");
					map.put("y", "-500");
					map.put("memo", "");
					map.put("data", "");
					map.put("is_key_dest", "");
					map.put("dest_types", "");
					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					// Index 0 is longitude and index 1 latitude. An empty array leaves myLon and
					// myLat out of the map, and a missing "baidu_lnglat" key throws and ends the
					// loop.
					if (baidu_lnglat.length() > 0) {
						map.put("myLon", baidu_lnglat.get(0));
						map.put("myLat", baidu_lnglat.get(1));
					}
					lvdata1.add(map);	
				}else{
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid",obj.getString("destid"));
					map.put("name",obj.getString("name"));
					map.put("type", obj.getString("type"));
					map.put("parentid", obj.getString("parentid"));
					map.put("cover", obj.getString("cover"));
					map.put("poitype",obj.getString("poitype"));
					map.put("category",obj.getString("category"));
					map.put("path", obj.getString("path"));
					if (obj.getString("xy").equals("null")) {
						map.put("x", "-500");
						map.put("y", "-500");
					} else {
						JSONArray xy = new JSONArray(obj.getString("xy"));
						map.put("x", xy.get(0));
						map.put("y", xy.get(1));
					}
					map.put("memo", obj.getString("memo"));
					map.put("data", obj.getString("data"));
					map.put("is_key_dest", "");
					map.put("dest_types", "");
					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					if (baidu_lnglat.length() > 0) {
						map.put("myLon", baidu_lnglat.get(0));
						map.put("myLat", baidu_lnglat.get(1));
					}
					lvdata1.add(map);	
				}
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public class MyThread implements Runnable
	{
		@Override
		public void run() {
			// isTrue is cleared on the first pass, so the body runs once: what 1 when count is 0,
			// otherwise what 2.
			while (isTrue) {
				try {
					isTrue = false;
					Thread.sleep(1);
					if (count == 0) {
						Message message = new Message();
						message.what = 1;
						handler1.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = 2;
						handler1.sendMessage(message);
					}
				} catch (InterruptedException r) {
				}
			}
		}
	}

	private int count = 0;
	private boolean isTrue = true;

	private class UIHandler extends Handler // 创建Handler，用于更新UI的操作
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			DialogFactory.hideRequestDialog();
		}
	}

	private class UIThread extends Thread {
		@Override
		public void run() {
			
			// getConfig runs here, off the main thread. The message is sent even after an
			// interrupt, so the dialog is still hidden. UIhandler must be assigned before this
			// thread starts.
			try {
				 getConfig();
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Message msg = new Message(); // 创建一个Message对象
			Bundle bundle = new Bundle(); // 把需要更新的数据放到Bundle对象中
			bundle.putString("color", "黄色");
			msg.setData(bundle); // 把Bundle对象放到Message中
			UIhandler.sendMessage(msg); // 通过Handler对象吧带数据的Massage发送出去

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the request dialog so it does not outlive the fragment.
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		Message message = new Message();
		handler.sendMessage(handler.obtainMessage(1));
	}

	/**
	 * Message codes sent to handler: 1 for failure, 2 when nearby topics load, 4 when a topic
	 * loads, 6 when child data loads.
	 */
	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "topic_around") {
			if (get_topic_around(json.toString())) {
				handler.sendMessage(handler.obtainMessage(2));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "get_topic") {
			if (JSONContents.gettopic(json.toString())) {
				handler.sendMessage(handler.obtainMessage(4));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "childs") {
			if (getChilds(json.toString())) {
				Log.i("sssss", "进来" + request.getTag());
				handler.sendMessage(handler.obtainMessage(6));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		}

	}

}
