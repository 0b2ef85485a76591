/*
 * Shows one unpaid order and runs a countdown toward its expiry. initEvent reads ordersn and
 * orderID from the starting intent and fetches the order detail. The response is routed by tag
 * through the handler to setContent, which fills the fields and starts MyCount. Cancelling the
 * order, or letting the countdown finish, broadcasts OrderListActivity.Action so the order list
 * reloads, then closes the screen. onDestroy marks the screen destroyed, drops any pending detail
 * message and stops the countdown.
 */
package briviza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.bean.OrderDetail;
import briviza.http.YWDAPI;
import briviza.utils.AdvancedCountdownTimer;
import briviza.utils.SharePreferenceUtil;
import briviza.utils.TimeUtil;

public class PayOrderActivity extends Activity implements YWDAPI.RequestCallback {
  @BindView(R.id.order_confirm_tv_venue)
  TextView orderConfirmTvVenue;
  @BindView(R.id.order_confirm_tv_type)
  TextView orderConfirmTvType;
  @BindView(R.id.order_confirm_tv_time)
  TextView orderConfirmTvTime;
  @BindView(R.id.order_confirm_ll_info)
  TextView orderConfirmLlInfo;
  @BindView(R.id.order_confirm_et_order_name)
  EditText orderConfirmEtOrderName;
  @BindView(R.id.order_confirm_et_order_phone)
  EditText orderConfirmEtOrderPhone;
  @BindView(R.id.order_confirm_tv_pay_price)
  TextView orderConfirmTvPayPrice;
  @BindView(R.id.order_confirm_rl_btn_commit)
  RelativeLayout orderConfirmRlBtnCommit;
  @BindView(R.id.navigation_back)
  RelativeLayout navigationBack;
  @BindView(R.id.navigation_title)
  TextView navigationTitle;
  @BindView(R.id.navigation_right_btn)
  TextView navigationRightBtn;
  @BindView(R.id.order_confirm_tv_time_down)
  TextView orderConfirmTvTimeDown;
  @BindView(R.id.order_confirm_ll_time_down)
  LinearLayout orderConfirmLlTimeDown;
  SharePreferenceUtil util;
  String ordersn;
  int orderID;
  int position;
  OrderDetail entity = new OrderDetail();
  /**
   * Created only in setContent, after the detail has loaded, so it is null until then.
   */
  private MyCount count = null;
  /**
   * Set in onDestroy and checked before setContent, so a detail that arrives late never fills
   * views or starts a countdown on a closed screen.
   */
  private boolean destroyed = false;
  Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what){
        case 1:
          if (!destroyed) {
            setContent();
          }
          break;
        case 2:
          Toast.makeText(PayOrderActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
          // Tells OrderListActivity's receiver to reload, so the cancelled order's state is
          // refreshed there.
          Intent intent = new Intent();
          intent.setAction(OrderListActivity.Action);
          sendBroadcast(intent);
          finish();
          break;
      }
    }
  };
  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //移除标题栏
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_order_confirm);
    ButterKnife.bind(this);
    initEvent();
  }

  private void initEvent() {
    // util supplies the contact name and phone shown in the read-only fields of setContent.
    util = new SharePreferenceUtil(this, "saveUser");
    navigationRightBtn.setVisibility(View.VISIBLE);
    navigationRightBtn.setText("取消订单");
    navigationTitle.setText("订单");
    orderConfirmLlTimeDown.setVisibility(View.VISIBLE);
    // The starting intent has to carry orderID, which is used for cancelling, and ordersn, which
    // is used for fetching the detail.
    Bundle extras = getIntent().getExtras();
    orderID = extras.getInt("orderID");
    ordersn = extras.getString("ordersn");
    ApiForOrderPay();
  }

  private void ApiForOrderPay() {
    DialogFactory.showMainDialog(this);
    YWDAPI.Get("gym/order/get")
        .setTag("order_detail")
        .addParam("ordersn", ordersn)
        .setCallback(this)
        .execute();
  }

  /**
   * Cancelling is a POST keyed by the numeric orderID, while the fetch is keyed by ordersn.
   */
  private void ApiForOrderCancel() {
    DialogFactory.showMainDialog(this);
    YWDAPI.Post("gym/order/cancel")
        .setTag("cancel")
        .addParam("orderid", orderID)
        .setCallback(this)
        .execute();
  }

  @OnClick({R.id.order_confirm_rl_btn_commit, R.id.navigation_back, R.id.navigation_right_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.order_confirm_rl_btn_commit:
        Toast.makeText(this, "微信支付", Toast.LENGTH_SHORT).show();
        break;
      case R.id.navigation_back:
        finish();
        break;
      case R.id.navigation_right_btn:
        ApiForOrderCancel();
        break;
    }
  }

  @Override
  public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
    DialogFactory.hideRequestDialog();
  }

  @Override
  public void OnSuccess(JsonObject json, YWDAPI.Request request) {

    // The tag set by each request picks the branch: "order_detail" fills the screen via code 1,
    // and "cancel" finishes it via code 2.
    if (request.getTag() == "order_detail") {
      Log.e("TAG", "Json==" + json.toString());
      entity = new Gson().fromJson(json.toString(), OrderDetail.class);
      handler.sendMessage(handler.obtainMessage(1));
    } else if (request.getTag() == "cancel"){
      Log.e("TAG", "Json11==" + json.toString());
      handler.sendMessage(handler.obtainMessage(2));
    }
    // Hidden after either kind of success; failures hide the dialog in onFailure.
    DialogFactory.hideRequestDialog();
  }

  private void setContent() {
    orderConfirmTvVenue.setText(entity.getOrder().getTitle());
    orderConfirmTvType.setText(entity.getOrder().getType().getName());
    // The date is followed by its weekday from TimeUtil.getWeeks in parentheses.
    orderConfirmTvTime.setText(entity.getOrder().getDate() + "(" + TimeUtil.getWeeks(entity.getOrder().getDate()) + ")");
    String str = "";
    // Each booked slot is formatted and followed by a comma. The trailing comma is removed, then
    // commas become line breaks, so each slot sits on its own line.
    for (int i = 0;i < entity.getOrder().getDetails().size();i++){
      str += formatSlot(entity.getOrder().getDetails().get(i).getName(), entity.getOrder().getDetails().get(i).getTime(), entity.getOrder().getDetails().get(i).getPrice()) + ",";
    }
    str = str.substring(0, str.length() - 1);
    str = str.replace(",", "\n");
    orderConfirmLlInfo.setText(str);
    orderConfirmEtOrderName.setText(util.getOrderVenueName());
    // Both contact fields are filled from saved values and made non-focusable, so they show text
    // but cannot be edited.
    orderConfirmEtOrderName.setFocusable(false);
    orderConfirmEtOrderName.setFocusableInTouchMode(false);
    orderConfirmEtOrderPhone.setText(util.getOrderVenuePhone());
    orderConfirmEtOrderPhone.setFocusable(false);
    orderConfirmEtOrderPhone.setFocusableInTouchMode(false);
    orderConfirmTvPayPrice.setText("微信支付（￥"+entity.getOrder().getPrice()+"）");
    long time = entity.getOrder().getCreated_on();
    // The remaining time comes from the order's created_on via TimeUtil.twoDateDistance; the timer
    // ticks once per second.
    count = new MyCount(TimeUtil.twoDateDistance(time), 1000);
    count.start();
  }

  /**
   * Keeps the time without its last six characters as the starting hour and shows a one-hour
   * range. For example, name "A", time "14:00:00" and price "20" give "A 14:00~15:00 ￥20".
   */
  private String formatSlot(String name, String time, String price) {
    int timeTemp = Integer.valueOf(time.substring(0, time.length() - 6));
    String times = timeTemp + ":00" +"~" + (timeTemp + 1) + ":00";
    return name + " " + times + " ￥" + price;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    destroyed = true;
    // Removes a detail message still waiting in the queue; the destroyed flag covers one posted
    // after this point.
    handler.removeMessages(1);
    // the countdown only exists once the order detail has been loaded
    if (count != null) {
      count.cancel();
    }
  }

  /**
   * Shows the remaining payment time on screen each tick and treats the order as lapsed when it
   * finishes.
   */
  class MyCount extends AdvancedCountdownTimer {

//定义一个构造方法，两个参数分别为 总的计时时长与计时单位时长

    public MyCount(long millisInFuture, long countDownInterval) {

      super(millisInFuture, countDownInterval);

    }

    @Override
    public void onTick(long millisUntilFinished, int percent) {
      long myhour;
      long myminute;
      long mysecond;
      // Converts milliseconds to whole hours, minutes and seconds. For example, 754000 ms is 754
      // s, giving 0 h, 12 min and 34 s, shown as "12分34秒".
      myhour = (millisUntilFinished / 1000) / 3600;
      myminute = ((millisUntilFinished / 1000) - myhour * 3600) / 60;
      mysecond = (millisUntilFinished / 1000) - myhour * 3600 - myminute * 60;
      orderConfirmTvTimeDown.setText(myminute + "分" + mysecond + "秒");
    }

    @Override
    public void onFinish() {
      // Takes the same path as a manual cancel: a toast, the list-reload broadcast and finishing
      // this screen.
      Toast.makeText(PayOrderActivity.this, "订单已取消,请重新下单", Toast.LENGTH_SHORT).show();
      Intent intent = new Intent();
      intent.setAction(OrderListActivity.Action);
      sendBroadcast(intent);
      finish();
    }

  }
}
