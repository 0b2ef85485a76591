package org.misaza.bwg.ui;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;
import com.belnotro.util.Configs;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.bwg.com.ls.demo.model.MapObjectContainer;
import org.misaza.bwg.com.ls.demo.model.MapObjectModel;
import org.misaza.bwg.com.ls.demo.popup.Popup;
import org.misaza.bwg.com.ls.widgets.map.MapWidget;
import org.misaza.bwg.com.ls.widgets.map.events.MapScrolledEvent;
import org.misaza.bwg.com.ls.widgets.map.events.MapTouchedEvent;
import org.misaza.bwg.com.ls.widgets.map.events.ObjectTouchEvent;
import org.misaza.bwg.com.ls.widgets.map.interfaces.Layer;
import org.misaza.bwg.com.ls.widgets.map.interfaces.MapEventsListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnLocationChangedListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapScrollListener;
import org.misaza.bwg.com.ls.widgets.map.interfaces.OnMapTouchListener;
import org.misaza.bwg.com.ls.widgets.map.model.MapObject;
import org.misaza.bwg.com.ls.widgets.map.utils.PivotFactory;
import org.misaza.bwg.com.belnotro.adapter.ListCommonDestAdapter;
import org.misaza.bwg.com.belnotro.adapter.ListImportanceDestAdapter;
import com.belnotro.util.DensityUtils;
import org.misaza.bwg.com.belnotro.util.SetContent;
import org.misaza.bwg.com.belnotro.util.StickyScrollView;

public class YWDFragmentHandMap extends Fragment implements MapEventsListener, OnMapTouchListener, YWDAPI.RequestCallback, View.OnClickListener {
    /**
     * Directory from which the pin icon files are loaded by file name.
     */
    private static final String DBDIR = Configs.getFiles() + "icons/";
    private static final Integer LAYER1_ID = 0;
    private Layer layer1; // layers
    private MapWidget map; // the map

    private Popup mapObjectInfoPopup; // pop up for info (moved on scroll, hidden on zoom)

    private int smallScreenHeight;
    private int screenWidth;

    // Stores locations on the map to display (created from the model)
    private MapObjectContainer model;
    private ViewPager mViewPager;

    // Used for autogeneration of object IDs within the map layer
    private int nextObjectId;
    private int pinHeight;
    private StickyScrollView scenic_scroll_view;
    private ArrayList<HashMap<String, Object>> check_date = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> dest_name_detail = new ArrayList<>();
    ArrayList<HashMap<String, Object>> lvdata1 = new ArrayList<>();
    private TextView tv_check_name, tv_is_key_dest;
    private ImageView img_dest_cover;
    private LinearLayout lay_dest_detail;
    private MapObject objectChecked = null;
    private int maxLevel = 3;//最大等级
    private int minLevel = 1;//最细等级
    private String picid = "51";

    private String destid = "";//选中的目的地id
    private String check_type = "scenic";//选中的类型

    /**
     * -1 means nothing is selected. Otherwise it holds the row index, which is also the object id.
     */
    private int checked_id = -1;
    private ArrayList<HashMap<String, Object>> list_all_dest = new ArrayList<>();
    private ListImportanceDestAdapter importanceAdapter;
    private ListCommonDestAdapter commonAdapter;
    private boolean isKeyCheck = false;
    private boolean isCommonCheck = false;
    /**
     * Chooses between two modes. In the isFirst mode the list_all_dest list drives the pins and
     * touches update the importance list. Otherwise check_date and picid drive the pins and a
     * detail panel is used.
     */
    private boolean isFirst = true;

