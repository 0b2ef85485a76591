/*
 * Shows one event's details. onResume, or a tap on rel_main, fetches /event for the eventid in the
 * launch extras. OnSuccess parses the response into eventbean and posts message 0, so the handler
 * runs initJson on the main thread; a failure posts message 1 to show the failure layout. initJson
 * styles the signup bar from the event's signup state, wires the favorite toggle, and renders the
 * app's HTML template into the WebView with the raw event JSON. Signup and favorite taps need a
 * unionid; without one a WEIXIN authorization through UMShareAPI leads to a /user/login/openid
 * request, whose reply login() stores.
 */
package org.misaza.whhm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.EventSignupActivity;
import cn.gov.misaza.zhwh.R;
import cn.gov.misaza.zhwh.SignUpResultActivity;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.whhm.com.belnotro.adapter.ListInterestAdapter;
import org.misaza.whhm.com.belnotro.bean.EventBean;
import org.misaza.whhm.com.belnotro.util.JSONContents;
import org.misaza.whhm.com.belnotro.util.MyWebView;
import org.misaza.whhm.com.belnotro.util.SetContent;

/**
 * Acts as the YWDAPI callback for the requests it starts, which OnSuccess and onFailure tell apart
 * by their tag string.
 */
public class MainActivity extends Activity implements
		YWDAPI.RequestCallback {

	private WebView wv_desc;
	private ListInterestAdapter adapter;

	private ListHeightAdater lv_interest;

	private LinearLayout lin_favorited;
	private LinearLayout rel_main;

	private LinearLayout lin_interest;

	private ProgressBar bar_loading;
	private ImageButton btn_share;
	private ImageButton btn_back;
	private ImageView img_favorited;
	private TextView tv_favorited;
	private TextView btn_baoming;
	private TextView tv_title;
	private TextView no_desc;
	private LinearLayout lin_baoming;
	private LinearLayout lin_faile;
	private LinearLayout lin_liked;

	/*--Data--*/
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	/**
	 * Null until the first successful get_event parse; the share button and initJson read it, and
	 * each refetch replaces it.
	 */
	private EventBean eventbean = null;

	/**
	 * Raw body of the last get_event response, inserted into the WebView template by initJson.
	 */
	private String json = "";
	/**
	 * Launch extras; every fetch and the share link read eventid from here, so the activity must
	 * be started with an eventid extra.
	 */
	private Bundle getBundle;

	/**
	 * String flag "true" or "false", taken from the event and flipped locally on each favorite tap
	 * before the POST is sent.
	 */
	private String favourite = "false";

	private YWDApplication app;
	private SharePreferenceUtil util;

	/**
	 * Refetches on every resume, not only on first start, so returning from the signup or result
	 * screens redraws the signup bar with fresh state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		DialogFactory.showMainDialog(this);
		YWDAPI.Get("/event").setTag("get_event").setBelong("whhm")
				.addParam("eventid", getBundle.getString("eventid"))
				.setCallback(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_activity_whhm);
		util = new SharePreferenceUtil(this, "saveUser");
		getBundle = this.getIntent().getExtras();
		app = (YWDApplication) getApplicationContext();

		findViewById();

		// mShareAPI must be set here, before any login prompt or onActivityResult can use it.
		mShareAPI = UMShareAPI.get(this);
		SetContent.setEventid(getBundle.getString("eventid"));

	}

	/**
	 * Rebuilds the event UI from eventbean after every successful fetch, so it must cope with
	 * being called repeatedly; the WebView part is guarded by isFirst for that reason.
	 */
	private void initJson() {
		// need_signup "1" shows the bar and any other value hides it; a stopped signup only
		// restyles the bar and sets no listener of its own here.
		if (eventbean.getNeed_signup().equals("1")) {
			lin_baoming.setVisibility(View.VISIBLE);
			if (eventbean.getSignup_stop().equals("true")) {
				lin_baoming.setBackgroundColor(0xFF7D7D7D);
				btn_baoming.setText("报名结束");
				btn_baoming.setTextColor(0xFFFFFFFF);
			} else {
				JSONObject obj;
				try {
					// The signup field is itself a JSON string: code 0 is open, 1 already applied
					// (status picks the look), 2 not allowed; any other code or a parse error
					// leaves the bar as the layout or a previous call left it.
					obj = new JSONObject(eventbean.getSignup());
					int code = obj.getInt("code");
					if (code == 0) {
						lin_baoming.setBackgroundColor(0xFF2BBCEB);
						lin_baoming.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// An empty unionid means no WEIXIN login yet; the alert's positive
								// button clears any stored authorization and starts a fresh one,
								// whose completion umAuthListener handles.
								if (app.getUnionid().length() > 0) {
									Intent intent = new Intent(
											MainActivity.this,
											EventSignupActivity.class);
									// EventSignupActivity receives the id and the counts as
									// strings taken straight from eventbean.
									Bundle setBundle = new Bundle();
									setBundle.putString("eventid",
											eventbean.getEventid());
									setBundle.putString("remain_number",
											eventbean.getRemain_number());
									setBundle.putString("per_number",
											eventbean.getPer_number());
									intent.putExtras(setBundle);
									startActivity(intent);
								} else {
									AlertDialog.Builder alert = new AlertDialog.Builder(
											MainActivity.this);
									alert.setTitle("提醒");
									alert.setMessage("请先登录,登录后才可操作");
									alert.setPositiveButton(
											"好",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													mShareAPI
															.deleteOauth(
																	MainActivity.this,
																	SHARE_MEDIA.WEIXIN,
																	umdelAuthListener);
													mShareAPI
															.doOauthVerify(
																	MainActivity.this,
																	SHARE_MEDIA.WEIXIN,
																	umAuthListener);
												}
											})
											.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {

														}
													}).create();
									alert.show();

								}

							}
						});
						btn_baoming.setText("我要报名");
						btn_baoming.setTextColor(0xFFFFFFFF);
					} else if (code == 1) {
						int status = obj.getInt("status");
						// Status values other than 2, 3 and 4 keep the previous colors and text
						// but still get the click listener below.
						if (status == 2) {
							lin_baoming.setBackgroundColor(0xFFFFFFFF);
							btn_baoming.setText("已报名");
							btn_baoming.setTextColor(0xFF2BBCEB);
						} else if (status == 3) {
							lin_baoming.setBackgroundColor(0xFF44B549);
							btn_baoming.setText("报名成功");
							btn_baoming.setTextColor(0xFFFFFFFF);
						} else if (status == 4) {
							lin_baoming.setBackgroundColor(0xFFF55253);
							btn_baoming.setText("报名失败");
							btn_baoming.setTextColor(0xFFFFFFFF);
						}
						lin_baoming.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(MainActivity.this,
										SignUpResultActivity.class);
								Bundle setBundle = new Bundle();
								setBundle.putString("eventid",
										eventbean.getEventid());
								intent.putExtras(setBundle);
								startActivity(intent);
							}
						});
					} else if (code == 2) {
						lin_baoming.setBackgroundColor(0xFF7D7D7D);
						btn_baoming.setText("无法报名");
						btn_baoming.setTextColor(0xFFFFFFFF);
					}
				} catch (JSONException e1) {

				}

			}
		} else {
			lin_baoming.setVisibility(View.GONE);

		}
		// The icon and text show the current state and each tap swaps them: "true" shows star with
		// the cancel text, and a tap switches to star_selected and sets "false".
		favourite = eventbean.getFavorited();
		if (favourite.equals("true")) {
			img_favorited.setImageResource(R.mipmap.star);
			tv_favorited.setText("取消收藏");

		} else {
			img_favorited.setImageResource(R.mipmap.star_selected);
			tv_favorited.setText("收藏");
		}
		lin_liked.setVisibility(View.VISIBLE);

		// Replaces the empty listener set in findViewById. The UI flips before the POST, the
		// "favorite" response is not read, and the next get_event refetch resets favourite from
		// the server value.
		lin_favorited.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (app.getUnionid().length() > 0) {
					if (favourite.equals("true")) {
						img_favorited.setImageResource(R.mipmap.star_selected);
						tv_favorited.setText("收藏");
						favourite = "false";
					} else {
						img_favorited.setImageResource(R.mipmap.star);
						tv_favorited.setText("取消收藏");
						favourite = "true";
					}
					YWDAPI.Post("/event/favorite").setTag("favorite")
							.addParam("eventid", eventbean.getEventid())
							.setBelong("whhm").setCallback(MainActivity.this)
							.execute();
				} else {
					// Same login prompt as the signup bar uses.
					AlertDialog.Builder alert = new AlertDialog.Builder(
							MainActivity.this);
					alert.setTitle("提醒");
					alert.setMessage("请先登录,登录后才可操作");
					alert.setPositiveButton("好",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									mShareAPI.deleteOauth(MainActivity.this,
											SHARE_MEDIA.WEIXIN,
											umdelAuthListener);
									mShareAPI.doOauthVerify(MainActivity.this,
											SHARE_MEDIA.WEIXIN, umAuthListener);
								}
							})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).create();
					alert.show();

				}

			}
		});

		// Empty text or the literal string "null" counts as no description; the template loads
		// only on the first call that has content, so later refetches leave the page as it is.
		String content = eventbean.getContent();
		if (!content.equals("") & !content.equals("null") & isFirst) {
			isFirst = false;

			// event_tpl is an HTML template held by the application object; its placeholders are
			// HTML comments replaced by plain string substitution.
			String event_tpl = this.app.getEvent_tpl();

			WebSettings settings = wv_desc.getSettings();

			settings.setJavaScriptEnabled(true);
			MyWebView wv_desc_webview = new MyWebView(this, bar_loading);
			wv_desc.setWebViewClient(wv_desc_webview);
			settings.setUseWideViewPort(true);
			// Cached resources are used whenever present, even if stale, before going to the
			// network.
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setLoadsImagesAutomatically(true);// 支持自动加载图片

			// The response JSON is escaped first so it can sit inside the page's markup; DISPLAY
			// is set to "event".
			event_tpl = event_tpl.replace("<!--{JSON}-->", jsonForTemplate(json));
			event_tpl = event_tpl.replace("<!--{DISPLAY}-->", "event");
			util.getWeiXin();
			// WEIXIN takes the value stored in preferences; the result of the call just above is
			// discarded.
			event_tpl = event_tpl.replace("<!--{WEIXIN}-->", util.getWeiXin());
			// With a null base URL the WebView loads the page as about:blank.
			wv_desc.loadDataWithBaseURL(null, event_tpl, "text/html", "utf-8",
					null);
			// Exposes hashchanged to the page's JavaScript under the name android_js_interface.
			wv_desc.addJavascriptInterface(new android_js_interface(),
					"android_js_interface");

		} else if (content.equals("") | content.equals("null")) {
			no_desc.setVisibility(View.VISIBLE);
		}
	}

	private static String jsonForTemplate(String s) {
		return s.replace("<", "\\u003c").replace(">", "\\u003e")
				.replace("&", "\\u0026")
				.replace(String.valueOf('\u2028'), "\\u2028")
				.replace(String.valueOf('\u2029'), "\\u2029");
	}

	/**
	 * Runs through handler message 2 once a get_events list arrives, building a fresh adapter over
	 * listData each time.
	 */
	private void initView() {

		lin_interest.setVisibility(View.VISIBLE);
		adapter = new ListInterestAdapter(this, listData);
		lv_interest.setAdapter(adapter);
		lv_interest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the tapped event in a new MainActivity and finishes this one, so stepping
				// through related events does not stack screens; each map must hold eventid and
				// need_signup, since both are read with toString.
				Intent intent = new Intent(MainActivity.this,
						MainActivity.class);
				Bundle setBundle = new Bundle();
				setBundle.putString("eventid",
						listData.get(position).get("eventid").toString());
				setBundle.putString("need_signup", listData.get(position)
						.get("need_signup").toString());

				intent.putExtras(setBundle);
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * Binds the views and the listeners that don't depend on loaded data; it must run before any
	 * fetch, since the handler and initJson use these fields.
	 */
	private void findViewById() {

		lv_interest = (ListHeightAdater) findViewById(R.id.lv_interest);
		lin_baoming = (LinearLayout) findViewById(R.id.lin_baoming);
		lin_faile = (LinearLayout) findViewById(R.id.lin_faile);
		rel_main = (LinearLayout) findViewById(R.id.rel_main);
		// Tapping rel_main repeats the same get_event request that onResume sends.
		rel_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFactory.showMainDialog(MainActivity.this);
				YWDAPI.Get("/event").setTag("get_event").setBelong("whhm")
						.addParam("eventid", getBundle.getString("eventid"))
						.setCallback(MainActivity.this).execute();
			}
		});
		lin_interest = (LinearLayout) findViewById(R.id.lin_interest);
		lin_liked = (LinearLayout) findViewById(R.id.lin_liked);
		lin_favorited = (LinearLayout) findViewById(R.id.lin_favorited);
		// initJson replaces this listener once the event has loaded.
		lin_favorited.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		no_desc = (TextView) findViewById(R.id.no_desc);
		bar_loading = (ProgressBar) findViewById(R.id.bar_loading);
		wv_desc = (WebView) findViewById(R.id.wv_desc);
		img_favorited = (ImageView) findViewById(R.id.img_favorited);
		tv_favorited = (TextView) findViewById(R.id.tv_favorited);
		btn_baoming = (TextView) findViewById(R.id.btn_baoming);

		btn_share = (ImageButton) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing to share till the event has loaded.
				if (eventbean == null)
					return;
				ShareContent shareContent = new ShareContent();
				// Falls back to a fixed app title when the event has none.
				String title = "";
				if (eventbean.getTitle() != null)
					title = eventbean.getTitle();
				else
					title = "鄞州文化惠民";
				shareContent.mTitle = title;
				// The target page is built from the launch eventid rather than eventbean, and the
				// cover image URL gets a fixed suffix appended.
				shareContent.mTargetUrl = "http://zhwh.misaza.gov.cn/whhm/event/"
						+ getBundle.getString("eventid") + ".html";
				shareContent.mMedia = new UMImage(MainActivity.this,
						eventbean.getCover() + "@250w_250h.jpg");
				shareContent.mText = title;
				// The same ShareContent is passed once per listed platform, five of each, in
				// display order.
				new ShareAction(MainActivity.this)
						.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
								SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.WEIXIN_CIRCLE)
						.setContentList(shareContent, shareContent,
								shareContent, shareContent, shareContent)
						.withMedia(
								new UMImage(MainActivity.this, eventbean
										.getCover() + "@250w_250h.jpg"))
						.setListenerList(umShareListener, umShareListener)
						.open();

			}
		});
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there: 0 shows loaded
	 * content, 1 the failure view, 2 the related list, and any other value, such as the 3 sent for
	 * an empty list, is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				initJson();
				lin_faile.setVisibility(View.GONE);
				rel_main.setVisibility(View.VISIBLE);
				break;

			case 1:
				lin_faile.setVisibility(View.VISIBLE);
				rel_main.setVisibility(View.GONE);
				break;
			case 2:
				initView();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Copies the weixin_login reply into the application object and preferences. Any missing key
	 * throws JSONException and returns false, while fields written before it stay set. Nickname,
	 * avatar and access_token go to both stores, userid only to the application.
	 */
	private boolean login(String results) {
		try {
			JSONObject jo = new JSONObject(results.toString());
			app.setUserName(jo.getString("nickname"));
			util.setUserName(jo.getString("nickname"));
			app.setUserAvatar(jo.getString("avatar"));
			util.setUserAvatar(jo.getString("avatar"));
			util.setAccess_token(jo.getString("access_token"));
			app.setUserId(jo.getString("userid"));
			app.setAccess_token(jo.getString("access_token"));
			return true;

		} catch (JSONException e) {
			return false;
		}

	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode,
			YWDAPI.Request request) {

		// Only a failed event fetch swaps to the failure view; other tags just hide the dialog.
		if (request.getTag() == "get_event") {
			handler.sendMessage(handler.obtainMessage(1));
		}
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// A response that JSONContents cannot turn into an EventBean is shown the same way as a
		// network failure.
		if (request.getTag() == "get_event") {
			this.json = json.toString();

			eventbean = JSONContents.get_event(json.toString());
			if (eventbean != null) {
				handler.sendMessage(handler.obtainMessage(0));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}

			DialogFactory.hideRequestDialog();
		} else if (request.getTag() == "get_events") {
			listData = JSONContents.get_list_content(json.toString());
			// 获取列表信息，有信息就显示
			if (listData.size() > 0) {
				handler.sendMessage(handler.obtainMessage(2));
			} else {
				handler.sendMessage(handler.obtainMessage(3));
			}
			
		} else if (request.getTag() == "weixin_login") {
			// Stores the login profile; nothing else happens for this tag.
			if (login(json.toString())) {
				
			}
		}

	}

	/**
	 * Cleared the first time initJson loads the template, so the WebView is filled once per
	 * activity instance.
	 */
	private boolean isFirst = true;

	/** share content */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

			Toast.makeText(MainActivity.this, platform + " 分享成功啦",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(MainActivity.this, platform + " 分享失败啦",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

			Toast.makeText(MainActivity.this, platform + " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}

	};

	/** 自定义平台分享 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			new ShareAction(MainActivity.this).setPlatform(share_media)
					.setCallback(umShareListener).withText("多平台分享").share();
		}
	};

	private UMAuthListener umdelAuthListener = new UMAuthListener() {

		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {

		}
	};
	private UMShareAPI mShareAPI = null;
	/**
	 * Hold the WEIXIN authorization values from umAuthListener's completion until the nested
	 * profile fetch sends them to /user/login/openid.
	 */
	private String access_token = "";
	private String expires_in = "";

	private UMAuthListener umAuthListener = new UMAuthListener() {

		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			Toast.makeText(getApplicationContext(), "授权成功！", Toast.LENGTH_SHORT)
					.show();
			// Authorization supplies the token and expiry; getPlatformInfo then fetches the
			// profile, and only a completion with non-null data stores the unionid and starts the
			// server login.
			access_token = data.get("access_token").toString();
			expires_in = data.get("expires_in").toString();
			mShareAPI.getPlatformInfo(MainActivity.this, platform,
					new UMAuthListener() {

						@Override
						public void onComplete(SHARE_MEDIA platform,
								int action, Map<String, String> datas) {

							if (datas != null) {

								String headimgurl = datas.get("headimgurl")
										.toString();
								String nickname = datas.get("nickname")
										.toString();
								String unionid = datas.get("unionid")
										.toString();
								String openid = datas.get("openid").toString();
								// Later signup and favorite taps check this unionid; it is set
								// before the server login replies.
								app.setUnionid(unionid);
								util.setUnionid(unionid);
								YWDAPI.Post("/user/login/openid")
										.setTag("weixin_login")
										.setBelong("user")
										.addParam("site", "weixin")
										.addParam("site_access_token",
												access_token)
										.addParam("expires_in", expires_in)
										.addParam("openid", openid)
										.addParam("screen_name", nickname)
										.addParam("avatar", headimgurl)
										.setCallback(MainActivity.this)
										.execute();

							}

						}

						@Override
						public void onError(SHARE_MEDIA platform, int action,
								Throwable t) {
							Toast.makeText(getApplicationContext(), "授权失败！",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onCancel(SHARE_MEDIA platform, int action) {
							Toast.makeText(getApplicationContext(),
									"取消授权！", Toast.LENGTH_SHORT).show();
						}
					});

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "授权失败！", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "取消授权！", Toast.LENGTH_SHORT)
					.show();
		}
	};

	/**
	 * Its methods are called from page JavaScript on a WebView background thread, not the main
	 * thread.
	 */
	private class android_js_interface {

		@JavascriptInterface
		public void hashchanged(String url) {
			Log.i("sssss", url);
			// The page signals actions by a string prefix. The address field is JSON whose
			// baidu_lnglat is itself a JSON string, and navigation opens RoutePlanDemo only when
			// that object has entries.
			if (url.startsWith("navigate")) {
				Intent intent = new Intent(MainActivity.this,RoutePlanDemo.class);
				Bundle setBundle = new Bundle();
				try {
					JSONObject address = new JSONObject(eventbean.getAddress());
					JSONObject baidu_lnglat = new JSONObject(address.getString("baidu_lnglat"));

					if (baidu_lnglat.length() > 0) {
						setBundle.putString("lat", baidu_lnglat.getString("lat"));
						setBundle.putString("lon", baidu_lnglat.getString("lng"));
						setBundle.putString("name", address.getString("name"));
						setBundle.putString("address", address.getString("address"));
						intent.putExtras(setBundle);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (url.startsWith("remind")) {// 判断是否为提醒按钮
				// Name and address are added only when coordinates exist, but the reminder screen
				// opens in every case; a parse error just skips the address part.
				Bundle setBundle = new Bundle();
				try {
					JSONObject address = new JSONObject(eventbean.getAddress());
					JSONObject baidu_lnglat = new JSONObject(address.getString("baidu_lnglat"));

					if (baidu_lnglat.length() > 0) {
						setBundle.putString("name", address.getString("name"));
						setBundle.putString("address", address.getString("address"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(MainActivity.this,RemindActivity.class);
				setBundle.putString("eventid",eventbean.getEventid());
				setBundle.putString("title",eventbean.getTitle());
				setBundle.putString("starttime",eventbean.getStarttime());
				setBundle.putString("endtime",eventbean.getEndtime());
				intent.putExtras(setBundle);
				startActivity(intent);
				// Replaces the default transition with a fade-out plus the app's layout_null
				// animation.
				overridePendingTransition(android.R.anim.fade_out, R.anim.layout_null);
				Log.e("TAG","before===="+eventbean.getStarttime());
			} else if (url.startsWith("signups")) {
			}
		}
	}

	/**
	 * Forwards results to UMShareAPI so the authorization and share flows it started can finish
	 * and reach their listeners.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the eventid that onCreate passed to SetContent.
		SetContent.setEventid(""); 
	}

}
