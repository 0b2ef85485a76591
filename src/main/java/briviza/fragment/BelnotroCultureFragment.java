/*
 * Shows a home page in a WebView by reading a cached JSON file, placing it into an HTML template
 * held by the application, and loading the result. The page calls back through a JavaScript
 * bridge, whose hashchanged method picks a target activity from the string it receives. Category
 * "10" instead sends an "/articles" request, and its callback opens the first article it returns.
 * Results that must reach the user go through the handler. Messages 1 and 4 rebuild the page from
 * the json field, and message 4 also pushes the data through the page's setData and writes it back
 * to the cache file.
 */
package briviza.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.ArticleActivity;
import cn.gov.misaza.zhwh.EventSearchActivity;
import cn.gov.misaza.zhwh.ListActivity;
import cn.gov.misaza.zhwh.MinRenActivity;
import cn.gov.misaza.zhwh.R;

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

public class BelnotroCultureFragment extends Fragment implements YWDAPI.RequestCallback {
	View rootView;
	private YWDApplication app;
	private ImageView searchBtn;
	private TextView no_desc;
	private ProgressBar bar_loading;
	private WebView wv_desc;
	/**
	 * Shared page data: set by initEvent and read by initJson and by handler cases 1 and 4.
	 */
	private String json = "";
	private static final String DBDIR3 = Configs.getFiles() + "config/event_tpl1.txt";
	/**
	 * Cached home JSON. It is read in initEvent and overwritten by handler case 4.
	 */
	private static final String DBDIR = Configs.getFiles() + "config/home.txt";
	private List<CommonBean> list_common = new ArrayList<CommonBean>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_belnotro_culture, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initEvent();
	}

	/**
	 * Must run after onCreateView, because every view lookup goes through rootView.
	 */
	private void initEvent() {
		app = (YWDApplication) getActivity().getApplicationContext();
		no_desc = (TextView) rootView.findViewById(R.id.no_desc);
		bar_loading = (ProgressBar) rootView.findViewById(R.id.bar_loading);
		wv_desc = (WebView) rootView.findViewById(R.id.wv_desc);
		searchBtn = (ImageView) rootView.findViewById(R.id.id_YZ_top_search);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent search_intent = new Intent(getActivity(), EventSearchActivity.class);
				startActivity(search_intent);
			}
		});
		File file = new File(DBDIR);
		if (file.exists()) {
			json = Utils.file2String("utf-8", DBDIR);
		} else {
			// A missing file gives a single space. That value passes the check in initJson, so the
			// template still loads with blank data instead of showing no_desc.
			json = " ";
		}
		initJson(json);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressWarnings("deprecation")
	private void initJson(String content) {
		// Works from the json field, not from its parameter. It goes ahead unless the data is
		// empty or the literal text "null". Both tests run because of the non-short-circuit &.
		if (!json.equals("") & !json.equals("null")) {
			String home_tpl = app.getZhwh_home_tpl();


			WebSettings settings = wv_desc.getSettings();
			settings.setJavaScriptEnabled(true);
			MyWebViewClient wv_desc_webview = new MyWebViewClient(getActivity(), bar_loading, "home");
			wv_desc.setWebViewClient(wv_desc_webview);

			// With LOAD_CACHE_ELSE_NETWORK, cached resources are used even when stale, and the
			// network is tried only on a cache miss.
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 离线优先
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setUseWideViewPort(true);
			settings.setLoadsImagesAutomatically(true);
			// 将首页数据嵌入模板
			home_tpl = home_tpl.replace("<!--{JSON}-->", Utils.escapeForScript(json));

			// With a null base URL, the page's relative links have nothing to resolve against.
			wv_desc.loadDataWithBaseURL(null, home_tpl, "text/html", "utf-8", null);

			wv_desc.addJavascriptInterface(new android_js_interface(), "android_js_interface");
		} else {
			no_desc.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		DialogFactory.hideRequestDialog();
		handler.sendMessage(handler.obtainMessage(2));
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only the request tagged "articles", sent for category "10", is handled.
		if (request.getTag() == "articles") {
			list_common = JSONContents.get_common_content(json.toString());
			// An empty result posts message 3 instead of opening an article. The dialog is hidden
			// at 140 either way.
			if (list_common.size() > 0) {
				Bundle setBundle1 = new Bundle();
				setBundle1.putString("articleid", list_common.get(0).getArticleid());
				Intent intent0 = new Intent(getActivity(), ArticleActivity.class);
				intent0.putExtras(setBundle1);
				startActivity(intent0);
			}else{
				handler.sendMessage(handler.obtainMessage(3));
			}
			DialogFactory.hideRequestDialog();
		}
	}
	private class android_js_interface {
		@JavascriptInterface
		public void hashchanged(String url) {
			Log.e("url:", url);
			// Routing example: "category=8" yields id "8" and opens MinRenActivity. "category=10"
			// sends the request. "category=12" opens ListActivity with categoryid "12". A string
			// matching no prefix does nothing.
			if (url.startsWith("category")) {
				String categoryid = url.replace("category=", "");
				Bundle setBundle = new Bundle();
				setBundle.putString("categoryid", categoryid);
				if (categoryid.equals("8")) {
					Intent intent = new Intent(getActivity(), MinRenActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				} else if (categoryid.equals("10")) {
					DialogFactory.showRequestDialog(getActivity());
					YWDAPI.Get("/articles").addParam("categoryid",categoryid).setTag("articles").setBelong("zhwh").setCallback(BelnotroCultureFragment.this).execute();
				}else {
					Intent intent = new Intent(getActivity(), ListActivity.class);
					intent.putExtras(setBundle);
					startActivity(intent);
				}
			} else if (url.startsWith("article")) {
				String articleid = url.replace("article=", "");
				Bundle setBundle = new Bundle();
				setBundle.putString("articleid", articleid);
				Intent intent = new Intent(getActivity(), ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			} else if (url.startsWith("search")) {
				Bundle setBundle = new Bundle();
				setBundle.putString("type", "search");
				Intent intent = new Intent(getActivity(), EventSearchActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		}
	}


	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cases 2 and 3 show the failure and empty-result toasts. Other values are ignored.
			switch (msg.what) {
				case 1:
					initJson(json);
					break;
				case 2:
					Toast.makeText(app, "请求失败", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(app, "暂无内容", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Log.e("Main1Activity", "setData");
					initJson(json);
					// The page is rebuilt first and then given the data directly through its
					// setData function. After that, the same JSON is saved so the next start reads
					// it from DBDIR.
					wv_desc.loadUrl("javascript:setData(" + Utils.escapeForScript(json) + ")");
					DensityUtils.string2File(json, DBDIR);
					break;
				default:
					break;
			}
		}
	};
}
