/*
 * Shows the child spots of one destination on a BaiduMap, with a key list and a common list below
 * it, eight category buttons with filter popups, and a topic list. onActivityCreated wires views
 * and listeners, centers the map, starts UIThread to read the type config and requests the child
 * list. OnSuccess parses the reply and posts code 5 to handler, which buckets rows by category and
 * draws roads, range and markers through initOverlayRoad and initOverlay. Map taps, marker clicks,
 * list rows, category buttons and popup slots then redraw markers or swap their icons. listMarker
 * and dest_name_detail are parallel by index, chexk_marker with last_mark marks the selected
 * entry, and dest_name_detail must be empty when initOverlay starts.
 */
package org.misaza.bwg.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.misaza.bwg.com.belnotro.adapter.ListAroundTopicAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListCommonDestAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListImportanceDestAdapter;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.util.StickyScrollView;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.Button;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDImage;
import org.json.JSONObject;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.SetContent;
import android.widget.AdapterView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.belnotro.util.Utils;
import android.graphics.BitmapFactory;
import android.util.Log;
import com.google.gson.JsonObject;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class YWDFragmentBaiduMap extends Fragment implements
		View.OnClickListener,
		YWDAPI.RequestCallback{

	/**
	 * Folder of icon files. Every getLoacalBitmap path in this class is DBDIR plus a name plus the
	 * .png1 suffix, for example DBDIR + "poi_dest.png1".
	 */
	private static final String DBDIR = Configs.getFiles() + "icons/";
	/**
	 * JSON file read by getConfig on UIThread. Its dest_types array fills the dest_types_* lists,
	 * and those lists give each category's filter popup its slots.
	 */
	private static final String DEST_TYPES_FILE = Configs.getFiles() + "config/dest_types.txt";
	private static final String DEST_CATEGORYS_FILE = Configs.getFiles() + "config/dest_categorys.txt";

	private YWDApplication app;
	/**
	 * Preference store named saveUser. initLanguage reads the chosen language from it.
	 */
	private SharePreferenceUtil util;

	/**
	 * Map controller taken from mMapView. Every marker, road polyline and range polygon in this
	 * class is added to it. A clear() on it removes all of them at once, which is why every redraw
	 * calls initOverlayRoad again.
	 */
	private BaiduMap mBaiduMap;
	// 覆盖物
	LiOverlayManager overlayManager;
	/**
	 * Bubble shown above a non-key marker on the expanded map when the current category has no
	 * bottom detail panel. Clicking it opens route planning to that spot.
	 */
	private InfoWindow mInfoWindow;
	private MapView mMapView;
	private UiSettings mUiSettings;
	private Marker mMarkerA;
	/**
	 * Icon for the marker that initOverlay is building, chosen per row before its MarkerOptions
	 * are made. It keeps its value between rows, so a row whose dest_types JSON fails to parse is
	 * drawn with the previous row's icon.
	 */
	private BitmapDescriptor bdA;
	/**
	 * Scratch icon for selection changes. It is set while the old selected marker is restored,
	 * then set again for the newly selected one, and each time it is handed to setIcon.
	 */
	private BitmapDescriptor bdA1;

	/**
	 * Filter bar and filter box images for the eight category buttons, loaded once in
	 * onActivityCreated. The number in each name is that category's picid as assigned in onClick:
	 * 51 scenic, 52 hotel, 53 food, 54 ent, 55 shopping, 56 transport, 57 life, 58 other.
	 */
	private Bitmap bitmap51filterbox_unseleted;
	private Bitmap bitmap51seleted;
	private Bitmap bitmap51unseleted;
	private Bitmap bitmap52filterbox_unseleted;
	private Bitmap bitmap52seleted;
	private Bitmap bitmap52unseleted;
	private Bitmap bitmap53filterbox_unseleted;
	private Bitmap bitmap53seleted;
	private Bitmap bitmap53unseleted;
	private Bitmap bitmap54filterbox_unseleted;
	private Bitmap bitmap54seleted;
	private Bitmap bitmap54unseleted;
	private Bitmap bitmap55filterbox_unseleted;
	private Bitmap bitmap55seleted;
	private Bitmap bitmap55unseleted;
	private Bitmap bitmap56filterbox_unseleted;
	private Bitmap bitmap56seleted;
	private Bitmap bitmap56unseleted;
	private Bitmap bitmap57filterbox_unseleted;
	private Bitmap bitmap57seleted;
	private Bitmap bitmap57unseleted;
	private Bitmap bitmap58filterbox_unseleted;
	private Bitmap bitmap58seleted;
	private Bitmap bitmap58unseleted;

	/**
	 * Eight of these are category buttons handled by onClick. btn_tese toggles the topic panel,
	 * and btn_hide expands the map to full screen height.
	 */
	private ImageButton btn_ent;
	private ImageButton btn_food;
	private LinearLayout btn_hide;
	private ImageButton btn_hotel;
	private ImageButton btn_life;
	private ImageButton btn_other;
	private ImageButton btn_scenic;
	private ImageButton btn_shopping;
	private ImageButton btn_tese;
	private ImageButton btn_transport;

	/**
	 * Adapters for the key list and the common list. setImportanceDest and setCommonDest create
	 * them when the child list arrives. handler1, the marker listener and the list clicks call
	 * them, so they are null until handler code 5 has run.
	 */
	private ListCommonDestAdapter commonAdapter;
	private ListImportanceDestAdapter importanceAdapter;
	private ListAroundTopicAdapter topicAdapter;
	/**
	 * Filled by gettopic and passed as a Serializable extra to TeSeDetailActivity.
	 */
	private TopicDetail topicDetail;

	/**
	 * Cover, name and key badge views of the bottom detail panel (lay_dest_detail). The marker
	 * listener fills them when a marker is picked on the expanded map.
	 */
	private ImageView img_dest_cover;
	private ImageButton img_hide;
	private LinearLayout lay_dest_detail;
	/**
	 * Anchor for the filter popup, and the bottom bar that handler1 shows when the map expands and
	 * hides when it shrinks.
	 */
	private LinearLayout lay_map_bottom;
	private LinearLayout lay_tese;
	private LinearLayout lin_back;
	private ListView lv_common_dest;
	private ListView lv_importance_dest;
	private ListView lv_tese;
	/**
	 * ViewPager that hosts this fragment's page. The map touch listener stops it from taking drags
	 * while the finger is on the map.
	 */
	private ViewPager mViewPager;
	/**
	 * Current filter popup. It is rebuilt on each open by initmPopupWindowMeunView, and it is set
	 * to null whenever one of its own handlers dismisses it. onClick uses this to tell a showing
	 * popup from none.
	 */
	private PopupWindow popupwindowmeun;
	private RelativeLayout rel_important;
	/**
	 * Scroll container of the two lists. The small-map marker click scrolls it so that the
	 * matching key row comes into view.
	 */
	private StickyScrollView scenic_scroll_view;
	private TextView tv_check_name;
	private TextView tv_is_key_dest;
	private TextView tv_top_title;

	/**
	 * Category id passed to the last initOverlay call: "-1", a picid such as "51", or a popup
	 * typeid. Restoring a marker to its unselected look builds the file name map_unselected + this
	 * id + .png1.
	 */
	private String map_selected_mapid;
	/**
	 * Initial map center, read from the parent's baidu_lnglat. Both fields keep their 0.0 default
	 * when that JSON fails to parse.
	 */
	private double myLat1;
	private double myLon1;

	/**
	 * Host activity, cast in onActivityCreated. It supplies the destination id, name, coordinates,
	 * range and the isHas_hand_map flag, and it receives title and bar changes.
	 */
	private TestMainActivity parentActivity;
	/**
	 * Road records from SetContent. Each holds a sections JSON array that initOverlayRoad turns
	 * into polylines.
	 */
	private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
	/**
	 * Topic rows appended by get_topic and shown by ListTese. Inside initmPopupWindowMeunView, a
	 * parameter of the same name hides this field.
	 */
	ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_roads_dest = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Direction for MyThread. 0 redraws for the expanded map and posts message 1. Any other value
	 * redraws for the small map and posts message 2.
	 */
	private int count = 0;

	/**
	 * Destinations bucketed by their category JSON in handler code 5. A destination listed under
	 * several categories sits in several buckets, and an empty bucket hides its button.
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
	 * Dest types read from DEST_TYPES_FILE in getConfig, bucketed by their category. The filter
	 * popup of that category gets one slot per entry.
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
	 * Row data of each marker that initOverlay adds, in the same order as listMarker, so index i
	 * in one list matches index i in the other. last_mark indexes this list.
	 */
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	/**
	 * Category of the last clicked category button. On the expanded map, the marker listener opens
	 * the bottom panel for food, scenic and hotel, and an InfoWindow bubble for the other
	 * categories.
	 */
	private String dest_type = "scenic";
	/**
	 * Click counters for the category buttons. 0 means the next click redraws the map with that
	 * category; any other value means the click toggles the filter popup. int_scenic starts at 1
	 * because the scenic button is drawn selected at startup. A click on one category resets all
	 * the others to 0.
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
	 * Markers currently on the map, parallel to dest_name_detail. The marker listener finds the
	 * clicked marker here by its title.
	 */
	private List<Marker> listMarker = new ArrayList<Marker>();
	/**
	 * Options of the current markers. initOverlay replaces this list on each call and hands it to
	 * overlayManager, and its size decides whether the camera zooms to the markers.
	 */
	private List<OverlayOptions> list = new ArrayList<OverlayOptions>();
	/**
	 * Currently selected marker, or null. initOverlay resets it and last_mark, so after any redraw
	 * no old marker is restored.
	 */
	private Marker chexk_marker = null;
	/**
	 * Index of chexk_marker in dest_name_detail, or -1 when nothing is selected.
	 */
	private int last_mark = -1;
	/**
	 * Click counter of btn_tese. Even values open the topic panel and odd values close it; 0 also
	 * sends the topic list request. Every category click resets it to 0.
	 */
	private int check_tese = 0;

	/**
	 * Key destinations, common scenic destinations, and both together with the key ones first.
	 * getChilds fills the first two lists, and handler code 5 rebuilds the third.
	 */
	private ArrayList<HashMap<String, Object>> list_importance_dest = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_common_dest = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_all_dest = new ArrayList<HashMap<String, Object>>();
	/**
	 * Record which list has a highlighted row, so that a pick in one list clears the highlight in
	 * the other.
	 */
	private boolean isKeyCheck = false;
	private boolean isCommonCheck = false;
	/**
	 * True while the map has its 250 dp height. Map taps and marker clicks behave differently in
	 * the small and the expanded state.
	 */
	private boolean is_small_map = true;
	/**
	 * Gate for the MyThread loop. It is set true before each start, and the thread sets it false
	 * on its first pass, so each thread does exactly one pass.
	 */
	private boolean isMyThreadRun = true;
	/**
	 * listMarker index of the row picked in the lists: position for a key row, key count plus
	 * position for a common row. handler1 code 1 resets it to -1.
	 */
	private int checked_id = -1;
	
	/**
	 * Id of the spot whose bottom panel is showing. The lay_dest_detail click passes it on
	 * together with check_name.
	 */
	private String destid;
	/**
	 * picid of the last clicked category button, "51" to "58". The popup uses it to choose which
	 * button and which images to change.
	 */
	private String picid;
	private String topicid = "";//当前主题id
	
	/**
	 * Only inflates the layout. All view lookups and wiring happen in onActivityCreated, where
	 * getView() returns this layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_baidu_map_bwg, container, false);
	}

	// 显示或隐藏底部栏，并清除列表选中状态
	Handler handler1 = new Handler() {
		// Code 1 follows an expansion: it shows the parent's bottom layout, the map bottom bar and
		// the back link, and resets checked_id. Code 2 follows a shrink and hides those three.
		// Both codes clear the highlight in both lists.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				checked_id = -1;
				parentActivity.layout_bottom(true);
				lay_map_bottom.setVisibility(View.VISIBLE);
				lin_back.setVisibility(View.VISIBLE);
				// Both adapters must already exist here, which holds once handler code 5 has built
				// the lists.
				importanceAdapter.setSelected(-1);
				importanceAdapter.notifyDataSetChanged();
				isKeyCheck = false;
				commonAdapter.setSelected(-1);
				commonAdapter.notifyDataSetChanged();
				isCommonCheck = false;
				break;
			case 2:
				parentActivity.layout_bottom(false);
				lay_map_bottom.setVisibility(View.GONE);
				lin_back.setVisibility(View.GONE);
				importanceAdapter.setSelected(-1);
				importanceAdapter.notifyDataSetChanged();
				isKeyCheck = false;
				commonAdapter.setSelected(-1);
				commonAdapter.notifyDataSetChanged();
				isCommonCheck = false;
				break;
			}
		}
	};
	
	// 处理请求结果：提示错误，或按分类整理景点并更新地图和列表
	private Handler handler = new Handler() {
		// The toasts take their context from getActivity(); once the fragment has left its screen
		// nothing is shown. Codes other than 1, 2, 3 and 5 are ignored.
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Code 1 comes from onFailure, for any request.
				Toast.makeText(getActivity().getApplicationContext(),
						"网络不给力!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Code 2 comes from OnSuccess when a parser returns false.
				Toast.makeText(getActivity().getApplicationContext(),
						"数据错误!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// Code 3 follows a parsed topic list and fills the topic panel.
				ListTese();
				break;
			case 5:
				// Code 5 follows a parsed child list. With no key destination, the key section
				// block is hidden.
				if(list_importance_dest.size() == 0) {
					rel_important.setVisibility(View.GONE);
				}
				// list_all_dest is rebuilt with key destinations first, then common destinations.
				list_all_dest.clear();
				list_all_dest.addAll(list_importance_dest);
				for (int i = 0; i < list_common_dest.size(); i++) {
					list_all_dest.add(list_common_dest.get(i));
				}
				for (int i = 0; i < list_all_dest.size(); i++) {
					try {
						// The category field holds the raw JSON array text. Each name in it
						// appends the destination to that bucket. Unknown names are ignored, and a
						// row whose text fails to parse is skipped with a stack trace. Example:
						// ["scenic","food"] puts the row in both the scenic and the food bucket.
						JSONArray catearr = new JSONArray(list_all_dest.get(i)
								.get("category").toString());
						for (int j = 0; j < catearr.length(); j++) {
							String c = catearr.get(j).toString();
							if (c.equals("scenic")) {
								dest_categorys_scenic.add(list_all_dest.get(i));
							} else if (c.equals("hotel")) {
								dest_categorys_hotel.add(list_all_dest.get(i));
							} else if (c.equals("food")) {
								dest_categorys_food.add(list_all_dest.get(i));
							} else if (c.equals("ent")) {
								dest_categorys_ent.add(list_all_dest.get(i));
							} else if (c.equals("shopping")) {
								dest_categorys_shopping.add(list_all_dest.get(i));
							} else if (c.equals("transport")) {
								dest_categorys_transport
										.add(list_all_dest.get(i));
							} else if (c.equals("life")) {
								dest_categorys_life.add(list_all_dest.get(i));
							} else if (c.equals("other")) {
								dest_categorys_other.add(list_all_dest.get(i));
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// When onActivityCreated ran, every bucket was still empty and all eight buttons
				// were hidden. This shows again each button whose bucket has at least one row.
				btn_scenic.setVisibility(dest_categorys_scenic.size() < 1 ? View.GONE : View.VISIBLE);
				btn_hotel.setVisibility(dest_categorys_hotel.size() < 1 ? View.GONE : View.VISIBLE);
				btn_food.setVisibility(dest_categorys_food.size() < 1 ? View.GONE : View.VISIBLE);
				btn_ent.setVisibility(dest_categorys_ent.size() < 1 ? View.GONE : View.VISIBLE);
				btn_shopping.setVisibility(dest_categorys_shopping.size() < 1 ? View.GONE : View.VISIBLE);
				btn_transport.setVisibility(dest_categorys_transport.size() < 1 ? View.GONE : View.VISIBLE);
				btn_life.setVisibility(dest_categorys_life.size() < 1 ? View.GONE : View.VISIBLE);
				btn_other.setVisibility(dest_categorys_other.size() < 1 ? View.GONE : View.VISIBLE);
				initOverlayRoad();// 标记道路标记点和道路
				// "-1" selects the overview icons: numbered icons for key destinations and a plain
				// poi_dest dot for the rest.
				initOverlay(list_all_dest, "-1");
				// Builds the adapters that handler1, the marker listener and the list clicks use,
				// so it must run before any of those fire.
				setImportanceDest();
				setCommonDest();
				break;
			}

		}
	};
	
	public static final String DESTCHILDS = "dest_childs";
	public static final String KEY_DEST = "key_dest";
	public static final String COM_DEST = "com_dest";
	
	private boolean is_dest_id = false;
	private String check_name = "";
	private String dest_id = "";
	private String dest_name = "";

	UIThread thread;

	private UIHandler UIhandler;
	private ProgressBar bar_loading;

	private String language;

	/**
	 * Reads the type config off the main thread, then messages UIhandler, which closes the loading
	 * dialog.
	 */
	private class UIThread extends Thread {
		@Override
		public void run() {
			try {
				getConfig();
				sleep(1);// 延时1毫秒
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// 发消息给UIHandler 修改UI
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("color", "黄色");
			msg.setData(bundle);
			// UIhandler is created in onActivityCreated before this thread starts, so it is
			// already set here. The bundle content is not read by the receiver.
			UIhandler.sendMessage(msg);
		}

	}

	/**
	 * Created in onActivityCreated, so its messages are handled on the thread that ran that
	 * callback. It only hides the loading dialog; OnSuccess and onFailure hide the dialog too.
	 */
	private class UIHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();

			DialogFactory.hideRequestDialog();// 关闭dialog
			
		}

	}
	
	/**
	 * 标记点管理类 继承OverlayManager 设置标记点
	 *
	 */
	class LiOverlayManager extends OverlayManager {
		/**
		 * Options list handed in by setData. getOverlayOptions returns it, so the base class's
		 * addToMap and zoomToSpan work on these options.
		 */
		private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();

		/**
		 * 通过一个BaiduMap 对象构造
		 *
		 * @param baiduMap
		 */
		public LiOverlayManager(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			return optionsList;
		}

		@Override
		public boolean onMarkerClick(Marker marker) {

			// Returns true, so a marker click routed to this manager counts as handled.
			return true;
		}

		@Override
		public boolean onPolylineClick(Polyline polyline) {
			return false;
		}

		/**
		 * 设置数据
		 * @param optionsList
		 */
		public void setData(List<OverlayOptions> optionsList) {
			// Keeps the caller's list object itself. initOverlay passes its list field, so the
			// manager sees those same options.
			this.optionsList = optionsList;
		}

	}




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a TestMainActivity, or this cast throws. The fragment reads destination
        // data from the host throughout.
        parentActivity = (TestMainActivity) getActivity();

        UIhandler = new UIHandler();
        util = new SharePreferenceUtil(getActivity(), "saveUser");
        // Runs before any request, because language is sent as the lang parameter of each call.
        initLanguage();
        // dest_id is the parent destination. Requests send it as destid, and on the expanded map
        // the marker listener treats a marker titled with it differently.
        dest_id = parentActivity.getDest_id();
        dest_name = parentActivity.getDest_name();
        app = (YWDApplication) getActivity().getApplicationContext();



        lay_tese = (LinearLayout)getView().findViewById(R.id.lay_tese); //风格
        rel_important = (RelativeLayout)getView().findViewById(R.id.rel_important);
        tv_top_title = (TextView)getView().findViewById(R.id.tv_top_title);
        scenic_scroll_view = (StickyScrollView)getView().findViewById(R.id.scenic_scroll_view);
        scenic_scroll_view.setOverScrollMode(View.OVER_SCROLL_NEVER);

        tv_is_key_dest = (TextView)getView().findViewById(R.id.tv_is_key_dest);
        lv_tese = (ListView)getView().findViewById(R.id.lv_tese); //风格
        lv_importance_dest = (ListView)getView().findViewById(R.id.lv_importance_dest);
        lv_common_dest = (ListView)getView().findViewById(R.id.lv_common_dest);

        // The back button lives in the activity layout, so it is looked up there rather than in
        // this fragment's view.
        ImageButton btn_back = (ImageButton)getActivity().findViewById(R.id.btn_map_back);
        btn_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                }
        );



        btn_hide = (LinearLayout)getView().findViewById(R.id.lin_hide);
        // Expands the map. MyThread with count 0 redraws the scenic bucket and posts code 1, which
        // shows the bottom bar, and the map is stretched to the full screen height. isMyThreadRun
        // must be true before start, or the new thread's loop would not run at all.
        btn_hide.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isMyThreadRun = true;
                        is_small_map = false;
                        count = 0;
                        MyThread sr2 = new MyThread();// 创建MyRunnable对象
                        Thread td1 = new Thread(sr2,"td1");// 依据MyRunnable的对象创建一个线程td1

                        td1.start();
                        LinearLayout.LayoutParams layput = (LinearLayout.LayoutParams) mMapView
                                .getLayoutParams();
                        //不能用ViewGroup.LayoutParams   因为 ViewGroup.LayoutParams.height = 0;
                        layput.height = ScreenUtils.getScreenHeight(getActivity()
                                .getApplicationContext());//屏幕的高度
                        mMapView.setLayoutParams(layput);
                    }
                }
        );
        lin_back = (LinearLayout)getView().findViewById(R.id.lin_back);
        // Shrinks the map back to 250 dp. With count 1, MyThread redraws every destination with
        // overview icons and posts code 2, which hides the bottom bar.
        lin_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isMyThreadRun = true;
                        count = 1;
                        is_small_map = true;
                        LinearLayout.LayoutParams layput = (LinearLayout.LayoutParams) mMapView
                                .getLayoutParams();
                        //不能用ViewGroup.LayoutParams   因为 ViewGroup.LayoutParams.height = 0;
                        layput.height = DensityUtils.dp2px(getActivity()
                                .getApplicationContext(), 250);
                        mMapView.setLayoutParams(layput);
                        MyThread sr2 = new MyThread();// 创建MyRunnable对象
                        Thread td1 = new Thread(sr2,"td1");// 依据MyRunnable的对象创建一个线程td1

                        td1.start();
                    }
                }
        );


        lay_dest_detail = (LinearLayout)getView().findViewById(R.id.lay_dest_detail);
        // Opens a new TestMainActivity for the spot whose bottom panel is showing. check_name and
        // destid are set by the marker listener, and type is always scenic.
        lay_dest_detail.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击底部详情
                                Bundle setBundle = new Bundle();
                                setBundle.putString("dest_name",check_name);
                                setBundle.putString("dest_id",destid);
                                setBundle.putString("type","scenic");
                                Intent intent=new Intent(getActivity(), TestMainActivity.class);
                                intent.putExtras(setBundle);
                                startActivity(intent);



                    }
                }
        );
        tv_check_name = (TextView)getView().findViewById(R.id.tv_check_name);
        img_dest_cover = (ImageView)getView().findViewById(R.id.img_dest_cover);
        lay_map_bottom = (LinearLayout)getView().findViewById(R.id.lin_map_bottom);



        // Roads are read once here. initOverlayRoad draws them again after every map clear.
        list_roads = SetContent.getList_roads();






        //类型按钮
        btn_scenic = (ImageButton)getView().findViewById(R.id.btn_scenic);
        btn_hotel = (ImageButton)getView().findViewById(R.id.btn_hotel);
        btn_food = (ImageButton)getView().findViewById(R.id.btn_food);
        btn_ent = (ImageButton)getView().findViewById(R.id.btn_ent);
        btn_shopping = (ImageButton)getView().findViewById(R.id.btn_shopping);
        btn_transport = (ImageButton)getView().findViewById(R.id.btn_transport);
        btn_life = (ImageButton)getView().findViewById(R.id.btn_life);
        btn_other = (ImageButton)getView().findViewById(R.id.btn_other);
        btn_scenic.setOnClickListener(this);
        btn_hotel.setOnClickListener(this);
        btn_food.setOnClickListener(this);
        btn_ent.setOnClickListener(this);
        btn_shopping.setOnClickListener(this);
        btn_transport.setOnClickListener(this);
        btn_life.setOnClickListener(this);
        btn_other.setOnClickListener(this);

        //隐藏
        img_hide = (ImageButton) getView().findViewById(R.id.img_hide);
        img_hide.setColorFilter(0xFFB33E3E); //颜色值




        //没有数据的类型不显示按钮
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


        //风格按钮
        btn_tese = (ImageButton)getView().findViewById(R.id.btn_tese);
        // Even counter values open the topic panel and odd ones close it. Only an open at counter
        // 0 requests /v2/topic/list; the reply comes back through OnSuccess, get_topic and handler
        // code 3. Example: 0 opens and requests, 1 closes, 2 opens without a new request.
        btn_tese.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (check_tese % 2 == 0) {
                            parentActivity.setMapBar(true);
                            lay_tese.setVisibility(View.VISIBLE);
                            btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese_selected);
                            if(check_tese == 0){
                                DialogFactory.showRequestDialog(getActivity());
                                YWDAPI.Get("/v2/topic/list").setTag("topic_list").setBelong("bwg")
                                        .addParam("destid",dest_id)
                                        .addParam("lang", language)
                                        .setCallback(YWDFragmentBaiduMap.this)
                                        .execute();

                            }

                        } else {
                            parentActivity.setMapBar(false);
                            btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                            lay_tese.setVisibility(View.GONE);
                        }

                        // Whether the panel opened or closed, all category buttons return to their
                        // unselected image and their counters to 0. The next category click
                        // therefore redraws its markers instead of opening a popup.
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
                       check_tese = check_tese+1;
                    }
                }
        );




        mMapView = (MapView) getView().findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        mUiSettings = mBaiduMap.getUiSettings();
        //设置俯仰角影响地图的中心点
        mUiSettings.setOverlookingGesturesEnabled(false);
        //隐藏缩放按钮
        mMapView.showZoomControls(false);

        //lng=取经度  lat  =取纬度
        JSONArray lnglat = null;
        // baidu_lnglat is a JSON array [lng, lat]. An empty array falls back to the fixed center
        // lng 121.560881, lat 29.840601. On a parse error both fields keep 0.0.
        try {
            lnglat = new JSONArray(parentActivity.getBaidu_lnglat());
        if (lnglat.length() > 0) {
            myLon1 = Double.valueOf(lnglat.get(0).toString());
            myLat1 = Double.valueOf(lnglat.get(1).toString());
        } else {
            myLon1 = 121.560881;
            myLat1 = 29.840601;
        }


            } catch (JSONException e) {
                e.printStackTrace();
            }



        // LatLng takes latitude first, so the pair is swapped from its [lng, lat] storage order.
        LatLng cenpt = new LatLng(myLat1, myLon1);//获取经纬度
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
                .zoom(18).build();//18表示的图放大的级别


        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(msu);


        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng point) {

                if(is_small_map){
                    isMyThreadRun = true;
                    count = 0;
                    is_small_map = false;
                    MyThread sr2 = new MyThread();// 创建MyRunnable对象
                    Thread td1 = new Thread(sr2,"td1");// 依据MyRunnable的对象创建一个线程td1

                    td1.start();
                    LinearLayout.LayoutParams layput = (LinearLayout.LayoutParams) mMapView
                            .getLayoutParams();
                    //不能用ViewGroup.LayoutParams   因为 ViewGroup.LayoutParams.height = 0;
                    layput.height = ScreenUtils.getScreenHeight(getActivity()
                            .getApplicationContext());//屏幕的高度
                    mMapView.setLayoutParams(layput);
                }else{
                    //地图点击收缩之后标签的处理问题
                    lay_dest_detail.setVisibility(View.GONE);

                    mBaiduMap.hideInfoWindow();

                    // After a tap on the destination's own marker, only the icon restore runs
                    // here. chexk_marker and last_mark keep their values.
                    if(is_dest_id){
                        if (chexk_marker != null) {//需要判断之前点击的是地陪的标注，还是除开之外的其他标注
                            View popups_view = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                            TextView tv_title = (TextView) popups_view.findViewById(R.id.tv_name);
                            ImageView img_icon = (ImageView) popups_view.findViewById(R.id.img_bg);
                            tv_title.setVisibility(View.GONE);
                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +map_selected_mapid+ ".png1"));
                            bdA1 = BitmapDescriptorFactory.fromView(popups_view);
                            chexk_marker.setIcon(bdA1);
                        }
                    }else{
                        is_dest_id = false;
                        if (chexk_marker != null) {//需要判断之前点击的是地陪的标注，还是除开之外的其他标注
                            // Key destinations go back to the named key icon. Other markers pick
                            // an icon by their dest_types count: none or several entries use the
                            // category icon map_unselected + map_selected_mapid, and exactly one
                            // entry uses map_unselected + its typeid. Example: a single entry with
                            // typeid T gives map_unselectedT.png1.
                            if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                                //景点    重要目的地未被选中
                                View customView = getActivity().getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                                TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                                ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                                img_bg.setImageResource(R.drawable.poi_keydest);
                                tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                                bdA1 = BitmapDescriptorFactory.fromView(customView);
                                mBaiduMap.hideInfoWindow();

                            }else{
                                try {
                                    JSONArray array = new JSONArray(dest_name_detail.get(last_mark).get("dest_types").toString());
                                    if(array.length()>1 || array.length()==0){//如果标注有两个或者更多，或者无标注则变为原始图标
                                        View popups_view = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                        TextView tv_title = (TextView) popups_view.findViewById(R.id.tv_name);
                                        ImageView img_icon = (ImageView) popups_view.findViewById(R.id.img_bg);
                                        tv_title.setVisibility(View.GONE);
                                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +map_selected_mapid+ ".png1"));
                                        bdA1 = BitmapDescriptorFactory.fromView(popups_view);

                                    }else{//如果只有一个标注则按其类型变为未选中图标
                                        // With exactly one entry, this loop body runs once and
                                        // reads entry 0.
                                        for(int j=0;j<array.length();j++){
                                            JSONObject dest_types = (JSONObject) array.opt(0);
                                            String typeid = dest_types.getString("typeid");
                                            View popups_view = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                            TextView tv_title = (TextView) popups_view.findViewById(R.id.tv_name);
                                            ImageView img_icon = (ImageView) popups_view.findViewById(R.id.img_bg);
                                            tv_title.setVisibility(View.GONE);
                                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR+ "map_unselected" +typeid+".png1"));
                                            bdA1 = BitmapDescriptorFactory.fromView(popups_view);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            chexk_marker.setIcon(bdA1);
                        }
                        // Clearing the selection here means a later tap or marker click has
                        // nothing to restore.
                        last_mark = -1;
                        chexk_marker = null;
                    }

                }



            }
        });



        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {

                //加载appview的视图
                View popups_view = getActivity().getLayoutInflater().inflate(R.layout.map_point_detail, null, false);
                Button button_title = (Button) popups_view.findViewById(R.id.tv_map_point_detail);
                for(int i=0; i<listMarker.size();i++){
                    //在循环中找到被点击的marker所在的position     mark是点击的标注
                    if(marker.getTitle().equals(listMarker.get(i).getTitle())){



                        // On the small map, only key destinations react: the marker gets its
                        // numbered selected icon with its name, and the key list highlights row i.
                        // Clicks on other markers change nothing.
                        if(is_small_map){
                            /*
                             *是否为重要的目的地
                             */
                            if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){

                                if (chexk_marker != null) {//需要判断之前点击的是地陪的标注，还是除开之外的其他标注


                                    // The previous selection returns to its unselected look: key
                                    // spots get the numbered icon line_map_dest + (last_mark + 1),
                                    // and others get poi_dest. Example: last_mark 2 gives
                                    // line_map_dest3.png1.
                                    if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                                        //景点    重要目的地未被选中
                                        View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                        TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                        ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                        tv_title.setVisibility(View.GONE);
                                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "line_map_dest" +(last_mark+1)+ ".png1"));
                                        bdA1 = BitmapDescriptorFactory.fromView(popups_view1);

                                    }else{
                                        bdA1 = BitmapDescriptorFactory.fromBitmap(getLoacalBitmap(DBDIR + "poi_dest.png1"));
                                    }


                                    chexk_marker.setIcon(bdA1);
                                    chexk_marker.setToTop();
                                }

                                last_mark = i;
                                chexk_marker = marker;
                                lay_dest_detail.setVisibility(View.GONE);

                                marker.getPosition();


                                View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                tv_title.setVisibility(View.VISIBLE);
                                tv_title.setText(dest_name_detail.get(i).get("name").toString());
                                // Numbering is one-based: marker 0 uses
                                // line_map_dest_selected1.png1.
                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR+ "line_map_dest_selected" +(i+1)+".png1"));
                                bdA1 = BitmapDescriptorFactory.fromView(popups_view1);


                                chexk_marker.setIcon(bdA1);

                                // Treats marker index i as key row i, because key destinations
                                // come first in the overview drawing.
                                importanceAdapter.setSelected(i);
                                importanceAdapter.notifyDataSetChanged();
                                isKeyCheck = true;
                                if(isCommonCheck){
                                    commonAdapter.setSelected(-1);
                                    commonAdapter.notifyDataSetChanged();
                                    isCommonCheck = false;
                                }
                                // From the fifth marker on (index above 3), the list scrolls by 65
                                // dp per row times (i - 1). Example: i = 5 scrolls by 4 × 65 dp,
                                // which is 260 dp converted to pixels.
                                if(last_mark>3)
                                scenic_scroll_view.scrollTo(0, DensityUtils.dp2px(getActivity(),65)*(i-1));
                            }


                        }else{

                            // On the expanded map, the destination's own marker only restores the
                            // previous selection with the category icon. is_dest_id then skips the
                            // panel and the icon change further down.
                            if(listMarker.get(i).getTitle().equals(dest_id)){
                                //如果被点击的标签是id标签
                                is_dest_id = true;
                                if(chexk_marker != null){
                                    View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                    TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                    ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                    tv_title.setVisibility(View.GONE);
                                    img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +map_selected_mapid+ ".png1"));
                                    bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
                                    chexk_marker.setIcon(bdA1);
                                }
                            }else{
                                //中间部分点击  已选中状态
                                is_dest_id = false;
                                // For any other marker, the previous selection is restored with
                                // the same rules as a map tap, and this marker then becomes the
                                // selection.
                                if (chexk_marker != null) {//需要判断之前点击的是地陪的标注，还是除开之外的其他标注
                                    if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                                        //景点    重要目的地未被选中
                                        View customView = getActivity().getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                                        TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                                        ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                                        img_bg.setImageResource(R.drawable.poi_keydest);
                                        tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                                    }else{
                                        try {
                                            JSONArray array = new JSONArray(dest_name_detail.get(last_mark).get("dest_types").toString());
                                            if(array.length()>1 || array.length()==0){//如果标注有两个或者更多，或者无标注则变为原始图标
                                                View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                                TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                                ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                                tv_title.setVisibility(View.GONE);
                                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +map_selected_mapid+ ".png1"));
                                                bdA1 = BitmapDescriptorFactory.fromView(popups_view1);

                                            }else{//如果只有一个标注则按其类型变为未选中图标
                                                for(int j=0;j<array.length();j++){
                                                    JSONObject dest_types = (JSONObject) array.opt(0);
                                                    String typeid = dest_types.getString("typeid");
                                                    View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                                    TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                                    ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                                    tv_title.setVisibility(View.GONE);
                                                    img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +typeid+ ".png1"));
                                                    bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    chexk_marker.setIcon(bdA1);
                                }
                                last_mark = i;
                                chexk_marker = marker;





                            }

                            // The bubble button shows the spot name at text size 12.
                            button_title.setText(dest_name_detail.get(i).get("name").toString());
                            button_title.setTextSize(12);
                            //处理获取经纬度
                            final String myLon = dest_name_detail.get(i).get("myLon").toString();
                            final String myLat = dest_name_detail.get(i).get("myLat").toString();
                            final String name = dest_name_detail.get(i).get("name").toString();
                            InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick() {
                                    Intent intent = new Intent(getActivity(), RoutePlanDemo.class);
                                    Bundle setBundle = new Bundle();

                                    setBundle.putString("lat", myLat);
                                    setBundle.putString("lon", myLon);
                                    setBundle.putString("name", name);
                                    intent.putExtras(setBundle);
                                    startActivity(intent);

                                }
                            };


                            LatLng ll = marker.getPosition();
                            if(!is_dest_id){
                                // A key destination always opens the bottom panel with its cover,
                                // name and badge. Its marker becomes the selected key icon with
                                // the name, and any bubble is hidden.
                                if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                    //选中
                                    lay_dest_detail.setVisibility(View.VISIBLE);
                                    YWDImage.Create(getActivity(), dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false)
                                            .into(img_dest_cover);

                                    check_name = dest_name_detail.get(i).get("name").toString();
                                    tv_check_name.setText(check_name);
                                    destid = dest_name_detail.get(i).get("destid").toString();


                                    if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                        tv_is_key_dest.setVisibility(View.VISIBLE);
                                    }else{
                                        tv_is_key_dest.setVisibility(View.GONE);
                                    }



                                    View customView = getActivity().getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                                    TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                                    ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                                    tv_num.setText(dest_name_detail.get(i).get("name").toString());
                                    img_bg.setImageResource(R.drawable.poi_keydest_selected);
                                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                                    mBaiduMap.hideInfoWindow();


                                }else{
                                    try {
                                        // Non-key markers get their selected icon by the same
                                        // dest_types rule as the restore, using map_selected files
                                        // instead of map_unselected ones.
                                        JSONArray array = new JSONArray(dest_name_detail.get(i).get("dest_types").toString());
                                        if(array.length()>1 || array.length()==0){//如果标注有两个或者更多，或者无标注则使用默认选中图标
                                            View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                            TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                            ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                            tv_title.setVisibility(View.GONE);
                                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_selected" +map_selected_mapid+ ".png1"));
                                            bdA1 = BitmapDescriptorFactory.fromView(popups_view1);

                                        }else{//如果只有一个标注则按其类型显示选中图标
                                            for(int j=0;j<array.length();j++){
                                                JSONObject dest_types = (JSONObject) array.opt(0);
                                                String typeid = dest_types.getString("typeid");
                                                View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                                TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                                ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                                tv_title.setVisibility(View.GONE);
                                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_selected" +typeid+ ".png1"));
                                                bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The panel is hidden first and shown again only for the food,
                                    // scenic and hotel categories. The other categories show the
                                    // bubble at a y offset of -100 from the marker instead.
                                    lay_dest_detail.setVisibility(View.GONE);
                                    String type = dest_type;
                                    if (type.equals("food")||type.equals("scenic")||type.equals("hotel")) {
                                        lay_dest_detail.setVisibility(View.VISIBLE);


                                        YWDImage.Create(getActivity(), dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false)
                                                .into(img_dest_cover);


                                        check_name = dest_name_detail.get(i).get("name").toString();

                                        tv_check_name.setText(check_name);
                                        destid = dest_name_detail.get(i).get("destid").toString();

                                        if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                            tv_is_key_dest.setVisibility(View.VISIBLE);
                                        }else{
                                            tv_is_key_dest.setVisibility(View.GONE);
                                        }

                                    } else {

                                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popups_view), ll, -100, listener);

                                        mBaiduMap.showInfoWindow(mInfoWindow);
                                    }
                                }
                                // Runs for key and non-key markers alike, and is skipped for the
                                // destination's own marker.
                                marker.setIcon(bdA1);
                            }
                        }
                    }
                }
                // Returns true to mark the click as handled.
                return true;
            }
        });





        // With more than one marker, the camera fits them all; with one or none, it keeps the
        // startup center at zoom 18. A list size above one also means initOverlay has run, so
        // overlayManager is set.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                    if (list.size() > 1)
                        overlayManager.zoomToSpan();
                }
            }
        );


        mViewPager = ((ViewPager)getActivity().findViewById(R.id.viewPager1));
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Down and move ask the ViewPager not to intercept, so drags pan the map. Up and
                // cancel hand touch handling back, so page swipes work again.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        // 允许ViewPager滑动
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        break;

                    case MotionEvent.ACTION_DOWN:
                        // 禁止ViewPager滑动
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 禁止ViewPager滑动
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // 允许ViewPager滑动
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
        });

        // Category images are loaded once from DBDIR. getLoacalBitmap returns null for a file that
        // is missing or cannot be decoded.
        bitmap51unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected51.png1");
        bitmap51seleted = getLoacalBitmap(DBDIR+"filterbar_selected51.png1");
        bitmap52unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected52.png1");
        bitmap52seleted= getLoacalBitmap(DBDIR+"filterbar_selected52.png1");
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
        //筛选箭头
        bitmap51filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected51.png1");
        bitmap52filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected52.png1");
        bitmap53filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected53.png1");
        bitmap54filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected54.png1");
        bitmap55filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected55.png1");
        bitmap56filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected56.png1");
        bitmap57filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected57.png1");
        bitmap58filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected58.png1");


        // Scenic starts selected, which matches int_scenic starting at 1.
        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));

        // The loading dialog is closed by UIhandler after getConfig, or by OnSuccess or onFailure.
        DialogFactory.showRequestDialog(getActivity());
        thread = new UIThread();
        thread.start();
        parentActivity.setText(dest_name + "—子景点");

        // Only the language code ch shows the parent's extra view; every other language hides it.
        if (!"ch".equals(language)) {
            parentActivity.hideView();
        } else {
            parentActivity.showView();
        }

        // Child spot request with field guide. Its reply is parsed by getChilds and drawn through
        // handler code 5.
        YWDAPI.Get("/v2/dest/childs").setTag("childs").setBelong("bwg")
                .addParam("destid", dest_id)
                .addParam("field", "guide")
                .addParam("lang", language)

                .setCallback(this)
                .execute();
    }
	/**
	 * A saved language wins. An empty saved value falls back to the first-run language.
	 */
	private void initLanguage() {

		if (util.getLanguage().equals("")) {
			language = util.getFirstLanguage();
		} else {
			language = util.getLanguage();
		}
	}

	/**
	 * Parses the child list reply into row maps and sorts them into the key and common lists.
	 * Returns true only when error is the text false and every field parses. Any JSONException
	 * returns false, possibly after some rows were already added.
	 */
	private boolean getChilds(String results) {
		boolean isDest = false;
		try {
			JSONObject jo = new JSONObject(results);
			String flag = jo.getString("error");
			// Cleared before the error check, so a reply that reports an error leaves both lists
			// empty.
			list_importance_dest.clear();
			list_common_dest.clear();
			if (flag.equals("false")) {
				JSONObject dest = new JSONObject(jo.getString("dest"));
				dest.getString("guides");
				JSONArray array = new JSONArray(jo.getString("childs"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.opt(i);
					String is_key_dest = obj.getString("is_key_dest");
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("destid", obj.getString("destid"));
					map.put("name", obj.getString("name"));
					map.put("poitype", obj.getString("poitype"));
					map.put("cover", obj.getString("cover"));
					map.put("type", obj.getString("type"));
					// scenic is either the text null or an object with levels and ticket. null
					// gives empty levels and ticket false.
					String ss = obj.getString("scenic");
					if(ss.equals("null")){
						map.put("levels", "");
						map.put("ticket", "false");
					}else{
						JSONObject scenic = new JSONObject(obj.getString("scenic"));

						map.put("levels", scenic.getString("levels"));
						map.put("ticket", scenic.getString("ticket"));
					}
					
					// dest_types and category are kept as their JSON text and parsed again
					// wherever they are read.
					map.put("dest_types", obj.getString("dest_types"));
					map.put("category", obj.getString("category"));

					// baidu_lnglat is null or [lng, lat]. null stores empty strings, which
					// initOverlay and the list clicks treat as no position. A present pair is
					// stored as its raw JSON values.
					String str_baidu = obj.getString("baidu_lnglat");
					if(str_baidu.equals("null")){
						map.put("myLon", "");
						map.put("myLat", "");
					}else{
						JSONArray baidu_lnglat = obj.getJSONArray("baidu_lnglat");
						if(baidu_lnglat.length()>0){
							map.put("myLon", baidu_lnglat.get(0));
							map.put("myLat", baidu_lnglat.get(1));
						}
					}
					
					map.put("is_key_dest", is_key_dest);
					String str_xy =obj.getString("xy");
					// When parentActivity.isHas_hand_map() is false, the row is filed as it is.
					// When it is true, the row also gets x and y from xy, or -500 for both when xy
					// is null. Both paths file rows the same way.
					if (!parentActivity.isHas_hand_map()) {
						// Key destinations are always kept. Other rows are kept as common only if
						// their category array contains scenic, and the rest are dropped. Example:
						// a non-key row with category ["food"] is left out of both lists.
						if (is_key_dest.equals("true")) {
							list_importance_dest.add(map);
							list_all_dest.add(map);
						} else {
							boolean isScenic = false;
							JSONArray category = obj.getJSONArray("category");
							for (int j = 0; j < category.length(); j++) {
								String str_category = category.getString(j);
								if (str_category.equals("scenic")) {
									isScenic = true;
								}
							}
							if (isScenic) {
								list_common_dest.add(map);
								list_all_dest.add(map);
							}
						}
					} else {
						if(!str_xy.equals("null")){

							JSONArray xy = obj.getJSONArray("xy");
							//取出xy
							if(xy.length()>0){
								map.put("x", xy.get(0));
								map.put("y", xy.get(1));

							}
						}else{
							map.put("x", -500);
							map.put("y", -500);

						}
						if (is_key_dest.equals("true")) {
							list_importance_dest.add(map);
							list_all_dest.add(map);
						} else {
							boolean isScenic = false;
							JSONArray category = obj.getJSONArray("category");
							for (int j = 0; j < category.length(); j++) {
								String str_category = category.getString(j);
								if (str_category.equals("scenic")) {
									isScenic = true;
								}
							}
							if (isScenic) {
								list_common_dest.add(map);
								list_all_dest.add(map);
							}
						}
					}
				}
				isDest = true;
			} else {
				isDest = false;
			}
		} catch (JSONException e) {
			isDest = false;
		}
		return isDest;
	}
	/**
	 * Builds the key list adapter and sizes the ListView so every row shows at 65 dp each, with no
	 * scrolling inside scenic_scroll_view; for example, 3 rows make it 195 dp tall. A row click
	 * highlights the row, centers the map on it and makes listMarker[position] the selected
	 * marker.
	 */
	private void setImportanceDest() {
		int height = list_importance_dest.size();
		ViewGroup.LayoutParams params = lv_importance_dest.getLayoutParams();
		params.height = DensityUtils.dp2px(getActivity(), height * 65);
		lv_importance_dest.setLayoutParams(params);
		importanceAdapter = new ListImportanceDestAdapter(getActivity(),
				list_importance_dest);
		lv_importance_dest.setAdapter(importanceAdapter);
		
		//设置 oversrollmode的样式
		lv_importance_dest.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv_importance_dest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				importanceAdapter.setSelected(position);
				importanceAdapter.notifyDataSetChanged();
				isKeyCheck = true;
				if (isCommonCheck) {
					commonAdapter.setSelected(-1);
					commonAdapter.notifyDataSetChanged();
					isCommonCheck = false;
				}
				checked_id = position;
				// Rows without coordinates only get the highlight; the map and the markers stay
				// unchanged.
				if(!list_importance_dest.get(position).get("myLat").toString().equals("")){

					LatLng ll = new LatLng(Double
							.valueOf(list_importance_dest.get(position)
									.get("myLat").toString()), Double.valueOf(list_importance_dest.get(
											position).get("myLon").toString()));
					// Zoom 20 is closer than the startup zoom 18.
					MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(20f).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

					mBaiduMap.animateMapStatus(mMapStatusUpdate);
					// The previous selection is restored with the same numbered or poi_dest rule
					// as the small-map marker click.
					if (chexk_marker != null) {
						if (dest_name_detail.get(last_mark).get("is_key_dest")
								.toString().equals("true")) {
							View popups_view = getActivity().getLayoutInflater()
									.inflate(R.layout.map_mark, null, false);
							TextView tv_title = (TextView) popups_view
									.findViewById(R.id.tv_name);
							ImageView img_icon = (ImageView) popups_view
									.findViewById(R.id.img_bg);
							tv_title.setVisibility(View.GONE);
							tv_title.setText(dest_name_detail.get(position)
									.get("name").toString());
							img_icon.setImageBitmap(getLoacalBitmap(DBDIR
									+ "line_map_dest" + (last_mark + 1)
									+ ".png1"));

							bdA1 = BitmapDescriptorFactory.fromView(popups_view);
						} else {
							bdA1 = BitmapDescriptorFactory
									.fromBitmap(getLoacalBitmap(DBDIR
											+ "poi_dest.png1"));
						}
						chexk_marker.setIcon(bdA1);
						chexk_marker.setToTop();
					}
					// position is used directly as the listMarker index, which relies on key
					// destinations being drawn first.
					last_mark = position;
					chexk_marker = listMarker.get(position);

					// The bottom panel belongs to the expanded-map marker clicks and is hidden
					// when a list row is picked.
					lay_dest_detail.setVisibility(View.GONE);
					View popups_view = getActivity().getLayoutInflater().inflate(
							R.layout.map_mark, null, false);
					TextView tv_title = (TextView) popups_view
							.findViewById(R.id.tv_name);
					ImageView img_icon = (ImageView) popups_view
							.findViewById(R.id.img_bg);
					tv_title.setVisibility(View.VISIBLE);
					tv_title.setText(dest_name_detail.get(position).get("name")
							.toString());
					// One-based selected icon: row 0 uses line_map_dest_selected1.png1.
					img_icon.setImageBitmap(getLoacalBitmap(DBDIR
							+ "line_map_dest_selected" + (position + 1)
							+ ".png1"));

					bdA1 = BitmapDescriptorFactory.fromView(popups_view);
					// checked_id equals position here, so this is the same marker as chexk_marker.
					listMarker.get(checked_id).setIcon(bdA1);
					listMarker.get(checked_id).setToTop();
				}
			}
		});
	}
	/**
	 * 设置共同目的地
	 */
	private void setCommonDest() {
		// Works like the key list but with 50 dp per row, and the marker index is offset by the
		// number of key destinations.
		int height = list_common_dest.size();
		ViewGroup.LayoutParams params = lv_common_dest.getLayoutParams();
		params.height = DensityUtils.dp2px(getActivity(), height * 50);
		lv_common_dest.setLayoutParams(params);
		commonAdapter = new ListCommonDestAdapter(getActivity(),
				list_common_dest);
		lv_common_dest.setAdapter(commonAdapter);
		//设置 oversrollmode的样式
		lv_common_dest.setOverScrollMode(View.OVER_SCROLL_NEVER);

		lv_common_dest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				commonAdapter.setSelected(position);
				commonAdapter.notifyDataSetChanged();// 重新显示listview.
				isCommonCheck = true;
				if (isKeyCheck) {
					// 设置为未选中状态
					importanceAdapter.setSelected(-1);
					importanceAdapter.notifyDataSetChanged();
					isKeyCheck = false;
				}
				// Example: with 3 key destinations, common row 2 is marker 5.
				checked_id = list_importance_dest.size() + position;
				if(!list_common_dest.get(position).get("myLat").toString().equals("")){

					LatLng ll = new LatLng(Double.valueOf(list_common_dest
							.get(position).get("myLat").toString()),
							Double.valueOf(list_common_dest.get(position)
									.get("myLon").toString()));
					MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(20f).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

					mBaiduMap.animateMapStatus(mMapStatusUpdate);

					if (chexk_marker != null) {
						// 恢复为原来的点
						if (dest_name_detail.get(last_mark).get("is_key_dest")
								.toString().equals("true")) {
							View popups_view = getActivity().getLayoutInflater()
									.inflate(R.layout.map_mark, null, false);
							TextView tv_title = (TextView) popups_view
									.findViewById(R.id.tv_name);
							ImageView img_icon = (ImageView) popups_view
									.findViewById(R.id.img_bg);
							tv_title.setVisibility(View.GONE);
							img_icon.setImageBitmap(getLoacalBitmap(DBDIR
									+ "line_map_dest" + (last_mark + 1)
									+ ".png1"));
							bdA1 = BitmapDescriptorFactory.fromView(popups_view);
						} else {
							bdA1 = BitmapDescriptorFactory
									.fromBitmap(getLoacalBitmap(DBDIR
											+ "poi_dest.png1"));
						}
						chexk_marker.setIcon(bdA1);
					}
					last_mark = checked_id;
					chexk_marker = listMarker.get(checked_id);
					// 将当前的设为选中的点
					
					View popups_view = getActivity().getLayoutInflater().inflate(
							R.layout.map_mark, null, false);
					TextView tv_title = (TextView) popups_view
							.findViewById(R.id.tv_name);
					ImageView img_icon = (ImageView) popups_view
							.findViewById(R.id.img_bg);
					tv_title.setVisibility(View.VISIBLE);
					tv_title.setText(dest_name_detail.get(checked_id).get("name")
							.toString());
					// Common destinations share one selected image with the name shown, instead of
					// a numbered image.
					img_icon.setImageBitmap(getLoacalBitmap(DBDIR
							+ "poi_dest_selected.png1"));

					bdA1 = BitmapDescriptorFactory.fromView(popups_view);
					lay_dest_detail.setVisibility(View.GONE);
					listMarker.get(checked_id).setIcon(bdA1);
				}
			}
		});
	}
    
    /**
     * Draws one marker per row that has coordinates and a poitype of dest, cesuo, tingchechang or
     * canyindian, and records it in listMarker, list and dest_name_detail. mapid "-1" gives
     * overview icons; any other value gives category icons named after mapid or after the row's
     * single type. The caller clears the map and dest_name_detail first, and the selection is
     * reset here.
     */
    public void initOverlay(ArrayList<HashMap<String , Object>> lvdata , String mapid){

        map_selected_mapid = mapid;
        last_mark = -1;
        chexk_marker = null;
        listMarker.clear();
        list = new ArrayList<OverlayOptions>();
        for (int i = 0; i < lvdata.size(); i++) {
            // Rows whose myLat is an empty string have no position and are skipped.
            if (!lvdata.get(i).get("myLat").toString().equals("")) {
            String poitype = lvdata.get(i).get("poitype").toString();
            String destid = lvdata.get(i).get("destid").toString();
            if ((poitype.equals("dest")
                 || poitype.equals("cesuo")
                 || poitype.equals("tingchechang")
                 || poitype.equals("canyindian") 
               ) && destid != dest_id){
              
                // Overview: key rows get line_map_dest + (i + 1), numbered by the row's place in
                // lvdata, so skipped rows still use up numbers. Example: the third row gets
                // line_map_dest3.png1. Other rows get poi_dest.
                if (mapid.equals("-1")) {
                    // 如果是关键地
                    if (lvdata.get(i).get("is_key_dest").toString().equals("true")) {
                        View popups_view = this.getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                        TextView tv_title = (TextView)popups_view.findViewById(R.id.tv_name);
                        ImageView img_icon = (ImageView)popups_view.findViewById(R.id.img_bg);
                        tv_title.setVisibility(View.GONE); 
                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "line_map_dest" + (i+1) + ".png1"));
                        bdA =  BitmapDescriptorFactory.fromView(popups_view);  
                    }else {
                        bdA =  BitmapDescriptorFactory.fromBitmap(getLoacalBitmap(DBDIR + "poi_dest.png1")); 
                    }
                } else {
                    // 如果是关键地
                    if (lvdata.get(i).get("is_key_dest").toString().equals("true")) {
                        View customView = this.getActivity().getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                        TextView tv_num = (TextView)customView.findViewById(R.id.tv_name);
                        ImageView img_bg = (ImageView)customView.findViewById(R.id.img_bg);
                        img_bg.setImageResource(R.drawable.poi_keydest); 
                        tv_num.setText(lvdata.get(i).get("name").toString());
                        // 构建Marker图标
                        bdA = BitmapDescriptorFactory.fromView(customView);
                    }else {
                        try {
                            JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                            if (array.length() > 1 || array.length() == 0) {
                                View popups_view = this.getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                TextView tv_title = (TextView)popups_view.findViewById(R.id.tv_name);
                                ImageView img_icon = (ImageView)popups_view.findViewById(R.id.img_bg);
                                tv_title.setVisibility(View.GONE); 
                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" + mapid + ".png1"));
                                bdA =  BitmapDescriptorFactory.fromView(popups_view);  
                            }else if (array.length() <= 1){
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject dest_types = (JSONObject)array.opt(0);
                                    String typeid = dest_types.getString("typeid");
                                    View popups_view = this.getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                    TextView tv_title = (TextView)popups_view.findViewById(R.id.tv_name);
                                    ImageView img_icon = (ImageView)popups_view.findViewById(R.id.img_bg);
                                    tv_title.setVisibility(View.GONE); 
                                    img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" + typeid + ".png1"));
                                    bdA =  BitmapDescriptorFactory.fromView(popups_view);  
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 构建MarkerOption，用于在地图上添加Marker
                LatLng latLng = new LatLng(Double.valueOf(lvdata.get(i).get("myLat").toString()), Double.valueOf(lvdata.get(i).get("myLon").toString()));
                // zIndex 9 and title destid. The title is how the marker listener finds this row
                // again.
                OverlayOptions overlayOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(bdA)  
                        .zIndex(9)
                        .draggable(false)
                        .title(lvdata.get(i).get("destid").toString());
                // 在地图上添加Marker，并显示
                Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                marker.setTitle(lvdata.get(i).get("destid").toString());
                
                // These three appends keep listMarker, list and dest_name_detail in step.
                listMarker.add(marker);  
                list.add(overlayOptions);
                dest_name_detail.add(lvdata.get(i));
            }
            }
            
        }
                // Each call makes a new manager that wraps this call's options, and addToMap adds
                // them through the base class.
                overlayManager = new LiOverlayManager(mBaiduMap);
                overlayManager.setData(list);
                overlayManager.addToMap();
                
            // Fits the camera to the markers only when there are at least two.
            if (list.size() > 1) {
                overlayManager.zoomToSpan(); 
            }
       
    }
    
    public void clearOverlay(View view) {  
        mBaiduMap.clear();  
    }
    /**
     * Redraws the scenic bucket from scratch: it clears the map and both parallel lists, then
     * draws roads before markers.
     */
    public void resetOverlay(View view) {  
        clearOverlay(null);  
        dest_name_detail.clear();
        listMarker.clear();
        initOverlayRoad();
        initOverlay(dest_categorys_scenic,"51");
    } 

    /**
     * The map view follows the fragment lifecycle: it is hidden and paused on pause, shown and
     * resumed on resume, and destroyed on destroy.
     */
    @Override 
    public void onPause() { 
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

    /**
     * Shows the topic rows in lv_tese, with their count in the title. A row click shows the dialog
     * and requests that topic; OnSuccess then opens TeSeDetailActivity with the reply.
     */
    private void ListTese() {
        
        
        
        tv_top_title.setText(dest_name+"景区旅游特色(" + lvdata.size() + ")项");
        topicAdapter = new ListAroundTopicAdapter(this.getActivity() , lvdata);
        lv_tese.setAdapter(topicAdapter);
        lv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
                // topicid comes from the clicked row of lvdata, the same list the adapter shows,
                // so the positions line up.
                topicid = lvdata.get(position).get("topicid").toString();
                DialogFactory.showRequestDialog(getActivity());
                YWDAPI.Get("/v2/topic/get").setTag("topic_get")
                    .setBelong("bwg").addParam("topicid", topicid).addParam("lang", language)
                    .setCallback(YWDFragmentBaiduMap.this).execute();
            }
            
        });
         
         
    }
    
    
    /**
     * Appends one map per topic to lvdata. Returns true only when error is false and all fields
     * parse. A JSONException returns false, possibly after some rows were already appended.
     */
    private boolean get_topic(String result) {
        boolean success = false;
        try {
                JSONObject jo = new JSONObject(result);
                if (jo.getString("error").equals("false")) {
                    JSONArray json_array = new JSONArray(jo.getString("topics"));
                    for (int i = 0; i < json_array.length(); i++) {
                        JSONObject obj = (JSONObject)json_array.opt(i);
                        HashMap<String , Object> map = new HashMap<String , Object>();
                        map.put("topicid", obj.getString("topicid"));
                        map.put("type", obj.getString("type"));
                        map.put("title", obj.getString("title"));
                        map.put("memo", obj.getString("memo"));
                        map.put("logo", obj.getString("logo"));
                        map.put("created_on", obj.getString("created_on"));
                        map.put("description", obj.getString("description"));
                        lvdata.add(map);
                    }
                    success = true;
                }
        } catch (JSONException e) {
        }
        return success;
    }
    /**
     * Runs on UIThread. Reads the dest types file as UTF-8, takes its dest_types array and files
     * each entry by category into the dest_types_* lists. Image keys start as empty strings, and
     * unknown categories are dropped. A parse error stops the method silently and keeps what was
     * filed so far.
     */
    private void getConfig() {
         String save_dest_types = Utils.file2String("utf-8", DEST_TYPES_FILE);
         Utils.file2String("utf-8", DEST_CATEGORYS_FILE);
        
        try {
            JSONObject jsonObject = new JSONObject(save_dest_types); 
            JSONArray dest_types_array = new JSONArray(jsonObject.getString("dest_types"));
            for (int i = 0; i < dest_types_array.length(); i++) {
                JSONObject obj = (JSONObject)dest_types_array.opt(i);
                HashMap<String , Object> map = new HashMap<String , Object>();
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
                }else if (obj.getString("category").equals("hotel")) {
                    dest_types_hotel.add(map);
                }else if (obj.getString("category").equals("food")) {
                    dest_types_food.add(map);
                }else if (obj.getString("category").equals("ent")) {
                    dest_types_ent.add(map);
                }else if (obj.getString("category").equals("shopping")) {
                    dest_types_shopping.add(map);
                }else if (obj.getString("category").equals("transport")) {
                    dest_types_transport.add(map);
                }else if (obj.getString("category").equals("life")) {
                    dest_types_life.add(map);
                }else if (obj.getString("category").equals("other")) {
                    dest_types_other.add(map);
                }
            } 
            
            JSONObject jsonObject1 = new JSONObject(save_dest_types); 
            JSONArray dest_categorys_array = new JSONArray(jsonObject1.getString("dest_categorys"));
            for (int i = 0; i < dest_categorys_array.length(); i++) {
                JSONObject obj = (JSONObject)dest_categorys_array.opt(i);
                HashMap<String , Object> map = new HashMap<String , Object>();
                map.put("typeid", obj.getString("typeid"));
                map.put("category", obj.getString("category"));
                map.put("name", obj.getString("name"));
                map.put("map_unselected","");
                map.put("map_selected", "");
                map.put("filterbox_unselected", "");
                map.put("filterbox_selected", "");
                map.put("filterbar_unselected", "");
                map.put("filterbar_selected", "");
            }
        } catch (JSONException e) {
        }
    }
    
    /**
     * Builds topicDetail from the topic object. Nested fields such as dests and photogroups are
     * passed on as raw JSON text. On an error flag or a parse failure it returns false and leaves
     * topicDetail unchanged.
     */
    private boolean gettopic(String results) {
        boolean success = false;
        try {
            JSONObject jo = new JSONObject(results);
            if (jo.getString("error").equals("false")) {
                String result = jo.getString("topic");
                JSONObject json_result = new JSONObject(result);
                topicDetail = new TopicDetail(
                        json_result.getString("topicid"),
                        json_result.getString("type"),
                        json_result.getString("title"),
                        json_result.getString("memo"),
                        json_result.getString("description"),
                        json_result.getString("logo"),
                        json_result.getString("created_on"),
                        json_result.getString("dests"),
                        json_result.getString("photogroups"),
                        json_result.getString("goods"),
                        json_result.getString("photo_count")
                        );
                success = true;
            } else {
                success = false;
            }
        } catch (JSONException e) {
        } 
        return success;
    }
    
    
    
     
    /**
     * 地图Overlay绘制树立(路线 区域)
     */
    public void initOverlayRoad(){
        // Every section of every road becomes a grey 7 px polyline. A parse error skips the rest
        // of that road and moves on to the next one. Callers run this after each map clear and
        // before initOverlay, so the markers are added after the lines.
        for (int i = 0; i < list_roads.size(); i++) {
        try {
            JSONArray sections = new JSONArray(list_roads.get(i).get("sections").toString());
            for (int j = 0; j < sections.length(); j++) {
                JSONObject obj = (JSONObject)sections.opt(j);
                JSONArray baidu_coords = new JSONArray(obj.getString("baidu_coords"));
                List<LatLng> points = new ArrayList<LatLng>();
                for (int k = 0;k < baidu_coords.length(); k++) {
                    // 坐标以 [经度, 纬度] 存储
                    JSONArray lnglat = new JSONArray(baidu_coords.opt(k).toString());
                    if (lnglat.length() > 0) {
                        // Example: [121.56, 29.84] becomes LatLng(29.84, 121.56).
                        LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()) , Double.valueOf(lnglat.get(0).toString()));
                        points.add(p1);
                    }
                }
                OverlayOptions ooPolyline = new PolylineOptions().width(7)  
                        .color(0xFFD7D7D7).points(points);
                // 在地图上添加折线并显示  
                mBaiduMap.addOverlay(ooPolyline);  
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        }
        
         // The parent's range, a JSON array of [lng, lat] points, is drawn as a filled polygon
         // with a 3 px outline. A null or empty range draws nothing, and a parse error drops the
         // whole polygon.
         try {
        String range = parentActivity.getRange();
        if (range != null) { 
            JSONArray baidu_range = new JSONArray(range );
            List<LatLng> pts = new ArrayList<LatLng>();
            for (int k = 0 ; k < baidu_range.length(); k++) {
                JSONArray lnglat = new JSONArray(baidu_range.opt(k).toString());
                if (lnglat.length() > 0) {
                    LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()) , Double.valueOf(lnglat.get(0).toString()));
                    pts.add(p1);
                }
            }
            
            if (baidu_range.length() > 0) {
                OverlayOptions ooPolygon = new PolygonOptions().points(pts)
                .stroke(new Stroke(3, 0xAA18B7FE)).fillColor(0xAA7ED7FF);
                
                mBaiduMap.addOverlay(ooPolygon); 
            }
        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

    }

    // Builds the filter popup menu and wires the category buttons to their map overlays.
    public void initmPopupWindowMeunView(final ArrayList<HashMap<String, Object>> dest_types, final ArrayList<HashMap<String, Object>> lvdata) {
        // 获取弹出菜单布局的视图
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popview_meun_item, null, false);
        // The popup covers the full screen width and the screen height less 50 dp.
        int width = ScreenUtils.getScreenWidth(getActivity());
        int height = ScreenUtils.getScreenHeight(getActivity()) - DensityUtils.dp2px(getActivity(), 50);
        // 创建PopupWindow实例
        popupwindowmeun = new PopupWindow(customView, width, height);
        // 样式
        popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
        // 设置触摸关闭事件
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that no child view consumes reach this root listener and close the
                // popup. Nulling the field lets onClick see that nothing is showing.
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
                return false;
            }
        });

        LinearLayout lay_btn_all = (LinearLayout) customView.findViewById(R.id.lay_btn_all);
        lay_btn_all.setVisibility(View.VISIBLE);
        lay_btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This restores the current category's button to its selected image, from
                // bitmap51seleted to bitmap58seleted. Any other picid changes no button.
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

                // The "All" entry redraws the whole category (the lvdata parameter) with picid as
                // mapid. Both parallel lists are cleared with the map, and roads are drawn before
                // markers.
                dest_name_detail.clear();
                listMarker.clear();
                mBaiduMap.clear();
                initOverlayRoad();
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

                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
            }
        });

        // The "All" entry's icon is the current category's filter box image.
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


        // Each of the first fifteen dest types gets a slot in the layout. Types beyond fifteen get
        // none, and slots beyond size stay as the layout left them.
        int size = dest_types.size();
        if (size > 0) {
            final LinearLayout lay_btn_one = (LinearLayout) customView.findViewById(R.id.lay_btn_one);
            final String typeid = dest_types.get(0).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            // A row joins this slot's data when any entry of its dest_types has this typeid, and
            // is is reset after each row. Example: dest_types [{typeid: T}, {typeid: U}] joins
            // both the T slot and the U slot.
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
            // A slot with no matching rows is hidden.
            if (data_one.size() > 0) {
                lay_btn_one.setVisibility(View.VISIBLE);
            } else {
                lay_btn_one.setVisibility(View.GONE);
            }

            lay_btn_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A slot click redraws only that slot's rows with the typeid as mapid, so
                    // unselected icons become map_unselected + typeid. It also paints the current
                    // category button with filterbar_selected + typeid.
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(0).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(0).get("typeid").toString() + ".png1");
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

            TextView tv_one = (TextView) customView.findViewById(R.id.tv_one);
            // Label and icon come from the type entry: its name and the image filterbox_unselected
            // + typeid.
            tv_one.setText(dest_types.get(0).get("name").toString());
            ImageView img_one = (ImageView) customView.findViewById(R.id.img_one);
            Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(0).get("typeid").toString() + ".png1");
            img_one.setBackgroundDrawable(new BitmapDrawable(bitmapone));
        }

        if (size > 1) {
            // Second slot, for dest_types entry 1. This data_one is a separate list, captured by
            // this slot's own listener.
            final LinearLayout lay_btn_two = (LinearLayout) customView.findViewById(R.id.lay_btn_two);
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
                    initOverlay(data_one, dest_types.get(1).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(1).get("typeid").toString() + ".png1");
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
            Bitmap bitmaptwo = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(1).get("typeid").toString() + ".png1");
            img_two.setBackgroundDrawable(new BitmapDrawable(bitmaptwo));
        }

        if (size > 2) {
            // Third slot, for entry 2, with the same matching, hiding and click behaviour as the
            // first slot.
            final LinearLayout lay_btn_three = (LinearLayout) customView.findViewById(R.id.lay_btn_three);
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
                    initOverlay(data_one, dest_types.get(2).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(2).get("typeid").toString() + ".png1");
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
            Bitmap bitmapthree = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(2).get("typeid").toString() + ".png1");
            img_three.setBackgroundDrawable(new BitmapDrawable(bitmapthree));
        }

        // Fourth slot, for entry 3. A row whose dest_types text fails to parse is logged and left
        // out of this slot.
        if (size > 3) {
            final LinearLayout lay_btn_four = (LinearLayout) customView.findViewById(R.id.lay_btn_four);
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
                    initOverlay(data_one, dest_types.get(3).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(3).get("typeid").toString() + ".png1");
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
            Bitmap bitmapfour = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(3).get("typeid").toString() + ".png1");
            img_four.setBackgroundDrawable(new BitmapDrawable(bitmapfour));
        }

        // Fifth slot, for entry 4. Rows that match several types appear in several slots.
        if (size > 4) {
            final LinearLayout lay_btn_five = (LinearLayout) customView.findViewById(R.id.lay_btn_five);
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
                    initOverlay(data_one, dest_types.get(4).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(4).get("typeid").toString() + ".png1");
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
            Bitmap bitmapfive = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(4).get("typeid").toString() + ".png1");
            img_five.setBackgroundDrawable(new BitmapDrawable(bitmapfive));
        }

        // Sixth slot, for entry 5. Its click also closes the popup and nulls the field, as every
        // slot does.
        if (size > 5) {
            final LinearLayout lay_btn_six = (LinearLayout) customView.findViewById(R.id.lay_btn_six);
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
                    initOverlay(data_one, dest_types.get(5).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(5).get("typeid").toString() + ".png1");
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
            Bitmap bitmapsix = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(5).get("typeid").toString() + ".png1");
            img_six.setBackgroundDrawable(new BitmapDrawable(bitmapsix));
        }

        // Seventh slot, for entry 6. The bitmap for its icon is read from disk each time the popup
        // is built.
        if (size > 6) {
            final LinearLayout lay_btn_seven = (LinearLayout) customView.findViewById(R.id.lay_btn_seven);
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
                    initOverlay(data_one, dest_types.get(6).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(6).get("typeid").toString() + ".png1");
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
            Bitmap bitmapsevnn = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(6).get("typeid").toString() + ".png1");
            img_seven.setBackgroundDrawable(new BitmapDrawable(bitmapsevnn));
        }

        // Eighth slot, for entry 7. The filter bar image it puts on the category button is loaded
        // only when the slot is clicked.
        if (size > 7) {
            final LinearLayout lay_btn_eight = (LinearLayout) customView.findViewById(R.id.lay_btn_eight);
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
                    initOverlay(data_one, dest_types.get(7).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(7).get("typeid").toString() + ".png1");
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
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(7).get("typeid").toString() + ".png1");
            img_eight.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // Ninth slot, for entry 8. Its redraw also clears the selection, because initOverlay
        // resets chexk_marker and last_mark.
        if (size > 8) {
            final LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_nine);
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
                    initOverlay(data_one, dest_types.get(8).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(8).get("typeid").toString() + ".png1");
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
            Bitmap bitmapnine = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(8).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapnine));
        }

        // This is the tenth slot, using entry 9 and the _ten views.
        if (size > 9) {
            final LinearLayout lay_btn_ten = (LinearLayout) customView.findViewById(R.id.lay_btn_ten);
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
            if (data_one.size() > 0) {
                lay_btn_ten.setVisibility(View.VISIBLE);
            } else {
                lay_btn_ten.setVisibility(View.GONE);
            }

            lay_btn_ten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in every slot, mBaiduMap.clear() also removes the roads, which is why
                    // initOverlayRoad runs before initOverlay.
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(9).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(9).get("typeid").toString() + ".png1");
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
            Bitmap bitmapten = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(9).get("typeid").toString() + ".png1");
            img_ten.setBackgroundDrawable(new BitmapDrawable(bitmapten));
        }

        // Eleventh slot, for entry 10. The listener reads dest_types.get(10) again instead of
        // using typeid, which gives the same value.
        if (size > 10) {
            final LinearLayout lay_btn_eleven = (LinearLayout) customView.findViewById(R.id.lay_btn_eleven);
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
                    initOverlay(data_one, dest_types.get(10).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(10).get("typeid").toString() + ".png1");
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
            Bitmap bitmapeleven = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(10).get("typeid").toString() + ".png1");
            img_eleven.setBackgroundDrawable(new BitmapDrawable(bitmapeleven));
        }

        // Twelfth slot, for entry 11. If picid is outside 51 to 58, the map still redraws but no
        // button image changes.
        if (size > 11) {
            final LinearLayout lay_btn_twelve = (LinearLayout) customView.findViewById(R.id.lay_btn_twelve);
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
                    initOverlay(data_one, dest_types.get(11).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(11).get("typeid").toString() + ".png1");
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
            Bitmap bitmaptwelve = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(11).get("typeid").toString() + ".png1");
            img_twelve.setBackgroundDrawable(new BitmapDrawable(bitmaptwelve));
        }

        // Thirteenth slot, for entry 12. Visibility depends only on whether data_one has rows, not
        // on their coordinates, so a visible slot can still draw no markers.
        if (size > 12) {
            final LinearLayout lay_btn_thirteen = (LinearLayout) customView.findViewById(R.id.lay_btn_thirteen);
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
                    initOverlay(data_one, dest_types.get(12).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(12).get("typeid").toString() + ".png1");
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
            Bitmap bitmapthirteen = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(12).get("typeid").toString() + ".png1");
            img_thirteen.setBackgroundDrawable(new BitmapDrawable(bitmapthirteen));
        }

        // Fourteenth slot, for entry 13. Its label text is set even when the slot ends up hidden.
        if (size > 13) {
            final LinearLayout lay_btn_fourteen = (LinearLayout) customView.findViewById(R.id.lay_btn_fourteen);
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
                    initOverlay(data_one, dest_types.get(13).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(13).get("typeid").toString() + ".png1");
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
            Bitmap bitmapfourteen = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(13).get("typeid").toString() + ".png1");
            img_fourteen.setBackgroundDrawable(new BitmapDrawable(bitmapfourteen));
        }

        // Fifteenth and last slot, for entry 14. A sixteenth type has no view to show it.
        if (size > 14) {
            final LinearLayout lay_btn_fifteen = (LinearLayout) customView.findViewById(R.id.lay_btn_fifteen);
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
                    initOverlay(data_one, dest_types.get(14).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(14).get("typeid").toString() + ".png1");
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
            Bitmap bitmapfifteen = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(14).get("typeid").toString() + ".png1");
            img_fifteen.setBackgroundDrawable(new BitmapDrawable(bitmapfifteen));
        }
    }

	
        // The first click on a category button redraws the map with that category's markers;
        // further clicks on the same button toggle its drop-down menu.
        @Override
	        public void onClick(View v) {
		// picid and dest_type are set before anything else, so the popup and the marker listener
		// see the new category even when the click only toggles the popup.
		switch (v.getId()) {
		case R.id.btn_scenic:// 景点
			picid = "51";
			dest_type = "scenic";
			// First click since a reset: close any popup, redraw with the scenic bucket, paint
			// scenic selected and the other buttons unselected, and close the topic panel. Unlike
			// the other cases, scenic resets check_tese only in this branch.
			if(int_scenic==0){
			if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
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
                        check_tese=0;
                        btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					    lay_tese.setVisibility(View.GONE);
			}
			else if(int_scenic%2==1){
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
					break;
				}else{
                                    initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
				}
			}else{
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
					popupwindowmeun.dismiss();
					break;
				}else{
                                    initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
				}
			}
			// Only the clicked category counts up. All other counters return to 0, so their next
			// click redraws.
			int_scenic++;
            int_hotel=0;
            int_food=0;
            int_ent =0;
            int_shopping=0;
            int_transport=0;
            int_life=0;
            int_other=0;


			break;
		case R.id.btn_hotel:// 酒店
			picid = "52";
			dest_type = "hotel";
                        // Same three-way logic as scenic, using the hotel bucket, the hotel dest
                        // types and picid 52.
                        if(int_hotel==0){
					if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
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
                        }
					else if(int_hotel%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                                int_scenic=0;
                                int_hotel++;
                                int_food=0;
                                int_ent =0;
                                int_shopping=0;
                                int_transport=0;
                                int_life=0;
                                int_other=0;
                                check_tese=0;
			break;
		case R.id.btn_food:// 美食
			picid = "53";
			dest_type = "food";
                        // Food uses picid 53. Food, scenic and hotel markers open the bottom panel
                        // on the expanded map instead of a bubble.
                        if(int_food==0){
			if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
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
                        }
			else if(int_food%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                        int_scenic=0;
                        int_hotel=0;
                        int_food++;
                        int_ent =0;
                        int_shopping=0;
                        int_transport=0;
                        int_life=0;
                        int_other=0;
                        check_tese=0;

			break;
		case R.id.btn_ent:// 娱乐
			picid = "54";
			dest_type = "ent";
                        // ent passes picid itself as mapid, and picid is "54" at this point.
                        if(int_ent==0){
                            if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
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
                        }
			else if(int_ent%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                        int_scenic=0;
                        int_hotel=0;
                        int_food=0;
                        int_ent++;
                        int_shopping=0;
                        int_transport=0;
                        int_life=0;
                        int_other=0;

                        check_tese=0;

			break;
		case R.id.btn_shopping:// 购物
			picid = "55";
			dest_type = "shopping";
                        // Shopping uses picid 55. Its markers show the bubble on the expanded map,
                        // because shopping is not food, scenic or hotel.
                        if(int_shopping==0){
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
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
                        }
				else if(int_shopping%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                        int_scenic=0;
                        int_hotel=0;
                        int_food=0;
                        int_ent =0;
                        int_shopping++;
                        int_transport=0;
                        int_life=0;
                        int_other=0;
                        check_tese=0;


			break;
		case R.id.btn_transport:// 交通
			picid = "56";
			dest_type = "transport";
                    // Transport uses picid 56. It is redrawn from its own bucket, so a destination
                    // that is also in another category appears there too.
                    if(int_transport==0){
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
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
                        }
				else if(int_transport%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                            int_scenic=0;
                            int_hotel=0;
                            int_food=0;
                            int_ent =0;
                            int_shopping=0;
                            int_transport++;
                            int_life=0;
                            int_other=0;
                            check_tese=0;

			break;
		case R.id.btn_life:// 生活
			picid = "57";
			dest_type = "life";
                        // Life uses picid 57. Like hotel, food, ent, shopping and transport, it
                        // resets check_tese after the branch, even on the popup paths.
                        if(int_life==0){
		   		       if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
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
                        }
                        else if(int_life%2==1){
                                if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
                                        popupwindowmeun.dismiss();
                                        break;
                                }else{
                                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                                        popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
                                }
                        }else{
                                if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
                                        popupwindowmeun.dismiss();
                                        break;
                                }else{
                                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                                        popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
                                }
                        }
                        check_tese=0;
                        int_scenic=0;
                        int_hotel=0;
                        int_food=0;
                        int_ent =0;
                        int_shopping=0;
                        int_transport=0;
                        int_life++;
                        int_other=0;

			break;
		case R.id.btn_other:// 其他
			picid = "58";
			dest_type = "other";
                        // Other uses picid 58. It resets check_tese both inside the redraw branch
                        // and after the branch.
                        if(int_other==0){
				if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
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
                                check_tese=0;
                                btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
					            lay_tese.setVisibility(View.GONE);
                        }
				else if(int_other%2==1){
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}else{
						if (popupwindowmeun!= null && popupwindowmeun.isShowing()) {
							popupwindowmeun.dismiss();
							break;
						}else{
                                                    initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                                                    popupwindowmeun.showAsDropDown(lay_map_bottom, 0, 0);
						}
					}
                        check_tese=0;
                        int_scenic=0;
                        int_hotel=0;
                        int_food=0;
                        int_ent =0;
                        int_shopping=0;
                        int_transport=0;
                        int_life=0;
                        int_other++;

			break;
		default:
			break;
		}
	}


    /**
     * Runnable started by the expand and shrink handlers. The loop makes one pass, because it
     * clears isMyThreadRun at once. After a 1 ms sleep it posts the redraw to handler1, so the map
     * and views change on handler1's thread, not on this one.
     */
    public class MyThread implements Runnable {

        @Override
        public void run() {
            while (isMyThreadRun) {
                try {
                    // 只执行一次
                    isMyThreadRun = false;
                    Thread.sleep(1);
                    // 重绘覆盖物，并通过handler1更新UI
                    handler1.post(new Runnable() {
                        @Override
                        public void run() {

                    // Expand (count 0): message 1 is queued before the redraw but handled after
                    // this runnable returns, since both go through the same queue. The map then
                    // shows the scenic bucket with category icons.
                    if (count == 0) {

                        Message message = new Message();
                        message.what = 1;
                        handler1.sendMessage(message);
                        mBaiduMap.clear();
                        dest_name_detail.clear();
                        initOverlayRoad();
                        initOverlay(dest_categorys_scenic, "51");

                    } else {

                        // Shrink: all destinations are redrawn with overview icons, then message 2
                        // hides the bottom bar. initOverlay clears listMarker itself.
                        mBaiduMap.clear();
                        dest_name_detail.clear();
                        initOverlayRoad();
                        initOverlay(list_all_dest, "-1");

                        Message message = new Message();
                        message.what = 2;
                        handler1.sendMessage(message);
                    }
                        }
                    });
                } catch (InterruptedException e) {
                }
            }
        }

    }

    /**
     * 将手机上的图片转化成一个Bitmap对象
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Decodes a file into a Bitmap. A missing file, or data BitmapFactory cannot decode, gives
        // null. The stream is closed in finally either way.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Every failed request, whatever its tag, shows the network toast through handler code 1
        // and closes the dialog.
        handler.sendMessage(handler.obtainMessage(1));
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // The tag set when the request was built selects the parser. A successful parse goes to
        // handler as code 3 or 5, and a false result as code 2.
        if(request.getTag()=="topic_list"){
            if(get_topic(json.toString())){
                handler.sendMessage(handler.obtainMessage(3));
            }else{
                handler.sendMessage(handler.obtainMessage(2));
            }
        }else if(request.getTag()=="topic_get"){
            // A parsed topic opens TeSeDetailActivity with topicDetail as a Serializable extra,
            // started directly from this callback.
            if(gettopic(json.toString())){
                Bundle setBundle = new Bundle();
                setBundle.putSerializable("topicDetail",topicDetail);

                Intent intent = new Intent(getActivity(), TeSeDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(setBundle);

                startActivity(intent);
            }else{
                handler.sendMessage(handler.obtainMessage(2));
            }

        }else if(request.getTag()=="childs"){

            if(getChilds(json.toString())){
                Log.i("sssss","进来"+ request.getTag());
                handler.sendMessage(handler.obtainMessage(5));

            }else{
                handler.sendMessage(handler.obtainMessage(2));
            }

        }


        // Closes the dialog for every tag, including replies whose tag matches none of the
        // branches.
        DialogFactory.hideRequestDialog();
    }
}
