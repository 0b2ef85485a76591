/*
 * Shows a title and an 800 by 800 image whose text and URL come from the intent extras. The back
 * button and the back key both close the screen with the same slide-down exit animation. The
 * request callbacks and handler have no visible effect: a failure posts code 2, which the
 * handler's switch ignores.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import briviza.http.YWDAPI;
import briviza.utils.SharePreferenceUtil;

public class WeChatActivity extends Activity implements YWDAPI.RequestCallback {
    private Bundle getBundle;
    private ImageButton btn_back;
    private TextView tv_name;
    private ImageView img_cover;
    private SharePreferenceUtil util;
    private YWDApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_we_chat);
        util=new SharePreferenceUtil(this,"saveUser");
        app=(YWDApplication)getApplicationContext();
        tv_name= (TextView) findViewById(R.id.tv_name);
        img_cover= (ImageView) findViewById(R.id.img_cover);
        btn_back= (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish() so the slide-down replaces the default exit animation.
                overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
            }
        });
        getBundle=getIntent().getExtras();
        // Requires extras carrying "title" and "url"; a missing bundle makes this line throw.
        tv_name.setText(getBundle.getString("title"));
        //loading
        YWDImage.Create(this,getBundle.getString("url"),800,800, 1, 80,false).into(img_cover);

    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        handler.sendMessage(handler.obtainMessage(2));
    }
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Overrides the default exit animation to match the back button.
        overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
    }
}
