/*
 * Lists events from the "/events" endpoint with pull-to-refresh and paged loading, and stays bound
 * to a media playback service. Replies reach OnSuccess or onFailure, which tell them apart by
 * request tag and post a numbered message to handler. handler then switches the loading, empty and
 * retry views and ends the pull gesture. start and count form the page window: onRefresh resets
 * start to 0, onLoadMore advances it by count and a failed load-more steps it back. The service is
 * bound in onCreate and unbound in onDestroy, while the broadcast receiver is registered in
 * onResume and unregistered in onPause.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.umeng.analytics.MobclickAgent;
import com.belnotro.media.NatureService;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

import org.misaza.bwg.com.belnotro.adapter.ListEventAdapter;
import org.misaza.bwg.com.belnotro.bean.ListEventBean;
import org.misaza.bwg.com.belnotro.util.JSONContents;

public class MyActivityActivity extends Activity implements YWDAPI.RequestCallback, PullToRefreshListLayout
        .OnRefreshListener {

    private ImageButton btn_back;
    private ListView lv_event;
    private ListEventAdapter adapter;
    /**
     * Empty-result view, shown when the first load returns no events.
     */
    private LinearLayout lin_faile;
    private ProgressBar main_loading;
    /**
     * Retry view, shown when the first load fails; tapping it sends the first request again.
     */
    private LinearLayout rel_faile;
    /**
     * Stored by onRefresh and onLoadMore so that handler cases 2 to 5 can end the gesture they
     * started.
     */
    PullToRefreshListLayout spullToRefreshLayout;
    /**
     * Application object that keeps the playback flag and music name updated by the receiver and
     * onResume.
     */
    private YWDApplication app;

    /**
     * Backing list of the adapter. The first load and a refresh replace it, and load-more appends
     * to it.
     */
    private List<ListEventBean> listData = new ArrayList<ListEventBean>();
    private List<ListEventBean> moreData = new ArrayList<ListEventBean>();

    /**
     * Message codes: 0 first load empty, 1 first load ok, 2 refresh done, 3 next page added, 4 no
     * more pages or load-more failed, 5 refresh failed, 6 first load failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // No adapter is created, so the list stays empty beneath the empty view.
                    lin_faile.setVisibility(View.VISIBLE);
                    main_loading.setVisibility(View.GONE);
                    break;
                case 1:
                    main_loading.setVisibility(View.GONE);
                    lin_faile.setVisibility(View.GONE);
                    rel_faile.setVisibility(View.GONE);
                    initAdapter();
                    break;
                case 2:
                    // The refresh replaced listData, so the list gets an adapter over the new one.
                    // Assumes onRefresh stored spullToRefreshLayout.
                    initAdapter();
                    lin_faile.setVisibility(View.GONE);
                    rel_faile.setVisibility(View.GONE);
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 3:
                    // An empty or failed first load built no adapter.
                    if (adapter == null) {
                        initAdapter();
                    }
                    adapter.notifyDataSetChanged();
                    lin_faile.setVisibility(View.GONE);
                    rel_faile.setVisibility(View.GONE);
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 4:// 没有更多页
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.FAIL);
                    break;
                case 5:
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.FAIL);
                    break;
                case 6:
                    main_loading.setVisibility(View.GONE);
                    rel_faile.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Offset of the last page requested; the first load sends no start or count parameters at all.
     */
    private int start = 0;
    private int count = 15;
    /**
     * Null until onServiceConnected runs.
     */
    private NatureService.NatureBinder natureBinder;
    private boolean isBound = false;
    int progress = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_activity);
        btn_back = (ImageButton) findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        app = (YWDApplication) getApplicationContext();
        initView();
        // Binding starts before the first request, and the binder arrives asynchronously in
        // serviceConnection.
        connectToNatureService();
        YWDAPI.Get("/events").setTag("get_events").setBelong("bwg").setCallback(this)
                .execute();
    }

    private void initAdapter() {
        adapter = new ListEventAdapter(MyActivityActivity.this, listData);
        lv_event.setAdapter(adapter);

        // The listener reads listData when an item is clicked, so a position maps into whichever
        // list the field holds at that moment.
        lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyActivityActivity.this, EventDetailActivity.class);
                Bundle setBundle = new Bundle();
                setBundle.putString("eventid", listData.get(position).getEventid());
                intent.putExtras(setBundle);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        main_loading = (ProgressBar) findViewById(R.id.main_loading);
        lin_faile = (LinearLayout) findViewById(R.id.lin_faile);
        rel_faile = (LinearLayout) findViewById(R.id.rel_faile);
        rel_faile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_loading.setVisibility(View.VISIBLE);
                // Reuses the tag "get_events", so the retry's reply goes through the same
                // first-load path in OnSuccess.
                YWDAPI.Get("/events").setTag("get_events").setBelong("bwg").setCallback
                        (MyActivityActivity.this).execute();
            }
        });
        lv_event = (ListView) findViewById(R.id.lv_event);
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // A request dialog is hidden only for this tag. A failed refresh or load-more ends its
        // pull; any other failure shows the retry view through what 6.
        if (request.getTag() == "get_categoryid_events") {
            DialogFactory.hideRequestDialog();
        }
        if (request.getTag() == "more_events") {
            // Undoes the step made in onLoadMore, so the next pull asks for the same page again.
            // For example, start moves from 0 to 15, the request fails, start returns to 0 and the
            // next pull asks for 15 again.
            start -= count;
            handler.sendMessage(handler.obtainMessage(4));
        } else if (request.getTag() == "refresh_events") {
            handler.sendMessage(handler.obtainMessage(5));
        } else {
            handler.sendMessage(handler.obtainMessage(6));
        }
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        if (request.getTag() == "get_events") {
            // Replaces the list object; any adapter built earlier still holds the old one.
            listData = JSONContents.get_list_event(json.toString());
            if (listData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(0));
            }

        } else if (request.getTag() == "refresh_events") {
            // A refresh replaces the list even when the reply is empty, and what 2 still ends the
            // pull with SUCCEED.
            listData = JSONContents.get_list_event(json.toString());
            handler.sendMessage(handler.obtainMessage(2));
        } else if (request.getTag() == "more_events") {
            moreData = JSONContents.get_list_event(json.toString());
            // New rows are appended to the list the current adapter already holds, so
            // notifyDataSetChanged in case 3 is enough to show them.
            for (int i = 0; i < moreData.size(); i++) {
                listData.add(moreData.get(i));
            }
            // An empty page ends the pull with FAIL, the same as a failed request.
            if (moreData.size() > 0) {
                handler.sendMessage(handler.obtainMessage(3));
            } else {
                handler.sendMessage(handler.obtainMessage(4));
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshListLayout pullToRefreshLayout) {
        spullToRefreshLayout = pullToRefreshLayout;
        start = 0;
        YWDAPI.Get("/events").setTag("refresh_events").setBelong("bwg").addParam("start",
                start).addParam("count", count).setCallback(this).execute();
    }

    @Override
    public void onLoadMore(PullToRefreshListLayout pullToRefreshLayout) {
        // start is advanced before the request is sent; with count 15 the first load-more sends
        // start 15.
        start += count;
        spullToRefreshLayout = pullToRefreshLayout;
        YWDAPI.Get("/events").setTag("more_events").setBelong("bwg").addParam("start", start)
                .addParam("count", count).setCallback(this).execute();
    }

    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.shiyou.media.UPDATE_PROGRESS".equals(action)) {
                // 获取播放位置
                int currentPosition = intent.getIntExtra("com.shiyou.media.UPDATE_PROGRESS", 0);
            } else if ("com.shiyou.media.STOP".equals(action)) {
                // A stop broadcast pauses the bound service and clears the application's music
                // name and playing flag.
                natureBinder.pausePlay();
                app.setMusic_name("");
                app.setIsPlayMusic(false);
            } else if ("com.shiyou.media.UPDATE_SECONDARYPROGRESS".equals(action)) {
                int second_progress = intent.getIntExtra("com.shiyou.media.UPDATE_SECONDARYPROGRESS", 0);
                // Duration is divided by 1000 before the percentage is applied, in integer
                // arithmetic: duration 200000 with second_progress 50 gives 200 * 50 / 100 = 100.
                int progress = NatureService.duration / 1000 * second_progress / 100;
                Log.i("sssss", second_progress + "," + progress);
            }
        }
    }

    /**
     * Replaced with a new receiver on every onResume.
     */
    private ProgressReceiver progressReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and paired with the unregister in onPause.
        registerReceiver();
        if (natureBinder != null) {
            // Sets the application's playing flag only when playback is running; it never clears
            // the flag.
            if (natureBinder.isPlaying()) {
                app.setIsPlayMusic(true);
            }
            natureBinder.notifyActivity();
        }

        // Analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver created by the latest registerReceiver call.
        unregisterReceiver(progressReceiver);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isBound records whether bindService succeeded, so a bind not yet connected is undone too.
        if (isBound) {
            unbindService(serviceConnection);
        }
    }

    private void registerReceiver() {
        // 新建并初始化ProgressReceiver
        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // 指定BroadcastReceiver监听的Action
        intentFilter.addAction("com.shiyou.media.STOP");
        intentFilter.addAction("com.shiyou.media.UPDATE_SECONDARYPROGRESS");
        // 注册BroadcastReceiver
        registerReceiver(progressReceiver, intentFilter);

    }

    //绑定Service
    private void connectToNatureService() {

        Intent intent = new Intent(this, NatureService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. bindService reports whether
        // the bind was accepted, and onDestroy relies on that result.
        isBound = bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        // Leaves natureBinder holding the last binder it received.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The IBinder is cast to NatureService.NatureBinder, so onResume and the receiver can
            // call the service directly.
            natureBinder = (NatureService.NatureBinder) service;
        }
    };
}
