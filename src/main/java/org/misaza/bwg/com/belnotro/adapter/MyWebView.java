/*
 * WebViewClient that keeps links in the same WebView, hides a progress bar and restores a saved
 * scroll position when a page finishes, and serves some requests from an offline cache. The
 * constructor's type string, one of "scenic", "topic" or "guide", decides which id and scroll view
 * are stored and which saved scroll position in YWDApplication is used. Panorama paths are
 * answered from matching files under CacheDir. http "/image/" requests are handed to
 * Utils.download the first time and served from the cached file later. Both paths refuse files
 * that resolve outside CacheDir.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belnotro.adapter.MyScrollView;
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
    private ProgressBar bar_loading = null;
    /**
     * Static and computed once when the class loads, so every instance shares the same cache root.
     */
    public static File CacheDir = new File(Configs.getFiles() + "/offlinedata");
    private Context mContext;
    private YWDApplication app;
    private String dest_id = "";
    private String topic_id = "";
    private String type = "";
    private MyScrollView scenic_ScrollView = null;
    private MyScrollView topic_ScrollView = null;
    private String guide_id = "";
    private MyScrollView guide_ScrollView = null;

    /**
     * Leaves type empty and app null; onPageFinished then skips every type branch, which are the
     * only places that use app.
     */
    public MyWebView() {

    }

    public MyWebView(Context pContext, ProgressBar pbar_loading) {
        bar_loading = pbar_loading;
        mContext = pContext;
        app = (YWDApplication) mContext.getApplicationContext();
    }

    /**
     * The id and scroll view go to the pair named by ptype; an unknown type stores neither, and
     * onPageFinished then restores nothing.
     */
    public MyWebView(Context pContext, ProgressBar pbar_loading, MyScrollView pscenic_ScrollView, String pdest_id, String ptype) {
        bar_loading = pbar_loading;
        mContext = pContext;
        type = ptype;
        if (type.equals("topic")) {
            topic_id = pdest_id;
            topic_ScrollView = pscenic_ScrollView;
        } else if (type.equals("scenic")) {
            dest_id = pdest_id;
            scenic_ScrollView = pscenic_ScrollView;
        } else if (type.equals("guide")) {
            guide_id = pdest_id;
            guide_ScrollView = pscenic_ScrollView;
        }
        app = (YWDApplication) mContext.getApplicationContext();
    }
