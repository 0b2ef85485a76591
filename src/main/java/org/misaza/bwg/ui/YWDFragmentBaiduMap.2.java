package org.misaza.bwg.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListCommonDestAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListImportanceDestAdapter;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.SetContent;
import org.misaza.bwg.com.belnotro.util.StickyScrollView;

/**
 * Map page for the child spots of one destination. It shows markers on a Baidu map that can be
 * 250dp tall or full screen, category filter buttons and a topic panel. Both API requests report
 * back here through RequestCallback.
 */
public class YWDFragmentBaiduMap extends Fragment implements View.OnClickListener,YWDAPI.RequestCallback {
    private UIHandler UIhandler;
    UIThread thread;
    private YWDApplication app;
    private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
    private boolean is_dest_id = false; //判断用户是否点击了districtid的标注，如果是则不属于is_key_dest

    private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();//景点
    private ArrayList<HashMap<String, Object>> dest_categorys_hotel= new ArrayList<HashMap<String, Object>>();//住宿
    private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>(); //美食
    private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>(); //娱乐
    private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>(); //购物
    private ArrayList<HashMap<String, Object>> dest_categorys_transport= new ArrayList<HashMap<String, Object>>();//交通
    private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>(); //生活
    private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>(); //其他

    private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();//访问API得到的信息
    private String dest_type = "scenic";

    /**
     * Built once when the class loads. Every icon path below is this prefix plus a file name
     * ending in ".png1".
     */
    private static final String DBDIR = Configs.getFiles() + "icons/";

    /**
     * In the initial state only the scenic flag is 1. A topic button press resets them all to 0.
     */
    private int int_scenic = 1; //标识上面被点击的类型图标
    private int int_hotel = 0;
    private int int_food = 0;
    private int int_ent = 0;
    private int int_shopping = 0;
    private int int_transport = 0;
    private int int_life = 0;
    private int int_other = 0;

    private TextView tv_top_title;
    private BitmapDescriptor bdA1;

    private Bitmap bitmap51seleted;
    private Bitmap bitmap51unseleted;
    private Bitmap bitmap51filterbox_unseleted;

    private Bitmap bitmap52seleted;
    private Bitmap bitmap52unseleted;
    private Bitmap bitmap52filterbox_unseleted;

    private Bitmap bitmap53seleted;
    private Bitmap bitmap53unseleted;
    private Bitmap bitmap53filterbox_unseleted;

    private Bitmap bitmap54seleted;
    private Bitmap bitmap54unseleted;
    private Bitmap bitmap54filterbox_unseleted;

    private Bitmap bitmap55seleted;
    private Bitmap bitmap55unseleted;
    private Bitmap bitmap55filterbox_unseleted;

    private Bitmap bitmap56unseleted;
    private Bitmap bitmap56seleted;
    private Bitmap bitmap56filterbox_unseleted;


    private Bitmap bitmap57unseleted;
    private Bitmap bitmap57seleted;
    private Bitmap bitmap57filterbox_unseleted;

    private Bitmap bitmap58unseleted;
    private Bitmap bitmap58seleted;
    private Bitmap bitmap58filterbox_unseleted;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    private ViewPager mViewPager;

    private InfoWindow mInfoWindow;
    private double myLat1;
    private double myLon1;

    private LinearLayout btn_hide;
    private LinearLayout lin_back;
    private LinearLayout lay_map_bottom;

    private LinearLayout lay_tese;
    private RelativeLayout rel_important;
    private LinearLayout lay_dest_detail;// 底部详情布局
    private TextView tv_check_name;
    private TextView tv_is_key_dest;
    private String destid;
    private ImageView img_dest_cover;

    private ImageButton btn_scenic;// topbar上的按钮景点
    private ImageButton btn_hotel; //住宿
    private ImageButton btn_food; //美食
    private ImageButton btn_ent; //娱乐
    private ImageButton btn_shopping; //购物
    private ImageButton btn_transport; //交通
    private ImageButton btn_life; //生活
    private ImageButton btn_other; //其他
    private ImageButton btn_tese;



    private ImageButton img_hide;

