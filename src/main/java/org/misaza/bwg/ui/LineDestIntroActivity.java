/*
 * Shows HTML from the "desc" extra inside the app's HTML template in a WebView, with JavaScript
 * enabled and YWDJSBridge exposed to the page. When the page logs a console line starting with
 * "android:height:", the number after it is stored, and a Handler message resizes the WebView to
 * that many dp.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.YWDApplication;

import org.misaza.bwg.com.belnotro.bean.YWDJSBridge;
import com.belnotro.util.DensityUtils;

public class LineDestIntroActivity extends Activity {

	private WebView wv_desc;
	private ProgressBar bar_loading;   //等待界面
	private WebSettings settings;
	private YWDApplication app;
	
	private Bundle getBundle;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_line_dest_intro);
		
		getWindow().addFlags(  //避免熄屏
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		getBundle = getIntent().getExtras();
		app=(YWDApplication)getApplicationContext();
		wv_desc=(WebView)findViewById(R.id.wv_desc);
		bar_loading=(ProgressBar)findViewById(R.id.bar_loading);
		// The template comes from YWDApplication; its "<!--{HTML}-->" marker is replaced with desc
		// below, so desc must be non-null or String.replace throws.
		String html_tpl=app.getHtml_tpl();
		
			String desc=getBundle.getString("desc");
			settings = wv_desc.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setUseWideViewPort(true);
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
			settings.setLayoutAlgorithm(
			WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);   //允许js自动打开窗口
			settings.setLoadsImagesAutomatically(true);
			html_tpl=html_tpl.replace("<!--{HTML}-->",desc);
			// With a null base URL the page loads as about:blank.
			wv_desc.loadDataWithBaseURL(null,html_tpl, "text/html", "utf-8",null);

			// 页面通过控制台输出 "android:height:<值>" 告知内容高度
			wv_desc.setWebChromeClient(new WebChromeClient() {
				
					@Override
				    public void onConsoleMessage(String message, int lineNumber, String sourceID)
				    {
				        // A message of "android:height:480" leaves "480" in height before message
				        // 8 is sent.
				        if( message.startsWith("android:height:")  )
					 {
				           height = message.replaceAll("android:height:","");
				        	Log.i("sssssss", "android:height"+height); 	
				
				        	handler.sendMessage(handler.obtainMessage(8)); 
					  }
				      
				    }
					
				});

				// The bridge receives the WebView and the loading bar, and page scripts reach it
				// under the name YWDJSBridge.
				wv_desc.addJavascriptInterface(new YWDJSBridge(LineDestIntroActivity.this,wv_desc,bar_loading), "YWDJSBridge");
				
				ImageButton btn_back=(ImageButton)findViewById(R.id.btn_back);
				btn_back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LineDestIntroActivity.this.finish();
					}
				});
	}
	
	private String height="";  //网页内容高度
	 //在UI线程中调整WebView高度
	private Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
	
				case 8:
					   Log.i("ssssss", "height:"+height);
					   RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wv_desc.getLayoutParams();
					   // Integer.valueOf throws NumberFormatException if the logged text is not a
					   // plain integer; the value is taken as dp and converted to pixels. The cast
					   // requires the WebView's parent to be a RelativeLayout.
					   params.height = DensityUtils.dp2px(LineDestIntroActivity.this,  Integer.valueOf( height ) );
					   wv_desc.setLayoutParams(params);
					break;
				}
			}
		};
	
}
