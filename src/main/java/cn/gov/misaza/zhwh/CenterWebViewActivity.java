/*
 * Shows one web page whose title and address come from the launching Intent's extras ("title" and
 * "url"), with a back button that closes the screen and a refresh button that reloads the page.
 * JavaScript is on and the cache is preferred over the network. When a page finishes loading, the
 * inner client hides the progress bar and shows the WebView. If the finished address contains
 * "#memberid", it opens CenterGZWebViewActivity on a comments address built from the application's
 * access token and the fragment.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.belnotro.util.YWDApplication;

public class CenterWebViewActivity extends Activity {

    private ImageButton btn_back,btn_refersh;
    private WebView webview;
    private WebSettings settings;
    private Bundle getBundle;
    private TextView tv_title;
    private YWDApplication app;
    private ProgressBar bar_loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);
        app=(YWDApplication) this.getApplicationContext();
        // The Intent must carry extras: getExtras returns null without them, and the title and url
        // reads below would then throw.
        getBundle=this.getIntent().getExtras();
        btn_back=(ImageButton) findViewById(R.id.btn_back);
        bar_loading=(ProgressBar) findViewById(R.id.bar_loading);
        btn_refersh=(ImageButton) findViewById(R.id.btn_refersh);
        btn_refersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.reload();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterWebViewActivity.this.finish();
            }
        });
        tv_title=(TextView) findViewById(R.id.tv_title);
        webview=(WebView) findViewById(R.id.webview);
        tv_title.setText(getBundle.getString("title"));
        settings=webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new MyWebView());
        //设置是否可扩大
        settings.setUseWideViewPort(true);
        //是否缓存
        settings.setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //适应宽度
        settings.setLoadWithOverviewMode(true);
        //适应分辨率
        settings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否加载图片,false为不加载
        settings.setLoadsImagesAutomatically(true);
        webview .loadUrl( getBundle .getString("url"));
        Logger.t( "WebView-URL").e( getBundle .getString("url"));
        WebChromeClient wvcc=new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle( view, title);
            }
        };
        webview.setWebChromeClient( wvcc);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing before destroy stops page activity such as scripts and timers first, so the view
        // is idle when it is released.
        webview.onPause();
        webview.destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webview.onPause();
    }
    /**
     * Returning the base result lets links open inside this WebView, and onPageFinished runs for
     * every load, refreshes included.
     */
    class MyWebView extends WebViewClient {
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

            // Nothing shows the bar again, so after the first finished load, refreshes run without
            // a visible progress indicator.
            bar_loading.setVisibility( View.GONE);
            webview.setVisibility( View.VISIBLE);
            if(url.contains("#memberid")){
                String memberid = url.substring(url.indexOf("#")
                        + 1, url.length());
                Bundle followBundle=new Bundle();
                // The access token is read from YWDApplication's static accessor at the moment the
                // page finishes, so it is the current token and not one captured in onCreate.
                followBundle.putString("url", "http://portal.example/mobile/user/comments?access_token="+ YWDApplication. getAccess_token()+"&"+memberid);
                followBundle.putString("title","我的关注");
                Intent followIntent=new Intent(CenterWebViewActivity.this,CenterGZWebViewActivity.class );
                followIntent .putExtras( followBundle);
                startActivity( followIntent);
            }
        }
    }
}
