/*
 * Shows a paged list of recent movies in a RecyclerView inside a SwipeToLoadLayout, requesting
 * "/movie/list" with a start offset and a limit page size. Pull-to-refresh resets start to 0, and
 * load-more advances it by limit. Each response is parsed into a MovieListEntity and handled on a
 * main-thread Handler. On success showList either creates the adapter, replaces its rows, or
 * appends to them. On failure the offset is rolled back one page. Both paths hide the loading
 * dialog and stop both swipe indicators.
 */
package briviza.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import briviza.adapter.MovieAdapter;
import briviza.bean.MovieListEntity;
import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

public class FilmListActivity extends AppCompatActivity implements YWDAPI.RequestCallback, OnRefreshListener, OnLoadMoreListener {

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
     * Offset of the most recently requested page. The code only sets it to 0, adds limit, or
     * subtracts limit, so it stays a multiple of limit.
     */
    private int start = 0;
    private int limit = 10;
    MovieListEntity entity = new MovieListEntity();
    List<MovieListEntity.MoviesEntity> list = new ArrayList<>();
    /**
     * Remains null until the first successful response, and showList uses that null check to tell
     * the first page from later ones.
     */
    MovieAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_list);
        ButterKnife.bind(this);

        initEvent();
        DialogFactory.showMainDialog(this);
        ApiForFilmList();
    }

    private void ApiForFilmList() {
        YWDAPI.Get("/movie/list")
                .setBelong("whhm")
                .setTag("list")
                .addParam("start", start)
                .addParam("limit", limit)
                .setCallback(this)
                .execute();
    }

    private void initEvent() {
        navigationTitle.setText("近期影讯");
        listRefresh.setOnRefreshListener(this);
        listRefresh.setOnLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);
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
        if (request.getTag() == "list") {
            Log.e("TAG", "OnSuccess: " + json.toString());
            entity = new Gson().fromJson(json.toString(), MovieListEntity.class);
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
                    // Runs before the indicators are stopped, so the new rows are in the adapter
                    // when the spinner disappears.
                    showList();
                    DialogFactory.hideRequestDialog();
                    listRefresh.setLoadingMore(false);
                    listRefresh.setRefreshing(false);
                    break;
                case 1:
                    // Undoes the load-more step so the next attempt asks for the same page. For
                    // example, start 10 becomes 20 on load-more and returns to 10 on failure. The
                    // guard keeps start from going negative when a load at start 0 fails.
                    if (start >= limit) {
                        start = start - limit;
                    }
                    DialogFactory.hideRequestDialog();
                    listRefresh.setLoadingMore(false);
                    listRefresh.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * Uses the start value the request was sent with, because onRefresh and onLoadMore set start
     * before calling the API.
     */
    private void showList() {
        list = entity.getMovies();
        if (adapter == null) {
            // The first response's movies go straight into a new adapter, whichever start they
            // were requested with.
            adapter = new MovieAdapter(this, entity.getMovies());
            swipeTarget.setAdapter(adapter);
        } else {
            // After a refresh start is 0, so the page replaces the rows. Any other start comes
            // from load-more, so the rows are appended.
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
        ApiForFilmList();

    }

    @Override
    public void onLoadMore() {
        start = start + limit;
        ApiForFilmList();

    }
}
