/*
 * Shows one destination's detail page: it takes the destination bean cached in SetContent, turns
 * its JSON strings into lists for a header photo carousel, a topic carousel, a media strip,
 * recommended lines and info rows, then binds those lists to views. If no bean is cached, a
 * failure panel appears, and tapping it requests the destination again; OnSuccess caches the reply
 * and posts message 1, which runs getJson. Both carousels start at the list size times 100 and map
 * each page back with a modulo. After each page change, a short-lived thread posts a delayed
 * message to a main-thread Handler that updates the texts. Audio goes through a bound service
 * binder, and two broadcast receivers carry playback progress and external next/previous page
 * commands. The language flags rewrite the locale, store the choice and relaunch the host through
 * a loading screen.
 */
package org.misaza.bwg.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.ImagePagerActivity;
import cn.gov.misaza.zhwh.R;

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
import com.belnotro.adapter.HorizontalListView;
import com.belnotro.adapter.MyScrollView;
import com.belnotro.adapter.MyScrollView.OnScrollListener;
import com.belnotro.media.MusicInfo;
import com.belnotro.media.NatureService;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.activity.SetLanguageLoadingActivity;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListViewLineAdapter;
import org.misaza.bwg.com.belnotro.adapter.MusicAdapter;
import com.belnotro.adapter.MyViewPageAdapter;
import org.misaza.bwg.com.belnotro.bean.Audios;
import org.misaza.bwg.com.belnotro.bean.Lishi;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.bean.Videos;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;

public class YWDFragmentDest extends Fragment implements YWDAPI.RequestCallback {
    /**
     * Read from the host activity in onActivityCreated; it keys the share link, the history entry
     * and every request this fragment sends.
     */
    private String dest_id;//目的地ID
    private String dest_name;//目的地名称
    /**
     * Set from SetContent or from a successful "dest" request; its getters return raw JSON strings
     * that getJson parses.
     */
    private YWDDest dest_contents = null;// 目的地所有内容的javaBean对象
    /**
     * Parsed from the destination's scenic JSON in getJson; it supplies the cover, photo groups,
     * levels, alias, media and the ticket, time, phone and web fields.
     */
    private YWDScenic scenic_contents = null;// 景区所有内容的javaBean对象
    private TextView tv_title, tv_now_count, tv_all_count, tv_summary,tv_distance;// 目的地名称，当前张数，总张数，摘要，距离
    private TextView tv_description;//如果名称为空则tv_description自动变换显示
    private TextView tv_levels;//移步换景
    private TextView tv_address_out, tv_ticket, tv_alias, tv_open_time,tv_phone,tv_webaddress;//地址，门票，别称，开放时间，电话，网址
    private TextView tv_bar_title;//标题栏文字
    private TextView tv_bottom_line;//最底部的阴影线条
    /**
     * Filled by getJson: levels and alias are comma-joined, and parent areas are concatenated with
     * no separator. onDestroy resets them to empty strings.
     */
    private String str_levels = "", str_alias = "", str_other = "",str_scenicareas="";//移步换景，别称，其他，上级景区
    private Button btn_call;//拨打电话
    private ImageButton btn_back, btn_share;
    /**
     * Built in getJson as "#name# summary" and cut to at most 135 characters when it is longer
     * than 140.
     */
    private String share_contents = "";
    private String share_TargetUrl = "";
    /**
     * Cover thumbnail handed to the share action; it stays null until getJson runs.
     */
    private UMImage image;
    private LinearLayout lin_shangji, lin_summary, lin_levels;//上级功能，摘要功能,移步换景
    private LinearLayout lin_text, lin_no_banner;//banner下面文字部分
    private LinearLayout rel_faile, lin_main_bar, lin_bar_alpha;
    private RelativeLayout rel_ticket, rel_address_out, rel_alias, rel_open_time,rel_phone,rel_webaddress, rel_main;//门票，地址，别称，开放时间，电话，网址，主体
    private RelativeLayout rel_end;
    private RelativeLayout rel_banner, rel_viewpaage;//头部banner，轮播区域
    private ImageView img_all;//查看全部主题
    private ViewPager mViewPager, viewPager_topic;// 头部轮播ViewPager，主题ViewPager
    private MyViewPageAdapter madapter;// ViewPager适配器
    private List<View> imageViewlist, imageViewlist_topic;//广告视图
    private ProgressBar bar_loading;
    private ImageView loading_1;
    private PhoneInfo phoneInfo;
    private int notic_count;
    private int size_height, size_width;//地图尺寸
    private String map_path;//地图路径
    private MusicAdapter hListViewAudioAdapter;//声音列表适配器
    private List<MusicInfo> musicList = new ArrayList<MusicInfo>();// 音乐列表对象集合
    private boolean memoryList;
    private MyScrollView ScrollView;
    /**
     * Scroll distance in pixels over which the title bar fades in. onActivityCreated replaces the
     * 500 default with 80dp converted to pixels.
     */
    private float cover_height = 500;// 封面高度
    /**
     * The host activity is cast to this type, so this fragment only works inside TestMainActivity.
     */
    private TestMainActivity parentActivity;
    private ListView lv_recommend;  // 导游推荐listView
    private ArrayList<HashMap<String, Object>> line_data = new ArrayList<HashMap<String, Object>>();// 线路列表数据源
    private ArrayList<String> imageUrlList = new ArrayList<String>();// 主题图片路径
    private ArrayList<HashMap<String, Object>> topics_all_list = new ArrayList<HashMap<String, Object>>();// 主题轮播内容
    private ListViewLineAdapter lineAdapter;// 线路适配器
    private boolean no_banner = false;

    private TextView tv_topic_memo = null;  //主题内容
    private TextView tv_topic_title = null;  //主题标题

    /**
     * Every header slide in pager order: for each photo group, one group-cover entry whose "name"
     * is the group name, then one entry per photo whose "name" is empty. It is padded to at least
     * three entries.
     */
    private ArrayList<HashMap<String, Object>> list_head_all = new ArrayList<HashMap<String, Object>>();// 头部轮播的全部条目，包括每组首图和各张图片
    private ArrayList<HashMap<String, Object>> list_head_group = new ArrayList<HashMap<String, Object>>();// 每组图片的首图条目
    private ArrayList<HashMap<String, Object>> list_head_detail = new ArrayList<HashMap<String, Object>>();// 各组图片的明细条目

    /**
     * Loop flags for MyThread and MyTopicThread. Each page change sets one to true, and the thread
     * clears it after posting once.
     */
    private boolean banner_is = true;
    private boolean topic_is = true;
    /**
     * Index into list_head_all of the selected header page (page position modulo view count);
     * handler1 reads it. It stays -1 until a page is selected.
     */
    private int banner_arg = -1;
    private int topic_arg = -1;
    private LinearLayout lin_media;//放置音视频的背景
    private LinearLayout lay_top_recommend;//推荐列表
    private TopicDetail topic_contents = null;// 目的地文化主题的javaBean对象
    private int pagePosi = -1;
    /**
     * Starting page of the header pager, list_head_all.size() * 100. Under the modulo it maps back
     * to index 0 and leaves about 100 rounds of pages on each side.
     */
    private int max_page = -1;

    private boolean isFirst = true;
    private int now_page = -1;

    private int line_rows;
    /**
     * Id and title of the first panorama only; the media strip's "map" item passes them to
     * AllMapActivity.
     */
    private String panoramaid = "";
    private String panorama_title = "";
    private String levels_count = "";
    private String tag = "";
    /**
     * Set by getJson to whether the destination JSON carries a hand-drawn map with a path.
     */
    private boolean has_hand_map = true;

    /**
     * Playback duration and current position, taken from ProgressReceiver broadcasts; they decide
     * whether the media adapter shows its loading state.
     */
    private int max, progress;
    private ProgressReceiver progressReceiver;
    private NatureService.NatureBinder natureBinder;
    /**
     * True when there is more than one photo group; it makes each group cover show its ordinal
     * number.
     */
    private boolean has_more_grops = false;
    /**
     * Runnable and thread of the most recent header text update; onDestroy interrupts the thread.
     */
    private MyThread sr2;
    private Thread td1;
    /**
     * Image views of the topic pages, indexed like topics_all_list, so the logo loads only into
     * the page that is selected.
     */
    private List<ImageView> topic_iamge = new ArrayList<ImageView>();

