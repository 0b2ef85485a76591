/*
 * Handles sign-in either with a phone number and password or through WeChat authorization, and on
 * success returns the user's name and avatar to the caller. Both paths post a request through
 * YWDAPI with this activity as the callback. OnSuccess tells the two replies apart by the request
 * tag and hands the JSON to login, which writes the user fields to the preferences and to the
 * application object. The outcome is then routed through the handler, whose message codes 1 to 4
 * either show a toast or set the result and finish. The login button stays disabled until both
 * text fields hold text.
 */
package briviza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;
import briviza.utils.ValueJudgmentTool;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends Activity implements YWDAPI.RequestCallback {
    /**
     * Result code passed to setResult on a successful sign-in, together with the name and avatar
     * extras added in the handler.
     */
    private static final int RESULT_LOGIN = 10001;
    /**
     * Preferences wrapper opened under the name "saveUser" in initEvent; login writes the
     * signed-in user's token, name, avatar, id and phone through it.
     */
    private SharePreferenceUtil util;
    @BindView(R.id.login_iv_back)
    ImageButton loginIvBack;
    @BindView(R.id.login_iv_WeChat)
    ImageView loginIvWeChat;
    @BindView(R.id.login_tv_WeChat)
    TextView loginTvWeChat;
    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_ib_phone_clear)
    ImageButton loginIbPhoneClear;
    @BindView(R.id.login_et_password)
    EditText loginEtPassword;
    @BindView(R.id.login_ib_password_clear)
    ImageButton loginIbPasswordClear;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.login_ll_go_register)
    LinearLayout loginLlGoRegister;
    private YWDApplication app;

    /**
     * Stays null until initEvent runs, so the WeChat click cases depend on onCreate having
     * completed first.
     */
    private UMShareAPI mShareAPI = null;

    private String access_token = "";
    private String expires_in = "";
    /**
     * Set from the WeChat profile. login falls back to it when the server returns an empty name,
     * and the handler returns it as the "name" extra. After a phone login it still holds whatever
     * it held before, which is empty at first.
     */
    private String nickname = "";
    /**
     * Set by login from the server's user record and returned as the "avatar" extra.
     */
    private String avatar = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before content is added, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.activity_login_new);
        // Binding fills the @BindView fields, so initEvent, which attaches listeners to them, must
        // run after it.
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        app = (YWDApplication) getApplicationContext();
        util = new SharePreferenceUtil(this, "saveUser");
        mShareAPI = UMShareAPI.get(this);

        // Both watchers apply the same rule. A field's clear button is shown only while that field
        // has text, and the login button is enabled with the theme color only while both fields
        // are non-empty; otherwise it is disabled with a fixed opaque color. Example: with the
        // phone field holding "1" and the password empty, the button is disabled; typing one
        // password character enables it.
        loginEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    loginIbPhoneClear.setVisibility(View.GONE);
                } else {
                    loginIbPhoneClear.setVisibility(View.VISIBLE);
                }
                // Reads both fields instead of s, because a change in either field decides the
                // button state together with the other field.
                if (!loginEtPhone.getText().toString().equals("") && !loginEtPassword.getText().toString().equals("")) {
                    loginBtn.setEnabled(true);
                    loginBtn.setBackgroundColor(getResources().getColor(R.color.bule_2c));
                } else {
                    loginBtn.setEnabled(false);
                    loginBtn.setBackgroundColor(0xffd1d1d1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the phone watcher: its clear button follows s, while the button state again
        // depends on both fields.
        loginEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    loginIbPasswordClear.setVisibility(View.GONE);
                } else {
                    loginIbPasswordClear.setVisibility(View.VISIBLE);
                }
                if (!loginEtPhone.getText().toString().equals("") && !loginEtPassword.getText().toString().equals("")) {
                    loginBtn.setEnabled(true);
                    loginBtn.setBackgroundColor(getResources().getColor(R.color.bule_2c));
                } else {
                    loginBtn.setEnabled(false);
                    loginBtn.setBackgroundColor(0xffd1d1d1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Listener for deleteOauth that ignores every outcome; the click handler starts the new
     * authorization right away without waiting for it.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Drives the WeChat path in two stages. A completed authorization triggers a profile request,
     * and a completed profile request posts the openid login. An error or cancellation at either
     * stage only shows a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(LoginActivity.this, "授权成功！", Toast.LENGTH_SHORT).show();
            access_token = data.get("access_token").toString();
            expires_in = data.get("expires_in").toString();
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    Toast.makeText(LoginActivity.this, "取消授权！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // With a null profile map nothing is posted and no toast appears, so the
                    // activity simply stays open.
                    if(data!=null){
                        String headimgurl = data.get("headimgurl").toString();
                        nickname = data.get("nickname").toString();
                        String unionid = data.get("unionid").toString();
                        String openid = data.get("openid").toString();
                        // The unionid is stored in the application and the preferences before the
                        // server answers, so it is kept even if the login then fails.
                        YWDApplication.setUnionid(unionid);
                        util.setUnionid(unionid);

                        // The tag "weixin_login" is how OnSuccess recognizes this reply.
                        YWDAPI.Post("/login/openid")
                                .setTag("weixin_login")
                                .setBelong("user")
                                .addParam("site", "weixin")
                                .addParam("openid", openid)
                                .addParam("unionid", unionid)
                                .addParam("screen_name", nickname)
                                .addParam("avatar", headimgurl)
                                .setCallback(LoginActivity.this)
                                .execute();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    Toast.makeText(LoginActivity.this, "取消授权！", Toast.LENGTH_SHORT).show();

                }});

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(LoginActivity.this, "取消授权！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginActivity.this, "取消授权！", Toast.LENGTH_SHORT).show();

        }

    };


    @OnClick({R.id.login_iv_back, R.id.login_iv_WeChat, R.id.login_tv_WeChat, R.id.login_ib_phone_clear,
            R.id.login_ib_password_clear, R.id.login_btn, R.id.login_ll_go_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_iv_back:
                finish();
                overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
                break;
            case R.id.login_iv_WeChat:
                // Any earlier WeChat authorization is deleted before a new one is requested, so
                // each tap goes through authorization again.
                mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, umdelAuthListener);
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            // The text label starts the same WeChat sequence as the icon.
            case R.id.login_tv_WeChat:
                mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, umdelAuthListener);
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);

                break;
            case R.id.login_ib_phone_clear:
                loginEtPhone.setText("");
                break;
            case R.id.login_ib_password_clear:
                loginEtPassword.setText("");
                break;
            case R.id.login_btn:
                // Only the phone number is checked locally, and the password is sent as typed. An
                // invalid number shows a toast and no request is made.
                if (ValueJudgmentTool.judgePhoneNums(loginEtPhone.getText().toString())) {
                    YWDAPI.Post("/login/phone")
                            .setTag("phone_login")
                            .setBelong("user")
                            .addParam("phonenumber", loginEtPhone.getText().toString())
                            .addParam("password", loginEtPassword.getText().toString())
                            .setCallback(LoginActivity.this)
                            .execute();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_ll_go_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * A failed request only hides the request dialog; no message is shown and the activity stays
     * open.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        String access_token;

        // The tag set when posting decides how the reply is read. A WeChat reply that login
        // rejects produces no toast here.
        if (request.getTag() == "weixin_login") {
            if (login(json.toString())) {
                // On success the token from the reply is also handed to YWDAPI for later requests,
                // and message 2 then finishes the activity.
                access_token = json.get("access_token").getAsString();
                YWDAPI.SetAccessToken(access_token);
                handler.sendMessage(handler.obtainMessage(2));
                DialogFactory.hideRequestDialog();
            }
        } else if (request.getTag() == "phone_login") {
            if (login(json.toString())) {
                access_token = json.get("access_token").getAsString();
                YWDAPI.SetAccessToken(access_token);
                handler.sendMessage(handler.obtainMessage(2));
                DialogFactory.hideRequestDialog();
            } else {
                // A rejected phone login is explained by its "code": the two known codes map to
                // toasts 3 and 4, and any other code is ignored without a message.
                switch (json.get("code").getAsString()) {
                    case "phonenumber-exists":
                        handler.sendMessage(handler.obtainMessage(3));
                        break;
                    case "parameter-phonenumber-error":
                        handler.sendMessage(handler.obtainMessage(4));
                        break;
                    default:
                        break;
                }
            }
        }
        // Reached on every path, so the dialog is hidden even for unknown tags and ignored codes.
        DialogFactory.hideRequestDialog();

    }

    /**
     * 解析登录结果并保存用户信息
     */
    private boolean login(String results) {
        boolean result = false;
        JSONObject jo;
        try {
            jo = new JSONObject(results);
            boolean error = jo.getBoolean("error");
            if (!error) {
                String user = jo.getString("user");
                JSONObject jos = new JSONObject(user);
                // An empty server name falls back to the WeChat nickname, which stays empty unless
                // a WeChat login ran earlier in this activity.
                if(jos.getString("name").length() == 0){
                    util.setUserName(nickname);
                    app.setUserName(nickname);
                }else {
                    util.setUserName(jos.getString("name"));
                    app.setUserName(jos.getString("name"));
                }
                util.setAccess_token(jo.getString("access_token"));
                util.setUserAvatar(jos.getString("avatar"));
                util.setUserId(jos.getString("userid"));
                util.setUserPhone(jos.getString("phonenumber"));
                app.setUserPhone(jos.getString("phonenumber"));
                app.setUserId(jos.getString("userid"));
                app.setUserAvatar(jos.getString("avatar"));
                // Kept in a field so message 2 can return it.
                avatar = jos.getString("avatar");
                app.setAccess_token(jo.getString("access_token"));
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(1));
        }
        return result;
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the activity,
     * so the toasts and finish run there. The codes are: 1 for a parse failure, 2 for success, and
     * 3 and 4 for phone errors.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 第三方登录授权失败
                case 1:
                    Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    break;
                // Returns RESULT_LOGIN with the nickname and avatar fields, then closes with the
                // same slide-down animation the back icon uses.
                case 2:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", nickname);
                    bundle.putString("avatar", avatar);
                    intent.putExtras(bundle);
                    setResult(RESULT_LOGIN, intent);
                    finish();
                    overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
                    break;
                case 3:
                    Toast.makeText(LoginActivity.this, "手机号码已被注册", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(LoginActivity.this, "手机号码错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
    }
}
