/*
 * Shows one tour line as an offline hand-drawn map, with a numbered marker for each destination, a
 * caption card for the selected one, and listen, watch, read and more actions for it. The
 * destinations arrive in the intent as a serialized list of maps. checked_id indexes that list and
 * drives the card, the marker icons, the popup and the media lists, so each path that changes it
 * (previous/next, marker taps, zoom, returning from the Baidu map screen) calls initView and then
 * initModel to rebuild them. Audio goes through a bound NatureService whose binder is usable only
 * after onServiceConnected. That service's broadcasts are received between onResume and onPause.
 * Visited destinations are kept in the application-wide history list, de-duplicated by destid, and
 * they switch the card to the grey visited style.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.google.gson.JsonObject;
import com.belnotro.adapter.HorizontalListView;
import com.belnotro.media.MusicInfo;
import com.belnotro.media.NatureService;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.bwg.com.ls.demo.model.MapObjectContainer;
import org.misaza.bwg.com.ls.demo.model.MapObjectModel;
import org.misaza.bwg.com.ls.demo.popup.Popup;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.config.OfflineMapConfig;
import org.misaza.bwg.com.ls.widgets.map.events.MapScrolledEvent;
import org.misaza.bwg.com.ls.widgets.map.events.MapTouchedEvent;
import org.misaza.bwg.com.ls.widgets.map.events.ObjectTouchEvent;
import org.misaza.bwg.com.ls.widgets.map.interfaces.Layer;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnLocationChangedListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapScrollListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.ls.widgets.map.model.MapObject;
import org.misaza.bwg.com.ls.widgets.map.utils.PivotFactory;
import org.misaza.bwg.com.belnotro.adapter.HorizontalListViewAudioBigAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListViewMusicAdapter;
import org.misaza.bwg.com.belnotro.bean.Audios;
import org.misaza.bwg.com.belnotro.bean.LineLishi;
import org.misaza.bwg.com.belnotro.bean.Videos;
import com.belnotro.util.DensityUtils;

/**
 * Both request callbacks have empty bodies. Map touch and zoom events reach this instance only
 * after initMapListeners registers it with the widget.
 */
