/*
 * Shows routes on a map from the user's current position to a destination whose coordinates, name
 * and address arrive as intent extras, with driving, transit and walking searches. onCreate reads
 * the extras, centres the map on the destination, adds a destination marker with an info window,
 * and sets up the route search, reverse geocoder and location client. MyLocationListenner writes
 * each location fix into the application object, and SearchButtonProcess reads it back as the
 * start point. Each search answer fills list_route and route_size, draws the first route, and
 * calls initView, which lists the steps of the route at route_check_num; the next and previous
 * buttons cycle that index. A toggle shrinks the map to show the step list, while a background
 * thread posts redraw messages to myHandler.
 */
package org.misaza.whhm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.LiOverlayManager;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;

import briviza.utils.GetLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.whhm.com.belnotro.adapter.ListViewNavAdapter;

/**
 * The activity registers itself as the map click listener, the route plan listener and the
 * geocoder listener, so the search answers and map taps come back through the override methods
 * below.
 */
public class RoutePlanDemo extends Activity implements BaiduMap.OnMapClickListener,
		OnGetRoutePlanResultListener, OnGetGeoCoderResultListener {
	private ImageButton transit, drive, walk;
	private Button btn_ohter;
	private ImageButton btn_back, btn_next, btn_front,btn_open;
	/**
	 * The route currently shown; initView sets it, and the step list's item click reads its steps
	 * by row position.
	 */
	private RouteLine route = null;
	private LinearLayout lin_result;
	/**
	 * The driving and walking answers are kept so that a step click can redraw route number
	 * route_check_num from them.
	 */
	DrivingRouteResult Driving_result;
	WalkingRouteResult Walking_result;
	TransitRouteResult Transit_result;
	/**
	 * Gathers every route line of the latest answer. route_size counts them and route_check_num
	 * picks the one shown, ranging from 0 to route_size-1 once an answer has arrived.
	 * SearchButtonProcess resets all three before each search.
	 */
	private List<RouteLine> list_route = new ArrayList<RouteLine>();
	private int route_size = 0;
	private int route_check_num = 0;
	private Thread gameThread;
	/**
	 * The extras must hold "lat" and "lon" as numeric strings, plus "name" and a non-null
	 * "address"; onCreate reads all four.
	 */
	private Bundle getBundle;
	/**
	 * While false, the three overlay subclasses return null for their start and terminal markers.
	 */
	boolean useDefaultIcon = false;
	private TextView tv_lines, tv_fangan, tv_time, tv_longs, tv_address;
	private TextView popupText = null; // 泡泡view
	GeoCoder GeomSearch = null;
	MapView mMapView = null;
	BaiduMap mBaidumap = null;
	private Dialog mDialog = null;
	RoutePlanSearch mSearch = null;    // 搜索模块
	private ListView listview;
	/**
	 * Holds one row per route step under the keys nodeLocation, nodeTitle, nodeEntrace and
	 * nodeExitrace for ListViewNavAdapter. initView appends to it, so callers clear it first.
	 */
	private ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
	private ListViewNavAdapter adapter;
	/**
	 * Destination coordinates parsed from the extras. They set the map centre, the marker, the
	 * route end and the navigation end point.
	 */
	private Double lat, lon;
	/**
	 * Holds "drive", "transit" or "walk", set by SearchButtonProcess; initView checks for
	 * "transit" to redraw the overlay and line names.
	 */
	private String navi_type = "", name;
	private String address = "";
	/**
	 * Counts btn_open clicks. An even count means the list is collapsed and the next click expands
	 * it; an odd count collapses it.
	 */
	private int time=0;
	private InfoWindow mInfoWindow;
	private UiSettings mUiSettings;
	
	private YWDApplication app;
	
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Message code for the redraw loop. myHandler's switch matches the literal 1, so both must
	 * change together.
	 */
	public static int REFRESH=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_routeplan);
		// Keeps the screen on while the activity is showing, so the map stays visible during use.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		transit = (ImageButton) findViewById(R.id.transit);
		drive = (ImageButton) findViewById(R.id.drive);
		walk = (ImageButton) findViewById(R.id.walk);
		btn_ohter=(Button) findViewById(R.id.btn_ohter);
		btn_back=(ImageButton) findViewById(R.id.btn_back);
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Asks for confirmation, then hands the trip to the Baidu Map app's navigation. If that
		// app cannot navigate, showDialog offers to install it.
		btn_ohter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(RoutePlanDemo.this);
				builder.setMessage("调用百度地图导航？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The start is the last position that MyLocationListenner stored in the
						// application object; the end is the destination from the extras.
						LatLng pt1 = new LatLng(app.getLat(),app.getLon());
						LatLng pt2 = new LatLng(lat,lon);
						NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).
												startName("从这里开始").endName("到这里结束");
						
						try {
							BaiduMapNavigation.openBaiduMapNavi(para, RoutePlanDemo.this);
						} catch (BaiduMapAppNotSupportNaviException e) {
							e.printStackTrace();
							showDialog();
						}
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create().show();
				
			}
		});
		
		btn_next=(ImageButton) findViewById(R.id.btn_next);
		// Moves forward through the routes with wraparound. With route_size 3 and index 2, the
		// index becomes 3, equals the size, and resets to 0, so the label reads 方案1. lvdata is
		// cleared first because initView appends rows.
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no routes loaded yet, the click does nothing.
				if(route_size==0){
					return;
				}
                lvdata.clear();
				route_check_num++;
				if(route_check_num==route_size){
					route_check_num=0;
				}
				tv_fangan.setText("方案"+(route_check_num+1));
				initView();
			}
		});
		
		btn_front=(ImageButton) findViewById(R.id.btn_front);
		// Moves backward through the routes with wraparound. With route_size 3, index 0 drops to
		// -1 and becomes route_size-1 = 2, so the label reads 方案3.
		btn_front.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(route_size==0){
					return;
				}
                lvdata.clear();
				route_check_num--;
				if(route_check_num<0){
					route_check_num=route_size-1;
				}
				tv_fangan.setText("方案"+(route_check_num+1));
				initView();
			}
		});

		getBundle = this.getIntent().getExtras();
		app=(YWDApplication) getApplicationContext();
		listview=(ListView) findViewById(R.id.listview);
		tv_lines = (TextView) findViewById(R.id.tv_lines);
		tv_fangan=(TextView) findViewById(R.id.tv_fangan);
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_longs=(TextView) findViewById(R.id.tv_longs);
		mMapView = (MapView) findViewById(R.id.bmapView);
		lin_result=(LinearLayout) findViewById(R.id.lin_result);
		btn_open=(ImageButton) findViewById(R.id.btn_open);
		btn_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An even count expands the list: the map shrinks to half the screen, the list
				// gets 200 dp and the result panel slides up. An odd count reverses this.
				if(time%2==0){
					RelativeLayout.LayoutParams linearParams1=(RelativeLayout.LayoutParams) mMapView.getLayoutParams();//得到控件的布局参数
					// The height is half the screen height minus 50 px. For example, a 1920 px
					// screen gives 960 - 50 = 910 px.
					linearParams1.height=(ScreenUtils.getScreenHeight(RoutePlanDemo.this)/2)-50;//设置高度
					mMapView.setLayoutParams(linearParams1);
					
					
					// This thread posts REFRESH every 100 ms so the map view redraws after its
					// height changes. It runs until the collapse click or onDestroy interrupts it.
					gameThread = new Thread(new GameThread());
					gameThread.start();
					
					btn_open.setImageResource(R.mipmap.navi_jiantou1);
				
					LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) listview.getLayoutParams();//得到控件的布局参数
					linearParams.height=DensityUtils.dp2px(RoutePlanDemo.this, 200);//设置高度
					listview.setLayoutParams(linearParams);
					
					AnimationSet animationSet = new AnimationSet(true);
					// The panel starts 500 px below its place and slides into position over 200
					// ms.
					TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 500, 0);
					translateAnimation.setDuration(200);
					animationSet.addAnimation(translateAnimation);
					lin_result.startAnimation(animationSet);
				}else{
					
					RelativeLayout.LayoutParams linearParams1=(RelativeLayout.LayoutParams) mMapView.getLayoutParams();//得到控件的布局参数
					// MATCH_PARENT makes the map fill the layout again.
					linearParams1.height=RelativeLayout.LayoutParams.MATCH_PARENT;//设置高度
					// This branch only runs after an even-count click, so gameThread already holds
					// the thread started by that expand click.
					gameThread.interrupt();
					mMapView.setLayoutParams(linearParams1);
					
					btn_open.setImageResource(R.mipmap.navi_jiantou);
					
					AnimationSet animationSet = new AnimationSet(true);
					// On collapse the panel starts 500 px above its place and slides back over 100
					// ms.
					TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -500, 0);
					translateAnimation.setDuration(100);
					animationSet.addAnimation(translateAnimation);
					lin_result.startAnimation(animationSet);
					
					LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) listview.getLayoutParams();//得到控件的布局参数
					// A height of 0 hides the step list while keeping its rows.
					linearParams.height=0;//设置高度
					listview.setLayoutParams(linearParams);
				}
				time++;
			}
		});
		mBaidumap = mMapView.getMap();
		// Double.valueOf throws if the extra is missing or not a number, so the extras must carry
		// both coordinates as strings.
		lat = Double.valueOf(getBundle.getString("lat"));
		lon = Double.valueOf(getBundle.getString("lon"));
		name = getBundle.getString("name");
		address = getBundle.getString("address");
		tv_lines.setText("起点(我的位置)-"+name);

		mUiSettings=mBaidumap.getUiSettings();
		// Disables the overlooking (tilt) gesture, so the map stays flat.
		mUiSettings.setOverlookingGesturesEnabled(false);
		
		LatLng cenpt = new LatLng(lat,lon);
		GeomSearch = GeoCoder.newInstance();
		// The reverse geocode answer only reaches onGetReverseGeoCodeResult, which does nothing
		// more than report a failure.
		GeomSearch.setOnGetGeoCodeResultListener(this);
		//反Geo搜索
		GeomSearch.reverseGeoCode(new ReverseGeoCodeOption()
				
				.location(cenpt));
		// Zoom level 18 frames the destination closely when the activity opens.
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
		mMapView.showZoomControls(false);
		//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaidumap.setMapStatus(mMapStatusUpdate);
		
		// This listener only answers taps on the destination marker, yet it returns true for every
		// marker. Each successful search replaces it with that route's overlay through
		// setOnMarkerClickListener.
		mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(final Marker marker) {
				
				 View customView = RoutePlanDemo.this.getLayoutInflater().inflate(R.layout.map_biaozhu, null, false);
				 TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
				 // The field is reassigned to the newly inflated view on each tap, just as
				 // initOverlay does.
				 tv_address = (TextView) customView.findViewById(R.id.tv_address);
				
			// Compares by reference with the marker that initOverlay stored.
			if (marker == mMarkerA) {
				customView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					}
				});
				
				tv_name.setText(name);
				// An empty address hides the address line. The text is still set, so the view
				// holds it if it is shown later.
				if(address.equals("")){
					tv_address.setVisibility(View.GONE);
				}else{
					tv_address.setVisibility(View.VISIBLE);
				}
				tv_address.setText("地址:"+address);
				
				LatLng ll = marker.getPosition();
				// The InfoWindow sits at the marker position with a vertical offset of -90.
				mInfoWindow = new InfoWindow(customView, ll, -90);
				mBaidumap.showInfoWindow(mInfoWindow);	
			}

				return true;
			}
		});
		mBaidumap.setOnMapClickListener(this);
		
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		
		// Must run after mBaidumap, lat, lon, name and address are set, because initOverlay reads
		// all of them.
		initOverlay();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// GPS is on, coordinates come back as bd09ll, and a request goes out every 1000 ms.
		// onResume starts the client and onPause stops it.
		option.setOpenGps(true);
		/*
		 * 设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
		 */
		option.setCoorType("bd09ll");
		/*
		 * 设置发起定位请求的间隔，单位ms
		 */
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		
	}

	
	/**
	 * Reached when Baidu navigation throws BaiduMapAppNotSupportNaviException. Confirming opens
	 * the page for getting the latest Baidu Map app.
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				OpenClientUtil.getLatestBaiduMapApp(RoutePlanDemo.this);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();

	}
	
	private Marker mMarkerA;
	/**
	 * Adds the destination marker at zIndex 9 and opens its info window at once, so the name shows
	 * without a tap. The first successful search's mBaidumap.clear() removes both.
	 */
	public void initOverlay() {
		/** 构建Marker图标 */
		// 添加定义一个Marker
		LatLng llA = new LatLng(lat, lon);
		BitmapDescriptor bdA = BitmapDescriptorFactory
				.fromResource(R.mipmap.line_map_dest);

		OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
				.zIndex(9).draggable(false);
		// mMarkerA is kept so the marker click listener can recognise the destination marker by
		// reference.
		mMarkerA = (Marker) (mBaidumap.addOverlay(ooA));
		
		View customView = getLayoutInflater().inflate(R.layout.map_biaozhu, null, false);
		 TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
		  tv_address = (TextView) customView.findViewById(R.id.tv_address);
		  customView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
				}
			});
		  
		  tv_name.setText(name);
			if(address.equals("")){
				tv_address.setVisibility(View.GONE);
			}else{
				tv_address.setVisibility(View.VISIBLE);
			}
			
			tv_address.setText("地址:"+address);

			LatLng ll = mMarkerA.getPosition();
			mInfoWindow = new InfoWindow(customView, ll, -90);
			mBaidumap.showInfoWindow(mInfoWindow);
		
		
		
	}
	
	/**
	 * 发起路线规划搜索示例
	 * 
	 * @param v
	 */
	public void SearchButtonProcess(View v) {
		// Each of the three result callbacks dismisses this dialog.
		showRequestDialog();
		
		// 重置浏览节点的路线数据
		route = null;
		// Clears the previous answer, because the result handlers append to list_route and
		// increment route_size.
		route_size = 0;
		route_check_num = 0;
		tv_fangan.setText("方案"+(route_check_num+1));
		list_route.clear();
		lvdata.clear();
		// The list lets go of the emptied rows until the answer's initView gives it new ones.
		listview.setAdapter(null);
		
		// 处理搜索按钮响应
		LatLng startPoint = new LatLng(app.getLat(),
				app.getLon());
		LatLng endPoint = new LatLng(lat, lon);

		// 设置起点信息
		PlanNode stNode = PlanNode.withLocation(startPoint);
		// 设置结束点信息
		PlanNode enNode = PlanNode.withLocation(endPoint);

		// The clicked view's id picks the search type, records navi_type and marks the matching
		// icon as selected.
		if (v.getId() == R.id.drive) {
			navi_type = "drive";
			// The label is hidden for now; initView sets its visibility from the number of routes
			// returned.
			tv_fangan.setVisibility(View.GONE);
			tv_lines.setText("起点(我的位置)-"+name);
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
					.to(enNode));
			
			transit.setImageResource(R.mipmap.navi_gongjiao);
			drive.setImageResource(R.mipmap.navi_jiacheselect);
			walk.setImageResource(R.mipmap.navi_buxing);
			
		} else if (v.getId() == R.id.transit) {
			// tv_lines is left alone here because initView replaces it with the vehicle titles of
			// the transit route.
			navi_type = "transit";
			tv_fangan.setVisibility(View.VISIBLE);
			mSearch.transitSearch((new TransitRoutePlanOption()).from(stNode)
					.city("宁波").to(enNode));
			
			transit.setImageResource(R.mipmap.navi_gongjiaoselect);
			drive.setImageResource(R.mipmap.navi_jiache);
			walk.setImageResource(R.mipmap.navi_buxing);
		} else if (v.getId() == R.id.walk) {
			navi_type = "walk";
			tv_fangan.setVisibility(View.GONE);
			tv_lines.setText("起点(我的位置)-"+name);
			mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(
					enNode));
			
			transit.setImageResource(R.mipmap.navi_gongjiao);
			drive.setImageResource(R.mipmap.navi_jiache);
			walk.setImageResource(R.mipmap.navi_buxingselect);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error shows a toast, and the checks below still run.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		// For an ambiguous start, end or waypoint, only the request dialog is closed; nothing is
		// drawn and the route state stays empty.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clears the map of the destination marker, info window and earlier overlays before
			// the new route is drawn.
			mBaidumap.clear();
			// Appends every returned line. Because SearchButtonProcess emptied the list,
			// route_size ends equal to list_route.size().
			for (int i = 0; i < result.getRouteLines().size(); i++) {
				list_route.add(result.getRouteLines().get(i));
				route_size++;
			}
			
			// The overlay draws route 0 and takes over marker clicks; zoomToSpan frames the whole
			// route.
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			this.Driving_result = result;
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			
			lin_result.setVisibility(View.VISIBLE);
			// initView shows route_check_num, which SearchButtonProcess reset to 0, so the list
			// matches the route that was just drawn.
			initView();
			
		}
		// The dialog is closed on success and on the error paths that did not return early.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaidumap.clear();
			
			for (int i = 0; i < result.getRouteLines().size(); i++) {
				list_route.add(result.getRouteLines().get(i));
				route_size++;
			}
			
			// Route 0 is drawn here; initView then clears the map and redraws the transit route at
			// route_check_num for every step.
			TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

			lin_result.setVisibility(View.VISIBLE);
			initView();
			
		}
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaidumap.clear();
			for (int i = 0; i < result.getRouteLines().size(); i++) {
				list_route.add(result.getRouteLines().get(i));
				route_size++;
			}
			WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			// Logs the waypoints of each step of the first walking route under the tag "overlay".
			for(int i=0;i<result.getRouteLines().get(0).getAllStep().size();i++){
				Log.i("overlay", result.getRouteLines().get(0).getAllStep().get(i).getWayPoints()+"");
			}
			
			this.Walking_result = result;
			overlay.addToMap();
			overlay.zoomToSpan();

			lin_result.setVisibility(View.VISIBLE);
			initView();
		}
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Route overlay whose start and terminal markers follow useDefaultIcon; onRouteNodeClick
	 * defers to the base class.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
		public MyDrivingRouteOverlay(BaiduMap BaiduMap) {
			super(BaiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.mipmap.line_map_start);
			} else {
				return null;
			}
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.mipmap.line_map_end);
			} else {
				return null;
			}
		}

		@Override
		public boolean onRouteNodeClick(int index) {
			return super.onRouteNodeClick(index);
		}

	}

	/**
	 * Walking counterpart of MyDrivingRouteOverlay, with the same useDefaultIcon rule for both end
	 * markers.
	 */
	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {
		public MyWalkingRouteOverlay(BaiduMap BaiduMap) {
			super(BaiduMap);
		}

		//重写了提示的icon
		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.mipmap.line_map_start);
			} else {
				return null;
			}

		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.mipmap.line_map_end);
			} else {
				return null;
			}
		}
		
	}

	/**
	 * Transit counterpart. initView and the transit result handler use it to draw the selected
	 * transit route.
	 */
	private class MyTransitRouteOverlay extends TransitRouteOverlay {
		
		public MyTransitRouteOverlay(BaiduMap BaiduMap) {
			super(BaiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.mipmap.line_map_start);
			} else {
				return null;
			}

		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.mipmap.line_map_end);
			} else {
				return null;
			}
		}
		
	}
	/**
	 * Shows the route at route_check_num: it shows or hides the cycle controls, fills in time and
	 * distance, builds one list row per step, and installs the adapter and the step click handler.
	 * A step that lacks a location or title stops it early.
	 */
	private void initView() {
		// 得到该方案中所有节点位置并在地图中放大展示
		LatLng nodeLocation = null;
		String nodeTitle = null;
		String nodeEntrace = null;
		String nodeExitrace = null;
		
		// The previous and next buttons and the plan label only appear when the search returned
		// more than one route.
		if(route_size>1){
			btn_next.setVisibility(View.VISIBLE);
			btn_front.setVisibility(View.VISIBLE);
			tv_fangan.setVisibility(View.VISIBLE);
		}else{
			btn_next.setVisibility(View.GONE);
			btn_front.setVisibility(View.GONE);
			tv_fangan.setVisibility(View.GONE);
		}
		
		// route_check_num must lie between 0 and list_route.size()-1, or get throws; the cycle
		// buttons keep it there.
		route = list_route.get(route_check_num);
		int duration=route.getDuration();
		int distance=route.getDistance();
		
		// Duration is treated as seconds. For example, 5430 gives hours 1 and (5430 % 3600) / 60 =
		// 1830 / 60 = 30, so the text reads 1小时30分钟. 1830 alone shows 30分钟.
		long minute=(duration%3600)/60;
		long hours=duration/3600;
		if(duration>=3600){
			tv_time.setText(hours+"小时"+minute+"分钟");
		}else{
			tv_time.setText(minute+"分钟");
		}
		
		// Distance is in metres and truncated to one decimal. For example, 12345 gives 12 and 345
		// / 100 = 3, so the text reads 12.3 公里. Exactly 1000 fails the > test and shows 1000 米.
		long metres=Long.valueOf(distance);
		if(metres>1000){
			long km1=metres/1000;
			long km2=metres%1000;
			// 公里数保留一位小数
			tv_longs.setText(""+km1+"."+(km2/100)+" 公里");
		}else{
			tv_longs.setText(distance+" 米");
		}
		
		// tag tells whether a vehicle title has been seen. The first title stands alone and later
		// ones are joined with " - ", so titles A then B give "A - B".
		int tag = 0;
		String line_name = "";
		for (int i = 0; i < route.getAllStep().size(); i++) {
				Object object=route.getAllStep().get(i);
				if(object instanceof DrivingRouteLine.DrivingStep){
					nodeLocation = ((DrivingRouteLine.DrivingStep) object).getEntrance().getLocation();
					nodeTitle = ((DrivingRouteLine.DrivingStep) object).getInstructions();
					nodeEntrace = ((DrivingRouteLine.DrivingStep) object).getEntranceInstructions();
					nodeExitrace = ((DrivingRouteLine.DrivingStep) object).getExitInstructions();
				}else if(object instanceof WalkingRouteLine.WalkingStep){
					nodeLocation = ((WalkingRouteLine.WalkingStep) object).getEntrance().getLocation();
					nodeTitle = ((WalkingRouteLine.WalkingStep) object).getInstructions();
					nodeEntrace = ((WalkingRouteLine.WalkingStep) object).getEntranceInstructions();
					nodeExitrace = ((WalkingRouteLine.WalkingStep) object).getExitInstructions();
				}else if(object instanceof TransitRouteLine.TransitStep){
					nodeLocation = ((TransitRouteLine.TransitStep) object).getEntrance().getLocation();
					nodeTitle = ((TransitRouteLine.TransitStep) object).getInstructions();
					
					// Transit steps have no entrance or exit instructions, so empty strings fill
					// those row fields.
					nodeEntrace ="";
					nodeExitrace ="";
					
					VehicleInfo vehicleInfo = ((TransitRouteLine.TransitStep) object).getVehicleInfo();
					
					if(vehicleInfo != null){
						if(tag==0){
							line_name =  vehicleInfo.getTitle();
							tag++;
						}else{
							line_name = line_name + " - " + vehicleInfo.getTitle();
						}

					}
				}
				
				// For transit, the map is cleared and the selected route redrawn on each pass of
				// the loop. After the last pass the overlay is drawn, and tv_lines holds every
				// vehicle title collected.
				if (navi_type.equals("transit")) {
					
					mBaidumap.clear();
					TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
					mBaidumap.setOnMarkerClickListener(overlay);
					overlay.setData((TransitRouteLine) route);
					overlay.addToMap();
					overlay.zoomToSpan();
					
					tv_lines.setText(line_name);
				}
				// A step lacking a location or title ends initView here. No adapter or click
				// handler is installed, and rows added earlier stay in lvdata.
				if(nodeLocation==null||nodeTitle==null){
					return;
				}
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("nodeLocation", nodeLocation);
				map.put("nodeTitle", nodeTitle);
				map.put("nodeEntrace", nodeEntrace);
				map.put("nodeExitrace", nodeExitrace);
				lvdata.add(map);
		}
		
		// A new adapter wraps the shared lvdata list each time, which is why every caller clears
		// lvdata before calling initView.
		adapter = new ListViewNavAdapter(this, lvdata);
        listview.setAdapter(adapter);
		
        // position indexes route.getAllStep() directly, because rows are added one per step in
        // step order.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				LatLng nodeLocation=null;
				LatLng trmiLocation=null;
				Object object=route.getAllStep().get(position);
				if (object instanceof DrivingRouteLine.DrivingStep) {
					// For a driving step, the map is cleared and the selected route redrawn from
					// Driving_result. The step is then traced with a green polyline through
					// entrance, waypoints and exit, and an icon_no marker goes at each of those
					// points.
					mBaidumap.clear();
					nodeLocation = ((DrivingRouteLine.DrivingStep) object).getEntrance().getLocation();
					trmiLocation = ((DrivingRouteLine.DrivingStep) object).getExit().getLocation();
					((DrivingRouteLine.DrivingStep) object).getInstructions();
					DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
					mBaidumap.setOnMarkerClickListener(overlay);
					overlay.setData(Driving_result.getRouteLines().get(route_check_num));
					overlay.addToMap();
					overlay.zoomToSpan();
					
					List<LatLng> points = new ArrayList<LatLng>();
					points.add(nodeLocation);
					
					List<OverlayOptions> list = new ArrayList<OverlayOptions>();
					BitmapDescriptor bdA1 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_no);
					OverlayOptions ooA1 = new MarkerOptions().position(nodeLocation).icon(bdA1)
							.zIndex(9).draggable(false);
					list.add(ooA1);
					// 向地图添加marker
					for(int k=0;k<((DrivingRouteLine.DrivingStep) object).getWayPoints().size();k++){
						points.add(((DrivingRouteLine.DrivingStep) object).getWayPoints().get(k));
						BitmapDescriptor bdA2 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_no);
						OverlayOptions ooA2 = new MarkerOptions().position(((DrivingRouteLine.DrivingStep) object).getWayPoints().get(k)).icon(bdA2)
								.zIndex(9).draggable(false);
						list.add(ooA2);
					}
					// The points list runs entrance, then each waypoint, then exit, which is the
					// order the polyline joins them.
					points.add(trmiLocation);
					
					BitmapDescriptor bdA3 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_no);
					OverlayOptions ooA3 = new MarkerOptions().position(trmiLocation).icon(bdA3)
							.zIndex(9).draggable(false);
					list.add(ooA3);
					
					
					// A 7 px green line drawn over the full route picks out the chosen step.
					OverlayOptions ooPolyline = new PolylineOptions().width(7).color(Color.GREEN).points(points);
					mBaidumap.addOverlay(ooPolyline);
					
					// The step's markers go through LiOverlayManager's setData, addToMap and
					// zoomToSpan after the route overlay, so the last zoom applies to the step.
					LiOverlayManager overlayManager = new LiOverlayManager(mBaidumap);
					overlayManager.setData(list);
					overlayManager.addToMap();
					overlayManager.zoomToSpan();
					
				}else if(object instanceof WalkingRouteLine.WalkingStep){
					// The walking branch repeats the driving steps using Walking_result and
					// walking step types.
					mBaidumap.clear();
					nodeLocation = ((WalkingRouteLine.WalkingStep) object).getEntrance().getLocation();
					((WalkingRouteLine.WalkingStep) object).getInstructions();
					trmiLocation = ((WalkingRouteLine.WalkingStep) object).getExit().getLocation();
					WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaidumap);
					mBaidumap.setOnMarkerClickListener(overlay);
					overlay.setData(Walking_result.getRouteLines().get(route_check_num));
					overlay.addToMap();
					overlay.zoomToSpan();
					
					List<LatLng> points = new ArrayList<LatLng>();
					points.add(nodeLocation);
					
					List<OverlayOptions> list = new ArrayList<OverlayOptions>();
					BitmapDescriptor bdA1 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_no);
					OverlayOptions ooA1 = new MarkerOptions().position(nodeLocation).icon(bdA1)
							.zIndex(9).draggable(false);
					list.add(ooA1);
					// 向地图添加marker
					for(int k=0;k<((WalkingRouteLine.WalkingStep) object).getWayPoints().size();k++){
						points.add(((WalkingRouteLine.WalkingStep) object).getWayPoints().get(k));
						BitmapDescriptor bdA2 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_no);
						OverlayOptions ooA2 = new MarkerOptions().position(((WalkingRouteLine.WalkingStep) object).getWayPoints().get(k)).icon(bdA2)
								.zIndex(9).draggable(false);
						list.add(ooA2);
					}
					points.add(trmiLocation);
					
					BitmapDescriptor bdA3 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_no);
					OverlayOptions ooA3 = new MarkerOptions().position(trmiLocation).icon(bdA3)
							.zIndex(9).draggable(false);
					list.add(ooA3);
					
					
					OverlayOptions ooPolyline = new PolylineOptions().width(7).color(Color.GREEN).points(points);
					mBaidumap.addOverlay(ooPolyline);
					
					LiOverlayManager overlayManager = new LiOverlayManager(mBaidumap);
					overlayManager.setData(list);
					overlayManager.addToMap();
					overlayManager.zoomToSpan();
					
				}else if(object instanceof TransitRouteLine.TransitStep){
					// For a transit step the map is not cleared. It centres on the step entrance
					// at zoom 18 and shows the instruction in a popup info window with offset 5.
					nodeLocation = ((TransitRouteLine.TransitStep) object).getEntrance().getLocation();
					String nodeTitle = ((TransitRouteLine.TransitStep) object).getInstructions();
					((TransitRouteLine.TransitStep) object).getExit().getLocation();
					
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(nodeLocation).zoom(18).build());
					mBaidumap.setMapStatus(mMapStatusUpdate);
					
					popupText = new TextView(RoutePlanDemo.this);
					popupText.setBackgroundResource(R.mipmap.navi_popups);
					popupText.setTextColor(0xFF000000);
					popupText.setText(nodeTitle);
					popupText.setPadding(10, 2, 10, 2);
					mBaidumap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 5));
					
				}
				
				 // Marks the tapped row in the adapter and refreshes the list so the row shows as
				 // selected.
				 adapter.setSelectIndex(position);
				 adapter.notifyDataSetChanged();
			}
			
		});
        
        
	}

	@Override
	public void onMapClick(LatLng point) {
		// Tapping empty map closes any open info window, whether the destination's or a transit
		// step popup.
		mBaidumap.hideInfoWindow();
	}

	

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps unhandled by this activity.
		return false;
	}

	@Override
	protected void onPause() {
		// The location client runs only while the activity is in the foreground: onResume starts
		// it and onPause stops it.
		mMapView.onPause();
		mLocClient.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		mLocClient.start();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The search module, the geocoder and the map view are released along with the activity.
		mSearch.destroy();
		GeomSearch.destroy();
		// gameThread is null until the list is first expanded, so the interrupt is guarded.
		if(gameThread != null){
			gameThread.interrupt();
		}
		// Drops queued REFRESH messages before the map view is destroyed, so myHandler does not
		// invalidate a destroyed view.
		myHandler.removeMessages(REFRESH);
		mMapView.onDestroy();
		mLocClient.stop();
		super.onDestroy();
	}

	private void showRequestDialog() {
		// Dismisses any earlier request dialog first, so at most one is showing and mDialog always
		// refers to the visible one.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = DialogFactory.creatRequestDialog(this, "正在请求...");
		mDialog.show();
	}

	//地址转换
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	//反地址转换
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Only a failure is reported; a successful reverse geocode result is not used.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Indoor, biking and mass transit searches are never started here, so these callbacks have
	 * nothing to handle.
	 */
	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
		
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
		
	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
		
	}
	
	/**
	 * Posts REFRESH every 100 ms until interrupted. An interrupt during sleep clears the flag and
	 * throws, so the catch sets the flag again and the while test ends the loop.
	 */
	class GameThread implements Runnable {  
	    
		@Override  
		public void run() {  
			while (!Thread.currentThread().isInterrupted()) {  
		         // A fresh Message is used each round because a sent message cannot be sent again.
		         Message message = new Message();  
		         message.what = REFRESH;  
		         myHandler.sendMessage(message); 
		         
		         try {  
			        Thread.sleep(100);  
		         } catch (InterruptedException e) {  
		        	 Thread.currentThread().interrupt();  
		         }  
			  }  
		} 
	}
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch mMapView.
	 */
	Handler myHandler = new Handler() {  
	     public void handleMessage(Message msg) {   
	          switch (msg.what) { 
	            case 1:  
	            // Redraws the map view so it follows its changed layout height.
	            mMapView.invalidate();  
	            break;   
  	          }   
	          super.handleMessage(msg);   
	     }   
	      
	}; 
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Ignores a null location and any location whose type GetLocation.isFix rejects. Accepted
		 * fixes replace the start point that searches and navigation read from the application
		 * object.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location
			if (location == null || !GetLocation.isFix(location.getLocType()))
				return;
		
			app.setLat(location.getLatitude());
			
			app.setLon(location.getLongitude());
		}

		/**
		 * Not called by the activity itself, and does nothing.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
