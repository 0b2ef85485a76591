/*
 * Shows one notice's HTML in a WebView and marks that notice as read on the server. onCreate reads
 * title, content and notic_id from the launching intent's extras. It puts the content into the
 * application's HTML template at the <!--{HTML}--> marker and loads the page with JavaScript on
 * and a YWDJSBridge object exposed to page scripts. It then posts a read receipt with the device
 * id. The application's isNoticeBack flag is cleared on open and set to true when the user leaves
 * by the back button or the back key.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import org.misaza.bwg.com.belnotro.adapter.MyWebView;
import org.misaza.bwg.com.belnotro.bean.YWDJSBridge;

/**
 * Web视图专用
 * 
 */
@SuppressWarnings("deprecation")
public class WebViewActivity extends Activity implements YWDAPI.RequestCallback {

	// 定义WebView控件
	private WebView wv_desc;
	private TextView tv_title;
	private PhoneInfo phoneInfo;
	/** 声明进度条 */
	private ProgressBar bar_loading;
	// 参数变量
	private Bundle getBundle;
	// 系统回传内容
	private String html_tpl = "";
	/**
	 * Notice body HTML, taken from the "content" extra.
	 */
	private String desc = "";
	private String notic_id = "";

	private YWDApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The cast needs the manifest's application class to be YWDApplication, otherwise it
		// throws ClassCastException.
		app = (YWDApplication) getApplicationContext();
		//
		// 取得参数列
		//
		getBundle = this.getIntent().getExtras();
		//
		// 取得参数列-------end
		//
		//
		// 绑定Layout
		//
		wv_desc = (WebView) findViewById(R.id.webview);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bar_loading = (ProgressBar) findViewById(R.id.bar_loading);
		bar_loading.setVisibility(View.GONE);
		// The bridge is registered before any page is loaded, so scripts in the template can call
		// it as window.YWDJSBridge.
		wv_desc.addJavascriptInterface(new YWDJSBridge(this), "YWDJSBridge");
		html_tpl = app.getHtml_tpl();
		//
		// 绑定Layout-------end
		//
		tv_title.setText(getBundle.getString("title"));
		// The intent must carry extras; getBundle is null otherwise. content must be non-null
		// because String.replace below throws on a null replacement.
		desc = getBundle.getString("content");
		notic_id = getBundle.getString("notic_id");
		// 加载需要显示的网页
		WebSettings webSettings = wv_desc.getSettings();
		webSettings.setJavaScriptEnabled(true);
		wv_desc.setWebViewClient(new MyWebView());
		/**
		 * 开启对手机分辨率的支持， 使得WebView自适应手机分辨率（重要）
		 */
		webSettings.setUseWideViewPort(true);
		// Cached copies of resources are used whenever present, even if stale; the network is used
		// only on a cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		// 系统消息模板赋值
		html_tpl = html_tpl.replace("<!--{HTML}-->", desc);
		// With a null base URL, relative links and images in the content have no site to resolve
		// against.
		wv_desc.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
		// Cleared on entry so a stale true from an earlier notice is not read as this screen's
		// exit.
		app.setIsNoticeBack(false);
		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		// 点击返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.setIsNoticeBack(true);
				WebViewActivity.this.finish();
			}
		});
		
		// Built before the request below because the deviceid parameter comes from it.
		phoneInfo = new PhoneInfo(WebViewActivity.this);
		
		// 设置通知已读
		YWDAPI.Post("/notice/read")
		.setTag("notice_read")
		.setBelong("bwg")
		.addParam("noticeid", notic_id)
		.addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
		.setCallback(this)
		.execute();
		
		
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(0));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				
				break;

			}
		};
	};
	
	@Override
	public  void onBackPressed() { 
		// Set before finishing so that code reading the flag after this screen closes sees true.
		app.setIsNoticeBack(true);
        finish(); 
        super.onBackPressed(); 
    } 
}
