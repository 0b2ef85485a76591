package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import com.belnotro.adapter.ListAroundTopicAdapter;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.misaza.bwg.com.ls.demo.model.MapObjectContainer;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;

/**
 * Map screen for one destination: plots its child places by category, switches categories from the
 * bottom bar, and pages through the destination's topics. It also serves as the map, touch,
 * request and click listener for its own views.
 */
public class YWDAddressHandMapActivity extends Activity implements MapEventsListener, OnMapTouchListener, YWDAPI.RequestCallback, View.OnClickListener {
	private Bundle getBundle;
	private TextView tv_title;
	private ImageButton btn_tese;
	private LinearLayout lay_tese;
	private ListView lv_tese;
	private Button btn_shangji_map;
	private LinearLayout lin_menu_tese;
	private LinearLayout lin_bottom;
	private PopupWindow popupwindowmeun;

	private MapWidget map; // 地图视图
	private MapObjectContainer model; // 地图数据模型
	private int nextObjectId; // Id for the latest object added to the model
	
	private LinearLayout lay_dest_detail;
	private ImageView img_topic_type;
	private ImageButton btn_front;
	private ImageView img_dest_cover;
	private TextView tv_check_name;
	private TextView tv_top_title;
	private TextView tv_is_key_dest;
	private ImageView img_topic_cover;
	private TextView img_topic_title;
	private ImageButton btn_topic_next;
	private RelativeLayout layout_topic_top;
	private RelativeLayout layout_topic_check;
	
	private YWDApplication app;
	private String topicid = "";
	private String mapUrl = "";
	private int center1 = 0;
	private int center2 = 0;
	private int size_height = 0;	
	private int size_width = 0;
	private RelativeLayout layout_top;

	private ImageButton btn_scenic;
	private ImageButton btn_hotel;
	private ImageButton btn_food;
	private ImageButton btn_ent;
	private ImageButton btn_shopping;
	private ImageButton btn_transport;
	private ImageButton btn_life;
	private ImageButton btn_other;
	private static final String DBDIR = Configs.getFiles() + "icons/";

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
	
	private int int_scenic = 1;
	private int int_hotel = 0;
	private int int_food = 0;
	private int int_ent = 0;
	private int int_shopping = 0;
	private int int_transport = 0;
	private int int_life = 0;
	private int int_other = 0;
	/**
	 * Even count means the next tap opens the topic panel, odd means it closes it. The topic list
	 * is fetched only on the first open (count 0).
	 */
	private int check_tese = 0;//特色按钮的点击次数
	private TopicDetail topicDetail;
	private int type = 0;
	private String destid = "";
	private int event_type = 0;
	private String check_type = "scenic";
	
