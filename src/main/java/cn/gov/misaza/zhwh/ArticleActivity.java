/*
 * Shows one article screen: onCreate binds the views, then requests the article by its id, or,
 * when the id is "-1", requests a category's article list and loads the first entry. OnSuccess
 * reads the category's template code, parses the body into article_contents and posts message 1.
 * The handler then runs getJson, which turns the article's JSON string fields into lists of maps
 * and counters that initView and the per-section builders read. The template code decides which
 * header block and section titles are shown. Playback goes through a bound media service plus a
 * receiver that is registered per resume; dialect clips use a local MediaPlayer.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.belnotro.adapter.GalleryView;
import com.belnotro.adapter.HorizontalListView;
import com.belnotro.adapter.ListBookAdapter;
import com.belnotro.adapter.ListHeightAdater;
import com.belnotro.adapter.ListIntroduceAdapter;
import com.belnotro.adapter.ListLanguageDestAdapter;
import com.belnotro.adapter.ListMainHistoryAdapter;
import com.belnotro.adapter.ListViewMoreCommentAdapter;
import com.belnotro.adapter.ListWhereGoAdapter;
import com.belnotro.adapter.MusicAdapter;
import com.belnotro.adapter.MyScrollView;
import com.belnotro.adapter.MyViewPageAdapter;
import com.belnotro.bean.ArticleBean;
import com.belnotro.bean.CommonBean;
import com.belnotro.bean.YWDJSBridge;
import com.belnotro.media.MusicInfo;
import com.belnotro.media.NatureService;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.JSONContents;
import com.belnotro.util.LiOverlayManager;
import com.belnotro.util.MyWebView;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.SetContent;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.activity.NewLoginActivity;
import briviza.http.YWDAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情页
 */
public class ArticleActivity extends Activity implements YWDAPI.RequestCallback {
    /**
     * View references filled once by findViewById; getJson and initView show or hide these blocks
     * per template code and per whether their data list is empty.
     */
    private LinearLayout lin_tuijian;
    private LinearLayout lin_next;
    private LinearLayout lin_buy;
    private LinearLayout lin_viewPager_buy;
    private LinearLayout lin_front;
    private LinearLayout lin_history;
    private LinearLayout lin_history_line;
    private LinearLayout lin_introduce;
    private LinearLayout lin_book;
    private LinearLayout lin_event;
    private LinearLayout lin_language;
    private LinearLayout lin_laozihao;  //老字号
    private LinearLayout lin_media;
    private RelativeLayout lin_desc;
    private LinearLayout lin_comment;
    private LinearLayout lin_medicine;
    private LinearLayout lin_history_next;
    private LinearLayout rel_people;
    private LinearLayout rel_main;

    private TextView add_comment;
    private TextView read_count;
    private TextView read_like_count;
    private TextView tv_viewPager;
    private TextView tv_viewPager_buy;
    private TextView tv_endyear;
    private TextView tv_startyear;
    private TextView tv_activity_title;
    private TextView tv_activity_time;
    private TextView tv_activity_summery;
    private TextView tv_front_title;
    private TextView tv_next_title;
    private TextView tv_big_title;
    private TextView history_title;
    private TextView tv_story_title;
    private TextView tv_story_honors;
    private TextView tv_event_now_count;
    private TextView tv_event_all_count;
    private TextView tv_buy_title;
    private TextView tv_media_title;
    private TextView tv_look;
    private TextView tv_people_honors;
    private TextView tv_people_birth;
    private TextView tv_people_name;
    private TextView tv_next_time1;
    private TextView tv_next_time2;
    private TextView tv_front_time1;
    private TextView tv_front_time2;
    private TextView tv_map;
    private TextView tv_laozihao_summery;
    private TextView tv_laozihao_title;
    private TextView tv_laozihao_type;
    private TextView tv_medicine_title;
    private TextView tv_medicine_summery;
    private TextView no_desc;

    private RelativeLayout lin_bmapView;
    private RelativeLayout rel_history;
    private RelativeLayout rel_activity;
    private RelativeLayout rel_story;
    private RelativeLayout rel_end;

    private ImageView img_activity_cover;
    private ImageView img_story_cover;
    private ImageView history_cover;
    private ImageView img_laozihao_cover;
    private ImageView img_people_cover;

    private LinearLayout rel_faile;
    private MapView mMapView;

    private HorizontalListView hListViewAudio;
    private ViewPager TuijianViewPager;
    private ViewPager event_viewPager;
    private ViewPager BuyViewPager;
    private WebView wv_desc;
    private ProgressBar bar_loading;
    private ImageButton btn_back;
    private ImageButton btn_share;
    private ImageButton btn_menu;
    private ImageButton btn_share_qzone;
    private ImageButton btn_share_qq;
    private ImageButton btn_share_weixinquan;
    private ImageButton btn_share_weixin;
    private ImageButton btn_share_sina;
    private ImageButton btn_liked;
    private MusicAdapter hListViewAudioAdapter;
    private ListLanguageDestAdapter languageAdapter;
    private ListIntroduceAdapter introduceAdapter;
    private ListBookAdapter book_adapter;
    private ListViewMoreCommentAdapter CommentAdapter;
    private ListMainHistoryAdapter listHistoryAdapter;
    private ListWhereGoAdapter buyAdapter;
    private PopupWindow popupwindowmeun;
    private ListHeightAdater lv_comment;
    private ListHeightAdater lv_language;
    private ListHeightAdater lv_introduce;
    private ListHeightAdater lv_buy;
    private GalleryView gallery;
    /**
     * Intent extras, kept after onCreate so the failure view's retry handler can read categoryid
     * again.
     */
    private Bundle getBundle;
    /**
     * Shared application object; supplies the HTML page template, the current-track name and
     * playing flag, and the fallback map position.
     */
    private YWDApplication app;
    private MyWebView wv_desc_webview;
    private WebSettings settings;
    private PhoneInfo phoneInfo;
    private UMImage image;
    /**
     * Required extra; the value "-1" switches loading to category mode, and the same value is then
     * used for sharing, likes and comments.
     */
    private String articleid;
    /**
     * Stays null until OnSuccess parses a get_article response; getJson and initView dereference
     * it without guarding every access.
     */
    private ArticleBean article_contents = null;
    /**
     * Media strip entries; getJson builds one per related movie, and initMedia shows the strip
     * only when the list is non-empty.
     */
    private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
    /**
     * Each list row is a HashMap keyed by the server's JSON field names; the adapters and click
     * handlers read the rows back by those same keys.
     */
    private ArrayList<HashMap<String, Object>> list_comments = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_introduce = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_book = new ArrayList<HashMap<String, Object>>();
    /**
     * Padded by getJson to at least four rows by repeating entries; buy_count keeps the number
     * that came from the server.
     */
    private ArrayList<HashMap<String, Object>> list_online_buy = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_relate_articles = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_relate_events = new ArrayList<HashMap<String, Object>>();
    /**
     * Each row also carries lat and lng as strings, split out of baidu_lnglat; the map code
     * converts them with Double.valueOf.
     */
    private ArrayList<HashMap<String, Object>> list_relate_address = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_dialects = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_dest_childs = new ArrayList<HashMap<String, Object>>();
    /**
     * One row per timeline segment with name, year span and hex colour, in server order; initView
     * draws them left to right.
     */
    private ArrayList<HashMap<String, Object>> list_dynasties = new ArrayList<HashMap<String, Object>>();
    /**
     * Ids read by the prev/next click listeners when they fire, so they must be set before those
     * listeners run.
     */
    private String prev_articleid = "";
    private String next_articleid = "";
    /**
     * Holds the server's "true"/"false" text; the like button compares it as a string rather than
     * as a boolean.
     */
    private String liked = "";
    private int like_count = 0;
    /**
     * Filled by getJson; a share button pressed before the first load sends empty strings and a
     * null image.
     */
    private String share_contents = "";
    private String share_title = "";
    private String share_TargetUrl = "";
    /**
     * Category template code from the article response; stays "" until the first load, so every
     * template branch is skipped before then.
     */
    private String template = "";
    /**
     * Sum of all dynasty spans; used by initView as the denominator when it splits the timeline
     * width.
     */
    private int all_year;
    /**
     * Plain concatenation of JSON string arrays with no separator, so ["a","b"] becomes "ab"; an
     * empty result hides the matching text view.
     */
    private String honors = "";
    private String tags = "";
    /**
     * Makes the history popup list, its adapter and its click handler get built only once, however
     * often getJson runs.
     */
    private boolean isFirst = true;
    /**
     * Makes the first onResume, which comes right after onCreate, skip the comment refresh; later
     * resumes fetch fresh comments.
     */
    private boolean isFirstListComment = true;
    /**
     * Set when any JSON parse in getJson throws; it then makes getJson show the failure view
     * instead of the content.
     */
    private boolean isError = false;
    private int selection = -1;
    /**
     * Scroll distance in pixels over which the top title fades from invisible to opaque.
     */
    private float cover_height = 600;
    private Marker chexk_marker = null;
    private int last_mark = -1;
    private List<Marker> listMarker = new ArrayList<Marker>();
    private BitmapDescriptor bdA;
    private BitmapDescriptor bdA1;

