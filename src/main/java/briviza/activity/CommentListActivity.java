/*
 * Shows the user's comments as a paged list fetched from the /user/assessments endpoint, narrowed
 * by a type filter and a review-status filter. Every fetch goes through ApiForGetList, which sends
 * the shared fields start, limit, type and status. The network callbacks only post a message to
 * the handler, whose handleMessage updates the views and, on success, calls showList. Filter
 * popups, pull-to-refresh and load-more each change those fields first and then fetch. showList
 * reads start to decide whether a page replaces the list or is appended to it.
 */
package briviza.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;
import com.belnotro.util.DialogFactory;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import briviza.adapter.ArtCommentAdapter;
import briviza.bean.ArtCommentEntity;
import briviza.http.YWDAPI;
import briviza.view.CommentFilterPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as its own request callback and as the swipe layout's refresh and load-more listener, so
 * all three routes read and write the same paging and filter fields.
 */
public class CommentListActivity extends AppCompatActivity implements YWDAPI.RequestCallback, OnLoadMoreListener, OnRefreshListener {

    /**
     * Server values for the status parameter; statusStr1 puts them at popup positions 1 to 3 in
     * the order accept, pending, reject, so position 2 sends pending, not reject.
     */
    public static final String ACCEPT = "accept";
    public static final String REJECT = "reject";
    public static final String PENDING = "pending";
    @BindView(R.id.navigation_back)
    RelativeLayout navigationBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_right_btn)
    TextView navigationRightBtn;
    @BindView(R.id.navigation_right_image)
    ImageView navigationRightImage;
    @BindView(R.id.comment_list_tv_filter_all)
    TextView commentListTvFilterAll;
    @BindView(R.id.comment_list_iv_filter_all_line)
    ImageView commentListIvFilterAllLine;
    @BindView(R.id.comment_list_ll_filter_all)
    LinearLayout commentListLlFilterAll;
    @BindView(R.id.comment_list_tv_filter_type)
    TextView commentListTvFilterType;
    @BindView(R.id.comment_list_iv_filter_type)
    ImageView commentListIvFilterType;
    @BindView(R.id.comment_list_iv_filter_type_line)
    ImageView commentListIvFilterTypeLine;
    @BindView(R.id.comment_list_ll_filter_type)
    LinearLayout commentListLlFilterType;
    @BindView(R.id.comment_list_tv_filter_status)
    TextView commentListTvFilterStatus;
    @BindView(R.id.comment_list_iv_filter_status)
    ImageView commentListIvFilterStatus;
    @BindView(R.id.comment_list_iv_filter_status_line)
    ImageView commentListIvFilterStatusLine;
    @BindView(R.id.comment_list_ll_filter_status)
    LinearLayout commentListLlFilterStatus;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.list_refresh)
    SwipeToLoadLayout listRefresh;
    @BindView(R.id.comment_list_filter_ll)
    LinearLayout commentListFilterLl;
    @BindView(R.id.comment_list_divide_line)
    ImageView commentListDivideLine;
    /**
     * Empty-state view, shown in place of listRefresh when a first page or a page at start 0 comes
     * back with no items.
     */
    @BindView(R.id.lin_faile)
    LinearLayout linFaile;
    LinearLayoutManager manager;
    ArtCommentAdapter adapter;
    /**
     * Last parsed response, written in OnSuccess and read by showList when the handler processes
     * message 0.
     */
    ArtCommentEntity entity;
    /**
     * Holds only the latest page; showList replaces it with each response before handing it to the
     * adapter.
     */
    List<ArtCommentEntity.ListEntity> list = new ArrayList<>();
    /**
     * Offset of the most recently requested page: onLoadMore advances it by limit, filter changes
     * and onRefresh reset it to 0, and a failure steps it back by limit.
     */
    private int start = 0;
    /**
     * Page size; every assignment in this class sets it to 10.
     */
    private int limit = 10;
    /**
     * An empty string means no status filter, matching statusStr1 position 0.
     */
    private String status = "";
    /**
     * Taken first from the launching intent's "type" extra, then overwritten by the type popup
     * position (0 to 2), or by 0 from the all tab.
     */
    private int type;
    /**
     * typeChoose and statusChoose are the positions shown as selected when the matching popup next
     * opens.
     */
    private int typeChoose = 0;
    private int statusChoose = 0;
    /**
     * Display labels indexed in step with statusStr1, so statusStr[i] labels the value
     * statusStr1[i] sends.
     */
    private String[] statusStr = {"全部", "审核已通过", "未审核", "审核未通过"};
    private String[] statusStr1 = {"", ACCEPT, PENDING, REJECT};
    /**
     * Labels for the type popup; the chosen index is sent unchanged as the type parameter.
     */
    private String[] typeStr = {"全部", "活动预约", "场馆预约"};
    // 0: request succeeded, 1: request failed
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both branches stop the refresh and load-more spinners and hide the request
                // dialog, so neither gesture stays stuck whatever the outcome.
                case 0:
                    showList();
                    listRefresh.setRefreshing(false);
                    listRefresh.setLoadingMore(false);
                    DialogFactory.hideRequestDialog();
                    break;
                case 1:
                    // Undoes the advance made by onLoadMore. For example, a failed load at start
                    // 20 returns start to 10, so the next load-more asks for 20 again; a failed
                    // request at start 0 leaves it at 0.
                    if (start >= limit) {
                        start = start - limit;
                    }
                    DialogFactory.hideRequestDialog();
                    listRefresh.setRefreshing(false);
                    listRefresh.setLoadingMore(false);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bind, and bind before initEvent, which uses the bound
        // views; initEvent also reads type before the first fetch sends it.
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        initEvent();
        DialogFactory.showMainDialog(this);
        ApiForGetList();
    }

    private void initEvent() {
        navigationTitle.setText("我的评论");
        navigationRightBtn.setVisibility(View.VISIBLE);
        navigationRightBtn.setText("审核状态");
        navigationRightBtn.setTextColor(getResources().getColor(R.color.pop_back));
        // Starts with the down arrow, the closed state of the header status popup.
        setStatusText(false);

        listRefresh.setOnLoadMoreListener(this);
        listRefresh.setOnRefreshListener(this);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(manager);
        // Bundle.getInt returns 0 when the "type" key is absent, so the first request then asks
        // for type 0.
        type = getIntent().getExtras().getInt("type");
    }

    /**
     * Swaps the arrow at the right of the header button: up while its popup is open, down
     * otherwise. setBounds is required because setCompoundDrawables draws with the drawable's own
     * bounds, which would otherwise be empty.
     */
    private void setStatusText(boolean isOpen) {
        if (isOpen) {
            Drawable drawableUp = getResources().getDrawable(R.mipmap.ic_comment_gray_up);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            navigationRightBtn.setCompoundDrawables(null, null, drawableUp, null);
            navigationRightBtn.setCompoundDrawablePadding(5);
        } else {
            Drawable drawableDown = getResources().getDrawable(R.mipmap.ic_comment_gray_down);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            navigationRightBtn.setCompoundDrawables(null, null, drawableDown, null);
            navigationRightBtn.setCompoundDrawablePadding(5);
        }

    }

    /**
     * Handles all five clickable views. Each filter path sets its filter fields and resets start
     * to 0 before fetching, so showList replaces the list instead of appending to it.
     */
    @OnClick({R.id.navigation_back, R.id.navigation_right_btn, R.id.comment_list_ll_filter_all,
            R.id.comment_list_ll_filter_type, R.id.comment_list_ll_filter_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.navigation_right_btn:
                // The arrow turns up now and turns back down in the dismiss listener below.
                setStatusText(true);
                // Shares statusChoose and status with the status tab, so a choice in either
                // control changes the same filter.
                CommentFilterPopup popup1 = new CommentFilterPopup(this, Arrays.asList(statusStr), statusChoose);
                popup1.showPopupWindow(commentListDivideLine);
                popup1.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setStatusText(false);
                    }
                });
                popup1.setOnListener(new CommentFilterPopup.onFilterClick() {
                    @Override
                    public void onFilterClickListener(int position) {
                        // Position 0 means all statuses and restores the button's default label.
                        if (position == 0) {
                            navigationRightBtn.setText("审核状态");
                        } else {
                            navigationRightBtn.setText(statusStr[position]);
                        }
                        statusChoose = position;
                        status = statusStr1[position];
                        start = 0;
                        DialogFactory.showMainDialog(CommentListActivity.this);
                        ApiForGetList();
                    }
                });
                break;
            // Clears both filters and the paging, so the request sends start 0, type 0 and an
            // empty status.
            case R.id.comment_list_ll_filter_all:
                statusChoose = 0;
                typeChoose = 0;
                initTextColor();
                commentListTvFilterAll.setTextColor(getResources().getColor(R.color.red_e5));
                commentListIvFilterAllLine.setVisibility(View.VISIBLE);
                commentListTvFilterType.setText("预约");
                commentListTvFilterStatus.setText("审核状态");
                start = 0;
                limit = 10;
                status = "";
                type = 0;
                typeChoose = 0;
                statusChoose = 0;
                DialogFactory.showMainDialog(this);
                ApiForGetList();
                break;
            case R.id.comment_list_ll_filter_type:
                initTextColor();
                // The tab stays highlighted only while its popup is open; the dismiss listener
                // turns it grey again.
                commentListIvFilterType.setBackgroundResource(R.mipmap.ic_comment_red_up);
                commentListTvFilterType.setTextColor(getResources().getColor(R.color.red_e5));
                commentListIvFilterTypeLine.setVisibility(View.VISIBLE);
                CommentFilterPopup popup = new CommentFilterPopup(this, Arrays.asList(typeStr), typeChoose);
                popup.showPopupWindow(commentListDivideLine);
                popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        commentListTvFilterType.setTextColor(getResources().getColor(R.color.pop_back));
                        commentListIvFilterType.setBackgroundResource(R.mipmap.ic_comment_gray_down);
                    }
                });
                popup.setOnListener(new CommentFilterPopup.onFilterClick() {
                    @Override
                    public void onFilterClickListener(int position) {
                        if (position == 0) {
                            commentListTvFilterType.setText("预约");
                        } else {
                            commentListTvFilterType.setText(typeStr[position]);
                        }
                        typeChoose = position;
                        // The position is also the server type code, 0, 1 or 2.
                        type = position;
                        start = 0;
                        DialogFactory.showMainDialog(CommentListActivity.this);
                        ApiForGetList();
                    }
                });
                break;
            case R.id.comment_list_ll_filter_status:
                initTextColor();
                commentListIvFilterStatus.setBackgroundResource(R.mipmap.ic_comment_red_up);
                commentListTvFilterStatus.setTextColor(getResources().getColor(R.color.red_e5));
                commentListIvFilterStatusLine.setVisibility(View.VISIBLE);
                CommentFilterPopup popup2 = new CommentFilterPopup(this, Arrays.asList(statusStr), statusChoose);
                popup2.showPopupWindow(commentListDivideLine);
                popup2.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        commentListTvFilterStatus.setTextColor(getResources().getColor(R.color.pop_back));
                        commentListIvFilterStatus.setBackgroundResource(R.mipmap.ic_comment_gray_down);
                    }
                });
                popup2.setOnListener(new CommentFilterPopup.onFilterClick() {
                    @Override
                    public void onFilterClickListener(int position) {
                        if (position == 0) {
                            commentListTvFilterStatus.setText("审核状态");
                        } else {
                            commentListTvFilterStatus.setText(statusStr[position]);
                        }
                        statusChoose = position;
                        // Uses the same position-to-value mapping as the header button, for
                        // example position 3 sends reject.
                        status = statusStr1[position];
                        start = 0;
                        DialogFactory.showMainDialog(CommentListActivity.this);
                        ApiForGetList();
                    }
                });
                break;

        }
    }

    /**
     * Puts all three tabs in their unselected look before one is highlighted, so at most one
     * underline is visible.
     */
    private void initTextColor() {
        commentListTvFilterAll.setTextColor(getResources().getColor(R.color.pop_back));
        commentListTvFilterType.setTextColor(getResources().getColor(R.color.pop_back));
        commentListTvFilterStatus.setTextColor(getResources().getColor(R.color.pop_back));
        commentListIvFilterAllLine.setVisibility(View.GONE);
        commentListIvFilterTypeLine.setVisibility(View.GONE);
        commentListIvFilterStatusLine.setVisibility(View.GONE);
        commentListIvFilterType.setBackgroundResource(R.mipmap.ic_comment_gray_down);
        commentListIvFilterStatus.setBackgroundResource(R.mipmap.ic_comment_gray_down);
    }

    /**
     * Reads start, limit, type and status at call time, so callers must set them first. OnSuccess
     * checks the tag "list" before parsing.
     */
    private void ApiForGetList() {
        YWDAPI.Get("/user/assessments")
                .setBelong("whhm")
                .setTag("list")
                .addParam("start", start)
                .addParam("limit", limit)
                .addParam("type", type)
                .addParam("status", status)
                .setCallback(this)
                .execute();
    }

    @Override
    public void onLoadMore() {
        start = start + limit;
        ApiForGetList();
    }

    @Override
    public void onRefresh() {
        start = 0;
        limit = 10;
        ApiForGetList();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Failure clears the loading indicators and steps a load-more's offset back. The list
        // already on screen stays unchanged.
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Handles only responses carrying ApiForGetList's tag. Parsing happens here, and the view
        // work is posted to the handler as message 0.
        if (request.getTag() == "list") {
            Log.e("TAG", "OnSuccess: " + json.toString());
            entity = new Gson().fromJson(json.toString(), ArtCommentEntity.class);
            handler.sendMessage(handler.obtainMessage(0));
        }
    }

    private void showList() {
        // The page replaces list. The branch depends on adapter and start: with no adapter yet one
        // is built (or the empty view is shown), start 0 refreshes the data, and any other start
        // appends.
        list = entity.getList();
        if (adapter == null) {
            // An empty first page leaves adapter null, so the next result takes this branch again.
            if (list.size() <= 0) {
                linFaile.setVisibility(View.VISIBLE);
                listRefresh.setVisibility(View.GONE);
            } else {
                linFaile.setVisibility(View.GONE);
                listRefresh.setVisibility(View.VISIBLE);
                adapter = new ArtCommentAdapter(this, list);
                swipeTarget.setAdapter(adapter);
            }
        } else {
            // A page at start 0, after a filter change or refresh, replaces the adapter's data, or
            // shows the empty view when it has no items.
            if (start == 0) {
                if (list.size() <= 0) {
                    linFaile.setVisibility(View.VISIBLE);
                    listRefresh.setVisibility(View.GONE);
                } else {
                    linFaile.setVisibility(View.GONE);
                    listRefresh.setVisibility(View.VISIBLE);
                    adapter.refreshData(list);
                }
            } else {
                // A later page is appended to the adapter's existing items.
                adapter.loadMoreData(list);
            }
        }


    }
}
