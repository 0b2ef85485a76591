package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.util.JSONContents;

/**
 * Shows a topic's destinations and nearby roads on a Baidu map. Request callbacks post result
 * codes to handler, and road selection runs through UIThread and UIHandler.
 */
public class YWDAroundDestBaiduMapActivity extends Activity implements
		YWDAPI.RequestCallback, View.OnClickListener {
	// 地图相关
	private MapView mMapView;
	private String Baidu_lnglat;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor bdA;

	private int posit = -1;
	private int checked_arg = -1;
	// 地图上的Marker列表
	private List<Marker> listMarker = new ArrayList<Marker>();
	// 道路数据列表
	private ArrayList<HashMap<String, Object>> list_roads_intersect = new ArrayList<HashMap<String, Object>>();
	// 通过描点得到地点
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	// 目的地markerOptions对象
	private List<OverlayOptions> list;
	private List<OverlayManager> arrayListAllRoadOverlay = new ArrayList<OverlayManager>();
	private List<OverlayManager> arrayListAllSelectRoadOverlay = new ArrayList<OverlayManager>();
	// 交互事件类型
	private int event_type = 0;
	private Dialog mDialog = null;

	private int last_mark = -1;
	UIThread thread;// 交互线程
	private UIHandler UIhandler;
	private SimpleAdapter road_adapter;
	// 列出该专题的目的地
	private ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
	private TopicDetail topicDetail;
	private double myLat1;
	private double myLon1;
	private String DestName;
	private String Cover;
	private String dest_id;
	private LinearLayout lay_road_detail;// 道路的详情布局
	private RelativeLayout lay_dest_detail;// 目的地详情布局
	private TextView tv_road_title;
	private ImageView img_cover;
	private TextView tv_road_lenth;
	private TextView tv_max_altitude;
	private TextView tv_min_altitude;
	private String topic_type = "";// 该专题的类型

	// 定位相关
	BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private double mCurrentLantitude;
	private double mCurrentLongitude;
	private ListView listview;	
	// 初始化视图
	private void initView() {
		// Rows come from list_roads_intersect, using its "title" and "background" keys.
		road_adapter = new SimpleAdapter(this, list_roads_intersect,
				R.layout.zhoubian_adapter, new String[] { "title",
						"background" }, new int[] { R.id.itemtitle,
						R.id.imageview });
		listview.setAdapter(road_adapter);
		listview.setVisibility(View.VISIBLE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// checked_arg is set on every tap, but work only starts when the tapped row
				// differs from the selected one. posit starts at -1, so the first tap always
				// proceeds.
				checked_arg = arg2;
				if (posit != arg2) {
					// UIThread and UIHandler both branch on this value, and UIHandler sets it back
					// to 0 when done.
					event_type = 6;// 选择道路
					DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
					thread = new UIThread();
					thread.start();
				}
			}
		});
	}
	// 将地图中心到指定坐标
	private void center2destLoc() {
		// Centers on myLat1/myLon1, which initOverlay replaces with the custom destination's
		// coordinates when there is one.
		LatLng ll = new LatLng(myLat1, myLon1);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}
	// 初始化地图覆盖物
	public void initOverlay() {
		// Clearing the map, the detail list and the markers together keeps listMarker.get(i) and
		// dest_name_detail.get(i) on the same destination. The custom destination, when present,
		// is appended last to both.
		mBaiduMap.clear();
		dest_name_detail.clear();
		listMarker.clear();
		last_mark = -1;
		list = new ArrayList<OverlayOptions>();
		for (int i = 0; i < lvdata.size(); i++) {
			// Every lvdata entry must carry myLat1 and myLon1. listtopicDests only sets them when
			// baidu_lnglat is non-empty.
			LatLng llA = new LatLng(Double.valueOf(lvdata.get(i).get("myLat1")
					.toString()), Double.valueOf(lvdata.get(i).get("myLon1")
					.toString()));
			topic_type=topicDetail.getType();
			// 构建Marker图标
			BitmapDescriptor bdA;
			// Any type other than "chi", "wan" or "gou" falls back to the map_kan icon.
			if (topic_type.equals("chi")) {
				bdA = BitmapDescriptorFactory
						.fromResource(R.drawable.map_chi);
			} else if (topic_type.equals("wan")) {
				bdA = BitmapDescriptorFactory
						.fromResource(R.drawable.map_wan);
			} else if (topic_type.equals("gou")) {
				bdA = BitmapDescriptorFactory
						.fromResource(R.drawable.map_gou);
			} else {
				bdA = BitmapDescriptorFactory
						.fromResource(R.drawable.map_kan);
			}
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
					.zIndex(9).draggable(false)
					.title(lvdata.get(i).get("destid").toString()+"1");
			// 在地图上添加Marker，并显示
			Marker maka = (Marker) mBaiduMap.addOverlay(ooA);
			// The marker on the map ends up titled with the plain destid. The options kept in list
			// still carry destid followed by "1".
			maka.setTitle(lvdata.get(i).get("destid").toString());
			listMarker.add(maka);
			list.add(ooA);
			// 放入目的地详情数据列表
			dest_name_detail.add(lvdata.get(i));
		}
		// 将预定的目的地描在地图上
		try {
			JSONArray lnglat = new JSONArray(Baidu_lnglat);
			if (lnglat.length() > 0) {
				// baidu_lnglat is ordered [longitude, latitude], so [121.5, 29.8] gives myLon1
				// 121.5 and myLat1 29.8. This overwrites the fields that center2destLoc reads.
				myLon1 = Double.valueOf(lnglat.get(0).toString());
				myLat1 = Double.valueOf(lnglat.get(1).toString());
				LatLng llA = new LatLng(myLat1, myLon1);
				// 构建Marker图标
				View customView = getLayoutInflater().inflate(
						R.layout.map_is_key_dest, null, false);
				// 获取自定义View中的控件
				TextView tv_num = (TextView) customView
						.findViewById(R.id.tv_name);
				ImageView img_bg = (ImageView) customView
						.findViewById(R.id.img_bg);
				// 使用setText方法设置TextView的
				tv_num.setText(DestName);
				// 使用setImageResource方法设置ImageView图片
				img_bg.setImageResource(R.drawable.poi_current);
				// 使用fromView将布局转换成bitMap
				bdA = BitmapDescriptorFactory.fromView(customView);
				// 构建MarkerOption，用于在地图上添加Marker
				OverlayOptions ooA = new MarkerOptions().position(llA)
						.icon(bdA).zIndex(9).draggable(false);
				// 在地图上添加Marker，并显示
				Marker maka = (Marker) mBaiduMap.addOverlay(ooA);
				listMarker.add(maka);
				// 将自定义目的地放入目的地详情数据列表
				HashMap<String, Object> map = new HashMap<String, Object>();
				// This entry has no myLat1 or myLon1 keys, so it cannot be fed back through the
				// lvdata loop.
				map.put("destid", dest_id);
				map.put("name", DestName);
				map.put("category", "");
				map.put("poitype", "");
				map.put("dest_types", "");
				map.put("cover", Cover);
				map.put("is_key_dest", "");
				dest_name_detail.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// 罗列专题包含的目的地
	private void listtopicDests() {
		lvdata.clear();
		try {
			JSONArray json = new JSONArray(topicDetail.getDests());
			for (int i = 0; i < json.length(); i++) {
				JSONObject obj = (JSONObject) json.opt(i);
				// 若为自定义目的地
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
					map.put("xy", "");
					map.put("memo", "");
					map.put("data", "");
					map.put("is_key_dest", "");
					map.put("dest_types", "");

					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					// A non-empty array must hold at least two elements, since index 1 is read.
					if (baidu_lnglat.length() > 0) {
						map.put("myLon1", baidu_lnglat.get(0));
						map.put("myLat1", baidu_lnglat.get(1));
					}
					lvdata.add(map);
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
					map.put("xy", obj.getString("xy"));
					map.put("memo", obj.getString("memo"));
					map.put("data", obj.getString("data"));
					map.put("is_key_dest", "");
					map.put("dest_types", "");

					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					if (baidu_lnglat.length() > 0) {
						map.put("myLon1", baidu_lnglat.get(0));
						map.put("myLat1", baidu_lnglat.get(1));
					}
					lvdata.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode,
			YWDAPI.Request request) {
		// A network failure posts the same code 1 that a failed parse does.
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Each recognised tag posts its own success code (3 to 6), and any failed parse posts 1.
		// The request dialog is hidden after every tag.
		if (request.getTag() == "get_topic_around") {
			if (get_topic_around(json.toString())) {
				handler.sendMessage(handler.obtainMessage(3));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		} else if (request.getTag() == "get_topic") {
			Log.i("get_topic", "aaa");
			if (gettopic(json.toString())) {
				handler.sendMessage(handler.obtainMessage(4));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		} else if (request.getTag() == "get_around") {
			if (JSONContents.get_around(json.toString())) {
				handler.sendMessage(handler.obtainMessage(5));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		} else if (request.getTag() == "get_road") {// 获取道路信息
			if (getroad(json.toString())) {
				handler.sendMessage(handler.obtainMessage(6));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
		DialogFactory.hideRequestDialog();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// These fields keep the latest fix outside the map's own location layer.
			mCurrentLantitude = location.getLatitude();
			mCurrentLongitude = location.getLongitude();
			mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.launch);
			MyLocationConfiguration config = new MyLocationConfiguration(
					mCurrentMode, true, mCurrentMarker);
			mBaiduMap.setMyLocationConfigeration(config);
			mBaiduMap.setMyLocationData(locData);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private class UIThread extends Thread {
		@Override
		public void run() {
			try {
				if (event_type == 0) {
					getConfig();
				} else if (event_type == 6) {// 选择道路：切换选中道路的覆盖物
					// checked_arg indexes list_roads_intersect and both overlay lists, so all
					// three must share order and size. The tapped road switches to its selected
					// overlay and the previous one (posit) switches back.
					arrayListAllRoadOverlay.get(checked_arg).removeFromMap();
					arrayListAllSelectRoadOverlay.get(checked_arg).addToMap();
					if (posit >= 0) {
						arrayListAllRoadOverlay.get(posit).addToMap();
						arrayListAllSelectRoadOverlay.get(posit)
								.removeFromMap();
					}
				}
				Thread.sleep(1);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("color", "黄色");
			msg.setData(data);
			UIhandler.sendMessage(msg);
		}
	}

	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (event_type == 6) {// 选择道路
				DialogFactory.hideRequestDialog();
				lay_road_detail.setVisibility(View.VISIBLE);
				lay_dest_detail.setVisibility(View.GONE);
				tv_road_title.setText(list_roads_intersect.get(checked_arg)
						.get("title").toString());
				tv_road_lenth.setText("全长"
						+ list_roads_intersect.get(checked_arg).get("distance")
								.toString() + "KM");
				tv_max_altitude.setText(list_roads_intersect
						.get(checked_arg).get("max_altitude").toString());
				tv_min_altitude.setText(list_roads_intersect
						.get(checked_arg).get("min_altitude").toString());
				try {
					JSONArray landscape = new JSONArray(
							list_roads_intersect.get(checked_arg)
									.get("landscape").toString());
					// Every landscape entry loads into the one img_cover view.
					for (int i = 0; i < landscape.length(); i++) {
						JSONObject path = (JSONObject) landscape.opt(i);
						YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
								path.getString("path"), 300, 200, 1, 50, false)
								.into(img_cover);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// posit changes only after the details are shown, so the next tap is compared
				// against this road.
				posit = checked_arg;
				listview.setVisibility(View.GONE);
			}
			
			// Resetting to 0 means a later UIThread run that does not set event_type calls
			// getConfig.
			event_type = 0;
		}
	}
}
