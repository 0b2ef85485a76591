/*
 * Shows the web page named by the "url" extra in a WebView and puts the page title in the
 * navigation bar. Links load inside the same view, except URLs containing "#name=book", which open
 * NetBookActivity. When the page asks for fullscreen video, the chrome client passes the view to
 * showCustomView, which covers idWebFr with a black holder and hides the status bar;
 * hideCustomView reverses this. The back key leaves fullscreen first, then steps back through page
 * history, and finally blanks the page and closes the screen.
 */
package briviza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

/**
 * 展示详情网页的界面
 */

public class DetailWebActivity extends AppCompatActivity {
    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.id_web_fr)
    FrameLayout idWebFr;
    @BindView(R.id.id_web_ll)
    LinearLayout idWebLl;
    @BindView(R.id.id_show_web)
    WebView idShowWeb;

    /**
     * Shared full-size layout params for the custom view inside its holder and for the holder
     * inside idWebFr.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null exactly while fullscreen video is shown; showCustomView, hideCustomView and
     * onKeyDown use it as the state flag.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_web);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        initWeb();
        // Loaded after initWeb so the settings and both clients already apply to the first page.
        idShowWeb.loadUrl(getIntent().getExtras().getString("url"));
    }

    private void initWeb() {
        WebSettings webSettings = idShowWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        idShowWeb.setWebViewClient(new HelloWebViewClient());
        idShowWeb.setWebChromeClient(webChromeClient);
    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The blank page loaded on the way out reports "about:blank" as its title, and this
            // keeps that text out of the bar.
            if (title.equals("about:blank")) {
                navigationTitle.setText("");
            } else {
                navigationTitle.setText(title);
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Returns an empty full-size frame as the placeholder shown while video loads.
            FrameLayout frameLayout = new FrameLayout(DetailWebActivity.this);
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);

        }

        @Override
        public void onHideCustomView() {
            hideCustomView();

        }
    };

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // 1. Stash the current state
        customView = view;
        // 2. Stash the custom view callback
        customViewCallback = callback;
        // 3. Add the custom view to the view hierarchy
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        // The holder is what gets added and later removed, so the custom view leaves the hierarchy
        // together with it.
        idWebFr.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        idWebFr.setVisibility(View.VISIBLE);
        // 4. Change the state of the window
        setStatusBarVisibility(false);
    }

    private void hideCustomView() {
        if (customView == null)
            return;
        // Restores the status bar before the views are torn down, which undoes step 4 of
        // showCustomView.
        setStatusBarVisibility(true);

        idWebFr.removeView(fullscreenContainer);
        idWebFr.setVisibility(View.GONE);

        // 1. Remove the two
        fullscreenContainer = null;
        customView = null;
        // 2. Notify the custom view callback
        customViewCallback.onCustomViewHidden();
        // 3. Reset the view it was previously displaying
        idShowWeb.setVisibility(View.VISIBLE);
    }

    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("TAG", "shouldOverrideUrlLoading: "+url );
            // Returns true on both paths, so the WebView never loads the URL on its own. Book
            // links start NetBookActivity with an empty "url" extra, and all other links are
            // loaded again by hand in this same view.
            if (url.contains("#name=book")){
                Intent intent = new Intent(DetailWebActivity.this,NetBookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url","");
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                view.loadUrl(url);
            }

            return true;
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags applies only the FLAG_FULLSCREEN bit of the mask: passing 0 clears it and shows
        // the status bar, and passing the flag sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果视频全屏播放时，按返回键，则全屏显示模式取消
            if (customView != null) {
                hideCustomView();
            } else {
                if (idShowWeb.canGoBack()) { // 获取WebView中的历史记录，用来判断是否存在上一个记录
                    idShowWeb.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    idShowWeb.loadUrl("about:blank"); //清空WebView内容
                    finish(); //结束当前界面

                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Black backdrop for fullscreen video whose onTouchEvent returns true, so touches it gets are
     * consumed and do not reach the WebView beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
    /**
     * The navigation back button closes the screen directly, skipping the WebView history walk
     * that the hardware back key performs.
     */
    @OnClick(R.id.navigation_back)
    public void onViewClicked() {
        finish();
    }
}
