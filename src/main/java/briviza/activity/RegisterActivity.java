/*
 * Runs the phone-number registration screen, with fields for phone, SMS code and the password
 * entered twice. Tapping the get-code button checks the phone number, starts a 60-second countdown
 * on the button label and posts a security-code request. Tapping the register button checks the
 * fields and posts a registration request. Both requests answer through onFailure and OnSuccess.
 * These turn each outcome into a message code from 1 to 5 and send it to messageHandler, which
 * shows the toast and closes the screen after a successful registration. The countdown runnable
 * and the click handler share secondsLeft and the clickable state of the get-code button.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;

import briviza.http.YWDAPI;
import briviza.utils.ValueJudgmentTool;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity implements YWDAPI.RequestCallback{
    @BindView(R.id.register_et_phone)
    EditText registerEtPhone;
    @BindView(R.id.register_et_code)
    EditText registerEtCode;
    @BindView(R.id.register_et_pwd)
    EditText registerEtPwd;
    @BindView(R.id.register_et_pwd_again)
    EditText registerEtPwdAgain;
    @BindView(R.id.register_iv_back)
    ImageButton registerIvBack;
    @BindView(R.id.register_tv_get_code)
    TextView registerTvGetCode;
    @BindView(R.id.register_btn_get_code)
    LinearLayout registerBtnGetCode;
    @BindView(R.id.register_btn)
    TextView registerBtn;

    /**
     * Holds the number shown on the get-code label during the countdown. The runnable sets it back
     * to 60 when the countdown ends, so the next countdown again starts from 60.
     */
    private int secondsLeft = 60;
    /**
     * This Handler is created while the activity is built, so it posts the countdown ticks to that
     * thread's looper.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers secondsLeft and reposts itself. At secondsLeft == 1 the button is
            // re-enabled instead of showing zero. Example: the click shows 60, after 1 s 59, after
            // 59 s 1, and at 60 s the label is restored.
            if (secondsLeft > 1) {
                secondsLeft--;
                registerTvGetCode.setText(secondsLeft + "秒后重发");
                //每隔一秒调用一次run()方法
                handler.postDelayed(this, 1000);
            } else if (secondsLeft == 1) {
                registerTvGetCode.setText("发送验证码");
                registerBtnGetCode.setClickable(true);
                secondsLeft = 60;
            }
        }
    };

    /**
     * Request results come back as message codes, and this handler turns them into toasts on the
     * handler's thread. Code 1 means the code was sent, 2 means the network failed or the code
     * request was refused, 3 means registration succeeded, 4 means the number is already
     * registered, and 5 means the server rejected the number. Any other code is ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(RegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(RegisterActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    // Closing the screen after success returns the user to the previous screen.
                    finish();
                    break;
                case 4:
                    Toast.makeText(RegisterActivity.this, "手机号码已被注册", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(RegisterActivity.this, "手机号码错误", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_new);
        // Binding has to follow setContentView so that the annotated views exist when they are
        // looked up.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the runnable from updating the label after the activity
        // is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @OnClick({R.id.register_iv_back, R.id.register_btn_get_code, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_iv_back:
                finish();
                break;
            case R.id.register_btn_get_code:
                boolean flag = ValueJudgmentTool.judgePhoneNums(registerEtPhone.getText().toString());
                // An invalid number shows a toast and returns before the countdown starts or any
                // request is sent.
                if (!flag) {
                    Toast.makeText(RegisterActivity.this.getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first tick comes one second later, while the next line shows 60 at once.
                // Making the button unclickable stops a second tap from starting another countdown
                // chain or sending another request.
                handler.postDelayed(runnable, 1000); // 开始倒计时
                registerBtnGetCode.setClickable(false);
                registerTvGetCode.setText(secondsLeft + "秒后重发");
                // The countdown keeps running even if this request fails; only the toast reports
                // the failure.
                sendVerifyCode();
                break;
            case R.id.register_btn:
                String phone = registerEtPhone.getText().toString();
                String code = registerEtCode.getText().toString();
                String pwd = registerEtPwd.getText().toString();
                String pwd2 = registerEtPwdAgain.getText().toString();
                // Only the first failing check is shown. The passwords are compared only after
                // both are non-empty: for example, "abc" and "abd" give the mismatch toast, while
                // an empty confirmation gives the same toast as an empty password.
                if (phone.equals("")) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (code.equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (pwd.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (pwd2.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!pwd2.equals(pwd)) {
                    Toast.makeText(this, "两次密码不相同", Toast.LENGTH_SHORT).show();
                } else {
                    // register() reads the fields again instead of reusing the strings checked
                    // here.
                    register();
                }
                break;
        }
    }

    private void register() {
        // The tag set here is what OnSuccess checks to tell a registration response from a
        // security-code response.
        YWDAPI.Post("/register")
                .setTag("register")
                .setBelong("user")
                .addParam("phonenumber", registerEtPhone.getText().toString())
                .addParam("securitycode", registerEtCode.getText().toString())
                .addParam("password", registerEtPwd.getText().toString())
                .setCallback(this)
                .execute();
    }

    private void sendVerifyCode() {
        YWDAPI.Post("/phone/security")
                .setTag("security")
                .setBelong("user")
                .addParam("phonenumber", registerEtPhone.getText().toString())
                .setCallback(this)
                .execute();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Any failure of either request is reported with the same message, code 2.
        messageHandler.sendMessage(messageHandler.obtainMessage(2));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "security") {
            //验证码
            try {
                JSONObject jo = new JSONObject(json.toString());
                // If "error" is missing or is not a boolean, a JSONException is thrown. The catch
                // below only prints it, so the user sees no toast.
                if (!jo.getBoolean("error")) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1));
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(2));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (request.getTag() == "register") {
            try {
                Log.e("TAG", json.toString());
                JSONObject jo = new JSONObject(json.toString());
                if (!jo.getBoolean("error")) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(3));
                } else {
                    // Error codes other than these two send no message, so the user gets no
                    // feedback. A missing "code" throws and is caught below.
                    switch (jo.getString("code")) {
                        case "phonenumber-exists":
                            messageHandler.sendMessage(messageHandler.obtainMessage(4));
                            break;
                        case "parameter-phonenumber-error":
                            messageHandler.sendMessage(messageHandler.obtainMessage(5));
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
