/*
 * Handles links, the panorama cache and the /image/ download cache the same way as MyWebView, and
 * adds a one-time load of home data. When type is "home", the first onPageFinished keeps the
 * WebView and sends the "/config/home" request with this object as the callback. OnSuccess stores
 * the response text in json and posts message 4. handler then passes that text to the page's
 * setData function and writes it to DBDIR. onPageFinished stores webView before sending the
 * request, so the handler has a view to use.
 */
package org.misaza.whhm.com.belnotro.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.belnotro.util.Configs;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.Utils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class MyWebViewClient extends WebViewClient implements YWDAPI.RequestCallback {

	public static File CacheDir = new File(Configs.getFiles() + "/offlinedata");
	/**
	 * Local file the handler writes the home response to.
	 */
	private static final String DBDIR = Configs.getFiles() + "config/"
			+ "home.txt";
	private YWDApplication app;
	private ProgressBar bar_loading;
	private Context mContext;
	/**
	 * Only "home" turns on the data request; the default empty string and any other value skip it.
	 */
	private String type = "";
	/**
	 * Cleared before the request is sent, so later page loads never request again, even when the
	 * first request failed.
	 */
	private boolean isFirst = true;
	/**
	 * Carries the response text from OnSuccess to the handler, which reads it when the message is
	 * handled.
	 */
	private String json = "";

	public MyWebViewClient() {
		super();
	}

	public MyWebViewClient(Context context) {
		super();
		this.mContext = context;
		this.app = ((YWDApplication) mContext.getApplicationContext());
	}

	public MyWebViewClient(Context context, ProgressBar bar_loading, String type) {
		super();
		this.mContext = context;
		this.bar_loading = bar_loading;
		this.app = ((YWDApplication) mContext.getApplicationContext());
		this.type = type;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		YWDApplication.isFinish = true;
		view.setVisibility(View.VISIBLE);
		bar_loading.setVisibility(View.GONE);
		webView = view;
		// 首页首次加载完成后请求首页数据
		if (type.equals("home") & isFirst) {
			isFirst = false;
			YWDAPI.Get("/config/home").setTag("get_home").setBelong("whhm")
					.setCallback(this).execute();
		}
		super.onPageFinished(view, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		try {
			// 加载本地缓存的全景文件
			String path = Uri.parse(url).getPath();
			if (path.startsWith("/panorama/")
					|| path.startsWith("/android/panorama/")) {
				// /android/panorama/p.xml maps to CacheDir/panorama/p.xml, as in MyWebView.
				String file_path = CacheDir + path;
				if (file_path.contains("android")) {
					file_path = file_path.replace("android/", "");
				}
				File local_file = new File(file_path);// 本地缓存文件
				// A rejected path throws into the catch and falls through to the image branch,
				// which returns null.
				if (!isInCacheDir(local_file)) {
					throw new FileNotFoundException(file_path);
				}
				Log.i("sss", "" + file_path);
				WebResourceResponse response;// 返回消息
				if (url.contains(".png")) {
					response = new WebResourceResponse("image/png", "utf-8",
							new FileInputStream(local_file));
				} else if (url.contains(".jpg") || url.contains(".jpeg")) {
					response = new WebResourceResponse("image/jpeg", "utf-8",
							new FileInputStream(local_file));
				} else if (url.contains(".gif")) {
					response = new WebResourceResponse("image/gif", "utf-8",
							new FileInputStream(local_file));
				} else if (url.contains(".xml")) {
					response = new WebResourceResponse("text/xml", "utf-8",
							new FileInputStream(local_file));
				} else if (url.contains(".js")) {
					response = new WebResourceResponse(
							"application/x-javascript", "utf-8",
							new FileInputStream(local_file));
				} else {
					response = new WebResourceResponse("text/html", "utf-8",
							new FileInputStream(local_file));
				}
				return response;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String saveUrl = "";// 资源保存地址
		if (url.contains("/image/")) {
			saveUrl = CacheDir
					+ url.substring(url.indexOf("/image/") + 6, url.length());
		}

		// 加载网络文件
		if (url.startsWith("http://")
				&& Uri.parse(url).getPath().startsWith("/image/")) {
			if (!isInCacheDir(new File(saveUrl))) {
				return null;
			}
			try {
				// 指定好保存到本地之后在本地创建这个文件
				URL u = new URL(url);
				File file = new File(saveUrl);
				// The download happens once; later requests read the existing file.
				if (!file.exists()) {
					// 创建目录
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					Utils.download(u, file);
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (url.contains(".png")) {
					return new WebResourceResponse("image/png", "utf-8",
							new FileInputStream(new File(saveUrl)));
				} else if (url.contains(".jpg") || url.contains(".jpeg")) {
					return new WebResourceResponse("image/jpeg", "utf-8",
							new FileInputStream(new File(saveUrl)));
				} else if (url.contains(".gif")) {
					return new WebResourceResponse("image/gif", "utf-8",
							new FileInputStream(new File(saveUrl)));
				} else if (url.contains(".xml")) {
					return new WebResourceResponse("text/xml", "utf-8",
							new FileInputStream(new File(saveUrl)));
				} else if (url.contains(".js")) {
					return new WebResourceResponse("application/x-javascript",
							"utf-8", new FileInputStream(new File(saveUrl)));
				} else {
					return new WebResourceResponse("text/html", "utf-8",
							new FileInputStream(new File(saveUrl)));
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;

	}

	private static boolean isInCacheDir(File file) {
		try {
			String base = CacheDir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private WebView webView;
	/**
	 * The no-argument Handler is bound to the Looper of the thread that builds this client.
	 * Because WebView.loadUrl must run on the UI thread, the client has to be constructed there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				// 把首页数据交给页面并缓存到本地
				webView.loadUrl("javascript:setData(" + Utils.escapeForScript(json) + ")");
				DensityUtils.string2File(json, DBDIR);
				break;

			// Message 0, sent for an empty response, ends here and does nothing.
			default:
				break;
			}
		}

	};

	@Override
	public void onFailure(String errorCode, int httpCode, YWDAPI.Request request) {
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Only responses tagged "get_home" are handled.
		if (request.getTag() == "get_home") {
			this.json = json.toString();
			if (this.json.length() > 0) {
				handler.sendMessage(handler.obtainMessage(4));
			} else {
				handler.sendMessage(handler.obtainMessage(0));
			}
		}
	}

}
