/*
 * Shows a pull-to-refresh list of venues for one category and lets the user narrow it by start
 * time and duration, sort order and venue type. Each filter choice updates a fragment field and
 * re-issues the list request with a tag. OnSuccess parses the reply into the shared entity fields
 * and posts a numbered message to handler, which builds or refreshes the adapter. The type request
 * fills typeEntity, which the type popup later reads both to build its options and to map a chosen
 * position to a type id. onActivityCreated relies on the views bound in onCreateView.
 */
package briviza.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.activity.VenueInfoActivity;
import briviza.adapter.VenueAdapter;
import briviza.bean.VenueListEntity;
import briviza.bean.VenueTypeEntitiy;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import briviza.view.FilterPopupWindow;
import briviza.view.WheelTimeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own load-more, refresh and HTTP callback listener, so every request it issues
 * reports back to OnSuccess or onFailure below.
 */
public class VenueFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener, YWDAPI.RequestCallback {
    @BindView(R.id.venue_list_tv_filter_time)
    TextView venueListTvFilterTime;
    @BindView(R.id.venue_list_iv_filter_time)
    ImageView venueListIvFilterTime;
    @BindView(R.id.venue_list_ll_filter_time)
    LinearLayout venueListLlFilterTime;
    @BindView(R.id.venue_list_tv_filter)
    TextView venueListTvFilter;
    @BindView(R.id.venue_list_iv_filter)
    ImageView venueListIvFilter;
    @BindView(R.id.venue_list_ll_filter)
    LinearLayout venueListLlFilter;
    @BindView(R.id.venue_list_tv_filter_type)
    TextView venueListTvFilterType;
    @BindView(R.id.venue_list_iv_filter_type)
    ImageView venueListIvFilterType;
    @BindView(R.id.venue_list_ll_filter_type)
    LinearLayout venueListLlFilterType;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.venue_list_refresh)
    SwipeToLoadLayout venueListRefresh;
    @BindView(R.id.show_line)
    ImageView showLine;
    @BindView(R.id.gray_layout)
    View grayLayout;
    @BindView(R.id.venue_list_ll)
    LinearLayout venueListLl;

    private PopupWindow popMenu;
    /**
     * Sort labels shown in the sort popup, paired by index with en_filter.
     */
    private String[] filter = {"推荐排序", "距离最近", "价格最低", "价格最高"};
    /**
     * The orderby value sent for the filter label at the same index, so the two arrays must keep
     * the same length and order; index 0 sends an empty orderby.
     */
    private String[] en_filter = {"", "distance", "price_asc", "price_desc"};
    /**
     * Last chosen sort index, handed to the next sort popup it opens.
     */
    int position_filter = 0;
    /**
     * Starts at -1 before any type is chosen; afterwards 0 is the added all-types entry and n of
     * at least 1 maps to typeEntity.getTypes().get(n - 1).
     */
    int position_type = -1;
    /**
     * Paging window sent with each list request; only onRefresh writes these fields, resetting
     * them to 0 and 10, so every list request asks for the same first ten rows.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * 0 asks for all types; otherwise it holds a typeid taken from typeEntity.
     */
    private int typeid = 0;
    private String orderby = "";
    /**
     * starttime and hours are set together from the time dialog and stay empty and 0 until a time
     * is picked.
     */
    private String starttime = "";
    private int hours = 0;
    /**
     * Initial value only; onActivityCreated replaces it with the application's longitude and
     * latitude before the first list request.
     */
    private String lnglat = "121.560854,29.861824";
    private int categoryid = 0;
    VenueAdapter adapter;
    /**
     * Both entities are replaced wholesale by each successful parse in OnSuccess.
     */
    VenueTypeEntitiy typeEntity = new VenueTypeEntitiy();
    VenueListEntity entity = new VenueListEntity();
    YWDApplication app;
    SharePreferenceUtil util;

    /**
     * Packs categoryid and name into the arguments Bundle that onActivityCreated reads back, so
     * the fragment has to be created through this method.
     */
    public static final VenueFragment newInstance(int categoryId, String name) {
        VenueFragment fragment = new VenueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryid", categoryId);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_venue_list, container, false);
        Log.e("TAG", "1 show");
        // Fills the @BindView fields and wires the @OnClick handler; onActivityCreated and the
        // click handlers use those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (YWDApplication) getActivity().getApplicationContext();
        util = new SharePreferenceUtil(getActivity(), "saveUser");
        // Sets the default sort label and the list's layout manager before any adapter arrives
        // through handler.
        initBanding();
        // The type and list replies are handled independently and can arrive in either order; the
        // type popup uses whatever typeEntity holds when it is opened.
        ApiForGetType();
        lnglat = app.getLon() + "," + app.getLat();
        // When the name argument equals this fixed string, the venue_list_ll row is hidden.
        if (getArguments().getString("name").equals("文化馆")) {
            venueListLl.setVisibility(View.GONE);
        }
        // Must be set before ApiForGetList, which reads the field when it builds the parameters.
        categoryid = getArguments().getInt("categoryid");
        // "venue_default" normally creates the adapter. "venue_list" and "venue_refresh" results
        // create it too if it does not exist yet.
        ApiForGetList("venue_default");
        venueListRefresh.setOnLoadMoreListener(this);
        venueListRefresh.setOnRefreshListener(this);
    }

    /**
     * 获取场馆类型
     */
    private void ApiForGetType() {
        // The reply comes back under the tag venue_type and replaces typeEntity; no handler
        // message is posted, so the screen does not change.
        YWDAPI.Get("/gym/types").setTag("venue_type").setCallback(this).execute();
    }

    /**
     * 场馆列表
     */
    private void ApiForGetList(String tag) {
        // Sends every current filter field as a parameter, so callers change the fields first and
        // then call this; the tag decides which handler message OnSuccess posts (venue_default 1,
        // venue_list 2, venue_refresh 3).
        YWDAPI.Get("/gym/stadiums").setTag(tag)
                .addParam("start", start)
                .addParam("limit", limit)
                .addParam("typeid", typeid)
                .addParam("categoryid", categoryid)
                .addParam("orderby", orderby)
                .addParam("starttime", starttime)
                .addParam("hours", hours)
                .addParam("lnglat", lnglat)
                .setCallback(this)
                .execute();
    }

    private List<String> initVenue() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            list.add("鄞州体育馆------" + i);
        }
        return list;
    }

    private void initBanding() {
        venueListTvFilter.setText(filter[0]);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        swipeTarget.setLayoutManager(manager);
    }

    @OnClick({R.id.venue_list_ll_filter_time, R.id.venue_list_ll_filter, R.id.venue_list_ll_filter_type})
    public void onViewClicked(View view) {
        // Opening any row colours its label and flips its arrow up; the dismiss callbacks call
        // resetFilter, which puts all three rows back to the idle look.
        switch (view.getId()) {
            case R.id.venue_list_ll_filter_time:
                WheelTimeDialog dialog = new WheelTimeDialog(getActivity());
                dialog.setiCallBack(new WheelTimeDialog.iCallBack() {
                    @Override
                    public void setData(String result, String updateStr, int start, int hour) {
                        DialogFactory.showMainDialog(getActivity());
                        if (result.equals("指定时间")) {
                            venueListTvFilterTime.setText("指定时间");
                        } else {
                            String str;
                            if (start + hour <= 24) {
                                str = start + "-" + (start + hour);
                            } else {
                                str = start + "-24";
                            }
                            venueListTvFilterTime.setText(str);
                        }
                        // The server receives updateStr as starttime, not the range shown on the
                        // label.
                        starttime = updateStr;
                        hours = hour;
                        // Tagged venue_list so the reply updates the existing adapter's data
                        // instead of building a new adapter.
                        ApiForGetList("venue_list");
                    }

                    @Override
                    public void doDismiss() {
                        resetFilter();
                    }
                });
                dialog.show();
                venueListTvFilterTime.setTextColor(0xffe5422f);
                venueListIvFilterTime.setBackgroundResource(R.mipmap.icon_filter_up);
                break;
            case R.id.venue_list_ll_filter:
                // Arrays.asList keeps filter's order, so popup positions line up with en_filter
                // indexes.
                List<String> list = Arrays.asList(filter);
                // The gray overlay stays visible while the popup is open and is hidden again in
                // doDismiss.
                grayLayout.setVisibility(View.VISIBLE);
                FilterPopupWindow pop = new FilterPopupWindow(getActivity(), list, 4, position_filter);
                pop.showPopupWindow(showLine);
                pop.setiCallBack(new FilterPopupWindow.ICallBack() {
                    @Override
                    public void doSetData(String str, int position) {
                        DialogFactory.showMainDialog(getActivity());
                        venueListTvFilter.setText(str);
                        position_filter = position;
                        // position indexes en_filter directly, e.g. position 2 sends price_asc.
                        orderby = en_filter[position];
                        ApiForGetList("venue_list");
                    }

                    @Override
                    public void doDismiss() {
                        resetFilter();
                        grayLayout.setVisibility(View.GONE);
                    }
                });
                venueListTvFilter.setTextColor(0xffe5422f);
                venueListIvFilter.setBackgroundResource(R.mipmap.icon_filter_up);
                break;
            case R.id.venue_list_ll_filter_type:
                // Options are rebuilt on each open: an all-types entry at index 0, followed by the
                // type names in typeEntity order.
                List<String> lists = new ArrayList<>();
                lists.add("全部");
                for (int i = 0; i < typeEntity.getTypes().size(); i++) {
                    lists.add(typeEntity.getTypes().get(i).getName());
                }
                grayLayout.setVisibility(View.VISIBLE);
                FilterPopupWindow popupWindow = new FilterPopupWindow(getActivity(), lists, 5, position_type);
                popupWindow.showPopupWindow(showLine);
                popupWindow.setiCallBack(new FilterPopupWindow.ICallBack() {
                    @Override
                    public void doSetData(String str, int position) {
                        DialogFactory.showMainDialog(getActivity());
                        venueListTvFilterType.setText(str);
                        position_type = position;
                        // Position 0 is the added all-types entry and sends typeid 0; e.g.
                        // position 3 sends the typeid of types.get(2).
                        if (position == 0) {
                            typeid = 0;
                        } else {
                            typeid = typeEntity.getTypes().get(position - 1).getTypeid();
                        }
                        ApiForGetList("venue_list");
                    }

                    @Override
                    public void doDismiss() {
                        resetFilter();
                        grayLayout.setVisibility(View.GONE);
                    }
                });
                venueListTvFilterType.setTextColor(0xffe5422f);
                venueListIvFilterType.setBackgroundResource(R.mipmap.icon_filter_up);
                break;
        }
    }

    /**
     * Resets all three rows, whichever one was open, to the idle text colour and the down arrow.
     */
    private void resetFilter() {
        venueListTvFilterTime.setTextColor(getResources().getColor(R.color.black3c));
        venueListIvFilterTime.setBackgroundResource(R.mipmap.icon_filter_down);
        venueListTvFilter.setTextColor(getResources().getColor(R.color.black3c));
        venueListIvFilter.setBackgroundResource(R.mipmap.icon_filter_down);
        venueListTvFilterType.setTextColor(getResources().getColor(R.color.black3c));
        venueListIvFilterType.setBackgroundResource(R.mipmap.icon_filter_down);
    }

    @Override
    public void onLoadMore() {
        venueListRefresh.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        start = 0;
        limit = 10;
        ApiForGetList("venue_refresh");

    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        Log.e("TAG", "onFailure: " + request.getTag() + "----" + ErrorCode + "----" + HttpCode);
        DialogFactory.hideRequestDialog();
        handler.sendMessage(handler.obtainMessage(4));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "venue_type") {
            Log.e("TAG", "OnSuccess: " + request.getTag() + "----" + json.toString());
            typeEntity = new Gson().fromJson(json.toString(), VenueTypeEntitiy.class);
        } else if (request.getTag() == "venue_default") {
            Log.e("TAG", "OnSuccess: " + request.getTag() + "----" + json.toString());
            entity = new Gson().fromJson(json.toString(), VenueListEntity.class);
            // Message 1 builds a new adapter from this entity.
            handler.sendMessage(handler.obtainMessage(1));
        } else if (request.getTag() == "venue_list") {
            Log.e("TAG", "OnSuccess: " + request.getTag() + "----" + json.toString());
            entity = new Gson().fromJson(json.toString(), VenueListEntity.class);
            handler.sendMessage(handler.obtainMessage(2));
            // The request dialog is hidden only for venue_list; venue_default and venue_refresh
            // replies do not hide it.
            DialogFactory.hideRequestDialog();
        } else if (request.getTag() == "venue_refresh") {
            entity = new Gson().fromJson(json.toString(), VenueListEntity.class);
            handler.sendMessage(handler.obtainMessage(3));
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Builds a fresh adapter from entity.getList() and sets a click listener that
                    // opens VenueInfoActivity for the tapped row.
                    adapter = new VenueAdapter(getActivity(), entity.getList());
                    swipeTarget.setAdapter(adapter);
                    adapter.setOnItemClickListener(new VenueAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(VenueListEntity.ListEntity entity) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", entity.getStadiumid());
                            bundle.putString("name", entity.getName());
                            Intent intent = new Intent(getActivity(), VenueInfoActivity.class).putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    if (adapter == null) {
                        // handleMessage is called directly rather than posted, so the adapter
                        // exists before this case breaks.
                        handleMessage(obtainMessage(1));
                    } else {
                        adapter.onDataChange(entity.getList());
                    }
                    break;
                case 3://返回更新数据
                    if (adapter == null) {
                        handleMessage(obtainMessage(1));
                    } else {
                        adapter.onDataChange(entity.getList());
                    }
                    // The spinner is stopped in both branches, since the refresh that led here is
                    // still showing it.
                    venueListRefresh.setRefreshing(false);
                    break;
                case 4:
                    // Reached only from onFailure.
                    venueListRefresh.setRefreshing(false);
                    break;
            }
        }
    };
}
