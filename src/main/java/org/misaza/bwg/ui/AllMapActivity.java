/*
 * Shows a panorama map page in a WebView and connects it to native panels for its destinations and
 * their audio. The page calls the `MyJSI` bridge to report touches, readiness, destination taps
 * and panorama changes. A panorama change fetches panorama data through `YWDAPI`, and `OnSuccess`
 * parses it into three parallel lists: `dests`, `lvdata` and `musicList`, where index i in each
 * list is the same destination. Bridge and network callbacks post numbered messages to `handler`,
 * which updates views on the UI thread. `webViewClient` caches panorama and image files under a
 * local directory and serves them from disk, while audio is played through a bound
 * `NatureService`.
 */
package org.misaza.bwg.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.media.MusicInfo;
import com.belnotro.media.NatureService;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.bean.Audios;
import org.misaza.bwg.com.belnotro.bean.Dest;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.Utils;

public class AllMapActivity extends Activity implements
		YWDAPI.RequestCallback {

	private WebView wv_map;
	/**
	 * Static, so every instance of this activity shares it. It is set from the intent extras, then
	 * replaced each time the page reports a panorama, and it is substituted into the page's
	 * JavaScript calls.
	 */
	private static String panoramaid = "";
	/**
	 * Destinations of the current panorama, in response order; the message 3 branch searches it by
	 * id to find the selected index.
	 */
	private List<Dest> dests = new ArrayList<>();
	private String title = "";
	/**
	 * Index of the selected destination, valid for `dests`, `lvdata` and `musicList` alike; -1
	 * until a destination is picked from the list or from the page.
	 */
	private int posi = -1;
	private ImageView img_dest_cover; // 点击后的简介背景图片
	private RelativeLayout lay_dest_detail;
	private LinearLayout lay_all_dest;
	private ListView lv_dest;
	private TextView tv_check_name, tv_no_dest, tv_title;
	private ImageButton btn_all_jindian, btn_all_dest, btn_back,btn_play;
	/**
	 * One row per destination with keys `dest_name`, `name`, `destid` and `cover`; the adapter in
	 * `listAllDest` binds only the first two.
	 */
	private ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
	/**
	 * Id of the destination last tapped on the page or picked in the list; the detail panel passes
	 * it on when it is clicked.
	 */
	private String destids;
	/**
	 * Click counter of the list toggle button: an even value shows the list, an odd one hides it;
	 * picking an item resets it to 0, so the next click shows the list again.
	 */
	private int num = 0;
	// 离线数据缓存目录
	public static File CacheDir = new File(Configs.getFiles() + "offlinedata/");
	// 服务
	private  NatureService.NatureBinder natureBinder;
	private boolean isBound = false;
	private String filename = "";
	/**
	 * Directory for per-panorama `.txt` and `.xml` files, built by `panoramaFile` from an id and a
	 * suffix.
	 */
	private static final String PANORAMA_DIR = Configs.getFiles() + "offlinedata/bwg/panorama/";

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Binding completes asynchronously, so this stays null until the service connects;
			// `onResume` checks for null, and the message 3 branch does too.
			natureBinder = (NatureService.NatureBinder) service;
		}
	};
	private YWDApplication app;
	private ProgressReceiver progressReceiver;
	private Bundle getBundle;
	private String panoramas;
	private YWDScenic scenic_contents;
	private String map; // 地图

	/**
	 * Serves panorama and `/image/` resources from a local cache, downloading each file on its
	 * first request, so the page can load files already stored there from disk.
	 */
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every navigation in this same WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String str_url) {
			String file_path = "";
			try {
				/*
				 * 获取文件的请求URL 通过uri拿到path 再拼接输出File文件的路径 以此进行匹配
				 */

				String path = Uri.parse(str_url).getPath();
				Log.e("PATH", path);
				// A path such as `/bwg/panorama/a/b.jpg` maps to `CacheDir/bwg/panorama/a/b.jpg`.
				// Other paths skip this block and fall through to the image handling below.
				if (path.startsWith("/bwg/panorama/")) {
					// A `File` drops its trailing slash when printed, so the path's leading slash
					// supplies the separator here.
					file_path = CacheDir + path;
					Log.e("file_path", file_path);
					// Removes an `android/` segment, so `/bwg/panorama/android/x.js` is served
					// from the same file as `/bwg/panorama/x.js`.
					if (file_path.contains("android")) {
						file_path = file_path.replace("android/", "");
					}
					File local_file = new File(file_path);
					// Returning null lets the WebView load the URL from the network itself, and
					// nothing is written to disk.
					if (!isInside(CacheDir, local_file)) {
						return null;
					}
					URL url;
					try {
						url = new URL(str_url);
						// Only missing files are downloaded, so a cached file is never refreshed.
						// Download errors are just printed; the `FileInputStream` below then fails
						// on the missing file, and the outer catch sends control to the image
						// handling.
						if (!local_file.exists()) {
							if (!local_file.getParentFile().exists()) {
								local_file.getParentFile().mkdirs();
							}
							Utils.download(url, local_file);
						}

					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// The MIME type comes from the first extension substring found in the whole
					// URL, checked in this order: png, jpg or jpeg, gif, xml, js. Any other URL is
					// served as html.
					if (str_url.contains(".png")) {
						/*
						 * 通过FileInputStream获取本地文件的输入流
						 */
						return new WebResourceResponse("image/png", "utf-8",
								new FileInputStream(local_file));
					} else if (str_url.contains(".jpg")
							|| str_url.contains(".jpeg")) {
						return new WebResourceResponse("image/jpeg", "utf-8",
								new FileInputStream(local_file));
					} else if (str_url.contains(".gif")) {
						return new WebResourceResponse("image/gif", "utf-8",
								new FileInputStream(local_file));
					} else if (str_url.contains(".xml")) {
						return new WebResourceResponse("text/xml", "utf-8",
								new FileInputStream(local_file));
					} else if (str_url.contains(".js")) {
						return new WebResourceResponse("application/x-javascript", "utf-8",
								new FileInputStream(local_file));
					} else {
						return new WebResourceResponse("text/html", "utf-8",
								new FileInputStream(local_file));
					}

				}
			} catch (Exception e) {
				// Reached when the panorama file cannot be opened or the path cannot be parsed;
				// the method then tries the image handling, which can still return null.
				e.printStackTrace();
				Log.e("TAG", e.toString());
			}

			if (str_url.contains("/image")) {
				file_path = CacheDir
						+ str_url.substring(
								str_url.indexOf("/image") + 6,
								str_url.length());
			}
			// Only plain http URLs whose path begins with `/image/` are cached; all other requests
			// return null and load normally.
			if (str_url.startsWith("http://")
					&& Uri.parse(str_url).getPath().startsWith("/image/")) {
				/*
				 * 路径以 /image/ 开头的图片请求, 先缓存到本地再从本地输出
				 */
				if (!isInside(CacheDir, new File(file_path))) {
					return null;
				}
				// Downloads the file once if it is missing, as in the panorama branch. A failed
				// download leaves no file, and opening it below then throws
				// `FileNotFoundException`, which is caught and ends in null.
				try {

					URL url = new URL(str_url);
					File local_file = new File(file_path);

					if (!local_file.exists()) {
						if (!local_file.getParentFile().exists()) {
							local_file.getParentFile().mkdirs();
						}
						Log.e("TAG", "local_file" + local_file);
						Utils.download(url, local_file);
						Log.e("TAG", "local_file=========" + local_file);
					}

				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					/*
					 * 通过FileInputStream获取本地文件的输入流
					 */
					if (str_url.contains(".png")) {
						return new WebResourceResponse("image/png", "utf-8",
								new FileInputStream(new File(file_path)));
					} else if (str_url.contains(".jpg")
							|| str_url.contains(".jpeg")) {
						Log.e("TAG", "file_path=========" + file_path);
						return new WebResourceResponse("image/jpeg", "utf-8",
								new FileInputStream(new File(file_path)));
					} else if (str_url.contains(".gif")) {
						return new WebResourceResponse("image/gif", "utf-8",
								new FileInputStream(new File(file_path)));
					} else if (str_url.contains(".xml")) {
						return new WebResourceResponse("text/xml", "utf-8",
								new FileInputStream(new File(file_path)));
					} else if (str_url.contains(".js")) {
						return new WebResourceResponse("application/x-javascript", "utf-8",
								new FileInputStream(new File(file_path)));
					} else {
						return new WebResourceResponse("text/html", "utf-8",
								new FileInputStream(new File(file_path)));
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Log.e("TAG1", e.toString());
				}

			}
			Log.e("URL", str_url);
			// Null means the WebView performs the request on its own.
			return null;
		}
	}
	/**
	 * Compares canonical paths, which resolve `..` and links, against the base path plus a
	 * separator. With base `/d/off`, `/d/off/bwg/x.jpg` is inside, but `/d/offx/y` and
	 * `/d/off/../z` are not. An I/O error counts as outside.
	 */
	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * For id `12` and suffix `.xml` this yields `PANORAMA_DIR + "12.xml"`. An id whose path
	 * resolves outside the directory, such as `../x`, yields null, and callers then skip the
	 * write.
	 */
	private static String panoramaFile(String id, String suffix) {
		String path = PANORAMA_DIR + id + suffix;
		return isInside(new File(PANORAMA_DIR), new File(path)) ? path : null;
	}

	/**
	 * A new receiver is created on every call; `onPause` unregisters the current one, so
	 * `onResume` and `onPause` must stay paired.
	 */
	private void registerReceiver() {
		progressReceiver = new ProgressReceiver();
		// 注册广播接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.shiyou.media.STOP");
		intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
		registerReceiver(progressReceiver, intentFilter);
	}

	private void connectToNatureService() {
		Intent intent = new Intent(AllMapActivity.this, NatureService.class);
		// `isBound` records whether binding was started, so `onDestroy` unbinds only in that case.
		isBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void onResume() {
		Log.v("", "OnResume");
		super.onResume();
		registerReceiver();
		// On the first resume the binding is usually not done yet, so the play icon is synced only
		// once the service is connected.
		if(natureBinder != null){
			if (natureBinder.isPlaying()) {
				app.setIsPlayMusic(true);
				btn_play.setImageResource(R.drawable.linemap_audio_selected);
			} else {
				app.setIsPlayMusic(false);
				btn_play.setImageResource(R.drawable.icon_line_ting);
			}
			natureBinder.notifyActivity();
		}
		
	}

	@Override
	public void onPause() {

		Log.v("", "OnPause unregister progress receiver");

		super.onPause();
		// Matches the registration made in `onResume`; unregistering a receiver that was never
		// registered would throw.
		unregisterReceiver(progressReceiver);
	}

	@Override
	public void onDestroy() {
		Log.v("", "Destroy");
		super.onDestroy();
		// Unbinding without a successful bind would throw, which is why the flag is checked.
		if (isBound) {
			unbindService(serviceConnection);
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_map);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		wv_map = (WebView) findViewById(R.id.wv_map);
		// `connectToNatureService` starts the binding early, so the binder may be ready by the
		// time the play button is used.
		app = (YWDApplication) getApplicationContext();
		connectToNatureService();
		app.setExit(false);
		tv_check_name = (TextView) findViewById(R.id.tv_check_name);
		btn_play = (ImageButton)findViewById(R.id.btn_play);
		btn_play.setOnClickListener(new OnClickListener() {

			// If the selected destination's audio is the track recorded in the app, the click
			// toggles pause and resume. Otherwise it starts that audio from position 0 and records
			// its title. This needs `posi` set by a selection and a bound `natureBinder`.
			@Override
			public void onClick(View v) {
				// 播放当前简介音乐时的操作
				if(musicList.get(posi).getTitle().equals(app.getMusic_name())){
					if(natureBinder.isPlaying()){
						natureBinder.pausePlay();
						app.setIsPlayMusic(false);
						btn_play.setImageResource(R.drawable.icon_line_ting);
					}else{
						natureBinder.toStart();
						app.setIsPlayMusic(true);
						btn_play.setImageResource(R.drawable.linemap_audio_selected);
					}
					
				}else{	
					// 播放的不是当前简介音乐时的操作
					DialogFactory.showRequestDialog(AllMapActivity.this);
					// The request dialog shown above is hidden by `ProgressReceiver` once the
					// service reports a secondary progress above 10.
					natureBinder.startPlay(0, musicList.get(posi));
					app.setMusic_name(musicList.get(posi).getTitle());
					app.setIsPlayMusic(true);
					btn_play.setImageResource(R.drawable.linemap_audio_selected);
					
				}
				
			}
		});
		tv_no_dest = (TextView) findViewById(R.id.tv_no_dest);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_all_jindian = (ImageButton) findViewById(R.id.btn_all_jindian);
		btn_all_dest = (ImageButton) findViewById(R.id.btn_all_dest);
		lv_dest = (ListView) findViewById(R.id.lv_dest);
		lay_all_dest = (LinearLayout) findViewById(R.id.lay_all_dest);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				app.setExit(true);
				finish();
			}
		});
		btn_all_jindian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening rebuilds the list sizing and adapter from the current `lvdata`; the
				// detail panel is hidden in both cases.
				if (num % 2 == 0) {
					listAllDest();
					lay_all_dest.setVisibility(View.VISIBLE);
				} else {

					lay_all_dest.setVisibility(View.GONE);
				}
				lay_dest_detail.setVisibility(View.GONE);
				num++;
			}
		});
		btn_all_dest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle setBundle = new Bundle();
				// The map JSON needs more than 6 characters before it is used, so short or empty
				// map strings leave this button inert.
				if (map.length() > 6) {
					intent.setClass(AllMapActivity.this,
							BrowseAllDestMapActivity.class);

					try {
						// Expects something like
						// `{"center":[120,80],"size":[1024,768],"path":"..."}`, which gives
						// center1=120, center2=80, size_width=1024 and size_height=768. If parsing
						// fails, the activity still starts with whatever extras were put before
						// the failure.
						JSONObject obj = new JSONObject(map);
						JSONArray array_center = new JSONArray(
								obj.getString("center"));
						int center1 = Integer.valueOf(array_center.get(0)
								.toString());
						int center2 = Integer.valueOf(array_center.get(1)
								.toString());
						JSONArray array_size = new JSONArray(
								obj.getString("size"));
						int size_width = Integer.valueOf(array_size.get(0)
								.toString());
						int size_height = Integer.valueOf(array_size.get(1)
								.toString());

						setBundle.putString("panoramaid", panoramaid);
						setBundle.putString("mapUrl", obj.getString("path"));
						setBundle.putInt("center1", center1);
						setBundle.putInt("center2", center2);
						setBundle.putInt("size_height", size_height);
						setBundle.putInt("size_width", size_width);
						setBundle.putString("map", map);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent.putExtras(setBundle);
					startActivity(intent);
				}
			}
		});
		lay_dest_detail = (RelativeLayout) findViewById(R.id.lay_dest_detail_all);
		lay_dest_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle setBundle = new Bundle();
				setBundle.putString("dest_name", tv_check_name.getText()
						.toString());
				setBundle.putString("dest_id", destids);
				// Tells the detail screen that it was opened from the panorama view.
				setBundle.putString("type", "scenic");// 从全景图进入

				Intent intent = new Intent(AllMapActivity.this,
						TestMainActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		img_dest_cover = (ImageView) findViewById(R.id.img_dest_cover);
		getBundle = getIntent().getExtras();
		// The intent must carry extras, and `title` is also used later for each list row's
		// `dest_name`.
		panoramaid = getBundle.getString("panoramaid");
		map = getBundle.getString("map");
		title = getBundle.getString("title");
		tv_title.setText(title);

		wv_map.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// Shows page alerts in a native dialog titled with the page message; both buttons only
		// dismiss it.
		wv_map.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {

				AlertDialog.Builder alert = new AlertDialog.Builder(
						AllMapActivity.this);
				alert.setTitle("提醒");
				alert.setMessage(message);
				alert.setPositiveButton("好",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						});
				alert.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						});
				alert.create();
				alert.show();

				return false;
			}
		});
		// The page reaches the `MyJSI` methods under the name `ywdpanorama`.
		wv_map.addJavascriptInterface(new MyJSI(this), "ywdpanorama");
		// This client supplies the cache interception that serves panorama files from disk.
		wv_map.setWebViewClient(new webViewClient());
		WebSettings settings = wv_map.getSettings();
		settings.setJavaScriptEnabled(true);
		// The page's requests under `/bwg/panorama/` go through `shouldInterceptRequest`, so after
		// their first download they are read from `CacheDir`.
		wv_map.loadUrl("http://panorama.example/bwg/panorama/index.html");
		wv_map.getSettings().setRenderPriority(RenderPriority.HIGH);

	}

	private void listAllDest() {
		{
			RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) lay_all_dest
					.getLayoutParams();
			// The panel is 50 dp per row and capped at 350 dp: 3 rows give 150 dp, 9 rows give 350
			// dp, and 0 rows give a 50 dp panel showing the empty text.
			int rows = lvdata.size();
			if (rows == 0) {
				layoutparams.height = DensityUtils.dp2px(
						getApplicationContext(), 50);
				lv_dest.setVisibility(View.GONE);
				tv_no_dest.setVisibility(View.VISIBLE);
				lay_all_dest.setLayoutParams(layoutparams);
			} else {
				if (rows <= 7) {
					layoutparams.height = DensityUtils.dp2px(
							getApplicationContext(), (50 * rows));

				} else {

					layoutparams.height = DensityUtils
							.dp2px(getApplicationContext(), 350);
				}
				lv_dest.setVisibility(View.VISIBLE);
				tv_no_dest.setVisibility(View.GONE);
				lay_all_dest.setLayoutParams(layoutparams);

				SimpleAdapter adapter = new SimpleAdapter(
						getApplicationContext(), lvdata,
						R.layout.list_all_dest_adapter, new String[] {
								"dest_name", "name" }, new int[] {
								R.id.tv_title, R.id.tv_name });
				lv_dest.setAdapter(adapter);
				lv_dest.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The list position indexes `lvdata` and `musicList` in step, because both
						// lists are filled in the same loop.
						posi = position;
						destids = lvdata.get(position).get("destid").toString();
			
						if (musicList.get(posi) != null) {
							btn_play.setVisibility(View.VISIBLE);
							if (musicList.get(posi).getTitle()
									.equals(app.getMusic_name())&app.isPlayMusic()) {
								btn_play.setImageResource(R.drawable.linemap_audio_selected);
							} else {
								btn_play.setImageResource(R.drawable.icon_line_ting);
							}
						}else{
							btn_play.setVisibility(View.GONE);
						}
						lay_dest_detail.setVisibility(View.VISIBLE);
						// Covers of 4 characters or fewer count as absent and show the placeholder
						// image.
						if (lvdata.get(position).get("cover").toString().length() > 4) {
							YWDImage.Create(
									AllMapActivity.this,
									lvdata.get(position).get("cover").toString(),
									350, 350, 1, 50, false).into(
									img_dest_cover);
						} else {

							img_dest_cover.setImageResource(R.drawable.no_pic);
						}
						tv_check_name.setText(lvdata.get(position).get("name")
								.toString());
						lay_all_dest.setVisibility(View.GONE);
						// Resets the toggle so that the next press of the list button opens the
						// list again.
						num = 0;
					}
				});

			}

		}
	}

	@SuppressWarnings("deprecation")
	private void getPanoramaFromSD(String panoramaid, String file) {
		// All three lists are cleared first, so a JSON error part way through leaves only the
		// destinations parsed before it, with no error reported.
		dests.clear();
		lvdata.clear();
		musicList.clear();
		// Reads the same JSON form that `getPanorama` saves as the `.txt` file.
		String res = Utils.file2String("utf-8",file);
		try {
			JSONObject obj = new JSONObject(res);
			JSONArray array_dest = new JSONArray(obj.getString("dests"));
			for (int j = 0; j < array_dest.length(); j++) {
				JSONObject obj_dest = (JSONObject) array_dest.opt(j);
				Dest pan = new Dest(obj_dest.getString("destid"),
						obj_dest.getString("name"), obj_dest.getString("cover"));
				dests.add(pan);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("dest_name", title);
				map.put("name", obj_dest.getString("name"));
				map.put("destid", obj_dest.getString("destid"));
				map.put("cover", obj_dest.getString("cover"));
				
				List<Audios> audio = DensityUtils.set_audios(obj_dest
						.getString("audios"));
				// One entry a destination, its first audio or null, so that musicList lines up
				// with dests and lvdata.
				for (int i = 0; i < audio.size(); i++) {
					MusicInfo music = new MusicInfo(0, "audio", audio.get(i)
							.getTitle(), audio.get(i).getPath(), "", audio
							.get(i).getDuration());

					musicList.add(music);
					break;
				}
				if (audio.size() == 0) {
					musicList.add(null);
				}
				lvdata.add(map);

			}
		} catch (JSONException e) {

		}
	}

	private void savePanorama(String panoramas) {
		try {
			JSONArray jo = new JSONArray(panoramas);

			for (int i = 0; i < jo.length(); i++) {
				JSONObject obj = (JSONObject) jo.opt(i);
				// A panorama id that resolves outside the directory skips only that entry.
				String filename = panoramaFile(obj.getString("panoramaid"), ".xml");
				if (filename == null) {
					continue;
				}
				String xml = obj.getString("xml");
				xml = xml.substring(0, xml.indexOf("<image>"))
						+ xml.substring(xml.indexOf("<image>"), xml.length())
								.replaceAll("jpg\" />", "jpg@512w_512h.jpg\" />");
				// From the first `preview` onward the first host name is swapped for the second;
				// earlier text keeps it.
				if (xml.contains("www.test.mapvendor.example")) {
					xml = xml.substring(0, xml.indexOf("preview"))
							+ xml.substring(xml.indexOf("preview"),
									xml.length()).replaceAll(
									"www.test.mapvendor.example", "www.mapvendor.example");

				}
				Utils.string2File(xml, filename);

			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private boolean getPanorama(String results) {
		dests.clear();
		musicList.clear();
		lvdata.clear();
		try {
			JSONObject jo = new JSONObject(results);
			String flag = jo.getString("error");
			if (flag.equals("false")) {
				JSONObject obj = new JSONObject(jo.getString("panorama"));
				
				// The file name uses the static `panoramaid` that `MyJSI.panorama` set before the
				// request, not the id in the response.
				String filename = panoramaFile(panoramaid, ".txt");
				if (filename != null) {
					Utils.string2File(jo.getString("panorama"), filename);
				}
				String filename1 = panoramaFile(obj.getString("panoramaid"),
						".xml");
				String xml = obj.getString("xml");
				xml = xml.substring(0, xml.indexOf("<image>"))
						+ xml.substring(xml.indexOf("<image>"), xml.length())
								.replaceAll("jpg\" />", "jpg@512w_512h.jpg\" />");
				if (xml.contains("www.test.mapvendor.example")) {
					xml = xml.substring(0, xml.indexOf("preview"))
							+ xml.substring(xml.indexOf("preview"),
									xml.length()).replaceAll(
									"www.test.mapvendor.example", "www.mapvendor.example");

				}
				// The XML is written only if no file exists yet, so an earlier copy is kept.
				if(filename1 != null && !(new File(filename1).exists())){
					Utils.string2File(xml, filename1);
				}
				
				// `dests`, `lvdata` and `musicList` gain one entry per destination in the same
				// order, which keeps `posi` valid across all three.
				JSONArray array_dest = new JSONArray(obj.getString("dests"));
				for (int j = 0; j < array_dest.length(); j++) {
					JSONObject obj_dest = (JSONObject) array_dest.opt(j);
					Dest pan = new Dest(obj_dest.getString("destid"),
							obj_dest.getString("name"),
							obj_dest.getString("cover"));
					dests.add(pan);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("dest_name", title);
					map.put("name", obj_dest.getString("name"));
					map.put("destid", obj_dest.getString("destid"));
					map.put("cover", obj_dest.getString("cover"));
					
					List<Audios> audio = DensityUtils.set_audios(obj_dest.getString("audios"));
					// One entry a destination, its first audio or null, as in getPanoramaFromSD.
					for (int i = 0; i < audio.size(); i++) {
						MusicInfo music = new MusicInfo(0, "audio", audio.get(i).getTitle(),
								audio.get(i).getPath(), "", audio.get(i).getDuration());

						musicList.add(music);
						break;
					}
					if (audio.size() == 0) {
						musicList.add(null);
					}
					lvdata.add(map);

				}
				return true;
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Holds the first audio of each destination, or null when it has none; the null entries hide
	 * the play button.
	 */
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();

	/**
	 * Methods the page calls through the WebView bridge. These calls do not run on the UI thread,
	 * so view work is sent through `handler` or `post`.
	 */
	public class MyJSI {
		private Context mContext;

		public MyJSI(Context c) {

			mContext = c;

		}

		@JavascriptInterface
		public void panotouched() {

			// Message 4 hides both the detail panel and the destination list.
			handler.sendMessage(handler.obtainMessage(4));
		}

		@JavascriptInterface
		public void panoready() {

			// Once the page is ready, this tells it which panorama to show, using the current
			// static id.
			wv_map.post(new Runnable() {
				@Override
				public void run() {

					wv_map.loadUrl("javascript:panorama(" + panoramaid
							+ ")");// 加载新的url
				}
			});
		}

		@JavascriptInterface
		public void dest(String destid) {
			// Message 3 looks this id up in `dests` and fills the detail panel.
			destids = destid;
			handler.sendMessage(handler.obtainMessage(3));
		}

		@JavascriptInterface
		public void panorama(String panoramaid, String name) {
			
			// The response arrives in `OnSuccess` or `onFailure` under the tag `get_panorama`.
			YWDAPI.Get("/v2/panorama/get").setTag("get_panorama")
			.setBelong("bwg").addParam("panoramaid", panoramaid)
			.setCallback(AllMapActivity.this).execute();
			if (name.length() > 0) {
				title = name;
				handler.sendMessage(handler.obtainMessage(6));
			}
			// Updated after the request is started, so `getPanorama` reads this id when the
			// response arrives.
			AllMapActivity.panoramaid = panoramaid;
			filename = panoramaFile(panoramaid, ".txt");

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The exit flag is set by the back button and by `onBackPressed`, and cleared in
		// `onCreate`; if it is set when this activity starts, the activity closes at once.
		if (app.isExit()) {
			finish();
		}
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, final YWDAPI.Request request) {

		// Any failure only shows a toast through message 1; the lists stay as they were.
		handler.sendMessage(handler.obtainMessage(1));
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only the panorama request is handled, and message 5 is sent only when `getPanorama`
		// accepts the data.
		if (request.getTag() == "get_panorama") {
			if(getPanorama(json.toString())){
				handler.sendMessage(handler.obtainMessage(5));
			}
			

		}

	}

	/**
	 * Runs on the main looper, so the bridge and network callbacks change views through these
	 * numbered messages.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "数据错误!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				lay_dest_detail.setVisibility(View.VISIBLE);

				Dest pan = null;
				// The loop does not stop at a match, so the last destination with this id wins and
				// sets `posi`.
				for (int i = 0; i < dests.size(); i++) {
					if (dests.get(i).getDestid().equals(destids)) {
						pan = dests.get(i);
						posi = i;
					}
				}
				// a place not among the loaded ones (e.g. before they arrive) has nothing to show
				if (pan == null) {
					lay_dest_detail.setVisibility(View.GONE);
					break;
				}
				// As in the list, covers of 4 characters or fewer fall back to the placeholder.
				if (pan.getCover().length() > 4) {
					YWDImage.Create(AllMapActivity.this, pan.getCover(), 350,
							350, 1, 50, false).into(img_dest_cover);
				} else {

					img_dest_cover.setImageResource(R.drawable.no_pic);
				}

				tv_check_name.setText(pan.getName());
				// Uses the `posi` found above; null means the destination has no audio, so the
				// play button is hidden.
				if (musicList.get(posi) != null) {
					btn_play.setVisibility(View.VISIBLE);
					// 若service不为空，则判断当前播放的音乐是否为该景点的音频，据此设置播放按钮图标
					if (natureBinder != null) {
						boolean playing = natureBinder.isPlaying();
						// The selected icon appears only when this destination's audio is the
						// recorded track and the service is playing.
						if (musicList.get(posi).getTitle().equals(app.getMusic_name())&playing) {
							btn_play.setImageResource(R.drawable.linemap_audio_selected);
						} else {
							btn_play.setImageResource(R.drawable.icon_line_ting);
						}
					}
					
					
				} else {
					//不存在音频
					btn_play.setVisibility(View.GONE);
					
				}
			
				break;
			case 4:
				lay_dest_detail.setVisibility(View.GONE);
				lay_all_dest.setVisibility(View.GONE);
				break;
			case 5:
				
				// Tells the page to move to the new panorama, then rebuilds the destination list
				// from the fresh lists.
				wv_map.post(new Runnable() {
					@Override
					public void run() {

						wv_map.loadUrl("javascript:goPanorama(" + panoramaid
								+ ")");// 加载新的url
					}
				});
				listAllDest();
				break;
			case 6:
				// Puts a fixed prefix before the name the page reported.
				tv_title.setText("天一阁景区-" + title);
				break;
			}

		};
	};

	@Override
	public void onBackPressed() {
		// Setting the flag makes `onStart` close this activity if it is ever started again.
		app.setExit(true);
		super.onBackPressed();
	}

	/**
	 * Listens to the playback service: a stop broadcast resets the app's music state, and
	 * buffering progress closes the request dialog.
	 */
	class ProgressReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.shiyou.media.STOP".equals(action)) {
				// Clearing the recorded name means the next play click starts the audio again
				// instead of resuming it.
				natureBinder.pausePlay();
				app.setMusic_name("");
				app.setIsPlayMusic(false);
				
			} else if ("com.shiyou.media.UPDATE_SECONDARYPROGRESS".equals(action)) {
				int secondaryProgress = intent.getIntExtra(
						"com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0);
				// The dialog closes only once progress passes 10; a value of 10 or less keeps it
				// open.
				if (secondaryProgress > 10) {
					DialogFactory.hideRequestDialog();
				}
			}
		}
	}
}