public class LineHandMapActivity extends Activity implements
		YWDAPI.RequestCallback, MapEventsListener, OnMapTouchListener {
	private static final String TAG = "BrowseMapActivity";
	public static final String EXTRA_LINE_DEST = "line_dest";
	/**
	 * The one map layer that holds every destination marker. initMap creates it, and
	 * initMapObjects clears and refills it on every initModel.
	 */
	private static final Integer LAYER1_ID = 0;

	private static final int MAP_ID = 23;

	private YWDApplication app;
	private MapObjectContainer model;
	private Popup mapObjectInfoPopup;
	private MapWidget map;
	/**
	 * These zoom limits go into the map config. onPreZoomIn and onPreZoomOut compare against them
	 * so they can show a toast when the coming zoom step lands on a limit.
	 */
	private int maxLevel = 3;
	private int minLevel = 1;

	private RelativeLayout rel_looked;
	private ImageButton btn_hand_map;
	private ImageButton btn_scan;
	private HorizontalListView hListViewVideo;
	private LinearLayout lay_other;
	private ListView lv_music;
	/**
	 * Tracks of the selected destination. initView replaces this with a new list whenever
	 * checked_id changes, and the listen button plays index 0.
	 */
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	private HorizontalListViewAudioBigAdapter hListViewVideoAdapter;
	private RelativeLayout layout_front;
	private RelativeLayout layout_next;
	private TextView tv_number;
	private TextView tv_dest_name;
	private ImageView img_cover;

	private int vadio_position = -1;
	private ListViewMusicAdapter MusicAdapter;
	private ImageButton btn_ting;
	private ImageButton btn_kan;

	/**
	 * Only the parity of these tap counters matters: an even count opens the panel and an odd
	 * count closes it. Tapping one button resets the other counter to 0, and so does any change of
	 * destination.
	 */
	private int listen_taps = 0;
	private int watch_taps = 0;
	private int last_mark = -1;
	private int isnearby = -1;
	/**
	 * The destination selected before the current touch. When a marker tap's id equals this value
	 * it counts as a second tap, which opens the detail screen instead of reselecting.
	 */
	private int last_check_id = -1;

	private ImageButton btn_more;
	private ImageButton btn_du;
	private String destid;
	private int currentPoint;
	private BitmapDescriptor bdA1;
	private String mapUrl = "";
	private int size_height = 0;
	private int size_width = 0;
	/**
	 * Index into line_dest_data of the selected destination. It is also the id of that
	 * destination's model entry and marker, because initModel numbers both by list position. A tap
	 * on empty map sets it to -1.
	 */
	private int checked_id = -1;

	/**
	 * Extras of the starting intent, kept as a field because initMap reads dest_name and dest_id
	 * from them after onCreate has read the map image details.
	 */
	private Bundle getBundle;

	/**
	 * Stays null until onServiceConnected runs. onResume checks for null because the first resume
	 * can come before the bind completes.
	 */
	private NatureService.NatureBinder natureBinder;
	/**
	 * Holds the result of bindService, so onDestroy unbinds only a connection that was actually
	 * made.
	 */
	private boolean serviceBound;
	private Thread gameThread;

	/**
	 * Stores the binder and syncs the scan button with playback. The music_playing drawable is an
	 * AnimationDrawable, and it has to be started after it is set or it stays on its first frame.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			natureBinder = (NatureService.NatureBinder) service;
			if (natureBinder.isPlaying()) {
				btn_scan.setImageResource(R.drawable.music_playing);
				AnimationDrawable animationDrawable = (AnimationDrawable) btn_scan
						.getDrawable();
				animationDrawable.start();
			} else {
				btn_scan.setImageResource(R.drawable.btn_bottom_scan);
			}
		}
	};

	private int screenWidth;
	private int screenHeight;
	private int smallScreenHeight;
	private ArrayList<HashMap<String, Object>> list_video;
	private ProgressReceiver progressReceiver;
	/**
	 * Intrinsic height of the last marker drawable added. Callers multiply it by density to lift
	 * the popup above the pin.
	 */
	private int pinHeight;
	/**
	 * Running id for MapObjects. initModel resets it to 0, and markers are added in model order,
	 * so each marker id matches its model id and list index.
	 */
	private int nextObjectId;
	/**
	 * Destinations of the line in route order. The code reads these keys from each map: destid,
	 * name, zuijin, x, y, baidu_lon, baidu_lat, desc, audios and videos.
	 */
	private ArrayList<HashMap<String, Object>> line_dest_data = new ArrayList<HashMap<String, Object>>();

	/**
	 * Invalidates the map about every 100 ms so marker and popup changes get redrawn. An interrupt
	 * during sleep sets the flag again, so the loop ends after one last postInvalidate.
	 */
	class GameThread implements Runnable {
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				map.postInvalidate();
			}
		}
	}

	/**
	 * BIND_AUTO_CREATE starts the service if it is not running. The binder arrives later, through
	 * serviceConnection, not from this call.
	 */
	private void connectToNatureService() {
		Intent intent = new Intent(this, NatureService.class);
		serviceBound = bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
	}

	/**
	 * Makes a new receiver each time, so onPause unregisters the same instance that the matching
	 * onResume registered.
	 */
	private void registerReceiver() {
		progressReceiver = new ProgressReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.shiyou.media.STOP");
		intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
		registerReceiver(progressReceiver, intentFilter);
	}

	/**
	 * The switch has only a default branch, so results are ignored. The Baidu map screen is
	 * started with request code -1, which delivers no result; onResume reads isFromBaiduMap and
	 * getCheck_id from the application instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@SuppressWarnings({ "unchecked", "static-access" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE has to be requested before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_line_hand_map);
		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 结束Activity&从stack中移除
				app.setIsbacks(true);
				LineHandMapActivity.this.finish();
			}
		});
		// app is assigned after the back listener is attached. That listener only reads app when
		// clicked, and by then onCreate has finished.
		app = (YWDApplication) getApplicationContext();
		// 获取上个Activity携带的数据 在onCreate中调用
		getBundle = this.getIntent().getExtras();
		screenWidth = ScreenUtils.getScreenWidth(this);
		screenHeight = ScreenUtils.getScreenHeight(this);
		smallScreenHeight = DensityUtils.dp2px(this, 250);
		// mapUrl, size_width and size_height are passed to the MapWidget in initMap. They are read
		// here, before initMap runs.
		mapUrl = getBundle.getString("mapUrl");
		size_height = getBundle.getInt("size_height");
		size_width = getBundle.getInt("size_width");
		lay_other = (LinearLayout) findViewById(R.id.lay_other);
		rel_looked = (RelativeLayout) findViewById(R.id.rel_looked);
		hListViewVideo = (HorizontalListView) findViewById(R.id.horizon_listview_audio);
		lv_music = (ListView) findViewById(R.id.lv_music);
		layout_front = (RelativeLayout) findViewById(R.id.layout_front);
		layout_next = (RelativeLayout) findViewById(R.id.layout_next);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_dest_name = (TextView) findViewById(R.id.tv_dest_name);
		img_cover = (ImageView) findViewById(R.id.img_cover);
		// 听
		btn_ting = (ImageButton) findViewById(R.id.btn_ting);
		btn_ting.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				watch_taps = 0;
				// The panel opens on even counts. For example, the first tap sees 0 and opens,
				// then the counter becomes 1; the second tap sees 1 and closes.
				if (listen_taps % 2 == 0) {
					lay_other.setVisibility(View.VISIBLE);
					hListViewVideo.setVisibility(View.GONE);
					lv_music.setVisibility(View.VISIBLE);
					btn_ting.setColorFilter(0xffb33e3e);
					btn_kan.setColorFilter(0xffa3a3a3);
					setMusicAdapter();
					// Marks the destination visited in the shared history list. Its destid is
					// added only when no entry already has the same destid, so repeated taps never
					// create duplicates.
					LineLishi line_lishi = new LineLishi(line_dest_data.get(
							checked_id).get("destid").toString());
					ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
					boolean is = false;
					for (int i = 0; i < array_line_lishi.size(); i++) {
						if (line_lishi.getDestid().equals(
								array_line_lishi.get(i).getDestid())) {
							is = true;
						}
					}
					if (!is) {
						array_line_lishi.add(line_lishi);
						app.setLine_lishi(array_line_lishi);
					}
					tv_dest_name.setTextColor(0xffa2a2a2);
					img_cover.setImageResource(R.drawable.img_line_dest_checked);
					rel_looked.setVisibility(View.VISIBLE);
					// If track 0 is already the app's current track, it is resumed only when
					// paused. Otherwise track 0 starts from the beginning and its title is
					// recorded as current. The button is invisible when musicList is empty, so
					// index 0 exists whenever this runs.
					if (musicList.get(0).getTitle()
							.equals(app.getMusic_name())) {
						if (natureBinder.isPlaying()) {
						} else {
							natureBinder.toStart();
							app.setIsPlayMusic(true);
						}
					} else {
						app.setIsPlayMusic(true);
						natureBinder.startPlay(0, musicList.get(0));
						app.setMusic_name(musicList.get(0).getTitle());
					}
					btn_scan.setImageResource(R.drawable.music_playing);
					// MusicAdapter was just built by setMusicAdapter above, so it matches the
					// current musicList.
					MusicAdapter.notifyDataSetChanged();
					AnimationDrawable animationDrawable = (AnimationDrawable) btn_scan
							.getDrawable();
					animationDrawable.start();
				} else {
					btn_ting.setColorFilter(0xffa3a3a3);
					lay_other.setVisibility(View.GONE);
					lv_music.setVisibility(View.GONE);

				}
				listen_taps++;
			}
		});
		// 手
		btn_hand_map = (ImageButton) findViewById(R.id.btn_hand_map);
		// The red tint marks the hand-drawn map as the current view, against the grey tint the
		// other buttons use for inactive.
		btn_hand_map.setColorFilter(0xffb33e3e);
		btn_hand_map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 创建一个Intent对象
				Intent intent = new Intent(LineHandMapActivity.this,
						LineBaiduMapActivity.class);
				// 创建要传输的数据对象
				Bundle setBundle = new Bundle();
				// The selected index travels as posit, and the whole destination list goes along
				// under EXTRA_LINE_DEST. Request code -1 makes the launch behave like
				// startActivity.
				setBundle.putInt("posit", checked_id);
				intent.putExtra(EXTRA_LINE_DEST, line_dest_data);
				intent.putExtras(setBundle);
				// 启动Activity，并等待 Activity返回的数据
				startActivityForResult(intent, -1);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});

		// 扫
		btn_scan = (ImageButton) findViewById(R.id.btn_scan);
		btn_scan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LineHandMapActivity.this,
						ZXingCaptureActivity.class);
				LineHandMapActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
			}
		});

		// 地
		ImageButton btn_bottom_map = (ImageButton) findViewById(R.id.btn_bottom_map);
		btn_bottom_map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 结束Activity&从stack中移除
				LineHandMapActivity.this.finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});

		// Binding is asynchronous. The scan button and natureBinder only update once
		// onServiceConnected fires, after onCreate has returned.
		connectToNatureService();
		// 看
		btn_kan = (ImageButton) findViewById(R.id.btn_kan);
		btn_kan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listen_taps = 0;
				// Same parity toggle as the listen button. Opening this panel hides the music list
				// and tints watch red and listen grey.
				if (watch_taps % 2 == 0) {
					hListViewVideo.setVisibility(View.VISIBLE);
					lay_other.setVisibility(View.VISIBLE);
					lv_music.setVisibility(View.GONE);
					btn_ting.setColorFilter(0xffa3a3a3);
					btn_kan.setColorFilter(0xffb33e3e);
					// Builds the horizontal video adapter from list_video of the current
					// destination each time the panel opens.
					initVideo();
				} else {
					btn_ting.setColorFilter(0xffa3a3a3);
					btn_kan.setColorFilter(0xffa3a3a3);
					lay_other.setVisibility(View.GONE);
					hListViewVideo.setVisibility(View.GONE);
				}

				watch_taps++;
			}
		});
		// 读
		btn_du = (ImageButton) findViewById(R.id.btn_du);
		btn_du.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Records the visit, greys the card, then opens the intro screen with the
				// destination's desc text.
				LineLishi line_lishi = new LineLishi(line_dest_data.get(
						checked_id).get("destid").toString());
				ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
				boolean is = false;
				for (int i = 0; i < array_line_lishi.size(); i++) {
					if (line_lishi.getDestid().equals(
							array_line_lishi.get(i).getDestid())) {
						is = true;
					}
				}
				if (!is) {
					array_line_lishi.add(line_lishi);
					app.setLine_lishi(array_line_lishi);
				}
				rel_looked.setVisibility(View.VISIBLE);
				tv_dest_name.setTextColor(0xffa2a2a2);
				img_cover.setImageResource(R.drawable.img_line_dest_checked);
				// 创建一个Intent对象
				Bundle setBundle = new Bundle();
				setBundle.putString("desc", line_dest_data.get(checked_id)
						.get("desc").toString());
				Intent intent = new Intent(LineHandMapActivity.this,
						LineDestIntroActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		// 更多
		btn_more = (ImageButton) findViewById(R.id.btn_more);
		btn_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same history marking as the listen button. It then opens the detail screen with
				// dest_id, dest_name and type "scenic", the same bundle a second tap on a marker
				// sends.
				LineLishi line_lishi = new LineLishi(line_dest_data.get(
						checked_id).get("destid").toString());
				ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
				boolean is = false;
				for (int i = 0; i < array_line_lishi.size(); i++) {
					if (line_lishi.getDestid().equals(
							array_line_lishi.get(i).getDestid())) {
						is = true;
					}
				}
				if (!is) {
					array_line_lishi.add(line_lishi);
					app.setLine_lishi(array_line_lishi);
				}
				rel_looked.setVisibility(View.VISIBLE);
				tv_dest_name.setTextColor(0xffa2a2a2);
				img_cover.setImageResource(R.drawable.img_line_dest_checked);
				destid = line_dest_data.get(checked_id).get("destid").toString();
				Bundle setBundle = new Bundle();
				setBundle.putString("dest_id", destid);
				setBundle.putString("dest_name", line_dest_data.get(checked_id)
						.get("name").toString());
				setBundle.putString("type", "scenic");
				Intent intent = new Intent(LineHandMapActivity.this,
						TestMainActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		line_dest_data = (ArrayList<HashMap<String, Object>>) getIntent()
				.getSerializableExtra(EXTRA_LINE_DEST);
		// Selects the last entry whose zuijin value is the string "true". Later code indexes
		// line_dest_data with checked_id, so the extra must mark at least one entry.
		for (int i = 0; i < line_dest_data.size(); i++) {
			if (line_dest_data.get(i).get("zuijin").toString().equals("true")) {
				checked_id = i;
				last_check_id = checked_id;
			}
		}
		boolean is = false;
		// Checks the shared history to decide between the grey visited style and the indexed
		// colour style for the starting card.
		ArrayList<LineLishi> lishi = app.getLine_lishi();
		for (int i = 0; i < lishi.size(); i++) {
			if (line_dest_data.get(checked_id).get("destid").toString()
					.equals(lishi.get(i).getDestid())) {
				is = true;
			}
		}
		if (is) {
			rel_looked.setVisibility(View.VISIBLE);
			tv_dest_name.setTextColor(0xffa2a2a2);
			img_cover.setImageResource(R.drawable.img_line_dest_checked);
		} else {
			// Unvisited destinations cycle through five colour and cover pairs by index. For
			// example, checked_id 7 gives 7 % 5 = 2, the third pair, and index 10 wraps back to
			// the first.
			if (checked_id % 5 == 0) {
				tv_dest_name.setTextColor(0xff40a5d4);
				img_cover.setImageResource(R.drawable.img_line_dest1);
			} else if (checked_id % 5 == 1) {
				tv_dest_name.setTextColor(0xff3ecbc5);
				img_cover.setImageResource(R.drawable.img_line_dest2);
			} else if (checked_id % 5 == 2) {
				tv_dest_name.setTextColor(0xfffc8f49);
				img_cover.setImageResource(R.drawable.img_line_dest3);
			} else if (checked_id % 5 == 3) {
				tv_dest_name.setTextColor(0xffce55cf);
				img_cover.setImageResource(R.drawable.img_line_dest4);
			} else if (checked_id % 5 == 4) {
				tv_dest_name.setTextColor(0xff98c359);
				img_cover.setImageResource(R.drawable.img_line_dest5);
			}
		}
		tv_dest_name.setText(line_dest_data.get(checked_id).get("name")
				.toString());
		// At the last index the next control is removed with GONE. The previous control below uses
		// INVISIBLE, so it keeps its place in the layout.
		if ((checked_id + 1) == line_dest_data.size()) {
			layout_next.setVisibility(View.GONE);
		}
		// The card number is 1-based: index 0 shows "1".
		tv_number.setText("" + (checked_id + 1));

		if (checked_id == 0) {
			layout_front.setVisibility(View.INVISIBLE);
		} else {
			layout_front.setVisibility(View.VISIBLE);
		}
		// Steps back one destination. The control is only visible when checked_id is above 0, so
		// the index stays in range. The model entry is fetched before initModel rebuilds the
		// model, and it still matches because the rebuilt entries keep index-based ids.
		layout_front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listen_taps = 0;
				watch_taps = 0;
				lay_other.setVisibility(View.GONE);
				checked_id = checked_id - 1;
				last_check_id = checked_id;
				initView();
				MapObjectModel objectModel = model.getObjectById(checked_id);
				initModel();

				// Map position depending on a click on the object
				double density = YWDApplication.density;
				// The popup sits above the pin: screen y minus pinHeight times density. For
				// example, a 40 px pin at density 2.0 lifts it by 80 px.
				int x = xToScreenCoords(objectModel.getX());
				int y = yToScreenCoords(objectModel.getY())
						- (int) (pinHeight * density);
				showLocationsPopup(objectModel, x, y, objectModel.getCaption());
				// Scrolling by the offset from the screen centre brings the marker to the middle.
				// For example, x 700 on a 1080 px wide screen scrolls 700 - 540 = 160 px right.
				map.scrollBy(x - screenWidth / 2, y - screenHeight / 2);
				btn_ting.setImageResource(R.drawable.icon_line_ting);
				btn_kan.setImageResource(R.drawable.icon_line_kan);
				// An empty track list hides listen with INVISIBLE, keeping its space. An empty
				// video list removes watch with GONE.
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
				for (int i = 0; i < lishi.size(); i++) {
					if (line_dest_data.get(checked_id).get("destid").toString()
							.equals(lishi.get(i).getDestid())) {
						is = true;
					}
				}
				if (is) {
					rel_looked.setVisibility(View.VISIBLE);
					tv_dest_name.setTextColor(0xffa2a2a2);
					img_cover
							.setImageResource(R.drawable.img_line_dest_checked);
				} else {
					if (checked_id % 5 == 0) {
						tv_dest_name.setTextColor(0xff40a5d4);
						img_cover.setImageResource(R.drawable.img_line_dest1);
					} else if (checked_id % 5 == 1) {
						tv_dest_name.setTextColor(0xff3ecbc5);
						img_cover.setImageResource(R.drawable.img_line_dest2);
					} else if (checked_id % 5 == 2) {
						tv_dest_name.setTextColor(0xfffc8f49);
						img_cover.setImageResource(R.drawable.img_line_dest3);
					} else if (checked_id % 5 == 3) {
						tv_dest_name.setTextColor(0xffce55cf);
						img_cover.setImageResource(R.drawable.img_line_dest4);
					} else if (checked_id % 5 == 4) {
						tv_dest_name.setTextColor(0xff98c359);
						img_cover.setImageResource(R.drawable.img_line_dest5);
					}
				}
				tv_dest_name.setText(line_dest_data.get(checked_id).get("name")
						.toString());
				tv_number.setText("" + (checked_id + 1));
				if (checked_id == 0) {
					layout_front.setVisibility(View.INVISIBLE);
					layout_next.setVisibility(View.VISIBLE);
				} else {
					layout_front.setVisibility(View.VISIBLE);
					layout_next.setVisibility(View.VISIBLE);
				}
			}
		});

		// Mirror of the previous handler. The next control is only visible below the last index,
		// and reaching the last index hides it with INVISIBLE.
		layout_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listen_taps = 0;
				watch_taps = 0;
				lay_other.setVisibility(View.GONE);
				btn_ting.setImageResource(R.drawable.icon_line_ting);
				btn_kan.setImageResource(R.drawable.icon_line_kan);
				checked_id = checked_id + 1;
				last_check_id = checked_id;
				initView();
				MapObjectModel objectModel = model.getObjectById(checked_id);
				initModel();
				// Map position depending on a click on the object
				double density = YWDApplication.density;
				int x = xToScreenCoords(objectModel.getX());
				int y = yToScreenCoords(objectModel.getY())
						- (int) (pinHeight * density);
				showLocationsPopup(objectModel, x, y, objectModel.getCaption());
				map.scrollBy(x - screenWidth / 2, y - screenHeight / 2);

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
				for (int i = 0; i < lishi.size(); i++) {
					if (line_dest_data.get(checked_id).get("destid").toString()
							.equals(lishi.get(i).getDestid())) {
						is = true;
					}
				}
				if (is) {
					rel_looked.setVisibility(View.VISIBLE);
					tv_dest_name.setTextColor(0xffa2a2a2);
					img_cover
							.setImageResource(R.drawable.img_line_dest_checked);
				} else {
					if (checked_id % 5 == 0) {
						tv_dest_name.setTextColor(0xff40a5d4);
						img_cover.setImageResource(R.drawable.img_line_dest1);
					} else if (checked_id % 5 == 1) {
						tv_dest_name.setTextColor(0xff3ecbc5);
						img_cover.setImageResource(R.drawable.img_line_dest2);
					} else if (checked_id % 5 == 2) {
						tv_dest_name.setTextColor(0xfffc8f49);
						img_cover.setImageResource(R.drawable.img_line_dest3);
					} else if (checked_id % 5 == 3) {
						tv_dest_name.setTextColor(0xffce55cf);
						img_cover.setImageResource(R.drawable.img_line_dest4);
					} else if (checked_id % 5 == 4) {
						tv_dest_name.setTextColor(0xff98c359);
						img_cover.setImageResource(R.drawable.img_line_dest5);
					}
				}
				tv_dest_name.setText(line_dest_data.get(checked_id).get("name")
						.toString());
				tv_number.setText("" + (checked_id + 1));
				if (checked_id == line_dest_data.size() - 1) {
					layout_next.setVisibility(View.INVISIBLE);
					layout_front.setVisibility(View.VISIBLE);
				} else {
					layout_next.setVisibility(View.VISIBLE);
					layout_front.setVisibility(View.VISIBLE);
				}
			}
		});
		// Fills musicList and list_video for the starting destination. The visibility checks below
		// need them.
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
		// Reads the destination list from the same extra again just before the model is built from
		// it.
		line_dest_data = (ArrayList<HashMap<String, Object>>) getIntent()
				.getSerializableExtra(EXTRA_LINE_DEST);

		// initMap has to run before initModel, because initMapObjects fetches LAYER1_ID from the
		// widget. initMapListeners runs after the model exists.
		nextObjectId = 0;
		model = new MapObjectContainer();
		initMap(savedInstanceState);
		initModel();
		initMapListeners();
		map.centerMap();
	}

	@SuppressWarnings("unchecked")
	private void initView() {
		// Rebuilds both media lists for checked_id from the entry's audios and videos strings,
		// which DensityUtils parses. The listen and watch buttons build their adapters from these
		// fields when tapped.
		list_video = new ArrayList<HashMap<String, Object>>();
		musicList = new ArrayList<MusicInfo>();
		List<Audios> audio = DensityUtils.set_audios(line_dest_data.get(
				checked_id).get("audios").toString());
		for (int i = 0; i < audio.size(); i++) {
			MusicInfo music = new MusicInfo(0, "audio", audio.get(i)
					.getTitle(), audio.get(i).getPath(), "",
					audio.get(i).getDuration());
			musicList.add(music);
		}
		List<Videos> videos = DensityUtils.set_videos(line_dest_data.get(
				checked_id).get("videos").toString());
		for (int i = 0; i < videos.size(); i++) {
			// Each video becomes a map with the keys type, mediaid, title, path, cover and
			// duration. The item click reads path to launch the player.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("type", "video");
			map.put("mediaid", videos.get(i).getMediaid());
			map.put("title", videos.get(i).getTitle());
			map.put("path", videos.get(i).getPath());
			map.put("cover", videos.get(i).getCover());
			map.put("duration", videos.get(i).getDuration());
			list_video.add(map);
		}
	}

	@Override
	protected void onPause() {
		// Pairs with the registerReceiver call in onResume, so playback broadcasts reach this
		// screen only while it is in the foreground.
		unregisterReceiver(progressReceiver);
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The widget writes its own state here. initMap passes the same bundle back to the
		// MapWidget constructor when the activity is recreated.
		map.saveState(outState);
	}

	private void initMap(Bundle savedInstanceState) {
		// 隐藏logo
		try {
			// Uses reflection to set the LOGO field of the map library's Resources class to null
			// before the widget is built. Any failure is only printed, and the map is created
			// either way.
			Class<?> c = Class.forName("org.misaza.bwg.com.ls.widgets.map.utils.Resources");
			Object obj = c.newInstance();
			Field field = c.getDeclaredField("LOGO");
			field.setAccessible(true);
			field.set(obj, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The map_size argument depends on screen width: a 1080 px wide screen passes 3, and a 720
		// px one keeps 2.
		int map_size = 2;
		if (ScreenUtils.getScreenWidth(this) >= 1000) {
			map_size = 3;
		}
		map = new MapWidget(savedInstanceState, LineHandMapActivity.this,
				mapUrl, map_size, size_width, size_height,
				getBundle.getString("dest_name"), getBundle.getString("dest_id"));
		map.setId(MAP_ID);

		map.setBackgroundColor(Color.parseColor("#E5E3DF"));

		// No zoom buttons, so zoom comes only from pinch. Map centering is turned off because the
		// code positions the view itself through scrollBy.
		OfflineMapConfig config = (OfflineMapConfig) this.map.getConfig();
		config.setZoomBtnsVisible(false);
		config.setPinchZoomEnabled(true);
		config.setFlingEnabled(true);
		config.setMapCenteringEnabled(false);
		config.setMaxZoomLevelLimit(maxLevel);
		config.setMinZoomLevelLimit(minLevel);

		// Adding map widget to previously deifned layout
		FrameLayout layout = (FrameLayout) this.findViewById(R.id.rootLayout);
		// Index 0 puts the map under the other children of rootLayout, since a FrameLayout draws
		// later children on top.
		layout.addView(this.map, 0);
		layout.setBackgroundColor(Color.parseColor("#E5E3DF"));
		this.map.createLayer(LAYER1_ID);
	}

	private void setMusicAdapter() {
		int rows = musicList.size();
		ViewGroup.LayoutParams params = lv_music.getLayoutParams();
		// Sizes the list to show every row at 51 dp each. For example, 3 tracks give 153 dp,
		// converted to pixels.
		params.height = DensityUtils.dp2px(this, rows * 51);
		lv_music.setLayoutParams(params);
		MusicAdapter = new ListViewMusicAdapter(
				LineHandMapActivity.this, musicList);
		lv_music.setAdapter(MusicAdapter);
		lv_music.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				LineLishi line_lishi = new LineLishi(line_dest_data.get(
						checked_id).get("destid").toString());
				ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
				boolean is = false;
				for (int i = 0; i < array_line_lishi.size(); i++) {
					if (line_lishi.getDestid().equals(
							array_line_lishi.get(i).getDestid())) {
						is = true;
					}
				}
				if (!is) {
					array_line_lishi.add(line_lishi);
					app.setLine_lishi(array_line_lishi);
				}
				tv_dest_name.setTextColor(0xffa2a2a2);
				img_cover.setImageResource(R.drawable.img_line_dest_checked);
				rel_looked.setVisibility(View.VISIBLE);
				// Tapping the current track toggles between pause and resume. Tapping any other
				// track starts it and makes it the app's current track.
				if (TextUtils.equals(musicList.get(position).getTitle(), app.getMusic_name())) {
					if (natureBinder.isPlaying()) {
						natureBinder.pausePlay();
						app.setIsPlayMusic(false);
						btn_scan.setImageResource(R.drawable.btn_bottom_scan);
					} else {
						natureBinder.toStart();
						app.setIsPlayMusic(true);
						btn_scan.setImageResource(R.drawable.music_playing);
						AnimationDrawable animationDrawable = (AnimationDrawable) btn_scan
								.getDrawable();
						animationDrawable.start();
					}
				} else {
					natureBinder.startPlay(0, musicList.get(position));
					app.setIsPlayMusic(true);
					app.setMusic_name(musicList.get(position).getTitle());
					btn_scan.setImageResource(R.drawable.music_playing);
					AnimationDrawable animationDrawable = (AnimationDrawable) btn_scan
							.getDrawable();
					animationDrawable.start();
				}
				MusicAdapter.notifyDataSetChanged();
			}
		});
	}

	public void initVideo() {
		// An empty video list hides the strip, but the adapter is still set, so its click handler
		// reflects the current list.
		if (list_video.size() > 0) {
		} else {
			hListViewVideo.setVisibility(View.GONE);
		}
		hListViewVideoAdapter = new HorizontalListViewAudioBigAdapter(
				LineHandMapActivity.this, list_video);
		hListViewVideo.setAdapter(hListViewVideoAdapter);
		hListViewVideo.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LineLishi line_lishi = new LineLishi(line_dest_data.get(
						checked_id).get("destid").toString());
				ArrayList<LineLishi> array_line_lishi = app.getLine_lishi();
				boolean is = false;
				for (int i = 0; i < array_line_lishi.size(); i++) {
					if (line_lishi.getDestid().equals(
							array_line_lishi.get(i).getDestid())) {
						is = true;
					}
				}
				if (!is) {
					array_line_lishi.add(line_lishi);
					app.setLine_lishi(array_line_lishi);
				}
				tv_dest_name.setTextColor(0xffa2a2a2);
				rel_looked.setVisibility(View.VISIBLE);
				img_cover.setImageResource(R.drawable.img_line_dest_checked);
				// Pauses any playing audio before handing off to the video player, so the two do
				// not play at the same time.
				if (natureBinder.isPlaying()) {
					natureBinder.pausePlay();
					app.setIsPlayMusic(false);
					btn_scan.setImageResource(R.drawable.btn_bottom_scan);
					hListViewVideoAdapter.notifyDataSetChanged();
				}
				Uri uri = Uri.parse(list_video.get(position).get("path")
						.toString());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Log.v("URI:::::::::", uri.toString());
				// ACTION_VIEW with type video/mp4 lets any installed player handle the path.
				// FLAG_ACTIVITY_NEW_TASK starts it in its own task.
				intent.setDataAndType(uri, "video/mp4");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}

	private void initModel() {
		// Hides the old popup before the rebuild, because initMapObjects replaces the popup object
		// without hiding it.
		if (mapObjectInfoPopup != null) {
			mapObjectInfoPopup.hide();
		}

		model = new MapObjectContainer();
		int count = 0;
		nextObjectId = 0;
		for (int i = 0; i < line_dest_data.size(); i++) {
			line_dest_data.get(i).get("zuijin").toString();
			// Stored x and y are multiplied by 4 to get map units, so an x of "25" becomes 100. A
			// non-numeric value makes Integer.valueOf throw NumberFormatException.
			int x = Integer.valueOf(line_dest_data.get(i).get("x").toString()) * 4;
			int y = Integer.valueOf(line_dest_data.get(i).get("y").toString()) * 4;
			String myLon = line_dest_data.get(i).get("baidu_lon").toString();
			String myLat = line_dest_data.get(i).get("baidu_lat").toString();
			// count runs alongside i, so each model entry's id equals its position in
			// line_dest_data.
			MapObjectModel objectModel = new MapObjectModel(count, x, y, line_dest_data.get(i).get("name").toString(), myLon, myLat);
			model.addObject(objectModel);
			count++;
		}
		// Markers are redrawn from scratch, so every change of checked_id needs another initModel
		// to update the selected and visited icons. Each call also replaces the redraw thread.
		initMapObjects();
		if (gameThread != null) {
			gameThread.interrupt();
		}
		gameThread = new Thread(new GameThread());
		gameThread.start();
	}

	private void initMapObjects() {
		View v = this.getLayoutInflater().inflate(
				R.layout.map_point_detail_all_map, null);
		mapObjectInfoPopup = new Popup(LineHandMapActivity.this, v,
				(FrameLayout) findViewById(R.id.rootLayout));
		Layer layer1 = this.map.getLayerById(LAYER1_ID);
		// clearAll empties the layer before every marker is added again, so a rebuild never stacks
		// duplicate markers.
		layer1.clearAll();
		for (int i = 0; i < model.size(); i++) {
			addNotScalableMapObject(model.getObject(i), layer1, i);
		}
	}

	@SuppressWarnings("static-access")
	private void addNotScalableMapObject(int x, int y, Layer layer, int posit) {
		Drawable myDrawable;
		if (checked_id == posit) {
			myDrawable = new BitmapDrawable(Configs.getFiles()
					+ "/icons/line_map_dest_selected" + (posit + 1) + ".png1");

			MapObjectModel objectModel = model.getObjectById(posit);

			// Map position depending on a click on the object
			double density = YWDApplication.density;
			int x1 = xToScreenCoords(x);
			// At this point pinHeight still holds the height of the previously added marker,
			// because it is updated only after the drawable is chosen below.
			int y1 = yToScreenCoords(y) - (int) (pinHeight * density);
			showLocationsPopup(objectModel, x1, y1, objectModel.getCaption());
			map.scrollBy(x1 - screenWidth / 2, y1 - screenHeight / 2);
		} else {
			boolean is = false;
			ArrayList<LineLishi> lishi = app.getLine_lishi();
			for (int i = 0; i < lishi.size(); i++) {
				if (line_dest_data.get(posit).get("destid").toString()
						.equals(lishi.get(i).getDestid())) {
					is = true;
				}
			}
			if (is) {
				myDrawable = new BitmapDrawable(Configs.getFiles()
						+ "/icons/line_map_dest_visit" + (posit + 1) + ".png1");
			} else {
				myDrawable = new BitmapDrawable(Configs.getFiles()
						+ "/icons/line_map_dest" + (posit + 1) + ".png1");
			}

		}
		pinHeight = myDrawable.getIntrinsicHeight();
		// The bottom-centre pivot puts the tip of the pin on the point. nextObjectId gives the
		// marker the same id as its model entry, and onTouch uses that id for lookup.
		MapObject o = new MapObject(nextObjectId, myDrawable, new Point(x, y),
				PivotFactory.createPivotPoint(myDrawable,
						PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER), true,
				false);
		layer.addMapObject(o);
		nextObjectId++;
	}

	/**
	 * Entries that carry a Location go to the location overload. All others are placed at their x
	 * and y with their list position.
	 */
	private void addNotScalableMapObject(MapObjectModel objectModel,
			Layer layer, int posit) {
		if (objectModel.getLocation() != null) {
			addNotScalableMapObject(objectModel.getLocation(), layer);
		} else {
			addNotScalableMapObject(objectModel.getX(), objectModel.getY(),
					layer, posit);
		}
	}

	/**
	 * Adds the generic map_object drawable at point 0,0 when a location is present. It still takes
	 * the next object id, so ids stay in step with the model.
	 */
	private void addNotScalableMapObject(Location location, Layer layer) {
		if (location != null) {

			Drawable myDrawable = this.getResources().getDrawable(
					R.drawable.map_object);
			MapObject o = new MapObject(nextObjectId, myDrawable, new Point(0,
					0), PivotFactory.createPivotPoint(myDrawable,
					PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER), true, true);
			layer.addMapObject(o);
			nextObjectId++;
		}
	}

	/**
	 * Registers this activity for touch and zoom callbacks, and keeps the popup in step with
	 * scrolling.
	 */
	private void initMapListeners() {
		this.map.setOnMapTouchListener(this);
		this.map.addMapEventsListener(this);

		this.map.setOnMapScrolledListener(new OnMapScrollListener() {
			public void onScrolledEvent(MapWidget v, MapScrolledEvent event) {
				handleOnMapScroll(v, event);
			}
		});

		this.map.setOnLocationChangedListener(new OnLocationChangedListener() {
			public void onLocationChanged(MapWidget v, Location location) {
			}
		});
	}

	/**
	 * Moves a visible popup by the same delta as the map, so it stays anchored over its marker
	 * while the map is dragged.
	 */
	private void handleOnMapScroll(MapWidget v, MapScrolledEvent event) {
		int dx = event.getDX();
		int dy = event.getDY();
		if (this.mapObjectInfoPopup.isVisible()) {
			this.mapObjectInfoPopup.moveBy(dx, dy);
		}
	}

	/*****************************************************************
	 * Map Events handling
	 *****************************************************************/

	public void onPostZoomIn() {
		Log.i(TAG, "onPostZoomIn()");
		// Rebuilds the markers after the zoom and puts the popup back over the selected
		// destination when checked_id names an existing object.
		MapObjectModel objectModel = model.getObjectById(checked_id);
		initModel();
		if (objectModel == null) {
			return;
		}
		// Map position depending on a click on the object
		double density = YWDApplication.density;
		int x = xToScreenCoords(objectModel.getX());
		int y = yToScreenCoords(objectModel.getY())
				- (int) (pinHeight * density);
		showLocationsPopup(objectModel, x, y, objectModel.getCaption());
		map.scrollBy(x - screenWidth / 2, y - screenHeight / 2);
	}

	/**
	 * Takes the same steps as zoom-in. The selected entry is read before initModel replaces the
	 * model, and the popup is then placed at the new scale.
	 */
	public void onPostZoomOut() {
		Log.i(TAG, "onPostZoomOut()");
		MapObjectModel objectModel = model.getObjectById(checked_id);
		initModel();
		if (objectModel == null) {
			return;
		}
		// Map position depending on a click on the object
		double density = YWDApplication.density;
		int x = xToScreenCoords(objectModel.getX());
		int y = yToScreenCoords(objectModel.getY())
				- (int) (pinHeight * density);
		showLocationsPopup(objectModel, x, y, objectModel.getCaption());
		map.scrollBy(x - screenWidth / 2, y - screenHeight / 2);
	}

	public void onPreZoomIn() {
		Log.i(TAG, "onPreZoomIn()");
		if (mapObjectInfoPopup != null) {
			mapObjectInfoPopup.hide();
		}
		// With maxLevel 3, zooming in from level 2 reaches the limit and shows the toast.
		if (map.getZoomLevel() + 1 == maxLevel) {
			Toast.makeText(this, "已放大到最大级别", Toast.LENGTH_SHORT).show();
		}
	}

	public void onPreZoomOut() {
		Log.i(TAG, "onPreZoomOut()");
		if (mapObjectInfoPopup != null) {
			mapObjectInfoPopup.hide();
		}
		// With minLevel 1, zooming out from level 2 reaches the limit and shows the toast.
		if (map.getZoomLevel() - 1 == minLevel) {
			Toast.makeText(this, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A tap on a marker either selects it or, when it is already selected, opens its detail
	 * screen. A tap on empty map clears the selection. Only the first touched object counts.
	 */
	public void onTouch(MapWidget v, MapTouchedEvent event) {
		ArrayList<ObjectTouchEvent> touchedObjs = event.getTouchedObjectIds();

		if (touchedObjs.size() > 0) {

			event.getMapX();
			event.getMapY();
			int xInScreenCoords = event.getScreenX();
			int yInScreenCoords = event.getScreenY();
			ObjectTouchEvent touchEvent = event.getTouchedObjectIds().get(0);
			touchEvent.getLayerId();
			// Marker ids equal list positions, so this id is also the new checked_id.
			Integer objectId = (Integer) touchEvent.getObjectId();

			// Get object data from the model
			MapObjectModel objectModel = model.getObjectById(objectId);

			if (objectModel != null) {
				listen_taps = 0;
				watch_taps = 0;
				checked_id = objectId;
				// A second tap on the already selected marker records the visit and opens the
				// detail screen, leaving the map unchanged.
				if (last_check_id == checked_id) {
					LineLishi line_lishi = new LineLishi(line_dest_data.get(
							checked_id).get("destid").toString());
					ArrayList<LineLishi> array_line_lishi = app
							.getLine_lishi();
					boolean is = false;
					for (int i = 0; i < array_line_lishi.size(); i++) {
						if (line_lishi.getDestid().equals(
								array_line_lishi.get(i).getDestid())) {
							is = true;
						}
					}
					if (!is) {
						array_line_lishi.add(line_lishi);
						app.setLine_lishi(array_line_lishi);
					}
					rel_looked.setVisibility(View.VISIBLE);
					tv_dest_name.setTextColor(0xffa2a2a2);
					img_cover
							.setImageResource(R.drawable.img_line_dest_checked);
					destid = line_dest_data.get(checked_id).get("destid")
							.toString();
					Bundle setBundle = new Bundle();
					setBundle.putString("dest_id", destid);
					setBundle.putString("dest_name",
							line_dest_data.get(checked_id).get("name")
									.toString());
					setBundle.putString("type", "scenic");
					Intent intent = new Intent(LineHandMapActivity.this,
							TestMainActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				} else {
					// A first tap moves the selection. It rebuilds the media lists and markers,
					// re-centres on the marker, and refreshes the card the same way the previous
					// and next handlers do.
					last_check_id = checked_id;
					initView();
					initModel();

					// Map position depending on a click on the object
					double density = YWDApplication.density;
					int x = xToScreenCoords(objectModel.getX());
					int y = yToScreenCoords(objectModel.getY())
							- (int) (pinHeight * density);
					showLocationsPopup(objectModel, x, y,
							objectModel.getCaption());
					map.scrollBy(x - screenWidth / 2, y - screenHeight / 2);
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
					for (int i = 0; i < lishi.size(); i++) {
						if (line_dest_data.get(checked_id).get("destid")
								.toString()
								.equals(lishi.get(i).getDestid())) {
							is = true;
						}
					}
					if (is) {
						rel_looked.setVisibility(View.VISIBLE);
						tv_dest_name.setTextColor(0xffa2a2a2);
						img_cover
								.setImageResource(R.drawable.img_line_dest_checked);
					} else {
						if (checked_id % 5 == 0) {
							tv_dest_name.setTextColor(0xff40a5d4);
							img_cover
									.setImageResource(R.drawable.img_line_dest1);
						} else if (checked_id % 5 == 1) {
							tv_dest_name.setTextColor(0xff3ecbc5);
							img_cover
									.setImageResource(R.drawable.img_line_dest2);
						} else if (checked_id % 5 == 2) {
							tv_dest_name.setTextColor(0xfffc8f49);
							img_cover
									.setImageResource(R.drawable.img_line_dest3);
						} else if (checked_id % 5 == 3) {
							tv_dest_name.setTextColor(0xffce55cf);
							img_cover
									.setImageResource(R.drawable.img_line_dest4);
						} else if (checked_id % 5 == 4) {
							tv_dest_name.setTextColor(0xff98c359);
							img_cover
									.setImageResource(R.drawable.img_line_dest5);
						}
					}
					tv_dest_name.setText(line_dest_data.get(checked_id)
							.get("name").toString());
					tv_number.setText("" + (checked_id + 1));
					if (checked_id == 0) {
						layout_front.setVisibility(View.INVISIBLE);
						layout_next.setVisibility(View.VISIBLE);
					} else {
						layout_front.setVisibility(View.VISIBLE);
						layout_next.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Reached when a touched object has no model entry. The popup is shown at the raw
				// touch point.
				showLocationsPopup(objectModel, xInScreenCoords,
						yInScreenCoords, "Shows where user touched");
			}
		} else {
			// A tap on empty map clears both indices. initModel then redraws every marker as
			// unselected or visited.
			if (mapObjectInfoPopup != null) {
				checked_id = -1;
				last_check_id = -1;
				initModel();
				mapObjectInfoPopup.hide();
			}
		}
	}

	/**
	 * Needs mapObjectInfoPopup to exist, and initMapObjects creates it. The popup is hidden before
	 * setInfo, so only one position is shown at a time.
	 */
	private void showLocationsPopup(MapObjectModel objectModel, int x, int y,
			String text) {
		FrameLayout mapLayout = (FrameLayout) this.findViewById(R.id.rootLayout);

		if (mapObjectInfoPopup != null) {
			mapObjectInfoPopup.hide();
		}
		mapObjectInfoPopup.setInfo(objectModel, text);
		mapObjectInfoPopup.show(mapLayout, x, y);
	}

	/**
	 * Map units to screen pixels: mapCoord times scale minus scroll. For example, 100 at scale 2.0
	 * with scrollX 150 gives 50.
	 */
	private int xToScreenCoords(int mapCoord) {
		return (int) (mapCoord * map.getScale() - map.getScrollX());
	}

	private int yToScreenCoords(int mapCoord) {
		return (int) (mapCoord * map.getScale() - map.getScrollY());
	}

	/**
	 * Both request callbacks are empty; this screen makes no requests through this interface.
	 */
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
	}

	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The back button sets the isbacks flag. When this screen becomes visible again with the
		// flag set, it finishes at once.
		if (app.isIsbacks()) {
			this.finish();
		}
		// isBottomBack is cleared before finishing, so it closes only one screen.
		if (app.isBottomBack()) {
			app.setIsBottomBack(false);
			this.finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// serviceBound records whether bindService succeeded, so unbinding is skipped when it
		// did not.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		// Stops the redraw thread so it no longer posts invalidations to the map.
		if (gameThread != null) {
			gameThread.interrupt();
		}
		if (MusicAdapter != null) {
			MusicAdapter.onDestroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
		// Syncs the icon and the app's play flag with the service. This happens only once the
		// binder exists.
		if (natureBinder != null) {
			if (natureBinder.isPlaying()) {
				app.setIsPlayMusic(true);
				btn_scan.setImageResource(R.drawable.music_playing);
			} else {
				app.setIsPlayMusic(false);
				btn_scan.setImageResource(R.drawable.btn_bottom_scan);
			}
			natureBinder.notifyActivity();
		}
		// When returning from the Baidu map screen, takes the selected index from the application
		// and repeats the full selection refresh.
		if (app.isFromBaiduMap()) {
			lay_other.setVisibility(View.GONE);
			checked_id = app.getCheck_id();
			initView();
			MapObjectModel objectModel = model.getObjectById(checked_id);
			initModel();

			// Map position depending on a click on the object
			double density = YWDApplication.density;
			int x = xToScreenCoords(objectModel.getX());
			int y = yToScreenCoords(objectModel.getY())
					- (int) (pinHeight * density);
			showLocationsPopup(objectModel, x, y, objectModel.getCaption());
			map.scrollBy(x - screenWidth / 2, y - screenHeight / 2);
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
			for (int i = 0; i < lishi.size(); i++) {
				if (line_dest_data.get(checked_id).get("destid").toString()
						.equals(lishi.get(i).getDestid())) {
					is = true;
				}
			}
			if (is) {
				rel_looked.setVisibility(View.VISIBLE);
				tv_dest_name.setTextColor(0xffa2a2a2);
				img_cover.setImageResource(R.drawable.img_line_dest_checked);
			} else {
				if (checked_id % 5 == 0) {
					tv_dest_name.setTextColor(0xff40a5d4);
					img_cover.setImageResource(R.drawable.img_line_dest1);
				} else if (checked_id % 5 == 1) {
					tv_dest_name.setTextColor(0xff3ecbc5);
					img_cover.setImageResource(R.drawable.img_line_dest2);
				} else if (checked_id % 5 == 2) {
					tv_dest_name.setTextColor(0xfffc8f49);
					img_cover.setImageResource(R.drawable.img_line_dest3);
				} else if (checked_id % 5 == 3) {
					tv_dest_name.setTextColor(0xffce55cf);
					img_cover.setImageResource(R.drawable.img_line_dest4);
				} else if (checked_id % 5 == 4) {
					tv_dest_name.setTextColor(0xff98c359);
					img_cover.setImageResource(R.drawable.img_line_dest5);
				}
			}
			tv_dest_name.setText(line_dest_data.get(checked_id).get("name")
					.toString());
			tv_number.setText("" + (checked_id + 1));
			if (checked_id == 0) {
				layout_front.setVisibility(View.INVISIBLE);
				layout_next.setVisibility(View.VISIBLE);
			} else {
				layout_front.setVisibility(View.VISIBLE);
				layout_next.setVisibility(View.VISIBLE);
			}
			// Cleared after use, so later resumes keep the current selection.
			app.setIsFromBaiduMap(false);
		}
	}

	/**
	 * Reacts to playback broadcasts while the screen is in the foreground. STOP pauses the service
	 * and resets the icon; progress updates close the request dialog.
	 */
	class ProgressReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.shiyou.media.STOP".equals(action)) {
				natureBinder.pausePlay();
				// Clears the app's current track name along with pausing, so the next listen tap
				// does not match track 0 by title.
				app.setMusic_name("");
				app.setIsPlayMusic(false);
				btn_scan.setImageResource(R.drawable.btn_bottom_scan);
			} else if ("com.shiyou.media.UPDATE_SECONDARYPROGRESS"
					.equals(action)) {
				// The dialog closes only once the reported secondary progress goes above 10.
				// Values of 10 or less leave it open.
				if (intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0) > 10) {
					DialogFactory.hideRequestDialog();
				}
			}
		}
	}
}
