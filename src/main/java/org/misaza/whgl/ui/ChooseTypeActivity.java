/*
 * Lets the user pick which tags apply to one item passed in through the intent, then saves that
 * choice to the server. onCreate reads the item and requests the full tag list; the reply goes to
 * the handler, which builds the checkbox list with the item's current tags pre-checked. The OK
 * button joins the checked tag ids and posts an edit, and the edit's success message closes the
 * screen. Network callbacks never touch views directly: they post numbered messages to the
 * handler, which does the UI work.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.whgl.com.belnotro.adapter.ListChooseTypeAdapter;
import org.misaza.whgl.com.belnotro.bean.StuffBean;
import org.misaza.whgl.com.belnotro.bean.TagBean;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class ChooseTypeActivity extends Activity implements YWDAPI.RequestCallback{

    private TextView tv_back,tv_ok;
    private ListView lv_type;
    private ListChooseTypeAdapter adapter;
    private List<TagBean> list_tag=new ArrayList<>();

    private Bundle getBundle;
    private StuffBean stuff;
    private String tagids="";
    private YWDApplication app;
    private boolean[] checkDelete;//保存checkbox的选中情况

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_type);
        app = (YWDApplication) getApplicationContext();
        tv_back=(TextView)findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // The slide-down exit animation is paired with finish(); onBackPressed plays the
                // same one, so both ways out look alike.
                ChooseTypeActivity.this.overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
            }
        });

        tv_ok=(TextView)findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter exists only after the tag list has loaded, so a tap before then does
                // nothing instead of reading a checkbox array that is not there yet.
                if (adapter == null)
                    return;
                DialogFactory.showRequestDialog(ChooseTypeActivity.this);
                checkDelete = adapter.getCheckDelete();
                tagids="";
                // Joins the ids of checked rows with commas. For example, rows 0 and 2 checked
                // with ids 3 and 7 give "3,7,", and the trailing comma is cut below to give "3,7".
                // With nothing checked, tagids stays empty and is still sent.
                for (int i=0;i<list_tag.size();i++)
                    if(checkDelete[i])
                        tagids+=list_tag.get(i).getTagid()+",";
                if(tagids.length()>0)
                    tagids=tagids.substring(0, tagids.length()-1);
                // Name and description are sent back as read from the item, alongside the new tag
                // list.
                YWDAPI.Post("/api/hm/stuff/edit")
                        .setTag("edit")
                        .addParam("stuffid", stuff.getStuffid())
                        .addParam("name", stuff.getTitle())
                        .addParam("description", stuff.getDescription())
                        .addParam("tagids", tagids)
                        .setCallback(ChooseTypeActivity.this)
                        .execute();


            }
        });
        lv_type=(ListView)findViewById(R.id.lv_type);

        getBundle=this.getIntent().getExtras();
        // Requires the starting intent to carry a serializable item under "stuff"; an intent
        // without extras makes this line throw.
        stuff= (StuffBean) getBundle.getSerializable("stuff");

        DialogFactory.showRequestDialog(ChooseTypeActivity.this);
        YWDAPI.Get("/api/whhm/hm/stuff/tags")
                .setTag("tags")
                .setCallback(ChooseTypeActivity.this)
                .execute();
    }

    private void initView() {
        checkDelete = new boolean[list_tag.size()];//数据的长度就是行数
        /**初始化checkbox 根据该选择标签对应的是否已经有该标签定义*/
        for (int i = 0; i < list_tag.size(); i++) {
            // The item's tags are parsed again for every tag row, and each entry whose tagid
            // equals this row's id checks the row. For example, tags A, B and C with item tags
            // [{"tagid":"B"}] give [false, true, false]. A parse error leaves the row unchecked.
            try{
                JSONArray array =new JSONArray(stuff.getTags());
                for (int j = 0; j < array.length(); j++) {
                    JSONObject obj =(JSONObject)array.opt(j);
                    if(list_tag.get(i).getTagid().equals(obj.getString("tagid")))
                        checkDelete[i]=true;
                }
            }catch (JSONException e){
            }

        }
        // The adapter keeps the checkbox array, and the OK button reads it back through
        // getCheckDelete.
        adapter=new ListChooseTypeAdapter(ChooseTypeActivity.this,list_tag,checkDelete);
        lv_type.setAdapter(adapter);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle  setBundle1=new Bundle();
                setBundle1.putString("type", "old");
                // A row tap opens the tag editor in "old" mode with that tag's id and name.
                setBundle1.putString("tagid",list_tag.get(position).getTagid());
                setBundle1.putString("name",list_tag.get(position).getName());
                Intent intent1 = new Intent(ChooseTypeActivity.this, NewTypeActivity.class);
                intent1.putExtras(setBundle1);
                startActivity(intent1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created on the main thread, so its messages run there: 0 shows the upload-failure toast, 1
     * builds the list and 2 closes the screen.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0:
                    Toast.makeText(getApplicationContext(), "网络不稳定！上传失败！！", Toast.LENGTH_SHORT)
                            .show();

                    break;
                case 1:
                    initView();
                    break;
                case 2:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onFailure(String ErrorCode,int HttpCode, YWDAPI.Request request) {
        DialogFactory.hideRequestDialog();
        // Any failed request, whether the tag load or the edit, ends in the same failure toast.
        handler.sendMessage(handler.obtainMessage(0));

    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "tags") {
            list_tag = JSONContents.getTags(json.toString());
            if (list_tag.size() > 0) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                // An empty tag list also shows the failure toast and leaves the adapter unset, so
                // OK stays inert.
                handler.sendMessage(handler.obtainMessage(0));//提示没有数据
            }
        } else if(request.getTag() == "edit"){

            handler.sendMessage(handler.obtainMessage(2));

        }
        // Hidden after either reply; a reply with any other tag still clears the dialog.
        DialogFactory.hideRequestDialog();
    }

    public void onBackPressed() {
        super.onBackPressed();
        ChooseTypeActivity.this.overridePendingTransition(R.anim.layout_null, R.anim.slide_down_out);
    }


}
