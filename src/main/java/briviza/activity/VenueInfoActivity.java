/*
 * Shows the details of one venue, using the id and name passed as intent extras. initEvent sets
 * the title, shows a dialog and sends a GET through YWDAPI with this activity as the callback.
 * OnSuccess parses the JSON into entity with Gson and posts message 1 to the handler. The
 * handler's setUiContent then fills the bound views, the week tabs, the intro page, the comments
 * and the instructors. The address and phone click handlers read entity as OnSuccess last set it:
 * one opens a route screen with the stored coordinates, and the other asks for phone permissions
 * before showing a dial dialog.
 */
package briviza.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.adapter.CommentContentAdapter;
import briviza.adapter.InstructorAdapter;
import briviza.bean.TabEntity;
import briviza.bean.VenueInfoEntity;
import briviza.fragment.venueweek.OnlineVenueFragment;
import briviza.http.YWDAPI;
import briviza.utils.GlideUtils;
import briviza.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.misaza.bwg.ui.RoutePlanDemo;

/**
 * Implements YWDAPI.RequestCallback so that ApiForInfo can pass the activity itself as the
 * callback, and the response then arrives in OnSuccess or onFailure.
 */
public class VenueInfoActivity extends FragmentActivity implements YWDAPI.RequestCallback {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.venue_info_week)
    LinearLayout venueInfoWeek;
    @BindView(R.id.venue_info_kind_ctl)
    CommonTabLayout venueInfoKindCtl;
    @BindView(R.id.venue_info_fl)
    FrameLayout venueInfoFl;
    @BindView(R.id.venue_info_ll_other_device)
    LinearLayout venueInfoLlOtherDevice;
    @BindView(R.id.venue_info_ll_other_service)
    LinearLayout venueInfoLlOtherService;
    @BindView(R.id.venue_info_iv_image)
    ImageView venueInfoIvImage;
    @BindView(R.id.venue_info_tv_name)
    TextView venueInfoTvName;
    @BindView(R.id.venue_info_tv_price)
    TextView venueInfoTvPrice;
    @BindView(R.id.venue_info_ll_tips)
    LinearLayout venueInfoLlTips;
    @BindView(R.id.venue_info_tv_tips)
    TextView venueInfoTvTips;
    @BindView(R.id.venue_info_tv_address)
    TextView venueInfoTvAddress;
    @BindView(R.id.venue_info_tv_device)
    TextView venueInfoTvDevice;
    @BindView(R.id.venue_info_tv_other_service)
    TextView venueInfoTvOtherService;
    @BindView(R.id.venue_info_iv_other_line)
    ImageView venueInfoIvOtherLine;
    @BindView(R.id.venue_info_web_intro)
    WebView venueInfoWebIntro;
    @BindView(R.id.venue_info_ll_intro)
    LinearLayout venueInfoLlIntro;
    @BindView(R.id.venue_info_lv_comment)
    MyListView venueInfoLvComment;
    @BindView(R.id.venue_info_ll_no_comments)
    LinearLayout venueInfoLlNoComments;
    @BindView(R.id.my_scroll)
    ScrollView myScroll;
    @BindView(R.id.culture_people_refresh)
    RecyclerView culturePeopleRefresh;
    @BindView(R.id.venue_info_ll_instructors)
    LinearLayout venueInfoLlInstructors;
    @BindView(R.id.venue_info_tv_phone)
    TextView venueInfoTvPhone;
    @BindView(R.id.venue_info_ll_phone)
    LinearLayout venueInfoLlPhone;
    @BindView(R.id.venue_info_phone_line)
    ImageView venueInfoPhoneLine;

    /**
     * Instructor adapter; setUiContent creates it only when the stadium has at least one
     * instructor.
     */
    InstructorAdapter adapters;
    /**
     * Comment adapter; setUiContent creates it only when there is at least one assessment.
     */
    CommentContentAdapter adapter;
    private YWDApplication app;
    /**
     * Starts as an empty entity, and OnSuccess replaces it with the parsed response.
     */
    private VenueInfoEntity entity = new VenueInfoEntity();
    private List<VenueInfoEntity.StadiumEntity.FacilitiesEntity> list_device = new ArrayList<>();
    private List<VenueInfoEntity.StadiumEntity.ServicesEntity> list_service = new ArrayList<>();
    /**
     * Holds one week name per tab. Index i here matches index i in mFragments, mIconSelectIds,
     * mIconUnselectIds and mTabEntities.
     */
    private List<String> list = new ArrayList<>();
    private List<VenueInfoEntity.StadiumEntity.WeeksEntity> list_week = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private ArrayList<Integer> mIconUnselectIds = new ArrayList<Integer>();
    private ArrayList<Integer> mIconSelectIds = new ArrayList<Integer>();
    /**
     * Copied from the stadium phone in setUiContent.
     */
    private String telPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_venue_info);
        // The static field holds the most recently created instance until it is destroyed. It is
        // assigned before the views are bound.
        activity = this;
        // Binding runs after setContentView so that the views exist, and before initEvent, which
        // writes to navigationTitle.
        ButterKnife.bind(this);
        initEvent();
    }


    @Override
    protected void onDestroy() {
        // Clears the static field only if it still points at this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    public static VenueInfoActivity activity;

    /**
     * Requires the launching intent to carry extras. Bundle.getInt returns 0 if "id" is absent,
     * and that 0 is then sent as the stadium id.
     */
    private void initEvent() {
        app = (YWDApplication) getApplicationContext();
        Bundle extras = getIntent().getExtras();
        navigationTitle.setText(extras.getString("name"));
        // OnSuccess and onFailure both call hideRequestDialog, so this dialog is closed whichever
        // way the request ends.
        DialogFactory.showMainDialog(this);
        ApiForInfo(extras.getInt("id"));
        venueInfoTvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenueInfoActivity.this, RoutePlanDemo.class);
                Bundle setBundle = new Bundle();
                // Longitude is read from index 0 and latitude from index 1. For a pair [x, y], the
                // route screen gets lon "x" and lat "y", both turned into strings by concatenation
                // with "". An empty list makes the tap do nothing.
                if (entity.getStadium().getBaidu_lnglat().size() > 0) {
                    setBundle.putString("lat", "" + entity.getStadium().getBaidu_lnglat().get(1));
                    setBundle.putString("lon",""+entity.getStadium().getBaidu_lnglat().get(0));
                    setBundle.putString("name", entity.getStadium().getName());
                    setBundle.putString("address", entity.getStadium().getAddress());
                    intent.putExtras(setBundle);
                    startActivity(intent);
                }
            }
        });
    }


    private void ApiForInfo(int id) {
        // OnSuccess uses the tag "venue_info" to recognise this response; the id goes out as the
        // stadiumid parameter.
        YWDAPI.Get("gym/stadium/get").setTag("venue_info").addParam("stadiumid", id).setCallback(this).execute();
    }

    /**
     * ButterKnife wires both ids to this method, and it dispatches on the clicked view's id.
     */
    @OnClick({R.id.navigation_back, R.id.venue_info_ll_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.venue_info_ll_phone:
                // Nothing is dialled here. The dial dialog appears only after agree runs from the
                // permission result.
                applyPermission();

                break;
        }
    }

    /**
     * Request code 100 links this request to the agree and disagree methods, which carry the same
     * code.
     */
    private void applyPermission() {
        PermissionGen.with(VenueInfoActivity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE)
                .request();
    }

    /**
     * Created on the main thread with its looper, so setUiContent always runs on the UI thread,
     * whichever thread delivers OnSuccess.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is the only one handled, and OnSuccess sends it once the entity is
                // parsed.
                case 1:
                    setUiContent();
                    break;
            }
        }
    };

    private void setUiContent() {
        Glide.with(VenueInfoActivity.this).load(entity.getStadium().getCover()).apply(GlideUtils.options).into(venueInfoIvImage);
        venueInfoTvName.setText(entity.getStadium().getName());
        // An empty notice hides the tips row, but the text is still set with the notice prefix.
        if (entity.getStadium().getNotice().equals("")) {
            venueInfoLlTips.setVisibility(View.GONE);
        } else {
            venueInfoLlTips.setVisibility(View.VISIBLE);
        }
        venueInfoTvTips.setText("公告：" + entity.getStadium().getNotice());
        venueInfoTvAddress.setText(entity.getStadium().getAddress());
        // Only the exact string "0.00" hides the price. A value such as "0" or "0.0" still shows,
        // for example as "￥0".
        if (entity.getStadium().getPrice().equals("0.00")) {
            venueInfoTvPrice.setVisibility(View.GONE);
        }
        venueInfoTvPrice.setText("￥" + entity.getStadium().getPrice());
        venueInfoTvPhone.setText(entity.getStadium().getPhone());
        telPhone = entity.getStadium().getPhone();
        list_device = entity.getStadium().getFacilities();
        list_service = entity.getStadium().getServices();
        // The facilities title, the container and the shared divider are hidden or shown together.
        // Each entry inflates one venue_other row with its key as the title and its value as the
        // content.
        if (list_device.size() <= 0) {
            venueInfoTvDevice.setVisibility(View.GONE);
            venueInfoLlOtherDevice.setVisibility(View.GONE);
            venueInfoIvOtherLine.setVisibility(View.GONE);
        } else {
            venueInfoTvDevice.setVisibility(View.VISIBLE);
            venueInfoLlOtherDevice.setVisibility(View.VISIBLE);
            venueInfoIvOtherLine.setVisibility(View.VISIBLE);
            for (int i = 0; i < list_device.size(); i++) {
                // Each row is inflated without a parent and then appended, so rows add to whatever
                // the container already holds.
                LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.venue_other, null);
                TextView txt1 = (TextView) view.findViewById(R.id.venue_other_title);
                TextView txt2 = (TextView) view.findViewById(R.id.venue_other_content);
                txt1.setText(list_device.get(i).getKey());
                txt2.setText(list_device.get(i).getValue());
                venueInfoLlOtherDevice.addView(view);
            }

        }
        // An empty service list also hides venueInfoIvOtherLine. The divider therefore stays
        // visible only when both the facilities and the services are non-empty.
        if (list_service.size() <= 0) {
            venueInfoTvOtherService.setVisibility(View.GONE);
            venueInfoLlOtherService.setVisibility(View.GONE);
            venueInfoIvOtherLine.setVisibility(View.GONE);
        } else {
            venueInfoTvOtherService.setVisibility(View.VISIBLE);
            venueInfoLlOtherService.setVisibility(View.VISIBLE);
            for (int i = 0; i < list_service.size(); i++) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.venue_other, null);
                TextView txt1 = (TextView) view.findViewById(R.id.venue_other_title);
                TextView txt2 = (TextView) view.findViewById(R.id.venue_other_content);
                txt1.setText(list_service.get(i).getKey());
                txt2.setText(list_service.get(i).getValue());
                venueInfoLlOtherService.addView(view);
            }

        }

        list_week = entity.getStadium().getWeeks();

        if (list_week.size() <= 0) {
            venueInfoWeek.setVisibility(View.GONE);
        } else {
            venueInfoWeek.setVisibility(View.VISIBLE);
        }

        // Collects one tab title per week entry, in response order.
        for (int i = 0; i < list_week.size(); i++) {
            list.add(list_week.get(i).getName());

        }

        // For each week, the same launcher icon is used for the selected and unselected states.
        // One fragment is built from the stadium id, the stadium name, the week's type id, its
        // name and its dates.
        for (int i = 0; i < list_week.size(); i++) {
            mIconSelectIds.add(R.mipmap.ic_launcher);
            mIconUnselectIds.add(R.mipmap.ic_launcher);
            mFragments.add(OnlineVenueFragment.getInstance(entity.getStadium().getStadiumid(), entity.getStadium().getName(), list_week.get(i).getTypeid(), list_week.get(i).getName(),list_week.get(i).getDates()));
        }
        // With no weeks, no tab data is set. Otherwise setTabData shows fragment i in the
        // venue_info_fl frame when tab i is chosen.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mTabEntities.add(new TabEntity(list.get(i), mIconSelectIds.get(i), mIconUnselectIds.get(i)));
            }
            venueInfoKindCtl.setTabData(mTabEntities, this, R.id.venue_info_fl, mFragments);
        }
        // Empty content hides the intro. The literal text "null" leaves the intro section visible
        // but loads nothing into it.
        if (!entity.getStadium().getContent().equals("")) {
            venueInfoLlIntro.setVisibility(View.VISIBLE);
            String json = entity.getStadium().getContent();
            if (!json.equals("null")) {
                // The application's template has every "<!--{HTML}-->" replaced with the content.
                // For example, "<body><!--{HTML}--></body>" with "<p>x</p>" becomes
                // "<body><p>x</p></body>".
                String html_tpl = app.getHtml_tpl();
                //支持Js
                WebSettings settings = venueInfoWebIntro.getSettings();
                settings.setJavaScriptEnabled(true);
                // Link taps are routed through HelloWebViewClient, so they load inside this
                // WebView.
                venueInfoWebIntro.setWebViewClient(new HelloWebViewClient());
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setUseWideViewPort(true);
                settings.setLoadsImagesAutomatically(true);
                html_tpl = html_tpl.replace("<!--{HTML}-->", json);
                // Loads the filled template as UTF-8 HTML with a null base URL.
                venueInfoWebIntro.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8", null);
            }
        } else {
            venueInfoLlIntro.setVisibility(View.GONE);
        }
        // With no assessments, the placeholder shows instead of the list. Otherwise the list gets
        // a new adapter over the assessments.
        if (entity.getStadium().getAssessments().size() <= 0) {
            venueInfoLlNoComments.setVisibility(View.VISIBLE);
            venueInfoLvComment.setVisibility(View.GONE);
        } else {
            venueInfoLlNoComments.setVisibility(View.GONE);
            venueInfoLvComment.setVisibility(View.VISIBLE);
            adapter = new CommentContentAdapter(VenueInfoActivity.this, entity.getStadium().getAssessments());
            venueInfoLvComment.setAdapter(adapter);
            myScroll.smoothScrollBy(0, 0);
        }
        // The phone row and its divider are hidden together when the phone string is empty.
        if (entity.getStadium().getPhone().equals("")) {
            venueInfoLlPhone.setVisibility(View.GONE);
            venueInfoPhoneLine.setVisibility(View.GONE);
        } else {
            venueInfoLlPhone.setVisibility(View.VISIBLE);
            venueInfoPhoneLine.setVisibility(View.VISIBLE);

        }
        // Instructors are shown in a horizontal RecyclerView, and only when there is at least one.
        if (entity.getStadium().getInstructors().size() <= 0) {
            venueInfoLlInstructors.setVisibility(View.GONE);
        } else {
            venueInfoLlInstructors.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(VenueInfoActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            culturePeopleRefresh.setLayoutManager(manager);
            adapters = new InstructorAdapter(VenueInfoActivity.this, entity.getStadium().getInstructors());
            culturePeopleRefresh.setAdapter(adapters);
        }
    }

    /**
     * 内部类
     */
    public class HelloWebViewClient extends WebViewClient {
        /**
         * Loads the URL into the same view and returns true, so the navigation stays in this
         * WebView instead of being handed elsewhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the intro WebView's history. Only when it has no history
        // does the key reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && venueInfoWebIntro.canGoBack()) {
            venueInfoWebIntro.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Only closes the dialog; the views keep their layout defaults.
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "venue_info") {
            Log.e("TAG", "OnSuccess: json==" + json.toString());
            // A new entity is parsed from the whole response and replaces the previous one.
            entity = new Gson().fromJson(json.toString(), VenueInfoEntity.class);
            // View updates are posted to the handler instead of being done here.
            handler.sendMessage(handler.obtainMessage(1));
        }
        DialogFactory.hideRequestDialog();
    }


    @PermissionSuccess(requestCode = 100)
    public void agree() {
        // Passes the stadium phone as the only entry of the number array.
        DialogFactory.showPhoneDialog(VenueInfoActivity.this, new String[]{entity.getStadium().getPhone()});
    }

    @PermissionFail(requestCode = 100)
    private void disagree() {
        // Tells the user that the call permission was not granted.
        Toast.makeText(VenueInfoActivity.this, "您没有打电话权限,请同意该权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionGen call the method annotated for request code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


}
