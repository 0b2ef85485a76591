/*
 * Runs a phone registration screen: the user enters a phone number, asks for an SMS code, then
 * sends the code, a nickname, a reader card number and a card password to the server. Every bound
 * click lands in onViewClicked, which checks input locally before it starts ApiForGetCode or
 * ApiForRegister. Both requests use this activity as their callback. OnSuccess and onFailure tell
 * the two apart by the request tag and turn each outcome into a numbered message for the handler,
 * which shows toasts, hides the progress dialog and closes the screen on success. A separate
 * countdown handler and runnable keep the code button disabled for sixty seconds after each code
 * request.
 */
package briviza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import briviza.utils.ValueJudgmentTool;

public class NewRegisterActivity extends AppCompatActivity implements YWDAPI.RequestCallback {


    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.id_register_et_phone)
    EditText idRegisterEtPhone;
    @BindView(R.id.id_register_ib_phone_clear)
    ImageButton idRegisterIbPhoneClear;
    @BindView(R.id.id_register_tv_get_code)
    TextView idRegisterTvGetCode;
    /**
     * Clickable container for the code request; its clickable flag is the lock that blocks a
     * second request during the countdown, while idRegisterTvGetCode inside it carries the label.
     */
    @BindView(R.id.id_register_ll_get_code)
    LinearLayout idRegisterLlGetCode;
    @BindView(R.id.id_register_et_code)
    EditText idRegisterEtCode;
    @BindView(R.id.id_register_ib_code_clear)
    ImageButton idRegisterIbCodeClear;
    @BindView(R.id.id_register_et_nickname)
    EditText idRegisterEtNickname;
    @BindView(R.id.id_register_ib_nickname_clear)
    ImageButton idRegisterIbNicknameClear;
    @BindView(R.id.id_register_et_read_number)
    EditText idRegisterEtReadNumber;
    @BindView(R.id.id_register_ib_read_number_clear)
    ImageButton idRegisterIbReadNumberClear;
    @BindView(R.id.id_register_et_read_pwd)
    EditText idRegisterEtReadPwd;
    @BindView(R.id.id_register_ib_read_pwd_clear)
    ImageButton idRegisterIbReadPwdClear;
    @BindView(R.id.id_register_btn)
    TextView idRegisterBtn;
    @BindView(R.id.id_register_tv_intro_read)
    TextView idRegisterTvIntroRead;


    /**
     * Seconds shown on the code label; it is 60 whenever no countdown is running (at start and
     * after each reset), and only the runnable lowers it.
     */
    private int secondsLeft = 60;
    /**
     * Created with no explicit looper, so it uses the looper of the thread that builds the
     * activity and ticks may touch views; onDestroy removes pending ticks from it.
     */
    Handler countdownHandler = new Handler();
    /**
     * One countdown tick, posted every 1000 ms. From a click the label reads 60, then 59 after one
     * second, and so on down to 1 after 59 seconds. The tick at 60 seconds finds secondsLeft == 1,
     * restores the label, re-enables the button and resets secondsLeft without posting again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 1) {
                secondsLeft--;
                idRegisterTvGetCode.setText(secondsLeft + "秒后重发");
                // Reposting is the only way the chain reaches the reset branch, so if the runnable
                // is removed mid-countdown the container stays unclickable.
                countdownHandler.postDelayed(runnable, 1000);
            } else if (secondsLeft == 1) {
                idRegisterTvGetCode.setText("发送验证码");
                idRegisterLlGetCode.setClickable(true);
                secondsLeft = 60;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView because it looks the views up in the
        // inflated layout, and initEvent must come after bind because it uses the bound fields.
        setContentView(R.layout.activity_new_register);
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the runnable no longer runs against this activity's views
        // once it is destroyed.
        countdownHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Sets the title and adds one watcher per input field, so each clear button is visible only
     * while its field holds text; typing "1" shows it and deleting that character hides it again.
     */
    private void initEvent() {
        navigationTitle.setText("注册");
        idRegisterEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged gets the whole text after the change, so this compares the current
                // contents; setText("") from a clear button also passes through here and hides
                // that button.
                if (s.toString().equals("")) {
                    idRegisterIbPhoneClear.setVisibility(View.GONE);
                } else {
                    idRegisterIbPhoneClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        idRegisterEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    idRegisterIbCodeClear.setVisibility(View.GONE);
                } else {
                    idRegisterIbCodeClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        idRegisterEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    idRegisterIbNicknameClear.setVisibility(View.GONE);
                } else {
                    idRegisterIbNicknameClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        idRegisterEtReadNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    idRegisterIbReadNumberClear.setVisibility(View.GONE);
                } else {
                    idRegisterIbReadNumberClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        idRegisterEtReadPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    idRegisterIbReadPwdClear.setVisibility(View.GONE);
                } else {
                    idRegisterIbReadPwdClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Single dispatcher for the nine ids in the annotation, reached through the click listeners in
     * NewRegisterActivity_ViewBinding.
     */
    @OnClick({R.id.navigation_back, R.id.id_register_ib_phone_clear, R.id.id_register_ll_get_code, R.id.id_register_ib_code_clear, R.id.id_register_ib_nickname_clear, R.id.id_register_ib_read_number_clear, R.id.id_register_ib_read_pwd_clear, R.id.id_register_btn, R.id.id_register_tv_intro_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing a field also hides its clear button through that field's watcher.
            case R.id.id_register_ib_phone_clear:
                idRegisterEtPhone.setText("");
                break;
            case R.id.id_register_ll_get_code:
                // Checks only the phone number, and ValueJudgmentTool.judgePhoneNums decides what
                // counts as valid; on failure nothing changes and no countdown starts.
                if (!ValueJudgmentTool.judgePhoneNums(idRegisterEtPhone.getText().toString())) {
                    Toast.makeText(this.getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The first tick is scheduled before the request is sent; the label shows
                    // secondsLeft, which is 60 here because the container can only be clicked when
                    // no countdown is running.
                    countdownHandler.postDelayed(runnable, 1000);
                    // Disabling the container guards against repeated requests. Only the
                    // runnable's final tick makes it clickable again, so a failed request does not
                    // end the countdown early.
                    idRegisterLlGetCode.setClickable(false);
                    idRegisterTvGetCode.setText(secondsLeft + "秒后重发");
                    ApiForGetCode();
                }
                break;
            case R.id.id_register_ib_code_clear:
                idRegisterEtCode.setText("");
                break;
            case R.id.id_register_ib_nickname_clear:
                idRegisterEtNickname.setText("");
                break;
            case R.id.id_register_ib_read_number_clear:
                idRegisterEtReadNumber.setText("");
                break;
            case R.id.id_register_ib_read_pwd_clear:
                idRegisterEtReadPwd.setText("");
                break;
            // Checks run in order and stop at the first failure: phone format first, then code,
            // nickname, card number and card password must each be non-empty. Any empty field gets
            // the same fill-in toast, and text made only of spaces counts as filled.
            case R.id.id_register_btn:
                if (!ValueJudgmentTool.judgePhoneNums(idRegisterEtPhone.getText().toString())) {
                    Toast.makeText(this.getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (idRegisterEtCode.getText().toString().equals("")) {
                    Toast.makeText(this.getApplicationContext(), "请完善注册信息", Toast.LENGTH_SHORT).show();
                } else if (idRegisterEtNickname.getText().toString().equals("")) {
                    Toast.makeText(this.getApplicationContext(), "请完善注册信息", Toast.LENGTH_SHORT).show();
                } else if (idRegisterEtReadNumber.getText().toString().equals("")) {
                    Toast.makeText(this.getApplicationContext(), "请完善注册信息", Toast.LENGTH_SHORT).show();
                } else if (idRegisterEtReadPwd.getText().toString().equals("")) {
                    Toast.makeText(this.getApplicationContext(), "请完善注册信息", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog shown here is hidden by the handler on both register
                    // success (what 1) and register failure (what 3).
                    DialogFactory.showMainDialog(this);
                    ApiForRegister();
                }
                break;
            case R.id.navigation_back:
                finish();
                break;
        }
    }

    /**
     * Sends only the phone number. OnSuccess and onFailure match the tag "code" to route the
     * result to what 0 or what 2, so changing the tag here means changing it there too.
     */
    private void ApiForGetCode() {
        //获取验证码
        YWDAPI.Post("/phone/security").setBelong("user")
                .setTag("code")
                .addParam("phonenumber", idRegisterEtPhone.getText().toString())
                .setCallback(this)
                .execute();
    }

    /**
     * Posts all five fields under the server's parameter names, reading them from the inputs at
     * call time; the tag "register" routes the reply to what 1 or what 3.
     */
    private void ApiForRegister() {
        //注册接口
        YWDAPI.Post("/register").setBelong("user")
                .setTag("register")
                .addParam("phonenumber", idRegisterEtPhone.getText().toString())
                .addParam("securitycode", idRegisterEtCode.getText().toString())
                .addParam("name", idRegisterEtNickname.getText().toString())
                .addParam("cardno", idRegisterEtReadNumber.getText().toString())
                .addParam("cardpassword", idRegisterEtReadPwd.getText().toString())
                .setCallback(this)
                .execute();
    }
    /**
     * Puts the server's error code string into the message bundle under "errorStr" so the handler
     * can pick a toast; register failures are also logged. A failure whose tag matches neither
     * name posts nothing.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        if (request.getTag() == "code") {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("errorStr", ErrorCode);
            msg.setData(bundle);
            msg.what = 2;
            handler.sendMessage(msg);
        }else if(request.getTag().equals("register")){
            Log.e("TAG", "onFailure: "+ErrorCode);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("errorStr", ErrorCode);
            msg.setData(bundle);
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }

    /**
     * The JSON body is not read; only the tag decides between what 0 and what 1.
     */
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "code") {
            handler.sendMessage(handler.obtainMessage(0));
        } else if(request.getTag() == "register") {
            handler.sendMessage(handler.obtainMessage(1));
        }
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there. The what codes
     * are 0 for code sent, 1 for registered, 2 for a failed code request and 3 for a failed
     * registration.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(NewRegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(NewRegisterActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                    DialogFactory.hideRequestDialog();
                    // On success the screen closes and returns to whatever started it.
                    finish();
                    break;
                case 2:
                    String ErrorCode = msg.getData().getString("errorStr");
                    // Three known error codes map to toasts; any other code shows nothing, and the
                    // countdown keeps running in every case.
                    if (ErrorCode.equals("parameter-phonenumber-error")) {
                        Toast.makeText(NewRegisterActivity.this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
                    } else if(ErrorCode.equals("phone-security-already-send")){
                        Toast.makeText(NewRegisterActivity.this, "已经发送过验证码", Toast.LENGTH_SHORT).show();
                    } else if(ErrorCode.equals("ip-security-already-send")){
                        Toast.makeText(NewRegisterActivity.this, "IP限制，同一IP最多只能申请5个", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // Hides the dialog before matching, so it also goes away for an unrecognised
                    // error code that shows no toast.
                    DialogFactory.hideRequestDialog();
                    String ErrorCodes = msg.getData().getString("errorStr");
                    if (ErrorCodes.equals("parameter-phonenumber-error")) {
                        Toast.makeText(NewRegisterActivity.this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
                    } else if(ErrorCodes.equals("parameter-securitycode-error")){
                        Toast.makeText(NewRegisterActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    } else if(ErrorCodes.equals("phonenumber-exists")){
                        Toast.makeText(NewRegisterActivity.this, "手机号码已被注册", Toast.LENGTH_SHORT).show();
                    } else if(ErrorCodes.equals("cardno-exists")){
                        Toast.makeText(NewRegisterActivity.this, "读者证已被注册", Toast.LENGTH_SHORT).show();
                    } else if(ErrorCodes.equals("parameter-cardno-error")){
                        Toast.makeText(NewRegisterActivity.this, "读者证号码错误", Toast.LENGTH_SHORT).show();
                    } else if(ErrorCodes.equals("parameter-cardpassword-error")){
                        Toast.makeText(NewRegisterActivity.this, "读者证密码错误", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };

}
