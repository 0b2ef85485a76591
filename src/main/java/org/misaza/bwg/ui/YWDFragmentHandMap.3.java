package org.misaza.bwg.ui;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.ls.demo.model.MapObjectContainer;
import org.misaza.bwg.com.ls.demo.model.MapObjectModel;
import org.misaza.bwg.com.ls.demo.popup.Popup;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.config.OfflineMapConfig;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.belnotro.adapter.ListAroundTopicAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListCommonDestAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListImportanceDestAdapter;
import com.belnotro.util.DensityUtils;

public class YWDFragmentHandMap extends Fragment
        implements
        MapEventsListener,
        OnMapTouchListener, YWDAPI.RequestCallback, View.OnClickListener {
    private MapWidget map;
    private static final Integer LAYER1_ID = 0;
    private Popup mapObjectInfoPopup;
    private MapObjectContainer model;
    private TestMainActivity parentActivity;
    private SharePreferenceUtil util;
    private int pinHeight;
    private int smallScreenHeight;
    private int screenWidth;
    private int nextObjectId;
    private ListView lv_tese;
    private ListView lv_importance_dest, lv_common_dest;
    private LinearLayout lay_tese;
    private ImageButton btn_tese;
    private RelativeLayout layout_topic_top;
    private TextView tv_top_title, img_topic_title;
    private ImageView img_topic_cover, img_topic_type;
    private ListAroundTopicAdapter topicAdapter;
    private ListImportanceDestAdapter importanceAdapter;
    private ListCommonDestAdapter commonAdapter;
    private LinearLayout lay_dest_detail;
    private String language;
    private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> check_date = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
    private int maxLevel = 3;
    private int minLevel = 1;
    private String topicid = "";
    private String mapUrl = "";
    private String dest_name;
    private int size_height = 0;
    private int size_width = 0;
    private int check_tese = 0;
    private String dest_id = "";
    private int checked_id = -1;
    private int toicp_posit = -1;
    private ArrayList<HashMap<String, Object>> list_importance_dest = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_common_dest = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_all_dest = new ArrayList<HashMap<String, Object>>();
    private boolean isKeyCheck = false;
    private boolean isCommonCheck = false;

    private void initLanguage() {
        String lang = this.util.getLanguage();
        // An empty stored language falls back to the first language; the stored value must not be
        // null.
        if (lang.equals("")) {
            this.language = this.util.getFirstLanguage();
        } else {
            this.language = this.util.getLanguage();
        }
    }


    /**
     * Returns true only when "error" is the string "false" and every child parsed; any
     * JSONException yields false.
     */
    private boolean getChilds(String results) {
        try {
            boolean z;
            JSONObject jo_root = new JSONObject(results);
            String tag = jo_root.getString("error");
            // Both lists are emptied first, so an error reply leaves them empty and a parse
            // failure partway leaves only the rows read so far.
            list_importance_dest.clear();
            list_common_dest.clear();
            if (tag.equals("false")) {
                JSONObject jo_dest = new JSONObject(jo_root.getString("dest"));
                jo_dest.getString("guides");
                JSONArray jsonArray = new JSONArray(jo_root.getString("childs"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo1 = (JSONObject) jsonArray.opt(i);
                    String is_key_dest = jo1.getString("is_key_dest");
                    HashMap<String, Object> hashMap = new HashMap();
                    hashMap.put("destid", jo1.getString("destid"));
                    hashMap.put("name", jo1.getString("name"));
                    hashMap.put("poitype", jo1.getString("poitype"));
                    hashMap.put("cover", jo1.getString("cover"));
                    hashMap.put("type", jo1.getString("type"));
                    String ss = jo1.getString("scenic");
                    // getString returns the text "null" for a JSON null, so the check is a string
                    // comparison.
                    if (ss.equals("null")) {
                        hashMap.put("levels", "");
                        hashMap.put("ticket", "false");
                    } else {
                        JSONObject jo2 = new JSONObject(jo1.getString("scenic"));
                        hashMap.put("levels", jo2.getString("levels"));
                        hashMap.put("ticket", jo2.getString("ticket"));
                    }
                    hashMap.put("dest_types", jo1.getString("dest_types"));
                    hashMap.put("category", jo1.getString("category"));
                    String str_baidu = jo1.getString("baidu_lnglat");
                    if (str_baidu.equals("null")) {
                        hashMap.put("myLon", "-1");
                        hashMap.put("myLat", "-1");
                    } else {
                        JSONArray baidu_lnglat = jo1.getJSONArray("baidu_lnglat");
                        // An empty coordinate array adds neither "myLon" nor "myLat" to the row.
                        if (baidu_lnglat.length() > 0) {
                            hashMap.put("myLon", baidu_lnglat.get(0));
                            hashMap.put("myLat", baidu_lnglat.get(1));
                        }
                    }
                    hashMap.put("is_key_dest", is_key_dest);
                    String str_xy = jo1.getString("xy");
                    // Without a hand map no "x" or "y" key is written at all.
                    if (this.parentActivity.isHas_hand_map()) {
                        if (!str_xy.equals("null")) {
                            JSONArray xy = jo1.getJSONArray("xy");
                            // An empty xy array adds neither "x" nor "y" to the row.
                            if (xy.length() > 0) {
                                hashMap.put("x", xy.get(0));
                                hashMap.put("y", xy.get(1));
                            }
                        } else {
                            // -500 is the "no hand-map position" marker that the list click
                            // handlers test for with equals(-500).
                            hashMap.put("x", -500);
                            hashMap.put("y", -500);
                        }
                        // Key destinations are always kept; other rows are kept only when their
                        // category array contains "scenic".
                        if (is_key_dest.equals("true")) {
                            list_importance_dest.add(hashMap);
                        } else {
                            boolean isScenic = false;
                            JSONArray category = jo1.getJSONArray("category");
                            for (int j = 0; j < category.length(); j++) {
                                String str_category = category.getString(j);
                                if (str_category.equals("scenic")) {
                                    isScenic = true;
                                }
                            }
                            if (isScenic) {
                                list_common_dest.add(hashMap);
                            }
                        }
                    } else if (is_key_dest.equals("true")) {
                        list_importance_dest.add(hashMap);
                    } else {
                        boolean isScenic2 = false;
                        JSONArray category2 = jo1.getJSONArray("category");
                        for (int j2 = 0; j2 < category2.length(); j2++) {
                            String str_category2 = category2.getString(j2);
                            if (str_category2.equals("scenic")) {
                                isScenic2 = true;
                            }
                        }
                        if (isScenic2) {
                            list_common_dest.add(hashMap);
                        }
                    }
                }
                z = true;
            } else {
                z = false;
            }
            return z;
        } catch (JSONException e) {
            return false;
        }
    }


    private void setImportanceDest() {
        int height = list_importance_dest.size();
        ViewGroup.LayoutParams params = this.lv_importance_dest.getLayoutParams();
        // The list is sized to 65dp per row so every row is laid out at once; four rows give
        // 260dp.
        params.height = DensityUtils.dp2px(getActivity(), height * 65);
        this.lv_importance_dest.setLayoutParams(params);
        this.importanceAdapter = new ListImportanceDestAdapter(getActivity(), list_importance_dest);
        // 2 is View.OVER_SCROLL_NEVER.
        this.lv_importance_dest.setOverScrollMode(2);
        this.lv_importance_dest.setAdapter(this.importanceAdapter);
        this.lv_importance_dest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                YWDFragmentHandMap.this.importanceAdapter.setSelected(arg2);
                YWDFragmentHandMap.this.importanceAdapter.notifyDataSetChanged();
                isKeyCheck = true;
                // Only one of the two lists keeps a highlight; picking here clears the other
                // list's selection.
                if (isCommonCheck) {
                    commonAdapter.setSelected(-1);
                    commonAdapter.notifyDataSetChanged();
                    isCommonCheck = false;
                }
                YWDFragmentHandMap.this.checked_id = arg2;
                // -500 is the Integer that getChilds stores when the server sends no xy, so the
                // row is selected but no popup is shown.
                if (list_importance_dest.get(checked_id).get("x").equals(-500)) {
                    checked_id = -1;
                    initModel(list_all_dest, "0");
                    return;
                }
                // The object comes from the current container; initModel must run before
                // showLocationsPopup because it hides the popup, so reversing the two would close
                // the new popup at once.
                MapObjectModel objectModel = model.getObjectById(checked_id);
                initModel(list_all_dest, "0");
                double density = YWDApplication.density;
                int pinAnchorY = (int) (((double) pinHeight) / density / 2.0d);
                int x = xToScreenCoords(objectModel.getX());
                // The popup anchor is raised by the pin height in pixels so it sits above the pin
                // rather than on it.
                int y = yToScreenCoords(objectModel.getY()) - ((int) (((double) pinHeight) * density));
                showLocationsPopup(objectModel, x, y, objectModel.getCaption());
                // Scrolls so the pin lands mid-view; with x = 800 and screenWidth = 1080 the map
                // moves 260 pixels right.
                map.scrollBy(x - (screenWidth / 2), y - (smallScreenHeight / 2));
            }
        });
    }


    private void setCommonDest() {
        int height = list_common_dest.size();
        ViewGroup.LayoutParams params = this.lv_common_dest.getLayoutParams();
        // The list is sized to 50dp per row, so three rows give 150dp.
        params.height = DensityUtils.dp2px(getActivity(), height * 50);
        this.lv_common_dest.setLayoutParams(params);
        this.lv_common_dest.setOverScrollMode(2);
        this.commonAdapter = new ListCommonDestAdapter(getActivity(), list_common_dest);
        this.lv_common_dest.setAdapter(this.commonAdapter);
        this.lv_common_dest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                YWDFragmentHandMap.this.commonAdapter.setSelected(arg2);
                YWDFragmentHandMap.this.commonAdapter.notifyDataSetChanged();
                isCommonCheck = true;
                // Only one of the two lists keeps a highlight; picking here clears the other
                // list's selection.
                if (isKeyCheck) {
                    importanceAdapter.setSelected(-1);
                    importanceAdapter.notifyDataSetChanged();
                    isKeyCheck = false;
                }
                // map object ids list the key destinations first, then the common ones
                YWDFragmentHandMap.this.checked_id = YWDFragmentHandMap.this.list_importance_dest.size() + arg2;
                // Entries of type "guide" get no pin popup, only a rebuilt model.
                if (list_common_dest.get(arg2).get("type").toString().equals("guide")) {
                    checked_id = -1;
                    initModel(list_all_dest, "0");
                } else if (list_common_dest.get(arg2).get("x").equals(-500)) {
                    checked_id = -1;
                    initModel(list_all_dest, "0");
                } else {
                    MapObjectModel objectModel = model.getObjectById(checked_id);
                    initModel(list_all_dest, "0");
                    double density = YWDApplication.density;
                    int pinAnchorY = (int) (((double) pinHeight) / density / 2.0d);
                    int x = xToScreenCoords(objectModel.getX());
                    int y = yToScreenCoords(objectModel.getY()) - ((int) (((double) pinHeight) * density));
                    showLocationsPopup(objectModel, x, y, objectModel.getCaption());
                    map.scrollBy(x - (screenWidth / 2), y - (smallScreenHeight / 2));
                }
            }
        });
    }

    private void ListTese() {
        this.tv_top_title.setText(this.dest_name + "景区旅游特色(" + list_topic_around.size() + ")项");
        this.topicAdapter = new ListAroundTopicAdapter(getActivity(), this.list_topic_around);
        this.lv_tese.setAdapter(this.topicAdapter);
        this.lv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWDFragmentHandMap.this.toicp_posit = position;
                YWDFragmentHandMap.this.layout_topic_top.setVisibility(0);
                YWDFragmentHandMap.this.topicid = ((HashMap) YWDFragmentHandMap.this.list_topic_around.get(position)).get("topicid").toString();
                DialogFactory.showRequestDialog(getActivity());
                // The "get_topic" tag lets the shared callback tell this reply from other
                // requests.
                YWDAPI.Get("/v2/topic/get").setTag("get_topic").setBelong("bwg").addParam("topicid", topicid).addParam("lang", language).setCallback(YWDFragmentHandMap.this).execute();
                // Cover, title and type are read from the tapped row while the topic request is
                // still running.
                YWDImage.Create(getActivity(), ((HashMap) list_topic_around.get(toicp_posit)).get("logo").toString(), 50, 50, 1, 50, false).into(img_topic_cover);
                img_topic_title.setText(((HashMap) list_topic_around.get(toicp_posit)).get("title").toString());
                String type = ((HashMap) list_topic_around.get(toicp_posit)).get("type").toString();
                // A type other than these four leaves the previous button background and type icon
                // in place.
                if (type.equals("wan")) {
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_wan_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_wan);
                } else if (type.equals("gou")) {
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_gou_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_gou);
                } else if (type.equals("kan")) {
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_kan_selected);
                    img_topic_type.setImageResource(R.drawable.tese_yuan_kan);
                } else if (type.equals("chi")) {
                    img_topic_type.setImageResource(R.drawable.tese_yuan_chi);
                    btn_tese.setBackgroundResource(R.drawable.tese_bottom_tese_chi_selected);
                }
                topicAdapter.setSelectIndex(position);
                topicAdapter.notifyDataSetChanged();
                // 8 is View.GONE; 0 above is View.VISIBLE.
                lay_tese.setVisibility(8);
                check_tese++;
            }
        });
    }


    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // map must already be built here; the saved Bundle is what the MapWidget constructor gets
        // back on restore.
        this.map.saveState(outState);
    }

    private void initMap(Bundle savedInstanceState) {
        boolean z = true;
        // clear the map library's logo through reflection
        try {
            // Any failure here is only printed and the map is still built.
            Class cls = Class.forName("org.misaza.bwg.com.ls.widgets.map.utils.Resources");
            Object newInstance = cls.newInstance();
            Field declaredField = cls.getDeclaredField("LOGO");
            declaredField.setAccessible(true);
            // If LOGO is a static field, the fresh instance is ignored and the value is cleared
            // for every map.
            declaredField.set(newInstance, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ScreenUtils.getScreenWidth(getActivity()) < 1000)
            z = false;


        Log.e("BrowseMapActivity", "initMap: " + size_width + "," + size_height);
        this.map = new MapWidget(savedInstanceState, getActivity(), this.mapUrl, 2, this.size_width, this.size_height, this.dest_name, this.dest_id);
        this.map.setId(23);
        this.map.setBackgroundColor(Color.parseColor("#E5E3DF"));
        OfflineMapConfig config = this.map.getConfig();
        config.setZoomBtnsVisible(false);
        config.setPinchZoomEnabled(true);
        config.setFlingEnabled(true);
        config.setMapCenteringEnabled(false);
        config.setMaxZoomLevelLimit(this.maxLevel);
        config.setMinZoomLevelLimit(this.minLevel);
        // getView() must already exist, so this can only run once the fragment's view is created.
        FrameLayout layout = (FrameLayout) getView().findViewById(R.id.rootLayout);
        // Index 0 puts the map behind the other children of rootLayout.
        layout.addView(this.map, 0);
        layout.setBackgroundColor(Color.parseColor("#E5E3DF"));
        // Objects are added to layer LAYER1_ID, so it is created as soon as the map exists.
        this.map.createLayer(LAYER1_ID.intValue());
    }

    private void initModel(ArrayList<HashMap<String, Object>> lvdata, String mapid) {
        this.dest_name_detail.clear();
        // check_date now refers to the same list object as lvdata, not a copy.
        this.check_date = lvdata;
        if (this.mapObjectInfoPopup != null) {
            this.lay_dest_detail.setVisibility(8);
            this.mapObjectInfoPopup.hide();
        }
        this.model = new MapObjectContainer();
        this.nextObjectId = 0;
        // only these POI types become map objects; k is the id of the next one
        int k = 0;
        for (int i = 0; i < lvdata.size(); i++) {
            String poitype = lvdata.get(i).get("poitype").toString();
            // Pixel positions are the server's xy scaled by 4, so [120, 45] becomes (480, 180) and
            // the -500 "no position" marker becomes -2000.
            int x = Integer.valueOf(lvdata.get(i).get("x").toString()).intValue() * 4;
            int y = Integer.valueOf(lvdata.get(i).get("y").toString()).intValue() * 4;
            String myLon = lvdata.get(i).get("myLon").toString();
            String myLat = lvdata.get(i).get("myLat").toString();
            if (poitype.equals("dest") || poitype.equals("cesuo") || poitype.equals("tingchechang")
                    || poitype.equals("canyindian")) {
                MapObjectModel objectModel = new MapObjectModel(k, x, y, lvdata.get(i).get("name").toString(), myLon, myLat);
                this.model.addObject(objectModel);
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("destid", lvdata.get(i).get("destid").toString());
                hashMap.put("name", lvdata.get(i).get("name").toString());
                hashMap.put("category", lvdata.get(i).get("category").toString());
                hashMap.put("poitype", lvdata.get(i).get("poitype").toString());
                hashMap.put("dest_types", lvdata.get(i).get("dest_types").toString());
                hashMap.put("cover", lvdata.get(i).get("cover").toString());
                hashMap.put("is_key_dest", lvdata.get(i).get("is_key_dest").toString());
                this.dest_name_detail.add(hashMap);
                k++;
            }
        }
        initMapObjects(mapid, lvdata);
        // Message 5 is sent only after the new objects are placed on the map.
        this.handler.sendMessage(this.handler.obtainMessage(5));
    }
}
