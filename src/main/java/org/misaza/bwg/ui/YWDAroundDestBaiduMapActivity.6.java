package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import cn.gov.misaza.zhwh.R;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import org.misaza.bwg.com.belnotro.util.LiOverlayManager;
import com.belnotro.util.Utils;

public class YWDAroundDestBaiduMapActivity extends Activity implements YWDAPI.RequestCallback, View.OnClickListener {


    LocationClient mLocClient;
    private BaiduMap mBaiduMap;
    private MapView mMapView;

    private BitmapDescriptor bdA;


    private static final String DBDIR1 = Configs.getFiles() + "config/dest_types.txt";//景点、房东、美食等分类


    private TopicDetail topicDetail;
    private List<Marker> listMarker = new ArrayList<Marker>();
    private ArrayList<HashMap<String, Object>> list_roads_intersect = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_topic_around = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_categorys_scenic = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_scenic = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_hotel = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_food = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_ent = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_shopping = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_transport = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_life = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_types_other = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();

    private LiOverlayManager overlayManager;
    private List<OverlayManager> arrayListAllSelectRoadOverlay = new ArrayList<OverlayManager>();

    /**
     * 0 until something has been parsed. Set to 1 after the config or topic parses, and to 2 when
     * the config JSON fails to parse.
     */
    private int type = 0;
    private Dialog mDialog = null;

    /**
     * Altitude colour tables: 512 entries for general roads and 151 for "gonglu". Lower indices
     * are used for higher altitudes.
     */
    private String[] Colors = new String[512];
    private String[] ColorsRoad = new String[151];