	private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
	private ListAroundTopicAdapter topicAdapter;
	private ArrayList<HashMap<String, Object>> list_dest_childs = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();//区县内是景点
	private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();
	/**
	 * Starts at -1 so the first forward tap lands on index 0 and the first backward tap wraps to
	 * the last index.
	 */
	private int toicp_posit = -1;//专题的位置
	private String dest_id = "";
	private String dest_name = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ywd_address_hand_map);
		// Keeps the display awake only while this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		btn_shangji_map = (Button) findViewById(R.id.btn_shangji_map);
		btn_shangji_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
		// The topic passed on is whichever one the last get_topic request loaded.
		layout_topic_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle setBundle = new Bundle();
				setBundle.putSerializable("topicDetail", topicDetail);
				Intent intent = new Intent(YWDAddressHandMapActivity.this, null);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);

		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		app = (YWDApplication) getApplicationContext();
		getBundle = getIntent().getExtras();
		// Created on the main thread, so its handleMessage runs on the UI thread. It must exist
		// before UIThread starts, because the thread posts to it.
		UIhandler = new UIHandler();
		mapUrl = getBundle.getString("mapUrl");
		center1 = getBundle.getInt("center1");
		center2 = getBundle.getInt("center2");
		size_height = getBundle.getInt("size_height");
		size_width = getBundle.getInt("size_width");
		dest_id = getBundle.getString("dest_id");
		dest_name = getBundle.getString("dest_name");
		btn_tese = (ImageButton) findViewById(R.id.btn_tese);

		// Bundle.getInt returns 0 for a missing key, so an absent topic_count also hides the topic
		// menu.
		if (getBundle.getInt("topic_count") == 0) {
			lin_menu_tese.setVisibility(View.GONE);
		} else {
			lin_menu_tese.setVisibility(View.VISIBLE);
		}
		// This listener reads lay_tese, lay_dest_detail and the category buttons, which are
		// assigned later in onCreate. That works only because a click cannot arrive before
		// onCreate returns.
		btn_tese.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// An open popup is closed and dropped before the panel toggles, so it never stays over
			// the topic list.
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
				// The count is still 0 only on the very first tap, because it is incremented at
				// the end of this handler.
				if(check_tese==0){
					list_topic_around.clear();
						DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
						YWDAPI.Get("/topic/list").setTag("topic_around") 
						.setBelong("bwg")
						.addParam("destid", dest_id)
						.setCallback(YWDAddressHandMapActivity.this)
						.execute();
					// Records that the pending request came from the topic panel. The
					// destination-detail tap uses 1.
					event_type = 2;
				}
			}else{
				btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
				lay_tese.setVisibility(View.GONE);
			}
			
				// Opening or closing the topic panel deselects every category, both in the button
				// images and in the int_ flags.
				btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
				btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
				btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
				btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
				btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
				btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
				btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
				btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
				lay_dest_detail.setVisibility(View.GONE);
				int_scenic = 0;
				int_hotel = 0;
				int_food = 0;
				int_ent = 0;
				int_shopping =0;
				int_transport =0;
				int_life =0;
				int_other =0;
			// Incremented last so the parity tests above see the count from before this tap.
			check_tese += 1;
		}
	});
	btn_front = (ImageButton) findViewById(R.id.btn_front);
	btn_front.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Steps forward and wraps past the end. With 3 topics the positions go 0, 1, 2, 0.
			toicp_posit = toicp_posit+1;
			if(toicp_posit>list_topic_around.size()-1){
				toicp_posit = 0;
				
			}
			
			
			topicid = list_topic_around.get(toicp_posit).get("topicid").toString();
			YWDImage.Create(YWDAddressHandMapActivity.this, list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1,50, false).into(img_topic_cover);
			img_topic_title.setText(list_topic_around.get(toicp_posit).get("title").toString());
			
			String type = list_topic_around.get(toicp_posit).get("type").toString();
			// Only these four type codes change the icons. Any other type keeps the previous
			// images.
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
			
			
			// Moves the list highlight to the topic now shown in the header.
			topicAdapter.setSelectIndex(toicp_posit);
			topicAdapter.notifyDataSetChanged();
		}
	});
	
	btn_topic_next = (ImageButton) findViewById(R.id.btn_topic_next);
	btn_topic_next.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Steps backward and wraps below zero. With 3 topics and a starting position of -1,
			// the first tap goes to 2.
			toicp_posit = toicp_posit-1;
			if(toicp_posit<0){
				
				toicp_posit = list_topic_around.size()-1;
			}
			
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
	lay_dest_detail.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View arg0) {
				// Records that the pending request came from the destination-detail tap.
				event_type = 1;
				DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
				// destid is not dest_id: this fetches the place whose detail box is open, asking
				// for its topic and around_topic fields.
				YWDAPI.Get("/dest").setBelong("bwg").setTag("dest_scenic").addParam("destid", destid).addParam("field", "topic,around_topic").setCallback(YWDAddressHandMapActivity.this).execute();
			
		}
		
	});
	
	initGps();
	
	// Create the model
	nextObjectId = 0;
	model = new MapObjectContainer();
	
	
	
	list_dest_childs = (ArrayList<HashMap<String, Object>>)getIntent().getSerializableExtra("dest_childs");
	// A child whose category array lists several values is added to each matching list, so it can
	// appear under more than one button. Unknown category names are ignored.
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
			e.printStackTrace();
		}
	}
	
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
	btn_hotel.setOnClickListener(this);
	btn_food.setOnClickListener(this);
	btn_ent.setOnClickListener(this);
	btn_shopping.setOnClickListener(this);
	btn_transport.setOnClickListener(this);
	btn_life.setOnClickListener(this);
	btn_other.setOnClickListener(this);
	
	// A category with no places gets no button, so only the populated categories can be chosen.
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
	
	
	bitmap51filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected51.png1");
	bitmap52filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected52.png1");
	bitmap53filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected53.png1");
	bitmap54filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected54.png1");
	bitmap55filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected55.png1");
	bitmap56filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected56.png1");
	bitmap57filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected57.png1");
	bitmap58filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected58.png1");
	
	// The starting state selects scenic: the flag int_scenic = 1, check_type "scenic", and the
	// scenic model loaded below all agree with this image.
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
	// Called with the saved state so the map can restore itself. The listeners are attached and
	// the map is centred only after this and the first model load.
	initMap(savedInstanceState);
	// "51" is the scenic code from the category table above.
	initModel(dest_categorys_scenic,"51");
	
	tv_title.setText(getBundle.getString("name"));
	initMapListeners();
	map.centerMap();
	
	 // The dialog stays up until UIThread finishes getConfig and the handler hides it.
	 DialogFactory.showRequestDialog(YWDAddressHandMapActivity.this);
     thread = new UIThread();
	thread.start();
	
	 
	}
	 UIThread  thread;	
	
private class UIHandler  extends Handler {
	 @Override
	 public void handleMessage(Message msg) {
        super.handleMessage(msg);

        msg.getData();
       
        // Every message from UIThread ends the loading dialog that onCreate opened.
        DialogFactory.hideRequestDialog();
       
    }
}
 private UIHandler UIhandler;
 private class UIThread extends Thread {
    	 @Override
    	 public void run() {
    		 
    		try {
    
    			// Runs off the main thread. The message below is sent whether or not the sleep is
    			// interrupted.
    			getConfig();
				Thread.sleep(1L);
    				
    			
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
}
