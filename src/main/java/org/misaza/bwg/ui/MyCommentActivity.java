/*
 * Shows the user's comments in a pull-to-refresh list and lets the user select rows and delete
 * them. onCreate binds the views and sends the first page request. Replies arrive in OnSuccess or
 * onFailure, which parse the JSON into lists or checkDelete_m and post a number code to handler;
 * only handler touches the list views. Pulls call onRefresh and onLoadMore, which move the paging
 * offsets and keep the layout that must later be told the pull has finished. The edit button,
 * cancel and delete-all share notEditing and the adapter's checked-row array to switch the list
 * into and out of selection mode.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gov.misaza.zhwh.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.quanotec.pulltorefresh.PullableListView;
import com.belnotro.util.DialogFactory;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

import org.misaza.bwg.com.belnotro.adapter.MyCommentAdapter;
import org.misaza.bwg.com.belnotro.bean.CommentEntity;

public class MyCommentActivity extends Activity implements YWDAPI.RequestCallback, PullToRefreshListLayout.OnRefreshListener {
    @BindView(R.id.btn_back_comment)
    ImageButton btnBack;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_big_title) TextView tvBigTitle;
    @BindView(R.id.tv_btn_museum) TextView tvBtnMuseum;
    @BindView(R.id.img_un_data_out) ImageView imgUnDataOut;
    @BindView(R.id.tv_btn_culture) TextView tvBtnCulture;
    @BindView(R.id.img_time_out) ImageView imgTimeOut;
    @BindView(R.id.rel_top) LinearLayout relTop;
    @BindView(R.id.pull_icon) ImageView pullIcon;
    @BindView(R.id.refreshing_icon) ImageView refreshingIcon;
    @BindView(R.id.state_tv) TextView stateTv;
    @BindView(R.id.state_iv) ImageView stateIv;
    @BindView(R.id.head_view) RelativeLayout headView;
    @BindView(R.id.lv_event) PullableListView lvEvent;
    @BindView(R.id.pullup_icon) ImageView pullupIcon;
    @BindView(R.id.loading_icon) ImageView loadingIcon;
    @BindView(R.id.loadstate_tv) TextView loadstateTv;
    @BindView(R.id.loadstate_iv) ImageView loadstateIv;
    @BindView(R.id.loadmore_view) RelativeLayout loadmoreView;
    @BindView(R.id.refresh_view) PullToRefreshListLayout refreshView;
    @BindView(R.id.lin_main) LinearLayout linMain;
    @BindView(R.id.lin_faile) LinearLayout linFaile;
    @BindView(R.id.tv_cannal) TextView tvCannal;
    @BindView(R.id.tv_delete_all) TextView tvDeleteAll;
    @BindView(R.id.rel_delete) RelativeLayout relDelete;
    /**
     * True while the list is in normal mode; a tap on the edit button reads it to decide whether
     * to enter or leave selection mode.
     */
    private boolean notEditing = true;
    MyCommentAdapter adapter;
    List<CommentEntity.CommentsEntity> lists = new ArrayList<>();
    /**
     * String ids of every comment sent for deletion; delete-all compares the rows of lists against
     * these strings to drop them on the device.
     */
    private List<String> delete_commentid = new ArrayList<>();
    private List<String> delete_commentid_c = new ArrayList<>();
    /**
     * Checked flags for the user list, one per row and in the same order as lists; replies create
     * new all-false arrays sized to the new row count, and delete-all reads back the adapter's
     * current array.
     */
    private boolean[] checkDelete_m;
    private boolean[] checkDelete_c;
    /**
     * Paging offsets for the two sources. onRefresh resets one to 0, onLoadMore adds count, and a
     * failed load-more subtracts count again. With count 15 the offsets run 0, 15, 30, and fall
     * back to 15 if the page at 30 fails.
     */
    private int museum_start = 0;
    private int culture_start = 0;
    private int count = 15;
    /**
     * Picks the source. 0 uses museum_start and the user comments endpoint; 1 uses culture_start
     * and the member comments endpoint. The value is also passed to the adapter.
     */
    private int type=0;
    /**
     * The layout passed to the last onRefresh or onLoadMore; handler codes 2 to 9 report
     * completion on it, so those codes need a pull to have happened first.
     */
    PullToRefreshListLayout spullToRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView. ButterKnife.bind
        // then needs the inflated layout to find the annotated views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_comment);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        tvDelete.setVisibility(View.VISIBLE);
        // OnSuccess and onFailure both hide this dialog again, whatever the request tag.
        DialogFactory.showRequestDialog(this);
        refreshView.setOnRefreshListener(this);//初始化刷新控件并创建回调方法
        // First page of the user list, tagged comments so that OnSuccess builds the adapter. This
        // request sends the page size as limit, while refresh and load-more send it as count.
        YWDAPI.Get("/comments").setTag("comments").setBelong("user")
                .addParam("start", museum_start).addParam("limit", count)
                .setCallback(this).execute();//进行场馆评论初始化查询
    }


    @OnClick({R.id.btn_back_comment, R.id.tv_delete, R.id.tv_btn_museum, R.id.tv_btn_culture, R.id.tv_cannal, R.id.tv_delete_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_comment:
                finish();
                break;
            case R.id.tv_delete://点击删除或取消
                // Toggles selection mode only when an adapter exists, so a tap before the first
                // page arrives does nothing. The button label and the bottom bar relDelete follow
                // the mode.
                if(notEditing) {
                    //判断adapter是否存在，存在则修改布局样式，进入编辑状态
                    if (adapter != null) {
                        notEditing = false;
                        adapter.delete(true);
                        adapter.notifyDataSetChanged();
                        tvDelete.setText("取消");
                        relDelete.setVisibility(View.VISIBLE);
                    }
                }else{
                    //判断adapter是否存在，存在则修改布局样式，退出编辑状态
                    if (adapter != null) {
                        notEditing = true;
                        adapter.delete(false);
                        adapter.notifyDataSetChanged();
                        tvDelete.setText("编辑");
                        relDelete.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_cannal://退出编辑模式
                notEditing = true;
                adapter.delete(false);
                adapter.notifyDataSetChanged();
                tvDelete.setText("编辑");
                relDelete.setVisibility(View.GONE);
                break;
            case R.id.tv_delete_all://删除操作
                if (adapter != null) {
                    //根据type的值，判断当前进行操作的是场馆or非遗
                    if (type == 0) {
                        //得到adapter中存放的标识删除的布尔类型数组，该数组中当对应下标值为true时，其就是需要删除的数据
                        checkDelete_m = adapter.getCheckDelete();
                        // Sends one delete request per checked row. OnSuccess and onFailure have
                        // no branch for the comments_delete tag, so the list below changes at once
                        // and the success toast shows without waiting for these replies.
                        for (int i = 0; i < checkDelete_m.length; i++) {
                            //对checkDelete_m循环遍历，将所有值为true的评论id存放到delete_commentid中，并请求服务端删除
                            if (checkDelete_m[i]) {
                                delete_commentid.add(String.valueOf(lists.get(i).getCommentid()));
                                YWDAPI.Post("/comment/delete").setTag("comments_delete").setBelong("user")
                                        .addParam("commentid", lists.get(i).getCommentid()).setCallback(this).execute();
                            }
                        }
                        // Drops from lists each row whose id, turned into a string, matches a
                        // collected id; the ids were stored as strings above.
                        for (int i = 0; i < delete_commentid.size(); i++) {
                            //循环lists中的数据，将其中与delete_commentid中一致的数据移除
                            for (int j = 0; j < lists.size(); j++) {
                                if ((lists.get(j).getCommentid()  + "").equals(delete_commentid.get(i))) {
                                    lists.remove(j);
                                }
                            }
                        }
                        //更新视图，恢复非编辑状态
                        adapter.delete(true);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();
                        if (lists.size() == 0) {
                            linFaile.setVisibility(View.VISIBLE);
                        }
                        notEditing = true;
                        adapter.delete(false);
                        adapter.onDelete(lists);
                        tvDelete.setText("编辑");
                        relDelete.setVisibility(View.GONE);//隐藏底部编辑功能栏
                    }

                }
                break;
            default:
                break;
        }
    }

    /***
     * 这是一个请求失败的回调方法,
     * 当进行原生请求服务端数据，当服务无法应答时，会执行当前代码段，
     *
     * @param ErrorCode
     * @param HttpCode
     * @param request
     */
    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        DialogFactory.hideRequestDialog();
        // A failed load-more takes back the offset that its onLoadMore added, choosing the counter
        // by belong, so the next pull asks for the same page again; for example museum_start 30
        // goes back to 15.
        if (request.getTag() == "comments_more") {
            if (request.getBelong().equals("user")) {
                museum_start -= count;
            } else {
                culture_start -= count;
            }
            // Codes 9 and 8 make handler finish the load-more or the refresh as failed; code 1
            // shows the no-data panel after a failed first load.
            handler.sendMessage(handler.obtainMessage(9));
        } else if (request.getTag() == "comments_fresh") {
            handler.sendMessage(handler.obtainMessage(8));
        } else if (request.getTag() == "comments") {
            handler.sendMessage(handler.obtainMessage(1));//向Handler发送一个更新UI的消息
        }
    }

    /***
     * 这是一个请求成功的回调方法，
     * 当进行原生请求服务端数据，当服务成功应答时，
     * 根据返回内容初始化一个JavaBean实例化类
     * {@link CommentEntity}
     * @param json    服务端所返回的Json数据类型标识
     * @param request 当前请求
     */
    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Each tag has two handler codes, the first for a page with rows and the second for an
        // empty page; only the user branch of each tag is handled here.
        if (request.getTag() == "comments") {
            if (request.getBelong() == "user") {
                Logger.t("评论").json(json.toString());
                CommentEntity commentEntity = new CommentEntity();
                Gson gson = new Gson();
                // Gson maps the reply JSON onto CommentEntity, and getComments gives the rows of
                // the page; the parsed object replaces the instance created just before.
                commentEntity = gson.fromJson(json.toString(), CommentEntity.class);
                // The first load and a refresh replace lists with the page just received; a
                // load-more hands its page to the handler, which appends it to lists through the
                // adapter.
                lists = commentEntity.getComments();
                if (lists.size() > 0) {//如果后台返回数据，则传送成功消息到handler
                    handler.sendMessage(handler.obtainMessage(0));
                } else {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
        } else if (request.getTag() == "comments_fresh") {
            if (request.getBelong() == "user") {
                CommentEntity commentEntity = new CommentEntity();
                Gson gson = new Gson();
                commentEntity = gson.fromJson(json.toString(), CommentEntity.class);
                lists = commentEntity.getComments();
                if (lists.size() > 0) {//如果后台返回数据，则传送成功消息到handler
                    // A refresh starts with no row checked: a new all-false array with one flag
                    // per row of the new page.
                    checkDelete_m = new boolean[lists.size()];
                    handler.sendMessage(handler.obtainMessage(2));
                } else {
                    handler.sendMessage(handler.obtainMessage(3));
                }
            }

        } else if (request.getTag() == "comments_more") {
            if (request.getBelong() == "user") {
                CommentEntity commentEntity = new CommentEntity();
                Gson gson = new Gson();
                commentEntity = gson.fromJson(json.toString(), CommentEntity.class);
                List<CommentEntity.CommentsEntity> more = commentEntity.getComments();
                if (more.size() > 0) {//如果后台返回数据，则传送成功消息到handler
                    // The flags cover the rows already shown plus the new page, all unchecked; for
                    // example 15 shown and 15 received give 30. The page itself travels in
                    // msg.obj.
                    checkDelete_m = new boolean[lists.size() + more.size()];
                    handler.sendMessage(handler.obtainMessage(4, more));
                } else {
                    handler.sendMessage(handler.obtainMessage(5));
                }
            }

        }

        // Runs after every branch, including tags this method ignores.
        DialogFactory.hideRequestDialog();
    }


    /**
     * Receives the codes posted by the callbacks and does all the view work. 0/1 are the first
     * load, 2/3 refresh, 4/5 load more, 6/7 refresh and load with the checkDelete_c flags, and 8/9
     * a failed refresh and load more.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://初始化数据成功
                    linFaile.setVisibility(View.GONE);
                    initView();
                    break;
                case 1:
                    linFaile.setVisibility(View.VISIBLE);
                    break;
                case 2://刷新数据成功
                    // An empty or failed first load built no adapter; it is built here as in 0.
                    if (adapter == null) {
                        linFaile.setVisibility(View.GONE);
                        initView();
                    }
                    // Gives the adapter the all-false flags made in OnSuccess before the new rows
                    // go in, so the checked state has the same length as the rows.
                    adapter.setCheckDelete(checkDelete_m);
                    adapter.onRefresh(lists);
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 3:
                    // An empty page has replaced lists as well, so the rows shown go with it.
                    if (adapter != null) {
                        adapter.onRefresh(lists);
                    }
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 4://加载数据成功
                    if (adapter == null) {
                        linFaile.setVisibility(View.GONE);
                        initView();
                    }
                    adapter.setCheckDelete(checkDelete_m);
                    // msg.obj carries the page list that OnSuccess posted with code 4, which is
                    // the only place this code is sent.
                    adapter.onLoad((List<CommentEntity.CommentsEntity>) msg.obj);
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);

                    break;
                case 5:
                    // An empty load-more page is taken as the end of the data, and the pull still
                    // finishes as succeeded.
                    Toast.makeText(MyCommentActivity.this, "已经加载全部数据", Toast.LENGTH_SHORT).show();
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 6://刷新数据成功
                    adapter.setCheckDelete(checkDelete_c);
                    adapter.onRefresh(lists);
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 7://加载数据成功
                    adapter.setCheckDelete(checkDelete_c);
                    adapter.onLoad(lists);
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);

                    break;
                case 8:
                    // Failure codes only close the pull indicator; lists and the adapter keep
                    // their rows.
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.FAIL);
                    break;
                case 9:
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.FAIL);
                    break;
            }
        }
    };

    /***
     * 初始化评论界面，将获得的数据放入Adapter中
     */
    private void initView() {
        // The adapter is built on the first load, refresh or load-more that brings comments. Later
        // pages reach it through onRefresh and onLoad.
        adapter = new MyCommentAdapter(this, lists, type);
        // Each call makes a new adapter over the current lists and attaches it, replacing any
        // earlier one; handler calls it for code 0 and when adapter is still null.
        lvEvent.setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullToRefreshListLayout pullToRefreshLayout) {
        // Kept for handler, which finishes this pull when the reply arrives.
        spullToRefreshLayout = pullToRefreshLayout;
        if (type == 0) {
            // A refresh always starts again at offset 0, so the page it returns replaces the whole
            // list.
            museum_start = 0;
            YWDAPI.Get("/comments").setTag("comments_fresh").setBelong("user")
                    .addParam("start", museum_start).addParam("count", count)
                    .setCallback(this).execute();
        } else if (type == 1) {
            culture_start = 0;
            YWDAPI.Get("/member/comments").setTag("comments_fresh").setBelong("zhwh")
                    .addParam("start", culture_start).addParam("count", count)
                    .setCallback(this).execute();
        }

    }

    @Override
    public void onLoadMore(PullToRefreshListLayout pullToRefreshLayout) {
        spullToRefreshLayout = pullToRefreshLayout;
        if (type == 0) {
            // Moves the offset forward before the request; onFailure moves it back if this page
            // fails.
            museum_start += count;
            YWDAPI.Get("/comments").setTag("comments_more").setBelong("user").addParam("start", museum_start)
                    .addParam("count", count).setCallback(this).execute();
        } else if (type == 1) {
            culture_start += count;
            YWDAPI.Get("/member/comments").setTag("comments_more").setBelong("zhwh").addParam("start", culture_start)
                    .addParam("count", count).setCallback(this).execute();
        }

    }
}
