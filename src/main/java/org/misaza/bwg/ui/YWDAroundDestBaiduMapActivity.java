/*
 * Shows a Baidu map around one destination passed in through intent extras. initOverlayRoad draws
 * road lines, gray pins and a range polygon, initOverlay adds one marker per nearby point of the
 * chosen category, and the destination gets its own labelled marker. Bottom buttons switch
 * category, open a type filter popup, or list intersecting roads whose altitude-coloured overlays
 * are swapped in on selection; a feature panel lists topics whose destinations replace the
 * markers. YWDAPI requests answer in OnSuccess or onFailure, which parse the reply and post a
 * numbered message to handler for the UI work. listMarker and dest_name_detail are always cleared
 * and filled together, so one index names one marker and its data.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.belnotro.util.Configs;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.misaza.bwg.com.belnotro.adapter.ListAroundTopicAdapter;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import com.belnotro.util.LiOverlayManager;
import org.misaza.bwg.com.belnotro.util.SetContent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.CompoundButton;
import cn.gov.misaza.zhwh.R;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDImage;
import org.json.JSONObject;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.AdapterView;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import com.belnotro.util.DensityUtils;
import android.util.Log;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import com.belnotro.util.ScreenUtils;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import android.graphics.Color;
import java.math.BigDecimal;
import com.belnotro.util.Utils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.google.gson.JsonObject;
import org.misaza.bwg.com.belnotro.util.JSONContents;

public class YWDAroundDestBaiduMapActivity extends Activity implements
		YWDAPI.RequestCallback, View.OnClickListener {
	/**
	 * Directory that getLoacalBitmap reads icons from. File names are a prefix (map_unselected,
	 * map_selected, filterbar_unselected, filterbar_selected, filterbox_unselected) plus a
	 * category code or type id and the ".png1" ending. For example, category 53 gives
	 * "filterbar_selected53.png1".
	 */
	private static final String DBDIR = Configs.getFiles() + "icons/";
	/**
	 * JSON file that getConfig reads on the background UIThread at start-up. It must hold a
	 * "dest_types" array whose objects carry typeid, category and name; these fill the
	 * dest_types_* lists used by the filter popup.
	 */
	private static final String DEST_TYPES_FILE = Configs.getFiles() + "config/dest_types.txt";
	/**
	 * Index of the road whose altitude-coloured overlay is on the map, or -1 when none is. It
	 * indexes arrayListAllRoadOverlay and arrayListAllSelectRoadOverlay. UIHandler sets it after a
	 * road is chosen; the back arrow and a map tap restore that road's plain overlay and set it
	 * back to -1.
	 */
	private int posit = -1;
	/**
	 * Row last tapped in the road list. UIThread and UIHandler read it while event_type is 6 to
	 * pick which road overlay to swap in and which road's details to show.
	 */
	private int checked_arg = -1;
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	// 自定义图标
	BitmapDescriptor mCurrentMarker;

	// 定位相关
	LocationClient mLocClient;

	private UiSettings mUiSettings;
	private TextView tv_title;

	/**
	 * Latest position from MyLocationListenner. The my-location checkbox centres on it. Both
	 * values stay 0 until the first fix arrives.
	 */
	private double mCurrentLantitude;
	private double mCurrentLongitude;

	/**
	 * img_cover shows the selected road's landscape picture; img_dest_cover shows the cover of the
	 * point in the detail panel.
	 */
	private ImageView img_back, img_dest_cover, img_cover;
	private LinearLayout lin_road_name;
	private RelativeLayout lay_dest_detail;
	private TextView tv_road_name, tv_max_altitude, tv_min_altitude,
			tv_road_lenth, tv_is_key_dest;
	private ImageButton btn_front, btn_tese;
	private Button btn_km;
	/**
	 * Markers added by either initOverlay variant, in the same order as dest_name_detail, so index
	 * i of one matches index i of the other. Each marker's title is its destid, and marker clicks
	 * are matched by comparing titles. Gray road pins are never added here.
	 */
	private List<Marker> listMarker = new ArrayList<Marker>();

	/**
	 * popupwindow is the distance picker built by initmPopupWindowView. popupwindowmeun is the
	 * type filter built by initmPopupWindowMeunView. Most close paths also set them to null, so
	 * the next open builds a fresh view.
	 */
	private PopupWindow popupwindow;
	private PopupWindow popupwindowmeun;
	/**
	 * Worker thread; a new one is started for the config load in onCreate and for each road
	 * selection in initView.
	 */
	UIThread thread;
	private UIHandler UIhandler;
	private ImageView img_topic_cover, img_topic_type;
	private ImageButton btn_topic_next;
	private TextView tv_top_title, tv_check_name, img_topic_title,
			tv_road_title;
	/**
	 * Manager over the surrounding-point marker options, replaced on each initOverlay(list, mapid)
	 * call. onMapLoaded zooms to its span, so it must already be set, which the first initOverlay
	 * call in onCreate ensures.
	 */
	private LiOverlayManager overlayManager;
	private ListView listview, lv_tese;
	private ListAroundTopicAdapter topicAdapter;
	/**
	 * bdA holds the icon most recently built for a marker being added; onDestroy recycles it. bdA1
	 * holds the icon used when restyling the selected or previously selected marker.
	 */
	private BitmapDescriptor bdA;
	private BitmapDescriptor bdA1;
	private InfoWindow mInfoWindow;
	private TopicDetail topicDetail;
	/**
	 * Button and filter-box bitmaps per category code: 51 scenic, 52 hotel, 53 food, 54 ent, 55
	 * shopping, 56 transport, 57 life, 58 other, as paired in onClick. They are loaded once in
	 * onCreate and reused when buttons are restyled.
	 */
	private Bitmap bitmap51filterbox_unseleted, bitmap51seleted, bitmap51unseleted;
	private Bitmap bitmap52filterbox_unseleted, bitmap52seleted, bitmap52unseleted;
	private Bitmap bitmap53filterbox_unseleted, bitmap53seleted, bitmap53unseleted;
	private Bitmap bitmap54filterbox_unseleted, bitmap54seleted, bitmap54unseleted;
	private Bitmap bitmap55filterbox_unseleted, bitmap55seleted, bitmap55unseleted;
	private Bitmap bitmap56filterbox_unseleted, bitmap56seleted, bitmap56unseleted;
	private Bitmap bitmap57filterbox_unseleted, bitmap57seleted, bitmap57unseleted;
	private Bitmap bitmap58filterbox_unseleted, bitmap58seleted, bitmap58unseleted;
	/**
	 * Roads from the /road/intersect reply with list_roads appended after them by getroad. Its
	 * index is the road list row, and it is also the index into both road overlay lists, which are
	 * built from it in the same order.
	 */
	private ArrayList<HashMap<String, Object>> list_roads_intersect = new ArrayList<HashMap<String, Object>>();
	/**
	 * Points lying on the destination's roads, rebuilt from list_roads on each initOverlayRoad
	 * call; only the gray pins are drawn from it.
	 */
	private ArrayList<HashMap<String, Object>> list_roads_dest = new ArrayList<HashMap<String, Object>>();
	/**
	 * The destination's own roads from SetContent.getList_roads(). When it is empty the road
	 * button and road name strip are hidden.
	 */
	private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_around = new ArrayList<HashMap<String, Object>>();
	/**
	 * Topics near the destination, appended by get_topic_around. They are fetched only on the
	 * first opening of the feature panel, so this list is never filled twice.
	 */
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
	/**
	 * Nearby points grouped by the names in their "category" JSON array. A point listing several
	 * categories appears in several of these lists; unknown names put it in none.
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
	 * Type definitions from the config file grouped by category. Each holds typeid and name and
	 * feeds the rows of the type filter popup for that category.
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
	 * Data for each marker in listMarker, at the same index. Surrounding points come from the
	 * category or topic list; the destination's own entry is built by hand with empty strings for
	 * most keys.
	 */
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();

	private LinearLayout lay_tese;

	/**
	 * Plain-coloured overlay per intersecting road, added to the map by initOverlayRoadIntersect.
	 */
	private List<OverlayManager> arrayListAllRoadOverlay = new ArrayList<OverlayManager>();
	/**
	 * Altitude-coloured overlay per intersecting road, built by initOverlaySelectRoadIntersect but
	 * only added to the map when the road is selected.
	 */
	private List<OverlayManager> arrayListAllSelectRoadOverlay = new ArrayList<OverlayManager>();

	/**
	 * Options of the surrounding markers added by the latest initOverlay call; handed to
	 * overlayManager so the map can zoom to their span. The destination's option is not included.
	 */
	private List<OverlayOptions> list;
	/**
	 * Set to 1 when getConfig or gettopic parses its input and to 2 when getConfig fails to.
	 */
	private int type = 0;
	/**
	 * Which action is in progress: 0 is the start-up config load, 1 the topic list request, 2 a
	 * topic chosen from the list, 3 a distance change, 5 opening the detail screen and 6 a road
	 * selection. Only 0 and 6 change what UIThread and UIHandler do, and UIHandler sets it back to
	 * 0 after each run.
	 */
	private int event_type = 0;
	/**
	 * Loading dialog made by showRequestDialog and dismissed by UIHandler. It is a different
	 * dialog from the one DialogFactory.showRequestDialog and hideRequestDialog manage.
	 */
	private Dialog mDialog = null;

	private TextView btn_km1000, btn_km5000, btn_km3000;

	private ImageButton btn_scenic, btn_hotel, btn_food, btn_ent, btn_shopping,
			btn_transport, btn_life, btn_other, btn_road;

	/**
	 * destid and destName belong to the point shown in the detail panel and are passed on to
	 * TestMainActivity. They differ from dest_id and DestName, which hold the destination this
	 * screen was opened for.
	 */
	private String destid = "";
	private String destName = "";
	/**
	 * Counts feature-button taps and topic picks. An even value means the next tap opens the
	 * panel, an odd value means it closes it. The topic list is requested only when the value is
	 * 0.
	 */
	private int check_tese = 0;
	private String topicid = "";

	private YWDApplication app;

	/**
	 * Passed to MyLocationConfiguration in each location callback.
	 */
	private MyLocationConfiguration.LocationMode mCurrentMode;// 定位图的状态

	/**
	 * Baidu_lnglat is a JSON array string holding longitude then latitude. Baidu_range is a JSON
	 * array of such pairs outlining the polygon drawn by initOverlayRoad.
	 */
	private String Baidu_lnglat, Baidu_range;

	/**
	 * picid is the category code ("51" to "58") of the last pressed category button; the filter
	 * popup uses it to pick which button and filter bitmaps to change. map_selected_mapid is the
	 * id last passed to initOverlay(list, mapid); it names the generic icon used when a marker
	 * with zero or several types is restyled.
	 */
	private String picid;
	private String map_selected_mapid;

	/**
	 * Marker currently shown with a selected icon, or null. last_mark is its index in
	 * dest_name_detail; the next marker or map tap uses that index to give it back its unselected
	 * icon.
	 */
	private Marker chexk_marker = null;

	/**
	 * Tap counters for the bottom buttons. When a counter is 0, the next tap switches to that
	 * category and redraws the map. When it is not 0, the next tap opens or closes the filter
	 * popup. A tap sets every other counter back to 0. int_scenic starts at 1 because onCreate
	 * already draws the scenic points.
	 */
	private int int_scenic = 1, int_hotel = 0, int_food = 0, int_ent = 0,
			int_shopping = 0, int_transport = 0, int_life = 0, int_other = 0,
			int_road = 0;
	// 监听的事件
	public MyLocationListenner myListener = new MyLocationListenner();
	private CheckBox btn_my_loc;
	/**
	 * Destination coordinates parsed from Baidu_lnglat by both initOverlay variants;
	 * center2destLoc centres on them. The title tap checks that both are above 0 before centring.
	 */
	private double myLat1, myLon1;
	private boolean isFirstLoc = false;
	private LinearLayout lay_road_detail;
	/**
	 * Comma-joined roadids of list_roads, sent to /road/intersect.
	 */
	private String road_id = "";
	private int last_arg = -1;
	/**
	 * Colours for altitude segments, built at the end of onCreate. Index 0 is "FF0000" and index
	 * 255 is "FFFF00"; index 256 is also "FFFF00" and index 511 is "00FF00". So low indices are
	 * red, the middle is yellow and high indices are green. ColorsRoad is a 151-step gray scale
	 * from "323232" up to "c8c8c8".
	 */
	private String Colors[] = new String[512];
	private String ColorsRoad[] = new String[151];
	/**
	 * True when the last tapped marker was the destination's own. A map tap then restores
	 * chexk_marker with the generic icon instead of looking it up through last_mark.
	 */
	private boolean is_dest_id = false;
	private int last_mark = -1;
	/**
	 * Category name of the last pressed bottom button. A marker tap opens the detail panel rather
	 * than an info window when it is food, scenic or hotel.
	 */
	private String dest_type = "scenic";
	/**
	 * Destinations of the current topic, filled by listtopicDests and drawn by initOverlay().
	 */
	private ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
	private LinearLayout lin_bottom;
	private LinearLayout lin_menu_tese;
	private RelativeLayout layout_top;
	/**
	 * Intent extras. Besides the strings read in onCreate, it supplies topic_count, which decides
	 * whether the feature menu is shown.
	 */
	private Bundle getBundle;
	private String Cover;
	private RelativeLayout layout_topic_check;
	private String dest_id;
	private SimpleAdapter road_adapter;
	/**
	 * Type of the last topic drawn by initOverlay(). Marker taps use it to choose an icon when a
	 * point's dest_types cannot be parsed, which is always the case for topic points.
	 */
	private String topic_type = "";
	/**
	 * Index into list_topic_around of the topic shown in layout_topic_top. The two arrow buttons
	 * step it with wrap-around.
	 */
	private int toicp_posit = -1;

	private RelativeLayout layout_topic_top;

	/**
	 * distance holds the last radius picked, as a string of metres, sent with /dest/around.
	 */
	private String DestName,distance;
	
	// 数据显示Handler
	private Handler handler = new Handler() {
		// Runs the UI work for the codes posted by OnSuccess and onFailure. Code 1 covers both a
		// failed request and a reply that would not parse. Code 3 means the topic list is ready, 4
		// that a topic has loaded, 5 that nearby points were reloaded, and 6 that intersecting
		// roads arrived.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "网络不给力!",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:

				Toast.makeText(getApplicationContext(), "数据错误!",
						Toast.LENGTH_SHORT).show();
				break;
			// Topic list parsed by get_topic_around; build the list view.
			case 3:
				ListTese();
				break;
			// listtopicDests must run first because initOverlay() draws from the lvdata it fills.
			case 4:
				listtopicDests();
				initOverlay();
				break;
			// get_around succeeded for a new distance. The category lists are cleared first so the
			// reload does not add entries twice.
			case 5:
				// 按类别重新分组周边目的地，并刷新地图覆盖物
				dest_categorys_scenic.clear();
				dest_categorys_hotel.clear();
				dest_categorys_food.clear();
				dest_categorys_ent.clear();
				dest_categorys_shopping.clear();
				dest_categorys_transport.clear();
				dest_categorys_life.clear();
				dest_categorys_other.clear();

				// Re-read the shared nearby list that get_around has just replaced.
				list_around = SetContent.getList_around();

				for (int i = 0; i < list_around.size(); i++) {
					JSONArray j;
					try {
						// The "category" value is a JSON array string such as ["scenic","food"];
						// that entry would go into both lists. A value that does not parse skips
						// only that entry.
						j = new JSONArray(list_around.get(i).get("category")
								.toString());
						for (int k = 0; k < j.length(); k++) {
							String str = j.get(k).toString();
							if (str.equals("scenic")) {
								dest_categorys_scenic.add(list_around.get(i));
							} else if (str.equals("hotel")) {
								dest_categorys_hotel.add(list_around.get(i));
							} else if (str.equals("food")) {
								dest_categorys_food.add(list_around.get(i));
							} else if (str.equals("ent")) {
								dest_categorys_ent.add(list_around.get(i));
							} else if (str.equals("shopping")) {
								dest_categorys_shopping.add(list_around.get(i));
							} else if (str.equals("transport")) {
								dest_categorys_transport
										.add(list_around.get(i));
							} else if (str.equals("life")) {
								dest_categorys_life.add(list_around.get(i));
							} else if (str.equals("other")) {
								dest_categorys_other.add(list_around.get(i));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// The two index-aligned lists are cleared with the map so the redraw starts at
				// index 0. Roads are drawn again, then the scenic points, whatever category button
				// was active before.
				dest_name_detail.clear();
				listMarker.clear();
				mBaiduMap.clear();
				initOverlayRoad();

				initOverlay(dest_categorys_scenic, "51");
				break;
			// Intersecting roads parsed by getroad: draw their plain lines, then show them in the
			// list.
			case 6:
				initOverlayRoadIntersect();
				initView();
				break;
			}
		}
	};


    /**
     * Reads the extras, wires the views and listeners, and groups the nearby points by category.
     * It then sets up the map and the location client, draws roads and scenic markers, and loads
     * the button bitmaps. Finally it starts the config load on UIThread and builds the two colour
     * tables.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_overlay_around_dest);
        // Created here, on the main thread, so the messages UIThread sends are handled on the main
        // thread.
        UIhandler = new UIHandler();
        app=(YWDApplication)getApplicationContext();
        //接收传入的值
        getBundle = this.getIntent().getExtras();
        // The keys below must be present; getBundle comes from the intent that opened this screen.
        DestName= getBundle.getString("dest_name");
        dest_id= getBundle.getString("dest_id");
        Baidu_lnglat= getBundle.getString("Baidu_lnglat");
        Cover= getBundle.getString("Cover");
        Baidu_range= getBundle.getString("Baidu_range");
		/*
		 * 赋值控件
		 */
        img_cover=(ImageView)findViewById(R.id.img_cover);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_top_title=(TextView)findViewById(R.id.tv_top_titles);
        tv_check_name=(TextView)findViewById(R.id.tv_check_name);
        lay_road_detail=(LinearLayout)findViewById(R.id.lay_road_detail);
        lin_menu_tese=(LinearLayout)findViewById(R.id.lin_menu_tese);
        tv_road_title=(TextView)findViewById(R.id.tv_road_title);
        btn_front=(ImageButton)findViewById(R.id.btn_front);
        // Shows the next topic. toicp_posit wraps to 0 past the last one: with 3 topics it goes 0,
        // 1, 2, 0. list_topic_around must not be empty.
        btn_front.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                toicp_posit=toicp_posit+1;
                if(toicp_posit>list_topic_around.size()-1){
                    toicp_posit=0;
                }
                topicid= list_topic_around.get(toicp_posit).get("topicid").toString();
                YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
                        list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1, 50, false).into(img_topic_cover);
                img_topic_title.setText(list_topic_around.get(toicp_posit).get("title").toString());
                // The type picks the feature-button background and the round type icon; a type
                // other than the four handled leaves both as they were.
                String type=list_topic_around.get(toicp_posit).get("type").toString();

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

                // The reply comes back with tag get_topic, goes through gettopic and message 4,
                // and then replaces the markers with this topic's destinations.
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/topic/get").setTag("get_topic").setBelong("bwg")
                        .addParam("topicid", topicid)
                        .setCallback(YWDAroundDestBaiduMapActivity.this)
                        .execute();
                // Highlights the same topic in the list. chexk_marker is cleared because its
                // marker is about to be removed when the map is redrawn.
                topicAdapter.setSelectIndex(toicp_posit);
                topicAdapter.notifyDataSetChanged();
                chexk_marker=null;
            }
        });
        btn_topic_next=(ImageButton)findViewById(R.id.btn_topic_next);
        // Same as btn_front but steps backwards; from 0 it wraps to the last topic.
        btn_topic_next.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With 3 topics the index goes 0, 2, 1, 0.
                toicp_posit=toicp_posit-1;
                if(toicp_posit<0){
                    toicp_posit=list_topic_around.size()-1;
                }
                topicid=list_topic_around.get(toicp_posit).get("topicid").toString();
                YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
                        list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1, 50, false).into(img_topic_cover);
                img_topic_title.setText(list_topic_around.get(toicp_posit).get("title").toString());
                String type=list_topic_around.get(toicp_posit).get("type").toString();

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

                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/topic/get").setTag("get_topic").setBelong("bwg")
                        .addParam("topicid", topicid)
                        .setCallback(YWDAroundDestBaiduMapActivity.this)
                        .execute();
                topicAdapter.setSelectIndex(toicp_posit);
                topicAdapter.notifyDataSetChanged();
                chexk_marker=null;
            }
        });
        img_topic_type=(ImageView)findViewById(R.id.img_topic_type);
        img_topic_cover=(ImageView)findViewById(R.id.img_topic_cover);
        img_topic_title=(TextView)findViewById(R.id.img_topic_title);
        layout_topic_top=(RelativeLayout)findViewById(R.id.layout_topic_top);
        layout_topic_check=(RelativeLayout)findViewById(R.id.layout_topic_check);
        layout_top=(RelativeLayout)findViewById(R.id.layout_top);
        // Setting a listener makes the layout clickable, so it takes taps even though the handler
        // does nothing.
        layout_topic_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        tv_road_name=(TextView)findViewById(R.id.tv_road_name);
        // Same as above: the road name strip takes taps and does nothing with them.
        tv_road_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        tv_max_altitude=(TextView)findViewById(R.id.tv_max_altitude);
        tv_road_lenth=(TextView)findViewById(R.id.tv_road_lenth);
        tv_min_altitude=(TextView)findViewById(R.id.tv_min_altitude);
        tv_is_key_dest=(TextView)findViewById(R.id.tv_is_key_dest);
        lin_road_name=(LinearLayout)findViewById(R.id.lin_road_name);
        lay_dest_detail=(RelativeLayout)findViewById(R.id.lay_dest_detail);
        lay_dest_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the detail screen for the point in the panel. destid and destName were set
                // by the last marker tap or title tap. The request dialog is shown here and not
                // hidden in this method.
                event_type=5;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                Bundle setBundle = new Bundle();
                setBundle.putString("dest_name", destName);
                setBundle.putString("dest_id", destid);
                setBundle.putString("type", "scenic");
                Intent intent=new Intent(YWDAroundDestBaiduMapActivity.this,TestMainActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });
        lv_tese=(ListView)findViewById(R.id.lv_tese);
        img_dest_cover=(ImageView)findViewById(R.id.img_dest_cover);
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the road detail: if a road is highlighted, its plain overlay goes back on
                // the map, its altitude overlay comes off, and the road list is shown again.
                if(posit>=0){
                    arrayListAllRoadOverlay.get(posit).addToMap();
                    arrayListAllSelectRoadOverlay.get(posit).removeFromMap();
                    posit=-1;
                }
                lay_road_detail.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        });
        tv_title.setText(DestName);
        tv_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selects the destination itself. The title turns blue, any highlighted point
                // marker goes back to the generic unselected icon, and the panel fields are set
                // from the destination's entry, found at the index of its marker. The map centres
                // on the destination only if its coordinates were parsed.
                tv_title.setTextColor(0xFF2CBCEB);
                tv_title.setBackgroundResource(R.drawable.zhoubian_left_lan);
                for(int i=0;i<listMarker.size();i++){
                    // Only the destination's marker has a title equal to dest_id, because
                    // initOverlay leaves out nearby points with that id.
                    if(listMarker.get(i).getTitle().equals(dest_id)){
                        final Marker marker=listMarker.get(i);
                        lay_dest_detail.setVisibility(View.GONE);
                        if(chexk_marker!=null){
                            bdA1 = BitmapDescriptorFactory
                                    .fromBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                            + ".png1")); // 转换为Bitmap
                            chexk_marker.setIcon(bdA1);
                        }
                        destName=dest_name_detail.get(i).get("name").toString();

                        tv_check_name.setText(destName);
                        destid=dest_name_detail.get(i).get("destid").toString();
                    }

                }
                // This uses & rather than &&, so both sides are always evaluated; the result is
                // the same. Both values are 0 when Baidu_lnglat had no coordinates.
                if(myLat1>0&myLon1>0){
                    center2destLoc();
                }else{
                    Toast.makeText(getApplicationContext(), "未知位置", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //赋值地点
        list_around=SetContent.getList_around();
        // Same grouping as message 5, done once here so the category buttons can be hidden below
        // when their lists are empty.
        for(int i=0;i<list_around.size();i++){
            JSONArray cpslist_cat;
            try {
                cpslist_cat = new JSONArray(
                        list_around.get(i).get("category").toString()
                );
                for (int j = 0; j < cpslist_cat.length(); j++) {
                    String cat=cpslist_cat.get(j).toString();
                    if(cat.equals("scenic")){
                        dest_categorys_scenic.add(list_around.get(i));
                    }else if(cat.equals("hotel")){
                        dest_categorys_hotel.add(list_around.get(i));
                    }else if(cat.equals("food")){
                        dest_categorys_food.add(list_around.get(i));
                    }else if(cat.equals("ent")){
                        dest_categorys_ent.add(list_around.get(i));
                    }else if(cat.equals("shopping")){
                        dest_categorys_shopping.add(list_around.get(i));
                    }else if(cat.equals("transport")){
                        dest_categorys_transport.add(list_around.get(i));
                    }else if(cat.equals("life")){
                        dest_categorys_life.add(list_around.get(i));
                    }else if(cat.equals("other")){
                        dest_categorys_other.add(list_around.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        //我的位置
        btn_my_loc=(CheckBox)findViewById(R.id.btn_my_loc);
        // When checked, the map moves to the last location fix at zoom 14; before any fix that
        // point is 0,0. When unchecked, it moves back to the destination.
        btn_my_loc.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(btn_my_loc.isChecked()){
                    isFirstLoc = true;
                    LatLng ll = new LatLng(mCurrentLantitude,
                            mCurrentLongitude);
                    MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(14)
                            .build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                            .newMapStatus(mMapStatus);
                    mBaiduMap.animateMapStatus(mMapStatusUpdate);
                }else
                {
                    center2destLoc();
                }
            }
        });
        listview=(ListView)findViewById(R.id.listview);
        lin_bottom=(LinearLayout)findViewById(R.id.lin_bottom);
        lay_tese=(LinearLayout)findViewById(R.id.lay_tese);
        btn_scenic=(ImageButton)findViewById(R.id.btn_scenic);
        btn_hotel=(ImageButton)findViewById(R.id.btn_hotel);
        btn_food=(ImageButton)findViewById(R.id.btn_food);
        btn_ent=(ImageButton)findViewById(R.id.btn_ent);
        btn_shopping=(ImageButton)findViewById(R.id.btn_shopping);
        btn_transport=(ImageButton)findViewById(R.id.btn_transport);
        btn_life=(ImageButton)findViewById(R.id.btn_life);
        btn_other=(ImageButton)findViewById(R.id.btn_other);
        btn_road=(ImageButton)findViewById(R.id.btn_road);
        btn_scenic.setOnClickListener(this);
        btn_hotel.setOnClickListener(this);
        btn_food.setOnClickListener(this);
        btn_ent.setOnClickListener(this);
        btn_shopping.setOnClickListener(this);
        btn_transport.setOnClickListener(this);
        btn_life.setOnClickListener(this);
        btn_other.setOnClickListener(this);
        btn_road.setOnClickListener(this);
        //显示道路名称
        list_roads=SetContent.getList_roads();
        // Without roads for this destination, the road button and road name strip are hidden;
        // otherwise the first road's title is shown.
        if(list_roads.size()>0){
            lin_road_name.setVisibility(View.VISIBLE);
            tv_road_name.setText(list_roads.get(0).get("title").toString());
        }else{
            btn_road.setVisibility(View.GONE);
            lin_road_name.setVisibility(View.GONE);
        }
        // A category button is hidden when no nearby point carries that category.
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

        ImageButton btn_back=(ImageButton)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                YWDAroundDestBaiduMapActivity.this.finish();
            }
        });
        btn_tese=(ImageButton)findViewById(R.id.btn_tese);
        // getInt returns 0 when the extra is absent, so a missing topic_count also hides the
        // feature menu.
        if(getBundle.getInt("topic_count")==0){
            lin_menu_tese.setVisibility(View.GONE);
        }else{
            lin_menu_tese.setVisibility(View.VISIBLE);
        }
        // Opens or closes the feature panel by the parity of check_tese. The topic list is
        // requested only when the panel first opens (value 0). Open popups are closed, every
        // category button is shown unselected and every counter is set to 0, so the next category
        // tap redraws. For example, 0 opens and fetches, 1 closes, 2 opens without fetching.
        btn_tese.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both popups are nulled after dismissing, so the next open builds fresh ones.
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                if(check_tese%2==0){
                    lay_tese.setVisibility(View.VISIBLE);
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese_selected);
                    if(check_tese==0){
                        event_type=1;
                        DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                        YWDAPI.Get("/topic/around").setTag("get_topic_around").setBelong("bwg")
                                .addParam("destid", dest_id)
                                .setCallback(YWDAroundDestBaiduMapActivity.this)
                                .execute();
                    }

                }else{
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                }
                btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);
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
                        bitmap58unseleted));
                // The road list and both detail panels are hidden so the feature panel is the only
                // overlay panel left.
                listview.setVisibility(View.GONE);
                lay_road_detail.setVisibility(View.GONE);
                lay_dest_detail.setVisibility(View.GONE);
                int_scenic=0;
                int_hotel=0;
                int_food=0;
                int_ent=0;
                int_shopping=0;
                int_transport=0;
                int_life=0;
                int_other=0;
                int_road=0;
                check_tese=check_tese+1;
            }
        });



        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);

        // Set up the map: tilt gestures off, zoom buttons hidden, and a fixed start point at zoom
        // 18. onMapLoaded later zooms to the markers' span.
        mBaiduMap = mMapView.getMap();
        //禁用俯视手势
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);
        //设置地图中心点和缩放倍数
        LatLng cenpt = new LatLng(29.840601,121.560881);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt).zoom(18)
                .build();
        mMapView.showZoomControls(false);
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // A tap on empty map clears the selection: the road highlight is undone, the road button
        // is reset, the panels and info window are hidden, and the title goes back to white. The
        // highlighted marker gets its unselected icon back. Only when that marker was a nearby
        // point are last_mark and chexk_marker cleared.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng point) {
                // Same restore as the back arrow, so no altitude-coloured road stays on the map.
                if(posit>=0){
                    arrayListAllRoadOverlay.get(posit).addToMap();
                    arrayListAllSelectRoadOverlay.get(posit).removeFromMap();
                    posit=-1;
                }
                btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);
                // Setting int_road to 0 makes the next road-button tap rebuild the road list.
                int_road=0;
                lay_road_detail.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                lay_dest_detail.setVisibility(View.GONE);
                tv_title.setTextColor(0xFFFFFFFF);
                tv_title.setBackgroundResource(R.drawable.zhoubian_left_bai);
                mBaiduMap.hideInfoWindow();
                // The last tapped marker was the destination, so chexk_marker still points at the
                // nearby marker that was selected before it; that marker gets the generic icon.
                if(is_dest_id){
                    if(chexk_marker!=null){
                        View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                R.layout.map_mark, null, false);
                        TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                        ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                        tv_title.setVisibility(View.GONE);
                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                + ".png1"));
                        bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                        chexk_marker.setIcon(bdA1);
                    }
                }else{
                    is_dest_id=false;
                    if(chexk_marker!=null){
                        // Rebuild the icon with the same rules initOverlay used for last_mark's
                        // entry: key destinations get the labelled pin; zero or several types get
                        // the generic icon for map_selected_mapid; exactly one type gets that
                        // type's icon.
                        if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                            LayoutInflater inflater_is_key_dest =getLayoutInflater();
                            View customView_is_key_dest = inflater_is_key_dest.inflate(R.layout.map_is_key_dest, null, false);
                            TextView tv_num = (TextView) customView_is_key_dest.findViewById(R.id.tv_name);
                            ImageView img_bg = (ImageView) customView_is_key_dest.findViewById(R.id.img_bg);
                            img_bg.setImageResource(R.drawable.poi_keydest);
                            tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                            bdA1 = BitmapDescriptorFactory.fromView(customView_is_key_dest);
                            mBaiduMap.hideInfoWindow();
                        }else{
                            try {
                                JSONArray cpslist_topic = new JSONArray(
                                        dest_name_detail.get(last_mark).get("dest_types").toString()
                                );
                                // "[]" and "[{..},{..}]" both take the generic icon; only an array
                                // with exactly one element reaches the loop.
                                if(cpslist_topic.length()>1||cpslist_topic.length()==0){
                                    View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                            R.layout.map_mark, null, false);
                                    TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                                    ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                                    tv_title.setVisibility(View.GONE);
                                    img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                            + ".png1"));
                                    bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                                }else{
                                    // The loop body runs once, because this branch needs length 1,
                                    // and it reads element 0.
                                    for(int j=0;j<cpslist_topic.length();j++){
                                        JSONObject list_obj = (JSONObject) cpslist_topic.opt(0);
                                        String typeid=list_obj.getString("typeid");
                                        LayoutInflater inflater_topic =getLayoutInflater();
                                        View customView_topic = inflater_topic.inflate(R.layout.map_mark, null, false);
                                        TextView tv_num = (TextView) customView_topic.findViewById(R.id.tv_name);
                                        ImageView img_bg = (ImageView) customView_topic.findViewById(R.id.img_bg);
                                        tv_num.setVisibility(View.GONE);
                                        img_bg.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + typeid + ".png1"));
                                        bdA1 = BitmapDescriptorFactory.fromView(customView_topic);
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // bdA1 now holds the unselected version for the marker at last_mark.
                        chexk_marker.setIcon(bdA1);
                    }
                    last_mark=-1;
                    chexk_marker=null;
                }
            }

        });

        // GPS on, coordinates in "bd09ll", a fix every 10000 ms. The client is started in onResume
        // and stopped in onPause, and each fix goes to myListener.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        //显示覆盖物
        dest_name_detail.clear();
        listMarker.clear();
        // First draw. Roads come first and the destination's points second, matching every later
        // redraw; initOverlay starts from empty lists because dest_name_detail and listMarker were
        // just cleared.
        initOverlayRoad();
        initOverlay(dest_categorys_scenic , "51");


        // Handles a tap on any marker. The tapped marker is found in listMarker by title and its
        // data is taken from dest_name_detail at the same index. A tap on the destination marks
        // is_dest_id and only restores the previous selection. A tap on a nearby point restores
        // the previous selection and selects this one, then either shows the detail panel or an
        // info window leading to route planning. Returning true stops the map's default handling.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                View popups_view = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                        R.layout.map_point_detail, null, false);
                // Text of the info window; it is only shown in the branch that ends in
                // showInfoWindow.
                final Button button_title  = (Button) popups_view.findViewById(R.id.tv_map_point_detail); // 显示的文本
                for(int i=0;i<listMarker.size();i++){
                    // Titles are destids, so a gray road pin, whose title is its list index,
                    // normally matches nothing and the tap changes nothing.
                    if(marker.getTitle().equals(listMarker.get(i).getTitle())){
                        if(listMarker.get(i).getTitle().equals(dest_id)){
                            // The destination's own marker keeps its poi_current icon; only the
                            // previously highlighted nearby marker is reset.
                            is_dest_id=true;
                            if(chexk_marker!=null){
                                View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                        R.layout.map_mark, null, false);
                                TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                                ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                                tv_title.setVisibility(View.GONE);
                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                        + ".png1"));
                                bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                                chexk_marker.setIcon(bdA1);
                            }
                        }
                        else{
                            // Before this marker becomes the selected one, the old selection found
                            // through last_mark is given its unselected icon.
                            is_dest_id=false;
                            if(chexk_marker!=null){
                                if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                                    LayoutInflater inflater_is_key_dest =getLayoutInflater();
                                    View customView_is_key_dest = inflater_is_key_dest.inflate(R.layout.map_is_key_dest, null, false);
                                    TextView tv_num = (TextView) customView_is_key_dest.findViewById(R.id.tv_name);
                                    ImageView img_bg = (ImageView) customView_is_key_dest.findViewById(R.id.img_bg);
                                    img_bg.setImageResource(R.drawable.poi_keydest);
                                    tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                                    bdA1 = BitmapDescriptorFactory.fromView(customView_is_key_dest);
                                    mBaiduMap.hideInfoWindow();
                                }else{
                                    try {
                                        JSONArray cpslist_topic = new JSONArray(
                                                dest_name_detail.get(last_mark).get("dest_types").toString()
                                        );
                                        if(cpslist_topic.length()>1||cpslist_topic.length()==0){
                                            View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                                    R.layout.map_mark, null, false);
                                            TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                                            ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                                            tv_title.setVisibility(View.GONE);
                                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                                    + ".png1"));
                                            bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                                        }else{
                                            for(int j=0;j<cpslist_topic.length();j++){
                                                JSONObject list_obj = (JSONObject) cpslist_topic.opt(0);
                                                String typeid=list_obj.getString("typeid");
                                                LayoutInflater inflater_topic =getLayoutInflater();
                                                View customView_topic = inflater_topic.inflate(R.layout.map_mark, null, false);
                                                TextView tv_num = (TextView) customView_topic.findViewById(R.id.tv_name);
                                                ImageView img_bg = (ImageView) customView_topic.findViewById(R.id.img_bg);
                                                tv_num.setVisibility(View.GONE);
                                                img_bg.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + typeid + ".png1"));
                                                bdA1 = BitmapDescriptorFactory.fromView(customView_topic);
                                            }
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                        // Topic points store an empty dest_types, which does not
                                        // parse, so they take this path and get the plain topic
                                        // icon for topic_type. A type outside the four leaves bdA1
                                        // unchanged.
                                        if(topic_type.equals("chi")){
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.map_chi);
                                        }else if(topic_type.equals("wan")){
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.map_wan);
                                        }else if(topic_type.equals("gou")){
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.map_gou);
                                        }else if(topic_type.equals("kan")){
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.map_kan);
                                        }
                                    }
                                }
                                chexk_marker.setIcon(bdA1);
                            }
                            // Record the new selection; the next marker or map tap restores it
                            // through these two fields.
                            last_mark=i;
                            chexk_marker=marker;
                        }
                        button_title.setText(dest_name_detail.get(i).get("name").toString()); // 显示文本
                        button_title.setTextSize(12);
                        // String.valueOf gives "null" when the key is absent, as with topic points
                        // that had no coordinates.
                        final String myLon = String.valueOf(dest_name_detail.get(i).get("myLon1")); // 经度
                        final String myLat = String.valueOf(dest_name_detail.get(i).get("myLat1")); // 纬度
                        final String name = dest_name_detail.get(i).get("name").toString();
                        // 点击信息窗口进入路线规划
                        InfoWindow.OnInfoWindowClickListener makenamed_listener1 = new InfoWindow.OnInfoWindowClickListener() {
                            // Tapping the info window opens RoutePlanDemo with the point's lat,
                            // lon and name as strings.
                            @Override
                            public void onInfoWindowClick() {
                                Intent intent = new Intent(YWDAroundDestBaiduMapActivity.this, RoutePlanDemo.class);
                                Bundle setBundle = new Bundle();
                                setBundle.putString("lat",myLat);
                                setBundle.putString("lon",myLon);
                                setBundle.putString("name",name);
                                intent.putExtras(setBundle);
                                startActivity(intent);
                            }


                        };

                        // The rest applies only to nearby points; the destination's marker gets no
                        // new icon and no info window.
                        if(!is_dest_id){

                            // Key destinations always open the detail panel and get the selected
                            // labelled pin; any info window is hidden.
                            if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                lay_dest_detail.setVisibility(View.VISIBLE);
                                YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
                                        dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false).into(img_dest_cover);
                                destName=dest_name_detail.get(i).get("name").toString();

                                tv_check_name.setText(destName);
                                destid=dest_name_detail.get(i).get("destid").toString();
                                if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                    tv_is_key_dest.setVisibility(View.VISIBLE);
                                }else{
                                    tv_is_key_dest.setVisibility(View.GONE);
                                }
                                LayoutInflater inflater_is_key_dest =getLayoutInflater();
                                View customView_is_key_dest = inflater_is_key_dest.inflate(R.layout.map_is_key_dest, null, false);
                                TextView tv_num = (TextView) customView_is_key_dest.findViewById(R.id.tv_name);
                                ImageView img_bg = (ImageView) customView_is_key_dest.findViewById(R.id.img_bg);
                                tv_num.setText(dest_name_detail.get(i).get("name").toString());
                                img_bg.setImageResource(R.drawable.poi_keydest_selected);
                                bdA1 = BitmapDescriptorFactory.fromView(customView_is_key_dest);
                                mBaiduMap.hideInfoWindow();
                            }else{
                                // Same icon rules as the unselected case, but with the
                                // map_selected file prefix and the _selected topic drawables.
                                try {
                                    JSONArray cpslist_topic = new JSONArray(
                                            dest_name_detail.get(i).get("dest_types").toString()
                                    );
                                    if(cpslist_topic.length()>1||cpslist_topic.length()==0){
                                        View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                                R.layout.map_mark, null, false);
                                        TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                                        ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                                        tv_title.setVisibility(View.GONE);
                                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_selected" + map_selected_mapid
                                                + ".png1"));
                                        bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                                    }else{
                                        for(int j=0;j<cpslist_topic.length();j++){
                                            JSONObject list_obj = (JSONObject) cpslist_topic.opt(0);
                                            String typeid=list_obj.getString("typeid");
                                            LayoutInflater inflater_topic =getLayoutInflater();
                                            View customView_topic = inflater_topic.inflate(R.layout.map_mark, null, false);
                                            TextView tv_num = (TextView) customView_topic.findViewById(R.id.tv_name);
                                            ImageView img_bg = (ImageView) customView_topic.findViewById(R.id.img_bg);
                                            tv_num.setVisibility(View.GONE);
                                            img_bg.setImageBitmap(getLoacalBitmap(DBDIR+"map_selected" + typeid + ".png1"));
                                            bdA1 = BitmapDescriptorFactory.fromView(customView_topic);
                                        }
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    if(topic_type.equals("chi")){
                                        bdA1 = BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_chi_selected);
                                    }else if(topic_type.equals("wan")){
                                        bdA1 = BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_wan_selected);
                                    }else if(topic_type.equals("gou")){
                                        bdA1 = BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_gou_selected);
                                    }else if(topic_type.equals("kan")){
                                        bdA1 = BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_kan_selected);
                                    }
                                }
                                lay_dest_detail.setVisibility(View.GONE);

                                // The detail panel is shown for food, scenic or hotel categories
                                // and for "chi" or "wan" topics; other categories get a floating
                                // info window instead.
                                if(dest_type.equals("food")||dest_type.equals("scenic")||dest_type.equals("hotel")||
                                        topic_type.equals("chi")||topic_type.equals("wan")){
                                    lay_dest_detail.setVisibility(View.VISIBLE);
                                    YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
                                            dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false).into(img_dest_cover);
                                    destName=dest_name_detail.get(i).get("name").toString();

                                    tv_check_name.setText(destName);
                                    destid=dest_name_detail.get(i).get("destid").toString();
                                    if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                        tv_is_key_dest.setVisibility(View.VISIBLE);
                                    }else{
                                        tv_is_key_dest.setVisibility(View.GONE);
                                    }
                                }else{

                                    //获取经纬度
                                    LatLng ll = marker.getPosition();

                                    // The window sits at the marker's position, shifted 80 pixels
                                    // upward so it appears above the icon.
                                    mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popups_view), ll, -80,  makenamed_listener1);
                                    //显示ｉｎｆｏｗｉｎｄｏｗ
                                    mBaiduMap.showInfoWindow(mInfoWindow);
                                }
                            }

                            //更新标记图标
                            marker.setIcon(bdA1);
                        }


                    }
                }
                return true;
            }
        });
        // Once map tiles are ready, fit the view to the nearby markers of the latest initOverlay
        // call.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback(){
            @Override
            public void onMapLoaded() {
                //显示某一等级下的所有
                overlayManager.zoomToSpan();
            }
        });
        btn_km=(Button)findViewById(R.id.btn_km);
        // Opens or closes the distance picker. It is rebuilt each time it opens, and the current
        // choice is highlighted by comparing btn_km's text; any text other than "1000米" or "3000米"
        // highlights 5000.
        btn_km.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(popupwindowmeun!=null && popupwindowmeun.isShowing()){
                    popupwindowmeun.dismiss();
                }
                if(popupwindow!=null && popupwindow.isShowing()){
                    popupwindow.dismiss();
                }else{
                    initmPopupWindowView();
                    if(btn_km.getText().equals("1000米")){
                        btn_km1000.setTextColor(0xFF2CBCEB);
                        btn_km3000.setTextColor(0xFFFFFFFF);
                        btn_km5000.setTextColor(0xFFFFFFFF);
                    }else if(btn_km.getText().equals("3000米")){
                        btn_km1000.setTextColor(0xFFFFFFFF);
                        btn_km3000.setTextColor(0xFF2CBCEB);
                        btn_km5000.setTextColor(0xFFFFFFFF);
                    }else{
                        btn_km1000.setTextColor(0xFFFFFFFF);
                        btn_km3000.setTextColor(0xFFFFFFFF);
                        btn_km5000.setTextColor(0xFF2CBCEB);
                    }
                    // Shown just below the button, 5 pixels lower.
                    popupwindow.showAsDropDown(v, 0, 5);
                }
            }
        });
        // The bitmaps are loaded once here; a missing file gives null from getLoacalBitmap.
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
        btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                bitmap55unseleted));
        bitmap56unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected56.png1");
        bitmap56seleted = getLoacalBitmap(DBDIR+"filterbar_selected56.png1");
        bitmap57unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected57.png1");
        bitmap57seleted = getLoacalBitmap(DBDIR+"filterbar_selected57.png1");
        bitmap58unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected58.png1");
        bitmap58seleted = getLoacalBitmap(DBDIR+"filterbar_selected58.png1");
        bitmap51filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected51.png1");
        bitmap52filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected52.png1");
        bitmap53filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected53.png1");
        bitmap54filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected54.png1");
        bitmap55filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected55.png1");
        bitmap56filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected56.png1");
        bitmap57filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected57.png1");
        bitmap58filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected58.png1");
        // Scenic starts selected, matching int_scenic = 1 and the scenic points drawn above. The
        // tint is applied to the button's image layer.
        btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                bitmap51seleted));
        btn_scenic.setColorFilter (0xFFB33E3E);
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
        btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);
        // event_type is still 0 here, so UIThread runs getConfig in the background, and UIHandler
        // then dismisses this dialog.
        showRequestDialog();
        thread = new UIThread();
        thread.start();
        // Red-to-yellow half: Colors[i] is "FF" + two-digit hex i + "00". Values below 16 get a
        // leading "0" so each part stays two digits: i = 10 gives "FF0a00".
        for(int i=0;i<=255;i++)
        {
            if(i<16){
                Colors[i]="FF" + "0"+ Integer.toHexString(i) + "00";
            }else{
                Colors[i]="FF" + Integer.toHexString(i) + "00";

            }

        }
        // Yellow-to-green half, filled from the end: Colors[511 - i] is hex i + "FF00", so
        // Colors[511] is "00FF00" and Colors[256] is "ffFF00".
        for(int i=0;i<=255;i++)
        {
            if(i<16){
                Colors[511-i]="0" + Integer.toHexString(i) + "FF00";
            }else{
                Colors[511-i]=Integer.toHexString(i) + "FF00";
            }
        }
        // i + 50 runs from 50 to 200, always two hex digits, so each entry is a gray with three
        // equal parts: i = 0 gives "323232" and i = 150 gives "c8c8c8".
        for(int i=0;i<=150;i++)
        {

            ColorsRoad[i]=Integer.toHexString(i+50) +Integer.toHexString(i+50)
                    +Integer.toHexString(i+50);

        }

    }

    /**
     * Decodes an image file into a Bitmap. It returns null when the file is missing or cannot be
     * read, and prints the stack trace. The stream is closed in finally even if decoding throws.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                bitmap = BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
            } finally {
                fis.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Fills the topic list panel from list_topic_around and titles it with the destination name
     * and topic count. A tap on a topic loads it like the arrow buttons do, shows the topic
     * header, and closes the panel.
     */
    private void ListTese() {
        tv_top_title.setText(DestName + "景区周边旅游特色(" + list_topic_around.size() + ")项");
        topicAdapter = new ListAroundTopicAdapter(this, list_topic_around);
        lv_tese.setAdapter(topicAdapter);
        lv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped position becomes the arrow buttons' starting point.
                toicp_posit = position;
                layout_topic_top.setVisibility(View.VISIBLE);
                topicid = list_topic_around.get(position).get("topicid").toString();
                event_type = 2;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                // The reply is handled by the get_topic branch of OnSuccess, which posts message 4
                // to redraw the topic's points.
                YWDAPI.Get("/topic/get").setTag("get_topic").setBelong("bwg").addParam("topicid", topicid).setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                YWDImage.Create(YWDAroundDestBaiduMapActivity.this, list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1, 50, false).into(img_topic_cover);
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
                // The panel is closed and check_tese incremented, so the count is even again and
                // the next feature tap reopens it.
                lay_tese.setVisibility(View.GONE);
                check_tese++;
                // The old selection's marker disappears in the redraw, so nothing is left to
                // restore.
                chexk_marker = null;
            }
        });
    }

    /**
     * Builds the 90 by 90 dp distance popup. Each of its three choices sets btn_km's text and
     * distance, then asks /dest/around for nearby points within that many metres; the reply goes
     * through JSONContents.get_around to message 5.
     */
    public void initmPopupWindowView() {
        // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.popview_km_item, null, false);
        // 创建PopupWindow实例,宽高均为90dp
        int width = DensityUtils.dp2px(YWDAroundDestBaiduMapActivity.this, 90);
        int height = DensityUtils.dp2px(YWDAroundDestBaiduMapActivity.this, 90);
        // Created without focus settings; it is dismissed through its touch listener or the choice
        // buttons.
        popupwindow = new PopupWindow(customView, width, height);
        // 设置动画效果
        popupwindow.setAnimationStyle(R.style.AnimationFade);
        // A touch on the popup's root view dismisses it. Returning false leaves the event
        // unconsumed.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
        btn_km1000 = (TextView) customView.findViewById(R.id.btn_km1000);
        btn_km3000 = (TextView) customView.findViewById(R.id.btn_km3000);
        btn_km5000 = (TextView) customView.findViewById(R.id.btn_km5000);
        // 1000 m radius; the same pattern follows for 3000 and 5000.
        btn_km1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_km.setText("1000米");
                distance = "1000";
                event_type = 3;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                // The request uses dest_id, the destination this screen was opened for, not the
                // last selected point.
                YWDAPI.Get("/dest/around").setTag("get_around").setBelong("bwg").addParam("destid", dest_id).addParam("distance", distance).setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
            }
        });
        btn_km3000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_km.setText("3000米");
                distance = "3000";
                event_type = 3;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/dest/around").setTag("get_around").setBelong("bwg").addParam("destid", dest_id).addParam("distance", distance).setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
            }
        });
        btn_km5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_km.setText("5000米");
                distance = "5000";
                event_type = 3;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/dest/around").setTag("get_around").setBelong("bwg").addParam("destid", dest_id).addParam("distance", distance).setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
            }
        });
    }

	//点击弹出菜单
	public void initmPopupWindowMeunView(
			final ArrayList<HashMap<String, Object>> dest_types,
			final ArrayList<HashMap<String, Object>> lvdata) {

		// Builds the type filter for one category. The "all" row redraws the whole category. Rows
		// one to fifteen each stand for one entry of dest_types; a row shows only the points whose
		// dest_types contain that typeid, and is hidden when there are none. picid must already be
		// set by onClick, and the lvdata parameter (the category's points) shadows the lvdata
		// field.
		View customView = getLayoutInflater().inflate(
				R.layout.popview_meun_item_1, null, false);
		int width = ScreenUtils.getScreenWidth(YWDAroundDestBaiduMapActivity.this);
		// The popup fills the screen width and the screen height minus 50 dp.
		int height = ScreenUtils.getScreenHeight(YWDAroundDestBaiduMapActivity.this)- DensityUtils.dp2px(YWDAroundDestBaiduMapActivity.this, 50.0F);
		popupwindowmeun = new PopupWindow(customView, width, height);

		// 设置动画
		popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
		// A touch on the root view closes the popup; returning false lets the event continue.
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
		lay_btn_all.setVisibility(View.VISIBLE);
		// "All" redraws the roads and every point of the category with the category code as mapid,
		// then marks the category button selected.
		lay_btn_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dest_name_detail.clear();
                listMarker.clear();
                mBaiduMap.clear();
				last_mark = -1;
				initOverlayRoad();
				// Only the eight codes set by onClick are handled; any other picid leaves the map
				// cleared and not redrawn.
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
				if (popupwindowmeun!=null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
					popupwindowmeun = null;
				}
			}
		});
		// The "all" row uses the category's own filter-box icon.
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
		int size = dest_types.size();
		// Row for the first type. data_one collects the points whose dest_types array contains an
		// object with this typeid.
		if (size > 0) {
			LinearLayout lay_btn_one = (LinearLayout)customView.findViewById(R.id.lay_btn_one);
			String typeid = dest_types.get(0).get("typeid").toString();
			Log.i("dest_types0", typeid + "");
			// The flag is set by any matching element and reset after each point, so a point with
			// types [a, x] is kept for x just once.
			boolean is=false;
			final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < lvdata.size(); i++) {
				try {
					// A point whose dest_types does not parse is skipped for this row only.
					JSONArray dest_typearr = new JSONArray(lvdata.get(i).get("dest_types").toString());
					for (int j = 0; j < dest_typearr.length(); j++) {
						JSONObject dest_typejs = (JSONObject) dest_typearr.opt(j);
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
			if (data_one.size()>0){
				lay_btn_one.setVisibility(View.VISIBLE);
			}else{
				lay_btn_one.setVisibility(View.GONE);
			}
			// Redraws with just this type's points. The typeid is passed as mapid, so points with
			// several types get this type's generic icon. The category button then shows this
			// type's selected bar icon.
			lay_btn_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mBaiduMap.clear();
					dest_name_detail.clear();
					listMarker.clear();
                    initOverlayRoad();
					last_mark = -1;
					// initOverlay also sets last_mark to -1 and clears chexk_marker.
					initOverlay(data_one, dest_types.get(0).get("typeid").toString());
					Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbar_selected"+dest_types.get(0).get("typeid").toString() + ".png1");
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
			TextView tv_one = (TextView)customView.findViewById(R.id.tv_one);
			tv_one.setText(dest_types.get(0).get("name").toString());
			ImageView img_one = (ImageView)customView.findViewById(R.id.img_one);
			// The row's icon is the type's unselected filter-box image.
			Bitmap bitmapone = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(0).get("typeid").toString() + ".png1");
			img_one.setBackgroundDrawable(new BitmapDrawable(bitmapone));
		}
		// Second type row; same filtering and redraw as the first, for dest_types.get(1).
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
				public void onClick(View v) {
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
		// Third type row, for dest_types.get(2).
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
				public void onClick(View v) {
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
		// Fourth type row, for dest_types.get(3). This and the later rows leave last_mark to
		// initOverlay, which resets it.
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
				public void onClick(View v) {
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
		// Fifth type row, for dest_types.get(4).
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
				public void onClick(View v) {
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
		// Sixth type row, for dest_types.get(5).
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
				public void onClick(View v) {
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
		// Seventh type row, for dest_types.get(6).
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
				public void onClick(View v) {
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
		// Eighth type row, for dest_types.get(7).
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
				public void onClick(View v) {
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
			Bitmap bitmapeight = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(7).get("typeid").toString() + ".png1");
			img_eight.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
		}
		// Ninth type row, for dest_types.get(8).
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
				public void onClick(View v) {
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
			Bitmap bitmapnine = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(8).get("typeid").toString() + ".png1");
			img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapnine));
		}
		// Tenth type row, for dest_types.get(9).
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
				public void onClick(View v) {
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
			TextView tv_ten = (TextView)customView.findViewById(R.id.tv_ten);
			tv_ten.setText(dest_types.get(9).get("name").toString());
			ImageView img_ten = (ImageView)customView.findViewById(R.id.img_ten);
			Bitmap bitmapten = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(9).get("typeid").toString() + ".png1");
			img_ten.setBackgroundDrawable(new BitmapDrawable(bitmapten));
		}
		// Eleventh type row, for dest_types.get(10).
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
				public void onClick(View v) {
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
			TextView tv_eleven = (TextView)customView.findViewById(R.id.tv_eleven);
			tv_eleven.setText(dest_types.get(10).get("name").toString());
			ImageView img_eleven = (ImageView)customView.findViewById(R.id.img_eleven);
			Bitmap bitmapeleven = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(10).get("typeid").toString() + ".png1");
			img_eleven.setBackgroundDrawable(new BitmapDrawable(bitmapeleven));
		}
		// Twelfth type row, for dest_types.get(11).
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
				public void onClick(View v) {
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
			TextView tv_twelve = (TextView)customView.findViewById(R.id.tv_twelve);
			tv_twelve.setText(dest_types.get(11).get("name").toString());
			ImageView img_twelve = (ImageView)customView.findViewById(R.id.img_twelve);
			Bitmap bitmaptwelve = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(11).get("typeid").toString() + ".png1");
			img_twelve.setBackgroundDrawable(new BitmapDrawable(bitmaptwelve));
		}
		// Thirteenth type row, for dest_types.get(12).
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
				public void onClick(View v) {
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
			TextView tv_thirteen = (TextView)customView.findViewById(R.id.tv_thirteen);
			tv_thirteen.setText(dest_types.get(12).get("name").toString());
			ImageView img_thirteen = (ImageView)customView.findViewById(R.id.img_thirteen);
			Bitmap bitmapthirteen = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(12).get("typeid").toString() + ".png1");
			img_thirteen.setBackgroundDrawable(new BitmapDrawable(bitmapthirteen));
		}
		// Fourteenth type row, for dest_types.get(13).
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
				public void onClick(View v) {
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
			TextView tv_fourteen = (TextView)customView.findViewById(R.id.tv_fourteen);
			tv_fourteen.setText(dest_types.get(13).get("name").toString());
			ImageView img_fourteen = (ImageView)customView.findViewById(R.id.img_fourteen);
			Bitmap bitmapfourteen = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(13).get("typeid").toString() + ".png1");
			img_fourteen.setBackgroundDrawable(new BitmapDrawable(bitmapfourteen));
		}
		// Fifteenth and last row, for dest_types.get(14); types beyond the fifteenth get no row.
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
				public void onClick(View v) {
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
			TextView tv_fifteen = (TextView)customView.findViewById(R.id.tv_fifteen);
			tv_fifteen.setText(dest_types.get(14).get("name").toString());
			ImageView img_fifteen = (ImageView)customView.findViewById(R.id.img_fifteen);
			Bitmap bitmapfifteen = getLoacalBitmap(DBDIR+"filterbox_unselected" + dest_types.get(14).get("typeid").toString() + ".png1");
			img_fifteen.setBackgroundDrawable(new BitmapDrawable(bitmapfifteen));
		}
	}

    /**
     * Adds one marker per point in lvdata that has one of the four point kinds and is not the
     * destination itself, then the destination's labelled marker. Each marker and its data are
     * appended to listMarker and dest_name_detail at the same index. The point markers' options go
     * to a new overlayManager, which is added to the map and zoomed to. Callers clear the map and
     * both lists first.
     */
    public void initOverlay(ArrayList<HashMap<String, Object>> lvdata,
                            String mapid) {

        // Recorded so later restyling picks the same generic icon file as the one drawn here.
        this.map_selected_mapid = mapid;
        this.last_mark = -1;
        this.chexk_marker = null;
        this.list = new ArrayList<OverlayOptions>();
        for (int i = 0; i < lvdata.size(); i++) {
            String poitype = lvdata.get(i).get("poitype").toString();
            String destid = lvdata.get(i).get("destid").toString();

            // Only these four poitype values become clickable markers; any other kind on a road
            // becomes a gray pin in initOverlayRoad. The destination is left out here and added
            // separately below.
            if ((poitype.equals("dest") || poitype.equals("cesuo") || poitype.equals("tingchechang") || poitype.equals("canyindian"))
                    && !destid.equals(this.dest_id)) {

                // Key destinations get a pin with their name shown in it.
                if (lvdata.get(i).get("is_key_dest").toString()
                        .equals("true")) {
                    View customView = getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                    TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                    ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                    img_bg.setImageResource(R.drawable.poi_keydest);
                    tv_num.setText(lvdata.get(i).get("name").toString());
                    bdA = BitmapDescriptorFactory.fromView(customView);
                } else {
                    try {
                        JSONArray dest_types = new JSONArray(lvdata.get(i).get("dest_types")
                                .toString());
                        // A point with zero or several types gets the category's generic icon, for
                        // example "map_unselected51.png1" for scenic. A point with exactly one
                        // type gets that type's icon.
                        if (dest_types.length() > 1 || dest_types.length() == 0) {
                            // 大于1个分类的，用同一个样式。
                            View popups_view1 = getLayoutInflater().inflate(R.layout.map_mark, null, false);
                            TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                            ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                            tv_title.setVisibility(View.GONE);

                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" + mapid + ".png1"));

                            bdA = BitmapDescriptorFactory.fromView(popups_view1);
                        } else {
                            // 仅1个分类，拿到type
                            for (int j = 0; j < dest_types.length(); j++) {
                                // Runs once, since this branch needs exactly one element; it reads
                                // element 0.
                                JSONObject tag_info = (JSONObject) dest_types
                                        .opt(0);
                                String typeid = tag_info.getString("typeid");
                                View popups_view1 = getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                tv_title.setVisibility(View.GONE);

                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" + typeid + ".png1"));

                                bdA = BitmapDescriptorFactory.fromView(popups_view1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Each entry must carry myLat1 and myLon1 strings that parse as numbers.
                LatLng llA = new LatLng(
                        Double.valueOf(lvdata.get(i).get("myLat1").toString()),
                        Double.valueOf(lvdata.get(i).get("myLon1").toString()));
                // zIndex 9 keeps markers above the road lines and polygon added without one.
                OverlayOptions ooA = new MarkerOptions().position(llA)
                        .icon(bdA).zIndex(9).draggable(false)
                        .title(lvdata.get(i).get("destid").toString());
                Marker maka = (Marker) mBaiduMap.addOverlay(ooA);

                // The title is set again on the returned Marker; marker taps compare these titles
                // with dest_id and each other.
                maka.setTitle(lvdata.get(i).get("destid").toString());
                listMarker.add(maka);
                list.add(ooA);
                dest_name_detail.add(lvdata.get(i));
            }
        }

        // Baidu_lnglat holds [longitude, latitude]. An empty array adds no destination marker and
        // leaves myLat1 and myLon1 unchanged.
        try {
            JSONArray lnglat = new JSONArray(this.Baidu_lnglat);
            if (lnglat.length() > 0) {
                myLon1 = Double.valueOf(lnglat.get(0).toString());
                myLat1 = Double.valueOf(lnglat.get(1).toString());
                LatLng llA = new LatLng(myLat1, myLon1);

                View customView = getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);

                TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                tv_num.setText(DestName);
                img_bg.setImageResource(R.drawable.poi_current);
                bdA = BitmapDescriptorFactory.fromView(customView);

                // The current destination's marker is not added to list, so it is not handed to
                // the overlay manager; listMarker and dest_name_detail both get its entry.
                OverlayOptions ooA = new MarkerOptions().position(llA)
                        .icon(bdA).zIndex(9).draggable(false)
                        .title(this.dest_id);
                Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
                listMarker.add(marker);

                // Entry for the destination, aligned with its marker; the empty strings mark it as
                // neither a key destination nor typed, and its cover is the Cover extra.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("destid", this.dest_id);
                map.put("name", this.DestName);
                map.put("category", "");
                map.put("poitype", "");
                map.put("dest_types", "");
                map.put("cover", this.Cover);
                map.put("myLon1", "");
                map.put("mylat1", "");
                map.put("is_key_dest", "");
                dest_name_detail.add(map);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 将所有overlay 添加到manager中
        overlayManager = new LiOverlayManager(mBaiduMap);
        // Only the point markers are in list, so zoomToSpan frames them without the destination.
        overlayManager.setData(list);

        overlayManager.addToMap();
        overlayManager.zoomToSpan();

    }

    /**
     * Redraws the destination's own roads. Each section's baidu_coords become a 7-pixel line,
     * white for "gonglu" roads and light gray for others. The points along the roads are gathered
     * into list_roads_dest, and those not drawn by initOverlay get a gray pin. Last, the range
     * polygon from Baidu_range is drawn. A parse error in one road skips the rest of that road
     * only.
     */
    public void initOverlayRoad() {
        // Rebuilt on each call so repeated redraws do not add pins twice.
        list_roads_dest.clear();
        for (int i = 0; i < list_roads.size(); i++) {
            // 拿到每个路线对象。然后遍历处理
            try {
                JSONArray sections = new JSONArray(list_roads.get(i)
                        .get("sections").toString());
                // 遍历sections
                for (int j = 0; j < sections.length(); j++) {
                    // 每个section的对象
                    JSONObject obj = (JSONObject) sections.opt(j);
                    JSONArray baidu_coords = new JSONArray(obj
                            .getString("baidu_coords"));
                    // 取baidu_coords，开始添加。
                    List<LatLng> points = new ArrayList<LatLng>();
                    for (int k = 0; k < baidu_coords.length(); k++) {
                        // Each coordinate is a [longitude, latitude] pair, so index 1 is taken as
                        // latitude; an empty pair is skipped.
                        JSONArray lnglat = new JSONArray(baidu_coords.opt(k).toString());
                        if (lnglat.length() > 0) {
                            LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()), Double.valueOf(lnglat
                                    .get(0).toString()));
                            points.add(p1);
                        }
                    }
                    OverlayOptions ooPolyline;
                    // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
                    if (list_roads.get(i).get("type").toString().equals("gonglu")) {
                        ooPolyline = new PolylineOptions().width(7).color(-1).points(points);
                    } else {
                        ooPolyline = new PolylineOptions().width(7).color(0xffd7d7d7).points(points);
                    }

                    mBaiduMap.addOverlay(ooPolyline);
                }

                // 每个路线上的点
                JSONArray dests = new JSONArray(list_roads.get(i).get("dests").toString());
                // Each road's "dests" array gives the points along it; a missing baidu_lnglat
                // gives empty coordinate strings.
                for (int j = 0; j < dests.length(); j++) {
                    JSONObject obj = (JSONObject) dests.opt(j);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("destid", obj.getString("destid"));
                    map.put("name", obj.getString("name"));
                    map.put("category", obj.getString("category"));
                    map.put("dest_types", obj.getString("dest_types"));
                    map.put("cover", obj.getString("cover"));
                    map.put("poitype", obj.getString("poitype"));
                    map.put("altitude", obj.getString("altitude"));
                    JSONArray lnglat = new JSONArray(obj.getString("baidu_lnglat"));
                    if (lnglat.length() > 0) {
                        map.put("myLon1", lnglat.get(0));
                        map.put("myLat1", lnglat.get(1));
                    } else {
                        map.put("myLon1", "");
                        map.put("myLat1", "");
                    }
                    map.put("photogroups", obj.getString("photogroups"));
                    map.put("photo_count", obj.getString("photo_count"));
                    map.put("photo_cover", obj.getString("photo_cover"));
                    map.put("on_road", obj.getString("on_road"));

                    list_roads_dest.add(map);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Gray pins go to points that initOverlay does not draw. Their titles are their indices in
        // list_roads_dest, and they are not added to listMarker.
        for (int i = 0; i < list_roads_dest.size(); i++) {
            String poitype = list_roads_dest.get(i).get("poitype").toString();
            // 其他类型的点用灰色图钉
            if (!poitype.equals("dest") && !poitype.equals("cesuo") && !poitype.equals("tingchechang") && !poitype.equals("canyindian")) {
                LatLng llA = new LatLng(Double.valueOf(list_roads_dest.get(i)
                        .get("myLat1").toString()), Double
                        .valueOf(list_roads_dest.get(i).get("myLon1")
                                .toString()));

                bdA = BitmapDescriptorFactory.fromResource(R.drawable.gray_pin);
                OverlayOptions ooA = new MarkerOptions().position(llA)
                        .icon(bdA).zIndex(9).draggable(false);
                Marker maka = (Marker) mBaiduMap.addOverlay(ooA);
                maka.setTitle(i + "");
            }
        }


        // 渲染范围
        try {
            // The range is a JSON array of [longitude, latitude] pairs; with zero pairs no polygon
            // is added.
            JSONArray baidu_range = new JSONArray(this.Baidu_range);
            List<LatLng> pts = new ArrayList<LatLng>();

            for (int k = 0; k < baidu_range.length(); k++) {
                JSONArray lnglat = new JSONArray(baidu_range.opt(k).toString());
                if (lnglat.length() > 0) {
                    LatLng p1 = new LatLng(Double
                            .valueOf(lnglat.get(1).toString()), Double
                            .valueOf(lnglat.get(0).toString()));
                    pts.add(p1);
                }
            }

            OverlayOptions ooPolygon;
            if (baidu_range.length() > 0) {
                // 3-pixel light blue border and fill, both with alpha 0xaa so the map shows
                // through.
                ooPolygon = new PolygonOptions().points(pts)
                        .stroke(new Stroke(3, 0xaa18b7fe))
                        .fillColor(0xaa7ed7ff);

                mBaiduMap.addOverlay(ooPolygon);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 初始化同路线点
    public void initOverlayRoadIntersect() {

        for (int i = 0; i < list_roads_intersect.size(); i++) {
            // 拿到每个路线对象。然后遍历处理
            try {
                JSONArray sections = new JSONArray(list_roads_intersect.get(i)
                        .get("sections").toString());
                // 遍历sections
                List<OverlayOptions> lists = new ArrayList<OverlayOptions>();
                for (int j = 0; j < sections.length(); j++) {
                    // 每个section的对象
                    JSONObject obj = (JSONObject) sections.opt(j);
                    JSONArray baidu_coords = new JSONArray(obj
                            .getString("baidu_coords"));
                    // 取baidu_coords，开始添加。
                    List<LatLng> points = new ArrayList<LatLng>();
                    for (int k = 0; k < baidu_coords.length(); k++) {
                        JSONArray lnglat = new JSONArray(baidu_coords.opt(k).toString());
                        if (lnglat.length() > 0) {
                            LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()), Double.valueOf(lnglat
                                    .get(0).toString()));
                            points.add(p1);
                        }
                    }
                    OverlayOptions ooPolyline;
                    if (list_roads_intersect.get(i).get("type").toString().equals("gonglu")) {
                        ooPolyline = new PolylineOptions().width(7).color(-1).points(points);
                    } else {
                        ooPolyline = new PolylineOptions().width(7).color(0xff055e86).points(points);
                    }
                    lists.add(ooPolyline);
                }

                // Appended in road order, so the manager for list_roads_intersect[i] sits at index
                // i when no earlier road failed to parse.
                LiOverlayManager overlayManager = new LiOverlayManager(mBaiduMap);
                overlayManager.setData(lists);
                overlayManager.addToMap();
                arrayListAllRoadOverlay.add(overlayManager);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an altitude-coloured overlay for each intersecting road, in road order, without
     * adding it to the map. "gonglu" roads use the gray scale in initOverlaySelectGongluIntersect;
     * other roads colour each segment between two consecutive points from Colors. Higher altitude
     * maps to lower indices, toward red, and lower altitude toward green.
     */
    public void initOverlaySelectRoadIntersect() {
        try {
            for (int i = 0; i < list_roads_intersect.size(); i++) {
                String road_type = list_roads_intersect.get(i).get("type").toString();
                if(road_type.equals("gonglu")){
                    initOverlaySelectGongluIntersect(i);
                }else{
                     // Altitudes must be integer strings; Integer.valueOf throws on anything else.
                     int max_altitude = Integer.valueOf(list_roads_intersect.get(i).get("max_altitude").toString());
                     int min_altitude = Integer.valueOf(list_roads_intersect.get(i).get("min_altitude").toString());
                     JSONArray sections = new JSONArray(list_roads_intersect.get(i).get("sections").toString());
                     List<OverlayOptions> lists = new ArrayList<OverlayOptions>();

                     for (int j = 0; j < sections.length(); j++) {
                         JSONObject obj = (JSONObject) sections.opt(j);
                         int start_altitude = Integer.valueOf(obj.getString("start_altitude"));
                         int end_altitude = Integer.valueOf(obj.getString("end_altitude"));
                         JSONArray  baidu_coords = new JSONArray(obj.getString("baidu_coords"));

                         List<LatLng> points = new ArrayList<LatLng>();
                         for (int k = 0; k < baidu_coords.length(); k++) {
                             JSONArray  lnglat = new JSONArray(baidu_coords.opt(k).toString());
                             if(lnglat.length() > 0){
                                 LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()),Double.valueOf(lnglat.get(0).toString()));
                                 points.add(p1);
                             }
                        }

                        //海拔1米对应颜色数
                        double dou =  max_altitude != min_altitude ? 512 * 1.0f / (max_altitude - min_altitude) : 0;
                        // dou is colour steps per metre across the road's whole altitude range,
                        // rounded half-up. For min 100 and max 356, 512 / 256 = 2.0 gives 2. A
                        // range above 1024 m, or max equal to min, rounds to 0, which makes every
                        // index 511.
                        int step_altitude = new BigDecimal(dou).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        int ColorLength = 512;

                         //海拔颜色梯度步长
                         boolean r;
                         int start_color_index;//颜色开始索引
                         int end_color_index;//颜色结束索引
                        int step_color;

                        // Both branches compute the same indices; the direction only changes which
                        // formula colours the segments below. An altitude a maps to 511 - (a -
                        // min) * step_altitude, so min gives 511 and max gives about 0.
                        if (start_altitude > end_altitude) {
                                r = true;

                                start_color_index = ColorLength - (start_altitude - min_altitude) * step_altitude - 1;
                                end_color_index = ColorLength -  (end_altitude - min_altitude) * step_altitude - 1;
                                // Integer division by the coordinate count. For start 300 and end
                                // 200 with step_altitude 2 and 10 points, start index is 512 - 400
                                // - 1 = 111, end index 512 - 200 - 1 = 311, and step_color (111 -
                                // 311) / 10 = -20.
                                step_color = (start_color_index - end_color_index) / baidu_coords.length();
                        } else {
                                r = false;

                                start_color_index = ColorLength - (start_altitude - min_altitude) * step_altitude - 1;
                                end_color_index = ColorLength - (end_altitude - min_altitude) * step_altitude - 1;
                                step_color = (start_color_index - end_color_index) / baidu_coords.length();
                        }

                         // One line per pair of neighbouring points, so colour can change along
                         // the section.
                         for (int p = 1; p < points.size(); p++) {
                             List<LatLng> points1 = new ArrayList<LatLng>();
                             points1.add(points.get(p - 1));
                             points1.add(points.get(p));

                             // Descending sections count from the end index: continuing the
                             // example, p = 1 gives 311 + 9 * -20 = 131 and p = 9 gives 291.
                             // Ascending sections use start - p * step.
                             int color_index = end_color_index + (points.size() - p) * step_color;

                             if ( !r) {
                                 color_index = start_color_index - p * step_color;

                             }
                             // Clamped into the table's 0 to 511 range.
                             if (color_index > 511) {
                                 color_index = 511;
                             }
                             if (color_index < 0) {
                                 color_index = 0;
                             }

                             String co = "#" + Colors[color_index];
                             OverlayOptions ooPolyline = new PolylineOptions().width(7).color(Color.parseColor(co)).points(points1);

                             lists.add(ooPolyline);
                         }
                     }

                    //绘制线条
                    LiOverlayManager overlayManager = new LiOverlayManager(mBaiduMap);
                    overlayManager.setData(lists);
                    // Appended in road order so index i matches list_roads_intersect and
                    // arrayListAllRoadOverlay.
                    arrayListAllSelectRoadOverlay.add(overlayManager);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gray-scale version for one "gonglu" road at index arg, appending one manager to
     * arrayListAllSelectRoadOverlay. It follows the same per-segment scheme with the 151-entry
     * ColorsRoad table: higher altitude gives a lower index, which is darker gray. Both step sizes
     * are at least 1 in size, so a large range still shades.
     */
    public void initOverlaySelectGongluIntersect(int arg) {
        try {

                    int max_altitude = Integer.valueOf(list_roads_intersect.get(arg).get("max_altitude").toString());
                    int min_altitude = Integer.valueOf(list_roads_intersect.get(arg).get("min_altitude").toString());
                    JSONArray sections = new JSONArray(list_roads_intersect.get(arg).get("sections").toString());
                    List<OverlayOptions> lists = new ArrayList<OverlayOptions>();

                    for (int j = 0; j < sections.length(); j++) {
                        JSONObject obj = (JSONObject) sections.opt(j);
                        int start_altitude = Integer.valueOf(obj.getString("start_altitude"));
                        int end_altitude = Integer.valueOf(obj.getString("end_altitude"));
                        JSONArray  baidu_coords = new JSONArray(obj.getString("baidu_coords"));

                        List<LatLng> points = new ArrayList<LatLng>();
                        for (int k = 0; k < baidu_coords.length(); k++) {
                            JSONArray  lnglat = new JSONArray(baidu_coords.opt(k).toString());
                            if(lnglat.length() > 0){
                                LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()),Double.valueOf(lnglat.get(0).toString()));
                                points.add(p1);
                            }
                        }

                        //颜色梯度*缩小倍数，海拔1米对应颜色数
                        double dou =  max_altitude != min_altitude ? 151 * 1.0f / (max_altitude - min_altitude) : 0;
                        // For min 0 and max 302: 151 / 302 = 0.5 rounds half-up to 1.
                        int step_altitude = new BigDecimal(dou).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        // A range wider than about 302 m would round to 0; 1 is used instead.
                        if(step_altitude == 0){//海拔差大于颜色梯度时，按1米1个梯度给色
                            step_altitude = 1;
                        }
                        int ColorLength =  151;

                        //海拔颜色梯度步长
                        boolean r;
                        int start_color_index;//颜色开始索引
                        int end_color_index;//颜色结束索引
                        int step_color;

                        // For start 100 and end 120 with step 1 and 5 points: start index 151 -
                        // 100 - 1 = 50, end index 151 - 120 - 1 = 30, step_color (50 - 30) / 5 =
                        // 4.
                        if (start_altitude > end_altitude) {
                            r = true;

                            start_color_index = ColorLength - (start_altitude - min_altitude) * step_altitude - 1;
                            end_color_index = ColorLength -  (end_altitude - min_altitude) * step_altitude - 1;
                            step_color = (start_color_index - end_color_index) / baidu_coords.length();
                        } else {
                            r = false;

                            start_color_index = ColorLength - (start_altitude - min_altitude) * step_altitude - 1;
                            end_color_index = ColorLength - (end_altitude - min_altitude) * step_altitude - 1;
                            step_color = (start_color_index - end_color_index) / baidu_coords.length();
                        }

                        // A quotient that truncates to 0 becomes 1 so colours still change along
                        // the section.
                        if(step_color == 0){//海拔实际步幅大于梯度时，改步幅为1梯度
                            step_color = 1;
                        }

                        for (int p = 1; p < points.size(); p++) {
                            List<LatLng> points1 = new ArrayList<LatLng>();
                            points1.add(points.get(p - 1));
                            points1.add(points.get(p));

                            // Ascending example continued: p = 1 gives 50 - 4 = 46 and p = 4 gives
                            // 34. The clamp below keeps the index within 0 to 150.
                            int color_index = end_color_index + (points.size() - p) * step_color;

                            if ( !r) {
                                color_index = start_color_index - p * step_color;

                            }
                            if (color_index > 150) {
                                color_index = 150;
                            }
                            if (color_index < 0) {
                                color_index = 0;
                            }
                            String co = "#" + ColorsRoad[color_index];
                            OverlayOptions ooPolyline = new PolylineOptions().width(7).color(Color.parseColor(co)).points(points1);

                            lists.add(ooPolyline);
                        }
                    }

                    //绘制线条
                    LiOverlayManager overlayManager = new LiOverlayManager(mBaiduMap);
                    overlayManager.setData(lists);
                    arrayListAllSelectRoadOverlay.add(overlayManager);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes every overlay from the map: markers, gray pins, road lines and the range polygon.
     */
    public void clearOverlay(View view) {
        mBaiduMap.clear();
    }

    /**
     * Returns to the start-up view: empty marker lists, roads redrawn, scenic points with code 51.
     */
    public void resetOverlay(View view) {


        dest_name_detail.clear();

        listMarker.clear();
        clearOverlay(null);
        initOverlayRoad();//初始化线路Mark
        initOverlay(dest_categorys_scenic, "51");
    }


    /**
     * The map view follows the activity lifecycle, and location updates stop while the screen is
     * hidden.
     */
    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        mLocClient.stop();
        super.onPause();
    }

    /**
     * Location updates restart here, so fixes resume each time the screen returns.
     */
    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        mLocClient.start();
        super.onResume();
    }

    /**
     * Errors from the map view's teardown are ignored so the location client is still stopped and
     * bdA recycled.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        try{
            mMapView.onDestroy();
        }catch(Exception e)
        {
        }
        mLocClient.stop();
        // 回收 bitmap 资源
        bdA.recycle();
        super.onDestroy();
    }

    /**
     * Reads the type config into the dest_types_* lists. It is called only from UIThread while
     * event_type is 0, which happens once, from onCreate, so the lists are filled once. The six
     * icon keys are stored as empty strings; icons are loaded elsewhere by file name.
     */
    private void getConfig() {


        String save_dest_types = Utils.file2String("utf-8", DEST_TYPES_FILE);



        try {
            JSONObject jsonObject = new JSONObject(save_dest_types);

            //读取景点分类列表
            JSONArray dest_types_array = new JSONArray(jsonObject.getString("dest_types"));
            // Each type goes to the list for its category; a category outside the eight is
            // dropped.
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
            }

            type = 1;

        } catch (JSONException e) {

            // On a parse failure the lists keep whatever types were added before the error.
            type = 2;

        }


    }



    /**
     * Parses a /topic/get reply into topicDetail. It returns true only when "error" reads "false"
     * and every listed field of "topic" is present; any JSONException returns false.
     */
    private boolean gettopic(String results) {
        JSONObject jo;
        try {
            jo = new JSONObject(results.toString());
            if (jo.getString("error").equals("false")) {

                String result = jo.getString("topic");

                JSONObject json_result = new JSONObject(result);

                // Field order in this constructor is the one listtopicDests and initOverlay rely
                // on through getDests and getType.
                topicDetail = new TopicDetail(json_result.getString("topicid"), json_result.getString("type"), json_result.getString("title"), json_result.getString("memo"), json_result.getString("description"), json_result.getString("logo"), json_result.getString("created_on"), json_result.getString("dests"), json_result.getString("photogroups"), json_result.getString("goods"), json_result.getString("photo_count"));

                type = 1;
                return true;
            } else {

                return false;
            }
        } catch (JSONException e) {

            return false;
        }
    }

    /**
     * Parses a /road/intersect reply into list_roads_intersect and appends the destination's own
     * roads after it. It then builds the altitude overlays in the same order, so one index names a
     * road, its list row and both of its overlays. Returns false when "error" is not "false" or a
     * field is missing.
     */
    private boolean getroad(String results) {

        try {
            JSONObject jo = new JSONObject(results);
            if (jo.getString("error").equals("false")) {
                // Cleared so a repeated request does not add the roads twice.
                list_roads_intersect.clear();
                JSONArray json_array = new JSONArray(jo.getString("roads"));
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
                    // The background drawable id is what the road list row shows beside the title.
                    String type = obj.getString("type");
                    if (type.equals("youbudao")) {
                        map.put("background", R.drawable.zhoubian_gudao);
                    } else if (type.equals("canyindian")) {
                        map.put("background", R.drawable.canyindian);
                    } else {
                        map.put("background", R.drawable.zhoubian_road);
                    }

                    list_roads_intersect.add(map);

                }

                // The destination's own roads from SetContent must carry the same keys (type,
                // title, sections, altitudes, distance, landscape) that the list and overlays
                // read.
                for (int j = 0; j < list_roads.size(); j++) {
                    list_roads_intersect.add(list_roads.get(j));
                }

                initOverlaySelectRoadIntersect();

                return true;
            } else {
                return false;
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            return false;
        }


    }

    /**
     * Appends topics from a /topic/around reply to list_topic_around. Returns false when "error"
     * is not "false" or a field is missing.
     */
    private boolean get_topic_around(String result) {

        try {
            JSONObject jo = new JSONObject(result);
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

                return true;
            } else {
                return false;
            }

        } catch (JSONException e1) {

            return false;
        }
    }


    /**
     * Replaces any earlier loading dialog so only one is open; UIHandler dismisses this one.
     */
    private void showRequestDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = DialogFactory.creatRequestDialog(this, "加载中...");
        mDialog.show();
    }

    /**
     * Handles the bottom buttons. Each category case follows one pattern. On a first tap (counter
     * 0) it closes the filter, redraws roads and that category's points, and restyles the buttons
     * and panels. On later taps it toggles the filter popup. Then it increments its own counter
     * and zeroes the others. For hotel: tap 1 redraws (counter 1), tap 2 opens the filter (2), tap
     * 3 closes it and breaks early (stays 2), tap 4 opens it again (3).
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Scenic points, category code 51.
            case R.id.btn_scenic:

                dest_type = "scenic";
                picid = "51";

                // First tap: redraw this category and restore the default panels.
                if(int_scenic == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    // The two index-aligned lists are cleared along with the map before redrawing.
                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_scenic, "51");

                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    // Road list, road detail, point detail and feature panel are all hidden, and
                    // the top bar is shown.
                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                }else if (int_scenic % 2 == 1) {

                    // The odd and even branches do the same thing: if the filter is showing it is
                    // closed and break skips the counter update; otherwise a fresh filter for this
                    // category opens below lin_bottom.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                // Only the pressed button's counter grows, so switching buttons always starts with
                // a redraw.
                int_scenic ++;

                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            // Hotel points, code 52; same pattern as scenic.
            case R.id.btn_hotel:
                // 宾馆
                dest_type = "hotel";
                picid = "52";
                if(int_hotel == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_hotel, "52");

                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52seleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_hotel % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel ++;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            // Food points, code 53; same pattern.
            case R.id.btn_food:
                // 美食
                dest_type = "food";
                picid = "53";
                if(int_food == 0){


                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_food, "53");

                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53seleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_food % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food ++;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            // Entertainment points, code 54; same pattern, passing picid as the mapid.
            case R.id.btn_ent:
                // 娱乐
                dest_type = "ent";
                picid = "54";
                if(int_ent == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_ent, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54seleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                } else if (int_ent % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent ++;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            // Shopping points, code 55; same pattern.
            case R.id.btn_shopping:
                // 购物
                dest_type = "shopping";
                picid = "55";
                if(int_shopping == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_shopping, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55seleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_shopping % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping ++;
                int_transport = 0;

                int_life = 0;
                int_road = 0;
                int_other = 0;

                break;
            // Transport points, code 56; same pattern.
            case R.id.btn_transport:

                // 交通
                dest_type = "transport";
                picid = "56";
                if(int_transport == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_transport, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56seleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_transport % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport ++;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            // Life-service points, code 57; same pattern.
            case R.id.btn_life:

                // 生活服务
                dest_type = "life";
                picid = "57";
                if(int_life == 0){


                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_life, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57seleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_life % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life ++;
                int_other = 0;
                int_road = 0;

                break;
            // Other points, code 58; same pattern.
            case R.id.btn_other:

                // 其他特色
                dest_type = "other";
                picid = "58";
                if(int_other == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_other, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58seleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                } else if (int_other % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other ++;
                int_road = 0;

                break;
            // Roads: the first tap clears the map and shows the intersecting roads; later taps
            // only count up until a map tap resets int_road. picid is left unchanged.
            case R.id.btn_road:
                // 道路
                dest_type = "road";

                if(int_road == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    // Builds the id list for the request: roadids "3" and "7" give "3,7", and an
                    // empty list_roads gives "".
                    road_id = "";
                    int list_size = list_roads.size();
                    for (int i = 0; i < list_size; i++) {
                        if (i + 1 == list_size) {
                            road_id += list_roads.get(i).get("roadid").toString();
                        } else {
                            road_id += list_roads.get(i).get("roadid").toString() + ",";
                        }
                    }

                    lay_road_detail.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    // With roads already loaded, the plain overlays are rebuilt locally.
                    // arrayListAllRoadOverlay is emptied first so indices restart at 0, and posit
                    // is reset because the map no longer shows a highlight.
                    if (list_roads_intersect.size() > 0) {

                        mBaiduMap.clear();
                        arrayListAllRoadOverlay.clear();
                        posit = -1;
                        initOverlayRoadIntersect();
                        initView();

                    } else {
                        // Otherwise the roads are fetched; getroad and message 6 then draw them
                        // and show the list.
                        mBaiduMap.clear();
                        DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                        YWDAPI.Get("/road/intersect").setTag("get_road").setBelong("bwg").addParam("roadid", road_id)
                                .setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                    }

                    // The road button is marked selected and every category button unselected.
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu_select);

                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));

                    lay_tese.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road ++;

                break;

            default:
                break;
        }
    }	
	// 初始化视图
	private void initView() {
		road_adapter = new SimpleAdapter(this, list_roads_intersect,
				R.layout.zhoubian_adapter, new String[] { "title",
						"background" }, new int[] { R.id.itemtitle,
						R.id.imageview });
		listview.setAdapter(road_adapter);
		listview.setVisibility(View.VISIBLE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				checked_arg = position;
				// Tapping the road already highlighted does nothing.
				if (posit != position) {
					event_type = 6;// 选择道路
					DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
					thread = new UIThread();
					thread.start();
				}
			}
		});
	}
	// 将地图中心到指定坐标
	private void center2destLoc() {
		LatLng ll = new LatLng(myLat1, myLon1);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}
	// 初始化地图覆盖物
	public void initOverlay() {
		mBaiduMap.clear();
		dest_name_detail.clear();
		listMarker.clear();
		last_mark = -1;
		list = new ArrayList<OverlayOptions>();
		// Every entry needs myLat1 and myLon1, which listtopicDests sets only when baidu_lnglat is
		// non-empty.
		for (int i = 0; i < lvdata.size(); i++) {
			LatLng llA = new LatLng(Double.valueOf(lvdata.get(i).get("myLat1")
					.toString()), Double.valueOf(lvdata.get(i).get("myLon1")
					.toString()));
			topic_type=topicDetail.getType();
			// 构建Marker图标
			BitmapDescriptor bdA;
			if (topic_type.equals("chi")) {
				bdA = BitmapDescriptorFactory
						.fromResource(R.drawable.map_chi);
			} else if (topic_type.equals("wan")) {
				bdA = BitmapDescriptorFactory
						.fromResource(R.drawable.map_wan);
			} else if (topic_type.equals("gou")) {
				bdA = BitmapDescriptorFactory
						.fromResource(R.drawable.map_gou);
			} else {
				bdA = BitmapDescriptorFactory
						.fromResource(R.drawable.map_kan);
			}
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
					.zIndex(9).draggable(false)
					.title(lvdata.get(i).get("destid").toString()+"1");
			// 在地图上添加Marker，并显示
			Marker maka = (Marker) mBaiduMap.addOverlay(ooA);
			// The options carry destid + "1" as title, but the marker itself is retitled to the
			// plain destid, which is what marker taps compare.
			maka.setTitle(lvdata.get(i).get("destid").toString());
			listMarker.add(maka);
			list.add(ooA);
			// 放入目的地详情数据列表
			dest_name_detail.add(lvdata.get(i));
		}
		// 将预定的目的地描在地图上
		try {
			// Same destination marker as initOverlay(list, mapid), added so the title tap and
			// marker taps still find dest_id.
			JSONArray lnglat = new JSONArray(Baidu_lnglat);
			if (lnglat.length() > 0) {
				myLon1 = Double.valueOf(lnglat.get(0).toString());
				myLat1 = Double.valueOf(lnglat.get(1).toString());
				LatLng llA = new LatLng(myLat1, myLon1);
				// 构建Marker图标
				View customView = getLayoutInflater().inflate(
						R.layout.map_is_key_dest, null, false);
				// 获取自定义View中的控件
				TextView tv_num = (TextView) customView
						.findViewById(R.id.tv_name);
				ImageView img_bg = (ImageView) customView
						.findViewById(R.id.img_bg);
				// 使用setText方法设置TextView的
				tv_num.setText(DestName);
				// 使用setImageResource方法设置ImageView图片
				img_bg.setImageResource(R.drawable.poi_current);
				// 使用fromView将布局转换成bitMap
				bdA = BitmapDescriptorFactory.fromView(customView);
				// 构建MarkerOption，用于在地图上添加Marker
				OverlayOptions ooA = new MarkerOptions().position(llA)
						.icon(bdA).zIndex(9).draggable(false).title(dest_id);
				// 在地图上添加Marker，并显示
				Marker maka = (Marker) mBaiduMap.addOverlay(ooA);
				listMarker.add(maka);
				// 将自定义目的地放入目的地详情数据列表
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("destid", dest_id);
				map.put("name", DestName);
				map.put("category", "");
				map.put("poitype", "");
				map.put("dest_types", "");
				map.put("cover", Cover);
				map.put("is_key_dest", "");
				dest_name_detail.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// 罗列专题包含的目的地
	private void listtopicDests() {
		lvdata.clear();
		try {
			JSONArray json = new JSONArray(topicDetail.getDests());
			for (int i = 0; i < json.length(); i++) {
				try {
				// destid "-1" marks a point defined only inside the topic, without destination
				// fields.
				JSONObject obj = (JSONObject) json.opt(i);
				// 若为自定义目的地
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
					map.put("xy", "");
					map.put("memo", "");
					map.put("data", "");
					map.put("is_key_dest", "");
					map.put("dest_types", "");

					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					if (baidu_lnglat.length() > 0) {
						map.put("myLon1", baidu_lnglat.get(0));
						map.put("myLat1", baidu_lnglat.get(1));
					}
					lvdata.add(map);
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
					map.put("xy", obj.getString("xy"));
					map.put("memo", obj.getString("memo"));
					map.put("data", obj.getString("data"));
					map.put("is_key_dest", "");
					map.put("dest_types", "");

					JSONArray baidu_lnglat = obj
							.getJSONArray("baidu_lnglat");
					if (baidu_lnglat.length() > 0) {
						map.put("myLon1", baidu_lnglat.get(0));
						map.put("myLat1", baidu_lnglat.get(1));
					}
					lvdata.add(map);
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
	 * Any failed request shows message 1 and closes the shared request dialog.
	 */
	@Override
	public void onFailure(String ErrorCode, int HttpCode,
			YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}

	/**
	 * Routes a reply by the tag given to setTag: each parser runs here and, on success, posts its
	 * message number for the UI work; a false result posts message 1. The shared request dialog is
	 * hidden after every reply.
	 */
	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "get_topic_around") {
			if (get_topic_around(json.toString())) {
				handler.sendMessage(handler.obtainMessage(3));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		} else if (request.getTag() == "get_topic") {
			Log.i("get_topic", "aaa");
			if (gettopic(json.toString())) {
				handler.sendMessage(handler.obtainMessage(4));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		} else if (request.getTag() == "get_around") {
			if (JSONContents.get_around(json.toString())) {
				handler.sendMessage(handler.obtainMessage(5));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		} else if (request.getTag() == "get_road") {// 获取道路信息
			if (getroad(json.toString())) {
				handler.sendMessage(handler.obtainMessage(6));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
		DialogFactory.hideRequestDialog();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Returns early when there is no fix or no map view.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			// Accuracy radius and position come from the fix; the direction is a fixed value.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mCurrentLantitude = location.getLatitude();
			mCurrentLongitude = location.getLongitude();
			// The location icon uses the launch drawable.
			mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.launch);
			MyLocationConfiguration config = new MyLocationConfiguration(
					mCurrentMode, true, mCurrentMarker);
			mBaiduMap.setMyLocationConfigeration(config);
			mBaiduMap.setMyLocationData(locData);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Background step for two actions. With event_type 0 it loads the type config; with event_type
	 * 6 it swaps the chosen road's overlays. Either way it then posts one message to UIhandler,
	 * which finishes on the main thread.
	 */
	private class UIThread extends Thread {
		@Override
		public void run() {
			try {
				if (event_type == 0) {
					getConfig();
				} else if (event_type == 6) {// 选择道路：切换选中道路的覆盖物
					// Swap for the chosen road: its plain lines come off and its altitude-coloured
					// lines go on. If another road was highlighted, posit still names it and its
					// plain lines come back. UIHandler moves posit to the new road afterwards.
					arrayListAllRoadOverlay.get(checked_arg).removeFromMap();
					arrayListAllSelectRoadOverlay.get(checked_arg).addToMap();
					if (posit >= 0) {
						arrayListAllRoadOverlay.get(posit).addToMap();
						arrayListAllSelectRoadOverlay.get(posit)
								.removeFromMap();
					}
				}
				// A 1 ms pause before signalling; an interrupt only prints its stack trace and the
				// message is still sent.
				Thread.sleep(1);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("color", "黄色");
			msg.setData(data);
			UIhandler.sendMessage(msg);
		}
	}

	/**
	 * Finishes UIThread's work on the main thread: it closes the start-up loading dialog and, for
	 * a road selection, fills and shows the road detail panel. event_type is always reset to 0, so
	 * the next UIThread run needs a fresh value.
	 */
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			// mDialog was created by showRequestDialog in onCreate before the first UIThread
			// started.
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (event_type == 6) {// 选择道路
				DialogFactory.hideRequestDialog();
				lay_road_detail.setVisibility(View.VISIBLE);
				lay_dest_detail.setVisibility(View.GONE);
				tv_road_title.setText(list_roads_intersect.get(checked_arg)
						.get("title").toString());
				// Length label: "全长" + the road's distance + "KM".
				tv_road_lenth.setText("全长"
						+ list_roads_intersect.get(checked_arg).get("distance")
								.toString() + "KM");
				tv_max_altitude.setText(list_roads_intersect
						.get(checked_arg).get("max_altitude").toString());
				tv_min_altitude.setText(list_roads_intersect
						.get(checked_arg).get("min_altitude").toString());
				try {
					// Each landscape path is loaded into the same img_cover, so the last entry is
					// the one that stays.
					JSONArray landscape = new JSONArray(
							list_roads_intersect.get(checked_arg)
									.get("landscape").toString());
					for (int i = 0; i < landscape.length(); i++) {
						JSONObject path = (JSONObject) landscape.opt(i);
						YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
								path.getString("path"), 300, 200, 1, 50, false)
								.into(img_cover);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The selected road becomes the highlighted one, so the back arrow and map taps
				// know which overlays to restore.
				posit = checked_arg;
				listview.setVisibility(View.GONE);
			}
			
			event_type = 0;
		}
	}
}
