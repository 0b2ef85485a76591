package org.misaza.bwg.ui;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.gov.misaza.zhwh.R;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;

/**
 * Fragment with a bottom bar of eight category buttons plus a tese button. Each category has two
 * lists: dest_categorys_* is passed to initModel, and dest_types_* is passed together with it to
 * build the popup menu. The press counters int_* decide whether a press reloads the map or toggles
 * the menu.
 */
public class YWDFragmentHandMap extends Fragment implements MapEventsListener, OnMapTouchListener ,YWDAPI.RequestCallback,View.OnClickListener {

    /**
     * Must be set before any click arrives. onClick calls setText and setMapBar on it with no null
     * check.
     */
    private TestMainActivity parentActivity;
    /**
     * 景点相关
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
    /**
     * 酒店相关
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
    /**
     * 饮食相关
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
    /**
     * 娱乐相关
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
    /**
     * 购物相关
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
    /**
     * 交通相关
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
    /**
     * 生活相关
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
    /**
     * 其他相关
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();

    /**
     * 景点相关
     */
    private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
    /**
     * 酒店相关
     */
    private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
    /**
     * 饮食相关
     */
    private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
    /**
     * 娱乐相关
     */
    private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
    /**
     * 购物相关
     */
    private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
    /**
     * 交通相关
     */
    private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
    /**
     * 生活相关
     */
    private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
    /**
     * 其他相关
     */
    private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();


    /**
     * Prefixes every title set in onClick. If it is still null, string concatenation puts "null"
     * in front of the suffix.
     */
    private String dest_name;


    private RelativeLayout layout_topic_top;

    /**
     * Always holds the last pressed category's number, even after a press that only closed the
     * menu. The default matches the scenic button, which starts out selected.
     */
    private String picid = "51";

    /**
     * 景点点击次数
     */
    private int int_scenic = 1;
    /**
     * 酒店点击次数
     */
    private int int_hotel = 0;
    /**
     * 饮食点击次数
     */
    private int int_food = 0;
    /**
     * 娱乐点击次数
     */
    private int int_ent = 0;
    /**
     * 购物点击次数
     */
    private int int_shopping = 0;
    /**
     * 交通点击次数
     */
    private int int_transport = 0;
    /**
     * 生活点击次数
     */
    private int int_life = 0;
    /**
     * 其他点击次数
     */
    private int int_other = 0;

    /**
     * 特色点击次数
     */
    private int check_tese = 0;

    /**
     * Follows the same rule as picid: set on every category press, with the default matching the
     * scenic button.
     */
    private String check_type = "scenic";


    //填入本地图片
    private Bitmap bitmap51seleted;
    /**
     * The selected and unselected bitmaps pair up per button and are numbered 51 to 58 like picid.
     * Every first press reads one seleted and seven unseleted bitmaps, so all sixteen must be
     * loaded before the bar is used.
     */
    private Bitmap bitmap52seleted;
    private Bitmap bitmap53seleted;
    private Bitmap bitmap54seleted;
    private Bitmap bitmap55seleted;
    private Bitmap bitmap56seleted;
    private Bitmap bitmap57seleted;
    private Bitmap bitmap58seleted;

    private Bitmap bitmap51unseleted;
    private Bitmap bitmap52unseleted;
    private Bitmap bitmap53unseleted;
    private Bitmap bitmap54unseleted;
    private Bitmap bitmap55unseleted;
    private Bitmap bitmap56unseleted;
    private Bitmap bitmap57unseleted;
    private Bitmap bitmap58unseleted;

    private ImageButton btn_scenic;
    private ImageButton btn_hotel;
    private ImageButton btn_food;
    private ImageButton btn_ent;
    private ImageButton btn_shopping;
    private ImageButton btn_transport;
    private ImageButton btn_life;
    private ImageButton btn_other;
    private ImageButton btn_tese;
    private LinearLayout lin_bottom;
    private LinearLayout lay_tese;
    /**
     * Stays null until the first menu opening. Every dismiss path in onClick checks for null
     * before calling isShowing.
     */
    private PopupWindow popupwindowmeun;

    /**
     * onClick sets this back to -1 first on every press, including presses on ids the switch
     * ignores and presses that only close the menu.
     */
    private int checked_id = -1;

