/*
 * Lets a signed-in user write a comment and post it to the server. A text watcher swaps two submit
 * buttons so that only btn_submit, the one with a click listener, shows while the field has text.
 * Submitting sends the "/comment/add" request with articleid, destid and type from the launching
 * intent's extras, and this activity receives the result. Both result callbacks hide the progress
 * dialog and post a message code to the handler, which shows the matching toast. On success the
 * activity also sets the application's added-comment flag and closes.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

public class AddCommentActivity extends Activity implements YWDAPI.RequestCallback {
    private Button btn_back, btn_submit1, btn_submit;
    private EditText ed_content;
    /**
     * content always holds the field's latest text, refreshed by the watcher and again at submit
     * time; eventtype starts empty.
     */
    private String eventtype = "", content, articleid;
    private Bundle getBundle;
    private YWDApplication app;
    /**
     * The no-argument Handler binds to the thread that builds the activity, so toasts from the
     * request callbacks show on that thread. Code 1 means the request failed, code 2 means the
     * comment was added, and any other code is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "添加成功!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_comment);

        app = (YWDApplication) getApplicationContext();
        getBundle = this.getIntent().getExtras();
        // articleid is read once and falls back to an empty string if the extra is missing. The
        // bundle is kept so destid and type can be read when the user submits.
        articleid = getBundle.getString("articleid", "");


        ed_content = (EditText) findViewById(R.id.ed_content);
        ed_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text, even one space, counts as content. For example, typing "a" shows
                // btn_submit and hides btn_submit1, and clearing the field swaps them back.
                content = ed_content.getText().toString();
                if (content.length() > 0) {
                    btn_submit1.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.VISIBLE);
                } else {
                    btn_submit1.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_submit1 = (Button) findViewById(R.id.btn_submit1);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read again here, and an empty field sends nothing, even if this
                // button was somehow tapped while visible.
                content = ed_content.getText().toString();
                if (content.length() > 0) {
                    // The dialog opens before the request starts, and each callback below hides it
                    // again.
                    DialogFactory.showRequestDialog(AddCommentActivity.this);
                    YWDAPI.Post("/comment/add").setTag("add_commend")
                            .setBelong("user")
                            .addParam("articleid", articleid)
                            .addParam("destid", getBundle.getString("destid", ""))
                            .addParam("type", getBundle.getString("type", ""))
                            .addParam("content", content).setCallback(AddCommentActivity.this).execute();
                }
            }
        });
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Any failure, whatever its error or HTTP code, gives the same network toast, and the
        // screen stays open so the text can be sent again.
        handler.sendMessage(handler.obtainMessage(1));
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        DialogFactory.hideRequestDialog();
        // A flag on the application object records that a comment was added.
        app.setAddComment(true);
        handler.sendMessage(handler.obtainMessage(2));
        // The toast uses the application context, so it still shows after this activity closes.
        finish();
    }

}
