/*
 * Shows one destination's child places as pins on an offline map widget, with eight category
 * filters and a topic mode, and opens detail screens for a tapped pin. onCreate sorts the places
 * passed in the intent into per-category lists, builds the map and its single layer, draws the
 * scenic places, and starts a background thread that reads the type config while a request dialog
 * is shown. Category clicks, filter-menu rows and map touches all end in one of the initModel
 * methods, which rebuild the marker model and the parallel dest_name_detail list and redraw the
 * layer through initMapObjects. Network replies arrive in OnSuccess and onFailure, are parsed into
 * field lists, and mostly reach the UI through the handler messages 1, 2 and 4.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.belnotro.adapter.ListAroundTopicAdapter;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import org.misaza.bwg.com.ls.demo.model.MapObjectContainer;
import org.misaza.bwg.com.ls.demo.popup.Popup;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.ls.widgets.map.model.MapObject;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.view.WindowManager;
import cn.gov.misaza.zhwh.R;
import com.belnotro.util.YWDImage;
import org.json.JSONArray;
import org.json.JSONException;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import com.belnotro.util.ScreenUtils;
import java.lang.reflect.Field;
import org.misaza.bwg.com.ls.demo.model.MapObjectModel;
import org.misaza.bwg.com.ls.widgets.map.config.OfflineMapConfig;
import org.misaza.bwg.com.ls.widgets.map.interfaces.Layer;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import org.json.JSONObject;
import org.misaza.bwg.com.ls.widgets.map.events.MapScrolledEvent;
import org.misaza.bwg.com.ls.widgets.map.events.MapTouchedEvent;
import org.misaza.bwg.com.ls.widgets.map.events.ObjectTouchEvent;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnLocationChangedListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapScrollListener;
import org.misaza.bwg.com.ls.widgets.map.utils.PivotFactory;
import com.belnotro.util.DensityUtils;
import android.view.MotionEvent;
import com.google.gson.JsonObject;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;
import com.belnotro.util.Utils;

/**
 * The activity is its own map-event, map-touch, request-callback and click listener, so
 * initMapListeners, each request's setCallback(this) and the eight category buttons all route back
 * into this one instance and share its fields.
 */
