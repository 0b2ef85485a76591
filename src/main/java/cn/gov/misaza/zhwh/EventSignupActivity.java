/*
 * Signup form for a single event. On creation it reads the event id from the launching intent,
 * fills name and phone from saved preferences, shows a loading dialog and asks the server for the
 * event's signup status. Network replies arrive in onFailure and OnSuccess, which branch on the
 * request tag and post numbered messages to the handler, so the replies reach the views through
 * handleMessage. A status reply fills eventbean and per_number through initJson, which picks the
 * panel to show. Submitting checks the fields against per_number and posts the signup; on success
 * it opens the result screen.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import org.misaza.whhm.com.belnotro.bean.EventBean;
import org.misaza.whhm.com.belnotro.util.JSONContents;

public class EventSignupActivity extends Activity implements YWDAPI.RequestCallback {

    private EditText ed_name,ed_phone,ed_count,ed_remark;
    private LinearLayout lin_remain,lin_fail,lin_time_out,lin_people_full;
    private TextView tv_last_count,tv_per_number,tv_people_count;
    private ImageButton btn_back;
    private TextView btn_submit;
    private ImageView btn_save;
    /**
     * Remember-me state for name and phone. It starts true, btn_save toggles it, and submit reads
     * it to save or clear the stored values.
     */
    private boolean checked = true;
    /**
     * Remaining places from the latest event_remain reply, set in OnSuccess and shown by message
     * 1.
     */
    private int remain =  0;
    private String eventid = "";
    private ScrollView scrollView;
    /**
     * Largest head count one signup may request, set in initJson from the status reply. It stays 0
     * until then, so every count fails the 1..per_number check before the status has loaded.
     */
    private int per_number = 0;
    /**
     * Parsed status reply. It is null until event_status succeeds, and initJson reads it without a
     * null check, so only message 2 may call initJson.
     */
    private EventBean eventbean = null;
    private Bundle getBundle;
    private SharePreferenceUtil util;
    private YWDApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_sign_up);

        btn_save = (ImageView) findViewById(R.id.btn_save);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        lin_remain = (LinearLayout) findViewById(R.id.lin_remain);
        lin_fail = (LinearLayout) findViewById(R.id.lin_fail);
        lin_time_out = (LinearLayout) findViewById(R.id.lin_time_out);
        lin_people_full = (LinearLayout) findViewById(R.id.lin_people_full);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        tv_last_count = (TextView) findViewById(R.id.tv_last_count);
        tv_per_number = (TextView) findViewById(R.id.tv_per_number);
        tv_people_count = (TextView) findViewById(R.id.tv_people_count);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_count = (EditText) findViewById(R.id.ed_count);
        ed_remark = (EditText) findViewById(R.id.ed_remark);

        // Preferences store named saveUser; it holds the remembered name and phone used to fill
        // the form.
        util = new SharePreferenceUtil(this, "saveUser");
        app = (YWDApplication) getApplicationContext();
        getBundle = this.getIntent().getExtras();
        // The launching intent must carry extras containing eventid; getExtras returns null when
        // there are none, and this line would then throw.
        eventid = getBundle.getString("eventid");

        lin_remain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the current remaining count; OnSuccess handles the reply under the
                // event_remain tag. No request dialog is opened for this call, which is why
                // onFailure does not hide one for this tag.
                YWDAPI.Post("/event/remain")
                        .setTag("event_remain")
                        .setBelong("whhm")
                        .addParam("eventid",eventid)
                        .setCallback(EventSignupActivity.this)
                        .execute();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips checked and the checkbox icon together so the image always matches the
                // state that submit will read.
                if (checked){
                    btn_save.setImageResource(R.mipmap.checkbox_unchecked);
                    checked = false;
                }else {
                    btn_save.setImageResource(R.mipmap.checkbox_checked);
                    checked = true;
                }
            }
        });
        // Values saved by an earlier submit with remember-me on; a submit with it off stored empty
        // strings here.
        ed_name.setText(util.getPeopleName());
        ed_phone.setText(util.getUserPhone());



        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: name, then phone, then count, each with its own toast on
                // failure. The phone only has to be exactly 11 characters long, whatever they are.
                if (ed_name.getText().toString().length() > 0){
                    if (ed_phone.getText().toString().length() == 11){
                        // Remembered details are saved or cleared as soon as name and phone pass,
                        // even if the count check then fails.
                        if (checked){
                            util.setPeopleName(ed_name.getText().toString());
                            util.setUserPhone(ed_phone.getText().toString());
                        }else {
                            util.setPeopleName("");
                            util.setUserPhone("");
                        }
                        if (ed_count.getText().toString().length() > 0){

                            // The count must parse as an integer in 1..per_number. With per_number
                            // 4, "3" passes, while "0" and "5" fail, and "abc" fails through
                            // NumberFormatException.
                            boolean countValid;
                            try {
                                countValid = (Integer.valueOf(ed_count.getText().toString()) <= per_number) & (Integer.valueOf(ed_count.getText().toString()) > 0);
                            } catch (NumberFormatException e) {
                                countValid = false;
                            }

                            if (countValid){
                                // The dialog opened here is closed in OnSuccess or in onFailure
                                // for the event_signup tag.
                                DialogFactory.showRequestDialog(EventSignupActivity.this);
                                YWDAPI.Post("/event/signup")
                                        .setTag("event_signup")
                                        .setBelong("whhm")
                                        .addParam("eventid",eventid)
                                        .addParam("name",ed_name.getText().toString())
                                        .addParam("phone",ed_phone.getText().toString())
                                        .addParam("number",ed_count.getText().toString())
                                        .addParam("memo",ed_remark.getText().toString())
                                        .addParam("wx_nickname",app.getUserName())
                                        .addParam("wx_headimg",app.getUserAvatar())
                                        .setCallback(EventSignupActivity.this)
                                        .execute();
                            }else {
                                Toast.makeText(getApplicationContext(),"请输入正确的人数！",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getApplicationContext(),"请输入正确的人数！",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"请输入正确的手机号码！",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"请输入姓名！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Loads the signup status behind a blocking dialog; OnSuccess parses the reply and hands
        // off to initJson through message 2.
        DialogFactory.showMainDialog(this);
        YWDAPI.Get("/event/signup/status")
                .setTag("event_status")
                .setBelong("whhm")
                .addParam("eventid",eventid)
                .setCallback(this)
                .execute();
    }

    /**
     * The handler is created with the activity on the main thread, so callbacks post numbered
     * messages here to touch views: 1 shows remain, 2 runs initJson, 3 to 7 each show a one-button
     * alert, and any other number does nothing.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlertDialog.Builder alert = new AlertDialog.Builder(EventSignupActivity.this);
            switch (msg.what){
                case 1:
                    tv_last_count.setText(remain+"人");
                    break;
                case 3:
                    alert.setTitle("提醒");
                    alert.setMessage("请填写正确的手机号");
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    alert.show();
                    break;
                case 4:
                    alert.setTitle("提醒");
                    alert.setMessage("很抱歉，报名人数已满");
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    alert.show();
                    break;
                case 5:
                    alert.setTitle("提醒");
                    alert.setMessage("很抱歉，报名日期已截止");
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    alert.show();
                    break;
                case 6:
                    alert.setTitle("提醒");
                    alert.setMessage("报名人数不正确，超过可报名人数");
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    alert.show();
                    break;
                case 7:
                    alert.setTitle("提醒");
                    alert.setMessage("请填写正确的姓名");
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    alert.show();
                    break;
                case 2:
                    initJson();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies the status reply. It shows the remaining count and the per-person maximum, then
     * picks one panel. The form's scroll view becomes visible only when signup is neither stopped
     * nor full. Integer.valueOf throws if per_number or remain_number is not numeric text.
     */
    private void initJson() {
        tv_last_count.setText(eventbean.getRemain_number()+"人");
        per_number = Integer.valueOf(eventbean.getPer_number());
        tv_per_number.setText("(最多"+per_number+"人)");
        // signup_stop is compared as the text "true" and is checked first. With remain 0 and
        // signup_stop "true", the closed panels show, not the full panel.
        if (eventbean.getSignup_stop().equals("true")){
            lin_fail.setVisibility(View.VISIBLE);
            lin_time_out.setVisibility(View.VISIBLE);
        }else if (Integer.valueOf(eventbean.getRemain_number()) == 0){
            lin_people_full.setVisibility(View.VISIBLE);
            tv_people_count.setText(eventbean.getNumber()+"人");
        }else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Turns server error codes into alert messages 3 to 7; any other code shows no alert. The
     * request dialog is then hidden for every tag except event_remain, which never opened one.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        if (ErrorCode.equals("50002")){
            handler.sendMessage(handler.obtainMessage(3));
        }else if (ErrorCode.equals("40001")){
            handler.sendMessage(handler.obtainMessage(4));
        }else if (ErrorCode.equals("40002")){
            handler.sendMessage(handler.obtainMessage(5));
        }else if (ErrorCode.equals("40003")){
            handler.sendMessage(handler.obtainMessage(6));
        }else if (ErrorCode.equals("50001")){
            handler.sendMessage(handler.obtainMessage(7));
        }

        if (request.getTag() != "event_remain"){
            DialogFactory.hideRequestDialog();
        }
    }

    /**
     * Branches on the tag given to each request when it was built. A tag not listed here is
     * ignored.
     */
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "event_remain"){
            // Expects an integer field named remain in the reply; it is shown once message 1 runs
            // on the main thread.
            remain = json.get("remain").getAsInt();
            handler.sendMessage(handler.obtainMessage(1));
        }else if (request.getTag() == "event_signup"){

            Log.e("TAG", "OnSuccess: "+json.toString() );
            // A successful signup opens the result screen with the same eventid and finishes this
            // activity, so back does not return to the filled form.
            Intent intent = new Intent(this,SignUpResultActivity.class);
            Bundle setBundle = new Bundle();
            setBundle.putString("eventid",eventid);
            intent.putExtras(setBundle);
            startActivity(intent);
            finish();
            DialogFactory.hideRequestDialog();
        }else if (request.getTag() == "event_status"){
            // A null parse result posts message 0, which the handler ignores, so initJson never
            // runs with a null bean.
            eventbean = JSONContents.get_event(json.toString());
            if (eventbean != null){
                handler.sendMessage(handler.obtainMessage(2));
            }else {
                handler.sendMessage(handler.obtainMessage(0));
            }
            DialogFactory.hideRequestDialog();
        }
    }


}
