/*
 * Shows a destination's child sites as pins on a MapWidget, together with lists of key and common
 * sites, eight category filter buttons with per-type menus, and a topic panel. onActivityCreated
 * wires the views, loads icon files, builds the map, reads a local type configuration on UIThread
 * and requests the child sites. The API callbacks parse each response and post numbered messages
 * to handler, which fills the lists and calls initModel on the main thread. initModel rebuilds
 * model, dest_name_detail and the layer's pins so that pin ids equal positions in both, the index
 * checked_id holds. isFirst switches between the compact map with lists and the full-screen
 * category map.
 */
package org.misaza.bwg.ui;

import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.misaza.bwg.com.ls.demo.model.MapObjectContainer;
import org.misaza.bwg.com.ls.demo.popup.Popup;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.interfaces.Layer;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.ls.widgets.map.model.MapObject;
import org.misaza.bwg.com.belnotro.adapter.ListAroundTopicAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListCommonDestAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListImportanceDestAdapter;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import org.misaza.bwg.com.belnotro.util.StickyScrollView;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout.LayoutParams;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDImage;
import briviza.http.YWDAPI.RequestCallback;
import com.belnotro.util.DensityUtils;
import android.graphics.Color;
import android.util.Log;
import android.widget.AdapterView;
import java.lang.reflect.Field;
import org.json.JSONObject;
import org.misaza.bwg.com.ls.demo.model.MapObjectModel;
import org.misaza.bwg.com.ls.widgets.map.config.OfflineMapConfig;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import org.misaza.bwg.com.ls.widgets.map.events.MapScrolledEvent;
import org.misaza.bwg.com.ls.widgets.map.events.MapTouchedEvent;
import org.misaza.bwg.com.ls.widgets.map.events.ObjectTouchEvent;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnLocationChangedListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapScrollListener;
import org.misaza.bwg.com.ls.widgets.map.utils.PivotFactory;
import org.misaza.bwg.com.belnotro.util.SetContent;
import com.google.gson.JsonObject;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import com.belnotro.util.Utils;

/**
 * Hand-drawn map screen fragment: shows the map, the destination lists and the topic panel.
 */
