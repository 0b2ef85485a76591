/*
 * Shows a booking summary taken from the launching intent's extras, collects a contact name and
 * phone, checks them, and posts a create-order request. YWDAPI reports back through the
 * RequestCallback methods, which turn the result into a Handler message: what 1 for success, or
 * what 2 with the server error code in the message data. On success the name and phone are saved
 * to preferences so initEvent can prefill them next time, and this screen and the earlier booking
 * screens are closed. onCreate has to bind the views before initEvent fills them. initEvent sets
 * stadiumid, date and json, which ApiForCreateOrder sends later.
 */
package briviza.activity;

import android.app.Activity;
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

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;
import briviza.utils.AdvancedCountdownTimer;
import briviza.utils.SharePreferenceUtil;

public class OrderConfirmActivity extends Activity implements YWDAPI.RequestCallback {
    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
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
    @BindView(R.id.order_confirm_tv_time_down)
    TextView orderConfirmTvTimeDown;
    @BindView(R.id.order_confirm_ll_time_down)
    LinearLayout orderConfirmLlTimeDown;
    /**
     * 场馆id
     */
    int stadiumid;
    /**
     * 运动类型id
     */
    int typeid;
    /**
     * 预定日期
     */
    String date;
    /**
     * 选择的时间 数组
     */
    String json;
    SharePreferenceUtil util;

    /**
     * Built with the no-argument constructor during activity construction, so it uses that
     * thread's looper. What 1 means the order was created; what 2 carries the failure code under
     * "ErrorCode".
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The entered name and phone are saved only after a successful order, so a
                    // failed attempt never replaces the values used for prefilling.
                    util.setOrderVenueName(orderConfirmEtOrderName.getText().toString());
                    util.setOrderVenuePhone(orderConfirmEtOrderPhone.getText().toString());
                    Toast.makeText(OrderConfirmActivity.this, "预定成功", Toast.LENGTH_SHORT).show();

                    // Closes the earlier booking screens held in static fields, then this one.
                    // VenueInfoActivity may be absent, so it is checked first.
                    if (VenueInfoActivity.activity != null) {
                        VenueInfoActivity.activity.finish();
                    }
                    PickVenueActivity.activity.finish(); //结束选择时间页面
                    finish();
                    break;
                case 2:

                    // Set by onFailure. Two codes share the "already booked" message. An
                    // unrecognised code shows no toast, but the dialog below is still hidden.
                    String ErrorCode = msg.getData().getString("ErrorCode");
                    if (ErrorCode.equals("order-unpayed")) {
                        Toast.makeText(OrderConfirmActivity.this, "您已有预定订单", Toast.LENGTH_SHORT).show();

                    } else if (ErrorCode.equals("parameter-date-error")) {
                        Toast.makeText(OrderConfirmActivity.this, "预定日期不能小于当前日期", Toast.LENGTH_SHORT).show();

                    } else if (ErrorCode.equals("parameter-times-error")) {
                        Toast.makeText(OrderConfirmActivity.this, "场地已被预订", Toast.LENGTH_SHORT).show();

                    } else if (ErrorCode.equals("parameter-field-booked")) {
                        Toast.makeText(OrderConfirmActivity.this, "场地已被预订", Toast.LENGTH_SHORT).show();

                    } else if (ErrorCode.equals("parameter-paytype-error")) {
                        Toast.makeText(OrderConfirmActivity.this, "支付方式错误", Toast.LENGTH_SHORT).show();

                    } else if (ErrorCode.equals("parameter-name-error")) {
                        Toast.makeText(OrderConfirmActivity.this, "未填写姓名", Toast.LENGTH_SHORT).show();

                    } else if (ErrorCode.equals("parameter-phone-error")) {
                        Toast.makeText(OrderConfirmActivity.this, "未填写联系电话", Toast.LENGTH_SHORT).show();

                    } else if (ErrorCode.equals("parameter-black-error")) {
                        Toast.makeText(OrderConfirmActivity.this, "您被加入黑名单，无法预订", Toast.LENGTH_SHORT).show();

                    }
                    // On this failure path the request dialog is hidden here. On the success path
                    // OnSuccess hides it.
                    DialogFactory.hideRequestDialog();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.activity_order_confirm);
        // Has to run before initEvent, which writes into the bound views.
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        util = new SharePreferenceUtil(this, "saveUser");
        navigationTitle.setText("提交预约");
        Bundle bundle = getIntent().getExtras();
        orderConfirmTvVenue.setText(bundle.getString("venue"));
        orderConfirmTvType.setText(bundle.getString("type"));
        orderConfirmTvTime.setText(bundle.getString("time"));
        // Joins the "list" items with commas, drops the trailing comma, then turns every comma
        // into a line break. For example, ["A","B"] becomes "A,B," then "A,B" then "A\nB". A comma
        // inside an item also becomes a line break.
        String ss = "";
        for (int i = 0; i < bundle.getStringArrayList("list").size(); i++) {
            ss += bundle.getStringArrayList("list").get(i) + ",";
        }
        ss = ss.substring(0, ss.length() - 1);
        ss = ss.replaceAll(",", "\n");
        orderConfirmLlInfo.setText(ss);
        // Bundle.getInt returns 0 when "totalPrice" is absent.
        orderConfirmTvPayPrice.setText("提交预约（￥" + bundle.getInt("totalPrice") + "）");

        // An empty stored value means nothing has been saved yet, so the field keeps its layout
        // default.
        if (!util.getOrderVenueName().equals("")) { //用户填写的姓名
            orderConfirmEtOrderName.setText(util.getOrderVenueName());
        }
        if (!util.getOrderVenuePhone().equals("")) { //用户填写的电话
            orderConfirmEtOrderPhone.setText(util.getOrderVenuePhone());
        }
        // These three values are sent unchanged as the stadiumid, date and times parameters of the
        // create request.
        stadiumid = bundle.getInt("stadiumid");
        date = bundle.getString("rTime");
        json = bundle.getString("choose");
    }

    /**
     * A countdown whose onTick splits the remaining time into hours, minutes and seconds but shows
     * only minutes and seconds. For example, 125000 ms is 125 s, which gives 0 h, 2 min, 5 s and
     * shows "2分5秒". At one hour or more the hours are not shown: 3725000 ms shows as 2 min 5 s.
     * onFinish runs the same screen cleanup as a successful order, but with a cancellation toast.
     */
    class MyConnt extends AdvancedCountdownTimer {
        public MyConnt(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            long myhour = ((millisUntilFinished / 1000) / 3600);
            long myminute = ((millisUntilFinished / 1000) - 3600 * myhour) / 60;
            long mysecond = (millisUntilFinished / 1000) - 3600 * myhour - 60 * myminute;
            orderConfirmTvTimeDown.setText(myminute + "分" + mysecond + "秒");
        }

