/*
 * Shows one paged list of culture items for a single category, chosen by the "type" and category
 * id passed through newInstance. When the fragment first becomes visible, ApiForGetData sends a
 * list request. On success the JSON is parsed and a message is posted to handler, which builds or
 * updates the adapter for that type and id and switches between the list and the failure view.
 * Pull-to-refresh, load-more and a filter broadcast each change the shared paging and filter
 * fields (start, limit, subcategoryid, areaid) and then reissue the same request. The broadcast
 * receiver is registered in onActivityCreated and unregistered in onDestroy.
 */
package briviza.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.activity.NewLoginActivity;
import briviza.activity.TaoBookActivity;
import briviza.adapter.art.ArtLibAdapter;
import briviza.adapter.art.ArtMessageAdapter;
import briviza.adapter.art.ArtShowAdapter;
import briviza.adapter.art.ArtStarAdapter;
import briviza.adapter.art.ArtTaoAdapter;
import briviza.adapter.art.ArtTrainAdapter;
import briviza.adapter.art.ArtVisitAdapter;
import briviza.bean.ArtArticalEntity;
import briviza.bean.ArtEventEntity;
import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.List;

public class ArtDetailFragment extends Fragment implements YWDAPI.RequestCallback, OnLoadMoreListener, OnRefreshListener {


