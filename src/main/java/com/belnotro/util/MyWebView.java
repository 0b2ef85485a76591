/*
 * Handles a WebView's page events and resource requests, answering some requests from local files
 * under CacheDir instead of the network. Panorama paths are read straight from the offline
 * directory. Plain http image paths are downloaded into it on first request and served from disk
 * afterwards, and anything unmatched returns null so the WebView loads it normally. The loading
 * ProgressBar is hidden and released at the first page finish or main-frame error, an optional
 * TextView is shown on that error, and a finished page sets the shared YWDApplication.isFinish
 * flag.
 */
package com.belnotro.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class MyWebView extends WebViewClient {

    /**
     * Root for the panorama files and cached images; every file read or written below must resolve
     * inside it.
     */
    static public File CacheDir = new File(Configs.getFiles() + "/offlinedata");
    private ProgressBar bar_loading = null;
    private Context mContext;
    private TextView no_desc;

    private YWDApplication app;

    public MyWebView() {
    }

    public MyWebView(Context context, ProgressBar bar_loading) {
        this.bar_loading = bar_loading;
        mContext = context;
        // The application context must be a YWDApplication, or this cast throws
        // ClassCastException.
        app = (YWDApplication) mContext.getApplicationContext();
    }

    public MyWebView(Context context, ProgressBar bar_loading , TextView no_desc) {
        this.bar_loading = bar_loading;
        mContext = context;
        this.no_desc = no_desc;
        app = (YWDApplication) mContext.getApplicationContext();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource errors fail the isForMainFrame check, so only a failed page load hides the
        // bar and shows no_desc.
        if (bar_loading != null && request.isForMainFrame()) {
            bar_loading.setVisibility(View.GONE);
            // Clearing the reference makes this run once: a later error or onPageFinished skips
            // the block.
            bar_loading = null;
            if (no_desc != null)
                no_desc.setVisibility(View.VISIBLE);
        }
    }

    // 在待加载的网页还是当前的webview内加载，不跳转到系统自带的浏览器里
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps the WebView from also running the original
        // navigation, so each link loads once in this view.
        view.loadUrl(url);

        // 如果不需要其他对点击链接事件的处理返回true，否则返回false
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        YWDApplication.isFinish = true;
        if (bar_loading != null) {
            bar_loading.setVisibility(View.GONE);
            bar_loading = null;
        }
        // Runs even when bar_loading was already cleared, so every finished page leaves the view
        // visible.
        view.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    // 全景资源从本地离线目录读取，图片先缓存到本地再从本地返回
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String urlString) {
        File local_file = null;
        WebResourceResponse response = null;
        URL url = null;
        try {
            // Only the URL path decides the panorama case, so host and query do not matter.
            String path = Uri.parse(urlString).getPath();
            Log.i("sss", urlString + "");
            if (path.startsWith("/panorama/") || path.startsWith("/android/panorama/")) {
                // For /android/panorama/x/t.jpg this gives CacheDir + /android/panorama/x/t.jpg,
                // and the replace removes every android/ in the joined string, giving CacheDir +
                // /panorama/x/t.jpg.
                String file_path = CacheDir + path;
                if (file_path.contains("android"))
                    file_path = file_path.replace("android/", "");
                local_file = new File(file_path);
                // Canonical resolution folds .. segments, so a path resolving outside CacheDir
                // gets null and is loaded from the network.
                if (!isInsideCacheDir(local_file))
                    return null;
                Log.i("sss", file_path + "");
                // The MIME type comes from the first test here that matches anywhere in the full
                // URL, with text/html as the fallback.
                if (urlString.contains(".png"))
                    response = new WebResourceResponse("image/png", "utf-8", new FileInputStream(local_file));
                else if (urlString.contains(".jpg") || urlString.contains(".jpeg"))
                    response = new WebResourceResponse("image/jpeg", "utf-8", new FileInputStream(local_file));
                else if (urlString.contains(".gif"))
                    response = new WebResourceResponse("image/gif", "utf-8", new FileInputStream(local_file));
                else if (urlString.contains(".xml"))
                    response = new WebResourceResponse("text/xml", "utf-8", new FileInputStream(local_file));
                else if (urlString.contains(".js"))
                    response = new WebResourceResponse("application/x-javascript", "utf-8", new FileInputStream(local_file));
                else
                    response = new WebResourceResponse("text/html", "utf-8", new FileInputStream(local_file));
                return response;
            }
        } catch (Exception e) {
            // A missing panorama file makes FileInputStream throw; control then reaches the image
            // check, which fails for a /panorama/ path and returns null.
            e.printStackTrace();
        }
        String file_path = "";
        if (urlString.contains("/image/"))
            file_path = CacheDir + urlString.substring(urlString.indexOf("/image/") + 6, urlString.length());
        if (file_path.contains("@"))
            file_path = file_path.substring(0, file_path.indexOf("@"));
        if (urlString.startsWith("http://") && Uri.parse(urlString).getPath().startsWith("/image/")
                && isInsideCacheDir(new File(file_path))) {
            try {
                try {
                    url = new URL(urlString);
                    local_file = new File(file_path);
                    if (!local_file.exists()) {
                        if (!local_file.getParentFile().exists())
                            local_file.getParentFile().mkdirs();
                        // Null is still returned after the download call, so this first request
                        // loads from the network and later ones read the local copy.
                        Utils.download(url, local_file);
                        return null;
                    }
                } catch (MalformedURLException e) {
                    // Failures are only printed; opening the local file then throws, ending in the
                    // handler below and a null result.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (urlString.contains(".png"))
                    response = new WebResourceResponse("image/png", "utf-8", new FileInputStream(new File(file_path)));
                else if (urlString.contains(".jpg") || urlString.contains(".jpeg"))
                    response = new WebResourceResponse("image/jpeg", "utf-8", new FileInputStream(new File(file_path)));
                else if (urlString.contains(".gif"))
                    response = new WebResourceResponse("image/gif", "utf-8", new FileInputStream(new File(file_path)));
                else if (urlString.contains(".xml"))
                    response = new WebResourceResponse("text/xml", "utf-8", new FileInputStream(new File(file_path)));
                else if (urlString.contains(".js"))
                    response = new WebResourceResponse("application/x-javascript", "utf-8", new FileInputStream(new File(file_path)));
                else
                    response = new WebResourceResponse("text/html", "utf-8", new FileInputStream(new File(file_path)));
                return response;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean isInsideCacheDir(File file) {
        try {
            String base = CacheDir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
