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

public class YWDFragmentBaiduMap extends Fragment implements
		View.OnClickListener,
		YWDAPI.RequestCallback{

	/**
	 * These paths are built once, when the class loads, from Configs.getFiles().
	 */
	private static final String DBDIR = Configs.getFiles() + "icons/";
	private static final String DBDIR1 = Configs.getFiles() + "config/dest_types.txt";
	private static final String DBDIR2 = Configs.getFiles() + "config/dest_categorys.txt";

	private YWDApplication app;
	private SharePreferenceUtil util;

	private BaiduMap mBaiduMap;
	// 覆盖物
	LiOverlayManager overlayManager;
	private InfoWindow mInfoWindow;
	private MapView mMapView;
	private UiSettings mUiSettings;
	private Marker mMarkerA;
	private BitmapDescriptor bdA;
	private BitmapDescriptor bdA1;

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

	private ListCommonDestAdapter commonAdapter;
	private ListImportanceDestAdapter importanceAdapter;
	private ListAroundTopicAdapter topicAdapter;
	private TopicDetail topicDetail;

	private ImageView img_dest_cover;
	private ImageButton img_hide;
	private LinearLayout lay_dest_detail;
	private LinearLayout lay_map_bottom;
	private LinearLayout lay_tese;
	private LinearLayout lin_back;
	private ListView lv_common_dest;
	private ListView lv_importance_dest;
	private ListView lv_tese;
	private ViewPager mViewPager;
	private PopupWindow popupwindowmeun;
	private RelativeLayout rel_important;
	private StickyScrollView scenic_scroll_view;
	private TextView tv_check_name;
	private TextView tv_is_key_dest;
	private TextView tv_top_title;

	private String map_selected_mapid;
	private double myLat1;
	private double myLon1;

	private TestMainActivity parentActivity;
	private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_roads_dest = new ArrayList<HashMap<String, Object>>();
	
	private int count = 0;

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
	private String dest_type = "scenic";
	/**
	 * dest_type starts as "scenic", and int_scenic is the only one of these flags that starts at
	 * 1, matching it.
	 */
	private int int_scenic = 1;
	private int int_hotel = 0;
	private int int_food = 0;
	private int int_ent = 0;
	private int int_shopping = 0;
	private int int_transport = 0;
	private int int_life = 0;
	private int int_other = 0;

	private List<Marker> listMarker = new ArrayList<Marker>();
	private List<OverlayOptions> list = new ArrayList<OverlayOptions>();
	private Marker chexk_marker = null;
	private int last_mark = -1;
	private int check_tese = 0;

	private ArrayList<HashMap<String, Object>> list_importance_dest = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_common_dest = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_all_dest = new ArrayList<HashMap<String, Object>>();
	private boolean isKeyCheck = false;
	private boolean isCommonCheck = false;
	private boolean is_small_map = true;
	private boolean isMyThreadRun = true;
	/**
	 * handler1 case 1 puts this back to -1, the same value it passes to both adapters'
	 * setSelected.
	 */
	private int checked_id = -1;
	
	private String destid;
	private String picid;
	private String topicid = "";//当前主题id
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_baidu_map_bwg, container, false);
	}

	// 显示或隐藏底部栏，并清除列表选中状态
	Handler handler1 = new Handler() {
		// Both cases clear the selection in both adapters and reset both check flags. Only case 1
		// also resets checked_id. Other what values are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				checked_id = -1;
				parentActivity.layout_bottom(true);
				lay_map_bottom.setVisibility(View.VISIBLE);
				lin_back.setVisibility(View.VISIBLE);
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
		// The toasts take their context from getActivity(), so they need the fragment to be
		// attached. Codes other than 1, 2, 3 and 5 are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity().getApplicationContext(),
						"网络不给力!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getActivity().getApplicationContext(),
						"数据错误!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				ListTese();
				break;
			case 5:
				// Hides the important section when no key destinations arrived. This handler never
				// makes it visible again.
				if(list_importance_dest.size() == 0) {
					rel_important.setVisibility(View.GONE);
				}
				// Common destinations are appended after any entries list_all_dest already holds.
				for (int i = 0; i < list_common_dest.size(); i++) {
					list_all_dest.add(list_common_dest.get(i));
				}
				// Each destination is copied into every category list named in its "category"
				// array, so one entry can sit in several lists. Names other than the eight checked
				// are dropped.
				for (int i = 0; i < list_all_dest.size(); i++) {
					try {
						// A "category" value that is not a JSON array throws here and skips only
						// that destination. A missing key throws a NullPointerException from
						// toString() instead, and that is not caught.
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
				// Roads are drawn first, then markers for every destination, and only then are the
				// two lists filled.
				initOverlayRoad();// 标记道路标记点和道路
				initOverlay(list_all_dest, "-1");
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

	private class UIThread extends Thread {
		@Override
		public void run() {
			// getConfig runs off the main thread. The message below is still sent if the sleep is
			// interrupted, but not if getConfig throws an unchecked exception.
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
			// UIHandler closes the request dialog on any message it receives.
			UIhandler.sendMessage(msg);
		}

	}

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
		 * Starts empty, so the manager has no overlays to add until setData is called.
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

		/**
		 * Every marker click is reported as handled, and no action is taken here.
		 */
		@Override
		public boolean onMarkerClick(Marker marker) {

			return true;
		}

		/**
		 * Polyline clicks are reported as not handled.
		 */
		@Override
		public boolean onPolylineClick(Polyline arg0) {
			return false;
		}

		/**
		 * 设置数据
		 * @param optionsList
		 */
		public void setData(List<OverlayOptions> optionsList) {
			// Keeps the caller's list itself rather than a copy, so later changes to that list
			// show up in getOverlayOptions.
			this.optionsList = optionsList;
		}

	}

}