    private StickyScrollView scenic_scroll_view;
    private ListView lv_tese;
    private ListView lv_importance_dest;
    private ListView lv_common_dest;


    private String language;


    private String map_selected_mapid; //设置标注
    /**
     * A marker's position in this list is the key into dest_name_detail and, for key destinations,
     * into the importance list adapter, so all three must share one order.
     */
    private List<Marker> listMarker = new ArrayList<Marker>();//缓存所有的标注
    /**
     * Its size decides in onMapLoaded whether the view is fitted to all overlays.
     */
    private List<OverlayOptions> list = new ArrayList<OverlayOptions>();
    /**
     * Set and cleared together with last_mark. The restore paths use it to put the previously
     * tapped marker back to its unselected icon before another is highlighted.
     */
    private Marker chexk_marker = null; //缓存上一个选中的maker
    /**
     * -1 means nothing is selected. Whenever chexk_marker is non-null, this must be a valid index
     * into dest_name_detail, because the restore code reads dest_name_detail.get(last_mark) with
     * no range check.
     */
    private int last_mark = -1; //上一个标签的position id
    LiOverlayManager overlayManager;

    private TestMainActivity parentActivity;

    private SharePreferenceUtil util;
    private ListImportanceDestAdapter importanceAdapter;
    private ListCommonDestAdapter commonAdapter;
    private int check_tese = 0;
    private boolean isKeyCheck = false;
    private boolean isCommonCheck = false;

    private  String check_name = "";
    private String dest_id = "";
    private String dest_name = "";

        /**
         * true while the map is 250dp tall, false while it fills the screen height. Map and marker
         * taps behave differently in the two states.
         */
        private boolean is_small_map = true;//地图是否为小尺寸显示
    private boolean isMyThreadRun = true;
    /**
     * 0 when expanding, 1 when shrinking; isMyThreadRun is set true before every thread start.
     */
    private int count = 0;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must be TestMainActivity; any other host throws ClassCastException
        // here.
        parentActivity = (TestMainActivity) getActivity();

        // Created here on the main thread, so its messages are handled on the main thread and may
        // touch the dialog.
        UIhandler = new UIHandler();
        util = new SharePreferenceUtil(getActivity(), "saveUser");
        initLanguage();
        // dest_id is read before any request is built, because both the topic list and the child
        // list requests send it as destid.
        dest_id = parentActivity.getDest_id();
        dest_name = parentActivity.getDest_name();
        app = (YWDApplication) getActivity().getApplicationContext();



        lay_tese = (LinearLayout)getView().findViewById(R.id.lay_tese); //风格
        rel_important = (RelativeLayout)getView().findViewById(R.id.rel_important);
        tv_top_title = (TextView)getView().findViewById(R.id.tv_top_title);
        scenic_scroll_view = (StickyScrollView)getView().findViewById(R.id.scenic_scroll_view);
        scenic_scroll_view.setOverScrollMode(View.OVER_SCROLL_NEVER);

        tv_is_key_dest = (TextView)getView().findViewById(R.id.tv_is_key_dest);
        lv_tese = (ListView)getView().findViewById(R.id.lv_tese); //风格
        lv_importance_dest = (ListView)getView().findViewById(R.id.lv_importance_dest);
        lv_common_dest = (ListView)getView().findViewById(R.id.lv_common_dest);

