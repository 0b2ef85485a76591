/*
 * Shows one event fetched from the server by the integer "id" extra and lets a logged-in user
 * start or review a signup for it. onCreate binds the views, shows a loading dialog, sends the
 * "/event" request with this activity as the callback, and then fills the title from the "title"
 * extra. A successful response is parsed into entity and posted to handler as message 0, which
 * renders it through setUi. A failure posts message 1, and both paths hide the dialog. The order
 * button's target depends on entity's signup code, and a login screen that finishes with
 * RESULT_LOGIN repeats the request.
 */
package briviza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.EventSignupActivity;
import cn.gov.misaza.zhwh.R;
import cn.gov.misaza.zhwh.SignUpResultActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.adapter.CommentContentAdapter;
import briviza.bean.EventArtEntity;
import briviza.http.YWDAPI;
import briviza.utils.GlideUtils;
import briviza.utils.TimeUtil;
import briviza.view.MyListView;

/**
 * Receives the network callbacks itself, so OnSuccess and onFailure are the only way data reaches
 * the views.
 */
public class ArtShowActivity extends Activity implements YWDAPI.RequestCallback {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.id_art_event_head_img)
    ImageView idArtEventHeadImg;
    @BindView(R.id.id_art_event_tv_title)
    TextView idArtEventTvTitle;
    @BindView(R.id.id_art_event_tv_time)
    TextView idArtEventTvTime;
    @BindView(R.id.id_art_event_tv_address)
    TextView idArtEventTvAddress;
    @BindView(R.id.id_art_event_tv_type)
    TextView idArtEventTvType;
    @BindView(R.id.id_art_event_tv_txt_detail)
    TextView idArtEventTvTxtDetail;
    @BindView(R.id.id_art_event_wv)
    WebView idArtEventWv;
    @BindView(R.id.id_art_event_tv_notes_content)
    TextView idArtEventTvNotesContent;
    @BindView(R.id.id_art_event_ll_notes)
    LinearLayout idArtEventLlNotes;
    @BindView(R.id.id_art_event_tv_sign_time)
    TextView idArtEventTvSignTime;
    @BindView(R.id.id_art_event_tv_people_number)
    TextView idArtEventTvPeopleNumber;
    @BindView(R.id.id_art_event_ll_sign_up)
    LinearLayout idArtEventLlSignUp;
    @BindView(R.id.id_art_event_lv)
    MyListView idArtEventLv;
    @BindView(R.id.id_art_event_ll_no_comments)
    LinearLayout idArtEventLlNoComments;
    @BindView(R.id.id_art_event_ll_comment)
    LinearLayout idArtEventLlComment;
    @BindView(R.id.id_art_event_tv_order)
    TextView idArtEventTvOrder;
    @BindView(R.id.id_art_event_ll_intro)
    LinearLayout idArtEventLlIntro;
    /**
     * Serves both as the request code for the login screen and as the result code onActivityResult
     * waits for, so only a login that finishes with 10001 triggers a reload.
     */
    private static final int RESULT_LOGIN = 10001;
    /**
     * Starts as an empty instance and is replaced whole by each parsed response; a click before
     * the first response reads this empty instance.
     */
    EventArtEntity entity = new EventArtEntity();
    CommentContentAdapter adapter;
    /**
     * Set in initEvent; read for the user name on click and for the HTML template in setUi.
     */
    YWDApplication app;
    /**
     * Set in onDestroy so that a response arriving after the screen closes hides the dialog
     * without touching the views.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_art_show);
        // Binding must come before initEvent, which writes to navigationTitle and
        // idArtEventTvTxtDetail.
        ButterKnife.bind(this);

        DialogFactory.showMainDialog(this);
        // The request is sent before initEvent sets app. setUi runs only from a handler message,
        // which cannot be handled until onCreate returns, so app is set by then.
        ApiForGetData();
        initEvent();

    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    private void ApiForGetData() {
        // Reads the event id as an int extra and sends it as "eventid"; the tag "event" is what
        // OnSuccess checks before parsing.
        YWDAPI.Get("/event")
                .setBelong("whhm")
                .setTag("event")
                .addParam("eventid", getIntent().getExtras().getInt("id"))
                .setCallback(this)
                .execute();
    }

    private void initEvent() {
        app = (YWDApplication) getApplicationContext();
        // The same "title" extra fills both the navigation bar and the detail text, while setUi
        // later writes the fetched title into idArtEventTvTitle.
        navigationTitle.setText(getIntent().getExtras().getString("title"));
        idArtEventTvTxtDetail.setText(getIntent().getExtras().getString("title"));
    }

    @OnClick({R.id.id_art_event_tv_order, R.id.navigation_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_art_event_tv_order:
                // A non-empty user name counts as logged in.
                if (app.getUserName().length() > 0) {
                    // Signup code 0 opens the signup form and code 1 opens the result screen, each
                    // given the event id turned into a String under "eventid"; any other code does
                    // nothing on click.
                    if(entity.getSignup().getCode()==0){
                        Intent intent = new Intent(ArtShowActivity.this, EventSignupActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("eventid", "" + getIntent().getExtras().getInt("id"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else  if(entity.getSignup().getCode()==1){
                        Intent intent = new Intent(ArtShowActivity.this, SignUpResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("eventid", "" + getIntent().getExtras().getInt("id"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Login is started for RESULT_LOGIN, and returning from a login reloads the
                    // event, so the button then follows the user's own signup code.
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("提醒");
                    alert.setMessage("请先登录,登录后才可操作");
                    // The login screen slides up; overridePendingTransition must follow
                    // startActivityForResult to apply to that transition.
                    alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(ArtShowActivity.this, NewLoginActivity.class);
                            startActivityForResult(intent, RESULT_LOGIN);
                            overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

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
        // Message 1 only hides the loading dialog, so the views stay as the layout bound them.
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "event") {
            Log.e("TAG", "OnSuccess: " + json.toString());
            Gson gson = new Gson();
            // Parses the whole response object into EventArtEntity, replacing the previous entity,
            // and leaves rendering to handler instead of touching views here.
            entity = gson.fromJson(json.toString(), EventArtEntity.class);
            handler.sendMessage(handler.obtainMessage(0));
        }

    }

    /**
     * Created while the activity is constructed, so its messages are handled on the main thread's
     * queue. Message 0 renders only while not destroyed; messages 0 and 1 both hide the request
     * dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!destroyed) {
                        setUi();
                    }
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    DialogFactory.hideRequestDialog();
                    break;
            }
        }
    };

    /**
     * Fills each section from entity.getEvent() and shows or hides the intro, notes, signup and
     * comment sections from the data each time it runs.
     */
    private void setUi() {
        Glide.with(this).load(entity.getEvent().getCover()).apply(GlideUtils.options).into(idArtEventHeadImg);
        idArtEventTvTitle.setText(entity.getEvent().getTitle());
        // For example, "时间：" + start + "至" + end; addGrayTxt colours the three-character label.
        idArtEventTvTime.setText(addGrayTxt("时间："
                + TimeUtil.long2StringDate(entity.getEvent().getStarttime())
                + "至" + TimeUtil.long2StringDate(entity.getEvent().getEndtime())));
        idArtEventTvAddress.setText(addGrayTxt("地点：" + entity.getEvent().getAddress().getAddress()));
        idArtEventTvType.setText(addGrayTxt("类型：" + entity.getEvent().getCategory()));

        // An empty content string hides the intro section; the literal text "null" keeps it
        // visible but loads nothing into the WebView.
        if(entity.getEvent().getContent().equals("")){
            idArtEventLlIntro.setVisibility(View.GONE);
        }else {
            idArtEventLlIntro.setVisibility(View.VISIBLE);
            String json = entity.getEvent().getContent();

            if(!(json.equals("null"))){
                String html_tpl = app.getHtml_tpl();
                WebSettings webSettings = idArtEventWv.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Links clicked inside the content open in this WebView through
                // HelloWebViewClient.
                idArtEventWv.setWebViewClient(new HelloWebViewClient());
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadsImagesAutomatically(true);
                // The app-wide template's marker is replaced by the event content; for example, a
                // template "<body><!--{HTML}--></body>" with content "<p>x</p>" becomes
                // "<body><p>x</p></body>".
                html_tpl = html_tpl.replace("<!--{HTML}-->", json);
                // Loads the filled template as UTF-8 HTML with a null base URL.
                idArtEventWv.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
            }
        }



        // Empty notes hide the section; otherwise only the text is set, and visibility stays as
        // the layout defines it.
        if (entity.getEvent().getNotes().equals("")) {
            idArtEventLlNotes.setVisibility(View.GONE);
        } else {
            idArtEventTvNotesContent.setText(entity.getEvent().getNotes());
        }

        // Only need_signup equal to "1" shows the signup, comment and order views; any other value
        // hides all three.
        if (entity.getEvent().getNeed_signup().equals("1")) {
            idArtEventLlSignUp.setVisibility(View.VISIBLE);
            idArtEventLlComment.setVisibility(View.VISIBLE);
            idArtEventTvOrder.setVisibility(View.VISIBLE);
            idArtEventTvSignTime.setText(TimeUtil.long2StringMinites(entity.getEvent().getDeadline()));
            idArtEventTvPeopleNumber.setText(entity.getEvent().getNumber() + "人");

            // With no assessments the empty-comments panel replaces the list; otherwise a new
            // adapter is built over the assessments on every render.
            if (entity.getEvent().getAssessments().size() <= 0) {
                idArtEventLlNoComments.setVisibility(View.VISIBLE);
                idArtEventLv.setVisibility(View.GONE);
            } else {
                idArtEventLlNoComments.setVisibility(View.GONE);
                idArtEventLv.setVisibility(View.VISIBLE);
                adapter = new CommentContentAdapter(ArtShowActivity.this, entity.getEvent().getAssessments());
                idArtEventLv.setAdapter(adapter);
            }

            // Code 0 shows the plain booking label; every other code greys the button with opaque
            // 0xff999999 and offers to view the result, as the click handler's code 1 branch does.
            if (entity.getSignup().getCode() == 0) {
                idArtEventTvOrder.setText("预约");
            } else {
                idArtEventTvOrder.setBackgroundColor(0xff999999);
                idArtEventTvOrder.setText("已预约，查看结果");
            }

        } else {
            idArtEventLlSignUp.setVisibility(View.GONE);
            idArtEventLlComment.setVisibility(View.GONE);
            idArtEventTvOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Loads every requested URL in the same view and returns true, so navigation stays inside the
     * page and builds the history that onKeyDown walks back through.
     */
    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    //改写物理按键——返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through WebView history; only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (idArtEventWv.canGoBack()) {
                idArtEventWv.goBack();// goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Greys exactly characters 0 to 2, so each caller passes a string that starts with a
     * three-character label such as "类型："; a string shorter than three characters would make
     * setSpan throw.
     */
    private SpannableStringBuilder addGrayTxt(String totleStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder(totleStr);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_92));
        builder.setSpan(graySpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code and the result code equal RESULT_LOGIN; other
        // results leave the old entity and views in place.
        switch (requestCode) {
            case RESULT_LOGIN:
                if (resultCode == RESULT_LOGIN) {
                    ApiForGetData();
                }
                break;
        }
    }

}
