/*
 * Shows a list of events near the device, driven by location fixes. onActivityCreated binds the
 * list adapter, creates a reverse geocoder and starts a location client. Each usable fix stores
 * latitude and longitude in the shared application object and asks the geocoder for a place name,
 * which onGetReverseGeoCodeResult passes to SetContent. The first usable fix also requests the
 * first page of /events/nearby, and pull to refresh and load more send the same request with a
 * start offset. The request callbacks turn each reply into a numbered message, and handler applies
 * it to the adapter, the empty panel and the pull-to-refresh gesture.
 */
package org.misaza.whhm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshPlaceListLayout;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.GetLocation;

import java.util.ArrayList;
import java.util.List;

import org.misaza.whhm.com.belnotro.adapter.ListNearbyEventAdapter;
import org.misaza.whhm.com.belnotro.bean.ListEventBean;
import org.misaza.whhm.com.belnotro.util.JSONContents;
import org.misaza.whhm.com.belnotro.util.SetContent;

public class NearByEventActivity extends Fragment implements
        YWDAPI.RequestCallback, PullToRefreshPlaceListLayout.OnRefreshListener,
        OnGetGeoCoderResultListener {
    private YWDApplication app;
    private ListView listView;
    private ListNearbyEventAdapter adapter;
    private TextView tv_all;
    private LinearLayout lin_not_in_ningbo;
    private ListEventBean listeventbean;
    /**
     * Created in onActivityCreated, which the fragment lifecycle runs before onResume, onPause and
     * onDestroy use it without a null check.
     */
    LocationClient mLocClient;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Stays true until the first usable fix has sent the initial nearby request. Later fixes only
     * update the coordinates and the place name.
     */
    private boolean first = true;
    PullToRefreshPlaceListLayout spullToRefreshLayout;
    /**
     * The list the adapter shows. get_nearby and refresh replies replace this reference, so
     * handler reassigns adapter.listData each time, while load more appends to it in place. Item
     * clicks also index into it.
     */
    private List<ListEventBean> listData = new ArrayList<ListEventBean>();
    /**
     * Holds only the latest load-more page until it is appended to listData.
     */
    private List<ListEventBean> moreData = new ArrayList<ListEventBean>();
    private PullToRefreshPlaceListLayout refresh_view;
    // 地址编码搜索
    GeoCoder mSearch = null;
    /**
     * Paging offset sent as start. onRefresh resets it to 0, onLoadMore adds count (15) before
     * asking, and a failed load more subtracts it again. Example: a refresh gives 0, and two load
     * mores give 15 and then 30. If the second one fails, start goes back to 15.
     */
    private int start = 0;
    private int count = 15;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_nearby_event, container,
                false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (YWDApplication) getActivity().getApplicationContext();
        lin_not_in_ningbo = (LinearLayout) getView().findViewById(
                R.id.lin_not_in_ningbo);
        refresh_view = (PullToRefreshPlaceListLayout) getView().findViewById(
                R.id.refresh_view);
        // A pull down calls onRefresh on this fragment, and a pull up calls onLoadMore.
        refresh_view.setOnRefreshListener(this);
        listView = (ListView) getView().findViewById(R.id.lv_around_event);
        // The adapter must exist before any reply reaches handler, which writes into adapter. The
        // geocoder is likewise created before location starts, because the location listener calls
        // mSearch.
        listAround();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // GPS is on, coordinates come in bd09ll, and a fix is requested every 10000 ms, so
        // onReceiveLocation keeps running while the client is started.
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    /**
     * Receives fixes from mLocClient. Each usable fix overwrites the coordinates in app that
     * onRefresh and onLoadMore later send.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null or failed fix is ignored, and the stored coordinates stay as they were.
            if (location == null || !GetLocation.isFix(location.getLocType()))
                return;
            else {
                app.setLat(location.getLatitude());
                app.setLon(location.getLongitude());
                // The point is built from the values just stored in app. The geocoder's answer
                // arrives later in onGetReverseGeoCodeResult.
                LatLng ptCenter = new LatLng(app.getLat(), app.getLon());
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(ptCenter));
                if (first) {
                    // lnglat puts the longitude first: longitude 121.5 and latitude 29.8 give
                    // "121.5,29.8".
                    String baidu_lnglat = app.getLon() + "," + app.getLat();
                    YWDAPI.Get("/events/nearby").setTag("get_nearby")
                            .setBelong("whhm").addParam("lnglat", baidu_lnglat)
                            .addParam("distance", 5000).addParam("start", start)
                            .addParam("count", count)
                            .setCallback(NearByEventActivity.this).execute();
                    // Cleared once the request is sent, whatever its outcome, so later fixes never
                    // issue get_nearby again.
                    first = false;
                }

            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode,
                          briviza.http.YWDAPI.Request request) {
        // A failed refresh ends the pull gesture with FAIL through message 6, and listData stays
        // as it was.
        if (request.getTag() == "refresh_nearbys") {
            handler.sendMessage(handler.obtainMessage(6));
        } else if (request.getTag() == "more_nearby") {
            // Undoes the advance made in onLoadMore, so the next pull up asks for the same page
            // again.
            start -= count;
            handler.sendMessage(handler.obtainMessage(4));
        }
        // A failed get_nearby sends no message, so the list and the empty panel keep their current
        // state.
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json,
                          briviza.http.YWDAPI.Request request) {
        // Each request tag maps to a handler message: get_nearby sends 1, refresh_nearbys sends 2,
        // and more_nearby sends 3 or 4. An empty first page sends 0 and an empty refresh sends 5. get_nearby and
        // refresh_nearbys replace listData, while more_nearby appends to it.
        if (request.getTag() == "get_nearby") {
            listData = JSONContents.get_list_event(json.toString());
            if (listData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(0));
            }
            DialogFactory.hideRequestDialog();
        } else if (request.getTag() == "refresh_nearbys") {
            listData = JSONContents.get_list_event(json.toString());
            if (listData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(2));
            } else {
                handler.sendMessage(handler.obtainMessage(5));
            }
            DialogFactory.hideRequestDialog();

        } else if (request.getTag() == "more_nearby") {
            moreData = JSONContents.get_list_event(json.toString());
            // Appends the new page to the list the adapter already holds, so message 3 only has to
            // redraw it.
            for (int i = 0; i < moreData.size(); i++) {
                listData.add(moreData.get(i));
            }
            // An empty page ends load more with FAIL through message 4, and start stays advanced
            // because only onFailure rolls it back.
            if (moreData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(3));
            } else {
                handler.sendMessage(handler.obtainMessage(4));
            }
            DialogFactory.hideRequestDialog();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A missing result or an error leaves the last place name unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (null != result && result.getPoiList() != null) {
            // Prefers the name of the first POI in the list. Otherwise it joins the street and
            // street number with no separator, so "Main St" and "8" give "Main St8". If the street
            // is empty, it uses the fixed unknown-location text. A null POI list sets nothing.
            if (result.getPoiList().size() > 0) {
                SetContent.setPlace(result.getPoiList().get(0).name);
            } else if (!result.getAddressDetail().street.equals("")) {
                SetContent.setPlace(result.getAddressDetail().street
                        + result.getAddressDetail().streetNumber);

            } else {
                SetContent.setPlace("未知位置");
            }

        }
    }

    @Override
    public void onRefresh(PullToRefreshPlaceListLayout pullToRefreshLayout) {
        // Stores the layout so handler can end this gesture. start goes back to 0 so the reply
        // replaces the list from the first page.
        spullToRefreshLayout = pullToRefreshLayout;
        start = 0;
        // Uses the coordinates that the latest usable fix stored in app.
        String baidu_lnglat = app.getLon() + "," + app.getLat();
        YWDAPI.Get("/events/nearby").setTag("refresh_nearbys")
                .setBelong("whhm").addParam("lnglat", baidu_lnglat)
                .addParam("distance", 5000).addParam("start", start)
                .addParam("count", count).setCallback(NearByEventActivity.this)
                .execute();
    }

    @Override
    public void onLoadMore(PullToRefreshPlaceListLayout pullToRefreshLayout) {
        // The offset advances before the request is sent, and onFailure subtracts count to undo
        // it.
        start = start + count;
        spullToRefreshLayout = pullToRefreshLayout;
        String baidu_lnglat = app.getLon() + "," + app.getLat();
        YWDAPI.Get("/events/nearby").setTag("more_nearby").setBelong("whhm")
                .addParam("lnglat", baidu_lnglat).addParam("distance", 5000)
                .addParam("start", start).addParam("count", count)
                .setCallback(NearByEventActivity.this).execute();
    }

    /**
     * View updates go through this handler, which was created on the thread that built the
     * fragment. Code 0 shows the empty panel, and codes 1 to 3 rebind the list and hide that
     * panel. Codes 2 and 3 also end the refresh or load-more gesture with status 0, and code 4
     * ends load-more with status 1. Code 5 rebinds an empty refresh result, shows the panel and
     * ends refresh with status 0, and code 6 ends refresh with status 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    lin_not_in_ningbo.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    adapter.listData = listData;
                    adapter.notifyDataSetChanged();
                    lin_not_in_ningbo.setVisibility(View.GONE);
                    break;
                case 2:
                    adapter.listData = listData;
                    adapter.notifyDataSetChanged();
                    lin_not_in_ningbo.setVisibility(View.GONE);
                    spullToRefreshLayout.refreshFinish(PullToRefreshPlaceListLayout.SUCCEED);
                    break;
                case 3:
                    adapter.listData = listData;
                    adapter.notifyDataSetChanged();
                    lin_not_in_ningbo.setVisibility(View.GONE);
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshPlaceListLayout.SUCCEED);
                    break;
                case 4:
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshPlaceListLayout.FAIL);
                    break;
                case 5:
                    adapter.listData = listData;
                    adapter.notifyDataSetChanged();
                    lin_not_in_ningbo.setVisibility(View.VISIBLE);
                    spullToRefreshLayout.refreshFinish(PullToRefreshPlaceListLayout.SUCCEED);
                    break;
                case 6:
                    spullToRefreshLayout.refreshFinish(PullToRefreshPlaceListLayout.FAIL);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the adapter to the current listData reference. An item click opens MainActivity with
     * that event's eventid and need_signup. Clicks read listData at click time, which handler
     * keeps equal to what the adapter shows.
     */
    private void listAround() {
        adapter = new ListNearbyEventAdapter(getActivity(), listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                Bundle setBundle = new Bundle();
                setBundle.putString("eventid", listData.get(position)
                        .getEventid());
                setBundle.putString("need_signup", listData.get(position)
                        .getNeed_signup());
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated has already started the client, so the first resume skips this. Later
        // resumes restart what onPause stopped.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocClient.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and releases the geocoder, both of which were created in
        // onActivityCreated.
        mLocClient.stop();
        mSearch.destroy();
    }


}
