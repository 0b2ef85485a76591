package org.misaza.bwg.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import com.belnotro.util.Configs;
import com.belnotro.util.ScreenUtils;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import com.belnotro.util.DensityUtils;

/**
 * 手绘图
 *
 */


public class YWDAddressHandMapActivity extends Activity implements MapEventsListener, OnMapTouchListener,
        YWDAPI.RequestCallback, View.OnClickListener {

    /**
     * picid chooses which of the eight bar buttons the menu updates and which "all" icon it shows.
     * Every chain below recognises only "51" through "58". Any other value leaves the buttons and
     * the "all" icon untouched, and the "all" row then skips initModel.
     */
    private String picid = "51";

    /**
     * This field holds the current filter popup. Every close path dismisses it and sets it back to
     * null, so the null and isShowing checks stop a later touch or click from dismissing it a
     * second time.
     */
    private PopupWindow popupwindowmeun;


    /**
     * 图标文件夹
     */
    private final static String DBDIR = Configs.getFiles() + "icons/";

    /**
     * This is the only selected-state bar icon kept in a field. The "all" row puts it back on
     * btn_scenic when picid is "51".
     */
    private Bitmap bitmap51seleted;

    /**
     * These are the unselected bar icons for 52 to 58. The "all" row restores the one that matches
     * picid.
     */
    private Bitmap bitmap52unseleted;
    private Bitmap bitmap53unseleted;
    private Bitmap bitmap54unseleted;
    private Bitmap bitmap55unseleted;
    private Bitmap bitmap56unseleted;
    private Bitmap bitmap57unseleted;
    private Bitmap bitmap58unseleted;

    /**
     * These are the "all" row icons, one for each picid. Only the one that matches picid is shown.
     */
    private Bitmap bitmap51filterbox_unseleted;
    private Bitmap bitmap52filterbox_unseleted;
    private Bitmap bitmap53filterbox_unseleted;
    private Bitmap bitmap54filterbox_unseleted;
    private Bitmap bitmap55filterbox_unseleted;
    private Bitmap bitmap56filterbox_unseleted;
    private Bitmap bitmap57filterbox_unseleted;
    private Bitmap bitmap58filterbox_unseleted;

    /**
     * The picid chains pair these buttons as 51 scenic, 52 hotel, 53 food, 54 ent, 55 shopping, 56
     * transport, 57 life and 58 other. The 53 and 54 pairings do not follow the order of the field
     * declarations.
     */
    private ImageButton btn_scenic;
    private ImageButton btn_hotel;
    private ImageButton btn_ent;
    private ImageButton btn_food;
    private ImageButton btn_shopping;
    private ImageButton btn_transport;
    private ImageButton btn_life;
    private ImageButton btn_other;

    /**
     * 显示筛选菜单
     */
    public void initmPopupWindowMeunView(ArrayList<HashMap<String, Object>> dest_types, final ArrayList<HashMap<String, Object>> lvdata) {
        // Builds the filter menu for the current picid. It has an "all" row, then one row for each
        // entry of dest_types in list order, up to fifteen: index 0 fills lay_btn_one and index 14
        // fills lay_btn_fifteen. Entries past the fifteenth get no row. Each dest_types entry must
        // hold "typeid" and "name", and each lvdata entry must hold "dest_types" as JSON array
        // text, because toString is called on them directly. This method only creates the popup
        // and stores it; showing it is left to the caller. The click listeners read dest_types, so
        // it must stay effectively final even though it is not declared final.
        View customView = getLayoutInflater().inflate(R.layout.popview_meun_item_1, null, false);
        int width = ScreenUtils.getScreenWidth(this);
        // The popup spans the full screen width and stops 50 dp short of the full screen height.
        // For example, a 1920 px tall screen where 50 dp comes to 150 px gets a 1770 px popup.
        int height = ScreenUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 50.0F);
        popupwindowmeun = new PopupWindow(customView, width, height);
        popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
        // A touch that reaches the menu's root view closes the menu. Returning false leaves the
        // event unconsumed, so the view's own touch handling still runs.
        customView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
                return false;
            }
        });

        // The "all" row is always made visible, even when no type row matches anything.
        LinearLayout lay_btn_all = (LinearLayout) customView.findViewById(R.id.lay_btn_all);
        lay_btn_all.setVisibility(View.VISIBLE);
        lay_btn_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Before reloading, the bar button for picid gets its resting icon back. For "51"
                // this is bitmap51seleted; for the other ids it is the matching unselected icon.
                if (picid.equals("51")) {
                    btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmap51seleted));
                } else if (picid.equals("52")) {
                    btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmap52unseleted));
                } else if (picid.equals("53")) {
                    btn_food.setBackgroundDrawable(new BitmapDrawable(bitmap53unseleted));
                } else if (picid.equals("54")) {
                    btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmap54unseleted));
                } else if (picid.equals("55")) {
                    btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmap55unseleted));
                } else if (picid.equals("56")) {
                    btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmap56unseleted));
                } else if (picid.equals("57")) {
                    btn_life.setBackgroundDrawable(new BitmapDrawable(bitmap57unseleted));
                } else if (picid.equals("58")) {
                    btn_other.setBackgroundDrawable(new BitmapDrawable(bitmap58unseleted));
                }

                // The map is reloaded with the full, unfiltered lvdata under picid's own id.
                if (picid.equals("51")) {
                    initModel(lvdata, "51");
                } else if (picid.equals("52")) {
                    initModel(lvdata, "52");
                } else if (picid.equals("53")) {
                    initModel(lvdata, "53");
                } else if (picid.equals("54")) {
                    initModel(lvdata, "54");
                } else if (picid.equals("55")) {
                    initModel(lvdata, "55");
                } else if (picid.equals("56")) {
                    initModel(lvdata, "56");
                } else if (picid.equals("57")) {
                    initModel(lvdata, "57");
                } else if (picid.equals("58")) {
                    initModel(lvdata, "58");
                }

                // The popup closes after the reload, and the field is cleared so the guards
                // elsewhere skip it.
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }

            }
        });

        // The "all" row's icon follows picid. With any other picid the layout's own background
        // stays.
        ImageView img_all = (ImageView) customView.findViewById(R.id.img_all);
        if (picid.equals("51")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap51filterbox_unseleted));
        } else if (picid.equals("52")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap52filterbox_unseleted));
        } else if (picid.equals("53")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap53filterbox_unseleted));
        } else if (picid.equals("54")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap54filterbox_unseleted));
        } else if (picid.equals("55")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap55filterbox_unseleted));
        } else if (picid.equals("56")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap56filterbox_unseleted));
        } else if (picid.equals("57")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap57filterbox_unseleted));
        } else if (picid.equals("58")) {
            img_all.setBackgroundDrawable(new BitmapDrawable(bitmap58filterbox_unseleted));
        }
        // Each block below runs only when dest_types has more entries than its index. With an
        // empty dest_types, only the "all" row is set up. With an empty lvdata, every built row
        // ends up hidden.
        int size = dest_types.size();
        if (size > 0) {
            LinearLayout lay_btn_one = (LinearLayout) customView.findViewById(R.id.lay_btn_one);
            String typeid = dest_types.get(0).get("typeid").toString();
            boolean is = false;
            // data_one collects every lvdata entry whose "dest_types" array contains an object
            // with this typeid. The list is fixed when the menu is built. Entries added to lvdata
            // later never reach this row's click.
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    // Each lvdata entry is parsed on its own. If its text is not a JSON array, or
                    // an element has no "typeid", the JSONException is printed, that entry is left
                    // out, and the loop moves on to the next entry.
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        // The inner loop does not stop at the first hit. An entry that lists the
                        // same typeid twice is still added only once. An entry that lists several
                        // types is added to every matching row's list.
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    // The flag is cleared after each entry that parses completely, so one entry's
                    // match does not add the next entry.
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The row is hidden when no entry matches. Its listener, label and icon are still set
            // below. For example, if lvdata has three entries and only one lists this typeid, the
            // row shows and a click passes a one-element list.
            if (data_one.size() > 0) {
                lay_btn_one.setVisibility(View.VISIBLE);
            } else {
                lay_btn_one.setVisibility(View.GONE);
            }
            lay_btn_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // initModel receives the filtered list and this row's typeid, not picid. The
                    // "all" row instead passes the full lvdata and picid.
                    initModel(data_one, dest_types.get(0).get("typeid").toString());
                    // The selected bar icon is read from disk on every click. For typeid "7" the
                    // path is DBDIR followed by "filterbar_selected7.png1", and DBDIR already ends
                    // in "icons/".
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(0).get("typeid").toString()
                                    + ".png1");
                    // The selected icon goes on the bar button that matches picid, not on a button
                    // tied to the chosen type. If picid is outside "51" to "58", no button
                    // changes, but the map is still reloaded and the popup still closes.
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    // The popup closes only after the bar icon has been changed, and the field is
                    // cleared afterwards.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            // The row label comes from the type's "name" value.
            TextView tv_one = (TextView) customView.findViewById(R.id.tv_one);
            tv_one.setText(dest_types.get(0).get("name").toString());
            ImageView img_one = (ImageView) customView.findViewById(R.id.img_one);
            // Each row's icon is read from DBDIR as "filterbox_unselected" + typeid + ".png1". For
            // typeid "7" that is "filterbox_unselected7.png1". Every typeid offered in dest_types
            // needs both this file and its "filterbar_selected" counterpart.
            Bitmap bitmapone =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(0).get("typeid").toString() + ".png1");
            img_one.setBackgroundDrawable(new BitmapDrawable(bitmapone));
        }

        // This is the second type, index 1. It follows the same rules as the first row, using
        // lay_btn_two, tv_two and img_two.
        if (size > 1) {
            LinearLayout lay_btn_two = (LinearLayout) customView.findViewById(R.id.lay_btn_two);
            String typeid = dest_types.get(1).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_two.setVisibility(View.VISIBLE);
            } else {
                lay_btn_two.setVisibility(View.GONE);
            }
            lay_btn_two.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // This row filters by the typeid at index 1, and its bar icon uses that same
                    // typeid.
                    initModel(data_one, dest_types.get(1).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(1).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_two = (TextView) customView.findViewById(R.id.tv_two);
            tv_two.setText(dest_types.get(1).get("name").toString());
            ImageView img_two = (ImageView) customView.findViewById(R.id.img_two);
            Bitmap bitmaptwo =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(1).get("typeid").toString() + ".png1");
            img_two.setBackgroundDrawable(new BitmapDrawable(bitmaptwo));
        }

        // This is the third type, index 2, shown in lay_btn_three. It follows the same rules as
        // the first row.
        if (size > 2) {
            LinearLayout lay_btn_three = (LinearLayout) customView.findViewById(R.id.lay_btn_three);
            String typeid = dest_types.get(2).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_three.setVisibility(View.VISIBLE);
            } else {
                lay_btn_three.setVisibility(View.GONE);
            }
            lay_btn_three.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(2).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(2).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_three = (TextView) customView.findViewById(R.id.tv_three);
            tv_three.setText(dest_types.get(2).get("name").toString());
            ImageView img_three = (ImageView) customView.findViewById(R.id.img_three);
            Bitmap bitmapthree =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(2).get("typeid").toString() + ".png1");
            img_three.setBackgroundDrawable(new BitmapDrawable(bitmapthree));
        }

        // This is the fourth type, index 3, shown in lay_btn_four. It follows the same rules as
        // the first row.
        if (size > 3) {
            LinearLayout lay_btn_four = (LinearLayout) customView.findViewById(R.id.lay_btn_four);
            String typeid = dest_types.get(3).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_four.setVisibility(View.VISIBLE);
            } else {
                lay_btn_four.setVisibility(View.GONE);
            }
            lay_btn_four.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(3).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(3).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_four = (TextView) customView.findViewById(R.id.tv_four);
            tv_four.setText(dest_types.get(3).get("name").toString());
            ImageView img_four = (ImageView) customView.findViewById(R.id.img_four);
            Bitmap bitmapfour =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(3).get("typeid").toString() + ".png1");
            img_four.setBackgroundDrawable(new BitmapDrawable(bitmapfour));
        }

        // This is the fifth type, index 4, shown in lay_btn_five. It follows the same rules as the
        // first row.
        if (size > 4) {
            LinearLayout lay_btn_five = (LinearLayout) customView.findViewById(R.id.lay_btn_five);
            String typeid = dest_types.get(4).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_five.setVisibility(View.VISIBLE);
            } else {
                lay_btn_five.setVisibility(View.GONE);
            }
            lay_btn_five.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(4).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(4).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_five = (TextView) customView.findViewById(R.id.tv_five);
            tv_five.setText(dest_types.get(4).get("name").toString());
            ImageView img_five = (ImageView) customView.findViewById(R.id.img_five);
            Bitmap bitmapfive =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(4).get("typeid").toString() + ".png1");
            img_five.setBackgroundDrawable(new BitmapDrawable(bitmapfive));
        }

        // This is the sixth type, index 5, shown in lay_btn_six. It follows the same rules as the
        // first row.
        if (size > 5) {
            LinearLayout lay_btn_six = (LinearLayout) customView.findViewById(R.id.lay_btn_six);
            String typeid = dest_types.get(5).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_six.setVisibility(View.VISIBLE);
            } else {
                lay_btn_six.setVisibility(View.GONE);
            }
            lay_btn_six.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(5).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(5).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_six = (TextView) customView.findViewById(R.id.tv_six);
            tv_six.setText(dest_types.get(5).get("name").toString());
            ImageView img_six = (ImageView) customView.findViewById(R.id.img_six);
            Bitmap bitmapsix =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(5).get("typeid").toString() + ".png1");
            img_six.setBackgroundDrawable(new BitmapDrawable(bitmapsix));
        }

        // This is the seventh type, index 6, shown in lay_btn_seven. It follows the same rules as
        // the first row.
        if (size > 6) {
            LinearLayout lay_btn_seven = (LinearLayout) customView.findViewById(R.id.lay_btn_seven);
            String typeid = dest_types.get(6).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_seven.setVisibility(View.VISIBLE);
            } else {
                lay_btn_seven.setVisibility(View.GONE);
            }
            lay_btn_seven.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(6).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(6).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_seven = (TextView) customView.findViewById(R.id.tv_seven);
            tv_seven.setText(dest_types.get(6).get("name").toString());
            ImageView img_seven = (ImageView) customView.findViewById(R.id.img_seven);
            Bitmap bitmapsevnn =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(6).get("typeid").toString() + ".png1");
            img_seven.setBackgroundDrawable(new BitmapDrawable(bitmapsevnn));
        }

        // This is the eighth type, index 7, shown in lay_btn_eight. It follows the same rules as
        // the first row.
        if (size > 7) {
            LinearLayout lay_btn_eight = (LinearLayout) customView.findViewById(R.id.lay_btn_eight);
            String typeid = dest_types.get(7).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_eight.setVisibility(View.VISIBLE);
            } else {
                lay_btn_eight.setVisibility(View.GONE);
            }
            lay_btn_eight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(7).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(7).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_eight = (TextView) customView.findViewById(R.id.tv_eight);
            tv_eight.setText(dest_types.get(7).get("name").toString());
            ImageView img_eight = (ImageView) customView.findViewById(R.id.img_eight);
            Bitmap bitmapeight =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(7).get("typeid").toString() + ".png1");
            img_eight.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // This is the ninth type, index 8, shown in lay_btn_nine. It follows the same rules as the
        // first row.
        if (size > 8) {
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_nine);
            String typeid = dest_types.get(8).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_nine.setVisibility(View.VISIBLE);
            } else {
                lay_btn_nine.setVisibility(View.GONE);
            }
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(8).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(8).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_nine);
            tv_nine.setText(dest_types.get(8).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_nine);
            Bitmap bitmapeight =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(8).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
        if (size > 9) {
            // The local names are reused from the ninth row, but the views looked up here are the
            // tenth row's: lay_btn_ten, tv_ten and img_ten, for index 9.
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_ten);
            String typeid = dest_types.get(9).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_nine.setVisibility(View.VISIBLE);
            } else {
                lay_btn_nine.setVisibility(View.GONE);
            }
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Index 9 is used throughout this listener, matching the size > 9 guard above.
                    initModel(data_one, dest_types.get(9).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(9).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_ten);
            tv_nine.setText(dest_types.get(9).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_ten);
            Bitmap bitmapeight =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(9).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
        if (size > 10) {
            // This is the eleventh type, index 10, shown in lay_btn_eleven. It follows the same
            // rules as the first row.
            LinearLayout lay_btn_eleven = (LinearLayout) customView.findViewById(R.id.lay_btn_eleven);
            String typeid = dest_types.get(10).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_eleven.setVisibility(View.VISIBLE);
            } else {
                lay_btn_eleven.setVisibility(View.GONE);
            }
            lay_btn_eleven.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(10).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(10).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_eleven = (TextView) customView.findViewById(R.id.tv_eleven);
            tv_eleven.setText(dest_types.get(10).get("name").toString());
            ImageView img_eleven = (ImageView) customView.findViewById(R.id.img_eleven);
            Bitmap bitmapeight =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(10).get("typeid").toString() + ".png1");
            img_eleven.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
        if (size > 11) {
            // The local names are reused again. The views here are lay_btn_twelve, tv_twelve and
            // img_twelve, for index 11.
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_twelve);
            String typeid = dest_types.get(11).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_nine.setVisibility(View.VISIBLE);
            } else {
                lay_btn_nine.setVisibility(View.GONE);
            }
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(11).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(11).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_twelve);
            tv_nine.setText(dest_types.get(11).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_twelve);
            Bitmap bitmapeight =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(11).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
        if (size > 12) {
            // The views here are lay_btn_thirteen, tv_thirteen and img_thirteen, for index 12.
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_thirteen);
            String typeid = dest_types.get(12).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_nine.setVisibility(View.VISIBLE);
            } else {
                lay_btn_nine.setVisibility(View.GONE);
            }
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(12).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(12).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_thirteen);
            tv_nine.setText(dest_types.get(12).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_thirteen);
            Bitmap bitmapeight =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(12).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
        if (size > 13) {
            // The views here are lay_btn_fourteen, tv_fourteen and img_fourteen, for index 13.
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_fourteen);
            String typeid = dest_types.get(13).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_nine.setVisibility(View.VISIBLE);
            } else {
                lay_btn_nine.setVisibility(View.GONE);
            }
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    initModel(data_one, dest_types.get(13).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(13).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_fourteen);
            tv_nine.setText(dest_types.get(13).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_fourteen);
            Bitmap bitmapeight =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(13).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
        if (size > 14) {
            // This is the last row, index 14, in lay_btn_fifteen. dest_types entries from index 15
            // onward are never shown.
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_fifteen);
            String typeid = dest_types.get(14).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array = null;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (data_one.size() > 0) {
                lay_btn_nine.setVisibility(View.VISIBLE);
            } else {
                lay_btn_nine.setVisibility(View.GONE);
            }
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The filter uses the typeid at index 14, the same index as the guard above.
                    initModel(data_one, dest_types.get(14).get("typeid").toString());
                    Bitmap bitmapone =
                            getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(14).get("typeid").toString()
                                    + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(new BitmapDrawable(bitmapone));
                    }

                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });
            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_fifteen);
            tv_nine.setText(dest_types.get(14).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_fifteen);
            Bitmap bitmapeight =
                    getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(14).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
    }

}
