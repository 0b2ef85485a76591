/*
 * Shows the event booking web page in a WebView and turns some in-page navigations into native
 * screens. The page URL is baseUrl followed by the current access token. HelloWebViewClient reads
 * the part of each URL after '#': a login route shows a prompt that can start LoginActivity for a
 * result and records where to return in reloadUrl, and event and comment routes start native
 * activities with the route's query values as extras. onActivityResult reads reloadUrl and loads
 * it again with the token once login reports success.
 */
package briviza.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import cn.gov.misaza.zhwh.SignUpResultActivity;

import com.belnotro.util.YWDApplication;

public class UserBookDoingActivity extends AppCompatActivity {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.id_user_doing_web)
    WebView idUserDoingWeb;

    /**
     * Ends in "access_token=" so the token appended in initEvent becomes that parameter's value;
     * its host is also the only host isPortalUrl accepts.
     */
    private String baseUrl = "http://portal.example/app/event?access_token=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_book_doing);
        // Must run before initEvent, which uses the bound views; without it they would still be
        // null.
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        navigationTitle.setText("活动预约");
        // The token is appended as is, with no encoding.
        idUserDoingWeb.loadUrl(baseUrl+YWDApplication.getAccess_token());
        WebSettings webSettings = idUserDoingWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小


        idUserDoingWeb.setWebViewClient(new HelloWebViewClient());
    }


    /**
     * Returns true for every URL, so the WebView itself never follows a link and only the native
     * routes below react to taps.
     */
    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Log.e("TAG", "shouldOverrideUrlLoading:== " + url);
            // The prompt is shown before the fragment checks below run, so reloadUrl is already
            // set in this same call before the user taps "好".
            if (url.contains("#/app/login")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(UserBookDoingActivity.this);
                alert.setTitle("提醒");
                alert.setMessage("请先登录,登录后才可操作");
                alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(UserBookDoingActivity.this, LoginActivity.class);
                        // RESULT_LOGIN is the request code here, and onActivityResult also expects
                        // it back as the result code.
                        startActivityForResult(intent,RESULT_LOGIN);
                        overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", (dialog, which) -> finish()).create();
                alert.show();
            }


            // If there is no '#', indexOf gives -1 and the whole URL is used; e.g.
            // ".../#/app/event?id=7" gives "/app/event?id=7".
            String fragment = url.substring(url.indexOf("#") + 1);//跳转到原生模块的fragment
            Log.e("TAG", "shouldOverrideUrlLoading: fragment==" + fragment);
            // Matches "/app/login" exactly or followed by a query, so a route such as
            // "/app/loginx" is not treated as login.
            if (fragment.equals("/app/login") || fragment.startsWith("/app/login?")){//登录页面
                // getQueryParameter returns the decoded value, or null when "redirect" is absent,
                // and null then falls back to baseUrl below.
                String redirect = Uri.parse(fragment).getQueryParameter("redirect");
                reloadUrl = isPortalUrl(redirect) ? redirect : baseUrl;
            }else if (fragment.startsWith("/app/event?")){
                // For "/app/event?id=7" this is "7"; it is null when the id parameter is missing,
                // and null is still put in the extras.
                String id = Uri.parse(fragment).getQueryParameter("id");
                Log.e("TAG", "shouldOverrideUrlLoading: id==" + id);
                Intent intent = new Intent(UserBookDoingActivity.this,SignUpResultActivity.class);
                Bundle b = new Bundle();
                b.putString("eventid",id);
                intent.putExtras(b);
                startActivity(intent);


            }else if (fragment.startsWith("/app/comment?")){//点评
                // Each value is parsed from the same fragment; missing parameters come through as
                // null extras.
                String type = Uri.parse(fragment).getQueryParameter("type");
                String id = Uri.parse(fragment).getQueryParameter("id");
                String image = Uri.parse(fragment).getQueryParameter("image");
                String title = Uri.parse(fragment).getQueryParameter("title");
                Intent intent = new Intent(UserBookDoingActivity.this,CommentNewActivity.class);
                Bundle b = new Bundle();
                b.putString("type",type);
                b.putString("id",id);
                b.putString("image",image);
                b.putString("title",title);
                b.putInt("form",1);
                intent.putExtras(b);
                startActivity(intent);
            }
            // Nothing is loaded by the WebView, whichever branch ran.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


    }

    /**
     * Used both as the login request code and as the result code that marks a successful login.
     */
    private static final int RESULT_LOGIN = 10001;
    /**
     * Stays empty until a login route has been seen; it is set only by shouldOverrideUrlLoading.
     */
    String reloadUrl = "";//登录返回时要重新加载的url

    private boolean isPortalUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(baseHost);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_LOGIN is handled; other request codes, and login results with any other
        // result code, change nothing.
        if (requestCode!= 0){
            switch (requestCode){
                case RESULT_LOGIN:
                    if (resultCode != RESULT_LOGIN) {
                        break;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh token is appended so the reloaded page sees the state after
                            // login.
                            idUserDoingWeb.loadUrl(reloadUrl+YWDApplication.getAccess_token());
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Wired to the back bar by UserBookDoingActivity_ViewBinding.
     */
    @OnClick(R.id.navigation_back)
    public void onViewClicked() {
        finish();
    }
}
