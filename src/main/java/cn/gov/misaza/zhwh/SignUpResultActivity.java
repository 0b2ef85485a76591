/*
 * Shows the sign-up result page for one event. onCreate requests the event status using the
 * eventid from the intent. On success it keeps the raw JSON and a parsed EventBean, and the
 * handler then fills an HTML template with that JSON, a display mode and the util.getWeiXin()
 * value before loading it into the WebView. On failure, or when parsing gives no bean, a failure
 * panel is shown instead. The page then calls hashchanged to open route planning, a reminder or
 * another event's detail, all built from the stored bean.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.belnotro.util.Configs;
import com.belnotro.util.YWDApplication;

import briviza.activity.ArtShowActivity;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.whhm.com.belnotro.bean.EventBean;
import org.misaza.whhm.com.belnotro.util.JSONContents;
import org.misaza.whhm.com.belnotro.util.MyWebView;
import com.belnotro.util.Utils;
import org.misaza.whhm.ui.RemindActivity;
import org.misaza.whhm.ui.RoutePlanDemo;

public class SignUpResultActivity extends Activity implements YWDAPI.RequestCallback {
    private WebView wv_desc;
    private LinearLayout lin_faile;
    private ProgressBar bar_loading;
    private Bundle getBundle;
    private String json = "";
    private String eventid = "";
    private RelativeLayout lin_desc;
    private ImageButton btn_back;
    private EventBean eventbean = null;
    private YWDApplication app;
    private SharePreferenceUtil util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_up_result);
        app = (YWDApplication) getApplicationContext();
        getBundle = getIntent().getExtras();
        // Requires the intent to carry extras with an "eventid" key; getExtras() returns null
        // without extras and the call throws.
        eventid = getBundle.getString("eventid");
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        // Reads the "saveUser" preferences, which supply the WEIXIN placeholder value in initJson.
        util=new SharePreferenceUtil(this,"saveUser");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lin_desc = (RelativeLayout) findViewById(R.id.lin_desc);
        lin_faile = (LinearLayout) findViewById(R.id.lin_faile);
        bar_loading = (ProgressBar) findViewById(R.id.bar_loading);
        wv_desc = (WebView) findViewById(R.id.wv_desc);
        // The request starts at once; OnSuccess and onFailure route its outcome to the handler.
        YWDAPI.Get("/event/status").setBelong("whhm").setTag("get_status").addParam("eventid", eventid).setCallback(this).execute();


    }

    /**
     * Code 0 shows the failure panel; code 1 hides it and builds the page, which runs only after
     * eventbean has been set.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    lin_faile.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    lin_faile.setVisibility(View.GONE);
                    initJson();
                    break;
                default:
                    break;
            }
        }
    };

    private void initJson() {
        // The template comes from application memory first and falls back to the config file on
        // disk. If both are empty, the replacements below run on "".
        String event_tpl = app.getEvent_tpl();
        if (event_tpl.equals("")) {
            String event_tpl_path = Configs.getFiles()+"config/event_tpl.txt";
            File file = new File(event_tpl_path);
            if (file.exists()) {
                event_tpl = Utils.file2String("utf-8", event_tpl_path);
            }
        }
        WebSettings settings = wv_desc.getSettings();
        settings.setJavaScriptEnabled(true);
        MyWebView wv_desc_webview = new MyWebView(SignUpResultActivity.this, bar_loading);
        wv_desc.setWebViewClient(wv_desc_webview);

        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // The placeholders are HTML comments, so any left unfilled render as nothing. The JSON is
        // inserted raw into the page.
        event_tpl = event_tpl.replace("<!--{JSON}-->", json);
        event_tpl = event_tpl.replace("<!--{DISPLAY}-->", "signup") ;
        event_tpl = event_tpl.replace("<!--{WEIXIN}-->", util.getWeiXin());
        // With a null base URL the page has no origin, so relative links in the template do not
        // resolve against any server.
        wv_desc.loadDataWithBaseURL(null, event_tpl, "text/html", "utf-8", null);
        //WebView 与js通信
        // 第一个参数是JavascriptInterface中的方法的调用对象。
        // 第二个参数是调用方法的别名。在javascript中调用。
        wv_desc.addJavascriptInterface(new android_js_interface(), "android_js_interface");
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        handler.sendMessage(handler.obtainMessage(0));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // The == compares string references, so it matches only when getTag returns the same
        // interned literal given to setTag.
        if (request.getTag() == "get_status") {
            this.json = json.toString();
            // this.json is stored even when parsing fails, but initJson runs only when a bean was
            // produced.
            eventbean = JSONContents.get_event(json.toString());
            if (eventbean != null) {
                handler.sendMessage(handler.obtainMessage(1));

            } else {
                handler.sendMessage(handler.obtainMessage(0));
            }
        }
    }

    /**
     * Called by the page's JavaScript; eventbean is non-null here because the page is loaded only
     * after a successful parse.
     */
    private class android_js_interface {

        @JavascriptInterface //一定要添加这个注释
        public void hashchanged(String url) {
            if (url.startsWith("navigate")) {
                Intent intent = new Intent(SignUpResultActivity.this, RoutePlanDemo.class);
                Bundle setBundle = new Bundle();
                JSONObject address;
                try {
                    // The address is a JSON string, and its baidu_lnglat entry is itself a JSON
                    // string parsed again. An empty coordinate object skips navigation, and any
                    // JSON error is only logged.
                    address = new JSONObject(eventbean.getAddress());
                    JSONObject baidu_lnglat = new JSONObject(address.getString("baidu_lnglat"));
                    if (baidu_lnglat.length() > 0) {
                        setBundle.putString("lat", baidu_lnglat.getString("lat"));
                        // The "lng" value is passed on under the key "lon".
                        setBundle.putString("lon", baidu_lnglat.getString("lng"));
                        setBundle.putString("name", address.getString("name"));
                        setBundle.putString("address", address.getString("address"));
                        intent.putExtras(setBundle);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("remind")) {
                JSONObject address;
                Bundle setBundle = new Bundle();
                try {
                    address = new JSONObject(eventbean.getAddress());
                    JSONObject baidu_lnglat = new JSONObject(address.getString("baidu_lnglat"));
                    // Name and address are added only when coordinates exist, but the reminder
                    // screen opens either way, even after a JSON error.
                    if (baidu_lnglat.length() > 0) {
                        setBundle.putString("name", address.getString("name"));
                        setBundle.putString("address", address.getString("address"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(SignUpResultActivity.this, RemindActivity.class);
                setBundle.putString("eventid", eventbean.getEventid());
                setBundle.putString("title", eventbean.getTitle());
                setBundle.putString("starttime", eventbean.getStarttime());
                setBundle.putString("endtime", eventbean.getEndtime());
                intent.putExtras(setBundle);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_out, R.anim.layout_null);
            } else if (url.startsWith("event")) {
                Log.e("TAG", "hashchanged: url=="+url );
                // Prepending an absolute base ending in "?" turns the whole payload into the query
                // string, so getQueryParameter can read "type" and "event".
                String s = "http://www.a.com?" + url;
                Uri contentUri = Uri.parse(s);
                String type = contentUri.getQueryParameter("type");
                String id = contentUri.getQueryParameter("event");
                Intent intent=new Intent(SignUpResultActivity.this, ArtShowActivity.class);
                Bundle setBundle=new Bundle();
                setBundle.putString("title",type+"详情");
                // A missing or non-numeric event parameter makes Integer.valueOf throw.
                setBundle.putInt("id",Integer.valueOf(id));
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        }
    }
}
