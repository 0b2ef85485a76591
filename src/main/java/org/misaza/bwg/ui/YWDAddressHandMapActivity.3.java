package org.misaza.bwg.ui;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import com.belnotro.adapter.ListAroundTopicAdapter;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import org.misaza.bwg.com.ls.demo.model.MapObjectContainer;
import org.misaza.bwg.com.ls.demo.model.MapObjectModel;
import org.misaza.bwg.com.ls.demo.popup.Popup;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.config.OfflineMapConfig;
import org.misaza.bwg.com.ls.widgets.map.interfaces.Layer;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;

public class YWDAddressHandMapActivity extends Activity implements MapEventsListener, OnMapTouchListener,
		YWDAPI.RequestCallback, View.OnClickListener {
	private MapWidget map;
	private Popup mapObjectInfoPopup;
	private ListAroundTopicAdapter topicAdapter;
	private TextView tv_top_title, img_topic_title;
	private int currentPoint;
	private Location[] points;
	private MapObjectContainer model;
	private Bundle getBundle;
	private int nextObjectId;
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> check_date = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> lvdata1 = new ArrayList<HashMap<String, Object>>();
	private boolean isfirst = true;
	private int maxLevel = 3;
	private int minLevel = 1;
	private String topicid = "";
	private String mapUrl = "";
	private int size_height = 0;
	private int size_width = 0;
	private int check_tese = 0;
	private int type = 0;
	private int event_type = 0;
	private int checked_id = -1;
	private int toicp_posit = -1;
	private String dest_id = "";
	private String dest_name = "";
	private static final Integer LAYER1_ID = 0;
	private LinearLayout lay_tese, lay_dest_detail;
	private ListView lv_tese;
	private ImageButton btn_tese;
	private ImageView img_topic_type, img_topic_cover;
	private RelativeLayout layout_topic_top;

	/**
	 * Redraws the map every 100 ms until interrupted.
	 */
	class GameThread implements Runnable {
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Restoring the interrupt flag lets the while condition see it and end the
					// loop. One more postInvalidate still runs after the interrupt.
					Thread.currentThread().interrupt();
				}
				// This uses postInvalidate rather than invalidate because this loop runs off the
				// UI thread.
				map.postInvalidate();
			}
		}
	}

	public void initGps() {
	}

	private void ListTese() {
		tv_top_title.setText(dest_name + "景区旅游特色(" + list_topic_around.size()
				+ ")项");
		topicAdapter = new ListAroundTopicAdapter(YWDAddressHandMapActivity.this,
				list_topic_around);
		lv_tese.setAdapter(topicAdapter);
		lv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Store the position first, because the logo, title and type lookups below read it
				// back from this field.
				toicp_posit = position;
				layout_topic_top.setVisibility(View.VISIBLE);
				topicid = list_topic_around.get(position).get("topicid")
						.toString();
				event_type = 2;
				DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
				YWDAPI.Get("/topic/get")
						.setTag("get_topic")
						.setBelong("bwg")
						.addParam("topicid", topicid)
						.setCallback(YWDAddressHandMapActivity.this)
						.execute();
				YWDImage.Create(YWDAddressHandMapActivity.this,
						list_topic_around.get(toicp_posit).get("logo")
								.toString(), 50, 50, 1, 50, false)
						.into(img_topic_cover);

				img_topic_title.setText(list_topic_around.get(toicp_posit)
						.get("title").toString());
				String type = list_topic_around.get(toicp_posit).get("type")
						.toString();
				// A type other than these four leaves the button and badge drawables from the
				// previous selection in place.
				if (type.equals("wan")) {
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_wan_selected);
					img_topic_type.setImageResource(R.drawable.tese_yuan_wan);
				} else if (type.equals("gou")) {
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_gou_selected);
					img_topic_type.setImageResource(R.drawable.tese_yuan_gou);
				} else if (type.equals("kan")) {
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_kan_selected);
					img_topic_type.setImageResource(R.drawable.tese_yuan_kan);

				} else if (type.equals("chi")) {
					img_topic_type.setImageResource(R.drawable.tese_yuan_chi);
					btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_chi_selected);
				}
				topicAdapter.setSelectIndex(position);
				topicAdapter.notifyDataSetChanged();
				lay_tese.setVisibility(View.GONE);
				check_tese++;

			}

		});
	}

	/*
	 * Saving state data in case activity has been killed so we can reopen it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map's own state is added after the superclass has written its part into the same
		// bundle.
		map.saveState(outState);
	}

	private void initTestLocationPoints() {
		points = new Location[5];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Location("test");
		}

		points[0].setLatitude(3.2127012756213316);
		points[0].setLongitude(73.03406774997711);

		points[1].setLatitude(3.2122245926560167);
		points[1].setLongitude(73.03744733333588);

		points[2].setLatitude(3.2112819380469135);
		points[2].setLongitude(73.03983449935913);

		points[3].setLatitude(3.2130494147249915);
		points[3].setLongitude(73.03946435451508);

		points[4].setLatitude(3.2148276002942713);
		points[4].setLongitude(73.03796768188477);

		currentPoint = 0;

	}

	private Location getNextLocationPoint() {
		// The index wraps from 4 back to 0. Since currentPoint starts at 0, the first call returns
		// points[1].
		if (currentPoint < points.length - 1) {
			currentPoint++;
		} else {
			currentPoint = 0;
		}

		return points[currentPoint];
	}

	private void initMap(Bundle savedInstanceState) {

		// Clear the map widget's logo through reflection
		try {
			// Any failure here is only printed, so the map is still built without the logo change.
			Class c = Class.forName("com.ls.widgets.map.utils.Resources");
			Object obj = c.newInstance();
			Field field = c.getDeclaredField("LOGO");
			field.setAccessible(true);
			field.set(obj, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int map_size;
		// Screens 1000 px wide or wider get size 3; narrower ones get 2.
		if (ScreenUtils.getScreenWidth(this) >= 1000) {
			map_size = 3;
		} else {
			map_size = 2;
		}
		map = new MapWidget(savedInstanceState, this, mapUrl, map_size,
				size_width, size_height, dest_name, dest_id);
		map.setId(23);
		map.setBackgroundColor(Color.parseColor("#E5E3DF"));
		OfflineMapConfig config = map.getConfig();

		config.setZoomBtnsVisible(false);
		config.setPinchZoomEnabled(true);
		config.setFlingEnabled(true);
		config.setMapCenteringEnabled(false);
		config.setMaxZoomLevelLimit(maxLevel);
		config.setMinZoomLevelLimit(minLevel);

		FrameLayout layout = (FrameLayout) findViewById(R.id.rootLayout);
		// Index 0 puts the map beneath every other child of rootLayout.
		layout.addView(map, 0);
		layout.setBackgroundColor(Color.parseColor("#E5E3DF"));
		// initMapObjects looks this layer up by LAYER1_ID, so it must exist before any model is
		// loaded.
		map.createLayer(LAYER1_ID);

	}

	private void initModel(ArrayList<HashMap<String, Object>> lvdata, String mapid) {
		dest_name_detail.clear();
		check_date = lvdata;
		// A popup from an earlier load is hidden before the markers it refers to are replaced.
		if (mapObjectInfoPopup != null) {
			lay_dest_detail.setVisibility(View.GONE);
			mapObjectInfoPopup.hide();

		}

		// Building model
		model = new MapObjectContainer();
		int k = 0;

		nextObjectId = 0;
		for (int i = 0; i < lvdata.size(); i++) {
			String poitype = lvdata.get(i).get("poitype").toString();
			// Grid coordinates are scaled by 4. For example, x = 25 becomes 100. A non-numeric
			// value throws NumberFormatException.
			int x = Integer.valueOf(lvdata.get(i).get("x").toString()) * 4;
			int y = Integer.valueOf(lvdata.get(i).get("y").toString()) * 4;
			String myLon = lvdata.get(i).get("myLon").toString();
			String myLat = lvdata.get(i).get("myLat").toString();
			// Only these four POI types become markers. Other rows are skipped and do not advance
			// k.
			if (poitype.equals("dest") || poitype.equals("cesuo")
					|| poitype.equals("tingchechang")
					|| poitype.equals("canyindian")) {
				// The non-short-circuit & still evaluates both sides. isfirst limits checked_id to
				// the first match for the life of the activity.
				if (lvdata.get(i).get("destid").toString()
						.equals(getBundle.getString("destid"))
						& isfirst) {
					// checked_id is an index into lvdata, not the marker id k.
					checked_id = i;
					isfirst = false;

				}

				// k counts only kept rows, so marker ids run 0..n-1 and match positions in
				// dest_name_detail.
				MapObjectModel objectModel = new MapObjectModel(k, x, y,
						lvdata.get(i).get("name").toString(), myLon,
				 myLat);

				model.addObject(objectModel);

				// This local map shadows the MapWidget field within the loop body.
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Each row must carry all of these keys. A missing one throws NullPointerException
				// on toString().
				map.put("destid", lvdata.get(i).get("destid").toString());
				map.put("name", lvdata.get(i).get("name").toString());
				map.put("category", lvdata.get(i).get("category").toString());
				map.put("poitype", lvdata.get(i).get("poitype").toString());
				map.put("dest_types", lvdata.get(i).get("dest_types")
						.toString());
				map.put("cover", lvdata.get(i).get("cover").toString());
				map.put("is_key_dest", lvdata.get(i).get("is_key_dest")
						.toString());
				dest_name_detail.add(map);
				k++;
			}

		}

		 initMapObjects(mapid);

		// Every call starts another redraw thread.
		new Thread(new GameThread()).start();
	}

	private void initModel() {
		dest_name_detail.clear();
		check_date = lvdata1;
		if (mapObjectInfoPopup != null) {
			lay_dest_detail.setVisibility(View.GONE);
			mapObjectInfoPopup.hide();

		}

		// Building model
		model = new MapObjectContainer();
		int k = 0;

		nextObjectId = 0;
		for (int i = 0; i < lvdata1.size(); i++) {
			String poitype = lvdata1.get(i).get("poitype").toString();
			int x = Integer.valueOf(lvdata1.get(i).get("x").toString()) * 4;
			int y = Integer.valueOf(lvdata1.get(i).get("y").toString()) * 4;
			String myLon = lvdata1.get(i).get("myLon").toString();
			String myLat = lvdata1.get(i).get("myLat").toString();

			// Unlike the filtered overload, this one turns every row into a marker, so ids equal
			// the row indices.
			MapObjectModel objectModel = new MapObjectModel(k, x, y, lvdata1
					.get(i).get("name").toString(), myLon, myLat);
			model.addObject(objectModel);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("destid", lvdata1.get(i).get("destid").toString());
			map.put("name", lvdata1.get(i).get("name").toString());
			map.put("category", lvdata1.get(i).get("category").toString());
			map.put("poitype", lvdata1.get(i).get("poitype").toString());
			map.put("dest_types", lvdata1.get(i).get("dest_types").toString());
			map.put("cover", lvdata1.get(i).get("cover").toString());
			map.put("is_key_dest", lvdata1.get(i).get("is_key_dest").toString());
			dest_name_detail.add(map);
			k++;

		}

		initMapObjects("600");

		new Thread(new GameThread()).start();
	}

	private void initMapObjects(String mapid) {
		View view = getLayoutInflater().inflate(R.layout.map_point_detail, null);
		// A new popup is built on every load and replaces the one hidden above.
		mapObjectInfoPopup = new Popup(this, view, (FrameLayout) findViewById(R.id.rootLayout));

		Layer layer1 = map.getLayerById(LAYER1_ID);
		// Clearing first keeps a reload from stacking new markers on the old ones.
		layer1.clearAll();

		for (int i = 0; i < model.size(); i++) {
			// i is passed as the object's position, matching its index in model and
			// dest_name_detail.
			addNotScalableMapObject(model.getObject(i), layer1, i, mapid);
		}
	}

}
