package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListAroundTopicAdapter;
import org.misaza.bwg.com.belnotro.util.LiOverlayManager;
import org.misaza.bwg.com.belnotro.util.SetContent;

/**
 * Map screen around a destination: shows nearby places by category, roads
 * and themed topics on a Baidu map.
 */
public class YWDAroundDestBaiduMapActivity extends Activity implements YWDAPI.RequestCallback, View.OnClickListener {

    private YWDApplication app;
    private static final String DBDIR= Configs.getFiles()
            + "icons/";
    private ImageButton btn_scenic,btn_hotel,btn_food,btn_ent,btn_shopping,btn_transport,btn_life,btn_other,btn_road,btn_front,btn_tese,btn_topic_next;
    private  Button btn_km;
    private TextView tv_title,btn_km1000,btn_km3000,tv_min_altitude,tv_road_name,tv_is_key_dest,btn_km5000,img_topic_title,tv_top_title;
    private TextView tv_road_title,tv_road_lenth,tv_check_name,tv_max_altitude;
    private ImageView img_back,img_topic_cover,img_cover,img_topic_type,img_dest_cover;
    private CheckBox btn_my_loc;
    private RelativeLayout layout_topic_top,lay_dest_detail,layout_top,layout_topic_check;
    private LinearLayout lin_road_name,lin_menu_tese;
    private ListView listview;
    private ListView lv_tese;
    private ListAroundTopicAdapter topicAdapter;
    private  Bitmap bitmap51unseleted,bitmap51seleted,bitmap52unseleted,bitmap52seleted,bitmap53unseleted;
    private Bitmap bitmap53seleted,bitmap54unseleted,bitmap54seleted,bitmap55unseleted,bitmap55seleted;
    private Bitmap bitmap56unseleted,bitmap56seleted,bitmap57unseleted,bitmap57seleted,bitmap58unseleted,bitmap58seleted;
    private Bitmap bitmap51filterbox_unseleted,bitmap52filterbox_unseleted,bitmap53filterbox_unseleted,bitmap54filterbox_unseleted;
    private Bitmap bitmap55filterbox_unseleted,bitmap56filterbox_unseleted,bitmap57filterbox_unseleted,bitmap58filterbox_unseleted;
    private LiOverlayManager overlayManager;
    private PopupWindow popupwindow,popupwindowmeun;
    private String Cover,DestName,dest_id,Baidu_lnglat,Baidu_range;
    private  int posit=-1;
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    private double myLat1,myLon1;
    private BitmapDescriptor bdA1 ;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    private List<Marker> listMarker =new ArrayList<Marker>();
    private LinearLayout lin_bottom,lay_tese;
    private LinearLayout lay_road_detail;//道路控件
    private InfoWindow mInfoWindow;
    private UiSettings mUiSettings;
    private Bundle getBundle;
    private String map_selected_mapid;
    private UIHandler UIhandler;
    UIThread thread;
    private ArrayList<HashMap<String, Object>> list_roads=new ArrayList<HashMap<String, Object>>(),
            list_around=new ArrayList<HashMap<String, Object>>(),
            list_topic_around =new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_scenic=new ArrayList<HashMap<String, Object>>(),dest_categorys_hotel=new ArrayList<HashMap<String, Object>>(),dest_categorys_food=new ArrayList<HashMap<String, Object>>(),dest_categorys_ent=new ArrayList<HashMap<String, Object>>(),dest_categorys_shopping=new ArrayList<HashMap<String, Object>>(),dest_categorys_transport=new ArrayList<HashMap<String, Object>>(),dest_categorys_life=new ArrayList<HashMap<String, Object>>(),dest_categorys_other=new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_name_detail=new ArrayList<HashMap<String, Object>>();
    private List<OverlayManager> arrayListAllRoadOverlay=new ArrayList<OverlayManager>();
    private List<OverlayManager> arrayListAllSelectRoadOverlay=new ArrayList<OverlayManager>();
    private int type=0;

