/*
 * Lists orders for a fixed status value from "gym/order/list" in pages of limit items, inside a
 * SwipeToLoadLayout. Each request carries a tag: "order_list" for the first load, and
 * "order_refresh" and "order_load" for the swipe gestures. OnSuccess uses the tag to choose
 * handler message 1, 2 or 3, and any failure posts 4. Message 1 replaces the adapter with one
 * holding the response, 2 resets the adapter's data, 3 appends to it, and 4 only stops the
 * indicators.
 */
package briviza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.adapter.OrderListAdapter;
import briviza.bean.OrderListEntity;
import briviza.http.YWDAPI;

import java.util.ArrayList;

/**
 * 订单失效界面
 */
public class InvalidOrderActivity extends Activity implements YWDAPI.RequestCallback, OnLoadMoreListener, OnRefreshListener{

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.order_list_refresh)
    SwipeToLoadLayout orderListRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    /**
     * Offset of the last requested page. Load-more adds limit and refresh resets it to 0.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * Sent unchanged with every request as the "status" parameter.
     */
    private int status = 2;

    OrderListEntity entity = new OrderListEntity();
    OrderListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, which fixes the window's
        // features once the content is installed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        navigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationTitle.setText("我的订单");
        orderListRefresh.setOnRefreshListener(this);
        orderListRefresh.setOnLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        swipeTarget.setLayoutManager(manager);
        // The first load uses tag "order_list", whose response creates the adapter. Until it
        // succeeds, refresh and load-more fill this empty one.
        adapter = new OrderListAdapter(this, new ArrayList<OrderListEntity.ListEntity>());
        swipeTarget.setAdapter(adapter);
        DialogFactory.showMainDialog(this);
        ApiForGetList("order_list");
    }

    /**
     * start, limit and status are read when the request is built, so callers must update start
     * before calling this.
     */
    private void ApiForGetList(String tag) {
        YWDAPI.Get("gym/order/list")
                .setTag(tag)
                .addParam("start", start)
                .addParam("limit", limit)
                .addParam("status",status)
                .setCallback(this)
                .execute();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // The dialog is hidden here, and handler message 4 resets both swipe indicators.
        DialogFactory.hideRequestDialog();
        // Only a failed load-more moves the offset back. The next load-more then asks for the same
        // page, for example 10 to 20 and back to 10.
        if (request.getTag() == "order_load") {
            start -= limit;
        }
        handler.sendMessage(handler.obtainMessage(4));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "order_list") {
            Log.e("TAG", "OnSuccess: JSON==" + json.toString());
            entity = new Gson().fromJson(json.toString(), OrderListEntity.class);
            handler.sendMessage(handler.obtainMessage(1));
            // Only the first load hides the dialog on success, because refresh and load-more never
            // show it.
            DialogFactory.hideRequestDialog();
        }else if (request.getTag() == "order_refresh"){
            entity = new Gson().fromJson(json.toString(), OrderListEntity.class);
            handler.sendMessage(handler.obtainMessage(2));

        }else if (request.getTag() == "order_load"){
            entity = new Gson().fromJson(json.toString(), OrderListEntity.class);
            handler.sendMessage(handler.obtainMessage(3));

        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The first page builds a new adapter instead of filling the empty one set up
                    // in initEvent.
                    adapter = new OrderListAdapter(InvalidOrderActivity.this, entity.getList());
                    swipeTarget.setAdapter(adapter);
                    break;
                case 2:
                    // Each case stops only the indicator of the gesture that started it, while
                    // message 4 stops both.
                    orderListRefresh.setRefreshing(false);
                    adapter.onChangeData(entity.getList());
                    break;
                case 3:
                    orderListRefresh.setLoadingMore(false);
                    adapter.OnLoadData(entity.getList());
                    break;
                case 4:
                    orderListRefresh.setRefreshing(false);
                    orderListRefresh.setLoadingMore(false);
                    break;
            }

        }
    };

    @Override
    public void onLoadMore() {
        start = start + limit;
        // limit is reset to 10 on every gesture, so pages stay 10 long. For example, after two
        // load-mores start is 20.
        limit = 10;
        ApiForGetList("order_load");
    }

    @Override
    public void onRefresh() {
        start = 0;
        limit = 10;
        ApiForGetList("order_refresh");

    }
}
