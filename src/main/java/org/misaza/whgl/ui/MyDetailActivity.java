/*
 * Shows the signed-in user's profile from the application's stored info, lets the user switch into
 * an edit mode, and posts the changes to the server. onCreate fills the fields from app.getInfo()
 * and wires the buttons. The edited flag decides whether tapping the avatar opens the gallery or
 * shows a large preview; a picked image comes back through onActivityResult, which stores its path
 * in picturePath. Confirming sends the fields, plus the avatar file only when picturePath is set,
 * to the edit endpoint. OnSuccess parses the reply with saveInfo, replaces the application's info
 * and posts a toast through the handler.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import com.belnotro.util.CircularImage;
import org.misaza.whgl.com.belnotro.bean.InfoBean;
import org.misaza.whgl.com.belnotro.bean.NoticeBean;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class MyDetailActivity extends Activity implements YWDAPI.RequestCallback {

    //这里定义一些常用的变量和常量
    private ImageButton btn_back;// 头部返回按钮
    private Bundle getBundle;// 获取到的参数
    private ImageView img_cover_big;
    private Button btn_logout;
    private YWDApplication app;
    /**
     * Empty means no local image has been picked. onActivityResult sets it and the confirm handler
     * checks it to decide whether to attach a file. Nothing here resets it after a save, so a
     * later save from the same screen sends the same file again.
     */
    String picturePath="";
    private TextView tv_change;
    private TextView tv_change_ok;
    /**
     * True only between tapping tv_change and tapping tv_change_ok; the avatar click reads it to
     * choose between the gallery and the preview.
     */
    private boolean edited=false;

    private EditText tv_phone;
    private EditText tv_mobile_phone;
    private EditText tv_email;
    private EditText tv_qq;
    private EditText tv_position;
    private EditText tv_,tv_username,tv_sex;
    private CircularImage im_avatar;
    private NoticeBean listeventbean;
    //从相册选择头像后的返回处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是否是从相册中返回的
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            // 此处的用于判断接收的Activity是不是你想要的那个
            Uri selectedImage = data.getData();// 获得图片的uri
            // Any failure in the lookup or decode, such as a null cursor or a missing column, is
            // caught and logged, and the shown avatar stays as it was.
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                // 好像是android多媒体数据库的封装
                Cursor cursor = managedQuery(selectedImage, proj, null, null, null);
                // 按我个人理解 这个是获得用户选择的图片的索引值
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                cursor.moveToFirst();
                // 最后根据索引值获取图片路径
                picturePath = cursor.getString(column_index);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Asks the decoder for a subsampled bitmap so the on-screen preview uses less
                // memory; the upload still sends the full file at picturePath.
                options.inSampleSize = 3;
                final Bitmap image = BitmapFactory.decodeFile(picturePath, options);
                // decodeFile returns null when the file cannot be decoded; picturePath is already
                // set by then, so the save would still attach it.
                if (image != null) {
                    im_avatar.setImageBitmap(image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 这里是一些生命周期的方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_detail);
        app = (YWDApplication) getApplicationContext();
        // 初始化一些view
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getBundle = getIntent().getExtras();
        img_cover_big=(ImageView)findViewById(R.id.img_cover_big);
      // Tapping the enlarged image closes it and puts the placeholder back in place of the last
      // avatar shown.
      img_cover_big.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              img_cover_big.setVisibility(View.GONE);
              img_cover_big.setImageResource(R.mipmap.no_pic);
          }
      });
        im_avatar=(CircularImage) findViewById(R.id.im_avatar);
        im_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap picks a new avatar; otherwise it opens the overlay with a
                // larger copy of the stored avatar.
                if(edited){
                    // 激活系统图库，选择一张图片
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 1 must match the check in onActivityResult, or the picked image
                    // is ignored.
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 开启一个带有返回值的Activity，请求码为1
                    startActivityForResult(intent, 1);
                }else{
                    img_cover_big.setVisibility(View.VISIBLE);
                    YWDImage.Create(MyDetailActivity.this, app.getInfo().getAvatar(), 1200, 1200, 1, 80, true).into(img_cover_big);
                }

            }
        });
        tv_position=(EditText) findViewById(R.id.tv_position);
        tv_sex=(EditText) findViewById(R.id.tv_sex);
        tv_phone=(EditText) findViewById(R.id.tv_phone);
        tv_mobile_phone=(EditText) findViewById(R.id.tv_mobile_phone);
        tv_email=(EditText) findViewById(R.id.tv_email);
        tv_change=(TextView) findViewById(R.id.tv_change);
        tv_change_ok=(TextView) findViewById(R.id.tv_change_ok);
        tv_qq=(EditText) findViewById(R.id.tv_qq);
        tv_=(EditText) findViewById(R.id.tv_);
        tv_username=(EditText) findViewById(R.id.tv_username);
        btn_logout=(Button) findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records a logout flag on the application object and closes this screen.
                app.setWhgl_logout(true);
                finish();
            }
        });

        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the fields and leaves tv_change_ok as the only visible action, so logout
                // can't be tapped mid-edit.
                edited=true;
                tv_username.setEnabled(true);
                tv_position.setEnabled(true);
                tv_sex.setEnabled(true);
                tv_phone.setEnabled(true);
                tv_mobile_phone.setEnabled(true);
                tv_email.setEnabled(true);
                tv_qq.setEnabled(true);

                tv_.setEnabled(true);
                tv_change.setVisibility(View.GONE);
                btn_logout.setVisibility(View.GONE);
                tv_change_ok.setVisibility(View.VISIBLE);
            }
        });

        tv_change_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the fields again before sending, so what is sent matches what stays on
                // screen. tv_ and tv_phone are toggled with the others but are not sent.
                edited=false;
                tv_change.setVisibility(View.VISIBLE);
                btn_logout.setVisibility(View.VISIBLE);
                tv_change_ok.setVisibility(View.GONE);

                tv_position.setEnabled(false);
                tv_username.setEnabled(false);
                tv_sex.setEnabled(false);
                tv_phone.setEnabled(false);
                tv_mobile_phone.setEnabled(false);
                tv_email.setEnabled(false);
                tv_qq.setEnabled(false);
                tv_.setEnabled(false);
                // The dialog is hidden in OnSuccess, in onFailure, or in the IOException branch
                // below.
                DialogFactory.showRequestDialog(MyDetailActivity.this);
                String sex_save;
                // Maps the text back to the server code, e.g. "男" gives "1", "女" gives "2", and
                // any other text, including "未知", gives "0".
                if(tv_sex.getText().toString().equals("男")){
                  sex_save="1";
                }else if(tv_sex.getText().toString().equals("女")){
                    sex_save="2";
                }else{
                    sex_save="0";
                }
                //选择了本地图片才上传头像文件
                if(picturePath.equals("")){
                    YWDAPI.Upload("/api/whhm/hm/user/edit")
                            .setTag("edit")
                            .addParam("name", tv_username.getText().toString())
                            .addParam("position", tv_position.getText().toString())
                            .addParam("sex", sex_save)
                            .addParam("phone_mobile", tv_mobile_phone.getText().toString())
                            .addParam("email", tv_email.getText().toString())
                            .addParam("qq", tv_qq.getText().toString())
                            .setCallback(MyDetailActivity.this).execute();
                }else {
                    File file = new File( picturePath);
                    Log.i("ssssssss",""+picturePath);
                    // addFile or execute can throw IOException; the dialog is hidden here too so
                    // the screen is not left blocked.
                    try {
                        YWDAPI.Upload("/api/whhm/hm/user/edit")
                                .setTag("edit")
                                .addParam("name", tv_username.getText().toString())
                                .addParam("position", tv_position.getText().toString())
                                .addParam("sex", sex_save)
                                .addParam("phone_mobile", tv_mobile_phone.getText().toString())
                                .addParam("email", tv_email.getText().toString())
                                .addParam("qq", tv_qq.getText().toString())
                                .addFile("avatar", file)
                                .setCallback(MyDetailActivity.this).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                        DialogFactory.hideRequestDialog();
                    }
                }
            }



        });


        // Avatar is loaded at 300x300 for the small circular view; the preview overlay uses
        // 1200x1200.
        YWDImage.Create(this, app.getInfo().getAvatar(),300, 300,1, 80, false).into(im_avatar);
        tv_position.setText(app.getInfo().getPosition());
        // getSex() must not be null. "1" and "2" map to the two labels, any other value shows
        // "未知".
        if(app.getInfo().getSex().equals("1")){
            tv_sex.setText("男");
        }else if(app.getInfo().getSex().equals("2")){
            tv_sex.setText("女");
        }else{
            tv_sex.setText("未知");
        }

        tv_mobile_phone.setText(app.getInfo().getPhone_mobile());
        tv_email.setText(app.getInfo().getEmail());
        tv_qq.setText(app.getInfo().getQq());
        tv_username.setText(app.getInfo().getName());

    }


    // 网络请求返回函数
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {

        // On failure the fields keep the typed values while the application's stored info stays
        // unchanged.
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // A toast appears only if the reply parsed and was stored; the dialog is hidden either
        // way.
        if (saveInfo(json.toString())) {
            handler.sendMessage(handler.obtainMessage(1));
        }
        DialogFactory.hideRequestDialog();
    }

    // 修改资料结果的处理函数
    private Handler handler = new Handler() {
        // The Handler is built as the activity is constructed, on the main thread, so the toast is
        // shown there.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getApplicationContext(), "修改成功！", Toast.LENGTH_SHORT).show();
            }
        }

        ;
    };

    /**
     * Reads "info" as a string and parses it again, so it must hold a JSON object with all seven
     * keys. For example, a reply missing "qq" throws JSONException, which is swallowed, so the
     * method returns false and app.setInfo is never called.
     */
    private boolean saveInfo(String results) {
        boolean isOk = false;
        try {
            JSONObject jsonObject = new JSONObject(results);
            String result = jsonObject.getString("info");
            JSONObject valueJSONObject = new JSONObject(result);
            InfoBean info_new = new InfoBean(valueJSONObject.getString("name"),
                    valueJSONObject.getString("position"),
                    valueJSONObject.getString("avatar"),
                    valueJSONObject.getString("sex"),
                    valueJSONObject.getString("phone_mobile"),
                    valueJSONObject.getString("email"),
                    valueJSONObject.getString("qq")
                    );
            app.setInfo(info_new);
            isOk = true;
        } catch (JSONException e) {
        }
        return isOk;
    }


}
