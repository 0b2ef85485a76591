/*
 * Shows one destination's detail page, taking its id, name, summary, cover and HTML description
 * from the launching intent, and its like count, read count, liked flag and comment JSON from the
 * shared SetContent destination content. The description is put into the application's HTML
 * template and rendered in a WebView. The page reports its content height through console
 * messages, and the handler then resizes the WebView to fit. The like button updates the screen at
 * once and then posts like or unlike, while the share buttons send prepared text, image and link
 * through the Umeng social SDK. A third-party authorization listener fetches the platform profile,
 * posts an openid login, and on success login() stores the returned user in preferences and in the
 * application.
 */
package org.misaza.bwg.ui;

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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.adapter.MyScrollView;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDApplication;

import briviza.activity.NewLoginActivity;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListViewMoreCommentAdapter;
import org.misaza.bwg.com.belnotro.adapter.MyWebView;
import org.misaza.bwg.com.belnotro.bean.YWDJSBridge;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.SetContent;
import cn.gov.misaza.zhwh.AddCommentActivity;

/**
 * Implementing RequestCallback lets each YWDAPI request built with
 * setCallback(SummaryActivity.this) report back to onFailure or OnSuccess.
 */
public class SummaryActivity extends Activity implements YWDAPI.RequestCallback{
	private WebView wv_desc;
	private MyWebView wv_desc_webview;
	private TextView read_count,read_like_count;
	private ImageView img_pen;
	private ProgressBar bar_loading;
	private ImageButton btn_share_qq,btn_share_qzone,btn_share_weixin,btn_share_weixinquan,btn_share_sina,btn_liked;
	private ListHeightAdater lv_comment;
	private PhoneInfo phoneInfo;
	private MyScrollView ScrollView;
	private YWDApplication app;
	private RelativeLayout rel_end;
	private ListViewMoreCommentAdapter CommentAdapter;
	/**
	 * Holds the application-wide HTML template, which onCreate fills with the description before
	 * loading it.
	 */
	private String html_tpl = "";
	private String desc,cover;
	private UMImage image;
	/**
	 * liked is kept as the string "true" or "false", as the destination content supplies it; the
	 * like handler compares these strings rather than parsing a boolean.
	 */
	private String dest_id,dest_name,summary,liked;
	/**
	 * height is the raw number text taken from a page console message and parsed only when the
	 * handler receives message 8.
	 */
	private String language,share_contents,share_TargetUrl,height;
	private Bundle getBundle;
	private int like_count;
	/**
	 * Each map is one comment, keyed by the field names copied from the comment JSON, and the list
	 * is handed unchanged to the comment adapter.
	 */
	private ArrayList<HashMap<String, Object>> list_comments;
	private TextView add_comment;
	private LinearLayout ll_btns_share;
	private RelativeLayout rel_text_share;
	private UMShareAPI mShareAPI;
	private SharePreferenceUtil util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_summary);
		list_comments = new ArrayList<HashMap<String, Object>>();
		height = "";
		like_count = 0;
		liked = "";
		// The launching intent must carry extras with dest_id, dest_name, summary, cover and desc,
		// because every one of them is read from this bundle.
		getBundle = this.getIntent().getExtras();
		util = new SharePreferenceUtil(this,"saveUser");
		// An empty saved language falls back to the first-run language, and the result decides at
		// the end of onCreate whether the share controls stay visible.
		if(util.getLanguage().equals("")){
			language = util.getFirstLanguage();
		}else{
			language = util.getLanguage();
		}
		mShareAPI = UMShareAPI.get(this);
		dest_id = getBundle.getString("dest_id");
		dest_name = getBundle.getString("dest_name");
		summary = getBundle.getString("summary");
		cover = getBundle.getString("cover");
		image = new UMImage(this, cover+"@250w_250h.jpg");
		// Example: the text "#Name# summary" is 150 characters long, so it is cut to its first 135
		// characters; text of exactly 140 characters is kept whole.
		share_contents = '#'+dest_name+"# "+summary;
		if(share_contents.length()>140)
			share_contents = share_contents.substring(0, 135);
		// The share link is built from dest_id, so every share of this page points at the same
		// destination page.
		share_TargetUrl = "http://culture.example/bwg/dest/"+dest_id+".html";
		/*
		 * 初始化组件
		 */
		rel_text_share = (RelativeLayout)findViewById(R.id.rel_txt_share);
		ll_btns_share = (LinearLayout)findViewById(R.id.ll_btns_share);
		wv_desc = (WebView)findViewById(R.id.wv_desc);
		phoneInfo = new PhoneInfo(this);
		lv_comment = (ListHeightAdater) findViewById(R.id.lv_comment);
		bar_loading = (ProgressBar)findViewById(R.id.bar_loading);
		add_comment = (TextView)findViewById(R.id.add_comment);
		read_count = (TextView)findViewById(R.id.read_count);
		read_like_count = (TextView)findViewById(R.id.read_like_count);
		btn_liked = (ImageButton)findViewById(R.id.btn_liked);
		rel_end = (RelativeLayout)findViewById(R.id.rel_end);
		ScrollView = (MyScrollView)findViewById(R.id.ScrollView);
		// The scroll position is stored in the application object through app, which is only
		// assigned further down in onCreate.
		ScrollView.setOnScrollListener(new MyScrollView.OnScrollListener(){

			@Override
			public void onScroll(int scrollY) {
				app.setScenicScrollY(scrollY);
			}
			
		});
		img_pen = (ImageView)findViewById(R.id.img_pen);
		img_pen.setColorFilter(0xffb33e3e);
		btn_liked.setColorFilter(0xffb33e3e);
		
		/*
		 * 分享按钮
		 */
		btn_share_qzone = (ImageButton)findViewById(R.id.btn_share_qzone);
		// All five share buttons build the same ShareAction, with the same text, image, title and
		// link; only the platform differs, and every result goes to umShareListener.
		btn_share_qzone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ShareAction(SummaryActivity.this)
				.setPlatform(SHARE_MEDIA.QZONE)
				.setCallback(umShareListener)
				.withText(share_contents)
				.withMedia(image)
				.withTitle(dest_name)
				.withTargetUrl(share_TargetUrl)
				.share();
			}
		});
		
		btn_share_qq = (ImageButton)findViewById(R.id.btn_share_qq);
		btn_share_qq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ShareAction(SummaryActivity.this)
				.setPlatform(SHARE_MEDIA.QQ)
				.setCallback(umShareListener)
				.withText(share_contents)
				.withMedia(image)
				.withTitle(dest_name)
				.withTargetUrl(share_TargetUrl)
				.share();
			}
		});
		
		btn_share_weixinquan = (ImageButton)findViewById(R.id.btn_share_weixinquan);
		btn_share_weixinquan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ShareAction(SummaryActivity.this)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(umShareListener)
				.withText(share_contents)
				.withMedia(image)
				.withTitle(dest_name)
				.withTargetUrl(share_TargetUrl)
				.share();
			}
		});
		
		btn_share_weixin = (ImageButton)findViewById(R.id.btn_share_weixin);
		btn_share_weixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ShareAction(SummaryActivity.this)
				.setPlatform(SHARE_MEDIA.WEIXIN)
				.setCallback(umShareListener)
				.withText(share_contents)
				.withMedia(image)
				.withTitle(dest_name)
				.withTargetUrl(share_TargetUrl)
				.share();
			}
		});
		
		btn_share_sina = (ImageButton)findViewById(R.id.btn_share_sina);
		btn_share_sina.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ShareAction(SummaryActivity.this)
				.setPlatform(SHARE_MEDIA.SINA)
				.setCallback(umShareListener)
				.withText(share_contents)
				.withTitle(dest_name)
				.withMedia(image)
				.withTargetUrl(share_TargetUrl)
				.share();
			}
		});
		
		// The destination content must already be filled before this activity starts, and its like
		// count must be an integer string, or Integer.valueOf throws.
		like_count = Integer.valueOf(SetContent.getDest_content().getLike_count());
		read_count.setText(getResources().getString(R.string.read)+" "+SetContent.getDest_content().getRead_count());
		liked = SetContent.getDest_content().getLiked();
		read_like_count.setText(""+like_count);
		// Only the exact string "false" shows the unliked icon; any other value shows the liked
		// one.
		if(liked.equals("false")){
			btn_liked.setImageResource(R.drawable.comment_like);
		}else{
			btn_liked.setImageResource(R.drawable.comment_liked);
		}
		
		btn_liked.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only "true" counts as liked here. Example: with a count of 5 and liked "true", a
				// tap shows 4, stores "false" and posts /dest/unlike. The screen changes before
				// any response, and OnSuccess ignores the dest_like and dest_unlike tags.
				if(liked.equals("true")){
					like_count = like_count-1;
					read_like_count.setText(""+like_count);
					liked = "false";
					btn_liked.setImageResource(R.drawable.comment_like);
					YWDAPI.Post("/dest/unlike")
					.setBelong("bwg")
					.setTag("dest_unlike")
					.addParam("destid",dest_id)
					.addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
					.setCallback(SummaryActivity.this)
					.execute();
				}else{
					like_count = like_count+1;
					read_like_count.setText(""+like_count);
					liked = "true";
					btn_liked.setImageResource(R.drawable.comment_liked);
					YWDAPI.Post("/dest/like")
					.setBelong("bwg")
					.setTag("dest_like")
					.addParam("destid",dest_id)
					.addParam("deviceid",phoneInfo.getPhoneInfoDeviceId())
					.setCallback(SummaryActivity.this)
					.execute();
				}
			}
		});
		
		add_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A token longer than four characters is taken to mean a logged-in user; otherwise
				// a dialog offers the login screen, and its negative button only closes the
				// dialog.
				if(YWDApplication.getAccess_token().length() > 4){
					Bundle setBundle = new Bundle();
					setBundle.putString("destid", dest_id);
					setBundle.putString("type", "dest");
					Intent intent = new Intent(SummaryActivity.this,AddCommentActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				}else{
					AlertDialog.Builder alert = new AlertDialog.Builder(SummaryActivity.this);
					alert.setTitle("提醒");
					alert.setMessage("请先登录,登录后才可操作");
					alert.setPositiveButton("好",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton){  
							Intent intent = new Intent(SummaryActivity.this,NewLoginActivity.class);
							startActivity(intent);
						}  
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton){  
						}  
					}).create();
					alert.show();
				}
			}
		});
		
		try {
			// Each comment's "user" field is read as a string and parsed again. A missing key
			// throws JSONException, which ends the loop but keeps the comments already added.
			JSONArray result = new JSONArray(SetContent.getDest_content().getComments());
			for(int i=0;i<result.length();i++){
				JSONObject comment = (JSONObject)result.opt(i);
				JSONObject user = new JSONObject(comment.getString("user"));
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("commentid", comment.getString("commentid"));
				map.put("userid",user.getString("userid"));
				map.put("username",user.getString("name"));
				map.put("avatar", user.getString("avatar"));
				map.put("content", comment.getString("content"));
				map.put("audit_status", comment.getString("audit_status"));
				map.put("like_count",comment.getString("like_count"));
				map.put("liked", comment.getString("liked"));
				map.put("created_on",comment.getString("created_on"));
				list_comments.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With no comments, the end marker rel_end is shown instead of an adapter.
		if(list_comments.size()>0){
			setComtent();
		}else{
			rel_end.setVisibility(View.VISIBLE);
		}
		
		app = (YWDApplication) getApplicationContext();
		html_tpl = app.getHtml_tpl();
		desc = getBundle.getString("desc");
		/*
		 *  加载本景区简介的webview
		 */
		WebSettings settings = wv_desc.getSettings();
		settings.setJavaScriptEnabled(true);
		wv_desc_webview = new MyWebView(this,bar_loading,ScrollView,dest_id,"scenic");
		wv_desc.setWebViewClient(wv_desc_webview);

		settings.setUseWideViewPort(true);
		// 设置缓存模式
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);

		// The description replaces the "<!--{HTML}-->" placeholder. If the template has no
		// placeholder, the template is shown without the description.
		html_tpl = html_tpl.replace("<!--{HTML}-->", desc);
		wv_desc.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
		// The bridge object becomes reachable from the page's JavaScript under the name
		// YWDJSBridge.
		wv_desc.addJavascriptInterface(new YWDJSBridge(this, wv_desc, bar_loading), "YWDJSBridge");
		
		wv_desc.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onConsoleMessage(String message, int lineNumber,String sourceID) {
				// The page reports its height as a console message. Example: "android:height:640"
				// leaves height as "640", which the handler then converts from dp to pixels.
				if(message.startsWith("android:height:")){
					height = message.replaceAll("android:height:", "");
					Log.i("sssssss", "android:height"+height);
					// The height is applied through handler message 8, not directly in this
					// callback.
					handler.sendMessage(handler.obtainMessage(8));
				}
			}
			
		});
		/**
		 *	顶栏
		 ***************
		 */
		final ImageButton btn_back = (ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SummaryActivity.this.finish();
			}
		});
		
		// Any language other than "ch", including null, hides both the share label and the share
		// buttons.
		if(!"ch".equals(language)){
			rel_text_share.setVisibility(View.GONE);
			ll_btns_share.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The share listener only shows a toast with the platform and whether the share succeeded,
	 * failed or was cancelled.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	
	
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			// The share-board listener shares a fixed text line to whichever platform was picked,
			// without the page's image or link.
			new ShareAction(SummaryActivity.this).setPlatform(share_media).setCallback(umShareListener)
			.withText("多平台分享")
			.share();
		}

	};
	
	
	private UMAuthListener umdelAuthListener = new UMAuthListener() {
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

		}
	};
	
	/**
	 * These are filled by the authorization flow; nickname is the fallback name login() stores
	 * when the server returns an empty name.
	 */
	private String access_token ="",expires_in ="",nickname="";
	/**
	 * @功能描述 : 第三方登录回调 
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "取消授权！", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Toast.makeText(getApplicationContext(), "授权成功！", Toast.LENGTH_SHORT).show();
			// data must contain access_token and expires_in, since calling toString on a missing
			// entry throws.
			access_token = data.get("access_token").toString();
			expires_in = data.get("expires_in").toString();
			mShareAPI.getPlatformInfo(SummaryActivity.this, platform, new UMAuthListener(){

				@Override
				public void onCancel(SHARE_MEDIA infoPlatform, int infoAction) {
					Toast.makeText(getApplicationContext(), "取消授权！", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onComplete(SHARE_MEDIA infoPlatform, int infoAction,
						Map<String, String> _data) {
					// Once the profile arrives, an openid login is posted with site "weixin". Its
					// tag "weixin_login" is the only one OnSuccess acts on.
					if (_data != null) {
						String headimgurl = _data.get("headimgurl").toString();
						nickname = _data.get("nickname").toString();
						_data.get("unionid").toString();
						String NewOpenid = _data.get("openid").toString();
						YWDAPI.Post("/user/login/openid")
						.setTag("weixin_login")
						.setBelong("user")
						.addParam("site", "weixin")
						.addParam("site_access_token",access_token)
						.addParam("expires_in",expires_in)
						.addParam("openid", NewOpenid)
						.addParam("screen_name",nickname)
						.addParam("avatar", headimgurl)
						.setCallback(SummaryActivity.this)
						.execute();
					}
				}

				@Override
				public void onError(SHARE_MEDIA infoPlatform, int infoAction, Throwable t) {
					Toast.makeText(getApplicationContext(), "授权失败！", Toast.LENGTH_SHORT).show();
				}
				
			});
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "授权失败！", Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Created during field initialization, so its messages run on the thread that built the
	 * activity: message 6 rebuilds the comment list, and message 8 resizes the description view.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 6:
				setComtent();
				break;
			case 8:
				Log.i("ssssss", "height:"+height);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wv_desc.getLayoutParams(); //取控件当前的布局参数
				// Integer.valueOf needs height to be a plain integer string. The pixel result
				// depends on the screen density that DensityUtils applies.
				params.height = DensityUtils.dp2px(SummaryActivity.this, Integer.valueOf(height));// 控件的高设成网页内容的高度
				wv_desc.setLayoutParams(params); //使设置好的布局参数应用到控件
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Each call makes a new adapter over the same list_comments, so comments added to that list
	 * show up after the next call.
	 */
	private void setComtent(){
		CommentAdapter = new ListViewMoreCommentAdapter(this, list_comments);
		lv_comment.setAdapter(CommentAdapter);
		
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only the "weixin_login" response is handled. The access token is passed to YWDAPI, and
		// the request dialog is hidden only when login() reports success.
		if(request.getTag() == "weixin_login"){
			boolean success = login(json.toString());
			if(success){
				String access_token = json.get("access_token").getAsString();
				YWDAPI.SetAccessToken(access_token);
				DialogFactory.hideRequestDialog();
			};
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding results to UMShareAPI lets the SDK finish share and authorization flows that
		// return through this activity.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns true only when "error" is false and every user field is present; any JSONException
	 * returns false. The name, avatar, user id and access token are written both to preferences
	 * and to the application object, using the nickname when the server name is empty.
	 */
	private boolean login(String results){
		boolean error;
		try {
			JSONObject jo = new JSONObject(results.toString());
			error = jo.getBoolean("error");
			if(!error){
				String user = jo.getString("user");
				JSONObject jos = new JSONObject(user);
				if(jos.getString("name").length() == 0){
					util.setUserName(nickname);
					app.setUserName(nickname);
				}
				else{
					util.setUserName(jos.getString("name"));
				    app.setUserName(jos.getString("name"));
				}
				util.setAccess_token(jo.getString("access_token"));
				util.setUserAvatar(jos.getString("avatar"));;
				util.setUserId(jos.getString("userid"));
				
				app.setUserId(jos.getString("userid"));;
				app.setUserAvatar(jos.getString("avatar"));
				app.setAccess_token(jo.getString("access_token"));
				return true;
			}
		} catch (JSONException e1) {
			return false;
		}
		return false;
	}
}
