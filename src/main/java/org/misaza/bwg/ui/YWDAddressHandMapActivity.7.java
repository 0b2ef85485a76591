package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.gov.misaza.zhwh.R;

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
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;
import com.belnotro.util.Utils;

/**
 * Activity that loads destination-type config and handles YWDAPI callbacks for topics, nearby
 * destinations and roads. Outcomes go to handler as message codes: 1 for failure, 2 when nearby
 * topics loaded, 4 when a topic loaded.
 */
public class YWDAddressHandMapActivity extends Activity implements
		MapEventsListener, OnMapTouchListener, YWDAPI.RequestCallback,
		View.OnClickListener {
	/**
	 * Both paths are built once, when the class loads, from Configs.getFiles(). A later change to
	 * that value is not seen here.
	 */
	private static final String DBDIR1 = Configs.getFiles() + "config/dest_types.txt";
	private static final String DBDIR2 = Configs.getFiles() + "config/dest_categorys.txt";
	private UIHandler UIhandler;
	private Bundle getBundle;
	private MapWidget map;
	private YWDScenic scenic_main_contents1;
	private TopicDetail topicDetail;

	/**
	 * 周边专题
	 */
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
	/**
	 * 主目的地
	 */
	private ArrayList<HashMap<String, Object>> dest_categorys = new ArrayList<HashMap<String, Object>>();
	/**
	 * 全部目的地
	 */
	private ArrayList<HashMap<String, Object>> dest_types_all = new ArrayList<HashMap<String, Object>>();
	/**
	 * 景区
	 */
	private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
	/**
	 * 住宿
	 */
	private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
	/**
	 * 美食
	 */
	private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
	/**
	 * 娱乐
	 */
	private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
	/**
	 * 购物
	 */
	private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
	/**
	 * 交通
	 */
	private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
	/**
	 * 生活
	 */
	private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
	/**
	 * 其他
	 */
	private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();

	/**
	 * 专题showList的详细数据
	 */
	ArrayList<HashMap<String, Object>> lvdata1 = new ArrayList<HashMap<String, Object>>();

	/**
	 * dest_around接口返回的数据
	 */
	private ArrayList<HashMap<String, Object>> list_around1 = new ArrayList<HashMap<String, Object>>();

	/**
	 * dest_roads接口返回的路书
	 */
	private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();

	/**
	 * 0 until something is parsed. getConfig sets 1 on success and 2 on a JSON error. gettopic
	 * also sets 1 on success.
	 */
	private int type = 0;
	/**
	 * Returns null when the file does not exist. Also returns null when BitmapFactory cannot
	 * decode the stream.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs on UIThread. Every type map goes into dest_types_all, and into one category list if its
	 * category is known. That same HashMap instance is shared by both lists. A type with an
	 * unknown category lands only in dest_types_all. Lists are never cleared, so a second call
	 * duplicates every entry.
	 */
	private void getConfig() {
		String save_dest_types = Utils.file2String("utf-8", DBDIR1);
		Utils.file2String("utf-8", DBDIR2);

		try {
			JSONObject jsonObject = new JSONObject(save_dest_types);
			JSONArray dest_types_array = new JSONArray(
					jsonObject.getString("dest_types"));
			for (int i = 0; i < dest_types_array.length(); i++) {
				// Each element must be a JSON object. Any other element fails this cast with a
				// ClassCastException, which the JSONException handler does not catch.
				JSONObject obj = (JSONObject) dest_types_array.opt(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("typeid", obj.getString("typeid"));
				map.put("category", obj.getString("category"));
				map.put("name", obj.getString("name"));
				map.put("map_unselected", "");
				map.put("map_selected", "");
				map.put("filterbox_unselected", "");
				map.put("filterbox_selected", "");
				map.put("filterbar_unselected", "");
				map.put("filterbar_selected", "");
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

			// The dest_categorys array must be in the same text as dest_types. If it is absent,
			// type becomes 2 after the per-type lists are already filled.
			JSONObject jsonObject1 = new JSONObject(save_dest_types);
			JSONArray dest_categorys_array = new JSONArray(
					jsonObject1.getString("dest_categorys"));
			for (int i = 0; i < dest_categorys_array.length(); i++) {
				JSONObject obj = (JSONObject) dest_categorys_array.opt(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("typeid", obj.getString("typeid"));
				map.put("category", obj.getString("category"));
				map.put("name", obj.getString("name"));
				map.put("map_unselected", "");
				map.put("map_selected", "");
				map.put("filterbox_unselected", "");
				map.put("filterbox_selected", "");
				map.put("filterbar_unselected", "");
				map.put("filterbar_selected", "");
				dest_categorys.add(map);
			}
			// Reached only when both arrays parsed completely.
			type = 1;
		} catch (JSONException e) {
			type = 2;
		}
	}

	/**
	 * 获取专题内容
	 */
	private boolean gettopic(String results) {
		// True only when "error" is the string "false" and all eleven topic fields are present.
		// Otherwise topicDetail keeps its old value and the exception is dropped silently.
		boolean result = false;
		try {
			JSONObject jo = new JSONObject(results);
			if (jo.getString("error").equals("false")) {
				String result1 = jo.getString("topic");
				JSONObject json_result = new JSONObject(result1);
				topicDetail = new TopicDetail(json_result.getString("topicid"),
						json_result.getString("type"), json_result
								.getString("title"), json_result
								.getString("memo"), json_result
								.getString("description"), json_result
								.getString("logo"), json_result
								.getString("created_on"), json_result
								.getString("dests"), json_result
								.getString("photogroups"), json_result
								.getString("goods"), json_result
								.getString("photo_count"));
				type = 1;
				result = true;
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/***
	 * 获取周边专题
	 */

	private boolean get_topic_around(String results) {
		// Appends without clearing, so repeated responses accumulate. If an element fails to
		// parse, the entries added before it stay in the list.
		boolean result = false;
		try {
			JSONObject jo = new JSONObject(results);
			if (jo.getString("error").equals("false")) {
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

	/**
	 * 景区组成listview
	 */
	private void listtopicDests() {
		// Rebuilt from scratch on each call. topicDetail must already be set by gettopic, or
		// getDests throws a NullPointerException.
		lvdata1.clear();
		try {
			JSONArray json = new JSONArray(topicDetail.getDests());
			for (int i = 0; i < json.length(); i++) {
				JSONObject obj = (JSONObject) json.opt(i);
				// Entries with destid "-1" carry only id, name and coordinates; every other field
				// is an empty string.
				if (obj.getString("destid").equals("-1")) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("type", "");
					map.put("parentid", "");
					map.put("cover", "");
					map.put("poitype", "");
					map.put("category", "");
					map.put("path", "");
					// Same "-500" placeholder that is used below when xy is "null".
					map.put("x", "-500");
					map.put("y", "-500");
					map.put("memo", "");
					map.put("data", "");
					map.put("is_key_dest", "");
					map.put("dest_types", "");
					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					// The array is read as [lon, lat]. A one-element array throws and stops the
					// rest of the list. An empty array leaves myLon and myLat out of the map
					// entirely.
					if (baidu_lnglat.length() > 0) {
						map.put("myLon", baidu_lnglat.get(0));
						map.put("myLat", baidu_lnglat.get(1));
					}
					lvdata1.add(map);
				} else {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("type", obj.getString("type"));
					map.put("parentid", obj.getString("parentid"));
					map.put("cover", obj.getString("cover"));
					map.put("poitype", obj.getString("poitype"));
					map.put("category", obj.getString("category"));
					map.put("path", obj.getString("path"));
					// org.json returns the text "null" for a JSON null. x and y are therefore
					// either the strings "-500" or the raw array elements.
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

	/**
	 * 获取dest_around结果
	 */
	private boolean get_around(String results) {
		// Each call replaces list_around1 with a new list, even when the call fails. Returns false
		// when "error" is not "false" or parsing throws. Entries parsed before the failure stay.
		boolean result = true;
		try {
			list_around1 = new ArrayList<HashMap<String, Object>>();
			JSONObject jo = new JSONObject(results.toString());
			if (jo.getString("error").equals("false")) {
				String result1 = jo.getString("dests");
				JSONArray json_array = new JSONArray(result1);
				for (int i = 0; i < json_array.length(); i++) {
					JSONObject obj = (JSONObject) json_array.opt(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("altitude", obj.getString("altitude"));
					map.put("cover", obj.getString("cover"));
					map.put("type", obj.getString("type"));
					if (obj.getString("destid").equals("-1")) {
						map.put("category", "");
						map.put("scenicarea", "");
					} else {
						map.put("category", obj.getString("category"));
						map.put("scenicarea", "");
					}
					map.put("dest_types", obj.getString("dest_types"));
					map.put("poitype", obj.getString("poitype"));
					// A null baidu_lnglat stores empty strings. An empty array stores no myLon or
					// myLat keys at all.
					if (!obj.getString("baidu_lnglat").equals("null")) {
						JSONArray lnglat = new JSONArray(obj
								.getString("baidu_lnglat"));
						if (lnglat.length() > 0) {
							map.put("myLon", lnglat.get(0));
							map.put("myLat", lnglat.get(1));
						}
					} else {
						map.put("myLon", "");
						map.put("myLat", "");
					}
					map.put("is_key_dest", obj.getString("is_key_dest"));
					map.put("baidu_range", obj.getString("baidu_range"));
					map.put("xy", obj.getString("xy"));
					map.put("audio_count", "");
					map.put("video_count", "");
					map.put("panoramas", obj.getString("panoramas"));
					map.put("photogroups", obj.getString("photogroups"));
					map.put("photo_count", obj.getString("photo_count"));
					list_around1.add(map);
				}
			} else {
				result = false;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 获取坐标点全部路书信息
	 */

	private boolean get_dest_roads(String requests) {
		// Appends to list_roads without clearing. Returns true in every case, including when
		// "error" is not "false" or parsing throws.
		try {
			JSONObject jo = new JSONObject(requests);
			if (jo.getString("error").equals("false")) {
				String result1 = jo.getString("roads");
				JSONArray json_array = new JSONArray(result1);
				for (int i = 0; i < json_array.length(); i++) {
					JSONObject obj = (JSONObject) json_array.opt(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("roadid", obj.getString("roadid"));
					map.put("type", obj.getString("type"));
					map.put("title", obj.getString("title"));
					map.put("summary", obj.getString("summary"));
					map.put("content", obj.getString("content"));
					map.put("childs_map", obj.getString("childs_map"));
					map.put("tour", obj.getString("tour"));
					map.put("address", obj.getString("address"));
					map.put("distance", obj.getString("distance"));
					map.put("landscape", obj.getString("landscape"));
					map.put("medias", obj.getString("medias"));
					map.put("panoramas", obj.getString("panoramas"));
					map.put("dests", obj.getString("dests"));
					map.put("sections", obj.getString("sections"));
					map.put("max_altitude", obj.getString("max_altitude"));
					map.put("min_altitude", obj.getString("min_altitude"));
					map.put("roadsections", obj.getString("roadsections"));
					map.put("tip_count", obj.getString("tip_count"));
					map.put("memorys", obj.getString("memorys"));
					map.put("around_counter", obj.getString("around_counter"));
					// This local shadows the field type; the field is not changed here.
					String type = obj.getString("type");

					/** 在线路书或者路线获取背景图片 */
					if (type.equals("youbudao")) {
						// Stores a drawable resource id (an int). Any type other than these two
						// gets zhoubian_road.
						map.put("background", R.drawable.zhoubian_gudao);
					} else if (type.equals("canyindian")) {
						map.put("background", R.drawable.canyindian);
					} else {
						map.put("background", R.drawable.zhoubian_road);
					}

					list_roads.add(map);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return true;
	}

	/**
	 * Redraws the map about every 100 ms from a background thread. It uses postInvalidate because
	 * invalidate must run on the UI thread. map must be non-null while this runs.
	 */
	class GameThread implements Runnable {
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Restoring the flag ends the loop, but one more postInvalidate still runs
					// first.
					Thread.currentThread().interrupt();
				}
				map.postInvalidate(); // 子线程中重绘地图
			}
		}
	}

	/**
	 * 接收消息
	 */
	private class UIHandler extends Handler {

		// 接到消息后处理
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 通过msg传递过来
			msg.getData();
			// Any message hides the request dialog. The bundle contents are fetched but never
			// read.
			DialogFactory.hideRequestDialog();
		}
	}

	/**
	 * 发送线程
	 */
	private class UIThread extends Thread {

		// Run方法实现
		@Override
		public void run() {
			try {
				// 全局变量赋值
				getConfig();
				// getConfig runs off the main thread. The message is sent even when the sleep is
				// interrupted. UIhandler must be assigned before this thread starts.
				Thread.sleep(0x01);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Msg中传递数据
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("color", "黄色");
			msg.setData(bundle);
			// 向handler发送消息，更新UI
			UIhandler.sendMessage(msg);
		}
	}

	/**
	 * Activity销毁时，请求框也消失
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the dialog so it does not outlive the activity.
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		new Message();
		handler.sendMessage(handler.obtainMessage(1));
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// This first chain handles the topic and scenic tags. The separate chain below handles
		// dest_around and the dest_roads request it starts.
		if (request.getTag() == "topic_around") {
			if (get_topic_around(json.toString())) {
				handler.sendMessage(handler.obtainMessage(2));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "dest_scenic") {

			scenic_main_contents1 = JSONContents.ScenicMainContents(json
					.toString());
			if (scenic_main_contents1 != null) {
				SetContent.setScenic_contents(scenic_main_contents1);
				Intent intent = new Intent(YWDAddressHandMapActivity.this,
						null);
				startActivity(intent);
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "get_topic") {
			if (gettopic(json.toString())) {
				handler.sendMessage(handler.obtainMessage(4));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		}

		if (request.getTag() == "dest_around") {
			if (get_around(json.toString())) {
				// After dest_around succeeds, roads are requested for the same destid with
				// distance 5000. getBundle must hold "destid". The dialog is hidden right away,
				// while this request is still pending.
				YWDAPI.Get("/dest/roads").setTag("dest_roads")
						.setBelong("bwg")
						.addParam("destid", getBundle.getString("destid"))
						.addParam("distance", "5000").setCallback(this)
						.execute();
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "dest_roads") {
			if (!get_dest_roads(json.toString())) {

				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		}
	}
}
