/*
 * Shows the signed-in user's own memory pictures in a grid and lets the user select and delete
 * them. All three loads use "/memory/list/mine" with pages of count items, and each carries its
 * own tag: the first load starts in onCreate, refresh comes from onRefresh and paging from
 * onLoadMore. OnSuccess and onFailure branch on that tag, parse results into list_pic, mirror them
 * into SetContent and post a numbered message, so the grid and refresh layout are changed only
 * inside handleMessage. start is the paging offset shared by all three requests: refresh resets
 * it, load-more advances it and a failed load-more rolls it back.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.quanotec.pulltorefresh.PullToRefreshListLayout;
import com.belnotro.adapter.ChoosePicGridViewAdapter;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import briviza.http.YWDAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.misaza.bwg.com.belnotro.util.JSONContents;
import org.misaza.bwg.com.belnotro.util.SetContent;

/**
 * One object is both the network callback and the pull-to-refresh listener, so a gesture and the
 * request it starts report back to the same instance.
 */
public class MyMemoryActivity extends Activity implements YWDAPI.RequestCallback, PullToRefreshListLayout.OnRefreshListener {

    private ImageButton btn_back;
    private TextView btn_cannal;
    private TextView tv_choose;
    private TextView tv_delete;
    private GridView gridview;
    private LinearLayout lin_faile;
    /**
     * Rows bound to the grid, each a map read by the key "memoryid" when deleting; the first load
     * and refresh replace it with a new list, and load-more appends to it.
     */
    private ArrayList<HashMap<String, Object>> list_pic = new ArrayList<HashMap<String, Object>>();
    /**
     * Holds only the most recent page from load-more before its rows are copied into list_pic.
     */
    private ArrayList<HashMap<String, Object>> moreData = new ArrayList<HashMap<String, Object>>();
    private Bundle getBundle;
    private String stuffids = "";
    private ChoosePicGridViewAdapter gridViewAdapter;
    private PullToRefreshListLayout refresh_view;
    /**
     * Ids of the checked rows gathered by the delete button, then matched against list_pic to drop
     * those rows locally.
     */
    private List<String> delete_memoryid = new ArrayList<String>();

