/*
 * Shows a home page in a WebView by putting JSON text into an HTML template held by the
 * application object. On startup the JSON is read from a cached file if one exists, otherwise from
 * the bundled asset home.txt. A network success tagged get_home stores the new JSON in the shared
 * field and posts message 4, which rebuilds the page, calls the page's setData with the same data
 * and rewrites the cache file. A JavaScript bridge turns hash changes reported by the page into
 * launches of other activities.
 */
package org.misaza.whhm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.Configs;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.Utils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.io.File;

import org.misaza.whhm.com.belnotro.util.MyWebViewClient;

public class Main1Activity extends Fragment implements YWDAPI.RequestCallback {

    /**
     * Cache file for the home JSON: written by handler case 4 and read first in onActivityCreated.
     */
    private static final String DBDIR = Configs.getFiles()+"config/home.txt";
    private WebView wv_desc;
    private TextView no_desc;
    private ProgressBar bar_loading;
    /**
     * Shared between OnSuccess and the handler; the handler reads this field rather than data
     * carried in the message.
     */
    private String json = "";
    private YWDApplication app;
    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * fragment, and messages are handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case 1:
                    initJson(json);
                    break;
                // Message 4 comes from a non-empty network result; message 0 falls to default and
                // does nothing.
                case 4:
                    initJson(json);
                    wv_desc.loadUrl("javascript:setData("+Utils.escapeForScript(json)+")");
                    DensityUtils.string2File(json,DBDIR);
                    break;
                default:
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main_whhm, container, false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (YWDApplication) getActivity().getApplicationContext();

        // Views are looked up in the hosting activity's view hierarchy, not in the view returned
        // by onCreateView.
        no_desc = (TextView) getActivity().findViewById(R.id.no_desc);
        bar_loading = (ProgressBar)getActivity().findViewById(R.id.bar_loading);
        wv_desc = (WebView) getActivity().findViewById(R.id.wv_desc);

        // A cached copy from an earlier successful request takes precedence over the bundled
        // asset.
        File file = new File(DBDIR);
        if (file.exists()){
            json = Utils.file2String("utf-8",DBDIR);
        }else {
            json = Utils.getFromAssets(getActivity(),"home.txt");
        }
        initJson(json);
    }

    private class android_js_interface {
        @JavascriptInterface
        public void hashchanged(String url){
            // Routes by prefix and strips the key, so "category=12" opens EventSearchActivity with
            // categoryid "12" and type "type".
            if(url.startsWith("category")) {
                String categoryid = url.replace("category=", "");
                Bundle setBundle = new Bundle();
                setBundle.putString("type", "type");
                setBundle.putString("categoryid", categoryid);
                Intent intent = new Intent(getActivity(), EventSearchActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }else if (url.startsWith("event")) {
                String eventid = url.replace("event=","");
                Intent intent = new Intent(getActivity(), MainActivity.class);
                Bundle setBundle = new Bundle();
                setBundle.putString("eventid", eventid);
                intent.putExtras(setBundle);
                startActivity(intent);
            }else if (url.startsWith("search")) {
                Bundle setBundle = new Bundle();
                setBundle.putString("type","search");
                Intent intent = new Intent(getActivity(), EventSearchActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }

        }
    }

    private void initJson(String json) {
        // An empty string or the literal text "null" counts as no data and shows no_desc instead
        // of the page.
        if (!json.equals("") & !json.equals("null")){
            String home_tpl = app.getWhhm_home_tpl();
            WebSettings settings = wv_desc.getSettings();
            settings.setJavaScriptEnabled(true);
            MyWebViewClient wv_desc_webview = new MyWebViewClient(getActivity(), bar_loading, "home"); // webview　为了在页面加载和监听使用
            wv_desc.setWebViewClient(wv_desc_webview);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setJavaScriptCanOpenWindowsAutomatically(true); //开启js window.open()
            settings.setUseWideViewPort(true); // 适应宽度
            settings.setLoadsImagesAutomatically(true); // 自动加载图片
            // The escaped JSON replaces the <!--{JSON}--> placeholder, so the data is embedded in
            // the HTML before loading.
            home_tpl = home_tpl.replace("<!--{JSON}-->", Utils.escapeForScript(json));
            wv_desc.loadDataWithBaseURL(null, home_tpl, "text/html", "utf-8", null);
            // Exposes hashchanged to page scripts under the name android_js_interface.
            wv_desc.addJavascriptInterface(new android_js_interface(), "android_js_interface");// 添加js
        }else {
            no_desc.setVisibility(View.VISIBLE); // 如果请求数据为空则加载tv为显示状态
        }
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {

    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {

        // Only responses tagged get_home update the home data; other tags are ignored.
        if (request.getTag() == "get_home") {
            this.json = json.toString();
            if (this.json.length() > 0){
                handler.sendMessage(handler.obtainMessage(4));
            }else{
                handler.sendMessage(handler.obtainMessage(0));
            }
        }
    }
}
