/*
 * Keeps links inside the same WebView, shows the view and hides its progress bar when a page
 * finishes, and serves some requests from files under CacheDir. Panorama paths are read straight
 * from the cache. http requests under /image/ are downloaded into the cache on first use and
 * served from it after that. isInCacheDir guards both cases by comparing canonical paths, and
 * returning null from shouldInterceptRequest lets the WebView fetch the resource itself.
 */
package org.misaza.whhm.com.belnotro.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belnotro.util.Configs;
import com.belnotro.util.Utils;
import com.belnotro.util.YWDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class MyWebView extends WebViewClient {

	public static File CacheDir = new File(Configs.getFiles() + "/offlinedata");

	private ProgressBar bar_loading;
	private YWDApplication app;
	private Context mContext;

	public MyWebView() {
		super();
	}

	public MyWebView(Context context, ProgressBar bar_loading) {
		super();
		this.mContext = context;
		this.bar_loading = bar_loading;
		this.app = ((YWDApplication) mContext.getApplicationContext());
	}

	public MyWebView(Context context) {
		super();
		this.mContext = context;
		this.app = ((YWDApplication) mContext.getApplicationContext());
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation in this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Sets the process-wide YWDApplication.isFinish flag before the page is revealed.
		YWDApplication.isFinish = true;
		view.setVisibility(View.VISIBLE);
		bar_loading.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		try {
			// 加载本地缓存的全景文件
			String path = Uri.parse(url).getPath();
			if (path.startsWith("/panorama/")
					|| path.startsWith("/android/panorama/")) {
				// Example: path /android/panorama/a/b.jpg gives CacheDir/android/panorama/a/b.jpg,
				// and removing "android/" maps it to CacheDir/panorama/a/b.jpg, so both URL forms
				// share one cached file.
				String file_path = CacheDir + path;
				if (file_path.contains("android")) {
					file_path = file_path.replace("android/", "");
				}
				File local_file = new File(file_path);// 本地缓存文件
				// Making the path canonical resolves ".." segments, so a path that would leave
				// CacheDir is rejected. The throw goes to the catch, and the request is not served
				// from disk here.
				if (!isInCacheDir(local_file)) {
					throw new FileNotFoundException(file_path);
				}
				Log.i("sss", "" + file_path);
				WebResourceResponse response;// 返回消息
				// The MIME type comes from the first of these extensions found anywhere in the
				// URL, in this order, with text/html as the fallback.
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
			// A missing file, a null path or any other failure is only logged. Control then goes
			// on to the image branch, which returns null for paths outside /image/.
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
				// A file that already exists is reused without downloading it again.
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
				// Download errors are only logged. If no file was written, the read below throws
				// FileNotFoundException and null is returned.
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
			// The trailing separator stops a sibling folder whose name merely starts with the
			// cache folder's name from passing; any IOException counts as outside the cache.
			String base = CacheDir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

}
