/*
 * Shows a calendar web page in a WebView inside a fragment and feeds it data fetched through
 * YWDAPI. The page reports user actions by calling hashchanged on the JavaScript bridge. A date
 * change triggers history and month-stats requests. Their replies come back through OnSuccess and
 * onFailure, which post codes to the handler, and the handler pushes the data into the page as
 * javascript: URLs. The WebViewClient serves page resources from copies under the files directory,
 * downloading a copy when it is missing. Date and title fields are written by the bridge and
 * callbacks and read later by the handler, so their values depend on call order.
 */
package cn.gov.misaza.zhwh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belnotro.util.Configs;
import com.belnotro.util.Utils;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RiliActivity extends Fragment implements YWDAPI.RequestCallback {
    SelectBirthday birth;
    private LinearLayout lin_title;
    private ProgressBar main_loading;
    private WebView webview;
    private WebSettings settings;
    private static final int BUFFER_SIZE = 1 * 1024 * 1024;
    UIThread thread;
    private TextView tv_title;
    /**
     * Root for local copies of page resources; shouldInterceptRequest maps each URL path under it
     * and isInsideCacheDir checks against it.
     */
    private File CacheDir = new File(Configs.getFiles() + "");
    private YWDApplication app;
    /**
     * Month-day part of the selected date: substring(5) turns "yyyy-MM-dd" into "MM-dd".
     */
    private String new_date = "";
    private String new_luna_date = "";
    /**
     * Date most recently sent in a history request; OnSuccess copies it into end_dates so the
     * "reload" action can resend it.
     */
    private String last_dates = "";
    /**
     * Before any successful reply, this and end_dates are "", so a "reload" action sends empty
     * parameters.
     */
    private String end_luna_date = "";
    private String end_dates = "";
    private String time = "";
    /**
     * Filled by hashchanged from a "yyyy-MM-dd" date split on "-"; handler code 1 reads both
     * elements, so it must be set before that message is sent.
     */
    private String title_time[]; //0年 1月
    /**
     * Month of the previous date event; month stats are requested only when the new month differs
     * from it.
     */
    private String last_month = "";

    /**
     * hist, act and month hold raw JSON text that the handler splices unquoted into JavaScript
     * calls, so they must be valid JS literals.
     */
    String hist = "";
    String act = "";
    String month = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.activity_rili, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView because getView() returns the
        // inflated layout only after onCreateView has returned.
        main_loading = (ProgressBar) this.getView().findViewById(R.id.main_loading);
        app = (YWDApplication) this.getActivity().getApplicationContext();
        tv_title = (TextView) this.getView().findViewById(R.id.tv_title);
        lin_title = (LinearLayout) this.getView().findViewById(R.id.lin_title);
        lin_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each click and given the current time string plus the
                // WebView and title view.
                birth = new SelectBirthday(RiliActivity.this.getActivity(), webview, tv_title, time);
                birth.showAtLocation((View) RiliActivity.this.getView().findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
            }
        });
        webview = (WebView) this.getView().findViewById(R.id.webview);
        settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        MyWebView wv_desc_webview = new MyWebView();
        webview.setWebViewClient(wv_desc_webview);
        settings.setUseWideViewPort(true);
        // Uses a cached copy even if stale and goes to the network only when no cached copy
        // exists.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        Map<String, String> map = new HashMap<String, String>();
        // These extra headers go only with the loadUrl call below, not with later requests the
        // page makes.
        map.put("User-Agent", "Android");


        webview.loadUrl("http://portal.example/content/calendar/index.html", map);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webview.setWebChromeClient(wvcc);
        webview.addJavascriptInterface(new android_js_interface(), "android_js_interface");
        // The tag "get_categorys" matches neither branch in OnSuccess, so a success is ignored,
        // but a failure still reaches onFailure and shows the page's error state.
        YWDAPI.DownLoad("/http://portal.example/content/calendar/index.html").setTag("get_categorys").setBelong("zhwh").setCallback(this).execute();
        webview.loadUrl("javascript:setData({history:[], activity:[]})");
    }

    /**
     * Runs downLoad off the main thread because it does blocking network I/O; the boolean result
     * is discarded.
     */
    private class UIThread extends Thread {
        @Override
        public void run() {
            try {

                RiliActivity.this.downLoad();
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The trailing separator keeps a
     * sibling from matching: with base "/a/files", the target "/a/files2/x" fails against the
     * prefix "/a/files/". The base directory itself also fails.
     */
    private boolean isInsideCacheDir(File file) throws IOException {
        String base = CacheDir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Deletes any old copy before fetching, so a failed fetch leaves no stale file. It copies one
     * byte at a time through a buffered stream and returns true only when the whole stream was
     * written; URL and I/O errors are swallowed and give false.
     */
    boolean downLoad() {
        boolean success = false;

        File file = new File(Configs.getFiles() + "content/calendar/index.html");

        new File(Configs.getFiles() + "content/calendar/").mkdirs();
        if (file.exists()) {
            file.delete();
        }
        try {
            // This is a process-wide system property, so it also turns off keep-alive for every
            // other HTTP URL connection in the app.
            System.setProperty("http.keepAlive", "false");
            URL imageUrl = new URL("http://portal.example/content/calendar/index.html");
            InputStream in = imageUrl.openStream();
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            int oneByte;
            while (-1 != (oneByte = in.read())) {
                out.write(oneByte);
            }
            out.close();
            in.close();

            success = true;
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        }
        return success;
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Any failed request, whatever its tag, makes the page show its error state through
        // handler code 4.
        handler.sendMessage(handler.obtainMessage(4));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // The == compares string references, so a branch matches only when getTag returns the same
        // interned literal that was passed to setTag.
        if (request.getTag() == "get_history") {
            try {
                JSONObject obj = new JSONObject(json.toString());
                // Both keys are required; if either is missing, getString throws, the page gets
                // the error call and end_dates and end_luna_date keep their old values.
                hist = obj.getString("historys");
                act = obj.getString("activity");
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(4));
                return;
            }
            // Records the most recently requested date pair, which may be newer than the one this
            // reply answers if several requests were in flight.
            end_dates = last_dates;
            end_luna_date = new_luna_date;
            // Posting to the handler moves the WebView call onto the Looper of the thread that
            // constructed the fragment.
            handler.sendMessage(handler.obtainMessage(2));//历史的填充
        } else if (request.getTag() == "get_history_month") {
            try {

                JSONObject obj = new JSONObject(json.toString());
                // If parsing fails, month keeps its previous text and code 3 still sends it to the
                // page.
                month = obj.getString("month");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            end_dates = last_dates;
            end_luna_date = new_luna_date;
            handler.sendMessage(handler.obtainMessage(3));
        }

    }

    /**
     * Message codes: 0 hides the spinner and shows the page, 1 updates the title, 2 sends history
     * data, 3 sends month stats, 4 sends the error marker.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    main_loading.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Appends the year and month suffix characters to the two parts split from
                    // time.
                    tv_title.setText(title_time[0] + "年" + title_time[1] + "月");

                    break;
                case 2:
                    webview.loadUrl("javascript:setData({historys:" + hist + ", activity:" + act + "})");
                    break;
                case 3:
                    webview.loadUrl("javascript:setStats(" + month + ")");
                    break;
                case 4:
                    webview.loadUrl("javascript:setData('ERROR')");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps portal links inside the WebView, sends other links to external apps and serves page
     * resources from local copies.
     */
    class MyWebView extends WebViewClient {
        public MyWebView() {
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Links to the portal host reload in this WebView; any other URL goes to an external
            // app through ACTION_VIEW and is dropped if no app can handle it. Returning true stops
            // the WebView from loading the URL itself.
            if ("portal.example".equals(uri.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Does the same work as handler code 0, so the spinner is hidden whenever any page
            // finishes.
            main_loading.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);


        }

        /**
         * Maps the request URL's path under CacheDir, so ".../content/calendar/index.html" becomes
         * CacheDir + "/content/calendar/index.html". It downloads the file only when it is
         * missing, so an existing copy is never refreshed here. Returning null lets the WebView
         * fetch the resource normally. The WebView calls this overload off the main thread.
         */
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String str_url) {
            WebResourceResponse response = null;
            try {
                String path = Uri.parse(str_url).getPath();
                String file_path = CacheDir + path;
                File local_file = new File(file_path);
                // Paths that resolve outside CacheDir are not served locally; null hands them back
                // to the WebView.
                if (!isInsideCacheDir(local_file)) {
                    return null;
                }

                try {
                    URL url = new URL(str_url);

                    if (!local_file.exists()) {
                        if (!local_file.getParentFile().exists())
                            local_file.getParentFile().mkdirs();

                        Utils.download(url, local_file);
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The MIME type comes from a substring found anywhere in the URL, checked in this
                // order. "x.png?v=1" is served as image/png, and a ".json" URL also contains
                // ".js", so it is served as JavaScript.
                if (str_url.contains(".png"))
                    response = new WebResourceResponse("image/png", "utf-8",
                            new FileInputStream(local_file));
                else if (str_url.contains(".jpg") || str_url.contains(".jpeg"))
                    response = new WebResourceResponse("image/jpeg", "utf-8",
                            new FileInputStream(local_file));
                else if (str_url.contains(".gif"))
                    response = new WebResourceResponse("image/gif", "utf-8",
                            new FileInputStream(local_file));
                else if (str_url.contains(".xml"))
                    response = new WebResourceResponse("text/xml", "utf-8",
                            new FileInputStream(local_file));
                else if (str_url.contains(".js"))
                    response = new WebResourceResponse(
                            "application/x-javascript", "utf-8",
                            new FileInputStream(local_file));
                else if (str_url.contains(".css"))
                    response = new WebResourceResponse("text/css", "utf-8",
                            new FileInputStream(local_file));
                else if (app.isNewAPP()) {
                    // The flag is cleared at once, so only the first HTML request after isNewAPP
                    // becomes true is served from the bundled asset; later ones read the
                    // downloaded file.
                    app.setIsNewAPP(false);
                    response = new WebResourceResponse("text/html", "utf-8",
                            RiliActivity.this.getActivity().getAssets().open("index.html"));
                } else
                    response = new WebResourceResponse("text/html", "utf-8",
                            new FileInputStream(local_file));

            } catch (Exception e) {
                // Failures such as a missing local file, when the download did not complete, leave
                // response null, and the WebView falls back to the network.
                e.printStackTrace();
            }
            return response;

        }
    }

    /**
     * The page calls these methods on a WebView background thread, so UI changes go through the
     * handler, while the shared fields are written directly here.
     */
    private class android_js_interface {

        @JavascriptInterface
        public void hashchanged(String url) {
            handler.sendMessage(handler.obtainMessage(0));
            // The payload is the text after the first "=", split on commas. The first part is a
            // "yyyy-MM-dd" date and the second is the other date form; both lose their first five
            // characters before being sent.
            if (url.startsWith("date")) {
                String date[] = url.substring(url.indexOf("=") + 1, url.length()).split(",");
                time = date[0];
                title_time = time.split("-");
                String month = title_time[1];
                // Only the month part is compared, not the year.
                if (!month.equals(last_month)) {
                    YWDAPI.Get("/history/month").setTag("get_history_month").setBelong("zhwh").addParam("date", title_time[0] + "-" + title_time[1]).setCallback(RiliActivity.this).execute();
                }
                last_month = month;
                handler.sendMessage(handler.obtainMessage(1));
                new_date = date[0].substring(5);
                new_luna_date = date[1].substring(5);

                // History is requested on every date event, even when the date repeats; last_dates
                // is set right after the request is queued.
                YWDAPI.Get("/history").setTag("get_history").setBelong("zhwh").addParam("date", new_date).addParam("luna_date", new_luna_date).setCallback(RiliActivity.this).execute();
                last_dates = new_date;

            } else if (url.startsWith("articleid")) {
                // The id is everything after the first "="; an empty id opens nothing.
                String articleid = url.substring(url.indexOf("=") + 1, url.length());
                Bundle setBundle = new Bundle();
                setBundle.putString("articleid", articleid);
                Intent intent = new Intent(RiliActivity.this.getActivity(), ArticleActivity.class);
                intent.putExtras(setBundle);
                if (!articleid.equals("")) {
                    startActivity(intent);
                }
            } else if (url.startsWith("reload")) {

                // Resends the last date pair recorded by a successful reply.
                YWDAPI.Get("/history").setTag("get_history").setBelong("zhwh").addParam("date", end_dates).addParam("luna_date", end_luna_date).setCallback(RiliActivity.this).execute();

            } else if (url.startsWith("history")) {
                // The id is everything after the first "="; an empty id opens no screen.
                String historyid = url.substring(url.indexOf("=") + 1, url.length());
                Bundle setBundle = new Bundle();
                setBundle.putString("historyid", historyid);
                Intent intent = new Intent(RiliActivity.this.getActivity(), HistoryActivity.class);
                intent.putExtras(setBundle);
                if (!historyid.equals("")) {
                    startActivity(intent);
                }
            }
        }
    }


}
