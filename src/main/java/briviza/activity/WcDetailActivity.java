/*
 * Shows one detail record. onCreate shows a loading dialog and sends a GET to "/wc/view" with the
 * integer "id" extra, and this activity receives the callback. OnSuccess parses the JSON into
 * entity with Gson and posts message 0 to the main-thread handler, while onFailure posts message
 * 1. The handler then fills the views through setUi, unless the activity is destroyed, and hides
 * the dialog in both cases. The destroyed flag and the message purge in onDestroy stop a late
 * reply from touching views after teardown.
 */
package briviza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.bean.WcDetailEntity;
import briviza.http.YWDAPI;
import briviza.utils.GlideUtils;

public class WcDetailActivity extends AppCompatActivity implements YWDAPI.RequestCallback {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.wc_detail_name)
    TextView wcDetailName;
    @BindView(R.id.wc_detail_price)
    TextView wcDetailPrice;
    @BindView(R.id.wc_detail_phone)
    TextView wcDetailPhone;
    @BindView(R.id.wc_detail_cover)
    ImageView wcDetailCover;
    @BindView(R.id.wc_detail_content)
    WebView wcDetailContent;
    @BindView(R.id.wc_detail)
    ScrollView wcDetail;
    /**
     * Starts empty and is replaced whole by OnSuccess; setUi reads it only from message 0, which
     * is posted after the assignment.
     */
    WcDetailEntity entity = new WcDetailEntity();
    YWDApplication app;
    /**
     * Set in onDestroy and checked by the handler, so a reply that lands after teardown skips
     * setUi.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wc_detail);
        // Binding must happen before initEvent and setUi, which use the bound view fields.
        ButterKnife.bind(this);
        DialogFactory.showMainDialog(this);
        // Sent before initEvent assigns app, which setUi needs. This works because setUi runs only
        // from the handler, in a later main-loop turn after onCreate has returned.
        ApiForWcDetail();
        initEvent();
    }

    private void initEvent() {
        navigationTitle.setText("文创秀");
        // The cast throws ClassCastException unless the application object is a YWDApplication;
        // setUi reads the HTML template from it.
        app = (YWDApplication)getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Queued messages are dropped here, so a pending 0 or 1 is never handled, and the dialog
        // is hidden directly on the next line instead.
        handler.removeCallbacksAndMessages(null);
        DialogFactory.hideRequestDialog();
        super.onDestroy();
    }

    private void ApiForWcDetail() {
        // getExtras() must return a Bundle, and getInt yields 0 if "id" is absent; the tag
        // "detail" is what OnSuccess checks for.
        YWDAPI.Get("/wc/view").setBelong("whhm")
                          .setTag("detail")
                          .addParam("wid",getIntent().getExtras().getInt("id"))
                          .setCallback(this)
                          .execute();
    }

    @OnClick(R.id.navigation_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // The handler was built on the main thread, so the dialog is hidden there whatever thread
        // calls this.
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Compares by reference, so it matches when getTag returns the same String instance given
        // to setTag, such as the shared literal "detail".
        if (request.getTag() == "detail") {
            entity = new Gson().fromJson(json.toString(), WcDetailEntity.class);
            handler.sendMessage(handler.obtainMessage(0));
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main looper; what 0 means parsed data is ready, and 1 means the request failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // After destroy a successful reply skips the UI work but still falls through
                    // to hide the dialog.
                    if (!destroyed) {
                        setUi();
                    }
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    DialogFactory.hideRequestDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private void setUi() {
        WcDetailEntity.WcEntity wc = entity.getWc();
        Glide.with(this).load(wc.getCover()).apply(GlideUtils.options).into(wcDetailCover);
        wcDetailName.setText(wc.getTitle());
        wcDetailPhone.setText(wc.getPhone());
        wcDetailPrice.setText(wc.getPrice());
        String content = wc.getContent();
        // A content value equal to the four-character string "null" counts as no body, and the
        // WebView is left unconfigured and unloaded.
        if (!content.equals("null")) {
            String html_tpl = app.getHtml_tpl();
            WebSettings settings = wcDetailContent.getSettings();
            settings.setJavaScriptEnabled(true);
            wcDetailContent.setWebViewClient(new WcWebViewClient());
            // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are stale and goes to
            // the network only when nothing is cached.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setLoadsImagesAutomatically(true);
            // Insert the detail content into the app's HTML template
            html_tpl = html_tpl.replace("<!--{HTML}-->", content);
            // A null base URL makes relative links in the content resolve against about:blank.
            wcDetailContent.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
        }
        // The scroll view is shown only after the fields are filled, and also when the body was
        // skipped.
        wcDetail.setVisibility(View.VISIBLE);
    }

    /**
     * Loading the URL into the same view and returning true keeps link taps inside this WebView
     * instead of passing them to another app.
     */
    public class WcWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