public class YWDFragmentHandMap extends Fragment implements View.OnClickListener,
		YWDAPI.RequestCallback, MapEventsListener, OnMapTouchListener {
	/**
	 * Every icon this fragment loads comes from this directory: pin images, filter bar images and
	 * menu box images are all built by appending a file name, as in DBDIR + "poi_dest.png1".
	 */
	private static final String DBDIR = Configs.getFiles() + "icons/";// 图标路径
	/**
	 * getConfig reads this file and takes both its "dest_types" array and its "dest_categorys"
	 * array from the same parsed text.
	 */
	private static final String DEST_TYPES_FILE = Configs.getFiles()+ "config/dest_types.txt";// 获取目的地类型接口的本地数据存放路径
	private static final String DEST_CATEGORYS_FILE = Configs.getFiles()+ "config/dest_categorys.txt";// 获取目的地类别接口的本地数据存放路径

	private YWDApplication app;
	/**
	 * Holds the MapWidget at child index 0 and hosts the map popups; its height is switched
	 * between 250dp by lin_back and the full screen height by btn_hide, which is what makes the
	 * map compact or full screen.
	 */
	private FrameLayout  rootLayout;//全屏
	private MediaPlayer mp;
	// 各类目的地的筛选按钮
	private ImageButton btn_scenic, btn_hotel, btn_food, btn_ent, btn_shopping,
	btn_transport, btn_life, btn_other;
	private YWDScenic scenic_main_contents1;
	private String dest_name;

	private ProgressBar bar_loading;
	private SharePreferenceUtil util;

	private ImageButton btn_front;
	private LinearLayout btn_hide;
	private TextView tv_top_title, tv_is_key_dest;
	private LinearLayout lin_back, lin_menu_tese;
	/**
	 * Looked up in the activity, not in this fragment's view; the map's touch listener uses it to
	 * stop the pager from taking drags that are meant for the map.
	 */
	private ViewPager mViewPager;
	private LinearLayout lin_bottom;

	/**
	 * The adapters are created only by setImportanceDest, setCommonDest and ListTese, which run
	 * after the matching network response, so code that calls them (lin_back, onTouch, the topic
	 * arrows) needs that response to have arrived first.
	 */
	private ListImportanceDestAdapter importanceAdapter;
	private ListCommonDestAdapter commonAdapter;
	private ListAroundTopicAdapter topicAdapter;

	/**
	 * Outer scroll view holding both destination lists; onTouch scrolls it to bring a selected key
	 * row into view.
	 */
	private StickyScrollView scenic_scroll_view;
	/**
	 * Detail card of a tapped destination in full-screen mode; every rebuild through initModel
	 * hides it once a popup exists.
	 */
	private LinearLayout lay_dest_detail;
	/**
	 * layout_topic_top is the topic header: a topic list click shows it, while lin_back and
	 * selecting a category hide it.
	 */
	private RelativeLayout layout_topic_top, layout_topic_check;
	private ImageButton btn_up, btn_topic_next, btn_tese;
	/**
	 * Topic list panel toggled by btn_tese and hidden again by a topic row click or by selecting a
	 * category.
	 */
	private LinearLayout lay_tese;
	private TextView img_topic_title, tv_check_name;
	private ImageView img_topic_type, img_topic_cover, img_dest_cover;
	private ListView lv_tese, lv_common_dest, lv_importance_dest;
	/**
	 * Containers of the two lists; message 6 hides each one whose list came back empty.
	 */
	private RelativeLayout rel_important, rel_common;
	/**
	 * The category type menu. initmPopupWindowMeunView makes a fresh one each time it is opened,
	 * and the menu's own dismiss handlers and btn_tese drop the reference after dismissing it.
	 */
	private PopupWindow popupwindowmeun;
	private ImageButton img_hide;
	/**
	 * Id given to the next MapObject added to the layer. Each initModel resets it to 0 and each
	 * addNotScalableMapObject call adds one, so layer ids run 0, 1, 2 in the same order as model
	 * and dest_name_detail.
	 */
	private int nextObjectId;// 当前点的标志

	/**
	 * Created in onActivityCreated before UIThread starts; its only job is to hide the loading
	 * dialog once the worker thread has read the local type configuration.
	 */
	private UIHandler UIhandler;
	UIThread thread;
	/**
	 * Chosen by initLanguage and sent as the "lang" parameter on each API request; a value other
	 * than "ch" also makes the parent activity hide a view.
	 */
	private String language;
	// 周边专题
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
	// 目的地的类别
	private ArrayList<HashMap<String, Object>> dest_categorys = new ArrayList<HashMap<String, Object>>();
	// 按类别分组的目的地
	private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
	/**
	 * These per-category lists, together with dest_categorys_scenic above, are filled only by
	 * message 6 from list_all_dest; a destination whose category array holds several values lands
	 * in each matching list. Each list is what its category button draws and what its type menu
	 * filters.
	 */
	private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();

	// 目的地的类型
	private ArrayList<HashMap<String, Object>> dest_types_all = new ArrayList<HashMap<String, Object>>();
	// 景点游览地的类型
	private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
	// 住宿地展示地的类型
	private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
	// 饮食地展示地的类型
	private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
	// 娱乐中心展示地的类型
	private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
	// 购物中心展示地的类型
	private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
	// 交通中心展示地的类型
	private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
	// 生活中心展示地的类型
	private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
	// 其他展示地的类型(标记点)
	private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();
	// 检查日期
	private ArrayList<HashMap<String, Object>> check_date = new ArrayList<HashMap<String, Object>>();
	/**
	 * check_date and check_mapid keep the list and map id last passed to initModel(list, mapid),
	 * so a tap in full-screen mode can rebuild the very same pins with the new selection.
	 */
	private String check_mapid;
	// 目的地名称
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	/**
	 * Destinations of the current topic, rebuilt by listtopicDests and drawn by initModel() under
	 * map id "600".
	 */
	ArrayList<HashMap<String, Object>> lvdata1 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Created in initMap and added to rootLayout; drawing pins, scrolling and coordinate
	 * conversion all go through it, so it must exist before initMapListeners or any initModel
	 * call.
	 */
	private MapWidget map;// 自定义控件，用于显示地图
	/**
	 * Models for the drawn pins, with ids equal to their layer ids; each initModel replaces the
	 * container, so a MapObjectModel fetched before a rebuild is a separate object from the new
	 * one.
	 */
	private MapObjectContainer model;// 存放兴趣点对象
	/**
	 * In full-screen mode the selected pin is held here instead of being added at its turn, then
	 * added after the last pin; clearing the selection sets it back to null.
	 */
	private MapObject objectChecked = null;

	private static final String TAG = "BrowseMapActivity";
	/**
	 * Id of the single layer, created in initMap and cleared and refilled by every initMapObjects
	 * call.
	 */
	private static final Integer LAYER1_ID = 0;
	private static final int MAP_ID = 23;

	/**
	 * Zoom level limits handed to OfflineMapConfig; onPreZoomIn and onPreZoomOut compare against
	 * the same values to warn at the edges.
	 */
	private int maxLevel = 3, minLevel = 1;
	private String topicid = "", mapUrl = "";
	/**
	 * Map image size, read from the parent activity and passed to the MapWidget constructor.
	 */
	private int size_height = 0, size_width = 0;
	/**
	 * The host activity cast to TestMainActivity; it supplies the map path, size and destination
	 * values, and takes the title, map bar and bottom layout changes.
	 */
	private TestMainActivity parentActivity;

	private Layer layer1;
	/**
	 * Replaced on every initMapObjects call; it stays null until the first rebuild, which is what
	 * the null checks before hide() test.
	 */
	private Popup mapObjectInfoPopup;
	// 记录点坐标
	private Location[] points;
	/**
	 * Intrinsic height of the last pin drawable that set it; popups are placed pinHeight times
	 * density above a pin's point because pins are pivoted at their bottom centre. Not every icon
	 * branch updates it, so it can still hold the height of an earlier pin.
	 */
	private int pinHeight;
	/**
	 * screenWidth and smallScreenHeight are the centring spans for map.scrollBy: half of each is
	 * the point a selected pin is scrolled to. smallScreenHeight is 250dp, the compact height
	 * lin_back restores.
	 */
	private int screenHeight, screenWidth, smallScreenHeight, currentPoint;

	// 图片的编号
	private String picid = "51";

	// 各类目的地的图标
	private Bitmap bitmap51unseleted, bitmap51seleted, bitmap51filterbox_unseleted,
			bitmap52unseleted, bitmap52seleted, bitmap52filterbox_unseleted,
			bitmap53unseleted, bitmap53seleted, bitmap53filterbox_unseleted,
			bitmap54unseleted, bitmap54seleted, bitmap54filterbox_unseleted,
			bitmap55unseleted, bitmap55seleted, bitmap55filterbox_unseleted,
			bitmap56unseleted, bitmap56seleted, bitmap56filterbox_unseleted,
			bitmap57unseleted, bitmap57seleted, bitmap57filterbox_unseleted,
			bitmap58unseleted, bitmap58seleted, bitmap58filterbox_unseleted;

	// 图片是否显示，用于显示相应的图片和隐藏相应的图片
	private int int_scenic = 1, int_hotel = 0, int_food = 0, int_ent = 0,
			int_shopping = 0, int_transport = 0, int_life = 0, int_other = 0;

	/**
	 * Click counter for btn_tese: an even value opens the topic panel and an odd one closes it,
	 * and 0 also triggers a fresh fetch of the topic list. Selecting a category resets it to 0, so
	 * the list is fetched again after switching away. Example: 0 opens and fetches and becomes 1,
	 * then 1 closes and becomes 2, then 2 opens without fetching.
	 */
	private int check_tese = 0;
	/**
	 * Id of the destination shown in the detail card, set by onTouch and passed on when the card
	 * is tapped.
	 */
	private String destid = "";// 用于识别哪一个类型的目的地

	/**
	 * Current mode: one of the eight category names or "tese". onTouch shows the detail card for
	 * scenic, food, tese and hotel and a popup for the rest, and skips rebuilding the pins in
	 * "tese" mode.
	 */
	private String check_type = "scenic";// 选中的是哪一个目的地
	/**
	 * Id of the parent destination, from the parent activity; sent as "destid" with the child
	 * destination and topic list requests and passed to the MapWidget.
	 */
	private String dest_id = "";// 用于识别选中哪一个目的地

	/**
	 * Position of the selected pin in the current model, or -1 for none. addNotScalableMapObject
	 * compares it with each position to choose the selected icon, so it must be set before
	 * initModel whenever a selection should show.
	 */
	private int checked_id = -1;// 之前选中的点的ID
	/**
	 * Index into list_topic_around of the topic in the header. It starts at -1, so the first arrow
	 * press moves to 0 going forward or to the last topic going back.
	 */
	private int toicp_posit = -1;// 截取到的位置

	public static final String KEY_DEST = "key_dest";
	public static final String COM_DEST = "com_dest";
	/**
	 * Key and common child destinations from getChilds; message 6 builds list_all_dest from them,
	 * key entries first, which fixes the order in which the compact map's pins are numbered.
	 */
	private ArrayList<HashMap<String, Object>> list_importance_dest = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_common_dest = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_all_dest = new ArrayList<HashMap<String, Object>>();
	/**
	 * Records which list holds a highlighted row, so that selecting a row in one list clears the
	 * other.
	 */
	private boolean isKeyCheck = false;
	private boolean isCommonCheck = false;
	private int ap = 250;
	/**
	 * True while the compact map with the destination lists is shown (at start and after
	 * lin_back), false after btn_hide goes full screen. It chooses the popup layout, how pins are
	 * added, whether zooming re-centres and what a tap does.
	 */
	private boolean isFirst = true;// 第一次进入地图

	/**
	 * All view lookups happen later in onActivityCreated through getView(), which only works once
	 * this layout has been returned here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hand_map, container, false);
	}



	/**
	 * Reads the local type configuration off the main thread, then posts one message so that
	 * UIhandler hides the loading dialog that onActivityCreated showed.
	 */
	private class UIThread extends Thread {// 加载配置的线程

		public void run() {
			try {
				getConfig();
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("color", "黄色");
			msg.setData(data);
			UIhandler.sendMessage(msg);
		}
	}

	/**
	 * Receives MyThread's single message on the main thread. what 1 follows btn_hide: full-screen
	 * mode with the scenic list drawn under code "51" and the bottom bar shown. what 2 follows
	 * lin_back: compact mode with every destination drawn under map id "0" and the bottom bar
	 * hidden.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// Clears any selection first so the rebuilt scenic pins are drawn unselected and
				// no held pin from before is added back.
				checked_id = -1;
				objectChecked = null;
				map.centerMap();
				parentActivity.layout_bottom(true);
				lin_bottom.setVisibility(View.VISIBLE);
				lin_back.setVisibility(View.VISIBLE);
				initModel(dest_categorys_scenic, "51");
				break;
			case 2:
				map.centerMap();
				// Map id "0" gives key destinations their numbered icons in
				// addNotScalableMapObject.
				initModel(list_all_dest, "0");
				parentActivity.layout_bottom(false);
				lin_bottom.setVisibility(View.GONE);
				lin_back.setVisibility(View.GONE);
				break;
			}
		}

	};

	/**
	 * Handles messages on the main thread, where it was created, so the dialog can be hidden after
	 * UIThread's work.
	 */
	private class UIHandler extends Handler {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			DialogFactory.hideRequestDialog();
		}
	}

	/**
	 * isTrue lets MyThread's loop body run once: each click sets it to true before starting the
	 * thread, and the thread clears it at once.
	 */
	private boolean isTrue = true;
	/**
	 * Chooses MyThread's message: 0, set by btn_hide, sends what 1; any other value, 1 from
	 * lin_back, sends what 2.
	 */
	private int count = 0;

	/**
	 * Main-thread handler for results. what 1 shows the network error toast, 2 builds the topic
	 * list, 4 draws the topic's destinations, 5 redraws the map and 6 builds the destination lists
	 * and pins. The API callbacks and initModel post here so that view work stays on the main
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Once the fragment has left its screen there is nothing to draw on or to show a message over.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Uses the application context for the toast, so it does not hold the activity.
				Toast.makeText(getActivity().getApplicationContext(), "网络不给力!",Toast.LENGTH_SHORT).show();
				break;
			case 2:
				ListTese();
				break;
			case 4:
				// listtopicDests has to run first: initModel() draws the lvdata1 it rebuilds from
				// SetContent.getTopicDetail().
				listtopicDests();
				initModel();// 获取数据
				break;
			case 5:
				// postInvalidate may be called from any thread; initModel posts this after every
				// rebuild so the new layer contents are drawn.
				map.postInvalidate();
				break;
			// Runs once the child destinations are parsed. Key entries and then common entries are
			// appended to list_all_dest, a section with no entries is hidden, and then every
			// destination is filed under its categories.
			case 6:// 重点推荐+大家都在玩

				if (list_importance_dest.size() == 0) {
					rel_important.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < list_importance_dest.size(); i++) {

						list_all_dest.add(list_importance_dest.get(i));

					}
				}

				if (list_common_dest.size() == 0) {
					rel_common.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < list_common_dest.size(); i++) {

						list_all_dest.add(list_common_dest.get(i));

					}
				}

				// 按类别把目的地分组
				for (int i = 0; i < list_all_dest.size(); i++) {
					try {
						JSONArray cats = new JSONArray(list_all_dest
								.get(i).get("category").toString());
						for (int j = 0; j < cats.length(); j++) {
							String check_cata = cats.get(j).toString();
							if (check_cata.equals("scenic")) {
								dest_categorys_scenic.add(list_all_dest.get(i));
							} else if (check_cata.equals("hotel")) {
								dest_categorys_hotel.add(list_all_dest.get(i));
							} else if (check_cata.equals("food")) {
								dest_categorys_food.add(list_all_dest.get(i));
							} else if (check_cata.equals("ent")) {
								dest_categorys_ent.add(list_all_dest.get(i));
							} else if (check_cata.equals("shopping")) {
								dest_categorys_shopping.add(list_all_dest.get(i));
							} else if (check_cata.equals("transport")) {
								dest_categorys_transport.add(list_all_dest.get(i));
							} else if (check_cata.equals("life")) {
								dest_categorys_life.add(list_all_dest.get(i));
							} else if (check_cata.equals("other")) {
								dest_categorys_other.add(list_all_dest.get(i));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// A category button is shown only if at least one destination was filed under it.
				btn_scenic.setVisibility(dest_categorys_scenic.size() < 1 ? View.GONE : View.VISIBLE);
				btn_hotel.setVisibility(dest_categorys_hotel.size() < 1 ? View.GONE : View.VISIBLE);
				btn_food.setVisibility(dest_categorys_food.size() < 1 ? View.GONE : View.VISIBLE);
				btn_ent.setVisibility(dest_categorys_ent.size() < 1 ? View.GONE : View.VISIBLE);
				btn_shopping.setVisibility(dest_categorys_shopping.size() < 1 ? View.GONE : View.VISIBLE);
				btn_transport.setVisibility(dest_categorys_transport.size() < 1 ? View.GONE : View.VISIBLE);
				btn_life.setVisibility(dest_categorys_life.size() < 1 ? View.GONE : View.VISIBLE);
				btn_other.setVisibility(dest_categorys_other.size() < 1 ? View.GONE : View.VISIBLE);
				// Draws every destination in compact mode, then builds both lists; the two list
				// adapters exist only from this point on.
				initModel(list_all_dest, "0");
				setImportanceDest();
				setCommonDest();
				break;
			}
		}

	};


    /**
     * Wires the whole screen. Order matters: util must exist before initLanguage, the parent's map
     * values must be read before initMap builds the widget, initMap must come before
     * initMapListeners and centerMap, and the child destination request goes last because its
     * response fills views set up here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// Preferences named "saveUser", read next by initLanguage.
		util = new SharePreferenceUtil(this.getActivity(), "saveUser");
		initLanguage();
		parentActivity = (TestMainActivity) this.getActivity();
		app = (YWDApplication) this.getActivity().getApplicationContext();
		UIhandler = new UIHandler();

		screenWidth = ScreenUtils.getScreenWidth(this.getActivity());
		screenHeight = ScreenUtils.getScreenHeight(this.getActivity());
		// 250dp, the same height lin_back gives the map, used as the vertical span when centring a
		// pin.
		smallScreenHeight = DensityUtils.dp2px(this.getActivity()
				.getApplicationContext(), 250);
		img_dest_cover = (ImageView) this.getView().findViewById(
				R.id.img_dest_cover);
		tv_check_name = (TextView) this.getView()
				.findViewById(R.id.tv_check_name);
		tv_is_key_dest = (TextView) this.getView().findViewById(
				R.id.tv_is_key_dest);
		tv_top_title = (TextView) this.getView().findViewById(R.id.tv_top_title);
		lv_tese = (ListView) this.getView().findViewById(R.id.lv_tese);
		scenic_scroll_view = (StickyScrollView) this.getView().findViewById(
				R.id.scenic_scroll_view);
		scenic_scroll_view.setOverScrollMode(StickyScrollView.OVER_SCROLL_NEVER);
		mViewPager = (ViewPager) this.getActivity().findViewById(
				R.id.viewPager1);

		img_topic_type = (ImageView) this.getView().findViewById(
				R.id.img_topic_type);
		img_topic_cover = (ImageView) this.getView().findViewById(
				R.id.img_topic_cover);
		img_topic_title = (TextView) this.getView().findViewById(
				R.id.img_topic_title);
		layout_topic_top = (RelativeLayout) this.getView().findViewById(
				R.id.layout_topic_top);
		rel_important = (RelativeLayout) this.getView().findViewById(
				R.id.rel_important);
		rel_common = (RelativeLayout) this.getView().findViewById(
				R.id.rel_common);
		layout_topic_check = (RelativeLayout) this.getView().findViewById(
				R.id.layout_topic_check);
		// Tapping the topic header opens the topic detail screen in a new task.
		layout_topic_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						TeSeDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		lin_menu_tese = (LinearLayout) this.getView().findViewById(
				R.id.lin_menu_tese);
		lin_back = (LinearLayout) this.getView()
				.findViewById(R.id.lin_back);
		// Returns to the compact view: the map is shrunk to 250dp, both list selections are
		// cleared and the topic header hidden; MyThread with count 1 then has handler1 redraw
		// every destination and hide the bottom bar.
		lin_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				isTrue = true;
				count = 1;
				// Must be true before handler1 rebuilds, so initMapObjects inflates the compact
				// popup layout and pins are added straight to the layer.
				isFirst = true;
				layout_topic_top.setVisibility(View.GONE);
				parentActivity.setMapBar(false);
				importanceAdapter.setSelected(-1);
				importanceAdapter.notifyDataSetChanged();
				isKeyCheck = false;
				commonAdapter.setSelected(-1);

				commonAdapter.notifyDataSetChanged();
				isCommonCheck = false;
				// The cast relies on rootLayout sitting inside a RelativeLayout.
				RelativeLayout.LayoutParams layput = (LayoutParams) rootLayout
						.getLayoutParams();
				layput.height = DensityUtils.dp2px(getActivity()
						.getApplicationContext(), 250);
				rootLayout.setLayoutParams(layput);

				// The thread posts to handler1 only after a 1 ms sleep, so the rebuild runs after
				// this click handler has returned.
				MyThread sr2 = new MyThread();
				Thread td1 = new Thread(sr2, "td1");
				td1.start();

				// Asks for a redraw right away; the rebuild from handler1 posts its own redraw
				// later.
				handler.sendMessage(handler.obtainMessage(5));

			}
		});

		// The back button lives in the activity layout and closes the whole activity.
		ImageButton btn_back = (ImageButton) getActivity().findViewById(
				R.id.btn_map_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});

		img_hide = (ImageButton) this.getView().findViewById(R.id.img_hide);
		img_hide.setColorFilter(0xffb33e3e);

		// These must be read before initMap, which passes the map path, sizes, name and id to the
		// MapWidget.
		mapUrl = parentActivity.getMap_path();
		size_height = parentActivity.getSize_height();
		size_width = parentActivity.getSize_width();
		dest_id = parentActivity.getDest_id();
		dest_name = parentActivity.getDest_name();
		btn_tese = (ImageButton) this.getView().findViewById(R.id.btn_tese);
		// Toggles the topic panel with check_tese and, on the first opening, fetches the topic
		// list. Whatever the toggle does, every category button is drawn unselected and every
		// category counter reset to 0, so the next category click redraws its pins instead of
		// opening a menu.
		btn_tese.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An open type menu is dismissed and its reference dropped before the panel
				// changes.
				if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
					popupwindowmeun = null;
				}

				if (check_tese % 2 == 0) {
					parentActivity.setMapBar(true);
					check_type = "tese";
					lay_tese.setVisibility(View.VISIBLE);
					btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese_selected);

					if (check_tese == 0) {
						// get_topic_around appends, so the old list is cleared before the new
						// request.
						list_topic_around.clear();
						DialogFactory.showRequestDialog(getActivity());

						// Tagged "topic_around"; OnSuccess parses it and posts message 2, which
						// builds the topic list.
						YWDAPI.Get("/v2/topic/list").setTag("topic_around")
								.setBelong("bwg").addParam("destid", dest_id)
								.addParam("lang", language)
								.setCallback(YWDFragmentHandMap.this).execute();
					}
				} else {
					btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					lay_tese.setVisibility(View.GONE);
				}

				btn_scenic
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap51unseleted));
				btn_hotel
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap52unseleted));
				btn_food
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap53unseleted));
				btn_ent.setBackgroundDrawable(new BitmapDrawable(
						bitmap54unseleted));
				btn_shopping
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap55unseleted));
				btn_transport
						.setBackgroundDrawable(new BitmapDrawable(
								bitmap56unseleted));
				btn_life.setBackgroundDrawable(new BitmapDrawable(
						bitmap57unseleted));
				btn_other.setBackgroundDrawable(new BitmapDrawable(
						bitmap58unseleted));

				// Hides the full-screen destination card while the topic panel is in use.
				lay_dest_detail.setVisibility(View.GONE);
				int_scenic = 0;
				int_hotel = 0;
				int_food = 0;
				int_ent = 0;
				int_shopping = 0;
				int_transport = 0;
				int_life = 0;
				int_other = 0;
				check_tese++;
			}
		});

		// 上一个蒙层
		btn_front = (ImageButton) this.getView().findViewById(R.id.btn_front);
		// Moves toicp_posit up by one and wraps to 0 past the end. Example: with 3 topics, 2
		// becomes 0; from the initial -1 it becomes 0. The header is filled from that topic and
		// its detail is requested, after which message 4 draws its destinations. list_topic_around
		// must not be empty here.
		btn_front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toicp_posit = toicp_posit + 1;
				if (toicp_posit > list_topic_around.size() - 1) {
					toicp_posit = 0;
				}

				// topicid is kept in a field because the request below sends it.
				topicid = list_topic_around.get(toicp_posit).get("topicid")
						.toString();
				YWDImage.Create(getActivity(),
						list_topic_around.get(toicp_posit).get("logo")
								.toString(), 50, 50, 1, 50, false)
						.into(img_topic_cover);
				img_topic_title.setText(list_topic_around.get(toicp_posit)
						.get("title").toString());
				String type = list_topic_around.get(toicp_posit).get("type")
						.toString();
				// The topic type picks both the tese button image and the round type icon; a type
				// other than wan, gou, kan or chi leaves both as they were.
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
				DialogFactory.showRequestDialog(YWDFragmentHandMap.this
						.getActivity());
				// Tagged "get_topic"; on success OnSuccess posts message 4, which rebuilds lvdata1
				// and draws the topic's destinations.
				YWDAPI.Get("/v2/topic/get").setTag("get_topic")
						.setBelong("bwg").addParam("topicid", topicid)
						.addParam("lang", language)
						.setCallback(YWDFragmentHandMap.this).execute();
				// Keeps the highlighted row of the topic list in step with the header.
				topicAdapter.setSelectIndex(toicp_posit);
				topicAdapter.notifyDataSetChanged();
			}

		});
		// 下一个蒙层
		btn_topic_next = (ImageButton) this.getView().findViewById(
				R.id.btn_topic_next);
		// Moves toicp_posit down by one, wrapping below 0 to the last topic. Example: with 3
		// topics, 0 becomes 2, and the initial -1 also becomes 2. The header and request steps are
		// the same as for btn_front.
		btn_topic_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toicp_posit = toicp_posit - 1;
				if (toicp_posit < 0) {
					toicp_posit = list_topic_around.size() - 1;
				}

				topicid = list_topic_around.get(toicp_posit).get("topicid")
						.toString();
				YWDImage.Create(getActivity(),
						list_topic_around.get(toicp_posit).get("logo")
								.toString(), 50, 50, 1, 50, false)
						.into(img_topic_cover);
				img_topic_title.setText(list_topic_around.get(toicp_posit)
						.get("title").toString());
				String type = list_topic_around.get(toicp_posit).get("type")
						.toString();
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
				DialogFactory.showRequestDialog(YWDFragmentHandMap.this
						.getActivity());
				YWDAPI.Get("/v2/topic/get").setTag("get_topic")
						.setBelong("bwg").addParam("topicid", topicid)
						.addParam("lang", language)
						.setCallback(YWDFragmentHandMap.this).execute();
				topicAdapter.setSelectIndex(toicp_posit);
				topicAdapter.notifyDataSetChanged();
			}

		});
		
		lay_dest_detail = (LinearLayout) this.getView().findViewById(R.id.lay_dest_detail);
		lay_tese = (LinearLayout) this.getView().findViewById(R.id.lay_tese);
		// Tapping the card opens TestMainActivity for destid, passing the shown name and the type
		// "scenic".
		lay_dest_detail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogFactory.showRequestDialog(getActivity());
						Bundle setBundle = new Bundle();
						setBundle.putString("dest_name", tv_check_name.getText().toString());
						setBundle.putString("dest_id", destid);
						setBundle.putString("type", "scenic");
						Intent intent = new Intent(getActivity(),
								TestMainActivity.class);
						intent.putExtras(setBundle);
						startActivity(intent);
					}
				});
		
		// rootLayout must be set before initMap and before any lin_back or btn_hide click changes
		// its height.
		rootLayout = (FrameLayout) this.getView().findViewById(R.id.rootLayout);
		btn_hide = (LinearLayout) this.getView().findViewById(
				R.id.lin_hide);
		// Goes full screen: isFirst is false and count 0, so MyThread has handler1 draw the scenic
		// pins under "51" with the bottom bar shown, and the map takes the whole screen height.
		btn_hide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isTrue = true;
				isFirst = false;
				count = 0;
				MyThread sr2 = new MyThread();
				Thread td1 = new Thread(sr2, "td1");
				td1.start();

				RelativeLayout.LayoutParams layput = (LayoutParams) rootLayout
						.getLayoutParams();
				layput.height = ScreenUtils.getScreenHeight((getActivity()
						.getApplicationContext()));
				rootLayout.setLayoutParams(layput);

				handler.sendMessage(handler.obtainMessage(5));
			}
		});
		
		lv_importance_dest = (ListView) this.getView().findViewById(
				R.id.lv_importance_dest);
		// 一般
		lv_common_dest = (ListView) this.getView().findViewById(
				R.id.lv_common_dest);
		// Empty until the first initModel call replaces it.
		nextObjectId = 0;
		model = new MapObjectContainer();
		lin_bottom = (LinearLayout) this.getView().findViewById(
				R.id.lay_bottom);
		btn_scenic = (ImageButton) this.getView().findViewById(
				R.id.btn_scenic);
		btn_hotel = (ImageButton) this.getView().findViewById(R.id.btn_hotel);
		btn_food = (ImageButton) this.getView().findViewById(R.id.btn_food);
		btn_ent = (ImageButton) this.getView().findViewById(R.id.btn_ent);
		btn_shopping = (ImageButton) this.getView()
				.findViewById(R.id.btn_shopping);
		btn_transport = (ImageButton) this.getView().findViewById(
				R.id.btn_transport);
		btn_life = (ImageButton) this.getView().findViewById(R.id.btn_life);
		btn_other = (ImageButton) this.getView().findViewById(R.id.btn_other);
		// All eight buttons share onClick(View), which switches on the view id.
		btn_scenic.setOnClickListener(this);
		btn_hotel.setOnClickListener(this);
		btn_food.setOnClickListener(this);
		btn_ent.setOnClickListener(this);
		btn_shopping.setOnClickListener(this);
		btn_transport.setOnClickListener(this);
		btn_life.setOnClickListener(this);
		btn_other.setOnClickListener(this);

		// On first creation the category lists are still empty here, because message 6 fills them
		// after the request sent at the end of this method; these checks hide all eight buttons
		// until message 6 shows the ones with data.
		if (dest_categorys_scenic.size() < 1) {
			btn_scenic.setVisibility(View.GONE);
		}
		if (dest_categorys_hotel.size() < 1) {
			btn_hotel.setVisibility(View.GONE);
		}
		if (dest_categorys_food.size() < 1) {
			btn_food.setVisibility(View.GONE);
		}
		if (dest_categorys_ent.size() < 1) {
			btn_ent.setVisibility(View.GONE);
		}
		if (dest_categorys_shopping.size() < 1) {
			btn_shopping.setVisibility(View.GONE);
		}
		if (dest_categorys_transport.size() < 1) {
			btn_transport.setVisibility(View.GONE);
		}
		if (dest_categorys_life.size() < 1) {
			btn_life.setVisibility(View.GONE);
		}
		if (dest_categorys_other.size() < 1) {
			btn_other.setVisibility(View.GONE);
		}

		// 设置景点默认选中
		String iconUrl51_unseleted = "filterbar_unselected51";
		// Each category has a selected and an unselected filter bar image, named with its code 51
		// to 58; getLoacalBitmap returns null for any file it cannot read.
		String iconUrl51_seleted = "filterbar_selected51";
		bitmap51unseleted = getLoacalBitmap(DBDIR + iconUrl51_unseleted
				+ ".png1");
		bitmap51seleted = getLoacalBitmap(DBDIR + iconUrl51_seleted + ".png1");
		// 设置宾馆默认图片
		String iconUrl52_unseleted = "filterbar_unselected52";
		String iconUrl52_seleted = "filterbar_selected52";
		bitmap52unseleted = getLoacalBitmap(DBDIR + iconUrl52_unseleted
				+ ".png1");
		bitmap52seleted = getLoacalBitmap(DBDIR + iconUrl52_seleted + ".png1");
		// 设置餐饮默认图片
		String iconUrl53_unseleted = "filterbar_unselected53";
		String iconUrl53_seleted = "filterbar_selected53";
		bitmap53unseleted = getLoacalBitmap(DBDIR + iconUrl53_unseleted
				+ ".png1");
		bitmap53seleted = getLoacalBitmap(DBDIR + iconUrl53_seleted + ".png1");
		// 设置娱乐默认图片
		String iconUrl54_unseleted = "filterbar_unselected54";
		String iconUrl54_seleted = "filterbar_selected54";
		bitmap54unseleted = getLoacalBitmap(DBDIR + iconUrl54_unseleted
				+ ".png1");
		bitmap54seleted = getLoacalBitmap(DBDIR + iconUrl54_seleted + ".png1");
		// 设置购物默认图片
		String iconUrl55_unseleted = "filterbar_unselected55";
		String iconUrl55_seleted = "filterbar_selected55";
		bitmap55unseleted = getLoacalBitmap(DBDIR + iconUrl55_unseleted
				+ ".png1");
		bitmap55seleted = getLoacalBitmap(DBDIR + iconUrl55_seleted + ".png1");
		// 设置交通默认图片
		String iconUrl56_unseleted = "filterbar_unselected56";
		String iconUrl56_seleted = "filterbar_selected56";
		bitmap56unseleted = getLoacalBitmap(DBDIR + iconUrl56_unseleted
				+ ".png1");
		bitmap56seleted = getLoacalBitmap(DBDIR + iconUrl56_seleted + ".png1");
		// 设置便民默认图片
		String iconUrl57_unseleted = "filterbar_unselected57";
		String iconUrl57_seleted = "filterbar_selected57";
		bitmap57unseleted = getLoacalBitmap(DBDIR + iconUrl57_unseleted
				+ ".png1");
		bitmap57seleted = getLoacalBitmap(DBDIR + iconUrl57_seleted + ".png1");
		// 设置其他默认图片
		String iconUrl58_unseleted = "filterbar_unselected58";
		String iconUrl58_seleted = "filterbar_selected58";
		bitmap58unseleted = getLoacalBitmap(DBDIR + iconUrl58_unseleted
				+ ".png1");
		bitmap58seleted = getLoacalBitmap(DBDIR + iconUrl58_seleted + ".png1");

		// The filter box images are shown on the menu's "all" row for the active category.
		String icon51filterbox_unseleted = "filterbox_unselected51";
		bitmap51filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon51filterbox_unseleted + ".png1");
		String icon52filterbox_unseleted = "filterbox_unselected52";
		bitmap52filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon52filterbox_unseleted + ".png1");
		String icon53filterbox_unseleted = "filterbox_unselected53";
		bitmap53filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon53filterbox_unseleted + ".png1");
		String icon54filterbox_unseleted = "filterbox_unselected54";
		bitmap54filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon54filterbox_unseleted + ".png1");
		String icon55filterbox_unseleted = "filterbox_unselected55";
		bitmap55filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon55filterbox_unseleted + ".png1");
		String icon56filterbox_unseleted = "filterbox_unselected56";
		bitmap56filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon56filterbox_unseleted + ".png1");
		String icon57filterbox_unseleted = "filterbox_unselected57";
		bitmap57filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon57filterbox_unseleted + ".png1");
		String icon58filterbox_unseleted = "filterbox_unselected58";
		bitmap58filterbox_unseleted = getLoacalBitmap(DBDIR
				+ icon58filterbox_unseleted + ".png1");
		// Scenic starts as the selected category, which matches int_scenic starting at 1 so the
		// first scenic click opens its menu instead of redrawing.
		btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
		btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
		btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
		btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
		btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
		btn_shopping
				.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
		btn_transport
				.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
		btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
		btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
		
		// Must come before initMapListeners and map.centerMap, which both use the widget it
		// creates.
		initMap( savedInstanceState);
		parentActivity.setText(dest_name + "—子景点");
		if (!"ch".equals(language)) {
			parentActivity.hideView();
		} else {
			parentActivity.showView();
		}
		// 监听事件
		initMapListeners();
		map.centerMap();
		// The dialog is hidden by UIhandler once UIThread has loaded the type configuration.
		DialogFactory.showRequestDialog(getActivity());
		thread = new UIThread();
		// Starts reading the configuration. The child destination request that follows is tagged
		// "childs", asks for the "guide" field, and on success leads to message 6.
		thread.start();
		// 服务
		YWDAPI.Get("/v2/dest/childs").setTag("childs").setBelong("bwg")
				.addParam("destid", dest_id).addParam("field", "guide")
				.addParam("lang", language).setCallback(this).execute();
    }

    /**
     * Uses the saved language, or getFirstLanguage when the saved value is the empty string.
     */
    private void initLanguage() {
        String lang = this.util.getLanguage();
        if (lang.equals("")) {
            this.language = this.util.getFirstLanguage();
        } else {
            this.language = this.util.getLanguage();
        }
    }


    /**
     * Parses the child destination response into list_importance_dest and list_common_dest and
     * returns true on success. Both lists are cleared once the root object and its "error" field
     * have been read; an "error" other than "false" returns false with them empty, and a
     * JSONException part way returns false keeping the entries added so far.
     */
    private boolean getChilds(String results) {
        try {
            boolean parsed;
            JSONObject jo_root = new JSONObject(results);
            String tag = jo_root.getString("error");
            list_importance_dest.clear();
            list_common_dest.clear();
            if (tag.equals("false")) {
                JSONObject jo_dest = new JSONObject(jo_root.getString("dest"));
                // Throws, failing the whole parse, when the "dest" object has no "guides" key.
                jo_dest.getString("guides");
                JSONArray jsonArray = new JSONArray(jo_root.getString("childs"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo1 = (JSONObject) jsonArray.opt(i);
                    String is_key_dest = jo1.getString("is_key_dest");
                    // Each child becomes one map; initModel, the list adapters and the category
                    // grouping in message 6 all read these keys.
                    HashMap<String, Object> hashMap = new HashMap();
                    hashMap.put("destid", jo1.getString("destid"));
                    hashMap.put("name", jo1.getString("name"));
                    hashMap.put("poitype", jo1.getString("poitype"));
                    hashMap.put("cover", jo1.getString("cover"));
                    hashMap.put("type", jo1.getString("type"));
                    String ss = jo1.getString("scenic");
                    // org.json returns the text "null" for a JSON null, so a child without scenic
                    // data gets empty levels and ticket "false".
                    if (ss.equals("null")) {
                        hashMap.put("levels", "");
                        hashMap.put("ticket", "false");
                    } else {
                        JSONObject jo2 = new JSONObject(jo1.getString("scenic"));
                        hashMap.put("levels", jo2.getString("levels"));
                        hashMap.put("ticket", jo2.getString("ticket"));
                    }
                    hashMap.put("dest_types", jo1.getString("dest_types"));
                    hashMap.put("category", jo1.getString("category"));
                    // Index 0 is longitude and index 1 latitude; a null value stores "-1" for
                    // both, and an empty array leaves both keys out.
                    String str_baidu = jo1.getString("baidu_lnglat");
                    if (str_baidu.equals("null")) {
                        hashMap.put("myLon", "-1");
                        hashMap.put("myLat", "-1");
                    } else {
                        JSONArray baidu_lnglat = jo1.getJSONArray("baidu_lnglat");
                        if (baidu_lnglat.length() > 0) {
                            hashMap.put("myLon", baidu_lnglat.get(0));
                            hashMap.put("myLat", baidu_lnglat.get(1));
                        }
                    }
                    hashMap.put("is_key_dest", is_key_dest);
                    String str_xy = jo1.getString("xy");
                    // Map positions are stored only when the parent activity has a hand-drawn map;
                    // a null xy stores -500 for both, which the list click handlers treat as
                    // having no position.
                    if (this.parentActivity.isHas_hand_map()) {
                        if (!str_xy.equals("null")) {
                            JSONArray xy = jo1.getJSONArray("xy");
                            if (xy.length() > 0) {
                                hashMap.put("x", xy.get(0));
                                hashMap.put("y", xy.get(1));
                            }
                        } else {
                            hashMap.put("x", -500);
                            hashMap.put("y", -500);
                        }
                        // Key destinations are always kept; a non-key child is kept only if its
                        // category array contains "scenic", and is dropped otherwise.
                        if (is_key_dest.equals("true")) {
                            list_importance_dest.add(hashMap);
                        } else {
                            boolean isScenic = false;
                            JSONArray category = jo1.getJSONArray("category");
                            for (int j = 0; j < category.length(); j++) {
                                String str_category = category.getString(j);
                                if (str_category.equals("scenic")) {
                                    isScenic = true;
                                }
                            }
                            if (isScenic) {
                                list_common_dest.add(hashMap);
                            }
                        }
                    } else if (is_key_dest.equals("true")) {
                        list_importance_dest.add(hashMap);
                    } else {
                        boolean isScenic2 = false;
                        JSONArray category2 = jo1.getJSONArray("category");
                        for (int j2 = 0; j2 < category2.length(); j2++) {
                            String str_category2 = category2.getString(j2);
                            if (str_category2.equals("scenic")) {
                                isScenic2 = true;
                            }
                        }
                        if (isScenic2) {
                            list_common_dest.add(hashMap);
                        }
                    }
                }
                parsed = true;
            } else {
                parsed = false;
            }
            return parsed;
        } catch (JSONException e) {
            return false;
        }
    }


    /**
     * Builds the key destination list. Its height is set to 65dp per row so every row shows inside
     * the outer scroll view; 4 rows give 260dp. A row click highlights it, clears the common list,
     * and selects the pin with the same index.
     */
    private void setImportanceDest() {
        int height = list_importance_dest.size();
        ViewGroup.LayoutParams params = this.lv_importance_dest.getLayoutParams();
        params.height = DensityUtils.dp2px(getActivity(), height * 65);
        this.lv_importance_dest.setLayoutParams(params);
        this.importanceAdapter = new ListImportanceDestAdapter(getActivity(), list_importance_dest);
        this.lv_importance_dest.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.lv_importance_dest.setAdapter(this.importanceAdapter);
        this.lv_importance_dest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWDFragmentHandMap.this.importanceAdapter.setSelected(position);
                YWDFragmentHandMap.this.importanceAdapter.notifyDataSetChanged();
                isKeyCheck = true;
                if (isCommonCheck) {
                    commonAdapter.setSelected(-1);
                    commonAdapter.notifyDataSetChanged();
                    isCommonCheck = false;
                }
                YWDFragmentHandMap.this.checked_id = position;
                // An x of -500 means the destination has no map position, so the pins are redrawn
                // with nothing selected and nothing is centred.
                if (list_importance_dest.get(checked_id).get("x").equals(-500)) {
                    checked_id = -1;
                    initModel(list_all_dest, "0");
                    return;
                }
                // Read before initModel replaces the model; the coordinates stay valid because the
                // rebuild uses the same list.
                MapObjectModel objectModel = model.getObjectById(checked_id);
                // Redraws with checked_id set, so this pin gets the selected icon and pinHeight
                // holds that icon's height.
                initModel(list_all_dest, "0");
                double density = YWDApplication.density;
                int x = xToScreenCoords(objectModel.getX());
                // Screen position of the pin's top: the model point is the pin's bottom centre, so
                // pinHeight times density is taken off y.
                int y = yToScreenCoords(objectModel.getY()) - ((int) (pinHeight * density));
                showLocationsPopup(objectModel, x, y, objectModel.getCaption());
                // Scrolls the pin to the centre of the compact map. Example: a pin at screen x 700
                // on a 1080 wide screen scrolls by 700 − 540 = 160.
                map.scrollBy(x - (screenWidth / 2), y - (smallScreenHeight / 2));
            }
        });
    }


    /**
     * Builds the common destination list at 50dp per row, with the same click handling as the key
     * list.
     */
    private void setCommonDest() {
        int height = list_common_dest.size();
        ViewGroup.LayoutParams params = this.lv_common_dest.getLayoutParams();
        params.height = DensityUtils.dp2px(getActivity(), height * 50);
        this.lv_common_dest.setLayoutParams(params);
        this.lv_common_dest.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.commonAdapter = new ListCommonDestAdapter(getActivity(), list_common_dest);
        this.lv_common_dest.setAdapter(this.commonAdapter);
        this.lv_common_dest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWDFragmentHandMap.this.commonAdapter.setSelected(position);
                YWDFragmentHandMap.this.commonAdapter.notifyDataSetChanged();
                isCommonCheck = true;
                if (isKeyCheck) {
                    importanceAdapter.setSelected(-1);
                    importanceAdapter.notifyDataSetChanged();
                    isKeyCheck = false;
                }
                // map object ids list the key destinations first, then the common ones
                YWDFragmentHandMap.this.checked_id = YWDFragmentHandMap.this.list_importance_dest.size() + position;
                // A "guide" entry, like one at -500, only redraws with nothing selected. Example
                // of the offset: with 3 key destinations, common row 1 gives checked_id 3 + 1 = 4.
                if (list_common_dest.get(position).get("type").toString().equals("guide")) {
                    checked_id = -1;
                    initModel(list_all_dest, "0");
                } else if (list_common_dest.get(position).get("x").equals(-500)) {
                    checked_id = -1;
                    initModel(list_all_dest, "0");
                } else {
                    MapObjectModel objectModel = model.getObjectById(checked_id);
                    initModel(list_all_dest, "0");
                    double density = YWDApplication.density;
                    int x = xToScreenCoords(objectModel.getX());
                    int y = yToScreenCoords(objectModel.getY()) - ((int) (pinHeight * density));
                    showLocationsPopup(objectModel, x, y, objectModel.getCaption());
                    map.scrollBy(x - (screenWidth / 2), y - (smallScreenHeight / 2));
                }
            }
        });
    }

    /**
     * Shows the topic list with its count in the title and wires row clicks. A click fills the
     * header, requests that topic's detail (message 4 then draws its destinations), hides the list
     * and steps check_tese. Example: check_tese is 1 after opening and becomes 2, so the next tese
     * button click opens the panel again without refetching.
     */
    private void ListTese() {
        this.tv_top_title.setText(this.dest_name + "景区旅游特色(" + list_topic_around.size() + ")项");
        this.topicAdapter = new ListAroundTopicAdapter(getActivity(), this.list_topic_around);
        this.lv_tese.setAdapter(this.topicAdapter);
        this.lv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWDFragmentHandMap.this.toicp_posit = position;
                YWDFragmentHandMap.this.layout_topic_top.setVisibility(View.VISIBLE);
                YWDFragmentHandMap.this.topicid = YWDFragmentHandMap.this.list_topic_around.get(position).get("topicid").toString();
                DialogFactory.showRequestDialog(getActivity());
                YWDAPI.Get("/v2/topic/get").setTag("get_topic").setBelong("bwg").addParam("topicid", topicid).addParam("lang", language).setCallback(YWDFragmentHandMap.this).execute();
                YWDImage.Create(getActivity(), list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1, 50, false).into(img_topic_cover);
                img_topic_title.setText(list_topic_around.get(toicp_posit).get("title").toString());
                String type = list_topic_around.get(toicp_posit).get("type").toString();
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


    /**
     * The map saves its own state; initMap passes savedInstanceState back into the MapWidget
     * constructor.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.map.saveState(outState);
    }

    /**
     * Creates the MapWidget with the parent's map path and size, sets zoom and gesture options,
     * adds it beneath everything else in rootLayout, and creates the one layer that initMapObjects
     * fills.
     */
    private void initMap(Bundle savedInstanceState) {
        boolean wideScreen = true;
        // clear the map library's logo through reflection
        try {
            // Any failure in this reflection step is printed and ignored, so the map is built
            // either way.
            Class cls = Class.forName("org.misaza.bwg.com.ls.widgets.map.utils.Resources");
            Object newInstance = cls.newInstance();
            Field declaredField = cls.getDeclaredField("LOGO");
            declaredField.setAccessible(true);
            declaredField.set(newInstance, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ScreenUtils.getScreenWidth(getActivity()) < 1000)
            wideScreen = false;


        Log.e("BrowseMapActivity", "initMap: " + size_width + "," + size_height);
        // savedInstanceState lets the widget restore what onSaveInstanceState saved.
        this.map = new MapWidget(savedInstanceState, getActivity(), this.mapUrl, 2, this.size_width, this.size_height, this.dest_name, this.dest_id);
        this.map.setId(MAP_ID);
        this.map.setBackgroundColor(Color.parseColor("#E5E3DF"));
        OfflineMapConfig config = this.map.getConfig();
        config.setZoomBtnsVisible(false);
        config.setPinchZoomEnabled(true);
        config.setFlingEnabled(true);
        config.setMapCenteringEnabled(false);
        config.setMaxZoomLevelLimit(this.maxLevel);
        config.setMinZoomLevelLimit(this.minLevel);
        FrameLayout layout = (FrameLayout) getView().findViewById(R.id.rootLayout);
        // Index 0 puts the map beneath the popups and views already in rootLayout.
        layout.addView(this.map, 0);
        layout.setBackgroundColor(Color.parseColor("#E5E3DF"));
        // LAYER1_ID must match the id initMapObjects later asks for.
        this.map.createLayer(LAYER1_ID);
    }

    /**
     * Rebuilds the pins from lvdata under the given map id. When a popup exists it and the card
     * are hidden; model and dest_name_detail start empty, and only entries whose poitype is dest,
     * cesuo, tingchechang or canyindian become pins, numbered 0, 1, 2 in list order. mapid decides
     * the icons in addNotScalableMapObject.
     */
    private void initModel(ArrayList<HashMap<String, Object>> lvdata, String mapid) {
        this.dest_name_detail.clear();
        // Stored so onTouch can rebuild the same set after the selection changes.
        this.check_date = lvdata;
        this.check_mapid = mapid;
        if (this.mapObjectInfoPopup != null) {
            this.lay_dest_detail.setVisibility(View.GONE);
            this.mapObjectInfoPopup.hide();
        }
        this.model = new MapObjectContainer();
        this.nextObjectId = 0;
        // only these POI types become map objects; k is the id of the next one
        int k = 0;
        for (int i = 0; i < lvdata.size(); i++) {
            String poitype = lvdata.get(i).get("poitype").toString();
            // List x and y are scaled by 4 into map coordinates: x 120 becomes 480 and the -500
            // placeholder becomes -2000. Both must be integer text, or Integer.valueOf throws.
            int x = Integer.valueOf(lvdata.get(i).get("x").toString()) * 4;
            int y = Integer.valueOf(lvdata.get(i).get("y").toString()) * 4;
            String myLon = lvdata.get(i).get("myLon").toString();
            String myLat = lvdata.get(i).get("myLat").toString();
            if (poitype.equals("dest") || poitype.equals("cesuo") || poitype.equals("tingchechang")
                    || poitype.equals("canyindian")) {
                // k counts only accepted entries, so pin k and dest_name_detail entry k describe
                // the same destination.
                MapObjectModel objectModel = new MapObjectModel(k, x, y, lvdata.get(i).get("name").toString(), myLon, myLat);
                this.model.addObject(objectModel);
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("destid", lvdata.get(i).get("destid").toString());
                hashMap.put("name", lvdata.get(i).get("name").toString());
                hashMap.put("category", lvdata.get(i).get("category").toString());
                hashMap.put("poitype", lvdata.get(i).get("poitype").toString());
                hashMap.put("dest_types", lvdata.get(i).get("dest_types").toString());
                hashMap.put("cover", lvdata.get(i).get("cover").toString());
                hashMap.put("is_key_dest", lvdata.get(i).get("is_key_dest").toString());
                this.dest_name_detail.add(hashMap);
                k++;
            }
        }
        // dest_name_detail, not lvdata, is passed so each pin's is_key_dest is read at the pin's
        // own index.
        initMapObjects(mapid, this.dest_name_detail);
        this.handler.sendMessage(this.handler.obtainMessage(5));
    }

    /**
     * Topic version of initModel: every lvdata1 entry becomes a pin with no poitype filter, and
     * the pins use map id "600", which picks icons from the topic type. check_mapid is left as it
     * was.
     */
    private void initModel() {
        dest_name_detail.clear();
        check_date = lvdata1;
        if (mapObjectInfoPopup != null) {
            lay_dest_detail.setVisibility(View.GONE);
            mapObjectInfoPopup.hide();
        }
        model = new MapObjectContainer();
        nextObjectId = 0;
        int k = 0;//标记一个相同的nextObjectId
        for (int i = 0; i < lvdata1.size(); i++) {
            lvdata1.get(i).get("poitype").toString();
            // Entries from listtopicDests hold x and y as the text "-500" when the topic gives no
            // position, so such pins sit at -2000.
            int x = Integer.valueOf(lvdata1.get(i).get("x").toString()) * 4;
            int y = Integer.valueOf(lvdata1.get(i).get("y").toString()) * 4;
            String myLon = lvdata1.get(i).get("myLon").toString();
            String myLat = lvdata1.get(i).get("myLat").toString();
            MapObjectModel objectModel = new MapObjectModel(k, x, y, lvdata1.get(i).get("name").toString(), myLon, myLat);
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
        // lvdata1 can be passed here because every entry became a pin, so its indexes match the
        // model's.
        initMapObjects("600", lvdata1);

        handler.sendMessage(handler.obtainMessage(5));
    }

    /**
     * Replaces the popup and fills the layer from model. The popup layout depends on isFirst, and
     * a new Popup is created on each call. lvdata must have at least as many entries as the model,
     * since entry i supplies pin i's is_key_dest.
     */
    private void initMapObjects(String mapid, ArrayList<HashMap<String, Object>> lvdata) {

        View view;
        if (isFirst) {
            view = getActivity().getLayoutInflater().inflate(
                    R.layout.map_point_detail_all_map,
                    null);
        } else {
            view = getActivity().getLayoutInflater().inflate(
                    R.layout.map_point_detail,
                    null);
        }
        mapObjectInfoPopup = new Popup(getActivity(), view, (FrameLayout) getView().findViewById(R.id.rootLayout));

        layer1 = map.getLayerById(LAYER1_ID);
        // Old pins are removed so only the current model is drawn.
        layer1.clearAll();

        for (int i = 0; i < model.size(); i++) {

            addNotScalableMapObject(model.getObject(i), layer1, i, mapid, lvdata.get(i).get("is_key_dest").toString());
        }
    }

    // Adds a non-scalable pin object to the map
    private void addNotScalableMapObject(int x, int y, Layer layer, int posit, String mapid, String type) {
        // Chooses the pin icon and adds the pin. Map id "600" uses the current topic type's icon.
        // Map id "0" uses a numbered icon, "line_map_dest" + (posit + 1), for key destinations and
        // a plain dest icon otherwise. Any other id uses the key destination image, or for other
        // destinations an icon named by their single type id, falling back to the map id. Each
        // choice has a selected variant used when posit equals checked_id.
        Drawable drawable = null;
        if (mapid.equals("600")) {
            try {
                // Both the empty and the non-empty dest_types paths end in the same four-way
                // choice on the topic type, with kan for any type other than chi, wan or gou.
                if (dest_name_detail.get(posit).get("dest_types").toString().equals("")) {

                    String topic_type = SetContent.getTopicDetail().getType();

                    if (topic_type.equals("chi")) {

                        drawable = new BitmapDrawable(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.map_chi));

                    } else if (topic_type.equals("wan")) {
                        drawable = new BitmapDrawable(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.map_wan));
                    } else if (topic_type.equals("gou")) {
                        drawable = new BitmapDrawable(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.map_gou));
                    } else {
                        drawable = new BitmapDrawable(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.map_kan));
                    }

                } else {
                    // dest_types text that is not a JSON array throws here; the exception is
                    // printed and drawable stays null.
                    JSONArray jsonArray = new JSONArray(dest_name_detail.get(posit).get("dest_types").toString());
                    if (jsonArray.length() > 1 || jsonArray.length() == 0) {

                        String topic_type = SetContent.getTopicDetail().getType();
                        if (topic_type.equals("chi")) {

                            drawable = new BitmapDrawable(
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.map_chi));

                        } else if (topic_type.equals("wan")) {
                            drawable = new BitmapDrawable(
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.map_wan));
                        } else if (topic_type.equals("gou")) {
                            drawable = new BitmapDrawable(
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.map_gou));
                        } else {
                            drawable = new BitmapDrawable(
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.map_kan));
                        }

                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(0);
                            String typeid = jsonObject.getString("typeid");

                            String topic_type = SetContent.getTopicDetail().getType();
                            if (topic_type.equals("chi")) {

                                drawable = new BitmapDrawable(
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.map_chi));

                            } else if (topic_type.equals("wan")) {
                                drawable = new BitmapDrawable(
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.map_wan));
                            } else if (topic_type.equals("gou")) {
                                drawable = new BitmapDrawable(
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.map_gou));
                            } else {
                                drawable = new BitmapDrawable(
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.map_kan));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (mapid.equals("0")) {
            if (checked_id == posit) {
                if (type.equals("true")) {
                    // Example: the third pin, posit 2, of a key destination uses
                    // line_map_dest_selected3.png1 when selected and line_map_dest3.png1
                    // otherwise.
                    drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "line_map_dest_selected" + (posit + 1) + ".png1"));
                } else {
                    drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "poi_dest_selected.png1"));
                }
                // pinHeight is taken from the selected pin here, the pin the popup is placed over.
                pinHeight = drawable.getIntrinsicHeight();
            } else {
                if (type.equals("true")) {
                    drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "line_map_dest" + (posit + 1) + ".png1"));
                    pinHeight = drawable.getIntrinsicHeight();
                } else {
                    drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "poi_dest.png1"));
                }
            }
        } else if (dest_name_detail.get(posit).get("is_key_dest").equals("true")) {
            if (checked_id == posit) {
                drawable = new BitmapDrawable(DBDIR + "pic/poi_keydest_selected1.png");
            } else {
                drawable = new BitmapDrawable(DBDIR + "pic/poi_keydest1.png");
            }

            pinHeight = drawable.getIntrinsicHeight();
        } else {


            try {
                JSONArray jsonArray = new JSONArray(dest_name_detail.get(posit).get("dest_types").toString());
                // With zero or several types the icon is named after the map id, e.g.
                // map_unselected53.png1 for id "53"; with exactly one type it is named after that
                // type's id.
                if (jsonArray.length() > 1 || jsonArray.length() == 0) {
                    if (checked_id == posit) {
                        drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "map_selected" + mapid + ".png1"));
                    } else {
                        getLoacalBitmap(DBDIR + "map_unselected" + mapid + ".png1");
                        drawable = new BitmapDrawable(DBDIR + "map_unselected" + mapid + ".png1");
                    }
                    pinHeight = drawable.getIntrinsicHeight();
                } else {
                    // With exactly one type the loop runs once, reading index 0.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(0);
                        String typeid = jsonObject.getString("typeid");
                        if (checked_id == posit) {
                            drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "map_selected" + typeid + ".png1"));
                        } else {
                            drawable = new BitmapDrawable(DBDIR + "map_unselected" + typeid + ".png1");
                        }
                        pinHeight = drawable.getIntrinsicHeight();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        // In compact mode every pin is added in order. In full-screen mode the selected pin is
        // held in objectChecked and added only once posit reaches the last model index.
        if (isFirst) {
            // PIVOT_BOTTOM_CENTER makes (x, y) the pin's tip, which is why popups are lifted by
            // pinHeight.
            MapObject object1 = new MapObject(nextObjectId,
                    drawable,
                    new Point(x, y),
                    PivotFactory.createPivotPoint(drawable, PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER),
                    true, false);
            layer.addMapObject(object1);
            nextObjectId++;
        } else {
            if (checked_id == posit) {
                objectChecked = new MapObject(nextObjectId,
                        drawable,
                        new Point(x, y),
                        PivotFactory.createPivotPoint(drawable, PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER),
                        true, false);
            } else {

                MapObject object2 = new MapObject(nextObjectId,
                        drawable,
                        new Point(x, y),
                        PivotFactory.createPivotPoint(drawable, PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER),
                        true, false);
                layer.addMapObject(object2);
            }
            // The selected pin is added last so that it is drawn on top
            if ((model.size() == posit + 1) & (objectChecked != null)) {
                layer.addMapObject(objectChecked);
            }


            // The id advances for the held pin as well, so ids still match positions.
            nextObjectId++;
        }


    }

    // Adds a non-scalable pin object to the map
    private void addNotScalableMapObject(MapObjectModel objectModel, Layer layer, int posit, String mapid, String type) {
        // Passes the model's map coordinates, which initModel already scaled by 4.
        addNotScalableMapObject(objectModel.getX(), objectModel.getY(), layer, posit, mapid, type);
    }

    // Creates listeners for map touches (general), map scrolls, etc.
    private void initMapListeners() {
        // onTouch listener
        map.setOnMapTouchListener(this);
        // Returns false so the MapWidget still gets every event; the listener only stops the
        // ViewPager from taking the gesture between a down and the matching up or cancel.
        map.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        // zoom in, zoom out listeners
        map.addMapEventsListener(this);

        // scroll listener
        map.setOnMapScrolledListener(new OnMapScrollListener() {
            @Override
            public void onScrolledEvent(MapWidget v, MapScrolledEvent event) {
                handleOnMapScroll(v, event);
            }
        });

        // location change listener (does nothing)
        map.setOnLocationChangedListener(new OnLocationChangedListener() {
            @Override
            public void onLocationChanged(MapWidget v, Location loc) {
            }
        });
    }

    // Called when user scrolls the map
    private void handleOnMapScroll(MapWidget v, MapScrolledEvent event) {
        // dx and dy are the scroll step; a visible popup is moved by the same amount so it stays
        // over its pin.
        int dx = event.getDX();
        int dy = event.getDY();

        // Scroll the objectInfoPopup along
        if (mapObjectInfoPopup != null && mapObjectInfoPopup.isVisible()) {
            mapObjectInfoPopup.moveBy(dx, dy);
        }
    }

    // Called, before map zoom is executed
    @Override
    public void onPreZoomIn() {
        // Example: at level 2 with maxLevel 3, 2 + 1 == 3, so the toast shows as the map zooms
        // into the last allowed level.
        Log.i("BrowseMapActivity", "onPreZoomIn()");
        // Hide the objectInfoPopup (because it has to be reloaded after rescaling the model
        // and cannot be easily scrolled)
        if (mapObjectInfoPopup != null) {
            lay_dest_detail.setVisibility(View.GONE);
            mapObjectInfoPopup.hide();
        }

        // Show error message, if max zoom level is reached
        if (map.getZoomLevel() + 1 == maxLevel) {
            Toast.makeText(getActivity(), "已放大到最大级别",
                    Toast.LENGTH_LONG).show();
        }
    }

    // Called, before map zoom out is executed
    @Override
    public void onPreZoomOut() {
        // Mirror of onPreZoomIn: at level 2 with minLevel 1, 2 − 1 == 1, so the toast shows.
        Log.i("BrowseMapActivity", "onPreZoomOut()");
        // Hide the objectInfoPopup (because it has to be reloaded after rescaling the model
        // and cannot be easily scrolled)
        if (mapObjectInfoPopup != null) {
            lay_dest_detail.setVisibility(View.GONE);
            mapObjectInfoPopup.hide();
        }

        // Show error message, if min zoom level is reached
        if (map.getZoomLevel() - 1 == minLevel) {
            Toast.makeText(getActivity(), "已缩小到最小级别",
                    Toast.LENGTH_LONG).show();
        }
    }

    // Called, after map zoom in
    @Override
    public void onPostZoomIn() {
        // Only in compact mode: after the scale changes the selected pin is redrawn and scrolled
        // back to the centre, with its popup placed from the new scale. It reads the model entry
        // at checked_id before the rebuild.
        Log.i("BrowseMapActivity", "onPostZoomIn()");
        if (isFirst) {
            MapObjectModel objectModel = model.getObjectById(checked_id);
            // Reload the model
            initModel(list_all_dest, "0");
            // Show info popup for model location
            double density = YWDApplication.density;
            int mapX = xToScreenCoords(objectModel.getX());
            int mapY = yToScreenCoords(objectModel.getY()) - (int) (pinHeight * density);
            showLocationsPopup(objectModel, mapX, mapY, objectModel.getCaption());
            map.scrollBy(mapX - screenWidth / 2, mapY - smallScreenHeight / 2);
        }

    }

    // Called, after map zoom out
    @Override
    public void onPostZoomOut() {
        // Same re-centring as onPostZoomIn, after zooming out.
        Log.i("BrowseMapActivity", "onPostZoomOut()");
        if (isFirst) {
            MapObjectModel objectModel = model.getObjectById(checked_id);
            // Reload the model
            initModel(list_all_dest, "0");
            // Show info popup for model location
            double density = YWDApplication.density;
            int mapX = xToScreenCoords(objectModel.getX());
            int mapY = yToScreenCoords(objectModel.getY()) - (int) (pinHeight * density);

            showLocationsPopup(objectModel, mapX, mapY, objectModel.getCaption());
            map.scrollBy(mapX - screenWidth / 2, mapY - smallScreenHeight / 2);
        }
    }

    @Override
    public void onTouch(MapWidget v, MapTouchedEvent event) {
        // Handles taps on the map, using only the first touched object. In compact mode the pin is
        // selected, redrawn and centred with its popup, and the key list row with the same index
        // highlighted. In full-screen mode the pins are redrawn from check_date unless in "tese"
        // mode, and the card or a popup is shown. A tap on empty map clears the selection.
        ArrayList<ObjectTouchEvent> objs;
        objs = event.getTouchedObjectIds();
        if (objs.size() > 0) {
            // Object touched
            event.getMapX();
            event.getMapY();
            int screenX = event.getScreenX();
            int screenY = event.getScreenY();

            ObjectTouchEvent objEvent = event.getTouchedObjectIds().get(0);
            objEvent.getLayerId();

            // Object ids are the ints taken from nextObjectId, which equal model ids.
            Integer touchedObjId = (Integer) objEvent.getObjectId();
            MapObjectModel objectModel = model.getObjectById(touchedObjId);


            if (objectModel != null) {
                if (isFirst) {
                    // Set before initModel so the touched pin is drawn with its selected icon.
                    checked_id = touchedObjId;
                    initModel(list_all_dest, "0");
                    double density = YWDApplication.density;
                    int mapX = xToScreenCoords(objectModel.getX());
                    int mapY = yToScreenCoords(objectModel.getY()) - (int) (pinHeight * density);
                    showLocationsPopup(objectModel, mapX, mapY, objectModel.getCaption());
                    map.scrollBy(mapX - screenWidth / 2, mapY - smallScreenHeight / 2);

                    // Highlights key list row checked_id, treating the pin index as a row of that
                    // list.
                    importanceAdapter.setSelected(checked_id);
                    importanceAdapter.notifyDataSetChanged();
                    isKeyCheck = true;
                    if (isCommonCheck) {
                        commonAdapter.setSelected(-1);
                        commonAdapter.notifyDataSetChanged();
                        isCommonCheck = false;
                    }
                    // Scroll the list so that the selected entry is visible
                    if (checked_id > 3) {
                        // Rows are 65dp, so pin index 5 scrolls to 65dp times 4; indexes 0 to 3
                        // leave the scroll where it is.
                        scenic_scroll_view
                                .scrollTo(
                                        0,
                                        DensityUtils.dp2px(
                                                getActivity(),
                                                65.0F) * (checked_id - 1));
                    }
                } else {

                    checked_id = touchedObjId;

                    // In "tese" mode the topic pins stay as drawn; the other modes rebuild with
                    // the new checked_id.
                    if (!check_type.equals("tese")) {
                        initModel(check_date, check_mapid);
                    }

                    double density = YWDApplication.density;
                    int mapX = xToScreenCoords(objectModel.getX());
                    int mapY = yToScreenCoords(objectModel.getY()) - (int) (pinHeight * density);
                    // These four modes fill the card from dest_name_detail at the touched id; the
                    // other modes show the popup above the pin.
                    if (check_type.equals("scenic") || check_type.equals("food") || check_type.equals("tese") || check_type.equals("hotel")) {
                        YWDImage.Create(
                                getActivity(),
                                dest_name_detail.get(touchedObjId).get("cover").toString(), 300, 200, 1, 50, false)
                                .into(img_dest_cover);
                        tv_check_name.setText(dest_name_detail.get(touchedObjId).get("name").toString());
                        destid = dest_name_detail.get(touchedObjId).get("destid").toString();
                        // The key badge shows only for key destinations.
                        if (dest_name_detail.get(touchedObjId).get("is_key_dest").toString().equals("true")) {
                            tv_is_key_dest.setVisibility(View.VISIBLE);
                        } else {
                            tv_is_key_dest.setVisibility(View.GONE);
                        }
                        lay_dest_detail.setVisibility(View.VISIBLE);
                    } else {
                        showLocationsPopup(objectModel, mapX, mapY, objectModel.getCaption());
                    }
                }


            } else {
                // Touched object is not in the model => show the popup where the user touched
                showLocationsPopup(objectModel, screenX, screenY, "Shows where user touched");
            }

        } else if (mapObjectInfoPopup != null) {
            // User clicked somewhere on the map/screen => hide mapObjectInfoPopup
            checked_id = -1;

            // Empty tap: compact mode redraws all destinations with nothing selected; full-screen
            // mode also drops the held pin, redraws unless in "tese" mode, hides the card and
            // resets its cover image.
            if (isFirst) {
                initModel(list_all_dest, "0");
            } else {
                objectChecked = null;
                if (!check_type.equals("tese")) {
                    initModel(check_date, check_mapid);
                }

                lay_dest_detail.setVisibility(View.GONE);
                img_dest_cover.setImageResource(R.drawable.no_pic);
            }

            mapObjectInfoPopup.hide();


        }
    }

    /**
     * Show the info popup of a model object that was touched.
     */
    private void showLocationsPopup(MapObjectModel objectModel, int screenX, int screenY, String comment) {
        // Places the popup at the given screen point in rootLayout. It uses the mapObjectInfoPopup
        // that initMapObjects created, so a rebuild must have run first.
        FrameLayout mapLayout = (FrameLayout) getView().findViewById(R.id.rootLayout);

        // Hide the other popup
        if (mapObjectInfoPopup != null) {
            mapObjectInfoPopup.hide();
        }

        // Sets the text of the popup
        mapObjectInfoPopup.setInfo(objectModel, comment);

        // show the popup
        mapObjectInfoPopup.show(mapLayout, screenX, screenY);
    }

    //-----------------------------------------------------------------------------------------------------------------
