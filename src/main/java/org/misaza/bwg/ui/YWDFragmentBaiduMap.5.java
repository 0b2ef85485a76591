package org.misaza.bwg.ui;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.belnotro.util.Configs;
import com.belnotro.util.ScreenUtils;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.belnotro.util.DensityUtils;

/**
 * Map fragment whose category buttons and popup filter menu redraw the markers on mBaiduMap. picid
 * decides which category button the menu acts on.
 */
public class YWDFragmentBaiduMap extends Fragment implements View.OnClickListener, YWDAPI.RequestCallback {
    /**
     * This is built once when the class is initialised, so it keeps the Configs.getFiles() value
     * seen at that moment for the life of the process. Icon paths below append a prefix, a typeid
     * and ".png1" to it.
     */
    private static final String DBDIR = Configs.getFiles() + "icons/";
    /**
     * Inside initmPopupWindowMeunView this field is hidden by the parameter of the same name, so
     * the menu's listeners use the parameter and not this field.
     */
    ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();
    private BaiduMap mBaiduMap;
    private ImageButton btn_scenic, btn_hotel, btn_food, btn_ent, btn_shopping, btn_transport, btn_life, btn_other;
    /**
     * These are the per-category button images restored by the "all" entry of the menu. The number
     * in each name matches the picid value that selects it.
     */
    private Bitmap bitmap52unseleted, bitmap53unseleted, bitmap54unseleted, bitmap55unseleted, bitmap56unseleted, bitmap57unseleted, bitmap58unseleted;
    /**
     * The "all" entry uses this when picid is "51". For "52" to "58" it uses the matching
     * unseleted image instead.
     */
    private Bitmap bitmap51seleted;
    /**
     * These are shown on img_all in the menu, chosen by picid in the same way as the button
     * images.
     */
    private Bitmap bitmap51filterbox_unseleted, bitmap52filterbox_unseleted, bitmap53filterbox_unseleted, bitmap54filterbox_unseleted, bitmap55filterbox_unseleted, bitmap56filterbox_unseleted, bitmap57filterbox_unseleted, bitmap58filterbox_unseleted;
    /**
     * This is emptied together with listMarker and the map before every redraw from the menu, so
     * entries from an earlier selection are not kept past it.
     */
    private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
    /**
     * This is cleared at every redraw along with mBaiduMap.clear(), so it holds nothing from the
     * previous selection.
     */
    private List<Marker> listMarker = new ArrayList<Marker>();
    /**
     * Every dismiss here sets this to null right after. The null-and-isShowing checks then turn a
     * second dismiss from another listener into a no-op.
     */
    private PopupWindow popupwindowmeun;
    /**
     * This is compared with "51" to "58". It must be non-null before the menu is built or clicked,
     * since equals is called on it directly. Any other value leaves the category buttons
     * untouched.
     */
    private String picid;

