/*
 * Shows a list of places on a Baidu map as numbered markers, with a list view of the same places
 * beside it. Both read from one shared list of maps with "lat", "lng" and "name" entries.
 * initOverlay creates one marker per entry, in list order, so a marker's position in listMarker
 * equals the position of its entry. Tapping a marker or a list row uses the same selection state
 * (checked_id, chexk_marker). That state puts the previous selection back to a plain numbered icon
 * and draws the new one with its name. The map then animates to zoom 20 on that place. The
 * activity forwards its pause, resume and destroy calls to the map view.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.belnotro.adapter.ListImportanceDestAdapter;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.LiOverlayManager;
import com.belnotro.util.SetContent;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.http.YWDAPI.Request;
import briviza.http.YWDAPI.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YWDFragmentBaiduMap extends Activity implements OnClickListener, RequestCallback {

	public static final String DESTCHILDS="dest_childs";
	private BaiduMap mBaiduMap;
	private TextureMapView mMapView;
	private BitmapDescriptor bdA, bdA1;
	private RelativeLayout lay_map;
	private UiSettings mUiSettings;
	private ListView lv_importance_dest;
	private ListImportanceDestAdapter importanceAdapter;
	private YWDApplication app;
	/**
	 * Marker options built by initOverlay; the overlay manager and the loaded-map callback use its
	 * size to decide whether to fit the view to all markers.
	 */
	private List<OverlayOptions> list;
	LiOverlayManager overlayManager;
	/**
	 * Index i holds the marker for list_relate_address entry i; the selection code depends on this
	 * order matching.
	 */
	private List<Marker> listMarker = new ArrayList<>();
	/**
	 * The marker currently drawn as selected, or null before the first selection; checked_id holds
	 * its index and starts at -1.
	 */
	private Marker chexk_marker = null;
	private int checked_id = -1;
	private ArrayList<HashMap<String, Object>> list_relate_address = new ArrayList<HashMap<String, Object>>();
	private double myLat1, myLon1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_baidu_map);
		app = (YWDApplication)getApplicationContext();
		lay_map = (RelativeLayout) findViewById(R.id.lay_map);
		lv_importance_dest = (ListView) findViewById(R.id.lv_importance_dest);
		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list_relate_address = SetContent.getList_relate_address();
		//获取地图控件引用
		mMapView = (TextureMapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setOverlookingGesturesEnabled(false);//是否允许俯视手势
		mMapView.showZoomControls(false);//隐藏缩放控件
		LatLng cenpt = null;
		// With exactly one place the map centres on it. Otherwise it starts at the position from
		// app.getLat()/getLon(), and initOverlay then fits the view to the markers when there are
		// two or more.
		if (list_relate_address.size() == 1) {
			// Each entry's lat/lng value is read through toString() and then Double.valueOf, so a
			// value that is not numeric text throws here.
			cenpt = new LatLng(Double.valueOf(list_relate_address.get(0).get("lat").toString()),Double.valueOf(list_relate_address.get(0).get("lng").toString()));
		} else {
			cenpt = new LatLng(app.getLat(), app.getLon());
		}
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18.0f).build();
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(msu);
		//单击设置地图事件、包括百度地图自带poi
		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				return;
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
		});
		initOverlay(list_relate_address);
		// 标记点击事件
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				View popups_view1 = null;
				popups_view1 = getLayoutInflater().inflate(R.layout.map_mark, null, false);
				TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
				TextView tv_number = (TextView) popups_view1.findViewById(R.id.tv_number);
				ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
				// The tapped marker is matched to its list index by comparing titles, which
				// initOverlay set from each entry's name.
				for (int i = 0; i < listMarker.size(); i++) {
					if (marker.getTitle().equals(listMarker.get(i).getTitle())) {
						if (chexk_marker != null) {
							// Before the new marker is highlighted, the previous one is
							// re-rendered from the same inflated view as a plain icon showing only
							// its number (checked_id + 1).
							img_icon.setImageResource(R.mipmap.line_map_dest);
							tv_title.setVisibility(View.GONE);
							tv_number.setText(""+(checked_id+1));
							bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
							chexk_marker.setIcon(bdA1);
						}
						checked_id = i;
						chexk_marker = marker;
						tv_title.setVisibility(View.VISIBLE);
						tv_title.setText(list_relate_address.get(i).get("name").toString());
						img_icon.setImageResource(R.mipmap.line_map_dest_selected);
						tv_number.setText(""+(i+1));
						// Icons are bitmaps taken from the view at this moment, so the view has to
						// be fully configured before each fromView call.
						bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
						marker.setIcon(bdA1);
						// Marks the matching row as selected in the list too, so map and list show
						// the same selection.
						importanceAdapter.setSelected(i);
						importanceAdapter.notifyDataSetChanged();
						LatLng ll = marker.getPosition();
						MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(20.0f).build();
						MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
						mBaiduMap.animateMapStatus(mMapStatusUpdate);
					}
				}
				// Returning true marks the tap as handled by this listener.
				return true;
			}
		});
		//地图加载完成回调
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// Fits the view to all markers again once map loading completes; with one marker
				// or none the fixed centre from onCreate is kept.
				if (list.size() > 1) {
					overlayManager.zoomToSpan();
				}
			}
		});
		setImportanceDest();
	}

	private void setImportanceDest() {
		int count = list_relate_address.size();
		// With four places or fewer, the lay_map height is set to 65 dp per place; for example, 3
		// places give 195 dp, converted to pixels by DensityUtils.dp2px. With more places the
		// layout height is left unchanged.
		if (count<=4) {
			LayoutParams params = (RelativeLayout.LayoutParams)lay_map.getLayoutParams();
			params.height = DensityUtils.dp2px(this, count*65);
			lay_map.setLayoutParams(params);
		}
		importanceAdapter = new ListImportanceDestAdapter(this, list_relate_address);
		lv_importance_dest.setAdapter(importanceAdapter);
		lv_importance_dest.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		lv_importance_dest.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row clicks repeat the marker-tap steps in reverse direction: highlight the row,
				// animate the map to the place, reset the old marker, and draw the new one as
				// selected.
				importanceAdapter.setSelected(position);
				importanceAdapter.notifyDataSetChanged();
				LatLng ll = new LatLng(Double.valueOf(list_relate_address.get(position).get("lat").toString()),Double.valueOf(list_relate_address.get(position).get("lng").toString()));
				MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(20.0f).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				mBaiduMap.animateMapStatus(mMapStatusUpdate);
				View popups_view = getLayoutInflater().inflate(R.layout.map_mark, null, false);
				TextView tv_title = (TextView) popups_view.findViewById(R.id.tv_name);
				TextView tv_number = (TextView) popups_view.findViewById(R.id.tv_number);
				ImageView img_icon = (ImageView) popups_view.findViewById(R.id.img_bg);
				if (chexk_marker != null) {
					tv_title.setVisibility(View.GONE);
					tv_title.setText(list_relate_address.get(checked_id).get("name").toString());
					tv_number.setText(""+(checked_id+1));
					img_icon.setImageResource(R.mipmap.line_map_dest);
					bdA1 = BitmapDescriptorFactory.fromView(popups_view);
					chexk_marker.setIcon(bdA1);
				}
				checked_id = position;
				// Uses the row position directly as the marker index, which relies on listMarker
				// being built in the same order as list_relate_address.
				chexk_marker = listMarker.get(position);
				tv_number.setText(""+(position+1));
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText(list_relate_address.get(position).get("name").toString());
				img_icon.setImageResource(R.mipmap.line_map_dest_selected);
				bdA1 = BitmapDescriptorFactory.fromView(popups_view);
				listMarker.get(checked_id).setIcon(bdA1);
			}
		});
	}

	// 初始化覆盖物
	public void initOverlay(ArrayList<HashMap<String, Object>> lvdata) {
		list = new ArrayList<OverlayOptions>();
		for (int i = 0; i < lvdata.size(); i++) {
			// Each marker gets its own inflated view. The name is hidden and the label is the
			// 1-based index, so entry 0 shows "1".
			View popups_view = getLayoutInflater().inflate(R.layout.map_mark, null, false);
			TextView tv_title = (TextView) popups_view.findViewById(R.id.tv_name);
			TextView tv_number = (TextView) popups_view.findViewById(R.id.tv_number);
			ImageView img_icon = (ImageView) popups_view.findViewById(R.id.img_bg);
			tv_title.setVisibility(View.GONE);
			tv_number.setText(""+(i+1));
			bdA = BitmapDescriptorFactory.fromView(popups_view);
			LatLng llA = new LatLng(Double.valueOf(lvdata.get(i).get("lat").toString()),Double.valueOf(lvdata.get(i).get("lng").toString()));
			OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(9).draggable(false).title(lvdata.get(i).get("name").toString());
			// The marker is added to the map here, and the same options also go to the overlay
			// manager below.
			Marker maka = (Marker) mBaiduMap.addOverlay(ooA);
			maka.setTitle(lvdata.get(i).get("name").toString());
			// setToTop raises each new marker above earlier ones, so later entries draw over
			// earlier ones where they overlap.
			maka.setToTop();
			listMarker.add(maka);
			list.add(ooA);
		}
		overlayManager = new LiOverlayManager(mBaiduMap);
		overlayManager.setData(list);
		overlayManager.addToMap();
		if (list.size() > 1) {
			// zoomToSpan adjusts the view to enclose every marker; with a single marker the fixed
			// zoom-18 view is kept instead.
			overlayManager.zoomToSpan();
		}
	}

	public void clearOverlay(View view) {
		mBaiduMap.clear();
	}

	public void resetOverlay(View view) {
		// The map is cleared and listMarker is emptied before the rebuild, so the rebuilt markers
		// start again at index 0 and stay aligned with the list.
		clearOverlay(null);
		listMarker.clear();
		initOverlay(list_relate_address);
	}

	@Override
	public void onPause() {
		// The map view is hidden before it pauses, and resume makes it visible again before
		// resuming it.
		mMapView.setVisibility(View.INVISIBLE);
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.setVisibility(View.VISIBLE);
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, Request request) {
		// A failed request sends message 1 to the handler, which shows a short toast, and then
		// hides the request dialog.
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, Request request) {
		DialogFactory.hideRequestDialog();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes 1 and 2 each show a fixed short toast; any other code is ignored.
			switch (msg.what) {
				case 1:
					Toast.makeText(getApplicationContext(), "\ufffd\ufffd\ufffd\u7cbb\ufffd\ufffd\ufffd\ufffd!", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "\ufffd\ufffd\u0774\ufffd\ufffd\ufffd!", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
}
