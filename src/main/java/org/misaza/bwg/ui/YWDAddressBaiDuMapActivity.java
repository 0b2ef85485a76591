/*
 * Shows the destinations of one scenic area as markers on a Baidu map, together with road
 * polylines and the area's boundary polygon, and lets the user filter the markers by category and
 * by sub-type. onCreate sorts the destinations passed in the intent into eight per-category lists,
 * draws the roads and the scenic markers, wires the map and marker listeners, and starts UIThread,
 * which fills the per-category sub-type lists from a local config file while a progress dialog is
 * up. Each redraw clears the map, clears the parallel lists listMarker and dest_name_detail, draws
 * the roads again and then calls initOverlay. Tapping a marker gives it a selected icon, restores
 * the previously selected one, and shows either a detail panel or an info window that opens route
 * planning. A toggle button fetches the area's topics through YWDAPI, whose callbacks post to
 * handler so the topic list is filled on the main thread.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListAroundTopicAdapter;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import com.belnotro.util.LiOverlayManager;
import org.misaza.bwg.com.belnotro.util.SetContent;
import com.belnotro.util.Utils;

/**
 * 描述:景区线路地图
 *
 */
public class YWDAddressBaiDuMapActivity extends Activity implements View.OnClickListener, YWDAPI.RequestCallback {
    /**
     * Written in the marker click handler with the "destid" of the destination shown in the detail
     * panel; it is a separate field from dest_id, which holds the area id from the intent.
     */
    private String destid;
    private TextView tv_top_title;
    private TextView tv_is_key_dest;
    private TextView tv_check_name;
    /**
     * Replaced on every initOverlay call and given that call's marker options; the map-loaded
     * callback calls zoomToSpan on whichever manager is current, so initOverlay has to run before
     * the map finishes loading.
     */
    LiOverlayManager overlayManager;
    private YWDApplication app;
    /**
     * Intent extras, kept as a field because initOverlayRoad reads "Baidu_range" from it on every
     * redraw, not just in onCreate; it must be assigned before the first initOverlayRoad call.
     */
    private Bundle getBundle;
    private ListView lv_tese;
    private LinearLayout lin_tese;
    private LinearLayout lay_tese;
    private ImageView img_dest_cover;
    /**
     * Created on the main thread in onCreate before the worker starts, so the worker's message is
     * handled on the main thread, where the progress dialog can be hidden.
     */
    private UIHandler UIhandler;
    /**
     * Worker that loads the sub-type config; started once, at the end of onCreate.
     */
    UIThread thread;
    /**
     * Every icon read by getLoacalBitmap is built as DBDIR + prefix + id + ".png1", e.g. DBDIR +
     * "map_unselected" + "52" + ".png1" for the fallback marker icon when map id "52" is active.
     */
    private static final String DBDIR = Configs.getFiles() + "icons/";//图标目录
    /**
     * Text file parsed by getConfig as a JSON object whose "dest_types" entry holds the sub-type
     * array.
     */
    private static final String DEST_TYPES_FILE = Configs.getFiles() + "config/dest_types.txt";//分类配置文件
    private static final String DEST_CATEGORYS_FILE = Configs.getFiles() + "config/dest_categorys.txt";//大类配置文件
    private ImageButton btn_back;
    private LinearLayout lay_bottom;
    private LinearLayout lay_dest_detail;
    /**
     * Sub-type menu, rebuilt each time a category button opens it. The menu's own touch and row
     * handlers set it to null when they dismiss it, so every use checks for null before calling
     * isShowing.
     */
    private PopupWindow popupwindowmeun;
    /**
     * Road data from SetContent; each map must hold "sections", a JSON array string of objects
     * whose "baidu_coords" is an array of [lng, lat] pairs, drawn by initOverlayRoad.
     */
    private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
    private ListAroundTopicAdapter topicAdapter;
    /**
     * Filled by gettopic and handed to TeSeDetailActivity as a Serializable extra.
     */
    private TopicDetail topicDetail;
    public static final String DESTCHILDS = "dest_childs";
    /**
     * Topics for the area: get_topic clears and refills it, ListTese shows it, and a list position
     * indexes into it. The popup builder and initOverlay take parameters of the same name that
     * shadow this field inside them.
     */
    ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_roads_dest = new ArrayList<HashMap<String, Object>>();
    /**
     * Id of the topic last tapped in the topic list, sent as the "topicid" parameter of
     * /topic/get.
     */
    private String topicid = "";
    /**
     * True when the last tapped marker's title equals dest_id, i.e. the marker of the area itself.
     * The map click handler reads it to decide how to restore the highlighted marker and whether
     * to clear the selection.
     */
    private boolean is_dest_id = false;
    /**
     * Marker options added by the latest initOverlay call; the overlay manager receives this list
     * to compute the zoom span.
     */
    private List<OverlayOptions> list;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    //存储标识
    private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
    /**
     * Together with the scenic list above, one list per category holding the intent's destinations
     * whose "category" JSON array names that category. A destination naming two categories sits in
     * both lists. An empty list hides its button in onCreate, and a list is the data set that its
     * button draws.
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();
    //存储子分类
    private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
    /**
     * Per-category sub-type entries, together with the scenic list above, filled by getConfig on
     * UIThread; each map carries typeid, category, name and empty icon keys.
     * initmPopupWindowMeunView turns up to the first 15 entries of a list into menu rows, so the
     * menu reflects whatever the worker has added by the time it is built.
     */
    private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();
    /**
     * Kept parallel to listMarker: initOverlay appends to both in the same iteration, so entry i
     * describes marker i, and last_mark indexes into this list. Every redraw clears both together
     * before initOverlay runs, otherwise indexes would stop matching.
     */
    private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();

    /**
     * Set by the category buttons, and read when a marker is tapped.
     */
    private String dest_type = "scenic";
    /**
     * Tap counters for the eight category buttons. Zero means the next tap redraws the map with
     * that category; a nonzero value means the category is already drawn, so a tap opens or closes
     * its sub-type menu. A tap that reaches the end of its case zeroes the other seven. Scenic
     * starts at 1 because onCreate already draws the scenic markers.
     */
    private int int_scenic = 1;
    private int int_hotel = 0;
    private int int_food = 0;
    private int int_ent = 0;
    private int int_shopping = 0;
    private int int_transport = 0;
    private int int_life = 0;
    private int int_other = 0;

    /**
     * Category button backgrounds, decoded once near the end of onCreate from the
     * filterbar_unselected / filterbar_selected files numbered 51 to 58, in the same order as the
     * eight buttons; a missing file leaves the field null.
     */
    private Bitmap bitmap51unseleted;//景点未选择
    private Bitmap bitmap51seleted;//景点已经选择
    private Bitmap bitmap52unseleted;//住宿未选择
    private Bitmap bitmap52seleted;//住宿已经选择
    private Bitmap bitmap53unseleted;//餐饮未选择
    private Bitmap bitmap53seleted;//餐饮已经选择
    private Bitmap bitmap54unseleted;//娱乐未选择
    private Bitmap bitmap54seleted;//娱乐已经选择
    private Bitmap bitmap55unseleted;//购物未选择
    private Bitmap bitmap55seleted;//购物已经选择
    private Bitmap bitmap56unseleted;//交通未选择
    private Bitmap bitmap56seleted;//交通已经选择
    private Bitmap bitmap57unseleted;//便民未选择
    private Bitmap bitmap57seleted;//便民已经选择
    private Bitmap bitmap58unseleted;//其他未选择
    private Bitmap bitmap58seleted;//其他已经选择

