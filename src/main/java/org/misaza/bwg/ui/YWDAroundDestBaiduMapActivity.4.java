package org.misaza.bwg.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.belnotro.util.Configs;
import com.belnotro.util.ScreenUtils;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.belnotro.util.DensityUtils;

public class YWDAroundDestBaiduMapActivity extends Activity implements YWDAPI.RequestCallback,OnClickListener {
	/**
	 * This is evaluated once, when the class loads, from Configs.getFiles(). Every icon file name
	 * in this class is appended to it.
	 */
	private static final String DBDIR = Configs.getFiles() + "icons/";
	/**
	 * Every filter row clears and redraws this map, so it must be set before any row can be
	 * clicked.
	 */
	private BaiduMap mBaiduMap;
	private ImageButton btn_scenic, btn_hotel, btn_food, btn_ent, btn_shopping,
			btn_transport, btn_life, btn_other;
	/**
	 * Filter rows clear this list together with dest_name_detail and the map, keeping the three in
	 * step.
	 */
	private List<Marker> listMarker = new ArrayList<Marker>();
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	/**
	 * These are the per-category button bitmaps. The digits in each name match the picid value
	 * that selects it.
	 */
	private Bitmap bitmap51seleted,bitmap52unseleted,bitmap53unseleted,bitmap54unseleted,bitmap55unseleted,bitmap56unseleted,bitmap57unseleted,bitmap58unseleted;
	private int last_mark=-1;
	/**
	 * picid must be set before initmPopupWindowMeunView runs, because every branch calls
	 * picid.equals. Only "51" to "58" change a button or icon. Any other value leaves them
	 * unchanged, and the "all" row then draws no overlay.
	 */
	private String picid;
	/**
	 * This field is separate from the lvdata parameter that the popup listeners capture.
	 */
	private ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
	/**
	 * This is set to null whenever this class dismisses the window. The null checks before each
	 * dismiss rely on that, and every new showing needs a fresh call to initmPopupWindowMeunView.
	 */
	private PopupWindow popupwindowmeun;

	/**
	 * These are the icons for the "all" row, one for each picid value "51" to "58".
	 */
	private Bitmap bitmap51filterbox_unseleted;
	private Bitmap bitmap52filterbox_unseleted;
	private Bitmap bitmap53filterbox_unseleted;
	private Bitmap bitmap54filterbox_unseleted;
	private Bitmap bitmap55filterbox_unseleted;
	private Bitmap bitmap56filterbox_unseleted;
	private Bitmap bitmap57filterbox_unseleted;
	private Bitmap bitmap58filterbox_unseleted;

	//点击弹出菜单
	public void initmPopupWindowMeunView(
			final ArrayList<HashMap<String, Object>> dest_types,
			final ArrayList<HashMap<String, Object>> lvdata) {

		// Builds the filter menu: an "all" row plus one row per dest_types entry, up to 15, each
		// filtering lvdata by typeid. The window is created here but not shown. The view is
		// inflated without a parent, so its root layout params are dropped and the PopupWindow
		// size set below decides the window size.
		View customView = getLayoutInflater().inflate(
				R.layout.popview_meun_item_1, null, false);
		int width = ScreenUtils.getScreenWidth(YWDAroundDestBaiduMapActivity.this);
		// The window height is the screen height minus dp2px(50). If that gives 150px on a
		// 1920px-high screen, the window is 1770px tall.
		int height = ScreenUtils.getScreenHeight(YWDAroundDestBaiduMapActivity.this)- DensityUtils.dp2px(YWDAroundDestBaiduMapActivity.this, 50.0F);
		popupwindowmeun = new PopupWindow(customView, width, height);

		// 设置动画
		popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
		// This listener is on the root view, so it sees touches that no row consumes, such as taps
		// on empty space. It closes the popup and returns false so the touch is not consumed.
		customView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
					popupwindowmeun = null;
				}