    /**
     * Assigned only in initMapViewAdapter, which runs only for templates 4 and 5 when there are
     * addresses.
     */
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    private LiOverlayManager overlayManager;
    /**
     * Marker options for all addresses; both LiOverlayManager and the map-loaded callback read it.
     */
    private List<OverlayOptions> list;
    /**
     * Popup content, inflated only in getJson's template-2 branch; initmPopupWindowMeunView needs
     * it to exist.
     */
    private View customView;
    private ListView list_history;
    private MyViewPageAdapter viewPager_event_adapter;
    private MyViewPageAdapter viewPager_tuijian_adapter;
    private MyViewPageAdapter viewPager_buy_adapter;
    /**
     * The recommendation and purchase page lists are rebuilt on each init call, while the event
     * page list is created once here and only appended to.
     */
    private List<View> imageTuijianViewlist;
    private List<View> imageBuyViewlist;
    private List<View> imageEventViewlist = new ArrayList<View>();

    private MyScrollView ScrollView;

    /**
     * Real item counts before padding; each is the modulo base for the "n/total" page labels.
     */
    private int tuijian_count;
    private int buy_count;
    private int event_count;
    /**
     * Created by setLanguage; the worker playback thread and onDestroy both take the activity's
     * monitor before using or releasing it.
     */
    public MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_article);
        app = (YWDApplication) getApplicationContext();
        // Binding is asynchronous, so natureBinder stays null until onServiceConnected runs; code
        // that checks for null relies on this.
        connectToNatureService();
        phoneInfo = new PhoneInfo(ArticleActivity.this);
        // Must run before any request is sent, because the callbacks and the handler write to
        // these views.
        findViewById();
        getBundle = getIntent().getExtras();
        articleid = getBundle.getString("articleid");
        // Category mode: the get_language request lists the category's articles, and OnSuccess
        // then requests the first one as a normal article.
        if (articleid.equals("-1")) {
            DialogFactory.showRequestDialog(ArticleActivity.this);
            YWDAPI.Get("/articles").setBelong("zhwh").addParam("categoryid", getBundle.getString("categoryid")).setTag("get_language").setCallback(ArticleActivity.this).execute();
        } else {
            DialogFactory.showRequestDialog(ArticleActivity.this);
            // Direct mode: the response goes to OnSuccess under tag get_article, which parses it
            // and posts message 1.
            YWDAPI.Get("/article").setTag("get_article").setBelong("zhwh").addParam("articleid", articleid).setCallback(ArticleActivity.this).execute();
        }
    }

    //	初始化popwindow menu
    public void initmPopupWindowMeunView() {
        // The popup covers the whole screen so that a touch anywhere on customView outside the
        // list can dismiss it.
        int width = ScreenUtils.getScreenWidth(ArticleActivity.this);
        int height = ScreenUtils.getScreenHeight(ArticleActivity.this);
        popupwindowmeun = new PopupWindow(customView, width, height);
        popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
        //监听外部点击
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    // Clearing the field makes the menu button build a fresh popup on its next
                    // press.
                    popupwindowmeun = null;
                }
                return false;
            }
        });
    }


    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread, so
     * callbacks post here to change views safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 is posted when a category has no articles; it changes nothing, so the
                // screen stays as it is.
                case 0:
                    break;
                case 1:
                    // Code 1 follows a successful article parse; all layout building starts here.
                    getJson();
                    break;
                case 2:
                    // Code 2 swaps the content for the failure view; tapping that view retries the
                    // load.
                    rel_main.setVisibility(View.GONE);
                    rel_faile.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Codes 4 and 5 apply a like or an unlike to the counter and the icon, using
                    // the same steps as the like button's own handler.
                    like_count = like_count + 1;
                    read_like_count.setText(like_count + "");
                    liked = "true";
                    btn_liked.setImageResource(R.mipmap.comment_liked);
                    break;
                case 5:
                    like_count = like_count - 1;
                    read_like_count.setText(like_count + "");
                    liked = "false";
                    btn_liked.setImageResource(R.mipmap.comment_like);
                    break;
                case 6:
                    // Code 6 follows a successful comment refresh; the list now has rows, so the
                    // empty-comments footer is hidden.
                    setComtent();
                    rel_end.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Reports each share outcome as a toast that includes the platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            Toast.makeText(ArticleActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            Toast.makeText(ArticleActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            Toast.makeText(ArticleActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Shares a fixed text to whichever platform is picked on a share board, without the article's
     * title or link.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            new ShareAction(ArticleActivity.this).setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withText("多平台分享")
                    .share();
        }
    };

    /**
     * Turns the JSON string fields of article_contents into the lists and counters, sets the
     * template-specific labels and blocks, then shows each section only when its list has data. It
     * runs on the main thread through message 1.
     */
    private void getJson() {
        // Clearing first keeps a second run from appending duplicate rows to lists the adapters
        // still hold.
        musicList.clear();
        list_comments.clear();
        list_introduce.clear();
        list_book.clear();
        list_online_buy.clear();
        list_relate_articles.clear();
        list_relate_address.clear();
        list_relate_events.clear();
        list_dialects.clear();
        list_dest_childs.clear();
        list_dynasties.clear();

        buy_count = 0;
        event_count = 0;
        tuijian_count = 0;

        // Each template code turns on its own header block and renames the shared section
        // headings; codes not listed change nothing here.
        if (template.equals("1")) {
            rel_story.setVisibility(View.VISIBLE);
            tv_media_title.setText("相关影视");
            tv_viewPager.setText("相关推荐");
            tv_buy_title.setText("哪里买");
            tv_look.setText("哪里看");
            tv_viewPager_buy.setText("在线购买");
        } else if (template.equals("2")) {
            lin_history_next.setVisibility(View.VISIBLE);
            // The popup lists SetContent's history entries and highlights the current articleid
            // through the adapter.
            if (isFirst) {
                customView = getLayoutInflater().inflate(
                        R.layout.popview_list_item, null, false);
                listHistoryAdapter = new ListMainHistoryAdapter(this, SetContent.getList_histroy(), articleid);
                list_history = (ListView) customView
                        .findViewById(R.id.lv_history);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list_history.getLayoutParams();
                // The list takes two thirds of the screen height; for example a 1920-pixel screen
                // gives 1280 pixels.
                params.height = ScreenUtils.getScreenHeight(ArticleActivity.this) * 2 / 3;
                list_history.setLayoutParams(params);

                list_history.setAdapter(listHistoryAdapter);
                list_history
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Opens the picked history article as a new screen and finishes
                                // this one, so history browsing does not stack screens.
                                Bundle setBundle = new Bundle();
                                setBundle.putString("articleid", SetContent.getList_histroy().get(position)
                                        .getArticleid());
                                Intent intent = new Intent(ArticleActivity.this,
                                        ArticleActivity.class);
                                intent.putExtras(setBundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                finish();
                                if ((popupwindowmeun != null) && popupwindowmeun.isShowing()) {
                                    popupwindowmeun.dismiss();
                                    popupwindowmeun = null;
                                }
                            }
                        });
                isFirst = false;
            }
            rel_history.setVisibility(View.VISIBLE);
            btn_menu.setVisibility(View.VISIBLE);
            // Toggles the popup: it dismisses it if showing, otherwise it rebuilds it and drops it
            // below the menu button.
            btn_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((popupwindowmeun != null) && (popupwindowmeun.isShowing())) {
                        popupwindowmeun.dismiss();
                    } else {
                        initmPopupWindowMeunView();
                        //以下拉方式显示popupwindow
                        popupwindowmeun.showAsDropDown(btn_menu, 0, 0);
                    }
                }
            });
        } else if (template.equals("3")) {
            tv_media_title.setText("历年节庆活动");
            tv_viewPager.setText("相关推荐");
            tv_buy_title.setText("哪里买");
            tv_look.setText("哪里看");
            tv_viewPager_buy.setText("在线购买");
            rel_activity.setVisibility(View.VISIBLE);
        } else if (template.equals("4")) {
            tv_media_title.setText("曲艺欣赏");
            tv_viewPager.setText("相关推荐");
            tv_look.setText("哪里看");
            tv_buy_title.setText("哪里买");
            tv_viewPager_buy.setText("在线购买");
            rel_story.setVisibility(View.VISIBLE);
            lin_bmapView.setVisibility(View.VISIBLE);
        } else if (template.equals("5")) {
            lin_laozihao.setVisibility(View.VISIBLE);
            tv_viewPager.setText("能吃到");
            tv_look.setText("在哪里");
            tv_media_title.setText("曲艺欣赏");
            tv_buy_title.setText("哪里买");
            tv_viewPager_buy.setText("在线购买");
        } else if (template.equals("6")) {
            tv_media_title.setText("相关影视");
            tv_buy_title.setText("相关景点");
            rel_people.setVisibility(View.VISIBLE);
        } else if (template.equals("7")) {
            rel_story.setVisibility(View.VISIBLE);
            tv_buy_title.setText("哪里吃");
            tv_media_title.setText("曲艺欣赏");
            tv_viewPager.setText("相关推荐");
            tv_look.setText("在哪里");
            tv_viewPager_buy.setText("在线购买");
        } else if (template.equals("8")) {
            lin_comment.setVisibility(View.GONE);
            lin_language.setVisibility(View.VISIBLE);
        } else if (template.equals("9")) {
            rel_story.setVisibility(View.VISIBLE);
            tv_buy_title.setText("哪里买");
            tv_viewPager.setText("相关推荐");
            tv_viewPager_buy.setText("在线购买");
            tv_media_title.setText("相关影视");
        } else if (template.equals("10")) {
            lin_medicine.setVisibility(View.VISIBLE);
        }
        // A cover string longer than four characters counts as a real URL; otherwise a fixed
        // default image is shared. Both get the same size suffix.
        if (article_contents.getCover().length() > 4) {
            image = new UMImage(ArticleActivity.this, article_contents.getCover() + "@250w_250h.jpg");
        } else {
            image = new UMImage(ArticleActivity.this, "http://images.example/image/20140917/0937405418e5e4cf01b1.jpg" + "@250w_250h.jpg");
        }
        share_title = article_contents.getTitle();
        // For example, a title "Tea" gives the share text "#Tea# ".
        share_contents = "#" + share_title + "# ";
        // The share link is built from articleid, so every platform gets the same page for this
        // article.
        share_TargetUrl = "http://share.example/zhwh/article/" + articleid + ".html";
        // One try block covers every list; the first missing key or malformed array stops all
        // later parsing and sets isError, and the rows already added stay.
        try {
            JSONArray jsontokens_comment = new JSONArray(
                    article_contents.getComments());
            for (int i = 0; i < jsontokens_comment.length(); i++) {
                JSONObject obj = (JSONObject) jsontokens_comment.opt(i);
                // The user is a nested JSON object stored as a string, so it is parsed again
                // before its fields are read.
                JSONObject obj_user = new JSONObject(obj.getString("user"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("commentid", obj.getString("commentid"));
                map.put("username", obj_user.getString("name"));
                map.put("phonenumber", obj_user.getString("phonenumber"));
                map.put("avatar", obj_user.getString("avatar"));
                map.put("content", obj.getString("content"));
                map.put("like_count", obj.getString("like_count"));
                map.put("liked", obj.getString("liked"));
                map.put("status", obj.getString("audit_status"));
                map.put("time", obj.getString("created_on"));
                list_comments.add(map);
            }

            JSONArray jsontokens_relate_links = new JSONArray(
                    article_contents.getRelate_links());
            for (int i = 0; i < jsontokens_relate_links.length(); i++) {
                JSONObject obj = (JSONObject) jsontokens_relate_links.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("linkid", obj.getString("linkid"));
                map.put("title", obj.getString("title"));
                map.put("url", obj.getString("url"));
                map.put("source", obj.getString("source"));
                map.put("type", obj.getString("type"));
                list_introduce.add(map);
            }

            // The server sends the text "null" when there is no previous article; that case hides
            // the link but keeps its space, because the view is made INVISIBLE.
            if (!article_contents.getPrev().equals("null") & article_contents.getPrev() != null) {
                JSONObject obj = new JSONObject(article_contents.getPrev());
                prev_articleid = obj.getString("articleid");
                // When either time or dynasty is non-empty, the link shows "time" and "(dynasty)";
                // otherwise it shows the title.
                if (obj.getString("dynasty").length() > 0
                        | obj.getString("time").length() > 0) {
                    tv_front_time1.setText("" + obj.getString("time"));
                    tv_front_time2.setText("(" + obj.getString("dynasty") + ")");
                    tv_front_time2.setVisibility(View.VISIBLE);
                    tv_front_time1.setVisibility(View.VISIBLE);
                } else {
                    tv_front_title.setVisibility(View.VISIBLE);
                    tv_front_title.setText("" + obj.getString("title"));
                }
                // The title is set whatever the branch, but it is made visible only in the branch
                // without time or dynasty.
                tv_front_title.setText("" + obj.getString("title"));
                lin_front.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle setBundle = new Bundle();
                        setBundle.putString("articleid", prev_articleid);
                        Intent intent = new Intent(ArticleActivity.this,
                                ArticleActivity.class);
                        intent.putExtras(setBundle);
                        startActivity(intent);
                        // Going back uses a slide-from-left animation and finishes this screen, so
                        // it replaces the current screen instead of stacking.
                        overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_right);
                        finish();
                    }
                });
            } else {
                lin_front.setVisibility(View.INVISIBLE);
            }

            // Same rules as the previous link, except that the title is set only in the fallback
            // branch and no transition animation is given.
            if (!article_contents.getNext().equals("null") & article_contents.getNext() != null) {
                JSONObject obj = new JSONObject(article_contents.getNext());
                next_articleid = obj.getString("articleid");
                if (obj.getString("dynasty").length() > 0
                        | obj.getString("time").length() > 0) {
                    tv_next_time2.setText("(" + obj.getString("dynasty") + ")");
                    tv_next_time1.setText("" + obj.getString("time"));
                    tv_next_time1.setVisibility(View.VISIBLE);
                    tv_next_time2.setVisibility(View.VISIBLE);
                } else {
                    tv_next_title.setVisibility(View.VISIBLE);
                    tv_next_title.setText("" + obj.getString("title"));
                }
                lin_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle setBundle = new Bundle();
                        setBundle.putString("articleid", next_articleid);
                        Intent intent = new Intent(ArticleActivity.this,
                                ArticleActivity.class);
                        intent.putExtras(setBundle);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                lin_next.setVisibility(View.INVISIBLE);
            }

            JSONArray jsontokens_relate_books = new JSONArray(article_contents.getRelate_books());
            for (int i = 0; i < jsontokens_relate_books.length(); i++) {
                JSONObject obj = (JSONObject) jsontokens_relate_books.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("linkid", obj.getString("linkid"));
                map.put("title", obj.getString("title"));
                map.put("url", obj.getString("url"));
                map.put("source", obj.getString("source"));
                map.put("cover", obj.getString("cover"));
                list_book.add(map);
            }
            // Dialect rows are parsed only for template 8, which hides comments and shows the
            // dialect list.
            if (template.equals("8")) {
                JSONArray jsontokens_dialects = new JSONArray(article_contents.getDialects());
                for (int i = 0; i < jsontokens_dialects.length(); i++) {
                    JSONObject obj = (JSONObject) jsontokens_dialects.opt(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("dialect", obj.getString("dialect"));
                    map.put("standard", obj.getString("standard"));
                    map.put("path", obj.getString("path"));
                    list_dialects.add(map);
                }
            }


            // Each address carries its coordinates as a nested JSON string; a missing baidu_lnglat
            // or lat/lng key aborts the parse.
            JSONArray jsontokens_relate_address = new JSONArray(article_contents.getRelate_address());
            for (int i = 0; i < jsontokens_relate_address.length(); i++) {
                JSONObject obj = (JSONObject) jsontokens_relate_address.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("name", obj.getString("name"));
                map.put("address", obj.getString("address"));
                map.put("price", obj.getString("price"));
                map.put("score", obj.getString("score"));
                map.put("cover", obj.getString("cover"));
                map.put("url", obj.getString("url"));
                map.put("desc", obj.getString("desc"));
                map.put("baidu_lnglat", obj.getString("baidu_lnglat"));
                JSONObject obj_address = new JSONObject(obj.getString("baidu_lnglat"));
                map.put("lng", obj_address.getString("lng"));
                map.put("lat", obj_address.getString("lat"));
                list_relate_address.add(map);
            }
            // Hands the address list to SetContent as well, next to this screen's own copy.
            SetContent.setList_relate_address(list_relate_address);

            JSONArray jsontokens_online_buy = new JSONArray(article_contents.getRelate_online_buy());
            for (int i = 0; i < jsontokens_online_buy.length(); i++) {
                JSONObject obj = (JSONObject) jsontokens_online_buy.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("linkid", obj.getString("linkid"));
                map.put("title", obj.getString("title"));
                map.put("cover", obj.getString("cover"));
                map.put("url", obj.getString("url"));
                map.put("price", obj.getString("price"));
                map.put("source", obj.getString("source"));
                list_online_buy.add(map);
            }
            // 不足4项时重复填充，buy_count保留真实数量
            int buy_size = list_online_buy.size();
            // For example, 3 items pass once and become 6, and 1 item becomes 2 and then 4;
            // buy_count stays 3 or 1 for the page labels.
            buy_count = buy_size;
            if (buy_size > 0) {
                while (buy_size < 4) {
                    for (int i = 0; i < buy_size; i++) {
                        list_online_buy.add(list_online_buy.get(i));
                    }
                    buy_size = list_online_buy.size();
                }
            }

            JSONArray jsontokens_relate_articles = new JSONArray(
                    article_contents.getRelate_articles());
            for (int i = 0; i < jsontokens_relate_articles.length(); i++) {
                JSONObject obj = (JSONObject) jsontokens_relate_articles.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("articleid", obj.getString("articleid"));
                map.put("title", obj.getString("title"));
                map.put("cover", obj.getString("cover"));
                JSONObject objcategory = new JSONObject(obj.getString("category"));
                map.put("categoryid", objcategory.getString("categoryid"));
                map.put("type", objcategory.getString("name"));
                list_relate_articles.add(map);
            }

            JSONArray jsontokens_relate_events = new JSONArray(
                    article_contents.getRelate_events());
            for (int i = 0; i < jsontokens_relate_events.length(); i++) {
                JSONObject obj = (JSONObject) jsontokens_relate_events.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("eventid", obj.getString("eventid"));
                map.put("title", obj.getString("title"));
                map.put("time", obj.getString("time"));
                map.put("address", obj.getString("address"));
                map.put("organizer", obj.getString("organizer"));
                map.put("cover", obj.getString("cover"));
                map.put("url", obj.getString("url"));
                list_relate_events.add(map);
            }

            // Same padding as the purchase list; event_count keeps the real count for the
            // "n/total" label.
            int event_size = list_relate_events.size();
            event_count = event_size;
            if (event_size > 0) {
                while (event_size < 4) {
                    for (int i = 0; i < event_size; i++) {
                        list_relate_events.add(list_relate_events.get(i));
                    }
                    event_size = list_relate_events.size();
                }
            }

            // The loop condition reads the live list size while the inner loop copies article_size
            // rows, which is updated after each pass, so 2 rows grow to 4 in one pass.
            int article_size = list_relate_articles.size();
            if (article_size > 0) {
                tuijian_count = article_size;
                while (list_relate_articles.size() < 4) {
                    for (int i = 0; i < article_size; i++) {
                        list_relate_articles.add(list_relate_articles.get(i));
                    }
                    article_size = list_relate_articles.size();
                }
            }


            // Every related movie becomes a media entry of type "videos", which initMedia opens in
            // a web view instead of the audio service.
            JSONArray jsontokens_relate_videos = new JSONArray(
                    article_contents.getRelate_movies());
            for (int i = 0; i < jsontokens_relate_videos.length(); i++) {
                JSONObject obj = (JSONObject) jsontokens_relate_videos.opt(i);
                MusicInfo models = new MusicInfo(0, "videos",
                        obj.getString("title"), obj.getString("url"), "", "");
                musicList.add(models);
            }

            // Each dynasty is a three-element array [name, years, colour]; for example ["Tang",
            // 289, "ff0000"] adds 289 to all_year.
            JSONArray jsontokens_Dynasties = new JSONArray(article_contents.getDynasties());
            for (int i = 0; i < jsontokens_Dynasties.length(); i++) {
                JSONArray jsontokens = jsontokens_Dynasties.getJSONArray(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("name", jsontokens.get(0).toString());
                map.put("year", jsontokens.get(1).toString());
                map.put("color", jsontokens.get(2).toString());
                all_year += jsontokens.getInt(1);
                list_dynasties.add(map);
            }

            JSONArray jsontokens_honors = new JSONArray(article_contents.getHonors());
            for (int i = 0; i < jsontokens_honors.length(); i++) {
                honors += jsontokens_honors.getString(i);
            }

            JSONArray jsontokens_tags = new JSONArray(article_contents.getTags());
            for (int i = 0; i < jsontokens_tags.length(); i++) {
                tags += jsontokens_tags.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a parse failure sets this flag; the sections below still run on whatever rows
            // were parsed before the failure.
            isError = true;
        }


        // The non-short-circuit & evaluates both sides; article_contents has already been
        // dereferenced above, so this mainly checks isError.
        if (article_contents != null & !isError) {
            initView();
            rel_main.setVisibility(View.VISIBLE);
            rel_faile.setVisibility(View.GONE);
        } else {
            rel_main.setVisibility(View.GONE);
            rel_faile.setVisibility(View.VISIBLE);
        }
        // Media, comments and every section below are each shown only if their list has rows,
        // whatever the template.
        if (musicList.size() > 0) {
            initMedia();
        } else {
            lin_media.setVisibility(View.GONE);
        }


        // With no comments the end footer is shown; a later refresh that brings comments hides it
        // through message 6.
        if (list_comments.size() > 0) {
            setComtent();
        } else {
            rel_end.setVisibility(View.VISIBLE);
        }

        if (list_introduce.size() > 0) {
            setIntroduce();
            lin_introduce.setVisibility(View.VISIBLE);
        } else {
            lin_introduce.setVisibility(View.GONE);
        }

        if (list_book.size() > 0) {
            setBook();
            lin_book.setVisibility(View.VISIBLE);
        } else {
            lin_book.setVisibility(View.GONE);
        }

        // The padded list is checked here, but padding only adds rows to a non-empty list, so this
        // equals checking buy_count.
        if (list_online_buy.size() > 0) {
            initBuyAdapter();
            lin_viewPager_buy.setVisibility(View.VISIBLE);
        } else {
            lin_viewPager_buy.setVisibility(View.GONE);
        }

        if (list_relate_events.size() > 0) {
            initEventAdapter();
            lin_event.setVisibility(View.VISIBLE);
        } else {
            lin_event.setVisibility(View.GONE);
        }

        if (list_relate_articles.size() > 0) {
            initTuijianAdapter();
            lin_tuijian.setVisibility(View.VISIBLE);
        } else {
            lin_tuijian.setVisibility(View.GONE);
        }

        if (list_dialects.size() > 0) {
            setLanguage();
            lin_language.setVisibility(View.VISIBLE);
        } else {
            lin_language.setVisibility(View.GONE);
        }

        // Addresses go to the map for templates 4 and 5 and to a plain list for 6, 7 and 9; other
        // templates leave both blocks as they are.
        if (list_relate_address.size() > 0) {
            if (template.equals("4") | template.equals("5")) {
                initMapViewAdapter();
                lin_bmapView.setVisibility(View.VISIBLE);
            } else if (template.equals("6") | template.equals("7") | template.equals("9")) {
                setBuy();
                lin_buy.setVisibility(View.VISIBLE);
            }
        } else {
            if (template.equals("4") | template.equals("5")) {
                lin_bmapView.setVisibility(View.GONE);
            } else if (template.equals("6") | template.equals("7") | template.equals("9")) {
                lin_buy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A new adapter is set over the shared list each time, so rows added by refresh_comments show
     * without a separate notify.
     */
    private void setComtent() {
        CommentAdapter = new ListViewMoreCommentAdapter(this, list_comments);
        lv_comment.setAdapter(CommentAdapter);
    }

    /**
     * Builds the related-books gallery; its item listener has empty callbacks and only opens the
     * book's URL on click.
     */
    private void setBook() {
        gallery = (GalleryView) findViewById(R.id.mygallery);
        book_adapter = new ListBookAdapter(this, list_book);
        gallery.setAdapter(book_adapter);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //多于两本时默认选中第二项
        if (list_book.size() > 2) {
            // Index 1 is the second book, so with three or more books there is a neighbour on each
            // side of the selected one.
            gallery.setSelection(1);
        }
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle setBundle = new Bundle();
                setBundle.putString("url", list_book.get(position).get("url")
                        .toString());
                setBundle.putString("title", "相关书籍");
                Intent intent = new Intent(ArticleActivity.this,
                        WebViewActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets up dialect playback: a row click loads and starts its audio clip, and the row stays
     * highlighted until playback completes or a stop broadcast arrives.
     */
    private void setLanguage() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                    }
                });
        // Clears the highlight when a clip finishes; languageAdapter is assigned just below,
        // before any clip can play.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                languageAdapter.setSelection(-1);
                languageAdapter.notifyDataSetChanged();
            }
        });
        languageAdapter = new ListLanguageDestAdapter(this, list_dialects);
        lv_language.setAdapter(languageAdapter);
        lv_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Preparing runs on a worker thread because playUrl's prepare() is synchronous and
                // would block the UI while the clip loads.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same monitor as onDestroy, so release cannot happen between the null
                        // check and start().
                        synchronized (ArticleActivity.this) {
                            if (mediaPlayer != null) {
                                playUrl(list_dialects.get(position).get("path").toString());
                                mediaPlayer.start();
                            }
                        }
                    }
                }).start();
                // The highlight is set at once on the UI thread, before the worker thread has
                // finished preparing the clip.
                languageAdapter.setSelection(position);
                languageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * reset() returns the player to its idle state so a new data source can be set even while
     * another clip is loaded; each exception is only printed.
     */
    public void playUrl(String videoUrl) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);// 设置数据源
            mediaPlayer.prepare();// 同步准备
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists related-link rows; tapping one opens its URL in the in-app web view under a fixed
     * title.
     */
    private void setIntroduce() {
        introduceAdapter = new ListIntroduceAdapter(this, list_introduce);
        lv_introduce.setAdapter(introduceAdapter);
        lv_introduce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle setBundle = new Bundle();
                setBundle.putString("url", list_introduce.get(position).get("url")
                        .toString());
                setBundle.putString("title", "相关介绍");
                Intent intent = new Intent(ArticleActivity.this,
                        WebViewActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);

            }
        });
    }

    /**
     * Shows the address rows as a list for templates without a map; tapping a row opens that
     * place's URL.
     */
    private void setBuy() {
        buyAdapter = new ListWhereGoAdapter(this, list_relate_address);
        lv_buy.setAdapter(buyAdapter);
        lv_buy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle setBundle = new Bundle();
                setBundle.putString("url", list_relate_address.get(position).get("url")
                        .toString());
                setBundle.putString("title", "相关推荐");
                Intent intent = new Intent(ArticleActivity.this,
                        WebViewActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Shows the media strip and routes clicks: audio entries toggle or switch playback in the
     * bound service, video entries pause audio and open a web view.
     */
    public void initMedia() {
        lin_media.setVisibility(View.VISIBLE);
        hListViewAudio = (HorizontalListView) findViewById(R.id.horizon_listview_audio);
        if (musicList.size() > 0) {
            // Fewer than five entries shrink the strip to 90dp per entry, for example 3 entries
            // give 270dp.
            if (musicList.size() < 5) {
                LinearLayout.LayoutParams linearlayout = (LinearLayout.LayoutParams) hListViewAudio
                        .getLayoutParams();
                linearlayout.width = DensityUtils.dp2px(
                        getApplicationContext(), musicList.size() * 90);
                hListViewAudio.setLayoutParams(linearlayout);
            }
        } else {
            hListViewAudio.setVisibility(View.GONE);
        }
        hListViewAudioAdapter = new MusicAdapter(ArticleActivity.this,
                musicList);
        hListViewAudio.setAdapter(hListViewAudioAdapter);
        hListViewAudio
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // natureBinder is set only once the service has connected; the adapter is
                        // notified so it can redraw the playing state from app.
                        String type = musicList.get(position).getType();
                        if (type.equals("audio")) {
                            // Tapping the track that is already current pauses or resumes it; any
                            // other audio track starts from the beginning and becomes the current
                            // track name.
                            if (musicList.get(position).getTitle().equals(app.getMusic_name())) {
                                if (natureBinder.isPlaying()) {
                                    natureBinder.pausePlay();
                                    app.setIsPlayMusic(false);
                                } else {
                                    natureBinder.toStart();
                                    app.setIsPlayMusic(true);
                                }
                            } else {
                                DialogFactory.showRequestDialog(ArticleActivity.this);
                                natureBinder.startPlay(0,
                                        musicList.get(position));
                                app.setIsPlayMusic(true);
                                app.setMusic_name(musicList.get(position).getTitle());
                            }
                            hListViewAudioAdapter.notifyDataSetChanged();
                        } else if (type.equals("videos")) {
                            // Audio is paused before leaving for the video page, and the playing
                            // flag is cleared either way.
                            if (natureBinder.isPlaying()) {
                                natureBinder.pausePlay();
                            }
                            app.setIsPlayMusic(false);
                            hListViewAudioAdapter.notifyDataSetChanged();
                            Bundle setBundle = new Bundle();
                            setBundle.putString("url", musicList.get(position).getPath());
                            setBundle.putString("title", "相关影视");
                            Intent intent = new Intent(ArticleActivity.this,
                                    WebViewActivity.class);
                            intent.putExtras(setBundle);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Fills the header block for the current template, the dynasty timeline, the article body, the
     * like counter and the comment entry. It needs getJson to have set honors, tags, all_year and
     * list_dynasties first.
     */
    private void initView() {
        tv_big_title.setText(article_contents.getTitle());
        // The top title starts hidden and the scroll listener fades it in, except for template 8,
        // which shows it at once below.
        tv_big_title.setAlpha(0);

        // Templates 1, 4, 7 and 9 share the story header; 2, 3, 5, 6 and 10 each have their own
        // block. Only template 5 hides its cover view when the URL is too short.
        if (template.equals("1")) {
            if (article_contents.getCover().length() > 4) {
                YWDImage.Create(this,
                        article_contents.getCover(), 500, 0, 1, 50, false)
                        .into(img_story_cover);
            }
            tv_story_title.setText(article_contents.getTitle());
            if (honors.equals("")) {
                tv_story_honors.setVisibility(View.GONE);
            } else {
                tv_story_honors.setText(honors);
            }
        } else if (template.equals("2")) {
            if (article_contents.getCover().length() > 4) {
                YWDImage.Create(this,
                        article_contents.getCover(), 500, 0, 1, 50, false)
                        .into(history_cover);
            }
            history_title.setText(article_contents.getTitle());
        } else if (template.equals("3")) {
            if (article_contents.getCover().length() > 4) {
                YWDImage.Create(this,
                        article_contents.getCover(), 500, 0, 1, 50, false)
                        .into(img_activity_cover);
            }
            if (article_contents.getFestival().length() > 0) {
                tv_activity_time.setText(article_contents.getFestival());
            } else {
                tv_activity_time.setVisibility(View.GONE);
            }
            tv_activity_title.setText(article_contents.getTitle());
            if (honors.equals("")) {
                tv_activity_summery.setVisibility(View.GONE);
            } else {
                tv_activity_summery.setText(honors);
            }
        } else if (template.equals("4")) {
            if (article_contents.getCover().length() > 4) {
                YWDImage.Create(this,
                        article_contents.getCover(), 500, 0, 1, 50, false)
                        .into(img_story_cover);
            }
            tv_story_title.setText(article_contents.getTitle());
            if (honors.equals("")) {
                tv_story_honors.setVisibility(View.GONE);
            } else {
                tv_story_honors.setText(honors);
            }
        } else if (template.equals("5")) {
            if (tags.equals("")) {
                tv_laozihao_type.setVisibility(View.GONE);
            } else {
                tv_laozihao_type.setText(tags);
            }
            tv_laozihao_title.setText(article_contents.getTitle());
            if (honors.equals("")) {
                tv_laozihao_summery.setVisibility(View.GONE);
            } else {
                tv_laozihao_summery.setText(honors);
            }
            if (article_contents.getCover().length() > 4) {
                YWDImage.Create(this,
                        article_contents.getCover(), 500, 0, 1, 50, false)
                        .into(img_laozihao_cover);
            } else {
                img_laozihao_cover.setVisibility(View.GONE);
            }
        } else if (template.equals("6")) {
            if (article_contents.getCover().length() > 4) {
                YWDImage.Create(this,
                        article_contents.getCover(), 280, 360, 1, 80, false)
                        .into(img_people_cover);
            }
            tv_people_name.setText(article_contents.getTitle());
            tv_people_birth.setText(article_contents.getBirth());
            if (honors.equals("")) {
                tv_people_honors.setVisibility(View.GONE);
            } else {
                tv_people_honors.setText(honors);
            }
        } else if (template.equals("7")) {
            if (article_contents.getCover().length() > 4) {
                YWDImage.Create(this,
                        article_contents.getCover(), 500, 0, 1, 50, false)
                        .into(img_story_cover);
            }
            tv_story_title.setText(article_contents.getTitle());
            if (honors.equals("")) {
                tv_story_honors.setVisibility(View.GONE);
            } else {
                tv_story_honors.setText(honors);
            }

        } else if (template.equals("8")) {
            tv_big_title.setText(article_contents.getTitle());
            tv_big_title.setAlpha(1);
        } else if (template.equals("9")) {
            if (article_contents.getCover().length() > 4) {
                YWDImage.Create(this,
                        article_contents.getCover(), 500, 0, 1, 50, false)
                        .into(img_story_cover);
            }
            tv_story_title.setText(article_contents.getTitle());
            if (honors.equals("")) {
                tv_story_honors.setVisibility(View.GONE);
            } else {
                tv_story_honors.setText(honors);
            }
        } else if (template.equals("10")) {

            tv_medicine_title.setText(article_contents.getTitle());
            if (honors.equals("")) {
                tv_medicine_summery.setVisibility(View.GONE);
            } else {
                tv_medicine_summery.setText(honors);
            }
        }
        // Start and end years are always written, even when the timeline is then hidden for having
        // no dynasties.
        tv_startyear.setText(article_contents.getStartyear());
        tv_endyear.setText(article_contents.getEndyear());
        if (list_dynasties.size() > 0) {
            for (int i = 0; i < list_dynasties.size(); i++) {
                TextView tv_year = new TextView(this);
                String name = list_dynasties.get(i).get("name").toString();
                // Estimated label width: 15dp per character, so a two-character name needs 30dp
                // converted to pixels.
                int length = DensityUtils.dp2px(this, name.length() * 15);
                int availableWidth = ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 60);
                // Computed in integer arithmetic before widening; with spans 300 and 200 and 1000
                // pixels available, the weights are 600 and 400, so the segments split 60/40.
                double length1 = Integer.valueOf(list_dynasties.get(i).get("year").toString()) * availableWidth / all_year;
                tv_year.setGravity(Gravity.CENTER);
                tv_year.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, (float) length1));
                tv_year.setBackgroundColor(Color.parseColor("#"
                        + list_dynasties.get(i).get("color").toString()));
                // The name is printed only when its estimated width fits inside the segment's
                // share, so narrow segments stay unlabeled.
                if (length < length1) {
                    tv_year.setText(name);
                }
                lin_history_line.addView(tv_year);
            }
        } else {
            lin_history.setVisibility(View.GONE);
        }

        // An empty body or the literal text "null" shows the no-description notice instead of the
        // web view.
        String content = article_contents.getContent();
        if (!content.equals("") & !content.equals("null")) {
            String html_tpl = app.getHtml_tpl();
            settings = wv_desc.getSettings();
            settings.setJavaScriptEnabled(true);
            wv_desc_webview = new MyWebView(ArticleActivity.this,
                    bar_loading, no_desc);
            wv_desc.setWebViewClient(wv_desc_webview);
            settings.setUseWideViewPort(true);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            // The body is put into the app's HTML template at its placeholder, and the page is
            // loaded with no base URL.
            html_tpl = html_tpl.replace("<!--{HTML}-->", content);
            wv_desc.loadDataWithBaseURL(null, html_tpl, "text/html", "utf-8",
                    null);
            // Exposes YWDJSBridge to the page's scripts under the same name; JavaScript is enabled
            // above so the page can call it.
            wv_desc.addJavascriptInterface(new YWDJSBridge(this, wv_desc, bar_loading), "YWDJSBridge");
        } else {
            no_desc.setVisibility(View.VISIBLE);
        }

        // Throws NumberFormatException if the server's like_count is not a whole number.
        like_count = Integer.valueOf(article_contents.getLike_count());
        read_count.setText("阅读 " + article_contents.getRead_count());
        liked = article_contents.getLiked();
        read_like_count.setText(like_count + "");
        if (liked.equals("false")) {
            btn_liked.setImageResource(R.mipmap.comment_like);
        } else {
            btn_liked.setImageResource(R.mipmap.comment_liked);
        }
        // The count and icon change at once and the request is sent after; the response is not
        // used, and onFailure does not undo the change.
        btn_liked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liked.equals("true")) {
                    like_count = like_count - 1;
                    read_like_count.setText(like_count + "");
                    liked = "false";
                    btn_liked.setImageResource(R.mipmap.comment_like);
                    YWDAPI.Post("/article/like").setBelong("zhwh").setTag("dest_unlike").addParam("articleid", articleid)
                            .addParam("deviceid", phoneInfo.getPhoneInfoDeviceId()).setCallback(ArticleActivity.this).execute();
                } else {
                    like_count = like_count + 1;
                    read_like_count.setText(like_count + "");
                    liked = "true";
                    btn_liked.setImageResource(R.mipmap.comment_liked);
                    YWDAPI.Post("/article/like").setBelong("zhwh").setTag("dest_like").addParam("articleid", articleid)
                            .addParam("deviceid", phoneInfo.getPhoneInfoDeviceId()).setCallback(ArticleActivity.this).execute();
                }
            }
        });
        add_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A token longer than four characters counts as logged in; otherwise a dialog
                // offers to open the login screen.
                if (YWDApplication.getAccess_token().length() > 4) {
                    Bundle setBundle = new Bundle();
                    setBundle.putString("articleid", articleid);
                    setBundle.putString("type", "article");
                    Intent intent = new Intent(ArticleActivity.this,
                            AddCommentActivity.class);
                    intent.putExtras(setBundle);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ArticleActivity.this);
                    alert.setTitle("提醒");
                    alert.setMessage("请先登录,登录后才可操作");
                    alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(ArticleActivity.this, NewLoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).create();
                    alert.show();
                }
            }
        });
    }

    /**
     * Private no-argument overload that binds every view and attaches the listeners that do not
     * depend on the article; onCreate calls it before any request.
     */
    private void findViewById() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        ScrollView = (MyScrollView) findViewById(R.id.ScrollView);
        ScrollView
                .setOnScrollListener(new MyScrollView.OnScrollListener() {

                    @Override
                    public void onScroll(int scrollY) {
                        // Template 8 shows its title fully from the start, so scrolling must not
                        // change its alpha.
                        if (!template.equals("8")) {
                            // For example, scrollY 300 with cover_height 600 gives alpha 0.5; 600
                            // or more gives 1, and negative overscroll gives 0.
                            float progress = scrollY / cover_height;
                            if (scrollY < cover_height) {
                                if (scrollY < 0) {
                                    tv_big_title.setAlpha(0);
                                } else {
                                    tv_big_title.setAlpha(progress);
                                }
                            } else {
                                tv_big_title.setAlpha(1);
                            }
                        }

                    }
                });

        bar_loading = (ProgressBar) findViewById(R.id.bar_loading);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_share = (ImageButton) findViewById(R.id.btn_share);
        btn_menu = (ImageButton) findViewById(R.id.btn_menu);
        no_desc = (TextView) findViewById(R.id.no_desc);
        img_activity_cover = (ImageView) findViewById(R.id.img_activity_cover);

        lv_comment = (ListHeightAdater) findViewById(R.id.lv_comment);
        lv_language = (ListHeightAdater) findViewById(R.id.lv_language);
        lv_buy = (ListHeightAdater) findViewById(R.id.lv_buy);
        lv_introduce = (ListHeightAdater) findViewById(R.id.lv_introduce);
        add_comment = (TextView) findViewById(R.id.add_comment);
        read_count = (TextView) findViewById(R.id.read_count);
        tv_activity_time = (TextView) findViewById(R.id.tv_activity_time);
        tv_startyear = (TextView) findViewById(R.id.tv_startyear);
        tv_endyear = (TextView) findViewById(R.id.tv_endyear);
        tv_next_time1 = (TextView) findViewById(R.id.tv_next_time1);
        tv_next_time2 = (TextView) findViewById(R.id.tv_next_time2);
        tv_front_time2 = (TextView) findViewById(R.id.tv_front_time2);
        tv_front_time1 = (TextView) findViewById(R.id.tv_front_time1);
        tv_media_title = (TextView) findViewById(R.id.tv_media_title);
        tv_buy_title = (TextView) findViewById(R.id.tv_buy_title);
        read_like_count = (TextView) findViewById(R.id.read_like_count);
        btn_liked = (ImageButton) findViewById(R.id.btn_liked);
        wv_desc = (WebView) findViewById(R.id.wv_desc);

        // Each share button targets one platform with the title, text, image and link that getJson
        // prepared.
        btn_share_qzone = (ImageButton) findViewById(R.id.btn_share_qzone);
        btn_share_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ArticleActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText(share_contents)
                        .withMedia(image)
                        .withTitle(share_title)
                        .withTargetUrl(share_TargetUrl)
                        .share();
            }
        });
        btn_share_qq = (ImageButton) findViewById(R.id.btn_share_qq);
        btn_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ArticleActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText(share_contents)
                        .withMedia(image)
                        .withTitle(share_title)
                        .withTargetUrl(share_TargetUrl)
                        .share();
            }
        });
        btn_share_weixinquan = (ImageButton) findViewById(R.id.btn_share_weixinquan);
        btn_share_weixinquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ArticleActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(share_contents)
                        .withMedia(image)
                        .withTitle(share_title)
                        .withTargetUrl(share_TargetUrl)
                        .share();
            }
        });
        btn_share_weixin = (ImageButton) findViewById(R.id.btn_share_weixin);
        btn_share_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ArticleActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(share_contents)
                        .withMedia(image)
                        .withTitle(share_title)
                        .withTargetUrl(share_TargetUrl)
                        .share();
            }
        });
        btn_share_sina = (ImageButton) findViewById(R.id.btn_share_sina);
        btn_share_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ArticleActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(share_contents)
                        .withTitle(share_title)
                        .withMedia(image)
                        .withTargetUrl(share_TargetUrl)
                        .share();
            }
        });
        // Opens a share board that lists the same five platforms, with the same content for each.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareContent shareContent = new ShareContent();
                shareContent.mTitle = share_title;
                shareContent.mTargetUrl = share_TargetUrl;
                shareContent.mMedia = image;
                shareContent.mText = share_contents;
                new ShareAction(ArticleActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setContentList(shareContent, shareContent, shareContent, shareContent, shareContent)
                        .withMedia(image)
                        .setListenerList(umShareListener, umShareListener)
                        .open();
            }
        });

        lin_desc = (RelativeLayout) findViewById(R.id.lin_desc);
        lin_media = (LinearLayout) findViewById(R.id.lin_media);
        lin_comment = (LinearLayout) findViewById(R.id.lin_comment);
        lin_medicine = (LinearLayout) findViewById(R.id.lin_medicine);
        lin_tuijian = (LinearLayout) findViewById(R.id.lin_tuijian);
        lin_viewPager_buy = (LinearLayout) findViewById(R.id.lin_viewPager_buy);
        lin_buy = (LinearLayout) findViewById(R.id.lin_buy);
        lin_history = (LinearLayout) findViewById(R.id.lin_history);
        lin_language = (LinearLayout) findViewById(R.id.lin_language);
        lin_event = (LinearLayout) findViewById(R.id.lin_event);
        lin_history_next = (LinearLayout) findViewById(R.id.lin_history_next);
        lin_front = (LinearLayout) findViewById(R.id.lin_front);
        lin_next = (LinearLayout) findViewById(R.id.lin_next);
        lin_viewPager_buy = (LinearLayout) findViewById(R.id.lin_viewPager_buy);
        lin_history_line = (LinearLayout) findViewById(R.id.lin_history_line);
        rel_main = (LinearLayout) findViewById(R.id.rel_main);
        lin_introduce = (LinearLayout) findViewById(R.id.lin_introduce);
        lin_book = (LinearLayout) findViewById(R.id.lin_book);
        lin_laozihao = (LinearLayout) findViewById(R.id.lin_laozihao);  //老字号
        rel_people = (LinearLayout) findViewById(R.id.rel_people);
        rel_end = (RelativeLayout) findViewById(R.id.rel_end);
        BuyViewPager = (ViewPager) findViewById(R.id.viewPager_buy);
        event_viewPager = (ViewPager) findViewById(R.id.event_viewPager);
        rel_story = (RelativeLayout) findViewById(R.id.rel_story);
        tv_story_title = (TextView) findViewById(R.id.tv_story_title);
        tv_story_honors = (TextView) findViewById(R.id.tv_story_honors);
        tv_activity_summery = (TextView) findViewById(R.id.tv_activity_summery);   //历史节庆摘要
        tv_laozihao_type = (TextView) findViewById(R.id.tv_laozihao_type);   //老字号标签
        tv_laozihao_summery = (TextView) findViewById(R.id.tv_laozihao_summery);   //老字号摘要
        tv_laozihao_title = (TextView) findViewById(R.id.tv_laozihao_title);   //老字号标题
        tv_event_now_count = (TextView) findViewById(R.id.tv_event_now_count);
        tv_event_all_count = (TextView) findViewById(R.id.tv_event_all_count);
        tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);
        tv_people_name = (TextView) findViewById(R.id.tv_people_name);
        tv_people_birth = (TextView) findViewById(R.id.tv_people_birth);
        tv_viewPager_buy = (TextView) findViewById(R.id.tv_viewPager_buy);
        tv_map = (TextView) findViewById(R.id.tv_map);
        tv_big_title = (TextView) findViewById(R.id.tv_big_title);
        tv_look = (TextView) findViewById(R.id.tv_look);
        // Several addresses open the full map screen; exactly one opens its URL in the web view;
        // none does nothing.
        tv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list_relate_address.size() > 1) {
                    startActivity(new Intent(ArticleActivity.this, YWDFragmentBaiduMap.class));
                } else if (list_relate_address.size() == 1) {

                    Bundle setBundle = new Bundle();
                    setBundle.putString("url", list_relate_address.get(0).get("url")
                            .toString());
                    Intent intent = new Intent(ArticleActivity.this,
                            WebViewActivity.class);
                    intent.putExtras(setBundle);
                    startActivity(intent);
                }
            }
        });


        tv_viewPager = (TextView) findViewById(R.id.tv_viewPager);
        tv_people_honors = (TextView) findViewById(R.id.tv_people_honors);
        img_story_cover = (ImageView) findViewById(R.id.img_story_cover);
        history_cover = (ImageView) findViewById(R.id.history_cover);
        img_people_cover = (ImageView) findViewById(R.id.img_people_cover);
        img_laozihao_cover = (ImageView) findViewById(R.id.img_laozihao_cover);   //老字号封面图
        tv_medicine_title = (TextView) findViewById(R.id.tv_medicine_title);   //本草
        tv_medicine_summery = (TextView) findViewById(R.id.tv_medicine_summery);   //本草
        history_title = (TextView) findViewById(R.id.history_title);
        tv_next_title = (TextView) findViewById(R.id.tv_next_title);
        tv_front_title = (TextView) findViewById(R.id.tv_front_title);
        rel_activity = (RelativeLayout) findViewById(R.id.rel_activity);
        rel_history = (RelativeLayout) findViewById(R.id.rel_history);
        lin_bmapView = (RelativeLayout) findViewById(R.id.lin_bmapView);
        rel_faile = (LinearLayout) findViewById(R.id.rel_faile);
        // Retry repeats onCreate's request in the same mode; the failure view is hidden first so a
        // second failure can show it again.
        rel_faile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_faile.setVisibility(View.GONE);
                if (articleid.equals("-1")) {
                    DialogFactory.showRequestDialog(ArticleActivity.this);
                    YWDAPI.Get("/articles").setBelong("zhwh").addParam("categoryid", getBundle.getString("categoryid")).setTag("get_language").setCallback(ArticleActivity.this).execute();
                } else {
                    DialogFactory.showRequestDialog(ArticleActivity.this);
                    YWDAPI.Get("/article").setTag("get_article").
                            setBelong("zhwh").addParam("articleid", articleid).setCallback(ArticleActivity.this).execute();
                }
            }
        });
    }

    /**
     * Centers the map on the single address, or on the app's stored position when there are
     * several, at zoom 18, then adds the markers.
     */
    private void initMapViewAdapter() {
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);
        mMapView.showZoomControls(false);
        LatLng cenpt;
        if (list_relate_address.size() == 1) {
            cenpt = new LatLng(Double.valueOf(list_relate_address.get(0)
                        .get("lat").toString()),
                    Double.valueOf(list_relate_address.get(0).get("lng")
                            .toString()));
        } else {
            cenpt = new LatLng(app.getLat(), app.getLon());
        }
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18)
                .build();
        // 定义地图状态
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.setMapStatus(msu);
        // Zooms to fit all markers once tiles have loaded; list is set by initOverlay, which is
        // called right after this registration.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (list.size() > 1) {
                    overlayManager.zoomToSpan();
                }
            }
        });
        initOverlay(list_relate_address);
    }


    /**
     * Adds one numbered marker per address: the first address is 1. The name label shows only when
     * there is a single address.
     */
    public void initOverlay(ArrayList<HashMap<String, Object>> lvdata) {
        list = new ArrayList<OverlayOptions>();
        for (int i = 0; i < lvdata.size(); i++) {
            View popups_view = getLayoutInflater().inflate(R.layout.map_mark, null, false);
            TextView tv_title = (TextView) popups_view.findViewById(R.id.tv_name);
            TextView tv_number = (TextView) popups_view.findViewById(R.id.tv_number);
            ImageView view = (ImageView) popups_view.findViewById(R.id.img_bg);
            if (lvdata.size() == 1) {
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            tv_title.setText(lvdata.get(i).get("name").toString());
            tv_number.setText((i + 1) + "");
            // The marker icon is rendered from the inflated view, so number and label must be set
            // before this call.
            bdA = BitmapDescriptorFactory.fromView(popups_view);
            LatLng llA = new LatLng(Double.valueOf(lvdata.get(i).get("lat")
                    .toString()), Double.valueOf(lvdata.get(i).get("lng")
                    .toString()));
            OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
                    .zIndex(9).draggable(false).title(lvdata.get(i).get("name").toString());
            // Each marker is added straight to the map and kept in listMarker; its options also go
            // into list for the overlay manager.
            Marker maka = (Marker) mBaiduMap.addOverlay(ooA);
            maka.setTitle(lvdata.get(i).get("name").toString());
            listMarker.add(maka);
            list.add(ooA);
        }
        // The manager gets every option, adds them and can zoom to fit them; a single point keeps
        // the fixed zoom set above.
        overlayManager = new LiOverlayManager(mBaiduMap);
        overlayManager.setData(list);
        overlayManager.addToMap();
        if (list.size() > 1) {
            overlayManager.zoomToSpan();
        }
    }

    /**
     * Builds one purchase page per padded row; tapping a page opens that row's URL in the web
     * view.
     */
    private void initBuyAdapter() {
        imageBuyViewlist = new ArrayList<View>();
        for (int i = 0; i < list_online_buy.size(); i++) {
            View view = getLayoutInflater().inflate(
                    R.layout.buy_item, null, false);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.image);
            TextView tv_description = (TextView) view
                    .findViewById(R.id.tv_description);
            TextView tv_title = (TextView) view
                    .findViewById(R.id.tv_title);
            TextView tv_now_count = (TextView) view
                    .findViewById(R.id.tv_now_count);
            TextView tv_all_count = (TextView) view
                    .findViewById(R.id.tv_all_count);
            if (list_online_buy.get(i).get("cover").toString().length() > 4) {
                YWDImage.Create(this, list_online_buy.get(i).get("cover").toString(), 700, "")
                        .into(imageView);
            }
            tv_all_count.setText("/" + buy_count);
            tv_description.setText("￥" + list_online_buy.get(i).get("price").toString());
            tv_title.setText(list_online_buy.get(i).get("title").toString());
            // Pages repeat the real items, so 6 pages over 3 items are labelled 1, 2, 3, 1, 2, 3.
            tv_now_count.setText((i % buy_count + 1) + "");
            // The loop index is copied into a final local so each click handler keeps its own row.
            final int posit = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle setBundle = new Bundle();
                    setBundle.putString("url", list_online_buy.get(posit).get("url").toString());
                    setBundle.putString("title", "在线购买");
                    Intent intent = new Intent(ArticleActivity.this, WebViewActivity.class);
                    intent.putExtras(setBundle);
                    startActivity(intent);
                }
            });
            imageBuyViewlist.add(view);
        }
        viewPager_buy_adapter = new MyViewPageAdapter(ArticleActivity.this,
                imageBuyViewlist);
        BuyViewPager.setAdapter(viewPager_buy_adapter);// 设置填充ViewPager页面的适配器
        BuyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The start position is a multiple of the page count, so start % count is 0 and points at
        // the first item.
        BuyViewPager.setCurrentItem(list_online_buy.size() * 100); //默认在中间，使用户看不到边界
    }

    /**
     * Builds the recommended-article pages; a tap opens that article as a new screen on top of
     * this one, without finishing this one.
     */
    private void initTuijianAdapter() {
        TuijianViewPager = (ViewPager) findViewById(R.id.viewPager); //获取引用
        imageTuijianViewlist = new ArrayList<View>();
        for (int i = 0; i < list_relate_articles.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.banner_item, null, false);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.image);
            TextView tv_description = (TextView) view
                    .findViewById(R.id.tv_description);
            TextView tv_type = (TextView) view
                    .findViewById(R.id.tv_type);
            TextView tv_now_count = (TextView) view
                    .findViewById(R.id.tv_now_count);
            TextView tv_all_count = (TextView) view
                    .findViewById(R.id.tv_all_count);
            if (list_relate_articles.get(i).get("cover").toString().length() > 4) {
                YWDImage.Create(this, list_relate_articles.get(i).get("cover").toString(), 700, "")
                        .into(imageView);
            }
            tv_all_count.setText("/" + tuijian_count);
            tv_description.setText(list_relate_articles.get(i).get("title").toString());
            // Same repeating labels as the purchase pages, using tuijian_count, the real number of
            // related articles.
            tv_now_count.setText(((i % tuijian_count) + 1) + "");
            tv_type.setText(list_relate_articles.get(i).get("type").toString());
            final int posit = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle setBundle = new Bundle();
                    setBundle.putString("articleid", list_relate_articles.get(posit).get("articleid").toString());
                    Intent intent = new Intent(ArticleActivity.this, ArticleActivity.class);
                    intent.putExtras(setBundle);
                    startActivity(intent);
                }
            });
            imageTuijianViewlist.add(view);
        }
        viewPager_tuijian_adapter = new MyViewPageAdapter(ArticleActivity.this,
                imageTuijianViewlist);
        TuijianViewPager.setAdapter(viewPager_tuijian_adapter);// 设置填充ViewPager页面的适配器
        TuijianViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TuijianViewPager.setCurrentItem(list_relate_articles.size() * 100); //默认在中间，使用户看不到边界
    }

    /**
     * Builds the event pages; the shared counter below the pager shows the current item modulo
     * event_count.
     */
    private void initEventAdapter() {
        tv_event_all_count.setText("/" + event_count);
        for (int i = 0; i < list_relate_events.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.event_item, null, false);
            ImageView img_cover = (ImageView) view.findViewById(R.id.img_cover);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_place = (TextView) view.findViewById(R.id.tv_place);
            TextView tv_sponsor = (TextView) view.findViewById(R.id.tv_sponsor);
            if (list_relate_events.get(i).get("cover").toString().length() > 4) {
                YWDImage.Create(this, list_relate_events.get(i).get("cover").toString(), 200, 300, 1, 80, false)
                        .into(img_cover);
            }
            tv_time.setText("时间: " + list_relate_events.get(i).get("time").toString());
            tv_place.setText("地点: " + list_relate_events.get(i).get("address").toString());
            tv_sponsor.setText("主办方: " + list_relate_events.get(i).get("organizer").toString());
            tv_title.setText(list_relate_events.get(i).get("title").toString());
            final int posit = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle setBundle = new Bundle();
                    setBundle.putString("url", list_relate_events.get(posit).get("url").toString());
                    setBundle.putString("title", "");
                    Intent intent = new Intent(ArticleActivity.this, WebViewActivity.class);
                    intent.putExtras(setBundle);
                    startActivity(intent);
                }
            });
            imageEventViewlist.add(view);
        }
        viewPager_event_adapter = new MyViewPageAdapter(ArticleActivity.this,
                imageEventViewlist);
        event_viewPager.setAdapter(viewPager_event_adapter);// 设置填充ViewPager页面的适配器
        event_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, with 3 real events, position 301 shows 301 % 3 + 1 = 2.
                tv_event_now_count.setText((position % event_count + 1) + "");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starting at size×100 lets the pager be swiped both ways; the position is a multiple of
        // event_count, so it maps to item 1.
        event_viewPager.setCurrentItem(list_relate_events.size() * 100); //默认在中间，使用户看不到边界
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        if (request.getTag() == "get_article" || request.getTag() == "get_language") {
            handler.sendMessage(handler.obtainMessage(2));
        }
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject data, YWDAPI.Request request) {
        if (request.getTag() == "get_article") {
            try {
                JSONObject json = new JSONObject(data.toString());
                // The template code sits inside the category object; if parsing fails, template
                // keeps its earlier value.
                template = new JSONObject(json.getString("category")).getString("template");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("TAG", "OnSuccess: template==" + template);
            // Templates 6 and 8 need their own parsers; every other code goes through the general
            // one.
            if (template.equals("6")) {
                article_contents = JSONContents.getArticleContents1(data.toString());
            } else if (template.equals("8")) {
                article_contents = JSONContents.getArticleContents2(data.toString());
            } else {
                Log.e("TAG", "OnSuccess: 运行");
                article_contents = JSONContents.getArticleContents(data.toString());
                Log.e("TAG", "OnSuccess: " + article_contents.getTitle());
            }
            Log.e("TAG", "OnSuccess: " + article_contents.getArticleid());
            // The screen is built through the handler on the main thread; a null parse result
            // shows the failure view.
            if (article_contents != null) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(2));
            }
            DialogFactory.hideRequestDialog();
        } else if (request.getTag() == "refresh_comments") {
            // A failed parse leaves the comment view untouched, because message 6 is posted only
            // on success.
            if (refresh_comments(data.toString())) {
                handler.sendMessage(handler.obtainMessage(6));
            }
        } else if (request.getTag() == "get_language") {
            // An empty category closes the dialog and posts the no-op message; otherwise the first
            // article is loaded, keeping the dialog open until it arrives.
            List<CommonBean> list_common = JSONContents.get_common_content(data.toString());
            if (list_common.size() > 0) {
                YWDAPI.Get("/article").setTag("get_article").
                        setBelong("zhwh").addParam("articleid", list_common.get(0).getArticleid()).setCallback(ArticleActivity.this).execute();
            } else {
                DialogFactory.hideRequestDialog();
                handler.sendMessage(handler.obtainMessage(0));
            }
        }
    }

    /**
     * Replaces list_comments with the "list" array of a comments response and returns true only if
     * every row parsed. A failure partway leaves the rows already added.
     */
    private boolean refresh_comments(String results) {
        boolean isResult = false;
        try {
            JSONObject obj = new JSONObject(results);
            // The old rows are cleared only after the outer object and array parse, so a malformed
            // response keeps the previous list.
            JSONArray jsontokens_comment = new JSONArray(obj.getString("list"));
            list_comments.clear();
            for (int i = 0; i < jsontokens_comment.length(); i++) {
                JSONObject item = (JSONObject) jsontokens_comment.opt(i);
                JSONObject obj_user = new JSONObject(item.getString("user"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("commentid", item.getString("commentid"));
                map.put("username", obj_user.getString("name"));
                map.put("phonenumber", obj_user.getString("phonenumber"));
                map.put("avatar", obj_user.getString("avatar"));
                map.put("content", item.getString("content"));
                map.put("like_count", item.getString("like_count"));
                map.put("liked", item.getString("liked"));
                map.put("status", item.getString("audit_status"));
                map.put("time", item.getString("created_on"));
                list_comments.add(map);
            }
            isResult = true;
        } catch (JSONException e) {
            e.printStackTrace();
            isResult = false;
        }
        return isResult;
    }

    private ProgressReceiver progressReceiver;
    private NatureService.NatureBinder natureBinder;

    /**
     * Receives the media service's broadcasts while this screen is resumed.
     */
    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A stop broadcast pauses the service, clears the current-track name and playing flag,
            // and removes any dialect highlight.
            if ("com.shiyou.media.STOP".equals(action)) {
                natureBinder.pausePlay();
                app.setMusic_name("");
                app.setIsPlayMusic(false);
                if (languageAdapter != null) {
                    languageAdapter.setSelection(-1);
                    languageAdapter.notifyDataSetChanged();
                }
            } else if ("com.shiyou.media.UPDATE_SECONDARYPROGRESS".equals(action)
                    && intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0) > 10) {
            }
        }
    }

    /**
     * Called from every onResume and undone in every onPause, so the receiver is registered only
     * while the screen is in front.
     */
    private void registerReceiver() {
        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.shiyou.media.STOP");
        intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
        registerReceiver(progressReceiver, intentFilter);
    }

    private void connectToNatureService() {
        Intent intent = new Intent(this, NatureService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Holds the service binder once connected; it is used for track playback state.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            natureBinder = (NatureService.NatureBinder) service;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        registerReceiver();
        if (natureBinder != null) {
            if (natureBinder.isPlaying()) {
                app.setIsPlayMusic(true);
            } else {
                app.setIsPlayMusic(false);
            }
            natureBinder.notifyActivity();
            if (musicList.size() > 0) {
                // Guarded by the list size because hListViewAudioAdapter exists only after
                // initMedia has run.
                hListViewAudioAdapter.notifyDataSetChanged();
            }
        }
        if (!isFirstListComment) {
            YWDAPI.Get("/article/comments").setTag("refresh_comments").setBelong("zhwh").
                    addParam("articleid", articleid).addParam("start", 0).addParam("count", 20).setCallback(ArticleActivity.this).execute();
        }
        isFirstListComment = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onPause();
        // Undoes the registration made in onResume; the two calls must stay paired.
        unregisterReceiver(progressReceiver);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (natureBinder != null) {
            if (natureBinder.isPlaying()) {
                natureBinder.pausePlay();
                app.setIsPlayMusic(false);
                app.setMusic_name("");
            }
            unbindService(serviceConnection);
        }

        // Takes the same monitor as the playback thread; setting the field to null makes a pending
        // worker skip playback.
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
