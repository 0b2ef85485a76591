/*
 * Shows a web page in a WebView and answers a small bridge of "jtbridge" links coming from that
 * page. The page loaded is the one passed in the "url" extra, or the application's default from
 * getWys when that extra is empty. HelloWebViewClient loads ordinary links in place. It turns
 * bridge links into a login-state dialog or into a signed URL carrying the user's details, and
 * loads that URL only when its host matches one of the two page hosts. The back key steps back
 * through the web history before it closes the activity.
 */
package briviza.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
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

import com.orhanobut.logger.Logger;
import com.belnotro.util.YWDApplication;

import briviza.utils.MD5;
import briviza.utils.PhoneUtil;

public class NetBookActivity extends AppCompatActivity  {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.book_web)
    WebView bookWeb;
    private YWDApplication app;
    /**
     * The default page address from the application; its host is one of the two that isTrustedHost
     * accepts.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_book);
        ButterKnife.bind(this);
        initEvent();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initEvent() {
        navigationTitle.setText("网约书");
        app = (YWDApplication) getApplicationContext();
        url = app.getWys();
        // The launching intent must carry a "url" extra; an empty value selects the default page.
        if (getIntent().getExtras().getString("url").equals("")){
            bookWeb.loadUrl(url);
        } else {
            bookWeb.loadUrl(getIntent().getExtras().getString("url"));
        }
        WebSettings webSettings = bookWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置可以运行JavaScript
        // Example: if the system version reads 9 and the version name is 2.0, the agent becomes
        // "yzwh android (android; 9) 2.0".
        webSettings.setUserAgentString("yzwh android (android; "+ PhoneUtil.getSystemVersion() + ") " + getVersionName());
        bookWeb.setWebViewClient(new HelloWebViewClient());//设置setWebViewClient()在shouldOverrideUrlLoading方法中处理交互点击链接的处理逻辑
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setPluginState(WebSettings.PluginState.ON);      // 支持插件
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        webSettings.setBuiltInZoomControls(true);  //显示或隐藏放大缩小按钮
    }

    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Logger.e("TAG", "shouldOverrideUrlLoading: " + url);
            // Bridge links start with "jtbridge". The first 11 characters are dropped and the rest
            // is parsed as a query string holding "action" and its arguments.
            if(url.startsWith("jtbridge")) {
                String query = url.substring(11);
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                // By default the sanitizer keeps only registered parameters, and none are
                // registered here, so without this call every getValue would return null.
                sanitizer.setAllowUnregisteredParamaters(true);
                sanitizer.parseQuery(query);
                final String action = sanitizer.getValue("action");
                Logger.e("TAG", "shouldOverrideUrlLoading: " + action + ",url=" + query);
                // For isLogin, the page's "fn" value names a JavaScript function. The user's
                // choice in the dialog calls it with (true,1) or (true,0); the stored user state
                // is not consulted.
                if ("isLogin".equals(action)) {
                    final String method = sanitizer.getValue("fn");
                    new AlertDialog.Builder(NetBookActivity.this)
                            .setTitle("提示")
                            .setMessage("是否登录")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    view.loadUrl("javascript: " + method + "(true,1)");
                                }
                            })
                            .setNegativeButton("未登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    view.loadUrl("javascript: " + method + "(true,0)");
                                }
                            })
                            .show();
                } else if ("login".equals(action)) {
                    final String method = sanitizer.getValue("requestString");
                    // The target comes from requestString. A missing target, or one whose host
                    // matches neither page host, is dropped while the navigation is still reported
                    // as handled.
                    if (method == null || !isTrustedHost(method)) {
                        return true;
                    }
                        // 生成签名
                        String userid = MD5.md5("a" + app.getUserId_2());
                        String name = app.getUserName();
                        String phone = app.getUserPhone();
                        String avatar = app.getUserAvatar();
                        String deviceid = PhoneUtil.getDeviceId(NetBookActivity.this);
                        String platform = "Android";
                        String version = getVersionName();
                        String latitude = app.getLat()+"";
                        String longitude = app.getLon()+"";
                        String key = "YOUR_BRIDGE_SIGN_KEY";
                        String sign = MD5.md5(MD5.md5(userid
                                + deviceid
                                + platform
                                + version) + key);
                        // The user fields are appended as query parameters after any the target
                        // already has, and the result is loaded in this WebView.
                        Uri uri = Uri
                                .parse(method)
                                .buildUpon()
                                .appendQueryParameter("userid", userid)
                                .appendQueryParameter("name", name)
                                .appendQueryParameter("phone", phone)
                                .appendQueryParameter("avatar", avatar)
                                .appendQueryParameter("deviceid", deviceid)
                                .appendQueryParameter("platform", platform)
                                .appendQueryParameter("version", version)
                                .appendQueryParameter("sign", sign)
                                .appendQueryParameter("latitude", latitude)
                                .appendQueryParameter("longitude", longitude)
                                .build();
                        String urlString = uri.toString();

                        view.loadUrl(urlString);
                }
            } else{
                // Any other link is loaded in this WebView. Returning true marks every navigation
                // as handled here, so a bridge link with an unknown action loads nothing.
                view.loadUrl(url);
            }
            return true;
        }
    }




    @OnClick(R.id.navigation_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history, and the key closes the activity only when no
        // earlier page remains.
        if((keyCode == KeyEvent.KEYCODE_BACK)&&bookWeb.canGoBack()){
            bookWeb.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
    //获取版本版号
    public String getVersionName(){
        PackageManager packageManager=getPackageManager();
        PackageInfo packInfo= null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    // 仅允许向本应用加载的站点发送用户信息
    private boolean isTrustedHost(String target) {
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(url).getHost())
                || host.equalsIgnoreCase(Uri.parse(getIntent().getExtras().getString("url")).getHost());
    }

}
