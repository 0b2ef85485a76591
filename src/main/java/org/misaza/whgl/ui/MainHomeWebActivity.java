/*
 * Shows a web page in a WebView and routes its navigation, titles and file-upload requests back to
 * native code. The page address is an app-level path with an access token added as a query
 * parameter. HelloWebViewClient keeps links inside the view, except those containing "#eventid",
 * which open NewUplaodsActivity. After each page load it records whether there is history, and the
 * top back button relies on that record. MyWebChromeClient copies page titles into the top bar.
 * When a page asks for a file, it stores the page's callback and starts an image picker with
 * request code 256. onActivityResult then answers whichever stored callback is set and clears it.
 */
package org.misaza.whgl.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.belnotro.util.YWDApplication;

import java.io.File;
import java.util.ArrayList;

public class MainHomeWebActivity extends AppCompatActivity {

    @BindView(R.id.lin_top_back)
    LinearLayout linTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.lin_top_close)
    LinearLayout linTopClose;
    @BindView(R.id.whgl_home_web)
    WebView whglHomeWeb;

    private YWDApplication app;
    private String url;
    @BindView(R.id.lin_top_text_back)
    TextView linTopTextBack;
    /**
     * Holds canGoBack() as of the last finished page load. It is false until the first page
     * finishes, so until then the top back button closes the activity.
     */
    private boolean isCanBack = false;


    private ValueCallback<Uri> uploadMessage;
    /**
     * The page's pending upload callback from onShowFileChooser, answered with a Uri array or
     * null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home_web);

        ButterKnife.bind(this);
        app = (YWDApplication) getApplication();


        initEvent();

    }

    private void initEvent() {
        url = app.getWhgl_home_web_path();

        // For example, a path ending in "/home" with token "abc" loads
        // "/home?sys_accesstoken=abc".
        whglHomeWeb.loadUrl(url + "?sys_accesstoken=" + YWDApplication.getWhgl_access_token());

        WebSettings webSettings = whglHomeWeb.getSettings();

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        //设置可以访问文件
        webSettings.setAllowFileAccess(true);

        whglHomeWeb.setWebViewClient(new HelloWebViewClient());
        whglHomeWeb.setWebChromeClient(new MyWebChromeClient());

        webSettings.setLoadWithOverviewMode(true); //将图片调整到适合webview的大小
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //打开本地缓存提供JS调用,至关重要
        webSettings.setDomStorageEnabled(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);


    }


    @OnClick({R.id.lin_top_back, R.id.lin_top_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_top_back:
                if (isCanBack) {
                    whglHomeWeb.goBack();
                } else
                    finish();
                break;
            case R.id.lin_top_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Asks the WebView directly instead of reading isCanBack, so it reflects the live history.
        // Without history, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && whglHomeWeb.canGoBack()) {
            whglHomeWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private class MyWebChromeClient extends WebChromeClient {


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvTopTitle.setText(title);
        }

        /**
         * None of these overloads reads acceptType or capture. Each one offers only the image
         * picker.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            // Returning true means this activity will answer filePathCallback later, which
            // onActivityResultAboveL does.
            return true;
        }
    }


    /**
     * "IsNeedCamera" and "MaxNumber" are extras that the picker library reads, limiting the pick
     * to one image. The request code 256 must match the checks in onActivityResult.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(this, ImagePickActivity.class);
        i.putExtra("IsNeedCamera", true);
        i.putExtra("MaxNumber", 1);
        startActivityForResult(i, 256);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 256) {
            // If no callback is pending, for example because it was already answered, there is
            // nothing to deliver.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Null when the picker was cancelled, returned no intent or returned no image. Only the
            // older callback uses this value.
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                ArrayList<ImageFile> picked = intent.getParcelableArrayListExtra("ResultPickImage");
                if (picked != null && !picked.isEmpty()) {
                    result = Uri.fromFile(new File(picked.get(0).getPath()));
                }
            }
            // The array callback takes precedence. If both callbacks are set, only that one is
            // answered, and uploadMessage stays pending.
            if (uploadMessageAboveL != null) {
                Log.e("TAG", "onActivityResult: 5.0+");
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                Log.e("TAG", "onActivityResult: <5.0");
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Repeats the guard so that this method also stands on its own.
        if (requestCode != 256 || uploadMessageAboveL == null)
            return;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                ArrayList<ImageFile> images = intent.getParcelableArrayListExtra("ResultPickImage");
                // An empty or missing list answers null, so the page's request ends and it can ask
                // again.
                if (images == null || images.size() <= 0) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                    return;
                }
                for (int i = 0; i < images.size(); i++) {
                    Uri[] results = new Uri[]{Uri.fromFile(new File(images.get(i).getPath()))};

                    uploadMessageAboveL.onReceiveValue(results);
                }
            }
        } else {
            uploadMessageAboveL.onReceiveValue(null);
        }
        // Clearing the callback keeps a later result from being delivered to an already answered
        // request.
        uploadMessageAboveL = null;
    }


    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            Log.e("TAG", "shouldOverrideUrlLoading: " + url);
            // The id is the text after the first '#' with its first eight characters removed. For
            // example, "page#eventid=42" gives anchor "eventid=42" and id "42". The current page
            // is left as it is.
            if (url.contains("#eventid")) {
                String anchor = url.substring(url.indexOf("#") + 1);
                String id = anchor.substring("eventid=".length());
                Log.e("TAG", "id== " + id);

                Intent mIntent = new Intent();

                mIntent.setClass(MainHomeWebActivity.this, NewUplaodsActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("id", id);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            } else {
                // Loading the URL in the same view keeps navigation in the app rather than in an
                // outside browser.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The close button and the text back label appear only when there is history to go
            // back through.
            isCanBack = whglHomeWeb.canGoBack();

            if (whglHomeWeb.canGoBack()) {
                linTopClose.setVisibility(View.VISIBLE);
                linTopTextBack.setVisibility(View.VISIBLE);


            } else {
                linTopClose.setVisibility(View.GONE);
                linTopTextBack.setVisibility(View.GONE);

            }
        }

    }


}
