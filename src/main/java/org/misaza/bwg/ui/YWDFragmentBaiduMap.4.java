package org.misaza.bwg.ui;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.belnotro.util.Configs;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.belnotro.adapter.ListAroundTopicAdapter;
import org.misaza.bwg.com.belnotro.bean.TopicDetail;
import com.belnotro.util.Utils;

public class YWDFragmentBaiduMap extends Fragment implements View.OnClickListener, YWDAPI.RequestCallback {

    

    private static final String DBDIR = Configs.getFiles() + "icons/";
    private static final String DBDIR1 = Configs.getFiles() + "config/dest_types.txt";
    private static final String DBDIR2 = Configs.getFiles() + "config/dest_categorys.txt";
    
    // 地图
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor bdA;
    private String map_selected_mapid;
    LiOverlayManager overlayManager;
    // 数据绑定

    private TopicDetail topicDetail;
    private TextView tv_top_title;
    private String topicid = "";
    private String destid;
    private ListView lv_tese;
    private ListAroundTopicAdapter topicAdapter;
    private String language;
    // 父Activity
    private TestMainActivity parentActivity;
    private ArrayList<HashMap<String , Object>> list_roads = new ArrayList<HashMap<String,Object>>();
    ArrayList<HashMap<String , Object>> lvdata = new ArrayList<HashMap<String,Object>>();
    private List<Marker> listMarker = new ArrayList<Marker>();
    private List<OverlayOptions> list = new ArrayList<OverlayOptions>();
    private Marker chexk_marker = null;
    private int last_mark = -1;
    private String dest_id = "";
    private String dest_name = "";

    /**
     * Supplies the marker options to OverlayManager so that addToMap and zoomToSpan work on the
     * same set of markers.
     */
    class LiOverlayManager extends OverlayManager {
        private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();

        public LiOverlayManager(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            return optionsList;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Returning true reports every marker click as handled.
            return true;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list are seen by the manager.
         */
        public void setData(List<OverlayOptions> optionsList) {
            this.optionsList = optionsList;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }
    }
    
