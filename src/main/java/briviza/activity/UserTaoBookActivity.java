/*
 * Shows the art-bar booking page in a WebView and steps in only when the page navigates to its
 * login route. That navigation raises a prompt whose confirm button starts NewLoginActivity for a
 * result; at the same time the URL to return to is stored in reloadUrl. When the login screen
 * returns RESULT_LOGIN as both request and result code, onActivityResult loads reloadUrl again
 * with a fresh token. Other links load normally in the WebView, and the back key walks its history
 * before leaving.
 */
package briviza.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import com.belnotro.util.YWDApplication;

public class UserTaoBookActivity extends AppCompatActivity {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.id_user_tao_wv)
    WebView idUserTaoWv;

    /**
     * Its host decides which redirect targets isPortalUrl accepts, and it is the reload fallback.
     */
    String baseUrl = "http://portal.example/app/tyb?access_token=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tao_book);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        navigationTitle.setText("淘艺吧预约");
        idUserTaoWv.loadUrl(baseUrl + YWDApplication.getAccess_token());
        WebSettings webSettings = idUserTaoWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小


        idUserTaoWv.setWebViewClient(new HelloWebViewClient());

    }

    /**
     * Doubles as the login request code and the expected success result code.
     */
    private static final int RESULT_LOGIN = 10001;
    /**
     * Empty until a login route is intercepted.
     */
    String reloadUrl = "";//登录返回时要重新加载的url

    /**
     * Null, non-http(s) schemes and hosts other than baseUrl's host, compared ignoring case,
     * return false.
     */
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
        // Any other request code, or a login result code other than RESULT_LOGIN, leaves the page
        // as it is.
        if (requestCode!= 0){
            switch (requestCode){
                case RESULT_LOGIN:
                    if (resultCode != RESULT_LOGIN) {
                        break;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Loads the stored target with the current token appended, so a
                            // reloadUrl that was never set loads only the token.
                            idUserTaoWv.loadUrl(reloadUrl+YWDApplication.getAccess_token());
                        }
                    });
                    break;
            }
        }
    }

    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("TAG", "shouldOverrideUrlLoading:== " + url);
            // Only URLs containing "#/app/login" get the prompt and the reloadUrl update.
            if (url.contains("#/app/login")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(UserTaoBookActivity.this);
                alert.setTitle("提醒");
                alert.setMessage("请先登录,登录后才可操作");
                alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(UserTaoBookActivity.this, NewLoginActivity.class);
                        startActivityForResult(intent,RESULT_LOGIN);
                        overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", (dialog, which) -> finish()).create();
                alert.show();
                String fragment = url.substring(url.indexOf("#") + 1);//跳转到原生模块的fragment
                // A route that only starts with "/app/login" in another way keeps the previous
                // reloadUrl.
                if (fragment.equals("/app/login") || fragment.startsWith("/app/login?")){//跳转到登录页面
                    String redirect = Uri.parse(fragment).getQueryParameter("redirect");
                    reloadUrl = isPortalUrl(redirect) ? redirect : baseUrl;
                }

            }
            // True only for login routes, so the WebView does not open the login page itself;
            // every other URL loads in place.
            return url.contains("#/app/login");
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first; only when there is none does the default
        // handling, which finishes the activity, take over.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && idUserTaoWv.canGoBack()) {
            idUserTaoWv.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound by UserTaoBookActivity_ViewBinding to the back bar.
     */
    @OnClick(R.id.navigation_back)
    public void onViewClicked() {
        finish();
    }
}