        // Looked up in the activity's layout, not the fragment's view, and finishes the whole
        // activity.
        ImageButton btn_back = (ImageButton)getActivity().findViewById(R.id.btn_map_back);
        btn_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                }
        );



        btn_hide = (LinearLayout)getView().findViewById(R.id.lin_hide);
        btn_hide.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Expanding resets count to 0 and marks the map as full size before the
                        // thread starts. The shrink path sets count to 1 instead.
                        isMyThreadRun = true;
                        is_small_map = false;
                        count = 0;
                        MyThread sr2 = new MyThread();// 创建MyRunnable对象
                        Thread td1 = new Thread(sr2,"td1");// 依据MyRunnable的对象创建一个线程td1

                        td1.start();
                        // The cast requires the MapView's parent to be a LinearLayout; any other
                        // parent throws ClassCastException. Expanding sets the height to the full
                        // screen height.
                        LinearLayout.LayoutParams layput = (LinearLayout.LayoutParams) mMapView
                                .getLayoutParams();
                        //不能用ViewGroup.LayoutParams   因为 ViewGroup.LayoutParams.height = 0;
                        layput.height = ScreenUtils.getScreenHeight(getActivity()
                                .getApplicationContext());//屏幕的高度
                        mMapView.setLayoutParams(layput);
                    }
                }
        );
        lin_back = (LinearLayout)getView().findViewById(R.id.lin_back);
        lin_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Shrinking sets the height to 250dp in pixels before the thread starts,
                        // the reverse order of the expand path.
                        isMyThreadRun = true;
                        count = 1;
                        is_small_map = true;
                        LinearLayout.LayoutParams layput = (LinearLayout.LayoutParams) mMapView
                                .getLayoutParams();
                        //不能用ViewGroup.LayoutParams   因为 ViewGroup.LayoutParams.height = 0;
                        layput.height = DensityUtils.dp2px(getActivity()
                                .getApplicationContext(), 250);
                        mMapView.setLayoutParams(layput);
                        MyThread sr2 = new MyThread();// 创建MyRunnable对象
                        Thread td1 = new Thread(sr2,"td1");// 依据MyRunnable的对象创建一个线程td1

                        td1.start();
                    }
                }
        );


        lay_dest_detail = (LinearLayout)getView().findViewById(R.id.lay_dest_detail);
        lay_dest_detail.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //点击底部详情
                                Bundle setBundle = new Bundle();
                                // check_name and destid are filled only when a bottom panel was
                                // shown for a marker. type is sent as "scenic" whatever category
                                // is chosen.
                                setBundle.putString("dest_name",check_name);
                                setBundle.putString("dest_id",destid);
                                setBundle.putString("type","scenic");
                                Intent intent=new Intent(getActivity(), TestMainActivity.class);
                                intent.putExtras(setBundle);
                                startActivity(intent);



                    }
                }
        );
        tv_check_name = (TextView)getView().findViewById(R.id.tv_check_name);
        img_dest_cover = (ImageView)getView().findViewById(R.id.img_dest_cover);
        lay_map_bottom = (LinearLayout)getView().findViewById(R.id.lin_map_bottom);



        list_roads = SetContent.getList_roads();






        //类型按钮
        btn_scenic = (ImageButton)getView().findViewById(R.id.btn_scenic);
        btn_hotel = (ImageButton)getView().findViewById(R.id.btn_hotel);
        btn_food = (ImageButton)getView().findViewById(R.id.btn_food);
        btn_ent = (ImageButton)getView().findViewById(R.id.btn_ent);
        btn_shopping = (ImageButton)getView().findViewById(R.id.btn_shopping);
        btn_transport = (ImageButton)getView().findViewById(R.id.btn_transport);
        btn_life = (ImageButton)getView().findViewById(R.id.btn_life);
        btn_other = (ImageButton)getView().findViewById(R.id.btn_other);
        btn_scenic.setOnClickListener(this);
        btn_hotel.setOnClickListener(this);
        btn_food.setOnClickListener(this);
        btn_ent.setOnClickListener(this);
        btn_shopping.setOnClickListener(this);
        btn_transport.setOnClickListener(this);
        btn_life.setOnClickListener(this);
        btn_other.setOnClickListener(this);

        //隐藏
        img_hide = (ImageButton) getView().findViewById(R.id.img_hide);
        // Opaque tint: the top byte FF is the alpha.
        img_hide.setColorFilter(0xFFB33E3E); //颜色值




        //没有数据的类型不显示按钮
        if(dest_categorys_scenic.size()<1){
            btn_scenic.setVisibility(View.GONE);
        }
        if(dest_categorys_hotel.size()<1){
            btn_hotel.setVisibility(View.GONE);
        }
        if(dest_categorys_food.size()<1){
            btn_food.setVisibility(View.GONE);
        }
        if(dest_categorys_ent.size()<1){
            btn_ent.setVisibility(View.GONE);
        }
        if(dest_categorys_shopping.size()<1){
            btn_shopping.setVisibility(View.GONE);
        }
        if(dest_categorys_transport.size()<1){
            btn_transport.setVisibility(View.GONE);
        }
        if(dest_categorys_life.size()<1){
            btn_life.setVisibility(View.GONE);
        }
        if(dest_categorys_other.size()<1){
            btn_other.setVisibility(View.GONE);
        }


        //风格按钮
        btn_tese = (ImageButton)getView().findViewById(R.id.btn_tese);
        btn_tese.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // check_tese counts presses: even values open the topic panel, odd values
                        // close it. Only the very first open (0) requests the topic list; later
                        // opens reuse it. Example: presses at 0, 1, 2 give open and load, close,
                        // then open without reloading.
                        if (check_tese % 2 == 0) {
                            parentActivity.setMapBar(true);
                            lay_tese.setVisibility(View.VISIBLE);
                            btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese_selected);
                            if(check_tese == 0){
                                DialogFactory.showRequestDialog(getActivity());
                                // Tagged "topic_list" so the shared RequestCallback can tell this
                                // response from the "childs" one.
                                YWDAPI.Get("/v2/topic/list").setTag("topic_list").setBelong("bwg")
                                        .addParam("destid",dest_id)
                                        .addParam("lang", language)
                                        .setCallback(YWDFragmentBaiduMap.this)
                                        .execute();

                            }

                        } else {
                            parentActivity.setMapBar(false);
                            btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                            lay_tese.setVisibility(View.GONE);
                        }

                        // Every press, opening or closing, clears the category selection: all
                        // button images go to unselected and every int_* flag goes to 0.
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                        int_scenic = 0;
                        int_hotel = 0;
                        int_food = 0;
                        int_ent = 0;
                        int_shopping = 0;
                        int_transport = 0;
                        int_life = 0;
                        int_other = 0;
                       check_tese = check_tese+1;
                    }
                }
        );




        mMapView = (MapView) getView().findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        mUiSettings = mBaiduMap.getUiSettings();
        //设置俯仰角影响地图的中心点
        mUiSettings.setOverlookingGesturesEnabled(false);
        //隐藏缩放按钮
        mMapView.showZoomControls(false);

        //lng=取经度  lat  =取纬度
        JSONArray lnglat = null;
        try {
            lnglat = new JSONArray(parentActivity.getBaidu_lnglat());
        // The stored value is a JSON array in [longitude, latitude] order, and an empty array
        // falls back to the fixed centre below. If the string is not valid JSON, both coordinates
        // stay 0.0. With a single element, get(1) throws, leaving myLon1 set and myLat1 at 0.0.
        if (lnglat.length() > 0) {
            myLon1 = Double.valueOf(lnglat.get(0).toString());
            myLat1 = Double.valueOf(lnglat.get(1).toString());
        } else {
            myLon1 = 121.560881;
            myLat1 = 29.840601;
        }


            } catch (JSONException e) {
                e.printStackTrace();
            }



        // LatLng takes latitude first, the reverse of the array order above.
        LatLng cenpt = new LatLng(myLat1, myLon1);//获取经纬度
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
                .zoom(18).build();//18表示的图放大的级别


        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(msu);


        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }

            @Override
            public void onMapClick(LatLng arg0) {

                // A tap on the small map only enlarges it. A tap on the full-size map clears the
                // current selection instead.
                if(is_small_map){
                    isMyThreadRun = true;
                    count = 0;
                    is_small_map = false;
                    MyThread sr2 = new MyThread();// 创建MyRunnable对象
                    Thread td1 = new Thread(sr2,"td1");// 依据MyRunnable的对象创建一个线程td1

                    td1.start();
                    LinearLayout.LayoutParams layput = (LinearLayout.LayoutParams) mMapView
                            .getLayoutParams();
                    //不能用ViewGroup.LayoutParams   因为 ViewGroup.LayoutParams.height = 0;
                    layput.height = ScreenUtils.getScreenHeight(getActivity()
                            .getApplicationContext());//屏幕的高度
                    mMapView.setLayoutParams(layput);
                }else{
                    //地图点击收缩之后标签的处理问题
                    lay_dest_detail.setVisibility(View.GONE);

                    mBaiduMap.hideInfoWindow();

                    // When the parent destination marker was the last one tapped, only the icon is
                    // restored here. chexk_marker and last_mark are kept, not reset as in the
                    // other branch.
                    if(is_dest_id){
                        if (chexk_marker != null) {//需要判断之前点击的是地陪的标注，还是除开之外的其他标注
                            View popups_view = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                            TextView tv_title = (TextView) popups_view.findViewById(R.id.tv_name);
                            ImageView img_icon = (ImageView) popups_view.findViewById(R.id.img_bg);
                            tv_title.setVisibility(View.GONE);
                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +map_selected_mapid+ ".png1"));
                            bdA1 = BitmapDescriptorFactory.fromView(popups_view);
                            chexk_marker.setIcon(bdA1);
                        }
                    }else{
                        is_dest_id = false;
                        if (chexk_marker != null) {//需要判断之前点击的是地陪的标注，还是除开之外的其他标注
                            // A key destination gets back the named map_is_key_dest icon. Any
                            // other marker's icon is chosen by how many entries its dest_types
                            // array holds.
                            if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                                //景点    重要目的地未被选中
                                View customView = getActivity().getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                                TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                                ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                                img_bg.setImageResource(R.drawable.poi_keydest);
                                tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                                bdA1 = BitmapDescriptorFactory.fromView(customView);
                                mBaiduMap.hideInfoWindow();

                            }else{
                                try {
                                    JSONArray array = new JSONArray(dest_name_detail.get(last_mark).get("dest_types").toString());
                                    // Zero or two or more types use the generic icon keyed by
                                    // map_selected_mapid. Exactly one type uses that type's own
                                    // file, e.g. typeid "7" loads DBDIR + "map_unselected7.png1".
                                    if(array.length()>1 || array.length()==0){//如果标注有两个或者更多，或者无标注则变为原始图标
                                        View popups_view = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                        TextView tv_title = (TextView) popups_view.findViewById(R.id.tv_name);
                                        ImageView img_icon = (ImageView) popups_view.findViewById(R.id.img_bg);
                                        tv_title.setVisibility(View.GONE);
                                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +map_selected_mapid+ ".png1"));
                                        bdA1 = BitmapDescriptorFactory.fromView(popups_view);

                                    }else{//如果只有一个标注则按其类型变为未选中图标
                                        // Only reached when the array has exactly one element, so
                                        // the body runs once and always reads element 0.
                                        for(int j=0;j<array.length();j++){
                                            JSONObject dest_types = (JSONObject) array.opt(0);
                                            String typeid = dest_types.getString("typeid");
                                            View popups_view = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                            TextView tv_title = (TextView) popups_view.findViewById(R.id.tv_name);
                                            ImageView img_icon = (ImageView) popups_view.findViewById(R.id.img_bg);
                                            tv_title.setVisibility(View.GONE);
                                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR+ "map_unselected" +typeid+".png1"));
                                            bdA1 = BitmapDescriptorFactory.fromView(popups_view);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // If dest_types cannot be parsed, bdA1 still holds the descriptor
                            // built earlier, and that one is applied.
                            chexk_marker.setIcon(bdA1);
                        }
                        // Clearing both means the next tap has no previous marker to restore.
                        last_mark = -1;
                        chexk_marker = null;
                    }

                }



            }
        });



        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {

                //加载appview的视图
                View popups_view = getActivity().getLayoutInflater().inflate(R.layout.map_point_detail, null, false);
                Button button_title = (Button) popups_view.findViewById(R.id.tv_map_point_detail);
                // Markers are matched by title, not by identity, and position i then indexes
                // dest_name_detail. Titles must be unique, and listMarker must keep the same order
                // as dest_name_detail. The loop does not stop at the first match.
                for(int i=0; i<listMarker.size();i++){
                    //在循环中找到被点击的marker所在的position     mark是点击的标注
                    if(marker.getTitle().equals(listMarker.get(i).getTitle())){



                        // On the small map, only key destinations respond to a tap; other markers
                        // are consumed with no change.
                        if(is_small_map){
                            /*
                             *是否为重要的目的地
                             */
                            if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){

                                if (chexk_marker != null) {//需要判断之前点击的是地陪的标注，还是除开之外的其他标注


                                    if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                                        //景点    重要目的地未被选中
                                        View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                        TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                        ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                        tv_title.setVisibility(View.GONE);
                                        // Numbered icon files are one-based: position 0 loads
                                        // "line_map_dest1.png1", position 4 loads
                                        // "line_map_dest5.png1".
                                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "line_map_dest" +(last_mark+1)+ ".png1"));
                                        bdA1 = BitmapDescriptorFactory.fromView(popups_view1);

                                    }else{
                                        bdA1 = BitmapDescriptorFactory.fromBitmap(getLoacalBitmap(DBDIR + "poi_dest.png1"));
                                    }


                                    chexk_marker.setIcon(bdA1);
                                    chexk_marker.setToTop();
                                }

                                // These must be updated before the new icon is built, because the
                                // setIcon below goes through chexk_marker, which has to be the
                                // tapped marker by then.
                                last_mark = i;
                                chexk_marker = marker;
                                lay_dest_detail.setVisibility(View.GONE);

                                marker.getPosition();


                                View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                tv_title.setVisibility(View.VISIBLE);
                                tv_title.setText(dest_name_detail.get(i).get("name").toString());
                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR+ "line_map_dest_selected" +(i+1)+".png1"));
                                bdA1 = BitmapDescriptorFactory.fromView(popups_view1);


                                chexk_marker.setIcon(bdA1);

                                // Marker position i is used directly as the importance list
                                // position. The common list selection is cleared, so only one list
                                // shows a highlight.
                                importanceAdapter.setSelected(i);
                                importanceAdapter.notifyDataSetChanged();
                                isKeyCheck = true;
                                if(isCommonCheck){
                                    commonAdapter.setSelected(-1);
                                    commonAdapter.notifyDataSetChanged();
                                    isCommonCheck = false;
                                }
                                // last_mark was just set to i. Rows are taken as 65dp tall, and
                                // the view scrolls so the row before the selection is at the top,
                                // e.g. i = 5 scrolls by 4 × 65dp = 260dp. Positions 0 to 3 do not
                                // scroll.
                                if(last_mark>3)
                                scenic_scroll_view.scrollTo(0, DensityUtils.dp2px(getActivity(),65)*(i-1));
                            }


                        }else{

                            // On the full-size map, the marker titled with dest_id is the parent
                            // destination itself. Tapping it only restores the previous marker's
                            // icon; chexk_marker and last_mark keep their old values, so the
                            // earlier index stays recorded.
                            if(listMarker.get(i).getTitle().equals(dest_id)){
                                //如果被点击的标签是id标签
                                is_dest_id = true;
                                if(chexk_marker != null){
                                    View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                    TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                    ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                    tv_title.setVisibility(View.GONE);
                                    img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +map_selected_mapid+ ".png1"));
                                    bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
                                    chexk_marker.setIcon(bdA1);
                                }
                            }else{
                                //中间部分点击  已选中状态
                                is_dest_id = false;
                                if (chexk_marker != null) {//需要判断之前点击的是地陪的标注，还是除开之外的其他标注
                                    // Same restore rule as in the map click handler: key
                                    // destination icon, or an icon chosen by the number of
                                    // dest_types.
                                    if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                                        //景点    重要目的地未被选中
                                        View customView = getActivity().getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                                        TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                                        ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                                        img_bg.setImageResource(R.drawable.poi_keydest);
                                        tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                                        bdA1 = BitmapDescriptorFactory.fromView(customView);
                                    }else{
                                        try {
                                            JSONArray array = new JSONArray(dest_name_detail.get(last_mark).get("dest_types").toString());
                                            if(array.length()>1 || array.length()==0){//如果标注有两个或者更多，或者无标注则变为原始图标
                                                View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                                TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                                ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                                tv_title.setVisibility(View.GONE);
                                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +map_selected_mapid+ ".png1"));
                                                bdA1 = BitmapDescriptorFactory.fromView(popups_view1);

                                            }else{//如果只有一个标注则按其类型变为未选中图标
                                                for(int j=0;j<array.length();j++){
                                                    JSONObject dest_types = (JSONObject) array.opt(0);
                                                    String typeid = dest_types.getString("typeid");
                                                    View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                                    TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                                    ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                                    tv_title.setVisibility(View.GONE);
                                                    img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" +typeid+ ".png1"));
                                                    bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    chexk_marker.setIcon(bdA1);
                                }
                                last_mark = i;
                                chexk_marker = marker;





                            }

                            button_title.setText(dest_name_detail.get(i).get("name").toString());
                            button_title.setTextSize(12);
                            //处理获取经纬度
                            final String myLon = dest_name_detail.get(i).get("myLon").toString();
                            final String myLat = dest_name_detail.get(i).get("myLat").toString();
                            final String name = dest_name_detail.get(i).get("name").toString();
                            // Coordinates and name are captured as strings when the marker is
                            // tapped and handed unchanged to RoutePlanDemo.
                            InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick() {
                                    Intent intent = new Intent(getActivity(), RoutePlanDemo.class);
                                    Bundle setBundle = new Bundle();

                                    setBundle.putString("lat", myLat);
                                    setBundle.putString("lon", myLon);
                                    setBundle.putString("name", name);
                                    intent.putExtras(setBundle);
                                    startActivity(intent);

                                }
                            };


                            LatLng ll = marker.getPosition();
                            // Tapping the parent destination marker changes no icon and opens
                            // neither the bottom panel nor the info window.
                            if(!is_dest_id){
                                if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                    //选中
                                    lay_dest_detail.setVisibility(View.VISIBLE);
                                    YWDImage.Create(getActivity(), dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false)
                                            .into(img_dest_cover);

                                    check_name = dest_name_detail.get(i).get("name").toString();
                                    tv_check_name.setText(check_name);
                                    destid = dest_name_detail.get(i).get("destid").toString();


                                    // Inside this branch is_key_dest is already "true", so the
                                    // label is always made visible here.
                                    if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                        tv_is_key_dest.setVisibility(View.VISIBLE);
                                    }else{
                                        tv_is_key_dest.setVisibility(View.GONE);
                                    }



                                    View customView = getActivity().getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                                    TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                                    ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                                    tv_num.setText(dest_name_detail.get(i).get("name").toString());
                                    img_bg.setImageResource(R.drawable.poi_keydest_selected);
                                    bdA1 = BitmapDescriptorFactory.fromView(customView);
                                    // Key destinations use the bottom panel, so any info window
                                    // left from an earlier tap is closed.
                                    mBaiduMap.hideInfoWindow();


                                }else{
                                    try {
                                        JSONArray array = new JSONArray(dest_name_detail.get(i).get("dest_types").toString());
                                        if(array.length()>1 || array.length()==0){//如果标注有两个或者更多，或者无标注则使用默认选中图标
                                            View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                            TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                            ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                            tv_title.setVisibility(View.GONE);
                                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_selected" +map_selected_mapid+ ".png1"));
                                            bdA1 = BitmapDescriptorFactory.fromView(popups_view1);

                                        }else{//如果只有一个标注则按其类型显示选中图标
                                            for(int j=0;j<array.length();j++){
                                                JSONObject dest_types = (JSONObject) array.opt(0);
                                                String typeid = dest_types.getString("typeid");
                                                View popups_view1 = getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                                TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                                ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                                tv_title.setVisibility(View.GONE);
                                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_selected" +typeid+ ".png1"));
                                                bdA1 = BitmapDescriptorFactory.fromView(popups_view1);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    lay_dest_detail.setVisibility(View.GONE);
                                    // dest_type is the currently chosen category and starts as
                                    // "scenic". Only food, scenic and hotel entries use the bottom
                                    // detail panel. Every other category gets an info window
                                    // placed 100 pixels above the marker, and tapping it opens
                                    // route planning.
                                    String type = dest_type;
                                    if (type.equals("food")||type.equals("scenic")||type.equals("hotel")) {
                                        lay_dest_detail.setVisibility(View.VISIBLE);


                                        YWDImage.Create(getActivity(), dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false)
                                                .into(img_dest_cover);


                                        check_name = dest_name_detail.get(i).get("name").toString();

                                        tv_check_name.setText(check_name);
                                        destid = dest_name_detail.get(i).get("destid").toString();

                                        if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                            tv_is_key_dest.setVisibility(View.VISIBLE);
                                        }else{
                                            tv_is_key_dest.setVisibility(View.GONE);
                                        }

                                    } else {

                                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popups_view), ll, -100, listener);

                                        mBaiduMap.showInfoWindow(mInfoWindow);
                                    }
                                }
                                // If dest_types could not be parsed, the marker gets whatever
                                // descriptor bdA1 held before.
                                marker.setIcon(bdA1);
                            }
                        }
                    }
                }
                return true;
            }
        });





        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                    // With one overlay or none, the zoom-18 view set above is kept. With more than
                    // one, the map is fitted to show them all. list is read only when the map
                    // reports it has loaded.
                    if (list.size() > 1)
                        overlayManager.zoomToSpan();
                }
            }
        );


        mViewPager = ((ViewPager)getActivity().findViewById(R.id.viewPager1));
        // While a finger is on the map, the ViewPager is told not to intercept, so a horizontal
        // drag pans the map instead of switching pages. Up and cancel hand control back.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        // 允许ViewPager滑动
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        break;

                    case MotionEvent.ACTION_DOWN:
                        // 禁止ViewPager滑动
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 禁止ViewPager滑动
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // 允许ViewPager滑动
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
        });

        // Must be loaded before the initial backgrounds below and before any category or topic
        // button press, since those use these bitmaps as backgrounds.
        bitmap51unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected51.png1");
        bitmap51seleted = getLoacalBitmap(DBDIR+"filterbar_selected51.png1");
        bitmap52unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected52.png1");
        bitmap52seleted= getLoacalBitmap(DBDIR+"filterbar_selected52.png1");
        bitmap53unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected53.png1");
        bitmap53seleted = getLoacalBitmap(DBDIR+"filterbar_selected53.png1");
        bitmap54unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected54.png1");
        bitmap54seleted = getLoacalBitmap(DBDIR+"filterbar_selected54.png1");
        bitmap55unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected55.png1");
        bitmap55seleted = getLoacalBitmap(DBDIR+"filterbar_selected55.png1");
        bitmap56unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected56.png1");
        bitmap56seleted = getLoacalBitmap(DBDIR+"filterbar_selected56.png1");
        bitmap57unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected57.png1");
        bitmap57seleted = getLoacalBitmap(DBDIR+"filterbar_selected57.png1");
        bitmap58unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected58.png1");
        bitmap58seleted = getLoacalBitmap(DBDIR+"filterbar_selected58.png1");
        //筛选箭头
        bitmap51filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected51.png1");
        bitmap52filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected52.png1");
        bitmap53filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected53.png1");
        bitmap54filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected54.png1");
        bitmap55filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected55.png1");
        bitmap56filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected56.png1");
        bitmap57filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected57.png1");
        bitmap58filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected58.png1");


        // Scenic starts selected, matching dest_type "scenic" and int_scenic = 1.
        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));

        // The loading dialog is hidden by UIHandler on the first message it gets, whatever that
        // message holds.
        DialogFactory.showRequestDialog(getActivity());
        thread = new UIThread();
        thread.start();
        parentActivity.setText(dest_name + "—子景点");

        if (language != "ch") {
            parentActivity.hideView();
        } else {
            parentActivity.showView();
        }

        // Tagged "childs" so the shared callback can tell it from the topic list response.
        YWDAPI.Get("/v2/dest/childs").setTag("childs").setBelong("bwg")
                .addParam("destid", dest_id)
                .addParam("field", "guide")
                .addParam("lang", language)

                .setCallback(this)
                .execute();
    }



    /**
     * Every message hides the loading dialog. The message content does not change what happens.
     */
    private class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            DialogFactory.hideRequestDialog();
        }
    }



}