				return false;
			}
		});
        LinearLayout lay_btn_all = (LinearLayout)customView.findViewById(R.id.lay_btn_all);
		// The "all" row is always shown, unlike the per-type rows, which hide when empty.
		lay_btn_all.setVisibility(View.VISIBLE);
		lay_btn_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The lists are cleared together with the map so listMarker and dest_name_detail
				// start empty for the new set. last_mark goes back to -1, its starting value.
				dest_name_detail.clear();
                listMarker.clear();
                mBaiduMap.clear();
				last_mark = -1;
				// BaiduMap.clear() removes every overlay on the map, so the road overlay is drawn
				// again before the chosen set.
				initOverlayRoad();
				// Inside this listener lvdata is the method parameter captured as final, not the
				// field of the same name. The "all" row therefore redraws the list that was passed
				// in when the popup was built.
				if (picid.equals("51")) {
					initOverlay(lvdata, "51");
				} else if (picid.equals("52")) {
					initOverlay(lvdata, "52");
				} else if (picid.equals("53")) {
					initOverlay(lvdata, "53");
				} else if (picid.equals("54")) {
					initOverlay(lvdata, "54");
				} else if (picid.equals("55")) {
					initOverlay(lvdata, "55");
				} else if (picid.equals("56")) {
					initOverlay(lvdata, "56");
				} else if (picid.equals("57")) {
					initOverlay(lvdata, "57");
				} else if (picid.equals("58")) {
					initOverlay(lvdata, "58");
				}
				// The button for the current picid gets its per-category bitmap back, replacing
				// any icon a type row set on it.
				if (picid.equals("51")) {
					btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
				} else if (picid.equals("52")) {
					btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
				} else if (picid.equals("53")) {
					btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
				} else if (picid.equals("54")) {
					btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
				} else if (picid.equals("55")) {
					btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
				} else if (picid.equals("56")) {
					btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
				} else if (picid.equals("57")) {
					btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
				} else if (picid.equals("58")) {
					btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
				}
				// The menu closes only after the map is redrawn. The field is nulled so no later
				// handler dismisses it twice.
				if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
					popupwindowmeun = null;
				}
			}
		});
		// The "all" icon is the filterbox bitmap for the current picid. These bitmaps must be
		// loaded before this method runs.
		ImageView img_all = (ImageView)customView.findViewById(R.id.img_all);
		if (picid.equals("51")){
			img_all.setBackgroundDrawable(new BitmapDrawable(bitmap51filterbox_unseleted));
		}else if (picid.equals("52")){
			img_all.setBackgroundDrawable(new BitmapDrawable(bitmap52filterbox_unseleted));
		}else if (picid.equals("53")){
			img_all.setBackgroundDrawable(new BitmapDrawable(bitmap53filterbox_unseleted));
		}else if (picid.equals("54")){
			img_all.setBackgroundDrawable(new BitmapDrawable(bitmap54filterbox_unseleted));
		}else if (picid.equals("55")){
			img_all.setBackgroundDrawable(new BitmapDrawable(bitmap55filterbox_unseleted));
		}else if (picid.equals("56")){
			img_all.setBackgroundDrawable(new BitmapDrawable(bitmap56filterbox_unseleted));
		}else if (picid.equals("57")){
			img_all.setBackgroundDrawable(new BitmapDrawable(bitmap57filterbox_unseleted));
		}else if (picid.equals("58")){
			img_all.setBackgroundDrawable(new BitmapDrawable(bitmap58filterbox_unseleted));
		}
		// Only the first 15 entries of dest_types get a row, indices 0 to 14 with one block each.
		// Entries past index 14 are ignored. Rows for indices at or above size are left as the
		// layout inflates them.
		int size = dest_types.size();
		if (size > 0) {
			LinearLayout lay_btn_one = (LinearLayout)customView.findViewById(R.id.lay_btn_one);
			// Each dest_types entry needs "typeid" and "name". A missing key makes toString throw
			// NullPointerException here, and the popup is not built.
			String typeid = dest_types.get(0).get("typeid").toString();
			Log.i("dest_types0", typeid + "");
			// is records whether the current item lists typeid. It is reset after every item, so
			// an item is added at most once even if typeid appears in its array several times.
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			// Items are scanned in lvdata order, so data_one keeps the source order.
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					// Each lvdata item must carry "dest_types" as JSON array text. If parsing
					// fails, or getString finds no "typeid", the JSONException is caught and that
					// item is left out of this row's list.
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						// Elements must be JSON objects, because the cast is unchecked and only
						// JSONException is caught here.
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						// getString coerces a numeric typeid to text, so the JSON number 7 matches
						// the string "7".
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types0000", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A row with no matching item is hidden, so the menu offers only types that would draw
			// at least one item.
			if (data_one.size()>0){
				lay_btn_one.setVisibility(View.VISIBLE);
			}else{
				lay_btn_one.setVisibility(View.GONE);
			}
			lay_btn_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// These are the same reset steps as the "all" row. They run before initOverlay
					// so the map and lists hold only the chosen type.
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					last_mark = -1;
					// data_one was filtered once, when the popup was built, and this click draws
					// that snapshot. Later changes to lvdata do not appear until
					// initmPopupWindowMeunView runs again.
					initOverlay(data_one, dest_types.get(0).get("typeid").toString());
					// The selected icon path is DBDIR + "filterbar_selected" + typeid + ".png1".
					// For typeid "7" that is Configs.getFiles() +
					// "icons/filterbar_selected7.png1". The file is read again on every click.
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(0).get("typeid").toString() + ".png1");
					// Only the button for the current picid takes the selected-type icon. The
					// other seven buttons are untouched.
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					// The popup closes after the type's set is drawn.
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_one = (TextView)customView.findViewById(R.id.tv_one);
			// The row label comes from the entry's "name".
			tv_one.setText(dest_types.get(0).get("name").toString());
			ImageView img_one = (ImageView)customView.findViewById(R.id.img_one);
			// The row icon is DBDIR + "filterbox_unselected" + typeid + ".png1", for example
			// filterbox_unselected7.png1.
			Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(0).get("typeid").toString() + ".png1");
			img_one.setBackgroundDrawable(new BitmapDrawable(bitmapone));
		}
		// Index 1 uses lay_btn_two, tv_two and img_two, with the same steps as index 0.
		if (size > 1) {
			LinearLayout lay_btn_two = (LinearLayout)customView.findViewById(R.id.lay_btn_two);
			String typeid = dest_types.get(1).get("typeid").toString();
			Log.i("dest_types1+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types1", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_two.setVisibility(View.VISIBLE);
			}else{
				lay_btn_two.setVisibility(View.GONE);
			}
			lay_btn_two.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					last_mark = -1;
					initOverlay(data_one, dest_types.get(1).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(1).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_two = (TextView)customView.findViewById(R.id.tv_two);
			tv_two.setText(dest_types.get(1).get("name").toString());
			ImageView img_two = (ImageView)customView.findViewById(R.id.img_two);
			Bitmap bitmaptwo = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(1).get("typeid").toString() + ".png1");
			img_two.setBackgroundDrawable(new BitmapDrawable(bitmaptwo));
		}
		// Index 2 uses lay_btn_three, tv_three and img_three, with the same steps as index 0.
		if (size > 2) {
			LinearLayout lay_btn_three = (LinearLayout)customView.findViewById(R.id.lay_btn_three);
			String typeid = dest_types.get(2).get("typeid").toString();
			Log.i("dest_types2+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types2", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_three.setVisibility(View.VISIBLE);
			}else{
				lay_btn_three.setVisibility(View.GONE);
			}
			lay_btn_three.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					last_mark = -1;
					initOverlay(data_one, dest_types.get(2).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(2).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_three = (TextView)customView.findViewById(R.id.tv_three);
			tv_three.setText(dest_types.get(2).get("name").toString());
			ImageView img_three = (ImageView)customView.findViewById(R.id.img_three);
			Bitmap bitmapthree = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(2).get("typeid").toString() + ".png1");
			img_three.setBackgroundDrawable(new BitmapDrawable(bitmapthree));
		}
		// Index 3 uses lay_btn_four, tv_four and img_four.
		if (size > 3) {
			LinearLayout lay_btn_four = (LinearLayout)customView.findViewById(R.id.lay_btn_four);
			String typeid = dest_types.get(3).get("typeid").toString();
			Log.i("dest_types3+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types3", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_four.setVisibility(View.VISIBLE);
			}else{
				lay_btn_four.setVisibility(View.GONE);
			}
			lay_btn_four.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(3).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(3).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_four = (TextView)customView.findViewById(R.id.tv_four);
			tv_four.setText(dest_types.get(3).get("name").toString());
			ImageView img_four = (ImageView)customView.findViewById(R.id.img_four);
			Bitmap bitmapfour = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(3).get("typeid").toString() + ".png1");
			img_four.setBackgroundDrawable(new BitmapDrawable(bitmapfour));
		}
		// Index 4 uses lay_btn_five, tv_five and img_five.
		if (size > 4) {
			LinearLayout lay_btn_five = (LinearLayout)customView.findViewById(R.id.lay_btn_five);
			String typeid = dest_types.get(4).get("typeid").toString();
			Log.i("dest_types4+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types4", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_five.setVisibility(View.VISIBLE);
			}else{
				lay_btn_five.setVisibility(View.GONE);
			}
			lay_btn_five.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(4).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(4).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_five = (TextView)customView.findViewById(R.id.tv_five);
			tv_five.setText(dest_types.get(4).get("name").toString());
			ImageView img_five = (ImageView)customView.findViewById(R.id.img_five);
			Bitmap bitmapfive = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(4).get("typeid").toString() + ".png1");
			img_five.setBackgroundDrawable(new BitmapDrawable(bitmapfive));
		}
		// Index 5 uses lay_btn_six, tv_six and img_six.
		if (size > 5) {

			LinearLayout lay_btn_six = (LinearLayout)customView.findViewById(R.id.lay_btn_six);

			String typeid = dest_types.get(5).get("typeid").toString();
			Log.i("dest_types5+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types5", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_six.setVisibility(View.VISIBLE);
			}else{
				lay_btn_six.setVisibility(View.GONE);
			}
			lay_btn_six.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(5).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(5).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_six = (TextView)customView.findViewById(R.id.tv_six);
			tv_six.setText(dest_types.get(5).get("name").toString());
			ImageView img_six = (ImageView)customView.findViewById(R.id.img_six);
			Bitmap bitmapsix = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(5).get("typeid").toString() + ".png1");
			img_six.setBackgroundDrawable(new BitmapDrawable(bitmapsix));
		}
		// Index 6 uses lay_btn_seven, tv_seven and img_seven.
		if (size > 6) {
			LinearLayout lay_btn_seven = (LinearLayout)customView.findViewById(R.id.lay_btn_seven);
			String typeid = dest_types.get(6).get("typeid").toString();
			Log.i("dest_types6+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types6", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_seven.setVisibility(View.VISIBLE);
			}else{
				lay_btn_seven.setVisibility(View.GONE);
			}
			lay_btn_seven.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(6).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(6).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_seven = (TextView)customView.findViewById(R.id.tv_seven);
			tv_seven.setText(dest_types.get(6).get("name").toString());
			ImageView img_seven = (ImageView)customView.findViewById(R.id.img_seven);
			Bitmap bitmapsevnn = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(6).get("typeid").toString() + ".png1");
			img_seven.setBackgroundDrawable(new BitmapDrawable(bitmapsevnn));
		}
		// Index 7 uses lay_btn_eight, tv_eight and img_eight.
		if (size > 7) {
			LinearLayout lay_btn_eight = (LinearLayout)customView.findViewById(R.id.lay_btn_eight);
			String typeid = dest_types.get(7).get("typeid").toString();
			Log.i("dest_types7+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types7", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_eight.setVisibility(View.VISIBLE);
			}else{
				lay_btn_eight.setVisibility(View.GONE);
			}
			lay_btn_eight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(7).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(7).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_eight = (TextView)customView.findViewById(R.id.tv_eight);
			tv_eight.setText(dest_types.get(7).get("name").toString());
			ImageView img_eight = (ImageView)customView.findViewById(R.id.img_eight);
			Bitmap bitmapeight = getLoacalBitmap(DBDIR+"filterbox_unselected43.png1");
			img_eight.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
		}
		// Index 8 uses lay_btn_nine, tv_nine and img_nine.
		if (size > 8) {
			LinearLayout lay_btn_nine = (LinearLayout)customView.findViewById(R.id.lay_btn_nine);
			String typeid = dest_types.get(8).get("typeid").toString();
			Log.i("dest_types8+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types8", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_nine.setVisibility(View.VISIBLE);
			}else{
				lay_btn_nine.setVisibility(View.GONE);
			}
			lay_btn_nine.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(8).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(8).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_nine = (TextView)customView.findViewById(R.id.tv_nine);
			tv_nine.setText(dest_types.get(8).get("name").toString());
			ImageView img_nine = (ImageView)customView.findViewById(R.id.img_nine);
			Bitmap bitmapeight = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(8).get("typeid").toString() + ".png1");
			img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
		}
		// Index 9 uses lay_btn_ten, tv_ten and img_ten.
		if (size > 9) {
			LinearLayout lay_btn_ten = (LinearLayout)customView.findViewById(R.id.lay_btn_ten);
			String typeid = dest_types.get(9).get("typeid").toString();
			Log.i("dest_types9+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types7", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_ten.setVisibility(View.VISIBLE);
			}else{
				lay_btn_ten.setVisibility(View.GONE);
			}
			lay_btn_ten.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(9).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(9).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			// The local names tv_nine and img_nine repeat here, which is allowed because each if
			// block is its own scope. They refer to the ten views.
			TextView tv_nine = (TextView)customView.findViewById(R.id.tv_ten);
			tv_nine.setText(dest_types.get(9).get("name").toString());
			ImageView img_nine = (ImageView)customView.findViewById(R.id.img_ten);
			Bitmap bitmapeight = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(9).get("typeid").toString() + ".png1");
			img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
		}
		// Index 10 uses lay_btn_eleven, tv_eleven and img_eleven.
		if (size > 10) {
			LinearLayout lay_btn_eleven = (LinearLayout)customView.findViewById(R.id.lay_btn_eleven);
			String typeid = dest_types.get(10).get("typeid").toString();
			Log.i("dest_types9+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types7", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_eleven.setVisibility(View.VISIBLE);
			}else{
				lay_btn_eleven.setVisibility(View.GONE);
			}
			lay_btn_eleven.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(10).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(10).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_nine = (TextView)customView.findViewById(R.id.tv_eleven);
			tv_nine.setText(dest_types.get(10).get("name").toString());
			ImageView img_nine = (ImageView)customView.findViewById(R.id.img_eleven);
			Bitmap bitmapeight = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(10).get("typeid").toString() + ".png1");
			img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
		}
		// Index 11 uses lay_btn_twelve, tv_twelve and img_twelve.
		if (size > 11) {
			LinearLayout lay_btn_twelve = (LinearLayout)customView.findViewById(R.id.lay_btn_twelve);
			String typeid = dest_types.get(11).get("typeid").toString();
			Log.i("dest_types9+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types7", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_twelve.setVisibility(View.VISIBLE);
			}else{
				lay_btn_twelve.setVisibility(View.GONE);
			}
			lay_btn_twelve.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(11).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(11).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_nine = (TextView)customView.findViewById(R.id.tv_twelve);
			tv_nine.setText(dest_types.get(11).get("name").toString());
			ImageView img_nine = (ImageView)customView.findViewById(R.id.img_twelve);
			Bitmap bitmapeight = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(11).get("typeid").toString() + ".png1");
			img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
		}
		// Index 12 uses lay_btn_thirteen, tv_thirteen and img_thirteen.
		if (size > 12) {
			LinearLayout lay_btn_thirteen = (LinearLayout)customView.findViewById(R.id.lay_btn_thirteen);
			String typeid = dest_types.get(12).get("typeid").toString();
			Log.i("dest_types9+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types7", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_thirteen.setVisibility(View.VISIBLE);
			}else{
				lay_btn_thirteen.setVisibility(View.GONE);
			}
			lay_btn_thirteen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(12).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(12).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_nine = (TextView)customView.findViewById(R.id.tv_thirteen);
			tv_nine.setText(dest_types.get(12).get("name").toString());
			ImageView img_nine = (ImageView)customView.findViewById(R.id.img_thirteen);
			Bitmap bitmapeight = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(12).get("typeid").toString() + ".png1");
			img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
		}
		// Index 13 uses lay_btn_fourteen, tv_fourteen and img_fourteen.
		if (size > 13) {
			LinearLayout lay_btn_fourteen = (LinearLayout)customView.findViewById(R.id.lay_btn_fourteen);
			String typeid = dest_types.get(13).get("typeid").toString();
			Log.i("dest_types9+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types7", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_fourteen.setVisibility(View.VISIBLE);
			}else{
				lay_btn_fourteen.setVisibility(View.GONE);
			}
			lay_btn_fourteen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(13).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(13).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_nine = (TextView)customView.findViewById(R.id.tv_fourteen);
			tv_nine.setText(dest_types.get(13).get("name").toString());
			ImageView img_nine = (ImageView)customView.findViewById(R.id.img_fourteen);
			Bitmap bitmapeight = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(13).get("typeid").toString() + ".png1");
			img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
		}
		// Index 14, using the fifteen views, is the last slot. A sixteenth type would need new
		// layout ids and another block.
		if (size > 14) {
			LinearLayout lay_btn_fifteen = (LinearLayout)customView.findViewById(R.id.lay_btn_fifteen);
			String typeid = dest_types.get(14).get("typeid").toString();
			Log.i("dest_types9+typeid", typeid + "");
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
						if (typeid.equals(dest_typejs.getString("typeid"))) {
					       Log.i("dest_types7", dest_typejs.getString("typeid") + "");
							is=true;
						}
					}
					if (is) {
						data_one.add(lvdata.get(i));
						is=false;
					} else {
						is=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (data_one.size()>0){
				lay_btn_fifteen.setVisibility(View.VISIBLE);
			}else{
				lay_btn_fifteen.setVisibility(View.GONE);
			}
			lay_btn_fifteen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					
					initOverlay(data_one, dest_types.get(14).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(14).get("typeid").toString() + ".png1");
					if (picid.equals("51")) {
						btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("52")) {
						btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("53")) {
						btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("54")) {
						btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("55")) {
						btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("56")) {
						btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("57")) {
						btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					} else if (picid.equals("58")) {
						btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
					}
					if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
						popupwindowmeun.dismiss();
						popupwindowmeun = null;
					}
				}
			});
			TextView tv_nine = (TextView)customView.findViewById(R.id.tv_fifteen);
			tv_nine.setText(dest_types.get(14).get("name").toString());
			ImageView img_nine = (ImageView)customView.findViewById(R.id.img_fifteen);
			Bitmap bitmapeight = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(14).get("typeid").toString() + ".png1");
			img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
		}
	}

}
