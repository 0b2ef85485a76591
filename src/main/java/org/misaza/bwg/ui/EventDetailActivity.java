/*
 * Fetches one event by id from GET /event/get and shows it by inserting the response JSON into the
 * event HTML template held by the application object, then loading the result into a WebView.
 * onCreate sends the request, OnSuccess stores the JSON text and posts message 4, and the handler
 * calls initJson on the main thread. The page's hashchanged bridge calls open the category search,
 * another event or the search screen.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import org.misaza.bwg.com.belnotro.adapter.MyWebView;

public class EventDetailActivity extends Activity implements YWDAPI.RequestCallback {

	private Bundle getBundle;
	private WebView wv_desc;
	private YWDApplication app;
	private TextView no_desc;
	private ImageButton btn_back;
	/**
	 * Starts empty, so initJson shows the "no description" view unless a response has replaced it.
	 */
	private String json = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_event_detail);

		app = (YWDApplication) getApplicationContext();
		getBundle = getIntent().getExtras();

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		no_desc = (TextView) findViewById(R.id.no_desc);
		wv_desc = (WebView) findViewById(R.id.wv_desc);

		// The extras must hold "eventid"; the callback is this activity.
		YWDAPI.Get("/event/get").setTag("get_event").setBelong("bwg")
				.addParam("eventid", getBundle.getString("eventid"))
				.setCallback(this).execute();
	}

	private void initJson() {

		// An empty response or the literal text "null" shows no_desc instead of the page.
		if (!json.equals("") & !json.equals("null")) {
			String event_tpl = app.getEvent_tpl();
			WebSettings settings = wv_desc.getSettings();
			settings.setJavaScriptEnabled(true);

			wv_desc.setWebViewClient(new MyWebView());
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setUseWideViewPort(true);// 启用宽视口
			settings.setLoadsImagesAutomatically(true);// 自动加载图片资源

			// 参数赋值
			event_tpl = event_tpl.replace("<!--{JSON}-->", json);
			// The "<!--{JSON}-->" marker in the template is replaced by the raw JSON text, so the
			// page script reads the event from its own source.
			wv_desc.loadDataWithBaseURL(null, event_tpl, "text/html", "utf-8",
					null);
			// Page script reaches hashchanged under the name "android_js_interface".
			wv_desc.addJavascriptInterface(new android_js_interface(),
					"android_js_interface");
		} else {
			no_desc.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Failures are ignored, so the WebView stays blank and no_desc stays hidden.
	 */
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		if (request.getTag() == "get_event") {
			this.json = json.toString();

			if (this.json.length() > 0) {
				handler.sendMessage(handler.obtainMessage(4));
			} else {
				// The handler has no case for message 0, so an empty response changes nothing on
				// screen.
				handler.sendMessage(handler.obtainMessage(0));
			}
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4: {
				initJson();
				break;
			}
			}
		}
	};

	private class android_js_interface {
		@JavascriptInterface
		public void hashchanged(String url) {
			// For example "category=12" opens the search with type "type" and categoryid "12",
			// "event=5" opens MainActivity with eventid "5", and any "search…" opens the search
			// with type "search"; other values are ignored.
			if (url.startsWith("category")) {
				String categoryid = url.replace("category=", "");
				Bundle setBundle = new Bundle();
				setBundle.putString("type", "type");
				setBundle.putString("categoryid", categoryid);
				Intent intent = new Intent(EventDetailActivity.this, org.misaza.whhm.ui.EventSearchActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			} else if (url.startsWith("event")) {
				String eventid = url.replace("event=", "");
				Intent intent = new Intent(EventDetailActivity.this, org.misaza.whhm.ui.MainActivity.class);
				Bundle setBundle = new Bundle();
				setBundle.putString("eventid", eventid);
				intent.putExtras(setBundle);
				startActivity(intent);
			} else if (url.startsWith("search")) {
				Bundle setBundle = new Bundle();
				setBundle.putString("type", "search");
				Intent searchIntent = new Intent(EventDetailActivity.this, org.misaza.whhm.ui.EventSearchActivity.class);
				searchIntent.putExtras(setBundle);
				startActivity(searchIntent);
			}
		}
	}
}
