/*
 * Shows a paged two-column grid. Requests to "/wc/list" carry start and limit. Pull-to-refresh
 * resets start to 0, and load-more advances it by limit before calling ApiForWcList again.
 * OnSuccess parses the reply with Gson and posts message 0, and onFailure posts 1. On the main
 * thread the handler then either merges the page into the adapter or rolls start back one page,
 * and in both cases hides the dialog and stops both swipe indicators. showList reads start to
 * choose between replacing and appending.
 */
package briviza.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import briviza.adapter.WcAdapter;
import briviza.bean.WcListEntity;
import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

public class WcListActivity extends AppCompatActivity implements YWDAPI.RequestCallback, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.list_refresh)
    SwipeToLoadLayout listRefresh;
    /**
     * Offset of the page last requested. For example, after two load-mores it is 20, and a failure
     * on that request brings it back to 10.
     */
    private int start = 0;
    private int limit = 10;
    WcListEntity entity = new WcListEntity();
    /**
     * Holds only the most recent page, not the rows shown so far, because showList reassigns it on
     * each reply.
     */
    List<WcListEntity.WcEntity> list = new ArrayList<>();
    WcAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wc_list);
        ButterKnife.bind(this);
        initEvent();
        DialogFactory.showMainDialog(this);
        ApiForWcList();
    }

    private void ApiForWcList() {
        YWDAPI.Get("/wc/list").setBelong("whhm")
                .setTag("list")
                .addParam("start", start)
                .addParam("limit", limit)
                .setCallback(this)
                .execute();
    }

    private void initEvent() {
        navigationTitle.setText("文创秀");
        listRefresh.setOnRefreshListener(this);
        listRefresh.setOnLoadMoreListener(this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        // adapter is still null here, so the grid has no adapter until the first successful reply
        // creates one in showList.
        swipeTarget.setAdapter(adapter);
        swipeTarget.setLayoutManager(manager);
    }

    @OnClick(R.id.navigation_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // A reference comparison that matches when getTag returns the same String instance as the
        // literal "list" passed to setTag.
        if (request.getTag() == "list") {
            entity = new Gson().fromJson(json.toString(), WcListEntity.class);
            handler.sendMessage(handler.obtainMessage(0));
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The new page is applied before the refresh and load-more indicators are
                    // cleared.
                    showList();
                    DialogFactory.hideRequestDialog();
                    listRefresh.setLoadingMore(false);
                    listRefresh.setRefreshing(false);
                    break;
                case 1:
                    // Undoes the advance from onLoadMore so the next attempt asks for the same
                    // page; a failed refresh leaves start at 0.
                    if (start > 0) {
                        start = start - limit;
                    }
                    DialogFactory.hideRequestDialog();
                    listRefresh.setLoadingMore(false);
                    listRefresh.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    private void showList() {
        list = entity.getList();
        // The first successful reply builds the adapter from its page whatever start is; later
        // replies branch on start.
        if (adapter == null) {
            adapter = new WcAdapter(this, list);
            swipeTarget.setAdapter(adapter);
        } else {
            // start 0 means the reply answers the first load or a refresh, so the rows are
            // replaced; with start 10 the second page is appended.
            if (start == 0) {
                adapter.refreshData(list);
            } else {
                adapter.loadMoreData(list);
            }
        }
    }

    @Override
    public void onRefresh() {
        start = 0;
        ApiForWcList();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; handler case 1 subtracts limit again if the request
        // fails.
        start = start + limit;
        ApiForWcList();
    }
}