    /**
     * Built on the main thread, so every UI change from the request callbacks runs on the main
     * looper. 0 shows the failure view, 1 builds the grid after the first load, 2 ends a refresh,
     * 3 ends a load-more, 4 ends a load-more as FAIL, and 5 ends a refresh as FAIL.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0://失败
                    lin_faile.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    lin_faile.setVisibility(View.GONE);
                    initGridView();
                    break;
                case 2:
                    // Case 3 assumes initGridView has already run, and cases 2 and 3 assume a pull
                    // gesture has set spullToRefreshLayout.
                    lin_faile.setVisibility(View.GONE);
                    if (null == gridViewAdapter) {
                        initGridView();
                    }
                    gridViewAdapter.checkDelete = checkDelete;
                    gridViewAdapter.listData = list_pic;
                    gridViewAdapter.notifyDataSetChanged();
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 3:
                    gridViewAdapter.checkDelete = checkDelete;
                    gridViewAdapter.listData = list_pic;
                    gridViewAdapter.notifyDataSetChanged();
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.SUCCEED);
                    break;
                case 4:
                    spullToRefreshLayout.loadmoreFinish(PullToRefreshListLayout.FAIL);
                    break;
                case 5:
                    spullToRefreshLayout.refreshFinish(PullToRefreshListLayout.FAIL);
                    break;
            }
        }
    };
    private YWDApplication app;
    private String tagid = "";
    /**
     * Offset of the page to request, e.g. 0 on the first load, 50 after one load-more, 100 after
     * two, and back to 50 if the second one fails.
     */
    private int start = 0;
    /**
     * Page size sent with every list request; it is also sent as a parameter of each delete
     * request.
     */
    private int count = 50;
    /**
     * Set only by onRefresh and onLoadMore, so it is null until the user makes a pull gesture.
     */
    PullToRefreshListLayout spullToRefreshLayout;
    /**
     * One selection flag per list_pic position; it is recreated all-false whenever the list
     * changes size so positions line up with the rows.
     */
    private boolean[] checkDelete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_memory);
        lin_faile = (LinearLayout) this.findViewById(R.id.lin_faile);
        app = (YWDApplication) getApplicationContext();
        refresh_view = (PullToRefreshListLayout) findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(this);
        btn_back = (ImageButton) this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getBundle = getIntent().getExtras();

        gridview = (GridView) findViewById(R.id.gridview);

        btn_cannal = (TextView) this.findViewById(R.id.btn_cannal);
        // Leaves delete mode by restoring the back and choose buttons, hiding delete and cancel,
        // and turning selection off in the adapter.
        btn_cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_back.setVisibility(View.VISIBLE);
                tv_choose.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.GONE);
                btn_cannal.setVisibility(View.GONE);
                if (null != gridViewAdapter) {
                    gridViewAdapter.setDelete(false);
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_choose = (TextView) this.findViewById(R.id.tv_save);
        // Enters delete mode; the back button is hidden, so the user leaves through cancel
        // instead.
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_back.setVisibility(View.GONE);
                tv_choose.setVisibility(View.GONE);
                tv_delete.setVisibility(View.VISIBLE);
                btn_cannal.setVisibility(View.VISIBLE);
                if (null != gridViewAdapter) {
                    gridViewAdapter.setDelete(true);
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_delete = (TextView) this.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends one "/memory/delete" request per checked row and removes those rows
                // locally without waiting for the replies; OnSuccess has no branch for the
                // "delete_memory" tag, while onFailure still posts message 0 for it.
                if (null != gridViewAdapter) {
                    boolean isDelete = false;
                    checkDelete = gridViewAdapter.getCheckDelete();
                    for (int i = 0; i < list_pic.size(); i++) {
                        Logger.e("onClick: " + checkDelete[i]);
                        if (checkDelete[i] == true) {
                            delete_memoryid.add(list_pic.get(i).get("memoryid").toString());
                            isDelete = true;
                            YWDAPI.Post("/memory/delete").setTag("delete_memory").setBelong("bwg").addParam("memoryid", list_pic.get(i).get("memoryid").toString()).addParam("count", count).setCallback(MyMemoryActivity.this).execute();
                        }
                    }
                    // For each collected id, scans list_pic and removes the rows whose memoryid
                    // matches.
                    for (int i = 0; i < delete_memoryid.size(); i++) {
                        for (int j = 0; j < list_pic.size(); j++) {
                            if (list_pic.get(j).get("memoryid").toString().equals(delete_memoryid.get(i))) {
                                list_pic.remove(j);
                            }
                        }
                    }


                    //更新全局变量中的删除标记
                    checkDelete = new boolean[list_pic.size()];
                    // The new array is sized to the shortened list, e.g. 10 rows with 3 deleted
                    // gives 7 unchecked flags, so the adapter's flags match the remaining rows.
                    gridViewAdapter.checkDelete = checkDelete;
                    gridViewAdapter.notifyDataSetChanged();
                    // isDelete is true when at least one row was checked, so the success toast
                    // appears as soon as the requests are sent.
                    if (isDelete) {
                        Toast.makeText(getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "请选择图片!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The dialog shown here is hidden by both OnSuccess and onFailure under the "list_memory"
        // tag.
        DialogFactory.showRequestDialog(this);
        // First page, offset 0, tagged "list_memory" so the callbacks route it to the initial-load
        // branch.
        YWDAPI.Get("/memory/list/mine").setTag("list_memory").setBelong("bwg").addParam("start", start).addParam("count", count).setCallback(this).execute();
    }

    /**
     * Runs on the first successful load, or on the first refresh that brings items if that load
     * brought none. Later refreshes and pages swap the adapter's listData instead of building a new
     * adapter.
     */
    private void initGridView() {
        gridViewAdapter = new ChoosePicGridViewAdapter(this, list_pic);
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
        // The first load only hides its dialog, and refresh and load-more end their gesture as
        // FAIL; load-more also takes back its advance, e.g. start 100 returns to 50, so the next
        // attempt asks for the same page.
        if (request.getTag() == "list_memory") {
            DialogFactory.hideRequestDialog();
        } else if (request.getTag() == "refresh_memory") {
            handler.sendMessage(handler.obtainMessage(5));
        } else if (request.getTag() == "more_memory") {
            start = start - count;
            handler.sendMessage(handler.obtainMessage(4));
        }
        // Message 0 is posted on every failure, whatever the tag, so the failure view appears even
        // when a grid is already showing.
        handler.sendMessage(handler.obtainMessage(0));
    }


    @Override
    public void OnSuccess(JsonObject json, YWDAPI.Request request) {
        //请求个人回忆
        if (request.getTag() == "list_memory") {
            // Parsing gets the user's own name and avatar, and the result replaces the list that
            // was there before.
            list_pic = JSONContents.getMyMemory(json.toString(), app.getUserName(), app.getUserAvatar());
            Logger.e("[网络请求]: list_pic.size==" + list_pic.size());
            // An empty first page shows the failure view and builds no grid; a later refresh that
            // brings items builds it through message 2.
            if (list_pic.size() > 0) {
                SetContent.setList_my_memorys(list_pic);
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                SetContent.setList_my_memorys(new ArrayList<HashMap<String, Object>>());
                handler.sendMessage(handler.obtainMessage(0));
            }
            DialogFactory.hideRequestDialog();
        } else if (request.getTag() == "refresh_memory") {
            //下拉刷新
            list_pic = JSONContents.getMyMemory(json.toString(), app.getUserName(), app.getUserAvatar());
            // A non-empty refresh resets every selection flag for the new list size, while an
            // empty one only ends the gesture as FAIL.
            if (list_pic.size() > 0) {
                SetContent.setList_my_memorys(list_pic);
                checkDelete = new boolean[list_pic.size()];
                handler.sendMessage(handler.obtainMessage(2));
            } else {
                handler.sendMessage(handler.obtainMessage(5));
            }
        } else if (request.getTag() == "more_memory") {
            //加载更多
            moreData = JSONContents.getMyMemory(json.toString(), app.getUserName(), app.getUserAvatar());
            // The page is appended to the shown rows, e.g. 50 rows plus 20 new gives 70, and
            // checkDelete is then recreated with 70 unchecked flags.
            for (int i = 0; i < moreData.size(); i++) {
                list_pic.add(moreData.get(i));
            }
            // An empty page ends the gesture as FAIL, and start keeps its advanced value because
            // only onFailure rolls it back.
            if (moreData.size() > 0) {
                SetContent.setList_my_memorys(list_pic);
                checkDelete = new boolean[list_pic.size()];
                handler.sendMessage(handler.obtainMessage(3));
            } else {
                handler.sendMessage(handler.obtainMessage(4));
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshListLayout pullToRefreshLayout) {//下拉刷新
        // The layout is kept so that handleMessage can finish this gesture once the reply comes
        // in.
        spullToRefreshLayout = pullToRefreshLayout;
        // Refresh always fetches from offset 0, so paging starts over.
        start =0;
        YWDAPI.Get("/memory/list/mine").setTag("refresh_memory").setBelong("bwg").addParam("start", start).addParam("count", count).setCallback(this).execute();
    }

    @Override
    public void onLoadMore(PullToRefreshListLayout pullToRefreshLayout) {
        // The offset is advanced before the request; onFailure undoes the change if the request
        // fails.
        start =start+count;
        spullToRefreshLayout = pullToRefreshLayout;
        //加载更多回忆
        YWDAPI.Get("/memory/list/mine").setTag("more_memory").setBelong("bwg").addParam("start", start).addParam("count", count).setCallback(this).execute();
    }
}