    /**
     * Resets the selected marker state, then adds one marker for each row whose poitype is one of
     * the four shown here.
     */
    public void initOverlay(ArrayList<HashMap<String , Object>> lvdata , String mapid){

        map_selected_mapid = mapid;
        last_mark = -1;
        chexk_marker = null;
        listMarker.clear();
        // A fresh list is made instead of clearing the old one, because setData keeps the
        // reference it is given, so clearing would also empty the list held by the manager from
        // the previous call.
        list = new ArrayList<OverlayOptions>();
        for (int i = 0; i < lvdata.size(); i++) {
            // Every row must hold myLat, myLon, poitype, destid and is_key_dest, since toString is
            // called on each lookup. A row with an empty myLat gets no marker.
            if (!lvdata.get(i).get("myLat").toString().equals("")) {
            String poitype = lvdata.get(i).get("poitype").toString();
            String destid = lvdata.get(i).get("destid").toString();
            // Only these four poi types get markers; rows of any other type are ignored.
            if ((poitype.equals("dest")
                 || poitype.equals("cesuo")
                 || poitype.equals("tingchechang")
                 || poitype.equals("canyindian") 
               ) && destid != dest_id){
              
                if (mapid.equals("-1")) {
                    // 如果是关键地
                    if (lvdata.get(i).get("is_key_dest").toString().equals("true")) {
                        View popups_view = this.getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                        TextView tv_title = (TextView)popups_view.findViewById(R.id.tv_name);
                        ImageView img_icon = (ImageView)popups_view.findViewById(R.id.img_bg);
                        tv_title.setVisibility(View.GONE); 
                        // The icon number comes from the row's position in lvdata, counting rows
                        // that were skipped, so the third row uses line_map_dest3.png1.
                        img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "line_map_dest" + (i+1) + ".png1"));
                        bdA =  BitmapDescriptorFactory.fromView(popups_view);  
                    }else {
                        bdA =  BitmapDescriptorFactory.fromBitmap(getLoacalBitmap(DBDIR + "poi_dest.png1")); 
                    }
                } else {
                    // 如果是关键地
                    if (lvdata.get(i).get("is_key_dest").toString().equals("true")) {
                        View customView = this.getActivity().getLayoutInflater().inflate(R.layout.map_is_key_dest, null, false);
                        TextView tv_num = (TextView)customView.findViewById(R.id.tv_name);
                        ImageView img_bg = (ImageView)customView.findViewById(R.id.img_bg);
                        img_bg.setImageResource(R.drawable.poi_keydest); 
                        tv_num.setText(lvdata.get(i).get("name").toString());
                        // 构建Marker图标
                        bdA = BitmapDescriptorFactory.fromView(customView);
                    }else {
                        try {
                            JSONArray array = new JSONArray(lvdata.get(i).get("dest_types").toString());
                            // A destination with zero or several types gets the generic icon for
                            // the selected mapid; only a destination with exactly one type gets
                            // the icon for its own typeid.
                            if (array.length() > 1 || array.length() == 0) {
                                View popups_view = this.getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                TextView tv_title = (TextView)popups_view.findViewById(R.id.tv_name);
                                ImageView img_icon = (ImageView)popups_view.findViewById(R.id.img_bg);
                                tv_title.setVisibility(View.GONE); 
                                img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" + mapid + ".png1"));
                                bdA =  BitmapDescriptorFactory.fromView(popups_view);  
                            }else if (array.length() <= 1){
                                // This loop runs at most once, because it is only reached when the
                                // array has one element, and it always reads index 0.
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject dest_types = (JSONObject)array.opt(0);
                                    String typeid = dest_types.getString("typeid");
                                    View popups_view = this.getActivity().getLayoutInflater().inflate(R.layout.map_mark, null, false);
                                    TextView tv_title = (TextView)popups_view.findViewById(R.id.tv_name);
                                    ImageView img_icon = (ImageView)popups_view.findViewById(R.id.img_bg);
                                    tv_title.setVisibility(View.GONE); 
                                    img_icon.setImageBitmap(getLoacalBitmap(DBDIR + "map_unselected" + typeid + ".png1"));
                                    bdA =  BitmapDescriptorFactory.fromView(popups_view);  
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 构建MarkerOption，用于在地图上添加Marker
                LatLng latLng = new LatLng(Double.valueOf(lvdata.get(i).get("myLat").toString()), Double.valueOf(lvdata.get(i).get("myLon").toString()));
                OverlayOptions overlayOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(bdA)  
                        .zIndex(9)
                        .draggable(false)
                        .title(lvdata.get(i).get("destid").toString());
                // 在地图上添加Marker，并显示
                Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                marker.setTitle(lvdata.get(i).get("destid").toString());
                
                // listMarker, list and dest_name_detail are appended together, so the same index
                // in all three refers to the same row of lvdata.
                listMarker.add(marker);  
                list.add(overlayOptions);
                dest_name_detail.add(lvdata.get(i));
            }
            }
            
                overlayManager = new LiOverlayManager(mBaiduMap);
                overlayManager.setData(list);
                overlayManager.addToMap();
                
            // zoomToSpan is used only when there is more than one overlay, because a single point
            // has no span to fit.
            if (list.size() > 1) {
                overlayManager.zoomToSpan(); 
            }
        }
       
    }
    
    /**
     * This removes every overlay, including the road lines and the range polygon. The view
     * argument is not used.
     */
    public void clearOverlay(View view) {  
        mBaiduMap.clear();  
    }
    /**
     * Order matters: the map and the marker lists are emptied first, then the roads are drawn,
     * then the markers are added on top of them.
     */
    public void resetOverlay(View view) {  
        clearOverlay(null);  
        dest_name_detail.clear();
        listMarker.clear();
        initOverlayRoad();
        initOverlay(dest_categorys_scenic,"51");
    } 

    @Override 
    public void onPause() { 
        // The map is hidden before it is paused, and shown again before it resumes.
        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onPause(); 
        super.onPause(); 
    } 

    @Override 
    public void onResume() { 
        mMapView.setVisibility(View.VISIBLE); 
        mMapView.onResume(); 
        super.onResume(); 
    } 

    @Override 
    public void onDestroy() { 
        // MapView has to receive the fragment's lifecycle calls so it can release its resources.
        mMapView.onDestroy(); 
        super.onDestroy(); 
    } 

    private void ListTese() {
        
        
        
        // The count in the title is the current size of lvdata.
        tv_top_title.setText(dest_name+"景区旅游特色(" + lvdata.size() + ")项");
        topicAdapter = new ListAroundTopicAdapter(this.getActivity() , lvdata);
        lv_tese.setAdapter(topicAdapter);
        lv_tese.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
                // The position indexes lvdata, which is the same list the adapter was given, so
                // the indices match only while lvdata is not changed without refreshing the
                // adapter.
                topicid = lvdata.get(position).get("topicid").toString();
                DialogFactory.showRequestDialog(getActivity());
                // The request tag topic_get identifies this request. The result is delivered to
                // this fragment as the request callback.
                YWDAPI.Get("/v2/topic/get").setTag("topic_get")
                    .setBelong("bwg").addParam("topicid", topicid).addParam("lang", language)
                    .setCallback(YWDFragmentBaiduMap.this).execute();
            }
            
        });
         
         
    }
    
    
    /**
     * Appends topics to lvdata without clearing it first. A JSONException partway through leaves
     * the rows added before it in place, and the method returns false.
     */
    private boolean get_topic(String result) {
        boolean success = false;
        try {
                JSONObject jo = new JSONObject(result);
                // Success requires the error field to be exactly the string "false".
                if (jo.getString("error").equals("false")) {
                    JSONArray json_array = new JSONArray(jo.getString("topics"));
                    for (int i = 0; i < json_array.length(); i++) {
                        JSONObject obj = (JSONObject)json_array.opt(i);
                        HashMap<String , Object> map = new HashMap<String , Object>();
                        map.put("topicid", obj.getString("topicid"));
                        map.put("type", obj.getString("type"));
                        map.put("title", obj.getString("title"));
                        map.put("memo", obj.getString("memo"));
                        map.put("logo", obj.getString("logo"));
                        map.put("created_on", obj.getString("created_on"));
                        map.put("description", obj.getString("description"));
                        lvdata.add(map);
                    }
                    success = true;
                }
        } catch (JSONException e) {
        }
        return success;
    }
  
    
    
