/*
 * Shows a web page in a full-screen WebView, taking the address from the "url" extra of the
 * starting intent. The page title fills the header text, and a refresh button reloads the page.
 * The back button steps back through page history before it closes the screen. A progress
 * indicator stays up until the first page finishes loading; then it is hidden and the WebView is
 * made visible.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebViewActivity extends Activity{

	private WebView webview;
	private WebSettings settings;
	private Bundle getBundle;
	private TextView tv_title;
	private ImageButton btn_back,btn_refersh;
	private ProgressBar bar_loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		getBundle = getIntent().getExtras();
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		bar_loading= (ProgressBar) findViewById(R.id.bar_loading);
		btn_refersh = (ImageButton) findViewById(R.id.btn_refersh);
		btn_refersh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header back button walks the WebView's own history first, and only when no
				// earlier page remains does it pause the view and finish the activity.
				if (webview.canGoBack()) {
					webview.goBack();//返回上一页面  
				}else {
					webview.onPause();
					WebViewActivity.this.finish();
				}
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		webview = (WebView) findViewById(R.id.webview);
		settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// MyWebView is what swaps the loading indicator for the WebView once a page finishes, so
		// it must be installed before the load starts.
		webview.setWebViewClient(new MyWebView());
		settings.setUseWideViewPort(true);  
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even if it has
        // expired, and goes to the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLoadWithOverviewMode(true);  
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // The extras must carry a "url" string; with no extras at all getBundle is null and this
        // call throws.
        webview.loadUrl(getBundle.getString("url"));
        
        // onReceivedTitle fires for every page the view loads, so the header keeps following the
        // title as the user navigates inside the WebView.
        WebChromeClient wvcc = new WebChromeClient(){ 
		        @Override 
		        public void onReceivedTitle(WebView view, String title) { 
			             super.onReceivedTitle(view, title); 
			             tv_title.setText(title);
			        } 
        }; //为WebView设置WebChromeClient
        webview.setWebChromeClient(wvcc);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is paused before destroy() so its running work is stopped first.
		webview.onPause();
		webview.destroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		webview.onPause();
	}
	
	class MyWebView extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// This runs after every page load, not just the first, but nothing sets the indicator
			// visible again, so after the first page it stays hidden.
			bar_loading.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
		}
	}
}
