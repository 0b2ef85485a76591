/*
 * Shows the member's event sign-ups as a paged, pull-to-refresh list with two filter tabs and an
 * edit mode for deleting rows. Every load is a YWDAPI GET on /member/signups with a filter, a
 * start offset and a page size, and its tag ("get_signups", "refresh_signups" or "more_signups")
 * tells the callbacks which flow finished. The callbacks replace or extend listData and then post
 * a numbered message to the Handler, which does the view work: it builds the adapter, shows or
 * hides the empty panel, and ends the refresh or load-more animation. The fields start, load_type,
 * listData and checkDelete are shared by the clicks, the callbacks and the handler, so a first
 * load, a tab switch or a refresh each resets start to 0 before it sends the request.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.quanotec.pulltorefresh.PullableListView;
import com.belnotro.adapter.ListMysignupEventAdapter;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

import org.misaza.whhm.com.belnotro.bean.MySignupsBean;
import org.misaza.whhm.com.belnotro.util.JSONContents;

public class MySignUpEventActivity extends Activity implements YWDAPI.RequestCallback,PullToRefreshListLayout.OnRefreshListener{
    private PullableListView lv_event;

    private ImageButton btn_back;
    private LinearLayout lin_faile,lin_main;

    private TextView tv_delete,tv_cannal,tv_delete_all,tv_un_data_out,tv_time_out;
    private PullToRefreshListLayout refresh_view;
    private RelativeLayout rel_delete;
    private ImageView img_time_out,img_un_data_out;

    private ListMysignupEventAdapter adapter;
    /**
     * The rows the adapter shows. A first load or a refresh replaces this with a new list, and
     * load-more appends to it.
     */
    private List<MySignupsBean> listData = new ArrayList<MySignupsBean>();

    private List<MySignupsBean> moreData = new ArrayList<MySignupsBean>();

    /**
     * Per-row selection flags whose indexes match listData positions. They are reallocated all
     * false at the new list size after a refresh or load-more with data, which clears any
     * selection.
     */
    private boolean[] checkDelete;
    /**
     * true means the screen is not in edit mode; tv_delete flips it.
     */
    private boolean isdelete = true;

    /**
     * The filter value sent with every list request, "dns" or "od", set by the two tabs. onResume
     * reloads with whichever tab is current.
     */
    private String load_type = "dns";
    /**
     * Ids of rows sent for deletion, matched against listData to drop those rows from the screen.
     */
    private List<String> delete_eventid = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_sign_up_event);
        lin_main = (LinearLayout) findViewById(R.id.lin_main);
        refresh_view = (PullToRefreshListLayout) findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(this);
        lv_event = (PullableListView) findViewById(R.id.lv_event);
        lin_faile = (LinearLayout) findViewById(R.id.lin_faile);
        // Setting a listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the views beneath; the listener itself does nothing.
        lin_faile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rel_delete = (RelativeLayout) findViewById(R.id.rel_delete);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        img_time_out = (ImageView) findViewById(R.id.img_time_out);
        img_un_data_out = (ImageView) findViewById(R.id.img_un_data_out);
        tv_cannal = (TextView) findViewById(R.id.tv_cannal);
        tv_delete_all = (TextView) findViewById(R.id.tv_delete_all);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is only built by initView after a load succeeds, so before that the
                // edit button does nothing.
                if (adapter == null) return;
                // Entering edit mode puts the adapter into its delete state, shows the bottom
                // delete bar and relabels the button; the else branch undoes each step.
                if (isdelete){
                    isdelete = false;
                    adapter.delete(true);
                    adapter.notifyDataSetChanged();
                    tv_delete.setText("取消");
                    rel_delete.setVisibility(View.VISIBLE);

                }else{
                    isdelete = true;
                    adapter.delete(false);
                    adapter.notifyDataSetChanged();
                    tv_delete.setText("编辑");
                    rel_delete.setVisibility(View.GONE);

                }
            }
        });

        // Leaves edit mode the same way as the second branch of the tv_delete listener.
        tv_cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isdelete = true;
                adapter.delete(false);
                adapter.notifyDataSetChanged();
                tv_delete.setText("编辑");
                rel_delete.setVisibility(View.GONE);
            }
        });

        tv_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag i belongs to listData position i, so the flags are read and the ids
                // collected before any row is removed.
                checkDelete = adapter.getCheckDelete();
                for (int i = 0; i < checkDelete.length; i++){
                    if (checkDelete[i]){
                        delete_eventid.add(listData.get(i).getEventid());

                        // Sends one POST per checked row. The callbacks have no branch for the
                        // "favorite" tag, so these replies change nothing on screen.
                        YWDAPI.Post("/event/signup/delete")
                                .setTag("favorite")
                                .addParam("eventid",listData.get(i).getEventid())
                                .setBelong("user")
                                .setCallback(MySignUpEventActivity.this).execute();
                    }
                }
                // Rows are removed from the screen right away, without waiting for the delete
                // replies, by matching each row's eventid against the submitted ids.
                for (int j = 0 ; j < delete_eventid.size(); j++){

                    for (int k = 0; k < listData.size(); k++){
                        if (listData.get(k).getEventid().equals(delete_eventid.get(j))){
                            listData.remove(k);
                        }
                    }
                }
                adapter.delete(true);
                adapter.notifyDataSetChanged();
                // The success toast appears at once, before any delete reply has arrived.
                Toast.makeText(getApplicationContext(),"删除成功!",Toast.LENGTH_SHORT).show();
                // If no rows are left, the list is treated as empty and lin_faile is shown.
                if (listData.size() == 0){
                    lin_faile.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_un_data_out = (TextView) findViewById(R.id.tv_un_data_out);
        tv_un_data_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tabs starts again from page one with the new filter. The tag
                // "get_signups" sends the reply down the first-load path, which builds a new
                // adapter. The chosen tab is coloured rgb(43,188,235) and the other grey (153).
                load_type = "dns";
                start = 0;
                tv_un_data_out.setTextColor(Color.rgb(43, 188, 235));
                tv_time_out.setTextColor(Color.rgb(153, 153, 153));
                rel_delete.setVisibility(View.GONE);
                img_time_out.setVisibility(View.GONE);
                img_un_data_out.setVisibility(View.VISIBLE);
                // The edit button is hidden on this tab, so deleting is only offered under the
                // "od" filter.
                tv_delete.setVisibility(View.GONE);
                DialogFactory.showRequestDialog(MySignUpEventActivity.this);
                YWDAPI.Get("/member/signups")
                        .setTag("get_signups")
                        .addParam("filter",load_type)
                        .setBelong("whhm")
                        .addParam("start", start)
                        .addParam("count",count)
                        .setCallback(MySignUpEventActivity.this).execute();
            }
        });
        tv_time_out = (TextView) findViewById(R.id.tv_time_out);
        tv_time_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load_type = "od";
                start = 0;
                tv_un_data_out.setTextColor(Color.rgb(153, 153, 153));
                tv_time_out.setTextColor(Color.rgb(43, 188, 235));
                rel_delete.setVisibility(View.GONE);
                img_time_out.setVisibility(View.VISIBLE);
                img_un_data_out.setVisibility(View.GONE);
                tv_delete.setVisibility(View.VISIBLE);
                DialogFactory.showRequestDialog(MySignUpEventActivity.this);
                YWDAPI.Get("/member/signups")
                        .setTag("get_signups")
                        .addParam("filter",load_type)
                        .setBelong("whhm")
                        .addParam("start", start)
                        .addParam("count",count)
                        .setCallback(MySignUpEventActivity.this).execute();
            }
        });
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds a new adapter over the current listData each time it runs. A tap opens
     * SignUpResultActivity with the row's eventid, but only when its deleted field is the string
     * "false"; taps on other rows are ignored.
     */
    private void initView(){
        adapter = new ListMysignupEventAdapter(this, listData);
        lv_event.setAdapter(adapter);
        lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listData.get(position).getDeleted().equals("false")){
                    Intent intent = new Intent(MySignUpEventActivity.this,SignUpResultActivity.class);
                    Bundle setBundle = new Bundle();
                    setBundle.putString("eventid",listData.get(position).getEventid());
                    intent.putExtras(setBundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Message codes: 0 means the first load failed or was empty, 1 the first load had data, 2 a
     * refresh had data, 3 a load-more had data, 4 a load-more ended with nothing new, and 5 a
     * refresh failed or was empty.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    lin_faile.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    initView();
                    lin_faile.setVisibility(View.GONE);
                    break;
                case 2:
                    // A refresh can finish before any first load has built the adapter, so it is
                    // built here if needed.
                    if (adapter == null) initView();
                    // OnSuccess assigned a new list object to listData, so the adapter's reference
                    // is pointed at it before the redraw.
                    adapter.listData = listData;
                    adapter.setCheckDelete(checkDelete);
                    adapter.notifyDataSetChanged();
                    lin_faile.setVisibility(View.GONE);
                    // spullToRefreshLayout is set by onRefresh and onLoadMore, and codes 2 to 5
                    // come only from replies to those requests.
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 3:
                    adapter.listData = listData;
                    adapter.setCheckDelete(checkDelete);
                    adapter.notifyDataSetChanged();
                    lin_faile.setVisibility(View.GONE);
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 4:
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 5:
                    lin_faile.setVisibility(View.VISIBLE);
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;

            }
        }
    };

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Callbacks are routed by the request tag.
        if (request.getTag() == "get_signups"){
            DialogFactory.hideRequestDialog();
            handler.sendMessage(handler.obtainMessage(0));
        }else if (request.getTag() == "refresh_signups"){
            handler.sendMessage(handler.obtainMessage(5));
        }else if (request.getTag() == "more_signups"){
            // Takes back the offset that onLoadMore added, so the next pull asks for the same
            // page. For example, start goes from 15 to 30 in onLoadMore, a failure returns it to
            // 15, and the next load-more asks for 30 again.
            start -= count;
            handler.sendMessage(handler.obtainMessage(4));
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "get_signups"){
            // Replaces the whole list; handler case 1 then builds a fresh adapter over it.
            listData = JSONContents.list_signup(json.toString());
            if (listData.size()>0) {
                handler.sendMessage(handler.obtainMessage(1));
            }else{
                handler.sendMessage(handler.obtainMessage(0));
            }
            DialogFactory.hideRequestDialog();
        }else if (request.getTag() == "refresh_signups"){
            listData = JSONContents.list_signup(json.toString());
            if (listData.size() > 0){
                // New all-false flags sized to the new list clear any earlier selection.
                checkDelete = new boolean[listData.size()];
                handler.sendMessage(handler.obtainMessage(2));
            }else{
                handler.sendMessage(handler.obtainMessage(5));
            }
        }else if (request.getTag() == "more_signups"){
            // Appends the new page. For example, 15 rows plus 7 new ones gives 22 rows and a fresh
            // 22-slot flag array. If the page is empty, start stays advanced.
            moreData = JSONContents.list_signup(json.toString());
            for (int i = 0; i < moreData.size(); i++){
                listData.add(moreData.get(i));
            }
            if (moreData.size() > 0){
                checkDelete = new boolean[listData.size()];
                handler.sendMessage(handler.obtainMessage(3));
            }else{
                handler.sendMessage(handler.obtainMessage(4));
            }
        }
    }

    /**
     * start is the offset of the next page to request and count is the page size; onLoadMore
     * advances start by count.
     */
    private int start = 0, count = 15;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs when the screen first appears and again after returning from
        // SignUpResultActivity, so page one is reloaded each time with the current filter.
        start = 0;
        DialogFactory.showMainDialog(this);
        YWDAPI.Get("/member/signups")
                .setTag("get_signups")
                .setBelong("whhm")
                .addParam("filter",load_type)
                .addParam("start", start)
                .addParam("count",count)
                .setCallback(this).execute();

    }

    /**
     * The layout passed to the last onRefresh or onLoadMore; the handler uses it to end that
     * animation.
     */
    PullToRefreshListLayout spullToRefreshLayout;


    @Override
    public void onRefresh(PullToRefreshListLayout pullToRefreshLayout) {
        spullToRefreshLayout = pullToRefreshLayout;
        start = 0;
        YWDAPI.Get("/member/signups")
                .setTag("refresh_signups")
                .addParam("filter",load_type)
                .setBelong("whhm")
                .addParam("start", start)
                .addParam("count",count)
                .setCallback(MySignUpEventActivity.this).execute();
    }

    @Override
    public void onLoadMore(PullToRefreshListLayout pullToRefreshLayout) {
        // The offset moves forward before the request, so from 0 this call asks for rows 15 to 29.
        start = start + count;
        spullToRefreshLayout = pullToRefreshLayout;
        YWDAPI.Get("/member/signups")
                .setTag("more_signups")
                .addParam("filter",load_type)
                .setBelong("whhm")
                .addParam("start", start)
                .addParam("count",count)
                .setCallback(MySignUpEventActivity.this).execute();
    }
}
