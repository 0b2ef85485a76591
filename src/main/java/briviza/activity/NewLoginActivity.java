/*
 * Runs a login screen with two panels. One panel takes a phone number and an SMS code, the other a
 * reader card number and password. Text watchers keep each panel's login button enabled only while
 * both of its fields hold text. The right navigation button swaps panels by shrinking the visible
 * one and growing the other in. Requests go through YWDAPI with this activity as callback, and the
 * callbacks turn each request tag into a message for handler. handler either shows a toast or,
 * after login() has stored the user in SharePreferenceUtil and the application object, returns
 * name and avatar with result code 10001 and finishes.
 */
package briviza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.bean.UserLoginEntity;
import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import briviza.utils.ValueJudgmentTool;

//登录界面
public class NewLoginActivity extends AppCompatActivity implements YWDAPI.RequestCallback {

    /**
     * ButterKnife fills these view fields during the bind call in onCreate, so they are null
     * before then and any code using them must run after it.
     */
    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.phone_login_et_phone)
    EditText phoneLoginEtPhone;
    @BindView(R.id.phone_login_ib_phone_clear)
    ImageButton phoneLoginIbPhoneClear;
    @BindView(R.id.phone_login_tv_get_code)
    TextView phoneLoginTvGetCode;
    @BindView(R.id.phone_login_et_code)
    EditText phoneLoginEtCode;
    @BindView(R.id.phone_login_ib_code_clear)
    ImageButton phoneLoginIbCodeClear;
    @BindView(R.id.phone_login_btn)
    TextView phoneLoginBtn;
    @BindView(R.id.phone_login_tv_register)
    TextView phoneLoginTvRegister;
    @BindView(R.id.readcode_login_et_number)
    EditText readcodeLoginEtNumber;
    @BindView(R.id.readcode_login_ib_number_clear)
    ImageButton readcodeLoginIbNumberClear;
    @BindView(R.id.readcode_login_et_pwd)
    EditText readcodeLoginEtPwd;
    @BindView(R.id.readcode_login_ib_pwd_clear)
    ImageButton readcodeLoginIbPwdClear;
    @BindView(R.id.readcode_login_btn)
    TextView readcodeLoginBtn;
    @BindView(R.id.readcode_login_tv_register)
    TextView readcodeLoginTvRegister;
    @BindView(R.id.phone_login_ll)
    LinearLayout phoneLoginLl;
    @BindView(R.id.readcode_login_ll)
    LinearLayout readcodeLoginLl;
    @BindView(R.id.phone_login_ll_code)
    LinearLayout phoneLoginLlCode;
    @BindView(R.id.login_phone)
    LinearLayout loginPhone;

    /**
     * Both are set in initEvent, and login() writes the same user fields into each of them, so the
     * preferences and the application object hold matching values after a successful login.
     */
    private YWDApplication app;
    private SharePreferenceUtil util;
    /**
     * True while the phone panel is the chosen one. The right navigation button flips it before
     * any animation runs. shrinkAnimation's end listener compares it with the panels' visibility
     * to decide which panel to bring in.
     */
    private boolean isShowing = true;
    /**
     * Shrinks the width from full to zero about the horizontal centre and leaves the height
     * unchanged. growAnimation below is the reverse, growing the width from zero to full.
     */
    private ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    private ScaleAnimation growAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    /**
     * Shared by the code-row click, which shows the value immediately, and runnable, which counts
     * it down. Only the final tick resets it to 60, so a new countdown always starts from the full
     * value.
     */
    private int secondsLeft = 60;
    /**
     * Created as a field, so it posts to the thread that builds the activity. onDestroy removes
     * any pending tick from it.
     */
    Handler countdownHandler = new Handler();
    /**
     * Countdown tick for the resend label, run once per second on countdownHandler. With
     * secondsLeft starting at 60, the click shows "60秒后重发". Ticks one to fifty-nine show 59
     * down to 1. The sixtieth tick, about 60 seconds after the click, restores the label and makes
     * the code row clickable again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 1) {
                secondsLeft--;
                phoneLoginTvGetCode.setText(secondsLeft + "秒后重发");
                countdownHandler.postDelayed(runnable, 1000);
            } else if (secondsLeft == 1) {
                phoneLoginTvGetCode.setText("发送验证码");
                phoneLoginLlCode.setClickable(true);
                secondsLeft = 60;
            }
        }
    };
    /**
     * Replaced by the parsed response on each login success callback, and read by login() right
     * after.
     */
    UserLoginEntity entity = new UserLoginEntity();
    /**
     * nickname and avatar are filled by login() and then placed in the result intent by handler
     * case 2. If the returned name is empty, login() stores the previous nickname, which is the
     * empty string on the first login.
     */
    private String nickname = "";
    private String avatar = "";

    /**
     * setContentView must run before ButterKnife.bind so the views exist to bind, and bind must
     * run before initEvent because initEvent uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login_phone);
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops runnable from running after the activity is gone and
        // updating its label.
        countdownHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Sets up state once per creation. The phone panel is shown first to match isShowing starting
     * true, and both animations get 250 ms. One listener is attached to each animation, and the
     * four text watchers are added.
     */
    private void initEvent() {
        navigationTitle.setText("登录");
        app = (YWDApplication) getApplicationContext();
        util = new SharePreferenceUtil(this, "saveUser");

        showPhoneLogin();
        shrinkAnimation.setDuration(250);
        growAnimation.setDuration(250);
        // This single listener serves both panels, since whichever panel is visible is the one
        // started with shrinkAnimation.
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("TAG", "onAnimationEnd: aaa");
                // Runs after the visible panel has shrunk. The swap only happens when the flag no
                // longer matches the visible panel. The finished animation is cleared from the
                // outgoing panel before it is hidden, and the other panel grows in with
                // growAnimation.
                if (phoneLoginLl.getVisibility() == View.VISIBLE) {
                    if (!isShowing) {
                        phoneLoginLl.setAnimation(null);
                        showCardLogin();
                        readcodeLoginLl.startAnimation(growAnimation);
                    }
                } else {
                    if (isShowing) {
                        readcodeLoginLl.setAnimation(null);
                        showPhoneLogin();
                        phoneLoginLl.startAnimation(growAnimation);

                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // growAnimation's listener only logs; nothing depends on the incoming panel finishing its
        // animation.
        growAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("TAG", "Animation Finish ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // The clear button follows this field's own new text. The login button checks both phone
        // fields, so typing a phone number while the code is empty leaves it disabled and grey
        // (0xffd1d1d1). Once both hold text it turns red_e5 and becomes clickable.
        phoneLoginEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    phoneLoginIbPhoneClear.setVisibility(View.GONE);
                } else {
                    phoneLoginIbPhoneClear.setVisibility(View.VISIBLE);
                }

                if (phoneLoginEtPhone.getText().toString().equals("") || phoneLoginEtCode.getText().toString().equals("")) {
                    phoneLoginBtn.setEnabled(false);
                    phoneLoginBtn.setBackgroundColor(0xffd1d1d1);
                } else {
                    phoneLoginBtn.setEnabled(true);
                    phoneLoginBtn.setBackgroundColor(getResources().getColor(R.color.red_e5));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the phone watcher with the same two-field rule, so an edit in either field
        // re-evaluates the phone login button.
        phoneLoginEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    phoneLoginIbCodeClear.setVisibility(View.GONE);
                } else {
                    phoneLoginIbCodeClear.setVisibility(View.VISIBLE);
                }

                if (phoneLoginEtPhone.getText().toString().equals("") || phoneLoginEtCode.getText().toString().equals("")) {
                    phoneLoginBtn.setEnabled(false);
                    phoneLoginBtn.setBackgroundColor(0xffd1d1d1);
                } else {
                    phoneLoginBtn.setEnabled(true);
                    phoneLoginBtn.setBackgroundColor(getResources().getColor(R.color.red_e5));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Applies the same rule to the card panel: the clear button follows this field, and
        // readcodeLoginBtn is enabled only while both card number and password are non-empty.
        readcodeLoginEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    readcodeLoginIbNumberClear.setVisibility(View.GONE);
                } else {
                    readcodeLoginIbNumberClear.setVisibility(View.VISIBLE);
                }

                if (readcodeLoginEtNumber.getText().toString().equals("") || readcodeLoginEtPwd.getText().toString().equals("")) {
                    readcodeLoginBtn.setEnabled(false);
                    readcodeLoginBtn.setBackgroundColor(0xffd1d1d1);
                } else {
                    readcodeLoginBtn.setEnabled(true);
                    readcodeLoginBtn.setBackgroundColor(getResources().getColor(R.color.red_e5));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pairs with the card number watcher so that edits to either card field re-check
        // readcodeLoginBtn.
        readcodeLoginEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    readcodeLoginIbPwdClear.setVisibility(View.GONE);
                } else {
                    readcodeLoginIbPwdClear.setVisibility(View.VISIBLE);
                }
                if (readcodeLoginEtNumber.getText().toString().equals("") || readcodeLoginEtPwd.getText().toString().equals("")) {
                    readcodeLoginBtn.setEnabled(false);
                    readcodeLoginBtn.setBackgroundColor(0xffd1d1d1);
                } else {
                    readcodeLoginBtn.setEnabled(true);
                    readcodeLoginBtn.setBackgroundColor(getResources().getColor(R.color.red_e5));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The right button is labelled with the mode it will switch to. Only visibility changes here;
     * any animation is started by the caller.
     */
    private void showPhoneLogin() {
        navigationRightBtn.setText("读书号登录");
        phoneLoginLl.setVisibility(View.VISIBLE);
        readcodeLoginLl.setVisibility(View.GONE);
    }

    /**
     * Counterpart of showPhoneLogin, showing the card panel and labelling the right button for the
     * phone mode.
     */
    private void showCardLogin() {
        navigationRightBtn.setText("手机号登录");
        phoneLoginLl.setVisibility(View.GONE);
        readcodeLoginLl.setVisibility(View.VISIBLE);
    }


    /**
     * A single click handler covers eleven view ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.phone_login_ib_phone_clear, R.id.phone_login_ll_code, R.id.phone_login_btn, R.id.phone_login_tv_register, R.id.readcode_login_ib_number_clear, R.id.readcode_login_ib_pwd_clear, R.id.readcode_login_btn, R.id.readcode_login_tv_register, R.id.navigation_back, R.id.phone_login_ib_code_clear, R.id.navigation_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                // The transition override follows finish() so the closing screen slides down;
                // onBackPressed uses the same pair.
                overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
                break;
            case R.id.phone_login_ib_phone_clear:
                phoneLoginEtPhone.setText("");
                break;
            case R.id.phone_login_ib_code_clear:
                phoneLoginEtCode.setText("");
                break;
            // The number must pass ValueJudgmentTool.judgePhoneNums before a code is requested. On
            // a pass, the first tick is posted for one second later, and the row becomes
            // unclickable until the final tick. The label shows the full count at once. For
            // example, a click at 0 s shows 60, and the tick at 1 s shows 59.
            case R.id.phone_login_ll_code:
                if (!ValueJudgmentTool.judgePhoneNums(phoneLoginEtPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    countdownHandler.postDelayed(runnable, 1000);
                    phoneLoginLlCode.setClickable(false);
                    phoneLoginTvGetCode.setText(secondsLeft + "秒后重发");
                    ApiForGetCode();
                }
                break;
            // Checks the phone number format first, then that the code is non-empty. The loading
            // dialog opened here is hidden by handler case 2 on success or case 3 on failure.
            case R.id.phone_login_btn:
                if (!ValueJudgmentTool.judgePhoneNums(phoneLoginEtPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (phoneLoginEtCode.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    DialogFactory.showMainDialog(this);
                    ApiForPhoneLogin();
                }
                break;
            case R.id.phone_login_tv_register:
                startRegister();
                break;
            case R.id.readcode_login_ib_number_clear:
                readcodeLoginEtNumber.setText("");
                break;
            case R.id.readcode_login_ib_pwd_clear:
                readcodeLoginEtPwd.setText("");
                break;
            // Both card fields must be non-empty. The dialog opened here is hidden by handler case
            // 2 or case 4.
            case R.id.readcode_login_btn:
                if (readcodeLoginEtNumber.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入读者证号码", Toast.LENGTH_SHORT).show();
                } else if (readcodeLoginEtPwd.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入读者证密码", Toast.LENGTH_SHORT).show();
                } else {
                    DialogFactory.showMainDialog(this);
                    ApiForReadLogin();
                }
                break;
            case R.id.readcode_login_tv_register:
                startRegister();
                break;
            case R.id.navigation_right_btn:
                // The flag flips right away, and the actual swap waits for shrinkAnimation's end
                // listener. If the current panel is not visible, the other panel is simply made
                // visible without animation.
                if (isShowing) {
                    if (phoneLoginLl.getVisibility() == View.VISIBLE) {
                        phoneLoginLl.startAnimation(shrinkAnimation);
                    } else {
                        readcodeLoginLl.setVisibility(View.VISIBLE);
                    }
                    isShowing = false;
                } else {
                    if (readcodeLoginLl.getVisibility() == View.VISIBLE) {
                        readcodeLoginLl.startAnimation(shrinkAnimation);
                    } else {
                        phoneLoginLl.setVisibility(View.VISIBLE);
                    }
                    isShowing = true;
                }
                break;
        }
    }

    /**
     * Opens NewRegisterActivity without finishing, so going back from registration returns to this
     * screen.
     */
    private void startRegister() {
        Intent intent = new Intent(NewLoginActivity.this, NewRegisterActivity.class);
        startActivity(intent);
    }

    /**
     * The tag "code" is what OnSuccess and onFailure use to recognise this request's result.
     */
    private void ApiForGetCode() {
        YWDAPI.Post("/phone/security")
                .setBelong("user")
                .setTag("code")
                .addParam("phonenumber", phoneLoginEtPhone.getText().toString())
                .setCallback(this)
                .execute();
    }

    /**
     * Sends the phone number and the typed code under the tag "phone_login", which routes the
     * response into login().
     */
    private void ApiForPhoneLogin() {
        YWDAPI.Post("/login/phone")
                .setBelong("user")
                .setTag("phone_login")
                .addParam("phonenumber", phoneLoginEtPhone.getText().toString())
                .addParam("code", phoneLoginEtCode.getText().toString())
                .setCallback(this)
                .execute();
    }

    /**
     * Sends card number and password under the tag "code_login", whose response is also handled by
     * login().
     */
    private void ApiForReadLogin() {
        YWDAPI.Post("/login/card")
                .setBelong("user")
                .setTag("code_login")
                .addParam("cardno", readcodeLoginEtNumber.getText().toString())
                .addParam("cardpassword", readcodeLoginEtPwd.getText().toString())
                .setCallback(this)
                .execute();
    }

    /**
     * Turns the failure into a message for handler: what 1 for a code request, 3 for phone login,
     * and 4 for card login. The server error string goes under the key "error". A tag matching
     * none of the three sends nothing.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        Log.e("TAG", "onFailure: " + ErrorCode);
        if (request.getTag() == "code") {
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("error", ErrorCode);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else if (request.getTag() == "phone_login") {
            Message msg = new Message();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putString("error", ErrorCode);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else if (request.getTag() == "code_login") {
            Message msg = new Message();
            msg.what = 4;
            Bundle bundle = new Bundle();
            bundle.putString("error", ErrorCode);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "code") {
            handler.sendMessage(handler.obtainMessage(0));
        } else if (request.getTag() == "phone_login") {
            entity = new Gson().fromJson(json.toString(), UserLoginEntity.class);
            if (login()) {
                String access_token = json.get("access_token").getAsString();
                YWDAPI.SetAccessToken(access_token);
                handler.sendMessage(handler.obtainMessage(2));
            }
        } else if (request.getTag() == "code_login") {
            entity = new Gson().fromJson(json.toString(), UserLoginEntity.class);
            if (login()) {
                String access_token = json.get("access_token").getAsString();
                YWDAPI.SetAccessToken(access_token);
                handler.sendMessage(handler.obtainMessage(2));
            }
        }
    }

    /**
     * Returns false without storing anything when the entity reports an error. Otherwise it writes
     * name, access token, avatar, user id (turned into a string by appending "") and phone into
     * both the preferences and the application object. It also updates nickname and avatar for the
     * result intent. An empty returned name is stored as the previous nickname, though nickname
     * itself then takes the returned value.
     */
    private boolean login() {
        boolean error = entity.isError();
        if (!error) {
            if (entity.getUser().getName().length() == 0) {
                util.setUserName(nickname);
                app.setUserName(nickname);
            } else {
                util.setUserName(entity.getUser().getName());
                app.setUserName(entity.getUser().getName());
            }

            util.setAccess_token(entity.getAccess_token());
            util.setUserAvatar(entity.getUser().getAvatar());
            util.setUserId(entity.getUser().getUserid() + "");
            util.setUserPhone(entity.getUser().getPhonenumber());
            nickname = entity.getUser().getName();
            avatar = entity.getUser().getAvatar();

            app.setUserPhone(entity.getUser().getPhonenumber());
            app.setUserId(entity.getUser().getUserid() + "");
            app.setUserAvatar(entity.getUser().getAvatar());
            app.setAccess_token(entity.getAccess_token());

            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same slide-down exit as the navigation back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
    }

    /**
     * setResult in handler case 2 passes this value, so the calling screen must compare its result
     * code against 10001.
     */
    private static final int RESULT_LOGIN = 10001;//定义要回传的标识


    /**
     * Shows the results of requests through message codes. 0 means a code was sent, 1 a code
     * request failed, 2 a login succeeded, 3 a phone login failed and 4 a card login failed. Error
     * strings not matched in a case produce no toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // No dialog is opened for a code request, so none is hidden here.
                    Toast.makeText(NewLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Maps known code-request errors to toasts, covering a bad number, a code
                    // already sent, an IP limit and a disabled account.
                    DialogFactory.hideRequestDialog();
                    String errorCode = msg.getData().getString("error");
                    if (errorCode.equals("parameter-phonenumber-error")) {
                        Toast.makeText(NewLoginActivity.this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("phone-security-already-send")) {
                        Toast.makeText(NewLoginActivity.this, "已经发送过验证码", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("ip-security-already-send")) {
                        Toast.makeText(NewLoginActivity.this, "IP限制，同一IP最多只能申请5个", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("user-disables-error")) {
                        Toast.makeText(NewLoginActivity.this, "该账号已被禁用", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Returns the stored nickname and avatar as extras with RESULT_LOGIN, then
                    // closes the screen with the slide-down exit and hides the loading dialog.
                    Intent intent = new Intent();
                    Bundle bundles = new Bundle();
                    bundles.putString("name", nickname);
                    bundles.putString("avatar", avatar);
                    intent.putExtras(bundles);
                    setResult(RESULT_LOGIN, intent);
                    finish();
                    overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
                    DialogFactory.hideRequestDialog();
                    break;
                case 3:
                    // Only a bad phone number or a wrong or expired code has its own toast; other
                    // errors just close the dialog.
                    DialogFactory.hideRequestDialog();
                    errorCode = msg.getData().getString("error");
                    if (errorCode.equals("parameter-phonenumber-error")) {
                        Toast.makeText(NewLoginActivity.this, "手机号码错误", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("parameter-code-error")) {
                        Toast.makeText(NewLoginActivity.this, "验证码错误或过期", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    // Maps card errors for a wrong number, a wrong password or an unregistered
                    // card; any other error only hides the dialog.
                    DialogFactory.hideRequestDialog();
                    errorCode = msg.getData().getString("error");
                    if (errorCode.equals("parameter-cardno-error")) {
                        Toast.makeText(NewLoginActivity.this, "读者证号码错误", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("parameter-cardpwd-error")) {
                        Toast.makeText(NewLoginActivity.this, "读者证密码错误", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("cardno-unregister")) {
                        Toast.makeText(NewLoginActivity.this, "读者证用户未注册", Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
        }
    };
}