    /**
     * Icons for the "all" row of the sub-type menu, from the filterbox_unselected files numbered
     * 51 to 58; the row picks one by picid.
     */
    private Bitmap bitmap51filterbox_unseleted;//景点二级分类图标
    private Bitmap bitmap52filterbox_unseleted;//住宿二级分类图标
    private Bitmap bitmap53filterbox_unseleted;//餐饮二级分类图标
    private Bitmap bitmap54filterbox_unseleted;//娱乐二级分类图标
    private Bitmap bitmap55filterbox_unseleted;//购物二级分类图标
    private Bitmap bitmap56filterbox_unseleted;//交通二级分类图标
    private Bitmap bitmap57filterbox_unseleted;//便民二级分类图标
    private Bitmap bitmap58filterbox_unseleted;//其他二级分类图标
    /**
     * Map id of the latest initOverlay call, either a category id such as "51" or a sub-type
     * typeid. The click handlers fall back to its map_unselected / map_selected icon for markers
     * whose dest_types has zero or several entries.
     */
    private String map_selected_mapid;
    /**
     * Set by onClick to "51".."58" for the tapped category button before any menu is built; the
     * menu rows read it to decide which button's background changes and which id the "all" row
     * redraws with.
     */
    private String picid;
    private ImageButton btn_scenic;
    private ImageButton btn_hotel;
    private ImageButton btn_food;
    private ImageButton btn_ent;
    private ImageButton btn_shopping;
    private ImageButton btn_transport;
    private ImageButton btn_life;
    private ImageButton btn_other;
    /**
     * bdA is the icon being built for one marker in initOverlay; bdA1 is reused by the click
     * handlers for restore and select icons. When a JSON parse fails, the field keeps whatever
     * icon it held before.
     */
    private BitmapDescriptor bdA;
    private BitmapDescriptor bdA1;
    /**
     * Markers from the latest initOverlay, in the same order as dest_name_detail; the marker click
     * handler scans it by title to find the tapped marker's index.
     */
    private List<Marker> listMarker = new ArrayList<Marker>();
    /**
     * Info window shown for markers that get no detail panel; its click opens route planning.
     */
    private InfoWindow mInfoWindow;
    private Marker mMarkerA;
    /**
     * Currently highlighted marker, or null. last_mark is its index in dest_name_detail, or -1.
     * initOverlay resets both because the markers they refer to are removed by the preceding map
     * clear.
     */
    private Marker chexk_marker = null;
    private int last_mark = -1;
    private ImageButton btn_tese;
    /**
     * Tap count of the topic button: an even count opens the topic panel and an odd count closes
     * it. Only a count of 0 also requests the topic list. Category buttons set it back to 0, so
     * the next opening fetches the list again.
     */
    private int check_tese = 0;
    /**
     * Destinations of the area from the DESTCHILDS extra; each map needs a "category" entry, and
     * the maps themselves are what the category lists hold.
     */
    private ArrayList<HashMap<String, Object>> list_all_dest = new ArrayList<HashMap<String, Object>>();
    /**
     * Name shown in the detail panel for the last tapped destination.
     */
    private String check_name = "";
    /**
     * From the "destid" and "name" extras. dest_id is the parameter of the topic and road requests
     * and is compared with marker titles to recognise the area's own marker; dest_name prefixes
     * the topic panel title.
     */
    private String dest_id = "", dest_name = "";
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * even when network callbacks post from elsewhere: 1 = request failed, 2 = response had no
     * usable data, 3 = topics parsed into lvdata.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "数据错误!", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Message 3 is posted only after get_topic has refilled lvdata, so the adapter
                    // built here sees the complete topic list.
                    ListTese();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here: extras and the intent list are read before the category lists are built,
     * the lists exist before buttons are hidden and before the first initOverlay, and initOverlay
     * sets overlayManager before the map-loaded callback can use it. The last step starts the
     * config worker behind a progress dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ywd_address_bai_du_map);
        UIhandler = new UIHandler();
        //获取Bundle
        getBundle = this.getIntent().getExtras();
        dest_id = getBundle.getString("destid");
        dest_name = getBundle.getString("name");
        // The application object must be a YWDApplication; OnSuccess later reads the area's name,
        // cover and coordinates from it.
        app = (YWDApplication) getApplicationContext();
        lin_tese = (LinearLayout) this.findViewById(R.id.lin_tese);
        lay_tese = (LinearLayout) this.findViewById(R.id.lay_tese);
        tv_top_title = (TextView) this.findViewById(R.id.tv_top_title);
        tv_is_key_dest = (TextView) this.findViewById(R.id.tv_is_key_dest);
        lv_tese = (ListView) this.findViewById(R.id.lv_tese);
        btn_back = (ImageButton) this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lay_dest_detail = (LinearLayout) this.findViewById(R.id.lay_dest_detail);
        // A click listener makes the panel clickable, so taps on it are consumed by the panel; the
        // handler itself does nothing.
        lay_dest_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_check_name = (TextView) this.findViewById(R.id.tv_check_name);
        img_dest_cover = (ImageView) this.findViewById(R.id.img_dest_cover);
        // Required extra: a list of destination maps. The loop below reads it immediately, so it
        // must be present.
        list_all_dest = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra(DESTCHILDS);
        //对这个集合进行遍历
        for (int i = 0; i < list_all_dest.size(); i++) {
            try {
                // Each destination's "category" value is a JSON array string, and the destination
                // is added to every list whose name appears. For example ["scenic","food"] puts it
                // into both the scenic and food lists; unknown names are ignored, and a value that
                // fails to parse skips only that destination.
                JSONArray array = new JSONArray(list_all_dest.get(i).get("category").toString());
                for (int j = 0; j < array.length(); j++) {
                    String category = array.get(j).toString();
                    if (category.equals("scenic")) {
                        dest_categorys_scenic.add(list_all_dest.get(i));
                    } else if (category.equals("hotel")) {
                        dest_categorys_hotel.add(list_all_dest.get(i));
                    } else if (category.equals("food")) {
                        dest_categorys_food.add(list_all_dest.get(i));
                    } else if (category.equals("ent")) {
                        dest_categorys_ent.add(list_all_dest.get(i));
                    } else if (category.equals("shopping")) {
                        dest_categorys_shopping.add(list_all_dest.get(i));
                    } else if (category.equals("transport")) {
                        dest_categorys_transport.add(list_all_dest.get(i));
                    } else if (category.equals("life")) {
                        dest_categorys_life.add(list_all_dest.get(i));
                    } else if (category.equals("other")) {
                        dest_categorys_other.add(list_all_dest.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        lay_bottom = (LinearLayout) this.findViewById(R.id.lin_bottom);
        // Road data is read from SetContent rather than the intent, so it has to be filled before
        // this activity starts.
        list_roads = SetContent.getList_roads();
        btn_scenic = (ImageButton) this.findViewById(R.id.btn_scenic);
        btn_hotel = (ImageButton) this.findViewById(R.id.btn_hotel);
        btn_food = (ImageButton) this.findViewById(R.id.btn_food);
        btn_ent = (ImageButton) this.findViewById(R.id.btn_ent);
        btn_shopping = (ImageButton) this.findViewById(R.id.btn_shopping);
        btn_transport = (ImageButton) this.findViewById(R.id.btn_transport);
        btn_life = (ImageButton) this.findViewById(R.id.btn_life);
        btn_other = (ImageButton) this.findViewById(R.id.btn_other);
        btn_scenic.setOnClickListener(this);
        btn_hotel.setOnClickListener(this);
        btn_food.setOnClickListener(this);
        btn_ent.setOnClickListener(this);
        btn_shopping.setOnClickListener(this);
        btn_transport.setOnClickListener(this);
        btn_life.setOnClickListener(this);
        btn_other.setOnClickListener(this);
        // Buttons whose category has no destinations are removed from the layout, so onClick is
        // never reached with an empty category from these eight checks.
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
        btn_tese = (ImageButton) this.findViewById(R.id.btn_tese);
        // Bundle.getInt returns 0 for a missing key, so without "topic_count" the topic button row
        // is hidden.
        if (getBundle.getInt("topic_count") == 0) {
            lin_tese.setVisibility(View.GONE);
        } else {
            lin_tese.setVisibility(View.VISIBLE);
        }
        btn_tese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Even tap count: open the panel with the selected button image; odd: close it.
                // Example: counts 0 → open and fetch, 1 → close, 2 → open again showing the lvdata
                // already loaded.
                if (check_tese % 2 == 0) {
                    lay_tese.setVisibility(View.VISIBLE);
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese_selected);
                    // Only the very first opening since the last reset requests the topic list;
                    // the response arrives in OnSuccess under the tag "topic_list".
                    if (check_tese == 0) {
                        DialogFactory.showRequestDialog(YWDAddressBaiDuMapActivity.this);
                        YWDAPI.Get("/topic/list")
                                .setTag("topic_list")
                                .setBelong("bwg")
                                .addParam("destid", dest_id).setCallback(YWDAddressBaiDuMapActivity.this).execute();
                    }
                } else {
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                }
                // Opening or closing the topic panel deselects every category button and zeroes
                // all counters, so the next category tap takes the redraw path. The markers
                // already on the map stay as they are.
                btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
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
        /**
         * 加载地图
         */
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        // Tilt gestures are turned off, keeping the map flat.
        mUiSettings.setOverlookingGesturesEnabled(false);
        mMapView.showZoomControls(false);
        // Initial zoom level 18; initOverlay and the map-loaded callback later zoom to the
        // markers' span, replacing it.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                // A tap on empty map closes the detail panel and any info window before the
                // highlighted marker is restored.
                lay_dest_detail.setVisibility(View.GONE);//隐藏地点详情;
                mBaiduMap.hideInfoWindow();
                // Last tap was on the area's own marker: it gets the fallback unselected icon of
                // the current map id, and chexk_marker and last_mark are left as they were.
                if (is_dest_id) {
                    if (chexk_marker != null) {
                        bdA1 = BitmapDescriptorFactory.fromBitmap(getLoacalBitmap(DBDIR + "map_unselected" + map_selected_mapid + ".png1"));
                        chexk_marker.setIcon(bdA1);
                    }
                } else {
                    is_dest_id = false;
                    if (chexk_marker != null) {
                        // last_mark is the index of the highlighted marker in dest_name_detail,
                        // kept in step with chexk_marker by the marker click handler.
                        String ss = dest_name_detail.get(last_mark).get("is_key_dest").toString();
                        if (ss.equals("true")) {
                            // Key destinations use a view-based icon showing their name on the
                            // poi_keydest background, the unselected counterpart of the
                            // poi_keydest_selected image used when tapped.
                            View customView = getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                            TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                            ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                            img_bg.setImageResource(R.drawable.poi_keydest);
                            tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                            bdA1 = BitmapDescriptorFactory
                                    .fromView(customView);
                            mBaiduMap.hideInfoWindow();
                        } else {
                            try {
                                String dest_type = dest_name_detail.get(last_mark).get("dest_types").toString();
                                JSONArray array = new JSONArray(dest_type);
                                // Icon rule for ordinary markers: exactly one dest_types entry
                                // uses that entry's typeid, anything else uses the current map id.
                                // E.g. [{"typeid":"t1"}] gives map_unselected + "t1" + ".png1",
                                // while two entries with map id "52" give map_unselected52.png1.
                                if (array.length() > 1 || array.length() == 0) {
                                    bdA1 = BitmapDescriptorFactory
                                            .fromBitmap(getLoacalBitmap(DBDIR + "map_unselected" + map_selected_mapid + ".png1"));
                                } else {
                                    for (int j = 0; j < array.length(); j++) {
                                        // The array has length 1 on this path, so the loop runs
                                        // once and reading index 0 is the same entry.
                                        JSONObject dest_types = (JSONObject) array.opt(0);
                                        String typeid = dest_types.getString("typeid");
                                        bdA1 = BitmapDescriptorFactory
                                                .fromBitmap(getLoacalBitmap(DBDIR + "map_unselected" + typeid + ".png1"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        chexk_marker.setIcon(bdA1);
                    }
                    // Clearing the selection means the next marker tap has no previous icon to
                    // restore.
                    last_mark = -1;
                    chexk_marker = null;
                }
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves taps on the map's built-in POIs to the map's default
                // handling.
                return false;
            }
        });
        //第一次初始加载所有景点
        initOverlayRoad();
        // Scenic markers are drawn first with fallback id "51", which matches int_scenic starting
        // at 1 and the scenic button drawn as selected further down.
        initOverlay(dest_categorys_scenic, "51");

        //添加标注物的点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            public boolean onMarkerClick(final Marker marker) {
                // A fresh info-window view per tap; it only becomes visible on the path that shows
                // an info window.
                final View popups_view = getLayoutInflater().inflate(R.layout.map_point_detail, null, false);
                final Button button_title = (Button) popups_view.findViewById(R.id.tv_map_point_detail);
                // Markers are matched by title, which initOverlay sets to the destination's
                // destid, so index i is that of a marker with the same destid, and i also indexes
                // dest_name_detail.
                for (int i = 0; i < listMarker.size(); i++) {
                    if (marker.getTitle().equals(listMarker.get(i).getTitle())) {
                        // The area's own marker: the previous highlight is reset to the fallback
                        // icon, but last_mark and chexk_marker are not updated and this marker's
                        // icon is not changed below.
                        if (listMarker.get(i).getTitle().equals(dest_id)) {
                            is_dest_id = true;
                            if (chexk_marker != null) {
                                bdA1 = BitmapDescriptorFactory
                                        .fromBitmap(getLoacalBitmap(DBDIR + "map_unselected" + map_selected_mapid + ".png1"));
                                chexk_marker.setIcon(bdA1);
                            }
                        } else {
                            is_dest_id = false;
                            if (chexk_marker != null) {
                                // Before highlighting the new marker, the previously highlighted
                                // one is given back its unselected icon, built with the same rules
                                // as in initOverlay.
                                String ss = dest_name_detail.get(last_mark).get("is_key_dest").toString();
                                if (ss.equals("true")) {
                                    View customView = getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                                    TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                                    ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                                    img_bg.setImageResource(R.drawable.poi_keydest);
                                    tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                                    bdA1 = BitmapDescriptorFactory
                                            .fromView(customView);
                                    mBaiduMap.hideInfoWindow();
                                } else {
                                    try {
                                        String dest_type = dest_name_detail.get(last_mark).get("dest_types").toString();
                                        JSONArray array = new JSONArray(dest_type);
                                        if (array.length() > 1 || array.length() == 0) {
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromBitmap(getLoacalBitmap(DBDIR + "map_unselected" + map_selected_mapid + ".png1"));
                                        } else {
                                            for (int j = 0; j < array.length(); j++) {
                                                JSONObject dest_types = (JSONObject) array.opt(0);
                                                String typeid = dest_types.getString("typeid");
                                                bdA1 = BitmapDescriptorFactory
                                                        .fromBitmap(getLoacalBitmap(DBDIR + "map_unselected" + typeid + ".png1"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                chexk_marker.setIcon(bdA1);
                            }
                            // Record the new highlight so the next marker or map tap can restore
                            // it.
                            last_mark = i;
                            chexk_marker = marker;
                        }
                        // The info-window button shows the destination name at text size 12.
                        button_title.setText(dest_name_detail.get(i).get("name").toString());
                        button_title.setTextSize(12);
                        // Captured as final strings for the info-window listener; the route
                        // planning screen receives them as the "lat", "lon" and "name" extras.
                        final String myLon = dest_name_detail.get(i).get("myLon").toString();
                        final String myLat = dest_name_detail.get(i).get("myLat").toString();
                        final String name = dest_name_detail.get(i).get("name").toString();
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            public void onInfoWindowClick() {
                                Intent intent = new Intent(YWDAddressBaiDuMapActivity.this, RoutePlanDemo.class);
                                Bundle setBundle = new Bundle();
                                setBundle.putString("lat", myLat);
                                setBundle.putString("lon", myLon);
                                setBundle.putString("name", name);
                                intent.putExtras(setBundle);
                                startActivity(intent);
                            }
                        };
                        // Only markers other than the area's own get the detail panel or info
                        // window and a selected icon.
                        if (!is_dest_id) {
                            String ss = dest_name_detail.get(i).get("is_key_dest").toString();
                            if (ss.equals("true")) {
                                lay_dest_detail.setVisibility(View.VISIBLE);
                                // Key destinations always get the detail panel, showing the cover
                                // image loaded from the "cover" entry and the destination name.
                                YWDImage.Create(YWDAddressBaiDuMapActivity.this, dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false).into(img_dest_cover);
                                check_name = dest_name_detail.get(i).get("name").toString();
                                tv_check_name.setText(check_name);
                                destid = dest_name_detail.get(i).get("destid").toString();
                                if (dest_name_detail.get(i).get("is_key_dest").toString().equals("true")) {
                                    tv_is_key_dest.setVisibility(View.VISIBLE);
                                } else {
                                    tv_is_key_dest.setVisibility(View.GONE);
                                }
                                // Selected icon for a key destination: same view layout as the
                                // unselected one but with the poi_keydest_selected background.
                                View customView = getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                                TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                                ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                                tv_num.setText(dest_name_detail.get(i).get("name").toString());
                                img_bg.setImageResource(R.drawable.poi_keydest_selected);
                                bdA1 = BitmapDescriptorFactory
                                        .fromView(customView);
                                mBaiduMap.hideInfoWindow();
                            } else {
                                try {
                                    // This local dest_type exists only inside the try block; the
                                    // category check below reads the field of the same name, set
                                    // by the last category button.
                                    String dest_type = dest_name_detail.get(i).get("dest_types").toString();
                                    JSONArray array = new JSONArray(dest_type);
                                    // Same single-typeid rule as for unselected icons, with the
                                    // map_selected prefix; zero or several entries fall back to
                                    // map_selected + map_selected_mapid.
                                    if (array.length() > 1 || array.length() == 0) {
                                        bdA1 = BitmapDescriptorFactory
                                                .fromBitmap(getLoacalBitmap(DBDIR + "map_selected" + map_selected_mapid + ".png1"));
                                    } else {
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject dest_types = (JSONObject) array.opt(0);
                                            String typeid = dest_types.getString("typeid");
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromBitmap(getLoacalBitmap(DBDIR + "map_selected" + typeid + ".png1"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                lay_dest_detail.setVisibility(View.GONE);//隐藏地点详情;
                                // The detail panel is shown for the scenic, food and hotel
                                // categories; for the other five the destination gets an info
                                // window instead.
                                if (dest_type.equals("food") || dest_type.equals("scenic") || dest_type.equals("hotel")) {
                                    lay_dest_detail.setVisibility(View.VISIBLE);
                                    YWDImage.Create(YWDAddressBaiDuMapActivity.this, dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false).into(img_dest_cover);
                                    check_name = dest_name_detail.get(i).get("name").toString();
                                    tv_check_name.setText(check_name);
                                    destid = dest_name_detail.get(i).get("destid").toString();
                                    if (dest_name_detail.get(i).get("is_key_dest").toString().equals("true")) {
                                        tv_is_key_dest.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_is_key_dest.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The info window is anchored at the marker's position with a
                                    // vertical offset of -80; tapping it starts RoutePlanDemo with
                                    // the captured coordinates and name.
                                    LatLng ll = marker.getPosition();
                                    mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popups_view), ll, -80, listener);
                                    //显示InfoWindow
                                    mBaiduMap.showInfoWindow(mInfoWindow);
                                }
                            }
                            // If the JSON parse above failed, bdA1 still holds the icon from the
                            // previous assignment and that is what the marker receives.
                            marker.setIcon(bdA1);
                        }
                    }
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // overlayManager was set by the initOverlay call earlier in onCreate, so it exists
                // by the time the map reports it has loaded.
                overlayManager.zoomToSpan();
            }
        });
        // Button backgrounds are decoded from files once; every later selection change wraps these
        // same bitmaps in new drawables.
        bitmap51unseleted = getLoacalBitmap(DBDIR + "filterbar_unselected51.png1");
        bitmap51seleted = getLoacalBitmap(DBDIR + "filterbar_selected51.png1");
        bitmap52unseleted = getLoacalBitmap(DBDIR + "filterbar_unselected52.png1");
        bitmap52seleted = getLoacalBitmap(DBDIR + "filterbar_selected52.png1");
        bitmap53unseleted = getLoacalBitmap(DBDIR + "filterbar_unselected53.png1");
        bitmap53seleted = getLoacalBitmap(DBDIR + "filterbar_selected53.png1");
        bitmap54unseleted = getLoacalBitmap(DBDIR + "filterbar_unselected54.png1");
        bitmap54seleted = getLoacalBitmap(DBDIR + "filterbar_selected54.png1");
        bitmap55unseleted = getLoacalBitmap(DBDIR + "filterbar_unselected55.png1");
        bitmap55seleted = getLoacalBitmap(DBDIR + "filterbar_selected55.png1");
        bitmap56unseleted = getLoacalBitmap(DBDIR + "filterbar_unselected56.png1");
        bitmap56seleted = getLoacalBitmap(DBDIR + "filterbar_selected56.png1");
        bitmap57unseleted = getLoacalBitmap(DBDIR + "filterbar_unselected57.png1");
        bitmap57seleted = getLoacalBitmap(DBDIR + "filterbar_selected57.png1");
        bitmap58unseleted = getLoacalBitmap(DBDIR + "filterbar_unselected58.png1");
        bitmap58seleted = getLoacalBitmap(DBDIR + "filterbar_selected58.png1");

        bitmap51filterbox_unseleted = getLoacalBitmap(DBDIR + "filterbox_unselected51.png1");
        bitmap52filterbox_unseleted = getLoacalBitmap(DBDIR + "filterbox_unselected52.png1");
        bitmap53filterbox_unseleted = getLoacalBitmap(DBDIR + "filterbox_unselected53.png1");
        bitmap54filterbox_unseleted = getLoacalBitmap(DBDIR + "filterbox_unselected54.png1");
        bitmap55filterbox_unseleted = getLoacalBitmap(DBDIR + "filterbox_unselected55.png1");
        bitmap56filterbox_unseleted = getLoacalBitmap(DBDIR + "filterbox_unselected56.png1");
        bitmap57filterbox_unseleted = getLoacalBitmap(DBDIR + "filterbox_unselected57.png1");
        bitmap58filterbox_unseleted = getLoacalBitmap(DBDIR + "filterbox_unselected58.png1");
        // Initial state mirrors the counters: scenic selected, the other seven unselected.
        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
        //加载圆形进度条
        DialogFactory.showRequestDialog(this);
        // Config parsing runs on a background thread; it fills the dest_types lists that the
        // sub-type menus read.
        thread = new UIThread();
        thread.start();
    }

    /**
     * Adds markers for the given destinations with mapid as the fallback icon id. It does not
     * clear the map or the parallel lists itself, so callers clear both before calling; otherwise
     * markers and dest_name_detail entries accumulate. It resets the highlight, rebuilds the
     * option list and zooms the camera to it.
     */
    public void initOverlay(ArrayList<HashMap<String, Object>> lvdata, String mapid) {
        // Remembered so the click handlers can build fallback icons for these markers later.
        map_selected_mapid = mapid;
        last_mark = -1;
        chexk_marker = null;
        // add marker overlay
        list = new ArrayList<OverlayOptions>();
        for (int i = 0; i < lvdata.size(); i++) {
            // Each destination map needs poitype, destid, is_key_dest, name, dest_types, myLat and
            // myLon; only the four poitype values tested below produce markers, others are skipped
            // and get no dest_name_detail entry.
            String poitype = lvdata.get(i).get("poitype").toString();
            String destid = lvdata.get(i).get("destid").toString();
            if (poitype.equals("dest") || poitype.equals("cesuo") || poitype.equals("tingchechang") || poitype.equals("canyindian")) {
                if (destid != dest_id) {
                    String ss = lvdata.get(i).get("is_key_dest").toString();
                    // Key destinations get a view-based icon with their name; others get a file
                    // icon chosen by the single-typeid rule.
                    if (ss.equals("true")) {
                        View customView = getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                        TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                        ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                        img_bg.setImageResource(R.drawable.poi_keydest);
                        tv_num.setText(lvdata.get(i).get("name").toString());
                        bdA = BitmapDescriptorFactory
                                .fromView(customView);
                    } else {
                        try {
                            String dest_type = lvdata.get(i).get("dest_types").toString();
                            JSONArray array = new JSONArray(dest_type);
                            // Zero or several sub-types use the map id's icon; exactly one uses
                            // the sub-type's own. E.g. with mapid "53" and dest_types
                            // [{"typeid":"t1"},{"typeid":"t2"}] the icon is map_unselected53.png1.
                            if (array.length() > 1 || array.length() == 0) {
                                bdA = BitmapDescriptorFactory
                                        .fromBitmap(getLoacalBitmap(DBDIR + "map_unselected" + mapid + ".png1"));
                            } else {
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject dest_types = (JSONObject) array.opt(0);
                                    String typeid = dest_types.getString("typeid");
                                    bdA = BitmapDescriptorFactory
                                            .fromBitmap(getLoacalBitmap(DBDIR + "map_unselected" + typeid + ".png1"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // myLat and myLon are strings parsed with Double.valueOf, which throws
                    // NumberFormatException for non-numeric text; that exception is not caught in
                    // this method.
                    LatLng llA = new LatLng(Double.valueOf(lvdata.get(i).get("myLat").toString()), Double.valueOf(lvdata.get(i).get("myLon").toString()));
                    // The title carries the destid; the marker click handler matches taps by this
                    // title and compares it with dest_id.
                    OverlayOptions ooA = new MarkerOptions().
                            position(llA).
                            icon(bdA).
                            zIndex(9).
                            draggable(false).title(lvdata.get(i).get("destid").toString());
                    // addOverlay returns the created overlay, cast to Marker so it can be
                    // re-iconed and titled later.
                    Marker  maka = (Marker) mBaiduMap.addOverlay(ooA);
                    maka.setTitle(lvdata.get(i).get("destid").toString());
                    // Appending to listMarker and dest_name_detail in the same step keeps index i
                    // of both lists pointing to the same destination.
                    listMarker.add(maka);
                    list.add(ooA);
                    dest_name_detail.add(lvdata.get(i));
                }
            }
        }
        // A new LiOverlayManager holds this call's options; it is the one the map-loaded callback
        // zooms with.
        overlayManager = new LiOverlayManager(mBaiduMap);
        overlayManager.setData(list);
        overlayManager.addToMap();
        overlayManager.zoomToSpan();
    }

    /**
     * Clearing the map removes every overlay, roads and boundary polygon included, so callers
     * redraw the roads afterwards.
     */
    public void clearOverlay(View view) {
        mBaiduMap.clear();
    }

    /**
     * Returns the map to its onCreate content: roads, boundary and scenic markers. Button
     * backgrounds and tap counters are not touched.
     */
    public void resetOverlay(View view) {
        clearOverlay(null);
        dest_name_detail.clear();
        listMarker.clear();
        initOverlayRoad();
        initOverlay(dest_categorys_scenic, "51");
    }

    @Override
    protected void onPause() {
        // The Baidu MapView needs the activity's pause, resume and destroy events forwarded to it.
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
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Runs on the main thread via handler message 3, after get_topic has filled lvdata.
     */
    private void ListTese() {
        // The title shows the area name and topic count, e.g. 4 topics give dest_name +
        // "景区旅游特色(4)项".
        tv_top_title.setText(dest_name + "景区旅游特色(" + lvdata.size() + ")项");
        topicAdapter = new ListAroundTopicAdapter(this, lvdata);
        lv_tese.setAdapter(topicAdapter);
        lv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes lvdata, which the adapter shows in the same order; the
                // response comes back to OnSuccess under the tag "topic_get".
                topicid = lvdata.get(position).get("topicid").toString();
                DialogFactory.showRequestDialog(YWDAddressBaiDuMapActivity.this);
                YWDAPI.Get("/topic/get")
                        .setTag("topic_get")
                        .setBelong("bwg")
                        .addParam("topicid", topicid).setCallback(YWDAddressBaiDuMapActivity.this).execute();
            }
        });

    }

    /**
     * Parses a /topic/list response into lvdata and reports whether it succeeded; OnSuccess turns
     * the result into handler message 3 or 2.
     */
    private boolean get_topic(String result) {
        boolean returnresult = false;
        try {
            JSONObject jo = new JSONObject(result);
            // "error" must be the string "false"; any other value leaves lvdata untouched and
            // returns false.
            if (jo.getString("error").equals("false")) {
                // "topics" is read as text and parsed as an array, so it can hold either a JSON
                // array or a string containing one.
                JSONArray json_array = new JSONArray(jo.getString("topics"));
                // Cleared before filling so repeated fetches replace the topics instead of
                // appending.
                lvdata.clear();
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
                    // Every topic must have all seven keys; a missing key throws, and the
                    // swallowed exception makes the method return false with only the earlier
                    // topics in lvdata.
                    lvdata.add(map);
                }
                returnresult = true;
            }
        } catch (JSONException e) {

        }
        return returnresult;
    }

    /**
     * Runs on UIThread, not the main thread. It reads the sub-type config and distributes entries
     * into the eight dest_types lists by their "category"; an unreadable or malformed file leaves
     * the lists with whatever was added before the failure.
     */
    private void getConfig() {
        String save_dest_types = Utils.file2String("utf-8", DEST_TYPES_FILE);
        Utils.file2String("utf-8", DEST_CATEGORYS_FILE);
        //----------------------------------缓存分类开始-----------------------------------
        try {
            // Expected shape: an object whose "dest_types" holds an array of {typeid, category,
            // name} objects.
            JSONObject jsonObject = new JSONObject(save_dest_types);
            JSONArray dest_types_array = new JSONArray(jsonObject.getString("dest_types"));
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
                // Entries whose category matches none of the eight names are dropped.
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

        } catch (JSONException e) {

        }
        try {
            JSONObject jsonObject = new JSONObject(save_dest_types);
            JSONArray dest_categorys_array = new JSONArray(jsonObject.getString("dest_categorys"));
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
            }
        } catch (JSONException e) {

        }
        //---------------------------------缓存分类结束----------------------------------------
    }

    /**
     * Parses a /topic/get response into topicDetail; true only when "error" is the string "false"
     * and every field is present.
     */
    private boolean gettopic(String results) {
        boolean returnresult = false;
        try {
            JSONObject jo = new JSONObject(results);
            if (jo.getString("error").equals("false")) {
                String result = jo.getString("topic");
                JSONObject json_result = new JSONObject(result);
                // The eleven strings go to the TopicDetail constructor in this order: topicid,
                // type, title, memo, description, logo, created_on, dests, photogroups, goods,
                // photo_count.
                topicDetail = new TopicDetail(json_result.getString("topicid"), json_result.getString("type"), json_result.getString("title"), json_result.getString("memo"), json_result.getString("description"), json_result.getString("logo"), json_result.getString("created_on"),
                        json_result.getString("dests"), json_result.getString("photogroups"), json_result.getString("goods"), json_result.getString("photo_count"));
                returnresult = true;
            } else {
                returnresult = false;
            }
        } catch (JSONException e) {
        }
        return returnresult;
    }

    //添加线路和圈，绘制道路
    public void initOverlayRoad() {
        // Draws one polyline per section of every road, then the area boundary; every redraw calls
        // it after clearing the map because the clear removes these overlays too.
        for (int i = 0; i < list_roads.size(); i++) {
            try {
                // A road whose "sections" fails to parse is skipped with its remaining sections;
                // the other roads are still drawn.
                JSONArray sections = new JSONArray(list_roads.get(i).get("sections").toString());
                for (int j = 0; j < sections.length(); j++) {
                    JSONObject obj = (JSONObject) sections.opt(j);
                    JSONArray baidu_coords = new JSONArray(obj.getString("baidu_coords"));
                    List<LatLng> points = new ArrayList<LatLng>();
                    LatLng p1;
                    for (int k = 0; k < baidu_coords.length(); k++) {
                        // Each point is stored as [lng, lat] while LatLng takes latitude first,
                        // hence index 1 then 0: [103.5, 30.2] becomes LatLng(30.2, 103.5). Empty
                        // pairs are skipped.
                        JSONArray lnglat = new JSONArray(baidu_coords.opt(k).toString());
                        if (lnglat.length() > 0) {
                            p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()), Double.valueOf(lnglat.get(0).toString()));
                            points.add(p1);
                        }
                    }
                    // Each section becomes a separate 7-wide polyline in a fixed color.
                    OverlayOptions ooPolyline = new PolylineOptions().width(7).color(0xFFD7D7D7).points(points);
                    mBaiduMap.addOverlay(ooPolyline);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // Boundary points come from the intent extra in the same [lng, lat] form; without the
            // extra no polygon is drawn.
            String range = getBundle.getString("Baidu_range");
            if (range != null) {
                JSONArray baidu_range = new JSONArray(range);
                List<LatLng> pts = new ArrayList<LatLng>();
                LatLng p1;
                for (int k = 0; k < baidu_range.length(); k++) {
                    JSONArray lnglat = new JSONArray(baidu_range.opt(k).toString());
                    if (lnglat.length() > 0) {
                        p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()), Double.valueOf(lnglat.get(0).toString()));
                        pts.add(p1);
                    }
                }
                // An empty range array draws nothing; otherwise the collected points form one
                // outlined, filled polygon.
                if (baidu_range.length() > 0) {
                    OverlayOptions ooPolygon = new PolygonOptions().points(pts).stroke(new Stroke(3, 0xAA18B7FE)).fillColor(0xAA7ED7FF);
                    mBaiduMap.addOverlay(ooPolygon);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the sub-type menu for one category: an "all" row plus up to 15 sub-type rows.
     * dest_types holds the sub-types and lvdata the category's destinations. Each row pre-filters
     * the destinations and, on tap, redraws the map with its subset. It reads picid, so onClick
     * sets picid before calling this.
     */
    public void initmPopupWindowMeunView(final ArrayList<HashMap<String, Object>> dest_types, final ArrayList<HashMap<String, Object>> lvdata) {
        // 获取自定义布局文件popview_meun_item.xml的视图
        int width;
        int height;
        View customView = getLayoutInflater().inflate(R.layout.popview_meun_item, null, false);
        width = ScreenUtils.getScreenWidth(this);
        // The popup spans the screen width and the screen height minus 50dp converted to pixels.
        height = ScreenUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 50);
        // 创建PopupWindow实例,宽为屏幕宽度,高为屏幕高度减去50dp
        popupwindowmeun = new PopupWindow(customView, width, height);
        popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
        // Any touch delivered to the menu's root view dismisses the menu and drops the reference;
        // returning false leaves the event unconsumed.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
                return false;
            }
        });
        //全部
        LinearLayout lay_btn_all = (LinearLayout) customView.findViewById(R.id.lay_btn_all);
        // The "all" row is shown in every menu, whatever the sub-type count.
        lay_btn_all.setVisibility(View.VISIBLE);
        lay_btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "all" marks the category button with its normal selected image, choosing the
                // button by picid.
                if (picid.equals("51")) {
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
                }else if (picid.equals("52")) {
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52seleted));
                }else  if (picid.equals("53")) {
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53seleted));
                }else if (picid.equals("54")) {
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54seleted));
                }else if (picid.equals("55")) {
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55seleted));
                }else if (picid.equals("56")) {
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56seleted));
                }else if (picid.equals("57")) {
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57seleted));
                }else if (picid.equals("58")) {
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58seleted));
                }
                // Both parallel lists and the map are cleared before redrawing, keeping listMarker
                // and dest_name_detail aligned.
                dest_name_detail.clear();
                listMarker.clear();
                mBaiduMap.clear();
                initOverlayRoad();
                // Redraws every destination of the category with the category id as fallback icon
                // id, so the markers look the same as after the first button tap.
                if (picid.equals("51")) {
                    initOverlay(lvdata, "51");
                }else if (picid.equals("52")) {
                    initOverlay(lvdata, "52");
                }else  if (picid.equals("53")) {
                    initOverlay(lvdata, "53");
                }else if (picid.equals("54")) {
                    initOverlay(lvdata, "54");
                }else if (picid.equals("55")) {
                    initOverlay(lvdata, "55");
                }else if (picid.equals("56")) {
                    initOverlay(lvdata, "56");
                }else if (picid.equals("57")) {
                    initOverlay(lvdata, "57");
                }else if (picid.equals("58")) {
                    initOverlay(lvdata, "58");
                }
                // Picking a row closes the menu and drops the reference, so the next button tap
                // builds a new one.
                if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
            }
        });
        ImageView img_all = (ImageView) customView.findViewById(R.id.img_all);
        // The "all" row's icon is the filterbox image of the current category.
        if (picid.equals("51")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap51filterbox_unseleted));
        }else if (picid.equals("52")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap52filterbox_unseleted));
        }else  if (picid.equals("53")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap53filterbox_unseleted));
        }else if (picid.equals("54")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap54filterbox_unseleted));
        }else if (picid.equals("55")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap55filterbox_unseleted));
        }else if (picid.equals("56")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap56filterbox_unseleted));
        }else if (picid.equals("57")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap57filterbox_unseleted));
        }else if (picid.equals("58")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap58filterbox_unseleted));
        }

        // Rows exist for indexes 0 to 14 only, so a category with more than 15 sub-types shows the
        // first 15; rows past the list size are left as the layout defines them.
        int size = dest_types.size();
        if (size > 0) {
            final LinearLayout lay_btn_one = (LinearLayout) customView.findViewById(R.id.lay_btn_one);
            // First row, for the first sub-type of the category.
            final String typeid = dest_types.get(0).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            // A destination joins the subset once if any of its dest_types entries has this
            // typeid; e.g. typeid "t1" matches [{"typeid":"t1"},{"typeid":"t2"}]. A destination
            // whose dest_types fails to parse is left out.
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // A row whose sub-type matches no destination is hidden, so tapping a visible row
            // never draws an empty map.
            if (data_one.size() > 0) {
                lay_btn_one.setVisibility(View.VISIBLE);
            } else {
                lay_btn_one.setVisibility(View.GONE);
            }
            // Tapping the row clears the map and parallel lists, redraws roads, then draws only
            // the matching destinations.
            lay_btn_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // The typeid becomes the map id, so fallback marker icons for this subset use
                    // the sub-type's image instead of the category's.
                    initOverlay(data_one, dest_types.get(0).get("typeid").toString());
                    // The category button takes the sub-type's filterbar_selected image, showing
                    // which sub-type is active; the button is chosen by picid.
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(0).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_one = (TextView) customView.findViewById(R.id.tv_one);
            // Row label and icon come from the sub-type's name and its filterbox_unselected image.
            tv_one.setText(dest_types.get(0).get("name").toString());
            ImageView img_one = (ImageView) customView.findViewById(R.id.img_one);
            Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(0).get("typeid").toString() + ".png1");
            img_one.setBackgroundDrawable(new BitmapDrawable(bitmapone));
        }
        if (size > 1) {
            final LinearLayout lay_btn_two = (LinearLayout) customView.findViewById(R.id.lay_btn_two);
            // Second row: same filtering, visibility and click handling as the first, for
            // dest_types index 1.
            final String typeid = dest_types.get(1).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination of the category lists this sub-type.
            if (data_one.size() > 0) {
                lay_btn_two.setVisibility(View.VISIBLE);
            } else {
                lay_btn_two.setVisibility(View.GONE);
            }
            lay_btn_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraws with the second sub-type's subset and uses its typeid as fallback
                    // icon id.
                    initOverlay(data_one, dest_types.get(1).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(1).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_two = (TextView) customView.findViewById(R.id.tv_two);
            // Label and icon of the second row, from entry 1.
            tv_two.setText(dest_types.get(1).get("name").toString());
            ImageView img_two = (ImageView) customView.findViewById(R.id.img_two);
            Bitmap bitmaptwo = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(1).get("typeid").toString() + ".png1");
            img_two.setBackgroundDrawable(new BitmapDrawable(bitmaptwo));
        }
        if (size > 2) {
            final LinearLayout lay_btn_three = (LinearLayout) customView.findViewById(R.id.lay_btn_three);
            // Third row, same steps for dest_types index 2.
            final String typeid = dest_types.get(2).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the third sub-type.
            if (data_one.size() > 0) {
                lay_btn_three.setVisibility(View.VISIBLE);
            } else {
                lay_btn_three.setVisibility(View.GONE);
            }
            lay_btn_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the third sub-type; the button image follows its typeid.
                    initOverlay(data_one, dest_types.get(2).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(2).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_three = (TextView) customView.findViewById(R.id.tv_three);
            // Label and icon from entry 2.
            tv_three.setText(dest_types.get(2).get("name").toString());
            ImageView img_three = (ImageView) customView.findViewById(R.id.img_three);
            Bitmap bitmapthree = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(2).get("typeid").toString() + ".png1");
            img_three.setBackgroundDrawable(new BitmapDrawable(bitmapthree));
        }
        if (size > 3) {
            final LinearLayout lay_btn_four = (LinearLayout) customView.findViewById(R.id.lay_btn_four);
            // Fourth row, same steps for dest_types index 3.
            final String typeid = dest_types.get(3).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the fourth sub-type.
            if (data_one.size() > 0) {
                lay_btn_four.setVisibility(View.VISIBLE);
            } else {
                lay_btn_four.setVisibility(View.GONE);
            }
            lay_btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the fourth sub-type; typeid doubles as fallback map id.
                    initOverlay(data_one, dest_types.get(3).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(3).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_four = (TextView) customView.findViewById(R.id.tv_four);
            // Label and icon from entry 3.
            tv_four.setText(dest_types.get(3).get("name").toString());
            ImageView img_four = (ImageView) customView.findViewById(R.id.img_four);
            Bitmap bitmapfour = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(3).get("typeid").toString() + ".png1");
            img_four.setBackgroundDrawable(new BitmapDrawable(bitmapfour));
        }
        if (size > 4) {
            final LinearLayout lay_btn_five = (LinearLayout) customView.findViewById(R.id.lay_btn_five);
            // Fifth row, same steps for dest_types index 4.
            final String typeid = dest_types.get(4).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the fifth sub-type.
            if (data_one.size() > 0) {
                lay_btn_five.setVisibility(View.VISIBLE);
            } else {
                lay_btn_five.setVisibility(View.GONE);
            }
            lay_btn_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the fifth sub-type; the button image follows its typeid.
                    initOverlay(data_one, dest_types.get(4).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(4).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_five = (TextView) customView.findViewById(R.id.tv_five);
            // Label and icon from entry 4.
            tv_five.setText(dest_types.get(4).get("name").toString());
            ImageView img_five = (ImageView) customView.findViewById(R.id.img_five);
            Bitmap bitmapfive = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(4).get("typeid").toString() + ".png1");
            img_five.setBackgroundDrawable(new BitmapDrawable(bitmapfive));
        }
        if (size > 5) {
            final LinearLayout lay_btn_six = (LinearLayout) customView.findViewById(R.id.lay_btn_six);
            // Sixth row, same steps for dest_types index 5.
            final String typeid = dest_types.get(5).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the sixth sub-type.
            if (data_one.size() > 0) {
                lay_btn_six.setVisibility(View.VISIBLE);
            } else {
                lay_btn_six.setVisibility(View.GONE);
            }
            lay_btn_six.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the sixth sub-type; typeid doubles as fallback map id.
                    initOverlay(data_one, dest_types.get(5).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(5).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_six = (TextView) customView.findViewById(R.id.tv_six);
            // Label and icon from entry 5.
            tv_six.setText(dest_types.get(5).get("name").toString());
            ImageView img_six = (ImageView) customView.findViewById(R.id.img_six);
            Bitmap bitmapsix = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(5).get("typeid").toString() + ".png1");
            img_six.setBackgroundDrawable(new BitmapDrawable(bitmapsix));
        }
        if (size > 6) {
            final LinearLayout lay_btn_seven = (LinearLayout) customView.findViewById(R.id.lay_btn_seven);
            // Seventh row, same steps for dest_types index 6.
            final String typeid = dest_types.get(6).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the seventh sub-type.
            if (data_one.size() > 0) {
                lay_btn_seven.setVisibility(View.VISIBLE);
            } else {
                lay_btn_seven.setVisibility(View.GONE);
            }
            lay_btn_seven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the seventh sub-type; the button image follows its typeid.
                    initOverlay(data_one, dest_types.get(6).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(6).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_seven = (TextView) customView.findViewById(R.id.tv_seven);
            // Label and icon from entry 6.
            tv_seven.setText(dest_types.get(6).get("name").toString());
            ImageView img_seven = (ImageView) customView.findViewById(R.id.img_seven);
            Bitmap bitmapsevnn = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(6).get("typeid").toString() + ".png1");
            img_seven.setBackgroundDrawable(new BitmapDrawable(bitmapsevnn));
        }
        if (size > 7) {
            final LinearLayout lay_btn_eight = (LinearLayout) customView.findViewById(R.id.lay_btn_eight);
            // Eighth row, same steps for dest_types index 7.
            final String typeid = dest_types.get(7).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the eighth sub-type.
            if (data_one.size() > 0) {
                lay_btn_eight.setVisibility(View.VISIBLE);
            } else {
                lay_btn_eight.setVisibility(View.GONE);
            }
            lay_btn_eight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the eighth sub-type; typeid doubles as fallback map id.
                    initOverlay(data_one, dest_types.get(7).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(7).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_eight = (TextView) customView.findViewById(R.id.tv_eight);
            // Label and icon from entry 7.
            tv_eight.setText(dest_types.get(7).get("name").toString());
            ImageView img_eight = (ImageView) customView.findViewById(R.id.img_eight);
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(7).get("typeid").toString() + ".png1");
            img_eight.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
        if (size > 8) {
            final LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_nine);
            // Ninth row, same steps for dest_types index 8.
            final String typeid = dest_types.get(8).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the ninth sub-type.
            if (data_one.size() > 0) {
                lay_btn_nine.setVisibility(View.VISIBLE);
            } else {
                lay_btn_nine.setVisibility(View.GONE);
            }
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the ninth sub-type; the button image follows its typeid.
                    initOverlay(data_one, dest_types.get(8).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(8).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_nine);
            // Label and icon from entry 8.
            tv_nine.setText(dest_types.get(8).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_nine);
            Bitmap bitmapnine = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(8).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapnine));
        }
        if (size > 9) {
            final LinearLayout lay_btn_ten = (LinearLayout) customView.findViewById(R.id.lay_btn_ten);
            // Tenth row, same steps for dest_types index 9.
            final String typeid = dest_types.get(9).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the tenth sub-type.
            if (data_one.size() > 0) {
                lay_btn_ten.setVisibility(View.VISIBLE);
            } else {
                lay_btn_ten.setVisibility(View.GONE);
            }
            lay_btn_ten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the tenth sub-type; typeid doubles as fallback map id.
                    initOverlay(data_one, dest_types.get(9).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(9).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_ten = (TextView) customView.findViewById(R.id.tv_ten);
            // Label and icon from entry 9.
            tv_ten.setText(dest_types.get(9).get("name").toString());
            ImageView img_ten = (ImageView) customView.findViewById(R.id.img_ten);
            Bitmap bitmapten = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(9).get("typeid").toString() + ".png1");
            img_ten.setBackgroundDrawable(new BitmapDrawable(bitmapten));
        }
        if (size > 10) {
            final LinearLayout lay_btn_eleven = (LinearLayout) customView.findViewById(R.id.lay_btn_eleven);
            // Eleventh row, same steps for dest_types index 10.
            final String typeid = dest_types.get(10).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the eleventh sub-type.
            if (data_one.size() > 0) {
                lay_btn_eleven.setVisibility(View.VISIBLE);
            } else {
                lay_btn_eleven.setVisibility(View.GONE);
            }
            lay_btn_eleven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the eleventh sub-type; the button image follows its typeid.
                    initOverlay(data_one, dest_types.get(10).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(10).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_eleven = (TextView) customView.findViewById(R.id.tv_eleven);
            // Label and icon from entry 10.
            tv_eleven.setText(dest_types.get(10).get("name").toString());
            ImageView img_eleven = (ImageView) customView.findViewById(R.id.img_eleven);
            Bitmap bitmapeleven = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(10).get("typeid").toString() + ".png1");
            img_eleven.setBackgroundDrawable(new BitmapDrawable(bitmapeleven));
        }
        if (size > 11) {
            final LinearLayout lay_btn_twelve = (LinearLayout) customView.findViewById(R.id.lay_btn_twelve);
            // Twelfth row, same steps for dest_types index 11.
            final String typeid = dest_types.get(11).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the twelfth sub-type.
            if (data_one.size() > 0) {
                lay_btn_twelve.setVisibility(View.VISIBLE);
            } else {
                lay_btn_twelve.setVisibility(View.GONE);
            }
            lay_btn_twelve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the twelfth sub-type; typeid doubles as fallback map id.
                    initOverlay(data_one, dest_types.get(11).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(11).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_twelve = (TextView) customView.findViewById(R.id.tv_twelve);
            // Label and icon from entry 11.
            tv_twelve.setText(dest_types.get(11).get("name").toString());
            ImageView img_twelve = (ImageView) customView.findViewById(R.id.img_twelve);
            Bitmap bitmaptwelve = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(11).get("typeid").toString() + ".png1");
            img_twelve.setBackgroundDrawable(new BitmapDrawable(bitmaptwelve));
        }
        if (size > 12) {
            final LinearLayout lay_btn_thirteen = (LinearLayout) customView.findViewById(R.id.lay_btn_thirteen);
            // Thirteenth row, same steps for dest_types index 12.
            final String typeid = dest_types.get(12).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the thirteenth sub-type.
            if (data_one.size() > 0) {
                lay_btn_thirteen.setVisibility(View.VISIBLE);
            } else {
                lay_btn_thirteen.setVisibility(View.GONE);
            }
            lay_btn_thirteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the thirteenth sub-type; the button image follows its typeid.
                    initOverlay(data_one, dest_types.get(12).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(12).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_thirteen = (TextView) customView.findViewById(R.id.tv_thirteen);
            // Label and icon from entry 12.
            tv_thirteen.setText(dest_types.get(12).get("name").toString());
            ImageView img_thirteen = (ImageView) customView.findViewById(R.id.img_thirteen);
            Bitmap bitmapthirteen = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(12).get("typeid").toString() + ".png1");
            img_thirteen.setBackgroundDrawable(new BitmapDrawable(bitmapthirteen));
        }
        if (size > 13) {
            final LinearLayout lay_btn_fourteen = (LinearLayout) customView.findViewById(R.id.lay_btn_fourteen);
            // Fourteenth row, same steps for dest_types index 13.
            final String typeid = dest_types.get(13).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the fourteenth sub-type.
            if (data_one.size() > 0) {
                lay_btn_fourteen.setVisibility(View.VISIBLE);
            } else {
                lay_btn_fourteen.setVisibility(View.GONE);
            }
            lay_btn_fourteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the fourteenth sub-type; typeid doubles as fallback map id.
                    initOverlay(data_one, dest_types.get(13).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(13).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_fourteen = (TextView) customView.findViewById(R.id.tv_fourteen);
            // Label and icon from entry 13.
            tv_fourteen.setText(dest_types.get(13).get("name").toString());
            ImageView img_fourteen = (ImageView) customView.findViewById(R.id.img_fourteen);
            Bitmap bitmapfourteen = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(13).get("typeid").toString() + ".png1");
            img_fourteen.setBackgroundDrawable(new BitmapDrawable(bitmapfourteen));
        }
        if (size > 14) {
            final LinearLayout lay_btn_fifteen = (LinearLayout) customView.findViewById(R.id.lay_btn_fifteen);
            // Fifteenth and last row, same steps for dest_types index 14; no further sub-types get
            // rows.
            final String typeid = dest_types.get(14).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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
            // Hidden when no destination matches the fifteenth sub-type.
            if (data_one.size() > 0) {
                lay_btn_fifteen.setVisibility(View.VISIBLE);
            } else {
                lay_btn_fifteen.setVisibility(View.GONE);
            }
            lay_btn_fifteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // Redraw for the fifteenth sub-type; the button image follows its typeid.
                    initOverlay(data_one, dest_types.get(14).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(14).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else  if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_fifteen = (TextView) customView.findViewById(R.id.tv_fifteen);
            // Label and icon from entry 14.
            tv_fifteen.setText(dest_types.get(14).get("name").toString());
            ImageView img_fifteen = (ImageView) customView.findViewById(R.id.img_fifteen);
            Bitmap bitmapfifteen = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(14).get("typeid").toString() + ".png1");
            img_fifteen.setBackgroundDrawable(new BitmapDrawable(bitmapfifteen));
        }
    }

    /**
     * Handles the eight category buttons with one pattern: set picid and dest_type; a zero counter
     * redraws the map with the category and selects its button; a nonzero counter toggles the
     * sub-type menu. Trace for scenic starting at 1: tap → menu shown, counter 2; tap → menu
     * dismissed and break, counter stays 2; tap → menu shown again, counter 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scenic:
                // picid and dest_type change even on the path that only dismisses the menu, so
                // later marker taps use this category's panel rule.
                picid = "51";
                dest_type = "scenic";
                // Category not yet on the map: close any open menu, then clear and redraw roads
                // plus all scenic destinations with fallback id "51".
                if (int_scenic == 0) {
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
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
                    // The redraw path also closes the topic panel and resets its counter, so
                    // reopening it fetches the topic list again.
                    check_tese = 0;
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                } else {
                    // Odd and even counts take the same steps: if the menu is showing it is
                    // dismissed and the break leaves the switch before the counters below change;
                    // otherwise a new menu is built for this category and shown under the bottom
                    // bar.
                    if (int_scenic % 2 == 1) {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    } else {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    }
                }
                // The count grows and the other categories return to zero, so switching back to
                // one of them goes through its redraw path.
                int_scenic++;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                break;
            case R.id.btn_hotel:
                // Hotel: same pattern with id "52" and the hotel lists.
                picid = "52";
                dest_type = "hotel";
                if (int_hotel == 0) {
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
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
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                } else {
                    if (int_hotel % 2 == 1) {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    } else {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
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
                // Unlike scenic, hotel resets the topic counter whenever its case runs to the end,
                // not just on the redraw path.
                check_tese = 0;
                break;
            case R.id.btn_food:
                // Food: same pattern with id "53" and the food lists.
                picid = "53";
                dest_type = "food";
                if (int_food == 0) {
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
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
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                } else {
                    if (int_food % 2 == 1) {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    } else {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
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
            case R.id.btn_ent:
                // Entertainment: same pattern; picid, already "54", is passed as the map id.
                picid = "54";
                dest_type = "ent";
                if (int_ent == 0) {
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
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
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                } else {
                    if (int_ent % 2 == 1) {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    } else {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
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
            case R.id.btn_shopping:
                // Shopping: same pattern with picid "55" as the map id.
                picid = "55";
                dest_type = "shopping";
                if (int_shopping == 0) {
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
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
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                } else {
                    if (int_shopping % 2 == 1) {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    } else {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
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
            case R.id.btn_transport:
                // Transport: same pattern with picid "56" as the map id.
                picid = "56";
                dest_type = "transport";
                if (int_transport == 0) {
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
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
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                } else {
                    if (int_transport % 2 == 1) {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    } else {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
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
            case R.id.btn_life:
                // Life: same pattern with picid "57" as the map id.
                picid = "57";
                dest_type = "life";
                if (int_life == 0) {
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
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
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                } else {
                    if (int_life % 2 == 1) {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    } else {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    }
                }
                // Counter updates run only when the case did not break out after dismissing the
                // menu.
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
            case R.id.btn_other:
                // Other: same pattern with picid "58" as the map id.
                picid = "58";
                dest_type = "other";
                if (int_other == 0) {
                    if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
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
                    check_tese = 0;
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                } else {
                    if (int_other % 2 == 1) {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
                    } else {
                        if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                        popupwindowmeun.showAsDropDown(lay_bottom, 0, 0);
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
            default:
                break;
        }
    }

    /**
     * Decodes the image at the given file path; returns null when the file does not exist, and
     * passes on whatever BitmapFactory.decodeStream returns for unreadable data. The stream is
     * closed in the finally block whether decoding returns normally or throws.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any failed request shows the network toast through the main-thread handler and hides the
     * progress dialog.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        handler.sendMessage(handler.obtainMessage(1));
        DialogFactory.hideRequestDialog();
    }

    /**
     * Dispatches responses by request tag. Topic responses fill lvdata or topicDetail and either
     * post a handler message or open the topic detail screen; the around and roads tags chain a
     * roads request and then open the surrounding-area map. The progress dialog is hidden at the
     * end for every tag.
     */
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "topic_list") {
            // get_topic refills lvdata here; the list view is only rebuilt when message 3 reaches
            // the main thread.
            if (this.get_topic(json.toString())) {
                handler.sendMessage(handler.obtainMessage(3));
            } else {
                handler.sendMessage(handler.obtainMessage(2));
            }
        } else if (request.getTag() == "topic_get") {
            if (this.gettopic(json.toString())) {
                Bundle setBundle = new Bundle();
                setBundle.putSerializable("topicDetail", topicDetail);
                Intent intent = new Intent(this, TeSeDetailActivity.class);
                // The detail screen is started as a new task, with topicDetail passed under the
                // "topicDetail" key.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(setBundle);
                startActivity(intent);
            } else {
                handler.sendMessage(handler.obtainMessage(2));
            }
        }
        //景点内的点击获取点击某景点周边的内容
        if (request.getTag() == "get_dest_around") {
            // A parsed around-response triggers a second request for the area's roads, whose
            // answer comes back here under "get_dest_roads".
            if (JSONContents.get_around(json.toString())) {
                YWDAPI.Get("dest/roads")
                        .setTag("get_dest_roads")
                        .setBelong("bwg")
                        .addParam("destid", dest_id).setCallback(this).execute();
            }
        } else if (request.getTag() == "get_dest_roads") {
            // Only when the roads parse succeeds is the surrounding-area map opened; "around_all"
            // is 0 and the rest of the extras are read from the application object.
            if (JSONContents.get_dest_roads(json.toString())) {
                Intent intent = new Intent(YWDAddressBaiDuMapActivity.this, YWDAroundDestBaiduMapActivity.class);
                Bundle setBundle = new Bundle();
                setBundle.putInt("around_all",0);
                setBundle.putString("dest_name",app.getDest_name());
                // All of these values come from the application object.
                setBundle.putString("Baidu_lnglat",app.getBaidu_lnglat());//传递当前的地图的lat
                setBundle.putString("Cover",app.getCover());
                setBundle.putString("dest_id",app.getDest_id());
                setBundle.putString("Baidu_range",app.getBaidu_lnglat());
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        }
        // Hidden on every success path, including those that only post a message or start another
        // request.
        DialogFactory.hideRequestDialog();
    }

    /**
     * 子线程：其作用是加载分类配置数据
     */
    private class UIThread extends Thread {
        /**
         * Parses the config off the main thread, then posts one message so UIHandler can hide the
         * progress dialog shown in onCreate. The message is sent even when the sleep is
         * interrupted.
         */
        public void run() {
            try {
                getConfig();//加载标识数据
                Thread.sleep(1);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            // The message carries a bundle, but the handler's reaction does not depend on its
            // contents.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("color", "黄色");
            msg.setData(bundle);
            UIhandler.sendMessage(msg); // 通知主线程去更新UI
        }
    }

    /**
     * 主线程(UI线程)
     * 主要任务:更新UI
     */
    private class UIHandler extends Handler {
        /**
         * Receives the worker's message on the main thread and hides the progress dialog whatever
         * the message contains.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            //更新UI界面
            DialogFactory.hideRequestDialog();
        }
    }
}
