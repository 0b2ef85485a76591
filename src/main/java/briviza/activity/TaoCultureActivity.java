/*
 * Shows one article fetched from the server and lets a logged-in user go on to book it. onCreate
 * inflates and binds the layout, opens a loading dialog and requests the article whose id came in
 * the launching intent's extras. The request reports back through onFailure or OnSuccess.
 * OnSuccess parses the JSON into the entity field and posts message 0 to the handler; onFailure
 * posts message 1. The handler fills the screen through SetUi on success and hides the dialog in
 * both cases. The order button either passes the same extras on to TaoBookActivity or, when no
 * user name is set, offers to open the login screen.
 */
package briviza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.bean.ArticalEntity;
import briviza.http.YWDAPI;
import briviza.utils.GlideUtils;

/**
 * Implementing the callback lets the request built in ApiForGetData report straight to this
 * activity.
 */
public class TaoCultureActivity extends Activity implements YWDAPI.RequestCallback {


    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.id_tao_culture_img)
    ImageView idTaoCultureImg;
    @BindView(R.id.id_tao_culture_tv_title)
    TextView idTaoCultureTvTitle;
    @BindView(R.id.id_tao_culture_tv_team)
    TextView idTaoCultureTvTeam;
    @BindView(R.id.id_tao_culture_tv_duration)
    TextView idTaoCultureTvDuration;
    @BindView(R.id.id_tao_culture_tv_price)
    TextView idTaoCultureTvPrice;
    @BindView(R.id.id_tao_culture_tv_contact_people)
    TextView idTaoCultureTvContactPeople;
    @BindView(R.id.id_tao_culture_tv_contact_tel)
    TextView idTaoCultureTvContactTel;
    @BindView(R.id.id_tao_culture_wv_content)
    WebView idTaoCultureWvContent;
    @BindView(R.id.id_tao_culture_wv_team)
    WebView idTaoCultureWvTeam;
    @BindView(R.id.id_tao_culture_wv_notice)
    WebView idTaoCultureWvNotice;
    @BindView(R.id.id_tao_culture_tv_order)
    TextView idTaoCultureTvOrder;
    @BindView(R.id.ll_team_intro)
    LinearLayout llTeamIntro;
    @BindView(R.id.id_tao_culture_content_intro_txt)
    TextView idTaoCultureContentIntroTxt;
    /**
     * Starts as an empty entity and is replaced in OnSuccess; SetUi reads it only after that, when
     * message 0 arrives.
     */
    private ArticalEntity entity = new ArticalEntity();
    /**
     * Request code passed to startActivityForResult when the login screen is opened.
     */
    private final static int RESULT_LOGIN = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tao_culture);
        // Must follow setContentView so the bound ids exist; otherwise the required-view lookups
        // throw.
        ButterKnife.bind(this);
        // Only the handler closes this dialog, so each response path has to end by posting a
        // message to it.
        DialogFactory.showMainDialog(this);
        ApiForGetData();
        // Assigns app, which onViewClicked and SetUi both dereference.
        initEvent();

    }

    private YWDApplication app;

    private void initEvent() {
        app = (YWDApplication) getApplicationContext();
        navigationTitle.setText("淘艺吧详情");
    }

    private void ApiForGetData() {
        // Sends the integer "id" extra as articleid; getExtras() must be non-null, so this screen
        // has to be started with that extra. The tag "tao" is what OnSuccess checks.
        YWDAPI.Get("/yql/article")
                .setBelong("whhm")
                .setTag("tao")
                .addParam("articleid", getIntent().getExtras().getInt("id"))
                .setCallback(this)
                .execute();
    }


    @OnClick({R.id.id_tao_culture_tv_order, R.id.navigation_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tao_culture_tv_order:
                // A non-empty user name counts as logged in; getUserName must not return null
                // here.
                if (app.getUserName().length() > 0) {
                    Intent i = new Intent(TaoCultureActivity.this, TaoBookActivity.class);
                    // Passes on the whole extras bundle, article id included, so the booking
                    // screen gets the same item.
                    Bundle bundle= this.getIntent().getExtras();
                    i.putExtras(bundle);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("提醒");
                    alert.setMessage("请先登录,登录后才可操作");
                    // The positive button opens the login screen with RESULT_LOGIN, and the
                    // negative button only closes the dialog.
                    alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent t = new Intent(TaoCultureActivity.this, NewLoginActivity.class);
                            TaoCultureActivity.this.startActivityForResult(t, RESULT_LOGIN);
                            overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);

                        }
                    }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create();
                    alert.show();
                }
                break;

            case R.id.navigation_back:
                finish();
                break;


        }
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Posts message 1, which only hides the loading dialog; the views keep their layout
        // defaults.
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Compares the request's tag with the "tao" literal set in ApiForGetData; when they don't
        // match, nothing is posted and the loading dialog stays open.
        if (request.getTag() == "tao") {
            // The whole response object is mapped onto ArticalEntity; the views are updated later
            // by the handler, not here.
            entity = new Gson().fromJson(json.toString(),
                    ArticalEntity.class);
            handler.sendMessage(handler.obtainMessage(0));
        }
    }

    /**
     * The category name decides which rows show. "equipment" and "train" hide the team, duration
     * and team-intro views and set their own intro heading; "play" also fills the team and
     * duration rows. Any other category sets no price or contact text.
     */
    private void SetUi() {
        Glide.with(this)
                .load(entity.getArticle().getCover())
                .apply(GlideUtils.options)
                .into(idTaoCultureImg);
        idTaoCultureTvTitle.setText(entity.getArticle().getTitle());
        if (entity.getArticle().getCategory_name().equals("equipment")) {
            llTeamIntro.setVisibility(View.GONE);
            idTaoCultureTvDuration.setVisibility(View.GONE);
            idTaoCultureTvTeam.setVisibility(View.GONE);
            // For example, a price of 200 becomes "参考价格：200元", with only the label shown in grey.
            idTaoCultureTvPrice.setText(addGrayTxt("参考价格：", entity.getArticle().getPrice() + "元"));
            idTaoCultureTvContactPeople.setText(addGrayTxt("联系人：", entity.getArticle().getContact()));
            idTaoCultureTvContactTel.setText(addGrayTxt("联系方式：", entity.getArticle().getPhone()));
            idTaoCultureContentIntroTxt.setText("设备介绍");
        } else if (entity.getArticle().getCategory_name().equals("play")) {
            idTaoCultureTvTeam.setText(addGrayTxt("发布团体：", entity.getArticle().getTeam()));
            idTaoCultureTvDuration.setText(addGrayTxt("演出时长：", entity.getArticle().getTime() + "分钟"));
            idTaoCultureTvPrice.setText(addGrayTxt("参考价格：", entity.getArticle().getPrice() + "元"));
            idTaoCultureTvContactPeople.setText(addGrayTxt("联系人：", entity.getArticle().getContact()));
            idTaoCultureTvContactTel.setText(addGrayTxt("联系方式：", entity.getArticle().getPhone()));
        } else if (entity.getArticle().getCategory_name().equals("train")) {
            idTaoCultureContentIntroTxt.setText("课程介绍");
            idTaoCultureTvPrice.setText(addGrayTxt("参考价格：", entity.getArticle().getPrice() + "元"));
            idTaoCultureTvContactPeople.setText(addGrayTxt("联系人：", entity.getArticle().getContact()));
            idTaoCultureTvContactTel.setText(addGrayTxt("联系方式：", entity.getArticle().getPhone()));
            idTaoCultureTvDuration.setVisibility(View.GONE);
            idTaoCultureTvTeam.setVisibility(View.GONE);
            llTeamIntro.setVisibility(View.GONE);
        }
        // Each of the three HTML sections is loaded only if its text is neither empty nor the
        // literal "null"; otherwise its WebView stays blank. A null string would throw here.
        String json = entity.getArticle().getContent();
        if (!json.equals("") & !json.equals("null")) {
            // Puts the section into the app's HTML template at the <!--{HTML}--> marker; replace
            // returns a new string, so the template held by app is left unchanged for the next
            // section.
            String html_tpl = app.getHtml_tpl();
            WebSettings settings = idTaoCultureWvContent.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setLoadsImagesAutomatically(true);
            html_tpl = html_tpl.replace("<!--{HTML}-->", json);
            // Passing null as the base URL means relative links in the fragment have no base to
            // resolve against.
            idTaoCultureWvContent.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
        }
        // Same steps for the team description, loaded into its own WebView.
        String json1 = entity.getArticle().getTeamdesc();
        if (!json1.equals("") & !json1.equals("null")) {
            String html_tpl = app.getHtml_tpl();
            WebSettings settings = idTaoCultureWvTeam.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setLoadsImagesAutomatically(true);
            html_tpl = html_tpl.replace("<!--{HTML}-->", json1);
            idTaoCultureWvTeam.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
        }
        // Same steps for the booking notice.
        String json2 = entity.getArticle().getBookdesc();
        if (!json2.equals("") & !json2.equals("null")) {
            String html_tpl = app.getHtml_tpl();
            WebSettings settings = idTaoCultureWvNotice.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setLoadsImagesAutomatically(true);
            html_tpl = html_tpl.replace("<!--{HTML}-->", json2);
            idTaoCultureWvNotice.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
        }
    }

    /**
     * A no-argument Handler uses the looper of the thread that constructs the activity, which is
     * the main thread, so the UI work in handleMessage runs where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    SetUi();
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    DialogFactory.hideRequestDialog();
                    break;
            }
        }
    };

    /**
     * Builds tips + str and colours only the first tips.length() characters; for tips "联系人：", the
     * span covers 0 to 4. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
     * grey part.
     */
    private SpannableStringBuilder addGrayTxt(String tips, String str) {
        String totleStr = tips + str;
        SpannableStringBuilder builder = new SpannableStringBuilder(totleStr);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_92));
        builder.setSpan(graySpan, 0, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