    /**
     * 底部分类按钮：首次点击切换地图节点并高亮按钮，再次点击开关弹出菜单
     */
    @Override
    public void onClick(View v) {
        checked_id = -1;
        switch (v.getId()) {
            case R.id.btn_scenic://--景点
                picid = "51";
                check_type = "scenic";
                // The title, setMapBar(false), picid and check_type are all applied before the
                // branch, so they change on every press of this button, even when the press only
                // closes the menu.
                parentActivity.setText(dest_name + "—子景点");
                parentActivity.setMapBar(false);
                // int_scenic starts at 1, not 0, so the first scenic press after creation goes
                // straight to the menu instead of reloading the map. Scenic counts as already
                // selected, which matches the defaults picid "51" and check_type "scenic".
                if (int_scenic == 0) {
                    // On a first press, any menu still showing, possibly built from another
                    // category's lists, is closed before the map is reloaded, so it never stays
                    // over the new category.
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                           popupwindowmeun.dismiss();
                        }
                    }
                    // initModel gets this category's list and its picid. The picid values "51" to
                    // "58" follow the button order scenic, hotel, food, ent, shopping, transport,
                    // life, other, the same numbers that name the bitmap fields.
                    initModel(dest_categorys_scenic, picid);
                    // All eight backgrounds are set on every first press so that exactly one
                    // button shows its seleted bitmap. A new BitmapDrawable wraps the shared
                    // bitmap each time.
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    check_tese = 0;
                    // Choosing a category drops the tese state: its button goes back to
                    // ts_bottom_tese, and lay_tese and layout_topic_top are hidden.
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_scenic % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                       popupwindowmeun.dismiss();
                       // This break leaves the whole switch, not just the if, so the counter
                       // updates below are skipped. The count stays where it was, so the next
                       // press of the same button finds the menu closed and opens it again.
                       // Pressing one button repeatedly therefore toggles the menu.
                       break;
                    }
                    // The second line logs the categorys list size under the same tag as the types
                    // list. An empty list still goes on to initmPopupWindowMeunView.
                    Log.i("dest_types_scenic",dest_types_scenic.size()+"");
                    Log.i("dest_types_scenic",dest_categorys_scenic.size()+"");
                    initmPopupWindowMeunView(dest_types_scenic,dest_categorys_scenic);
                    // showAsDropDown is called on the field right after initmPopupWindowMeunView,
                    // so that call must leave popupwindowmeun non-null. initmPopupWindowMeunView
                    // runs on every opening, so the menu always reflects the current contents of
                    // both lists.
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_scenic,dest_categorys_scenic);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }

                // Only the pressed category keeps a count. Resetting the other seven to 0 makes
                // the next press on any of them take the first-press path and reload the map. A
                // count grows only on presses that get this far. After wrapping past
                // Integer.MAX_VALUE it turns negative, % 2 gives 0 or -1, and both still take the
                // menu path.
                int_scenic++;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;

                break;
            case R.id.btn_hotel://--酒店

                picid = "52";
                check_type = "hotel";
                parentActivity.setText(dest_name + "—酒店");
                parentActivity.setMapBar(false);
                // Same pattern as the scenic case, but int_hotel starts at 0, so the first press
                // reloads the map before any menu can open.
                if (int_hotel == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    initModel(dest_categorys_hotel, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52seleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_hotel % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                      popupwindowmeun.dismiss();
                      break;
                    }
                    initmPopupWindowMeunView(dest_types_hotel,dest_categorys_hotel);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_hotel,dest_categorys_hotel);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                int_scenic = 0;
                int_hotel++;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                check_tese = 0;
                break;
            case R.id.btn_food://--饮食
                check_type = "food";
                parentActivity.setText(dest_name + "—食物");
                parentActivity.setMapBar(false);
                picid = "53";
                if (int_food == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    initModel(dest_categorys_food, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53seleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_food % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_food,dest_categorys_food);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_food,dest_categorys_food);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                int_scenic = 0;
                int_hotel = 0;
                int_food++;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                check_tese = 0;
                break;
            case R.id.btn_ent://--娱乐
                check_type = "ent";
                picid = "54";
                parentActivity.setText(dest_name + "—娱乐");
                parentActivity.setMapBar(false);
                if (int_ent == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    initModel(dest_categorys_ent, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54seleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_ent % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_ent,dest_categorys_ent);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {

                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_ent,dest_categorys_ent);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;
                int_ent++;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                check_tese = 0;
                break;
            case R.id.btn_shopping://--购物

                check_type = "shopping";
                picid = "55";
                parentActivity.setText(dest_name + "—购物");
                parentActivity.setMapBar(false);
                if (int_shopping == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    initModel(dest_categorys_shopping, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55seleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_shopping % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_shopping,dest_categorys_shopping);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_shopping,dest_categorys_shopping);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping++;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                check_tese = 0;

                break;
            case R.id.btn_transport://--交通
                    check_type = "transport";
                    picid = "56";
                    parentActivity.setText(dest_name + "—交通");
                    parentActivity.setMapBar(false);
                    if (int_transport == 0) {
                        if (popupwindowmeun != null) {
                            if (popupwindowmeun.isShowing()) {
                                popupwindowmeun.dismiss();
                            }
                        }
                        initModel(dest_categorys_transport, picid);
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56seleted));
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                        btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                        lay_tese.setVisibility(View.GONE);
                        layout_topic_top.setVisibility(View.GONE);
                    } else if (int_transport % 2 == 1) {
                        if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_transport,dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    } else {
                        if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                            popupwindowmeun.dismiss();
                            break;
                        }
                        initmPopupWindowMeunView(dest_types_transport,dest_categorys_transport);
                        popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                    }
                    int_scenic = 0;
                    int_hotel = 0;
                    int_food = 0;
                    int_ent = 0;
                    int_shopping = 0;
                    int_transport++;
                    int_life = 0;
                    int_other = 0;
                    check_tese = 0;

                break;
            case R.id.btn_life://--生活
                check_type = "life";
                parentActivity.setText(dest_name + "—生活");
                parentActivity.setMapBar(false);
                picid = "57";
                if (int_life == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    initModel(dest_categorys_life, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57seleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_life % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_life,dest_categorys_life);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {

                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_life,dest_categorys_life);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                //将其他按钮点击状态都设为0
                check_tese = 0;
                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life++;
                int_other = 0;

                break;
            case R.id.btn_other://--其他
                check_type = "other";
                picid = "58";
                parentActivity.setText(dest_name + "—其他");
                parentActivity.setMapBar(false);
                if (int_other == 0) {
                    if (popupwindowmeun != null) {
                        if (popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                        }
                    }
                    initModel(dest_categorys_other, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58seleted));
                    check_tese = 0;
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                } else if (int_other % 2 == 1) {
                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_other,dest_categorys_other);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                } else {

                    if(popupwindowmeun!=null&&popupwindowmeun.isShowing()){
                        popupwindowmeun.dismiss();
                        break;
                    }
                    initmPopupWindowMeunView(dest_types_other,dest_categorys_other);
                    popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                }
                check_tese = 0;
                int_scenic = 0;
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other++;

                break;

            default:
                break;
        }

	}

}
