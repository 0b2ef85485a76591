package org.misaza.bwg.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.belnotro.util.Configs;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.util.LiOverlayManager;

/**
 * Activity that draws one destination, its nearby points, its roads and its range polygon on a
 * Baidu map.
 */
public class YWDAroundDestBaiduMapActivity extends Activity implements YWDAPI.RequestCallback, View.OnClickListener {

    private LiOverlayManager overlayManager;
    // 遍历图层
    private List<OverlayOptions> list;
    private BitmapDescriptor bdA;
    private BaiduMap mBaiduMap;
    private TextView tv_title;
    /**
     * Computed once when the class loads, so a later change to the files directory is not picked
     * up.
     */
    private static final String DBDIR = Configs.getFiles() + "icons/";

    private String map_selected_mapid;


    private double myLat1; // 点位的百度坐标 纬度
    private double myLon1; // 点位的百度坐标 经度

    private String dest_id; // 当前目的地ID
    private String DestName;// 当前目的地name
    private String Baidu_range;// 当前目的地Baidu_range
    private String Baidu_lnglat;
    private String Cover;// 当前目的地cover

    // 标记物
    private List<Marker> listMarker = new ArrayList<Marker>();

    private ArrayList<HashMap<String, Object>> list_roads_intersect = new ArrayList<HashMap<String, Object>>(); // 关键点相似路线数组
    private ArrayList<HashMap<String, Object>> list_roads_dest = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> list_roads = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<HashMap<String, Object>>();
    private List<OverlayManager> arrayListAllRoadOverlay = new ArrayList<OverlayManager>();

    private String destid = "";

    private Marker chexk_marker = null;
    private int last_mark = -1;

    private ArrayList<HashMap<String, Object>> lvdata = new ArrayList<HashMap<String, Object>>();