// Method to calc coords from map coords to screen coords
//-----------------------------------------------------------------------------------------------------------------
    private int xToScreenCoords(int mapX) {
        // Example: map x 480 at scale 1.5 with scrollX 200 gives 480 × 1.5 − 200 = 520; the cast
        // drops any fraction.
        return (int) (mapX * map.getScale() - map.getScrollX());
    }

    //-----------------------------------------------------------------------------------------------------------------
// Method to calc coords from map coords to screen coords
//-----------------------------------------------------------------------------------------------------------------
    private int yToScreenCoords(int mapY) {
        // Same conversion on the y axis, using scrollY.
        return (int) (mapY * map.getScale() - map.getScrollY());
    }

    /**
     * 初始化菜单
     */
    public void initmPopupWindowMeunView(final ArrayList<HashMap<String, Object>> dest_types, final ArrayList<HashMap<String, Object>> lvdata) {
        // 获取自定义布局文件的视图
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popview_meun_item_1, null, false);
        // Builds the type menu for one category, as wide as the screen and as tall as the screen
        // less 50dp. The "all" row redraws the whole category; rows one to fifteen stand for
        // dest_types entries 0 to 14 and each draws only the category's destinations of that type.
        int w = ScreenUtils.getScreenWidth(getActivity());
        int h = ScreenUtils.getScreenHeight(getActivity()) - DensityUtils.dp2px(getActivity(), 50.0F);

        popupwindowmeun = new PopupWindow(customView, w, h);
        // 设置动画效果
        popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
        // A touch that reaches the content view itself closes the menu; returning false leaves the
        // event unconsumed.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
                return false;
            }
        });


        LinearLayout lay_btn_all = (LinearLayout) customView.findViewById(R.id.lay_btn_all);
        lay_btn_all.setVisibility(View.VISIBLE);
        // Puts the category image back, redraws every destination in lvdata with picid as the map
        // id, so icons fall back to the category code, and closes the menu.
        lay_btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the current category's button back to its selected bitmap, undoing any
                // type bar image that an earlier row click set. The chain maps "51" to "58" onto
                // btn_scenic, btn_hotel, btn_food, btn_ent, btn_shopping, btn_transport, btn_life
                // and btn_other, in that order.
                if (picid.equals("51")) {
                    btn_scenic.setBackgroundDrawable(
                            new BitmapDrawable(bitmap51seleted));
                } else if (picid.equals("52")) {
                    btn_hotel.setBackgroundDrawable(
                            new BitmapDrawable(bitmap52seleted));
                } else if (picid.equals("53")) {
                    btn_food.setBackgroundDrawable(
                            new BitmapDrawable(bitmap53seleted));
                } else if (picid.equals("54")) {
                    btn_ent.setBackgroundDrawable(
                            new BitmapDrawable(bitmap54seleted));
                } else if (picid.equals("55")) {
                    btn_shopping.setBackgroundDrawable(
                            new BitmapDrawable(bitmap55seleted));
                } else if (picid.equals("56")) {
                    btn_transport.setBackgroundDrawable(
                            new BitmapDrawable(bitmap56seleted));
                } else if (picid.equals("57")) {
                    btn_life.setBackgroundDrawable(
                            new BitmapDrawable(bitmap57seleted));
                } else if (picid.equals("58")) {
                    btn_other.setBackgroundDrawable(
                            new BitmapDrawable(bitmap58seleted));
                }

                // onClick sets picid to one of the eight codes before opening this menu, so one
                // branch runs.
                if (picid.equals("51")) {
                    initModel(lvdata, "51");
                } else if (picid.equals("52")) {
                    initModel(lvdata, "52");
                } else if (picid.equals("53")) {
                    initModel(lvdata, "53");
                } else if (picid.equals("54")) {
                    initModel(lvdata, "54");
                } else if (picid.equals("55")) {
                    initModel(lvdata, "55");
                } else if (picid.equals("56")) {
                    initModel(lvdata, "56");
                } else if (picid.equals("57")) {
                    initModel(lvdata, "57");
                } else if (picid.equals("58")) {
                    initModel(lvdata, "58");
                }
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }

            }
        });

        // The "all" row shows the active category's filter box image.
        ImageView img_all = (ImageView) customView.findViewById(R.id.img_all);
        if (picid.equals("51")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap51filterbox_unseleted));
        } else if (picid.equals("52")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap52filterbox_unseleted));
        } else if (picid.equals("53")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap53filterbox_unseleted));
        } else if (picid.equals("54")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap54filterbox_unseleted));
        } else if (picid.equals("55")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap55filterbox_unseleted));
        } else if (picid.equals("56")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap56filterbox_unseleted));
        } else if (picid.equals("57")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap57filterbox_unseleted));
        } else if (picid.equals("58")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap58filterbox_unseleted));
        }

        // size decides how many type rows are filled, at most fifteen.
        int size = dest_types.size();
        if (size > 0) {
            // Row one: dest_types entry 0. The loop below collects into data_one every destination
            // whose dest_types array holds an object with this typeid; a destination whose
            // dest_types cannot be parsed is left out. Example: of three destinations, two listing
            // the type give data_one a size of 2.
            LinearLayout lay_btn_one = (LinearLayout) customView.findViewById(R.id.lay_btn_one);
            String typeid = dest_types.get(0).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types1", typeid + "");
                            is = true;
                        }
                    }
                    // is is reset after each destination, so one match does not carry over to the
                    // next.
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A type with no destinations in this category hides its row.
            if (data_one.size() > 0) {
                lay_btn_one.setVisibility(View.VISIBLE);
            } else {
                lay_btn_one.setVisibility(View.GONE);
            }


            lay_btn_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Draws only the matching destinations with the typeid as map id, so their
                    // pins get that type's icons.
                    initModel(data_one, dest_types.get(0).get("typeid").toString());
                    // The active category's bottom button takes this type's filter bar image until
                    // the "all" row or a category click restores it.
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(0).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            // The row's label and box image come from the same dest_types entry.
            TextView tv_one = (TextView) customView.findViewById(R.id.tv_one);
            tv_one.setText(dest_types.get(0).get("name").toString());
            ImageView img_one = (ImageView) customView.findViewById(R.id.img_one);
            Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(0).get("typeid").toString() + ".png1");
            img_one.setBackgroundDrawable(new BitmapDrawable(bitmapone));
        }
        // Row two uses dest_types entry 1 with the same filter, visibility and click steps as row
        // one.
        if (size > 1) {
            LinearLayout lay_btn_two = (LinearLayout) customView.findViewById(R.id.lay_btn_two);
            String typeid = dest_types.get(1).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types2", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_two.setVisibility(View.VISIBLE);
            } else {
                lay_btn_two.setVisibility(View.GONE);
            }

            lay_btn_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data_one is a new final list per row, so each row's click keeps its own
                    // filtered set after this method returns.
                    initModel(data_one, dest_types.get(1).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(1).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_two = (TextView) customView.findViewById(R.id.tv_two);
            tv_two.setText(dest_types.get(1).get("name").toString());
            ImageView img_two = (ImageView) customView.findViewById(R.id.img_two);
            Bitmap bitmaptwo = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(1).get("typeid").toString() + ".png1");
            img_two.setBackgroundDrawable(new BitmapDrawable(bitmaptwo));
        }
        // Row three, from dest_types entry 2; the typeid compared in the loop is read once, before
        // the loop.
        if (size > 2) {
            LinearLayout lay_btn_three = (LinearLayout) customView.findViewById(R.id.lay_btn_three);
            String typeid = dest_types.get(2).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types3", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_three.setVisibility(View.VISIBLE);
            } else {
                lay_btn_three.setVisibility(View.GONE);
            }

            lay_btn_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dest_types.get(2) is read again at click time, from the list reference this
                    // method captured.
                    initModel(data_one, dest_types.get(2).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(2).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_three = (TextView) customView.findViewById(R.id.tv_three);
            tv_three.setText(dest_types.get(2).get("name").toString());
            ImageView img_three = (ImageView) customView.findViewById(R.id.img_three);
            Bitmap bitmapthree = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(2).get("typeid").toString() + ".png1");
            img_three.setBackgroundDrawable(new BitmapDrawable(bitmapthree));
        }

        // Row four, from dest_types entry 3.
        if (size > 3) {
            LinearLayout lay_btn_four = (LinearLayout) customView.findViewById(R.id.lay_btn_four);
            String typeid = dest_types.get(3).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types4", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_four.setVisibility(View.VISIBLE);
            } else {
                lay_btn_four.setVisibility(View.GONE);
            }
            lay_btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // initModel also stores data_one in check_date, so a later tap in full-screen
                    // mode rebuilds just this filtered set.
                    initModel(data_one, dest_types.get(3).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(3).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_four = (TextView) customView.findViewById(R.id.tv_four);
            tv_four.setText(dest_types.get(3).get("name").toString());
            ImageView img_four = (ImageView) customView.findViewById(R.id.img_four);
            Bitmap bitmapfour = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(3).get("typeid").toString() + ".png1");
            img_four.setBackgroundDrawable(new BitmapDrawable(bitmapfour));
        }
        // Row five, from dest_types entry 4.
        if (size > 4) {
            LinearLayout lay_btn_five = (LinearLayout) customView.findViewById(R.id.lay_btn_five);
            String typeid = dest_types.get(4).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types5", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_five.setVisibility(View.VISIBLE);
            } else {
                lay_btn_five.setVisibility(View.GONE);
            }

            lay_btn_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typeid also becomes check_mapid, which onTouch passes back to initModel
                    // so the type icons stay after a tap.
                    initModel(data_one, dest_types.get(4).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(4).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_five = (TextView) customView.findViewById(R.id.tv_five);
            tv_five.setText(dest_types.get(4).get("name").toString());
            ImageView img_five = (ImageView) customView.findViewById(R.id.img_five);
            Bitmap bitmapfive = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(4).get("typeid").toString() + ".png1");
            img_five.setBackgroundDrawable(new BitmapDrawable(bitmapfive));
        }
        // Row six, from dest_types entry 5.
        if (size > 5) {
            LinearLayout lay_btn_six = (LinearLayout) customView.findViewById(R.id.lay_btn_six);
            String typeid = dest_types.get(5).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types5", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_six.setVisibility(View.VISIBLE);
            } else {
                lay_btn_six.setVisibility(View.GONE);
            }

            lay_btn_six.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category counter is not changed here, so the next click on the category
                    // button opens the menu again.
                    initModel(data_one, dest_types.get(5).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(5).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_six = (TextView) customView.findViewById(R.id.tv_six);
            tv_six.setText(dest_types.get(5).get("name").toString());
            ImageView img_six = (ImageView) customView.findViewById(R.id.img_six);
            Bitmap bitmapsix = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(5).get("typeid").toString() + ".png1");
            img_six.setBackgroundDrawable(new BitmapDrawable(bitmapsix));
        }
        // Row seven, from dest_types entry 6.
        if (size > 6) {
            LinearLayout lay_btn_seven = (LinearLayout) customView.findViewById(R.id.lay_btn_seven);
            String typeid = dest_types.get(6).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types7", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_seven.setVisibility(View.VISIBLE);
            } else {
                lay_btn_seven.setVisibility(View.GONE);
            }

            lay_btn_seven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // initModel keeps only entries whose poitype it accepts, so a visible row can
                    // draw fewer pins than data_one holds.
                    initModel(data_one, dest_types.get(6).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(6).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_seven = (TextView) customView.findViewById(R.id.tv_seven);
            tv_seven.setText(dest_types.get(6).get("name").toString());
            ImageView img_seven = (ImageView) customView.findViewById(R.id.img_seven);
            Bitmap bitmapsevnn = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(6).get("typeid").toString() + ".png1");
            img_seven.setBackgroundDrawable(new BitmapDrawable(bitmapsevnn));
        }
        // Row eight, from dest_types entry 7.
        if (size > 7) {
            LinearLayout lay_btn_eight = (LinearLayout) customView.findViewById(R.id.lay_btn_eight);

            String typeid = dest_types.get(7).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types8", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_eight.setVisibility(View.VISIBLE);
            } else {
                lay_btn_eight.setVisibility(View.GONE);
            }

            lay_btn_eight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar image name is built from the typeid: typeid T gives
                    // filterbar_selectedT.png1, read by getLoacalBitmap.
                    initModel(data_one, dest_types.get(7).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(7).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_eight = (TextView) customView.findViewById(R.id.tv_eight);
            tv_eight.setText(dest_types.get(7).get("name").toString());
            ImageView img_eight = (ImageView) customView.findViewById(R.id.img_eight);
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(7).get("typeid").toString() + ".png1");
            img_eight.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
        // Row nine, from dest_types entry 8.
        if (size > 8) {
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_nine);

            String typeid = dest_types.get(8).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types9", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_nine.setVisibility(View.VISIBLE);
            } else {
                lay_btn_nine.setVisibility(View.GONE);
            }

            lay_btn_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like every row, the click handler closes the menu only if it is still
                    // showing, then drops the reference.
                    initModel(data_one, dest_types.get(8).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(8).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_nine);
            tv_nine.setText(dest_types.get(8).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_nine);
            Bitmap bitmapnine = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(8).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapnine));
        }
        // Tenth row, from dest_types.get(9).
        if (size > 9) {
            LinearLayout lay_btn_ten = (LinearLayout) customView.findViewById(R.id.lay_btn_ten);

            // typeid is this row's key both for the filter and for the icon file names.
            String typeid = dest_types.get(9).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types10", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    // A destination whose dest_types fail to parse is left out of this row only;
                    // each row parses every destination's text again.
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_ten.setVisibility(View.VISIBLE);
            } else {
                lay_btn_ten.setVisibility(View.GONE);
            }

            lay_btn_ten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initModel(data_one, dest_types.get(9).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(9).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_ten = (TextView) customView.findViewById(R.id.tv_ten);
            tv_ten.setText(dest_types.get(9).get("name").toString());
            ImageView img_ten = (ImageView) customView.findViewById(R.id.img_ten);
            Bitmap bitmapten = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(9).get("typeid").toString() + ".png1");
            img_ten.setBackgroundDrawable(new BitmapDrawable(bitmapten));
        }

        // Row eleven, from dest_types entry 10.
        if (size > 10) {
            LinearLayout lay_btn_eleven = (LinearLayout) customView.findViewById(R.id.lay_btn_eleven);

            String typeid = dest_types.get(10).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types11", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_eleven.setVisibility(View.VISIBLE);
            } else {
                lay_btn_eleven.setVisibility(View.GONE);
            }

            lay_btn_eleven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraw first, then restyle the button, then close the menu: the order every
                    // row follows.
                    initModel(data_one, dest_types.get(10).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(10).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_eleven = (TextView) customView.findViewById(R.id.tv_eleven);
            tv_eleven.setText(dest_types.get(10).get("name").toString());
            ImageView img_eleven = (ImageView) customView.findViewById(R.id.img_eleven);
            Bitmap bitmapeleven = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(10).get("typeid").toString() + ".png1");
            img_eleven.setBackgroundDrawable(new BitmapDrawable(bitmapeleven));
        }

        // Twelfth row, from dest_types.get(11).
        if (size > 11) {
            LinearLayout lay_btn_twelve = (LinearLayout) customView.findViewById(R.id.lay_btn_twelve);

            String typeid = dest_types.get(11).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types12", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Hidden rows cannot be clicked, so only types that have destinations in this category
            // are offered.
            if (data_one.size() > 0) {
                lay_btn_twelve.setVisibility(View.VISIBLE);
            } else {
                lay_btn_twelve.setVisibility(View.GONE);
            }

            lay_btn_twelve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initModel(data_one, dest_types.get(11).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(11).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_twelve = (TextView) customView.findViewById(R.id.tv_twelve);
            tv_twelve.setText(dest_types.get(11).get("name").toString());
            ImageView img_twelve = (ImageView) customView.findViewById(R.id.img_twelve);
            Bitmap bitmaptwelve = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(11).get("typeid").toString() + ".png1");
            img_twelve.setBackgroundDrawable(new BitmapDrawable(bitmaptwelve));
        }
        // Thirteenth row, from dest_types.get(12).
        if (size > 12) {
            LinearLayout lay_btn_thirteen = (LinearLayout) customView.findViewById(R.id.lay_btn_thirteen);

            String typeid = dest_types.get(12).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types13", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_thirteen.setVisibility(View.VISIBLE);
            } else {
                lay_btn_thirteen.setVisibility(View.GONE);
            }

            lay_btn_thirteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // initModel hides any open popup and the card before drawing, so a detail
                    // shown before the menu opened is closed.
                    initModel(data_one, dest_types.get(12).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(12).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_thirteen = (TextView) customView.findViewById(R.id.tv_thirteen);
            tv_thirteen.setText(dest_types.get(12).get("name").toString());
            ImageView img_thirteen = (ImageView) customView.findViewById(R.id.img_thirteen);
            Bitmap bitmapthirteen = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(12).get("typeid").toString() + ".png1");
            img_thirteen.setBackgroundDrawable(new BitmapDrawable(bitmapthirteen));
        }
        // Fourteenth row, from dest_types.get(13).
        if (size > 13) {
            LinearLayout lay_btn_fourteen = (LinearLayout) customView.findViewById(R.id.lay_btn_fourteen);

            String typeid = dest_types.get(13).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types14", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_fourteen.setVisibility(View.VISIBLE);
            } else {
                lay_btn_fourteen.setVisibility(View.GONE);
            }

            lay_btn_fourteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every destination here lists this typeid T, so a non-key pin's icon name
                    // ends in T whether it has one type or several: map_unselectedT.png1, or
                    // map_selectedT.png1 once tapped.
                    initModel(data_one, dest_types.get(13).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(13).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            TextView tv_fourteen = (TextView) customView.findViewById(R.id.tv_fourteen);
            tv_fourteen.setText(dest_types.get(13).get("name").toString());
            ImageView img_fourteen = (ImageView) customView.findViewById(R.id.img_fourteen);
            Bitmap bitmapfourteen = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(13).get("typeid").toString() + ".png1");
            img_fourteen.setBackgroundDrawable(new BitmapDrawable(bitmapfourteen));
        }
        // Fifteenth and last row, from dest_types.get(14). Any dest_types entry past this one gets
        // no row.
        if (size > 14) {
            LinearLayout lay_btn_fifteen = (LinearLayout) customView.findViewById(R.id.lay_btn_fifteen);

            String typeid = dest_types.get(14).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types15", typeid + "");
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_fifteen.setVisibility(View.VISIBLE);
            } else {
                lay_btn_fifteen.setVisibility(View.GONE);
            }

            lay_btn_fifteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initModel(data_one, dest_types.get(14).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(14).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            // The row's text and box image are filled even when the row is hidden.
            TextView tv_fifteen = (TextView) customView.findViewById(R.id.tv_fifteen);
            tv_fifteen.setText(dest_types.get(14).get("name").toString());
            ImageView img_fifteen = (ImageView) customView.findViewById(R.id.img_fifteen);
            Bitmap bitmapfifteen = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(14).get("typeid").toString() + ".png1");
            img_fifteen.setBackgroundDrawable(new BitmapDrawable(bitmapfifteen));
        }
    }

    /**
     * 底部分类按钮：首次点击切换地图节点并高亮按钮，再次点击开关弹出菜单
     */
    @Override
    public void onClick(View v) {
        // Every button click clears the pin selection first, so any redraw that follows shows
        // nothing selected.
        checked_id = -1;
        objectChecked = null;
        switch (v.getId()) {
            // Scenic, code "51". With int_scenic 0 the category is selected: an open menu is
            // closed, the scenic pins drawn, its button highlighted and the topic panel reset.
            // Otherwise the click toggles the type menu: an open menu is closed, and a closed one
            // is built and shown under the bottom bar. Example: int_scenic 1 with no menu open
            // shows the menu and becomes 2.
            case R.id.btn_scenic://--景点
                picid = "51";
                check_type = "scenic";
                parentActivity.setText(dest_name + "—子景点");
                parentActivity.setMapBar(false);
                if (int_scenic == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                           popupwindowmeun.dismiss();
                        }
                    }
                    initModel(dest_categorys_scenic, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    check_tese = 0;
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_scenic % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                       popupwindowmeun.dismiss();
                       // break here leaves the whole switch, so int_scenic and the other counters
                       // keep their values and the next click opens the menu again.
                       break;
                    }
                    Log.i("dest_types_scenic",dest_types_scenic.size()+"");
                    Log.i("dest_types_scenic",dest_categorys_scenic.size()+"");
                    // The menu is built anew each time, so its rows reflect the current lists.
                    initmPopupWindowMeunView(dest_types_scenic,dest_categorys_scenic);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_scenic,dest_categorys_scenic);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }

                // Counting this click and zeroing the others means a first click on another
                // category redraws it instead of opening a menu.
                int_scenic++;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;

                break;
            // Hotel, code "52", with the same pattern; here check_tese is reset on every path that
            // reaches the counters, while the scenic case resets it only when selecting.
            case R.id.btn_hotel://--酒店

                picid = "52";
                check_type = "hotel";
                parentActivity.setText(dest_name + "—酒店");
                parentActivity.setMapBar(false);
                if (int_hotel == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    // Draws the hotel list under code "52", so non-key pins without exactly one
                    // type use the map icons named with 52.
                    initModel(dest_categorys_hotel, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52seleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_hotel % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                      popupwindowmeun.dismiss();
                      break;
                    }
                    initmPopupWindowMeunView(dest_types_hotel,dest_categorys_hotel);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_hotel,dest_categorys_hotel);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                int_scenic = 0;
                int_hotel++;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                check_tese = 0;
                break;
            // Food, code "53"; check_type is set before picid here, which makes no difference
            // since neither is read until initModel.
            case R.id.btn_food://--饮食
                check_type = "food";
                parentActivity.setText(dest_name + "—食物");
                parentActivity.setMapBar(false);
                picid = "53";
                if (int_food == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    // A food pin tapped later in full-screen mode opens the detail card, since
                    // check_type is "food".
                    initModel(dest_categorys_food, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53seleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_food % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_food,dest_categorys_food);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_food,dest_categorys_food);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                int_scenic = 0;
                int_hotel = 0;
                int_food++;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                check_tese = 0;
                break;
            // Entertainment, code "54", following the same select-then-toggle pattern.
            case R.id.btn_ent://--娱乐
                check_type = "ent";
                picid = "54";
                parentActivity.setText(dest_name + "—娱乐");
                parentActivity.setMapBar(false);
                if (int_ent == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    // Tapping an ent pin later shows a popup instead of the card, since onTouch
                    // keeps the card for scenic, food, tese and hotel.
                    initModel(dest_categorys_ent, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54seleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_ent % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_ent,dest_categorys_ent);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {

                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_ent,dest_categorys_ent);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;
                int_ent++;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                check_tese = 0;
                break;
            // Shopping, code "55".
            case R.id.btn_shopping://--购物

                check_type = "shopping";
                picid = "55";
                parentActivity.setText(dest_name + "—购物");
                parentActivity.setMapBar(false);
                if (int_shopping == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    initModel(dest_categorys_shopping, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55seleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_shopping % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    // The menu rows come from dest_types_shopping, which getConfig filled from the
                    // configuration file's shopping types.
                    initmPopupWindowMeunView(dest_types_shopping,dest_categorys_shopping);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_shopping,dest_categorys_shopping);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping++;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                check_tese = 0;

                break;
            // Transport, code "56", following the same pattern.
            case R.id.btn_transport://--交通
                    check_type = "transport";
                    picid = "56";
                    parentActivity.setText(dest_name + "—交通");
                    parentActivity.setMapBar(false);
                    if (int_transport == 0) {
                        if (popupwindowmeun != null) {
                            if (popupwindowmeun.isShowing()) {
                                popupwindowmeun.dismiss();
                            }
                        }
                        // The transport list was filled by message 6 from destinations whose
                        // category array contains "transport".
                        initModel(dest_categorys_transport, picid);
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56seleted));
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                        btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                        lay_tese.setVisibility(View.GONE);
                        layout_topic_top.setVisibility(View.GONE);
                    } else if (int_transport % 2 == 1) {
                        if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_transport,dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    } else {
                        if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_transport,dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }
                    int_scenic = 0;
                    int_hotel = 0;
                    int_food = 0;
                    int_ent = 0;
                    int_shopping = 0;
                    int_transport++;
                    int_life = 0;
                    int_other = 0;
                    check_tese = 0;

                break;
            // Life, code "57".
            case R.id.btn_life://--生活
                check_type = "life";
                parentActivity.setText(dest_name + "—生活");
                parentActivity.setMapBar(false);
                picid = "57";
                if (int_life == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    // Draws the life list under code "57"; its pins show the popup rather than the
                    // card when tapped.
                    initModel(dest_categorys_life, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57seleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_life % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_life,dest_categorys_life);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {

                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_life,dest_categorys_life);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                //将其他按钮点击状态都设为0
                check_tese = 0;
                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life++;
                int_other = 0;

                break;
            // Other, code "58", the last category button.
            case R.id.btn_other://--其他
                check_type = "other";
                picid = "58";
                parentActivity.setText(dest_name + "—其他");
                parentActivity.setMapBar(false);
                if (int_other == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    // Draws the other list under code "58"; the title shown comes from dest_name
                    // plus the category label.
                    initModel(dest_categorys_other, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58seleted));
                    check_tese = 0;
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_other % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_other,dest_categorys_other);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {

                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_other,dest_categorys_other);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                check_tese = 0;
                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other++;

                break;

            default:
                break;
        }

	}

	/**
	 * Decodes an image file at the given path. Returns null when the file is missing or cannot be
	 * read, printing the exception, and when the bytes do not decode. It is static and uses no
	 * fragment state.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
			fis.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	/**
	 * Runs on UIThread. Reads DEST_TYPES_FILE as UTF-8, files each "dest_types" entry under its
	 * category list and also in dest_types_all, then reads "dest_categorys" from the same text
	 * into dest_categorys. Each entry gets typeid, category, name and six empty icon keys. A
	 * JSONException ends parsing quietly, keeping whatever was added.
	 */
	private void getConfig() {
		String save_dest_types = Utils.file2String("utf-8", DEST_TYPES_FILE);
		Utils.file2String("utf-8", DEST_CATEGORYS_FILE);
		try {
			JSONObject jsonObject = new JSONObject(save_dest_types);
			JSONArray dest_types_array = new JSONArray(
					jsonObject.getString("dest_types"));
			for (int i = 0; i < dest_types_array.length(); i++) {
				JSONObject obj = (JSONObject) dest_types_array.opt(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("typeid", obj.getString("typeid"));
				map.put("category", obj.getString("category"));
				map.put("name", obj.getString("name"));

				map.put("map_unselected", "");
				map.put("map_selected", "");
				map.put("filterbox_unselected","");
				map.put("filterbox_selected","");
				map.put("filterbar_unselected","");
				map.put("filterbar_selected","");
				
				// A category outside the eight names is kept only in dest_types_all.
				if (obj.getString("category").equals("scenic")) {
					dest_types_scenic.add(map);
				} else if (obj.getString("category").equals("hotel")) {
					dest_types_hotel.add(map);
				} else if (obj.getString("category").equals("food")) {
					dest_types_food.add(map);
				} else if (obj.getString("category").equals("ent")) {
					dest_types_ent.add(map);
				} else if (obj.getString("category").equals("shopping")) {
					dest_types_shopping.add(map);
				} else if (obj.getString("category").equals("transport")) {
					dest_types_transport.add(map);
				} else if (obj.getString("category").equals("life")) {
					dest_types_life.add(map);
				} else if (obj.getString("category").equals("other")) {
					dest_types_other.add(map);
				}
				dest_types_all.add(map);
			}
			jsonObject = new JSONObject(save_dest_types);
			JSONArray dest_categorys_array = new JSONArray(
					jsonObject.getString("dest_categorys"));
			for (int i = 0; i < dest_categorys_array.length(); i++) {
				JSONObject obj = (JSONObject) dest_categorys_array.opt(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("typeid", obj.getString("typeid"));
				map.put("category", obj.getString("category"));
				map.put("name", obj.getString("name"));
				map.put("map_unselected", "");
				map.put("map_selected", "");
				map.put("filterbox_unselected","");
				map.put("filterbox_selected","");
				map.put("filterbar_unselected","");
				map.put("filterbar_selected","");
				dest_categorys.add(map);
			}
		} catch (JSONException e) {
		}

	}

	

	/**
	 * Appends the topics of a response to list_topic_around and returns true only when "error" is
	 * "false" and every topic parsed; a failure part way keeps the topics added so far but returns
	 * false, which leads to the error toast.
	 */
	private boolean get_topic_around(String results) {
		boolean result = false;
		JSONObject jo;

		try {
			jo = new JSONObject(results);
			String error = jo.getString("error");
			if (error.equals("false")) {
				JSONArray json_array = new JSONArray(jo.getString("topics"));
				for (int i = 0; i < json_array.length(); i++) {
					JSONObject obj = (JSONObject) json_array.opt(i);

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("topicid", obj.getString("topicid"));
					map.put("type", obj.getString("type"));
					map.put("title", obj.getString("title"));
					map.put("memo", obj.getString("memo"));
					map.put("logo", obj.getString("logo"));
					map.put("created_on", obj.getString("created_on"));
					map.put("description", obj.getString("description"));
					list_topic_around.add(map);

				}
				result = true;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Rebuilds lvdata1 from the current topic detail. The list is cleared first, and an entry
	 * that fails to parse is skipped.
	 */
	private void listtopicDests() {
		// The topic detail's destination text must be a JSON array, otherwise nothing is added.
		lvdata1.clear();
		try {

			JSONArray json = new JSONArray(
					SetContent.getTopicDetail().getDests());
			for (int i = 0; i < json.length(); i++) {
				try {
				JSONObject obj = (JSONObject) json.opt(i);
				
				// A destid of "-1" gets placeholder fields with x and y "-500"; a normal entry
				// copies its fields, and a null xy also becomes "-500". These are strings here,
				// unlike the Integer -500 from getChilds; initModel() parses toString, so both
				// forms work.
				if(obj.getString("destid").equals("-1")){
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid",obj.getString("destid"));
					map.put("name",obj.getString("name"));
					map.put("type", "");
					map.put("parentid", "");
					map.put("cover", "");
					map.put("poitype","");
					map.put("category","");
					map.put("path", "");
					map.put("x", "-500");
					map.put("y", "-500");
					map.put("memo", "");
					map.put("data", "");
					map.put("is_key_dest", "");
					map.put("dest_types", "");
					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					// Index 0 is longitude and index 1 latitude. An empty array leaves myLon and
					// myLat out of the map, and a missing "baidu_lnglat" key throws and skips the
					// entry.
					if (baidu_lnglat.length() > 0) {
						map.put("myLon", baidu_lnglat.get(0));
						map.put("myLat", baidu_lnglat.get(1));
					}
					lvdata1.add(map);	
				}else{
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid",obj.getString("destid"));
					map.put("name",obj.getString("name"));
					map.put("type", obj.getString("type"));
					map.put("parentid", obj.getString("parentid"));
					map.put("cover", obj.getString("cover"));
					map.put("poitype",obj.getString("poitype"));
					map.put("category",obj.getString("category"));
					map.put("path", obj.getString("path"));
					if (obj.getString("xy").equals("null")) {
						map.put("x", "-500");
						map.put("y", "-500");
					} else {
						// xy is parsed from its text; index 0 is x and index 1 is y.
						JSONArray xy = new JSONArray(obj.getString("xy"));
						map.put("x", xy.get(0));
						map.put("y", xy.get(1));
					}
					map.put("memo", obj.getString("memo"));
					map.put("data", obj.getString("data"));
					// Topic destinations carry an empty is_key_dest and dest_types, so
					// addNotScalableMapObject gives all of them the topic type icon.
					map.put("is_key_dest", "");
					map.put("dest_types", "");
					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					if (baidu_lnglat.length() > 0) {
						map.put("myLon", baidu_lnglat.get(0));
						map.put("myLat", baidu_lnglat.get(1));
					}
					lvdata1.add(map);	
				}
			
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts one message to handler1 after a 1 ms pause. The loop body runs once because isTrue is
	 * cleared first; count, set by the click before start, picks what 1 or 2.
	 */
	public class MyThread implements Runnable
	{
		@Override
		public void run() {
			while (isTrue) {
				try {
					isTrue = false;
					Thread.sleep(1);
					if (count == 0) {
						Message message = new Message();
						message.what = 1;
						handler1.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = 2;
						handler1.sendMessage(message);
					}
				} catch (InterruptedException r) {
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(1));
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "topic_around") {
			if (get_topic_around(json.toString())) {
				handler.sendMessage(handler.obtainMessage(2));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "get_topic") {
			if (JSONContents.gettopic(json.toString())) {
				handler.sendMessage(handler.obtainMessage(4));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "childs") {
			// For "childs" the dialog is left to UIhandler, which hides it once the configuration
			// has been read.
			if (getChilds(json.toString())) {
				Log.i("sssss", "进来" + request.getTag());
				handler.sendMessage(handler.obtainMessage(6));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		}

	}
}
