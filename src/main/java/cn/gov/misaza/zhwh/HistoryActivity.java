/*
 * Shows one history entry's title and HTML body, fetched by the id passed in the intent extras.
 * onCreate wires the back and share buttons, shows a progress dialog and sends the "/history/get"
 * request. OnSuccess parses the title and content and posts 1 or 0 to the handler; onFailure posts
 * 0. The handler switches between the content and failure layouts, and for 1 it calls initView,
 * which inserts the content into the app's HTML template and loads it into the WebView.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.belnotro.bean.YWDJSBridge;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史详情页
 *
 */
public class HistoryActivity extends Activity implements YWDAPI.RequestCallback {

	private ProgressBar bar_loading;
	private TextView no_desc, tv_laozihao_title;
	private ImageButton btn_back, btn_share;
	private WebView wv_desc;
	private WebSettings settings;
	private LinearLayout lin_faile, lin_main;
	/**
	 * Set by OnSuccess and read by initView and the share button; both start empty, so sharing
	 * before a reply sends empty text.
	 */
	private String desc = "", title = "";
	private YWDApplication app;
	private Bundle getBundle;

	/**
	 * Reports each platform's share outcome with a short toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(HistoryActivity.this, platform + " 分享成功啦",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(HistoryActivity.this, platform + " 分享失败啦",
					Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(HistoryActivity.this, platform + " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	};

	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			new ShareAction(HistoryActivity.this).setPlatform(share_media)
					.setCallback(umShareListener).withText("多平台分享").share();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_history);
		getBundle = this.getIntent().getExtras();
		app = (YWDApplication) this.getApplicationContext();
		bar_loading = (ProgressBar) this.findViewById(R.id.bar_loading);
		no_desc = (TextView) this.findViewById(R.id.no_desc);
		lin_main = (LinearLayout) this.findViewById(R.id.lin_main);
		lin_faile = (LinearLayout) this.findViewById(R.id.lin_faile);
		wv_desc = (WebView) this.findViewById(R.id.wv_desc);
		tv_laozihao_title = (TextView) this
				.findViewById(R.id.tv_laozihao_title);
		btn_back = (ImageButton) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		btn_share = (ImageButton) this.findViewById(R.id.btn_share);
		// Opens a share board of five platforms, each given the same title and text.
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareContent shareContent = new ShareContent();
				shareContent.mTitle = title;
				shareContent.mTargetUrl = "";
				shareContent.mText = desc;
				new ShareAction(HistoryActivity.this)
						.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
								SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.WEIXIN_CIRCLE)
						.setContentList(shareContent, shareContent,
								shareContent, shareContent, shareContent)
						.setListenerList(umShareListener, umShareListener)
						.open();
			}
		});

		// The dialog is shown before the request and hidden on both the success and the failure
		// path.
		DialogFactory.showRequestDialog(this);
		YWDAPI.Get("/history/get").setBelong("zhwh")
				.addParam("historyid", getBundle.getString("historyid"))
				.setTag("get_history").setCallback(this).execute();
	}

	private void initView() {
		tv_laozihao_title.setText(title);
		// The application object supplies the page template; the body is spliced into it rather
		// than loaded on its own.
		String html_tpl = app.getHtml_tpl();
		settings = wv_desc.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);
		// String.replace substitutes every "<!--{HTML}-->" marker with the raw content.
		html_tpl = html_tpl.replace("<!--{HTML}-->", desc);
		wv_desc.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
		// Exposes a YWDJSBridge object to page scripts under the name "YWDJSBridge".
		wv_desc.addJavascriptInterface(new YWDJSBridge(this), "YWDJSBridge");

	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(0));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "get_history") {
			JSONObject obj;
			try {
				obj = new JSONObject(json.toString());
				// The "history" field is read as a string and then parsed again as its own JSON
				// object.
				JSONObject result = new JSONObject(obj.getString("history"));
				title = result.getString("title");
				desc = result.getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Content of four characters or fewer counts as missing; e.g. an empty desc (length 0)
			// posts 0 and the failure view shows.
			if (desc.length() > 4)
				handler.sendMessage(handler.obtainMessage(1));
			else
				handler.sendMessage(handler.obtainMessage(0));
			DialogFactory.hideRequestDialog();
		}
	}

	/**
	 * Code 0 shows the no-content and failure views; code 1 reveals the main layout and then
	 * builds the WebView page through initView.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				no_desc.setVisibility(View.VISIBLE);
				bar_loading.setVisibility(View.GONE);
				lin_faile.setVisibility(View.VISIBLE);
				break;
			case 1:
				no_desc.setVisibility(View.GONE);
				bar_loading.setVisibility(View.GONE);
				lin_main.setVisibility(View.VISIBLE);
				lin_faile.setVisibility(View.GONE);
				initView();
				break;
			}
		}
	};
}