    // 用户偏好（语言）存储
    private SharePreferenceUtil util;
    /**
     * Image views of the header pages, indexed like list_head_all; onPageSelected loads a photo
     * into the selected one.
     */
    private List<ImageView> list_image = new ArrayList<ImageView>();
    //topic_handler 控制里面的主题内容的显示
    Handler topic_handler = new Handler() {
        // Runs on the main thread about 800 ms after a topic page is selected. It reveals the memo
        // of that page and slides its title and memo up from 52 pixels below their place over 300
        // ms.
        @Override
        public void handleMessage(Message msg) {
            TranslateAnimation animation = new TranslateAnimation(
                    0, 0, 52, 0);
            animation.setDuration(300);
            tv_topic_memo.setVisibility(View.VISIBLE);
            tv_topic_title.startAnimation(animation);
            tv_topic_memo.startAnimation(animation);
            super.handleMessage(msg);
        }
    };
    //handler1       控制里面头部banner里面文字内容的显示
    Handler handler1 = new Handler() {
        // Runs on the main thread about 500 ms after a header page is selected. It fills the strip
        // under the header for entry banner_arg with the photo title, its position in the group
        // ("now_count"), "/" plus the group size, and a description that is hidden when empty.
        @Override
        public void handleMessage(Message msg) {
            if (list_head_all != null) {
                if (list_head_all.get(banner_arg).get("name").toString()
                        == "") {
                    tv_title.setText(list_head_all.get(banner_arg)
                            .get("title").toString());
                    tv_now_count.setText(list_head_all.get(banner_arg)
                            .get("now_count").toString());
                    tv_all_count.setText("/" + list_head_all.get(banner_arg)
                            .get("count").toString());
                    String text = list_head_all.get(banner_arg)
                            .get("description").toString();
                    if (text.equals("")) {
                        tv_description.setVisibility(View.GONE);
                    } else {
                        tv_description.setVisibility(View.VISIBLE);
                        tv_description.setText(text);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    //handler控制目的地数据
    private Handler handler = new Handler() {
        // Message 1 parses the cached bean through getJson, and message 2 swaps the main panel for
        // the clickable failure panel. Message 0, which the request callbacks send, matches
        // neither case and changes nothing.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getJson();
                    break;
                case 2:
                    rel_main.setVisibility(View.GONE);
                    rel_faile.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is only inflated here; every lookup and binding waits for onActivityCreated,
        // because they need the host activity's own views too.
        return inflater.inflate(R.layout.fragment_dest, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parentActivity = (TestMainActivity) getActivity();
        util = new SharePreferenceUtil(getActivity(), "saveUser");
        // Binding is asynchronous: natureBinder stays null until onServiceConnected runs, and the
        // media click handler and onResume read it.
        connectToNatureService();

        app = (YWDApplication) getActivity().getApplicationContext();
        dest_id = parentActivity.getDest_id();
        dest_name = parentActivity.getDest_name();
        phoneInfo = new PhoneInfo(getActivity());
        // Must run before anything touches a view field. It also calls initLanguage, which sets
        // the language used by getJson and by every request.
        findViewById();
        // 80dp becomes 240 px on a density-3 screen, so the bar is fully opaque once the page has
        // scrolled 240 px.
        cover_height = com.belnotro.util.DensityUtils.dp2px(getActivity()
                .getApplicationContext(), 80);
        tv_bar_title.setText(dest_name);

        // The bean is shared statically through SetContent. OnSuccess stores a fresh one there
        // after a retry.
        dest_contents = SetContent.getDest_content();
        if (dest_contents != null) {//处理JSON
            // Parsing is posted to the main loop rather than called directly, so getJson runs only
            // after this method has returned, after setLoading and after the receiver below is
            // registered.
            handler.sendMessage(handler.obtainMessage(1));
        } else {
            handler.sendMessage(handler.obtainMessage(2));
        }
        //设置加载时图片
        parentActivity.setLoading();

        // Lets other components step the header pager forward or back; the receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("jason.broadcast.actions");
        getActivity().registerReceiver(groupBroadcastReceiver, filter);
    }

    private void getJson() {
        // Also replaces the name taken from the host with the scenic name, so both titles and the
        // share text use the parsed name.
        scenic_contents = org.misaza.bwg.com.belnotro.util.JSONContents.ScenicMainContents(dest_contents
                .getScenic());
        dest_name = scenic_contents.getName();
        tv_title.setText(dest_name);
        tv_bar_title.setText(dest_name);

        if (language != "ch") {
            tv_bar_title.setTextSize(13);
        }

        // A size suffix is appended to the cover URL so the share card carries a small thumbnail
        // rather than the full cover.
        image = new UMImage(getActivity(), scenic_contents.getCover() + "@250w_250h.jpg");

        share_contents = "#" + dest_name + "# " + dest_contents.getSummary();
        // Keeps the share text short: a 200-character string becomes its first 135 characters, and
        // one of exactly 140 is kept whole.
        if (share_contents.length() > 140) {
            share_contents = share_contents.substring(0, 135);
        }

        share_TargetUrl = "http://yzwh.example/bwg/dest/" + dest_id + ".html";

        // Copies the destination's id, range, coordinates, cover and name into the application
        // object, where other screens can read them.
        app.setDest_id(dest_id);
        app.setBaidu_rang(dest_contents.getBaidu_range());
        app.setBaidu_lnglat(dest_contents.getBaidu_lnglat());
        app.setCover(scenic_contents.getCover());
        app.setDest_name(dest_name);

        //添加浏览历史，每个目的地只能存一次
        Lishi lishi = new Lishi(dest_id, "dest", dest_name,
                scenic_contents.getAudios(), scenic_contents.getVideos());
        // Adds a browsing-history entry unless one of type "dest" with the same id already exists.
        // Visiting the same destination twice leaves a single entry.
        ArrayList<Lishi> array_lishi = app.getLv_lishi();
        boolean is = false;
        for (int i = 0; i < array_lishi.size(); i++) {
            boolean equals = dest_id.equals(array_lishi.get(i).getDestid());
            // The non-short-circuit & evaluates both tests on every element; a match on id with a
            // different type does not count as a duplicate.
            if (array_lishi.get(i).getDesttype().equals("dest") & equals) {
                is = true;
            }
        }
        if (!is) {
            array_lishi.add(lishi);
            app.setLv_lishi(array_lishi);
        }


        // A JSONException anywhere in this block skips the rest of the parsing, but the view setup
        // after the catch still runs with whatever was collected up to that point.
        try {

            // 获取全景ID
            JSONArray panoramas = new JSONArray(dest_contents.getPanoramas());
            // The loop walks every panorama but acts only at index 0, so only the first panorama's
            // id and title are kept.
            for (int i = 0; i < panoramas.length(); i++) {
                JSONObject obj1 = (JSONObject) panoramas.opt(i);
                if (i == 0) {
                    panoramaid = obj1.getString("panoramaid");
                    panorama_title = obj1.getString("title");
                }
            }


            String json_levels = scenic_contents.getLevels();
            if (json_levels != null) {
                // Levels are joined with commas, with no trailing comma: ["A","B","C"] gives
                // "A,B,C" and a levels_count of "3". An empty array gives "" and "0".
                JSONArray levels = new JSONArray(json_levels);
                levels_count = levels.length() + "";
                for (int i = 0; i < levels.length(); i++) {
                    if (i == levels.length() - 1) {
                        str_levels = str_levels + levels.get(i).toString();
                    } else {
                        str_levels = str_levels + levels.get(i).toString() + ",";
                    }

                }
            }
            String json_alias = scenic_contents.getAlias();
            if (json_alias != null) {
                // Built the same way as the levels: two aliases "X" and "Y" become "X,Y".
                JSONArray alias = new JSONArray(json_alias);
                for (int i = 0; i < alias.length(); i++) {
                    if (i == alias.length() - 1) {
                        str_alias = str_alias + alias.get(i).toString();
                    } else {
                        str_alias = str_alias + alias.get(i).toString() + ",";
                    }
                }
            }

            //全景
            JSONArray array_panoramas = new JSONArray(dest_contents.getPanoramas());
            // The first panorama goes to the head of the media list as type "map", with its id as
            // a long. The list order is panorama, then audios, then videos.
            for (int i = 0; i < array_panoramas.length(); i++) {
                JSONObject objs = (JSONObject) array_panoramas.opt(i);
                if (i == 0) {
                    MusicInfo music = new MusicInfo(Long.valueOf(objs.getString("panoramaid")), "map",
                            "720°全景", "", objs.getString("cover"), "");
                    musicList.add(music);
                }
            }


            List<Audios> audio = com.belnotro.util.DensityUtils.set_audios(scenic_contents.getAudios());
            // Audio items carry id 0 and no cover; the click handler tells them apart by type
            // "audio".
            for (int i = 0; i < audio.size(); i++) {
                MusicInfo music = new MusicInfo(0, "audio",
                        audio.get(i).getTitle(), audio.get(i).getPath(), "", audio.get(i).getDuration());
                musicList.add(music);
            }

            List<Videos> videos = com.belnotro.util.DensityUtils.set_videos(scenic_contents.getVideos());
            // Video items carry their cover. Clicking one hands its path to an external player.
            for (int i = 0; i < videos.size(); i++) {
                MusicInfo music = new MusicInfo(0, "videos",
                        videos.get(i).getTitle(), videos.get(i).getPath(), videos.get(i).getCover(), videos.get(i).getDuration());
                musicList.add(music);
            }


            //上级景区
            JSONArray scenicareas = new JSONArray(dest_contents.getScenicareas());
            // Parent areas are concatenated only to learn whether any exist; the banner layout
            // below tests this string for emptiness.
            for (int i = 0; i < scenicareas.length(); i++) {
                str_scenicareas = str_scenicareas + scenicareas.get(i).toString();
            }
            //推荐
            JSONArray array_lines = new JSONArray(dest_contents
                    .getLines().toString());
            if (array_lines.length() > 0) {
                for (int i = 0; i < array_lines.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) array_lines
                            .opt(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("lineid",
                            jsonObject2.getString("lineid"));
                    map.put("title", jsonObject2.getString("title"));
                    map.put("hour", jsonObject2.getString("hour"));
                    map.put("dest_count",
                            jsonObject2.getString("dest_count"));
                    line_data.add(map);
                }
            }

            //主题
            JSONArray array_topics = new JSONArray(dest_contents
                    .getTopics());
            for (int i = 0; i < array_topics.length(); i++) {
                JSONObject obj = (JSONObject) array_topics.opt(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("topicid",
                        obj.getString("topicid"));
                map.put("title", obj.getString("title"));
                map.put("memo", obj.getString("memo"));
                map.put("logo", obj.getString("logo"));
                map.put("type", obj.getString("type"));
                imageUrlList.add(obj.getString("logo"));
                topics_all_list.add(map);
            }

            // Doubles the topic list until it holds at least three entries, by appending the same
            // map objects again: 1 entry becomes 2 and then 4, and 2 entries become 4. An empty
            // list skips the loop.
            while ((topics_all_list.size() < 3) & (topics_all_list.size() > 0)) {
                topics_all_list.addAll(topics_all_list);
            }

            // 处理头部轮播的图片分组
            JSONArray array_photogroups = new JSONArray(scenic_contents
                    .getPhotogroups());

            // belong counts groups, detail_posit counts photo entries only, and all_posit counts
            // every entry in list_head_all.
            int belong = -1;
            int detail_posit = 0;
            int all_posit = 0;
            if (array_photogroups.length() > 1) {
                has_more_grops = true;
            }
            // Two groups of 2 and 3 photos give list_head_all [G0, p1/2, p2/2, G1, p1/3, p2/3,
            // p3/3] (size 7) and list_head_detail of size 5. Each group cover carries the
            // detail_posit of its own first photo, here 0 and 2.
            for (int i = 0; i < array_photogroups.length(); i++) {
                JSONObject obj = (JSONObject) array_photogroups.opt(i);
                JSONArray array_photos = new JSONArray(obj
                        .getString("photos"));
                for (int j = 0; j < array_photos.length(); j++) {
                    JSONObject obj1 = (JSONObject) array_photos
                            .opt(j);
                    HashMap<String, Object> map;
                    // The first photo of a group adds an extra cover entry before its own detail
                    // entry. That cover goes into both list_head_all and list_head_group.
                    if (j == 0) {
                        belong++;
                        map = new HashMap<String, Object>();
                        map.put("name", obj.getString("name"));
                        map.put("top_name", obj.getString("name"));
                        map.put("count", array_photos.length());
                        map.put("now_count", "");
                        map.put("title", obj1.getString("title"));
                        map.put("description",
                                obj1.getString("description"));
                        map.put("belong", belong);
                        map.put("detail_posit", detail_posit);
                        map.put("all_posit", all_posit);
                        all_posit++;
                        // The first group's cover shows the destination cover image, while later
                        // groups show their first photo.
                        if (i == 0) {
                            map.put("pic", scenic_contents.getCover());
                        } else {
                            map.put("pic", obj1.getString("pic"));
                        }
                        list_head_all.add(map);
                        list_head_group.add(map);
                    }
                    // Every photo, the first included, adds a detail entry with an empty "name"
                    // and a 1-based "now_count".
                    map = new HashMap<String, Object>();
                    map.put("name", "");
                    map.put("top_name", obj.getString("name"));
                    map.put("count", array_photos.length());
                    map.put("now_count", j + 1 + "");
                    map.put("title", obj1.getString("title"));
                    map.put("description",
                            obj1.getString("description"));
                    map.put("pic", obj1.getString("pic"));
                    map.put("belong", belong);
                    map.put("detail_posit", detail_posit);
                    map.put("all_posit", all_posit);
                    all_posit++;
                    detail_posit++;
                    list_head_all.add(map);
                    list_head_detail.add(map);
                }
            }


            //初始化轮播图片
            if (list_head_all.size() > 0) {
                // Pads the header to at least three pages with the same maps: one entry [A]
                // becomes [A,A,A], and two entries [A,B] become [A,B,A,B] (four pages). Three or
                // more are left unchanged.
                if (list_head_all.size() == 1) {
                    for (int i = 0; i < 2; i++) {
                        list_head_all.add(list_head_all.get(0));
                    }
                } else if (list_head_all.size() == 2) {
                    for (int i = 0; i < 2; i++) {
                        list_head_all.add(list_head_all.get(i));
                    }
                }
                rel_viewpaage.setVisibility(View.VISIBLE);
                initTopBanner();
            } else {
                rel_viewpaage.setVisibility(View.GONE);
            }
            //手绘地图

            boolean is_map = !dest_contents.getMap().equals("");
            if (is_map & !dest_contents.getMap().equals("null")) {
                JSONObject obj = new JSONObject(
                        dest_contents.getMap());
                map_path = obj.getString("path");
                String str_size = obj.getString("size");
                // A size of "null" stores 0 by 0. An empty size array leaves both values
                // unchanged.
                if (str_size.equals("null")) {
                    size_height = 0;
                    size_width = 0;
                } else {
                    JSONArray size = obj.getJSONArray("size");
                    if (size.length() > 0) {
                        size_height = size.getInt(0);
                        size_width = size.getInt(1);
                    }
                }
                has_hand_map = true;
            } else {
                has_hand_map = false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initView binds the info rows and the distance, then the main panel and the host's bar
        // are shown.
        if (scenic_contents != null) {
            initView();
            rel_main.setVisibility(View.VISIBLE);
            rel_faile.setVisibility(View.GONE);
            lin_main_bar.setVisibility(View.VISIBLE);
        } else {
            rel_main.setVisibility(View.GONE);
            rel_faile.setVisibility(View.VISIBLE);
        }
        //初始化音视频
        if (musicList.size() > 0) {
            initMedia();
        } else {//没有音像
            lin_media.setVisibility(View.GONE);
        }
        //判断是否没有头部图片如果没有，有些地方就要重新设置
        if (str_scenicareas == "" & str_levels == "") {
            // This branch swaps the header banner for the plain lin_no_banner block and fixes the
            // bar in its scrolled look: gray icons, gray title, opaque background. no_banner stops
            // the scroll listener from changing it afterwards.
            lin_no_banner.setVisibility(View.VISIBLE);
            rel_banner.setVisibility(View.GONE);
            btn_back.setImageResource(R.drawable.btn_back_gray);
            btn_share.setImageResource(R.drawable.btn_exit_gray);
            tv_bar_title.setTextColor(0xFF737474);
            tv_bottom_line.setAlpha(1);
            lin_bar_alpha.setAlpha(1);
            no_banner = true;
        } else {
            // With a banner, the bar starts with white icons and a white title over the photo, and
            // the scroll listener fades it in.
            btn_back.setImageResource(R.drawable.btn_back);
            btn_share.setImageResource(R.drawable.btn_exit);
            tv_bar_title.setTextColor(0xffffffff);
            if (str_scenicareas == "") {
                lin_shangji.setVisibility(View.GONE);
            }
            if (str_levels != "") {
                tv_levels.setText(str_levels);
                // Opens LevelsActivity with the comma-joined levels and their count, fading in
                // over a placeholder exit animation.
                lin_levels.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                LevelsActivity.class);
                        Bundle setBundle = new Bundle();
                        setBundle.putString("count", levels_count);
                        setBundle.putString("levels", str_levels);
                        intent.putExtras(setBundle);
                        startActivity(intent);
                        // 设置页面切换效果
                        getActivity().overridePendingTransition(android.R.anim.fade_in,
                                R.anim.layout_null);
                    }
                });
            } else {
                lin_levels.setVisibility(View.GONE);
            }
        }

        //推荐列表
        if (line_data.size() > 0) {
            // Builds the line list and sizes its height from the number of rows.
            list_line_adapter();
            if (language != "ch") {
                lay_top_recommend.setVisibility(View.GONE);
            }
        } else {
            lay_top_recommend.setVisibility(View.GONE);
        }
        //目的地摘要
        if (!dest_contents.getSummary().equals("") & !dest_contents.getSummary().equals("null")) {
            tv_summary.setText(dest_contents.getSummary());
            lin_summary.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Passes the summary, id, name, long description and cover to SummaryActivity.
                    Intent intent = new Intent(
                            getActivity(),
                            SummaryActivity.class);
                    Bundle setBundle = new Bundle();
                    setBundle.putString("summary",
                            dest_contents.getSummary());
                    setBundle.putString("dest_id", dest_id);
                    setBundle.putString("dest_name", dest_name);
                    setBundle.putString("desc",scenic_contents.getDesc());
                    setBundle.putString("cover", scenic_contents.getCover());

                    intent.putExtras(setBundle);

                    startActivity(intent);
                    Log.e("TAG", "onClick: Summary===ssssss");
                }
            });
        } else {
            lin_summary.setVisibility(View.GONE);
        }


        // The topic section (lin_tese) is hidden when the destination has no topics. Otherwise the
        // topic carousel is built from the padded list.
        if (topics_all_list.size() > 0) {
            initTopicBanner();
            if (language != "ch") {
                LinearLayout lin_tese = (LinearLayout) getView().findViewById(R.id.lin_tese);
                lin_tese.setVisibility(View.GONE);
            }
        } else {
            LinearLayout lin_tese = (LinearLayout) getView().findViewById(R.id.lin_tese);
            lin_tese.setVisibility(View.GONE);
        }
    }

    //初始化媒体
    public void initMedia() {
        // 初始化音频列表
        HorizontalListView hListViewAudio = (HorizontalListView) getView().
                findViewById(R.id.horizon_listview_audio);
        if (musicList.size() > 0) {
            // With fewer than five items the strip is narrowed to 90dp per item (3 items give
            // 270dp); five or more keep the layout width.
            if (musicList.size() < 5) {
                LinearLayout.LayoutParams linearlayout = (LinearLayout.LayoutParams) hListViewAudio.getLayoutParams();
                linearlayout.width = com.belnotro.util.DensityUtils.dp2px(getActivity()
                        .getApplicationContext(), (musicList.size() * 90));
                hListViewAudio.setLayoutParams(linearlayout);
            }
        } else {
            hListViewAudio.setVisibility(View.GONE);
        }


        hListViewAudioAdapter = new MusicAdapter(getActivity(), musicList);
        hListViewAudio.setAdapter(hListViewAudioAdapter);
        hListViewAudio.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clicks dispatch on type: "audio" plays or toggles through the service binder,
                // "videos" opens an external player, and anything else (the "map" panorama item)
                // opens AllMapActivity.
                String type = musicList.get(position).getType();
                if (type.equals("audio")) {
                    // 判断播放状态
                    if (musicList.get(position).getTitle()
                            .equals(app.getMusic_name())) {
                        if (natureBinder.isPlaying()) {
                            natureBinder.pausePlay();
                            app.setIsPlayMusic(false);
                        } else {
                            natureBinder.toStart();
                            app.setIsPlayMusic(true);
                        }
                    } else {
                        hListViewAudioAdapter.showLoad(true);
                        natureBinder.startPlay(0, musicList.get(position));
                        app.setIsPlayMusic(true);
                        app.setMusic_name(musicList.get(position).getTitle());
                    }
                    hListViewAudioAdapter.notifyDataSetChanged();
                } else if (type.equals("videos")) {
                    // 判断播放状态
                    if (natureBinder.isPlaying()) {
                        natureBinder.pausePlay();
                    }
                    app.setIsPlayMusic(false);
                    hListViewAudioAdapter.notifyDataSetChanged();
                    Uri uri = Uri.parse(musicList.get(position).getPath());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Log.v("URI:::::::::", uri.toString());
                    // The path is offered as MP4 to any activity that can view it.
                    intent.setDataAndType(uri, "video/mp4");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // Passes the first panorama's id and title, plus the raw map JSON, so
                    // AllMapActivity can show the panorama and the hand-drawn map.
                    Bundle setBundle = new Bundle();
                    setBundle.putString("panoramaid", panoramaid);
                    Log.e("Panoramaid", "panoramaid== " + panoramaid);
                    setBundle.putString("title", panorama_title);
                    setBundle.putString("map", dest_contents.getMap());
                    Intent intent = new Intent(getActivity(),
                            AllMapActivity.class);
                    intent.putExtras(setBundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     *  初始化目的地详情信息
     */
    private void initView() {
        // 设置返回键
        btn_back.setOnClickListener(new OnClickListener() {
            // Finishes the whole host activity, not just this fragment.
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        Log.e("JSON_TAG", "Hello android");

        // 计算自己与当前目的地的距离
        try {
            // The coordinate array is ordered [lon, lat], and the user's position comes from the
            // application object.
            JSONArray lat_lng = new JSONArray(dest_contents
                    .getBaidu_lnglat());
            double lon, lat;
            app.getLon();
            if (lat_lng.length() > 0) {
                lon = lat_lng.getDouble(0);
                lat = lat_lng.getDouble(1);
                LatLng start = new LatLng(lat, lon);
                LatLng end = new LatLng(app.getLat(), app.getLon());
                double distance = com.belnotro.util.DensityUtils.getDistanceM(start, end);
                DecimalFormat df = new DecimalFormat("#.00");
                // Distances above 1000 m are shown in km with two decimals: 2345.6 m becomes "2.35
                // km" and 850.25 m stays "850.25 m". The "#.00" pattern drops a leading zero, so
                // 0.5 m shows as ".50 m".
                if (distance > 1000) {
                    distance = distance / 1000;
                    tv_distance.setText(df.format(distance) + " km");
                } else {
                    tv_distance.setText(df.format(distance) + " m");
                }

            } else {
                // An empty coordinate array shows the literal for "unknown" in place of a
                // distance.
                tv_distance.setText("未知");
            }
        } catch (JSONException e2) {
            Log.e("JSON_TAG", "initView: " + e2.getMessage());
            e2.printStackTrace();
        }

        //处理地址
        if (!dest_contents.getAddress().equals("")
                & !dest_contents.getAddress().equals("null")) {
            rel_address_out.setVisibility(View.VISIBLE);
            rel_address_out
                    .setOnClickListener(new OnClickListener() {

                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),
                                    RoutePlanDemo.class);
                            Bundle setBundle = new Bundle();
                            try {
                                JSONArray baidu_lnglat = new JSONArray(
                                        dest_contents.getBaidu_lnglat());
                                // With an empty coordinate array the tap does nothing.
                                if (baidu_lnglat.length() > 0) {
                                    setBundle.putString("lat",
                                            baidu_lnglat.get(1).toString());
                                    setBundle.putString("lon",
                                            baidu_lnglat.get(0).toString());
                                    setBundle.putString("name",
                                            dest_name);
                                    setBundle.putString("address",
                                            dest_contents.getAddress());
                                    intent.putExtras(setBundle);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
            tv_address_out.setText(dest_contents.getAddress());
        }
        //门票信息
        if (!scenic_contents.getTicketinfo().equals("")
                & !scenic_contents.getTicketinfo().equals("null")) {
            tv_ticket.setText(scenic_contents.getTicketinfo());
        } else {
            rel_ticket.setVisibility(View.GONE);
        }

        //别称
        if(!str_alias.equals("")){
            tv_alias.setText(str_alias);
        }else{
            rel_alias.setVisibility(View.GONE);
        }

        //开放时间
        if(!scenic_contents.getTimes().equals("")){
            tv_open_time.setText(scenic_contents.getTimes());
        }else{
            rel_open_time.setVisibility(View.GONE);
        }

        //设置电话
        if(!scenic_contents.getPhone().equals("")){
            tv_phone.setText(scenic_contents.getPhone());
        }else{
            rel_phone.setVisibility(View.GONE);
        }

        //网址
        if(!scenic_contents.getWeb().equals("")){
            tv_webaddress.setText(scenic_contents.getWeb());
        }else{
            rel_webaddress.setVisibility(View.GONE);
        }

        // Several numbers are comma-separated: "a,b" gives two choices. An empty phone string
        // still yields one empty choice, so index 0 always exists.
        final String[] phone_number = scenic_contents.getPhone().split(",");
        // 处理拨打电话功能
        btn_call.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A one-element array lets the choice listener change the selected number from
                // inside the anonymous class. It starts at the first number, matching the item
                // checked by default.
                final String[] select_phone = {phone_number[0]};
                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("求助")
                        //设置取消按钮
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //不作操作
                            }
                        })
                        //设置拨打按钮
                        .setNegativeButton("拨打", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL dials immediately and needs the CALL_PHONE
                                // permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + select_phone[0]));
                                startActivity(intent);

                            }
                        })
                        .setSingleChoiceItems(scenic_contents.getPhone().split(","), 0, new DialogInterface.
                                OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                select_phone[0] = phone_number[which];
                            }
                        })
                        .create();
                dialog.show();
            }
        });



    }

    private void findViewById() {

        ScrollView = (MyScrollView) getView().findViewById(
                R.id.ScrollView);
        // The host receives the scroll view so it can reach this page's scrolling.
        parentActivity.setDest_scroll_view(ScrollView);
        ScrollView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {
                // 根据滚动距离调整标题栏的颜色和透明度
                if (!no_banner) {
                    // Example with cover_height 240 px: scrollY 120 gives 0.5, so white icons and
                    // a half-transparent bar; scrollY 200 gives about 0.83, which is past 0.8, so
                    // gray icons; scrollY 240 or more gives gray icons and a fully opaque bar.
                    float progress = (float) scrollY / cover_height;
                    if (scrollY < cover_height) {
                        if (progress > 0.8) {
                            btn_back.setImageResource(R.drawable.btn_back_gray);
                            btn_share.setImageResource(R.drawable.btn_exit_gray);
                            tv_bar_title.setTextColor(0xFF737474);

                        } else {
                            btn_back.setImageResource(R.drawable.btn_back);
                            btn_share.setImageResource(R.drawable.btn_exit);
                            tv_bar_title.setTextColor(0xffffffff);

                        }
                        // Negative scroll values, from overscroll, keep the bar fully transparent.
                        if (scrollY < 0) {
                            lin_bar_alpha.setAlpha(0);
                            tv_bottom_line.setAlpha(0);
                        } else {
                            lin_bar_alpha.setAlpha(progress);
                            tv_bottom_line.setAlpha(progress);
                        }
                    } else {
                        btn_back.setImageResource(R.drawable.btn_back_gray);
                        btn_share.setImageResource(R.drawable.btn_exit_gray);
                        tv_bar_title.setTextColor(0xFF737474);
                        lin_bar_alpha.setAlpha(1);
                        tv_bottom_line.setAlpha(1);


                    }
                }
            }
        });
        // The bar views belong to the host activity's layout, so they are looked up on the
        // activity rather than on this fragment's view.
        tv_bottom_line = (TextView) getActivity().findViewById(R.id.tv_dest_bottom_line);
        tv_bar_title = (TextView) getActivity().findViewById(R.id.tv_dest_bar_title);
        lin_main_bar = (LinearLayout) getActivity().findViewById(R.id.lin_main_bar);
        lin_bar_alpha = (LinearLayout) getActivity().findViewById(R.id.lin_dest_bar_alpha);
        btn_back = (ImageButton) getActivity().findViewById(R.id.btn_dest_back);
        // initView later replaces this listener with one that does the same.
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        btn_share = (ImageButton) getActivity().findViewById(R.id.btn_dest_share);
        mViewPager = (ViewPager) getView().findViewById(R.id.viewPager);
        viewPager_topic = (ViewPager) getView().findViewById(R.id.viewPager_topic);
        loading_1 = (ImageView) getView().findViewById(R.id.loading_1);
        img_all = (ImageView) getView().findViewById(R.id.img_all);
        img_all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the raw topics JSON and the destination name to the full topic list.
                Bundle setBundle = new Bundle();
                setBundle.putString("topics", dest_contents.getTopics());
                setBundle.putString("topics_type", "all");
                setBundle.putString("title", dest_name);
                Intent intent = new Intent(getActivity(),
                        TopicMoreListActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });

        tv_title = (TextView) getView().findViewById(R.id.tv_title);
        tv_distance = (TextView) getView().findViewById(R.id.tv_distance);
        tv_now_count = (TextView) getView().findViewById(R.id.tv_now_count);
        tv_all_count = (TextView) getView().findViewById(R.id.tv_all_count);
        tv_description = (TextView) getView().findViewById(R.id.tv_description);
        tv_levels = (TextView) getView().findViewById(R.id.tv_levels);

        // 二级界面内容
        rel_address_out = (RelativeLayout) getView().findViewById(R.id.rel_address_out);
        rel_ticket = (RelativeLayout) getView().findViewById(R.id.rel_ticket);
        rel_alias = (RelativeLayout) getView().findViewById(R.id.rel_alias);
        rel_open_time = (RelativeLayout) getView().findViewById(R.id.rel_open_time);
        rel_webaddress = (RelativeLayout) getView().findViewById(R.id.rel_webaddress);
        rel_phone = (RelativeLayout) getView().findViewById(R.id.rel_phone);
        tv_address_out = (TextView) getView().findViewById(R.id.tv_address_out1);
        tv_ticket = (TextView) getView().findViewById(R.id.tv_ticket1);
        tv_alias = (TextView) getView().findViewById(R.id.tv_alias);
        tv_open_time = (TextView) getView().findViewById(R.id.tv_open_time);
        tv_phone = (TextView) getView().findViewById(R.id.tv_phone);
        tv_webaddress = (TextView) getView().findViewById(R.id.tv_webaddress);



        btn_call = (Button) getView().findViewById(R.id.btn_call);

        tv_summary = (TextView) getView().findViewById(R.id.tv_summary);

        btn_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One content object is reused for all five platforms. It reads the share fields
                // when tapped, so it uses the values getJson filled in.
                ShareContent shareContent = new ShareContent();
                shareContent.mTitle = dest_name;
                shareContent.mTargetUrl = share_TargetUrl;
                shareContent.mMedia = image;
                shareContent.mText = share_contents;


                new ShareAction(getActivity())
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setContentList(shareContent, shareContent, shareContent, shareContent, shareContent)
                        .withMedia(image)
                        .setListenerList(umShareListener, umShareListener)
                        .open();
            }
        });


        lin_levels = (LinearLayout) getView().findViewById(R.id.lin_levels);
        lin_shangji = (LinearLayout) getView().findViewById(R.id.lin_shangji);
        rel_banner = (RelativeLayout) getView().findViewById(R.id.rel_banner);
        rel_viewpaage = (RelativeLayout) getView().findViewById(R.id.rel_viewpaage);
        lin_summary = (LinearLayout) getView().findViewById(R.id.lin_summary);
        lin_text = (LinearLayout) getView().findViewById(R.id.lin_text);
        lin_no_banner = (LinearLayout) getView().findViewById(R.id.lin_no_banner);
        lin_media = (LinearLayout) getView().findViewById(R.id.lin_media);
        lay_top_recommend = (LinearLayout) getView().findViewById(R.id.lay_top_recommend);

        rel_main = (RelativeLayout) getView().findViewById(R.id.rel_main);
        lv_recommend = (ListView) getView().findViewById(R.id.lv_recommend);

        rel_faile = (LinearLayout) getView().findViewById(R.id.rel_faile);
        // The failure panel works as a retry button. It hides itself, shows the request dialog and
        // asks again for the destination with tag "dest"; OnSuccess or onFailure handles the
        // reply.
        rel_faile.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rel_faile.setVisibility(View.GONE);
                DialogFactory.showRequestDialog(getActivity());
                YWDAPI.Get("/v2/dest")
                        .setTag("dest")
                        .setBelong("bwg")
                        .addParam("destid", dest_id)
                        .addParam(
                                "field",
                                "line,topic,photo,map,"
                                        + "guide_count,notice_count,around_topic,readlike,comment")
                        .addParam("deviceid", phoneInfo.getPhoneInfoDeviceId())
                        .addParam("lang", language).setCallback(YWDFragmentDest.this)
                        .execute();
            }
        });

        //处理语系切换点击事件
        rl_china = (RelativeLayout) getView().findViewById(R.id.id_flag_china);
        line_china = (ImageView) getView().findViewById(R.id.id_flag_china_line_selected);
        rl_english = (RelativeLayout) getView().findViewById(R.id.id_flag_english);
        line_english = (ImageView) getView().findViewById(R.id.id_flag_english_line_selected);
        rl_japan = (RelativeLayout) getView().findViewById(R.id.id_flag_japan);
        line_japan = (ImageView) getView().findViewById(R.id.id_flag_japan_line_selected);
        rl_korea = (RelativeLayout) getView().findViewById(R.id.id_flag_korea);
        line_korea = (ImageView) getView().findViewById(R.id.id_flag_korea_line_selected);

        // Each flag gets its own listener instance. initLanguage then underlines the current
        // language and sets the language field.
        rl_china.setOnClickListener(new languageClick());
        rl_english.setOnClickListener(new languageClick());
        rl_japan.setOnClickListener(new languageClick());
        rl_korea.setOnClickListener(new languageClick());
        initLanguage();

    }

    private RelativeLayout rl_china, rl_english, rl_japan, rl_korea;
    private ImageView line_china, line_english, line_japan, line_korea;
    private String language; //当前语系

    /**
     * Any flag tap, even one for the current language, clears the underlines, marks the chosen
     * flag, and rewrites the locale before relaunching the host.
     */
    private class languageClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_flag_china:
                    language = "ch";
                    resetSelected();
                    line_china.setVisibility(View.VISIBLE);
                    changeAppLanguage(getResources(), language);
                    break;
                case R.id.id_flag_english:
                    language = "en";
                    resetSelected();
                    line_english.setVisibility(View.VISIBLE);
                    changeAppLanguage(getResources(), language);
                    break;
                case R.id.id_flag_japan:
                    language = "jp";
                    resetSelected();
                    line_japan.setVisibility(View.VISIBLE);
                    changeAppLanguage(getResources(), language);
                    break;
                case R.id.id_flag_korea:
                    language = "kr";
                    resetSelected();
                    line_korea.setVisibility(View.VISIBLE);
                    changeAppLanguage(getResources(), language);
                    break;
            }
        }
    }

    private void initLanguage() {
        // A stored user choice takes precedence. With none, the first-run language value decides,
        // and unknown values fall back to "en".
        if (util.getLanguage().equals("")) {//还未用户选择语言时
            if (util.getFirstLanguage().equals("ch")) {
                line_china.setVisibility(View.VISIBLE);
                language = "ch";
            } else if (util.getFirstLanguage().equals("en")) {
                line_english.setVisibility(View.VISIBLE);
                language = "en";
            } else if (util.getFirstLanguage().equals("jp")) {
                line_japan.setVisibility(View.VISIBLE);
                language = "jp";
            } else if (util.getFirstLanguage().equals("kr")) {
                line_korea.setVisibility(View.VISIBLE);
                language = "kr";
            } else {
                // Only this fallback rewrites the locale. That also stores "en" and relaunches the
                // host, so on the next launch the stored-choice branch handles it.
                line_english.setVisibility(View.VISIBLE);
                changeAppLanguage(getResources(), "en");
                language = "en";
            }

        } else if (util.getLanguage().equals("ch")) {
            line_china.setVisibility(View.VISIBLE);
            language = "ch";
        } else if (util.getLanguage().equals("en")) {
            line_english.setVisibility(View.VISIBLE);
            language = "en";
        } else if (util.getLanguage().equals("jp")) {
            line_japan.setVisibility(View.VISIBLE);
            language = "jp";
        } else if (util.getLanguage().equals("kr")) {
            line_korea.setVisibility(View.VISIBLE);
            language = "kr";
        } else {
            line_english.setVisibility(View.VISIBLE);
            language = "en";
        }
    }

    public void changeAppLanguage(Resources resources, String lanAtr) {
        // The shared resources configuration is changed in place and pushed back with
        // updateConfiguration. Unknown codes use the device default locale.
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (lanAtr.equals("ch")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (lanAtr.equals("en")) {
            config.locale = Locale.ENGLISH;
        } else if (lanAtr.equals("jp")) {
            config.locale = Locale.JAPANESE;
        } else if (lanAtr.equals("kr")) {
            config.locale = Locale.KOREAN;
        } else {
            config.locale = Locale.getDefault();
        }
        resources.updateConfiguration(config, dm);
        // The code is stored before relaunching, so initLanguage finds it on the next start.
        util.setLanguage(lanAtr);
        Intent intent = new Intent(getActivity(),
                SetLanguageLoadingActivity.class);
        // The host's own extras are passed on to the loading screen, which is started without
        // animation. The host then finishes.
        Bundle bundle = getActivity().getIntent().getExtras();
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        getActivity().finish();

    }

    private void resetSelected() {
        // Hides every flag underline so the caller can show just the selected one.
        line_china.setVisibility(View.GONE);
        line_japan.setVisibility(View.GONE);
        line_english.setVisibility(View.GONE);
        line_korea.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, which uses them to finish platform login and share
        // flows started from the share board.
        UMShareAPI.get(this.getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    // 分享成功和失败的回调消息处理
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Each outcome shows a short toast naming the platform.
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private ShareBoardlistener shareBoardlistener =  new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                    .withText("多平台分享")
                    .share();
        }
    };

    BroadcastReceiver groupBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "data" extra of 1 moves the header pager one page forward; any other value moves
            // it one page back.
            int int_pd = intent.getExtras().getInt("data");
            if (int_pd == 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        }
    };



    /**
     * Inflates one view per entry of list_head_all, padded copies included, so views and list
     * entries share an index; the modulo in onPageSelected relies on this.
     */
    private void initTopBanner() {
        imageViewlist = new ArrayList<View>();
        int image_count = 1;
        for (int i = 0; i < list_head_all.size(); i++) {
            final int posit = i;
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.banner_item_bwg, null, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            // The group ordinal is shown only when there is more than one photo group.
            if(has_more_grops){
                tv_type.setVisibility(View.VISIBLE);
            }else{
                tv_type.setVisibility(View.GONE);
            }
            RelativeLayout lin_title = (RelativeLayout) view
                    .findViewById(R.id.lin_title);
            list_image.add(imageView);
            if (list_head_all.get(i).get("name").toString() == "") {
                lin_title.setVisibility(View.GONE);
            } else {
                lin_title.setVisibility(View.VISIBLE);
                // Title overlay for a group cover: the photo count with the localized suffix, the
                // group name and its ordinal.
                tv_count.setText(list_head_all.get(i).get("count").toString()+" "+getActivity().getResources().getString(R.string.photoNumber));
                tv_name.setText(list_head_all.get(i).get("name").toString());
                tv_type.setText(""+image_count);
                // image_count rises only on this branch, so the covers are numbered 1, 2, 3 in
                // pager order.
                image_count++;
            }
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            ImagePagerActivity.class);
                    // The viewer gets the detail and group lists, whether a cover was tapped (0)
                    // or a photo (-1), and the entry's detail_posit as its start index. Tapping G1
                    // in the two-group example opens at detail index 2.
                    intent.putExtra("image_urls", list_head_detail);
                    intent.putExtra("list_head_group", list_head_group);
                    if (list_head_all.get(posit).get("name").toString() != "") {
                        intent.putExtra("is_head", 0);
                    } else {
                        intent.putExtra("is_head", -1);
                    }
                    intent.putExtra("image_index",
                            Integer.valueOf(list_head_all.get(posit)
                                    .get("detail_posit").toString()));
                    startActivity(intent);
                }
            });
            imageViewlist.add(view);
        }
        madapter = new MyViewPageAdapter(getActivity(), imageViewlist);
        mViewPager.setAdapter(madapter);
        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageSelected(int position) {
                now_page = position;
                // Example with 7 pages: the start page 700 gives index 0, and one swipe back to
                // 699 gives 6.
                banner_arg = position % imageViewlist.size();
                // Photos load only when their page is selected, at width 600, into the image view
                // of the same index.
                YWDImage.Create(
                        getActivity(),
                        list_head_all.get(banner_arg).get("pic")
                                .toString(), 600, "")
                        .into(list_image.get(banner_arg));
                // The text strip under the banner shows for photo pages and hides on group covers,
                // which carry their own overlay.
                if (list_head_all.get(banner_arg).get("name").toString() == "") {
                    lin_text.setVisibility(View.VISIBLE);
                } else {
                    lin_text.setVisibility(View.GONE);
                }
                banner_is = true;
                // Each selection starts a new thread that posts to handler1 after 500 ms. sr2 and
                // td1 keep only the most recent one.
                sr2 = new MyThread();
                td1 = new Thread(sr2, "td1");
                td1.start();
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // The start page is the list size times 100; under the modulo it maps to index 0.
        max_page = list_head_all.size() * 100;
        mViewPager.setCurrentItem(max_page);
    }

    private void initTopicBanner() {
        imageViewlist_topic = new ArrayList<View>();
        Log.i("ssss",topics_all_list.size()+"");
        for (int i1 = 0; i1 < topics_all_list.size(); i1++) {
            final int posit = i1;
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.topic_item, null, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_memo = (TextView) view.findViewById(R.id.tv_memo);

            // Title and memo are set now, but the memo stays hidden until topic_handler reveals it
            // on selection.
            tv_title.setText(topics_all_list.get(i1).get("title")
                    .toString());
            tv_memo.setText(topics_all_list.get(i1).get("memo")
                    .toString());
            tv_memo.setVisibility(View.GONE);
            topic_iamge.add(imageView);

            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Tapping a topic requests its details with tag "get_topic"; OnSuccess opens
                    // the detail screen if parsing succeeds.
                    String topicid = topics_all_list.get(posit).get("topicid")
                            .toString();
                    DialogFactory.showRequestDialog(getActivity());
                    YWDAPI.Get("/topic/get")
                            .setTag("get_topic")
                            .setBelong("bwg")
                            .addParam("topicid", topicid)
                            .addParam("lang", language)
                            .setCallback(YWDFragmentDest.this)
                            .execute();

                }
            });
            imageViewlist_topic.add(view);
        }
        MyViewPageAdapter madapter = new MyViewPageAdapter(getActivity(), imageViewlist_topic);
        viewPager_topic.setAdapter(madapter);
        viewPager_topic.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The logo is loaded into the selected topic page only, at 530 by 290.
                topic_arg = position % topics_all_list.size();
                YWDImage.Create(
                        getActivity(),
                        topics_all_list.get(topic_arg).get("logo")
                                .toString(), 530,290,1,50,false)
                        .into(topic_iamge.get(topic_arg));

                View view = imageViewlist_topic.get(topic_arg);
                if (view != null) {
                    // Hides the memo of the previously selected topic before the fields are
                    // pointed at the new page's views.
                    if (tv_topic_memo != null) {
                        tv_topic_memo.setVisibility(View.GONE);
                    }
                    tv_topic_title = (TextView) view.findViewById(R.id.tv_title);
                    tv_topic_memo = (TextView) view.findViewById(R.id.tv_memo);
                    // The reveal thread starts only when the page has memo text, so empty memos
                    // stay hidden.
                    if (tv_topic_memo.getText().length() > 0) {
                        // imageViewlist_topic has one view per topics_all_list entry, so this
                        // gives the same index as before.
                        topic_arg = position % imageViewlist_topic.size();
                        topic_is = true;
                        td1 = new Thread(new MyTopicThread(), "td1");
                        td1.start();
                    }
                }
            }
        });
        // Starts at 100 times the padded topic count, which maps to topic 0.
        viewPager_topic.setCurrentItem(topics_all_list.size()*100);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void list_line_adapter() {
        //开始绑定导游推荐数据
        line_rows = line_data.size();
        ViewGroup.LayoutParams params = lv_recommend.getLayoutParams();
        // More than three rows caps the list at 248dp and lets it scroll internally; otherwise it
        // is sized 71dp per row, so two rows take 142dp.
        if (line_rows > 3) {
            params.height = com.belnotro.util.DensityUtils.dp2px(getActivity(), 248);
        } else {
            params.height = com.belnotro.util.DensityUtils.dp2px(getActivity(), 71 * line_rows);
        }
        lv_recommend.setLayoutParams(params);
        lineAdapter = new ListViewLineAdapter(getActivity(),
                line_data);
        lv_recommend.setAdapter(lineAdapter);
        lv_recommend.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(),
                        LineDetailActivity.class);
                intent.putExtra("lineid", line_data.get(position).get("lineid").toString());
                startActivity(intent);
            }
        });
        lv_recommend.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a drag over a list that scrolls internally, the outer scroll view is told not
                // to intercept, so the list scrolls. Returning false keeps the list's own click
                // and scroll handling.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (line_rows > 3) {
                        ScrollView.requestDisallowInterceptTouchEvent(true);
                    } else {
                        // 允许父Scrollview截获点击事件
                        ScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }


    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // A failed destination reload brings the failure panel back for another retry. Other
        // failures post message 0. The request dialog is hidden in both cases.
        if(request.getTag()=="dest"){
            handler.sendMessage(handler.obtainMessage(2));
        }else{
            handler.sendMessage(handler.obtainMessage(0));
        }
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if(request.getTag()=="dest"){
            // The reply is parsed into a bean, cached in SetContent, and run through getJson again
            // by message 1. A null bean shows the failure panel.
            dest_contents = org.misaza.bwg.com.belnotro.util.JSONContents.DestMainContents(json
                    .toString());
            if (dest_contents != null) {
                SetContent.setDest_content(dest_contents);
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(2));
            }
            DialogFactory.hideRequestDialog();
        }else if(request.getTag()=="get_topic"){
            // gettopic reports whether the topic reply parsed. TeSeDetailActivity opens only then;
            // it gets no extras here.
            if(JSONContents.gettopic(json.toString())){
                Intent intent = new Intent(getActivity(), TeSeDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else{
                handler.sendMessage(handler.obtainMessage(0));
            }
            DialogFactory.hideRequestDialog();
        }else if(request.getTag()=="get_dest_around"){
            // The surroundings reply chains a second request for the destination's roads, tagged
            // "get_dest_roads".
            if(JSONContents.get_around(json.toString())){
                YWDAPI.Get("dest/roads")
                        .setTag("get_dest_roads")
                        .setBelong("bwg")
                        .addParam("destid", dest_id)
                        .setCallback(this)
                        .execute();
            }
        }else if(request.getTag()=="get_dest_roads"){
            // Once the roads parse, the map of the surroundings opens with the destination's name,
            // coordinates, cover, id and range.
            if(JSONContents.get_dest_roads(json.toString())){
                Intent intent = new Intent(getActivity(),
                        YWDAroundDestBaiduMapActivity.class);
                Bundle setBundle = new Bundle();
                setBundle.putInt("around_all", 0);
                setBundle.putString("dest_name", dest_name);
                setBundle.putString("Baidu_lnglat",
                        dest_contents.getBaidu_lnglat());
                setBundle.putString("Cover", scenic_contents.getCover());
                setBundle.putString("dest_id", dest_id);
                setBundle.putString("Baidu_range",
                        dest_contents.getBaidu_range());
                intent.putExtras(setBundle);
                startActivity(intent);
            }
            DialogFactory.hideRequestDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册广播,每次进入时都需要注册
        registerReceiver();
        // Syncs the application's play flag with the service after the user returns, so the
        // adapter redraws the media items correctly.
        if (natureBinder != null) {
            if (natureBinder.isPlaying()) {
                app.setIsPlayMusic(true);
            } else {
                app.setIsPlayMusic(false);
            }
            natureBinder.notifyActivity();
            if (musicList.size() > 0) {
                hListViewAudioAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replaces the host's content with an empty layout before the fields below are dropped.
        getActivity().setContentView(R.layout.empty_view);
        // A non-null binder means onServiceConnected ran, so the connection is bound.
        if (natureBinder != null) {
            //已绑定服务时才解绑
            getActivity().unbindService(serviceConnection);
        }
        getActivity().unregisterReceiver(groupBroadcastReceiver);
        // sr2 is non-null once a header page was selected. Only the latest header thread is
        // interrupted.
        if (sr2 != null) {
            Thread dummy = td1;
            td1 = null;
            dummy.interrupt();//阻断线程执行
        }
        if (imageViewlist != null) {
            imageViewlist.clear();
        }
        // 释放资源
        imageViewlist = null;
        mViewPager = null;
        dest_contents = null;
        scenic_contents = null;
        tv_levels = null;
        tv_address_out= null;
        tv_ticket= null;
        tv_alias= null;
        tv_open_time= null;
        tv_phone= null;
        tv_webaddress= null;
        tv_bar_title = null;
        tv_bottom_line = null;
        tv_summary = null;

        btn_back = null;
        btn_share = null;
        lin_levels = null;
        lin_main_bar = null;
        lin_bar_alpha = null;
        rel_faile = null;
        rel_ticket = null;
        rel_address_out = null;
        rel_alias = null;
        rel_open_time = null;
        rel_phone = null;
        rel_webaddress = null;
        lin_shangji = null;
        lin_media = null;
        lay_top_recommend = null;
        lin_summary = null;
        lin_no_banner = null;
        rel_main = null;
        rel_end = null;
        rel_banner = null;
        str_levels = "";
        str_alias = "";
        str_other = "";
        str_scenicareas="";
        musicList = null;
        ScrollView = null;
        cover_height = 500;
        lv_recommend = null;
        line_data = null;
        lineAdapter = null;
        imageUrlList = null;
        topics_all_list = null;
        no_banner = false;
        list_head_all = null;
    }

    /**
     * Waits 800 ms, posts one message to topic_handler if the flag is still set, then clears the
     * flag so the loop ends. An interrupt during the sleep leaves the flag set, and the loop waits
     * again.
     */
    public class MyTopicThread implements Runnable {
        @Override
        public void run() {
            while (topic_is) {
                try {
                    Thread.sleep(800);
                    if (topic_is) {
                        Message message = new Message();
                        message.what = 1;
                        topic_handler.sendMessage(message);
                    }
                    topic_is = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Waits 500 ms, posts one message to handler1 and clears banner_is, so each page change yields
     * one text update.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (banner_is) {
                try {
                    Thread.sleep(500);
                    Message message = new Message();
                    message.what = 1;
                    handler1.sendMessage(message);
                    banner_is = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void registerReceiver() {
        // Listens for the four playback actions; ProgressReceiver reads the extra stored under
        // each action's own name.
        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.shiyou.media.STOP");
        intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
        intentFilter.addAction("com.shiyou.media.UPDATE_DURATION");
        intentFilter.addAction("com.shiyou.media.UPDATE_PROGRESS");
        getActivity().registerReceiver(progressReceiver, intentFilter);
    }

    private YWDApplication app;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Cached so the media handlers and onResume can control playback; it stays null until
            // this callback runs.
            natureBinder = (NatureService.NatureBinder) service;
        }
    };

    /**
     * Bind to NatureService
     */
    private void connectToNatureService() {
        Intent songServiceIntent = new Intent(getActivity(), NatureService.class);
        // BIND_AUTO_CREATE creates the service if it is not yet running. onDestroy unbinds it.
        getActivity().bindService(songServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        getActivity().unregisterReceiver(progressReceiver);
    }

    /**
     * Tracks playback for the media strip: progress and duration come from their broadcasts, STOP
     * pauses and clears the current track, and buffered-percent updates switch the loading
     * indicator.
     */
    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.shiyou.media.UPDATE_PROGRESS".equals(action)) {
                progress = intent.getIntExtra("com.shiyou.media.UPDATE_PROGRESS", 0);
            } else if ("com.shiyou.media.STOP".equals(action)) {
                // Stopping also clears the stored track name, so the next click on any audio item
                // starts it fresh.
                natureBinder.pausePlay();
                app.setMusic_name("");
                app.setIsPlayMusic(false);
                if (hListViewAudioAdapter != null) {
                    hListViewAudioAdapter.notifyDataSetChanged();
                }
            } else if ("com.shiyou.media.UPDATE_DURATION".equals(action)) {
                max = intent.getIntExtra("com.shiyou.media.UPDATE_DURATION", 0);
            } else if ("com.shiyou.media.UPDATE_SECONDARYPROGRESS".equals(action)) {
                int second_progress = intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0);
                // The buffered percentage is converted to milliseconds. With a duration of 200000
                // and 40%, all_progress is 80000. The int product stays in range while the
                // duration is below about 21.4 million.
                int all_progress = max * second_progress / 100;
                Log.i("sssssssss", max + "," + second_progress + "," + progress + "," + all_progress);
                if (hListViewAudioAdapter == null) {
                    return;
                }
                // When playback has reached the buffered point (progress 85000 against 80000), the
                // loading state shows; otherwise it clears.
                if (progress >= all_progress) {
                    hListViewAudioAdapter.showLoad(true);
                } else {
                    hListViewAudioAdapter.showLoad(false);
                }
            }
        }
    }

}
