/*
 * Shows a map with three tabs of places, fetches each tab's list from the server and turns the
 * rows into tappable pins with a detail panel. A tab click or the first load sets tag and sends a
 * request. Its callback parses the JSON into list_data and posts message 1 or 0 to the handler,
 * which either redraws the pins through initOverlay or clears the map. A marker tap finds its row
 * by matching titles in listMarker and reads list_data at the same index, so the two lists must
 * stay in the same order. Touches on the map stop the enclosing ViewPager from taking over drags.
 */
package cn.gov.misaza.zhwh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.JSONContents;
import com.belnotro.util.LiOverlayManager;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.bwg.ui.TestMainActivity;

/**
 * 展示地图
 */
public class MapActivity extends Fragment implements YWDAPI.RequestCallback {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private UiSettings mUiSettings;
	
	/**
	 * The one highlighted pin, or null. It is cleared by a map tap and by every redraw in
	 * initOverlay.
	 */
	private Marker chexk_marker = null;
	
	private int last_mark=-1;
	
	/**
	 * Detail panel for the bowuguan and old tabs. The other tab shows its details in the pin's own
	 * bubble instead.
	 */
	private RelativeLayout lay_dest_detail;
    private ImageView img_bowuguan; 
    private ImageView img_laozihao; 
    private ImageView img_other; 
    
    private TextView tv_bowuguan; 
    private TextView tv_name; 
    private TextView tv_address; 
    private TextView tv_ticket; 
    private ImageView img_dest_cover; 
    private TextView tv_laozihao; 
    private TextView tv_other; 
    
	private YWDApplication app;
	private LiOverlayManager overlayManager;

	private BitmapDescriptor bdA;
	private BitmapDescriptor bdA1;
	/**
	 * Marker options for every pin, handed to the overlay manager. Its size decides between
	 * fitting all pins and centring on one.
	 */
	private List<OverlayOptions> list = new ArrayList<OverlayOptions>();
	/**
	 * Markers in the same order as the rows they were built from, so an index here is also an
	 * index into list_data.
	 */
	private List<Marker> listMarker = new ArrayList<Marker>();
	
	/**
	 * Current tab, one of "bowuguan", "old" or "other". It decides which responses are accepted
	 * and what the panel click opens.
	 */
	private String tag="bowuguan";
	
