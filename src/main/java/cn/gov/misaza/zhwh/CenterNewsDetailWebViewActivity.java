/*
 * Shows a page in a full-screen WebView, with the header text from the "title" extra and the page
 * from the "url" extra. JavaScript is on, the viewport is wide, and cached copies are used before
 * the network. The back button goes back through the WebView's history until none is left, then
 * pauses the WebView and finishes. When a page finishes, the loading bar is hidden and the WebView
 * is made visible. The WebView is paused and destroyed in onDestroy.
 */
package cn.gov.misaza.zhwh;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class CenterNewsDetailWebViewActivity extends Activity {
    private WebView webview = null;
    private WebSettings settings;
    private ProgressBar bar_loading;
    private ImageButton btn_back;
    private Bundle getBundle;
    private TextView tv_title;

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_center_web_view);
        getBundle = this.getIntent().getExtras();
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        bar_loading = (ProgressBar) findViewById(R.id.bar_loading);
        // The click listener only uses webview when tapped, so it is fine that webview is assigned
        // a few lines later.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // While history remains, each tap goes back one page. Otherwise the WebView is
                // paused and the activity closes.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    webview.onPause();
                    finish();
                }
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        webview = (WebView) findViewById(R.id.webview);
        // The header shows the "title" extra and does not use the title the page reports.
        tv_title.setText(getBundle.getString("title"));
        settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new MyWebView());
        settings.setUseWideViewPort(true);
        // Cached pages are shown even when out of date, and the network is used only for pages
        // that are not in the cache.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // The page named by the "url" extra starts loading here.
        webview.loadUrl(getBundle.getString("url"));
        // Calling only super here means received page titles change nothing on screen.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webview.setWebChromeClient(wvcc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is paused before it is destroyed so it releases its resources when the
        // screen closes.
        webview.onPause();
        webview.destroy();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key finishes right away and skips the WebView history that btn_back
        // walks.
        super.onBackPressed();
        webview.onPause();
    }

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
            // Runs after every finished page load. The bar is not shown again by this code, so
            // later loads show no progress.
            bar_loading.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        }
    }
}