    private ArrayList<HashMap<String , Object>> dest_categorys_scenic = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String , Object>> dest_types_scenic = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String , Object>> dest_types_hotel = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String , Object>> dest_types_food = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String , Object>> dest_types_ent = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String , Object>> dest_types_shopping = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String , Object>> dest_types_transport = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String , Object>> dest_types_life = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String , Object>> dest_types_other = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String , Object>> dest_name_detail = new ArrayList<HashMap<String,Object>>();
    /**
     * Sorts the entries of dest_types.txt into one list per category. Entries with any other
     * category are dropped, and each entry starts with empty icon fields.
     */
    private void getConfig() {
         // If the file content does not parse, the JSONException is swallowed and the lists keep
         // whatever was added before the failure.
         String save_dest_types = Utils.file2String("utf-8", DBDIR1);
         Utils.file2String("utf-8", DBDIR2);
        
        try {
            JSONObject jsonObject = new JSONObject(save_dest_types); 
            JSONArray dest_types_array = new JSONArray(jsonObject.getString("dest_types"));
            for (int i = 0; i < dest_types_array.length(); i++) {
                JSONObject obj = (JSONObject)dest_types_array.opt(i);
                HashMap<String , Object> map = new HashMap<String , Object>();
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
                }else if (obj.getString("category").equals("hotel")) {
                    dest_types_hotel.add(map);
                }else if (obj.getString("category").equals("food")) {
                    dest_types_food.add(map);
                }else if (obj.getString("category").equals("ent")) {
                    dest_types_ent.add(map);
                }else if (obj.getString("category").equals("shopping")) {
                    dest_types_shopping.add(map);
                }else if (obj.getString("category").equals("transport")) {
                    dest_types_transport.add(map);
                }else if (obj.getString("category").equals("life")) {
                    dest_types_life.add(map);
                }else if (obj.getString("category").equals("other")) {
                    dest_types_other.add(map);
                }
            } 
            
            JSONObject jsonObject1 = new JSONObject(save_dest_types); 
            JSONArray dest_categorys_array = new JSONArray(jsonObject1.getString("dest_categorys"));
            for (int i = 0; i < dest_categorys_array.length(); i++) {
                JSONObject obj = (JSONObject)dest_categorys_array.opt(i);
                HashMap<String , Object> map = new HashMap<String , Object>();
                map.put("typeid", obj.getString("typeid"));
                map.put("category", obj.getString("category"));
                map.put("name", obj.getString("name"));
                map.put("map_unselected","");
                map.put("map_selected", "");
                map.put("filterbox_unselected", "");
                map.put("filterbox_selected", "");
                map.put("filterbar_unselected", "");
                map.put("filterbar_selected", "");
            }
        } catch (JSONException e) {
        }
    }
    
    /**
     * Builds topicDetail from the topic object. On error or bad JSON, topicDetail keeps its
     * previous value.
     */
    private boolean gettopic(String results) {
        boolean success = false;
        try {
            JSONObject jo = new JSONObject(results);
            if (jo.getString("error").equals("false")) {
                String result = jo.getString("topic");
                JSONObject json_result = new JSONObject(result);
                topicDetail = new TopicDetail(
                        json_result.getString("topicid"),
                        json_result.getString("type"),
                        json_result.getString("title"),
                        json_result.getString("memo"),
                        json_result.getString("description"),
                        json_result.getString("logo"),
                        json_result.getString("created_on"),
                        json_result.getString("dests"),
                        json_result.getString("photogroups"),
                        json_result.getString("goods"),
                        json_result.getString("photo_count")
                        );
                success = true;
            } else {
                success = false;
            }
        } catch (JSONException e) {
        } 
        return success;
    }
    
    
    
     
    /**
     * 地图Overlay绘制树立(路线 区域)
     */
    public void initOverlayRoad(){
        for (int i = 0; i < list_roads.size(); i++) {
        try {
            // Each road holds a sections array, and each section becomes one polyline built from
            // its baidu_coords.
            JSONArray sections = new JSONArray(list_roads.get(i).get("sections").toString());
            for (int j = 0; j < sections.length(); j++) {
                JSONObject obj = (JSONObject)sections.opt(j);
                JSONArray baidu_coords = new JSONArray(obj.getString("baidu_coords"));
                List<LatLng> points = new ArrayList<LatLng>();
                for (int k = 0;k < baidu_coords.length(); k++) {
                    // 坐标以 [经度, 纬度] 存储
                    JSONArray lnglat = new JSONArray(baidu_coords.opt(k).toString());
                    // Empty coordinate pairs are skipped and do not end the line.
                    if (lnglat.length() > 0) {
                        LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()) , Double.valueOf(lnglat.get(0).toString()));
                        points.add(p1);
                    }
                }
                // Roads are drawn 7 pixels wide in opaque light grey.
                OverlayOptions ooPolyline = new PolylineOptions().width(7)  
                        .color(0xFFD7D7D7).points(points);
                // 在地图上添加折线并显示  
                mBaiduMap.addOverlay(ooPolyline);  
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        }
        
         try {
        // A null range means no polygon is drawn.
        String range = parentActivity.getRange();
        if (range != null) { 
            JSONArray baidu_range = new JSONArray(range );
            List<LatLng> pts = new ArrayList<LatLng>();
            for (int k = 0 ; k < baidu_range.length(); k++) {
                JSONArray lnglat = new JSONArray(baidu_range.opt(k).toString());
                if (lnglat.length() > 0) {
                    LatLng p1 = new LatLng(Double.valueOf(lnglat.get(1).toString()) , Double.valueOf(lnglat.get(0).toString()));
                    pts.add(p1);
                }
            }
            
            // The polygon is added only when the range has at least one entry.
            if (baidu_range.length() > 0) {
                // The colours are ARGB with alpha 0xAA, which is 170 out of 255, about 67 percent
                // opaque.
                OverlayOptions ooPolygon = new PolygonOptions().points(pts)
                .stroke(new Stroke(3, 0xAA18B7FE)).fillColor(0xAA7ED7FF);
                
                mBaiduMap.addOverlay(ooPolygon); 
            }
        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

    }
}
