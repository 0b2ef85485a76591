package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;

import briviza.utils.SharePreferenceUtil;

public class CenterNewsWebViewActivity extends Activity{

    private LinearLayout btn_news_check;
    private ImageButton btn_back;
    private WebView webview;
    private WebSettings settings;
    private PopupWindow popupwindow;
    private ImageView jiantou;
    private YWDApplication app;
    private ProgressBar bar_loading;
    private TextView tv_news_check,tv_title;
    private Bundle getBundle;
    private SharePreferenceUtil util;
    private String flag = "all";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_center_news_web_view);
        getBundle=this.getIntent().getExtras();
        app=(YWDApplication) this.getApplicationContext();
        util=new SharePreferenceUtil(this,"saveUser");
        jiantou=(ImageView) findViewById(R.id.jiantou);
        btn_back=(ImageButton) findViewById(R.id.btn_back);
        bar_loading=(ProgressBar) findViewById(R.id.bar_loading);
        btn_news_check=(LinearLayout) findViewById(R.id.btn_news_check);
        btn_news_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    jiantou .setImageResource( R.mipmap.icon_around_down);
                    return;
                } else {
                    initmPopupWindowView();
                    popupwindow.showAsDropDown(v, 0, 0);
                    jiantou .setImageResource( R.mipmap.icon_around_up);
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterNewsWebViewActivity.this.finish();
            }
        });
        tv_news_check=(TextView) findViewById(R.id.tv_news_check);
        tv_title=(TextView) findViewById(R.id.tv_title);
        webview=(WebView) findViewById(R.id.webview);
        tv_title.setText(getBundle.getString("title"));
        settings=webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new MyWebView());
        //设置是否可扩大
        settings.setUseWideViewPort(true);
        //是否缓存
        settings.setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //适应宽度
        settings.setLoadWithOverviewMode(true);
        //适应分辨率
        settings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否加载图片,false为不加载
        settings.setLoadsImagesAutomatically(true);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.onPause();
        webview.destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webview.onPause();
    }
    public void initmPopupWindowView() {
        // # 获取自定义布局文件layout的视图
        View customView = getLayoutInflater().inflate( R.layout.popview_news_item, null, false);
        int width= ScreenUtils.getScreenWidth(CenterNewsWebViewActivity.this);
        int height=ScreenUtils.getScreenHeight(CenterNewsWebViewActivity.this);
        // # 创建PopupWindow实例
        popupwindow = new PopupWindow(customView,
                width,
                height);
        // # 动画效果
        popupwindow.setAnimationStyle( R.style.AnimationFade1);
        // # 单击外侧时关闭PopupWindow
        customView.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null
                        && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                jiantou .setImageResource( R.mipmap.icon_around_down);
                return false;
            }
        });
        TextView btn_notice_all = (TextView) customView
                .findViewById( R.id.btn_notice_all);
        ImageView img_notice_all=(ImageView) customView
                .findViewById( R.id.img_notice_all);
        LinearLayout  btn_notice_unread=(LinearLayout) customView
                .findViewById( R.id.btn_notice_unread);
        TextView tv_notice_unread=(TextView) customView
                .findViewById( R.id.tv_notice_unread);
        ImageView img_notice_unread=(ImageView) customView
                .findViewById( R.id.img_notice_unread);
        TextView btn_notice_available=(TextView) customView
                .findViewById( R.id.btn_notice_available);
        ImageView img_notice_available=(ImageView) customView
                .findViewById( R.id.img_notice_available);
        if(flag=="all"){
            img_notice_all.setVisibility( View.VISIBLE);
            btn_notice_all.setTextColor( 0xFF2CBCEB);
            img_notice_unread.setVisibility( View.GONE);
            tv_notice_unread.setTextColor( 0xFF787878);
            img_notice_available.setVisibility( View.GONE);
            btn_notice_available.setTextColor( 0xFF787878);
        }else if(flag=="unread"){
            img_notice_all.setVisibility( View.GONE);
            btn_notice_all.setTextColor( 0xFF787878);
            img_notice_unread.setVisibility( View.VISIBLE);
            tv_notice_unread.setTextColor( 0xFF2CBCEB);
            img_notice_available.setVisibility( View.GONE);
            btn_notice_available.setTextColor( 0xFF787878);
        }else{
            img_notice_all.setVisibility( View.GONE);
            btn_notice_all.setTextColor( 0xFF787878);
            img_notice_unread.setVisibility( View.GONE);
            tv_notice_unread.setTextColor( 0xFF787878);
            img_notice_available.setVisibility( View.VISIBLE);
            btn_notice_available.setTextColor( 0xFF2CBCEB);
        }

        // # 为Button设置单击侦听
        btn_notice_all.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupwindow != null
                        && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                jiantou .setImageResource( R.mipmap.icon_around_down);
                flag="all";
                tv_news_check.setText( "全部");
                webview.loadUrl( getBundle.getString("url"));
            }
        });
        btn_notice_unread.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupwindow != null
                        && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                jiantou .setImageResource( R.mipmap.icon_around_down);
                flag="unread";
                tv_news_check.setText( "未读");
                webview.loadUrl( getBundle.getString("url")+"&filter_read=2");
            }
        });
        btn_notice_available.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupwindow != null
                        && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                jiantou .setImageResource( R.mipmap.icon_around_down);
                flag="available";
                tv_news_check.setText( "已读");
                webview.loadUrl( getBundle.getString("url")+"&filter_read=1");
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(flag .equals("all")){
            webview.loadUrl( getBundle.getString("url"));
        }else if(flag.equals("available")){
            webview.loadUrl( getBundle.getString("url")+"&filter_read=1");
        }else{
            webview.loadUrl( getBundle.getString("url")+"&filter_read=2");
        }
    }
    class MyWebView extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.contains("newsid")){
                view.loadUrl( url+"?unionid="+util .getUnionid());
            }
            return false;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            bar_loading.setVisibility( View.GONE);
            webview.setVisibility( View.VISIBLE);
            if(url.contains("newsid")){
                String newsid = url.substring(url.indexOf("newsid=")
                        + 7, url.length());
                Bundle detailBundle=new Bundle();
                detailBundle.putString("url", app .getNews_view()+"?unionid="+util .getUnionid()+"&newsid="+newsid);
                detailBundle.putString("title","新闻详情");
                Intent detailIntent=new Intent(CenterNewsWebViewActivity.this,CenterNewsDetailWebViewActivity.class );
                detailIntent .putExtras( detailBundle);
                startActivity( detailIntent);
            }

        }
    }
}
