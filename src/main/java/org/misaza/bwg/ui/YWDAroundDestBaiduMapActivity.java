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
import org.misaza.bwg.com.belnotro.util.LiOverlayManager;
import org.misaza.bwg.com.belnotro.util.SetContent;

/**
 * Map screen showing the destinations and roads around a point. The activity is itself the YWDAPI
 * request callback and the click listener for its views, and it pushes UI updates through the
 * handler below.
 */
public class YWDAroundDestBaiduMapActivity extends Activity implements
		YWDAPI.RequestCallback, View.OnClickListener {
	/**
	 * Both paths are built once, when the class is initialised, so later changes to
	 * Configs.getFiles() are not picked up.
	 */
	private static final String DBDIR = Configs.getFiles() + "icons/";
	private static final String DBDIR1 = Configs.getFiles() + "config/dest_types.txt";
	private int posit = -1;
	private int checked_arg = -1;
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	// 自定义图标
	BitmapDescriptor mCurrentMarker;

	// 定位相关
	LocationClient mLocClient;

	private UiSettings mUiSettings;
	private TextView tv_title;

	private double mCurrentLantitude;
	private double mCurrentLongitude;

	private ImageView img_back, img_dest_cover, img_cover;
	private LinearLayout lin_road_name;
	private RelativeLayout lay_dest_detail;
	private TextView tv_road_name, tv_max_altitude, tv_min_altitude,
			tv_road_lenth, tv_is_key_dest;
	private ImageButton btn_front, btn_tese;
	private Button btn_km;
	private List<Marker> listMarker = new ArrayList<Marker>();

	private PopupWindow popupwindow;
	private PopupWindow popupwindowmeun;
	UIThread thread;
	private UIHandler UIhandler;
	private ImageView img_topic_cover, img_topic_type;
	private ImageButton btn_topic_next;
	private TextView tv_top_title, tv_check_name, img_topic_title,
			tv_road_title;
	private LiOverlayManager overlayManager;
	private ListView listview, lv_tese;
	private ListAroundTopicAdapter topicAdapter;
	private BitmapDescriptor bdA;
	private BitmapDescriptor bdA1;
	private InfoWindow mInfoWindow;
	private TopicDetail topicDetail;
	private Bitmap bitmap51filterbox_unseleted, bitmap51seleted, bitmap51unseleted;
	private Bitmap bitmap52filterbox_unseleted, bitmap52seleted, bitmap52unseleted;
	private Bitmap bitmap53filterbox_unseleted, bitmap53seleted, bitmap53unseleted;
	private Bitmap bitmap54filterbox_unseleted, bitmap54seleted, bitmap54unseleted;
	private Bitmap bitmap55filterbox_unseleted, bitmap55seleted, bitmap55unseleted;
	private Bitmap bitmap56filterbox_unseleted, bitmap56seleted, bitmap56unseleted;
	private Bitmap bitmap57filterbox_unseleted, bitmap57seleted, bitmap57unseleted;
	private Bitmap bitmap58filterbox_unseleted, bitmap58seleted, bitmap58unseleted;
	private ArrayList<HashMap<String, Object>> list_roads_intersect = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_roads_dest = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_around = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();

	private LinearLayout lay_tese;

	private List<OverlayManager> arrayListAllRoadOverlay = new ArrayList<OverlayManager>();
	private List<OverlayManager> arrayListAllSelectRoadOverlay = new ArrayList<OverlayManager>();

	private List<OverlayOptions> list;
	private int type = 0;
	private int event_type = 0;
	private Dialog mDialog = null;

	private TextView btn_km1000, btn_km5000, btn_km3000;

	private ImageButton btn_scenic, btn_hotel, btn_food, btn_ent, btn_shopping,
			btn_transport, btn_life, btn_other, btn_road;

	private String destid = "";
	private String destName = "";
	private int check_tese = 0;
	private String topicid = "";

	private YWDApplication app;

	private MyLocationConfiguration.LocationMode mCurrentMode;// 定位图的状态

	private String Baidu_lnglat, Baidu_range;

	private String picid;
	private String map_selected_mapid;

	private Marker chexk_marker = null;

	/**
	 * Scenic is the only filter that starts at 1, which matches case 5 drawing only the scenic
	 * group after regrouping.
	 */
	private int int_scenic = 1, int_hotel = 0, int_food = 0, int_ent = 0,
			int_shopping = 0, int_transport = 0, int_life = 0, int_other = 0,
			int_road = 0;
	// 监听的事件
	public MyLocationListenner myListener = new MyLocationListenner();
	private CheckBox btn_my_loc;
	private double myLat1, myLon1;
	private boolean isFirstLoc = false;
	private LinearLayout lay_road_detail;
	private String road_id = "";
	private int last_arg = -1;
	private String Colors[] = new String[512];
	private String ColorsRoad[] = new String[151];
	private boolean is_dest_id = false;
	private int last_mark = -1;
	private String dest_type = "scenic";
	private ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
	private LinearLayout lin_bottom;
	private LinearLayout lin_menu_tese;
	private RelativeLayout layout_top;
	private Bundle getBundle;
	private String Cover;
	private RelativeLayout layout_topic_check;
	private String dest_id;
	private SimpleAdapter road_adapter;
	private String topic_type = "";
	private int toicp_posit = -1;

	private RelativeLayout layout_topic_top;

	private String DestName,distance;
	
	// 数据显示Handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 and 2 only report a failure to the user. Codes 3 to 6 load data into the
			// lists and overlays.
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "网络不给力!",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:

				Toast.makeText(getApplicationContext(), "数据错误!",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				ListTese();
				break;
			case 4:
				listtopicDests();
				initOverlay();
				break;
			// Regroups the nearby destinations by category and redraws the map. All eight category
			// lists are cleared above first, so a repeated message never leaves duplicate entries
			// behind.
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

				// The field is reassigned to whatever SetContent returns, replacing the previous
				// list reference rather than adding to it.
				list_around = SetContent.getList_around();

				for (int i = 0; i < list_around.size(); i++) {
					JSONArray j;
					try {
						j = new JSONArray(list_around.get(i).get("category")
								.toString());
						// A destination whose category array names several categories is added to
						// every matching list. Names outside the eight known ones are dropped
						// without notice.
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

				// mBaiduMap.clear() removes every overlay on the map, roads and markers alike. The
				// marker list and name details are reset with it, so they never refer to markers
				// that are gone. Roads are then redrawn before any markers. Only the scenic group
				// is drawn here; the other seven lists are just filled.
				dest_name_detail.clear();
				listMarker.clear();
				mBaiduMap.clear();
				initOverlayRoad();

				initOverlay(dest_categorys_scenic, "51");
				break;
			case 6:
				initOverlayRoadIntersect();
				initView();
				break;
			}
		}
	};
}