public class YWDAddressHandMapActivity extends Activity implements
		MapEventsListener, OnMapTouchListener,YWDAPI.RequestCallback,
		View.OnClickListener {

	/**
	 * Intent extra key with the same text as the literal onCreate uses to read the child-place
	 * list.
	 */
	public static final String DESTCHILDS = "dest_childs";
	/**
	 * View id given to the MapWidget in initMap before it is added to rootLayout.
	 */
	private static final int MAP_ID = 23;
	private TextView tv_title;

	private static final String TAG = "BrowseMapActivity";
	/**
	 * Built once when the class is initialised, so a later change in what Configs.getFiles returns
	 * is not picked up here. The same holds for DEST_TYPES_FILE and DEST_CATEGORYS_FILE.
	 */
	private static final String DBDIR = Configs.getFiles() +"icons/";
	/**
	 * Id of the one layer created in initMap; initMapObjects clears and refills this layer on
	 * every rebuild, so all pins live on it.
	 */
	private static final Integer LAYER1_ID = 0;

	/**
	 * Read by getConfig on the background thread; its JSON text must hold both a "dest_types"
	 * array and a "dest_categorys" array, since getConfig parses both from this file.
	 */
	private static final String DEST_TYPES_FILE = Configs.getFiles()+"config/dest_types.txt";
	private static final String DEST_CATEGORYS_FILE = Configs.getFiles()+"config/dest_categorys.txt";
	/**
	 * Assigned in onCreate before UIThread is started, so the thread's final sendMessage has a
	 * handler to reach.
	 */
	private UIHandler UIhandler;
	/**
	 * Started once, at the end of onCreate, after the request dialog is shown.
	 */
	UIThread thread;
	/**
	 * The current repaint thread; startRedrawThread interrupts the previous one before replacing
	 * it, and onDestroy interrupts the last one.
	 */
	private Thread redrawThread;

	/**
	 * Cursor into points for getNextLocationPoint; initTestLocationPoints sets it to 0.
	 */
	private int currentPoint;
	/**
	 * Id for the next MapObject. Both initModel methods reset it to 0 and every added marker
	 * increments it, so within one rebuild marker ids equal their position in the model and in
	 * dest_name_detail.
	 */
	private int nextObjectId;
	/**
	 * Intrinsic height of the pin built last; onTouch uses it to lift the info popup above the
	 * touched pin.
	 */
	private int pinHeight;
	private Double latitude;
	private Double longitude;

	private MapWidget map;

	/**
	 * Markers of the list most recently loaded by initModel; onTouch looks touched ids up here, so
	 * it must match what the layer shows.
	 */
	private MapObjectContainer model;

	/**
	 * Replaced by a new Popup on every initMapObjects call, so it is non-null once the first model
	 * has been drawn in onCreate.
	 */
	private Popup mapObjectInfoPopup;

	private YWDApplication app;

	private MediaPlayer mp;
	// 语音播放

	private Location[] points;

	/**
	 * Top bar; each category's first load makes it visible again after topic mode.
	 */
	private RelativeLayout layout_top;

	/**
	 * Anchor for the filter menu, which drops down from this bottom bar.
	 */
	private LinearLayout lin_bottom;
	
	// 按钮
	private ImageButton btn_scenic;// 风景
	private ImageButton btn_hotel;// 住宿
	private ImageButton btn_food;// 餐饮
	private ImageButton btn_ent;// 娱乐
	private ImageButton btn_shopping;// 购物
	private ImageButton btn_life;// 生活服务
	private ImageButton btn_transport;// 交通
	private ImageButton btn_other;// 其他
	private ImageButton btn_front;//返回
	private ImageButton btn_tese;	//特色
	private Button btn_shangji_map;
	private ImageButton btn_topic_next;//专题内景-下一筐

	/**
	 * Built in ListTese; btn_front and btn_topic_next move its highlight, so those buttons need
	 * the topic list to have been shown once.
	 */
	private ListAroundTopicAdapter topicAdapter;
	private ListView lv_tese;
	/**
	 * The launching intent's extras; onCreate reads them without a null check, so the intent must
	 * carry extras.
	 */
	private Bundle getBundle;
	/**
	 * True until initModel(list, mapid) first meets the place whose destid equals the intent's
	 * destid. After that the starting pin is no longer auto-selected, and onTouch may open the
	 * detail panel instead of the popup.
	 */
	private boolean isfirst = true;
	//专题列表数据
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();

	/**
	 * Places of the loaded topic, filled by listtopicDests and drawn by the no-argument initModel.
	 */
	ArrayList<HashMap<String, Object>> lvdata1 = new ArrayList<HashMap<String, Object>>();
	//专题列表数据
	private ArrayList<HashMap<String, Object>> list_around1 = new ArrayList<HashMap<String, Object>>(); 
	//路线列表数据---推荐路线----周边路线ping
	private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
	//全部地点列表
	private ArrayList<HashMap<String, Object>> dest_categorys = new ArrayList<HashMap<String, Object>>();
	/**
	 * Places whose category JSON array names "scenic". One place lands in every one of these eight
	 * lists its array names, so the same place may appear under several buttons.
	 */
	private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();
	/**
	 * Every type read by getConfig, including types whose category matches none of the eight
	 * per-category lists.
	 */
	private ArrayList<HashMap<String, Object>> dest_types_all = new ArrayList<HashMap<String, Object>>();
	/**
	 * Types whose category is "scenic"; passed as the row source when the scenic filter menu
	 * opens. The other dest_types_* lists play the same role for their buttons.
	 */
	private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();
	/**
	 * The list last passed to an initModel call, so a touch can rebuild the same markers with a
	 * new selection.
	 */
	private ArrayList<HashMap<String, Object>> check_date = new ArrayList<HashMap<String, Object>>();
	/**
	 * One entry per drawn marker, in marker-id order, holding the fields that onTouch reads by
	 * marker id and addNotScalableMapObject reads by position.
	 */
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	private RelativeLayout layout_topic_top;
	private RelativeLayout layout_topic_check;
	/**
	 * Bar icons loaded from DBDIR in onCreate; the numbers 51 to 58 pair with the eight category
	 * buttons in the order the comment before the loads lists.
	 */
	private Bitmap bitmap51seleted;
	private Bitmap bitmap51unseleted;
	private Bitmap bitmap52seleted;
	private Bitmap bitmap52unseleted;
	private Bitmap bitmap53seleted;
	private Bitmap bitmap53unseleted;
	private Bitmap bitmap54seleted;
	private Bitmap bitmap54unseleted;
	private Bitmap bitmap55seleted;
	private Bitmap bitmap55unseleted;
	private Bitmap bitmap56seleted;
	private Bitmap bitmap56unseleted;
	private Bitmap bitmap57seleted;
	private Bitmap bitmap57unseleted;
	private Bitmap bitmap58seleted;
	private Bitmap bitmap58unseleted;
	/**
	 * Box icons loaded from DBDIR in onCreate; initmPopupWindowMeunView puts the one matching
	 * picid on the menu's "all" row.
	 */
	private Bitmap bitmap51filterbox_unseleted;
	private Bitmap bitmap52filterbox_unseleted;
	private Bitmap bitmap53filterbox_unseleted;
	private Bitmap bitmap54filterbox_unseleted;
	private Bitmap bitmap55filterbox_unseleted;
	private Bitmap bitmap56filterbox_unseleted;
	private Bitmap bitmap57filterbox_unseleted;
	private Bitmap bitmap58filterbox_unseleted;
	private ImageView img_topic_type;
	private ImageView img_topic_cover;
	private ImageView img_dest_cover;
	private TextView tv_check_name;
	/**
	 * The filter menu. Its own touch and row handlers set it to null after dismissing, and
	 * initmPopupWindowMeunView builds a new one on each opening.
	 */
	private PopupWindow popupwindowmeun;
	private TextView img_topic_title;
	private LinearLayout lin_menu_tese;
	private TextView tv_top_title;
	/**
	 * Parsed detail from the last dest_scenic reply, handed to SetContent before TestMainActivity
	 * is opened.
	 */
	private YWDScenic scenic_main_contents1;
	private LinearLayout lay_tese;
	private int center1 = 0;
	private int center2 = 0;
	/**
	 * Map height and width passed to the MapWidget constructor in initMap, read from the intent
	 * extras.
	 */
	private int size_height = 0;
	private int size_width = 0;
	//图标id相关
	private String picid = "51";
	//是否勾选景点
	private int int_scenic = 1;
	//是否勾选住宿
	private int int_hotel = 0;
	//	是否勾选餐饮
	private int int_food = 0;
	//是否勾选娱乐
	private int int_ent = 0;
	//是否勾选购物
	private int int_shopping = 0;
	//是否勾选交通
	private int int_transport = 0;
	//是否勾选生活服务
	private int int_life = 0;
	//是否勾选其他
	private int int_other = 0;
	//是否勾选特色
	private int check_tese = 0;
	/**
	 * Set to 1 by getConfig or gettopic after a successful parse, and to 2 when getConfig fails to
	 * parse.
	 */
	private int type = 0;
	/**
	 * Destid of the place whose detail panel was shown last; clicking the panel requests /dest for
	 * this id.
	 */
	private String destid = "";
	/**
	 * Set to 1 when the detail panel is clicked and to 2 when a topic is requested.
	 */
	private int event_type = 0;
	/**
	 * Mode of the bottom bar: a category word set by onClick, or "tese" set by the topic button.
	 * In "tese" mode touches do not rebuild the markers, and only scenic, food, hotel and tese
	 * open the detail panel on a pin touch.
	 */
	private String check_type = "scenic";
	/**
	 * Topic id sent with the most recent /topic/get request.
	 */
	private String topicid = "";
	/**
	 * Passed to MapWidget in initMap as the map source.
	 */
	private String mapUrl = "";
	/**
	 * Marker id drawn as selected, or -1 for none. Example: a touch on marker 3 sets it to 3, and
	 * the rebuild gives pin 3 its selected icon and adds it to the layer after all others.
	 */
	private int checked_id = -1;
	/**
	 * The mapid of the last initModel(list, mapid) call; onTouch passes it back with check_date so
	 * a rebuild keeps the same icons.
	 */
	private String check_mapid;
	/**
	 * Replaced in onCreate by the intent's "dest_childs" list, which must be present and non-null
	 * before the sorting loop runs.
	 */
	private ArrayList<HashMap<String, Object>> list_dest_childs = new ArrayList<HashMap<String, Object>>();
	/**
	 * Index of the topic shown in the top bar; -1 until one is chosen, so the first btn_front
	 * press moves it to 0.
	 */
	private int toicp_posit = -1;
	/**
	 * The intent's "destid"; sent as the destid parameter of the around and topic-list requests
	 * and passed to MapWidget.
	 */
	private String dest_id = "";
	private String dest_name = "";
	
	/**
	 * Created while the activity is constructed, so it runs on the main thread; request callbacks
	 * post what codes 1, 2 or 4 here and the view work happens in this method.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// Network or parse failure: a short toast.
			case 1:
				Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Topic list parsed by get_topic_around is now shown in lv_tese.
				ListTese();//特色
				break;

				
			// Parse the topic's places into lvdata1 before initModel draws them; the no-argument
			// initModel reads lvdata1, so the order matters.
			case 4:
				listtopicDests();
				initModel();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Zoom limits given to the map config in initMap; onPreZoomIn and onPreZoomOut compare against
	 * the same values for their toasts.
	 */
	private int maxLevel = 3;
	private int minLevel = 1;
	/**
	 * Set by gettopic. addNotScalableMapObject reads its type for "600" pins and
	 * layout_topic_check passes it to the detail screen, so both need a topic to have been loaded.
	 */
	private TopicDetail topicDetail;
	private TextView tv_is_key_dest;
	private LinearLayout lay_dest_detail;
	/**
	 * Selected marker of the current rebuild, held back until the last marker is placed;
	 * initMapObjects resets it to null before each pass.
	 */
	private MapObject objectChecked = null;
	/**
	 * Loads the type config off the main thread, then tells UIhandler to hide the request dialog
	 * shown at the end of onCreate.
	 */
	private class UIThread extends Thread{
		@Override
		public void run() {
			try {
				// Fills the dest_types_* lists from disk; they are read later, when a filter menu
				// opens.
				getConfig();
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// UIHandler does not read the bundle's value; the message only signals that loading
			// finished.
			Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("color", "黄色");
            msg.setData(data);
            UIhandler.sendMessage(msg);
		}
	}
	/**
	 * Built in onCreate on the main thread, so it can hide the dialog; it does so for any message
	 * it gets.
	 */
	private class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            Bundle data  = msg.getData();
            DialogFactory.hideRequestDialog();
		}
	}


	/**
	 * Lays out the screen, wires the buttons, sorts the intent's places into category lists, loads
	 * the icons, builds the map and draws the scenic places, then starts config loading. initMap
	 * must run before initModel, and initModel before initMapListeners, because each step uses
	 * what the one before it made.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ywd_address_hand_map);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		btn_shangji_map = (Button) findViewById(R.id.btn_shangji_map);
		// Requests places within 5000 of the current destination; OnSuccess parses the reply with
		// get_around and then chains a /dest/roads request.
		btn_shangji_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
				YWDAPI.Get("/dest/around")
						.setTag("dest_around").setBelong("bwg")
								.addParam("destid", dest_id)
									.addParam("distance", "5000")
										.setCallback(YWDAddressHandMapActivity.this).execute();
			}
		});
		img_dest_cover = (ImageView) findViewById(R.id.img_dest_cover);
		lin_menu_tese = (LinearLayout) findViewById(R.id.lin_menu_tese);
		tv_check_name = (TextView) findViewById(R.id.tv_check_name);
		tv_is_key_dest = (TextView) findViewById(R.id.tv_is_key_dest);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_tese = (ListView) findViewById(R.id.lv_tese);
		img_topic_type = (ImageView) findViewById(R.id.img_topic_type);
		img_topic_cover = (ImageView) findViewById(R.id.img_topic_cover);
		img_topic_title = (TextView) findViewById(R.id.img_topic_title);
		layout_topic_top = (RelativeLayout) findViewById(R.id.layout_topic_top);
		layout_topic_check = (RelativeLayout) findViewById(R.id.layout_topic_check);
		// Opens the topic detail screen with the topic last loaded by gettopic; topicDetail is
		// null until one has been loaded.
		layout_topic_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle setBundle = new Bundle();
				setBundle.putSerializable("topicDetail", topicDetail);
				Intent intent = new Intent(YWDAddressHandMapActivity.this, TeSeDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);

		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The cast holds only when the running application object is a YWDApplication.
		app = (YWDApplication) getApplicationContext();
		getBundle = getIntent().getExtras();
		UIhandler = new UIHandler();
		// Map source, centre, size and destination come from the extras and must be present before
		// initMap uses them below.
		mapUrl = getBundle.getString("mapUrl");
		center1 = getBundle.getInt("center1");
		center2 = getBundle.getInt("center2");
		size_height = getBundle.getInt("size_height");
		size_width = getBundle.getInt("size_width");
		dest_id = getBundle.getString("destid");
		dest_name = getBundle.getString("name");
		btn_tese = (ImageButton) findViewById(R.id.btn_tese);

		// A destination with no topics hides the topic menu; getInt gives 0 for a missing key, so
		// a missing count hides it too.
		if (getBundle.getInt("topic_count") == 0) {
			lin_menu_tese.setVisibility(View.GONE);
		} else {
			lin_menu_tese.setVisibility(View.VISIBLE);
		}
		// Toggles the topic list by the parity of check_tese. Example: 0 shows the list and
		// fetches /topic/list, then becomes 1; 1 hides it and becomes 2; 2 shows the list fetched
		// earlier without a new request and becomes 3.
		btn_tese.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// An open filter menu is closed first so it doesn't stay over the topic list.
			if(popupwindowmeun!=null){
				if(popupwindowmeun.isShowing()){
					popupwindowmeun.dismiss();
					popupwindowmeun=null;
				}
				
			}
			if(check_tese%2==0){
				check_type = "tese";
				lay_tese.setVisibility(View.VISIBLE);
				btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese_selected);
				if(check_tese==0){
					// Cleared because get_topic_around appends; a second fetch would otherwise
					// list each topic twice.
					list_topic_around.clear();
						DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
						YWDAPI.Get("/topic/list").setTag("topic_around") 
						.setBelong("bwg")
						.addParam("destid", dest_id)
						.setCallback(YWDAddressHandMapActivity.this)
						.execute();
					event_type = 2;
				}
			}else{
				btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
				lay_tese.setVisibility(View.GONE);
			}
			
				// Entering or leaving topic mode deselects all eight category buttons and zeroes
				// their counters, so the next category click takes its load branch and redraws its
				// places.
				btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
				btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
				btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
				btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
				btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
				btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
				btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
				btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
				// The place detail panel belongs to the category view and is hidden when topic
				// mode toggles.
				lay_dest_detail.setVisibility(View.GONE);
				int_scenic = 0;
				int_hotel = 0;
				int_food = 0;
				int_ent = 0;
				int_shopping =0;
				int_transport =0;
				int_life =0;
				int_other =0;
			// Counted on both branches, so the next press takes the other branch.
			check_tese += 1;
		}
	});
	btn_front = (ImageButton) findViewById(R.id.btn_front);
	// Steps to the next topic with wrap-around, then loads its details. Example: with 3 topics and
	// toicp_posit 2, it becomes 3, which exceeds 2, so it wraps to 0. list_topic_around must not
	// be empty here, because get(0) is then read.
	btn_front.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			toicp_posit = toicp_posit+1;
			if(toicp_posit>list_topic_around.size()-1){
				toicp_posit = 0;
				
			}
			
			
			// Each topic map must hold topicid, logo, title and type, as get_topic_around stores
			// them.
			topicid = list_topic_around.get(toicp_posit).get("topicid").toString();
			YWDImage.Create(YWDAddressHandMapActivity.this, list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1,50, false).into(img_topic_cover);
			img_topic_title.setText(list_topic_around.get(toicp_posit).get("title").toString());
			
			String type = list_topic_around.get(toicp_posit).get("type").toString();
			// Unknown type values leave the button and badge as they were.
			if(type.equals("wan")){
				btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_wan_selected);
				img_topic_type.setImageResource(R.drawable.tese_yuan_wan);
			}else if(type.equals("gou")){
				btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_gou_selected);
				img_topic_type.setImageResource(R.drawable.tese_yuan_gou);
			}else if(type.equals("kan")){
				btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_kan_selected);
				img_topic_type.setImageResource(R.drawable.tese_yuan_kan);
			}else if(type.equals("chi")){					
				img_topic_type.setImageResource(R.drawable.tese_yuan_chi);
				btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_chi_selected);
			}
			
			DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
			// The reply is handled under "get_topic": gettopic fills topicDetail, and message 4
			// parses and draws its places.
			YWDAPI.Get("/topic/get").setTag("get_topic") 
				.setBelong("bwg").addParam("topicid", topicid)
				.setCallback(YWDAddressHandMapActivity.this)
				.execute();
			
			
			// topicAdapter is built in ListTese, so this needs the topic list to have been loaded
			// once.
			topicAdapter.setSelectIndex(toicp_posit);
			topicAdapter.notifyDataSetChanged();
		}
	});
	
	btn_topic_next = (ImageButton) findViewById(R.id.btn_topic_next);
	// Steps to the previous topic with wrap-around. Example: toicp_posit 0 becomes -1, which is
	// below 0, so with 3 topics it wraps to 2.
	btn_topic_next.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			toicp_posit = toicp_posit-1;
			if(toicp_posit<0){
				
				toicp_posit = list_topic_around.size()-1;
			}
			
			// Same steps as the forward button once the index is chosen.
			topicid = list_topic_around.get(toicp_posit).get("topicid").toString();
			YWDImage.Create(YWDAddressHandMapActivity.this, list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1,50, false).into(img_topic_cover);
			img_topic_title.setText(list_topic_around.get(toicp_posit).get("title").toString());
			
			String type = list_topic_around.get(toicp_posit).get("type").toString();
			if(type.equals("wan")){
				btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_wan_selected);
				img_topic_type.setImageResource(R.drawable.tese_yuan_wan);
			}else if(type.equals("gou")){
				btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_gou_selected);
				img_topic_type.setImageResource(R.drawable.tese_yuan_gou);
			}else if(type.equals("kan")){
				btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_kan_selected);
				img_topic_type.setImageResource(R.drawable.tese_yuan_kan);
			}else if(type.equals("chi")){					
				img_topic_type.setImageResource(R.drawable.tese_yuan_chi);
				btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_chi_selected);
			}
			
			
			DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
			YWDAPI.Get("/topic/get").setTag("get_topic") 
				.setBelong("bwg").addParam("topicid", topicid)
				.setCallback(YWDAddressHandMapActivity.this)
				.execute();
			
			
			topicAdapter.setSelectIndex(toicp_posit);
			topicAdapter.notifyDataSetChanged();
		}
	});
	
	lay_dest_detail = (LinearLayout)findViewById(R.id.lay_dest_detail);
	lay_tese = (LinearLayout)findViewById(R.id.lay_tese);
	// Clicking the place panel requests that place with its topic fields; OnSuccess parses it and
	// opens TestMainActivity.
	lay_dest_detail.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
				event_type = 1;
				DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
				// destid was set by the last pin touch that opened this panel.
				YWDAPI.Get("/dest").setBelong("bwg").setTag("dest_scenic").addParam("destid", destid).addParam("field", "topic,around_topic").setCallback(YWDAddressHandMapActivity.this).execute();
			
		}
		
	});
	
	initGps();
	
	// Create the model
	nextObjectId = 0;
	// initModel replaces this container on its first call below.
	model = new MapObjectContainer();
	
	
	
	// Unchecked cast; the intent must hold an ArrayList of HashMaps under this key, and each
	// entry's "category" must be text of a JSON array.
	list_dest_childs = (ArrayList<HashMap<String, Object>>)getIntent().getSerializableExtra("dest_childs");
	// Sorts each child into every category list its array names. Example: category
	// ["scenic","food"] adds the same map to dest_categorys_scenic and dest_categorys_food; names
	// outside the eight are ignored.
	for(int i=0;i<list_dest_childs.size();i++){
		
		try {
			JSONArray jsonarray = new JSONArray(list_dest_childs.get(i).get("category").toString());
			for(int j=0;j<jsonarray.length();j++){
				String category = jsonarray.get(j).toString();
				if(category.equals("scenic")){
					
					dest_categorys_scenic.add(list_dest_childs.get(i));
				}else if(category.equals("hotel")){
					
					dest_categorys_hotel.add(list_dest_childs.get(i));
				}
				else if(category.equals("food")){					
					dest_categorys_food.add(list_dest_childs.get(i));
				}
				else if(category.equals("ent")){					
					dest_categorys_ent.add(list_dest_childs.get(i));
				}
				else if(category.equals("shopping")){					
					dest_categorys_shopping.add(list_dest_childs.get(i));
				}
				else if(category.equals("transport")){					
					dest_categorys_transport.add(list_dest_childs.get(i));
				}
				else if(category.equals("life")){					
					dest_categorys_life.add(list_dest_childs.get(i));
				}
				else if(category.equals("other")){					
					dest_categorys_other.add(list_dest_childs.get(i));
				}
				}
		} catch (JSONException e) {
			// A category value that isn't a JSON array fails in the JSONArray constructor, so that
			// child is skipped entirely.
			e.printStackTrace();
		}
	}
	
	// Buttons are looked up before their listeners and visibility are set below.
	lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
	btn_scenic = (ImageButton) findViewById(R.id.btn_scenic);
	btn_hotel = (ImageButton) findViewById(R.id.btn_hotel);
	btn_food = (ImageButton) findViewById(R.id.btn_food);
	btn_ent = (ImageButton) findViewById(R.id.btn_ent);
	btn_shopping = (ImageButton) findViewById(R.id.btn_shopping);
	btn_transport = (ImageButton) findViewById(R.id.btn_transport);
	btn_life = (ImageButton) findViewById(R.id.btn_life);
	btn_other = (ImageButton) findViewById(R.id.btn_other);
	
	//景点 景点：51；酒店：52；美食：53；娱乐：54；;购物：55；交通：56；日常生活：57；其他：58
	btn_scenic.setOnClickListener(this);
	// All eight category buttons share this activity's onClick, which tells them apart by view id.
	btn_hotel.setOnClickListener(this);
	btn_food.setOnClickListener(this);
	btn_ent.setOnClickListener(this);
	btn_shopping.setOnClickListener(this);
	btn_transport.setOnClickListener(this);
	btn_life.setOnClickListener(this);
	btn_other.setOnClickListener(this);
	
	// A category with no places has its button hidden, so it can't be chosen to load an empty map.
	if(dest_categorys_scenic.size()<1){

		btn_scenic.setVisibility(View.GONE);
		
	}
	
	if(dest_categorys_hotel.size()<1){

		btn_hotel.setVisibility(View.GONE);
		
	}
	if(dest_categorys_food.size()<1){

		btn_food.setVisibility(View.GONE);
		
	}
	if(dest_categorys_ent.size()<1){

		btn_ent.setVisibility(View.GONE);
		
	}
	if(dest_categorys_shopping.size()<1){

		btn_shopping.setVisibility(View.GONE);
		
	}
	if(dest_categorys_transport.size()<1){

		btn_transport.setVisibility(View.GONE);
		
	}
	if(dest_categorys_life.size()<1){

		btn_life.setVisibility(View.GONE);
		
	}
	if(dest_categorys_other.size()<1){

		btn_other.setVisibility(View.GONE);
		
	}
	//景点 景点：51；酒店：52；美食：53；娱乐：54；;购物：55；交通：56；日常生活：57；其他：58
	bitmap51unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected51.png1");
	bitmap51seleted = getLoacalBitmap(DBDIR+"filterbar_selected51.png1");
	
	bitmap52unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected52.png1");
	bitmap52seleted = getLoacalBitmap(DBDIR+"filterbar_selected52.png1");
	
	bitmap53unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected53.png1");
	bitmap53seleted = getLoacalBitmap(DBDIR+"filterbar_selected53.png1");
	
	bitmap54unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected54.png1");
	bitmap54seleted = getLoacalBitmap(DBDIR+"filterbar_selected54.png1");
	
	bitmap55unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected55.png1");
	bitmap55seleted = getLoacalBitmap(DBDIR+"filterbar_selected55.png1");
	
	bitmap56unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected56.png1");
	bitmap56seleted = getLoacalBitmap(DBDIR+"filterbar_selected56.png1");
	
	bitmap57unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected57.png1");
	bitmap57seleted = getLoacalBitmap(DBDIR+"filterbar_selected57.png1");
	
	
	bitmap58unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected58.png1");
	bitmap58seleted = getLoacalBitmap(DBDIR+"filterbar_selected58.png1");
	
	
	// Box icons for the filter menu's "all" row, one per category id.
	bitmap51filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected51.png1");
	bitmap52filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected52.png1");
	bitmap53filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected53.png1");
	bitmap54filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected54.png1");
	bitmap55filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected55.png1");
	bitmap56filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected56.png1");
	bitmap57filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected57.png1");
	bitmap58filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected58.png1");
	
	// Starts with scenic shown as selected, matching the scenic places drawn below and int_scenic
	// starting at 1.
	btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
	btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
	btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
	btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
	btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
	btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
	btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
	btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));		
	
	// 创建和加载测试点
	initTestLocationPoints();
	// Must run before initModel, because initMapObjects fetches the layer that initMap creates.
	initMap(savedInstanceState);
	// Draws the scenic places under category id 51; this first pass is where isfirst and
	// checked_id pick the starting pin.
	initModel(dest_categorys_scenic,"51");
	
	tv_title.setText(getBundle.getString("name"));
	// Listeners are attached after the first model exists, since onTouch reads model and
	// mapObjectInfoPopup.
	initMapListeners();
	map.centerMap();
	
	 // The dialog stays until UIThread finishes getConfig and UIHandler hides it.
	 DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
     thread = new UIThread();
	thread.start();
	
	 
	}

	/**
	 * Redraws the map every 100 ms until interrupted.
	 */
	class GameThread implements Runnable {
		/**
		 * Loops until interrupted, asking the map to redraw from this background thread through
		 * postInvalidate.
		 */
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupt during sleep clears the flag, so it is set again here; the loop
					// then posts one last invalidate and exits at the next check.
					Thread.currentThread().interrupt();
				}
				map.postInvalidate();
			}
		}
	}

	/**
	 * Stops the previous repaint loop before starting a new one; each initModel call comes through
	 * here.
	 */
	private void startRedrawThread() {
		if (redrawThread != null) {
			redrawThread.interrupt();
		}
		redrawThread = new Thread(new GameThread());
		redrawThread.start();
	}

	public void initGps() {
	}

	/**
	 * Shows the fetched topics in lv_tese. Choosing a row loads that topic, fills the top bar,
	 * hides the list and bumps check_tese so the next topic-button press takes its show branch.
	 */
	private void ListTese() {
		// Title shows the destination name and the number of topics fetched.
		tv_top_title.setText(dest_name + "景区旅游特色(" + list_topic_around.size()
				+ ")项");
		topicAdapter = new ListAroundTopicAdapter(YWDAddressHandMapActivity.this,
				list_topic_around);
		lv_tese.setAdapter(topicAdapter);
		lv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Kept so btn_front and btn_topic_next step from the chosen row.
				toicp_posit = position;
				layout_topic_top.setVisibility(View.VISIBLE);
				topicid = list_topic_around.get(position).get("topicid")
						.toString();
				// Marks that a topic was requested; gettopic's reply then arrives as message 4.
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
				// Highlight follows the chosen row.
				topicAdapter.setSelectIndex(position);
				topicAdapter.notifyDataSetChanged();
				// Hiding the list here matches the hide branch of the topic button.
				lay_tese.setVisibility(View.GONE);
				// Advances the parity so the topic button's next press shows the list again;
				// example: 1 after opening becomes 2, which is even.
				check_tese++;

			}

		});
	}

	/*
	 * Saving state data in case activity has been killed so we can reopen it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The map's own state goes into the same bundle that initMap later passes to MapWidget.
		super.onSaveInstanceState(outState);
		map.saveState(outState);
	}

	/**
	 * Builds five fixed locations and points the cursor at the first.
	 */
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

	/**
	 * Moves the cursor one ahead and returns that point; from index 4, the last, it wraps to 0.
	 */
	private Location getNextLocationPoint() {
		if (currentPoint < points.length - 1) {
			currentPoint++;
		} else {
			currentPoint = 0;
		}

		return points[currentPoint];
	}

	/**
	 * Builds the map widget, sets its zoom and gesture options, places it behind the other views
	 * in rootLayout and creates its only layer.
	 */
	private void initMap(Bundle savedInstanceState) {

		// Clear the map widget's logo through reflection
		try {
			// Any reflection failure is printed and map setup goes on.
			Class c = Class.forName("org.misaza.bwg.com.ls.widgets.map.utils.Resources");
			Object obj = c.newInstance();
			Field field = c.getDeclaredField("LOGO");
			field.setAccessible(true);
			field.set(obj, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int map_size;
		// Screens at least 1000 px wide get size 3 and others 2; the value goes to MapWidget's
		// constructor. Example: a 1080 px wide screen gets 3, a 720 px screen gets 2.
		if (ScreenUtils.getScreenWidth(this) >= 1000) {
			map_size = 3;
		} else {
			map_size = 2;
		}
		// savedInstanceState is null on a fresh start and holds what onSaveInstanceState wrote
		// after a restart.
		map = new MapWidget(savedInstanceState, this, mapUrl, map_size,
				size_width, size_height, dest_name, dest_id);
		map.setId(MAP_ID);
		map.setBackgroundColor(Color.parseColor("#E5E3DF"));
		OfflineMapConfig config = map.getConfig();

		config.setZoomBtnsVisible(false);
		config.setPinchZoomEnabled(true);
		config.setFlingEnabled(true);
		// Automatic centering is off; onCreate centres the map once with centerMap.
		config.setMapCenteringEnabled(false);
		config.setMaxZoomLevelLimit(maxLevel);
		config.setMinZoomLevelLimit(minLevel);

		FrameLayout layout = (FrameLayout) findViewById(R.id.rootLayout);
		// Index 0 puts the map first in rootLayout, so the bars, panels and popup views added to
		// it draw over the map.
		layout.addView(map, 0);
		layout.setBackgroundColor(Color.parseColor("#E5E3DF"));
		// Must exist before initMapObjects asks for it by LAYER1_ID.
		map.createLayer(LAYER1_ID);

	}

	/**
	 * Rebuilds markers from a category or filtered list and remembers the list and mapid for touch
	 * rebuilds. Only rows whose poitype is dest, cesuo, tingchechang or canyindian become markers,
	 * and k counts just those rows. Example: rows with poitypes dest, any other value, dest give
	 * markers 0 and 1, and dest_name_detail gets two entries in the same order.
	 */
	private void initModel(ArrayList<HashMap<String, Object>> lvdata, String mapid) {
		// Cleared and refilled in step with the model, so entry k describes marker k.
		dest_name_detail.clear();
		check_date = lvdata;
		check_mapid = mapid;
		// Hides the old popup and panel before the markers they describe are replaced.
		if (mapObjectInfoPopup != null) {
			lay_dest_detail.setVisibility(View.GONE);
			mapObjectInfoPopup.hide();

		}

		// Building model
		model = new MapObjectContainer();
		int k = 0;

		nextObjectId = 0;
		// Every row needs poitype, x, y, myLon and myLat, because they are read before the poitype
		// test; a missing key throws on toString.
		for (int i = 0; i < lvdata.size(); i++) {
			String poitype = lvdata.get(i).get("poitype").toString();
			// Stored coordinates are scaled by 4 for the map widget. Example: x "120" becomes 480.
			// A non-numeric x or y throws NumberFormatException.
			int x = Integer.valueOf(lvdata.get(i).get("x").toString()) * 4;
			int y = Integer.valueOf(lvdata.get(i).get("y").toString()) * 4;
			String myLon = lvdata.get(i).get("myLon").toString();
			String myLat = lvdata.get(i).get("myLat").toString();
			if (poitype.equals("dest") || poitype.equals("cesuo")
					|| poitype.equals("tingchechang")
					|| poitype.equals("canyindian")) {
				// Picks the starting pin once: the first kept row whose destid equals the intent's
				// destid. The single & evaluates both sides, which only reads isfirst here.
				if (lvdata.get(i).get("destid").toString()
						.equals(getBundle.getString("destid"))
						& isfirst) {
					// checked_id is the marker id k, not an index into lvdata.
					checked_id = k;
					isfirst = false;

				}

				// Markers carry k, not i, so skipped rows leave no gaps in marker positions.
				MapObjectModel objectModel = new MapObjectModel(k, x, y,
						lvdata.get(i).get("name").toString(), myLon,
				 myLat);

				model.addObject(objectModel);

				// Every kept row must also hold destid, name, category, dest_types, cover and
				// is_key_dest.
				HashMap<String, Object> map = new HashMap<String, Object>();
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

		 // Draws the model just built; addNotScalableMapObject reads dest_name_detail by position,
		 // so both lists must be complete first.
		 initMapObjects(mapid);

		// Every call replaces the previous redraw thread.
		startRedrawThread();
	}

	/**
	 * Draws the loaded topic's places from lvdata1 with the fixed mapid "600", which makes
	 * addNotScalableMapObject pick pins by topic type. Every row is kept, check_mapid is left
	 * unchanged and checked_id is not set. Each row needs myLon and myLat, which listtopicDests
	 * adds only when baidu_lnglat has elements.
	 */
	private void initModel() {
		dest_name_detail.clear();
		// check_date now points at lvdata1, so a touch in a category mode after this would rebuild
		// from the topic's places.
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
			// A row without a position keeps "-500", which becomes -2000 here.
			int x = Integer.valueOf(lvdata1.get(i).get("x").toString()) * 4;
			int y = Integer.valueOf(lvdata1.get(i).get("y").toString()) * 4;
			String myLon = lvdata1.get(i).get("myLon").toString();
			String myLat = lvdata1.get(i).get("myLat").toString();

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

		startRedrawThread();
	}

	/**
	 * Creates a fresh info popup, empties the layer and adds one marker per model entry.
	 */
	private void initMapObjects(String mapid) {
		View view = getLayoutInflater().inflate(R.layout.map_point_detail, null);
		mapObjectInfoPopup = new Popup(this, view, (FrameLayout) findViewById(R.id.rootLayout));

		Layer layer1 = map.getLayerById(LAYER1_ID);
		layer1.clearAll();
		// Reset because addNotScalableMapObject adds the held-back selected pin only when this
		// pass set it.
		objectChecked = null;

		for (int i = 0; i < model.size(); i++) {
			// i is passed as posit; nextObjectId also starts at 0, so marker i gets id i.
			addNotScalableMapObject(model.getObject(i), layer1, i, mapid);
		}
	}


	/**
	 * Picks a pin drawable for one marker and adds it at (x, y), anchored at the pin's bottom
	 * centre. With mapid "600" the pin follows topicDetail's type: chi, wan, gou, or kan for
	 * anything else. Otherwise a key place gets the key-place pin, and other places get a per-type
	 * or per-category pin, selected or not by checked_id.
	 */
	private void addNotScalableMapObject(int x, int y, Layer layer, int posit, String mapid) {
		Drawable pin = null;
		MapObject mapObject = null;
		if (mapid.equals("600")) {
			try {
				// An empty dest_types string can't be parsed as JSON, so it is tested before new
				// JSONArray.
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
					// In the "600" branch every array length ends with the topic-type pin.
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
						// getString throws when the first item has no typeid, which jumps to the
						// catch below.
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
			// is_key_dest holds the string initModel copied; only "true" picks the key-place pins,
			// which BitmapDrawable(String) loads by file path.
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
					// No type or several types fall back to the icon named by mapid. Example:
					// mapid "53" gives "map_unselected53.png1", or "map_selected53.png1" when
					// posit equals checked_id.
					if (array.length() > 1 || array.length() == 0) {
						if (checked_id == posit) {
							pin = new BitmapDrawable(getLoacalBitmap(DBDIR + "map_selected" + mapid + ".png1"));
						}
						else {
							getLoacalBitmap(DBDIR + "map_unselected" + mapid + ".png1");
							pin = new BitmapDrawable(DBDIR + "map_unselected" + mapid + ".png1");
						}
					}
					else {
						// Exactly one type names the icon by its typeid. Example: typeid "61"
						// gives "map_selected61.png1" for the selected marker and
						// "map_unselected61.png1" otherwise.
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
					// A dest_types value that isn't a JSON array also falls back to the mapid
					// icon.
					e.printStackTrace();
					if (checked_id == posit) {
						pin = new BitmapDrawable(getLoacalBitmap(DBDIR + "map_selected" + mapid + ".png1"));
					}
					else {
						pin = new BitmapDrawable(DBDIR + "map_unselected" + mapid + ".png1");
					}
				}
			}

		}
		// Kept for onTouch, which lifts the popup by this height divided by the screen density and
		// by 2.
		pinHeight = pin.getIntrinsicHeight();

		// The selected pin is added last so it is drawn above the others
		if (checked_id == posit) {
			// Selected and plain markers get the same MapObject arguments; only the time they join
			// the layer differs.
			objectChecked = mapObject = new MapObject(Integer.valueOf(nextObjectId), pin, new Point(x, y), PivotFactory.createPivotPoint(pin,
					PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER), true, false);
		}
		else {
			mapObject = new MapObject(Integer.valueOf(nextObjectId), pin, new Point(x, y), PivotFactory.createPivotPoint(pin,
					PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER), true, false);
			layer.addMapObject(mapObject);
		}
		// posit + 1 == model.size() marks the last marker. Example: with 5 markers this fires at
		// posit 4 and adds the held-back selected pin.
		if ((model.size() == (posit + 1)) & (objectChecked != null)) {
			layer.addMapObject(objectChecked);
		}

		// Advanced for every marker, selected or not, so ids stay equal to positions.
		nextObjectId++;
	}

	/**
	 * Markers with a Location use the fixed location pin; others use their x, y and the typed pin.
	 */
	private void addNotScalableMapObject(MapObjectModel objectModel, Layer layer, int posit, String mapid) {
		if (objectModel.getLocation() != null) {
			addNotScalableMapObject(objectModel.getLocation(), layer);
		}
		else {
			addNotScalableMapObject(objectModel.getX(), objectModel.getY(), layer, posit, mapid);
		}
	}

	/**
	 * Adds the fixed map_object pin at point (0, 0) with the next id; nothing is added when
	 * location is null.
	 */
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

	/**
	 * Registers this activity for touches and zoom events, keeps the popup on its pin while
	 * scrolling, and installs an empty location listener.
	 */
	private void initMapListeners() {

		map.setOnMapTouchListener(this);
		map.addMapEventsListener(this);
		// Scroll deltas go to handleOnMapScroll so the popup moves with the map.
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

		// The popup moves by the same offsets as the map scroll.
		int dx = event.getDX();
		int dy = event.getDY();

		// mapObjectInfoPopup exists once initMapObjects has run, which onCreate does before the
		// listeners are attached.
		if (mapObjectInfoPopup.isVisible()) {
			mapObjectInfoPopup.moveBy(dx, dy);
		}
	}

	/**
	 * Hides the popup and place panel, since the popup follows scrolling only, and toasts when
	 * this step reaches maxLevel. Example: from level 2, 2 + 1 == 3 shows the toast.
	 */
	@Override
	public void onPreZoomIn() {
		if (mapObjectInfoPopup != null) {
			lay_dest_detail.setVisibility(View.GONE);
			mapObjectInfoPopup.hide();
		}
		if (this.map.getZoomLevel() + 1 == maxLevel) {
			Toast.makeText(this, "已放大到最大级别", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same hiding as zoom-in; the toast shows when this step reaches minLevel. Example: from level
	 * 2, 2 - 1 == 1.
	 */
	@Override
	public void onPreZoomOut() {
		if (mapObjectInfoPopup != null) {
			lay_dest_detail.setVisibility(View.GONE);
			mapObjectInfoPopup.hide();
		}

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

	/**
	 * Handles a map tap. On a pin it selects the pin, redraws unless in topic mode, and shows the
	 * place panel or the info popup near it; on empty map it clears the selection and hides both.
	 */
	@Override
	public void onTouch(MapWidget v, MapTouchedEvent touchedEvent) {

		ArrayList<ObjectTouchEvent> objs = touchedEvent.getTouchedObjectIds();

		if (objs.size() > 0) {
			touchedEvent.getMapX();
			touchedEvent.getMapY();

			int xInScreenCoords = touchedEvent.getScreenX();
			int yInScreenCoords = touchedEvent.getScreenY();

			// When pins overlap, only the first touched object is used.
			ObjectTouchEvent objectTouched = touchedEvent.getTouchedObjectIds().get(0);

			objectTouched.getLayerId();
			// Marker ids equal their index in dest_name_detail, so objectId indexes that list
			// directly below.
			Integer objectId = (Integer) objectTouched.getObjectId();
			MapObjectModel objectModel = this.model.getObjectById(objectId);

			if (objectModel != null) {
				checked_id = objectId;
				if (!check_type.equals("tese")) {
					// The rebuild redraws the touched pin as selected; in topic mode the topic
					// pins stay as drawn.
					initModel(check_date, check_mapid);
				}

				// Screen density converts pinHeight from pixels for the offset below.
				float density = getResources().getDisplayMetrics().density;

				// Lifts the popup above the pin's tip. Example: pinHeight 60 on a density 2.0
				// screen gives 60 / 2.0 / 2 = 15.
				int deviationY = (int) (pinHeight / density / 2);
				int clientX = xToScreenCoords(objectModel.getX());
				int clientY = yToScreenCoords(objectModel.getY()) - deviationY;

				// 点击插针上谈框
				if ((check_type.equals("scenic") || check_type.equals("food") || check_type.equals("hotel") || check_type.equals("tese")) & !isfirst) {
					// The panel shows the place's cover, name and key badge; clicking it requests
					// the destid stored here.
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
					// Other categories, or taps before the starting pin was found, use the popup,
					// placed 60 above the pin.
					showLocationsPopup(objectModel, clientX, clientY - 60, objectModel.getCaption());
				}

			}
			else {

				// Reached when the touched id isn't in the model; passes a null model with a fixed
				// caption at the touch point.
				showLocationsPopup(objectModel, xInScreenCoords, yInScreenCoords, "Shows where user touched");
			}

		}
		else {
			// Empty-map tap; does nothing until the first initMapObjects has made the popup.
			if (mapObjectInfoPopup != null) {
				objectChecked = null;
				checked_id = -1;
				if (!check_type.equals("tese")) {
					initModel(check_date, check_mapid);
				}
				lay_dest_detail.setVisibility(View.GONE);
				// Resets the cover so the next panel doesn't show the old image while a new one
				// loads.
				img_dest_cover.setImageResource(R.drawable.no_pic);

				mapObjectInfoPopup.hide();
			}

		}

	}

	/**
	 * Hides any shown popup, then fills it with the model and caption and shows it at (x, y) in
	 * rootLayout.
	 */
	private void showLocationsPopup(MapObjectModel objectModel, int x, int y, String pin_regin) {

		FrameLayout mapLayout = (FrameLayout) findViewById(R.id.rootLayout);

		if (mapObjectInfoPopup != null) {
			mapObjectInfoPopup.hide();
		}

		mapObjectInfoPopup.setInfo(objectModel, pin_regin);
		mapObjectInfoPopup.show(mapLayout, x, y);

	}

	/**
	 * Map to screen x: scale, then subtract the scroll. Example: x 400, scale 0.5, scrollX 100
	 * gives 100.
	 */
	private int xToScreenCoords(int x) {
		return (int) (x * map.getScale() - map.getScrollX());
	}

	/**
	 * Same as above for y, using scrollY.
	 */
	private int yToScreenCoords(int y) {
		return (int) (y * map.getScale() - map.getScrollY());

	}

    /**
     * 显示筛选菜单
     */
    public void initmPopupWindowMeunView(ArrayList<HashMap<String, Object>> dest_types, final ArrayList<HashMap<String, Object>> lvdata) {
        // Builds the filter menu for one category: an "all" row and up to fifteen type rows, each
        // row visible only when some place in lvdata has that type. Types past the fifteenth in
        // dest_types get no row. picid picks which bar button changes icon.
        View customView = getLayoutInflater().inflate(R.layout.popview_meun_item_1, null, false);
        int width = ScreenUtils.getScreenWidth(this);
        // Full screen width, and screen height less 50 dp. Example: 1920 px tall at density 3.0
        // gives 1920 - 150 = 1770.
        int height = ScreenUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 50.0F);
        popupwindowmeun = new PopupWindow(customView, width, height);
        popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
        // A touch that reaches the menu's root view dismisses it; returning false leaves the event
        // unconsumed.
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
        // "All" reloads the whole category list passed in, under picid, then closes the menu.
        lay_btn_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before reloading, the bar button for picid gets its selected icon back. For "51"
                // this is bitmap51seleted; for the other ids it is the matching selected icon.
                if (picid.equals("51")) {
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
                } else if (picid.equals("52")) {
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52seleted));
                } else if (picid.equals("53")) {
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53seleted));
                } else if (picid.equals("54")) {
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54seleted));
                } else if (picid.equals("55")) {
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55seleted));
                } else if (picid.equals("56")) {
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56seleted));
                } else if (picid.equals("57")) {
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57seleted));
                } else if (picid.equals("58")) {
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58seleted));
                }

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

        // The "all" row's box icon follows the current category.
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
        // Each block below handles dest_types index n when size exceeds n with the same steps:
        // collect matching places, show or hide the row, bind a click that loads them, and set the
        // row's label and icon.
        int size = dest_types.size();
        if (size > 0) {
            LinearLayout lay_btn_one = (LinearLayout) customView.findViewById(R.id.lay_btn_one);
            String typeid = dest_types.get(0).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            // Collects lvdata entries whose dest_types array holds this typeid. Example: A with
            // [{"typeid":"61"}], B with [{"typeid":"62"},{"typeid":"61"}] and C with [] give
            // data_one = [A, B] for typeid "61". An entry whose dest_types isn't a JSON array,
            // such as "", is skipped.
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    // is is cleared after every entry so one match doesn't carry into the next.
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
            // Rows with no matching places are hidden.
            if (data_one.size() > 0) {
                lay_btn_one.setVisibility(View.VISIBLE);
            } else {
                lay_btn_one.setVisibility(View.GONE);
            }
            lay_btn_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Loads the matching places with the typeid as mapid, so pins that fall back
                    // to the mapid icon use this type's icon name.
                    initModel(data_one, dest_types.get(0).get("typeid").toString());
                    // The current category's bar button takes the type's filterbar icon, showing
                    // which filter is active.
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(0).get("typeid").toString()
                                    + ".png1");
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

                    // The menu is closed and set to null, so the next bar click builds a new one.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            // Row label and box icon come from the type's name and typeid.
            TextView tv_one = (TextView) customView.findViewById(R.id.tv_one);
            tv_one.setText(dest_types.get(0).get("name").toString());
            ImageView img_one = (ImageView) customView.findViewById(R.id.img_one);
            Bitmap bitmapone =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(0).get("typeid").toString() + ".png1");
            img_one.setBackgroundDrawable(new BitmapDrawable(bitmapone));
        }

        // Second type, at index 1; same steps as the first block.
        if (size > 1) {
            LinearLayout lay_btn_two = (LinearLayout) customView.findViewById(R.id.lay_btn_two);
            String typeid = dest_types.get(1).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(1).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(1).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_two = (TextView) customView.findViewById(R.id.tv_two);
            tv_two.setText(dest_types.get(1).get("name").toString());
            ImageView img_two = (ImageView) customView.findViewById(R.id.img_two);
            Bitmap bitmaptwo =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(1).get("typeid").toString() + ".png1");
            img_two.setBackgroundDrawable(new BitmapDrawable(bitmaptwo));
        }

        // Third type, at index 2; same steps as the first block.
        if (size > 2) {
            LinearLayout lay_btn_three = (LinearLayout) customView.findViewById(R.id.lay_btn_three);
            String typeid = dest_types.get(2).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(2).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(2).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_three = (TextView) customView.findViewById(R.id.tv_three);
            tv_three.setText(dest_types.get(2).get("name").toString());
            ImageView img_three = (ImageView) customView.findViewById(R.id.img_three);
            Bitmap bitmapthree =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(2).get("typeid").toString() + ".png1");
            img_three.setBackgroundDrawable(new BitmapDrawable(bitmapthree));
        }

        // Fourth type, at index 3; same steps as the first block.
        if (size > 3) {
            LinearLayout lay_btn_four = (LinearLayout) customView.findViewById(R.id.lay_btn_four);
            String typeid = dest_types.get(3).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(3).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(3).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_four = (TextView) customView.findViewById(R.id.tv_four);
            tv_four.setText(dest_types.get(3).get("name").toString());
            ImageView img_four = (ImageView) customView.findViewById(R.id.img_four);
            Bitmap bitmapfour =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(3).get("typeid").toString() + ".png1");
            img_four.setBackgroundDrawable(new BitmapDrawable(bitmapfour));
        }

        // Fifth type, at index 4; same steps as the first block.
        if (size > 4) {
            LinearLayout lay_btn_five = (LinearLayout) customView.findViewById(R.id.lay_btn_five);
            String typeid = dest_types.get(4).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(4).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(4).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_five = (TextView) customView.findViewById(R.id.tv_five);
            tv_five.setText(dest_types.get(4).get("name").toString());
            ImageView img_five = (ImageView) customView.findViewById(R.id.img_five);
            Bitmap bitmapfive =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(4).get("typeid").toString() + ".png1");
            img_five.setBackgroundDrawable(new BitmapDrawable(bitmapfive));
        }

        // Sixth type, at index 5; same steps as the first block.
        if (size > 5) {
            LinearLayout lay_btn_six = (LinearLayout) customView.findViewById(R.id.lay_btn_six);
            String typeid = dest_types.get(5).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(5).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(5).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_six = (TextView) customView.findViewById(R.id.tv_six);
            tv_six.setText(dest_types.get(5).get("name").toString());
            ImageView img_six = (ImageView) customView.findViewById(R.id.img_six);
            Bitmap bitmapsix =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(5).get("typeid").toString() + ".png1");
            img_six.setBackgroundDrawable(new BitmapDrawable(bitmapsix));
        }

        // Seventh type, at index 6; same steps as the first block.
        if (size > 6) {
            LinearLayout lay_btn_seven = (LinearLayout) customView.findViewById(R.id.lay_btn_seven);
            String typeid = dest_types.get(6).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(6).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(6).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_seven = (TextView) customView.findViewById(R.id.tv_seven);
            tv_seven.setText(dest_types.get(6).get("name").toString());
            ImageView img_seven = (ImageView) customView.findViewById(R.id.img_seven);
            Bitmap bitmapsevnn =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(6).get("typeid").toString() + ".png1");
            img_seven.setBackgroundDrawable(new BitmapDrawable(bitmapsevnn));
        }

        // Eighth type, at index 7; same steps as the first block.
        if (size > 7) {
            LinearLayout lay_btn_eight = (LinearLayout) customView.findViewById(R.id.lay_btn_eight);
            String typeid = dest_types.get(7).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(7).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(7).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_eight = (TextView) customView.findViewById(R.id.tv_eight);
            tv_eight.setText(dest_types.get(7).get("name").toString());
            ImageView img_eight = (ImageView) customView.findViewById(R.id.img_eight);
            Bitmap bitmapeight =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(7).get("typeid").toString() + ".png1");
            img_eight.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // Ninth type, at index 8; same steps as the first block.
        if (size > 8) {
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_nine);
            String typeid = dest_types.get(8).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(8).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(8).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_nine);
            tv_nine.setText(dest_types.get(8).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_nine);
            Bitmap bitmapnine =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(8).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapnine));
        }
        // Tenth type, at index 9; same steps as the first block.
        if (size > 9) {
            // The views here are lay_btn_ten, tv_ten and img_ten, for index 9.
            LinearLayout lay_btn_ten = (LinearLayout) customView.findViewById(R.id.lay_btn_ten);
            String typeid = dest_types.get(9).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                lay_btn_ten.setVisibility(View.VISIBLE);
            } else {
                lay_btn_ten.setVisibility(View.GONE);
            }
            lay_btn_ten.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initModel(data_one, dest_types.get(9).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(9).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_ten = (TextView) customView.findViewById(R.id.tv_ten);
            tv_ten.setText(dest_types.get(9).get("name").toString());
            ImageView img_ten = (ImageView) customView.findViewById(R.id.img_ten);
            Bitmap bitmapten =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(9).get("typeid").toString() + ".png1");
            img_ten.setBackgroundDrawable(new BitmapDrawable(bitmapten));
        }
        // Eleventh type, at index 10; same steps as the first block.
        if (size > 10) {
            LinearLayout lay_btn_eleven = (LinearLayout) customView.findViewById(R.id.lay_btn_eleven);
            String typeid = dest_types.get(10).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(10).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(10).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_eleven = (TextView) customView.findViewById(R.id.tv_eleven);
            tv_eleven.setText(dest_types.get(10).get("name").toString());
            ImageView img_eleven = (ImageView) customView.findViewById(R.id.img_eleven);
            Bitmap bitmapeleven =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(10).get("typeid").toString() + ".png1");
            img_eleven.setBackgroundDrawable(new BitmapDrawable(bitmapeleven));
        }
        // Twelfth type, at index 11; same steps as the first block.
        if (size > 11) {
            // The views here are lay_btn_twelve, tv_twelve and img_twelve, for index 11.
            LinearLayout lay_btn_twelve = (LinearLayout) customView.findViewById(R.id.lay_btn_twelve);
            String typeid = dest_types.get(11).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                lay_btn_twelve.setVisibility(View.VISIBLE);
            } else {
                lay_btn_twelve.setVisibility(View.GONE);
            }
            lay_btn_twelve.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initModel(data_one, dest_types.get(11).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(11).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_twelve = (TextView) customView.findViewById(R.id.tv_twelve);
            tv_twelve.setText(dest_types.get(11).get("name").toString());
            ImageView img_twelve = (ImageView) customView.findViewById(R.id.img_twelve);
            Bitmap bitmaptwelve =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(11).get("typeid").toString() + ".png1");
            img_twelve.setBackgroundDrawable(new BitmapDrawable(bitmaptwelve));
        }
        // Thirteenth type, at index 12; same steps as the first block.
        if (size > 12) {
            LinearLayout lay_btn_thirteen = (LinearLayout) customView.findViewById(R.id.lay_btn_thirteen);
            String typeid = dest_types.get(12).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(12).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(12).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_thirteen = (TextView) customView.findViewById(R.id.tv_thirteen);
            tv_thirteen.setText(dest_types.get(12).get("name").toString());
            ImageView img_thirteen = (ImageView) customView.findViewById(R.id.img_thirteen);
            Bitmap bitmapthirteen =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(12).get("typeid").toString() + ".png1");
            img_thirteen.setBackgroundDrawable(new BitmapDrawable(bitmapthirteen));
        }
        // Fourteenth type, at index 13; same steps as the first block.
        if (size > 13) {
            LinearLayout lay_btn_fourteen = (LinearLayout) customView.findViewById(R.id.lay_btn_fourteen);
            String typeid = dest_types.get(13).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    initModel(data_one, dest_types.get(13).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(13).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_fourteen = (TextView) customView.findViewById(R.id.tv_fourteen);
            tv_fourteen.setText(dest_types.get(13).get("name").toString());
            ImageView img_fourteen = (ImageView) customView.findViewById(R.id.img_fourteen);
            Bitmap bitmapfourteen =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(13).get("typeid").toString() + ".png1");
            img_fourteen.setBackgroundDrawable(new BitmapDrawable(bitmapfourteen));
        }
        // Fifteenth and last type handled, at index 14; same steps as the first block.
        if (size > 14) {
            LinearLayout lay_btn_fifteen = (LinearLayout) customView.findViewById(R.id.lay_btn_fifteen);
            String typeid = dest_types.get(14).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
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
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(14).get("typeid").toString()
                                    + ".png1");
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

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_fifteen = (TextView) customView.findViewById(R.id.tv_fifteen);
            tv_fifteen.setText(dest_types.get(14).get("name").toString());
            ImageView img_fifteen = (ImageView) customView.findViewById(R.id.img_fifteen);
            Bitmap bitmapfifteen =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(14).get("typeid").toString() + ".png1");
            img_fifteen.setBackgroundDrawable(new BitmapDrawable(bitmapfifteen));
        }
    }

    // 首次点击某类别时加载该类别数据；再次点击时切换菜单弹窗，关闭弹窗时不更新点击计数
    @Override
    public void onClick(View v) {

        // Any category click clears the selection before new markers are drawn.
        checked_id = -1;
        // Per button: a counter of 0 loads the category, selects its icon and leaves topic mode; a
        // nonzero counter toggles the filter menu. Afterwards this counter goes up and the others
        // go to 0. Example: scenic starts at 1, so its first click opens the filter menu; hotel
        // starts at 0, so its first click loads hotel places and the next opens the menu.
        switch (v.getId()) {
            case R.id.btn_scenic:
                picid = "51";
                check_type = "scenic";
                if (int_scenic == 0) {
                    // An open menu is closed before loading so it doesn't show another category's
                    // types.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    initModel(dest_categorys_scenic, "51");

                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51seleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    // Leaving topic mode resets check_tese, so the next topic press takes its show
                    // branch and fetches again.
                    check_tese = 0;
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    // Odd and even counts take the same steps; a shown menu is closed and break
                    // skips the counter update below.
                    if (int_scenic % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_scenic,
                                    dest_categorys_scenic);
                            // Dropping from lin_bottom places the menu under the bottom bar.
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_scenic,
                                    dest_categorys_scenic);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
                }
                // Counter update after a load or a menu opening.
                int_scenic++;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                break;
            // Same steps as scenic for id 52 and the hotel lists; check_tese is reset after every
            // non-closing click.
            case R.id.btn_hotel:
                picid = "52";
                check_type = "hotel";
                if (int_hotel == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();

                    }
                    initModel(dest_categorys_hotel, "52");
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52seleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);


                } else {
                    if (int_hotel % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
            // Same steps as scenic for id 53 and the food lists.
            case R.id.btn_food:
                check_type = "food";
                picid = "53";
                if (int_food == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    initModel(dest_categorys_food, "53");
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53seleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_food % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
            // Same steps as scenic for id 54 and the ent lists; picid already holds "54" when
            // passed.
            case R.id.btn_ent:
                check_type = "ent";
                picid = "54";
                if (int_ent == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    initModel(dest_categorys_ent, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54seleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_ent % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
            // Same steps as scenic for id 55 and the shopping lists.
            case R.id.btn_shopping:
                check_type = "shopping";
                picid = "55";
                if (int_shopping == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    initModel(dest_categorys_shopping, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55seleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_shopping % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
            // Same steps as scenic for id 56 and the transport lists.
            case R.id.btn_transport:
                check_type = "transport";
                picid = "56";
                if (int_transport == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    initModel(dest_categorys_transport, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56seleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_transport % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
            // Same steps as scenic for id 57 and the life lists.
            case R.id.btn_life:
                check_type = "life";
                picid = "57";
                if (int_life == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    initModel(dest_categorys_life, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57seleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_life % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
                }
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
            // Same steps as scenic for id 58 and the other lists.
            case R.id.btn_other:
                check_type = "other";
                picid = "58";
                if (int_other == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    initModel(dest_categorys_other, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58seleted));
                    check_tese = 0;
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_other % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
        }
    }
	/**
	 * Decodes the file at url into a Bitmap, or returns null when the file doesn't exist;
	 * decodeStream also gives null for data it can't decode.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether decoding returned or the file was missing.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Reads the type config on UIThread and splits "dest_types" by category into the eight lists
	 * plus dest_types_all, and "dest_categorys" into dest_categorys. A parse failure sets type to
	 * 2 and keeps whatever entries were added before it.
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
				map.put("filterbox_unselected", "");
				map.put("filterbox_selected", "");
				map.put("filterbar_unselected", "");
				map.put("filterbar_selected", "");
				// An unknown category goes only into dest_types_all below.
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

			// Parsed again from the same text as the types, taking its "dest_categorys" array.
			JSONObject jsonObject1 = new JSONObject(save_dest_types);
			JSONArray dest_categorys_array = new JSONArray(
					jsonObject1.getString("dest_categorys"));
			for (int i = 0; i < dest_categorys_array.length(); i++) {
				JSONObject obj = (JSONObject) dest_categorys_array.opt(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("typeid", obj.getString("typeid"));
				map.put("category", obj.getString("category"));
				map.put("name", obj.getString("name"));
				map.put("map_unselected", "");
				map.put("map_selected", "");
				map.put("filterbox_unselected", "");
				map.put("filterbox_selected", "");
				map.put("filterbar_unselected", "");
				map.put("filterbar_selected", "");
				dest_categorys.add(map);
			}
			type = 1;
		} catch (JSONException e) {
			type = 2;
		}
	}

	/**
	 * 获取专题内容
	 */
	private boolean gettopic(String results) {
		// Returns true only when "error" is "false" and every field of "topic" is present; a
		// missing field throws before the assignment, leaving topicDetail as it was.
		boolean result = false;
		try {
			JSONObject jo = new JSONObject(results);
			if (jo.getString("error").equals("false")) {
				String result1 = jo.getString("topic");
				JSONObject json_result = new JSONObject(result1);
				topicDetail = new TopicDetail(json_result.getString("topicid"),
						json_result.getString("type"), json_result
								.getString("title"), json_result
								.getString("memo"), json_result
								.getString("description"), json_result
								.getString("logo"), json_result
								.getString("created_on"), json_result
								.getString("dests"), json_result
								.getString("photogroups"), json_result
								.getString("goods"), json_result
								.getString("photo_count"));
				type = 1;
				result = true;
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/***
	 * 获取周边专题
	 */

	private boolean get_topic_around(String results) {
		// Appends each topic to list_topic_around; the tese button clears it before requesting. A
		// missing field stops the loop, keeps topics already added and returns false.
		boolean result = false;
		try {
			JSONObject jo = new JSONObject(results);
			if (jo.getString("error").equals("false")) {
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
	 * 景区组成listview
	 */
	private void listtopicDests() {
		// Cleared so each topic shows only its own places.
		lvdata1.clear();
		try {
			// topicDetail must be set; message 4 reaches this only after gettopic succeeded.
			JSONArray json = new JSONArray(topicDetail.getDests());
			for (int i = 0; i < json.length(); i++) {
				try {
				JSONObject obj = (JSONObject) json.opt(i);
				// "-1" entries carry no xy, type or cover, so they get empty fields and x, y of
				// -500.
				if (obj.getString("destid").equals("-1")) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("type", "");
					map.put("parentid", "");
					map.put("cover", "");
					map.put("poitype", "");
					map.put("category", "");
					map.put("path", "");
					map.put("x", "-500");
					map.put("y", "-500");
					map.put("memo", "");
					map.put("data", "");
					map.put("is_key_dest", "");
					map.put("dest_types", "");
					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					// The array is read as [lon, lat]. A one-element array throws and skips this
					// entry. An empty array leaves myLon and myLat out of the map
					// entirely.
					if (baidu_lnglat.length() > 0) {
						map.put("myLon", baidu_lnglat.get(0));
						map.put("myLat", baidu_lnglat.get(1));
					}
					lvdata1.add(map);
				} else {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("type", obj.getString("type"));
					map.put("parentid", obj.getString("parentid"));
					map.put("cover", obj.getString("cover"));
					map.put("poitype", obj.getString("poitype"));
					map.put("category", obj.getString("category"));
					map.put("path", obj.getString("path"));
					// The string "null" means no position; otherwise xy is a [x, y] JSON array.
					if (obj.getString("xy").equals("null")) {
						map.put("x", "-500");
						map.put("y", "-500");
					} else {
						JSONArray xy = new JSONArray(obj.getString("xy"));
						map.put("x", xy.get(0));
						map.put("y", xy.get(1));
					}
					map.put("memo", obj.getString("memo"));
					map.put("data", obj.getString("data"));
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
	 * 获取dest_around结果
	 */
	private boolean get_around(String results) {
		// Builds list_around1 from scratch; returns false when "error" isn't "false" or a field is
		// missing.
		boolean result = true;
		try {
			list_around1 = new ArrayList<HashMap<String, Object>>();
			JSONObject jo = new JSONObject(results.toString());
			if (jo.getString("error").equals("false")) {
				String result1 = jo.getString("dests");
				JSONArray json_array = new JSONArray(result1);
				for (int i = 0; i < json_array.length(); i++) {
					JSONObject obj = (JSONObject) json_array.opt(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("altitude", obj.getString("altitude"));
					map.put("cover", obj.getString("cover"));
					map.put("type", obj.getString("type"));
					if (obj.getString("destid").equals("-1")) {
						map.put("category", "");
						map.put("scenicarea", "");
					} else {
						map.put("category", obj.getString("category"));
						map.put("scenicarea", "");
					}
					map.put("dest_types", obj.getString("dest_types"));
					map.put("poitype", obj.getString("poitype"));
					// "null" stores empty strings; a non-empty array stores [lon, lat]; an empty
					// array stores neither.
					if (!obj.getString("baidu_lnglat").equals("null")) {
						JSONArray lnglat = new JSONArray(obj
								.getString("baidu_lnglat"));
						if (lnglat.length() > 0) {
							map.put("myLon", lnglat.get(0));
							map.put("myLat", lnglat.get(1));
						}
					} else {
						map.put("myLon", "");
						map.put("myLat", "");
					}
					map.put("is_key_dest", obj.getString("is_key_dest"));
					map.put("baidu_range", obj.getString("baidu_range"));
					map.put("xy", obj.getString("xy"));
					map.put("audio_count", "");
					map.put("video_count", "");
					map.put("panoramas", obj.getString("panoramas"));
					map.put("photogroups", obj.getString("photogroups"));
					map.put("photo_count", obj.getString("photo_count"));
					list_around1.add(map);
				}
			} else {
				result = false;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 获取坐标点全部路书信息
	 */

	private boolean get_dest_roads(String requests) {
		// Appends each road to list_roads with a background drawable chosen by type; returns true
		// even when parsing fails.
		try {
			JSONObject jo = new JSONObject(requests);
			if (jo.getString("error").equals("false")) {
				String result1 = jo.getString("roads");
				JSONArray json_array = new JSONArray(result1);
				for (int i = 0; i < json_array.length(); i++) {
					JSONObject obj = (JSONObject) json_array.opt(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("roadid", obj.getString("roadid"));
					map.put("type", obj.getString("type"));
					map.put("title", obj.getString("title"));
					map.put("summary", obj.getString("summary"));
					map.put("content", obj.getString("content"));
					map.put("childs_map", obj.getString("childs_map"));
					map.put("tour", obj.getString("tour"));
					map.put("address", obj.getString("address"));
					map.put("distance", obj.getString("distance"));
					map.put("landscape", obj.getString("landscape"));
					map.put("medias", obj.getString("medias"));
					map.put("panoramas", obj.getString("panoramas"));
					map.put("dests", obj.getString("dests"));
					map.put("sections", obj.getString("sections"));
					map.put("max_altitude", obj.getString("max_altitude"));
					map.put("min_altitude", obj.getString("min_altitude"));
					map.put("roadsections", obj.getString("roadsections"));
					map.put("tip_count", obj.getString("tip_count"));
					map.put("memorys", obj.getString("memorys"));
					map.put("around_counter", obj.getString("around_counter"));
					String type = obj.getString("type");

					/** 在线路书或者路线获取背景图片 */
					if (type.equals("youbudao")) {
						map.put("background", R.drawable.zhoubian_gudao);
					} else if (type.equals("canyindian")) {
						map.put("background", R.drawable.canyindian);
					} else {
						map.put("background", R.drawable.zhoubian_road);
					}

					list_roads.add(map);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return true;
	}

	/**
	 * Activity销毁时，请求框也消失
	 */
	@Override
	protected void onDestroy() {
		// The request dialog is hidden and the repaint loop stopped, so neither outlives the
		// activity.
		super.onDestroy();
		DialogFactory.hideRequestDialog();
		if (redrawThread != null) {
			redrawThread.interrupt();
		}
	}

	/**
	 * Every failed request ends in the network toast through message 1.
	 */
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		new Message();
		handler.sendMessage(handler.obtainMessage(1));
	}

	/**
	 * Dispatches by the tag each request was built with. A topic list reply leads to message 2, a
	 * topic detail reply to message 4, a place reply opens TestMainActivity, and an around reply
	 * fires the roads request; parse failures send message 1. The request dialog is hidden after
	 * each handled tag.
	 */
	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "topic_around") {
			// get_topic_around appends, so this relies on the tese button having cleared the list.
			if (get_topic_around(json.toString())) {
				handler.sendMessage(handler.obtainMessage(2));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "dest_scenic") {

			// A null result means the reply could not be parsed into a scenic record.
			scenic_main_contents1 = JSONContents.ScenicMainContents(json
					.toString());
			if (scenic_main_contents1 != null) {
				SetContent.setScenic_contents(scenic_main_contents1);
				Intent intent = new Intent(YWDAddressHandMapActivity.this,
						TestMainActivity.class).putExtra("dest_name", tv_check_name.getText().toString()).putExtra("dest_id", destid).putExtra("type", "scenic");
				startActivity(intent);
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "get_topic") {
			if (gettopic(json.toString())) {
				handler.sendMessage(handler.obtainMessage(4));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		}

		if (request.getTag() == "dest_around") {
			if (get_around(json.toString())) {
				// The roads request uses the intent's destid and the same 5000 distance as the
				// around request.
				YWDAPI.Get("/dest/roads").setTag("dest_roads")
						.setBelong("bwg")
						.addParam("destid", getBundle.getString("destid"))
						.addParam("distance", "5000").setCallback(this)
						.execute();
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "dest_roads") {
			if (!get_dest_roads(json.toString())) {

				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		}
	}
}