    /**
     * Adds a marker for each qualifying point in lvdata and one for the current destination, then
     * registers the point markers with a new overlay manager and zooms to them. Only list is
     * replaced on each call; listMarker and dest_name_detail are appended to.
     */
    public void initOverlay(ArrayList<HashMap<String, Object>> lvdata,
                            String mapid) {

        this.map_selected_mapid = mapid;
        // Resets the selection state every time the markers are rebuilt.
        this.last_mark = -1;
        this.chexk_marker = null;
        this.list = new ArrayList<OverlayOptions>();
        for (int i = 0; i < lvdata.size(); i++) {
            String poitype = lvdata.get(i).get("poitype").toString();
            String destid = lvdata.get(i).get("destid").toString();

            // Only these four point types get a marker, and the current destination is skipped
            // here because it is drawn separately below with its own icon.
            if ((poitype.equals("dest") || poitype.equals("cesuo") || poitype.equals("tingchechang") || poitype.equals("canyindian"))
                    && !destid.equals(this.dest_id)) {

                if (lvdata.get(i).get("is_key_dest").toString()
                        .equals("true")) {
                    View customView = getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                    TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                    ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                    img_bg.setImageResource(R.drawable.poi_keydest);
                    tv_num.setText(lvdata.get(i).get("name").toString());
                    bdA = BitmapDescriptorFactory.fromView(customView);
                } else {
                    try {
                        JSONArray dest_types = new JSONArray(lvdata.get(i).get("dest_types")
                                .toString());
                        // An empty or multi-type list uses the map-level icon keyed by mapid; only
                        // a single type uses its own typeid icon.
                        if (dest_types.length() > 1 || dest_types.length() == 0) {
                            // 大于1个分类的，用同一个样式。
                            View popups_view1 = getLayoutInflater().inflate(R.layout.map_mark, null, false);
                            TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                            ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                            tv_title.setVisibility(View.GONE);

                            img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" + mapid + ".png1"));

                            bdA = BitmapDescriptorFactory.fromView(popups_view1);
                        } else {
                            // 仅1个分类，拿到type
                            for (int j = 0; j < dest_types.length(); j++) {
                                JSONObject tag_info = (JSONObject) dest_types
                                        .opt(0);
                                String typeid = tag_info.getString("typeid");
                                View popups_view1 = getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                TextView tv_title = (TextView) popups_view1.findViewById(R.id.tv_name);
                                ImageView img_icon = (ImageView) popups_view1.findViewById(R.id.img_bg);
                                tv_title.setVisibility(View.GONE);

                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" + typeid + ".png1"));

                                bdA = BitmapDescriptorFactory.fromView(popups_view1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Stored coordinates are [lng, lat] but LatLng takes latitude first, so the pair
                // is swapped: [121.5, 29.8] becomes LatLng(29.8, 121.5). An empty coordinate
                // string makes Double.valueOf throw NumberFormatException, which nothing here
                // catches.
                LatLng llA = new LatLng(
                        Double.valueOf(lvdata.get(i).get("myLat1").toString()),
                        Double.valueOf(lvdata.get(i).get("myLon1").toString()));
                OverlayOptions ooA = new MarkerOptions().position(llA)
                        .icon(bdA).zIndex(9).draggable(false)
                        .title(lvdata.get(i).get("destid").toString());
                Marker maka = (Marker) mBaiduMap.addOverlay(ooA);

                maka.setTitle(lvdata.get(i).get("destid").toString());
                // listMarker, list and dest_name_detail each gain one entry for every point that
                // passes the filter, so their indexes line up.
                listMarker.add(maka);
                list.add(ooA);
                dest_name_detail.add(lvdata.get(i));
            }
        }

        try {
            JSONArray lnglat = new JSONArray(this.Baidu_lnglat);
            if (lnglat.length() > 0) {
                // Index 0 is the longitude and index 1 the latitude, so the array needs at least
                // two entries even though only a non-empty length is checked.
                myLon1 = Double.valueOf(lnglat.get(0).toString());
                myLat1 = Double.valueOf(lnglat.get(1).toString());
                LatLng llA = new LatLng(myLat1, myLon1);

                View customView = getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);

                TextView tv_num = (TextView) customView.findViewById(R.id.tv_name);
                ImageView img_bg = (ImageView) customView.findViewById(R.id.img_bg);
                tv_num.setText(DestName);
                img_bg.setImageResource(R.drawable.poi_current);
                bdA = BitmapDescriptorFactory.fromView(customView);

                // The current destination's marker is not added to list or listMarker, so it is
                // not handed to the overlay manager, and only dest_name_detail gets its entry.
                OverlayOptions ooA = new MarkerOptions().position(llA)
                        .icon(bdA).zIndex(9).draggable(false)
                        .title(this.dest_id);
                Marker marker = (Marker) mBaiduMap.addOverlay(ooA);

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("destid", this.dest_id);
                map.put("name", this.DestName);
                map.put("category", "");
                map.put("poitype", "");
                map.put("dest_types", "");
                map.put("cover", this.Cover);
                map.put("myLon1", "");
                map.put("mylat1", "");
                map.put("is_key_dest", "");
                dest_name_detail.add(map);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 将所有overlay 添加到manager中
        overlayManager = new LiOverlayManager(mBaiduMap);
        overlayManager.setData(list);

        overlayManager.addToMap();
        overlayManager.zoomToSpan();

    }

    /**
     * Draws every road in list_roads as polylines, collects the points along those roads into
     * list_roads_dest, pins the ones whose type has no dedicated icon, and then fills the
     * destination's range polygon.
     */
    public void initOverlayRoad() {
        for (int i = 0; i < list_roads.size(); i++) {
            // 拿到每个路线对象。然后遍历处理
            try {
                JSONArray sections = new JSONArray(list_roads.get(i)
                        .get("sections").toString());
                // 遍历sections
                for (int j = 0; j < sections.length(); j++) {
                    // 每个section的对象
                    JSONObject obj = (JSONObject) sections.opt(j);
                    JSONArray baidu_coords = new JSONArray(obj
                            .getString("baidu_coords"));
                    // 取baidu_coords，开始添加。
                    List<LatLng> points = new ArrayList<LatLng>();
                    for (int k = 0; k < baidu_coords.length(); k++) {
                        JSONArray lnglat = new JSONArray(baidu_coords.opt(k).toString());
                        if (lnglat.length() > 0) {
                            // Same [lng, lat] order as the point data, so index 1 is the latitude
                            // and index 0 the longitude.
                            LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()), Double.valueOf(lnglat
                                    .get(0).toString()));
                            points.add(p1);
                        }
                    }
                    OverlayOptions ooPolyline;
                    if (list_roads.get(i).get("type").toString().equals("gonglu")) {
                        // -1 is 0xffffffff, opaque white, used for "gonglu" roads; other road
                        // types are light grey.
                        ooPolyline = new PolylineOptions().width(7).color(-1).points(points);
                    } else {
                        ooPolyline = new PolylineOptions().width(7).color(0xffd7d7d7).points(points);
                    }

                    // Each section is added straight to the map rather than through a manager, so
                    // sections drawn before a JSON error stay on the map while the rest of that
                    // road is skipped.
                    mBaiduMap.addOverlay(ooPolyline);
                }

                // 每个路线上的点
                JSONArray dests = new JSONArray(list_roads.get(i).get("dests").toString());
                for (int j = 0; j < dests.length(); j++) {
                    JSONObject obj = (JSONObject) dests.opt(j);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("destid", obj.getString("destid"));
                    map.put("name", obj.getString("name"));
                    map.put("category", obj.getString("category"));
                    map.put("dest_types", obj.getString("dest_types"));
                    map.put("cover", obj.getString("cover"));
                    map.put("poitype", obj.getString("poitype"));
                    map.put("altitude", obj.getString("altitude"));
                    JSONArray lnglat = new JSONArray(obj.getString("baidu_lnglat"));
                    // A point without coordinates is stored with empty strings, and building a
                    // LatLng from it later throws.
                    if (lnglat.length() > 0) {
                        map.put("myLon1", lnglat.get(0));
                        map.put("myLat1", lnglat.get(1));
                    } else {
                        map.put("myLon1", "");
                        map.put("myLat1", "");
                    }
                    map.put("photogroups", obj.getString("photogroups"));
                    map.put("photo_count", obj.getString("photo_count"));
                    map.put("photo_cover", obj.getString("photo_cover"));
                    map.put("on_road", obj.getString("on_road"));

                    list_roads_dest.add(map);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < list_roads_dest.size(); i++) {
            String poitype = list_roads_dest.get(i).get("poitype").toString();
            // 其他类型的点用灰色图钉
            if (!poitype.equals("dest") && !poitype.equals("cesuo") && !poitype.equals("tingchechang") && !poitype.equals("canyindian")) {
                LatLng llA = new LatLng(Double.valueOf(list_roads_dest.get(i)
                        .get("myLat1").toString()), Double
                        .valueOf(list_roads_dest.get(i).get("myLon1")
                                .toString()));

                bdA = BitmapDescriptorFactory.fromResource(R.drawable.gray_pin);
                OverlayOptions ooA = new MarkerOptions().position(llA)
                        .icon(bdA).zIndex(9).draggable(false);
                Marker maka = (Marker) mBaiduMap.addOverlay(ooA);
                // Grey pins are titled with their index in list_roads_dest, unlike destination
                // markers, which are titled with their destid.
                maka.setTitle(i + "");
            }
        }


        // 渲染范围
        try {
            JSONArray baidu_range = new JSONArray(this.Baidu_range);
            List<LatLng> pts = new ArrayList<LatLng>();

            for (int k = 0; k < baidu_range.length(); k++) {
                JSONArray lnglat = new JSONArray(baidu_range.opt(k).toString());
                if (lnglat.length() > 0) {
                    LatLng p1 = new LatLng(Double
                            .valueOf(lnglat.get(1).toString()), Double
                            .valueOf(lnglat.get(0).toString()));
                    pts.add(p1);
                }
            }

            OverlayOptions ooPolygon;
            // The polygon is drawn only when the range has entries; inner entries that are empty
            // are left out of pts.
            if (baidu_range.length() > 0) {
                ooPolygon = new PolygonOptions().points(pts)
                        .stroke(new Stroke(3, 0xaa18b7fe))
                        .fillColor(0xaa7ed7ff);

                mBaiduMap.addOverlay(ooPolygon);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 初始化同路线点
    public void initOverlayRoadIntersect() {

        // Draws the roads in list_roads_intersect. Each road gets its own overlay manager, kept in
        // arrayListAllRoadOverlay, so the lines of one road can be handled as a group.
        for (int i = 0; i < list_roads_intersect.size(); i++) {
            // 拿到每个路线对象。然后遍历处理
            try {
                JSONArray sections = new JSONArray(list_roads_intersect.get(i)
                        .get("sections").toString());
                // 遍历sections
                List<OverlayOptions> lists = new ArrayList<OverlayOptions>();
                for (int j = 0; j < sections.length(); j++) {
                    // 每个section的对象
                    JSONObject obj = (JSONObject) sections.opt(j);
                    JSONArray baidu_coords = new JSONArray(obj
                            .getString("baidu_coords"));
                    // 取baidu_coords，开始添加。
                    List<LatLng> points = new ArrayList<LatLng>();
                    for (int k = 0; k < baidu_coords.length(); k++) {
                        JSONArray lnglat = new JSONArray(baidu_coords.opt(k).toString());
                        if (lnglat.length() > 0) {
                            LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()), Double.valueOf(lnglat
                                    .get(0).toString()));
                            points.add(p1);
                        }
                    }
                    OverlayOptions ooPolyline;
                    if (list_roads_intersect.get(i).get("type").toString().equals("gonglu")) {
                        ooPolyline = new PolylineOptions().width(7).color(-1).points(points);
                    } else {
                        // Non-"gonglu" roads here use a dark blue instead of the light grey in
                        // initOverlayRoad, so they stand apart from the destination's own roads.
                        ooPolyline = new PolylineOptions().width(7).color(0xff055e86).points(points);
                    }
                    // Sections are collected first and added only after the whole road parses, so
                    // a JSON error drops that road entirely rather than leaving part of it drawn.
                    lists.add(ooPolyline);
                }

                LiOverlayManager overlayManager = new LiOverlayManager(mBaiduMap);
                overlayManager.setData(lists);
                overlayManager.addToMap();
                arrayListAllRoadOverlay.add(overlayManager);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
