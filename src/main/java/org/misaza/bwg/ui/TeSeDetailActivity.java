/*
 * Shows one topic's detail screen: a cover image, title and memo, an HTML description in a
 * WebView, a list of places and, for the "gou" type only, a list of goods. The TopicDetail comes
 * from the launching Intent's "topicDetail" extra, or from SetContent.getTopicDetail() when that
 * extra is absent, and onCreate reads every displayed field from it. The description is spliced
 * into the application's HTML template at the "<!--{HTML}-->" marker before loading. Places and
 * photo groups arrive as JSON strings and are parsed with org.json when the place list is built or
 * the title is tapped. The size field set while building the place list decides whether the map
 * button opens the map.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.ImagePagerActivity;
import cn.gov.misaza.zhwh.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belnotro.adapter.MyScrollView;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import briviza.http.YWDAPI.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListGoodsAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListWhereGoAdapter;
import org.misaza.bwg.com.belnotro.adapter.MyWebView;
import org.misaza.bwg.com.belnotro.adapter.NoScrollListview;
import org.misaza.bwg.com.belnotro.bean.Goods;
import org.misaza.bwg.com.belnotro.bean.TopicDests;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.bean.YWDJSBridge;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.SetContent;

/**
 * Implements both the scroll listener and the request callback; the class's own onScroll is empty
 * because onCreate installs a separate anonymous listener on the scroll view.
 */