        @Override
        public void onFinish() {
            Toast.makeText(OrderConfirmActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
            if (VenueInfoActivity.activity != null) {
                VenueInfoActivity.activity.finish();
            }
            PickVenueActivity.activity.finish(); //结束选择时间页面
            finish();
        }
    }

    /**
     * Back simply closes the screen. Commit checks, in this order, that the name is non-empty, the
     * phone is non-empty, and the phone has exactly 11 characters. Only then does it send the
     * order; otherwise it shows the first matching toast.
     */
    @OnClick({R.id.navigation_back, R.id.order_confirm_rl_btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.order_confirm_rl_btn_commit:
                if (orderConfirmEtOrderName.getText().toString().equals("")) {
                    Toast.makeText(OrderConfirmActivity.this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
                } else {
                    if (orderConfirmEtOrderPhone.getText().toString().equals("")) {
                        Toast.makeText(OrderConfirmActivity.this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (orderConfirmEtOrderPhone.getText().toString().length() != 11) { //手机号码非法时
                            Toast.makeText(OrderConfirmActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                        } else {
                            ApiForCreateOrder();
                        }
                    }

                }

                break;
        }
    }

    //下单接口
    private void ApiForCreateOrder() {
        // The dialog is shown before the request and hidden in OnSuccess or in handler case 2.
        DialogFactory.showMainDialog(this);
        // The "order" tag is what both callbacks compare against before acting. The pay type is a
        // fixed value.
        YWDAPI.Post("gym/order/create")
                .setTag("order")
                .addParam("stadiumid", stadiumid)
                .addParam("date", date)
                .addParam("times", json) //选择时间json
                .addParam("paytype", "wechat")
                .addParam("name", orderConfirmEtOrderName.getText().toString()) //提交人姓名
                .addParam("phone", orderConfirmEtOrderPhone.getText().toString()) //提交人电话号码
                .setCallback(this)
                .execute();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Puts the error code in a Bundle so that the Handler, not this callback, shows the toast
        // on its looper's thread.
        if (request.getTag() == "order") {
            Message msg = new Message();
            msg.what = 2;
            Bundle bd = new Bundle();
            bd.putString("ErrorCode", ErrorCode);
            msg.setData(bd);
            handler.sendMessage(msg);

        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "order") {
            Log.e("TAG", "JSON====" + json.toString());
            // handleMessage then saves the contact details and closes the screens. The dialog
            // below is hidden whatever the tag.
            handler.sendMessage(handler.obtainMessage(1));
        }
        DialogFactory.hideRequestDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
