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

public class YWDAddressHandMapActivity extends Activity implements
		MapEventsListener, OnMapTouchListener,YWDAPI.RequestCallback,
		View.OnClickListener {

	public static final String DESTCHILDS = "dest_childs";
	private static final int MAP_ID = 23;
	private TextView tv_title;

	private static final String TAG = "BrowseMapActivity";
	/**
	 * Built once when the class is initialised, so a later change in what Configs.getFiles returns
	 * is not picked up here. The same holds for DBDIR1 and DBDIR2.
	 */
	private static final String DBDIR = Configs.getFiles() +"icons/";
	private static final Integer LAYER1_ID = 0;

	private static final String DBDIR1 = Configs.getFiles()+"config/dest_types.txt";
	private static final String DBDIR2 = Configs.getFiles()+"config/dest_categorys.txt";
	private UIHandler UIhandler;
	UIThread thread;

	private int currentPoint;
	private int nextObjectId;
	private int pinHeight;
	/**
	 * Boxed and null until assigned; unboxing latitude or longitude before then throws a
	 * NullPointerException.
	 */
	private Double latitude;
	private Double longitude;

	private MapWidget map;

	private MapObjectContainer model;

	private Popup mapObjectInfoPopup;

	private YWDApplication app;

	private MediaPlayer mp;
	// 语音播放

	private Location[] points;

	private RelativeLayout layout_top;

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

	private ListAroundTopicAdapter topicAdapter;
	private ListView lv_tese;
	private Bundle getBundle;
	private boolean isfirst = true;
	//专题列表数据
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();

	ArrayList<HashMap<String, Object>> lvdata1 = new ArrayList<HashMap<String, Object>>();
	//专题列表数据
	private ArrayList<HashMap<String, Object>> list_around1 = new ArrayList<HashMap<String, Object>>(); 
	//路线列表数据---推荐路线----周边路线ping
	private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
	//全部地点列表
	private ArrayList<HashMap<String, Object>> dest_categorys = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_all = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> check_date = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
	private RelativeLayout layout_topic_top;
	private RelativeLayout layout_topic_check;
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
	private PopupWindow popupwindowmeun;
	private TextView img_topic_title;
	private LinearLayout lin_menu_tese;
	private TextView tv_top_title;
	private YWDScenic scenic_main_contents1;
	private LinearLayout lay_tese;
	private int center1 = 0;
	private int center2 = 0;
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
	private int type = 0;
	private String destid = "";
	private int event_type = 0;
	/**
	 * Starts as "scenic", matching int_scenic, the only category flag that starts at 1.
	 */
	private String check_type = "scenic";
	private String topicid = "";
	private String mapUrl = "";
	private int checked_id = -1;
	private ArrayList<HashMap<String, Object>> list_dest_childs = new ArrayList<HashMap<String, Object>>();
	/**
	 * Starts at -1, which is never a valid list position.
	 */
	private int toicp_posit = -1;
	private String dest_id = "";
	private String dest_name = "";
	
	/**
	 * Created with no looper argument, so it binds to the looper of the thread that constructs the
	 * activity, and handleMessage runs there. Codes 1, 2 and 4 are handled; any other value, 3
	 * included, is ignored.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), "网络不给力!", 0).show();
				break;
			case 2:
				ListTese();//特色
				break;

				
			case 4:
				// The topic destinations are listed before initModel runs; keep this order when
				// changing case 4.
				listtopicDests();
				initModel();
				break;
			default:
				break;
			}
		}
	};
	private int maxLevel = 3;
	private int minLevel = 1;
	private TopicDetail topicDetail;
	private TextView tv_is_key_dest;
	private LinearLayout lay_dest_detail;
	/**
	 * Null until a map object is assigned, so readers must check for null first.
	 */
	private MapObject objectChecked = null;
	/**
	 * Runs getConfig off the handler's thread, then posts one message to UIhandler so the request
	 * dialog is hidden. UIhandler must be assigned before this thread starts, or the send throws a
	 * NullPointerException.
	 */
	private class UIThread extends Thread{
		@Override
		public void run() {
			try {
				getConfig();
				// If the sleep is interrupted, the exception is only printed and the message below
				// is still sent, so the dialog is hidden either way. A runtime exception from
				// getConfig skips the send and leaves the dialog showing.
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
	 * hideRequestDialog works on a dialog, so this handler must be created on the main thread. It
	 * reads the message bundle but never uses its contents; any message hides the dialog.
	 */
	private class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            Bundle data  = msg.getData();
            DialogFactory.hideRequestDialog();
		}
	}	
}
