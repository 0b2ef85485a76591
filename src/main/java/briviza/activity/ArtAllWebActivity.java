/*
 * Shows one article in a WebView: onCreate raises a loading dialog and requests the article named
 * by the Intent's "id" extra. The request callbacks post message 0 on success or 1 on failure to
 * the handler, which renders the page or only hides the dialog. Rendering merges the article body,
 * title and date into an HTML template held by the application object and loads it as a string.
 * Empty content shows the noDesc text instead of the page. The back key steps back through the
 * WebView's history before closing the screen.
 */
package briviza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.bean.ArticalEntity;
import briviza.http.YWDAPI;
import briviza.utils.TimeUtil;

public class ArtAllWebActivity extends Activity implements YWDAPI.RequestCallback{

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.id_art_webView)
    WebView idArtWebView;
    @BindView(R.id.no_desc)
    TextView noDesc;
    /**
     * Replaced wholesale by the parsed response in OnSuccess; initJson reads it only after message
     * 0 arrives.
     */
    ArticalEntity entity = new ArticalEntity();
    /**
     * Null until initEvent runs, which onCreate calls after ApiForGetData; initJson reads the HTML
     * template from it.
     */
    YWDApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_art_all_web);
        ButterKnife.bind(this);
        // The dialog stays up until the handler receives message 0 or 1.
        DialogFactory.showMainDialog(this);
        ApiForGetData();
        initEvent();
	}
    private void ApiForGetData() {
        // The "web" tag set here is what OnSuccess checks before accepting the response.
        YWDAPI.Get("/yql/article")
                .setBelong("whhm")
                .setTag("web")
                .addParam("articleid", getIntent().getExtras().getInt("id"))
                .setCallback(this)
                .execute();
    }
    private void initEvent() {
        app = (YWDApplication) getApplicationContext();
        navigationTitle.setText(getIntent().getExtras().getString("title"));
    }

    @OnClick(R.id.navigation_back)
    public void onViewClicked() {
        finish();
    }
    /**
     * Moves callback results onto the thread that created the handler: 0 renders the stored
     * article and then hides the dialog, 1 only hides it, and other codes are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initJson();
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
    @Override
    public void onFailure(String ErrorCode , int HttpCode , YWDAPI.Request request) {
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json , YWDAPI.Request request) {
        // Responses carrying any other tag send no message, so the dialog stays visible.
        if (request.getTag() == "web") {
            entity = new Gson().fromJson(json.toString() , ArticalEntity.class);
            handler.sendMessage(handler.obtainMessage(0));
        }

    }
    private void initJson(){
        final String json = entity.getArticle().getContent();
        String title = entity.getArticle().getTitle();
        String time = TimeUtil.long2StringDate(entity.getArticle().getCreated_on());
        // Content counts as missing when it is null, empty or the literal text "null"; any of
        // these shows noDesc instead of the page.
        if (json != null && !json.equals("") & !json.equals("null")) {
            String html_tpl = app.getHtml_tpl();
            WebSettings webSettings = idArtWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            idArtWebView.setWebViewClient(new HelloWebViewClient());
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadsImagesAutomatically(true);
            // Each placeholder comment in the template is swapped for real text, e.g.
            // "<h1><!--{TITLE}--></h1>" becomes "<h1>My title</h1>" and the body goes where
            // "<!--{HTML}-->" sits.
            html_tpl = html_tpl.replace("<!--{HTML}-->", json).replace("<!--{TITLE}-->", title).replace("<!--{DATE}-->", time);
            idArtWebView.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
        } else {
            noDesc.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks through pages opened inside the view, and only falls through to the
        // default handling once there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && idArtWebView.canGoBack()) {
            idArtWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Keeps clicked links loading inside this WebView rather than leaving the screen.
     */
    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
