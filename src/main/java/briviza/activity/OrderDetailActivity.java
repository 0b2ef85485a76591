/*
 * Shows one venue order, fetched by its order number, and lets the user cancel it, accept a
 * venue's cancellation, comment on a finished order, call the venue or open a route to it.
 * onCreate reads the order number from the launching intent and sends the detail request. YWDAPI
 * calls back into OnSuccess or onFailure, which tell requests apart by their tag and pass integer
 * codes to the handler. The handler fills the views from the parsed OrderDetail, or, after a
 * cancel, notifies the order list by broadcast and closes. Every click handler reads the entity
 * field, which is replaced only when the detail response arrives.
 */
package briviza.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import briviza.utils.TimeUtil;
import briviza.view.CancelDialog;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.misaza.bwg.ui.RoutePlanDemo;

public class OrderDetailActivity extends Activity implements YWDAPI.RequestCallback {
    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.order_detail_tv_order_number)
    TextView orderDetailTvOrderNumber;
    @BindView(R.id.order_detail_tv_status)
    TextView orderDetailTvStatus;
    @BindView(R.id.order_detail_iv_qr_code)
    ImageView orderDetailIvQrCode;
    @BindView(R.id.order_detail_tv_code)
    TextView orderDetailTvCode;
    @BindView(R.id.order_detail_ll_finished)
    LinearLayout orderDetailLlFinished;
    @BindView(R.id.order_detail_tv_reason)
    TextView orderDetailTvReason;
    @BindView(R.id.order_detail_ll_reason)
    LinearLayout orderDetailLlReason;
    @BindView(R.id.order_detail_btn_cancel)
    TextView orderDetailBtnCancel;
    @BindView(R.id.order_detail_ll_cancel)
    LinearLayout orderDetailLlCancel;
    @BindView(R.id.order_detail_btn_comment)
    TextView orderDetailBtnComment;
    @BindView(R.id.order_detail_btn_disagree)
    TextView orderDetailBtnDisagree;
    @BindView(R.id.order_detail_btn_agree)
    TextView orderDetailBtnAgree;
    @BindView(R.id.order_detail_ll_agree)
    LinearLayout orderDetailLlAgree;
    @BindView(R.id.order_detail_tv_name)
    TextView orderDetailTvName;
    @BindView(R.id.order_detail_tv_price)
    TextView orderDetailTvPrice;
    @BindView(R.id.order_detail_tv_type)
    TextView orderDetailTvType;
    @BindView(R.id.order_detail_tv_date)
    TextView orderDetailTvDate;
    @BindView(R.id.order_detail_tv_venue_info)
    TextView orderDetailTvVenueInfo;
    @BindView(R.id.order_detail_tv_order_time)
    TextView orderDetailTvOrderTime;
    @BindView(R.id.order_detail_tv_address)
    TextView orderDetailTvAddress;

    /**
     * Starts as an empty OrderDetail so reads before the response never hit a null entity, though
     * its order may still be absent.
     */
    private OrderDetail entity = new OrderDetail();
    /**
     * Order number taken from the intent extra "ordersn" and sent as the only parameter of the
     * detail request.
     */
    private String ordersn;
    /**
     * Points at the most recently created instance, set in onCreate, so other code can reach this
     * screen.
     */
    public static OrderDetailActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail);
        activity = this;
        // Binding must come before initEvent, which writes to the bound navigation views.
        ButterKnife.bind(this);
        // initEvent fills ordersn, so it must run before the detail request that sends it.
        initEvent();
        ApiForOrderDetail();
    }

    /**
     * Shows the loading dialog and asks for the order; the "order_detail" tag is what OnSuccess
     * matches to parse the reply into entity.
     */
    private void ApiForOrderDetail() {
        DialogFactory.showMainDialog(this);
        YWDAPI.Get("gym/order/get")
                .setTag("order_detail")
                .addParam("ordersn", ordersn)
                .setCallback(this)
                .execute();
    }

    /**
     * Needs entity to hold a loaded order, since the order id comes from it; the "cancel" tag
     * routes both the success and the failure callback.
     */
    private void ApiForOrderCancel(String reason) {
        DialogFactory.showMainDialog(this);
        YWDAPI.Post("gym/order/cancel")
                .setTag("cancel")
                .addParam("orderid", entity.getOrder().getOrderid())
                .addParam("reason", reason)
                .setCallback(this)
                .execute();
    }

    private void initEvent() {
        navigationTitle.setText("订单详情");
        navigationRightImage.setVisibility(View.VISIBLE);
        navigationRightImage.setBackgroundResource(R.mipmap.icon_call_phone);

        // Throws if the activity was started without extras, so callers must always pass
        // "ordersn".
        ordersn = this.getIntent().getExtras().getString("ordersn");
    }

    @OnClick({R.id.navigation_back, R.id.navigation_right_image, R.id.order_detail_btn_cancel,
            R.id.order_detail_btn_comment, R.id.order_detail_btn_disagree, R.id.order_detail_btn_agree, R.id.order_detail_tv_address})
    public void onViewClicked(View view) {
        // Each case maps one bound view id from the @OnClick list to its action; ids missing from
        // that list never reach this switch.
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.navigation_right_image:
                // The venue's number comes with the detail; until it has loaded there is none to call.
                if (entity.getOrder() != null) {
                    applyPermission();
                }
                break;
            case R.id.order_detail_btn_cancel:
                CancelDialog dialog = new CancelDialog(OrderDetailActivity.this);
                dialog.setOnClickSureListener(new CancelDialog.OnClickSureListener() {
                    @Override
                    public void OnClickSureListener(String reason) {
                        DialogFactory.showMainDialog(OrderDetailActivity.this);
                        // The reason typed in the cancel dialog becomes the "reason" parameter of
                        // the cancel request.
                        ApiForOrderCancel(reason);
                    }
                });
                break;
            case R.id.order_detail_btn_comment:
                // The comment screen gets the order id, the constant form value 2, and the order's
                // cover and title.
                Intent intent = new Intent(OrderDetailActivity.this, CommentNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", entity.getOrder().getOrderid());
                bundle.putInt("form", 2);
                bundle.putString("image", entity.getOrder().getCover());
                bundle.putString("title", entity.getOrder().getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.order_detail_btn_disagree:
                Toast.makeText(this, "请线下联系场馆沟通解决", Toast.LENGTH_SHORT).show();
                break;
            // Agreeing to a venue's cancellation sends the same cancel request with an empty
            // reason; disagreeing only shows a hint and sends nothing.
            case R.id.order_detail_btn_agree:
                ApiForOrderCancel("");
                break;
            case R.id.order_detail_tv_address:
                Intent intentAddress = new Intent(OrderDetailActivity.this, RoutePlanDemo.class);
                Bundle setBundle = new Bundle();
                if (entity.getOrder() != null && entity.getOrder().getBaidu_lnglat().size() > 0) {
                    // The coordinate list holds longitude at index 0 and latitude at index 1; both
                    // go out as strings, and nothing opens unless the order has loaded and has
                    // coordinates.
                    setBundle.putString("lat", entity.getOrder().getBaidu_lnglat().get(1) + "");
                    setBundle.putString("lon", entity.getOrder().getBaidu_lnglat().get(0) + "");
                    setBundle.putString("name", entity.getOrder().getTitle());
                    setBundle.putString("address", entity.getOrder().getAddress());
                    intentAddress.putExtras(setBundle);
                    startActivity(intentAddress);
                }
                break;
        }
    }

    /**
     * Request code 100 ties this request to the agree and disagree methods below, whose
     * annotations carry the same code.
     */
    private void applyPermission() {
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
                .request();
    }

    /**
     * Forwarding the result lets PermissionGen call the annotated success or failure method for
     * the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Only a failed cancel is reported, as handler code 3; a failed detail load just closes the
     * loading dialog and leaves the views empty.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        if (request.getTag() == "cancel") {
            Log.e("TAG", "onFailure: " + ErrorCode);
            Message msg = new Message();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putString("ErrorCode", ErrorCode);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "order_detail") {
            Log.e("TAG", "Json==" + json.toString());
            // The whole reply is parsed into a fresh OrderDetail that replaces entity, then code 1
            // asks the handler to render it.
            entity = new Gson().fromJson(json.toString(), OrderDetail.class);
            handler.sendMessage(handler.obtainMessage(1));
        } else if (request.getTag() == "cancel") {
            Log.e("TAG", "OnSuccess: " + json.toString());
            handler.sendMessage(handler.obtainMessage(2));
        }
        // The loading dialog is hidden after every reply, whatever its tag.
        DialogFactory.hideRequestDialog();
    }

    /**
     * Created with the activity, so its messages run on the thread that built it, where the views
     * live. Codes: 1 renders the detail, 2 confirms a cancel, 3 reports a cancel error.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setContent();
                    break;
                case 2:
                    Toast.makeText(OrderDetailActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
                    //发送广播刷新列表
                    Intent intent = new Intent();
                    // OrderListActivity listens for this action, so the list refreshes before this
                    // screen finishes.
                    intent.setAction(OrderListActivity.Action);
                    sendBroadcast(intent);
                    finish();
                    break;
                case 3:
                    String ErrorCode = msg.getData().getString("ErrorCode");
                    // Only the "status-error" code gets a message; any other cancel error is
                    // silent.
                    if (ErrorCode.equals("status-error")) {
                        Toast.makeText(OrderDetailActivity.this, "状态错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Needs a loaded order, with a type and at least one detail entry, because every field below
     * is read from entity.getOrder() without checks.
     */
    private void setContent() {
        orderDetailTvName.setText(entity.getOrder().getTitle());
        orderDetailTvPrice.setText("￥" + entity.getOrder().getPrice());
        orderDetailTvType.setText(entity.getOrder().getType().getName());
        orderDetailTvDate.setText(entity.getOrder().getDate() + "(" + TimeUtil.getWeeks(entity.getOrder().getDate()) + ")");
        String venueInfo = "";
        // Each slot is formatted and followed by a comma, for example "A 9:00~10:00 ￥50,B
        // 10:00~11:00 ￥50,".
        for (int i = 0; i < entity.getOrder().getDetails().size(); i++) {
            venueInfo = venueInfo + formatSlot(entity.getOrder().getDetails().get(i).getName(), entity.getOrder().getDetails().get(i).getTime(), entity.getOrder().getDetails().get(i).getPrice()) + ",";
        }
        // Dropping the last comma and turning the rest into line breaks puts one slot on each
        // line; with no slots the string is empty and this substring throws.
        venueInfo = venueInfo.substring(0, venueInfo.length() - 1).replace(",", "\n");
        orderDetailTvVenueInfo.setText(venueInfo);
        long time = entity.getOrder().getCreated_on();
        orderDetailTvOrderTime.setText(TimeUtil.getStrTime(time));
        orderDetailTvOrderNumber.setText(entity.getOrder().getOrdersn());
        orderDetailTvAddress.setText(entity.getOrder().getAddress());
        String reason = "";
        // A non-zero cancel_on means a cancellation was requested; if it is zero, or canceled is
        // neither "user" nor "sys", the reason stays empty.
        if (entity.getOrder().getCancel_on() != 0) {
            // For a user request, two lines show the request time and reason; a third, acceptance
            // line is added only when canceled_on is set and differs from cancel_on.
            if (entity.getOrder().getCanceled().equals("user")) {
                if (entity.getOrder().getCanceled_on() == 0) {
                    reason = TimeUtil.long2StringMinites(entity.getOrder().getCancel_on()) + "  您申请了取消订单";
                    reason = reason + "\n取消原因：" + entity.getOrder().getReason();
                } else if (entity.getOrder().getCanceled_on() == entity.getOrder().getCancel_on()) {
                    reason = TimeUtil.long2StringMinites(entity.getOrder().getCancel_on()) + "  您申请了取消订单";
                    reason = reason + "\n取消原因：" + entity.getOrder().getReason();
                } else {
                    reason = TimeUtil.long2StringMinites(entity.getOrder().getCancel_on()) + "  您申请了取消订单";
                    reason = reason + "\n取消原因：" + entity.getOrder().getReason();
                    reason = reason + "\n" + TimeUtil.long2StringMinites(entity.getOrder().getCancel_on()) + "  场馆已同意您的取消申请";
                }
            } else if (entity.getOrder().getCanceled().equals("sys")) {
                // A venue cancellation follows the same rule: a third line stating the user agreed
                // appears only when canceled_on is non-zero and differs from cancel_on.
                if (entity.getOrder().getCanceled_on() == 0) {
                    reason = TimeUtil.long2StringMinites(entity.getOrder().getCancel_on()) + "  场馆取消了您的订单";
                    reason = reason + "\n取消原因：" + entity.getOrder().getReason();
                } else if (entity.getOrder().getCanceled_on() == entity.getOrder().getCancel_on()) {
                    reason = TimeUtil.long2StringMinites(entity.getOrder().getCancel_on()) + "  场馆取消了您的订单";
                    reason = reason + "\n取消原因：" + entity.getOrder().getReason();
                } else {
                    reason = TimeUtil.long2StringMinites(entity.getOrder().getCancel_on()) + "  场馆取消了您的订单";
                    reason = reason + "\n取消原因：" + entity.getOrder().getReason();
                    reason = reason + "\n" + TimeUtil.long2StringMinites(entity.getOrder().getCancel_on()) + "  您已同意场馆取消的订单";
                }
            }
        }
        // Each status shows or hides its own rows and changes no others; a status outside 1 to 7
        // leaves the status text unchanged.
        switch (entity.getOrder().getStatus()) {
            case 1:
                orderDetailTvStatus.setText("订单审核中");
                orderDetailLlCancel.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderDetailTvStatus.setText("进行中");
                orderDetailLlCancel.setVisibility(View.VISIBLE);
                break;
            // Cancelled and cancel-pending orders show the reason and hide the agree row; only
            // status 7 shows it, so the user can answer the venue.
            case 3:
                orderDetailTvStatus.setText("已取消");
                orderDetailLlReason.setVisibility(View.VISIBLE);
                orderDetailLlAgree.setVisibility(View.GONE);
                orderDetailTvReason.setText(reason);
                break;
            case 4:
                orderDetailTvStatus.setText("已完成");
                orderDetailLlFinished.setVisibility(View.VISIBLE);
                // A finished order always shows the comment button, disabled and relabelled once
                // it has been assessed, enabled otherwise.
                if (entity.getOrder().isAssessmented()) {
                    orderDetailBtnComment.setVisibility(View.VISIBLE);
                    orderDetailBtnComment.setEnabled(false);
                    orderDetailBtnComment.setText("已评价");
                } else {
                    orderDetailBtnComment.setVisibility(View.VISIBLE);
                    orderDetailBtnComment.setEnabled(true);
                }
                break;
            case 5:
                orderDetailTvStatus.setText("已过期");
                orderDetailLlFinished.setVisibility(View.VISIBLE);
                break;
            case 6:
                orderDetailTvStatus.setText("订单取消审核中");
                orderDetailLlReason.setVisibility(View.VISIBLE);
                orderDetailLlAgree.setVisibility(View.GONE);
                orderDetailTvReason.setText(reason);
                break;
            case 7:
                orderDetailTvStatus.setText("订单被场馆取消，等您确认中");
                orderDetailLlReason.setVisibility(View.VISIBLE);
                orderDetailLlAgree.setVisibility(View.VISIBLE);
                orderDetailTvReason.setText(reason);
                break;
        }
    }

    /**
     * Builds one slot line from the name, a one-hour range starting at the time's hour, and the
     * price.
     */
    private String formatSlot(String name, String time, String price) {
        // Cutting the last six characters keeps the hour: "09:00:00" becomes "09", then 9, giving
        // "9:00~10:00"; a shorter or non-numeric time makes substring or parsing throw.
        time = time.substring(0, time.length() - 6);
        int timeTemp = Integer.valueOf(time);
        // The end hour is just start plus one, so a start of 23 shows "23:00~24:00".
        String times = timeTemp + ":00" + "~" + (timeTemp + 1) + ":00";
        return name + " " + times + " ￥" + price;
    }

    @PermissionSuccess(requestCode = 100)
    public void agree() {
        // Runs once both phone permissions are granted and offers the venue's number from the
        // loaded order in the phone dialog.
        String[] phone = {entity.getOrder().getPhone()};
        DialogFactory.showPhoneDialog(this, phone);
    }

    /**
     * A denial shows a hint and asks again while the system still shows the request; once the
     * user has chosen not to be asked again, only the hint shows.
     */
    @PermissionFail(requestCode = 100)
    private void disagree() {
        Toast.makeText(this, "您没有打电话权限,请同意该权限", Toast.LENGTH_SHORT).show();
        // The system shows the rationale only while the user has not chosen "don't ask again", so
        // the request is repeated only in that case.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            applyPermission();
        }
    }
}
