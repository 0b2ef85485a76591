package org.misaza.bwg.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;
import com.belnotro.util.Configs;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.ls.demo.model.MapObjectContainer;
import org.misaza.bwg.com.ls.demo.model.MapObjectModel;
import org.misaza.bwg.com.ls.demo.popup.Popup;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.events.MapScrolledEvent;
import org.misaza.bwg.com.ls.widgets.map.events.MapTouchedEvent;
import org.misaza.bwg.com.ls.widgets.map.events.ObjectTouchEvent;
import org.misaza.bwg.com.ls.widgets.map.interfaces.Layer;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnLocationChangedListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapScrollListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.ls.widgets.map.model.MapObject;
import org.misaza.bwg.com.ls.widgets.map.utils.PivotFactory;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import com.belnotro.util.DensityUtils;

public class YWDAddressHandMapActivity extends Activity implements MapEventsListener, OnMapTouchListener,
		YWDAPI.RequestCallback, View.OnClickListener {
	private static final String DBDIR = Configs.getFiles() + "icons/";
	private ImageView img_dest_cover;
	private LinearLayout lay_dest_detail;
	private MapWidget map;
	private TopicDetail topicDetail;
	private TextView tv_check_name;
	private TextView tv_is_key_dest;
	private int nextObjectId;
	private int pinHeight;
	private MapObjectContainer model;
	private ArrayList<HashMap<String, Object>> check_date = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	private boolean isfirst = true;
	private MapObject objectChecked = null;
	private int maxLevel = 3;
	private int minLevel = 1;
	private String picid = "51";
	private String destid = "";
	private String check_type = "scenic";
	/**
	 * -1 matches no position, so no pin is drawn as selected.
	 */
	private int checked_id = -1;


	private void addNotScalableMapObject(int x, int y, Layer layer, int posit, String mapid) {
		Drawable pin = null;
		MapObject mapObject = null;
		// For mapid "600" the pin comes from a bundled drawable chosen by the topic type.
		// Otherwise it is loaded from files under DBDIR, keyed by mapid or typeid.
		if (mapid.equals("600")) {
			try {
				if (dest_name_detail.get(posit).get("dest_types").toString().equals("")) {
					String topic_type = topicDetail.getType();
					if (topic_type.equals("chi")) {
						pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_chi));
					}
					else if (topic_type.equals("wan")) {
						pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_wan));
					}
					else if (topic_type.equals("gou")) {
						pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_gou));
					}
					else {
						pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_kan));
					}
				}
				else {
					JSONArray array = new JSONArray(dest_name_detail.get(posit).get("dest_types").toString());
					// Zero or several types fall back to one generic icon. Only a single type
					// picks a type-specific icon.
					if (array.length() > 1 || array.length() == 0) {
						String topic_type = topicDetail.getType();
						if (topic_type.equals("chi")) {
							pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_chi));
						}
						else if (topic_type.equals("wan")) {
							pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_wan));
						}
						else if (topic_type.equals("gou")) {
							pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_gou));
						}
						else {
							pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_kan));
						}
					}
					else {
						// In this branch the array has exactly one element, so the loop runs once
						// and opt(0) is that element.
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = (JSONObject) array.opt(0);
							item.getString("typeid");
							String topic_type = topicDetail.getType();
							if (topic_type.equals("chi")) {
								pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_chi));
							}
							else if (topic_type.equals("wan")) {
								pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_wan));
							}
							else if (topic_type.equals("gou")) {
								pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_gou));
							}
							else {
								pin = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_kan));
							}
						}
					}

				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

		}
		else {
			if (dest_name_detail.get(posit).get("is_key_dest").equals("true")) {
				if (checked_id == posit) {
					pin = new BitmapDrawable(DBDIR + "pic/poi_keydest_selected1.png");
				}
				else {
					pin = new BitmapDrawable(DBDIR + "pic/poi_keydest1.png");
				}
			}
			else {
				try {
					JSONArray array = new JSONArray(dest_name_detail.get(posit).get("dest_types").toString());
					if (array.length() > 1 || array.length() == 0) {
						if (checked_id == posit) {
							// File name example: mapid "7" gives DBDIR + "map_selected7.png1".
							pin = new BitmapDrawable(getLoacalBitmap(DBDIR + "map_selected" + mapid + ".png1"));
						}
						else {
							getLoacalBitmap(DBDIR + "map_unselected" + mapid + ".png1");
							pin = new BitmapDrawable(DBDIR + "map_unselected" + mapid + ".png1");
						}
					}
					else {
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = (JSONObject) array.opt(0);
							String typeid = item.getString("typeid");
							if (checked_id == posit) {
								pin = new BitmapDrawable(getLoacalBitmap(DBDIR + "map_selected" + typeid + ".png1"));
							}
							else {
								pin = new BitmapDrawable(DBDIR + "map_unselected" + typeid + ".png1");
							}

						}
					}

				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
		// Holds the height of the most recently built pin. onTouch uses it to lift the popup above
		// the touched pin.
		pinHeight = pin.getIntrinsicHeight();

		// The selected pin is added last so it is drawn above the others
		if (checked_id == posit) {
			// The selected pin is not added here. It is kept in objectChecked until the last
			// position is reached.
			objectChecked = mapObject = new MapObject(Integer.valueOf(nextObjectId), pin, new Point(x, y), PivotFactory.createPivotPoint(pin,
					PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER), true, false);
		}
		else {
			mapObject = new MapObject(Integer.valueOf(nextObjectId), pin, new Point(x, y), PivotFactory.createPivotPoint(pin,
					PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER), true, false);
			layer.addMapObject(mapObject);
		}
		// Only once the last model entry is placed (posit == size - 1) is the held selected pin
		// added, so it goes on the layer after every other pin. This needs objects added in
		// position order.
		if ((model.size() == (posit + 1)) & (objectChecked != null)) {
			layer.addMapObject(objectChecked);
		}

		nextObjectId++;
	}

	private void addNotScalableMapObject(MapObjectModel objectModel, Layer layer, int posit, String mapid) {
		if (objectModel.getLocation() != null) {
			// A model with a Location gets the generic map_object pin at (0,0). posit and mapid
			// are ignored for it, so it never shows as selected.
			addNotScalableMapObject(objectModel.getLocation(), layer);
		}
		else {
			addNotScalableMapObject(objectModel.getX(), objectModel.getY(), layer, posit, mapid);
		}
	}

	private void addNotScalableMapObject(Location location, Layer layer) {
		if (location != null) {
			Drawable pin = getResources().getDrawable(R.drawable.map_object);
			DensityUtils.dp2px(getApplicationContext(), pin.getIntrinsicWidth());
			DensityUtils.dp2px(getApplicationContext(), pin.getIntrinsicHeight());
			MapObject mapObject = new MapObject(Integer.valueOf(nextObjectId), pin,
					new Point(0, 0), PivotFactory.createPivotPoint(pin,
							PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER), true, true);

			layer.addMapObject(mapObject);
			nextObjectId++;
		}
	}

	private void initMapListeners() {

		map.setOnMapTouchListener(this);
		map.addMapEventsListener(this);
		map.setOnMapScrolledListener(new OnMapScrollListener() {
			@Override
			public void onScrolledEvent(MapWidget v, MapScrolledEvent scrolledEvent) {
				handleOnMapScroll(v, scrolledEvent);
			}
		});

		map.setOnLocationChangedListener(new OnLocationChangedListener() {

			@Override
			public void onLocationChanged(MapWidget v, Location location) {

			}
		});
	}

	/**
	 * Map scroll event listener: moves the visible popup along with the map.
	 */
	private void handleOnMapScroll(MapWidget v, MapScrolledEvent event) {

		int dx = event.getDX();
		int dy = event.getDY();

		// Shifting by the scroll delta keeps the popup over its pin while the map moves.
		if (mapObjectInfoPopup.isVisible()) {
			mapObjectInfoPopup.moveBy(dx, dy);
		}
	}

	@Override
	public void onPreZoomIn() {
		// The detail panel and popup are hidden before zooming because their screen positions stop
		// matching the pins once the scale changes.
		if (mapObjectInfoPopup != null) {
			lay_dest_detail.setVisibility(View.GONE);
			mapObjectInfoPopup.hide();
		}
		// The toast fires when this zoom reaches the limit. For example, at level 2, 2 + 1 ==
		// maxLevel 3.
		if (this.map.getZoomLevel() + 1 == maxLevel) {
			Toast.makeText(this, "已放大到最大级别", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPreZoomOut() {
		if (mapObjectInfoPopup != null) {
			lay_dest_detail.setVisibility(View.GONE);
			mapObjectInfoPopup.hide();
		}

		// Example: at level 2, 2 - 1 == minLevel 1.
		if (this.map.getZoomLevel() - 1 == minLevel) {
			Toast.makeText(this, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPostZoomIn() {
	}

	@Override
	public void onPostZoomOut() {
	}

	@Override
	public void onTouch(MapWidget v, MapTouchedEvent touchedEvent) {

		ArrayList<ObjectTouchEvent> objs = touchedEvent.getTouchedObjectIds();

		if (objs.size() > 0) {
			touchedEvent.getMapX();
			touchedEvent.getMapY();

			int xInScreenCoords = (int) touchedEvent.getScreenX();
			int yInScreenCoords = (int) touchedEvent.getScreenY();

			ObjectTouchEvent objectTouched = (ObjectTouchEvent) touchedEvent.getTouchedObjectIds().get(0);

			objectTouched.getLayerId();
			Integer objectId = (Integer) objectTouched.getObjectId();
			MapObjectModel objectModel = this.model.getObjectById(objectId);

			if (objectModel != null) {
				// The touched object's id serves as the selected position and as the index into
				// dest_name_detail. Ids and list positions must stay aligned.
				checked_id = objectId;
				if (!check_type.equals("tese")) {
					// Rebuilding the model redraws the pins so the newly selected one gets its
					// selected icon. This is skipped for "tese".
					initModel(check_date, picid);
				}

				float density = getResources().getDisplayMetrics().density;

				// The pivot is at the pin's bottom centre, so the popup is raised by half the pin
				// height in dp. Example: 60 px at density 2 gives 15.
				int deviationY = (int) (pinHeight / density / 2);
				int clientX = xToScreenCoords(objectModel.getX());
				int clientY = yToScreenCoords(objectModel.getY()) - deviationY;

				// 点击插针上谈框
				if ((check_type.equals("scenic") || check_type.equals("food") || check_type.equals("hotel") || check_type.equals("tese")) & !isfirst) {
					YWDImage.Create(YWDAddressHandMapActivity.this, dest_name_detail.get(objectId).get("cover").toString(), 300, 200,
							1, 50, false).into(img_dest_cover);
					tv_check_name.setText(dest_name_detail.get(objectId).get("name").toString());
					destid = dest_name_detail.get(objectId).get("destid").toString();
					if (dest_name_detail.get(objectId).get("is_key_dest").toString().equals("true")) {
						tv_is_key_dest.setVisibility(View.VISIBLE);
					}
					else {
						tv_is_key_dest.setVisibility(View.GONE);
					}
					lay_dest_detail.setVisibility(View.VISIBLE);
				}
				else {
					showLocationsPopup(objectModel, clientX, clientY - 60, objectModel.getCaption());
				}

			}
			else {

				// Reached only when objectModel is null, so the popup is placed at the raw touch
				// point.
				showLocationsPopup(objectModel, xInScreenCoords, yInScreenCoords, "Shows where user touched");
			}

		}
		else {
			// A touch on empty map clears the selection. The model is rebuilt so no pin keeps its
			// selected icon.
			if (mapObjectInfoPopup != null) {
				objectChecked = null;
				checked_id = -1;
				if (!check_type.equals("tese")) {
					initModel(check_date, picid);
				}
				lay_dest_detail.setVisibility(View.GONE);
				img_dest_cover.setImageResource(R.drawable.no_pic);

				mapObjectInfoPopup.hide();
			}

		}

	}

	private Popup mapObjectInfoPopup;

	private void showLocationsPopup(MapObjectModel objectModel, int x, int y, String pin_regin) {

		FrameLayout mapLayout = (FrameLayout) findViewById(R.id.rootLayout);

		if (mapObjectInfoPopup != null) {
			mapObjectInfoPopup.hide();
		}

		mapObjectInfoPopup.setInfo(objectModel, pin_regin);
		mapObjectInfoPopup.show(mapLayout, x, y);

	}

	/**
	 * Map to screen conversion. Example: x 100, scale 1.5, scrollX 40 gives 110.
	 */
	private int xToScreenCoords(int x) {
		return (int) (x * map.getScale() - map.getScrollX());
	}

	private int yToScreenCoords(int y) {
		return (int) (y * map.getScale() - map.getScrollY());

	}

}
