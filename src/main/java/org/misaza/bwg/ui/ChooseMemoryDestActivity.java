/*
 * Lets the user pick a remembered destination from a list of places near their position, shown
 * beside a map. onCreate reads the destination passed in the extras, parses its coordinate pair,
 * centres the map on it at zoom 18 and draws a draggable marker there. The first location fix
 * sends GET /dest/around with the fix as "longitude,latitude". OnSuccess runs module to fill
 * lvdata, and handler message 2 then builds the list in initView on the main thread. Picking a row
 * writes its name and id into the application object, while the back button writes back the values
 * captured at start. The shared fields lvdata and myLat1/myLon1 tie the list, the marker and the
 * map centre together.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListViewNearbyAdapter;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.bean.ZhouBian;

/**
 * 选择地标
 */
public class ChooseMemoryDestActivity extends Activity implements YWDAPI.RequestCallback{
	// ------------------------------
	private ListViewNearbyAdapter adapter_nearby;
	private ListView lv_nearby;
	private Dialog mDialog;
	private Bundle getBundle;
	private YWDDest dest_contents;// 从h5传递过来的确定对象
	private YWDApplication app;
	/**
	 * Values remembered before this screen opened; the back button and the my-location tap write
	 * them back into the application object, undoing any list selection.
	 */
	private String memoryDestName;
	private String memoryDestId;

	/**
	 * Icon used by every marker initOverlay adds; it is recycled in onDestroy.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.poi_dest_selected);
	// ------------------------------
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	private TextView tv_my_loc;
	private LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener = new MyLocationListener();
	/**
	 * Built from the first fix and reused by the my-location tap, so it stays null until that fix
	 * arrives.
	 */
	private String baidu_lnglat;
	private boolean isFristLocation=true;// 只在首次定位时请求周边

	/**
	 * Latest fix, updated on every callback; center2myLoc reads these, so before the first fix
	 * they are 0,0.
	 */
	private double Latitude;
	private double Longitude;
	/**
	 * myLon1/myLat1 follow the currently marked destination and change on list clicks, while
	 * myLon2/myLat2 keep the passed destination so list row 1 always points back to it.
	 */
	private double myLon1;
	private double myLat1;
	private double myLon2;
	private double myLat2;
	private Marker mMarkerA;// 可拖拽的图标
	BitmapDescriptor mCurrentMarker;// 定位图层显示方式
	private MyLocationConfiguration.LocationMode mCurrentMode;// 定位图层显示方式
	/**
	 * Rows for the nearby list: index 0 is the "无" placeholder, index 1 the passed destination,
	 * then the server results in order.
	 */
	ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();


