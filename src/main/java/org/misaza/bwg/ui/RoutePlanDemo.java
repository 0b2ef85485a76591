/*
 * Shows a destination from the launching intent on a Baidu map and plans driving, transit or
 * walking routes to it from the position held by the application object. SearchButtonProcess
 * resets the plan state and sends an asynchronous request; the matching route callback appends
 * every returned route line to list_route, draws the first one and calls initView, which fills the
 * time, distance and step list for the plan at route_check_num. The next and previous buttons move
 * that index round the plans and rebuild the list, and tapping a step redraws the map around that
 * step. While the result panel is expanded, a background Runnable posts refresh messages to a
 * Handler that invalidates the map view; onDestroy releases the search objects, stops that thread
 * and drops pending messages. A separate button hands the same start and end points to the Baidu
 * Maps app for navigation.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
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
import com.belnotro.util.DialogFactory;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.bwg.com.belnotro.adapter.ListViewNavAdapter;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.LiOverlayManager;

/**
 * Registers itself as the listener for map taps, route plan answers and geocoder answers; of the
 * route callbacks, only driving, transit and walking do any work.
 */
public class RoutePlanDemo extends Activity implements
		OnMapClickListener, OnGetRoutePlanResultListener,OnGetGeoCoderResultListener{
	/**
	 * Plan currently shown; initView reassigns it from list_route, and the step click handler
	 * looks up steps in it by list position.
	 */
	private RouteLine route = null;
	/**
	 * Every route line of the latest answer, in the order the search result lists them; emptied at
	 * the start of each search.
	 */
	private List<RouteLine> list_route = new ArrayList<RouteLine>();
	/**
	 * Number of lines added to list_route since the last search. The next and previous buttons do
	 * nothing while it is zero, and initView shows the plan switcher only when it exceeds one.
	 */
	private  int route_size = 0;
	/**
	 * Zero-based index of the shown plan, kept within 0 to route_size-1 by the button handlers;
	 * the plan label shows it plus one.
	 */
	private  int route_check_num = 0;
	/**
	 * Read by the three overlay subclasses; while false their start and end marker getters return
	 * null. No code here sets it to true.
	 */
	boolean useDefaultIcon = false;

	private TextView popupText = null; 

	/**
	 * Used once in onCreate to reverse-geocode the destination; its answer only produces a toast
	 * on failure.
	 */
	GeoCoder GeomSearch = null; 
	MapView mMapView = null; 
	BaiduMap mBaidumap = null;

	/**
	 * Destination coordinates parsed from the intent's string extras; they place the marker, form
	 * the route end node and the navigation end point.
	 */
	private Double lat;
	private Double lon;
	private String name;
	private Bundle getBundle;
	private TextView tv_lines;
	private TextView tv_time;
	private TextView tv_longs;
	private ListView listview;
     private ImageButton drive;//驾车路线
     private ImageButton transit;//公交路线
     private ImageButton walk;//步行路线
     private ImageButton btn_back;
     private ImageButton btn_open;//打开结果
     private ImageButton btn_next;
     private ImageButton btn_front;
     private TextView tv_fangan;
     private TextView tv_address;
     
     private LinearLayout lin_result;
     private Button btn_ohter;//调用百度地图导航
	private Marker mMarkerA;
	private InfoWindow mInfoWindow;
	private YWDApplication app;
	private UiSettings mUiSettings;

	/**
	 * Progress dialog from showRequestDialog; each route callback calls isShowing on it, so it
	 * relies on a search having created it first.
	 */
	private Dialog mDialog = null;
	
	RoutePlanSearch mSearch = null; 
	
	/**
	 * Kept so a tap on a driving step can redraw the selected plan's full line beneath the step
	 * highlight.
	 */
	DrivingRouteResult Driving_result=null;
	
	TransitRouteResult Transit_result = null;
	
	/**
	 * Kept for the same purpose as Driving_result, for walking steps.
	 */
	WalkingRouteResult Walking_result = null;
	
	private ListViewNavAdapter adapter;
	
	/**
	 * One row per route step, each a map with the keys nodeLocation, nodeTitle, nodeEntrace and
	 * nodeExitrace; initView only appends, so every caller empties it first.
	 */
	private ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
	
	  /**
	   * Set by SearchButtonProcess; initView redraws the transit overlay and line label only when
	   * it equals "transit".
	   */
	  private String navi_type="";//路线搜索类型
	  private String address = "";
	  /**
	   * An even count means the result panel is collapsed and the next tap expands it; an odd
	   * count means it is expanded.
	   */
	  private int open_count = 0;
	  /**
	   * Refresh thread started on every expand and interrupted on collapse and in onDestroy.
	   */
	  private Thread gameThread;

	/**
	 * Wires the buttons, reads the destination from the intent extras, centres the map on it at
	 * zoom 18, starts a reverse geocode, creates the route search object and places the initial
	 * marker. The intent must carry lat and lon strings that Double.valueOf can parse.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android refuses window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_routeplan);
		
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		transit= (ImageButton)findViewById(R.id.transit);
		drive = (ImageButton)findViewById(R.id.drive);
		walk = (ImageButton)findViewById(R.id.walk);
		btn_ohter=(Button)findViewById(R.id.btn_ohter);
		btn_back=(ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Asks for confirmation before handing off to the external map app; if that app can't
		// navigate, showDialog offers to install it.
		btn_ohter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Builder builder=new AlertDialog.Builder(RoutePlanDemo.this);
				builder.setMessage("调用百度地图导航？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Here the start is the app's stored location and the end is the passed-in
						// place, the same order used by SearchButtonProcess.
						LatLng pt1 = new LatLng(app.getLat(), app.getLon());
						LatLng pt2 = new LatLng(lat, lon);
						NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).startName("从这里开始").endName("到这里结束");
						try {
							BaiduMapNavigation.openBaiduMapNavi(para, RoutePlanDemo.this);
						} catch (BaiduMapAppNotSupportNaviException e) {
							e.printStackTrace();
							showDialog();
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		btn_next = (ImageButton)findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no plans loaded there is nothing to page through.
				if(route_size==0){
					return;
				}
				// Rows of the old plan are removed because initView appends to lvdata.
				lvdata.clear();
				// Steps forward one plan and wraps from the last to the first: with 3 plans, index
				// 2 becomes 3, equals route_size and resets to 0, so the label shows plan 1.
				route_check_num=route_check_num+1;
				if(route_check_num==route_size){
					route_check_num = 0;
				}
				tv_fangan.setText("方案"+(route_check_num+1));
				initView();
			}
		});
		
		btn_front = (ImageButton)findViewById(R.id.btn_front);
		btn_front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(route_size==0){
					return;
				}
				lvdata.clear();
				// Steps back and wraps from the first plan to the last: with 3 plans, index 0
				// becomes -1 and is reset to 2, so the label shows plan 3.
				route_check_num=route_check_num-1;
				if(route_check_num<0){
					route_check_num = route_size-1;
				}
				tv_fangan.setText("方案"+(route_check_num+1));
				initView();
			}
		});
		// The extras must be present, since lat, lon, name and address are all read from them
		// below.
		getBundle = getIntent().getExtras();
		// The application context is cast to YWDApplication, which supplies the start position for
		// searches and for navigation.
		app = (YWDApplication)getApplicationContext();
		listview = (ListView)findViewById(R.id.listview);
		tv_lines = (TextView)findViewById(R.id.tv_lines);
		tv_fangan=(TextView)findViewById(R.id.tv_fangan);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_longs = (TextView)findViewById(R.id.tv_longs);
		mMapView = (MapView) findViewById(R.id.bmapView);
		lin_result = (LinearLayout)findViewById(R.id.lin_result);
		btn_open = (ImageButton)findViewById(R.id.btn_open);
		btn_open.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expand branch: map height becomes half the screen height minus 50 px, list
				// height 200 dp, and the panel slides up from 500 px below over 200 ms. On a 1920
				// px tall screen the map gets 1920/2-50 = 910 px.
				if(open_count%2==0){
					 RelativeLayout.LayoutParams  linearParams1 = (RelativeLayout.LayoutParams) mMapView.getLayoutParams(); //获取当前控件的布局对象
					  int mh = ScreenUtils.getScreenHeight(RoutePlanDemo.this)/2-50;
					  linearParams1.height = mh;//设置高度有效
					  mMapView.setLayoutParams(linearParams1);
				// A new refresh thread starts on every expand; the collapse branch interrupts it.
				gameThread = new Thread(new GameThread());
				gameThread.start();
					btn_open.setImageResource(R.mipmap.navi_jiantou1); 
					LinearLayout.LayoutParams  linearParams = (LinearLayout.LayoutParams) listview.getLayoutParams(); //获取当前控件的布局对象
				    linearParams.height = DensityUtils.dp2px(RoutePlanDemo.this, 200);//设置高度有效
					listview.setLayoutParams(linearParams);
					AnimationSet animationSet = new AnimationSet(true);  
					TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 500, 0);  
					translateAnimation.setDuration(200);  
					 animationSet.addAnimation(translateAnimation);  
					 lin_result.startAnimation(animationSet);
				}else{
					 RelativeLayout.LayoutParams  linearParams1 = (RelativeLayout.LayoutParams) mMapView.getLayoutParams(); //获取当前控件的布局对象
				    linearParams1.height = LayoutParams.MATCH_PARENT;//设置高度有效
					// Reached only on an odd count, which follows an expand that assigned
					// gameThread.
					gameThread.interrupt();
					mMapView.setLayoutParams(linearParams1);
					btn_open.setImageResource(R.mipmap.navi_jiantou); 
					 AnimationSet animationSet = new AnimationSet(true);  
					 TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -500, 0);  
					 translateAnimation.setDuration(100);  
					 animationSet.addAnimation(translateAnimation);  
					 lin_result.startAnimation(animationSet);
					LinearLayout.LayoutParams  linearParams = (LinearLayout.LayoutParams) listview.getLayoutParams(); //获取当前控件的布局对象
				     linearParams.height = 0;//设置高度有效
					 listview.setLayoutParams(linearParams);
				}
				// Flips the parity that picks the branch on the next tap.
				open_count++;
			}
		});
		mBaidumap = mMapView.getMap();
		// Double.valueOf throws NumberFormatException on a malformed string and
		// NullPointerException when the key is absent.
		lat = Double.valueOf(getBundle.getString("lat"));
		lon = Double.valueOf(getBundle.getString("lon"));
		name = getBundle.getString("name");
		// The marker popups call equals on address, so the extras must supply it; an empty value
		// hides the address line.
		address = getBundle.getString("address");
		tv_lines.setText("起点(我的位置)-" + name);
		mUiSettings = mBaidumap.getUiSettings();
		mUiSettings.setOverlookingGesturesEnabled(false);//取消图片3d模式
		LatLng cenpt = new LatLng(lat, lon);
		GeomSearch = GeoCoder.newInstance();

        GeomSearch.setOnGetGeoCodeResultListener(this); //设置查询结果监听者

		// The answer arrives in onGetReverseGeoCodeResult.
		GeomSearch .reverseGeoCode(new ReverseGeoCodeOption().location(cenpt));

		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18)
				.build();
		mMapView .showZoomControls(false);
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory      
				.newMapStatus(mMapStatus);  
		mBaidumap.setMapStatus(mMapStatusUpdate);	
		// Rebuilds the destination popup on each tap of mMarkerA, compared by identity; taps on
		// other markers return true with no popup. Each successful route answer replaces this
		// listener with its overlay.
		mBaidumap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
        	    LayoutInflater inflater = getLayoutInflater(); 
        	    View customView =inflater.inflate(R.layout.map_biaozhu, null, false); 
			    TextView tv_name = (TextView)customView.findViewById(R.id.tv_name);
			    tv_address = (TextView)customView.findViewById(R.id.tv_address);
			    if(marker == mMarkerA ){
	        	    // Giving the popup view a click listener, even an empty one, makes it
	        	    // clickable.
	        	    customView.setOnClickListener(new View.OnClickListener() {
						@Override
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
					LatLng ll = marker.getPosition();
					// -90 is the popup's vertical offset from the marker position.
					mInfoWindow = new InfoWindow(customView, ll, -90);
					mBaidumap.showInfoWindow(mInfoWindow);
				}
				return true;
			}   
		 });
		
		// Map taps close any open popup through onMapClick.
		mBaidumap.setOnMapClickListener(this);
		
		
		// 地图点击事件处理
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		// Places the destination marker and opens its popup at start, without waiting for a tap.
		initOverlay();
	}
	
	/**
	 * Offers to fetch the latest map app after the navigation hand-off failed; cancel only
	 * dismisses.
	 */
	public void showDialog(){
				Builder builder=new AlertDialog.Builder(RoutePlanDemo.this);
				builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						OpenClientUtil.getLatestBaiduMapApp(RoutePlanDemo.this); 
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
	}
	 /**
	  * 添加标记
	  */
	 public void initOverlay(){
		   // Adds the destination marker at zIndex 9 and keeps it in mMarkerA for the marker click
		   // listener's identity check, then opens the same popup that listener builds.
		   LatLng llA = new LatLng(lat, lon);
		   BitmapDescriptor bdA = BitmapDescriptorFactory
					.fromResource(R.mipmap.line_map_dest);
				OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
						.zIndex(9).draggable(false);
				mMarkerA = (Marker) (mBaidumap.addOverlay(ooA));
		    LayoutInflater inflater = getLayoutInflater(); 
     	    View customView =inflater.inflate(R.layout.map_biaozhu, null, false); 
			TextView tv_name = (TextView)customView.findViewById(R.id.tv_name);
			tv_address = (TextView)customView.findViewById(R.id.tv_address);
     	    customView.setOnClickListener(new View.OnClickListener() {
					@Override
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
	    	// Called with one of the three mode buttons as v. The progress dialog is shown first
	    	// because every route callback dismisses it.
	    	showRequestDialog();
	    	// Resets plan state so that lines appended by the callback start at index 0 and
	    	// route_size counts only this answer.
	    	route = null;
	    	route_size=0;
	    	route_check_num=0;
	    	tv_fangan.setText("方案"+(route_check_num+1));
			list_route.clear();
			lvdata.clear();
			// The list lets go of the emptied rows until the answer's initView gives it new ones.
			listview.setAdapter(null);
	        // Start is the application's stored position, end is the intent's destination.
	        LatLng startPoint = new LatLng(app.getLat(), app.getLon());
	        LatLng endPoint = new LatLng(lat, lon);
	        PlanNode stNode = PlanNode.withLocation(startPoint);
	        PlanNode enNode = PlanNode.withLocation(endPoint);
	        
	        if(v.getId()==R.id.drive){
	        	navi_type="drive";
	        	// initView later sets this label's visibility from route_size, overriding this
	        	// choice once an answer arrives.
	        	tv_fangan.setVisibility(View.GONE);
	        	tv_lines.setText("起点(我的位置)-"+name);
				mSearch.drivingSearch((new DrivingRoutePlanOption())
	                   .from(stNode).to(enNode));
				// The three icons mark which mode is selected.
				transit.setImageResource(R.mipmap.navi_gongjiao);
				drive.setImageResource(R.mipmap.navi_jiacheselect);
				walk.setImageResource(R.mipmap.navi_buxing);
	        }else if(v.getId()==R.id.transit){
	        	navi_type="transit";
	        	tv_fangan.setVisibility(View.VISIBLE);
	        	// Transit search takes a city, given here as a fixed name. tv_lines is not set
	        	// here because initView fills it with the vehicle line names.
	        	mSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city("宁波").to(enNode));
	    		transit.setImageResource(R.mipmap.navi_gongjiaoselect);
	    		drive.setImageResource(R.mipmap.navi_jiache);
	    		walk.setImageResource(R.mipmap.navi_buxing);
	        }else if(v.getId()==R.id.walk){
	        	navi_type="walk";
	        	tv_fangan.setVisibility(View.GONE);
	        	tv_lines.setText("起点(我的位置)-"+name);
	        	mSearch.walkingSearch((new WalkingRoutePlanOption())
	        			.from(stNode).to(enNode));
	    		transit.setImageResource(R.mipmap.navi_gongjiao);
	    		drive.setImageResource(R.mipmap.navi_jiache);
	    		walk.setImageResource(R.mipmap.navi_buxingselect);
	        }
	    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 地图回调监听
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// Failure shows a toast; drawing happens only for NO_ERROR.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		// An ambiguous-address result skips the drawing below.
		if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			// Clearing removes the destination marker and any earlier route before the new one is
			// drawn.
			mBaidumap.clear();// 明确起点和终点，清除已有的标记和路线
			// Every returned line is appended and counted; the first is drawn here, and initView
			// shows the one at route_check_num, which the search reset to 0.
			for(int i=0;i<result.getRouteLines().size();i++){
				list_route.add(result.getRouteLines().get(i));
				route_size++;
			}
			
			WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
			// The overlay takes over marker clicks from the destination popup listener set in
			// onCreate.
			mBaidumap.setOnMarkerClickListener(overlay);//设置标记的监听
			overlay.setData(result.getRouteLines().get(0));
			// Logs the way points of each step of the first line.
			for(int i=0;i<result.getRouteLines().get(0).getAllStep().size();i++){
			 Log.i("overlay", ""+result.getRouteLines().get(0).getAllStep().get(i).getWayPoints()+"");
			}
			Walking_result= result;
			overlay.addToMap();//添加到地图上
			overlay.zoomToSpan();//缩放合适的级别
			// The result panel becomes visible only after a successful answer.
			lin_result.setVisibility(View.VISIBLE);
			
			initView();
			

		}
		}
		// Dismissed whatever the outcome.
		if(mDialog.isShowing()){
		  mDialog.dismiss();
		}
	}
	
	

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaidumap.clear();// 明确起点和终点，清除已有的标记和路线
			for (int i = 0; i < result.getRouteLines().size(); i++) {
				list_route.add(result.getRouteLines().get(i));
				route_size++;
			}
			TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);//设置标记的监听
			// Plan 0 is drawn here; initView then clears and redraws the plan at route_check_num
			// once per step.
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			lin_result.setVisibility(View.VISIBLE);
			initView();
		}
		}
		if(mDialog.isShowing()){
			  mDialog.dismiss();
			}
	}

	/**
	 * Mass transit, indoor and biking searches are not started in this class, so these callbacks
	 * do nothing.
	 */
	@Override
	public void onGetMassTransitRouteResult(
			MassTransitRouteResult massTransitRouteResult) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaidumap.clear();// 明确起点和终点，清除已有的标记和路线
			for(int i=0;i<result.getRouteLines().size();i++){
				list_route.add(result.getRouteLines().get(i));
				route_size++;
			}
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			// Stored for the driving step click handler.
			Driving_result = result;
			mBaidumap.setOnMarkerClickListener(overlay);//设置标记的监听
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			lin_result.setVisibility(View.VISIBLE);
			initView();
			
		}
		}
		if(mDialog.isShowing()){
			  mDialog.dismiss();
			}
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

	}

	/**
	 * With useDefaultIcon false both marker getters return null; when true they return the app's
	 * own start and end icons. The walking and transit subclasses below follow the same rule.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.mipmap.line_map_start);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.mipmap.line_map_end);
			}
			return null;
		}

		@Override
		public boolean onRouteNodeClick(int index) {
			return super.onRouteNodeClick(index);
		}
		
	}

	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.mipmap.line_map_start);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.mipmap.line_map_end);
			}
			return null;
		}
		
	}

	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
		
		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.mipmap.line_map_start);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.mipmap.line_map_end);
			}
			return null;
		}

	}
	
	/**
	 * 对路线进行赋值到控件显示
	 */
	private void initView(){
		// Shows the plan at route_check_num: switcher visibility, duration, distance, step rows
		// and, for transit, the vehicle line names. The four node variables carry over between
		// loop passes, and each step branch sets all four.
		LatLng nodeLocation=null;
		String nodeTitle=null;
		String nodeEntrace = null;
		String nodeExitrace = null;
		// Plan switching appears only when there is more than one plan.
		if(route_size>1){
			btn_next.setVisibility(View.VISIBLE);
			btn_front.setVisibility(View.VISIBLE);
			tv_fangan.setVisibility(View.VISIBLE);
		}else{
			btn_next.setVisibility(View.GONE);
			btn_front.setVisibility(View.GONE);
			tv_fangan.setVisibility(View.GONE);
		}
		// list_route must hold an entry at route_check_num; callers reach here only after at least
		// one line was added.
		route =list_route.get(route_check_num);
			int duratio = route.getDuration();//路线所需时间，单位秒
			int distance = route.getDistance();//路线长度，单位米
			// Seconds are dropped. 5025 s gives hours 5025/3600 = 1 and minute (5025 % 3600)/60 =
			// 1425/60 = 23, shown as 1 hour 23 minutes; 1425 s alone shows 23 minutes.
			long minute = (duratio % 3600) / 60 ;
			long hours = duratio / 3600 ;
			// Durations of 3600 s or more show hours.
			if(duratio>=3600){//判断是否大于一个小时
				tv_time.setText(hours + "小时" + minute + "分钟");
			}else{
			  tv_time.setText(minute + "分钟");
			}
			long metres = Long.valueOf(distance);//判断是否大于1000米
			// Above 1000 m it shows kilometres with one truncated decimal: 2345 m gives 2 and 345,
			// 345/100 = 3, so 2.3. Exactly 1000 m stays in metres.
			if(metres>1000){
				long km1 = metres/1000;//取出公里数
				long km2 = metres%1000;//取出不足一公里的米数
				tv_longs.setText(""+km1+"."+String.valueOf(km2 / 100)+" 公里");
			}else{
				tv_longs.setText(distance+" 米");
			}
			String line_name="";//定义存放路线名字
			// Zero until the first vehicle name is stored; later names are joined after a dash
			// separator.
			int tag = 0;//标记判断
			for(int i=0;i<route.getAllStep().size();i++){
				    Object step = route.getAllStep().get(i);
				    if(step instanceof DrivingRouteLine.DrivingStep){
				    	nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
				    	nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
				    	nodeEntrace = ((DrivingRouteLine.DrivingStep) step).getEntranceInstructions();
				    	nodeExitrace = ((DrivingRouteLine.DrivingStep) step).getExitInstructions();
				    }else  if(step instanceof WalkingRouteLine.WalkingStep){
				    	nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrance().getLocation();
				    	nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
				    	nodeEntrace = ((WalkingRouteLine.WalkingStep) step).getEntranceInstructions();
				    	nodeExitrace = ((WalkingRouteLine.WalkingStep) step).getExitInstructions();
				    }else  if(step instanceof TransitRouteLine.TransitStep){
				    	nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrance().getLocation();
				    	nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
				    	nodeEntrace ="";
				    	nodeExitrace = "";
				    	VehicleInfo vehicleInfo = ((TransitRouteLine.TransitStep)step).getVehicleInfo();
				    	// Steps without vehicle info add no name.
				    	if(vehicleInfo!=null){
				    	 if(tag==0){
				    		line_name =vehicleInfo.getTitle(); 
				    		tag=tag+1;
				    	 }else{
				    	  line_name =line_name+" - "+ vehicleInfo.getTitle();
				    	 }
				    	}

				    }
				    // For transit this clears and redraws the whole plan and resets tv_lines on
				    // every step, so after the loop the label holds all names gathered.
				    if(navi_type.equals("transit")){
				       mBaidumap.clear();// 明确起点和终点，清除已有的标记和路线
						TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
						mBaidumap.setOnMarkerClickListener(overlay);//设置标记的监听
						overlay.setData((TransitRouteLine)route);
						overlay.addToMap();
						overlay.zoomToSpan();
						tv_lines.setText(line_name);
				    }
				    // A step without a location or title ends initView early. lvdata then keeps
				    // only the earlier rows and the list view stays without an adapter.
				    if(nodeLocation!=null&&nodeTitle!=null){

				    	HashMap<String, Object> map = new HashMap<String, Object>();
					    map.put("nodeLocation", nodeLocation);
					    map.put("nodeTitle", nodeTitle);
					    map.put("nodeEntrace", nodeEntrace);
					    map.put("nodeExitrace", nodeExitrace);
			 		    lvdata.add(map);
					    
				    }else{
				    	
				    	return;
				    }  
			}
		// A fresh adapter on every call, bound to the shared lvdata.
		adapter = new ListViewNavAdapter(this, lvdata);
		listview.setAdapter(adapter);
		// List positions map to route.getAllStep() by index; this holds because rows are added in
		// step order without gaps.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	Object step = route.getAllStep().get(position);
			    if(step instanceof DrivingRouteLine.DrivingStep){
			    	       // Redraws the selected plan, then a green polyline of width 7 through
			    	       // the step's entrance, its way points and exit, with an icon_no marker
			    	       // at each point. A step with 2 way points yields 4 polyline points and
			    	       // 4 markers.
			    	       mBaidumap.clear();
				    	   LatLng nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
				    	   LatLng trmiLocation =((DrivingRouteLine.DrivingStep) step).getExit().getLocation();
				    	   String nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
				    	   DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
				    	   mBaidumap.setOnMarkerClickListener(overlay);//设置标记的监听
						   // The base overlay is the selected plan's route line of Driving_result.
						   // The step highlight below is drawn on top of it.
						   overlay.setData(Driving_result.getRouteLines().get(route_check_num));
						   overlay.addToMap();
						   overlay.zoomToSpan();
				 	  List<LatLng> points = new ArrayList<LatLng>();
					  points.add(nodeLocation);
					  List<OverlayOptions> list = new ArrayList<>();
				 	  BitmapDescriptor bdA1 = BitmapDescriptorFactory
								.fromResource(R.mipmap.icon_no);
				 	  OverlayOptions ooA1 = new MarkerOptions().position(nodeLocation).icon(bdA1)
								.zIndex(9).draggable(false);
					  list.add(ooA1);
					  for(int k=0;k<((DrivingRouteLine.DrivingStep) step).getWayPoints().size();k++){
						  points.add(((DrivingRouteLine.DrivingStep) step).getWayPoints().get(k));
						  BitmapDescriptor bdA2 = BitmapDescriptorFactory
									.fromResource(R.mipmap.icon_no);
						  OverlayOptions ooA2 = new MarkerOptions().position(((DrivingRouteLine.DrivingStep) step).getWayPoints().get(k)).icon(bdA2)
									.zIndex(9).draggable(false);
						  list.add(ooA2);
					  }
					  points.add(trmiLocation);
					  
					  
				 	  BitmapDescriptor bdA3 = BitmapDescriptorFactory
								.fromResource(R.mipmap.icon_no);
				 	  OverlayOptions ooA3 = new MarkerOptions().position(trmiLocation).icon(bdA3)
								.zIndex(9).draggable(false);
					  list.add(ooA3);
					  OverlayOptions ooPolyline = new PolylineOptions().width(7).color(Color.GREEN).points(points);//绘制
					  mBaidumap.addOverlay(ooPolyline);
					   // The marker options are passed to LiOverlayManager, whose addToMap and
					   // zoomToSpan run after the base overlay's zoom.
					   LiOverlayManager overlayManager = new LiOverlayManager(mBaidumap);
					   overlayManager.setData(list);
					   overlayManager.addToMap();
					   overlayManager.zoomToSpan();
						 
	        			
			    }else  if(step instanceof WalkingRouteLine.WalkingStep){
			    	   // Same highlight as for driving, but the base is a plain
			    	   // WalkingRouteOverlay rather than the subclass.
			    	   mBaidumap.clear();
			    	   LatLng nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrance().getLocation();
			    	   String nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
			    	   LatLng trmiLocation =((WalkingRouteLine.WalkingStep) step).getExit().getLocation();

			    	   WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaidumap);
			    	   mBaidumap.setOnMarkerClickListener(overlay);//设置标记的监听
					   // As with driving, the base overlay is the selected plan's route line of Walking_result.
					   overlay.setData(Walking_result.getRouteLines().get(route_check_num));
					   overlay.addToMap();
					   overlay.zoomToSpan();
			 	  List<LatLng> points = new ArrayList<LatLng>();
				  points.add(nodeLocation);
				  
				  List<OverlayOptions> list = new ArrayList<>();
			 	  BitmapDescriptor bdA1 = BitmapDescriptorFactory
							.fromResource(R.mipmap.icon_no);
			 	  OverlayOptions ooA1 = new MarkerOptions().position(nodeLocation).icon(bdA1)
							.zIndex(9).draggable(false);
				  list.add(ooA1);
				  
                  for(int k=0;k<((WalkingRouteLine.WalkingStep) step).getWayPoints().size();k++){
					  points.add(((WalkingRouteLine.WalkingStep) step).getWayPoints().get(k));
					  
					  BitmapDescriptor bdA2 = BitmapDescriptorFactory
								.fromResource(R.mipmap.icon_no);
					  OverlayOptions ooA2 = new MarkerOptions().position(((WalkingRouteLine.WalkingStep) step).getWayPoints().get(k)).icon(bdA2)
								.zIndex(9).draggable(false);
					  list.add(ooA2);
				  }
				  
				  points.add(trmiLocation);
				  
				  BitmapDescriptor bdA3 = BitmapDescriptorFactory
							.fromResource(R.mipmap.icon_no);
			 	  OverlayOptions ooA3 = new MarkerOptions().position(trmiLocation).icon(bdA3)
							.zIndex(9).draggable(false);
				  list.add(ooA3);

				  OverlayOptions ooPolyline = new PolylineOptions().width(7).color(Color.GREEN).points(points);//绘制
				  mBaidumap.addOverlay(ooPolyline);
				   LiOverlayManager overlayManager = new LiOverlayManager(mBaidumap);
				   overlayManager.setData(list);
				   overlayManager.addToMap();
				   overlayManager.zoomToSpan();
			    }else  if(step instanceof TransitRouteLine.TransitStep){
			    	// A transit step tap neither clears nor redraws the map; it recentres on the
			    	// step entrance at zoom 18 and shows the instructions in a popup.
			    	LatLng nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrance().getLocation();
			    	String nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
			    	LatLng trmi = ((TransitRouteLine.TransitStep) step).getExit().getLocation();
			    	MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory      
							.newMapStatus(new MapStatus.Builder().target(nodeLocation).zoom(18).build());  
			    	mBaidumap.setMapStatus(mMapStatusUpdate);
			    	popupText = new TextView(RoutePlanDemo.this); 
			    	popupText.setBackgroundResource(R.mipmap.navi_popups); 
			    	popupText.setTextColor(Color.BLACK); 
			    	popupText.setText(nodeTitle); 
			    	popupText.setPadding(10, 2, 10, 2);
			    	mBaidumap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 5));//第二个参数为弹出窗的位置，第三个参数为弹出窗图标到第二个参数点之间的距离
			    }		 
			    				// Marks the tapped row in the adapter and refreshes the list.
			    				adapter.setSelectIndex(position);
			    				adapter.notifyDataSetChanged();	
	        }
	    });
	}
	

	@Override
	public void onMapClick(LatLng point) {

		// Closes whichever popup is open.
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// POI taps are left unhandled.
		return false;
	}

	@Override
	protected void onPause() {
		// Forwarded so the map view follows the activity lifecycle.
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
		// Releases the route search and the geocoder before the map view is torn down.
		mSearch.destroy();
		GeomSearch.destroy();
		if(gameThread != null){
			gameThread.interrupt();
		}
		// Drops queued refresh messages so none reach the map view after it is destroyed.
		myHandler.removeMessages(REFRESH);
		mMapView.onDestroy();
		super.onDestroy();
	}
    /**
     * Replaces any earlier dialog so only one shows; mDialog then refers to the new one, which the
     * route callbacks dismiss.
     */
    private void showRequestDialog(){
		if (mDialog != null) {
			mDialog.dismiss(); // 去掉信息提示窗口
			mDialog = null;
		}
		mDialog = DialogFactory.creatRequestDialog(RoutePlanDemo.this,
				"正在请求...");
		mDialog.show();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Only failure is reported; a found address is not used.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			//详细地址获取失败
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
		}

	}


	/**
	 * Posts a REFRESH message every 100 ms until interrupted. Thread.sleep clears the interrupt
	 * flag when it throws, so the catch sets it again for the loop test to see and end.
	 */
	class GameThread implements Runnable {

			public void run() {
				
				while (!Thread.currentThread().isInterrupted()) {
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
		 * Created during construction on the main thread, so messages are handled there, where the
		 * map view may be invalidated.
		 */
		Handler myHandler = new Handler(){
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				// The case value matches REFRESH; any other what is ignored.
				case 1:
					mMapView.invalidate();
					break;
				}
				super.handleMessage(msg);
			}
			
		}; 
		   
		/**
		 * Message code shared by GameThread, myHandler and onDestroy.
		 */
		public static int REFRESH = 1;
}
