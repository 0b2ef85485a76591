/*
 * Booking form screen: views are bound by ButterKnife after the layout is set, one click handler
 * validates and submits, and network callbacks report back through a Handler. Confirming with
 * name, phone, date, address and count all non-empty shows the request dialog and posts the
 * booking along with the int id from the launching intent. Success hides the dialog, shows a toast
 * and closes the screen with a slide-down animation. Any failure hides the dialog and leaves the
 * form open for another try.
 */
package briviza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaoBookActivity extends AppCompatActivity implements YWDAPI.RequestCallback {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.id_tao_book_et_name)
    EditText idTaoBookEtName;
    @BindView(R.id.id_tao_book_et_phone)
    EditText idTaoBookEtPhone;
    @BindView(R.id.id_tao_book_et_mail)
    EditText idTaoBookEtMail;
    @BindView(R.id.id_tao_book_tv_show_time)
    TextView idTaoBookTvShowTime;
    @BindView(R.id.id_tao_book_et_address)
    EditText idTaoBookEtAddress;
    @BindView(R.id.id_tao_book_et_num)
    EditText idTaoBookEtNum;
    @BindView(R.id.id_tao_book_tv_confirm)
    TextView idTaoBookTvConfirm;
    @BindView(R.id.id_tao_book_tv_cancel)
    TextView idTaoBookTvCancel;

    /**
     * Thirty years in milliseconds, ignoring leap days: 86,400,000 × 365 × 30 = 946,080,000,000,
     * used as the date picker's upper bound. The L suffix keeps the product in long, since
     * 86,400,000 × 365 = 31,536,000,000 already exceeds the int range.
     */
    long thirtyYears = 86400000L * 365 * 30;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_book);
        // bind must follow setContentView so the @BindView fields resolve to views in
        // activity_tao_book; initEvent relies on them.
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        navigationTitle.setText("预约");

    }

    /**
     * Back, cancel and a successful booking all close with the same slide-down transition used by
     * onBackPressed.
     */
    @OnClick({R.id.navigation_back, R.id.id_tao_book_tv_show_time, R.id.id_tao_book_tv_confirm, R.id.id_tao_book_tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
                break;
            case R.id.id_tao_book_tv_show_time:
                // The picker allows the current moment through thirty years ahead, opens on now,
                // and offers only year, month and day.
                TimePickerDialog mAllTime = new TimePickerDialog.Builder()
                        .setMinMillseconds(System.currentTimeMillis())
                        .setThemeColor(R.color.colorPrimary)
                        .setCurrentMillseconds(System.currentTimeMillis())//当前时间
                        .setMaxMillseconds(System.currentTimeMillis() + thirtyYears)//最大时间
                        .setWheelItemTextSize(14)
                        .setType(Type.YEAR_MONTH_DAY)//选择类型 年月日
                        .setTitleStringId("选择日期")//设置标题
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The chosen date is shown as yyyy-MM-dd, and that displayed text
                                // is what ApiForBook later sends as playdate.
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                                Date d = new Date(millseconds);
                                idTaoBookTvShowTime.setText(sf.format(d));
                            }
                        })
                        .build();
                mAllTime.show(getSupportFragmentManager(), "all");
                break;
            case R.id.id_tao_book_tv_confirm:
                // Fields are checked in order, and the first empty one shows the same toast; only
                // text equal to "" counts as empty, so whitespace passes.
                if (idTaoBookEtName.getText().toString().equals("")) {
                    Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                } else if (idTaoBookEtPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                } else if (idTaoBookTvShowTime.getText().toString().equals("")) {
                    Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                } else if (idTaoBookEtAddress.getText().toString().equals("")) {
                    Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                } else if (idTaoBookEtNum.getText().toString().equals("")) {
                    Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before the request and is hidden only by the handler, on
                    // either outcome.
                    DialogFactory.showMainDialog(TaoBookActivity.this);
                    ApiForBook();
                }
                break;
            case R.id.id_tao_book_tv_cancel:
                finish();
                overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
                break;
        }
    }

    /**
     * The launching intent must carry extras; getInt("id") returns 0 when the key is absent. round
     * carries the count text as typed.
     */
    private void ApiForBook() {
        YWDAPI.Post("/user/twh")
                .setBelong("whhm")
                .setTag("book")
                .addParam("articleid", getIntent().getExtras().getInt("id"))
                .addParam("name", idTaoBookEtName.getText().toString())
                .addParam("phone", idTaoBookEtPhone.getText().toString())
                .addParam("playdate", idTaoBookTvShowTime.getText().toString())
                .addParam("address", idTaoBookEtAddress.getText().toString())
                .addParam("round", idTaoBookEtNum.getText().toString())
                .setCallback(this)
                .execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Every failure, whatever its tag, posts message 1.
        handler.sendMessage(handler.obtainMessage(1));

    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Only the "book" tag posts message 0.
        if (request.getTag() == "book") {
            Log.e("TAG", "OnSuccess: " + json.toString());
            handler.sendMessage(handler.obtainMessage(0));
        }
    }

    /**
     * Runs on the thread that created the activity, so the dialog, toast and finish calls happen
     * there; 0 ends the screen, 1 keeps it open for a retry.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogFactory.hideRequestDialog();
                    Toast.makeText(TaoBookActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
                    break;
                case 1:
                    Toast.makeText(TaoBookActivity.this, "预约失败，请重新申请", Toast.LENGTH_SHORT).show();
                    DialogFactory.hideRequestDialog();
                    break;
            }
        }
    };
}