    /**
     * Builds one altitude-coloured overlay per road in list_roads_intersect; "gonglu" roads go to
     * their own routine. A JSONException stops the loop, and the overlays already built stay in
     * arrayListAllSelectRoadOverlay.
     */
    public void initOverlaySelectRoadIntersect() {
        try {
            for (int i = 0; i < list_roads_intersect.size(); i++) {
                String road_type = list_roads_intersect.get(i).get("type").toString();
                if(road_type.equals("gonglu")){
                    initOverlaySelectGongluIntersect(i);
                }else{
                     int max_altitude = Integer.valueOf(list_roads_intersect.get(i).get("max_altitude").toString());
                     int min_altitude = Integer.valueOf(list_roads_intersect.get(i).get("min_altitude").toString());
                     JSONArray sections = new JSONArray(list_roads_intersect.get(i).get("sections").toString());
                     List<OverlayOptions> lists = new ArrayList<OverlayOptions>();

                     for (int j = 0; j < sections.length(); j++) {
                         JSONObject obj = (JSONObject) sections.opt(j);
                         int start_altitude = Integer.valueOf(obj.getString("start_altitude"));
                         int end_altitude = Integer.valueOf(obj.getString("end_altitude"));
                         JSONArray  baidu_coords = new JSONArray(obj.getString("baidu_coords"));

                         List<LatLng> points = new ArrayList<LatLng>();
                         for (int k = 0; k < baidu_coords.length(); k++) {
                             JSONArray  lnglat = new JSONArray(baidu_coords.opt(k).toString());
                             if(lnglat.length() > 0){
                                 // Each coordinate pair is stored as [lng, lat], while LatLng
                                 // takes latitude first. Empty pairs are skipped.
                                 LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()),Double.valueOf(lnglat.get(0).toString()));
                                 points.add(p1);
                             }
                        }

                        //海拔1米对应颜色数
                        double dou =  512 * 1.0f / (max_altitude - min_altitude);
                        // Colours per metre of altitude range, rounded half up. A range of 200 m
                        // gives 512/200 = 2.56, which rounds to 3. A range above about 1024 m
                        // rounds to 0, and then every segment gets index 511.
                        int step_altitude = new BigDecimal(dou).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        int ColorLength = 512;

                         //海拔颜色梯度步长
                         boolean r;
                         int start_color_index;//颜色开始索引
                         int end_color_index;//颜色结束索引
                        int step_color;

                        if (start_altitude > end_altitude) {
                                r = true;

                                // Higher altitude maps to a lower index, so index 511 is the
                                // lowest point. With min 100, step 3 and altitude 150, the index
                                // is 512 - 50*3 - 1 = 361. Both branches compute the indices the
                                // same way; only r changes how points are coloured.
                                start_color_index = ColorLength - (start_altitude - min_altitude) * step_altitude - 1;
                                end_color_index = ColorLength -  (end_altitude - min_altitude) * step_altitude - 1;
                                // Integer division by the coordinate count, not by the number of
                                // drawn segments. A falling segment gets a lower start index than
                                // end index, so the step is negative. With start 150, end 120, min
                                // 100 and step 3, the indices are 361 and 451, and (361-451)/10 =
                                // -9.
                                step_color = (start_color_index - end_color_index) / baidu_coords.length();
                        } else {
                                r = false;

                                start_color_index = ColorLength - (start_altitude - min_altitude) * step_altitude - 1;
                                end_color_index = ColorLength - (end_altitude - min_altitude) * step_altitude - 1;
                                step_color = (start_color_index - end_color_index) / baidu_coords.length();
                        }

                         for (int p = 1; p < points.size(); p++) {
                             List<LatLng> points1 = new ArrayList<LatLng>();
                             points1.add(points.get(p - 1));
                             points1.add(points.get(p));

                             // A descending segment has a negative step_color, so this walks from
                             // near the start colour toward the end colour. With start index 361,
                             // end index 451, 10 coordinates and step -9, p=1 gives 451 + 9*(-9) =
                             // 370 and p=9 gives 442.
                             int color_index = end_color_index + (points.size() - p) * step_color;

                             if ( !r) {
                                 color_index = start_color_index - p * step_color;

                             }
                             // Rounding the step up can push indices past the array. A 200 m range
                             // at step 3 puts the highest point at 511 - 600 = -89, so both bounds
                             // are clamped to 0..511.
                             if (color_index > 511) {
                                 color_index = 511;
                             }
                             if (color_index < 0) {
                                 color_index = 0;
                             }

                             // Entries hold only the hex digits; the '#' is added here so that
                             // Color.parseColor accepts the value.
                             String co = "#" + Colors[color_index];
                             // Each pair of consecutive points becomes its own two-point polyline,
                             // so every piece can carry its own colour.
                             OverlayOptions ooPolyline = new PolylineOptions().width(7).color(Color.parseColor(co)).points(points1);

                             lists.add(ooPolyline);
                         }
                     }

                    //绘制线条
                    LiOverlayManager overlayManager = new LiOverlayManager(mBaiduMap);
                    overlayManager.setData(lists);
                    arrayListAllSelectRoadOverlay.add(overlayManager);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same colouring as the general road path, but for "gonglu" roads it uses the 151-entry
     * ColorsRoad table. It also raises both step sizes to at least 1.
     */
    public void initOverlaySelectGongluIntersect(int arg) {
        try {

                    int max_altitude = Integer.valueOf(list_roads_intersect.get(arg).get("max_altitude").toString());
                    int min_altitude = Integer.valueOf(list_roads_intersect.get(arg).get("min_altitude").toString());
                    JSONArray sections = new JSONArray(list_roads_intersect.get(arg).get("sections").toString());
                    List<OverlayOptions> lists = new ArrayList<OverlayOptions>();

                    for (int j = 0; j < sections.length(); j++) {
                        JSONObject obj = (JSONObject) sections.opt(j);
                        int start_altitude = Integer.valueOf(obj.getString("start_altitude"));
                        int end_altitude = Integer.valueOf(obj.getString("end_altitude"));
                        JSONArray  baidu_coords = new JSONArray(obj.getString("baidu_coords"));

                        List<LatLng> points = new ArrayList<LatLng>();
                        for (int k = 0; k < baidu_coords.length(); k++) {
                            JSONArray  lnglat = new JSONArray(baidu_coords.opt(k).toString());
                            if(lnglat.length() > 0){
                                LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()),Double.valueOf(lnglat.get(0).toString()));
                                points.add(p1);
                            }
                        }

                        //颜色梯度*缩小倍数，海拔1米对应颜色数
                        double dou =  151 * 1.0f / (max_altitude - min_altitude);
                        int step_altitude = new BigDecimal(dou).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        // A range of 400 m gives 151/400 = 0.38, which rounds to 0. Forcing it to
                        // 1 means higher points run past the start of the table and are clamped to
                        // 0.
                        if(step_altitude == 0){//海拔差大于颜色梯度时，按1米1个梯度给色
                            step_altitude = 1;
                        }
                        int ColorLength =  151;

                        //海拔颜色梯度步长
                        boolean r;
                        int start_color_index;//颜色开始索引
                        int end_color_index;//颜色结束索引
                        int step_color;

                        if (start_altitude > end_altitude) {
                            r = true;

                            start_color_index = ColorLength - (start_altitude - min_altitude) * step_altitude - 1;
                            end_color_index = ColorLength -  (end_altitude - min_altitude) * step_altitude - 1;
                            step_color = (start_color_index - end_color_index) / baidu_coords.length();
                        } else {
                            r = false;

                            start_color_index = ColorLength - (start_altitude - min_altitude) * step_altitude - 1;
                            end_color_index = ColorLength - (end_altitude - min_altitude) * step_altitude - 1;
                            step_color = (start_color_index - end_color_index) / baidu_coords.length();
                        }

                        // Integer division truncates toward zero, so any index difference smaller
                        // than the coordinate count ends up here. A descending segment then steps
                        // by +1.
                        if(step_color == 0){//海拔实际步幅大于梯度时，改步幅为1梯度
                            step_color = 1;
                        }

                        for (int p = 1; p < points.size(); p++) {
                            List<LatLng> points1 = new ArrayList<LatLng>();
                            points1.add(points.get(p - 1));
                            points1.add(points.get(p));

                            int color_index = end_color_index + (points.size() - p) * step_color;

                            if ( !r) {
                                color_index = start_color_index - p * step_color;

                            }
                            // Clamp to the 151 entries of ColorsRoad, indices 0..150.
                            if (color_index > 150) {
                                color_index = 150;
                            }
                            if (color_index < 0) {
                                color_index = 0;
                            }
                            String co = "#" + ColorsRoad[color_index];
                            OverlayOptions ooPolyline = new PolylineOptions().width(7).color(Color.parseColor(co)).points(points1);

                            lists.add(ooPolyline);
                        }
                    }

                    //绘制线条
                    LiOverlayManager overlayManager = new LiOverlayManager(mBaiduMap);
                    overlayManager.setData(lists);
                    arrayListAllSelectRoadOverlay.add(overlayManager);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * BaiduMap.clear removes every overlay from the map, including markers and road polylines.
     */
    public void clearOverlay(View view) {
        mBaiduMap.clear();
    }

    /**
     * Order matters: the lists and the map are cleared before the roads and the "51" category are
     * drawn again, so old markers do not remain.
     */
    public void resetOverlay(View view) {


        dest_name_detail.clear();

        listMarker.clear();
        clearOverlay(null);
        initOverlayRoad();//初始化线路Mark
        initOverlay(dest_categorys_scenic, "51");
    }


    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        // Location updates stop while paused and start again in onResume.
        mLocClient.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        mLocClient.start();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        try{
            // Caught so that a failure here does not skip stopping the location client and
            // recycling bdA.
            mMapView.onDestroy();
        }catch(Exception e)
        {
        }
        mLocClient.stop();
        // 回收 bitmap 资源
        bdA.recycle();
        super.onDestroy();
    }

    /**
     * Sorts the types from the config file into per-category lists; categories not listed here are
     * dropped. The icon fields start as empty strings.
     */
    private void getConfig() {


        String save_dest_types = Utils.file2String("utf-8", DBDIR1);



        try {
            JSONObject jsonObject = new JSONObject(save_dest_types);

            //读取景点分类列表
            JSONArray dest_types_array = new JSONArray(jsonObject.getString("dest_types"));
            for (int i = 0; i < dest_types_array.length(); i++) {
                JSONObject obj = (JSONObject) dest_types_array.opt(i);

                HashMap<String, Object> map = new HashMap<String, Object>();


                map.put("typeid", obj.getString("typeid"));
                map.put("category", obj.getString("category"));
                map.put("name", obj.getString("name"));

                map.put("map_unselected", "");
                map.put("map_selected", "");
                map.put("filterbox_unselected", "");
                map.put("filterbox_selected", "");
                map.put("filterbar_unselected", "");
                map.put("filterbar_selected", "");

                if (obj.getString("category").equals("scenic")) {
                    dest_types_scenic.add(map);
                } else if (obj.getString("category").equals("hotel")) {
                    dest_types_hotel.add(map);
                } else if (obj.getString("category").equals("food")) {
                    dest_types_food.add(map);
                } else if (obj.getString("category").equals("ent")) {
                    dest_types_ent.add(map);
                } else if (obj.getString("category").equals("shopping")) {
                    dest_types_shopping.add(map);
                } else if (obj.getString("category").equals("transport")) {
                    dest_types_transport.add(map);
                } else if (obj.getString("category").equals("life")) {
                    dest_types_life.add(map);
                } else if (obj.getString("category").equals("other")) {
                    dest_types_other.add(map);
                }
            }

            type = 1;

        } catch (JSONException e) {

            // Only JSON parse failures end here; type 2 marks that the config could not be read.
            type = 2;

        }


    }



    private boolean gettopic(String results) {
        JSONObject jo;
        try {
            jo = new JSONObject(results.toString());
            if (jo.getString("error").equals("false")) {

                String result = jo.getString("topic");

                JSONObject json_result = new JSONObject(result);

                topicDetail = new TopicDetail(json_result.getString("topicid"), json_result.getString("type"), json_result.getString("title"), json_result.getString("memo"), json_result.getString("description"), json_result.getString("logo"), json_result.getString("created_on"), json_result.getString("dests"), json_result.getString("photogroups"), json_result.getString("goods"), json_result.getString("photo_count"));

                type = 1;
                return true;
            } else {

                return false;
            }
        } catch (JSONException e) {

            return false;
        }
    }

    /**
     * Rebuilds list_roads_intersect from the response, appends the entries of list_roads, then
     * draws everything. Appended entries need "type", "max_altitude", "min_altitude" and
     * "sections", because the drawing code reads them.
     */
    private boolean getroad(String results) {

        try {
            JSONObject jo = new JSONObject(results);
            // getString turns a JSON boolean into text, so both false and "false" count as
            // success.
            if (jo.getString("error").equals("false")) {
                list_roads_intersect.clear();
                JSONArray json_array = new JSONArray(jo.getString("roads"));
                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject obj = (JSONObject) json_array.opt(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();


                    map.put("roadid", obj.getString("roadid"));
                    map.put("type", obj.getString("type"));
                    map.put("title", obj.getString("title"));
                    map.put("summary", obj.getString("summary"));
                    map.put("content", obj.getString("content"));
                    map.put("childs_map", obj.getString("childs_map"));
                    map.put("tour", obj.getString("tour"));
                    map.put("address", obj.getString("address"));
                    map.put("distance", obj.getString("distance"));
                    map.put("landscape", obj.getString("landscape"));
                    map.put("medias", obj.getString("medias"));
                    map.put("panoramas", obj.getString("panoramas"));
                    map.put("dests", obj.getString("dests"));
                    map.put("sections", obj.getString("sections"));
                    map.put("max_altitude", obj.getString("max_altitude"));
                    map.put("min_altitude", obj.getString("min_altitude"));
                    map.put("roadsections", obj.getString("roadsections"));
                    map.put("tip_count", obj.getString("tip_count"));
                    map.put("memorys", obj.getString("memorys"));
                    map.put("around_counter", obj.getString("around_counter"));
                    // This local shadows the field type, so the road type does not change the
                    // activity's parse state.
                    String type = obj.getString("type");
                    if (type.equals("youbudao")) {
                        map.put("background", R.drawable.zhoubian_gudao);
                    } else if (type.equals("canyindian")) {
                        map.put("background", R.drawable.canyindian);
                    } else {
                        map.put("background", R.drawable.zhoubian_road);
                    }

                    list_roads_intersect.add(map);

                }

                for (int j = 0; j < list_roads.size(); j++) {
                    list_roads_intersect.add(list_roads.get(j));
                }

                initOverlaySelectRoadIntersect();

                return true;
            } else {
                return false;
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            return false;
        }


    }

    /**
     * Appends without clearing, so each successful call adds to the entries from earlier calls.
     */
    private boolean get_topic_around(String result) {

        try {
            JSONObject jo = new JSONObject(result);
            if (jo.getString("error").equals("false")) {

                JSONArray json_array = new JSONArray(jo.getString("topics"));
                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject obj = (JSONObject) json_array.opt(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();

                    map.put("topicid", obj.getString("topicid"));
                    map.put("type", obj.getString("type"));
                    map.put("title", obj.getString("title"));
                    map.put("memo", obj.getString("memo"));
                    map.put("logo", obj.getString("logo"));
                    map.put("created_on", obj.getString("created_on"));
                    map.put("description", obj.getString("description"));

                    list_topic_around.add(map);

                }

                return true;
            } else {
                return false;
            }

        } catch (JSONException e1) {

            return false;
        }
    }


    /**
     * Dismisses any earlier dialog first, so only one loading dialog is ever shown.
     */
    private void showRequestDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = DialogFactory.creatRequestDialog(this, "加载中...");
        mDialog.show();
    }

}
