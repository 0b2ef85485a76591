/*
 * Builds the app's home screen. On creation it either renders home JSON cached on the application
 * object or requests the home index endpoint. The parsed IndexHomeEntity feeds a banner and
 * several lists and grids. Network results come in through OnSuccess and onFailure, which post
 * numbered messages to a Handler, so setUi and the dialog and refresh-indicator changes run from
 * handleMessage. Taps do one of three things: start detail activities with extras, send follow-up
 * requests whose replies return through the same callback keyed by tag, or ask the host's
 * onChangePagerListener to switch pages. The entity field is shared state that every init method
 * and click listener reads, so setUi must only run after it has been assigned.
 */
package briviza.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.ListActivity;
import cn.gov.misaza.zhwh.MinRenActivity;
import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.GlideBannerImageLoader;
import com.belnotro.util.PhoneInfo;
import com.belnotro.util.YWDApplication;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import briviza.activity.ArtAllWebActivity;
import briviza.activity.ArtLibActivity;
import briviza.activity.ArtSearchActivity;
import briviza.activity.ArtShowActivity;
import briviza.activity.BookVenueListActivity;
import briviza.activity.DetailWebActivity;
import briviza.activity.FilmDetailActivity;
import briviza.activity.FilmListActivity;
import briviza.activity.NetBookActivity;
import briviza.activity.VenueInfoActivity;
import briviza.activity.WcDetailActivity;
import briviza.activity.WcListActivity;
import briviza.adapter.ArtHorizontalAdapter;
import briviza.adapter.ArtVerticalAdapter;
import briviza.adapter.BookGvAdapter;
import briviza.adapter.FilmGvAdapter;
import briviza.adapter.HomeMuseumAdapter;
import briviza.adapter.HomeWcAdapter;
import briviza.adapter.TitlesTopAdapter;
import briviza.adapter.VenueRvAdapter;
import briviza.adapter.WisdomCultureAdapter;
import briviza.bean.HomeMuseumEntity;
import briviza.bean.IndexHomeEntity;
import briviza.http.YWDAPI;
import briviza.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.bean.YWDScenic;
import org.misaza.bwg.com.belnotro.util.JSONContents;
import com.belnotro.bean.CommonBean;
import cn.gov.misaza.zhwh.ArticleActivity;
import org.misaza.bwg.com.belnotro.util.SetContent;
import org.misaza.bwg.ui.AllMapActivity;
import org.misaza.bwg.ui.TestMainActivity;

/**
 * Implements RequestCallback so that the same instance can be handed to setCallback for all three
 * request tags. It implements OnRefreshListener so that pulling the SwipeToLoadLayout sends the
 * index request again.
 */
public class HomeMainFragment extends Fragment implements YWDAPI.RequestCallback, OnRefreshListener {