//	只对webview加载url时有效
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        // Static flag on the application class, set on every finished page, whichever instance
        // handles it.
        YWDApplication.isFinish = true;
        if (bar_loading != null) {
            bar_loading.setVisibility(View.GONE);
            // Cleared after the first finish, so later page loads in this client leave the bar
            // alone.
            bar_loading = null;
        }
        view.setVisibility(View.VISIBLE);
        if (type.equals("scenic")) {
            if (scenic_ScrollView != null) {
                // If the previous page was the same id, the saved Y is restored only when it is
                // below the content height. For example, saved 1200 with content 3000 scrolls to
                // 1200, while saved 3500 stays at the top. A different id resets the saved Y to 0.
                // The scroll view needs a child and the last id must not be null.
                if (app.getLast_dest_id().equals(dest_id)) {
                    int display_height = scenic_ScrollView.getChildAt(0).getHeight();
                    if (app.getScenicScrollY() < display_height) {
                        scenic_ScrollView.scrollTo(0, app.getScenicScrollY());
                    }
                } else {
                    app.setScenicScrollY(0);
                }
                app.setLast_dest_id(dest_id);
            }
        } else if (type.equals("topic")) {
            if (topic_ScrollView != null) {
                if (app.getLast_topic_id().equals(topic_id)) {
                    int display_height = topic_ScrollView.getChildAt(0).getHeight();
                    if (app.getTopicScrollY() < display_height) {
                        topic_ScrollView.scrollTo(0, app.getTopicScrollY());
                    }
                } else {
                    app.setTopicScrollY(0);
                }
                app.setLast_topic_id(topic_id);
            }
        } else if (type.equals("guide")) {
            if (guide_ScrollView != null) {
                if (app.getLast_guide_id().equals(guide_id)) {
                    int display_height = guide_ScrollView.getChildAt(0).getHeight();
                    if (app.getGuideScrollY() < display_height) {
                        guide_ScrollView.scrollTo(0, app.getGuideScrollY());
                    }
                } else {
                    app.setGuideScrollY(0);
                }
                app.setLast_guide_id(guide_id);
            }
        }
        super.onPageFinished(view, url);
    }

    public WebResourceResponse shouldInterceptRequest(
            WebView view, String str_url) {
        try {
            Uri uri = Uri.parse(str_url);
            String path = uri.getPath();

            // For example, path "/android/panorama/a.jpg" becomes CacheDir +
            // "/android/panorama/a.jpg", and removing "android/" maps it to CacheDir +
            // "/panorama/a.jpg".
            if (path.startsWith("/panorama/") || path.startsWith("/android/panorama/")) {
                File local_file = null;
                String file_path = CacheDir + path;
                if(file_path.contains("android")){
                    file_path=file_path.replace("android/","");
                }
                local_file = new File(file_path);
                // Returning null lets the WebView load the request itself.
                if (!isInsideCacheDir(local_file)) {
                    return null;
                }
                Log.i("sss", file_path + "");
                // The MIME type is picked by the first matching substring of the whole URL, so
                // ".json" also matches ".js". A missing file throws FileNotFoundException, which
                // is caught, and the request then falls through to the image handling below.
                if (str_url.contains(".png")) {
                    return new WebResourceResponse("image/png", "utf-8", new FileInputStream(local_file));
                } else if (str_url.contains(".jpg") || str_url.contains(".jpeg")) {
                    return new WebResourceResponse("image/jpeg", "utf-8", new FileInputStream(local_file));
                } else if (str_url.contains(".gif")) {
                    return new WebResourceResponse("image/gif", "utf-8", new FileInputStream(local_file));
                } else if (str_url.contains(".xml")) {
                    return new WebResourceResponse("text/xml", "utf-8", new FileInputStream(local_file));
                } else if (str_url.contains(".js")) {
                    return new WebResourceResponse("application/x-javascript", "utf-8", new FileInputStream(local_file));
                } else {
                    return new WebResourceResponse("text/html", "utf-8", new FileInputStream(local_file));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String file_path = "";

        if (str_url.contains("/image")) {
            file_path = CacheDir + str_url.substring(str_url.indexOf("/image") + 6, str_url.length());
        }

        if (file_path.contains("@")) {
            file_path = file_path.substring(0, file_path.indexOf("@"));
        }

        // Only plain http URLs with a path starting "/image/" qualify; for any other URL,
        // file_path may stay empty and null is returned.
        if (str_url.startsWith("http://") && Uri.parse(str_url).getPath().startsWith("/image/")
                && isInsideCacheDir(new File(file_path))) {
            try {
                URL url = new URL(str_url);
                File local_file = new File(file_path);
                // When the file is absent, parent directories are created and the download is
                // started, and null lets the WebView fetch this request from the network itself.
                if (!local_file.exists()) {
                    if (!local_file.getParentFile().exists())
                        local_file.getParentFile().mkdirs();

                    Utils.download(url, local_file);
                    return null;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when the file already existed or the download attempt threw. A file that
            // still does not exist ends in the caught FileNotFoundException, and the method
            // returns null.
            try {
                if (str_url.contains(".png")) {
                    return new WebResourceResponse("image/png", "utf-8", new FileInputStream(new File(file_path)));
                } else if (str_url.contains(".jpg") || str_url.contains(".jpeg")) {
                    return new WebResourceResponse("image/jpeg", "utf-8", new FileInputStream(new File(file_path)));
                } else if (str_url.contains(".gif")) {
                    return new WebResourceResponse("image/gif", "utf-8", new FileInputStream(new File(file_path)));
                } else if (str_url.contains(".xml")) {
                    return new WebResourceResponse("text/xml", "utf-8", new FileInputStream(new File(file_path)));
                } else if (str_url.contains(".js")) {
                    return new WebResourceResponse("application/x-javascript", "utf-8", new FileInputStream(new File(file_path)));
                } else {
                    return new WebResourceResponse("text/html", "utf-8", new FileInputStream(new File(file_path)));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Canonical paths resolve "..", so a path leaving the cache fails the prefix test. The
     * trailing separator keeps a sibling such as "offlinedata2" from matching "offlinedata". Any
     * IOException counts as outside.
     */
    private static boolean isInsideCacheDir(File file) {
        try {
            String base = CacheDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