    /**
     * Rebuilds the model, the detail rows and the pin layer from lvdata1. Every row must hold x,
     * y, myLon, myLat, name, destid, category, poitype, dest_types, cover and is_key_dest. A
     * missing key makes toString throw NullPointerException. An empty list leaves the layer
     * cleared with no pins.
     */
    private void initModel() {
        dest_name_detail.clear();
        // This shares the lvdata1 list rather than copying it, so later changes to lvdata1 show
        // through check_date.
        check_date = lvdata1;
        // The popup reference is replaced in initMapObjects, so the current one is hidden here
        // before it is lost.
        if (mapObjectInfoPopup != null) {
            lay_dest_detail.setVisibility(View.GONE);
            mapObjectInfoPopup.hide();
        }
        model = new MapObjectContainer();
        nextObjectId = 0;
        // k doubles as the model object id, and nextObjectId counts up from the same 0 once per
        // row. So row index, model id and layer object id stay equal. onTouch relies on this to
        // look up dest_name_detail by the touched object id.
        int k = 0;//标记一个相同的nextObjectId
        for (int i = 0; i < lvdata1.size(); i++) {
            lvdata1.get(i).get("poitype").toString();
            // Source coordinates are multiplied by 4 before placing the pin. For example, an "x"
            // of "25" becomes map x 100. A value that is not an integer string throws
            // NumberFormatException.
            int x = Integer.valueOf(lvdata1.get(i).get("x").toString()) * 4;
            int y = Integer.valueOf(lvdata1.get(i).get("y").toString()) * 4;
            String myLon = lvdata1.get(i).get("myLon").toString();
            String myLat = lvdata1.get(i).get("myLat").toString();
            MapObjectModel objectModel = new MapObjectModel(k, x, y, lvdata1.get(i).get("name").toString(), myLon, myLat);
            model.addObject(objectModel);

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("destid", lvdata1.get(i).get("destid").toString());
            map.put("name", lvdata1.get(i).get("name").toString());
            map.put("category", lvdata1.get(i).get("category").toString());
            map.put("poitype", lvdata1.get(i).get("poitype").toString());
            map.put("dest_types", lvdata1.get(i).get("dest_types").toString());
            map.put("cover", lvdata1.get(i).get("cover").toString());
            map.put("is_key_dest", lvdata1.get(i).get("is_key_dest").toString());

            dest_name_detail.add(map);
            k++;
        }
        initMapObjects("600", lvdata1);

        handler.sendMessage(handler.obtainMessage(5));
    }

    /**
     * Builds a fresh popup each call, using the all-map layout in the isFirst mode, then redraws
     * every pin.
     */
    private void initMapObjects(String mapid, ArrayList<HashMap<String, Object>> lvdata) {

        View view;
        if (isFirst) {
            view = getActivity().getLayoutInflater().inflate(
                    R.layout.map_point_detail_all_map,
                    null);
        } else {
            view = getActivity().getLayoutInflater().inflate(
                    R.layout.map_point_detail,
                    null);
        }
        mapObjectInfoPopup = new Popup(getActivity(), view, (FrameLayout) getView().findViewById(R.id.rootLayout));

        layer1 = map.getLayerById(LAYER1_ID);
        // The layer is cleared first so that repeated rebuilds do not stack duplicate pins.
        layer1.clearAll();

        for (int i = 0; i < model.size(); i++) {

            // lvdata must have at least model.size() rows in the same order as the model, or
            // get(i) throws.
            addNotScalableMapObject(model.getObject(i), layer1, i, mapid, lvdata.get(i).get("is_key_dest").toString());
        }
    }