	private int checked_id=-1;
	private String articleid="";
	private String url="";
	String destName;
	String destid;
	private ArrayList<HashMap<String, Object>> list_data = new ArrayList<HashMap<String, Object>>();
	/**
	 * Stays true until the user picks a tab. The first load shows no dialog, so the callbacks only
	 * hide one after a tab click.
	 */
	private boolean isFirst=true;
	private ViewPager mViewPager;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // attachToRoot is false because the fragment manager adds the returned view to the
		 // container itself.
		 return inflater.inflate(R.layout.activity_map, container, false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The application object supplies the starting latitude and longitude used below.
		app = (YWDApplication) getActivity().getApplicationContext();

		mMapView = (MapView) getView().findViewById(R.id.bmapView);
	
		lay_dest_detail=(RelativeLayout) getView().findViewById(R.id.lay_dest_detail);
		
		// Uses the values stored by the last marker tap. Old rows open ArticleActivity with
		// articleid, and other rows open TestMainActivity with the destination name and id.
		lay_dest_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tag.equals("old")){
					Bundle setBundle = new Bundle();
					setBundle.putString("articleid", articleid);
					Intent intent = new Intent(getActivity(),
							ArticleActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				}else {
	                   Bundle setBundle = new Bundle();  
	                   setBundle.putString("dest_name", destName);  
	                   setBundle.putString("dest_id", destid);  
	                   setBundle.putString("type", "dest");  
		               Intent intent = new Intent(getActivity(),
		            		   TestMainActivity.class);
			           intent.putExtras(setBundle);
					   startActivity(intent);					
				}

			}
		});
		
		 img_bowuguan=(ImageView) getView().findViewById(R.id.img_bowuguan); 
		 img_laozihao =(ImageView) getView().findViewById(R.id.img_laozihao); 
		 img_other=(ImageView) getView().findViewById(R.id.img_other); 
		  
		 tv_bowuguan=(TextView) getView().findViewById(R.id.tv_bowuguan)  ;
		 tv_name =(TextView) getView().findViewById(R.id.tv_name) ;
		 tv_address =(TextView) getView().findViewById(R.id.tv_address) ;
		 tv_ticket =(TextView) getView().findViewById(R.id.tv_ticket) ;
		 img_dest_cover =(ImageView) getView().findViewById(R.id.img_dest_cover) ;
		 tv_laozihao =(TextView) getView().findViewById(R.id.tv_laozihao) ;
		 tv_other =(TextView) getView().findViewById(R.id.tv_other) ;
		  
		 // Switching tabs resets the tab colours and underline images, closes the detail panel
		 // and takes the last tab's pins off the map, before fetching that tab's list.
		 tv_bowuguan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tag="bowuguan";
                // Lets the response to this request hide the dialog shown just below.
                isFirst=false;
				tv_bowuguan.setTextColor(0xFFE43D2A);
				tv_laozihao.setTextColor(0xFF333333);
				tv_other.setTextColor(0xFF333333);
				img_bowuguan.setVisibility(View.VISIBLE);
				img_laozihao.setVisibility(View.GONE);
				img_other.setVisibility(View.GONE);
				lay_dest_detail.setVisibility(View.GONE);
				mBaiduMap.clear();
				DialogFactory.showRequestDialog(getActivity(), true);
				// The tag string must match the one OnSuccess checks, or the response is ignored.
				YWDAPI.Get("/dest/museums").setTag("get_museums")
				.setBelong("zhwh").setCallback(MapActivity.this).execute();
			}
		});

		tv_laozihao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tag="old";
                isFirst=false;
				tv_bowuguan.setTextColor(0xFF333333);
				tv_laozihao.setTextColor(0xFFE43D2A);
				tv_other.setTextColor(0xFF333333);
				lay_dest_detail.setVisibility(View.GONE);
				mBaiduMap.clear();
				img_bowuguan.setVisibility(View.GONE);
				img_laozihao.setVisibility(View.VISIBLE);
				img_other.setVisibility(View.GONE);
				
				DialogFactory.showRequestDialog(getActivity(), true);
				YWDAPI.Get("/map/olds").setTag("get_olds")
				.setBelong("zhwh").setCallback(MapActivity.this).execute();
			}
		});
		
		tv_other.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tag="other";
                isFirst=false;
				tv_bowuguan.setTextColor(0xFF333333);
				tv_laozihao.setTextColor(0xFF333333);
				tv_other.setTextColor(0xFFE43D2A);
				
				img_bowuguan.setVisibility(View.GONE);
				img_laozihao.setVisibility(View.GONE);
				img_other.setVisibility(View.VISIBLE);
				lay_dest_detail.setVisibility(View.GONE);
				mBaiduMap.clear();
				
				DialogFactory.showRequestDialog(getActivity(), true);
				YWDAPI.Get("/map/others").setTag("get_others")
				.setBelong("zhwh").setCallback(MapActivity.this).execute();
				
			}
		});
		
		// Assigned after the tab listeners are set, which works because those listeners only use
		// the map once they are clicked.
		mBaiduMap = mMapView.getMap();

		mUiSettings = mBaiduMap.getUiSettings();
		// Turns off tilt gestures, so the map stays flat.
		mUiSettings.setOverlookingGesturesEnabled(false);

		mMapView.showZoomControls(false);

		// Centres the map on the app's stored position at zoom 18 until the pins arrive and
		// reposition it.
		LatLng cenpt = new LatLng(app.getLat(), app.getLon());

		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18)
				.build();

		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		
		mBaiduMap.setMapStatus(msu);
		
		// Builds a fresh marker view on each tap because fromView takes a bitmap snapshot of the
		// view's state at that moment.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				View popups_view1 = getActivity().getLayoutInflater().inflate(
						R.layout.map_mark, null, false);
				TextView tv_title = (TextView) popups_view1
						.findViewById(R.id.tv_name);
				TextView tv_address = (TextView) popups_view1
						.findViewById(R.id.tv_address);
				LinearLayout lin_name = (LinearLayout) popups_view1
						.findViewById(R.id.lin_name);
				ImageView img_icon = (ImageView) popups_view1
						.findViewById(R.id.img_bg);
				
				// The loop does not stop at the first match. With duplicate names every match
				// runs, and the last matching row supplies the details and checked_id.
				for (int i = 0; i < listMarker.size(); i++) {
					if(marker.getTitle().equals(listMarker.get(i).getTitle())){
						// Before the new pin is taken, the old highlighted pin is given back the
						// plain icon with its label hidden.
						if(chexk_marker != null){
							img_icon.setImageResource(R.mipmap.line_map_dest);
							tv_title.setVisibility(View.GONE);
							lin_name.setVisibility(View.GONE);
							bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
							chexk_marker.setIcon(bdA1);
						}
						
						checked_id=i;
						chexk_marker=marker;
						
						// On the other tab, the name and address go into the pin's bubble and no
						// panel opens.
						if(tag.equals("other")){
						    tv_title.setVisibility(View.VISIBLE);
						    tv_title.setText(list_data.get(i).get("name").toString());
						    tv_address.setText(list_data.get(i).get("address").toString());
						    lin_name.setVisibility(View.VISIBLE);
						}else{
						    lay_dest_detail.setVisibility(View.VISIBLE);
						    lin_name.setVisibility(View.GONE);
						    
							YWDImage.Create(getActivity(),list_data.get(i).get("cover").toString(), 200,
								200, 1, 50, false).into(img_dest_cover);
							MapActivity.this.tv_address.setText(list_data.get(i).get("address").toString());
							tv_name.setText(list_data.get(i).get("name").toString());
							// Old rows carry type and articleid. Museum rows carry ticket, link
							// and destid, and any missing key throws on toString.
							if(tag.equals("old")){
								tv_ticket.setText(list_data.get(i).get("type").toString());
								articleid=list_data.get(i).get("articleid").toString();
							}else{
								tv_ticket.setText("门票: " + list_data.get(i).get("ticket").toString());
								url=list_data.get(i).get("link").toString();
								destid=list_data.get(i).get("destid").toString();
								destName=list_data.get(i).get("name").toString();
							}
						    
						}
						// This snapshot is taken after the texts above are set, so the highlighted
						// icon shows them.
						img_icon.setImageResource(R.mipmap.line_map_dest_selected);
						bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
						// Brings the highlighted pin in front of nearby pins before it is given
						// its new icon.
						marker.setToTop();
						marker.setIcon(bdA1);
						
					}
				}

				// Returning true consumes the tap, so the map does nothing further with it.
				return true;
			}
		});
		
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			
			@Override
			public void onMapLoaded() {
				// If pins arrived before the map finished loading, they are fitted once it loads.
				// A list with more than one entry means initOverlay has already created
				// overlayManager.
				if (list.size() > 1) {
					overlayManager.zoomToSpan();
				}
			}
		});
		
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				// Returning false leaves taps on the map's own points of interest unhandled here.
				return false;
			}
			
			@Override
			public void onMapClick(LatLng point) {
				// Tapping empty map returns the highlighted pin to its plain icon and closes the
				// panel.
				View popups_view1 = getActivity().getLayoutInflater().inflate(
						R.layout.map_mark, null, false);
				TextView tv_title = (TextView) popups_view1
						.findViewById(R.id.tv_name);
				TextView view = (TextView) popups_view1
						.findViewById(R.id.tv_address);
				LinearLayout lin_name = (LinearLayout) popups_view1
						.findViewById(R.id.lin_name);
				ImageView img_icon = (ImageView) popups_view1
						.findViewById(R.id.img_bg);
				
				if (chexk_marker != null) {
					img_icon.setImageResource(R.mipmap.line_map_dest);
					tv_title.setVisibility(View.GONE);
					lin_name.setVisibility(View.GONE);
					bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
					chexk_marker.setIcon(bdA1);
					chexk_marker = null;
				}
				
				lay_dest_detail.setVisibility(View.GONE);
				
			}
		});
		
		
	    //获取ViewPager 实例  
        mViewPager =(ViewPager)getActivity().findViewById(R.id.viewPager1);  
		// While a finger is down or moving, the ViewPager may not intercept, so drags pan the map
		// instead of turning pages. Lifting the finger or a cancel gives control back.
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mViewPager.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					mViewPager.requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_MOVE:
					mViewPager.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:
					mViewPager.requestDisallowInterceptTouchEvent(false);
					break;
				default:
					break;
				}
			}
		});
	
		// Initial load of the first tab. No dialog is shown here, and isFirst stays true so the
		// callback does not try to hide one.
		tag="bowuguan";
		YWDAPI.Get("/dest/museums")
				.setTag("get_museums").setBelong("zhwh").setCallback(this)
				.execute();
	}

	/**
	 * Each row needs the keys name, address, baidu_lat and baidu_lng, and the two coordinates must
	 * parse as doubles. The handler calls this only with at least one row.
	 */
	public void initOverlay(ArrayList<HashMap<String, Object>> lvdata) {

		// Wipes the old pins, both lists and the selection so that marker indexes start again at
		// the first row.
		mBaiduMap.clear();
		listMarker.clear();
		list.clear();

		chexk_marker = null;

		lay_dest_detail.setVisibility(View.GONE);
		
		LatLng llA = null;
		for (int i = 0; i < lvdata.size(); i++) {
			View popups_view = getActivity().getLayoutInflater().inflate(
					R.layout.map_mark, null, false);
			TextView tv_title = (TextView) popups_view
					.findViewById(R.id.tv_name);
			TextView tv_address = (TextView) popups_view
					.findViewById(R.id.tv_address);
			LinearLayout lin_name = (LinearLayout) popups_view
					.findViewById(R.id.lin_name);
			ImageView view = (ImageView) popups_view.findViewById(R.id.img_bg);
			
			// A single pin shows its name label on the map, while several pins show bare icons to
			// avoid clutter.
			if(lvdata.size() == 1){
				tv_title.setVisibility(View.VISIBLE);
				lin_name.setVisibility(View.VISIBLE);
			}else {
				lin_name.setVisibility(View.GONE);
				tv_title.setVisibility(View.GONE);
			}
			
			tv_title.setText(lvdata.get(i).get("name").toString());
			tv_address.setText(lvdata.get(i).get("address").toString());

			// Snapshot of the inflated view taken after its texts are set, used as this pin's
			// icon.
			bdA = BitmapDescriptorFactory.fromView(popups_view);
			
			llA = new LatLng(Double.valueOf(lvdata.get(i).get("baidu_lat").toString()),Double.valueOf(lvdata.get(i).get("baidu_lng").toString()));
			
			OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
					.zIndex(9).draggable(false).title(lvdata.get(i).get("name").toString());

			// Markers are added in row order, so marker i belongs to lvdata row i, the rule the
			// tap handler relies on.
			Marker maka = (Marker) (mBaiduMap.addOverlay(ooA));
			maka.setTitle(lvdata.get(i).get("name").toString());
			listMarker.add(maka);
			list.add(ooA);
		}

		overlayManager = new LiOverlayManager(mBaiduMap);
		overlayManager.setData(list);
		overlayManager.addToMap();
		
		// With several pins the view is fitted around them all. With one, llA holds that row's
		// position and the map animates to it at zoom 16.
		if (list.size() > 1) {
			overlayManager.zoomToSpan();
		} else {
			MapStatus mMapStatus = new MapStatus.Builder().target(llA).zoom(16)
					.build();

			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);

			mBaiduMap.animateMapStatus(mMapStatusUpdate);
		}

	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// Message 0 clears the map, so a failed request leaves no pins from the previous tab.
		handler.sendMessage(handler
				.obtainMessage(0));
		
        // The dialog exists only after a tab click, since the first load never shows it.
        if(!isFirst){
        	DialogFactory.hideRequestDialog();
        }
		
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// The tag set on each request picks the parser for that tab's JSON. An answer for a tab
		// that is no longer the chosen one is dropped, so its rows never meet the other tab's keys.
		if (request.getTag() == "get_olds" && tag.equals("old")) {
			// The tab's parser turns the JSON into rows. A non-empty result posts message 1 to
			// redraw, and an empty one posts message 0 to clear.
			list_data = JSONContents.getOld(json.toString());
			if(list_data.size()>0)
			{
			  handler.sendMessage(handler
					.obtainMessage(1));
			}else{
			   handler.sendMessage(handler
					.obtainMessage(0));
			}

		}
	    else  if (request.getTag() == "get_others" && tag.equals("other")) {
			list_data = JSONContents.getOthers(json.toString());
			if(list_data.size()>0)
			{
			  handler.sendMessage(handler
					.obtainMessage(1));
			}else{
			   handler.sendMessage(handler
					.obtainMessage(0));
			}
		}
	    else if(request.getTag() == "get_museums" && tag.equals("bowuguan")){
			
			list_data =JSONContents.getMuseums(json.toString());  
			
			if(list_data.size()>0)
			{
			  handler.sendMessage(handler
					.obtainMessage(1));
			}else{
			   handler.sendMessage(handler
					.obtainMessage(0));
			}
		}
		
        // Runs for accepted and dropped responses alike, so the dialog closes whichever tab the
        // answer belonged to.
        if(!isFirst){
        	DialogFactory.hideRequestDialog();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view must be given the fragment's resume, pause and destroy calls to manage its
		// own rendering.
		mMapView.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();

	}

	
	/**
	 * Bound to the looper of the thread that constructs the fragment, so map and view work happens
	 * there whatever thread the callbacks run on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
                // Reads the field at handling time. A newer response may have replaced list_data
                // before this runs. Once the screen has closed there is nothing to draw on.
                if (getActivity() != null) {
                    initOverlay(list_data);
                }
				break;
			case 0:
				// Clears the map and both lists but leaves list_data as the parser returned it.
				mBaiduMap.clear();
				listMarker.clear();
				list.clear();
				break;

			default:
				break;
			}
		}
	};
	
}