    /**
     * Every BindView field stays null until ButterKnife.bind runs in onCreateView, so any code
     * that touches a view must run after that call.
     */
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.id_home_top_rv)
    RecyclerView idHomeTopRv;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.home_bookgood_ll_book)
    LinearLayout homeBookgoodLlBook;
    @BindView(R.id.home_bookgood_ll_scan)
    LinearLayout homeBookgoodLlScan;
    @BindView(R.id.home_bookgood_ll_plan)
    LinearLayout homeBookgoodLlPlan;
    @BindView(R.id.home_bookgood_ll_buy)
    LinearLayout homeBookgoodLlBuy;
    @BindView(R.id.list_home_art_vertical)
    ListView listHomeArtVertical;
    @BindView(R.id.recycler_home_art_horizontal)
    RecyclerView recyclerHomeArtHorizontal;
    @BindView(R.id.id_home_top_search)
    ImageView idHomeTopSearch;
    @BindView(R.id.home_quick_book)
    TextView homeQuickBook;
    @BindView(R.id.home_quick_venue)
    TextView homeQuickVenue;
    @BindView(R.id.home_quick_activity)
    TextView homeQuickActivity;
    @BindView(R.id.home_quick_tao)
    TextView homeQuickTao;
    @BindView(R.id.id_home_refresh)
    SwipeToLoadLayout idHomeRefresh;
    @BindView(R.id.home_culture_recycler)
    RecyclerView homeCultureRecycler;
    @BindView(R.id.home_book_rl)
    RelativeLayout homeBookRl;
    @BindView(R.id.home_book_tv_more)
    TextView homeBookTvMore;
    @BindView(R.id.home_book_gv)
    MyGridView homeBookGv;
    @BindView(R.id.home_book_ll)
    LinearLayout homeBookLl;
    @BindView(R.id.home_film_rl)
    RelativeLayout homeFilmRl;
    @BindView(R.id.home_film_tv_more)
    ImageView homeFilmTvMore;
    @BindView(R.id.home_film_gv)
    MyGridView homeFilmGv;

    @BindView(R.id.recycler_museum)
    RecyclerView recyclerMuseum;

    @BindView(R.id.recycler_wcx)
    RecyclerView recyclerWc;

    @BindView(R.id.home_venue_rl)
    RelativeLayout homeVenueRl;
    @BindView(R.id.home_venue_ll)
    LinearLayout homeVenueLl;
    @BindView(R.id.home_venue_rv)
    RecyclerView homeVenueRv;
    private List<HomeMuseumEntity> lists = new ArrayList<>();

    /**
     * These are parallel lists rebuilt by imgListData: index i of each comes from the same ad. The
     * banner shows images and titles in step, and a banner click at position i reads
     * entity.getAds().get(i).
     */
    private List<String> imgList;
    private List<String> titlesList;

    private TitlesTopAdapter topAdapter;
    private ArtVerticalAdapter v_adapter;
    private ArtHorizontalAdapter adapter;
    private FilmGvAdapter f_adapter;
    private BookGvAdapter b_adapter;
    private WisdomCultureAdapter wisdom_adapter;
    private VenueRvAdapter venue_adapter;
    private HomeMuseumAdapter museumAdapter;
    private HomeWcAdapter wcAdapter;

    /**
     * Supplies the device id that is sent as a parameter with the panorama destination request
     * started from a banner click.
     */
    private PhoneInfo phoneInfo;
    /**
     * Assigned by the qj_dest response and read by initJson. Message 2 is sent only after the null
     * check in OnSuccess, so initJson can dereference it without checking.
     */
    private YWDDest dest_contents = null;
    private YWDScenic scenic_contents = null;

    /**
     * Host callback used to switch pages. Several click paths dereference it without a null check,
     * so the host must call setOnChangePagerListener before the user can tap the quick links,
     * categories, museum "more" or ads.
     */
    onChangePagerListener onChangePagerListener;

    /**
     * Labels handed to TitlesTopAdapter. The item listener compares the tapped title against these
     * by index, so reordering this array changes which action each label triggers.
     */
    private String[] titles = {"好书服", "场馆预定", "活动预定", "淘艺吧"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        ButterKnife.bind(this, view);
        // The application object holds the home JSON across fragment instances, so a recreated
        // fragment can draw its sections without a new request.
        app = (YWDApplication) getActivity().getApplicationContext();
        phoneInfo = new PhoneInfo(getActivity().getApplicationContext());
        idHomeRefresh.setOnRefreshListener(this);
        // A null cached value means nothing has been loaded yet. A request is started behind the
        // blocking main dialog, and that dialog is later hidden by message 0 or 1.
        if (app.getHomeJson() == null) {
            DialogFactory.showMainDialog(getActivity());
            ApiForHome();
        } else {
            String json = app.getHomeJson();
            // An empty string only shows a toast asking the user to check the network; no request
            // is sent here. A pull to refresh goes through onRefresh and can still load the page.
            if (!json.equals("")) {
                entity = new Gson().fromJson(json, IndexHomeEntity.class);
                setUi();
            } else {
                Toast.makeText(getActivity(), "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

    /*
    * 请求入口
    * */
    private void ApiForHome() {
        // The "index" tag is how OnSuccess recognises this response. Both the first load and every
        // pull to refresh go through this method.
        YWDAPI.Get("whhm/home/index").setTag("index").setCallback(this).execute();
    }

    /*
    * 控制轮播 start\stop
    * */
    @Override
    public void onStart() {
        super.onStart();
        // Autoplay is paired with the fragment lifecycle: started in onStart and stopped in
        // onStop, so the banner does not keep cycling while the fragment is stopped.
        bannerHome.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerHome.stopAutoPlay();
    }

    /**
     * A single handler serves every bound click id. Several ids lead to the same screen: the
     * header, quick-book and bookgood-book entries all open NetBookActivity with an empty url
     * extra, and three venue ids all open BookVenueListActivity.
     */
    @OnClick({R.id.home_book_rl, R.id.id_home_top_search, R.id.home_quick_book, R.id.home_quick_venue,
            R.id.home_quick_activity, R.id.home_quick_tao, R.id.home_film_tv_more, R.id.home_museum_tv_more,
            R.id.home_bookgood_ll_book, R.id.home_bookgood_ll_plan, R.id.home_bookgood_ll_buy,
            R.id.home_bookgood_ll_scan, R.id.home_venue_rl, R.id.home_venue_tv_more,
            R.id.home_wcx_tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_book_rl:
                Intent bookIntent = new Intent(getActivity(), NetBookActivity.class);
                Bundle bookBundle = new Bundle();
                bookBundle.putString("url", "");
                bookIntent.putExtras(bookBundle);
                startActivity(bookIntent);
                break;
            case R.id.id_home_top_search:
                Intent search_intent = new Intent(getActivity(), ArtSearchActivity.class);
                startActivity(search_intent);
                break;
            case R.id.home_quick_book:
                Intent intent_book = new Intent(getActivity(), NetBookActivity.class);
                Bundle bundle_book = new Bundle();
                bundle_book.putString("url", "");
                intent_book.putExtras(bundle_book);
                startActivity(intent_book);
                break;
            case R.id.home_quick_venue:
                Intent venueIntent = new Intent(getActivity(), BookVenueListActivity.class);
                startActivity(venueIntent);
                break;
            case R.id.home_quick_activity:
                // The id/type pair is passed to the host unchanged. The same two pairs appear in
                // the top-title listener, so a change to what these entries open must be made in
                // both places.
                onChangePagerListener.onChangeListenr(3, "event");
                break;
            case R.id.home_quick_tao:
                onChangePagerListener.onChangeListenr(25, "article");
                break;
            case R.id.home_film_tv_more:
                Intent filmIntent = new Intent(getActivity(), FilmListActivity.class);
                startActivity(filmIntent);
                break;
            case R.id.home_museum_tv_more:
                onChangePagerListener.onMuseum();
                break;
            case R.id.home_bookgood_ll_book:
                Intent intent_1 = new Intent(getActivity(), NetBookActivity.class);
                Bundle bundle_1 = new Bundle();
                bundle_1.putString("url", "");
                intent_1.putExtras(bundle_1);
                startActivity(intent_1);
                break;
            case R.id.home_bookgood_ll_plan:
                // The three non-book bookgood entries open DetailWebActivity on fixed portal pages
                // that differ only in path. The page to show comes from the url extra.
                Intent intent_2 = new Intent(getActivity(), DetailWebActivity.class);
                Bundle bundle_2 = new Bundle();
                bundle_2.putString("url", "http://culture-portal.example/wys/home/cyjh#name=''");
                intent_2.putExtras(bundle_2);
                startActivity(intent_2);
                break;
            case R.id.home_bookgood_ll_buy:
                Intent intent_3 = new Intent(getActivity(), DetailWebActivity.class);
                Bundle bundle_3 = new Bundle();
                bundle_3.putString("url", "http://culture-portal.example/wys/home/nxwm#name=''");
                intent_3.putExtras(bundle_3);
                startActivity(intent_3);
                break;
            case R.id.home_bookgood_ll_scan:
                Intent intent_4 = new Intent(getActivity(), DetailWebActivity.class);
                Bundle bundle_4 = new Bundle();
                bundle_4.putString("url", "http://culture-portal.example/wys/home/smyd#name=''");
                intent_4.putExtras(bundle_4);
                startActivity(intent_4);
                break;
            case R.id.home_venue_rl:
                Intent venueIntent_1 = new Intent(getActivity(), BookVenueListActivity.class);
                startActivity(venueIntent_1);
                break;
            case R.id.home_venue_tv_more:
                Intent intent_venue = new Intent(getActivity(), BookVenueListActivity.class);
                startActivity(intent_venue);
                break;
            case R.id.home_wcx_tv_more:
                Intent intent_wcx = new Intent(getActivity(), WcListActivity.class);
                startActivity(intent_wcx);
                break;
        }
    }

    /**
     * A failure only clears the refresh spinner and dialogs through message 1. Neither entity nor
     * the views are touched, so a failed refresh leaves the previously drawn content on screen.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * Replaced as a whole by each index response. Click listeners read it when the tap happens,
     * not when the listener is created; setUi builds fresh adapters from the same object, so
     * positions and lists stay consistent after a refresh.
     */
    IndexHomeEntity entity;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. Network
     * callbacks post here so that view updates and activity starts run on that thread. what=0
     * means the home data is loaded, 1 means a request failed, and 2 means destination data is
     * ready.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Rebuilds every section from the new entity first, then stops the pull-to-refresh
                // spinner and hides whichever request dialog is showing.
                case 0://主页加载完成
                    setUi();
                    idHomeRefresh.setRefreshing(false);
                    DialogFactory.hideRequestDialog();
                    break;
                case 1://请求失败
                    idHomeRefresh.setRefreshing(false);
                    DialogFactory.hideRequestDialog();
                    break;
                // The request dialog for this path was already hidden in OnSuccess, so this case
                // only opens the map screen.
                case 2:
                    initJson();
                    break;
            }
        }
    };
    YWDApplication app;

    /**
     * Dispatches on the tag set where each request was built: "index" for home data, "qj_dest" for
     * a banner panorama, and "articles" for culture category 10. A response with any other tag is
     * ignored.
     */
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        Log.e("TAG", "OnSuccess: " + json.toString());
        if (request.getTag() == "index") {
            entity = new Gson().fromJson(json.toString(), IndexHomeEntity.class);
            Log.e("TAG", "home.wcs:" + entity.getWc().size());
            // Parsing happens on the callback thread; only the view work is deferred to the
            // handler.
            handler.sendMessage(handler.obtainMessage(0));
        } else if (request.getTag() == "qj_dest") {
            // If the parser returns null, no message is sent. The dialog is simply hidden and no
            // screen opens.
            dest_contents = JSONContents.DestMainContents(json.toString());
            if (dest_contents != null) {
                // The destination is also stored statically through SetContent, so later screens
                // can read it without the fragment.
                SetContent.setDest_content(dest_contents);
                handler.sendMessage(handler.obtainMessage(2));
            }
            DialogFactory.hideRequestDialog();
        } else if (request.getTag() == "articles") {
            // Only the first article returned is opened. An empty result closes the dialog without
            // navigating anywhere.
            List<CommonBean> articles = com.belnotro.util.JSONContents.get_common_content(json.toString());
            if (articles.size() > 0) {
                startActivity(new Intent(getActivity(), ArticleActivity.class).putExtra("articleid", articles.get(0).getArticleid()));
            }
            DialogFactory.hideRequestDialog();
        }
    }

    /**
     * Reads the first panorama's id and title from dest_contents and opens AllMapActivity with
     * those values plus the destination's map string.
     */
    private void initJson() {
        scenic_contents = JSONContents.ScenicMainContents(dest_contents.getScenic());
        String panoramaid = "";
        String panorama_title = "";
        try {
            JSONArray panoramas = new JSONArray(dest_contents.getPanoramas());
            // The loop walks the whole array, but only index 0 is read. For example, with two
            // panoramas whose ids are "p1" and "p2", the extras get "p1" and its title. An empty
            // array leaves both values as empty strings, and the map screen still opens.
            for (int i = 0; i < panoramas.length(); i++) {
                JSONObject panorama = (JSONObject) panoramas.opt(i);
                if (i == 0) {
                    panoramaid = panorama.getString("panoramaid");
                    panorama_title = panorama.getString("title");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG", "panoramaid: " + panoramaid + ",title:" + panorama_title);
        Bundle setBundle = new Bundle();
        setBundle.putString("panoramaid", panoramaid);
        setBundle.putString("title", panorama_title);
        setBundle.putString("map", dest_contents.getMap());
        Intent intent = new Intent(getActivity(), AllMapActivity.class);
        intent.putExtras(setBundle);
        startActivity(intent);
    }

    /**
     * Called for every successful index load and for cached JSON. Each init method reads entity
     * and installs new adapters and listeners, so a refresh rebuilds every section rather than
     * updating the existing adapters.
     */
    private void setUi() {
        initBanner();
        initArt();
        initArtList();
        initFilmList();
        initNetBook();
        initVenueList();
        initYC();
        initMuseum();
        initWc();
    }

    private void initTop() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        idHomeTopRv.setLayoutManager(manager);
        topAdapter = new TitlesTopAdapter(getActivity(), titles);
        topAdapter.setOnItemClickListener(new TitlesTopAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(String title) {
                if (title.equals(titles[0])) {
                    Intent intent = new Intent(getActivity(), DetailWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", entity.getWys().getBook());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (title.equals(titles[1])) {
                    Intent venueIntent = new Intent(getActivity(), BookVenueListActivity.class);
                    startActivity(venueIntent);
                } else if (title.equals(titles[2])) {
                    onChangePagerListener.onChangeListenr(3, "event");
                } else if (title.equals(titles[3])) {
                    onChangePagerListener.onChangeListenr(25, "article");
                }
            }
        });
        idHomeTopRv.setAdapter(topAdapter);
    }

    /**
     * Two-column vertical grid of wc items. A tap shows the request dialog, then opens
     * WcDetailActivity with the tapped item's wid under "id", looked up from entity at the same
     * position.
     */
    private void initWc() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerWc.setLayoutManager(manager);
        wcAdapter = new HomeWcAdapter(getActivity(), entity.getWc());
        wcAdapter.setOnWcClickListener(new HomeWcAdapter.onWcClickListener() {
            @Override
            public void onWcClickListener(int position) {
                DialogFactory.showRequestDialog(getActivity());
                Bundle setBundle = new Bundle();
                setBundle.putInt("id", entity.getWc().get(position).getWid());
                Intent intent = new Intent(getActivity(), WcDetailActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });
        recyclerWc.setAdapter(wcAdapter);
    }

    /**
     * Two-column museum grid. Tapping an item opens TestMainActivity with the same extras shape as
     * a banner "dest" link (dest_name, string dest_id, type "dest"), except that here the name is
     * filled in. The adapter's "more" action defers to the host, just like home_museum_tv_more.
     */
    private void initMuseum() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMuseum.setLayoutManager(manager);
        museumAdapter = new HomeMuseumAdapter(getActivity(), entity.getMuseums());
        museumAdapter.setOnMuseumClickListener(new HomeMuseumAdapter.onMuseumClickListener() {
            @Override
            public void onMuseumClickListener(int position) {
                int destid = entity.getMuseums().get(position).getDestid();
                Bundle setBundle = new Bundle();
                setBundle.putString("dest_name", entity.getMuseums().get(position).getName());
                // The int id is turned into a String because dest_id is passed as a String extra
                // on both the museum and banner paths.
                setBundle.putString("dest_id", destid + "");
                setBundle.putString("type", "dest");
                Intent intent = new Intent(getActivity(), TestMainActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }

            @Override
            public void onMoreClick() {
                onChangePagerListener.onMuseum();
            }
        });
        recyclerMuseum.setAdapter(museumAdapter);
    }

    /**
     * Horizontal row of culture categories. A tap routes on the category id: 8 opens
     * MinRenActivity, 10 fetches that category's articles and opens the first, and any other id
     * opens ListActivity. Each route receives categoryid as a string.
     */
    private void initYC() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeCultureRecycler.setLayoutManager(manager);
        wisdom_adapter = new WisdomCultureAdapter(getActivity(), entity.getZhwh());
        homeCultureRecycler.setAdapter(wisdom_adapter);
        wisdom_adapter.setOnYZItemClickListener(new WisdomCultureAdapter.onYZItemClickListener() {
            @Override
            public void onYZItemClickListener(int position) {
                int categoryid = entity.getZhwh().get(position).getCategoryid();
                Bundle setBundle = new Bundle();
                setBundle.putString("categoryid", categoryid + "");
                if (categoryid == 8) {
                    Intent intent = new Intent(getActivity(), MinRenActivity.class);
                    intent.putExtras(setBundle);
                    startActivity(intent);
                } else if (categoryid == 10) {
                    DialogFactory.showRequestDialog(getActivity());
                    // The reply returns to OnSuccess under the "articles" tag. The request dialog
                    // shown just above is hidden there whether or not an article was found.
                    YWDAPI.Get("/articles")
                            .addParam("categoryid", categoryid)
                            .setTag("articles")
                            .setBelong("zhwh")
                            .setCallback(HomeMainFragment.this)
                            .execute();
                } else {
                    Intent intent = new Intent(getActivity(), ListActivity.class);
                    intent.putExtras(setBundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Vertical list of art items. The type "event" check runs first, so an event goes to
     * ArtShowActivity whatever its category. Otherwise the library category label selects
     * ArtLibActivity, and everything else goes to ArtAllWebActivity. The title extra is the
     * category plus a fixed suffix.
     */
    private void initArtList() {
        v_adapter = new ArtVerticalAdapter(getActivity(), entity.getYql().getList());
        listHomeArtVertical.setAdapter(v_adapter);
        listHomeArtVertical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (entity.getYql().getList().get(position).getType().equals("event")) {
                    Intent intent = new Intent(getActivity(), ArtShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", entity.getYql().getList().get(position).getCategory() + "详情");
                    bundle.putInt("id", entity.getYql().getList().get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (entity.getYql().getList().get(position).getCategory().equals("艺库")) {
                    Intent intent = new Intent(getActivity(), ArtLibActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", entity.getYql().getList().get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ArtAllWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", entity.getYql().getList().get(position).getCategory() + "详情");
                    bundle.putInt("id", entity.getYql().getList().get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Called after setAdapter, so the adapter it is given already holds the new rows.
        v_adapter.setListViewHeightBasedOnChildren(listHomeArtVertical);
    }


    /*
    * initUI artInit
    * */
    private void initArt() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerHomeArtHorizontal.setLayoutManager(manager);
        adapter = new ArtHorizontalAdapter(getActivity(), entity.getYql().getCategorys());
        recyclerHomeArtHorizontal.setAdapter(adapter);
        adapter.setOnItemClickListener(new ArtHorizontalAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(int id, String type) {
                onChangePagerListener.onChangeListenr(id, type);
            }
        });
    }

    /**
     * Sends the index request again without the main dialog. The spinner started by the layout is
     * cleared by message 0 on success or message 1 on failure.
     */
    @Override
    public void onRefresh() {
        ApiForHome();
    }

    /**
     * Implemented by the host to switch pages. onChangeListenr receives an id/type pair chosen by
     * quick links, category taps and ads whose link id is 0; onMuseum is used by both museum
     * "more" entries.
     */
    public interface onChangePagerListener {
        void onChangeListenr(int id, String type);

        void onMuseum();
    }

    public void setOnChangePagerListener(onChangePagerListener onChangePagerListener) {
        this.onChangePagerListener = onChangePagerListener;
    }

    /**
     * Starts both lists afresh on every call, so a refresh does not append to the old ads. A null
     * ad list leaves them empty, which initBanner treats as having no banner.
     */
    private void imgListData() {
        imgList = new ArrayList<>();
        titlesList = new ArrayList<>();
        if (entity.getAds() != null) {
            for (IndexHomeEntity.AdsEntity ad : entity.getAds()) {
                imgList.add(ad.getCover());
                titlesList.add(ad.getTitle());
            }
        }
    }

    /**
     * Hides the banner when there are no ads. Otherwise it configures images, titles, the
     * Glide-backed loader, a 5000 ms page delay and a centred indicator, installs the click router
     * and starts the banner.
     */
    private void initBanner() {
        imgListData();
        if (imgList.size() <= 0) {
            bannerHome.setVisibility(View.GONE);
        } else {
            bannerHome.setVisibility(View.VISIBLE);
            bannerHome.setBannerStyle(5);
            bannerHome.setImageLoader(new GlideBannerImageLoader());
            bannerHome.setBannerAnimation(Transformer.Default);
            bannerHome.setImages(imgList);
            bannerHome.setBannerTitles(titlesList);
            bannerHome.isAutoPlay(true);
            bannerHome.setDelayTime(5000);
            bannerHome.setIndicatorGravity(BannerConfig.CENTER);
            bannerHome.setOnBannerListener(new OnBannerListener() {
                @Override
                    public void OnBannerClick(int position) {
                        // The position indexes entity.getAds() directly, which depends on
                        // imgListData having copied the ads in their original order, one image per
                        // ad.
                        IndexHomeEntity.AdsEntity adsEntity = entity.getAds().get(position);
                        // Routes by ad type: "link", "event" or "article". Ads of any other type
                        // do nothing when tapped.
                        if (adsEntity.getType().equals("link")) {
                            Log.e("TAG", "OnBannerClick: aaa");
                            // A link ad with an empty redirect is ignored.
                            if (!adsEntity.getRedirect().equals("")) {
                                String url = adsEntity.getRedirect();
                                // Redirects on the portal host are cut to their relative path and
                                // routed by prefix to native screens; any other URL opens in
                                // DetailWebActivity. For example, a redirect ending in
                                // "bwg/dest/123.html" becomes "bwg/dest/123.html", then "123.html"
                                // after the prefix replace, then "123" after splitting on the
                                // first dot.
                                if (url.contains("http://culture-portal.example/")) {
                                    url = url.substring("http://culture-portal.example/".length());
                                    Log.e("TAG", "OnBannerClick: " + url);
                                    if (url.startsWith("dest/") || url.startsWith("bwg/dest/")) {
                                        String destid;
                                        // The presence of "bwg" decides which of the two dest
                                        // prefixes is removed before the id is taken from the text
                                        // before the first dot.
                                        if (url.contains("bwg")) {
                                            destid = url.replace("bwg/dest/", "").split("\\.")[0];
                                        }else {
                                            destid = url.replace("dest/", "").split("\\.")[0];
                                        }
                                        Bundle setBundle = new Bundle();
                                        setBundle.putString("dest_name", "");
                                        setBundle.putString("dest_id", destid);
                                        setBundle.putString("type", "dest");
                                        Intent intent = new Intent(getActivity(), TestMainActivity.class);
                                        intent.putExtras(setBundle);
                                        startActivity(intent);
                                    } else if (url.startsWith("panorama/") || url.startsWith("bwg/panorama/")) {
                                        String panoramaID;
                                        if (url.contains("bwg")) {
                                            url = url.replace("bwg/panorama/", "");
                                            Log.e("Tag", "OnBannerClick: " + url);
                                            panoramaID = url.split("\\.")[0];
                                        } else {
                                            panoramaID = url.replace("panorama/", "").split("\\.")[0];
                                        }
                                        // The main dialog shown here is hidden by the qj_dest
                                        // branch of OnSuccess, or by message 1 if the request
                                        // fails.
                                        DialogFactory.showMainDialog(getActivity());
                                        YWDAPI.Get("/v2/dest")
                                                .setTag("qj_dest")
                                                .setBelong("bwg")
                                                .addParam("destid", panoramaID)
                                                .addParam("field", "line,topic,photo,map,guide_count,notice_count,around_topic,readlike,comment")
                                                .addParam("deviceid", "" + phoneInfo.getPhoneInfoDeviceId())
                                                .addParam("lang", "ch")
                                                .setCallback(HomeMainFragment.this)
                                                .execute();
                                    } else if (url.startsWith("culture/stadiums/")) {
                                        // The segment before the first dot must be numeric. For
                                        // example, "culture/stadiums/7.html" gives 7; a
                                        // non-numeric segment makes Integer.valueOf throw
                                        // NumberFormatException.
                                        String stadiumsID = url.replace("culture/stadiums/", "").split("\\.")[0];
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", Integer.valueOf(stadiumsID));
                                        bundle.putString("name", "场馆");
                                        Intent intent = new Intent(getActivity(), VenueInfoActivity.class).putExtras(bundle);
                                        startActivity(intent);
                                    } else if (url.startsWith("culture/movie/")) {
                                        // Same parsing as stadiums: "culture/movie/12.html"
                                        // becomes the int 12 under "id". A non-numeric segment
                                        // throws in Integer.valueOf.
                                        String movieID = url.replace("culture/movie/", "").split("\\.")[0];
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), FilmDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", Integer.valueOf(movieID));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        // A portal path matching none of the prefixes opens the
                                        // full original redirect, not the shortened path held in
                                        // url.
                                        Intent intent = new Intent(getActivity(), DetailWebActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", adsEntity.getRedirect());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(getActivity(), DetailWebActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", adsEntity.getRedirect());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        } else if (adsEntity.getType().equals("event")) {
                            // A link id of 0 means the ad points at a category rather than an
                            // item, so the host switches to that category's page. Any other id
                            // opens the event detail with the link name plus a suffix as its
                            // title.
                            if (adsEntity.getLink().getId() == 0) {
                                onChangePagerListener.onChangeListenr(adsEntity.getLink().getCategoryid(), adsEntity.getLink().getType());
                            } else {
                                Intent intent = new Intent(getActivity(), ArtShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", adsEntity.getLink().getName() + "详情");
                                bundle.putInt("id", adsEntity.getLink().getId());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else if (adsEntity.getType().equals("article")) {
                            // Same 0-versus-item rule as event ads. For a specific article, a name
                            // equal to the library label routes to ArtLibActivity, mirroring the
                            // category check in initArtList.
                            if (adsEntity.getLink().getId() == 0) {
                                onChangePagerListener.onChangeListenr(adsEntity.getLink().getCategoryid(), adsEntity.getLink().getType());
                            } else {
                                if (adsEntity.getLink().getName().equals("艺库")) {
                                    Intent intent = new Intent(getActivity(), ArtLibActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", adsEntity.getLink().getId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), ArtAllWebActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", adsEntity.getLink().getName() + "详情");
                                    bundle.putInt("id", adsEntity.getLink().getId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
            });
            // start() comes after every setter so that the banner begins with the images, titles,
            // loader and listener configured above.
            bannerHome.start();
        }
    }

    private void initFilmList() {
        // At most the first three movies are shown. Because the sublist starts at index 0, a grid
        // position is also the right index into the full entity.getMovies() list used by the click
        // listener; with five movies, positions 0 to 2 map to movies 0 to 2.
        f_adapter = new FilmGvAdapter(getActivity(), entity.getMovies().size() > 3 ? entity.getMovies().subList(0, 3) : entity.getMovies());
        homeFilmGv.setAdapter(f_adapter);
        homeFilmGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FilmDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", entity.getMovies().get(position).getMovieid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The book section is hidden when the list is empty; otherwise each tap opens NetBookActivity
     * with that book's own url, unlike the empty url the header entries pass.
     */
    private void initNetBook() {
        if (entity.getBooks().size() <= 0) {
            homeBookLl.setVisibility(View.GONE);
        } else {
            homeBookLl.setVisibility(View.VISIBLE);
            b_adapter = new BookGvAdapter(getActivity(), entity.getBooks());
            homeBookGv.setAdapter(b_adapter);
            homeBookGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), NetBookActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", entity.getBooks().get(position).getUrl());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * The venue container's visibility follows whether the list is empty, but the grid, adapter
     * and listener are installed in both cases.
     */
    private void initVenueList() {
        if (entity.getStadiums().size() <= 0) {
            homeVenueLl.setVisibility(View.GONE);
        } else {
            homeVenueLl.setVisibility(View.VISIBLE);
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        homeVenueRv.setLayoutManager(manager);
        venue_adapter = new VenueRvAdapter(getActivity(), entity.getStadiums());
        homeVenueRv.setAdapter(venue_adapter);
        venue_adapter.setOnItemClickListener(new VenueRvAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(IndexHomeEntity.StadiumsEntity entity) {
                Intent intent = new Intent(getActivity(), VenueInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", entity.getStadiumid());
                bundle.putString("name", entity.getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