	/**
	 * Creates the client and registers the listener but does not start it; onStart does, so this
	 * must run in onCreate before onStart.
	 */
	private void initMyLocation() {
		// 定位初始化
		mLocationClient = new LocationClient(this);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms scan span gives repeated fixes; only the first one triggers the nearby query
		// because of isFristLocation.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_memory_dest);
		
		getBundle =getIntent().getExtras();
		// The extras must carry a serializable destination under "contents"; its coordinates and
		// id feed the map centre and list row 1.
		dest_contents = (YWDDest) getBundle.getSerializable("contents"); //从h5拿到的显示对象
		app = (YWDApplication) getApplicationContext();
		memoryDestName = app.getMemorydestName();//上次应用记住的对象
		memoryDestId = app.getMemorydestId();

		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.setMemorydestName(memoryDestName);
				app.setMemorydestId(memoryDestId);
				finish();
			}
		});
		
		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The array holds longitude first, e.g. "[102.7,25.0]" gives myLon1 102.7 and myLat1 25.0;
		// an empty array or a parse error leaves both at 0.
		try {// 确定对象的经纬度
			JSONArray baidu_lnglat1 = new JSONArray(
					dest_contents.getBaidu_lnglat());
			if (baidu_lnglat1.length() > 0) {
				myLon1 = Double.valueOf(baidu_lnglat1.get(0).toString());
				myLat1 = Double.valueOf(baidu_lnglat1.get(1).toString());

				// Copy kept because myLon1/myLat1 are overwritten when list rows are clicked.
				myLon2 = myLon1;
				myLat2 = myLat1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		tv_my_loc = (TextView) findViewById(R.id.tv_my_loc);
		tv_my_loc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Restores the remembered values before re-querying, so a selection made in the
				// list is discarded.
				app.setMemorydestName(memoryDestName);
				app.setMemorydestId(memoryDestId);

				center2myLoc();
				// Cleared because module appends its two fixed rows and the results to whatever
				// lvdata already holds.
				lvdata.clear();

				DialogFactory.showRequestDialog(ChooseMemoryDestActivity.this);
				YWDAPI.Get("/dest/around").setTag("dest_around")
						.setBelong("bwg")
						.addParam("baidu_lnglat", baidu_lnglat)
						.setCallback(ChooseMemoryDestActivity.this).execute();
			}
		});

		/**
		 * 初始化地图
		 */
		DialogFactory.showRequestDialog(this);
		// The request dialog shown just above is hidden by the callback of the first nearby query.
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap(); // 获取地图控制器
		// LatLng takes latitude first, while the stored array is longitude first.
		LatLng cenpt = new LatLng(myLat1, myLon1); // 定义地图中心点
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18) // 缩放倍数
				.build();
		mMapView.showZoomControls(false);
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		/**
		 * 初始化位置
		 */
		initMyLocation();
		// Draws the marker at the parsed destination; it must follow the map lookup above because
		// it uses mBaiduMap.
		initOverlay();// 定义icon
	}

	/**
	 * Moves the centre to the last fix without changing the zoom.
	 */
	private void center2myLoc() {
		LatLng ll = new LatLng(Latitude, Longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}

	private void center2destLoc() {
		LatLng ll = new LatLng(myLat1, myLon1);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}

	@Override
	protected void onStart() {
		// The isStarted check keeps the client from being started twice when the activity stops
		// and starts again.
		mBaiduMap.setMyLocationEnabled(true); // 开启定位图层
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		super.onStart();
	}

	/**
	 * Runs after each successful nearby response and builds a new adapter over the shared lvdata.
	 */
	private void initView() {
		lv_nearby = (ListView) findViewById(R.id.lv_nearby);
		adapter_nearby = new ListViewNearbyAdapter(this, lvdata);
		lv_nearby.setAdapter(adapter_nearby);
		lv_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Clearing removes every overlay, including the marker, so initOverlay below has
				// to redraw it.
				mBaiduMap.clear();// clear之后再重绘地图

				// Every row updates the application object, including the placeholder row with its
				// empty id.
				app.setMemorydestName(lvdata.get(position).get("name")
						.toString());
				app.setMemorydestId(lvdata.get(position).get("destid")
						.toString());

				// Row 0 and server rows whose coordinate array was empty carry no usable "myLon1",
				// so for them no marker is redrawn after the clear above; toString lets both the
				// Double of row 1 and the JSON numbers of server rows be parsed.
				if (position != 0 && lvdata.get(position).get("myLon1") != null) {
					myLon1 = Double.valueOf(lvdata.get(position).get("myLon1")
							.toString());
					myLat1 = Double.valueOf(lvdata.get(position).get("myLat1")
							.toString());

					initOverlay();// 先确保其他的默认icon恢复原状

					center2destLoc();
				}
				adapter_nearby.setSelectIndex(position);
				adapter_nearby.notifyDataSetChanged();

			}
		});

		// Index 1 is the passed destination row, so it starts highlighted.
		adapter_nearby.setSelectIndex(1);// 默认选本地
		adapter_nearby.notifyDataSetChanged();

		// 注：清除之后必须重新添加，否则其他没被点击的放不了图标

	}

	/**
	 * 地图覆盖物
	 */
	public void initOverlay() {

		// add marker overlay
		LatLng llA = new LatLng(myLat1, myLon1);
		// Adds one draggable marker at myLat1/myLon1 per call, so callers clear the map first to
		// avoid duplicates; dragging only shows a toast and does not change myLat1/myLon1.
		OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
				.zIndex(9).draggable(true);// 可拖拽
		mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));

		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(bdA);

		mBaiduMap
				.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
					public void onMarkerDrag(Marker marker) {
					}

					public void onMarkerDragEnd(Marker marker) {
						Toast.makeText(
								ChooseMemoryDestActivity.this,
								"拖拽结束，新位置："
										+ marker.getPosition().latitude
										+ ", "
										+ marker.getPosition().longitude,
								Toast.LENGTH_LONG).show();
					}

					public void onMarkerDragStart(Marker marker) {
					}
				});
	}

	/**
	 * Appends the two fixed rows and then one row per server entry to lvdata. It returns true when
	 * the JSON parses, even if "error" is true or "dests" is empty, in which case only the two
	 * fixed rows are added. It returns false on any JSONException.
	 */
	private boolean module(String results) {

		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("destid", "");
		item.put("name", "无");
		item.put("cover", "");
		item.put("type", "");
		item.put("category", "");
		item.put("dest_types", "");
		item.put("poitype", "");
		item.put("baidu_lnglat", "");
		item.put("google_lnglat", "");
		item.put("baidu_range", "");
		item.put("google_range", "");
		item.put("xy", "");
		item.put("videos", "");
		item.put("audios", "");
		item.put("myLon1", "");
		item.put("myLat1", "");
		lvdata.add(item);

		HashMap<String, Object> item1 = new HashMap<String, Object>();
		item1.put("destid", dest_contents.getDestid());
		item1.put("name", dest_contents.getName());
		item1.put("cover", "");
		item1.put("type", "");
		item1.put("category", "");
		item1.put("dest_types", "");
		item1.put("poitype", "dest");
		item1.put("baidu_lnglat", "");
		item1.put("google_lnglat", "");
		item1.put("baidu_range", "");
		item1.put("google_range", "");
		item1.put("xy", "");
		item1.put("videos", "");
		item1.put("audios", "");
		item1.put("myLon1", myLon2);
		item1.put("myLat1", myLat2);
		lvdata.add(item1);

		boolean flag = false;
		try {
			JSONObject jsonObject = new JSONObject(results);
			boolean error = jsonObject.getBoolean("error");
			JSONArray datalist = jsonObject.getJSONArray("dests");
			ArrayList<ZhouBian> zhoubian = new ArrayList<ZhouBian>();
			// With error set or no dests, the list holds only the placeholder and the passed
			// destination.
			if (!error & datalist.length() > 0) {
				for (int i = 0; i < datalist.length(); i++) {
					JSONObject object = (JSONObject) datalist.opt(i);
					HashMap<String, Object> item2 = new HashMap<String, Object>();
					item2.put("destid", object.getString("destid"));
					item2.put("name", object.getString("name"));
					item2.put("cover", object.getString("cover"));
					item2.put("type", object.getString("type"));
					item2.put("category", object.getString("category"));
					item2.put("dest_types", object.getString("dest_types"));
					item2.put("poitype", object.getString("poitype"));
					item2.put("baidu_lnglat", object.getString("baidu_lnglat"));
					item2.put("google_lnglat",
							object.getString("google_lnglat"));
					item2.put("baidu_range", object.getString("baidu_range"));
					item2.put("google_range", object.getString("google_range"));
					item2.put("xy", object.getString("xy"));
					item2.put("videos", object.getString("videos"));
					item2.put("audios", object.getString("audios"));

					// The same field read above as a string is read here as an array; index 0 is
					// longitude and index 1 latitude, and an empty array leaves the row without
					// "myLon1"/"myLat1" keys.
					JSONArray baidu_lnglats = object
							.getJSONArray("baidu_lnglat");
					if (baidu_lnglats.length() > 0) {
						item2.put("myLon1", baidu_lnglats.get(0));
						item2.put("myLat1", baidu_lnglats.get(1));
					}
					lvdata.add(item2);
				}
				app.setArray_zhoubian(zhoubian);
				flag = true;
			} else {
				flag = true;
			}

		} catch (JSONException e) {
			// A missing key aborts the loop, but rows added before the failure stay in lvdata.
			flag = false;
		}
		return flag;
	}

	/**
	 * The View argument is ignored; this removes all overlays.
	 */
	public void clearOverlay(View view) {
		mBaiduMap.clear();// 注意：clear之后必须重新绘制定位图标
	}

	/**
	 * 重置地图覆盖物
	 * 
	 * @param view
	 */
	public void resetOverlay(View view) {
		// Clears all overlays and redraws the single destination marker.
		clearOverlay(null);

		initOverlay();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Nulling mMapView makes the location listener drop any fix that arrives after
		// destruction.
		super.onDestroy();
		bdA.recycle();
		// 退出时销毁定位
		mLocationClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Drops fixes once onDestroy has nulled the map view.
			if (location == null || mMapView == null)
				return;
			// Accuracy and direction are fixed at 0, so only the position comes from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(0)
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(0).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			Latitude = location.getLatitude();
			Longitude = location.getLongitude();

			MyLocationConfiguration config = new MyLocationConfiguration(
					mCurrentMode, true, mCurrentMarker);
			mBaiduMap.setMyLocationConfigeration(config);

			// /搜索周边和相邻
			if (isFristLocation) {
				// Longitude goes first to match the server's coordinate order, e.g. a fix at
				// 25.04, 102.71 gives "102.71,25.04".
				baidu_lnglat = Longitude + "," + Latitude;

				YWDAPI.Get("/dest/around").setTag("dest_around")
						.setBelong("bwg").addParam("baidu_lnglat", baidu_lnglat)
						.setCallback(ChooseMemoryDestActivity.this).execute();
				isFristLocation = false;
			}

		}

	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// Message 1 makes the handler show the network toast on the main thread.
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only the nearby query is handled, and the dialog is hidden only in this branch.
		if (request.getTag() == "dest_around") {

			if (module(json.toString())) {
				handler.sendMessage(handler.obtainMessage(2));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		}

	}

	/**
	 * Created on the main thread, so handleMessage runs there: 1 shows the network toast and 2
	 * builds the list.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Toast.makeText(getApplicationContext(), "网络不给力!",
						Toast.LENGTH_SHORT).show();
				break;
			}
			case 2:
				initView();
				break;
			}
		}
	};
}