    /**
     * Builds the whole screen in one pass. The order matters: places are split into categories
     * before the category buttons are hidden and before the first overlay is drawn, and the filter
     * bitmaps are loaded before any button handler can run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_overlay_around_dest);
        UIhandler = new UIHandler();
        app=(YWDApplication)getApplicationContext();
        //接收传入的值
        getBundle = this.getIntent().getExtras();
        // The activity must be started with extras; getExtras() gives null otherwise, and every
        // read below would then fail. A missing key leaves the matching field null.
        DestName= getBundle.getString("dest_name");
        dest_id= getBundle.getString("dest_id");
        Baidu_lnglat= getBundle.getString("Baidu_lnglat");
        Cover= getBundle.getString("Cover");
        Baidu_range= getBundle.getString("Baidu_range");
		/*
		 * 赋值控件
		 */
        img_cover=(ImageView)findViewById(R.id.img_cover);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_top_title=(TextView)findViewById(R.id.tv_top_titles);
        tv_check_name=(TextView)findViewById(R.id.tv_check_name);
        lay_road_detail=(LinearLayout)findViewById(R.id.lay_road_detail);
        lin_menu_tese=(LinearLayout)findViewById(R.id.lin_menu_tese);
        tv_road_title=(TextView)findViewById(R.id.tv_road_title);
        btn_front=(ImageButton)findViewById(R.id.btn_front);
        btn_front.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Steps forward through the topics and wraps from the last back to index 0. The
                // list must not be empty: with size 0 the index is reset to 0 and get(0) throws.
                toicp_posit=toicp_posit+1;
                if(toicp_posit>list_topic_around.size()-1){
                    toicp_posit=0;
                }
                topicid= list_topic_around.get(toicp_posit).get("topicid").toString();
                YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
                        list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1, 50, false).into(img_topic_cover);
                img_topic_title.setText(list_topic_around.get(toicp_posit).get("title").toString());
                String type=list_topic_around.get(toicp_posit).get("type").toString();

                // Only the four types wan, gou, kan and chi change the icons; any other type keeps
                // the icons of the previous topic.
                if(type.equals("wan")){
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_wan_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_wan);
                }else if(type.equals("gou")){
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_gou_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_gou);
                }else if(type.equals("kan")){
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_kan_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_kan);
                }else if(type.equals("chi")){
                    img_topic_type.setImageResource(R.drawable.tese_yuan_chi);
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_chi_selected);
                }

                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/topic/get").setTag("get_topic").setBelong("bwg")
                        .addParam("topicid", topicid)
                        .setCallback(YWDAroundDestBaiduMapActivity.this)
                        .execute();
                // Keeps the highlighted row in the topic list in step with the topic now being
                // fetched.
                topicAdapter.setSelectIndex(toicp_posit);
                topicAdapter.notifyDataSetChanged();
                // Drops the remembered selected marker, so the next map or marker click does not
                // restore the icon of a marker from the previous topic.
                chexk_marker=null;
            }
        });
        btn_topic_next=(ImageButton)findViewById(R.id.btn_topic_next);
        btn_topic_next.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Steps back one topic and wraps from index 0 to the last entry. The same
                // non-empty precondition applies: with an empty list the index becomes -1 and
                // get(-1) throws.
                toicp_posit=toicp_posit-1;
                if(toicp_posit<0){
                    toicp_posit=list_topic_around.size()-1;
                }
                topicid=list_topic_around.get(toicp_posit).get("topicid").toString();
                YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
                        list_topic_around.get(toicp_posit).get("logo").toString(), 50, 50, 1, 50, false).into(img_topic_cover);
                img_topic_title.setText(list_topic_around.get(toicp_posit).get("title").toString());
                String type=list_topic_around.get(toicp_posit).get("type").toString();

                if(type.equals("wan")){
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_wan_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_wan);
                }else if(type.equals("gou")){
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_gou_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_gou);
                }else if(type.equals("kan")){
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_kan_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_kan);
                }else if(type.equals("chi")){
                    img_topic_type.setImageResource(R.drawable.tese_yuan_chi);
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_chi_selected);
                }

                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                YWDAPI.Get("/topic/get").setTag("get_topic").setBelong("bwg")
                        .addParam("topicid", topicid)
                        .setCallback(YWDAroundDestBaiduMapActivity.this)
                        .execute();
                topicAdapter.setSelectIndex(toicp_posit);
                topicAdapter.notifyDataSetChanged();
                chexk_marker=null;
            }
        });
        img_topic_type=(ImageView)findViewById(R.id.img_topic_type);
        img_topic_cover=(ImageView)findViewById(R.id.img_topic_cover);
        img_topic_title=(TextView)findViewById(R.id.img_topic_title);
        layout_topic_top=(RelativeLayout)findViewById(R.id.layout_topic_top);
        layout_topic_check=(RelativeLayout)findViewById(R.id.layout_topic_check);
        layout_top=(RelativeLayout)findViewById(R.id.layout_top);
        // An empty listener still makes the view clickable, so taps on this panel are consumed
        // here and do not reach the views beneath it.
        layout_topic_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        tv_road_name=(TextView)findViewById(R.id.tv_road_name);
        // As above, the empty listener only makes the road name clickable so the tap is consumed.
        tv_road_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        tv_max_altitude=(TextView)findViewById(R.id.tv_max_altitude);
        tv_road_lenth=(TextView)findViewById(R.id.tv_road_lenth);
        tv_min_altitude=(TextView)findViewById(R.id.tv_min_altitude);
        tv_is_key_dest=(TextView)findViewById(R.id.tv_is_key_dest);
        lin_road_name=(LinearLayout)findViewById(R.id.lin_road_name);
        lay_dest_detail=(RelativeLayout)findViewById(R.id.lay_dest_detail);
        lay_dest_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the detail screen for the place last shown in the detail panel. destName
                // and destid are set when a marker or the title is tapped.
                event_type=5;
                DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                Bundle setBundle = new Bundle();
                setBundle.putString("dest_name", destName);
                setBundle.putString("dest_id", destid);
                setBundle.putString("type", "scenic");
                Intent intent=new Intent(YWDAroundDestBaiduMapActivity.this,TestMainActivity.class);
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });
        lv_tese=(ListView)findViewById(R.id.lv_tese);
        img_dest_cover=(ImageView)findViewById(R.id.img_dest_cover);
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // posit is the index of the highlighted road, or -1 when none is highlighted. The
                // two overlay lists are index-aligned: the plain road goes back on the map and its
                // highlighted copy comes off.
                if(posit>=0){
                    arrayListAllRoadOverlay.get(posit).addToMap();
                    arrayListAllSelectRoadOverlay.get(posit).removeFromMap();
                    posit=-1;
                }
                lay_road_detail.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        });
        tv_title.setText(DestName);
        tv_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Highlight colour and background. Both are reset to white and zhoubian_left_bai
                // in onMapClick.
                tv_title.setTextColor(0xFF2CBCEB);
                tv_title.setBackgroundResource(R.drawable.zhoubian_left_lan);
                // listMarker and dest_name_detail are index-aligned, and a marker's title holds
                // its place id. Index i therefore finds both the destination's own marker and its
                // data.
                for(int i=0;i<listMarker.size();i++){
                    if(listMarker.get(i).getTitle().equals(dest_id)){
                        final Marker marker=listMarker.get(i);
                        lay_dest_detail.setVisibility(View.GONE);
                        // Puts the previously selected marker back to the unselected icon of the
                        // current category before the destination becomes the current place.
                        if(chexk_marker!=null){
                            bdA1 = BitmapDescriptorFactory
                                    .fromBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                            + ".png1")); // 转换为Bitmap
                            chexk_marker.setIcon(bdA1);
                        }
                        destName=dest_name_detail.get(i).get("name").toString();

                        tv_check_name.setText(destName);
                        destid=dest_name_detail.get(i).get("destid").toString();
                    }

                }
                // Both coordinates must be positive. The value 0 (the field default) or below
                // counts as an unknown position and only shows a toast. The single & evaluates
                // both sides, but for booleans the result is the same as &&.
                if(myLat1>0&myLon1>0){
                    center2destLoc();
                }else{
                    Toast.makeText(getApplicationContext(), "未知位置", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //赋值地点
        list_around=SetContent.getList_around();
        // One place can go into several category lists when its category array has several
        // entries. Entries not among the eight names are ignored. A place whose category string is
        // not a JSON array is logged and skipped, and the loop goes on with the next place.
        for(int i=0;i<list_around.size();i++){
            JSONArray cpslist_cat;
            try {
                cpslist_cat = new JSONArray(
                        list_around.get(i).get("category").toString()
                );
                for (int j = 0; j < cpslist_cat.length(); j++) {
                    String cat=cpslist_cat.get(j).toString();
                    if(cat.equals("scenic")){
                        dest_categorys_scenic.add(list_around.get(i));
                    }else if(cat.equals("hotel")){
                        dest_categorys_hotel.add(list_around.get(i));
                    }else if(cat.equals("food")){
                        dest_categorys_food.add(list_around.get(i));
                    }else if(cat.equals("ent")){
                        dest_categorys_ent.add(list_around.get(i));
                    }else if(cat.equals("shopping")){
                        dest_categorys_shopping.add(list_around.get(i));
                    }else if(cat.equals("transport")){
                        dest_categorys_transport.add(list_around.get(i));
                    }else if(cat.equals("life")){
                        dest_categorys_life.add(list_around.get(i));
                    }else if(cat.equals("other")){
                        dest_categorys_other.add(list_around.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        //我的位置
        btn_my_loc=(CheckBox)findViewById(R.id.btn_my_loc);
        btn_my_loc.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Checked moves the camera to the last known device position at zoom 14. Until a
                // fix updates them these fields are 0.0, so the camera would move to 0,0.
                // Unchecked returns to the destination.
                if(btn_my_loc.isChecked()){
                    isFirstLoc = true;
                    LatLng ll = new LatLng(mCurrentLantitude,
                            mCurrentLongitude);
                    MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(14)
                            .build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                            .newMapStatus(mMapStatus);
                    mBaiduMap.animateMapStatus(mMapStatusUpdate);
                }else
                {
                    center2destLoc();
                }
            }
        });
        listview=(ListView)findViewById(R.id.listview);
        lin_bottom=(LinearLayout)findViewById(R.id.lin_bottom);
        lay_tese=(LinearLayout)findViewById(R.id.lay_tese);
        btn_scenic=(ImageButton)findViewById(R.id.btn_scenic);
        btn_hotel=(ImageButton)findViewById(R.id.btn_hotel);
        btn_food=(ImageButton)findViewById(R.id.btn_food);
        btn_ent=(ImageButton)findViewById(R.id.btn_ent);
        btn_shopping=(ImageButton)findViewById(R.id.btn_shopping);
        btn_transport=(ImageButton)findViewById(R.id.btn_transport);
        btn_life=(ImageButton)findViewById(R.id.btn_life);
        btn_other=(ImageButton)findViewById(R.id.btn_other);
        btn_road=(ImageButton)findViewById(R.id.btn_road);
        btn_scenic.setOnClickListener(this);
        btn_hotel.setOnClickListener(this);
        btn_food.setOnClickListener(this);
        btn_ent.setOnClickListener(this);
        btn_shopping.setOnClickListener(this);
        btn_transport.setOnClickListener(this);
        btn_life.setOnClickListener(this);
        btn_other.setOnClickListener(this);
        btn_road.setOnClickListener(this);
        //显示道路名称
        list_roads=SetContent.getList_roads();
        // Only the first road's title is shown. With no roads, both the road button and the road
        // name row are hidden.
        if(list_roads.size()>0){
            lin_road_name.setVisibility(View.VISIBLE);
            tv_road_name.setText(list_roads.get(0).get("title").toString());
        }else{
            btn_road.setVisibility(View.GONE);
            lin_road_name.setVisibility(View.GONE);
        }
        // A category button is shown only when at least one place falls in that category. This
        // check depends on the category split above having run first.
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

        ImageButton btn_back=(ImageButton)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                YWDAroundDestBaiduMapActivity.this.finish();
            }
        });
        btn_tese=(ImageButton)findViewById(R.id.btn_tese);
        // Bundle.getInt returns 0 for a missing key, so a caller that omits topic_count also hides
        // the topic menu.
        if(getBundle.getInt("topic_count")==0){
            lin_menu_tese.setVisibility(View.GONE);
        }else{
            lin_menu_tese.setVisibility(View.VISIBLE);
        }
        btn_tese.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both popups are dismissed and dropped so they cannot stay open over the topic
                // panel.
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                // check_tese counts taps. An even count opens the panel and an odd count closes
                // it. Topics are fetched only on the very first open (count 0); later opens reuse
                // the list already loaded.
                if(check_tese%2==0){
                    lay_tese.setVisibility(View.VISIBLE);
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese_selected);
                    if(check_tese==0){
                        event_type=1;
                        DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                        YWDAPI.Get("/topic/around").setTag("get_topic_around").setBelong("bwg")
                                .addParam("destid", dest_id)
                                .setCallback(YWDAroundDestBaiduMapActivity.this)
                                .execute();
                    }

                }else{
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                }
                // Opening or closing the topic panel clears every category and road selection: all
                // buttons go back to unselected and all int_* flags back to 0.
                btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);
                btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                        bitmap51unseleted));
                btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                        bitmap52unseleted));
                btn_food.setBackgroundDrawable(new BitmapDrawable(
                        bitmap53unseleted));
                btn_ent.setBackgroundDrawable(new BitmapDrawable(
                        bitmap54unseleted));
                btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                        bitmap55unseleted));
                btn_transport.setBackgroundDrawable(new BitmapDrawable(
                        bitmap56unseleted));
                btn_life.setBackgroundDrawable(new BitmapDrawable(
                        bitmap57unseleted));
                btn_other.setBackgroundDrawable(new BitmapDrawable(
                        bitmap58unseleted));
                listview.setVisibility(View.GONE);
                lay_road_detail.setVisibility(View.GONE);
                lay_dest_detail.setVisibility(View.GONE);
                int_scenic=0;
                int_hotel=0;
                int_food=0;
                int_ent=0;
                int_shopping=0;
                int_transport=0;
                int_life=0;
                int_other=0;
                int_road=0;
                check_tese=check_tese+1;
            }
        });



        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);

        mBaiduMap = mMapView.getMap();
        //禁用俯视手势
        mUiSettings = mBaiduMap.getUiSettings();
        // Tilting the map with the overlook gesture is turned off; the map stays top-down.
        mUiSettings.setOverlookingGesturesEnabled(false);
        //设置地图中心点和缩放倍数
        LatLng cenpt = new LatLng(29.840601,121.560881);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt).zoom(18)
                .build();
        mMapView.showZoomControls(false);
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }

            @Override
            public void onMapClick(LatLng arg0) {
                // A tap on empty map drops every selection: the highlighted road, the side panels,
                // the title highlight, the info window and the highlighted marker.
                if(posit>=0){
                    arrayListAllRoadOverlay.get(posit).addToMap();
                    arrayListAllSelectRoadOverlay.get(posit).removeFromMap();
                    posit=-1;
                }
                btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);
                int_road=0;
                lay_road_detail.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                lay_dest_detail.setVisibility(View.GONE);
                tv_title.setTextColor(0xFFFFFFFF);
                tv_title.setBackgroundResource(R.drawable.zhoubian_left_bai);
                mBaiduMap.hideInfoWindow();
                // is_dest_id is true when the last marker tapped was the destination itself. That
                // marker gets the unselected icon of the current category.
                if(is_dest_id){
                    if(chexk_marker!=null){
                        View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                R.layout.map_mark, null, false);
                        TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                        ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                        tv_title.setVisibility(View.GONE);
                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                + ".png1"));
                        bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                        chexk_marker.setIcon(bdA1);
                    }
                }else{
                    is_dest_id=false;
                    if(chexk_marker!=null){
                        // Puts the previously selected place back to its normal icon. last_mark
                        // must be a valid index into dest_name_detail whenever chexk_marker is not
                        // null. Key places use the key-place layout with their name; other places
                        // use the icon of their single type.
                        if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                            LayoutInflater inflater_is_key_dest =getLayoutInflater();
                            View customView_is_key_dest = inflater_is_key_dest.inflate(R.layout.map_is_key_dest, null, false);
                            TextView tv_num = (TextView) customView_is_key_dest.findViewById(R.id.tv_name);
                            ImageView img_bg = (ImageView) customView_is_key_dest.findViewById(R.id.img_bg);
                            img_bg.setImageResource(R.drawable.poi_keydest);
                            tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                            bdA1 = BitmapDescriptorFactory.fromView(customView_is_key_dest);
                            mBaiduMap.hideInfoWindow();
                        }else{
                            try {
                                JSONArray cpslist_topic = new JSONArray(
                                        dest_name_detail.get(last_mark).get("dest_types").toString()
                                );
                                // With zero or several types the place has no single type icon, so
                                // the current category's icon (map_selected_mapid) is used.
                                if(cpslist_topic.length()>1||cpslist_topic.length()==0){
                                    View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                            R.layout.map_mark, null, false);
                                    TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                                    ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                                    tv_title.setVisibility(View.GONE);
                                    img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                            + ".png1"));
                                    bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                                }else{
                                    // This branch runs only when the array has exactly one entry,
                                    // so the loop runs once and opt(0) is that entry.
                                    for(int j=0;j<cpslist_topic.length();j++){
                                        JSONObject list_obj = (JSONObject) cpslist_topic.opt(0);
                                        String typeid=list_obj.getString("typeid");
                                        LayoutInflater inflater_topic =getLayoutInflater();
                                        View customView_topic = inflater_topic.inflate(R.layout.map_mark, null, false);
                                        TextView tv_num = (TextView) customView_topic.findViewById(R.id.tv_name);
                                        ImageView img_bg = (ImageView) customView_topic.findViewById(R.id.img_bg);
                                        tv_num.setVisibility(View.GONE);
                                        img_bg.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + typeid + ".png1"));
                                        bdA1 = BitmapDescriptorFactory.fromView(customView_topic);
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        chexk_marker.setIcon(bdA1);
                    }
                    // Clears the selection so the next tap has no previous marker to restore.
                    last_mark=-1;
                    chexk_marker=null;
                }
            }

        });

        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a location update every 10000 ms, that is every 10 seconds.
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        //显示覆盖物
        dest_name_detail.clear();
        listMarker.clear();
        initOverlayRoad();
        // The screen opens on the scenic category (icon code 51). This matches btn_scenic being
        // drawn selected further down.
        initOverlay(dest_categorys_scenic , "51");


        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                View popups_view = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                        R.layout.map_point_detail, null, false);
                final Button button_title  = (Button) popups_view.findViewById(R.id.tv_map_point_detail); // 显示的文本
                // A marker is matched by its title, which is the place id. Every entry with the
                // same id is handled.
                for(int i=0;i<listMarker.size();i++){
                    if(marker.getTitle().equals(listMarker.get(i).getTitle())){
                        // Tapping the destination's own marker only restores the previously
                        // selected marker. chexk_marker and last_mark keep their values, and the
                        // destination's icon is not changed (marker.setIcon below runs only when
                        // is_dest_id is false).
                        if(listMarker.get(i).getTitle().equals(dest_id)){
                            is_dest_id=true;
                            if(chexk_marker!=null){
                                View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                        R.layout.map_mark, null, false);
                                TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                                ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                                tv_title.setVisibility(View.GONE);
                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                        + ".png1"));
                                bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                                chexk_marker.setIcon(bdA1);
                            }
                        }
                        else{
                            is_dest_id=false;
                            // The previous selection is restored before last_mark and chexk_marker
                            // are overwritten below. Reversing these steps would restore the new
                            // marker instead of the old one.
                            if(chexk_marker!=null){
                                if(dest_name_detail.get(last_mark).get("is_key_dest").toString().equals("true")){
                                    LayoutInflater inflater_is_key_dest =getLayoutInflater();
                                    View customView_is_key_dest = inflater_is_key_dest.inflate(R.layout.map_is_key_dest, null, false);
                                    TextView tv_num = (TextView) customView_is_key_dest.findViewById(R.id.tv_name);
                                    ImageView img_bg = (ImageView) customView_is_key_dest.findViewById(R.id.img_bg);
                                    img_bg.setImageResource(R.drawable.poi_keydest);
                                    tv_num.setText(dest_name_detail.get(last_mark).get("name").toString());
                                    bdA1 = BitmapDescriptorFactory.fromView(customView_is_key_dest);
                                    mBaiduMap.hideInfoWindow();
                                }else{
                                    try {
                                        JSONArray cpslist_topic = new JSONArray(
                                                dest_name_detail.get(last_mark).get("dest_types").toString()
                                        );
                                        if(cpslist_topic.length()>1||cpslist_topic.length()==0){
                                            View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                                    R.layout.map_mark, null, false);
                                            TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                                            ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                                            tv_title.setVisibility(View.GONE);
                                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + map_selected_mapid
                                                    + ".png1"));
                                            bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                                        }else{
                                            for(int j=0;j<cpslist_topic.length();j++){
                                                JSONObject list_obj = (JSONObject) cpslist_topic.opt(0);
                                                String typeid=list_obj.getString("typeid");
                                                LayoutInflater inflater_topic =getLayoutInflater();
                                                View customView_topic = inflater_topic.inflate(R.layout.map_mark, null, false);
                                                TextView tv_num = (TextView) customView_topic.findViewById(R.id.tv_name);
                                                ImageView img_bg = (ImageView) customView_topic.findViewById(R.id.img_bg);
                                                tv_num.setVisibility(View.GONE);
                                                img_bg.setImageBitmap(getLoacalBitmap(DBDIR+"map_unselected" + typeid + ".png1"));
                                                bdA1 = BitmapDescriptorFactory.fromView(customView_topic);
                                            }
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                        // Fallback when dest_types cannot be parsed: the icon
                                        // follows the current topic type. If topic_type is none of
                                        // the four, bdA1 keeps whatever icon it held before.
                                        if(topic_type.equals("chi")){
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.map_chi);
                                        }else if(topic_type.equals("wan")){
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.map_wan);
                                        }else if(topic_type.equals("gou")){
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.map_gou);
                                        }else if(topic_type.equals("kan")){
                                            bdA1 = BitmapDescriptorFactory
                                                    .fromResource(R.drawable.map_kan);
                                        }
                                    }
                                }
                                chexk_marker.setIcon(bdA1);
                            }
                            last_mark=i;
                            chexk_marker=marker;
                        }
                        button_title.setText(dest_name_detail.get(i).get("name").toString()); // 显示文本
                        button_title.setTextSize(12);
                        final String myLon = dest_name_detail.get(i).get("myLon1").toString(); // 经度
                        final String myLat = dest_name_detail.get(i).get("myLat1").toString(); // 纬度
                        final String name = dest_name_detail.get(i).get("name").toString();
                        // 点击信息窗口进入路线规划
                        InfoWindow.OnInfoWindowClickListener makenamed_listener1 = new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                Intent intent = new Intent(YWDAroundDestBaiduMapActivity.this, RoutePlanDemo.class);
                                Bundle setBundle = new Bundle();
                                setBundle.putString("lat",myLat);
                                setBundle.putString("lon",myLon);
                                setBundle.putString("name",name);
                                intent.putExtras(setBundle);
                                startActivity(intent);
                            }


                        };

                        if(!is_dest_id){

                            // Key places always open the detail panel with a cover image and get
                            // the selected key-place icon; no info window is shown.
                            if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                lay_dest_detail.setVisibility(View.VISIBLE);
                                YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
                                        dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false).into(img_dest_cover);
                                destName=dest_name_detail.get(i).get("name").toString();

                                tv_check_name.setText(destName);
                                destid=dest_name_detail.get(i).get("destid").toString();
                                if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                    tv_is_key_dest.setVisibility(View.VISIBLE);
                                }else{
                                    tv_is_key_dest.setVisibility(View.GONE);
                                }
                                LayoutInflater inflater_is_key_dest =getLayoutInflater();
                                View customView_is_key_dest = inflater_is_key_dest.inflate(R.layout.map_is_key_dest, null, false);
                                TextView tv_num = (TextView) customView_is_key_dest.findViewById(R.id.tv_name);
                                ImageView img_bg = (ImageView) customView_is_key_dest.findViewById(R.id.img_bg);
                                tv_num.setText(dest_name_detail.get(i).get("name").toString());
                                img_bg.setImageResource(R.drawable.poi_keydest_selected);
                                bdA1 = BitmapDescriptorFactory.fromView(customView_is_key_dest);
                                mBaiduMap.hideInfoWindow();
                            }else{
                                try {
                                    JSONArray cpslist_topic = new JSONArray(
                                            dest_name_detail.get(i).get("dest_types").toString()
                                    );
                                    // Picks the selected icon. Places with zero or several types
                                    // use the current category's selected icon.
                                    if(cpslist_topic.length()>1||cpslist_topic.length()==0){
                                        View popups_view_1 = YWDAroundDestBaiduMapActivity.this.getLayoutInflater().inflate(
                                                R.layout.map_mark, null, false);
                                        TextView tv_title = (TextView) popups_view_1.findViewById(R.id.tv_name);
                                        ImageView img_icon = (ImageView) popups_view_1.findViewById(R.id.img_bg);
                                        tv_title.setVisibility(View.GONE);
                                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR+"map_selected" + map_selected_mapid
                                                + ".png1"));
                                        bdA1 = BitmapDescriptorFactory.fromView(popups_view_1);
                                    }else{
                                        for(int j=0;j<cpslist_topic.length();j++){
                                            JSONObject list_obj = (JSONObject) cpslist_topic.opt(0);
                                            list_obj.getString("typeid");
                                            LayoutInflater inflater_topic =getLayoutInflater();
                                            View customView_topic = inflater_topic.inflate(R.layout.map_mark, null, false);
                                            TextView tv_num = (TextView) customView_topic.findViewById(R.id.tv_name);
                                            ImageView img_bg = (ImageView) customView_topic.findViewById(R.id.img_bg);
                                            tv_num.setVisibility(View.GONE);
                                            img_bg.setImageBitmap(getLoacalBitmap(DBDIR+"map_selected" + map_selected_mapid + ".png1"));
                                            bdA1 = BitmapDescriptorFactory.fromView(customView_topic);
                                        }
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    if(topic_type.equals("chi")){
                                        bdA1 = BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_chi_selected);
                                    }else if(topic_type.equals("wan")){
                                        bdA1 = BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_wan_selected);
                                    }else if(topic_type.equals("gou")){
                                        bdA1 = BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_gou_selected);
                                    }else if(topic_type.equals("kan")){
                                        bdA1 = BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_kan_selected);
                                    }
                                }
                                lay_dest_detail.setVisibility(View.GONE);

                                // Places in the food, scenic or hotel category, or in the chi or
                                // wan topic, get the detail panel. All others get a small info
                                // window instead.
                                if(dest_type.equals("food")||dest_type.equals("scenic")||dest_type.equals("hotel")||
                                        topic_type.equals("chi")||topic_type.equals("wan")){
                                    lay_dest_detail.setVisibility(View.VISIBLE);
                                    YWDImage.Create(YWDAroundDestBaiduMapActivity.this,
                                            dest_name_detail.get(i).get("cover").toString(), 350, 350, 1, 50, false).into(img_dest_cover);
                                    destName=dest_name_detail.get(i).get("name").toString();

                                    tv_check_name.setText(destName);
                                    destid=dest_name_detail.get(i).get("destid").toString();
                                    if(dest_name_detail.get(i).get("is_key_dest").toString().equals("true")){
                                        tv_is_key_dest.setVisibility(View.VISIBLE);
                                    }else{
                                        tv_is_key_dest.setVisibility(View.GONE);
                                    }
                                }else{

                                    //获取经纬度
                                    LatLng ll = marker.getPosition();

                                    // The info window is drawn 80 pixels above the marker
                                    // position, so it does not cover the marker.
                                    mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popups_view), ll, -80,  makenamed_listener1);
                                    //显示ｉｎｆｏｗｉｎｄｏｗ
                                    mBaiduMap.showInfoWindow(mInfoWindow);
                                }
                            }

                            //更新标记图标
                            marker.setIcon(bdA1);
                        }


                    }
                }
                return true;
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback(){
            @Override
            public void onMapLoaded() {
                //显示某一等级下的所有
                overlayManager.zoomToSpan();
            }
        });
        btn_km=(Button)findViewById(R.id.btn_km);
        btn_km.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A tap while the radius popup is open closes it. Otherwise the popup is rebuilt,
                // the entry matching the button's current text is highlighted, and it opens 5
                // pixels below the button. Any text other than 1000 or 3000 metres highlights
                // 5000.
                if(popupwindowmeun!=null && popupwindowmeun.isShowing()){
                    popupwindowmeun.dismiss();
                }
                if(popupwindow!=null && popupwindow.isShowing()){
                    popupwindow.dismiss();
                }else{
                    initmPopupWindowView();
                    if(btn_km.getText().equals("1000米")){
                        btn_km1000.setTextColor(0xFF2CBCEB);
                        btn_km3000.setTextColor(0xFFFFFFFF);
                        btn_km5000.setTextColor(0xFFFFFFFF);
                    }else if(btn_km.getText().equals("3000米")){
                        btn_km1000.setTextColor(0xFFFFFFFF);
                        btn_km3000.setTextColor(0xFF2CBCEB);
                        btn_km5000.setTextColor(0xFFFFFFFF);
                    }else{
                        btn_km1000.setTextColor(0xFFFFFFFF);
                        btn_km3000.setTextColor(0xFFFFFFFF);
                        btn_km5000.setTextColor(0xFF2CBCEB);
                    }
                    popupwindow.showAsDropDown(arg0, 0, 5);
                }
            }
        });
        // Filter icons are read from DBDIR. Codes 51 to 58 follow the button order scenic, hotel,
        // food, ent, shopping, transport, life, other, each in a selected and an unselected state.
        bitmap51unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected51.png1");
        bitmap51seleted = getLoacalBitmap(DBDIR+"filterbar_selected51.png1");
        bitmap52unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected52.png1");
        bitmap52seleted = getLoacalBitmap(DBDIR+"filterbar_selected52.png1");
        bitmap53unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected53.png1");
        bitmap53seleted = getLoacalBitmap(DBDIR+"filterbar_selected53.png1");
        bitmap54unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected54.png1");
        bitmap54seleted = getLoacalBitmap(DBDIR+"filterbar_selected54.png1");
        bitmap55unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected55.png1");
        bitmap55seleted = getLoacalBitmap(DBDIR+"filterbar_selected55.png1");
        btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                bitmap55unseleted));
        bitmap56unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected56.png1");
        bitmap56seleted = getLoacalBitmap(DBDIR+"filterbar_selected56.png1");
        bitmap57unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected57.png1");
        bitmap57seleted = getLoacalBitmap(DBDIR+"filterbar_selected57.png1");
        bitmap58unseleted = getLoacalBitmap(DBDIR+"filterbar_unselected58.png1");
        bitmap58seleted = getLoacalBitmap(DBDIR+"filterbar_selected58.png1");
        bitmap51filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected51.png1");
        bitmap52filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected52.png1");
        bitmap53filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected53.png1");
        bitmap54filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected54.png1");
        bitmap55filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected55.png1");
        bitmap56filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected56.png1");
        bitmap57filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected57.png1");
        bitmap58filterbox_unseleted = getLoacalBitmap(DBDIR+"filterbox_unselected58.png1");
        btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                bitmap51seleted));
        // Scenic starts selected: the icon is tinted and the selected background is set.
        btn_scenic.setColorFilter (0xFFB33E3E);
        btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                bitmap51seleted));
        btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                bitmap52unseleted));
        btn_food.setBackgroundDrawable(new BitmapDrawable(
                bitmap53unseleted));
        btn_ent.setBackgroundDrawable(new BitmapDrawable(
                bitmap54unseleted));
        btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                bitmap55unseleted));
        btn_transport.setBackgroundDrawable(new BitmapDrawable(
                bitmap56unseleted));
        btn_life.setBackgroundDrawable(new BitmapDrawable(
                bitmap57unseleted));
        btn_other.setBackgroundDrawable(new BitmapDrawable(
                bitmap58unseleted));
        btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);
        // The request dialog is shown before the background thread starts.
        showRequestDialog();
        thread = new UIThread();
        thread.start();
        // Colors[0..255] runs from "FF0000" up to "FFff00": red stays at FF while green rises. For
        // example, i=10 gives "FF0a00" and i=200 gives "FFc800". Integer.toHexString returns
        // lower-case digits, so upper and lower case are mixed. Values below 16 get a leading "0"
        // to keep two digits.
        for(int i=0;i<=255;i++)
        {
            if(i<16){
                Colors[i]="FF" + "0"+ Integer.toHexString(i) + "00";
            }else{
                Colors[i]="FF" + Integer.toHexString(i) + "00";

            }

        }
        // Colors[256..511] runs from "ffFF00" (i=255 goes to index 256) down to "00FF00" (i=0 goes
        // to index 511): green stays at FF while red falls. The array must hold at least 512
        // entries.
        for(int i=0;i<=255;i++)
        {
            if(i<16){
                Colors[511-i]="0" + Integer.toHexString(i) + "FF00";
            }else{
                Colors[511-i]=Integer.toHexString(i) + "FF00";
            }
        }
        // ColorsRoad[0..150] holds greys with equal channels, from i+50=50 ("323232") to 200
        // ("c8c8c8"). No padding is needed because 50 and above always gives two hex digits. The
        // array must hold at least 151 entries.
        for(int i=0;i<=150;i++)
        {

            ColorsRoad[i]=Integer.toHexString(i+50) +Integer.toHexString(i+50)
                    +Integer.toHexString(i+50);

        }

    }

}
