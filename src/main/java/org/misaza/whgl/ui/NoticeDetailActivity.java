/*
 * Displays the HTML body of one notice. onCreate reads "noticeid" from the intent extras and posts
 * it to "/api/whhm/hm/notice". OnSuccess parses the reply into notice and posts code 1, and the
 * handler then configures the WebView and loads the notice's desc. A parse result of null, or any
 * request failure, posts code 0, which only shows the lin_not_in_ningbo placeholder.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.MyWebView;
import com.belnotro.util.YWDApplication;

import org.misaza.whgl.com.belnotro.bean.NoticeBean;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class NoticeDetailActivity extends Activity implements YWDAPI.RequestCallback{

	private ImageButton btn_back;
	private NoticeBean notice;
	private LinearLayout lin_not_in_ningbo;
	private Bundle getBundle;
	private YWDApplication app;
	private ProgressBar bar_loading;
	private WebView webview;
	private WebSettings settings;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice_detail);
		app = (YWDApplication) getApplicationContext();
		lin_not_in_ningbo=(LinearLayout) findViewById(R.id.lin_not_in_ningbo);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		bar_loading = (ProgressBar) findViewById(R.id.bar_loading);
		webview = (WebView) findViewById(R.id.webview);

		// The intent must carry extras containing "noticeid", as NoticeActivity's item click
		// provides.
		getBundle=getIntent().getExtras();
		// The request goes out from onCreate; the result arrives later in OnSuccess or onFailure.
		YWDAPI.Post("/api/whhm/hm/notice").setTag("notice").addParam("id", getBundle.getString("noticeid")).setCallback(NoticeDetailActivity.this).execute();
	}

	/**
	 * Called only from handler case 1, after OnSuccess has set notice. The settings are applied
	 * before the load so that they take effect for this page.
	 */
	private void listNotice() {
		settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new MyWebView(this, bar_loading));
		settings.setUseWideViewPort(true); // 自适应
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应
		// Lets script in the notice body open windows without a user gesture.
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);
		// desc is loaded as an HTML string with no base URL. The notice field must be set
		// first, which OnSuccess does before posting code 1.
		webview.loadDataWithBaseURL(null,
				notice.getDesc(), "text/html", "utf-8",
				null);
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
		// The chrome client is set after the load starts. Its only override passes the title
		// straight to the default behaviour.
		webview.setWebChromeClient(wvcc);
	}

	/**
	 * Code 0 shows the placeholder, and code 1 renders the notice and hides the placeholder.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				lin_not_in_ningbo.setVisibility(View.VISIBLE);
				break;
			case 1:
				listNotice();
				lin_not_in_ningbo.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// A failure only reveals the placeholder; the WebView stays empty.
		handler.sendMessage(handler.obtainMessage(0));
		
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only the "notice" tag is handled, because it is the only request this activity sends.
		if (request.getTag() == "notice") {
			notice = JSONContents.get_notice_detail(json.toString());
			if (notice != null) {
				handler.sendMessage(handler.obtainMessage(1));
			} else {
				handler.sendMessage(handler.obtainMessage(0));
			}
			DialogFactory.hideRequestDialog();
		}
	}
}
