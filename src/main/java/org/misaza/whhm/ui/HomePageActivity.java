/*
 * Renders the home page in a WebView from an HTML template held by the application, with a JSON
 * string inserted into it. Native screens open when the page's script calls back. The JSON comes
 * from a cached file under Configs.getFiles() when one exists, otherwise from the bundled asset
 * home.txt. A "get_home" success stores the new JSON, re-renders, passes it to the page's setData,
 * and rewrites the cache file. The page calls hashchanged with a "category", "event" or "search"
 * prefix to open EventSearchActivity or MainActivity.
 */
package org.misaza.whhm.ui;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.Configs;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.Utils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.io.File;

import org.misaza.whhm.com.belnotro.util.MyWebViewClient;

public class HomePageActivity extends Activity implements YWDAPI.RequestCallback{

	private WebView wv_desc;
	private TextView no_desc;
	private ProgressBar bar_loading;
	private YWDApplication app;
	/**
	 * Location of the cached home JSON. The handler's code 4 writes it, and initView reads it on
	 * the next start.
	 */
	private static final String DBDIR = Configs.getFiles()+ "config/home.txt"; 
	private String json = "";
	private ImageButton mBack, mSearch;
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Code 1 only re-renders. Code 4 also hands the escaped JSON to the page's setData
			// function and caches it to disk. Other codes, such as the 0 sent on an empty
			// response, are ignored.
			switch (msg.what) {
			case 1:
				initJson(json);
				break;
			case 4:
				initJson(json);
				wv_desc.loadUrl("javascript:setData("+Utils.escapeForScript(json)+")");
				//保存到本地
				DensityUtils.string2File(json, DBDIR);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_whhm);
		initView();
	}

	private void initView(){
		app = (YWDApplication) getApplicationContext();
		no_desc = (TextView) findViewById(R.id.no_desc);
		bar_loading = (ProgressBar) findViewById(R.id.bar_loading);
		wv_desc = (WebView)findViewById(R.id.wv_desc);
		File file = new File(DBDIR);
		// A cached copy from an earlier response takes priority over the bundled asset.
		if(file.exists()){
			json = Utils.file2String("utf-8", DBDIR);
		}else{
			json = Utils.getFromAssets(this, "home.txt");
		}
        mBack = (ImageButton)findViewById(R.id.btn_whhm_back);
        mSearch = (ImageButton)findViewById(R.id.btn_whhm_search);
        mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePageActivity.this.finish();
			}
		});
        mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//搜索
                Bundle setBundle = new Bundle();
                setBundle.putString("type", "search");
                Intent searchIntent = new Intent(HomePageActivity.this ,EventSearchActivity.class);
                searchIntent.putExtras(setBundle);
                startActivity(searchIntent);
			}
		});
        initJson(json);
	}
	
	private void initJson(String content) {
		// Renders only when the json field is neither empty nor the literal "null"; otherwise the
		// no-content text is shown.
		if(!json.equals("") & !json.equals("null")){
			String home_tpl = app.getWhhm_home_tpl();
			WebSettings settings = wv_desc.getSettings();
			settings.setJavaScriptEnabled(true);
			MyWebViewClient wv_desc_webview = new MyWebViewClient(this, bar_loading, "home");
			wv_desc.setWebViewClient(wv_desc_webview);
	        // Cached resources are used when available, and the network only when they are
	        // missing.
	        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	        settings.setJavaScriptCanOpenWindowsAutomatically(true);  
	        settings.setUseWideViewPort(true);  
	        settings.setLoadsImagesAutomatically(true);
			// The template carries a placeholder comment that is replaced with the JSON, escaped
			// for a script, before loading.
			home_tpl = home_tpl.replace("<!--{JSON}-->", Utils.escapeForScript(json));
			wv_desc.loadDataWithBaseURL(null, home_tpl, "text/html", "utf-8", null);
			// Exposes hashchanged to page scripts under the name android_js_interface.
			wv_desc.addJavascriptInterface(new android_js_interface(), "android_js_interface");
		}else{
			no_desc.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Bridge object whose annotated method page JavaScript calls to route hash changes to native
	 * screens.
	 */
	private class android_js_interface {
        @SuppressWarnings("unused")
        @JavascriptInterface 
        public void hashchanged(final String url) {
        	if(url.startsWith("category")){
        		//类型活动
        		String categoryid = url.replace("category=", "");
        		Bundle setBundle = new Bundle();
                setBundle.putString("type", "type");
                setBundle.putString("categoryid", categoryid);
                Intent intent = new Intent(HomePageActivity.this ,EventSearchActivity.class);
                intent.putExtras(setBundle);
        		startActivity(intent);
        	}else if(url.startsWith("event")){
        		//活动详情
        		String eventid = url.replace("event=", "");
        		Intent intent = new Intent(HomePageActivity.this, MainActivity.class);
        		Bundle setBundle = new Bundle();
				setBundle.putString("eventid", eventid);
				intent.putExtras(setBundle);
				startActivity(intent);
        	}else if(url.startsWith("search")){
        		//搜索
                Bundle setBundle = new Bundle();
                setBundle.putString("type", "search");
                Intent searchIntent = new Intent(HomePageActivity.this ,EventSearchActivity.class);
                searchIntent.putExtras(setBundle);
                startActivity(searchIntent);
        	}
        }
    }
	
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {

	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Only a "get_home" response is handled; it replaces the json field and posts code 4 when
        // the text is not empty.
        if(request.getTag() == "get_home"){
        	this.json = json.toString();
        	if(this.json.length() > 0){
        		handler.sendMessage(handler.obtainMessage(4));
        	}else{
        		handler.sendMessage(handler.obtainMessage(0));
        	}
        }
	}
}
