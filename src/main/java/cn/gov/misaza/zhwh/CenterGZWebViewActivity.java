/*
 * Shows the page named by the "url" extra in a full-screen WebView with JavaScript on and cached
 * copies used first. The back button walks back through the WebView's history and only pauses and
 * closes the screen when there is nothing to go back to. The loading bar is hidden and the WebView
 * shown when a page finishes loading. onDestroy pauses and destroys the WebView.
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

public class CenterGZWebViewActivity extends Activity {
    private WebView webview = null;
    private WebSettings settings;
    private ProgressBar bar_loading;
    private ImageButton btn_back;
    private Bundle getBundle;

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gzweb_view);

        getBundle = this.getIntent().getExtras();


        btn_back = (ImageButton) findViewById(R.id.btn_back);
        bar_loading = (ProgressBar) findViewById(R.id.bar_loading);

        // The listener reads webview only when tapped, which is after webview is set further down
        // in onCreate.
        btn_back.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                // Each tap goes back one page while history remains. On the first page it pauses
                // the WebView and finishes.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    webview.onPause();
                    finish();
                }

            }
        });
        webview = (WebView) findViewById(R.id.webview);

        settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new MyWebView());
        settings.setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it is out of date and only goes to
        // the network when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // The "url" extra is read here with no fallback value. Loading starts before the chrome
        // client is set just below.
        webview.loadUrl(getBundle.getString("url"));

        // The title callback only calls super, so page titles are not shown anywhere.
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
        // The WebView is paused and then destroyed when the activity goes away.
        webview.onPause();
        webview.destroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen at once, without walking the history the way
        // btn_back does.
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
            // This runs after every finished load, including going back. Nothing shown here makes
            // the bar visible again.
            bar_loading.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        }
    }
}
