/*
 * Acts as a JavaScript interface object for a WebView: page scripts call the annotated methods to
 * log text, open an external video player or report a content height. These calls arrive on a
 * WebView background thread, so WindowHeight and onFailure only post message codes to the Handler,
 * which shows toasts and changes views on the thread that built the bridge. WindowHeight writes
 * the height field before sending message 3, and the handler reads it back. Only the
 * three-argument constructor supplies the progress bar and WebView that message 3 adjusts.
 */
package org.misaza.bwg.com.belnotro.bean;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class YWDJSBridge implements YWDAPI.RequestCallback{
	private YWDApplication application;
	private int type = 0;
	private Dialog mDialog = null;
	private String activity_type = "";
	private int destid;
	private int height;
	Context context;
	YWDApplication app;
	private YWDScenic scenic_main_contents;
	private ProgressBar bar_loading;
	private WebView webView;
	
	public YWDJSBridge(Context context) {
		this.context = context;
		app = (YWDApplication) context.getApplicationContext();
		application.isFinish = false;
    }
	
	public YWDJSBridge(Context context,WebView webView,ProgressBar pbBar) {
		this.context = context;
		this.bar_loading = pbBar;
		this.webView = webView;
		Log.i("ssssss", "aaaaaaaaaaaaaaaaaaaaa");
		app = (YWDApplication) context.getApplicationContext();
		application.isFinish = false;
    }
	
	public class BridgeObjectImage {
		public String current;
		public String[] urls;
	}
	
	public class BridgeObjectVideo {
		public String path;
	}
	
	public class BridgeObjectDest {
		public int destid;
		public String type;
	}
	public class BridgeObjectPanorama {
		public int panoramaid;
		public String title;
	}
	
	@JavascriptInterface
	public boolean isAndroid() {
		return true;
	}
	  
	@JavascriptInterface
	public void PreviewImage(String obj) {
		
	}
	
	@JavascriptInterface
	public void send(String msg){
		Log.i("javascript", msg.toString());
	}
	
	@JavascriptInterface
	public boolean htmlLoaded() {
		return application.isFinish;
	}
	
	/**
	 * Expects JSON like {"path":"..."} and opens that URI with an ACTION_VIEW intent typed
	 * video/mp4; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. Catching
	 * RuntimeException covers malformed JSON, a missing path (Uri.parse rejects null) and no
	 * installed player, so none of these reach the page script.
	 */
	@JavascriptInterface
	public void PlayVideo(String obj) {
		try {
			BridgeObjectVideo bridgeObject = (new Gson()).fromJson(obj,
					BridgeObjectVideo.class);
			
			Uri uri = Uri.parse(bridgeObject.path);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Log.v("URI:::::::::", uri.toString());
			intent.setDataAndType(uri, "video/mp4");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void Dest(String obj) {
		
	}
	
	@JavascriptInterface
	public void Panorama(String obj) {
		
	}
	
	/**
	 * Expects JSON like {"height":640}. A missing or non-integer height throws JSONException,
	 * which is only logged, and zero or negative values are ignored, so the view keeps its current
	 * size.
	 */
	@JavascriptInterface
	public void WindowHeight(String obj) {
		Log.i("ssssss", obj);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(obj);
			int newHeight = jsonObject.getInt("height");
			if (newHeight>0) {
				 height = newHeight;
				 handler.sendMessage(handler.obtainMessage(3));
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		
	}
	
	@Override
	public void onFailure(String errCode, int httpCode, YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(1));
	}
	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread
	 * constructing the bridge. Code 1 shows a data-error toast, code 2 a weak-network toast, and
	 * code 3 applies the pending height.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "数据错误!", Toast.LENGTH_SHORT).show();
				break;
				
			case 2:
				Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
				break;
				
			case 3:
				Log.i("ssssss", "bar_loading.setVisibility(View.Vi");
				if (bar_loading != null) {
					Log.i("ssssss", "bar_loading.setVisibility(View.GONE");
					bar_loading.setVisibility(View.GONE);
				}
				
				if (webView != null) {
					Log.i("ssssss", "webView.getLayoutParams()");
					// The cast requires the WebView's parent to be a RelativeLayout; any other
					// layout params type throws ClassCastException here. The stored height goes
					// through DensityUtils.dp2px with the context before it is applied.
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) webView
					.getLayoutParams(); // 获取当前控件的布局对象
			        linearParams.height = DensityUtils.dp2px(context, height);
					webView.setLayoutParams(linearParams);
					
				}
				
				break;
			default:
				break;
			}
		}
	};
}
