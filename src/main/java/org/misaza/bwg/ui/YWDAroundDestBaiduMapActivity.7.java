package org.misaza.bwg.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.gov.misaza.zhwh.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Map screen of destinations around a place on a Baidu map. It has one bottom button per category
 * plus a road button, handles its own clicks, and receives the results of the YWDAPI requests it
 * starts.
 */
public class YWDAroundDestBaiduMapActivity extends Activity implements YWDAPI.RequestCallback, View.OnClickListener {
    private BaiduMap mBaiduMap;
    // 自定义一组*图标
    private List<Marker> listMarker = new ArrayList<Marker>();
    /**
     * Cached intersection data. While it is non-empty, the road button redraws from it and does
     * not request "/road/intersect" again.
     */
    private ArrayList<HashMap<String, Object>> list_roads_intersect = new ArrayList<HashMap<String, Object>>();
    /**
     * Roads of the current view. Its size decides whether lin_road_name is shown, and its "roadid"
     * values are joined for the intersection request.
     */
    private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
    /**
     * Per-category data. The dest_categorys_* list is what initOverlay draws as markers. Together
     * with the matching dest_types_* list, it is also what the category popup menu is built from.
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
    /**
     * Tap counters, one per bottom button. Zero means the button is not active, so the next tap
     * switches to it. A nonzero value means it is active, so a tap toggles its popup menu instead.
     * Every handled click sets all counters except the tapped one to zero, so at most one is
     * nonzero. Scenic starts at 1 because it is the active category on entry, which matches
     * dest_type "scenic".
     */
    private int int_scenic = 1;
    private int int_hotel = 0;
    private int int_food = 0;
    private int int_ent = 0;
    private int int_shopping = 0;
    private int int_transport = 0;
    private int int_life = 0;
    private int int_other = 0;
    /**
     * The road counter only decides whether a road tap acts. Only a tap that finds it at zero does
     * any work; later taps on the road button just increment it.
     */
    private int int_road = 0;
    /**
     * Comma-joined road ids. It is rebuilt each time the road button becomes active.
     */
    private String road_id = "";
    private LinearLayout lin_road_name;
    private LinearLayout lay_road_detail;
    private RelativeLayout lay_dest_detail;
    private LinearLayout lay_tese;
    private RelativeLayout layout_top;
    private RelativeLayout layout_topic_top;
    private ListView listview;

    private ImageButton btn_scenic;
    private ImageButton btn_hotel;
    private ImageButton btn_food;
    private ImageButton btn_ent;
    private ImageButton btn_shopping;
    private ImageButton btn_transport;
    private ImageButton btn_life;
    private ImageButton btn_other;
    private ImageButton btn_road;
    private ImageButton btn_tese;
    /**
     * Key of the active button. It is kept in step with the counter that is nonzero.
     */
    private String dest_type = "scenic";

    private LinearLayout lin_bottom;
    private PopupWindow popupwindowmeun;

    private Bitmap bitmap51seleted;
    private Bitmap bitmap51unseleted;
    private Bitmap bitmap52seleted;
    private Bitmap bitmap52unseleted;
    private Bitmap bitmap53seleted;
    private Bitmap bitmap53unseleted;
    private Bitmap bitmap54seleted;
    private Bitmap bitmap54unseleted;
    private Bitmap bitmap55seleted;
    private Bitmap bitmap55unseleted;
    private Bitmap bitmap56seleted;
    private Bitmap bitmap56unseleted;
    private Bitmap bitmap57seleted;
    private Bitmap bitmap57unseleted;
    private Bitmap bitmap58seleted;
    private Bitmap bitmap58unseleted;
    /**
     * Marker image id of the active category, "51" to "58" in button order. The road button does
     * not change it, so it keeps the last category's value.
     */
    private String picid;