    // Builds the filter popup menu and wires the category buttons to their map overlays.
    public void initmPopupWindowMeunView(final ArrayList<HashMap<String, Object>> dest_types, final ArrayList<HashMap<String, Object>> lvdata) {
        // 获取弹出菜单布局的视图
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popview_meun_item, null, false);
        // The menu spans the full screen width.
        int width = ScreenUtils.getScreenWidth(getActivity());
        // The height is the screen height minus dp2px(50), leaving that strip uncovered. If dp2px
        // returns 100 for 50, a 1920-pixel screen gives a 1820-pixel menu.
        int height = ScreenUtils.getScreenHeight(getActivity()) - DensityUtils.dp2px(getActivity(), 50);
        // 创建PopupWindow实例
        popupwindowmeun = new PopupWindow(customView, width, height);
        // 样式
        popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
        // 设置触摸关闭事件
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches that reach the root view get here, meaning ones not taken by a
                // child with its own click listener. Those touches close the menu.
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    // Clearing the field lets the click handlers' identical check skip a menu that
                    // is already closed.
                    popupwindowmeun = null;
                }
                // Returning false leaves the event unconsumed, so the root view's normal touch
                // handling still runs.
                return false;
            }
        });

        // The "all" entry is shown whatever dest_types holds, even when it is empty.
        LinearLayout lay_btn_all = (LinearLayout) customView.findViewById(R.id.lay_btn_all);
        lay_btn_all.setVisibility(View.VISIBLE);
        lay_btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This restores the current category's button image. For "51" that is
                // bitmap51seleted, and for "52" to "58" the matching unseleted bitmap. Any other
                // picid changes no button.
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

                // Order matters here. Both lists and the map are emptied first, then the road
                // overlay is drawn, then the markers. Clearing after initOverlayRoad would remove
                // the road overlay again.
                dest_name_detail.clear();
                listMarker.clear();
                mBaiduMap.clear();
                initOverlayRoad();
                // Each branch passes picid's own value together with the full, unfiltered lvdata.
                // For values outside "51" to "58" no markers are drawn, only the road overlay.
                if (picid.equals("51")) {
                    initOverlay(lvdata, "51");
                } else if (picid.equals("52")) {
                    initOverlay(lvdata, "52");
                } else if (picid.equals("53")) {
                    initOverlay(lvdata, "53");
                } else if (picid.equals("54")) {
                    initOverlay(lvdata, "54");
                } else if (picid.equals("55")) {
                    initOverlay(lvdata, "55");
                } else if (picid.equals("56")) {
                    initOverlay(lvdata, "56");
                } else if (picid.equals("57")) {
                    initOverlay(lvdata, "57");
                } else if (picid.equals("58")) {
                    initOverlay(lvdata, "58");
                }

                // The menu closes only after the map has been redrawn. The same check also covers
                // a menu already dismissed by the touch listener.
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
            }
        });

        // The icon beside the "all" entry follows picid. With no matching value, img_all keeps the
        // background from the layout.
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


        // dest_types fills numbered slots in order: entry 0 goes to lay_btn_one, entry 1 to
        // lay_btn_two, and so on up to entry 14 in lay_btn_fifteen. Entries past index 14 get no
        // slot. Slots at or beyond size keep the visibility the layout gives them.
        int size = dest_types.size();
        if (size > 0) {
            final LinearLayout lay_btn_one = (LinearLayout) customView.findViewById(R.id.lay_btn_one);
            // Each dest_types entry needs "typeid" and "name", because toString() is called on
            // both.
            final String typeid = dest_types.get(0).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            // This keeps the lvdata rows whose "dest_types" JSON text lists this typeid. For
            // example, with typeid "3", a row holding [{"typeid":"1"},{"typeid":"3"}] is kept
            // once, and a row holding [{"typeid":"2"}] is not.
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    // A row's "dest_types" value is stored as JSON text and is parsed again for
                    // every slot.
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        // getString turns a numeric typeid into text, so a value sent as 3 still
                        // matches "3".
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    // The flag is reset before the next row either way, so a row is added at most
                    // once even when several of its entries match.
                    if (is) {
                        data_one.add(lvdata.get(i));
                        is = false;
                    } else {
                        is = false;
                    }
                } catch (JSONException e) {
                    // A row whose text does not parse is left out of this slot, and the loop goes
                    // on with the next row.
                    e.printStackTrace();

                }
            }
            // A slot with no matching rows is hidden, so the menu never offers a filter that would
            // draw no markers.
            if (data_one.size() > 0) {
                lay_btn_one.setVisibility(View.VISIBLE);
            } else {
                lay_btn_one.setVisibility(View.GONE);
            }

            // The listener keeps data_one as it was filtered when the menu was built. Rows added
            // to or removed from lvdata later only reach this slot when the menu is built again.
            lay_btn_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // This follows the same order as the "all" entry: clear the map and lists,
                    // draw the road overlay, then draw only this slot's rows.
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    // The typeid is read from dest_types again at click time. dest_types must keep
                    // its order while the menu is open, or the markers and the filtered rows would
                    // belong to different types.
                    initOverlay(data_one, dest_types.get(0).get("typeid").toString());
                    // The file name comes from the typeid; for typeid "3" it is DBDIR +
                    // "filterbar_selected3.png1". getLoacalBitmap is called on every click.
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(0).get("typeid").toString() + ".png1");
                    // The selected image goes on the button for the current picid, so that
                    // category button shows which filter is active.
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
                    // The menu closes last, after the map and the button have been updated.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            // The slot's label and icon come from the same dest_types entry as its filter.
            TextView tv_one = (TextView) customView.findViewById(R.id.tv_one);
            tv_one.setText(dest_types.get(0).get("name").toString());
            ImageView img_one = (ImageView) customView.findViewById(R.id.img_one);
            // This is the unselected icon, for example DBDIR + "filterbox_unselected3.png1" for
            // typeid "3". It is loaded once, when the menu is built.
            Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(0).get("typeid").toString() + ".png1");
            img_one.setBackgroundDrawable(new BitmapDrawable(bitmapone));
        }

        // This is the second slot, built with the same steps as the first, using dest_types entry
        // 1 and the _two views.
        if (size > 1) {
            final LinearLayout lay_btn_two = (LinearLayout) customView.findViewById(R.id.lay_btn_two);
            final String typeid = dest_types.get(1).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            is = true;
                        }
                    }
                    // As in the first slot, a row is counted once however many of its entries
                    // match.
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

            // Clicking redraws from the rows filtered for entry 1 and marks the picid button with
            // that type's selected image.
            lay_btn_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(1).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(1).get("typeid").toString() + ".png1");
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
            // The icon is taken from entry 1's typeid, matching the rows kept above.
            Bitmap bitmaptwo = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(1).get("typeid").toString() + ".png1");
            img_two.setBackgroundDrawable(new BitmapDrawable(bitmaptwo));
        }

        // This is the third slot, using entry 2 and the _three views.
        if (size > 2) {
            final LinearLayout lay_btn_three = (LinearLayout) customView.findViewById(R.id.lay_btn_three);
            final String typeid = dest_types.get(2).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it clears and redraws in the same order as the other slots, then closes the
            // menu.
            lay_btn_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(2).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(2).get("typeid").toString() + ".png1");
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
            Bitmap bitmapthree = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(2).get("typeid").toString() + ".png1");
            img_three.setBackgroundDrawable(new BitmapDrawable(bitmapthree));
        }

        // This is the fourth slot, using entry 3 and the _four views.
        if (size > 3) {
            final LinearLayout lay_btn_four = (LinearLayout) customView.findViewById(R.id.lay_btn_four);
            final String typeid = dest_types.get(3).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 3.
            lay_btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(3).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(3).get("typeid").toString() + ".png1");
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
            Bitmap bitmapfour = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(3).get("typeid").toString() + ".png1");
            img_four.setBackgroundDrawable(new BitmapDrawable(bitmapfour));
        }

        // This is the fifth slot, using entry 4 and the _five views.
        if (size > 4) {
            final LinearLayout lay_btn_five = (LinearLayout) customView.findViewById(R.id.lay_btn_five);
            final String typeid = dest_types.get(4).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 4.
            lay_btn_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(4).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(4).get("typeid").toString() + ".png1");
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
            Bitmap bitmapfive = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(4).get("typeid").toString() + ".png1");
            img_five.setBackgroundDrawable(new BitmapDrawable(bitmapfive));
        }

        // This is the sixth slot, using entry 5 and the _six views.
        if (size > 5) {
            final LinearLayout lay_btn_six = (LinearLayout) customView.findViewById(R.id.lay_btn_six);
            final String typeid = dest_types.get(5).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 5.
            lay_btn_six.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(5).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(5).get("typeid").toString() + ".png1");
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
            Bitmap bitmapsix = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(5).get("typeid").toString() + ".png1");
            img_six.setBackgroundDrawable(new BitmapDrawable(bitmapsix));
        }

        // This is the seventh slot, using entry 6 and the _seven views.
        if (size > 6) {
            final LinearLayout lay_btn_seven = (LinearLayout) customView.findViewById(R.id.lay_btn_seven);
            final String typeid = dest_types.get(6).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 6.
            lay_btn_seven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(6).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(6).get("typeid").toString() + ".png1");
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
            Bitmap bitmapsevnn = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(6).get("typeid").toString() + ".png1");
            img_seven.setBackgroundDrawable(new BitmapDrawable(bitmapsevnn));
        }

        // This is the eighth slot, using entry 7 and the _eight views.
        if (size > 7) {
            final LinearLayout lay_btn_eight = (LinearLayout) customView.findViewById(R.id.lay_btn_eight);
            final String typeid = dest_types.get(7).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 7.
            lay_btn_eight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(7).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(7).get("typeid").toString() + ".png1");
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
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(7).get("typeid").toString() + ".png1");
            img_eight.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // This is the ninth slot, using entry 8 and the _nine views.
        if (size > 8) {
            final LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_nine);
            final String typeid = dest_types.get(8).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 8.
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(8).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(8).get("typeid").toString() + ".png1");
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
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(8).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // This is the tenth slot, using entry 9.
        if (size > 9) {
            // From here on the local names repeat lay_btn_nine, tv_nine and img_nine. The IDs
            // looked up, here lay_btn_ten, tv_ten and img_ten, are what decide which slot is
            // filled.
            final LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_ten);
            final String typeid = dest_types.get(9).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 9.
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(9).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(9).get("typeid").toString() + ".png1");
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

            // The label and icon go to the _ten views despite the local names.
            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_ten);
            tv_nine.setText(dest_types.get(9).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_ten);
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(9).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // This is the eleventh slot, using entry 10 and the _eleven views.
        if (size > 10) {
            final LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_eleven);
            final String typeid = dest_types.get(10).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 10.
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(10).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(10).get("typeid").toString() + ".png1");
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

            TextView tv_nine = (TextView) customView.findViewById(R.id.tv_eleven);
            tv_nine.setText(dest_types.get(10).get("name").toString());
            ImageView img_nine = (ImageView) customView.findViewById(R.id.img_eleven);
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(10).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // This is the twelfth slot, using entry 11 and the _twelve views.
        if (size > 11) {
            final LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_twelve);
            final String typeid = dest_types.get(11).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 11.
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(11).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(11).get("typeid").toString() + ".png1");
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
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(11).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // This is the thirteenth slot, using entry 12 and the _thirteen views.
        if (size > 12) {
            final LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_thirteen);
            final String typeid = dest_types.get(12).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 12.
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(12).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(12).get("typeid").toString() + ".png1");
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
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(12).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // This is the fourteenth slot, using entry 13 and the _fourteen views.
        if (size > 13) {
            final LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_fourteen);
            final String typeid = dest_types.get(13).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 13.
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(13).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(13).get("typeid").toString() + ".png1");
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
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(13).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // This is the last slot, using entry 14 and the _fifteen views. Nothing here fills a slot
        // for a sixteenth entry.
        if (size > 14) {
            final LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_fifteen);
            final String typeid = dest_types.get(14).get("typeid").toString();
            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                try {
                    JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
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

            // On click it redraws with the rows kept for entry 14.
            lay_btn_nine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mBaiduMap.clear();
                    dest_name_detail.clear();
                    listMarker.clear();
                    initOverlayRoad();
                    initOverlay(data_one, dest_types.get(14).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(14).get("typeid").toString() + ".png1");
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
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(14).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }
    }
}
