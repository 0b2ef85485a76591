/*
 * Screen that lets the user give a title to one chosen image and upload it. The image path arrives
 * in the "imgFiles" extra. The screen shows the image, opens a downsampled larger copy when it is
 * tapped, and filters the title as it is typed while showing a count out of 10. Submit checks that
 * the title has 1 to 10 characters, shows a request dialog and sends an Upload tagged "add_stuff",
 * with this activity as the callback. Because results arrive on a network thread, success is
 * posted to a Handler, which sets the application's exit flag, shows a toast and closes the screen
 * on the main thread.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.misaza.whgl.com.belnotro.bean.NameVaule;
import org.misaza.whgl.com.belnotro.util.MyCustomDialog;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class AddMemoryDescActivity extends Activity implements View.OnClickListener, YWDAPI.RequestCallback {
    private YWDApplication app;
    private String tv_content;
    private EditText ed_desc;
    private String imgFiles;
    private ImageView im_photo;
    private Bundle setBundle;
    private Dialog mDialog = null;
    private String res_type = "";

    private int type;
    private TextView tv_title_length;
    List<NameVaule> list_params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_add_memory_desc);
        app = (YWDApplication) this.getApplicationContext();

        Button btn_back = (Button) this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Button btn_submit = (Button) this.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        setBundle = this.getIntent().getExtras();
        imgFiles = setBundle.getString("imgFiles").replace("file://","");

        readPictureDegree(imgFiles);

        im_photo = (ImageView) findViewById(R.id.im_photo);

        Intent intent = getIntent();
        if (intent != null) {
            // The prefix is added back because ImageLoader takes a URI, not a plain path.
            ImageLoader.getInstance().displayImage("file://" + imgFiles, im_photo);
        }

        im_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                View imgEntryView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_photo_entry,
                        null);
                final AlertDialog dialog = new AlertDialog.Builder(AddMemoryDescActivity.this).create();
                ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3; // 宽高缩小为原来的三分之一，减少内存占用
                Bitmap bitmap = BitmapFactory.decodeFile(imgFiles, options);
                img.setImageBitmap(bitmap);
                dialog.setView(imgEntryView); // 自定义dialog
                dialog.show();
                // 点击布局文件（也可以理解为点击大图）后关闭dialog，这里的dialog不需要按钮
                imgEntryView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });
        tv_title_length= (TextView) findViewById(R.id.tv_title_length);

        ed_desc = (EditText) findViewById(R.id.ed_desc);
        ed_desc.addTextChangedListener(new TextWatcher() {
            int cou=0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This value is overwritten below with the field's full length, so the counter
                // shows the total text length, not the size of this edit.
                cou = before + count;
                String editable = ed_desc.getText().toString();
                String str = stringFilter(editable);
                if(!editable.equals(str)){
                    // setText re-enters onTextChanged. On that second pass the text is already
                    // filtered, so nothing changes and the recursion stops.
                    ed_desc.setText(str);
                    // setText moves the cursor to the start, so it is placed back at the end.
                    ed_desc.setSelection(ed_desc.length());
                }
                cou=ed_desc.length();
                // Shown against 10 to match the submit limit. Typing beyond 10 is not blocked
                // here.
                tv_title_length.setText(cou+"/10");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    //读取照片旋转角度
    public  int readPictureDegree(String path) {
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns null when the file does not exist.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
            return bitmap;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there even when the upload callback posts
     * to it from a network thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    app.setExit(true);
                    Toast.makeText(getApplicationContext(), "上传成功！！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        DialogFactory.hideRequestDialog();
        handler.sendMessage(handler.obtainMessage(0));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
       // Only the upload tagged "add_stuff" posts message 1, which closes the screen.
       if (request.getTag()=="add_stuff"){
           //上传图片成功
          handler.sendMessage(handler.obtainMessage(1));
       }
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_submit:
                /**
                 * 1-上传图片或者视频

                 */
                tv_content=ed_desc.getText().toString();

                // Rejects an empty title or one over 10 characters, e.g. an 11-character title
                // shows the toast and sends nothing.
                if(tv_content.length()>10|tv_content.length()==0){//大于10或是为空
                    Toast.makeText(getApplicationContext(), "请正确输入标题！", Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = new File(imgFiles);
                Log.i("ssssssss",""+imgFiles);

                try {
                    DialogFactory.showRequestDialog(this);
                    // The description and tag ids are sent empty, and destid comes from the
                    // application. addFile reads the image before execute, so an unreadable file
                    // throws here and no request is sent.
                    YWDAPI.Upload("/api/whhm/hm/stuff/add").setTag("add_stuff").addParam("name", tv_content).addParam("description", "")
                            .addFile("image", file).addParam("tagids","").addParam("destid", app.getDest_id()).setCallback(this).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_desc:
                MyCustomDialog dialog = new MyCustomDialog(this, "",
                        new MyCustomDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String content) {
                                // The dialog's text replaces the title and then passes through the
                                // same TextWatcher filter as typed input.
                                ed_desc.setText(content);
                            }
                        });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                break;
            default:
                break;
        }
    }
    //特殊字符过滤
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[/\\:*?<>|\"\n\t\\s]"; //要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

}
