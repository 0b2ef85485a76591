/*
 * Signs a user in. Characters in the account field are stripped as the user types. A tap on the
 * login button first asks for account and contacts permissions, and agree() checks both fields and
 * posts the credentials only after PermissionGen reports them granted. The YWDAPI callbacks turn
 * the reply into message code 1, 2 or 3 for the handler, which shows a toast or, on success, opens
 * MainHomeWebActivity and closes this screen. A successful reply's token and user details go onto
 * the application object, and the user name and password go into preferences, which onCreate uses
 * to prefill the fields next time.
 */
package org.misaza.whgl.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.whgl.com.belnotro.bean.InfoBean;
import org.misaza.whgl.com.belnotro.util.SharePreferenceUtil;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class LoginActivity extends Activity implements YWDAPI.RequestCallback {
    private EditText ed_account, ed_pass;
    private Button btn_login;
    private String str_account = "", password = "";
    private YWDApplication app;
    private SharePreferenceUtil util;
    /**
     * Code 1 means the credentials were rejected, 2 means success and 3 means a network or server
     * failure. The Handler is built with the activity, so messages are handled on the thread that
     * created it, and the request callbacks post codes here instead of touching views themselves.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getApplicationContext(),
                            "登录失败!用户名或密码错误", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(),
                            "登录失败!请检查网络后重试", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    startActivity(new Intent(LoginActivity.this, MainHomeWebActivity.class));
                    finish();
                    Toast.makeText(getApplicationContext(), "登录成功!",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_whgl);
        app = (YWDApplication) getApplicationContext();
        // The preferences file name keeps the saved user name and password apart from other stored
        // data, and both fields are prefilled from it.
        util = new SharePreferenceUtil(this, "whgl_saveUser");
        ed_account = (EditText) findViewById(R.id.et_account);
        ed_account.setText(util.getUserName());
        ed_account.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                cou = before + count;
                String editable = ed_account.getText().toString();
                // The whole current text is filtered again, not just the typed span, so pasted
                // text is cleaned too.
                String str = LoginActivity.stringFilter(editable);
                // Calling setText fires onTextChanged once more, but on that pass the text is
                // already filtered and equal, so the recursion stops after one extra call.
                if (!editable.equals(str)) {
                    ed_account.setText(str);
                    // Replacing the text would otherwise move the cursor, so it is put at the end
                    // of the cleaned text.
                    ed_account.setSelection(ed_account.length());
                }
                cou = ed_account.length();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable edit) {

            }
        });
        ed_pass = (EditText) findViewById(R.id.et_pass);
        ed_pass.setText(util.getUserPass());

        btn_login = (Button) this.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login does not start here: the request below ends in agree() or disagree()
                // through PermissionGen.
                applyPermission();
            }
        });
    }


    private void applyPermission() {
        PermissionGen
                .with(LoginActivity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS)
                .request();

    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // An error reply with a code rejects the credentials; anything else is a network or server
        // failure.
        handler.sendMessage(handler.obtainMessage(HttpCode == 200 && !"error".equals(ErrorCode) ? 1 : 3));
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "login") {
            // A reply that reaches OnSuccess can still be rejected if it lacks the expected
            // fields, in which case it is treated like wrong credentials.
            if (login(json.toString())) {
                handler.sendMessage(handler.obtainMessage(2));
            } else {
                handler.sendMessage(handler.obtainMessage(1));
            }
        }
        // The request dialog shown in agree() is hidden here and in onFailure, whichever way the
        // request ends.
        DialogFactory.hideRequestDialog();
    }

    /**
     * Returns true only if every key read here is present. Any missing key throws JSONException,
     * and values already stored before that key stay stored.
     */
    private boolean login(String results) {
        boolean sucess = false;
        try {
            JSONObject jo = new JSONObject(results);
            String sys_accesstoken = jo.getString("sys_accesstoken");
            Log.e("TAG", "login: whgl_token received");
            YWDApplication.setWhgl_access_token(sys_accesstoken);
            String user_data = jo.getString("user");
            Log.e("TAG", "login: user_date=====" + user_data);
            JSONObject user = new JSONObject(user_data);
            app.setWhgl_userName(user
                    .getString("username"));
            app.setWhgl_weixinName("");
            app.setWhgl_qrcode("");
            util.setUserName(user
                    .getString("username"));
            // The password saved is whatever the field holds when the reply arrives, not the copy
            // sent in agree().
            util.setUserPass(ed_pass.getText().toString());
            InfoBean bean = new InfoBean(user.getString("name"), user.getString("position"), user.getString("avatar"), "", user.getString("phone_mobile"), user.getString("email"), user.getString("qq"));
            app.setInfo(bean);

            sucess = true;
        } catch (JSONException e) {
            sucess = false;
        }
        return sucess;
    }

    // 过滤特殊字符
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The class removes slash, colon, asterisk, question mark, angle brackets, pipe, double
        // quote, newline, tab and space; the backslash only escapes the colon. For example, "a
        // b/c:d" becomes "abcd".
        String regEx = "[/\\:*?<>|\"\n\t ]"; // 要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll(""); // 将符合条件的字符串替换掉
    }

    /**
     * Runs only when request code 100 is granted. Both fields are read again here rather than
     * trusting earlier state.
     */
    @PermissionSuccess(requestCode = 100)
    public void agree() {
        str_account = ed_account.getText().toString();
        password = ed_pass.getText().toString();
        // The account is checked before the password, so an empty account field is reported even
        // when the password is empty too.
        if (str_account.length() > 0) {
            if (password.length() > 0) {
                // The dialog stays up until one of the two YWDAPI callbacks hides it.
                DialogFactory.showRequestDialog(this);
                YWDAPI.Post("/api/passport/user/post_login")
                        .setTag("login")
                        .addParam("username", str_account)
                        .addParam("password", password)
                        .setCallback(this).execute();

            } else {
                Toast.makeText(getApplicationContext(), "请输入密码！",
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getApplicationContext(), "请输入账号！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same request code ties this to the denial of the permissions asked for in
     * applyPermission().
     */
    @PermissionFail(requestCode = 100)
    private void disagree() {
        Toast.makeText(this, "您没有同意通讯录权限,不能登录", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Passing the result to PermissionGen is what calls the annotated agree() or disagree();
        // without it neither would run.
        PermissionGen.onRequestPermissionsResult(LoginActivity.this,
                requestCode, permissions, grantResults);
    }

}
