/*
 * Shows the tags fetched from the server and opens NewTypeActivity either to create a tag or to
 * edit a chosen one. Each onResume shows the request dialog and posts to the tags endpoint.
 * OnSuccess parses the reply into list_tag and sends message 1 when it has entries, or 0 when it
 * is empty; onFailure also sends 0. The handler then rebinds a fresh adapter through initView and
 * shows or hides lin_no_type. Because the fetch runs on every resume, coming back from
 * NewTypeActivity reloads the list.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.misaza.whgl.com.belnotro.adapter.ListEditTypeAdapter;
import org.misaza.whgl.com.belnotro.bean.TagBean;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.MyCustomDialog;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class TypeEditActivity extends Activity implements View.OnClickListener, YWDAPI.RequestCallback {
    private TextView btn_back,tv_new,tv_add_type;
    private ImageView im_photo;
    private EditText ed_desc;

    private ListView lv_type;

    private Bundle setBundle;

    private int type;

    private Dialog mDialog = null;

    private String res_type="";

    private YWDApplication app;

    private String imgFiles;

    private String tv_content;

    private ListEditTypeAdapter adapter;

    /**
     * Each successful tags reply replaces this list rather than filling it in place. The adapter
     * built in initView holds whichever list is current when it is built, so initView has to run
     * after the replacement.
     */
    private List<TagBean>list_tag= new ArrayList<>();

    private LinearLayout lin_no_type;

    private String photo_name="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_type_edit);
        app=(YWDApplication) getApplicationContext();

        lin_no_type= (LinearLayout) findViewById(R.id.lin_no_type);
        btn_back=(TextView)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_type= (ListView) findViewById(R.id.lv_type);
        tv_new=(TextView)findViewById(R.id.tv_new);
        tv_new.setOnClickListener(this);
        tv_add_type=(TextView)findViewById(R.id.tv_add_type);
        tv_add_type.setOnClickListener(this);
    }

    /**
     * Builds a new adapter around the current list_tag on each call instead of refreshing the old
     * one, and installs the item listener again.
     */
    private void initView(){
        adapter=new ListEditTypeAdapter(TypeEditActivity.this,list_tag);
        lv_type.setAdapter(adapter);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                bundle.putString("type","old");
                bundle.putString("tagid",list_tag.get(position).getTagid());
                bundle.putString("name",list_tag.get(position).getName());
                Intent intent=new Intent(TypeEditActivity.this,NewTypeActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog shown here is hidden by both OnSuccess and onFailure.
        DialogFactory.showRequestDialog(TypeEditActivity.this);
        YWDAPI.Post("/api/whhm/hm/stuff/tags").setTag("tags").setCallback(this).execute();

    }

    /**
     * 加载本地图片
     * @param url
     * @return
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null when the file cannot be opened, because the IOException is printed and
        // swallowed, or when BitmapFactory cannot decode the stream.
        Bitmap bitmap=null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap= BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            fis.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // A failed fetch sends message 0, so the screen ends up the same as for an empty reply: no
        // rows and lin_no_type visible.
        DialogFactory.hideRequestDialog();
        handler.sendMessage(handler.obtainMessage(0));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Only the tags reply is parsed; any other reply just falls through to hiding the dialog.
        if(request.getTag()=="tags"){
            list_tag= JSONContents.getTags(json.toString());
            // An empty result shows lin_no_type and rebinds the list to the empty result.
            if(list_tag.size()>0){
                // The handler was created with the activity on the main thread, so initView and
                // the visibility change run there, whatever thread the callback arrives on.
                handler.sendMessage(handler.obtainMessage(1));
            }else{
                handler.sendMessage(handler.obtainMessage(0));
            }
        }
        DialogFactory.hideRequestDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:

                // The text of ed_desc is sent as the name, with the file at imgFiles as the image;
                // description and tagids go as empty strings. The reply is tagged add_stuff, which
                // OnSuccess does not parse, so it only closes the dialog.
                tv_content=ed_desc.getText().toString();

                File file = new File(imgFiles);
                try {
                    DialogFactory.showRequestDialog(TypeEditActivity.this);
                    YWDAPI.Upload("/api/whhm/hm/stuff/add").setTag("add_stuff").addParam("name",tv_content).addParam("description","").addFile("image",file).addParam("tagids", "").setCallback(TypeEditActivity.this).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_desc:
                // The dialog's back callback writes the entered text into ed_desc.
                MyCustomDialog dialog = new MyCustomDialog(TypeEditActivity.this,"",
                        new MyCustomDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String content) {
                                ed_desc.setText(content);
                            }
                        });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                break;
            // Opens NewTypeActivity in "new" mode with no tag id or name, just as tv_new does.
            case R.id.tv_add_type:
                Bundle setBundle=new Bundle();
                setBundle.putString("type","new");
                Intent mIntent=new Intent(TypeEditActivity.this,NewTypeActivity.class);
                mIntent.putExtras(setBundle);
                startActivity(mIntent);

                break;
            case R.id.tv_new:
                Bundle bundle=new Bundle();
                bundle.putString("type","new");
                Intent intent=new Intent(TypeEditActivity.this,NewTypeActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Messages 0 and 1 both rebuild the list; they differ only in whether lin_no_type is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    initView();
                    lin_no_type.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    initView();
                    lin_no_type.setVisibility(View.GONE);
                    break;


            }
        }
    };

}
