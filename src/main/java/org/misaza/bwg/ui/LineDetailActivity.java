/*
 * Shows the destinations of one tour line: it requests the line for the "lineid" extra, turns the
 * response's destination array into row maps, and lists them with a tap-to-select adapter. Network
 * callbacks post message 1 (show the retry panel) or 2 (build the rows) to a handler, and the rows
 * are built inside that handler. The activity binds to NatureService to show a playing animation
 * on the bottom photo button. The bottom buttons open a scanner or one of two map screens that
 * receive the row maps. A receiver registered in onResume and removed in onPause handles media
 * stop and buffering broadcasts.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.belnotro.adapter.MyScrollView;
import com.belnotro.media.NatureService;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListViewLineDestAdapter;
import org.misaza.bwg.com.belnotro.bean.Line;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;

public class LineDetailActivity extends Activity implements MyScrollView.OnScrollListener,YWDAPI.RequestCallback{
	private LinearLayout layout_bottom;
	private ImageButton btn_back,btn_photo;
	public final static String EXTRA_DATA_INDEX="";
	public static final String EXTRA_LINE_CONTENT="line_content";
	private ProgressReceiver progressReceiver;

	/**主窗口滚动view*/
	private ListView lv_line_dest;
	private YWDApplication app;
	/**
	 * Filled by get_line_dest with one map per destination, keyed destid, name, cover, desc,
	 * baidu_lon, baidu_lat, long, x, y, videos, audios and zuijin. The same list is handed to the
	 * adapter and sent as the "line_dest" extra to both map screens.
	 */
	private ArrayList<HashMap<String,Object>> line_dest_data=new ArrayList<HashMap<String,Object>>();
	private int oldPostion=-1;
	private String lineid="";
	private LinearLayout rel_faile;
	private Line line_data;
	private NatureService.NatureBinder natureBinder;
	/**
	 * Holds bindService's return value, so onDestroy unbinds only if binding was accepted.
	 */
	private boolean isBound = false;
	/** 连接到服务 **/
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}


		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			
			// The binder is the first chance to ask the service whether it is playing, so the
			// button's icon is set here as well as in onResume.
			natureBinder = (NatureService.NatureBinder) service;
			if (natureBinder.isPlaying()) {
				
				btn_photo
						.setImageResource(R.drawable.music_playing);

				AnimationDrawable animationDrawable = (AnimationDrawable) btn_photo
						.getDrawable();
				animationDrawable.start();
			} else {
				btn_photo.setImageResource(R.drawable.btn_bottom_scan);
			}
			
		}
	};

	private void connectToNatureService() {
		Intent intent = new Intent(LineDetailActivity.this, NatureService.class);

		isBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	/**
	 * A new receiver is built on every resume because onPause unregisters it each time;
	 * registering once in onCreate would fail on the second pause.
	 */
	private void initReceiver() {
		progressReceiver =new ProgressReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.shiyou.media.STOP");
		intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
		registerReceiver(progressReceiver, intentFilter);
	}
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// Failures go through the handler so the retry panel is shown by the handler rather than
		// directly from the callback.
		handler.sendMessage(handler.obtainMessage(1));
		DialogFactory.hideRequestDialog();
	}


	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only the "get_dest_line" response is handled; a null parse result is treated the same as
		// a network failure and shows the retry panel.
		if(request.getTag()=="get_dest_line"){
			line_data=JSONContents.get_line_detail(json.toString());

			if(line_data!=null){
				handler.sendMessage(handler.obtainMessage(2));
			}else{
				handler.sendMessage(handler.obtainMessage(1));
			}
			DialogFactory.hideRequestDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_line_detail);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		app=((YWDApplication)getApplicationContext());
		btn_back=(ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rel_faile=(LinearLayout)findViewById(R.id.rel_faile);
		rel_faile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//再次获取数据
				rel_faile.setVisibility(View.GONE);
				//获取数据
				DialogFactory.showRequestDialog(LineDetailActivity.this);
				// Tapping the failure panel repeats the onCreate request with the same lineid and
				// the same callback.
				YWDAPI.Get("/dest/line").setTag("get_dest_line").setBelong("bwg").
				addParam("lineid", lineid)
				.setCallback(LineDetailActivity.this)
				.execute();
			}
		});
		layout_bottom=(LinearLayout)findViewById(R.id.layout_bottom);
		layout_bottom.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
		btn_photo=(ImageButton)findViewById(R.id.btn_photo);
		btn_photo.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(LineDetailActivity.this, ZXingCaptureActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
			}
		});
		ImageButton btn_bottom_map=(ImageButton)findViewById(R.id.btn_bottom_map);
		btn_bottom_map.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A map value that is empty or the literal text "null" means no custom map, so the
				// Baidu map screen is opened instead.
				boolean isMapUrl =!(SetContent.getDest_content().getMap().equals(""))&
						!SetContent.getDest_content().getMap().equals("null");
				try {
					if(isMapUrl){
						JSONObject json=new JSONObject(SetContent.getDest_content().getMap());
						String map_path = json.getString("path");
						JSONArray jsonarray;
						int size_height = 0,size_width=0;

						// The "size" value is read as [height, width]; for example [800,600] gives
						// size_height 800 and size_width 600, while "null" or an empty array
						// leaves both at 0.
						if(json.getString("size").equals("null")){
							size_height=0;
							size_width=0;
						}else{
							jsonarray = json.getJSONArray("size");
							if(jsonarray.length()>0){
								size_height=jsonarray.getInt(0);
								size_width=jsonarray.getInt(1);
							}
						}
						

						Bundle bundle=new Bundle();
						Intent intent=new Intent(LineDetailActivity.this,LineHandMapActivity.class);
						bundle.putString("mapUrl", map_path);
						
						bundle.putInt("size_height", size_height);
						bundle.putInt("size_width", size_width);
						bundle.putString("dest_name", SetContent.getDest_content().getName());
						bundle.putString("dest_id", SetContent.getDest_content().getDestid());
						intent.putExtras(bundle);
						intent.putExtra("line_dest", line_dest_data);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}else{
						Intent intent =new Intent(LineDetailActivity.this, LineBaiduMapActivity.class);
						Bundle bundle=new Bundle();
						// The value -1 is passed as "posit" because no single destination is
						// chosen from this button.
						bundle.putInt("posit", -1);
						intent.putExtra("line_dest", line_dest_data);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		lv_line_dest=(ListView)findViewById(R.id.lv_line_dest);
		lineid=getIntent().getStringExtra("lineid");
		//开级获取数据
		DialogFactory.showRequestDialog(this);
		YWDAPI.Get("/dest/line").setTag("get_dest_line").setBelong("bwg").
		addParam("lineid", lineid)
		.setCallback(this)
		.execute();
		connectToNatureService();	
	}
	private void get_line_dest(){
		// Starting min at 1000 means a destination can be marked nearest only within 1000 km.
		// Destinations without coordinates keep distance 10000 and are never chosen.
		double min=1000;
		int mini=-1;
		try {
			JSONArray json=new JSONArray(line_data.getDests());

			// 找出距离当前位置最近的景点
			for(int i=0;i<json.length();i++){
				JSONObject data=(JSONObject)json.opt(i);
				double distance=10000;
				String baidu=data.getString("baidu_lnglat");
				if(!baidu.equals("null")){
					JSONArray jsonarray = new JSONArray(baidu);
					if(jsonarray.length()>0){
						double baidu_lon=Double.valueOf(jsonarray.get(0).toString());
						double baidu_lat=Double.valueOf(jsonarray.get(1).toString());
						LatLng p1 = new LatLng(baidu_lat,
								baidu_lon);
						LatLng p2 = new LatLng(app.getLat(), app.getLon());
						distance =getDistance(p1, p2);
					}
				}
				// Because the test is <=, a later destination wins a tie; with distances 3.0, 2.0
				// and 2.0, mini ends at index 2.
				if(distance<=min){
					mini=i;
					min=distance;
				}
			}
			for(int j=0;j<json.length();j++){
				JSONObject data=(JSONObject)json.opt(j);
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put("destid", data.getString("destid"));
				map.put("name", data.getString("name"));
				map.put("cover", data.getString("cover"));
				map.put("desc", data.getString("desc"));
				// "long" holds the String "10000" when coordinates are missing, but a Double
				// distance in km otherwise, so readers must handle both types.
				if(data.getString("baidu_lnglat").equals("null")){
					map.put("baidu_lon","");
					map.put("baidu_lat", ""); 
					map.put("long", "10000");
					
				}else{
					JSONArray jsonarray = new JSONArray(data.getString("baidu_lnglat"));
					if(jsonarray.length()>0){
						double baidu_lon=Double.valueOf(jsonarray.get(0).toString());
						double baidu_lat=Double.valueOf(jsonarray.get(1).toString());
						map.put("baidu_lon", baidu_lon);
						map.put("baidu_lat", baidu_lat); 
						LatLng p1 = new LatLng(baidu_lat,
								baidu_lon);
						LatLng p2 = new LatLng(app.getLat(), app.getLon());
						map.put("long", getDistance(p1, p2));
					}
				}
				
				
				// The "xy" pair is stored as Strings, or as empty Strings when the value is
				// "null".
				if(data.getString("xy").equals("null")){
					map.put("x", ""); 
					map.put("y", ""); 
				}else{
					JSONArray json_xy = new JSONArray(data.getString("xy"));
					if(json_xy.length()>0){
						map.put("x", json_xy.get(0).toString()); 
						map.put("y", json_xy.get(1).toString()); 
					}
				}
				map.put("videos", data.getString("videos"));
				map.put("audios", data.getString("audios")); 
				if(mini==j){
					
					map.put("zuijin", "true");
				}else{
					map.put("zuijin", "false");
				}
				line_dest_data.add(map);
			}

			// The adapter is created only when at least one row was built. A JSONException
			// anywhere above jumps past this point, so no list is shown, even though rows added
			// before the error remain in line_dest_data.
			if(line_dest_data.size()>0){
				list_line();
			}
		} catch (JSONException e) {
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		initReceiver();
		// resumedBefore skips the refresh on the first resume, when no adapter exists yet. On later
		// returns the rows are redrawn.
		if(resumedBefore && lineDestAdapter!=null){
			lineDestAdapter.notifyDataSetChanged();
		}
		resumedBefore=true;
		// natureBinder stays null until the service connects, so on the first resume the icon is
		// set only by onServiceConnected.
		if(natureBinder!=null){
			if(natureBinder.isPlaying()){
				app.setIsPlayMusic(true);
				btn_photo.setImageResource(R.drawable.music_playing);
				AnimationDrawable animationDrawable = (AnimationDrawable) btn_photo.getDrawable();
				animationDrawable.start(); 
			}else{
				app.setIsPlayMusic(false);
				btn_photo.setImageResource(R.drawable.btn_bottom_scan);
			}
			// The service is told the activity is visible again after the play flag and icon are
			// brought into line with its state.
			natureBinder.notifyActivity();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// This unregister is the pair of the registration in onResume.
		this.unregisterReceiver(progressReceiver);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// isBound records whether bindService succeeded, so unbinding happens only after a bind.
		if(isBound){
			unbindService(serviceConnection);
		}
		// The adapter exists only if a successful response produced rows, so it is cleaned up only
		// in that case.
		if(lineDestAdapter!=null){
			lineDestAdapter.onDestroy();
		}
	}
	private ListViewLineDestAdapter lineDestAdapter;
	private int select_index=0;
	/**
	 * Message 1 shows the retry panel. Message 2 hides it and builds the rows from line_data,
	 * which OnSuccess sets before sending 2.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1:
				rel_faile.setVisibility(View.VISIBLE);
				break;
			case 2:
				rel_faile.setVisibility(View.GONE);
				get_line_dest();
				break;
			}
		}
	};
	private void list_line(){
		// Each new adapter starts with no row selected.
		select_index=-1;
		lineDestAdapter=new ListViewLineDestAdapter(LineDetailActivity.this, line_dest_data,line_data, btn_photo);
		lv_line_dest.setAdapter(lineDestAdapter);
		lv_line_dest.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the selected row clears the selection; for example, tapping row 2
				// selects it, and tapping row 2 again sets both indexes back to -1.
				if(select_index==position){
					lineDestAdapter.setSelectIndex(-1);

					lineDestAdapter.notifyDataSetChanged();
					select_index=-1;
				}else{
					select_index=position;

					lineDestAdapter.setSelectIndex(position);
					lineDestAdapter.notifyDataSetChanged();
				}
			}

		});
	}
	private boolean resumedBefore=false;
	/**
	 * 计算经纬度距离（公里）
	 */
	public double getDistance(LatLng p1, LatLng p2) {
		double radLat1 = 0.017453292519943295 * p1.latitude;
		double radLat2 = 0.017453292519943295 * p2.latitude;
		double radLon1 = 0.017453292519943295 * p1.longitude;
		double radLon2 = 0.017453292519943295 * p2.longitude;
		double EARTH_RADIUS = 6371.0;
		// Computes the great-circle distance with the spherical law of cosines, after converting
		// degrees to radians (π/180). Math.min caps rounding error above 1.0, which would make
		// acos return NaN for identical points; identical points give acos(1) = 0. One degree of
		// longitude on the equator gives about 0.01745 × 6371 ≈ 111.2 km.
		return Math.acos(Math.min(1.0, Math.sin(radLat1) * Math.sin(radLat2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLon2 - radLon1)))
				* EARTH_RADIUS;
	}
	@Override
	public void onScroll(int scrollY) {
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The isbacks flag is consumed here: the first start that sees it set clears it and closes
		// this screen.
		if(app.isIsbacks()){
			app.setIsbacks(false);
			finish();
		}
	}
	class ProgressReceiver extends BroadcastReceiver {   
        
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction(); 
			// On a stop broadcast the player is paused through the bound service, and the shared
			// music name and play flag are cleared before the button returns to the scan icon.
			if("com.shiyou.media.STOP".equals(action)){
				natureBinder.pausePlay();
				app.setMusic_name("");
				app.setIsPlayMusic(false);
				btn_photo.setImageResource(R.drawable.btn_bottom_scan);
			}else if("com.shiyou.media.UPDATE_SECONDARYPROGRESS".equals(action)){
				// The request dialog is hidden once the broadcast's progress extra exceeds 10;
				// smaller values or a missing extra (read as 0) keep it shown.
				if (intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0)>10) {
					DialogFactory.hideRequestDialog();
				}
			}
		}  
	}  
}