public class TeSeDetailActivity extends Activity implements
		MyScrollView.OnScrollListener, YWDAPI.RequestCallback {

	private TopicDetail topicDetail;
	private TextView tv_title, tv_end_title, tv_memo;
	private List<Goods> goods;
	private List<TopicDests> listtopicDests = new ArrayList<TopicDests>();
	private NoScrollListview lv_topicDests, lv_goods;
	private ListWhereGoAdapter topicDests_adapter;
	private ListGoodsAdapter goods_adapter;
	/**
	 * Copied from topicDetail.getType() in onCreate; gou, chi, wan or kan selects the end title
	 * text, and the value is also handed to the map screen and the place adapter.
	 */
	private String topic_type = "";
	private int type = 0;
	private String destid = "";
	private ImageView img_cover;
	private LinearLayout lay_gou;
	private Dialog mDialog = null;
	private YWDApplication app;
	/**
	 * Number of parsed place entries, set in listtopicDests; the map button opens OverlayDemo only
	 * when it is above zero.
	 */
	private int size = 0;
	/**
	 * Flattened photo entries for the image pager, rebuilt from scratch on every title tap.
	 */
	private ArrayList<HashMap<String, Object>> list_photogroups = new ArrayList<HashMap<String, Object>>();
	private YWDScenic scenic_main_contents;
	private WebView wv_description;
	private ProgressBar bar_loading;
	/**
	 * Starts as the application's template and is overwritten by the filled-in page in onCreate.
	 */
	private String html_tpl = "";
	private String desc = "";
	private MyScrollView myScrollView;
	private ImageButton btn_bottom_map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_te_se_detail);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		app = (YWDApplication) this.getApplicationContext();

		myScrollView = (MyScrollView) findViewById(R.id.scenic_scroll_view);
		myScrollView
				.setOnScrollListener(new MyScrollView.OnScrollListener() {

					@Override
					public void onScroll(int scrollY) {
						// Keeps the latest scroll offset in application-wide state rather than in
						// this activity.
						app.setTopicScrollY(scrollY);
					}
				});
		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_bottom_map = (ImageButton) findViewById(R.id.btn_bottom_map);
		btn_bottom_map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle setBundle = new Bundle();
				// Passes the raw dests JSON string, not the parsed list, together with the topic
				// type.
				setBundle.putString("dests", topicDetail.getDests());
				setBundle.putString("topic_type", topic_type);
				Intent intent = new Intent(TeSeDetailActivity.this,
						OverlayDemo.class);
				intent.putExtras(setBundle);
				// size is set by listtopicDests at the end of onCreate, so a topic with no
				// parseable places shows a toast instead of opening the map.
				if(size > 0)
					startActivity(intent);
				else
					Toast.makeText(getApplicationContext(), "没有景点！", Toast.LENGTH_SHORT).show();
			}
		});
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TeSeDetailActivity.this.finish();
			}
		});

		// TopicMoreListActivity starts this screen without extras, so that path uses the
		// SetContent fallback.
		topicDetail = getIntent().hasExtra("topicDetail") ? (TopicDetail) getIntent().getSerializableExtra("topicDetail") : SetContent.getTopicDetail();

		img_cover = (ImageView) findViewById(R.id.img_cover);
		lay_gou = (LinearLayout) findViewById(R.id.lay_gou);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cleared first so repeated taps do not append duplicate entries.
				list_photogroups.clear();
				JSONArray array;
				try {
					// Expects an array of groups, each with a "photos" string holding an array of
					// entries, and each entry with a title, a description and its own "photos"
					// array; every picture becomes one map.
					array = new JSONArray(topicDetail.getPhotogroups());
					for(int i = 0; i < array.length(); i++) {
						// Per-group try: a malformed group is skipped and later groups are still
						// read.
						try {
						JSONObject obj = (JSONObject) array.opt(i);
						JSONArray array_photo = new JSONArray(obj.getString("photos"));
						for(int j = 0; j < array_photo.length(); j ++) {
							JSONObject objs = (JSONObject) array_photo.opt(j);
							JSONArray pics = new JSONArray(objs.getString("photos"));
							for(int k = 0; k < pics.length(); k++) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("title", objs.getString("title"));
								map.put("description", objs.getString("description"));
								map.put("pic", pics.get(k));
								// now_count is the 1-based position within its entry, as a string,
								// and count is the entry's picture total; for example the second
								// of three pictures gets "2" and 3, and belong records the group
								// index.
								map.put("now_count", k + 1 + "");
								map.put("count", pics.length());
								map.put("top_name", objs.getString("title"));
								map.put("belong", i);
								list_photogroups.add(map);
							}
						}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if(list_photogroups.size() > 0) {
					Intent intent = new Intent(TeSeDetailActivity.this, ImagePagerActivity.class);
					// ArrayList and HashMap are Serializable, so the whole list travels as one
					// extra; the pager opens at the first picture.
					intent.putExtra("image_urls", list_photogroups);
					intent.putExtra("image_index", 0);
					startActivity(intent);
				} else{
					Toast.makeText(getApplicationContext(), "没有更多图片", Toast.LENGTH_SHORT).show();
				}
			}
		});
		bar_loading = (ProgressBar) findViewById(R.id.bar_loading);
		tv_end_title = (TextView) findViewById(R.id.tv_end_title);
		tv_memo = (TextView) findViewById(R.id.tv_memo);

		html_tpl = app.getHtml_tpl();
		desc = topicDetail.getDescription();

		wv_description = (WebView) findViewById(R.id.wv_description);
		WebSettings settings = wv_description.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		// Cached resources are used whenever present, even if expired, and the network is only
		// used on a cache miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		wv_description.setWebViewClient(new MyWebView(this, bar_loading,
				myScrollView, topicDetail.getTopicid(),
				"topic"));
		settings.setLoadsImagesAutomatically(true);

		// If the template lacks the marker, replace returns it unchanged and the description does
		// not appear.
		html_tpl = html_tpl.replace("<!--{HTML}-->", desc);

		// With a null base URL the page's origin is about:blank, so relative links in the
		// description do not resolve against any site.
		wv_description.loadDataWithBaseURL(null, html_tpl, "text/html",
				"utf-8", null);
		// The bridge object is exposed to the page's script under the name YWDJSBridge.
		wv_description.addJavascriptInterface(new YWDJSBridge(this,
				wv_description, bar_loading), "YWDJSBridge");

		tv_title.setText(topicDetail.getTitle());
		tv_memo.setText(topicDetail.getMemo());
		YWDImage.Create(this, topicDetail.getLogo(), 500, 330, 1, 50, false)
				.into(img_cover);
		topic_type = topicDetail.getType();
		// Only the "gou" type shows the goods section; for any other type lay_gou is hidden, and
		// the end title changes only for chi, wan or kan.
		if (topic_type.equals("gou")) {
			tv_end_title.setText("哪里能买到");
			listgoods();
		} else {
			lay_gou.setVisibility(View.GONE);
			if (topic_type.equals("chi")) {
				tv_end_title.setText("哪里能吃到");
			}
			if (topic_type.equals("wan")) {
				tv_end_title.setText("哪里能玩到");
			}
			if (topic_type.equals("kan")) {
				tv_end_title.setText("哪里能看到");
			}

		}
		// Runs for every type and sets the size field that the map button checks.
		listtopicDests();
	}

	private void listgoods() {
		// Gson returns null for a null or empty string, and set_goods returns null when parsing
		// fails, so fall back to an empty list.
		goods = set_goods(topicDetail.getGoods());
		if (goods == null) {
			goods = new ArrayList<Goods>();
		}
		// This local count shadows the size field, which still counts only places.
		int size = goods.size();
		if (size > 0) {
			tv_end_title.setVisibility(View.VISIBLE);
		} else {
			tv_end_title.setVisibility(View.GONE);
		}
		lv_goods = (NoScrollListview) findViewById(R.id.lv_goods);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv_goods
				.getLayoutParams();
		// Height is 106dp per row, e.g. 3 goods give 318dp, converted to pixels by
		// DensityUtils.dp2px.
		linearParams.height = DensityUtils.dp2px(this, size * 106);
		linearParams.width = android.widget.LinearLayout.LayoutParams.MATCH_PARENT;
		lv_goods.setLayoutParams(linearParams);

		goods_adapter = new ListGoodsAdapter(this, goods);
		lv_goods.setAdapter(goods_adapter);

		lv_goods.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Links of four characters or fewer, including empty ones, are ignored.
				if (goods.get(position).getBuy_link().length() > 4) {
					Bundle setBundle = new Bundle();
					setBundle.putString("buy_link", goods.get(position)
							.getBuy_link());
					Intent intent = new Intent(TeSeDetailActivity.this,
							BuyLinkActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				}

			}
		});
	}

	private void listtopicDests() {
		try {
			// If the whole string fails to parse the list stays empty; a bad single element is
			// skipped by the inner catch.
			JSONArray json = new JSONArray(topicDetail.getDests());
			for (int i = 0; i < json.length(); i++) {
				try {
				JSONObject obj = (JSONObject) json.opt(i);
				// Entries with destid "-1" carry only a name and coordinates, so the remaining
				// fields become empty strings; any other entry must supply all thirteen keys or it
				// is dropped.
				if (obj.getString("destid").equals("-1")) {
					TopicDests jsontopicDests = new TopicDests(
							obj.getString("destid"), obj.getString("name"),
							"", "", "", "", obj.getString("baidu_lnglat"),
							obj.getString("google_lnglat"), "", "", "", "", "");
					listtopicDests.add(jsontopicDests);
				} else {
					TopicDests jsontopicDests = new TopicDests(
							obj.getString("destid"), obj.getString("name"),
							obj.getString("type"), obj.getString("parentid"),
							obj.getString("cover"), obj.getString("poitype"),
							obj.getString("baidu_lnglat"),
							obj.getString("google_lnglat"),
							obj.getString("category"), obj.getString("path"),
							obj.getString("xy"), obj.getString("memo"),
							obj.getString("data"));
					listtopicDests.add(jsontopicDests);
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		size = listtopicDests.size();
		lv_topicDests = (NoScrollListview) findViewById(R.id.lv_topicDests);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv_topicDests
				.getLayoutParams();
		// Same 106dp-per-row sizing as the goods list; an empty list gets zero height.
		linearParams.height = DensityUtils.dp2px(this, size * 106);
		linearParams.width = android.widget.LinearLayout.LayoutParams.MATCH_PARENT;
		lv_topicDests.setLayoutParams(linearParams);

		topicDests_adapter = new ListWhereGoAdapter(this, listtopicDests,
				topic_type);
		lv_topicDests.setAdapter(topicDests_adapter);

		lv_topicDests.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped id is kept in the field; "-1" entries have no destination page and
				// the tap does nothing.
				destid = listtopicDests.get(position).getDestid().toString();
				if (!destid.equals("-1")) {
					DialogFactory.showRequestDialog(TeSeDetailActivity.this);
					// Sends a /dest request tagged dest_scenic; OnSuccess ignores the reply and
					// onFailure only posts a toast message, and the next screen is started right
					// away without waiting for it.
					YWDAPI.Get("/dest").setTag("dest_scenic").setBelong("bwg")
							.addParam("destid", destid)
							.addParam("field", "topic,around_topic")
							.setCallback(TeSeDetailActivity.this).execute();
					Bundle setBundle = new Bundle();
					setBundle.putString("dest_name", listtopicDests.get(position)
							.getName());
					setBundle.putString("dest_id", destid);
					setBundle.putString("type", "scenic");
					Intent intent = new Intent(TeSeDetailActivity.this,
							TestMainActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Gson deserializes into List<Goods> through a TypeToken that captures the generic type; any
	 * exception is printed and null is returned.
	 */
	public static List<Goods> set_goods(String json) {

		List<Goods> json_goods = null;
		try {
			Gson gson = new Gson();
			json_goods = gson.fromJson(json, new TypeToken<List<Goods>>() {
			}.getType());
		} catch (Exception e) {
			System.out.println(e + "解释出错");
		}

		return json_goods;
	}

	/**
	 * Same pattern as set_goods, producing a List<TopicDests> or null on failure.
	 */
	public static List<TopicDests> set_topicDests(String json) {

		List<TopicDests> json_topicDests = null;
		try {
			Gson gson = new Gson();
			json_topicDests = gson.fromJson(json,
					new TypeToken<List<TopicDests>>() {
					}.getType());
		} catch (Exception e) {
			System.out.println(e + "解释出错");
		}

		return json_topicDests;
	}
	@Override
	public void onScroll(int scrollY) {
		
	}

	@Override
	public void onFailure(String errorCode, int httpCode, Request request) {
		// Routes the failure to the handler as message 1, which shows the network toast.
		handler.sendMessage(handler.obtainMessage(1));
	}

	@Override
	public void OnSuccess(JsonObject json, Request request) {
		
	}

	/**
	 * Created with the activity on the main thread, so messages run on the main looper: 1 shows a
	 * network error toast, 2 a data error toast and 0 does nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;

			case 1:

				Toast.makeText(TeSeDetailActivity.this.getApplicationContext(),
						"网络不给力!", Toast.LENGTH_SHORT).show();
				break;

			case 2:
				Toast.makeText(TeSeDetailActivity.this.getApplicationContext(),
						"数据错误!", Toast.LENGTH_SHORT).show();
				break;

			}

		}
	};

}