    /**
     * Covers setBackgroundDrawable and the BitmapDrawable(Bitmap) constructor, which are used on
     * every category switch.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_scenic:

                dest_type = "scenic";
                picid = "51";

                // First tap after another button was active, so the category is switched.
                if(int_scenic == 0){

                    // A popup still open from the previous category would show that category's
                    // list, so it is closed before redrawing.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    // Order matters here. The map must be cleared first, or the old category's
                    // markers would stay next to the new ones. Clearing also removes the road
                    // overlays, so roads are drawn again before this category's markers are added.
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_scenic, "51");

                    // Exactly one category bitmap is put in the selected state, and the road
                    // button gets its plain image. Every switch sets all nine buttons, so no
                    // earlier selection can linger.
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    // All detail panels are hidden, leaving the map and top bar for the new
                    // category.
                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    // The road name bar is shown only when roads are loaded; an empty list hides
                    // it.
                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                }else if (int_scenic % 2 == 1) {

                    // Already active with an odd counter, so the tap toggles the popup. A dismiss
                    // breaks out of the switch before the counter updates, so the counter keeps
                    // its value. The odd and even branches do the same thing.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        // The popup is rebuilt from this category's lists every time it opens. The
                        // showAsDropDown call right after needs popupwindowmeun to be non-null by
                        // then.
                        initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    // Even nonzero counter: the same toggle as the odd branch.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_scenic, dest_categorys_scenic);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                // Reached after a switch or after opening the popup, never after a dismiss.
                // Example: counter 0, switch, becomes 1; tap opens popup, becomes 2; tap
                // dismisses, stays 2; tap opens again, becomes 3.
                int_scenic ++;

                // Resetting the other counters makes the next tap on any of them a fresh switch
                // rather than a popup toggle.
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            case R.id.btn_hotel:
                // 宾馆
                dest_type = "hotel";
                picid = "52";
                // Same pattern as scenic, with the hotel lists and marker id "52".
                if(int_hotel == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_hotel, "52");

                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52seleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_hotel % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                // Hotel becomes the only nonzero counter, so scenic loses its active state here.
                int_scenic = 0;
                int_hotel ++;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            case R.id.btn_food:
                // 美食
                dest_type = "food";
                picid = "53";
                // Same pattern, with the food lists and marker id "53".
                if(int_food == 0){


                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_food, "53");

                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53seleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_food % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food ++;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            case R.id.btn_ent:
                // 娱乐
                dest_type = "ent";
                picid = "54";
                // Same pattern, with the entertainment lists. picid was just set to "54", so
                // passing it equals passing the literal used in the earlier cases.
                if(int_ent == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_ent, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54seleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                } else if (int_ent % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent ++;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            case R.id.btn_shopping:
                // 购物
                dest_type = "shopping";
                picid = "55";
                // Same pattern, with the shopping lists and marker id "55".
                if(int_shopping == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_shopping, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55seleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_shopping % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping ++;
                int_transport = 0;

                int_life = 0;
                int_road = 0;
                int_other = 0;

                break;
            case R.id.btn_transport:

                // 交通
                dest_type = "transport";
                picid = "56";
                // Same pattern, with the transport lists and marker id "56".
                if(int_transport == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_transport, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56seleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_transport % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport ++;

                int_life = 0;
                int_other = 0;
                int_road = 0;

                break;
            case R.id.btn_life:

                // 生活服务
                dest_type = "life";
                picid = "57";
                // Same pattern, with the life-service lists and marker id "57".
                if(int_life == 0){


                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_life, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57seleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                } else if (int_life % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life ++;
                int_other = 0;
                int_road = 0;

                break;
            case R.id.btn_other:

                // 其他特色
                dest_type = "other";
                picid = "58";
                // Same pattern, with the other-feature lists and marker id "58".
                if(int_other == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    dest_name_detail.clear();
                    listMarker.clear();
                    mBaiduMap.clear();
                    initOverlayRoad();
                    initOverlay(dest_categorys_other, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58seleted));
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu);

                    listview.setVisibility(View.GONE);

                    // 道路

                    lay_road_detail.setVisibility(View.GONE);

                    lay_tese.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                } else if (int_other % 2 == 1) {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                } else {

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();
                        break;

                    } else {
                        initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }

                }

                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other ++;
                int_road = 0;

                break;
            case R.id.btn_road:
                // 道路
                dest_type = "road";

                // Only the switching tap acts; repeated taps on road neither redraw nor send a
                // request.
                if(int_road == 0){

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {

                        popupwindowmeun.dismiss();

                    }

                    // road_id is reset before joining, or ids from an earlier switch would be
                    // appended. Example: roadids 3, 8 and 12 give "3,8,12", and a single road
                    // gives "3" with no comma. An empty list leaves "", which is still sent if no
                    // intersections are cached.
                    road_id = "";
                    int list_size = list_roads.size();
                    for (int i = 0; i < list_size; i++) {
                        if (i + 1 == list_size) {
                            // Each road map must hold a "roadid" entry; a missing key makes
                            // toString() throw.
                            road_id += list_roads.get(i).get("roadid").toString();
                        } else {
                            road_id += list_roads.get(i).get("roadid").toString() + ",";
                        }
                    }

                    lay_road_detail.setVisibility(View.GONE);

                    lay_dest_detail.setVisibility(View.GONE);

                    // Cached intersections are reused. Only an empty cache leads to a network
                    // request.
                    if (list_roads_intersect.size() > 0) {

                        initView();

                    } else {
                        // The map is cleared now, so the category markers do not show while the
                        // request runs. The response comes back through this activity's
                        // RequestCallback, marked by the tag "get_road".
                        mBaiduMap.clear();
                        DialogFactory.showRequestDialog(YWDAroundDestBaiduMapActivity.this);
                        YWDAPI.Get("/road/intersect").setTag("get_road").setBelong("bwg").addParam("roadid", road_id)
                                .setCallback(YWDAroundDestBaiduMapActivity.this).execute();
                    }

                    // Road becomes the only selected button; picid and dest_categorys_* are left
                    // as they were.
                    btn_road.setBackgroundResource(R.drawable.zhoubian_daolu_select);

                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));

                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));

                    lay_tese.setVisibility(View.GONE);

                    layout_topic_top.setVisibility(View.GONE);

                    // Same road name bar rule as in the category cases: shown only when roads are
                    // loaded.
                    if (list_roads.size() > 0) {

                        lin_road_name.setVisibility(View.VISIBLE);
                    } else {
                        lin_road_name.setVisibility(View.GONE);
                    }
                    layout_top.setVisibility(View.VISIBLE);

                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);

                }

                // These updates run on every road tap, so repeated taps only grow int_road, and
                // all category counters return to zero.
                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;

                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;

                int_life = 0;
                int_other = 0;
                int_road ++;

                break;

            default:
                break;
        }
    }

}
