/*
 * Lists the member's favourited events under one of four filter tabs, with pull-to-refresh, paging
 * and an edit mode that removes ticked rows. Every request goes through YWDAPI with this activity
 * as its callback. The request's tag picks the branch taken in OnSuccess or onFailure, which store
 * the parsed rows in listData and post a numbered message to the handler that then changes the
 * views. The click listeners, the callbacks and the handler share listData, checkDelete, start and
 * load_type. The adapter exists only after initView, and the pull layout is stored by onRefresh or
 * onLoadMore before the handler calls its finish methods.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.umeng.analytics.MobclickAgent;
import com.belnotro.adapter.ListMyLikedEventAdapter;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

import org.misaza.whhm.com.belnotro.bean.MySignupsBean;
import org.misaza.whhm.com.belnotro.util.JSONContents;

public class MyLikedEventActivity extends Activity implements YWDAPI.RequestCallback, PullToRefreshListLayout.OnRefreshListener {



    private LinearLayout lin_main,lin_faile;
    /**
     * Set in onRefresh and onLoadMore. Codes 2 to 5 only follow requests sent from those two
     * methods, so this is set before the handler ends the gesture on it.
     */
    PullToRefreshListLayout spullToRefreshLayout;
    /**
     * Rows currently shown. A first load or refresh replaces this reference with a newly parsed
     * list, while load-more appends to it, so codes 1 to 3 rebind the adapter after each change.
     */
    private List<MySignupsBean> listData = new ArrayList<MySignupsBean>();
    /**
     * Holds only the latest load-more page until its rows are copied into listData.
     */
    private List<MySignupsBean> moreData = new ArrayList<MySignupsBean>();
    /**
     * One tick per row of listData, index for index. Delete-all reads it from the adapter and
     * needs at least listData.size() entries. Codes 2 and 3 replace it with a new all-false array,
     * so a refresh or load-more clears any ticks.
     */
    private boolean[] checkDelete;
    /**
     * Event ids gathered from ticked rows by delete-all, then used to drop those rows from
     * listData.
     */
    private List<String> delete_eventid = new ArrayList<String>();
    private ListMyLikedEventAdapter adapter;
    private ListView lv_event;
    private RelativeLayout rel_delete, rel_all, rel_starting, rel_time_out, rel_unstart;
    private PullToRefreshListLayout refresh_view;
    private ImageView img_time_out, img_all, img_starting, img_unstart;
    private TextView tv_delete, tv_cannal, tv_delete_all, tv_all, tv_unstart, tv_starting, tv_time_out;
    /**
     * True while the list is not in edit mode; tv_delete flips it and tv_cannal sets it back to
     * true.
     */
    private boolean isdelete = true;
    /**
     * Filter sent with every favourites request. A tab click changes it before sending its own
     * request, so later refreshes and load-mores keep the chosen tab's filter.
     */
    private String load_type = "all";
    private ImageButton btn_back;

    /**
     * Message codes: 0 shows the failure/empty layout, 1 builds the adapter for a fresh list, 2
     * rebinds after pull-to-refresh, 3 rebinds after load-more, 4 ends load-more when no rows came
     * back or it failed, 5 ends pull-to-refresh when no rows came back or it failed, 6 reports a
     * failed removal and reloads the list. View changes made here run on the thread that created
     * the handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    lin_faile.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // A new adapter is built around the list just parsed. The edit button only
                    // becomes visible after a load that brought rows.
                    initView();
                    tv_delete.setVisibility(View.VISIBLE);
                    lin_faile.setVisibility(View.GONE);
                    break;
                case 2:
                    // listData now refers to a new list, so the adapter must be pointed at it
                    // before it is notified.
                    adapter.listData = listData;
                    checkDelete = new boolean[listData.size()];
                    adapter.setCheckDelete(checkDelete);
                    adapter.notifyDataSetChanged();
                    lin_faile.setVisibility(View.GONE);
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 3:
                    // The new tick array is sized to the longer list, which keeps the adapter's
                    // per-row state in step with the appended rows.
                    adapter.listData = listData;
                    checkDelete = new boolean[listData.size()];
                    adapter.setCheckDelete(checkDelete);
                    adapter.notifyDataSetChanged();
                    lin_faile.setVisibility(View.GONE);
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 4:
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 5:
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 6:
                    Toast.makeText(getApplicationContext(), "删除失败!", Toast.LENGTH_SHORT).show();
                    // The request dialog shown here is hidden when the reload's get_favorites
                    // result reaches either callback.
                    DialogFactory.showRequestDialog(MyLikedEventActivity.this);
                    loadFavorites();
                    break;
            }
        }
    };
    /**
     * Row offset of the last page asked for. onLoadMore adds count before asking, and a failed
     * load-more subtracts it again.
     */
    private int start = 0;
    /**
     * Page size for refresh and load-more; the first load and tab loads ask for 30 rows instead.
     */
    private int count = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_liked_event);
        refresh_view = (PullToRefreshListLayout) findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(this);
        lin_main = (LinearLayout) findViewById(R.id.lin_main);
        lv_event = (ListView) findViewById(R.id.lv_event);
        lin_faile = (LinearLayout) findViewById(R.id.lin_faile);
        // Registering a listener makes the failure layout clickable, so taps on it are consumed
        // and do nothing.
        lin_faile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        rel_delete = (RelativeLayout) findViewById(R.id.rel_delete);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_cannal = (TextView) findViewById(R.id.tv_cannal);
        tv_delete_all = (TextView) findViewById(R.id.tv_delete_all);
        // Toggles edit mode. The adapter's delete flag switches its rows into or out of the tick
        // state, and rel_delete is visible only while editing.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isdelete) {
                    isdelete = false;
                    adapter.delete(true);
                    adapter.notifyDataSetChanged();
                    tv_delete.setText("取消");
                    rel_delete.setVisibility(View.VISIBLE);
                } else {
                    isdelete = true;
                    adapter.delete(false);
                    adapter.notifyDataSetChanged();
                    tv_delete.setText("编辑");
                    rel_delete.setVisibility(View.GONE);
                }
            }
        });
        // Leaves edit mode the same way as the second tv_delete branch, restoring its label.
        tv_cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isdelete = true;
                adapter.delete(false);
                adapter.notifyDataSetChanged();
                tv_delete.setText("编辑");
                rel_delete.setVisibility(View.GONE);
            }
        });

        tv_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // Reads the ticks the adapter collected; the array must cover every index of
                    // listData that the loop below visits.
                    checkDelete = adapter.getCheckDelete();
                    // Each checked row sends its own request. Responses come back under the tag
                    // "favorite"; a failed one reloads the list from the server.
                    for (int i = 0; i < listData.size(); i++) {
                        if (checkDelete[i]) {
                            delete_eventid.add(listData.get(i).getEventid());
                            YWDAPI.Post("/event/favorite")
                                    .setTag("favorite")
                                    .setBelong("zhwh")
                                    .addParam("eventid", listData.get(i).getEventid())
                                    .setCallback(MyLikedEventActivity.this)
                                    .execute();
                        }
                    }
                    // For each collected id, rows of listData with that id are removed locally,
                    // without waiting for the server's responses.
                    for (int j = 0; j < delete_eventid.size(); j++) {
                        for (int k = 0; k < listData.size(); k++) {
                            if (listData.get(k).getEventid().equals(delete_eventid.get(j))) {
                                listData.remove(k);
                            }

                        }
                    }
                    // Removing the last row shows the failure/empty layout.
                    if (listData.size() == 0) {
                        lin_faile.setVisibility(View.VISIBLE);
                    }
                    // Edit mode stays on after deleting so more rows can be ticked, which matches
                    // isdelete still being false.
                    adapter.delete(true);
                    adapter.notifyDataSetChanged();
                    // The success message does not wait for the per-row responses.
                    Toast.makeText(getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rel_time_out = (RelativeLayout) findViewById(R.id.rel_time_out);
        rel_all = (RelativeLayout) findViewById(R.id.rel_all);
        rel_unstart = (RelativeLayout) findViewById(R.id.rel_unstart);
        rel_starting = (RelativeLayout) findViewById(R.id.rel_starting);
        img_time_out = (ImageView) findViewById(R.id.img_time_out);
        img_all = (ImageView) findViewById(R.id.img_all);
        img_unstart = (ImageView) findViewById(R.id.img_unstart);
        img_starting = (ImageView) findViewById(R.id.img_starting);
        tv_all = (TextView) findViewById(R.id.tv_all);
        // Each of the four tabs gives its own label 0xff2bbceb and the other three 0xff999999, and
        // shows only its own marker image. It then stores its filter in load_type and asks for the
        // first 30 rows under tag get_favorites, so the result follows the same path as the first
        // load.
        rel_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_all.setTextColor(0xff2bbceb);
                tv_unstart.setTextColor(0xff999999);
                tv_starting.setTextColor(0xff999999);
                tv_time_out.setTextColor(0xff999999);
                img_time_out.setVisibility(View.GONE);
                img_all.setVisibility(View.VISIBLE);
                img_unstart.setVisibility(View.GONE);
                img_starting.setVisibility(View.GONE);
                load_type = "all";
                DialogFactory.showRequestDialog(MyLikedEventActivity.this);
                YWDAPI.Get("/member/favorites")
                        .setTag("get_favorites")
                        .addParam("filter", load_type)
                        .setBelong("user")
                        .addParam("start", "0")
                        .addParam("count", "30")
                        .setCallback(MyLikedEventActivity.this)
                        .execute();
            }
        });
        // The labels from here on are looked up after rel_all's listener is set. The listener only
        // reads them on a click, and by then onCreate has assigned all of them.
        tv_unstart = (TextView) findViewById(R.id.tv_unstart);
        rel_unstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_all.setTextColor(0xff999999);
                tv_unstart.setTextColor(0xff2bbceb);
                tv_starting.setTextColor(0xff999999);
                tv_time_out.setTextColor(0xff999999);
                img_time_out.setVisibility(View.GONE);
                img_all.setVisibility(View.GONE);
                img_unstart.setVisibility(View.VISIBLE);
                img_starting.setVisibility(View.GONE);

                load_type = "dns";
                DialogFactory.showRequestDialog(MyLikedEventActivity.this);
                YWDAPI.Get("/member/favorites")
                        .setTag("get_favorites")
                        .addParam("filter", load_type)
                        .setBelong("user")
                        .addParam("start", "0")
                        .addParam("count", "30")
                        .setCallback(MyLikedEventActivity.this)
                        .execute();

            }
        });
        tv_starting = (TextView) findViewById(R.id.tv_starting);
        rel_starting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_all.setTextColor(0xff999999);
                tv_unstart.setTextColor(0xff999999);
                tv_starting.setTextColor(0xff2bbceb);
                tv_time_out.setTextColor(0xff999999);
                img_time_out.setVisibility(View.GONE);
                img_all.setVisibility(View.GONE);
                img_unstart.setVisibility(View.GONE);
                img_starting.setVisibility(View.VISIBLE);
                load_type = "ip";
                DialogFactory.showRequestDialog(MyLikedEventActivity.this);
                YWDAPI.Get("/member/favorites")
                        .setTag("get_favorites")
                        .addParam("filter", load_type)
                        .setBelong("user")
                        .addParam("start", "0")
                        .addParam("count", "30")
                        .setCallback(MyLikedEventActivity.this)
                        .execute();
            }
        });
        tv_time_out = (TextView) findViewById(R.id.tv_time_out);
        rel_time_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_all.setTextColor(0xff999999);
                tv_unstart.setTextColor(0xff999999);
                tv_starting.setTextColor(0xff999999);
                tv_time_out.setTextColor(0xff2bbceb);
                img_time_out.setVisibility(View.VISIBLE);
                img_all.setVisibility(View.GONE);
                img_unstart.setVisibility(View.GONE);
                img_starting.setVisibility(View.GONE);
                load_type = "od";
                DialogFactory.showRequestDialog(MyLikedEventActivity.this);
                YWDAPI.Get("/member/favorites")
                        .setTag("get_favorites")
                        .addParam("filter", load_type)
                        .setBelong("user")
                        .addParam("start", "0")
                        .addParam("count", "30")
                        .setCallback(MyLikedEventActivity.this)
                        .execute();
            }
        });

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first load uses the default filter "all". Until a load brings rows, a refresh or
        // load-more fills this empty list.
        initView();
        DialogFactory.showMainDialog(MyLikedEventActivity.this);
        loadFavorites();
    }

    /** Asks for the first page of favourites under the current filter. */
    private void loadFavorites() {
        // Uses tag get_favorites, so on success OnSuccess rebuilds the adapter through code 1 and
        // resets start. It is called from onCreate and from handler code 6.
        YWDAPI.Get("/member/favorites")
                .setTag("get_favorites")
                .addParam("filter", load_type)
                .setBelong("whhm")
                .addParam("start", "0")
                .addParam("count", "30")
                .setCallback(this)
                .execute();
    }

    /**
     * Builds a new adapter over the current listData and attaches it with a row-click listener. It
     * runs at startup on the empty list and again through code 1 after each first-page load that
     * brought rows.
     */
    private void initView() {
        adapter = new ListMyLikedEventAdapter(this, listData);
        lv_event.setAdapter(adapter);
        lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener reads the listData field at click time, so it sees the latest list.
                // Only rows whose deleted flag is the string "false" open MainActivity, passing
                // the row's event id as the "eventid" extra.
                if (listData.get(position).getDeleted().equals("false")) {
                    Intent intent = new Intent(MyLikedEventActivity.this, org.misaza.whhm.ui.MainActivity.class);
                    Bundle setBundle = new Bundle();
                    setBundle.putString("eventid", listData.get(position).getEventid());
                    intent.putExtras(setBundle);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Routes a failed request by its tag, and each branch closes what its request opened. A failed
     * removal goes through code 6, which reloads the whole list.
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        if (request.getTag() == "get_favorites") {
            DialogFactory.hideRequestDialog();
            handler.sendMessage(handler.obtainMessage(0));
        } else if (request.getTag() == "refresh_favorites") {
            // Both codes are needed: 0 shows the failure layout and 5 ends the pull gesture that
            // started the request.
            handler.sendMessage(handler.obtainMessage(0));
            handler.sendMessage(handler.obtainMessage(5));
        } else if (request.getTag() == "more_favorites") {
            // Rolls back the offset onLoadMore advanced, so the next load-more asks for the same
            // page again. With start 30 and count 15, a failed page at 30 leaves start at 15, and
            // the next pull asks for 30 again.
            start -= count;
            handler.sendMessage(handler.obtainMessage(0));
            handler.sendMessage(handler.obtainMessage(4));
        } else if (request.getTag() == "favorite") {
            handler.sendMessage(handler.obtainMessage(6));
        }
    }

    /**
     * Parses the response with JSONContents.list_myLiked for each favourites tag and posts the
     * matching handler code. A favorite success needs no action because delete-all already removed
     * that row locally.
     */
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "get_favorites") {
            listData = JSONContents.list_myLiked(json.toString());
            // The next load-more continues right after the rows just loaded.
            start = listData.size() - count;
            if (listData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(0));
            }
            DialogFactory.hideRequestDialog();
        } else if (request.getTag() == "refresh_favorites") {
            // A refresh replaces the whole list with the first page instead of merging into it.
            listData = JSONContents.list_myLiked(json.toString());
            if (listData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(2));
            } else {
                handler.sendMessage(handler.obtainMessage(0));
                handler.sendMessage(handler.obtainMessage(5));
            }
        } else if (request.getTag() == "more_favorites") {
            // The new page's rows are appended in order after the existing ones. An empty page
            // ends the gesture through code 4 without rolling start back.
            moreData = JSONContents.list_myLiked(json.toString());
            for (int i = 0; i < moreData.size(); i++) {
                listData.add(moreData.get(i));
            }
            if (moreData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(3));
            } else {
                handler.sendMessage(handler.obtainMessage(4));
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to Umeng analytics; the onPause call below pairs with it so each visit
        // is timed.
        MobclickAgent.onResume(MyLikedEventActivity.this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(MyLikedEventActivity.this);
    }
    @Override
    public void onRefresh(PullToRefreshListLayout pullToRefreshLayout) {
        // Stored for the handler, which ends this gesture through code 2 or 5.
        spullToRefreshLayout = pullToRefreshLayout;
        // A refresh restarts from offset 0 and asks for count rows under the current filter.
        start = 0;
        YWDAPI.Get("/member/favorites")
                .setTag("refresh_favorites")
                .addParam("filter", load_type)
                .setBelong("whhm")
                .addParam("start", start)
                .addParam("count", count)
                .setCallback(this)
                .execute();
    }

    @Override
    public void onLoadMore(PullToRefreshListLayout pullToRefreshLayout) {
        // Example: after a first load of 30 rows, OnSuccess sets start to 15, so this makes it 30
        // and the request asks for rows 30 to 44. After a first load of 10 rows, start is -5 and
        // becomes 10.
        start += count;
        // Stored for the handler, which ends this gesture through code 3 or 4.
        spullToRefreshLayout = pullToRefreshLayout;
        YWDAPI.Get("/member/favorites")
                .setTag("more_favorites")
                .addParam("filter", load_type)
                .setBelong("whhm")
                .addParam("start", start)
                .addParam("count", count)
                .setCallback(this)
                .execute();
    }
}