    // Adds a non-scalable pin object to the map
    private void addNotScalableMapObject(int x, int y, Layer layer, int posit, String mapid, String type) {
        Drawable drawable = null;
        // In the "600" branch the icon depends only on the topic type. An empty dest_types, a JSON
        // array of any length, or a single entry all pick the same icon.
        if (mapid.equals("600")) {
            try {
                if (dest_name_detail.get(posit).get("dest_types").toString().equals("")) {

                    String topic_type = SetContent.getTopicDetail().getType();

                    if (topic_type.equals("chi")) {

                        drawable = (BitmapDrawable) new BitmapDrawable(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.map_chi));

                    } else if (topic_type.equals("wan")) {
                        drawable = (BitmapDrawable) new BitmapDrawable(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.map_wan));
                    } else if (topic_type.equals("gou")) {
                        drawable = (BitmapDrawable) new BitmapDrawable(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.map_gou));
                    } else {
                        drawable = (BitmapDrawable) new BitmapDrawable(
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.map_kan));
                    }

                } else {
                    JSONArray jsonArray = new JSONArray(dest_name_detail.get(posit).get("dest_types").toString());
                    // An empty array or one with several types counts as mixed. Only an array of
                    // exactly one entry reaches the else branch.
                    if (jsonArray.length() > 1 || jsonArray.length() == 0) {

                        String topic_type = SetContent.getTopicDetail().getType();
                        if (topic_type.equals("chi")) {

                            drawable = (BitmapDrawable) new BitmapDrawable(
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.map_chi));

                        } else if (topic_type.equals("wan")) {
                            drawable = (BitmapDrawable) new BitmapDrawable(
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.map_wan));
                        } else if (topic_type.equals("gou")) {
                            drawable = (BitmapDrawable) new BitmapDrawable(
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.map_gou));
                        } else {
                            drawable = (BitmapDrawable) new BitmapDrawable(
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.map_kan));
                        }

                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(0);
                            String typeid = jsonObject.getString("typeid");

                            String topic_type = SetContent.getTopicDetail().getType();
                            if (topic_type.equals("chi")) {

                                drawable = (BitmapDrawable) new BitmapDrawable(
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.map_chi));

                            } else if (topic_type.equals("wan")) {
                                drawable = (BitmapDrawable) new BitmapDrawable(
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.map_wan));
                            } else if (topic_type.equals("gou")) {
                                drawable = (BitmapDrawable) new BitmapDrawable(
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.map_gou));
                            } else {
                                drawable = (BitmapDrawable) new BitmapDrawable(
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.map_kan));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (mapid.equals("0")) {
            // The numbered icons count from 1. For example, posit 0 loads "line_map_dest1.png1",
            // or "line_map_dest_selected1.png1" when selected.
            if (checked_id == posit) {
                if (type.equals("true")) {
                    drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "line_map_dest_selected" + (posit + 1) + ".png1"));
                } else {
                    drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "poi_dest_selected.png1"));
                }
                pinHeight = drawable.getIntrinsicHeight();
            } else {
                if (type.equals("true")) {
                    drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "line_map_dest" + (posit + 1) + ".png1"));
                    pinHeight = drawable.getIntrinsicHeight();
                } else {
                    // pinHeight is not updated here, so it keeps the height of the last pin that
                    // set it.
                    drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "poi_dest.png1"));
                }
            }
        } else if (dest_name_detail.get(posit).get("is_key_dest").equals("true")) {
            if (checked_id == posit) {
                drawable = new BitmapDrawable(DBDIR + "pic/poi_keydest_selected1.png");
            } else {
                drawable = new BitmapDrawable(DBDIR + "pic/poi_keydest1.png");
            }

            pinHeight = drawable.getIntrinsicHeight();
        } else {


            try {
                JSONArray jsonArray = new JSONArray(dest_name_detail.get(posit).get("dest_types").toString());
                if (jsonArray.length() > 1 || jsonArray.length() == 0) {
                    if (checked_id == posit) {
                        // Mixed-type pins take their file name from mapid. For example, mapid "51"
                        // gives "map_selected51.png1".
                        drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "map_selected" + mapid + ".png1"));
                    } else {
                        getLoacalBitmap(DBDIR + "map_unselected" + mapid + ".png1");
                        drawable = new BitmapDrawable(DBDIR + "map_unselected" + mapid + ".png1");
                    }
                    pinHeight = drawable.getIntrinsicHeight();
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(0);
                        String typeid = jsonObject.getString("typeid");
                        if (checked_id == posit) {
                            // Single-type pins take their file name from the entry's typeid
                            // instead of mapid.
                            drawable = new BitmapDrawable(getLoacalBitmap(DBDIR + "map_selected" + typeid + ".png1"));
                        } else {
                            drawable = new BitmapDrawable(DBDIR + "map_unselected" + typeid + ".png1");
                        }
                        pinHeight = drawable.getIntrinsicHeight();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        // In the isFirst mode every pin is added in row order and none is held back.
        if (isFirst) {
            MapObject object1 = new MapObject(nextObjectId,
                    drawable,
                    new Point(x, y),
                    PivotFactory.createPivotPoint(drawable, PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER),
                    true, false);
            layer.addMapObject(object1);
            // Counted once per row, so ids keep matching row indexes.
            nextObjectId++;
        } else {
            // The selected pin is only built here and kept in objectChecked. It is added to the
            // layer after the last row.
            if (checked_id == posit) {
                objectChecked = new MapObject(nextObjectId,
                        drawable,
                        new Point(x, y),
                        PivotFactory.createPivotPoint(drawable, PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER),
                        true, false);
            } else {

                MapObject object2 = new MapObject(nextObjectId,
                        drawable,
                        new Point(x, y),
                        PivotFactory.createPivotPoint(drawable, PivotFactory.PivotPosition.PIVOT_BOTTOM_CENTER),
                        true, false);
                layer.addMapObject(object2);
            }
            // The selected pin is added last so that it is drawn on top
            if ((model.size() == posit + 1) & (objectChecked != null)) {
                layer.addMapObject(objectChecked);
            }


            // Also counted for the held-back selected pin, so it keeps its row index as its id.
            nextObjectId++;
        }


    }

    // Adds a non-scalable pin object to the map
    private void addNotScalableMapObject(MapObjectModel objectModel, Layer layer, int posit, String mapid, String type) {
        addNotScalableMapObject(objectModel.getX(), objectModel.getY(), layer, posit, mapid, type);
    }

    // Creates listeners for map touches (general), map scrolls, etc.
    private void initMapListeners() {
        // onTouch listener
        map.setOnMapTouchListener(this);
        // While a finger is down or moving, the ViewPager is told not to intercept, so drags pan
        // the map instead of switching pages. Up and cancel hand control back.
        map.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the event go on to the map widget's own touch handling.
                return false;
            }
        });
        // zoom in, zoom out listeners
        map.addMapEventsListener(this);

        // scroll listener
        map.setOnMapScrolledListener(new OnMapScrollListener() {
            @Override
            public void onScrolledEvent(MapWidget v, MapScrolledEvent event) {
                handleOnMapScroll(v, event);
            }
        });

        // location change listener (does nothing)
        map.setOnLocationChangedListener(new OnLocationChangedListener() {
            @Override
            public void onLocationChanged(MapWidget v, Location loc) {
            }
        });
    }

    // Called when user scrolls the map
    private void handleOnMapScroll(MapWidget v, MapScrolledEvent event) {
        int dx = event.getDX();
        int dy = event.getDY();

        // Scroll the objectInfoPopup along
        if (mapObjectInfoPopup != null && mapObjectInfoPopup.isVisible()) {
            // The popup moves by the same delta as the map, so it stays over its pin.
            mapObjectInfoPopup.moveBy(dx, dy);
        }
    }

    // Called, before map zoom is executed
    @Override
    public void onPreZoomIn() {
        Log.i("BrowseMapActivity", "onPreZoomIn()");
        // Hide the objectInfoPopup (because it has to be reloaded after rescaling the model
        // and cannot be easily scrolled)
        if (mapObjectInfoPopup != null) {
            lay_dest_detail.setVisibility(View.GONE);
            mapObjectInfoPopup.hide();
        }

        // Show error message, if max zoom level is reached
        if (map.getZoomLevel() + 1 == maxLevel) {
            Toast.makeText(getActivity(), "已放大到最大级别",
                    Toast.LENGTH_LONG).show();
        }
    }

    // Called, before map zoom out is executed
    @Override
    public void onPreZoomOut() {
        Log.i("BrowseMapActivity", "onPreZoomOut()");
        // Hide the objectInfoPopup (because it has to be reloaded after rescaling the model
        // and cannot be easily scrolled)
        if (mapObjectInfoPopup != null) {
            lay_dest_detail.setVisibility(View.GONE);
            mapObjectInfoPopup.hide();
        }

        // Show error message, if min zoom level is reached
        if (map.getZoomLevel() - 1 == minLevel) {
            Toast.makeText(getActivity(), "已缩小到最小级别",
                    Toast.LENGTH_LONG).show();
        }
    }

    // Called, after map zoom in
    @Override
    public void onPostZoomIn() {
        Log.i("BrowseMapActivity", "onPostZoomIn()");
        if (isFirst) {
            // The object is read before initModel replaces the model. This relies on checked_id
            // naming an existing model object.
            MapObjectModel objectModel = model.getObjectById(checked_id);
            // Reload the model
            initModel(list_all_dest, "0");
            // Show info popup for model location
            double density = YWDApplication.density;
            int ann = (int) ((pinHeight / density) / 2);
            int mapX = xToScreenCoords(objectModel.getX());
            // The pivot is the pin's bottom centre, so the popup is lifted by the pin height in
            // pixels. For example, pinHeight 40 at density 2 lifts it by 80.
            int mapY = yToScreenCoords(objectModel.getY()) - (int) (pinHeight * density);
            showLocationsPopup(objectModel, mapX, mapY, objectModel.getCaption());
            // Scrolls so the pin lands at the horizontal centre and the vertical middle of
            // smallScreenHeight. For example, mapX 700 with screenWidth 1080 scrolls x by 160.
            map.scrollBy(mapX - screenWidth / 2, mapY - smallScreenHeight / 2);
        }

    }

    // Called, after map zoom out
    @Override
    public void onPostZoomOut() {
        Log.i("BrowseMapActivity", "onPostZoomOut()");
        if (isFirst) {
            MapObjectModel objectModel = model.getObjectById(checked_id);
            // Reload the model
            initModel(list_all_dest, "0");
            // Show info popup for model location
            double density = YWDApplication.density;
            int ann = (int) ((pinHeight / density) / 2);
            int mapX = xToScreenCoords(objectModel.getX());
            int mapY = yToScreenCoords(objectModel.getY()) - (int) (pinHeight * density);

            showLocationsPopup(objectModel, mapX, mapY, objectModel.getCaption());
            map.scrollBy(mapX - screenWidth / 2, mapY - smallScreenHeight / 2);
        }
    }

    @Override
    public void onTouch(MapWidget v, MapTouchedEvent event) {
        ArrayList<ObjectTouchEvent> objs;
        objs = event.getTouchedObjectIds();
        if (objs.size() > 0) {
            // Object touched
            event.getMapX();
            event.getMapY();
            int screenX = event.getScreenX();
            int screenY = event.getScreenY();

            // When pins overlap, only the first touched object is used.
            ObjectTouchEvent objEvent = event.getTouchedObjectIds().get(0);
            objEvent.getLayerId();

            // Object ids are the Integer values taken from nextObjectId, and they equal row
            // indexes.
            Integer touchedObjId = (Integer) objEvent.getObjectId();
            MapObjectModel objectModel = model.getObjectById(touchedObjId);


            if (objectModel != null) {
                if (isFirst) {
                    checked_id = touchedObjId;
                    initModel(list_all_dest, "0");
                    double density = YWDApplication.density;
                    int ann = (int) ((pinHeight / density) / 2);
                    int mapX = xToScreenCoords(objectModel.getX());
                    int mapY = yToScreenCoords(objectModel.getY()) - (int) (pinHeight * density);
                    showLocationsPopup(objectModel, mapX, mapY, objectModel.getCaption());
                    map.scrollBy(mapX - screenWidth / 2, mapY - smallScreenHeight / 2);

                    importanceAdapter.setSelected(checked_id);
                    importanceAdapter.notifyDataSetChanged();
                    isKeyCheck = true;
                    if (isCommonCheck) {
                        commonAdapter.setSelected(-1);
                        commonAdapter.notifyDataSetChanged();
                        isCommonCheck = false;
                    }
                    // Scroll the list so that the selected entry is visible
                    if (checked_id > 3) {
                        scenic_scroll_view
                                .scrollTo(
                                        0,
                                        DensityUtils.dp2px(
                                                getActivity(),
                                                65.0F) * (checked_id - 1));
                    }
                } else {

                    checked_id = touchedObjId;

                    // For "tese" the pins are not rebuilt, so they keep their current icons after
                    // a touch.
                    if (!check_type.equals("tese")) {
                        initModel(check_date, picid);
                    }

                    double density = YWDApplication.density;
                    int ann = (int) ((pinHeight / density) / 2);
                    int mapX = xToScreenCoords(objectModel.getX());
                    int mapY = yToScreenCoords(objectModel.getY()) - (int) (pinHeight * density);
                    // These four types show the bottom detail panel. Other types use the popup
                    // instead.
                    if (check_type.equals("scenic") || check_type.equals("food") || check_type.equals("tese") || check_type.equals("hotel")) {
                        YWDImage.Create(
                                getActivity(),
                                dest_name_detail.get(touchedObjId).get("cover").toString(), 300, 200, 1, 50, false)
                                .into(img_dest_cover);
                        tv_check_name.setText(dest_name_detail.get(touchedObjId).get("name").toString());
                        destid = dest_name_detail.get(touchedObjId).get("destid").toString();
                        if (dest_name_detail.get(touchedObjId).get("is_key_dest").toString().equals("true")) {
                            tv_is_key_dest.setVisibility(View.VISIBLE);
                        } else {
                            tv_is_key_dest.setVisibility(View.GONE);
                        }
                        lay_dest_detail.setVisibility(View.VISIBLE);
                    } else {
                        showLocationsPopup(objectModel, mapX, mapY, objectModel.getCaption());
                    }
                }


            } else {
                // Touched object is not in the model => show the popup where the user touched
                showLocationsPopup(objectModel, screenX, screenY, "Shows where user touched");
            }

        } else if (mapObjectInfoPopup != null) {
            // User clicked somewhere on the map/screen => hide mapObjectInfoPopup
            checked_id = -1;

            // checked_id was reset to -1 above, so the rebuild draws no pin as selected.
            if (isFirst) {
                initModel(list_all_dest, "0");
            } else {
                // Cleared so that the rebuild does not add the previous selection on top again.
                objectChecked = null;
                if (!check_type.equals("tese")) {
                    initModel(check_date, picid);
                }

                lay_dest_detail.setVisibility(View.GONE);
                // The cover image is reset so that the next selection does not briefly show the
                // old image.
                img_dest_cover.setImageResource(R.drawable.no_pic);
            }

            mapObjectInfoPopup.hide();


        }
    }

    /**
     * Show the info popup of a model object that was touched.
     */
    private void showLocationsPopup(MapObjectModel objectModel, int screenX, int screenY, String comment) {
        FrameLayout mapLayout = (FrameLayout) getView().findViewById(R.id.rootLayout);

        // Hide the other popup
        if (mapObjectInfoPopup != null) {
            mapObjectInfoPopup.hide();
        }

        // Sets the text of the popup
        mapObjectInfoPopup.setInfo(objectModel, comment);

        // show the popup
        mapObjectInfoPopup.show(mapLayout, screenX, screenY);
    }

    //-----------------------------------------------------------------------------------------------------------------
// Method to calc coords from map coords to screen coords
//-----------------------------------------------------------------------------------------------------------------
    private int xToScreenCoords(int mapX) {
        // Converts by scaling and subtracting the scroll offset, then truncates toward zero. For
        // example, mapX 400 at scale 1.5 with scrollX 100 gives 500.
        return (int) (mapX * map.getScale() - map.getScrollX());
    }

    //-----------------------------------------------------------------------------------------------------------------
// Method to calc coords from map coords to screen coords
//-----------------------------------------------------------------------------------------------------------------
    private int yToScreenCoords(int mapY) {
        // Same conversion as for x, using the vertical scroll offset.
        return (int) (mapY * map.getScale() - map.getScrollY());
    }
}
