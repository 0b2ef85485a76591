/*
 * Hosts the home page as a fragment. A WebView renders an HTML template held by the application,
 * with the cached home JSON put in its place, and three buttons open other sections. The page
 * calls back into Java through android_js_interface.hashchanged, which opens category lists,
 * articles or search; category 10 instead fetches its article list and opens the first article.
 * The json field is shared by onActivityCreated, initJson and the handler. The handler re-renders
 * the page from it and, for code 4, also pushes it to the page and saves it to the cache file.
 */
package cn.gov.misaza.zhwh;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.belnotro.bean.CommonBean;
import com.belnotro.util.Configs;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.JSONContents;
import org.misaza.whhm.com.belnotro.util.MyWebViewClient;
import com.belnotro.util.Utils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.misaza.bwg.ui.HomeActivity;

public class Main1Activity extends Fragment implements YWDAPI.RequestCallback,View.OnClickListener {
    private static final String DBDIR3 = Configs.getFiles()+ "config/event_tpl1.txt";
    /**
     * The cached home JSON, read at startup and rewritten by handler code 4.
     */
    private static final String DBDIR = Configs.getFiles()+ "config/home.txt";
	private YWDApplication app;
	private TextView no_desc;
	private ProgressBar bar_loading;
	private TextView Btn_BWG,Btn_WHGL,Btn_WHHM;
	/**
	 * Current home JSON, used by initJson and the handler whatever argument initJson receives.
	 */
	private String json ="";
	private WebView wv_desc ;
	/**
	 * Holds the last parsed articles reply; only its first entry is used.
	 */
	private List<CommonBean> list_common = new ArrayList<CommonBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_main1, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (YWDApplication)getActivity().getApplicationContext();
		no_desc = (TextView) getActivity().findViewById(R.id.no_desc);
		bar_loading = (ProgressBar) getActivity().findViewById(R.id.bar_loading);
		wv_desc = (WebView) getActivity().findViewById(R.id.wv_desc);
		File file = new File(DBDIR);
		if(file.exists()){
			json = Utils.file2String("utf-8", DBDIR);
			
		}else{
			// A single space is not "" or "null", so with no cache file the template is still
			// loaded, with a space in place of the data.
			json = " ";
		}
		initJson(json);
		Btn_BWG = (TextView) getActivity().findViewById(R.id.home_btn_bwg);
		Btn_WHGL = (TextView) getActivity().findViewById(R.id.home_btn_whgl);
		Btn_WHHM = (TextView) getActivity().findViewById(R.id.home_btn_whhm);
		Btn_BWG.setOnClickListener(this);
		Btn_WHHM.setOnClickListener(this);
		Btn_WHGL.setOnClickListener(this);
		}
		
	
    /**
     * Codes: 1 re-renders the page, 2 load failure toast, 3 no-content toast, 4 re-render, push to
     * the page and save.
     */
    private Handler handler = new Handler() {
	    @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
		    case 1:
				 initJson(json);
		        break;
			case 2:
				Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getActivity(), "暂无内容", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Log.e("Main1Activity", "setData");
				initJson(json);
				// The page receives the escaped JSON through its setData function; saving it next
				// lets the following launch render the same data.
				wv_desc.loadUrl("javascript:setData(" + Utils.escapeForScript(json) + ")");
				DensityUtils.string2File(json,DBDIR);
				break;
			}
	    }
    };
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initJson(String content) {
			// Reads the json field; for "" or "null" the template is skipped and the no_desc text
			// is shown. The non-short-circuit & evaluates both comparisons.
			if (!json.equals("") & !json.equals("null")) {
				String home_tpl = app.getZhwh_home_tpl();
				final WebSettings settings = wv_desc.getSettings();
				settings.setJavaScriptEnabled(true);
				MyWebViewClient wv_desc_webview = new MyWebViewClient(
						getActivity(), bar_loading, "home");

				wv_desc.setWebViewClient(wv_desc_webview);
				settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				settings.setJavaScriptCanOpenWindowsAutomatically(true);

				settings.setUseWideViewPort(true);
				settings.setLoadsImagesAutomatically(true);
				// The template's placeholder comment is replaced by the escaped JSON before
				// loading, so the page holds the data from its first render.
				home_tpl = home_tpl.replace("<!--{JSON}-->", Utils.escapeForScript(json));
				wv_desc.loadDataWithBaseURL(null, home_tpl,
						"text/html", "utf-8", null);
				// The page's script reaches hashchanged through the name "android_js_interface".
				wv_desc.addJavascriptInterface(new android_js_interface(),
						"android_js_interface");
			} else {
				no_desc.setVisibility(View.VISIBLE);
			}
	}

	private class android_js_interface {
		@JavascriptInterface
		public void hashchanged(String url) {
			Log.e("url:", url);
			// The prefix selects the target: "category=8" gives categoryid "8"; "article=42" gives
			// articleid "42". Any other string does nothing.
			if (url.startsWith("category")) {
				String categoryid = url.replace("category=", "");
				Bundle setBundle = new Bundle();
				setBundle.putString("categoryid", categoryid);
				if (categoryid.equals("8")) {
					Intent intent = new Intent(getActivity(),
							MinRenActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				} else if (categoryid.equals("10")) {
					DialogFactory.showRequestDialog(getActivity());
					// The reply comes back to OnSuccess with the tag "articles".
					YWDAPI.Get("/articles").setBelong("zhwh").addParam("categoryid", categoryid).setTag("articles").setCallback(Main1Activity.this).execute();
				} else {
					Intent intent = new Intent(getActivity(),
							ListActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				}
			} else if (url.startsWith("article")) {
				String articleid = url.replace("article=", "");
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", articleid);
				Intent intent = new Intent(getActivity(),
						ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}else if (url.startsWith("search")) {
				Bundle setBundle = new Bundle();
				setBundle.putString("type", "search");
				Intent searchIntent = new Intent(getActivity(), EventSearchActivity.class);
				searchIntent.putExtras(setBundle);
				startActivity(searchIntent);
			}
		}
	}
	@Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		DialogFactory.hideRequestDialog();
		handler.sendMessage(handler.obtainMessage(2));
	}
	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only the "articles" reply is handled; for it the dialog is hidden whether or not an
		// article was found.
		if (request.getTag() == "articles") {
			list_common = JSONContents.get_common_content(json.toString());
			// Opens the first article of the list; an empty list shows the "暂无内容" toast through
			// code 3.
			if(list_common.size()>0){
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", list_common.get(0).getArticleid());
				Intent intent = new Intent(getActivity(),
						ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}else{
				handler.sendMessage(handler.obtainMessage(3));
			}
			DialogFactory.hideRequestDialog();

		}
		
	}
	@Override
	public void onClick(View v) {
		// Each home button opens the entry activity of a separate section.
		switch (v.getId()) {
		case R.id.home_btn_bwg:// 博物馆
			Intent homeIntent = new Intent();
   	        homeIntent.setClass(getActivity(), HomeActivity.class);
   	        startActivity(homeIntent);
			break;
		case R.id.home_btn_whhm:
			Intent whhmIntent = new Intent();
   	        whhmIntent.setClass(getActivity(), org.misaza.whhm.ui.MainFragmentActivity.class);
   	        startActivity(whhmIntent);
			break;
		case R.id.home_btn_whgl:// 文化管理
   	        Intent intent = new Intent();
   	        intent.setClass(getActivity(),org.misaza.whgl.ui.LoginActivity.class);  
   	        startActivity(intent); 
			break;
		default: break;

		}	

	}
	
}
