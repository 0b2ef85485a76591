/*
 * Registers a new account from the username, nickname and password fields and stores the session
 * returned for it. The account and password fields are cleaned as the user types by stringFilter.
 * The register button checks that the username and password are not empty, then POSTs
 * /member/register with the tag "register". OnSuccess parses the reply in register(); on success
 * that method copies the avatar, username and access token into the application object, the
 * "saveUser" preferences and YWDAPI. Each outcome becomes a Handler message that shows a toast
 * and, on success, also sets the app's exit flag and closes the screen.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity implements YWDAPI.RequestCallback {
    private ImageView btn_back;
    private TextView btn_register ;
    private YWDApplication app;


    private EditText ed_account,et_nickname,ed_pass;
    private Button  btn_reguster;
    private String 	password , phonenumber , nickname;
    /**
     * Set by register(): the success text, the server's "code" string on an error reply, or null
     * when parsing throws. OnSuccess uses null to choose the network message.
     */
    private String  code = "";
    private int type = 0;
    private SharePreferenceUtil util;
    private int eventFlag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        app = (YWDApplication) getApplicationContext();
        // Preferences named "saveUser" keep the username, password, token and avatar after a
        // successful registration.
        util = new SharePreferenceUtil(this,"saveUser");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ed_account = (EditText) findViewById(R.id.et_account);
        ed_account.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Cleans the text on every edit. The cleaned text is written back only when
                // something was stripped, and the cursor moves to the end. The setText call fires
                // this method again, but the second pass finds nothing to strip, so it does not
                // loop. For example, typing "ab c" becomes "abc" with the cursor at 3.
                cou = before + count;
                String editable = ed_account.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    ed_account.setText(str);
                    ed_account.setSelection(ed_account.length());
                }
                cou =  ed_account.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ed_pass = (EditText) findViewById(R.id.et_pass);
        ed_pass.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Uses the same filter as the account field, so a password can't contain spaces,
                // tabs or the stripped symbols.
                cou = before + count;
                String editable = ed_pass.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    ed_pass.setText(str);
                    ed_pass.setSelection(ed_pass.length());
                }
                cou = ed_pass.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        btn_reguster = (Button) findViewById(R.id.btn_reguster);
        btn_reguster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonenumber = ed_account.getText().toString();
                nickname = et_nickname.getText().toString();
                password = ed_pass.getText().toString();
                // Only the username and password are checked; the nickname may be empty.
                if (phonenumber.length() > 0){
                     if (password.length() > 0) {
                         eventFlag = 2;
                         // The dialog is hidden again in both onFailure and OnSuccess.
                         DialogFactory.showRequestDialog(RegisterActivity.this);
                         YWDAPI.Post("/member/register")
                                 .setBelong("zhwh")
                                 .setTag("register")
                                 .addParam("username", phonenumber)
                                 .addParam("password", password)
                                 .addParam("nickname", nickname)
                                 .setCallback(RegisterActivity.this).execute();
                     } else {
                         Toast.makeText(getApplicationContext(), "请输入密码！", Toast.LENGTH_SHORT).show();
                     }
                }else {
                    Toast.makeText(getApplicationContext(), "请输入用户名！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /***
     * 解析注册结果
     */
    private boolean register(String results) {

        JSONObject jo;
        try {
            // "member" is parsed before "error" is checked, so an error reply without a "member"
            // field throws and sets code to null, which shows the network message instead of the
            // server code.
            jo = new JSONObject(results);

            JSONObject jos = new JSONObject(jo.getString("member"));
            boolean hasError = jo.getBoolean("error");
            if (!hasError) {
                code = "注册成功！";

                // The session is stored in three places: in memory on the application object, in
                // the saved preferences, and as the YWDAPI token used by later requests.
                app.setUserAvatar(jos.getString("avatar"));
                app.setUserName(jos.getString("username"));
                app.setAccess_token(jos.getString("access_token"));

                util.setUserName(jos.getString("username"));
                util.setPasswd(password);
                util.setAccess_token(jos.getString("access_token"));
                util.setUserAvatar(jos.getString("avatar"));
                YWDAPI.SetAccessToken(jos.getString("access_token"));

                type = 1;
                return true;
            } else {
                code = jo.getString("code");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            code = null;
        }
        return false;
    }

    /**
     * Removes / : * ? < > | " as well as newlines, tabs and spaces. For example, "a:b c" returns
     * "abc". The pattern is compiled again on each call.
     */
    public static  String stringFilter(String str) throws PatternSyntaxException {
        //去掉路径非法字符、换行、制表符和空格
        String   regEx  =  "[/\\:*?<>|\"\n\t ]";
        Pattern   p   =   Pattern.compile(regEx);
        Matcher   m   =   p.matcher(str);
        return   m.replaceAll("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and returns true, so the event goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // No tag is checked here. The error code "username-exists" shows the username-taken toast,
        // and any other failure shows the network toast.
        if (ErrorCode.equals("username-exists")){
            handler.sendMessage(handler.obtainMessage(4));
        }else {
            handler.sendMessage(handler.obtainMessage(1));
        }
        DialogFactory.hideRequestDialog();
    }

    /**
     * Message codes: 1 is the network toast, 2 the verification-code toast, 3 a successful
     * registration, and 4 the username-taken toast.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Toast.makeText(getApplicationContext(),"网络不给力!",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(),"验证码发送成功！",Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(),"注册成功！",Toast.LENGTH_SHORT).show();
                    // Success sets the application's exit flag before closing this screen.
                    app.setExit(true);
                    finish();
                    break;
                case 4:
                    Toast.makeText(getApplicationContext(),"注册失败！用户名已被注册！",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "register"){
            if (register(json.toString())){
                handler.sendMessage(handler.obtainMessage(3));
            }else{
                // A null code means the reply could not be parsed and shows the network toast. Any
                // non-null code, whatever its value, selects message 4.
                handler.sendMessage(handler.obtainMessage(code == null ? 1 : 4));
            }
            DialogFactory.hideRequestDialog();
        }
    }
}
