/*
 * Puts a topic's places on a map view built in code. onCreate parses the "dests" JSON array and
 * turns each usable [lng, lat] pair into a marker titled with the place name. It centres the map
 * on the first usable place and shows a tapped marker's title in a toast. The lifecycle overrides
 * pass resume, pause and destroy on to the MapView.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A topic's places on the map (extra "dests": the topic's JSON array of places, each with name
 * and baidu_lnglat [lng, lat]; "topic_type" names the topic kind). Places without coordinates
 * are skipped; tapping a marker shows its name. The map centres on the first place.
 */
public class OverlayDemo extends Activity {
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle getBundle = getIntent().getExtras();
		setTitle(getBundle.getString("topic_type"));
		mMapView = new MapView(this);
		setContentView(mMapView);
		BaiduMap mBaiduMap = mMapView.getMap();
		LatLng first = null;
		// If dests is not a JSON array, or an element is not an object, the whole loop ends here.
		// Markers added before that stay on the map.
		try {
			JSONArray dests = new JSONArray(getBundle.getString("dests"));
			for (int i = 0; i < dests.length(); i++) {
				JSONObject obj = dests.getJSONObject(i);
				JSONArray lnglat;
				try {
					// The value is read as text and parsed again, so either a string such as
					// "[lng,lat]" or a nested array works. A missing key or unparsable text skips
					// only this place.
					lnglat = new JSONArray(obj.getString("baidu_lnglat"));
				} catch (JSONException e) {
					continue;
				}
				if (lnglat.length() < 2) {
					continue;
				}
				// Index 0 is the longitude and index 1 the latitude. Example: [100.5, 25.0]
				// becomes LatLng(25.0, 100.5). optDouble gives NaN for a value that is not a
				// number, and the next check skips it.
				double lat = lnglat.optDouble(1);
				double lng = lnglat.optDouble(0);
				if (Double.isNaN(lat) || Double.isNaN(lng)) {
					continue;
				}
				LatLng ll = new LatLng(lat, lng);
				if (first == null) {
					first = ll;
				}
				mBaiduMap.addOverlay(new MarkerOptions().position(ll).title(obj.optString("name"))
						.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_no)));
			}
		} catch (JSONException e) {
		}
		// If no place is usable, the map keeps its default view.
		if (first != null) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(first));
		}
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Toast.makeText(OverlayDemo.this, marker.getTitle(), Toast.LENGTH_SHORT).show();
				// Returning true marks the tap as handled.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before super.onDestroy().
		mMapView.onDestroy();
		super.onDestroy();
	}
}
