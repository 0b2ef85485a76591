/*
 * Shows the user's orders in a paged, pull-to-refresh list. Each request goes through
 * ApiForGetList with the current start and limit and a tag; OnSuccess and onFailure read that tag
 * and post a numbered message, and only the handler touches the adapter and the swipe layout. A
 * pull-down resets start to 0, while a pull-up advances start by one page. A registered broadcast
 * receiver lets other screens trigger a reload that keeps every loaded page.
 */
package briviza.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class OrderListActivity extends Activity implements YWDAPI.RequestCallback, OnLoadMoreListener, OnRefreshListener {
  /**
   * Broadcast action for reloading this list; PayOrderActivity sends it after an order is
   * cancelled or its countdown ends.
   */
  public static final String Action = "order.list.refresh";
  @BindView(R.id.navigation_back)
  RelativeLayout navigationBack;
  @BindView(R.id.navigation_title)
  TextView navigationTitle;
  @BindView(R.id.navigation_right_btn)
  TextView navigationRightBtn;
  @BindView(R.id.swipe_target)
  RecyclerView swipeTarget;
  @BindView(R.id.order_list_refresh)
  SwipeToLoadLayout orderListRefresh;
  OrderListAdapter adapter;
  /**
   * start is the offset of the most recently requested page and limit is the page size; both are
   * sent as query parameters.
   */
  private int start = 0;
  private int limit = 10;
  /**
   * Replaced by each successful parse. The handler reads entity.getList() when the message is
   * handled, so it uses whichever response was parsed last.
   */
  OrderListEntity entity = new OrderListEntity();
  /**
   * Registered in initEvent and unregistered in onDestroy; the two calls must stay paired.
   */
  Receiver receiver = new Receiver();
  /**
   * Results are passed here to update the adapter and the swipe layout. Code 1 creates the
   * adapter, 2 ends a refresh and replaces the data, and 3 ends a load-more and passes the new
   * page to OnLoadData. Until code 1 comes, codes 2 and 3 fill the empty adapter initEvent sets.
   * Code 4 ends both after a failed request.
   */
  Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what){
        case 1:
          adapter = new OrderListAdapter(OrderListActivity.this, entity.getList());
          swipeTarget.setAdapter(adapter);
          break;
        case 2:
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
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //移除标题栏
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_order_list);
    // Must follow setContentView, and initEvent must follow it, because initEvent uses the bound
    // fields right away.
    ButterKnife.bind(this);
    initEvent();
  }

  private void initEvent() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Action);
    registerReceiver(receiver, intentFilter);
    // The title bar's right button opens InvalidOrderActivity, the list of lapsed orders.
    navigationRightBtn.setVisibility(View.VISIBLE);
    navigationRightBtn.setText("失效订单");
    navigationRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(OrderListActivity.this,InvalidOrderActivity.class);
        startActivity(intent);
      }
    });
    navigationBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    navigationTitle.setText("我的订单");
    orderListRefresh.setOnRefreshListener(this);
    orderListRefresh.setOnLoadMoreListener(this);
    LinearLayoutManager manager=new LinearLayoutManager(this);
    swipeTarget.setLayoutManager(manager);
    // An empty adapter is attached right away so the list has one before the first response; code
    // 1 later replaces it.
    adapter = new OrderListAdapter(this, new ArrayList<OrderListEntity.ListEntity>());
    swipeTarget.setAdapter(adapter);
    // The blocking dialog is shown only for this first load. It is hidden on a successful
    // "order_list" response or on any failure.
    DialogFactory.showMainDialog(this);
    ApiForGetList("order_list");
  }

  /**
   * The tag chosen by the caller ("order_list", "order_refresh" or "order_load") decides which
   * handler code the response leads to.
   */
  private void ApiForGetList(String tag) {
    YWDAPI.Get("gym/order/list")
        .setTag(tag)
        .addParam("start", start)
        .addParam("limit", limit)
        .setCallback(this)
        .execute();
  }

  @Override
  public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
    DialogFactory.hideRequestDialog();
    // Undoes the step taken in onLoadMore, so the next pull-up asks for the same page again. For
    // example, start 10 falls back to 0 and the next load-more raises it to 10 again.
    if (request.getTag() == "order_load") {
      start -= limit;
    }
    // Code 4 stops both the refresh and the load-more indicators, whichever request failed.
    handler.sendMessage(handler.obtainMessage(4));
  }

  @Override
  public void OnSuccess(JsonObject json, YWDAPI.Request request) {
    if (request.getTag() == "order_list"){
      Log.e("TAG", "OnSuccess: JSON=="+json.toString() );
      // The whole response object is parsed into a new OrderListEntity and the old one is dropped.
      entity = new Gson().fromJson(json.toString(), OrderListEntity.class);
      handler.sendMessage(handler.obtainMessage(1));
      DialogFactory.hideRequestDialog();
    }else if (request.getTag() == "order_refresh"){
      entity = new Gson().fromJson(json.toString(), OrderListEntity.class);
      handler.sendMessage(handler.obtainMessage(2));
    }else if (request.getTag() == "order_load") {
      entity = new Gson().fromJson(json.toString(), OrderListEntity.class);
      handler.sendMessage(handler.obtainMessage(3));
    }
  }

  @Override
  public void onLoadMore() {
    // Advances by one page before the request. From start 0 and limit 10 this asks for items 10 to
    // 19.
    start += limit;
    limit = 10;
    ApiForGetList("order_load");
  }

  @Override
  public void onRefresh() {
    // A refresh always restarts from the first page, so any earlier offset is discarded.
    start = 0;
    limit = 10;
    ApiForGetList("order_refresh");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Without this, the receiver registered in initEvent would stay attached after the activity is
    // gone.
    unregisterReceiver(receiver);
  }

  class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(Action)) {
        // Once more pages have been loaded, the reload starts at 0 and asks for every item loaded
        // so far. For example, start 20 asks for 30 items. The result comes back tagged
        // "order_refresh", so it replaces the adapter's data. start itself is not changed here.
        if (start >= 10){
          YWDAPI.Get("gym/order/list")
              .setTag("order_refresh")
              .addParam("start", 0)
              .addParam("limit", start + limit)
              .setCallback(OrderListActivity.this)
              .execute();
        }else {
          YWDAPI.Get("gym/order/list")
              .setTag("order_refresh")
              .addParam("start", 0)
              .addParam("limit", limit)
              .setCallback(OrderListActivity.this)
              .execute();
        }

      }
    }

  }
}
