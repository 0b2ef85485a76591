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

/**
 * Hand-drawn map screen fragment: shows the map, the destination lists and the topic panel.
 */
public class YWDFragmentHandMap extends Fragment implements View.OnClickListener,
		YWDAPI.RequestCallback, MapEventsListener, OnMapTouchListener {
	/**
	 * All three paths sit under Configs.getFiles(). The icons directory ends with a slash so that
	 * file names can be appended directly.
	 */
	private static final String DBDIR = Configs.getFiles() + "icons/";// 图标路径
	private static final String DBDIR1 = Configs.getFiles()+ "config/dest_types.txt";// 获取目的地类型接口的本地数据存放路径
	private static final String DBDIR2 = Configs.getFiles()+ "config/dest_categorys.txt";// 获取目的地类别接口的本地数据存放路径

	private YWDApplication app;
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
	private ViewPager mViewPager;
	private LinearLayout lin_bottom;

	private ListImportanceDestAdapter importanceAdapter;
	private ListCommonDestAdapter commonAdapter;
	private ListAroundTopicAdapter topicAdapter;

	private StickyScrollView scenic_scroll_view;
	private LinearLayout lay_dest_detail;
	private RelativeLayout layout_topic_top, layout_topic_check;
	private ImageButton btn_up, btn_topic_next, btn_tese;
	private LinearLayout lay_tese;
	private TextView img_topic_title, tv_check_name;
	private ImageView img_topic_type, img_topic_cover, img_dest_cover;
	private ListView lv_tese, lv_common_dest, lv_importance_dest;
	private RelativeLayout rel_important, rel_common;
	private PopupWindow popupwindowmeun;
	private ImageButton img_hide;
	private int nextObjectId;// 当前点的标志

	private UIHandler UIhandler;
	UIThread thread;
	private String language;
	// 周边专题
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
	// 目的地的类别
	private ArrayList<HashMap<String, Object>> dest_categorys = new ArrayList<HashMap<String, Object>>();
	// 按类别分组的目的地
	private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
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
	// 目的地名称
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> lvdata1 = new ArrayList<HashMap<String, Object>>();
	private MapWidget map;// 自定义控件，用于显示地图
	private MapObjectContainer model;// 存放兴趣点对象
	private MapObject objectChecked = null;

	private static final String TAG = "BrowseMapActivity";
	private static final Integer LAYER1_ID = 0;
	private static final int MAP_ID = 23;

	private int maxLevel = 3, minLevel = 1;
	private String topicid = "", mapUrl = "";
	private int size_height = 0, size_width = 0;
	private TestMainActivity parentActivity;

	private Layer layer1;
	private Popup mapObjectInfoPopup;
	// 记录点坐标
	private Location[] points;
	private int pinHeight;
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

	private int check_tese = 0;
	private String destid = "";// 用于识别哪一个类型的目的地

	/**
	 * The scenic category starts selected, which matches picid "51" and int_scenic = 1.
	 */
	private String check_type = "scenic";// 选中的是哪一个目的地
	private String dest_id = "";// 用于识别选中哪一个目的地

	/**
	 * -1 means no point is selected. handler1 resets the field to this when it enters the filtered
	 * view.
	 */
	private int checked_id = -1;// 之前选中的点的ID
	private int toicp_posit = -1;// 截取到的位置

	public static final String KEY_DEST = "key_dest";
	public static final String COM_DEST = "com_dest";
	private ArrayList<HashMap<String, Object>> list_importance_dest = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list_common_dest = new ArrayList<HashMap<String, Object>>();
	/**
	 * Filled by message 6 with important destinations first and then common ones. The shown code
	 * only appends to it.
	 */
	private ArrayList<HashMap<String, Object>> list_all_dest = new ArrayList<HashMap<String, Object>>();
	private boolean isKeyCheck = false;
	private boolean isCommonCheck = false;
	private int ap = 250;
	private boolean isFirst = true;// 第一次进入地图

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View vi = inflater.inflate(R.layout.fragment_hand_map, container, false);
		return vi;
	}



	/**
	 * Loads the configuration off the calling thread. It then always messages UIhandler, even
	 * after an interrupt, so the request dialog is hidden in every case.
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
	 * Message 1 switches to the filtered view: it clears the selection, shows the bottom bar and
	 * back button, and draws only the scenic group with icon id "51". Message 2 goes back to all
	 * destinations and hides both again.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// -1 means no point is selected, the same as the initial value of checked_id.
				checked_id = -1;
				map.centerMap();
				parentActivity.layout_bottom(true);
				lin_bottom.setVisibility(View.VISIBLE);
				lin_back.setVisibility(View.VISIBLE);
				initModel(dest_categorys_scenic, "51");
				break;
			case 2:
				map.centerMap();
				initModel(list_all_dest, "0");
				parentActivity.layout_bottom(false);
				lin_bottom.setVisibility(View.GONE);
				lin_back.setVisibility(View.GONE);
				break;
			}
		}

	};

	/**
	 * Only hides the request dialog, and it does not read the message contents.
	 */
	private class UIHandler extends Handler {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			DialogFactory.hideRequestDialog();
		}
	}

	private boolean isTrue = true;
	private int count = 0;

	/**
	 * Both handlers are built with the no-argument constructor, so they run on the looper of the
	 * thread that creates the fragment. This one handles 1 (network error toast), 2 (feature
	 * list), 4 (topic destinations, then the map model), 5 (map redraw) and 6 (build the
	 * destination lists).
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Uses the application context for the toast, so it does not hold the activity,
				// but getActivity() must still be non-null when the message arrives.
				Toast.makeText(getActivity().getApplicationContext(), "网络不给力!",Toast.LENGTH_SHORT).show();
				break;
			case 2:
				ListTese();
				break;
			case 4:
				listtopicDests();
				initModel();// 获取数据
				break;
			case 5:
				// postInvalidate only schedules the redraw, so it may be called from any thread.
				map.postInvalidate();
				break;
			case 6:// 重点推荐+大家都在玩

				// Important destinations are appended before common ones, so list_all_dest keeps
				// that order. An empty source list hides its section and adds nothing.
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
					// A destination with several categories is added to every matching group, and
					// unknown category names are ignored. If the category text is not a JSON
					// array, the error is logged and that destination stays in list_all_dest but
					// joins no group.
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

				// Draws every destination with icon id "0", the same all-destinations view that
				// handler1 message 2 restores.
				initModel(list_all_dest, "0");
				setImportanceDest();
				setCommonDest();
				break;
			}
		}

	};

}
