/*
 * Lets page script inside a WebView trigger native actions: an image pager, a video viewer, and
 * resizing the WebView to a height the page reports. @JavascriptInterface calls arrive off the UI
 * thread, so view changes and toasts go through a Handler bound to the Looper of the thread that
 * builds the bridge, and that thread must therefore have a Looper. The three-argument constructor
 * supplies the views that the resize touches.
 */
package com.belnotro.bean;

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

import cn.gov.misaza.zhwh.WebImagePagerActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class YWDJSBridge implements YWDAPI.RequestCallback {
	private int type = 0;
	private int destid;

	private ProgressBar bar_loading;
	private WebView webView;
	private int height;
	YWDApplication app;
	/**
	 * Without webView and bar_loading, later height messages change no views.
	 */
	public YWDJSBridge(Context context) {
		this.context = context;
		app = (YWDApplication) context.getApplicationContext();
		application.isFinish = false;
	}
    public YWDJSBridge(Context context, WebView webView,ProgressBar bar_loading) {
    	Log.i("ssssss", "aaaaaaaaaaaaaaaaaaaaa");
		app = (YWDApplication) context.getApplicationContext();
		application.isFinish = false;
		this.context = context;
		this.bar_loading=bar_loading;
		this.webView=webView;
	}
	private Dialog mDialog = null;
	private String activity_type = "";
	Context context;
	private YWDApplication application;
	 /**
	  * Reports the application-wide isFinish flag, which each constructor resets to false.
	  */
	 @JavascriptInterface
	 @SuppressWarnings("unused")
	 public boolean htmlLoaded(){
	  return application.isFinish;
	 }

	@JavascriptInterface
	public boolean isAndroid() {
		return true;
	}

	@JavascriptInterface
	public void send(String message) {
		Log.i("javascript", message.toString());

	}

	public class BridgeObjectDest {
		public int destid;
		public String type;
	}
	public class BridgeObjectImage {
		public String current;
		public String[] urls;
	}
	public class BridgeObjectVideo {
		public String path;
	}
	public class BridgeObjectHeight {
		public int height;
	}
	public class BridgeObjectPanorama {
		public int panoramaid;
		public String title;
	}
	
    
	/**
	 * Passes the whole urls array as image_urls and sets image_index to the entry equal to
	 * current. The loop keeps going after a match, so urls [a, b, a] with current a gives 2, and
	 * no match leaves image_index unset.
	 */
	@JavascriptInterface
	public void PreviewImage(String json) {
		Gson gson = new Gson();
		BridgeObjectImage image = gson.fromJson(json,
				BridgeObjectImage.class);

		Log.i("javascript", "PreviewImage" + image.current);
		Intent i=new Intent(context,WebImagePagerActivity.class);
		i.putExtra("image_urls",image.urls);
		for(int j=0;j<image.urls.length;j++){
			if(image.urls[j].equals(image.current)){
				i.putExtra("image_index", j);
			}
		}
		context.startActivity(i);
	}
	
	/**
	 * Messages with what 1 and what 2 show toasts; what 3 hides the progress bar and sizes the
	 * WebView from arg1, which requires a RelativeLayout parent or the cast throws
	 * ClassCastException.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "数据错误!",
						Toast.LENGTH_SHORT).show();

				break;

			case 2:
				Toast.makeText(context, "网络不给力",
						Toast.LENGTH_SHORT).show();

				break;
			case 3:
				if(bar_loading!=null){
				bar_loading.setVisibility(View.GONE);
				}
				if(webView!=null){
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams(); //取webView当前的布局参数
	
				params.height = DensityUtils.dp2px(context, msg.arg1);// 网页上报的高度由dp换算为px
				webView.setLayoutParams(params); //使设置好的布局参数应用到控件
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * height is cleared first, so malformed JSON or a missing key posts nothing; {"height":480}
	 * posts what 3 with arg1 480, and getInt truncates 480.7 to 480.
	 */
	@JavascriptInterface
	public void WindowHeight(String json) {
		Log.i("ssssss", json);
		height=0;
		try {
			JSONObject obj=new JSONObject(json);
			height=  obj.getInt("height");
			// Zero or negative heights are ignored. The height travels with the message.
			if(height>0){
				handler.sendMessage(handler.obtainMessage(3, height, 0));	
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Only http or https paths, in any letter case, reach the video/mp4 intent; the
	 * RuntimeException catch absorbs bad JSON, a null path, and the case where no app can play the
	 * video.
	 */
	@JavascriptInterface
	public void PlayVideo(String json) {
		try {
			Gson gson = new Gson();
			BridgeObjectVideo video = gson.fromJson(json,
					BridgeObjectVideo.class);
			Uri uri = Uri.parse(video.path);
			String scheme = uri.getScheme();
			if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
				Log.w("javascript", "PlayVideo unsupported uri: " + uri);
				return;
			}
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
	public void Dest(String json) {
		

	}

	@JavascriptInterface
	public void Panorama(String json) {
		

	}

	/**
	 * Any failure, whatever its errorCode or httpCode, shows the what 1 toast.
	 */
	@Override
	public void onFailure(String errorCode, int httpCode,
			YWDAPI.Request request) {
		handler.sendMessage(handler.obtainMessage(1));
	}

	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
	
	}

}
