/*
 * Shows a route's stops as numbered markers on a Baidu map and keeps one stop selected, with its
 * name, number, audio list, video strip, intro screen and detail screen. onCreate reads the stop
 * list from the intent and picks the starting stop. initOverlay then draws one marker per stop,
 * and initMap draws the starting stop's marker in its selected form. Marker taps and the
 * previous/next arrows move the selection. Each move restores the old marker's icon, draws the new
 * one as selected, reloads media through initView and pans the map with center2destLoc. The
 * indexes position and last_mark, the marker chexk_marker and the list listMarker all refer to
 * positions in line_dest_data. Visited stops are kept as a history list in the application object,
 * and audio playback goes through the binder of a bound NatureService.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.belnotro.adapter.HorizontalListView;
import com.belnotro.media.MusicInfo;
import com.belnotro.media.NatureService;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.bwg.com.belnotro.adapter.HorizontalListViewAudioBigAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListViewMusicAdapter;
import org.misaza.bwg.com.belnotro.bean.Audios;
import org.misaza.bwg.com.belnotro.bean.LineLishi;
import org.misaza.bwg.com.belnotro.bean.Videos;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import com.belnotro.util.DensityUtils;

public class LineBaiduMapActivity extends Activity implements YWDAPI.RequestCallback {
    /**
     * Intent extra key for the stop list, read in onCreate as a serializable ArrayList of
     * HashMaps. The code reads the keys destid, name, desc, long, baidu_lat, baidu_lon, audios and
     * videos from each map, so every entry needs all of them, with values whose toString() parses
     * where a number is expected.
     */
    public static final String EXTRA_LINE_DEST = "line_dest";
    // 定位相关
	LocationClient mLocClient;
	/**
	 * Recreated on every setMusicAdapter call. Other handlers call notifyDataSetChanged on it
	 * after changing playback, so it must have been built before any of them runs.
	 */
	private ListViewMusicAdapter MusicAdapter;
    BitmapDescriptor mCurrentMarker;
    /**
     * Shared scratch descriptor. Every icon rebuild in this class assigns it and passes it
     * straight to Marker.setIcon, so its value only means something right after such an
     * assignment.
     */
    private BitmapDescriptor bdA1;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    /**
     * Stays null until onServiceConnected delivers the binder. The listen, audio-list, video and
     * broadcast handlers call it without a null check.
     */
    private NatureService.NatureBinder natureBinder;
    /**
     * True when bindService accepted the request in connectToNatureService. onDestroy reads it to
     * decide whether there is a binding to undo.
     */
    private boolean isBound = false;
    private HorizontalListViewAudioBigAdapter hListViewVideoAdapter;

	private ImageButton btn_hand_map,btn_scan;
	private ImageButton btn_ting,btn_kan,btn_du,btn_more;
	private CheckBox btn_my_loc;
	/**
	 * Index into line_dest_data of the selected stop. It starts from the "posit" extra; -1 means
	 * the stop is picked by the scan in onCreate, and 0 is the fallback.
	 */
	private int position;
	/**
	 * Running minimum of the stops' "long" values during the onCreate scan. Seeding it with 1000
	 * means an entry whose value is above 1000 is only taken once a smaller value has been seen
	 * before it, and never as the first match.
	 */
	double longs=1000;

    private YWDApplication app;
    private ImageView img_bg;
    private ListView lv_music;
    private TextView tv_num;
    private TextView tv_dest_name;
    private TextView tv_number;
    private TextView tv_name;

	private LinearLayout lay_other;
	private RelativeLayout rel_looked ;

    private HorizontalListView hListViewVideo;
	private String destid;

    /**
     * Target coordinates for center2destLoc. Every caller writes both fields first, from the
     * selected stop's baidu_lat/baidu_lon or from the checkbox handler.
     */
    private double myLat1;
	private double myLon1;

    private float xDistance;
    private float xLast;
    private float yLast;

    private MyLocationConfiguration.LocationMode mCurrentMode;
    private boolean isFirstLoc = false;
    private Bundle getBundle;
    private int paly_progress=0;
    /**
     * Tap counters for the listen and watch buttons. Parity decides whether a tap opens or closes
     * a panel. Each button zeroes the other's counter, and every change of stop zeroes both.
     */
    private int listen_taps=0;
    private int watch_taps=0;
    /**
     * Index of the stop whose marker currently shows the selected icon. It is -1 until initMap
     * runs, and after that it always equals position once a selection change finishes.
     */
    private int last_mark=-1;
    /**
     * Marker paired with last_mark. It is null before the first selection, so the code that
     * restores the previous marker's icon is skipped on that first call.
     */
    private Marker chexk_marker=null;
    /**
     * Index of the last stop holding the smallest "long" value in the onCreate scan, or -1 if none
     * qualified. Marker icons for this index show the img_nearby badge.
     */
    private int isnearby=-1;
    private int last_check_id=-1;
    private int posi=-1;
	private InfoWindow mInfoWindow;
	private YWDScenic scenic_main_contents;

    private ImageView img_cover;
    private RelativeLayout layout_next ,layout_front;

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts only reach it while the
     * activity is in the foreground.
     */
    private ProgressReceiver progressReceiver;

    public MyLocationListenner myListener = new MyLocationListenner();


    /**
     * Receives the NatureService binder asynchronously after bindService. Once connected, it makes
     * btn_scan show an animated playing icon when something is already playing. The disconnect
     * callback leaves natureBinder as it was.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            natureBinder = (NatureService.NatureBinder) service;
            // 正在播放时显示播放动画
            if (natureBinder.isPlaying()) {
                btn_scan.setImageResource(R.drawable.music_playing);
                // The cast only holds because music_playing is an animation drawable. start() is
                // needed because an AnimationDrawable set as an image does not run by itself. The
                // same three steps repeat wherever playback starts.
                AnimationDrawable animationDrawable = (AnimationDrawable)btn_scan.getDrawable();
                animationDrawable.start();
            } else {
                btn_scan.setImageResource(R.drawable.btn_bottom_scan);
            }
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. bindService returns false when
     * the system cannot bind, and that result is stored in isBound.
     */
    private void connectToNatureService() {
        Intent intent = new Intent(this, NatureService.class);
        isBound = bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Builds a fresh receiver for the two media actions on each call. This relies on onPause
     * unregistering the previous one, so that only one registration is live at a time.
     */
    private void initReceiver() {
        // 注册广播接收器
        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.shiyou.media.STOP");
        intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
        registerReceiver(progressReceiver, intentFilter);
    }

    /**
     * Builds the whole screen. It wires all the buttons, then reads and scans the stop list. After
     * that it sets up the map and location client, draws the markers, selects the starting stop
     * and attaches the marker and arrow handlers. The order matters: initOverlay needs
     * line_dest_data and isnearby, initMap needs listMarker, and the final initView and visibility
     * checks need position to be settled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView; Android throws if it is
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_line_map);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕不弥散
		app = (YWDApplication)getApplicationContext();
		getBundle = getIntent().getExtras();
		// Bundle.getInt yields 0 when "posit" is absent. A caller passes -1 to have the
		// nearest-stop scan below choose the stop.
		position = getBundle.getInt("posit");
        last_check_id=position;
		lay_other = (LinearLayout) findViewById(R.id.lay_other);
		rel_looked = (RelativeLayout) findViewById(R.id.rel_looked);

        hListViewVideo = (HorizontalListView)findViewById(R.id.horizon_listview_audio);
		lv_music = (ListView) findViewById(R.id.lv_music);
         layout_front = (RelativeLayout)findViewById(R.id.layout_front);
        layout_next = (RelativeLayout) findViewById(R.id.layout_next);
        tv_number = (TextView)findViewById(R.id.tv_number);
        tv_dest_name = (TextView)findViewById(R.id.tv_dest_name);
        img_cover = (ImageView)findViewById(R.id.img_cover);
		btn_hand_map = (ImageButton) findViewById(R.id.btn_hand_map);
        // This tint marks the active button. The other tint, used on btn_ting and btn_kan, marks
        // an idle one.
        btn_hand_map.setColorFilter(0xffb33e3e);
		btn_hand_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Leaves the selected index and a flag in the application object before finishing,
                // so both outlive this activity.
                app.setCheck_id(position);
                app.setIsFromBaiduMap(true);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});
		btn_ting = (ImageButton) findViewById(R.id.btn_ting);
		btn_ting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                watch_taps=0;
                // listen_taps counts taps: an even count opens the audio panel and an odd
                // count closes it. Tapping the watch button or changing stops resets it to 0, so
                // the next tap here opens the panel.
                if (listen_taps%2==0){
                    lay_other.setVisibility(View.VISIBLE);
                    hListViewVideo.setVisibility(View.GONE);
                    lv_music.setVisibility(View.VISIBLE);

                    btn_ting.setColorFilter(0xffb33e3e);
                    btn_kan.setColorFilter(0xffa3a3a3);
                    setMusicAdapter();

                    // Adds the current stop to the visited history unless its destid is already
                    // there. The scan compares destids one by one. For example, with history [A,
                    // B] and current B, "is" becomes true and nothing is added. The same block
                    // runs in every handler that opens the stop's content.
                    LineLishi line_lishi = new LineLishi(line_dest_data.get(position).get("destid").toString());
                    ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
                    boolean is = false;
                    for (int i=0;i<array_line_lishi.size();i++){
                        if (line_lishi.getDestid().equals(array_line_lishi.get(i).getDestid())){
                            is=true;
                        }
                    }
                    if (is==false) {
                        array_line_lishi.add(line_lishi);
                        app.setLine_lishi(array_line_lishi);
                    }

                    tv_dest_name.setTextColor(0xffa2a2a2);
                    img_cover.setImageResource(R.drawable.img_line_dest_checked);
                    rel_looked.setVisibility(View.VISIBLE);
                    // btn_ting is made INVISIBLE whenever musicList is empty, and invisible views
                    // take no clicks, so index 0 exists here. If the first track is the one the
                    // app remembers, it is resumed when paused and left alone when already
                    // playing. Any other title starts the first track from offset 0 and is
                    // recorded as the current name.
                    if (musicList.get(0).getTitle().equals(app.getMusic_name())) {
                        if (natureBinder.isPlaying()){
                        }else {
                            natureBinder.toStart();
                            app.setIsPlayMusic(true);
                        }
                    } else {
                        app.setIsPlayMusic(true);
                        natureBinder.startPlay(0,musicList.get(0));
                        app.setMusic_name(musicList.get(0).getTitle());
                    }
                    btn_scan.setImageResource(R.drawable.music_playing);
                    AnimationDrawable animationDrawable = (AnimationDrawable)btn_scan.getDrawable();
                    animationDrawable.start();
                    MusicAdapter.notifyDataSetChanged();
                }else {
                    btn_ting.setColorFilter(0xffa3a3a3);

                    lay_other.setVisibility(View.GONE);
                    lv_music.setVisibility(View.GONE);
                }
                listen_taps++;
			}
		});
		// The button with id btn_photo does two jobs. A tap opens the scanner screen, and its
		// image doubles as the playback indicator that other code switches between the static and
		// the animated drawable.
		btn_scan = (ImageButton) findViewById(R.id.btn_photo);
		btn_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LineBaiduMapActivity.this,ZXingCaptureActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
			}
		});
		ImageButton btn_bottom_map = (ImageButton) findViewById(R.id.btn_bottom_map);
		btn_bottom_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Sets the bottom-back flag in the application object before closing, so it
                // outlives this activity.
                app.setIsBottomBack(true);
                finish();
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
			}
		});

        // Binding is asynchronous: natureBinder becomes usable only when onServiceConnected runs
        // later on the main thread, not when this call returns.
        connectToNatureService();
		btn_my_loc = (CheckBox) findViewById(R.id.btn_my_loc);

		// Checking pans to the coordinates stored in the application object, not the fixes
		// MyLocationListenner receives. Unchecking reloads the selected stop's coordinates into
		// myLat1/myLon1 and pans back to it.
		btn_my_loc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (btn_my_loc.isChecked()){
                    LatLng ll = new LatLng(app.getLat(), app.getLon());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                }else{
                    myLon1 = Double.valueOf(line_dest_data.get(position).get("baidu_lon").toString());
                    myLat1 = Double.valueOf(line_dest_data.get(position).get("baidu_lat").toString());
                    center2destLoc();
                }
            }
        });

		btn_kan = (ImageButton) findViewById(R.id.btn_kan);
		btn_kan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                listen_taps=0;
                // Same even/odd toggle as listen_taps, applied to the video strip.
                if (watch_taps%2==0){
                    hListViewVideo.setVisibility(View.VISIBLE);
                    lay_other.setVisibility(View.VISIBLE);
                    lv_music.setVisibility(View.GONE);
                    btn_ting.setColorFilter(0xffa3a3a3);
                    btn_kan.setColorFilter(0xffb33e3e);
                    initVideo();
                }else {
                    btn_ting.setColorFilter(0xffa3a3a3);
                    btn_kan.setColorFilter(0xffa3a3a3);
                    lay_other.setVisibility(View.GONE);
                    hListViewVideo.setVisibility(View.GONE);
                }
                watch_taps++;
			}
		});

		// Marks the stop visited and shows it as checked, then opens the intro screen with only
		// the stop's "desc" text.
		btn_du = (ImageButton) findViewById(R.id.btn_du);
		btn_du.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                LineLishi line_lishi = new LineLishi(line_dest_data.get(position).get("destid").toString());
                ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
                boolean is = false;
                for (int i=0;i<array_line_lishi.size();i++){
                    if (line_lishi.getDestid().equals(array_line_lishi.get(i).getDestid())){
                        is=true;
                    }
                }
                if (is==false) {
                    array_line_lishi.add(line_lishi);
                    app.setLine_lishi(array_line_lishi);
                }
                rel_looked.setVisibility(View.VISIBLE);
                tv_dest_name.setTextColor(0xffa2a2a2);
                img_cover.setImageResource(R.drawable.img_line_dest_checked);

                Bundle setBundle = new Bundle();
                setBundle.putString("desc", line_dest_data.get(position).get("desc").toString());
                Intent intent = new Intent(LineBaiduMapActivity.this,LineDestIntroActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
			}
		});

        // Marks the stop visited, stores its destid, and opens the detail screen with dest_id,
        // dest_name and type "scenic". The marker handler sends the same extras when the already
        // selected marker is tapped again.
        btn_more = (ImageButton)findViewById(R.id.btn_more);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LineLishi line_lishi = new LineLishi(line_dest_data.get(position).get("destid").toString());
                ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
                boolean is = false;
                for (int i=0;i<array_line_lishi.size();i++){
                    if (line_lishi.getDestid().equals(array_line_lishi.get(i).getDestid())){
                        is=true;
                    }
                }
                if (is==false) {
                    array_line_lishi.add(line_lishi);
                    app.setLine_lishi(array_line_lishi);
                }
                rel_looked.setVisibility(View.VISIBLE);
                tv_dest_name.setTextColor(0xffa2a2a2);
                img_cover.setImageResource(R.drawable.img_line_dest_checked);

                destid = line_dest_data.get(position).get("destid").toString();
                Bundle setBundle = new Bundle();
                setBundle.putString("dest_id", destid);
                setBundle.putString("dest_name", line_dest_data.get(position).get("name").toString());
                setBundle.putString("type", "scenic");
                Intent intent = new Intent(LineBaiduMapActivity.this,TestMainActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the back flag in the application object, then finishes without the fade
                // used by the other exits.
                app.setIsbacks(true);
                finish();
            }
        });

		// Replaces the empty list the field started with. Every index used from here on, including
		// position, refers to this list, so it must hold at least one entry.
		line_dest_data = (ArrayList<HashMap<String, Object>>) (getIntent().getSerializableExtra(EXTRA_LINE_DEST));
                
        // Nearest-stop scan. A value at or below the running minimum updates longs and isnearby,
        // and position is taken only on the first match, when it is still -1. Example with values
        // 300, 120, 500, 120 and posit -1: i=0 gives longs=300, position=0, isnearby=0; i=1 gives
        // longs=120, isnearby=1; i=2 is skipped; i=3 ties at 120, so isnearby=3. The result is
        // position 0 and isnearby 3.
        for (int i=0;i<line_dest_data.size();i++){
            double long1 = Double.valueOf(line_dest_data.get(i).get("long").toString());
            if(long1<=longs){
                longs=long1;
                if (position==-1){
                    position=i;
                    last_check_id=position;
                }
                isnearby=i;
            }
        }
        // Reached when posit was -1 and no value qualified, for example when every entry is above
        // 1000; the first stop is then selected.
        if (position==-1){
            position=0;
            last_check_id=position;
        }
        boolean is = false;
        ArrayList<LineLishi> lishi = app.getLine_lishi();
        for (int i=0;i<lishi.size();i++){
            if (line_dest_data.get(position).get("destid").toString().equals(lishi.get(i).getDestid())){
                is=true;
            }
        }
        // A visited stop shows the grey checked style; otherwise position%5 cycles through five
        // colour and cover pairs. Example: position 7 gives 7%5=2, so the third pair
        // (img_line_dest3). The same ladder repeats in every selection path.
        if (is==true){
            rel_looked.setVisibility(View.VISIBLE);
            tv_dest_name.setTextColor(0xffa2a2a2);
            img_cover.setImageResource(R.drawable.img_line_dest_checked);
        }else {
            if (position%5==0){
                tv_dest_name.setTextColor(0xff40a5d4);
                img_cover.setImageResource(R.drawable.img_line_dest1);
            }else if (position%5==1){
                tv_dest_name.setTextColor(0xff3ecbc5);
                img_cover.setImageResource(R.drawable.img_line_dest2);
            }else if (position%5==2){
                tv_dest_name.setTextColor(0xfffc8f49);
                img_cover.setImageResource(R.drawable.img_line_dest3);
            }else if (position%5==3){
                tv_dest_name.setTextColor(0xffce55cf);
                img_cover.setImageResource(R.drawable.img_line_dest4);
            }else if (position%5==4){
                tv_dest_name.setTextColor(0xff98c359);
                img_cover.setImageResource(R.drawable.img_line_dest5);
            }
        }
        tv_dest_name.setText(line_dest_data.get(position).get("name").toString());

        // The last stop has no next, so the arrow is removed. tv_number shows the 1-based index,
        // so position 0 is displayed as "1".
        if (position+1==line_dest_data.size()) layout_next.setVisibility(View.GONE);
        tv_number.setText(""+(position+1));

		mMapView = (MapView) findViewById(R.id.bmapView);
	    mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        // Turns off the tilt gesture, so the map stays top-down.
        mUiSettings.setOverlookingGesturesEnabled(false);
		LatLng cenpt = new LatLng(Double.valueOf(line_dest_data.get(position).get("baidu_lat").toString()),Double.valueOf(line_dest_data.get(position).get("baidu_lon").toString()));
	    // Opens centred on the starting stop at zoom level 20, before any location fix arrives.
	    MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(20).build();

		mMapView.showZoomControls(false);
		
	    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
	            .newMapStatus(mMapStatus);
	    //改变地图状态
	    mBaiduMap.setMapStatus(mMapStatusUpdate);

        // 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
    	mLocClient = new LocationClient(this);
    	// The client is only configured here. It is started in onResume and stopped in onPause and
    	// onDestroy, so fixes arrive only while the activity is in the foreground.
    	mLocClient.registerLocationListener(myListener);
    	LocationClientOption option = new LocationClientOption();
    	option.setOpenGps(true);// 打开gps
    	// Requests fixes in bd09ll coordinates, the same system the map and the stops'
    	// baidu_lat/baidu_lon values are drawn in.
    	option.setCoorType("bd09ll"); // 设置坐标类型
    	// A scan span of 1000 ms asks for about one fix per second while the client runs.
    	option.setScanSpan(1000);
    	mLocClient.setLocOption(option);

        // Must run before initMap, which looks up listMarker.get(position). It also needs isnearby
        // from the scan above to draw the nearby badge.
        initOverlay();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            public boolean onMarkerClick(final Marker marker) {
                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.drawable.popups);
                for (int i = 0; i < listMarker.size(); i++) {
                    btn_ting.setImageResource(R.drawable.icon_line_ting);
                    btn_kan.setImageResource(R.drawable.icon_line_kan);
                    if (marker.getTitle().equals(listMarker.get(i).getTitle())) {

                        // Any tap on a marker resets both panel toggles, so the next listen or
                        // watch tap opens its panel.
                        listen_taps=0;
                        watch_taps=0;
                        if (chexk_marker!=null){
                            // Same marker as the current selection: the stop is marked visited and
                            // the detail screen opens. The break skips the rest of the selection
                            // code, so position and icons stay unchanged.
                            if (chexk_marker==marker){

                                LineLishi line_lishi = new LineLishi(line_dest_data.get(position).get("destid").toString());
                                ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
                                boolean is = false;
                                for (int ii=0;ii<array_line_lishi.size();ii++){
                                    if (line_lishi.getDestid().equals(array_line_lishi.get(ii).getDestid())){
                                        is=true;
                                    }
                                }
                                if (is==false) {
                                    array_line_lishi.add(line_lishi);
                                    app.setLine_lishi(array_line_lishi);
                                }
                                rel_looked.setVisibility(View.VISIBLE);
                                tv_dest_name.setTextColor(0xffa2a2a2);
                                img_cover.setImageResource(R.drawable.img_line_dest_checked);

                                destid = line_dest_data.get(position).get("destid").toString();
                                Bundle setBundle = new Bundle();
                                setBundle.putString("dest_id", destid);
                                setBundle.putString("dest_name", line_dest_data.get(position).get("name").toString());
                                setBundle.putString("type", "scenic");
                                Intent intent = new Intent(LineBaiduMapActivity.this,TestMainActivity.class);
                                intent.putExtras(setBundle);
                                startActivity(intent);
                                break;
                            }
                            // Redraws the previously selected marker in its unselected form. The
                            // name label is hidden, the first and last stops keep their start and
                            // end art, and middle stops show their number with the visited or
                            // plain background from the history check.
                            boolean is = false;
                            ArrayList<LineLishi> lishi = app.getLine_lishi();
                            for (int j=0;j<lishi.size();j++){
                                if (line_dest_data.get(last_mark).get("destid").toString().equals(lishi.get(j).getDestid())){
                                    is=true;
                                }
                            }
                            View customView = getLayoutInflater().inflate(R.layout.map_icon, null, false);
                            TextView tv_num = (TextView) customView.findViewById(R.id.tv_num);
                            ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                            ImageView img_nearby = (ImageView) customView.findViewById(R.id.img_nearby);
                            TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
                            tv_name.setVisibility(View.GONE);
                            // Keeps the nearby badge on the old marker if it was the nearest stop,
                            // because the new icon replaces the whole image.
                            if (isnearby==last_mark){
                                img_nearby.setVisibility(View.VISIBLE);
                            }
                            if (last_mark == line_dest_data.size()-1){
                                img_bg.setImageResource(R.drawable.line_map_end);
                                bdA1 = BitmapDescriptorFactory.fromView(customView);
                            }else if(last_mark ==0){
                                img_bg.setImageResource(R.drawable.line_map_start);
                                bdA1 = BitmapDescriptorFactory.fromView(customView);
                            }else{
                                tv_num.setText("" + (last_mark + 1));
                                if (is){
                                    img_bg.setImageResource(R.drawable.line_map_dest_visit);
                                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                                }else {
                                    img_bg.setImageResource(R.drawable.line_map_dest);
                                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                                }
                            }
                            chexk_marker.setIcon(bdA1);
                        }
                        // Records the tapped marker as the selection before the stop index is used
                        // below, so later restores know which icon to put back.
                        last_mark=i;
                        chexk_marker= marker;

                        button.setText(line_dest_data.get(i).get("name").toString());
                        button.setTextColor(0xffffffff);
                        button.setTextSize(12);
                        lay_other.setVisibility(View.GONE);

                        position = i;
                        last_check_id = position;
                        // Reloads musicList and list_video for the new stop, so the visibility
                        // checks right after reflect its media and not the previous stop's.
                        initView();
                        if (musicList.size() > 0) {
                            btn_ting.setVisibility(View.VISIBLE);
                        } else {
                            btn_ting.setVisibility(View.INVISIBLE);
                        }
                        if (list_video.size() > 0) {
                            btn_kan.setVisibility(View.VISIBLE);
                        } else {
                            btn_kan.setVisibility(View.GONE);
                        }
                        boolean is = false;
                        ArrayList<LineLishi> lishi = app.getLine_lishi();
                        for (int j=0;j<lishi.size();j++){
                            if (line_dest_data.get(position).get("destid").toString().equals(lishi.get(j).getDestid())){
                                is=true;
                            }
                        }
                        if (is==true){
                            rel_looked.setVisibility(View.VISIBLE);
                            tv_dest_name.setTextColor(0xffa2a2a2);
                            img_cover.setImageResource(R.drawable.img_line_dest_checked);
                        }else {
                            if (position%5==0){
                                tv_dest_name.setTextColor(0xff40a5d4);
                                img_cover.setImageResource(R.drawable.img_line_dest1);
                            }else if (position%5==1){
                                tv_dest_name.setTextColor(0xff3ecbc5);
                                img_cover.setImageResource(R.drawable.img_line_dest2);
                            }else if (position%5==2){
                                tv_dest_name.setTextColor(0xfffc8f49);
                                img_cover.setImageResource(R.drawable.img_line_dest3);
                            }else if (position%5==3){
                                tv_dest_name.setTextColor(0xffce55cf);
                                img_cover.setImageResource(R.drawable.img_line_dest4);
                            }else if (position%5==4){
                                tv_dest_name.setTextColor(0xff98c359);
                                img_cover.setImageResource(R.drawable.img_line_dest5);
                            }
                        }
                        tv_dest_name.setText(line_dest_data.get(position).get("name").toString());
                        tv_number.setText((position+1)+"");
                        // The previous arrow is hidden at the first stop and the next arrow at the
                        // last one. INVISIBLE arrows take no clicks, which keeps the arrow
                        // handlers' position arithmetic inside the list.
                        if (position==0){
                            layout_front.setVisibility(View.INVISIBLE);
                            layout_next.setVisibility(View.VISIBLE);
                        }else {
                            layout_front.setVisibility(View.VISIBLE);
                            layout_next.setVisibility(View.VISIBLE);
                        }
                        if (position==line_dest_data.size()-1){
                            layout_next.setVisibility(View.INVISIBLE);
                        }else {
                            layout_next.setVisibility(View.VISIBLE);
                        }
						// Loads the new stop's coordinates for the pan at the end of this branch.
						myLon1 = Double.valueOf(line_dest_data.get(position).get("baidu_lon").toString());
						myLat1 = Double.valueOf(line_dest_data.get(position).get("baidu_lat").toString());

                        // Builds the selected icon for the new marker, this time with its name
                        // label. map_icon is inflated fresh each time because fromView snapshots
                        // the view into a bitmap.
                        View customView = getLayoutInflater().inflate(R.layout.map_icon, null, false);
                        TextView tv_num = (TextView) customView.findViewById(R.id.tv_num);
                        ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                        ImageView img_nearby = (ImageView) customView.findViewById(R.id.img_nearby);
                        TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
                        tv_name.setVisibility(View.VISIBLE);
                        // last_mark was already set to i above, so this tests whether the newly
                        // selected stop is the nearest one.
                        if (isnearby==last_mark){
                            img_nearby.setVisibility(View.VISIBLE);
                        }
                        tv_name.setText(line_dest_data.get(position).get("name").toString());
                        if (i == line_dest_data.size()-1){
                            img_bg.setImageResource(R.drawable.line_map_end);
                            bdA1 = BitmapDescriptorFactory.fromView(customView);
                        }else if(i==0){
                            img_bg.setImageResource(R.drawable.line_map_start);
                            bdA1 = BitmapDescriptorFactory.fromView(customView);
                        }else{
                            tv_num.setText("" + (i + 1));
                            if (is){
                                img_bg.setImageResource(R.drawable.line_map_dest_visit);
                                bdA1 = BitmapDescriptorFactory.fromView(customView);
                            }else {
                                img_bg.setImageResource(R.drawable.line_map_dest_selected);
                                bdA1 = BitmapDescriptorFactory.fromView(customView);
                            }
                        }
                        marker.setIcon(bdA1);
                        center2destLoc();
                    }
                }
                // Returning true consumes the tap, so the map does not also run its own default
                // marker handling.
                return true;
            }
        });

			// Draws the starting stop as selected and pans to it. On this first call chexk_marker
			// is null, so there is no previous icon to restore.
			initMap();
		if(position==0){
			layout_front.setVisibility(View.INVISIBLE);
		}else {
			layout_front.setVisibility(View.VISIBLE);
		}

        // Steps back one stop. The arrow is INVISIBLE at position 0 and takes no clicks there, so
        // position never drops below 0. The steps match the marker handler: restore the old icon,
        // select the new marker, reload media, restyle the header and pan.
        layout_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen_taps=0;
                watch_taps=0;
                lay_other.setVisibility(View.GONE);
                position-=1;
                last_check_id = position;
                // Uses last_mark, the index before the decrement, to rebuild the old marker's
                // unselected icon.
                if (chexk_marker!=null){
                    boolean is = false;
                    ArrayList<LineLishi> lishi = app.getLine_lishi();
                    for (int j=0;j<lishi.size();j++){
                        if (line_dest_data.get(last_mark).get("destid").toString().equals(lishi.get(j).getDestid())){
                            is=true;
                        }
                    }
                    View customView = getLayoutInflater().inflate(R.layout.map_icon, null, false);
                    TextView tv_num = (TextView) customView.findViewById(R.id.tv_num);
                    ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                    ImageView img_nearby = (ImageView) customView.findViewById(R.id.img_nearby);
                    TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
                    tv_name.setVisibility(View.GONE);
                    if (isnearby==last_mark){
                        img_nearby.setVisibility(View.VISIBLE);
                    }
                    if (last_mark == line_dest_data.size()-1){
                        img_bg.setImageResource(R.drawable.line_map_end);
                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                    }else if(last_mark ==0){
                        img_bg.setImageResource(R.drawable.line_map_start);
                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                    }else{
                        tv_num.setText("" + (last_mark + 1));
                        if (is){
                            img_bg.setImageResource(R.drawable.line_map_dest_visit);
                            bdA1 = BitmapDescriptorFactory.fromView(customView);
                        }else {
                            img_bg.setImageResource(R.drawable.line_map_dest);
                            bdA1 = BitmapDescriptorFactory.fromView(customView);
                        }
                    }
                    chexk_marker.setIcon(bdA1);
                }
                // listMarker is indexed in stop order, so the new selection's marker is read from
                // it directly and no title lookup is needed.
                last_mark=position;
                chexk_marker= listMarker.get(position);
                initView();

                btn_ting.setImageResource(R.drawable.icon_line_ting);
                btn_kan.setImageResource(R.drawable.icon_line_kan);
                if (musicList.size() > 0) {
                    btn_ting.setVisibility(View.VISIBLE);
                } else {
                    btn_ting.setVisibility(View.INVISIBLE);
                }
                if (list_video.size() > 0) {
                    btn_kan.setVisibility(View.VISIBLE);
                } else {
                    btn_kan.setVisibility(View.GONE);
                }
                boolean is = false;
                ArrayList<LineLishi> lishi = app.getLine_lishi();
                for (int j=0;j<lishi.size();j++){
                    if (line_dest_data.get(position).get("destid").toString().equals(lishi.get(j).getDestid())){
                        is=true;
                    }
                }
                View customView = getLayoutInflater().inflate(R.layout.map_icon, null, false);
                TextView tv_num = (TextView) customView.findViewById(R.id.tv_num);
                ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                ImageView img_nearby = (ImageView) customView.findViewById(R.id.img_nearby);
                TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
                tv_name.setText(line_dest_data.get(position).get("name").toString());
                tv_name.setVisibility(View.VISIBLE);
                if (isnearby == position) {
                    img_nearby.setVisibility(View.VISIBLE);
                }
                // The start and end icons show no number, so tv_num is cleared for them; middle
                // stops show position+1.
                if (position==line_dest_data.size()-1){
                    img_bg.setImageResource(R.drawable.line_map_end);
                    tv_num.setText("");
                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                }else if (position==0){
                    tv_num.setText("");
                    img_bg.setImageResource(R.drawable.line_map_start);
                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                }else {
                    tv_num.setText((position+1)+"");
                    if (is){
                        img_bg.setImageResource(R.drawable.line_map_dest_visit);
                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                    }else{
                        img_bg.setImageResource(R.drawable.line_map_dest_selected);
                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                    }
                }
                listMarker.get(position).setIcon(bdA1);
                if (is==true){
                    rel_looked.setVisibility(View.VISIBLE);
                    tv_dest_name.setTextColor(0xffa2a2a2);
                    img_cover.setImageResource(R.drawable.img_line_dest_checked);
                }else {
                    if (position%5==0){
                        tv_dest_name.setTextColor(0xff40a5d4);
                        img_cover.setImageResource(R.drawable.img_line_dest1);
                    }else if (position%5==1){
                        tv_dest_name.setTextColor(0xff3ecbc5);
                        img_cover.setImageResource(R.drawable.img_line_dest2);
                    }else if (position%5==2){
                        tv_dest_name.setTextColor(0xfffc8f49);
                        img_cover.setImageResource(R.drawable.img_line_dest3);
                    }else if (position%5==3){
                        tv_dest_name.setTextColor(0xffce55cf);
                        img_cover.setImageResource(R.drawable.img_line_dest4);
                    }else if (position%5==4){
                        tv_dest_name.setTextColor(0xff98c359);
                        img_cover.setImageResource(R.drawable.img_line_dest5);
                    }
                }
                tv_dest_name.setText(line_dest_data.get(position).get("name").toString());
                tv_number.setText("" + (position + 1));
                myLon1 = Double.valueOf(line_dest_data.get(position).get("baidu_lon").toString());
                myLat1 = Double.valueOf(line_dest_data.get(position).get("baidu_lat").toString());
                if (position==0){
                    layout_front.setVisibility(View.INVISIBLE);
                    layout_next.setVisibility(View.VISIBLE);
                }else {
                    layout_front.setVisibility(View.VISIBLE);
                    layout_next.setVisibility(View.VISIBLE);
                }
                center2destLoc();
            }
        });

        // Steps forward one stop, mirroring the previous-arrow handler. The next arrow is hidden
        // on the last stop, so position+1 stays inside line_dest_data.
        layout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen_taps=0;
                watch_taps=0;
                lay_other.setVisibility(View.GONE);

                btn_ting.setImageResource(R.drawable.icon_line_ting);
                btn_kan.setImageResource(R.drawable.icon_line_kan);
                position += 1;
                last_check_id = position;
                if (chexk_marker!=null){
                    boolean is = false;
                    ArrayList<LineLishi> lishi = app.getLine_lishi();
                    for (int j=0;j<lishi.size();j++){
                        if (line_dest_data.get(last_mark).get("destid").toString().equals(lishi.get(j).getDestid())){
                            is=true;
                        }
                    }
                    View customView = getLayoutInflater().inflate(R.layout.map_icon, null, false);
                    TextView tv_num = (TextView) customView.findViewById(R.id.tv_num);
                    ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                    ImageView img_nearby = (ImageView) customView.findViewById(R.id.img_nearby);
                    TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
                    tv_name.setVisibility(View.GONE);
                    if (isnearby==last_mark){
                        img_nearby.setVisibility(View.VISIBLE);
                    }
                    if (last_mark == line_dest_data.size()-1){
                        img_bg.setImageResource(R.drawable.line_map_end);
                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                    }else if(last_mark ==0){
                        img_bg.setImageResource(R.drawable.line_map_start);
                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                    }else{
                        tv_num.setText("" + (last_mark + 1));
                        if (is){
                            img_bg.setImageResource(R.drawable.line_map_dest_visit);
                            bdA1 = BitmapDescriptorFactory.fromView(customView);
                        }else {
                            img_bg.setImageResource(R.drawable.line_map_dest);
                            bdA1 = BitmapDescriptorFactory.fromView(customView);
                        }
                    }
                    chexk_marker.setIcon(bdA1);
                }
                // last_mark and chexk_marker now follow the new position, so the next move
                // restores this marker's icon.
                last_mark=position;
                chexk_marker= listMarker.get(position);
                initView();
                if (musicList.size() > 0) {
                    btn_ting.setVisibility(View.VISIBLE);
                } else {
                    btn_ting.setVisibility(View.INVISIBLE);
                }
                if (list_video.size() > 0) {
                    btn_kan.setVisibility(View.VISIBLE);
                } else {
                    btn_kan.setVisibility(View.GONE);
                }

                boolean is = false;
                ArrayList<LineLishi> lishi = app.getLine_lishi();
                for (int j=0;j<lishi.size();j++){
                    if (line_dest_data.get(position).get("destid").toString().equals(lishi.get(j).getDestid())){
                        is=true;
                    }
                }
                if (is==true){
                    rel_looked.setVisibility(View.VISIBLE);
                    tv_dest_name.setTextColor(0xffa2a2a2);
                    img_cover.setImageResource(R.drawable.img_line_dest_checked);
                }else {
                    if (position%5==0){
                        tv_dest_name.setTextColor(0xff40a5d4);
                        img_cover.setImageResource(R.drawable.img_line_dest1);
                    }else if (position%5==1){
                        tv_dest_name.setTextColor(0xff3ecbc5);
                        img_cover.setImageResource(R.drawable.img_line_dest2);
                    }else if (position%5==2){
                        tv_dest_name.setTextColor(0xfffc8f49);
                        img_cover.setImageResource(R.drawable.img_line_dest3);
                    }else if (position%5==3){
                        tv_dest_name.setTextColor(0xffce55cf);
                        img_cover.setImageResource(R.drawable.img_line_dest4);
                    }else if (position%5==4){
                        tv_dest_name.setTextColor(0xff98c359);
                        img_cover.setImageResource(R.drawable.img_line_dest5);
                    }
                }
                View customView = getLayoutInflater().inflate(R.layout.map_icon, null, false);
                TextView tv_num = (TextView) customView.findViewById(R.id.tv_num);
                ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                ImageView img_nearby = (ImageView) customView.findViewById(R.id.img_nearby);
                TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
                tv_name.setText(line_dest_data.get(position).get("name").toString());
                tv_name.setVisibility(View.VISIBLE);
                if (isnearby==position){
                    img_nearby.setVisibility(View.VISIBLE);
                }
                if (position==line_dest_data.size()-1){
                    img_bg.setImageResource(R.drawable.line_map_end);
                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                }else  if (position==0){
                    img_bg.setImageResource(R.drawable.line_map_start);
                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                }else {
                    tv_num.setText((position+1)+"");
                    if (is==true){
                        img_bg.setImageResource(R.drawable.line_map_dest_visit);
                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                    }else{
                        img_bg.setImageResource(R.drawable.line_map_dest_selected);
                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                    }
                }
                listMarker.get(position).setIcon(bdA1);
                tv_number.setText("" + (position + 1));
                tv_dest_name.setText(line_dest_data.get(position).get("name").toString());
                // On the last stop only the previous arrow stays clickable.
                if (position==line_dest_data.size()-1){
                    layout_next.setVisibility(View.INVISIBLE);
                    layout_front.setVisibility(View.VISIBLE);
                }else {
                    layout_next.setVisibility(View.VISIBLE);
                    layout_front.setVisibility(View.VISIBLE);
                }
                myLon1 = Double.valueOf(line_dest_data.get(position).get("baidu_lon").toString());
                myLat1 = Double.valueOf(line_dest_data.get(position).get("baidu_lat").toString());
                center2destLoc();
            }
        });
        // Sets the listen and watch buttons for the starting stop. btn_ting becomes INVISIBLE and
        // btn_kan GONE when the stop has no audio or no video.
        initView();
        if (musicList.size()>0){
                btn_ting.setVisibility(View.VISIBLE);
        }else{
            btn_ting.setVisibility(View.INVISIBLE);
        }
        if (list_video.size()>0){
            btn_kan.setVisibility(View.VISIBLE);
        }else{
            btn_kan.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the current position as the selection. It restores the old marker's icon if there is
     * one, and makes position's marker the selected one. It then reloads media, sets button
     * visibility, restyles the header and the marker, sets the arrows and pans. Before the call,
     * position must be a valid index and listMarker must be filled.
     */
    private void initMap() {
        boolean is;
        // Restores the previous selection's icon only when one exists, using last_mark, which
        // still holds the old index at this point.
        if (chexk_marker!=null){
            is = false;
            ArrayList<LineLishi> lishi = app.getLine_lishi();
            for (int j=0;j<lishi.size();j++){
                if (line_dest_data.get(last_mark).get("destid").toString().equals(lishi.get(j).getDestid())){
                    is=true;
                }
            }
            View customView = getLayoutInflater().inflate(R.layout.map_icon, null, false);
            TextView tv_num = (TextView) customView.findViewById(R.id.tv_num);
            ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
            ImageView img_nearby = (ImageView) customView.findViewById(R.id.img_nearby);
            TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
            tv_name.setVisibility(View.GONE);
            if (isnearby==last_mark){
                img_nearby.setVisibility(View.VISIBLE);
            }
            if (last_mark == line_dest_data.size()-1){
                img_bg.setImageResource(R.drawable.line_map_end);
                bdA1 = BitmapDescriptorFactory.fromView(customView);
            }else if(last_mark ==0){
                img_bg.setImageResource(R.drawable.line_map_start);
                bdA1 = BitmapDescriptorFactory.fromView(customView);
            }else{
                TextView tv_num1 = (TextView) customView.findViewById(R.id.tv_num);
                ImageView img_bg1 = (ImageView) customView.findViewById(R.id.img_bg);
                tv_num1.setText("" + (last_mark + 1));
                if (is){
                    img_bg1.setImageResource(R.drawable.line_map_dest_visit);
                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                }else {
                    img_bg1.setImageResource(R.drawable.line_map_dest);
                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                }
            }
            chexk_marker.setIcon(bdA1);
        }
        // From here on, last_mark, chexk_marker and position all refer to the same stop.
        last_mark=position;
        chexk_marker= listMarker.get(position);
        initView();
        if (musicList.size() > 0) {
            btn_ting.setVisibility(View.VISIBLE);
        } else {
            btn_ting.setVisibility(View.INVISIBLE);
        }
        if (list_video.size() > 0) {
            btn_kan.setVisibility(View.VISIBLE);
        } else {
            btn_kan.setVisibility(View.GONE);
        }
        is = false;
        ArrayList<LineLishi> lishi = app.getLine_lishi();
        for (int j=0;j<lishi.size();j++){
            if (line_dest_data.get(position).get("destid").toString().equals(lishi.get(j).getDestid())){
                is=true;
            }
        }
        if (is==true){
            rel_looked.setVisibility(View.VISIBLE);
            tv_dest_name.setTextColor(0xffa2a2a2);
            img_cover.setImageResource(R.drawable.img_line_dest_checked);
        }else {
            if (position%5==0){
                tv_dest_name.setTextColor(0xff40a5d4);
                img_cover.setImageResource(R.drawable.img_line_dest1);
            }else if (position%5==1){
                tv_dest_name.setTextColor(0xff3ecbc5);
                img_cover.setImageResource(R.drawable.img_line_dest2);
            }else if (position%5==2){
                tv_dest_name.setTextColor(0xfffc8f49);
                img_cover.setImageResource(R.drawable.img_line_dest3);
            }else if (position%5==3){
                tv_dest_name.setTextColor(0xffce55cf);
                img_cover.setImageResource(R.drawable.img_line_dest4);
            }else if (position%5==4){
                tv_dest_name.setTextColor(0xff98c359);
                img_cover.setImageResource(R.drawable.img_line_dest5);
            }
        }
        // Selected icon for the current stop: its name is shown, and the nearby badge appears when
        // it is the nearest stop. Start and end art replaces the number for the first and last
        // stops.
        View customView = getLayoutInflater().inflate(R.layout.map_icon, null, false);
        TextView tv_num = (TextView) customView.findViewById(R.id.tv_num);
        ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
        ImageView img_nearby = (ImageView) customView.findViewById(R.id.img_nearby);
        TextView tv_name = (TextView) customView.findViewById(R.id.tv_name);
        tv_name.setText(line_dest_data.get(position).get("name").toString());
        tv_name.setVisibility(View.VISIBLE);
        if (isnearby==position){
            img_nearby.setVisibility(View.VISIBLE);
        }
        if (position==line_dest_data.size()-1){
            tv_num.setText("");
            img_bg.setImageResource(R.drawable.line_map_end);
            bdA1 = BitmapDescriptorFactory.fromView(customView);
        } else if (position==0){
            tv_num.setText("");
            img_bg.setImageResource(R.drawable.line_map_start);
            bdA1 = BitmapDescriptorFactory.fromView(customView);
        }else {
            tv_num.setText((position + 1) + "");
            if (is==true) {
                img_bg.setImageResource(R.drawable.line_map_dest_visit);
                bdA1 = BitmapDescriptorFactory.fromView(customView);
            }else {
                img_bg.setImageResource(R.drawable.line_map_dest_selected);
                bdA1 = BitmapDescriptorFactory.fromView(customView);
            }
        }
        listMarker.get(position).setIcon(bdA1);

        tv_number.setText("" + (position + 1));
        tv_dest_name.setText(line_dest_data.get(position).get("name").toString());
        // Sets the arrows for the current stop. In this method layout_front is always made
        // visible; onCreate hides it again right after the call when position is 0.
        if (position==line_dest_data.size()-1){
            layout_next.setVisibility(View.INVISIBLE);
            layout_front.setVisibility(View.VISIBLE);
        }else {
            layout_next.setVisibility(View.VISIBLE);
            layout_front.setVisibility(View.VISIBLE);
        }

        myLon1 = Double.valueOf(line_dest_data.get(position).get("baidu_lon").toString());
        myLat1 = Double.valueOf(line_dest_data.get(position).get("baidu_lat").toString());
        center2destLoc();
    }

    /**
     * Rebuilds musicList and list_video from the selected stop's "audios" and "videos" strings.
     * Both lists are replaced, not cleared, so adapters built earlier keep their old lists until
     * they are rebuilt.
     */
    private void initView() {

        list_video = new ArrayList<HashMap<String, Object>>();
        musicList = new ArrayList<MusicInfo>();

        // DensityUtils.set_audios turns the stop's "audios" string into Audios objects. Each one
        // becomes a MusicInfo with the title, path and duration the player and list adapter use.
        List<Audios> audio = DensityUtils.set_audios(line_dest_data.get(position).get("audios").toString());
        for (int i=0;i<audio.size();i++){
            MusicInfo music = new MusicInfo(0, "audio", audio.get(i).getTitle(), audio.get(i).getPath(), "", audio.get(i).getDuration());
            musicList.add(music);
        }

        List<Videos> videos = DensityUtils.set_videos(line_dest_data.get(position).get("videos").toString());

        for(int i=0;i<videos.size();i++){
            // Each video becomes a map. initVideo reads its "path" to launch playback, and the
            // strip adapter receives the whole map.
            HashMap<String,Object> map =new HashMap<String,Object>();
            map.put("type","video");
            map.put("mediaid",videos.get(i).getMediaid());
            map.put("title",videos.get(i).getTitle());
            map.put("path",videos.get(i).getPath());
            map.put("cover",videos.get(i).getCover());
            map.put("duration",videos.get(i).getDuration());
            list_video.add(map);
        }
    }

	/**
	 * Holds one marker per stop in line_dest_data order, so index i is stop i's marker. initMap
	 * and the arrow handlers depend on this alignment.
	 */
	private List<Marker> listMarker = new ArrayList<Marker>();
    /**
     * Adds one marker per stop at its baidu_lat/baidu_lon. The icon uses start art for index 0,
     * end art for the last index, and otherwise the number i+1 on a visited or plain background,
     * with the nearby badge where isnearby matches. With three stops: index 0 gets start art,
     * index 1 shows "2", and index 2 gets end art.
     */
    public void initOverlay() {
        for (int i = 0; i < line_dest_data.size(); i++) {
            LatLng llA = new LatLng(Double.parseDouble(line_dest_data.get(i).get("baidu_lat").toString()),
                    Double.parseDouble(line_dest_data.get(i).get("baidu_lon").toString()));
            boolean is = false;
            ArrayList<LineLishi> lishi = app.getLine_lishi();
            for (int j=0;j<lishi.size();j++){
                if (line_dest_data.get(i).get("destid").toString().equals(lishi.get(j).getDestid())){
                    is=true;
                }
            }
            // The layout is inflated per marker because fromView captures the view's current look
            // as a bitmap, so each stop needs its own configured view.
            View customView = getLayoutInflater().inflate(R.layout.map_icon, null, false);
            tv_num = (TextView) customView.findViewById(R.id.tv_num);
            img_bg = (ImageView) customView.findViewById(R.id.img_bg);
            ImageView img_nearby = (ImageView) customView.findViewById(R.id.img_nearby);
            BitmapDescriptor bdA;
            if (i == line_dest_data.size()-1) {
                if (isnearby==i){
                    img_nearby.setVisibility(View.VISIBLE);
                }
                tv_num.setText("");
                img_bg.setImageResource(R.drawable.line_map_end);
                bdA = BitmapDescriptorFactory.fromView(customView);
            } else if (i == 0) {
                if (isnearby==i){
                    img_nearby.setVisibility(View.VISIBLE);
                }
                tv_num.setText("");
                img_bg.setImageResource(R.drawable.line_map_start);
                bdA = BitmapDescriptorFactory.fromView(customView);
            } else {
                if (isnearby==i){
                    img_nearby.setVisibility(View.VISIBLE);
                }
                tv_num.setText("" + (i + 1));
                if (is){
                    img_bg.setImageResource(R.drawable.line_map_dest_visit);
                    bdA = BitmapDescriptorFactory.fromView(customView);
                }else{
                    img_bg.setImageResource(R.drawable.line_map_dest);
                    bdA = BitmapDescriptorFactory.fromView(customView);
                }
            }
            // The title is the stop index as text, which is how onMarkerClick maps a tapped marker
            // back to its stop. zIndex 9 sets the stacking order among overlays.
            OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
                    .zIndex(9).draggable(false).title(i + "");
            Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
            marker.setTitle("" + i);
            listMarker.add(marker);
        }
    }

    /**
     * Removes every overlay from the map, markers included, without touching listMarker. The View
     * parameter matches the onClick(View) signature.
     */
    public void clearOverlay(View view) {
        mBaiduMap.clear();
    }

    /**
     * Clears the map, then redraws all stop markers from line_dest_data and the current history.
     */
    public void resetOverlay(View view) {
        clearOverlay(null);
        initOverlay();
    }

    /**
     * Undoes what onResume set up: unregisters the receiver it registered, pauses the map view and
     * stops location updates.
     */
    @Override
    protected void onPause() {
        unregisterReceiver(progressReceiver);
        mMapView.onPause();
    	mLocClient.stop();
    	super.onPause();
    }
    /**
     * Resyncs the play indicator and the app's playing flag with the service, since playback may
     * have changed while the activity was in the background. natureBinder can still be null on the
     * first resume because the binding arrives asynchronously.
     */
    @Override
    protected void onResume() {
        mMapView.onResume();
        initReceiver();
        if (natureBinder != null) {
            if (natureBinder.isPlaying()) {
                app.setIsPlayMusic(true);
                btn_scan.setImageResource(R.drawable.music_playing);
                AnimationDrawable animationDrawable = (AnimationDrawable)btn_scan.getDrawable();
                animationDrawable.start();
            } else {
                app.setIsPlayMusic(false);
                btn_scan.setImageResource(R.drawable.btn_bottom_scan);
            }
            // Asks the service to report its state to the activity, so progress-related broadcasts
            // can follow.
            natureBinder.notifyActivity();
        }
        mLocClient.start();
    	super.onResume();
    }

    /**
     * Stops location and the location layer before destroying the map view. mMapView is set to
     * null so the location listener's guard ignores fixes that arrive late.
     */
    @Override
    protected void onDestroy() {
    	// 退出时销毁定位
    	mLocClient.stop();
    	// 关闭定位图层
    	mBaiduMap.setMyLocationEnabled(false);
    	mMapView.onDestroy();
    	mMapView = null;
        // isBound records whether bindService in onCreate succeeded, which is used here as
        // the sign that a binding exists to undo.
        if (isBound) {
            unbindService(serviceConnection);
        }
    	super.onDestroy();
    }


    /**
     * Turns each location fix into the map's my-location dot, with accuracy from the fix radius
     * and a fixed direction. It also stores the latest latitude and longitude in the fields below.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mCurrentLantitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            mBaiduMap.setMyLocationData(locData);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

	private double mCurrentLantitude;
	private double mCurrentLongitude;
	/**
	 * Animates the map to myLat1/myLon1 at the current zoom. Callers must set both fields before
	 * calling.
	 */
	private void center2destLoc() {
        LatLng ll = new LatLng(myLat1,
                myLon1);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
	}

	/**
	 * Media of the selected stop, rebuilt by initView. The music list, the listen button and the
	 * list click handler all index into it.
	 */
	private List<MusicInfo>musicList = new ArrayList<>();
	/**
	 * Starts empty and is replaced in onCreate by the intent's stop list. It is the source every
	 * index field in this class points into.
	 */
	private ArrayList<HashMap<String, Object>> line_dest_data  = new ArrayList<HashMap<String,Object>>();
	private ArrayList<HashMap<String, Object>> line_dest_icon  = new ArrayList<HashMap<String,Object>>();
	private ArrayList<HashMap<String, Object>> list_video  ;
	private int type =0;
	private Dialog mDialog = null;

    /**
     * Sizes the audio list to show every row without scrolling, at 51 dp per row: 3 tracks give
     * 153 dp, converted to pixels by dp2px. It then binds a new adapter over musicList and
     * installs the click handler.
     */
    private void setMusicAdapter(){
        int rows = musicList.size();
        ViewGroup.LayoutParams params = lv_music.getLayoutParams();
        params.height =  DensityUtils.dp2px(LineBaiduMapActivity.this, (rows * 51));// 设置高
        lv_music.setLayoutParams(params);
        MusicAdapter = new ListViewMusicAdapter(LineBaiduMapActivity.this,musicList);
        lv_music.setAdapter(MusicAdapter);
        lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {

                LineLishi line_lishi = new LineLishi(line_dest_data.get(position).get("destid").toString());
                ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
                boolean is = false;
                for (int i=0;i<array_line_lishi.size();i++){
                    if (line_lishi.getDestid().equals(array_line_lishi.get(i).getDestid())){
                        is=true;
                    }
                }
                if (is==false) {
                    array_line_lishi.add(line_lishi);
                    app.setLine_lishi(array_line_lishi);
                }
                tv_dest_name.setTextColor(0xffa2a2a2);
                img_cover.setImageResource(R.drawable.img_line_dest_checked);
                rel_looked.setVisibility(View.VISIBLE);

                    // Tapping the loaded track toggles it between pause and resume; tapping any
                    // other track starts it from offset 0 and records its title. The indicator is
                    // animated only when the app flag says music is playing.
                    if (TextUtils.equals(musicList.get(index).getTitle(), app.getMusic_name())) {
                        if (natureBinder.isPlaying()) {
                            natureBinder.pausePlay();
                            app.setIsPlayMusic(false);
                            btn_scan.setImageResource(R.drawable.btn_bottom_scan);
                        } else {
                            natureBinder.toStart();
                            app.setIsPlayMusic(true);
                            btn_scan.setImageResource(R.drawable.music_playing);
                        }
                    } else {
                        natureBinder.startPlay(0,musicList.get(index));
                        app.setIsPlayMusic(true);
                        app.setMusic_name(musicList.get(index).getTitle());
                        btn_scan.setImageResource(R.drawable.music_playing);
                    }
                    if (app.isPlayMusic()) {
                        AnimationDrawable animationDrawable = (AnimationDrawable)btn_scan.getDrawable();
                        animationDrawable.start();
                    }
                    MusicAdapter.notifyDataSetChanged();
            }
        });
    }
	private int vadio_position = -1;

	/**
	 * Binds the video strip to the current stop's list_video. An empty list hides the strip, but
	 * the adapter is still set, so a later non-empty stop only needs a rebuild.
	 */
	public void initVideo() {
        if (list_video.size()<=0){
            hListViewVideo.setVisibility(View.GONE);
        }
        hListViewVideoAdapter = new HorizontalListViewAudioBigAdapter(LineBaiduMapActivity.this, list_video);
        hListViewVideo.setAdapter(hListViewVideoAdapter);

        hListViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int i_n, long id) {

                LineLishi line_lishi = new LineLishi(line_dest_data.get(position).get("destid").toString());
                ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
                boolean is = false;
                for (int i=0;i<array_line_lishi.size();i++){
                    if (line_lishi.getDestid().equals(array_line_lishi.get(i).getDestid())){
                        is=true;
                    }
                }
                if (is==false) {
                    array_line_lishi.add(line_lishi);
                    app.setLine_lishi(array_line_lishi);
                }
                tv_dest_name.setTextColor(0xffa2a2a2);
                rel_looked.setVisibility(View.VISIBLE);
                img_cover.setImageResource(R.drawable.img_line_dest_checked);

                // Pauses any audio before handing off to a video player, so the two do not play
                // together.
                if (natureBinder.isPlaying()) {
                    natureBinder.pausePlay();
                    app.setIsPlayMusic(false);
                    btn_scan.setImageResource(R.drawable.btn_bottom_scan);
                    hListViewVideoAdapter.notifyDataSetChanged();
                }
                // Opens the clip's "path" with ACTION_VIEW and type video/mp4, leaving the choice
                // of player to the system. FLAG_ACTIVITY_NEW_TASK starts the player in its own
                // task.
                Uri uri = Uri.parse(list_video.get(i_n).get("path").toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Log.v("URI:::::::::", uri.toString());
                intent.setDataAndType(uri, "video/mp4");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
	}

    /**
     * Created with the activity on the main thread, so its messages run there and can show toasts
     * whatever thread the request callbacks use. what=1 shows the network-failure toast and what=2
     * the data-error toast.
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
            }
        }
    };

    /**
     * Failed requests only post message 1, which shows the network-failure toast; the error code
     * and HTTP code are not used.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
    }

    /**
     * Handles the two media broadcasts while the activity is in the foreground. Stop pauses
     * playback, forgets which track was loaded, clears the playing flag and restores the static
     * indicator. A secondary-progress update above 10 hides the shared request dialog.
     */
    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.shiyou.media.STOP".equals(action)) {
                natureBinder.pausePlay();
                // After this, the listen button's comparison with the first track's title fails,
                // so the next listen tap starts the track again instead of resuming.
                app.setMusic_name("");
                app.setIsPlayMusic(false);
                btn_scan.setImageResource(R.drawable.btn_bottom_scan);
            } else if ("com.shiyou.media.UPDATE_SECONDARYPROGRESS".equals(action)) {
                // The progress value travels in an extra keyed by the action name itself; 0 is
                // used when it is missing, which leaves the dialog showing.
                int secondaryProgress = intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0);
                if (secondaryProgress > 10) {
                    DialogFactory.hideRequestDialog();
                }
            }
        }
    }

}