    /**
     * Broadcast action the receiver listens for. A sender must also put "type" and "id" extras
     * equal to this fragment's own, plus "subcategoryid" and "areaid", or the broadcast is
     * ignored.
     */
    public static String action = "com.quanotec.yzwh.art";
    View rootView;
    @BindView(R.id.ll_test)
    LinearLayout llTest;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.list_refresh)
    SwipeToLoadLayout listRefresh;
    @BindView(R.id.lin_faile)
    LinearLayout linFaile;

    ArtMessageAdapter adapter1;//文化资讯适配器
    ArtShowAdapter adapter2;//文化展览适配器
    ArtTrainAdapter adapter3;//文化讲座与培训适配器
    ArtVisitAdapter adapter4;//文化参观适配器
    ArtStarAdapter adapter5;//文化明星适配器
    ArtLibAdapter adapter6;//文化地标适配器
    ArtTaoAdapter adapter7;//文化淘适配器

    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    /**
     * The two-column grid is used only for article category 21 in initAdapter. Every other
     * category uses the linear manager.
     */
    GridLayoutManager g_manager = new GridLayoutManager(getActivity(), 2);

    /**
     * These hold only the page most recently parsed, since each response replaces them. Appending
     * across pages is done by handing each page to the adapter's loadMoreData.
     */
    List<ArtArticalEntity.ListEntity> articleList = new ArrayList<>();
    List<ArtEventEntity.ListEntity> eventList = new ArrayList<>();
    ArtArticalEntity a_entity;//文化资讯类型实体
    ArtEventEntity e_entity;//文化各种活动与推荐实体

    String type;//请求数据类型
    int id;//category对于id

    /**
     * Offset paging: start is the index of the first item requested and limit is the page size.
     * With limit 10, successive pages ask for items from 0, then 10, then 20.
     */
    int start = 0;
    int limit = 10;
    /**
     * Both are sent as request parameters with the value -1 until a matching filter broadcast
     * overwrites them. After that they stay in effect for later refreshes and load-mores, because
     * onRefresh does not reset them.
     */
    int subcategoryid = -1;//子栏目ID
    int areaid = -1;//地区ID

    private boolean isLoad = false;//判断数据是否加载
    YWDApplication app;
    /**
     * One instance is created with the fragment, registered in initEvent and unregistered by the
     * same reference in onDestroy.
     */
    FilterReceiver receiver = new FilterReceiver();

    /**
     * The arguments bundle filled here is read back in setUserVisibleHint. A fragment created any
     * other way has no arguments, and getArguments() returns null there.
     */
    public static final ArtDetailFragment newInstance(int categoryId, String type) {
        ArtDetailFragment fragment = new ArtDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container.
        rootView = inflater.inflate(R.layout.layout_refresh_list, null);
        // Fills the four @BindView fields through ArtDetailFragment_ViewBinding. They must be set
        // before initEvent and the handler touch them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading dialog is shown here only while the first request is pending, and it is
        // hidden in the handler after every response, whether it succeeds or fails.
        if (getUserVisibleHint() && !isLoad) {
            DialogFactory.showMainDialog(getActivity());
        }
        // initAdapter calls type.equals, so setUserVisibleHint must already have read type from
        // the arguments before this point.
        initEvent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // type and id are re-read on every visibility change, so they always match the values from
        // newInstance. A request is fired only when the page is visible and no list response has
        // succeeded yet. Swiping back to a loaded page therefore does not refetch, but a page
        // whose request failed fetches again the next time it is shown.
        type = getArguments().getString("type");
        id = getArguments().getInt("id");
        if (isVisibleToUser && !isLoad) {
            ApiForGetData();
        }
    }

    private void initEvent() {
        // The application object is kept for the login check behind the category 25 book click.
        app = (YWDApplication) getActivity().getApplicationContext();
        listRefresh.setOnRefreshListener(this);
        listRefresh.setOnLoadMoreListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // Registered on the activity, so onDestroy must unregister this same receiver through the
        // activity.
        getActivity().registerReceiver(receiver, filter);
        initAdapter();
    }

    private void initAdapter() {
        // Each branch pairs a type with a category id, the same pairs the handler uses to create
        // adapters, and sets the layout manager plus the matching adapter field. The adapter
        // fields may still be null here, because only the handler creates them; the handler
        // attaches the adapter itself once it exists. A combination not listed leaves swipeTarget
        // unchanged.
        if (type.equals("article") && id == 13) {//文化资讯
            swipeTarget.setLayoutManager(manager);
            swipeTarget.setAdapter(adapter1);
        } else if (type.equals("event") && id == 3) {//文化展览
            swipeTarget.setLayoutManager(manager);
            swipeTarget.setAdapter(adapter2);
        } else if (type.equals("event") && id == 1) {//文化讲座与培训
            swipeTarget.setLayoutManager(manager);
            swipeTarget.setAdapter(adapter3);
        } else if (type.equals("event") && id == 4) {//文化参观
            swipeTarget.setLayoutManager(manager);
            swipeTarget.setAdapter(adapter4);
        } else if (type.equals("article") && id == 1) {//文化地标
            swipeTarget.setLayoutManager(manager);
            swipeTarget.setAdapter(adapter6);
        } else if (type.equals("article") && id == 21) {//文化明星
            swipeTarget.setLayoutManager(g_manager);
            swipeTarget.setAdapter(adapter5);
        } else if (type.equals("article") && id == 25) {//文化淘
            swipeTarget.setLayoutManager(manager);
            swipeTarget.setAdapter(adapter7);
        }
    }

    private void ApiForGetData() {
        // Sends one request tagged "list" so OnSuccess can recognise it. Every parameter is read
        // from the current field values, so callers change start, limit, areaid or subcategoryid
        // before calling.
        YWDAPI.Get("/yql/list")
                .setBelong("whhm")
                .setTag("list")
                .addParam("categoryid", id)
                .addParam("limit", limit)
                .addParam("areaid", areaid)
                .addParam("subcategoryid", subcategoryid)
                .addParam("start", start)
                .addParam("type", type)
                .setCallback(this)
                .execute();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // Rolls back the offset that onLoadMore advanced, so the next load-more asks for the same
        // page. For example, a failed request for start 20 leaves start at 10, and the next pull
        // asks for 20 again. A failed first page keeps start at 0.
        if (start > 0) {
            start -= limit;
        }
        // Message 2 only stops the spinners and hides the dialog. The list contents and isLoad are
        // left as they were.
        handler.sendMessage(handler.obtainMessage(2));
    }

    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        // Only responses tagged "list" are handled. isLoad is set before parsing, so any
        // successful response stops visibility-triggered fetches, even one with an empty list. The
        // view work is deferred to handler: message 0 for events, 1 for articles. A type that is
        // neither leaves the response unparsed and posts nothing.
        if (request.getTag() == "list") {
            isLoad = true;
            if (type.equals("event")) {
                e_entity = new Gson().fromJson(json.toString(), ArtEventEntity.class);
                handler.sendMessage(handler.obtainMessage(0));
            } else if (type.equals("article")) {
                a_entity = new Gson().fromJson(json.toString(), ArtArticalEntity.class);
                handler.sendMessage(handler.obtainMessage(1));
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Advances one page, for example from start 10 to 20 with the default limit.
        start += limit;
        ApiForGetData();
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page and resets limit to its default of 10. With start at 0, the
        // handler replaces the adapter's data instead of appending to it.
        start = 0;
        limit = 10;
        ApiForGetData();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://文化活动与推荐
                    eventList = e_entity.getList();
                    // Same rule for event ids 3, 1 and 4. With no adapter yet, a non-empty page
                    // creates it and shows the list, while an empty page shows the failure view
                    // instead. Once the adapter exists, start 0 replaces its data, or shows the
                    // failure view if the page is empty, and any later page is appended.
                    if (id == 3) {//文化展览
                        if (adapter2 == null) {
                            if (eventList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter2 = new ArtShowAdapter(getActivity(), eventList);
                                swipeTarget.setAdapter(adapter2);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            // The trailing else binds to the outer start == 0 test, because the
                            // inner if already has its own else. So a page with start above 0 is
                            // appended even when it is empty, and the failure view is not shown.
                            if (start == 0)
                                if (eventList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter2.refreshData(eventList);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                            else
                                adapter2.loadMoreData(eventList);
                        }
                    } else if (id == 1) {//文化讲座与培训
                        if (adapter3 == null) {
                            if (eventList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter3 = new ArtTrainAdapter(getActivity(), eventList);
                                swipeTarget.setAdapter(adapter3);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            if (start == 0)
                                if (eventList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter3.refreshData(eventList);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                            else
                                adapter3.loadMoreData(eventList);
                        }
                    } else if (id == 4) {//文化参观
                        if (adapter4 == null) {
                            if (eventList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter4 = new ArtVisitAdapter(getActivity(), eventList);
                                swipeTarget.setAdapter(adapter4);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            if (start == 0)
                                if (eventList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter4.refreshData(eventList);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                            else
                                adapter4.loadMoreData(eventList);
                        }
                    }
                    // Runs for every event response, including an id with no branch above, so the
                    // spinners and the dialog are always cleared.
                    listRefresh.setLoadingMore(false);
                    listRefresh.setRefreshing(false);
                    DialogFactory.hideRequestDialog();
                    break;
                case 1://文化资源
                    // Articles follow the same create, replace or append rule for ids 13, 1, 21
                    // and 25.
                    articleList = a_entity.getList();
                    if (id == 13) {//  文化资讯
                        if (adapter1 == null) {
                            if (articleList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter1 = new ArtMessageAdapter(getActivity(), articleList);
                                swipeTarget.setAdapter(adapter1);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            // Same dangling-else pairing as in the event branch: a non-zero start
                            // always appends.
                            if (start == 0)
                                if (articleList.size() > 0) {
                                    linFaile.setVisibility(View.GONE);
                                    listRefresh.setVisibility(View.VISIBLE);
                                    adapter1.refreshData(articleList);
                                }else {
                                    linFaile.setVisibility(View.VISIBLE);
                                    listRefresh.setVisibility(View.GONE);
                                }
                            else
                                adapter1.loadMoreData(articleList);
                        }
                    } else if (id == 1) {//文化地标
                        if (adapter6 == null) {
                            if (articleList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter6 = new ArtLibAdapter(getActivity(), articleList);
                                swipeTarget.setAdapter(adapter6);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            if (start == 0)
                                if (articleList.size() > 0) {
                                    linFaile.setVisibility(View.GONE);
                                    listRefresh.setVisibility(View.VISIBLE);
                                    adapter6.refreshData(articleList);
                                }else {
                                    linFaile.setVisibility(View.VISIBLE);
                                    listRefresh.setVisibility(View.GONE);
                                }
                            else
                                adapter6.loadMoreData(articleList);
                        }
                    } else if (id == 21) {//文化明星
                        if (adapter5 == null) {
                            if (articleList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter5 = new ArtStarAdapter(getActivity(), articleList);
                                swipeTarget.setAdapter(adapter5);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            if (start == 0)
                                if (articleList.size() > 0) {
                                    linFaile.setVisibility(View.GONE);
                                    listRefresh.setVisibility(View.VISIBLE);
                                    adapter5.refreshData(articleList);
                                }else {
                                    linFaile.setVisibility(View.VISIBLE);
                                    listRefresh.setVisibility(View.GONE);
                                }
                            else
                                adapter5.loadMoreData(articleList);
                        }
                    } else if (id == 25) {//文化淘
                        if (adapter7 == null) {
                            if (articleList.size() > 0) {
                                linFaile.setVisibility(View.GONE);
                                listRefresh.setVisibility(View.VISIBLE);
                                adapter7 = new ArtTaoAdapter(getActivity(), articleList);
                                swipeTarget.setAdapter(adapter7);
                            }else {
                                linFaile.setVisibility(View.VISIBLE);
                                listRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            if (start == 0)
                                if (articleList.size() > 0) {
                                    linFaile.setVisibility(View.GONE);
                                    listRefresh.setVisibility(View.VISIBLE);
                                    adapter7.refreshData(articleList);
                                }else {
                                    linFaile.setVisibility(View.VISIBLE);
                                    listRefresh.setVisibility(View.GONE);
                                }
                            else
                                adapter7.loadMoreData(articleList);
                        }
                        // Attached again after every category 25 response once the adapter exists,
                        // replacing the previous listener. Inside it, the parameter id is the
                        // clicked item's id and shadows the category field.
                        if (adapter7 != null) {
                            adapter7.setOnBookClickListener(new ArtTaoAdapter.onBookClickListener() {

                                @Override
                                public void onBookClick(int id) {
                                    // An empty user name from the application counts as not logged
                                    // in. In that case a dialog offers to open the login screen. A
                                    // logged-in user gets TaoBookActivity with the item id under
                                    // "id".
                                    if (app.getUserName().length() > 0) {
                                        Intent intent = new Intent(getActivity(), TaoBookActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", id);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.layout_null);
                                    } else {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                        alert.setTitle("提醒");
                                        alert.setMessage("请先登录,登录后才可操作");
                                        alert.setPositiveButton("好", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                Intent intent = new Intent(getActivity(),
                                                        NewLoginActivity.class);
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(
                                                        R.anim.push_up_in, R.anim.layout_null);
                                            }
                                        }).setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    // Empty on purpose: the dialog dismisses itself when
                                                    // the button is pressed.
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                }).create();
                                        alert.show();
                                    }
                                }
                            });
                        }
                    }
                    listRefresh.setLoadingMore(false);
                    listRefresh.setRefreshing(false);
                    DialogFactory.hideRequestDialog();
                    break;
                // Posted only by onFailure.
                case 2:
                    listRefresh.setLoadingMore(false);
                    listRefresh.setRefreshing(false);
                    DialogFactory.hideRequestDialog();
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent.
        getActivity().unregisterReceiver(receiver);
    }

    //广播，切换category相应改变监听方法
    private class FilterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action plus matching type and id extras apply, so other pages of the same
            // activity ignore the broadcast. Accepted values replace subcategoryid and areaid, and
            // start is reset to 0, so the reply replaces the list through the start == 0 path. The
            // dialog is shown here because this request does not pass through onActivityCreated.
            String actions = intent.getAction();
            if (actions.equals(action) && type.equals(intent.getExtras().getString("type")) && id == intent.getExtras().getInt("id")) {
                subcategoryid = intent.getExtras().getInt("subcategoryid");
                areaid = intent.getExtras().getInt("areaid");
                start = 0;
                DialogFactory.showMainDialog(getActivity());
                ApiForGetData();
            }
        }
    }
}
