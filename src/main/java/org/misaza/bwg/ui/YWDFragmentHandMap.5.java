package org.misaza.bwg.ui;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
 * 地图
 */
public class YWDFragmentHandMap extends Fragment implements MapEventsListener, OnMapTouchListener,
        YWDAPI.RequestCallback, View.OnClickListener {

    /**
     * Computed once, when the class loads, from Configs.getFiles() at that moment. Every filter
     * icon path in this class is DBDIR plus a file name.
     */
    private static final String DBDIR = Configs.getFiles() + "icons/";
    // 图片数据
    private Bitmap bitmap52unseleted, bitmap51seleted, bitmap52filterbox_unseleted, bitmap53unseleted, bitmap53filterbox_unseleted, bitmap54unseleted, bitmap54filterbox_unseleted, bitmap55unseleted,
            bitmap55filterbox_unseleted, bitmap56unseleted, bitmap56filterbox_unseleted, bitmap57unseleted, bitmap57filterbox_unseleted, bitmap58unseleted, bitmap58filterbox_unseleted, bitmap51filterbox_unseleted;

    // 分类按钮
    private ImageButton btn_scenic,
            btn_hotel,
            btn_food,
            btn_ent,
            btn_shopping,
            btn_transport,
            btn_life,
            btn_other;
    /**
     * Holds the popup built by initmPopupWindowMeunView. Every dismissal path in this class sets
     * it back to null.
     */
    private PopupWindow popupwindowmeun;
    /**
     * The current category as a string, starting at "51". Handlers compare it with "51" through
     * "58" to choose one of the eight category buttons and bitmaps, and any other value leaves
     * every button unchanged.
     */
    private String picid = "51";

    /**
     * 初始化菜单
     */
    public void initmPopupWindowMeunView(final ArrayList<HashMap<String, Object>> dest_types, final ArrayList<HashMap<String, Object>> lvdata) {
        // 获取自定义布局文件的视图
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popview_meun_item_1, null, false);
        // Builds the category filter popup. It has one "all" row plus one row per dest_types
        // entry, up to 15. Each dest_types entry must map "typeid" and "name", and each lvdata
        // item must map "dest_types". The rows are filtered once, here, so later changes to lvdata
        // do not show up until this method runs again. The popup is only built here; the caller
        // shows it.
        int w = ScreenUtils.getScreenWidth(getActivity());
        // The popup is 50 dp shorter than the screen. If dp2px returns 150 for 50 dp, a 1920 px
        // tall screen gives a 1770 px popup.
        int h = ScreenUtils.getScreenHeight(getActivity()) - DensityUtils.dp2px(getActivity(), 50.0F);

        // Calling the method again replaces this field. A popup from an earlier call that is still
        // showing can then no longer be reached through it.
        popupwindowmeun = new PopupWindow(customView, w, h);
        // 设置动画效果
        popupwindowmeun.setAnimationStyle(R.style.AnimationMeun);
        // Any touch that reaches the root view dismisses the popup. Rows with click listeners are
        // clickable and normally take their own touches, so this fires for touches on the rest of
        // the popup area.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }
                // Returning false leaves the touch unconsumed, so the root view's own handling
                // still runs after the dismissal.
                return false;
            }
        });


        LinearLayout lay_btn_all = (LinearLayout) customView.findViewById(R.id.lay_btn_all);
        // The "all" row is always visible, whatever dest_types and lvdata hold, so the popup
        // always offers a way back to the unfiltered list.
        lay_btn_all.setVisibility(View.VISIBLE);
        lay_btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Puts the current category's button back to its own bitmap field, undoing any
                // type bar image that an earlier row click set. The chain maps "51" to "58" onto
                // btn_scenic, btn_hotel, btn_food, btn_ent, btn_shopping, btn_transport, btn_life
                // and btn_other, in that order.
                if (picid.equals("51")) {
                    btn_scenic.setBackgroundDrawable(
                            new BitmapDrawable(bitmap51seleted));
                } else if (picid.equals("52")) {
                    btn_hotel.setBackgroundDrawable(
                            new BitmapDrawable(bitmap52unseleted));
                } else if (picid.equals("53")) {
                    btn_food.setBackgroundDrawable(
                            new BitmapDrawable(bitmap53unseleted));
                } else if (picid.equals("54")) {
                    btn_ent.setBackgroundDrawable(
                            new BitmapDrawable(bitmap54unseleted));
                } else if (picid.equals("55")) {
                    btn_shopping.setBackgroundDrawable(
                            new BitmapDrawable(bitmap55unseleted));
                } else if (picid.equals("56")) {
                    btn_transport.setBackgroundDrawable(
                            new BitmapDrawable(bitmap56unseleted));
                } else if (picid.equals("57")) {
                    btn_life.setBackgroundDrawable(
                            new BitmapDrawable(bitmap57unseleted));
                } else if (picid.equals("58")) {
                    btn_other.setBackgroundDrawable(
                            new BitmapDrawable(bitmap58unseleted));
                }

                // Passes the whole lvdata with picid itself as the type, so no type filter is
                // applied. Each branch passes the same string it tested. A picid outside "51" to
                // "58" therefore skips initModel and this click only dismisses the popup.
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
                // Dismisses and clears the field, as every row does, so the next showing needs a
                // fresh build.
                if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                    popupwindowmeun.dismiss();
                    popupwindowmeun = null;
                }

            }
        });

        ImageView img_all = (ImageView) customView.findViewById(R.id.img_all);
        // The "all" icon is chosen from picid when the popup is built, while the click handlers
        // read picid when clicked. If picid changes while this popup exists, the icon and the
        // handlers no longer agree. For a picid outside "51" to "58", img_all keeps its layout
        // background.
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

        // Rows are positional: dest_types entry k fills the (k+1)-th row, so entry 0 uses
        // lay_btn_one, tv_one and img_one. Only the first 15 entries get a row, and later entries
        // are ignored. Rows at or past size are not touched and keep their layout defaults. An
        // empty dest_types sets up only the "all" row.
        int size = dest_types.size();
        if (size > 0) {
            LinearLayout lay_btn_one = (LinearLayout) customView.findViewById(R.id.lay_btn_one);
            // "typeid" must be present, because toString() on a missing value throws a
            // NullPointerException. Any stored type works, since only its string form is compared.
            String typeid = dest_types.get(0).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            // Builds this row's list. An lvdata item is kept when its own "dest_types" JSON array
            // holds at least one object whose "typeid" string equals this row's typeid. For
            // example, with typeid "3", an item with [{"typeid":"1"},{"typeid":"3"}] is kept, and
            // items with [{"typeid":"1"}] or [] are not. Items keep their lvdata order, and each
            // is added at most once however many of its entries match.
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    // Every lvdata item must map "dest_types" to a non-null value. A missing key
                    // makes toString() throw a NullPointerException, which the catch below does
                    // not handle. The string form must parse as a JSON array; otherwise the item
                    // is dropped through the JSONException catch.
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        // Within the loop bounds, each element must be a JSON object. An element
                        // of any other type fails this cast with a ClassCastException, which is
                        // not caught here. getString throws a JSONException for an object without
                        // "typeid".
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            // Logs once per matching entry and has no effect on which items are
                            // kept.
                            Log.i("dest_types1", typeid + "");
                            is = true;
                        }
                    }
                    // After a pass that ends without an exception, both branches clear the flag
                    // before the next item. Without this reset, every item after the first match
                    // would also be kept.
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
            // A row with no matching item is set to GONE and cannot be clicked. The label and icon
            // below are set either way.
            if (data_one.size() > 0) {
                lay_btn_one.setVisibility(View.VISIBLE);
            } else {
                lay_btn_one.setVisibility(View.GONE);
            }


            // The click uses data_one exactly as filtered when the popup was built. It also reads
            // dest_types.get(0) again at click time, so the list must still hold that entry when
            // the row is clicked, or get throws IndexOutOfBoundsException.
            lay_btn_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Passes only the items filtered for this type together with the type's own
                    // id, whereas the "all" row passes the full lvdata with picid.
                    initModel(data_one, dest_types.get(0).get("typeid").toString());
                    // The selected bar image is looked up by type: typeid "12" gives DBDIR +
                    // "filterbar_selected12.png1". It becomes the background of whichever category
                    // button matches picid at click time. For a picid outside "51" to "58", the
                    // bitmap is loaded but no button changes.
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(0).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    }
                    // The field is cleared after dismissing, so this method must build the popup
                    // again before it can be shown again. The null check covers a popup that the
                    // root touch listener or another row already dismissed and cleared.
                    if (popupwindowmeun != null && popupwindowmeun.isShowing()) {
                        popupwindowmeun.dismiss();
                        popupwindowmeun = null;
                    }
                }
            });

            // "name" must be present in the entry, for the same reason as "typeid".
            TextView tv_one = (TextView) customView.findViewById(R.id.tv_one);
            tv_one.setText(dest_types.get(0).get("name").toString());
            ImageView img_one = (ImageView) customView.findViewById(R.id.img_one);
            // The unselected box icon is looked up by type: typeid "12" gives DBDIR +
            // "filterbox_unselected12.png1".
            Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(0).get("typeid").toString() + ".png1");
            img_one.setBackgroundDrawable(new BitmapDrawable(bitmapone));
        }
        // Second row, from dest_types.get(1). The filtering, visibility rule and click handling
        // are the same as the first row's, applied to this entry's typeid.
        if (size > 1) {
            LinearLayout lay_btn_two = (LinearLayout) customView.findViewById(R.id.lay_btn_two);
            String typeid = dest_types.get(1).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types2", typeid + "");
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
                    initModel(data_one, dest_types.get(1).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(1).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
            Bitmap bitmaptwo = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(1).get("typeid").toString() + ".png1");
            img_two.setBackgroundDrawable(new BitmapDrawable(bitmaptwo));
        }
        // Third row, from dest_types.get(2), handled like the first row.
        if (size > 2) {
            LinearLayout lay_btn_three = (LinearLayout) customView.findViewById(R.id.lay_btn_three);
            String typeid = dest_types.get(2).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types3", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(2).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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

        // Fourth row, from dest_types.get(3), handled like the first row.
        if (size > 3) {
            LinearLayout lay_btn_four = (LinearLayout) customView.findViewById(R.id.lay_btn_four);
            String typeid = dest_types.get(3).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types4", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(3).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
        // Fifth row, from dest_types.get(4), handled like the first row.
        if (size > 4) {
            LinearLayout lay_btn_five = (LinearLayout) customView.findViewById(R.id.lay_btn_five);
            String typeid = dest_types.get(4).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types5", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(4).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
        // Sixth row, from dest_types.get(5), handled like the first row.
        if (size > 5) {
            LinearLayout lay_btn_six = (LinearLayout) customView.findViewById(R.id.lay_btn_six);
            String typeid = dest_types.get(5).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types5", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(5).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
        // Seventh row, from dest_types.get(6), handled like the first row.
        if (size > 6) {
            LinearLayout lay_btn_seven = (LinearLayout) customView.findViewById(R.id.lay_btn_seven);
            String typeid = dest_types.get(6).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types7", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(6).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
        // Eighth row, from dest_types.get(7), handled like the first row.
        if (size > 7) {
            LinearLayout lay_btn_eight = (LinearLayout) customView.findViewById(R.id.lay_btn_eight);

            String typeid = dest_types.get(7).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types8", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(7).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
        // Ninth row, from dest_types.get(8), handled like the first row.
        if (size > 8) {
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_nine);

            String typeid = dest_types.get(8).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types9", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(8).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
        // Tenth row, from dest_types.get(9). The local names lay_btn_nine, tv_nine and img_nine
        // here are bound to the R.id "ten" views, not the ninth row.
        if (size > 9) {
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_ten);

            String typeid = dest_types.get(9).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types10", typeid + "");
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
                    initModel(data_one, dest_types.get(9).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(9).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(9).get("typeid").toString() + ".png1");
            img_nine.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // Eleventh row, from dest_types.get(10), handled like the first row.
        if (size > 10) {
            LinearLayout lay_btn_eleven = (LinearLayout) customView.findViewById(R.id.lay_btn_eleven);

            String typeid = dest_types.get(10).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types11", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(10).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
            Bitmap bitmapeight = getLoacalBitmap(DBDIR + "filterbox_unselected" + dest_types.get(10).get("typeid").toString() + ".png1");
            img_eleven.setBackgroundDrawable(new BitmapDrawable(bitmapeight));
        }

        // Twelfth row, from dest_types.get(11). The local names ending in "nine" are bound to the
        // R.id "twelve" views.
        if (size > 11) {
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_twelve);

            String typeid = dest_types.get(11).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types12", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(11).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
        // Thirteenth row, from dest_types.get(12). The local names ending in "nine" are bound to
        // the R.id "thirteen" views.
        if (size > 12) {
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_thirteen);

            String typeid = dest_types.get(12).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types13", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(12).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
        // Fourteenth row, from dest_types.get(13). The local names ending in "nine" are bound to
        // the R.id "fourteen" views.
        if (size > 13) {
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_fourteen);

            String typeid = dest_types.get(13).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types14", typeid + "");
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
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(13).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
        // Fifteenth and last row, from dest_types.get(14). Any dest_types entry past this one gets
        // no row. The local names ending in "nine" are bound to the R.id "fifteen" views.
        if (size > 14) {
            LinearLayout lay_btn_nine = (LinearLayout) customView.findViewById(R.id.lay_btn_fifteen);

            String typeid = dest_types.get(14).get("typeid").toString();

            boolean is = false;
            final ArrayList<HashMap<String, Object>> data_one = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < lvdata.size(); i++) {
                JSONArray array;
                try {
                    array = new JSONArray(lvdata.get(i).get("dest_types").toString());

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.opt(j);
                        if (typeid.equals(obj.getString("typeid"))) {
                            Log.i("dest_types15", typeid + "");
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
                    initModel(data_one, dest_types.get(14).get("typeid").toString());
                    Bitmap bitmapone = getLoacalBitmap(DBDIR + "filterbar_selected" + dest_types.get(14).get("typeid").toString() + ".png1");
                    if (picid.equals("51")) {
                        btn_scenic.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("52")) {
                        btn_hotel.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("53")) {
                        btn_food.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("54")) {
                        btn_ent.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("55")) {
                        btn_shopping.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("56")) {
                        btn_transport.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("57")) {
                        btn_life.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
                    } else if (picid.equals("58")) {
                        btn_other.setBackgroundDrawable(
                                new BitmapDrawable(bitmapone));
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
