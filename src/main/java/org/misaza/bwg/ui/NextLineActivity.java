/*
 * Shows one stop of a route list on a Baidu map, with markers for that stop and the one after it,
 * and tracks the device on the map's my-location layer. onCreate reads the stop index and the list
 * from the Intent, centres the map on that stop, then calls initOverlay to build and place the
 * markers. Each marker's icon depends on the stop's place in the list and on whether its destid
 * appears in the app's history. A LocationClient feeds fixes into MyLocationListenner, and the
 * check box switches the view between the app's stored position and the span of the markers.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.bwg.com.belnotro.bean.LineLishi;
import com.belnotro.util.LiOverlayManager;

public class NextLineActivity extends Activity {
	/**
	 * Index into listData of the current stop, from EXTRA_INDEX (default 0); markers are drawn for
	 * this index and the next one only.
	 */
	private int Position;
	private YWDApplication app;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private LiOverlayManager overlayManager;
	// UI相关
	private InfoWindow mInfoWindow;
	private CheckBox btn_my_loc ;
	private UiSettings mUiSettings;
	public static final String EXTRA_INDEX = "index";
	public static final String STATE_DATA = "STATE_DATA";
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);
	BitmapDescriptor bdB = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);

	/**
	 * Each entry must hold "baidu_lat" and "baidu_lon" whose toString parses as a double, plus a
	 * "destid"; onCreate replaces this empty list with the STATE_DATA extra.
	 */
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<>();
	public MyLocationListenner myListener = new MyLocationListenner();

	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	LocationClient mLocClient;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_next_line);
		this.getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		app = (YWDApplication) this.getApplicationContext();

		ImageButton btn_back = (ImageButton) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NextLineActivity.this.finish();
				NextLineActivity.this.overridePendingTransition(R.anim.hyperspace_in,
						R.anim.hyperspace_out);
			}
		});
		btn_my_loc = (CheckBox)this.findViewById(R.id.btn_my_loc);
		btn_my_loc.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked pans to the latitude and longitude kept in the application object, not
				// to the fixes this class receives; unchecked fits the view back to the markers.
				if(btn_my_loc.isChecked()){
					LatLng ll = new LatLng(app.getLat(), app.getLon());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
				}else{
					overlayManager.zoomToSpan();
				}
			}
		});
		 Position = getIntent().getIntExtra(EXTRA_INDEX, 0);
		// STATE_DATA must be present and Position must be a valid index, or the lookup below
		// throws.
		listData = (ArrayList<HashMap<String, Object>>) getIntent()
				.getSerializableExtra(STATE_DATA);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setOverlookingGesturesEnabled(false);

		// The first view is this stop at zoom 18; initOverlay and the map-loaded callback then
		// replace it with the span of the markers.
		LatLng cenpt = new LatLng(Double.valueOf(listData.get(Position).get(
				"baidu_lat").toString()), Double.valueOf(listData.get(Position)
				.get("baidu_lon").toString()));

		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18f)
				.build();

		mMapView.showZoomControls(false);
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		initOverlay();

		// 地图移到地点全部显示的区域
		mBaiduMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				overlayManager.zoomToSpan();
			}
		});
		mBaiduMap.setMyLocationEnabled(true);
    	mLocClient = new LocationClient(this);
    	mLocClient.registerLocationListener(myListener);
    	LocationClientOption option = new LocationClientOption();
    	option.setOpenGps(true);
    	option.setCoorType("bd09ll");
    	// A fix is requested every 1000 ms, and each one is delivered to myListener.
    	option.setScanSpan(1000);//扫描间隔为1000ms
    	mLocClient.setLocOption(option);
    	mLocClient.start();
	}

	/**
	 * 将点位 放在地图上
	 */
	public void initOverlay() {

		// With Position 2 in a five-entry list, only i = 2 and i = 3 get markers, labelled "3" and
		// "4"; if Position is the last index, only one marker is added.
		List<OverlayOptions> list = new ArrayList<OverlayOptions>();
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		for (int i = 0; i < listData.size(); i++) {
			boolean is1 = (i == Position);
			boolean is2 = (i == (Position + 1));
			if (is1 | is2) {
				LatLng llA = new LatLng(Double.valueOf(listData.get(i)
						.get("baidu_lat").toString()), Double.valueOf(listData
						.get(i).get("baidu_lon").toString()));
				BitmapDescriptor bdA;
				//判断当前景点是否浏览过
				boolean is = false;
				ArrayList<LineLishi> lishi = app.getLine_lishi();
				// Scans the whole history; any destid match marks the stop as visited.
				for (int k = 0; k < lishi.size(); k++) {
					if (listData.get(i).get("destid").toString()
							.equals(lishi.get(k).getDestid())) {
						is = true; 
					}
				}
				// The end check runs before the start check, so in a one-entry list index 0 gets
				// the end icon and not the start icon.
				if (i == (listData.size() - 1)) {
					bdA = BitmapDescriptorFactory
							.fromResource(R.drawable.line_map_end);
				} else {
					if (i == 0) {
						bdA = BitmapDescriptorFactory
								.fromResource(R.drawable.line_map_start);
					} else {
						View v = getLayoutInflater().inflate(
								R.layout.map_icon, null, false);
						TextView tv_num = (TextView) v
								.findViewById(R.id.tv_num);
						ImageView img_bg = (ImageView) v
								.findViewById(R.id.img_bg);
						// The label is one-based, so index 3 shows "4".
						tv_num.setText((i + 1) + "");
						if(is){
							img_bg.setImageResource(R.drawable.line_map_dest_visit);
							bdA = BitmapDescriptorFactory.fromView(v);
						}else{
							img_bg.setImageResource(R.drawable.line_map_dest);
							bdA = BitmapDescriptorFactory.fromView(v);
						}
						
					}
				}
				OverlayOptions ooA = new MarkerOptions().position(llA)
						.icon(bdA).zIndex(9).draggable(false);
				giflist.add(bdA);
				list.add(ooA);
			}
		}
		// A new manager is created on each call; resetOverlay clears the map first, so the old
		// markers do not stay.
		overlayManager = new LiOverlayManager(mBaiduMap);
		overlayManager.setData(list);

		overlayManager.addToMap();
		overlayManager.zoomToSpan();
	}

	/**
	 * 清除所有Overlay
	 */
	public void clearOverlay(View view) {
		// The View argument is not read, which lets resetOverlay pass null.
		mBaiduMap.clear();
	}

	/**
	 * 重新添加Overlay
	 */
	public void resetOverlay(View view) {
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
		// 退出时销毁定位
		mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		super.onDestroy();
		bdA.recycle();
		bdB.recycle();
	}
	
	/**
     * 定位SDK监听函数
     */
   public class MyLocationListenner implements BDLocationListener {

       @Override
       public void onReceiveLocation(BDLocation location) {
           //Receive Location
           if (location == null)
               return;
           // Accuracy comes from the fix radius, while the direction is fixed at 100 degrees, not
           // read from the fix.
           MyLocationData locData = new MyLocationData.Builder()
   		.accuracy(location.getRadius())
   		// 此处设置开发者获取到的方向信息，顺时针0-360
   		.direction(100).latitude(location.getLatitude())
   		.longitude(location.getLongitude()).build();
           mBaiduMap.setMyLocationData(locData);
       }

       public void onReceivePoi(BDLocation poiLocation) {
       }
   }
}
