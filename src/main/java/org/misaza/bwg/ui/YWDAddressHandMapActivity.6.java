package org.misaza.bwg.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
 * Map screen with eight category buttons along the bottom. Each button has a click counter, and
 * only one counter is non-zero at a time. The counter decides whether a tap loads that category's
 * data or toggles its menu popup.
 */
public class YWDAddressHandMapActivity extends Activity implements MapEventsListener,
        OnMapTouchListener, YWDAPI.RequestCallback, View.OnClickListener {

    /**
     * Category lists, one per button. The matching one is handed to initModel on a first tap and
     * to the popup builder on later taps.
     */
    private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_hotel = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_food = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_ent = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_shopping = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_transport = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_life = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_other = new ArrayList<HashMap<String, Object>>();

    /**
     * Type lists, one per button. These are used only when building the menu popup, never by
     * initModel.
     */
    private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();

    // 菜单popupwindow
    private PopupWindow popupwindowmeun;


    /**
     * Each button is painted from its own pair of selected and unselected bitmaps below. Button
     * order matches the picid values "51" to "58".
     */
    private ImageButton btn_scenic, btn_hotel, btn_food, btn_ent, btn_shopping,
            btn_transport, btn_life, btn_other;
    private ImageButton btn_tese;


    /**
     * Holds the picid of the last tapped category, "51" to "58". It starts as "51", matching
     * int_scenic starting at 1.
     */
    private String picid = "51";
    /**
     * Tap counters. Scenic starts at 1, so the first scenic tap opens its popup instead of calling
     * initModel. Every other category starts at 0, so its first tap loads data.
     */
    private int int_scenic = 1, int_hotel = 0, int_food = 0, int_ent = 0,
            int_shopping = 0, int_transport = 0, int_life = 0, int_other = 0;
    //专题的选择标识 0未选择  1选择了
    private int check_tese = 0;

    /**
     * Anchor view for every showAsDropDown call in onClick, with zero offsets.
     */
    private LinearLayout lin_bottom;
    private RelativeLayout layout_top;
    private LinearLayout lay_tese;
    private RelativeLayout layout_topic_top;

    /**
     * Bitmap number N belongs to picid "N". A first-load tap paints its own button with the
     * seleted bitmap and the seven others with unseleted ones.
     */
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
    private String check_type = "scenic";//用于标识专题选择游玩类型标识
    /**
     * Reset to -1 at the start of every button click, whichever branch runs afterwards.
     */
    private int checked_id = -1;

    // 首次点击某类别时加载该类别数据；再次点击时切换菜单弹窗，关闭弹窗时不更新点击计数
    @Override
    public void onClick(View v) {

        // Runs before the switch, so any click clears it, even one whose id matches no case.
        checked_id = -1;
        switch (v.getId()) {
            case R.id.btn_scenic:
                // picid and check_type are set before any branch. This means they change even when
                // the tap only dismisses the popup.
                picid = "51";
                check_type = "scenic";
                // A zero counter means this category is not the current one. The tap then switches
                // to it, loads its data and repaints all eight buttons.
                if (int_scenic == 0) {
                    // A menu left open from another category is closed before the switch, so it
                    // does not stay over the new data.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    // The literal matches the picid just assigned. Later cases pass picid itself,
                    // which carries the same value.
                    initModel(dest_categorys_scenic, "51");

                    // All eight backgrounds are set on every switch. Without that, the previously
                    // selected button would keep its selected look.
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
                    // In this case check_tese is cleared only on the first-load path. The popup
                    // path below leaves it as it was.
                    check_tese = 0;
                    // Leaving a topic selection: the topic button goes back to its normal image,
                    // the topic panels are hidden and the normal top bar is shown.
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    // The odd and even branches run the same code, so a count of 1, 2 or 3 gives
                    // the same result. What actually matters is whether the popup is showing.
                    if (int_scenic % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            // This break leaves the whole switch, so the counter updates below are
                            // skipped. Dismissing therefore leaves every counter as it was.
                            break;
                        } else {
                            // The popup is rebuilt from the lists on each open, so it reflects
                            // whatever initModel last filled in. showAsDropDown on the next line
                            // relies on this call having set popupwindowmeun.
                            initmPopupWindowMeunView(dest_types_scenic,
                                    dest_categorys_scenic);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_scenic,
                                    dest_categorys_scenic);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
                }
                // Reached only when data was loaded or the popup was opened. Example: scenic goes
                // 1, then 2 after an open, and stays 2 after a dismiss.
                int_scenic++;
                // Zeroing the other counters makes the next tap on any other category take its
                // first-load path again.
                int_hotel = 0;
                int_food = 0;
                int_ent = 0;
                int_shopping = 0;
                int_transport = 0;
                int_life = 0;
                int_other = 0;
                break;
            case R.id.btn_hotel:
                picid = "52";
                check_type = "hotel";
                // Same flow as scenic. The differences are that check_tese is not touched on the
                // first-load path, and it is cleared after the counter updates instead.
                if (int_hotel == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();

                    }
                    // This call reloads hotel data each time the category is switched to.
                    // Returning to hotel from another category reloads it because its counter was
                    // zeroed.
                    initModel(dest_categorys_hotel, "52");
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52seleted));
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
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);


                } else {
                    if (int_hotel % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            // The dismiss path exits before check_tese and the counters are reset,
                            // the same as in every case.
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_hotel, dest_categorys_hotel);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
                }
                // After a first load or a popup open, hotel is the only non-zero counter, and
                // check_tese is 0.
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
            // From here on, the first-load path never clears check_tese. Only the trailing reset
            // after a load or open does so.
            case R.id.btn_food:
                check_type = "food";
                picid = "53";
                if (int_food == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    initModel(dest_categorys_food, "53");
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53seleted));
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
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_food % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_food, dest_categorys_food);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
            case R.id.btn_ent:
                check_type = "ent";
                picid = "54";
                if (int_ent == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    // picid was set to "54" just above, so initModel receives the same value as a
                    // literal would give.
                    initModel(dest_categorys_ent, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54seleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55unseleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_ent % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_ent, dest_categorys_ent);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
            case R.id.btn_shopping:
                check_type = "shopping";
                picid = "55";
                if (int_shopping == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    // picid is "55" here, set at the top of the case.
                    initModel(dest_categorys_shopping, picid);
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(
                            bitmap51unseleted));
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(
                            bitmap52unseleted));
                    btn_food.setBackgroundDrawable(new BitmapDrawable(
                            bitmap53unseleted));
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(
                            bitmap54unseleted));
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(
                            bitmap55seleted));
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(
                            bitmap56unseleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_shopping % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_shopping, dest_categorys_shopping);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
            case R.id.btn_transport:
                check_type = "transport";
                picid = "56";
                if (int_transport == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    // picid is "56" here, set at the top of the case.
                    initModel(dest_categorys_transport, picid);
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
                            bitmap56seleted));
                    btn_life.setBackgroundDrawable(new BitmapDrawable(
                            bitmap57unseleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_transport % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_transport, dest_categorys_transport);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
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
            case R.id.btn_life:
                check_type = "life";
                picid = "57";
                if (int_life == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    // picid is "57" here, set at the top of the case.
                    initModel(dest_categorys_life, picid);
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
                            bitmap57seleted));
                    btn_other.setBackgroundDrawable(new BitmapDrawable(
                            bitmap58unseleted));
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_life % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_life, dest_categorys_life);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
                }
                // check_tese is reset before the counters here. The order makes no difference,
                // since nothing in between reads it.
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
            case R.id.btn_other:
                check_type = "other";
                picid = "58";
                if (int_other == 0) {
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                    }
                    // picid is "58" here, set at the top of the case.
                    initModel(dest_categorys_other, picid);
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
                            bitmap58seleted));
                    // Like scenic, this case clears check_tese on the first-load path and again in
                    // the trailing reset.
                    check_tese = 0;
                    btn_tese.setBackgroundResource(R.drawable.ts_bottom_tese);
                    lay_tese.setVisibility(View.GONE);
                    layout_topic_top.setVisibility(View.GONE);
                    layout_top.setVisibility(View.VISIBLE);

                } else {
                    if (int_other % 2 == 1) {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    } else {
                        if (popupwindowmeun != null
                                && popupwindowmeun.isShowing()) {
                            popupwindowmeun.dismiss();
                            break;
                        } else {
                            initmPopupWindowMeunView(dest_types_other, dest_categorys_other);
                            popupwindowmeun.showAsDropDown(lin_bottom, 0, 0);
                        }
                    }
                }
                // Not reached when the tap only dismissed the popup, because the break above
                // leaves the switch first.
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
        }
    }


}
